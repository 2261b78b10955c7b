/*
 * Binds the promo banner row, a CardView holding an info icon and a SimpleDraweeView banner image,
 * to final fields. inflate creates the row from R.layout.row_promo_banner_home and calls bind.
 * bind looks up ivInfo, then sdvBanner, and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.R;

public final class PromoBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final SimpleDraweeView sdvBanner;

  private PromoBannerBinding(@NonNull CardView rootView, @NonNull ImageView ivInfo,
      @NonNull SimpleDraweeView sdvBanner) {
    this.rootView = rootView;
    this.ivInfo = ivInfo;
    this.sdvBanner = sdvBanner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attachToRoot false lets the row take the parent's layout params;
   * attachToParent true requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static PromoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_promo_banner_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoBannerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.sdvBanner;
      SimpleDraweeView sdvBanner = ViewBindings.findChildViewById(rootView, id);
      if (sdvBanner == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast requires the row's root to be a
      // CardView.
      return new PromoBannerBinding((CardView) rootView, ivInfo, sdvBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
