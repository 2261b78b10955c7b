/*
 * Binds the row_walletbanner_home layout, whose root is a CardView, to its info icon and banner
 * image. inflate builds the tree and calls bind. bind looks up ViewIds.ivInfo and then
 * ViewIds.sdvBanner, and throws a NullPointerException naming the first one missing.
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
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowWalletBannerHomeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This ImageView is found under ViewIds.ivInfo. It is checked before the banner, so its absence
   * is the one reported if both are missing.
   */
  @NonNull
  public final ImageView info;

  @NonNull
  public final SimpleDraweeView banner;

  private RowWalletBannerHomeBinding(@NonNull CardView rootView, @NonNull ImageView info,
      @NonNull SimpleDraweeView banner) {
    this.rootView = rootView;
    this.info = info;
    this.banner = banner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowWalletBannerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is Layout.row_walletbanner_home, which does not follow the class name
    // word for word.
    View root = inflater.inflate(Layout.row_walletbanner_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWalletBannerHomeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = ViewIds.ivInfo;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = ViewIds.sdvBanner;
      SimpleDraweeView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root is cast to CardView only after both children are found.
      return new RowWalletBannerHomeBinding((CardView) rootView, info, banner);
    }
    // id holds the id that failed, either ivInfo or sdvBanner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
