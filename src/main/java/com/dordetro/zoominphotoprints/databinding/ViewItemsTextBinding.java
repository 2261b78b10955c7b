/*
 * Binds the layout Layout.view_items_text, whose one required child is the introtext text view.
 * inflate creates the tree and passes it to bind, which returns the binding or throws naming
 * introtext if it is absent.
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

public final class ViewItemsTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView introtext;

  /**
   * Private; bind calls it only once introtext has been found.
   */
  private ViewItemsTextBinding(@NonNull LinearLayout rootView, @NonNull TextView introtext) {
    this.rootView = rootView;
    this.introtext = introtext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemsTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true the root is added by hand, and
    // parent must then be non-null.
    View root = inflater.inflate(Layout.view_items_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemsTextBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means introtext was not found under the root.
    missingId: {
      id = ViewIds.introtext;
      TextView introtext = ViewBindings.findChildViewById(rootView, id);
      if (introtext == null) {
        break missingId;
      }

      // Cast requires a LinearLayout root, otherwise ClassCastException.
      return new ViewItemsTextBinding((LinearLayout) rootView, introtext);
    }
    // Turns the missing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
