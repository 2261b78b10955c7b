/*
 * Binds the refer-a-friend banner row. Its children use the same ivInfo and sdvBanner ids as the
 * home banner row, but they come from row_banner_refferfriend. The ids come from the Layout and
 * ViewIds holders. If those numbers drift from the resource table, inflate and bind reach the
 * wrong views, and PinnedIdsTest guards against this.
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

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for the refer-a-friend banner row: a CardView with the banner image and its info icon.
 */
public final class RowBannerRefferfriendBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final SimpleDraweeView sdvBanner;

  private RowBannerRefferfriendBinding(@NonNull CardView rootView, @NonNull ImageView ivInfo,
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

  @NonNull
  public static RowBannerRefferfriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below gives the caller the row itself, not the parent
    // that inflate would otherwise return.
    View root = inflater.inflate(Layout.row_banner_refferfriend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBannerRefferfriendBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets both failed lookups share one throw: break leaves the block with id
    // still set to the view that was not found.
    missingId: {
      id = ViewIds.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = ViewIds.sdvBanner;
      SimpleDraweeView sdvBanner = ViewBindings.findChildViewById(rootView, id);
      if (sdvBanner == null) {
        break missingId;
      }

      return new RowBannerRefferfriendBinding((CardView) rootView, ivInfo, sdvBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
