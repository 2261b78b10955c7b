/*
 * Binds a row from the row_frame_size layout: a FrameLayout root with a price text and a size
 * text. inflate builds the row and sends its root to bind. bind takes the root itself as the frame
 * field, then finds tvFramePrice and tvFrameSize by id.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class FrameSizeRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This refers to the same object as rootView, so getRoot and frame return the same view.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView tvFramePrice;

  @NonNull
  public final TextView tvFrameSize;

  private FrameSizeRowBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull TextView tvFramePrice, @NonNull TextView tvFrameSize) {
    this.rootView = rootView;
    this.frame = frame;
    this.tvFramePrice = tvFramePrice;
    this.tvFrameSize = tvFrameSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameSizeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_frame_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameSizeRowBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // No lookup happens for frame; the root is cast directly. A root that is not a FrameLayout
      // therefore throws ClassCastException before any id is checked.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.tvFramePrice;
      TextView tvFramePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFramePrice == null) {
        break missingId;
      }

      // If tvFramePrice is found but tvFrameSize is not, the exception names tvFrameSize.
      id = R.id.tvFrameSize;
      TextView tvFrameSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameSize == null) {
        break missingId;
      }

      return new FrameSizeRowBinding((FrameLayout) rootView, frame, tvFramePrice, tvFrameSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
