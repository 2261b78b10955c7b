/*
 * Binds one grid product item layout. Its RelativeLayout root holds an image view, a
 * SimpleDraweeView, six text views and a plain View. inflate creates the item and passes it to
 * bind. bind looks up all nine children by id and returns a binding only when each one is found;
 * otherwise it throws a NullPointerException carrying the resource name of the missing id.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowGridProductItemBinding implements ViewBinding {
  /**
   * This is the root of the item. bind casts the supplied view to RelativeLayout, so a root of any
   * other type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgRibbleIcon;

  /**
   * An image view from the Fresco library; this class only exposes the reference and loads nothing
   * into it.
   */
  @NonNull
  public final SimpleDraweeView sdvItem;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOfferPercentViewMore;

  @NonNull
  public final TextView tvOfferPrice;

  @NonNull
  public final TextView tvPrice;

  /**
   * Typed as a plain View, so bind accepts whatever widget the layout places under this id.
   */
  @NonNull
  public final View viewGridItem5;

  /**
   * The constructor is private and is reached only from bind, once every lookup has returned
   * non-null.
   */
  private RowGridProductItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgRibbleIcon, @NonNull SimpleDraweeView sdvItem,
      @NonNull TextView tvDesc, @NonNull TextView tvFrom, @NonNull TextView tvName,
      @NonNull TextView tvOfferPercentViewMore, @NonNull TextView tvOfferPrice,
      @NonNull TextView tvPrice, @NonNull View viewGridItem5) {
    this.rootView = rootView;
    this.imgRibbleIcon = imgRibbleIcon;
    this.sdvItem = sdvItem;
    this.tvDesc = tvDesc;
    this.tvFrom = tvFrom;
    this.tvName = tvName;
    this.tvOfferPercentViewMore = tvOfferPercentViewMore;
    this.tvOfferPrice = tvOfferPrice;
    this.tvPrice = tvPrice;
    this.viewGridItem5 = viewGridItem5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation never attaches the view directly. It is added to parent only when attachToParent is
   * true, which then requires a non-null parent.
   */
  @NonNull
  public static RowGridProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.row_grid_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGridProductItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the most recent lookup. After a break, it is the id of the view that was
    // absent.
    int id;
    // Any null lookup leaves this block early and falls through to the throw. Because
    // imgRibbleIcon is looked up first, a layout lacking every child reports that id.
    missingId: {
      id = ViewIds.imgRibbleIcon;
      ImageView imgRibbleIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgRibbleIcon == null) {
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

      id = ViewIds.tvOfferPercentViewMore;
      TextView tvOfferPercentViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferPercentViewMore == null) {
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

      id = ViewIds.viewGridItem5;
      View viewGridItem5 = ViewBindings.findChildViewById(rootView, id);
      if (viewGridItem5 == null) {
        break missingId;
      }

      // Runs only after all nine views were found. Six arguments are TextViews, so the compiler
      // cannot catch a change in their order relative to the constructor's parameters.
      return new RowGridProductItemBinding((RelativeLayout) rootView, imgRibbleIcon, sdvItem,
          tvDesc, tvFrom, tvName, tvOfferPercentViewMore, tvOfferPrice, tvPrice, viewGridItem5);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
