/*
 * Binds the bottom_drawer_item_text_about layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind finds the one required TextView under
 * ViewIds.txtDrawerBottomItemAbout and wraps it together with the LinearLayout root. If that child
 * is missing, bind throws a NullPointerException naming the resource, so a caller either gets a
 * complete binding or an exception.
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

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class BottomDrawerItemAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutText;

  private BottomDrawerItemAboutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutText) {
    this.rootView = rootView;
    this.aboutText = aboutText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDrawerItemAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attachToParent false so it returns the layout's own root, not
    // the parent, and that root is what bind casts to LinearLayout. The parent is still passed so
    // the root's layout params are resolved against it.
    View root = inflater.inflate(Layout.bottom_drawer_item_text_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDrawerItemAboutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = ViewIds.txtDrawerBottomItemAbout;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      return new BottomDrawerItemAboutBinding((LinearLayout) rootView, aboutText);
    }
    // This point is reached only through a break, with id holding the failed lookup;
    // getResourceName turns that int into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
