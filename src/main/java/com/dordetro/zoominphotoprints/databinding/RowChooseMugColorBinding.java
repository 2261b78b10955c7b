/*
 * Binds a small row layout whose FrameLayout root holds one color view. inflate creates the row
 * from R.layout.row_choose_mug_color, and bind checks that the color view exists before building
 * the binding.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class RowChooseMugColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final View viewColor;

  private RowChooseMugColorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootFrame, @NonNull View viewColor) {
    this.rootView = rootView;
    this.rootFrame = rootFrame;
    this.viewColor = viewColor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChooseMugColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_choose_mug_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowChooseMugColorBinding bind(@NonNull View rootView) {
    // The root frame itself is exposed as a field next to its single required child.
    FrameLayout rootFrame = (FrameLayout) rootView;

    // The cast runs before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException rather than the missing-view message. After it, rootFrame and getRoot()
    // return the same object.
    int id;
    missingId: {
      // viewColor is the only required child, so this is the only lookup that can raise the
      // missing-view error.
      id = R.id.viewColor;
      View viewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewColor == null) {
        break missingId;
      }

      return new RowChooseMugColorBinding((FrameLayout) rootView, rootFrame, viewColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
