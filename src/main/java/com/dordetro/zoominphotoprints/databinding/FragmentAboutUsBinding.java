/*
 * Binds the fragment_about_us layout, a LinearLayout holding a header and a contact text view.
 * inflate builds the layout and passes the root to bind. bind finds the header view, wraps it in a
 * HeaderToolbarBinding, then finds the contact text and stores both with the root.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class FragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final TextView tvContact;

  private FragmentAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderToolbarBinding header, @NonNull TextView tvContact) {
    this.rootView = rootView;
    this.header = header;
    this.tvContact = tvContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params only; the root is attached by hand below when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutUsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is wrapped before tvcontact is looked up, so an exception from
      // HeaderToolbarBinding.bind surfaces ahead of any missing-tvcontact error.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      // The layout id is tvcontact in lower case, while the field is tvContact.
      id = R.id.tvcontact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new FragmentAboutUsBinding((LinearLayout) rootView, binding_header, tvContact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
