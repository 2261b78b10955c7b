/*
 * Binds the views of Layout.row_grid_image_drag under a ConstraintLayout root. inflate builds the
 * tree, optionally adds it to parent, then calls bind. bind casts the root, looks up
 * constraintPreview, coverview, sdvBg and tvEmptyPage in that order, and either constructs the
 * holder or throws naming the first missing id. The root is reachable both through getRoot and
 * through the public rootLayout field.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowGridImageDragBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Same object as root; both come from casting the rootView given to bind.
   */
  public final ConstraintLayout rootLayout;

  public final ConstraintLayout constraintPreview;

  public final LinearLayout coverView;

  public final SimpleDraweeView sdvBg;

  public final TextView tvEmptyPage;

  private RowGridImageDragBinding(ConstraintLayout root, ConstraintLayout rootLayout,
      ConstraintLayout constraintPreview, LinearLayout coverView, SimpleDraweeView sdvBg,
      TextView tvEmptyPage) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.constraintPreview = constraintPreview;
    this.coverView = coverView;
    this.sdvBg = sdvBg;
    this.tvEmptyPage = tvEmptyPage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static RowGridImageDragBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Layout.row_grid_image_drag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowGridImageDragBinding bind(View rootView) {
    int id;
    // rootLayout is taken by casting rather than by lookup because findChildViewById searches only
    // below the root's children. A root that is not a ConstraintLayout therefore fails with
    // ClassCastException before any id is checked.
    missingId: {
      // The root view itself is exposed as a second field.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ViewIds.constraintPreview;
      ConstraintLayout constraintPreview = ViewBindings.findChildViewById(rootView, id);
      if (constraintPreview == null) {
        break missingId;
      }

      // The resource is named coverview while the field is coverView; error messages show the
      // resource form.
      id = ViewIds.coverview;
      LinearLayout coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = ViewIds.sdvBg;
      SimpleDraweeView sdvBg = ViewBindings.findChildViewById(rootView, id);
      if (sdvBg == null) {
        break missingId;
      }

      id = ViewIds.tvEmptyPage;
      TextView tvEmptyPage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyPage == null) {
        break missingId;
      }

      return new RowGridImageDragBinding((ConstraintLayout) rootView, rootLayout,
          constraintPreview, coverView, sdvBg, tvEmptyPage);
    }
    // If both sdvBg and tvEmptyPage are absent, only sdvBg is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
