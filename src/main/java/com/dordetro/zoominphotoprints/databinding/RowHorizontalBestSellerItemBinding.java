/*
 * Binds one best-seller row whose root is a CardView, holding a LinearLayout, a SimpleDraweeView
 * and seven TextViews. inflate builds the row from its layout and passes it to bind. bind resolves
 * the nine children in declaration order, throws on the first missing one, and otherwise stores
 * them through the private constructor.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.R;

public final class RowHorizontalBestSellerItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout llCat;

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

  private RowHorizontalBestSellerItemBinding(@NonNull CardView rootView,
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
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHorizontalBestSellerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated layout is row_horizontal_best_seller_item_new, whose name does not follow the
    // class name, so renaming either must keep this reference. Inflating with attach set to false
    // still gives the root the parent's layout params and returns the CardView itself.
    View root = inflater.inflate(R.layout.row_horizontal_best_seller_item_new, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHorizontalBestSellerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is the lower-case llcat while the field is llCat; a missing view is reported under
      // llcat.
      id = R.id.llcat;
      LinearLayout llCat = ViewBindings.findChildViewById(rootView, id);
      if (llCat == null) {
        break missingId;
      }

      id = R.id.sdvItem;
      // SimpleDraweeView is typed exactly, so the layout must use that class or a subclass at this
      // id or the assignment throws ClassCastException.
      SimpleDraweeView sdvItem = ViewBindings.findChildViewById(rootView, id);
      if (sdvItem == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvNameDesc;
      TextView tvNameDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNameDesc == null) {
        break missingId;
      }

      id = R.id.tvOfferPercent;
      TextView tvOfferPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferPercent == null) {
        break missingId;
      }

      id = R.id.tvOfferPrice;
      TextView tvOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the view passed to bind is a CardView,
      // which holds for a root from inflate only if the layout's root is one.
      return new RowHorizontalBestSellerItemBinding((CardView) rootView, llCat, sdvItem, tvFrom,
          tvName, tvName1, tvNameDesc, tvOfferPercent, tvOfferPrice, tvPrice);
    }
    // For example, a row lacking tvOfferPrice yields a message ending in :id/tvOfferPrice, since
    // all earlier lookups passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
