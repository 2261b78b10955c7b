/*
 * Binds a small layout whose LinearLayout root holds two text views. inflate creates the view tree
 * and passes it to bind. bind finds both children by id and returns the binding, or throws a
 * NullPointerException naming the first id not found.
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

public final class ViewItemsTermConditionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView offerDesc;

  @NonNull
  public final TextView tvName;

  private ViewItemsTermConditionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView offerDesc, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.offerDesc = offerDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemsTermConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.view_items_termcondition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemsTermConditionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is named offerdesc, in lower case, while the field is offerDesc. Renaming the id in
      // the layout requires changing this lookup too.
      id = ViewIds.offerdesc;
      TextView offerDesc = ViewBindings.findChildViewById(rootView, id);
      if (offerDesc == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Both lookups succeeded at this point. The root is cast to LinearLayout, which throws a
      // ClassCastException if the layout root is of another type.
      return new ViewItemsTermConditionBinding((LinearLayout) rootView, offerDesc, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
