/*
 * Binds a product row layout, Layout.row_product_item, exposing its image, name, description,
 * price and ordernow views as fields. inflate creates one row and passes it to bind; bind resolves
 * five IDs in order and stops at the first absent one with an exception naming it.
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
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class ProductItemBinding implements ViewBinding {
  /**
   * Row root, returned typed as LinearLayout by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ordernow;

  /**
   * Image view from the Fresco library; the binding holds only the reference, and loading an image
   * into it is left to the caller.
   */
  @NonNull
  public final SimpleDraweeView sdvItem;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private; bind is the only caller, after each lookup returned a view.
   */
  private ProductItemBinding(@NonNull LinearLayout rootView, @NonNull TextView ordernow,
      @NonNull SimpleDraweeView sdvItem, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ordernow = ordernow;
    this.sdvItem = sdvItem;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false at the inflater; the manual addView below runs only when the caller asks,
    // and then parent must be non-null.
    View root = inflater.inflate(Layout.row_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before searching, so a break carries the failed ID out of this
    // block.
    missingId: {
      id = ViewIds.ordernow;
      TextView ordernow = ViewBindings.findChildViewById(rootView, id);
      if (ordernow == null) {
        break missingId;
      }

      id = ViewIds.sdvItem;
      SimpleDraweeView sdvItem = ViewBindings.findChildViewById(rootView, id);
      if (sdvItem == null) {
        break missingId;
      }

      id = ViewIds.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Requires a LinearLayout root; a different root type throws ClassCastException.
      return new ProductItemBinding((LinearLayout) rootView, ordernow, sdvItem, tvDesc, tvName,
          tvPrice);
    }
    // After a break, the failed ID's resource name is put in the exception message so the missing
    // view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
