/*
 * Binds the row_notebooks_preview layout, rooted at a ConstraintLayout, to its preview layout and
 * background image, and also exposes the root under the public field layout. inflate creates the
 * tree and passes its root to bind. bind casts the root, then looks up the two children by ViewIds
 * in order, throwing a NullPointerException naming the first missing id.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowNotebooksPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView. bind casts the root and passes it to the constructor
   * twice.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConstraintLayout previewLayout;

  @NonNull
  public final SimpleDraweeView background;

  private RowNotebooksPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ConstraintLayout previewLayout,
      @NonNull SimpleDraweeView background) {
    this.rootView = rootView;
    this.layout = layout;
    this.previewLayout = previewLayout;
    this.background = background;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotebooksPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.row_notebooks_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotebooksPreviewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // No lookup is made for the root, so this step cannot break out, and id is first set by the
      // constraintPreview lookup after it.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // In FragmentDedicationMessageBinding this same id is bound as constraintPreview; here it
      // fills the previewLayout field.
      id = ViewIds.constraintPreview;
      ConstraintLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = ViewIds.sdvBg;
      SimpleDraweeView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      return new RowNotebooksPreviewBinding((ConstraintLayout) rootView, layout, previewLayout,
          background);
    }
    // Reached only through a break; id holds whichever of constraintPreview or sdvBg returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
