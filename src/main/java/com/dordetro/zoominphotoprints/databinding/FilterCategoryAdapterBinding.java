/*
 * Holds typed references to the filter category row's title and count text views. inflate creates
 * the row from Layout.filter_category_adapter and passes the root to bind. bind finds both views
 * under that root and wraps them, together with the root, in one final object. bind can also be
 * called alone on a row view that already exists.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class FilterCategoryAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtFilterCategoryTitle;

  @NonNull
  public final TextView txtFilterSubCategoryCount;

  private FilterCategoryAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtFilterCategoryTitle, @NonNull TextView txtFilterSubCategoryCount) {
    this.rootView = rootView;
    this.txtFilterCategoryTitle = txtFilterCategoryTitle;
    this.txtFilterSubCategoryCount = txtFilterSubCategoryCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterCategoryAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached, with parent used only for layout params. It is then added to
    // parent by hand, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(Layout.filter_category_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterCategoryAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Suppose only txtFilterSubCategoryCount is missing. The title lookup succeeds, id is
    // reassigned, the second lookup returns null, and control jumps past the return to build the
    // message from that second id.
    missingId: {
      id = ViewIds.txtFilterCategoryTitle;
      TextView txtFilterCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterCategoryTitle == null) {
        break missingId;
      }

      id = ViewIds.txtFilterSubCategoryCount;
      TextView txtFilterSubCategoryCount = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterSubCategoryCount == null) {
        break missingId;
      }

      // Casting to ConstraintLayout means a root of any other type throws ClassCastException
      // rather than the missing-view exception.
      return new FilterCategoryAdapterBinding((ConstraintLayout) rootView, txtFilterCategoryTitle,
          txtFilterSubCategoryCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
