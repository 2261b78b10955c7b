/*
 * Gives typed access to the views of the row_categorysticker layout: a CheckedTextView, a nested
 * RelativeLayout and a SimpleDraweeView under a RelativeLayout root. inflate creates the tree and
 * calls bind. bind resolves the three children and only then constructs the binding, so no binding
 * exists with a missing child.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class CategoryStickerRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckedTextView ctvCategory;

  @NonNull
  public final RelativeLayout llCategoryParent;

  @NonNull
  public final SimpleDraweeView sdvCategory;

  private CategoryStickerRowBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckedTextView ctvCategory, @NonNull RelativeLayout llCategoryParent,
      @NonNull SimpleDraweeView sdvCategory) {
    this.rootView = rootView;
    this.ctvCategory = ctvCategory;
    this.llCategoryParent = llCategoryParent;
    this.sdvCategory = sdvCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryStickerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters. Attaching is left to the explicit addView
    // below, so the returned binding always wraps this layout's root, and parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(Layout.row_categorysticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryStickerRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ctvCategory, then llCategoryParent, then sdvCategory. A null from any of them
    // breaks out with id set to that view's id, so only the first absent view is named in the
    // error.
    missingId: {
      id = ViewIds.ctvCategory;
      CheckedTextView ctvCategory = ViewBindings.findChildViewById(rootView, id);
      if (ctvCategory == null) {
        break missingId;
      }

      id = ViewIds.llCategoryParent;
      RelativeLayout llCategoryParent = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryParent == null) {
        break missingId;
      }

      id = ViewIds.sdvCategory;
      SimpleDraweeView sdvCategory = ViewBindings.findChildViewById(rootView, id);
      if (sdvCategory == null) {
        break missingId;
      }

      return new CategoryStickerRowBinding((RelativeLayout) rootView, ctvCategory, llCategoryParent,
          sdvCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
