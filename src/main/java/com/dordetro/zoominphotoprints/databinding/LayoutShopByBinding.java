/*
 * Binds the two RecyclerViews of Layout.layout_shop_by under a LinearLayout root. inflate creates
 * the tree, optionally attaches it to parent, and then calls bind. bind looks up
 * rvHomeThemeFinderMain before rvHomeThemeFinderSubCategory, and either returns a holder with both
 * or throws naming the first one missing.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class LayoutShopByBinding implements ViewBinding {
  private final LinearLayout root;

  public final RecyclerView rvHomeThemeFinderMain;

  public final RecyclerView rvHomeThemeFinderSubCategory;

  private LayoutShopByBinding(LinearLayout root, RecyclerView rvHomeThemeFinderMain,
      RecyclerView rvHomeThemeFinderSubCategory) {
    this.root = root;
    this.rvHomeThemeFinderMain = rvHomeThemeFinderMain;
    this.rvHomeThemeFinderSubCategory = rvHomeThemeFinderSubCategory;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static LayoutShopByBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Layout.layout_shop_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutShopByBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.rvHomeThemeFinderMain;
      RecyclerView rvHomeThemeFinderMain = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeThemeFinderMain == null) {
        break missingId;
      }

      id = ViewIds.rvHomeThemeFinderSubCategory;
      RecyclerView rvHomeThemeFinderSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeThemeFinderSubCategory == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after both lookups pass, so a wrong root type
      // surfaces as ClassCastException rather than the missing-view error.
      return new LayoutShopByBinding((LinearLayout) rootView, rvHomeThemeFinderMain,
          rvHomeThemeFinderSubCategory);
    }
    // If neither list exists, only rvHomeThemeFinderMain is named, since its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
