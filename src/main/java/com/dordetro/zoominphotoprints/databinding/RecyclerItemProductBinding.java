/*
 * Keeps typed references to one product list row: a category banner image inside a CardView, three
 * text views and a nested RecyclerView, under a LinearLayout root. inflate creates the row from
 * recycler_item_a_product and passes the root to bind. bind checks the six children in a fixed
 * order. It returns a holder only when all six are found, and otherwise throws naming the first
 * missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RecyclerItemProductBinding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot, so the row's children are reached
   * through the public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView categoryBannerImage;

  @NonNull
  public final CardView categoryBannerCard;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView priceInstructionText;

  @NonNull
  public final TextView viewMoreText;

  /**
   * This row holds its own RecyclerView, so each row carries a separate inner list.
   */
  @NonNull
  public final RecyclerView itemsList;

  /**
   * The constructor is private, so every instance comes from bind with all six children present.
   */
  private RecyclerItemProductBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView categoryBannerImage, @NonNull CardView categoryBannerCard,
      @NonNull TextView primaryText, @NonNull TextView priceInstructionText,
      @NonNull TextView viewMoreText, @NonNull RecyclerView itemsList) {
    this.rootView = rootView;
    this.categoryBannerImage = categoryBannerImage;
    this.categoryBannerCard = categoryBannerCard;
    this.primaryText = primaryText;
    this.priceInstructionText = priceInstructionText;
    this.viewMoreText = viewMoreText;
    this.itemsList = itemsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching only on request lets the row take parent's layout
    // parameters without being added to it.
    View root = inflater.inflate(Layout.recycler_item_a_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemProductBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // The order of the checks below sets which id is reported when several are missing. If both
    // img_cat_banner_card and tvrvItems are absent, the card's id is named.
    missingId: {
      id = ViewIds.img_cat_banner;
      // The banner is cast to SimpleDraweeView at assignment, so a child with this id of another
      // type fails here rather than at the null check.
      SimpleDraweeView categoryBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryBannerImage == null) {
        break missingId;
      }

      id = ViewIds.img_cat_banner_card;
      CardView categoryBannerCard = ViewBindings.findChildViewById(rootView, id);
      if (categoryBannerCard == null) {
        break missingId;
      }

      id = ViewIds.tv;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.tvDesignerThemePriceInstruction;
      TextView priceInstructionText = ViewBindings.findChildViewById(rootView, id);
      if (priceInstructionText == null) {
        break missingId;
      }

      id = ViewIds.tv_rtViewMore;
      TextView viewMoreText = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreText == null) {
        break missingId;
      }

      id = ViewIds.tvrvItems;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      // This cast requires the row's root to be a LinearLayout.
      return new RecyclerItemProductBinding((LinearLayout) rootView, categoryBannerImage,
          categoryBannerCard, primaryText, priceInstructionText, viewMoreText, itemsList);
    }
    // This line is reached only through a break; id then holds the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
