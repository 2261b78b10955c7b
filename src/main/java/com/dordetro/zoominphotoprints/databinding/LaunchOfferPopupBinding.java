/*
 * Binds the popup layout Layout.fragment_launch_offer_popup, giving callers typed fields for its
 * close, mute and play controls, image views, video container and media player view. inflate
 * creates the tree and calls bind; bind resolves seven IDs in order and throws on the first absent
 * one, so each field of a returned binding is set. One field, couponImage, is found under an ID
 * whose name differs from the field name.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class LaunchOfferPopupBinding implements ViewBinding {
  /**
   * Root of the popup, exposed through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView couponGifView;

  /**
   * Frame that contains video content, typed as FrameLayout rather than as a player view.
   */
  @NonNull
  public final FrameLayout couponVideoView;

  @NonNull
  public final ImageView muteButton;

  @NonNull
  public final ImageView playButton;

  /**
   * Player view from the ExoPlayer UI library; the binding only holds the reference, and attaching
   * a player to it is left to the caller.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * Field name and lookup ID differ: this view is found under ViewIds.sdvCouponImage, so renaming
   * either side must keep the lookup in bind pointing at the right ID.
   */
  @NonNull
  public final SimpleDraweeView couponImage;

  /**
   * Private; only bind constructs instances, after all seven views have been found.
   */
  private LaunchOfferPopupBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull ImageView couponGifView, @NonNull FrameLayout couponVideoView,
      @NonNull ImageView muteButton, @NonNull ImageView playButton,
      @NonNull PlayerView playerView, @NonNull SimpleDraweeView couponImage) {
    this.rootView = rootView;
    this.close = close;
    this.couponGifView = couponGifView;
    this.couponVideoView = couponVideoView;
    this.muteButton = muteButton;
    this.playButton = playButton;
    this.playerView = playerView;
    this.couponImage = couponImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchOfferPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false; when attachToParent is true the root is added to parent
    // afterwards, which then must be non-null.
    View root = inflater.inflate(Layout.fragment_launch_offer_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchOfferPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first, so a break leaves the failed one there for the error
    // message.
    missingId: {
      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.couponGifView;
      ImageView couponGifView = ViewBindings.findChildViewById(rootView, id);
      if (couponGifView == null) {
        break missingId;
      }

      id = ViewIds.couponVideoView;
      FrameLayout couponVideoView = ViewBindings.findChildViewById(rootView, id);
      if (couponVideoView == null) {
        break missingId;
      }

      id = ViewIds.muteButton;
      ImageView muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = ViewIds.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = ViewIds.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Looks up sdvCouponImage and stores it in the couponImage local, the one place where the ID
      // and the field name do not match.
      id = ViewIds.sdvCouponImage;
      SimpleDraweeView couponImage = ViewBindings.findChildViewById(rootView, id);
      if (couponImage == null) {
        break missingId;
      }

      // Assumes a FrameLayout root; any other root type throws ClassCastException here.
      return new LaunchOfferPopupBinding((FrameLayout) rootView, close, couponGifView,
          couponVideoView, muteButton, playButton, playerView, couponImage);
    }
    // Only after a break: the first missing ID, in lookup order, is turned into a resource name
    // and reported in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
