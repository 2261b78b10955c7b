/*
 * Binds the row_instruction layout, whose RelativeLayout root holds one SimpleDraweeView found
 * under ViewIds.sdvBanner, the same id BannerBinding uses. inflate creates the row and passes it
 * to bind, which will not build the binding if that view is absent.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class InstructionRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView sdvBanner;

  private InstructionRowBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView sdvBanner) {
    this.rootView = rootView;
    this.sdvBanner = sdvBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach is handled by addView so the returned root is the row itself; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(Layout.row_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructionRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.sdvBanner;
      SimpleDraweeView sdvBanner = ViewBindings.findChildViewById(rootView, id);
      if (sdvBanner == null) {
        break missingId;
      }

      return new InstructionRowBinding((RelativeLayout) rootView, sdvBanner);
    }
    // The message carries the resource name of ViewIds.sdvBanner, the only id that can reach this
    // point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
