/*
 * Holds typed references to the views of the view_category_title_items_list layout, so callers can
 * reach them without repeated id lookups. inflate builds the view tree from that layout and hands
 * the root to bind. bind looks up six child views by id in a fixed order and wraps them, with the
 * root, in a new instance. If the root is not a LinearLayout, or the layout lacks any of the six
 * ids, bind throws instead of returning a partial object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

/**
 * The constructor is private, so instances come only from bind, and each field is final and set
 * once.
 */
public final class CategoryTitleItemsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout categoryDown;

  @NonNull
  public final RelativeLayout categoryUp;

  @NonNull
  public final LinearLayout itemsLayout;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvViewMore;

  private CategoryTitleItemsListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout categoryDown, @NonNull RelativeLayout categoryUp,
      @NonNull LinearLayout itemsLayout, @NonNull RecyclerView rvItems,
      @NonNull TextView tvCategory, @NonNull TextView tvViewMore) {
    this.rootView = rootView;
    this.categoryDown = categoryDown;
    this.categoryUp = categoryUp;
    this.itemsLayout = itemsLayout;
    this.rvItems = rvItems;
    this.tvCategory = tvCategory;
    this.tvViewMore = tvViewMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryTitleItemsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent without adding the root to it. Attaching is then done by hand, so bind always
    // receives the inflated root itself. When attachToParent is true, parent must not be null or
    // addView fails.
    View root = inflater.inflate(R.layout.view_category_title_items_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryTitleItemsListBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Some field names differ from their layout ids: categoryDown and categoryUp come from
    // iv_home_category_down and iv_home_category_up, and itemsLayout comes from
    // ll_item_home_category.
    missingId: {
      id = R.id.iv_home_category_down;
      RelativeLayout categoryDown = ViewBindings.findChildViewById(rootView, id);
      if (categoryDown == null) {
        break missingId;
      }

      id = R.id.iv_home_category_up;
      RelativeLayout categoryUp = ViewBindings.findChildViewById(rootView, id);
      if (categoryUp == null) {
        break missingId;
      }

      id = R.id.ll_item_home_category;
      LinearLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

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

      id = R.id.tvViewMore;
      TextView tvViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMore == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CategoryTitleItemsListBinding((LinearLayout) rootView, categoryDown, categoryUp,
          itemsLayout, rvItems, tvCategory, tvViewMore);
    }
    // id still holds the last id tried, so the message names the first missing view. For example,
    // if rvItems is absent, the lookups stop at R.id.rvItems and getResourceName yields its full
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
