/*
 * Binds the view_items_banner_list layout, a LinearLayout root with left and right card buttons, a
 * list, a view more container and several text views. inflate builds the view tree unattached,
 * adds it to the parent when attachToParent is true, and then passes it to bind. bind looks up ten
 * children by id in a fixed order and also exposes the root as container, so rootView and
 * container are the same object. A missing child throws with the resource name of the first one
 * absent. Each field is final and set only by the private constructor.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class ViewItemsBannerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a CardView, so the view with this id must be a CardView or the lookup's cast fails.
   */
  @NonNull
  public final CardView imgMoveLeft;

  /**
   * Right side card button, looked up second and held as a CardView.
   */
  @NonNull
  public final CardView imgMoveRight;

  /**
   * Same object as the root; bind sets it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * RecyclerView for the row's items, found by the rvItems id.
   */
  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCategoryDescDesign;

  @NonNull
  public final TextView tvDesignerThemePriceInstruction;

  /**
   * Held as a RelativeLayout despite the tv prefix, so the view with this id must be a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout tvRtViewMoreContainer;

  @NonNull
  public final TextView tvViewAllArticlesDesign;

  @NonNull
  public final TextView tvViewMore;

  @NonNull
  public final TextView txtShopByDesignTitle;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private ViewItemsBannerListBinding(@NonNull LinearLayout rootView,
      @NonNull CardView imgMoveLeft, @NonNull CardView imgMoveRight,
      @NonNull LinearLayout container, @NonNull RecyclerView rvItems, @NonNull TextView tvCategory,
      @NonNull TextView tvCategoryDescDesign, @NonNull TextView tvDesignerThemePriceInstruction,
      @NonNull RelativeLayout tvRtViewMoreContainer,
      @NonNull TextView tvViewAllArticlesDesign, @NonNull TextView tvViewMore,
      @NonNull TextView txtShopByDesignTitle) {
    this.rootView = rootView;
    this.imgMoveLeft = imgMoveLeft;
    this.imgMoveRight = imgMoveRight;
    this.container = container;
    this.rvItems = rvItems;
    this.tvCategory = tvCategory;
    this.tvCategoryDescDesign = tvCategoryDescDesign;
    this.tvDesignerThemePriceInstruction = tvDesignerThemePriceInstruction;
    this.tvRtViewMoreContainer = tvRtViewMoreContainer;
    this.tvViewAllArticlesDesign = tvViewAllArticlesDesign;
    this.tvViewMore = tvViewMore;
    this.txtShopByDesignTitle = txtShopByDesignTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemsBannerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false gives the root the parent's layout params and leaves the attach to the
    // step below.
    View root = inflater.inflate(R.layout.view_items_banner_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemsBannerListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // First lookup; if imgMoveLeft is absent, the error names it and nothing else is checked.
      id = R.id.imgMoveLeft;
      CardView imgMoveLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgMoveLeft == null) {
        break missingId;
      }

      id = R.id.imgMoveRight;
      CardView imgMoveRight = ViewBindings.findChildViewById(rootView, id);
      if (imgMoveRight == null) {
        break missingId;
      }

      // A cast of the root, not a lookup, so this step cannot break out; id still holds
      // R.id.imgMoveRight here.
      LinearLayout container = (LinearLayout) rootView;

      // Lookups resume after the root cast, with id moving on to rvItems.
      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvCategoryDescDesign;
      TextView tvCategoryDescDesign = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryDescDesign == null) {
        break missingId;
      }

      id = R.id.tvDesignerThemePriceInstruction;
      TextView tvDesignerThemePriceInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvDesignerThemePriceInstruction == null) {
        break missingId;
      }

      id = R.id.tvRtViewMoreContainer;
      // The lookup's cast is to RelativeLayout, matching the field's declared type.
      RelativeLayout tvRtViewMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvRtViewMoreContainer == null) {
        break missingId;
      }

      id = R.id.tvViewAllArticlesDesign;
      TextView tvViewAllArticlesDesign = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAllArticlesDesign == null) {
        break missingId;
      }

      id = R.id.tvViewMore;
      TextView tvViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMore == null) {
        break missingId;
      }

      id = R.id.txtShopByDesignTitle;
      // Last lookup; once it succeeds, all ten children are present.
      TextView txtShopByDesignTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtShopByDesignTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as container, after its cast to LinearLayout.
      return new ViewItemsBannerListBinding((LinearLayout) rootView, imgMoveLeft, imgMoveRight,
          container, rvItems, tvCategory, tvCategoryDescDesign, tvDesignerThemePriceInstruction,
          tvRtViewMoreContainer, tvViewAllArticlesDesign, tvViewMore, txtShopByDesignTitle);
    }
    // Reports only the first missing view in lookup order, for example
    // "com.dordetro.zoominphotoprints:id/imgMoveLeft". Later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
