/*
 * Binds a RelativeLayout-rooted list row to a LinearLayout, a SimpleDraweeView and seven
 * TextViews, keeping them as public final fields for an adapter or caller to fill. inflate builds
 * the row from Layout.row_horizontal_best_seller_item_new_plan and hands it to bind. bind finds
 * each child in declaration order and constructs the binding only when all nine are present.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowHorizontalBestSellerItemBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llCat;

  /**
   * Declared as SimpleDraweeView rather than ImageView, so a view of any other class under this id
   * fails the cast during bind.
   */
  @NonNull
  public final SimpleDraweeView sdvItem;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvNameDesc;

  @NonNull
  public final TextView tvOfferPercent;

  @NonNull
  public final TextView tvOfferPrice;

  @NonNull
  public final TextView tvPrice;

  private RowHorizontalBestSellerItemBinding2(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llCat, @NonNull SimpleDraweeView sdvItem, @NonNull TextView tvFrom,
      @NonNull TextView tvName, @NonNull TextView tvName1, @NonNull TextView tvNameDesc,
      @NonNull TextView tvOfferPercent, @NonNull TextView tvOfferPrice, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.llCat = llCat;
    this.sdvItem = sdvItem;
    this.tvFrom = tvFrom;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.tvNameDesc = tvNameDesc;
    this.tvOfferPercent = tvOfferPercent;
    this.tvOfferPrice = tvOfferPrice;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHorizontalBestSellerItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root still gets layout parameters from parent. The
    // explicit addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(Layout.row_horizontal_best_seller_item_new_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHorizontalBestSellerItemBinding2 bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup returns null and breaks out, it names the view
    // that was missing.
    int id;
    missingId: {
      // The field is named llCat, but the id looked up is ViewIds.llcat. Changing that id requires
      // editing this line, not just the field.
      id = ViewIds.llcat;
      LinearLayout llCat = ViewBindings.findChildViewById(rootView, id);
      if (llCat == null) {
        break missingId;
      }

      id = ViewIds.sdvItem;
      SimpleDraweeView sdvItem = ViewBindings.findChildViewById(rootView, id);
      if (sdvItem == null) {
        break missingId;
      }

      id = ViewIds.tvFrom;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = ViewIds.tvNameDesc;
      TextView tvNameDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNameDesc == null) {
        break missingId;
      }

      id = ViewIds.tvOfferPercent;
      TextView tvOfferPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferPercent == null) {
        break missingId;
      }

      id = ViewIds.tvOfferPrice;
      TextView tvOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferPrice == null) {
        break missingId;
      }

      id = ViewIds.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast assumes the bound root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after the nine lookups have passed.
      return new RowHorizontalBestSellerItemBinding2((RelativeLayout) rootView, llCat, sdvItem,
          tvFrom, tvName, tvName1, tvNameDesc, tvOfferPercent, tvOfferPrice, tvPrice);
    }
    // For example, if all views through tvNameDesc resolve but tvOfferPercent does not, id still
    // holds ViewIds.tvOfferPercent, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
