/*
 * Wraps the launch-offer dialog layout, whose root is a FrameLayout, and exposes its claim button,
 * close image and coupon SimpleDraweeView as fields. inflate builds the view tree and hands it to
 * bind. bind resolves each child by id, fails on the first one absent, and passes the results to
 * the private constructor, so every public field is set once and never null.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.R;

public final class DialogLaunchOfferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnClaimOffer;

  @NonNull
  public final ImageView close;

  @NonNull
  public final SimpleDraweeView sdvCouponImage;

  private DialogLaunchOfferBinding(@NonNull FrameLayout rootView, @NonNull Button btnClaimOffer,
      @NonNull ImageView close, @NonNull SimpleDraweeView sdvCouponImage) {
    this.rootView = rootView;
    this.btnClaimOffer = btnClaimOffer;
    this.close = close;
    this.sdvCouponImage = sdvCouponImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLaunchOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still gives the root the parent's layout params but returns the root itself,
    // which bind needs; attaching is done by hand below. When attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.dialog_launch_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLaunchOfferBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so with both btnClaimOffer and close missing, the message names
    // btnClaimOffer.
    missingId: {
      id = R.id.btnClaimOffer;
      Button btnClaimOffer = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimOffer == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.sdvCouponImage;
      SimpleDraweeView sdvCouponImage = ViewBindings.findChildViewById(rootView, id);
      if (sdvCouponImage == null) {
        break missingId;
      }

      // Reached only when all three views exist; the cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new DialogLaunchOfferBinding((FrameLayout) rootView, btnClaimOffer, close,
          sdvCouponImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
