/*
 * Binds the two required children of the view_items_inspired layout, a SimpleDraweeView and a
 * TextView, under a LinearLayout root. inflate creates the layout detached, attaches it to parent
 * on request and passes it to bind, which throws naming the first id it cannot find.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.R;
import com.dordetro.zoominphotoprints.ViewIds;

public final class InspiredItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SimpleDraweeView inspiredItemImage;

  @NonNull
  public final TextView inspiredName;

  private InspiredItemBinding(@NonNull LinearLayout root,
      @NonNull SimpleDraweeView inspiredItemImage, @NonNull TextView inspiredName) {
    this.root = root;
    this.inspiredItemImage = inspiredItemImage;
    this.inspiredName = inspiredName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static InspiredItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the item root rather than parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_items_inspired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspiredItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // If sdvinspiredItem is missing, id still holds it at the break and tvNamegetinspired is never
    // looked up; the binding is built only when both are found.
    missingId: {
      id = ViewIds.sdvinspiredItem;
      SimpleDraweeView inspiredItemImage = ViewBindings.findChildViewById(rootView, id);
      if (inspiredItemImage == null) {
        break missingId;
      }

      id = ViewIds.tvNamegetinspired;
      TextView inspiredName = ViewBindings.findChildViewById(rootView, id);
      if (inspiredName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root class throws ClassCastException here.
      return new InspiredItemBinding((LinearLayout) rootView, inspiredItemImage, inspiredName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
