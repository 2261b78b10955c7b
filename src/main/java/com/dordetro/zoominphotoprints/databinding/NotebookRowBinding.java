/*
 * Binds the row_notebooks layout, whose ConstraintLayout root is exposed both by getRoot() and as
 * outerLayout. inflate builds the layout and calls bind. bind needs two children,
 * constraintPreview and the SimpleDraweeView with id sdvBg, and throws naming the first one
 * absent.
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
import com.dordetro.zoominphotoprints.R;

public final class NotebookRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  @NonNull
  public final ConstraintLayout constraintPreview;

  @NonNull
  public final ConstraintLayout outerLayout;

  private NotebookRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView backgroundImage, @NonNull ConstraintLayout constraintPreview,
      @NonNull ConstraintLayout outerLayout) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.constraintPreview = constraintPreview;
    this.outerLayout = outerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotebookRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the row's own root comes back. When attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.row_notebooks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotebookRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The root is cast before any lookup runs, so a root that is not a ConstraintLayout throws
      // ClassCastException before either child is searched for. findChildViewById cannot return
      // the root itself.
      ConstraintLayout outerLayout = (ConstraintLayout) rootView;

      id = R.id.constraintPreview;
      ConstraintLayout constraintPreview = ViewBindings.findChildViewById(rootView, id);
      if (constraintPreview == null) {
        break missingId;
      }

      // The field is named backgroundImage but the id is sdvBg, so a missing view is reported in
      // the exception as sdvBg.
      id = R.id.sdvBg;
      SimpleDraweeView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      return new NotebookRowBinding((ConstraintLayout) rootView, backgroundImage,
          constraintPreview, outerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
