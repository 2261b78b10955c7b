/*
 * Gathers the views of R.layout.row_grid_image into typed final fields, with a ConstraintLayout at
 * the top. inflate builds that tree and passes it to bind. bind checks four child ids in order and
 * throws naming the first one that is missing.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.R;

public final class RowGridImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView. bind takes it from the root itself rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout constraintPreview;

  @NonNull
  public final LinearLayout coverView;

  /**
   * Typed SimpleDraweeView, so bind requires that exact view class or a subclass of it under
   * R.id.sdvBg.
   */
  @NonNull
  public final SimpleDraweeView sdvBackground;

  @NonNull
  public final TextView tvEmptyPage;

  /**
   * Receives the same root twice, once as rootView and once as container, so both fields point to
   * a single view.
   */
  private RowGridImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout constraintPreview,
      @NonNull LinearLayout coverView, @NonNull SimpleDraweeView sdvBackground,
      @NonNull TextView tvEmptyPage) {
    this.rootView = rootView;
    this.container = container;
    this.constraintPreview = constraintPreview;
    this.coverView = coverView;
    this.sdvBackground = sdvBackground;
    this.tvEmptyPage = tvEmptyPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static RowGridImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_grid_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGridImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Cast directly from the root without any lookup. findChildViewById searches only below
      // rootView, so a search for the root's own id would not find it. A root that is not a
      // ConstraintLayout throws ClassCastException here, before any child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.constraintPreview;
      ConstraintLayout constraintPreview = ViewBindings.findChildViewById(rootView, id);
      if (constraintPreview == null) {
        break missingId;
      }

      // Searched under R.id.coverview, which is spelled differently from the field name coverView.
      id = R.id.coverview;
      LinearLayout coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      // Searched under R.id.sdvBg, which is shorter than the field name sdvBackground.
      id = R.id.sdvBg;
      SimpleDraweeView sdvBackground = ViewBindings.findChildViewById(rootView, id);
      if (sdvBackground == null) {
        break missingId;
      }

      id = R.id.tvEmptyPage;
      TextView tvEmptyPage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyPage == null) {
        break missingId;
      }

      return new RowGridImageBinding((ConstraintLayout) rootView, container, constraintPreview,
          coverView, sdvBackground, tvEmptyPage);
    }
    // Builds the exception message from the resource name of whichever of the four child ids
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
