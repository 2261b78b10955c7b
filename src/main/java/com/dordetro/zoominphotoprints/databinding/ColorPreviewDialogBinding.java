/*
 * Binds the four required child views of the dialog_color_preview layout, whose root must be a
 * ConstraintLayout, to final fields. inflate creates the tree detached, attaches it on request and
 * passes it to bind, which looks up each id in order and throws naming the first one missing.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.utils.WrapContentHeightViewPager;
import com.dordetro.zoominphotoprints.R;
import com.dordetro.zoominphotoprints.ViewIds;

public final class ColorPreviewDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final WrapContentHeightViewPager previewPager;

  /**
   * The three ImageView parameters share a type, so their order must match the new call in bind,
   * or the close, next and previous views would be swapped without error.
   */
  private ColorPreviewDialogBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView closeButton, @NonNull ImageView nextButton,
      @NonNull ImageView previousButton, @NonNull WrapContentHeightViewPager previewPager) {
    this.root = root;
    this.closeButton = closeButton;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.previewPager = previewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ColorPreviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root, not parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_color_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPreviewDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks to the throw below. If ivClose and ivNext are found but ivPrevious
    // is not, id holds ViewIds.ivPrevious and vpPreview is never looked up.
    missingId: {
      id = ViewIds.ivClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.ivNext;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = ViewIds.ivPrevious;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = ViewIds.vpPreview;
      WrapContentHeightViewPager previewPager = ViewBindings.findChildViewById(rootView, id);
      if (previewPager == null) {
        break missingId;
      }

      return new ColorPreviewDialogBinding((ConstraintLayout) rootView, closeButton, nextButton,
          previousButton, previewPager);
    }
    // Only reached by a break; the message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
