/*
 * Wraps an already inflated banner view: bind finds the SimpleDraweeView with id ViewIds.sdvBanner
 * under the RelativeLayout root and keeps both. This class has no inflate method, so callers
 * inflate the layout themselves and pass its root to bind.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import com.dordetro.zoominphotoprints.ViewIds;

public final class BannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView sdvBanner;

  private BannerBinding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView sdvBanner) {
    this.rootView = rootView;
    this.sdvBanner = sdvBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.sdvBanner;
      SimpleDraweeView sdvBanner = ViewBindings.findChildViewById(rootView, id);
      if (sdvBanner == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new BannerBinding((RelativeLayout) rootView, sdvBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
