/*
 * Binds a list section under a LinearLayout: a RecyclerView of items, category title and
 * description texts, a RelativeLayout stored as rtViewMoreContainer, and a view-all-articles text.
 * inflate creates R.layout.view_simitems_list and passes it to bind. bind looks up the five
 * children in order and builds the binding only if all exist. A missing child surfaces as a
 * NullPointerException naming its resource.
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

public final class SimItemsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCategoryDesc;

  /**
   * Field name and layout id differ: this view is found through R.id.tv_rtViewMore_container, so
   * searching the layout for the field name will not find it.
   */
  @NonNull
  public final RelativeLayout rtViewMoreContainer;

  @NonNull
  public final TextView tvViewAllArticles;

  private SimItemsListBinding(@NonNull LinearLayout root, @NonNull RecyclerView rvItems,
      @NonNull TextView tvCategory, @NonNull TextView tvCategoryDesc,
      @NonNull RelativeLayout rtViewMoreContainer, @NonNull TextView tvViewAllArticles) {
    this.root = root;
    this.rvItems = rvItems;
    this.tvCategory = tvCategory;
    this.tvCategoryDesc = tvCategoryDesc;
    this.rtViewMoreContainer = rtViewMoreContainer;
    this.tvViewAllArticles = tvViewAllArticles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SimItemsListBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(view, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(view, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvCategoryDesc;
      TextView tvCategoryDesc = ViewBindings.findChildViewById(view, id);
      if (tvCategoryDesc == null) {
        break missingId;
      }

      // A lookup that fails here leaves id set to tv_rtViewMore_container, which is the name
      // reported, not rtViewMoreContainer.
      id = R.id.tv_rtViewMore_container;
      RelativeLayout rtViewMoreContainer = ViewBindings.findChildViewById(view, id);
      if (rtViewMoreContainer == null) {
        break missingId;
      }

      id = R.id.tvViewAllArticles;
      TextView tvViewAllArticles = ViewBindings.findChildViewById(view, id);
      if (tvViewAllArticles == null) {
        break missingId;
      }

      return new SimItemsListBinding((LinearLayout) view, rvItems, tvCategory, tvCategoryDesc,
          rtViewMoreContainer, tvViewAllArticles);
    }
    // Reached only by a break from the block above; getResourceName resolves the failing id within
    // the view's resources.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SimItemsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent.
    // attachToParent then adds it, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_simitems_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
