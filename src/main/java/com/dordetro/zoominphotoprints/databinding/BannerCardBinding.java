/*
 * Wraps a card view holding an ImageView and a SimpleDraweeView banner, resolving both by id in
 * bind. There is no inflate here, so callers inflate the layout themselves and pass its root,
 * which must be a CardView.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.R;

public final class BannerCardBinding implements ViewBinding {

  private final CardView root;

  public final ImageView ivInfo;

  public final SimpleDraweeView sdvBanner;

  private BannerCardBinding(CardView root, ImageView ivInfo, SimpleDraweeView sdvBanner) {
    this.root = root;
    this.ivInfo = ivInfo;
    this.sdvBanner = sdvBanner;
  }

  @Override
  public CardView getRoot() {
    return root;
  }

  public static BannerCardBinding bind(View rootView) {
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

      // The cast runs only after both children are found, so a root that is not a CardView fails
      // here with a ClassCastException rather than the missing-view exception.
      return new BannerCardBinding((CardView) rootView, ivInfo, sdvBanner);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
        .getResourceName(id)));
  }
}
