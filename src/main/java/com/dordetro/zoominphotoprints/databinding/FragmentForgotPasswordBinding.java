/*
 * Binds the fragment_forgot_password layout: a ScrollView root holding a submit button and a text
 * field for an email or mobile entry. inflate builds the view tree unattached, adds it to the
 * parent when asked, and passes it to bind. bind finds the two children by id, button first, and
 * throws with the id of the first one missing.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etEmailOrMobile;

  private FragmentForgotPasswordBinding(@NonNull ScrollView rootView, @NonNull Button btnSubmit,
      @NonNull EditText etEmailOrMobile) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etEmailOrMobile = etEmailOrMobile;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout params, and the attach happens only in the
    // addView step below.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      // The lookup is generic, so the result is cast to Button on assignment; a view with this id
      // but another type throws ClassCastException.
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etEmailOrMobile;
      EditText etEmailOrMobile = ViewBindings.findChildViewById(rootView, id);
      if (etEmailOrMobile == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so the layout's root must have that type.
      return new FragmentForgotPasswordBinding((ScrollView) rootView, btnSubmit, etEmailOrMobile);
    }
    // Here id still holds the id that failed, for example R.id.etEmailOrMobile when the button was
    // found but the text field was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
