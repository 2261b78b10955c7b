/*
 * Binds the fragment_refer_friends layout: a LinearLayout root whose buttons, toolbars, text
 * views, swipe-refresh container, ViewPager2, IndicatorView and included header are each found by
 * id and stored in a public final field. inflate builds the tree and passes the root to bind, or
 * bind is called directly on an existing tree. bind checks each id in a fixed order and throws as
 * soon as one is absent, so a returned instance has every reference set. The header is the one
 * entry held as a nested HeaderToolbarBinding rather than as a view.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;
import com.dordetro.zoominphotoprints.ViewIds;
import com.dordetro.zoominphotoprints.Layout;

/**
 * Instances come only from bind or inflate through the private constructor, and every field is
 * final, so the references never change after binding.
 */
public final class ReferFriendsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it; a layout whose root is another type
   * fails in bind with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final Button btnSignIn;

  /**
   * A nested binding over the included header view, not a View; its root is reached through
   * header.getRoot().
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final LinearLayout llLoginView;

  @NonNull
  public final LinearLayout llReferralView;

  @NonNull
  public final IndicatorView pagerIndicator;

  /**
   * Only a reference; this class sets no refresh listener or refreshing state on it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar tbShare;

  @NonNull
  public final TextView tvCouponCodeDetails;

  @NonNull
  public final TextView tvCouponCodeDetails1;

  @NonNull
  public final TextView tvCouponCodeDetails2;

  @NonNull
  public final TextView tvEditReferCode;

  @NonNull
  public final TextView tvReferCode;

  @NonNull
  public final TextView tvReferCodeTitle;

  @NonNull
  public final TextView tvSignUp;

  @NonNull
  public final TextView tvTotalPoints;

  /**
   * vpBanners and pagerIndicator are looked up separately, and nothing in this class connects the
   * indicator to the pager.
   */
  @NonNull
  public final ViewPager2 vpBanners;

  /**
   * Only assigns the references; bind has already checked each one for null before calling it.
   */
  private ReferFriendsBinding(@NonNull LinearLayout rootView, @NonNull Button btnShare,
      @NonNull Button btnSignIn, @NonNull HeaderToolbarBinding header,
      @NonNull LinearLayout llLoginView, @NonNull LinearLayout llReferralView,
      @NonNull IndicatorView pagerIndicator, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar tbShare, @NonNull TextView tvCouponCodeDetails,
      @NonNull TextView tvCouponCodeDetails1, @NonNull TextView tvCouponCodeDetails2,
      @NonNull TextView tvEditReferCode, @NonNull TextView tvReferCode,
      @NonNull TextView tvReferCodeTitle, @NonNull TextView tvSignUp,
      @NonNull TextView tvTotalPoints, @NonNull ViewPager2 vpBanners) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.btnSignIn = btnSignIn;
    this.header = header;
    this.llLoginView = llLoginView;
    this.llReferralView = llReferralView;
    this.pagerIndicator = pagerIndicator;
    this.swipeRefresh = swipeRefresh;
    this.tbShare = tbShare;
    this.tvCouponCodeDetails = tvCouponCodeDetails;
    this.tvCouponCodeDetails1 = tvCouponCodeDetails1;
    this.tvCouponCodeDetails2 = tvCouponCodeDetails2;
    this.tvEditReferCode = tvEditReferCode;
    this.tvReferCode = tvReferCode;
    this.tvReferCodeTitle = tvReferCodeTitle;
    this.tvSignUp = tvSignUp;
    this.tvTotalPoints = tvTotalPoints;
    this.vpBanners = vpBanners;
  }

  /**
   * Returns the root narrowed to LinearLayout, so callers get the concrete type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params and the returned
   * view is the layout's own root, which is what bind must receive.
   */
  @NonNull
  public static ReferFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.fragment_refer_friends, parent, false);
    // Passing true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferFriendsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    // Each lookup stores its id before searching; the first null breaks out of this block,
    // skipping every later lookup and the return, and leaves id pointing at the missing view. For
    // example, if btnShare and btnSignIn are found but header is not, id holds the header id when
    // the exception is built.
    missingId: {
      id = ViewIds.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = ViewIds.btnSignIn;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      // Found as a plain View because only its presence is checked at this level; the views inside
      // it are resolved by its own binding.
      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Called only after the header view was found, so the nested bind never receives null.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = ViewIds.llLoginView;
      LinearLayout llLoginView = ViewBindings.findChildViewById(rootView, id);
      if (llLoginView == null) {
        break missingId;
      }

      id = ViewIds.llReferralView;
      LinearLayout llReferralView = ViewBindings.findChildViewById(rootView, id);
      if (llReferralView == null) {
        break missingId;
      }

      id = ViewIds.pagerIndicator;
      IndicatorView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = ViewIds.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ViewIds.tbShare;
      Toolbar tbShare = ViewBindings.findChildViewById(rootView, id);
      if (tbShare == null) {
        break missingId;
      }

      id = ViewIds.tvCouponCodeDetails;
      TextView tvCouponCodeDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCodeDetails == null) {
        break missingId;
      }

      id = ViewIds.tvCouponCodeDetails1;
      TextView tvCouponCodeDetails1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCodeDetails1 == null) {
        break missingId;
      }

      id = ViewIds.tvCouponCodeDetails2;
      TextView tvCouponCodeDetails2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCodeDetails2 == null) {
        break missingId;
      }

      id = ViewIds.tvEditReferCode;
      TextView tvEditReferCode = ViewBindings.findChildViewById(rootView, id);
      if (tvEditReferCode == null) {
        break missingId;
      }

      id = ViewIds.tvReferCode;
      TextView tvReferCode = ViewBindings.findChildViewById(rootView, id);
      if (tvReferCode == null) {
        break missingId;
      }

      id = ViewIds.tvReferCodeTitle;
      TextView tvReferCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReferCodeTitle == null) {
        break missingId;
      }

      id = ViewIds.tvSignUp;
      TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      id = ViewIds.tvTotalPoints;
      TextView tvTotalPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPoints == null) {
        break missingId;
      }

      id = ViewIds.vpBanners;
      ViewPager2 vpBanners = ViewBindings.findChildViewById(rootView, id);
      if (vpBanners == null) {
        break missingId;
      }

      // Reached only when all lookups returned views; the cast assumes the inflated root is a
      // LinearLayout.
      return new ReferFriendsBinding((LinearLayout) rootView, btnShare, btnSignIn, binding_header,
          llLoginView, llReferralView, pagerIndicator, swipeRefresh, tbShare, tvCouponCodeDetails,
          tvCouponCodeDetails1, tvCouponCodeDetails2, tvEditReferCode, tvReferCode,
          tvReferCodeTitle, tvSignUp, tvTotalPoints, vpBanners);
    }
    // Runs only after a break, and getResourceName turns the stored id into a package:id/entry
    // name so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
