/*
 * Binds a ScrollView-rooted sign-in form to a button, two EditTexts, a RelativeLayout and two
 * TextViews, keeping each as a public final field. inflate builds the form from
 * Layout.fragment_sign_in and passes it to bind. bind looks up the six ids in order and throws a
 * NullPointerException naming the first one missing, so a binding exists only when all six were
 * found.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class SignInBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final EditText etEmailOrMobile;

  @NonNull
  public final EditText etPassword;

  /**
   * Typed as a RelativeLayout container, not a Button. A view of any other class under this id
   * fails the cast in bind.
   */
  @NonNull
  public final RelativeLayout googleLoginBtn;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvSignUp;

  private SignInBinding(@NonNull ScrollView rootView, @NonNull Button btnSignIn,
      @NonNull EditText etEmailOrMobile, @NonNull EditText etPassword,
      @NonNull RelativeLayout googleLoginBtn, @NonNull TextView tvForgotPassword,
      @NonNull TextView tvSignUp) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.etEmailOrMobile = etEmailOrMobile;
    this.etPassword = etPassword;
    this.googleLoginBtn = googleLoginBtn;
    this.tvForgotPassword = tvForgotPassword;
    this.tvSignUp = tvSignUp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout parameters on the root. The addView
    // below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(Layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInBinding bind(@NonNull View rootView) {
    // Always names the id of the current lookup, so the exception after the block reports exactly
    // the view that was not found.
    int id;
    missingId: {
      id = ViewIds.btnSignIn;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = ViewIds.etEmailOrMobile;
      EditText etEmailOrMobile = ViewBindings.findChildViewById(rootView, id);
      if (etEmailOrMobile == null) {
        break missingId;
      }

      id = ViewIds.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = ViewIds.google_login_btn;
      RelativeLayout googleLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginBtn == null) {
        break missingId;
      }

      id = ViewIds.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = ViewIds.tvSignUp;
      TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast. A different root type throws
      // ClassCastException after all six lookups succeed.
      return new SignInBinding((ScrollView) rootView, btnSignIn, etEmailOrMobile, etPassword,
          googleLoginBtn, tvForgotPassword, tvSignUp);
    }
    // For example, if btnSignIn and both EditTexts resolve but google_login_btn does not, id is
    // ViewIds.google_login_btn, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
