/*
 * Wraps the category-product section, whose root is a LinearLayout, in typed references to two
 * text views and two RecyclerViews. inflate builds it from Layout.layout_category_product and
 * passes the root to bind. bind resolves the four ids in order and either returns the holder or
 * throws naming the first missing id.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class LayoutCategoryProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView homeSelectedCategoryDesc;

  @NonNull
  public final TextView homeSelectedCategoryName;

  /**
   * This field is filled from ViewIds.rv_categoriesItems, so the field name and the id name
   * differ. Renaming one does not rename the other.
   */
  @NonNull
  public final RecyclerView rvCategoriesItems;

  @NonNull
  public final RecyclerView rvHomeSearchCategory;

  private LayoutCategoryProductBinding(@NonNull LinearLayout rootView,
      @NonNull TextView homeSelectedCategoryDesc, @NonNull TextView homeSelectedCategoryName,
      @NonNull RecyclerView rvCategoriesItems, @NonNull RecyclerView rvHomeSearchCategory) {
    this.rootView = rootView;
    this.homeSelectedCategoryDesc = homeSelectedCategoryDesc;
    this.homeSelectedCategoryName = homeSelectedCategoryName;
    this.rvCategoriesItems = rvCategoriesItems;
    this.rvHomeSearchCategory = rvHomeSearchCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoryProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach the root, so the later addView is the only attach. That step needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(Layout.layout_category_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategoryProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If both RecyclerViews are absent, only rv_categoriesItems is reported. The break fires at
    // the first null, so rvHomeSearchCategory is never searched.
    missingId: {
      id = ViewIds.homeSelectedCategoryDesc;
      TextView homeSelectedCategoryDesc = ViewBindings.findChildViewById(rootView, id);
      if (homeSelectedCategoryDesc == null) {
        break missingId;
      }

      id = ViewIds.homeSelectedCategoryName;
      TextView homeSelectedCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (homeSelectedCategoryName == null) {
        break missingId;
      }

      id = ViewIds.rv_categoriesItems;
      RecyclerView rvCategoriesItems = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoriesItems == null) {
        break missingId;
      }

      id = ViewIds.rvHomeSearchCategory;
      RecyclerView rvHomeSearchCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeSearchCategory == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching getRoot's return type; any other root type
      // throws ClassCastException here.
      return new LayoutCategoryProductBinding((LinearLayout) rootView, homeSelectedCategoryDesc,
          homeSelectedCategoryName, rvCategoriesItems, rvHomeSearchCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
