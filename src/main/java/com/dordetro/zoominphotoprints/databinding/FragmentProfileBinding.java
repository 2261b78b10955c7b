/*
 * Gathers the views of the R.layout.fragment_profile tree into typed final fields so that callers
 * can reach each one without doing their own lookups. A caller gets an instance from inflate,
 * which inflates that layout and passes the result to bind, or by calling bind directly on a view
 * tree that is already inflated. bind looks up every required child id in a fixed order and throws
 * on the first one it cannot find. Because of that, any instance that exists has every public view
 * field set, and getRoot returns the LinearLayout at the top of the tree.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Holds the same object bind received, cast to LinearLayout. A tree whose top view is some other
   * type fails with ClassCastException inside bind before this field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView even though its name starts with btn, so a caller only gets TextView methods
   * here. bind fills it from the id R.id.btnUpdate.
   */
  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivKoo;

  @NonNull
  public final ImageView ivLinkedin;

  /**
   * Unlike the other icon fields, this one is typed AppCompatImageView. The generic lookup in bind
   * is cast to that type on assignment, so a plain ImageView under R.id.ivMobile makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivMobile;

  /**
   * Filled from R.id.iv_pintrest. The field name and the id are spelled differently, so a search
   * for one will not find the other.
   */
  @NonNull
  public final ImageView ivPinterest;

  @NonNull
  public final ImageView ivTwitter;

  @NonNull
  public final ImageView ivYoutube;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final LinearLayout llAfterLoginView;

  @NonNull
  public final LinearLayout llUpdate;

  /**
   * Filled from R.id.nestscroll, which is not the same spelling as the field name.
   */
  @NonNull
  public final NestedScrollView nestedScroll;

  /**
   * Both switch fields are SwitchCompat. The view found under their ids must be that class or a
   * subclass of it, or the cast in bind fails.
   */
  @NonNull
  public final SwitchCompat scMobileAlerts;

  @NonNull
  public final SwitchCompat scNewsInformation;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvAddressBook;

  @NonNull
  public final TextView tvBlog;

  @NonNull
  public final TextView tvBulkOrder;

  @NonNull
  public final TextView tvChangePassword;

  @NonNull
  public final TextView tvConnectedApp;

  @NonNull
  public final TextView tvCreationProfile;

  @NonNull
  public final TextView tvEditProfile;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvFacebookLogin;

  @NonNull
  public final TextView tvFacebookLogout;

  @NonNull
  public final TextView tvGoogleLogin;

  @NonNull
  public final TextView tvGoogleLogout;

  @NonNull
  public final TextView tvHelp;

  /**
   * Filled from R.id.tvInsatgramLogin. That spelling differs from the field name, so renaming
   * either one leaves the other as it was.
   */
  @NonNull
  public final TextView tvInstagramLogin;

  @NonNull
  public final TextView tvInstagram;

  @NonNull
  public final TextView tvInstagramLogout;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLogout;

  /**
   * Typed AppCompatTextView, like tvVersionName, rather than plain TextView. The layout must use a
   * matching view class under R.id.tvMessage.
   */
  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final TextView tvOrderHistory;

  @NonNull
  public final TextView tvPinterest;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvPromo;

  @NonNull
  public final TextView tvRateNow;

  @NonNull
  public final TextView tvReferAFriend;

  @NonNull
  public final TextView tvRewardHistory;

  @NonNull
  public final TextView tvSavedCoupon;

  @NonNull
  public final TextView tvTermsOfService;

  @NonNull
  public final TextView tvTrackOrder;

  @NonNull
  public final TextView tvTwitter;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final AppCompatTextView tvVersionName;

  @NonNull
  public final TextView tvYouTube;

  /**
   * Private, so only bind calls it, and only after every lookup has returned non-null. Arguments
   * are matched by position against the call in bind, and many neighbouring parameters share the
   * TextView type. Swapping two of them would still compile but would wire the wrong views to the
   * fields.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView btnUpdate,
      @NonNull ImageView ivFacebook, @NonNull ImageView ivKoo, @NonNull ImageView ivLinkedin,
      @NonNull AppCompatImageView ivMobile, @NonNull ImageView ivPinterest,
      @NonNull ImageView ivTwitter, @NonNull ImageView ivYoutube, @NonNull LinearLayout llAccount,
      @NonNull LinearLayout llAfterLoginView, @NonNull LinearLayout llUpdate,
      @NonNull NestedScrollView nestedScroll, @NonNull SwitchCompat scMobileAlerts,
      @NonNull SwitchCompat scNewsInformation, @NonNull TextView tvAboutUs,
      @NonNull TextView tvAddressBook, @NonNull TextView tvBlog, @NonNull TextView tvBulkOrder,
      @NonNull TextView tvChangePassword, @NonNull TextView tvConnectedApp,
      @NonNull TextView tvCreationProfile, @NonNull TextView tvEditProfile,
      @NonNull TextView tvFacebook, @NonNull TextView tvFacebookLogin,
      @NonNull TextView tvFacebookLogout, @NonNull TextView tvGoogleLogin,
      @NonNull TextView tvGoogleLogout, @NonNull TextView tvHelp,
      @NonNull TextView tvInstagramLogin, @NonNull TextView tvInstagram,
      @NonNull TextView tvInstagramLogout, @NonNull TextView tvLogin, @NonNull TextView tvLogout,
      @NonNull AppCompatTextView tvMessage, @NonNull TextView tvOrderHistory,
      @NonNull TextView tvPinterest, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvPromo,
      @NonNull TextView tvRateNow, @NonNull TextView tvReferAFriend,
      @NonNull TextView tvRewardHistory, @NonNull TextView tvSavedCoupon,
      @NonNull TextView tvTermsOfService, @NonNull TextView tvTrackOrder,
      @NonNull TextView tvTwitter, @NonNull TextView tvVersion,
      @NonNull AppCompatTextView tvVersionName, @NonNull TextView tvYouTube) {
    // Plain field stores with no checks. The non-null guarantee comes entirely from the early
    // exits in bind.
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.ivFacebook = ivFacebook;
    this.ivKoo = ivKoo;
    this.ivLinkedin = ivLinkedin;
    this.ivMobile = ivMobile;
    this.ivPinterest = ivPinterest;
    this.ivTwitter = ivTwitter;
    this.ivYoutube = ivYoutube;
    this.llAccount = llAccount;
    this.llAfterLoginView = llAfterLoginView;
    this.llUpdate = llUpdate;
    this.nestedScroll = nestedScroll;
    this.scMobileAlerts = scMobileAlerts;
    this.scNewsInformation = scNewsInformation;
    this.tvAboutUs = tvAboutUs;
    this.tvAddressBook = tvAddressBook;
    this.tvBlog = tvBlog;
    this.tvBulkOrder = tvBulkOrder;
    this.tvChangePassword = tvChangePassword;
    this.tvConnectedApp = tvConnectedApp;
    this.tvCreationProfile = tvCreationProfile;
    this.tvEditProfile = tvEditProfile;
    this.tvFacebook = tvFacebook;
    this.tvFacebookLogin = tvFacebookLogin;
    this.tvFacebookLogout = tvFacebookLogout;
    this.tvGoogleLogin = tvGoogleLogin;
    this.tvGoogleLogout = tvGoogleLogout;
    this.tvHelp = tvHelp;
    this.tvInstagramLogin = tvInstagramLogin;
    this.tvInstagram = tvInstagram;
    this.tvInstagramLogout = tvInstagramLogout;
    this.tvLogin = tvLogin;
    this.tvLogout = tvLogout;
    this.tvMessage = tvMessage;
    this.tvOrderHistory = tvOrderHistory;
    this.tvPinterest = tvPinterest;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvPromo = tvPromo;
    this.tvRateNow = tvRateNow;
    this.tvReferAFriend = tvReferAFriend;
    this.tvRewardHistory = tvRewardHistory;
    this.tvSavedCoupon = tvSavedCoupon;
    this.tvTermsOfService = tvTermsOfService;
    this.tvTrackOrder = tvTrackOrder;
    this.tvTwitter = tvTwitter;
    this.tvVersion = tvVersion;
    this.tvVersionName = tvVersionName;
    this.tvYouTube = tvYouTube;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to LinearLayout, so callers can use the top
   * view without casting it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a fresh tree and binds it. When attachToParent is true, parent must not be null,
   * because parent.addView is then called on it and a null parent throws NullPointerException.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false while still passing parent. This lets the inflater
    // build layout params from the parent without adding the view yet. The view is attached only
    // afterwards, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing id still throws even though the view has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Fills every field by searching below rootView for each id in turn. The first id with no match
   * ends the search and becomes the exception message, so only one missing view is reported per
   * call even when several are absent.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // On a break, control jumps just past this labeled block. At that point id still holds the
    // value of the lookup that failed. For example, if every view up to tvAddressBook is found but
    // tvBlog is not, id is R.id.tvBlog when the block exits.
    missingId: {
      // id is set before each lookup, not after, so that at a break it names the view that was
      // just searched for.
      id = R.id.btnUpdate;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.iv_facebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.iv_koo;
      ImageView ivKoo = ViewBindings.findChildViewById(rootView, id);
      if (ivKoo == null) {
        break missingId;
      }

      id = R.id.iv_linkedin;
      ImageView ivLinkedin = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkedin == null) {
        break missingId;
      }

      id = R.id.ivMobile;
      AppCompatImageView ivMobile = ViewBindings.findChildViewById(rootView, id);
      if (ivMobile == null) {
        break missingId;
      }

      // Lookups follow field order, so a layout missing several views reports whichever of them
      // comes first in this sequence.
      id = R.id.iv_pintrest;
      ImageView ivPinterest = ViewBindings.findChildViewById(rootView, id);
      if (ivPinterest == null) {
        break missingId;
      }

      id = R.id.iv_twitter;
      ImageView ivTwitter = ViewBindings.findChildViewById(rootView, id);
      if (ivTwitter == null) {
        break missingId;
      }

      id = R.id.iv_youtube;
      ImageView ivYoutube = ViewBindings.findChildViewById(rootView, id);
      if (ivYoutube == null) {
        break missingId;
      }

      id = R.id.ll_account;
      LinearLayout llAccount = ViewBindings.findChildViewById(rootView, id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.llAfterLoginView;
      LinearLayout llAfterLoginView = ViewBindings.findChildViewById(rootView, id);
      if (llAfterLoginView == null) {
        break missingId;
      }

      id = R.id.ll_update;
      LinearLayout llUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llUpdate == null) {
        break missingId;
      }

      id = R.id.nestscroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.scMobileAlerts;
      SwitchCompat scMobileAlerts = ViewBindings.findChildViewById(rootView, id);
      if (scMobileAlerts == null) {
        break missingId;
      }

      id = R.id.scNewsInformation;
      SwitchCompat scNewsInformation = ViewBindings.findChildViewById(rootView, id);
      if (scNewsInformation == null) {
        break missingId;
      }

      id = R.id.tvAboutUs;
      TextView tvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = R.id.tvAddressBook;
      TextView tvAddressBook = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressBook == null) {
        break missingId;
      }

      id = R.id.tvBlog;
      TextView tvBlog = ViewBindings.findChildViewById(rootView, id);
      if (tvBlog == null) {
        break missingId;
      }

      id = R.id.tvBulkOrder;
      TextView tvBulkOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvBulkOrder == null) {
        break missingId;
      }

      id = R.id.tvChangePassword;
      TextView tvChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePassword == null) {
        break missingId;
      }

      id = R.id.tvConnectedApp;
      TextView tvConnectedApp = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedApp == null) {
        break missingId;
      }

      id = R.id.tvCreationProfile;
      TextView tvCreationProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvCreationProfile == null) {
        break missingId;
      }

      id = R.id.tvEditProfile;
      TextView tvEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvEditProfile == null) {
        break missingId;
      }

      id = R.id.tvFacebook;
      TextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tvFacebookLogin;
      TextView tvFacebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebookLogin == null) {
        break missingId;
      }

      id = R.id.tvFacebookLogout;
      TextView tvFacebookLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebookLogout == null) {
        break missingId;
      }

      id = R.id.tvGoogleLogin;
      TextView tvGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleLogin == null) {
        break missingId;
      }

      id = R.id.tvGoogleLogout;
      TextView tvGoogleLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleLogout == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      // Searched under R.id.tvInsatgramLogin, so a layout that spells this id the same way as the
      // field would not be found and bind would throw here.
      id = R.id.tvInsatgramLogin;
      TextView tvInstagramLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvInstagramLogin == null) {
        break missingId;
      }

      id = R.id.tvInstagram;
      TextView tvInstagram = ViewBindings.findChildViewById(rootView, id);
      if (tvInstagram == null) {
        break missingId;
      }

      id = R.id.tvInstagramLogout;
      TextView tvInstagramLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvInstagramLogout == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvOrderHistory;
      TextView tvOrderHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderHistory == null) {
        break missingId;
      }

      id = R.id.tvPinterest;
      TextView tvPinterest = ViewBindings.findChildViewById(rootView, id);
      if (tvPinterest == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvPromo;
      TextView tvPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvPromo == null) {
        break missingId;
      }

      id = R.id.tvRateNow;
      TextView tvRateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvRateNow == null) {
        break missingId;
      }

      id = R.id.tvReferAFriend;
      TextView tvReferAFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvReferAFriend == null) {
        break missingId;
      }

      id = R.id.tvRewardHistory;
      TextView tvRewardHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardHistory == null) {
        break missingId;
      }

      id = R.id.tvSavedCoupon;
      TextView tvSavedCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedCoupon == null) {
        break missingId;
      }

      id = R.id.tvTermsOfService;
      TextView tvTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfService == null) {
        break missingId;
      }

      id = R.id.tvTrackOrder;
      TextView tvTrackOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackOrder == null) {
        break missingId;
      }

      id = R.id.tvTwitter;
      TextView tvTwitter = ViewBindings.findChildViewById(rootView, id);
      if (tvTwitter == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      AppCompatTextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.tvYouTube;
      TextView tvYouTube = ViewBindings.findChildViewById(rootView, id);
      if (tvYouTube == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast of rootView to LinearLayout happens here,
      // after the child checks, so a wrongly typed root surfaces only once every child has been
      // found.
      return new FragmentProfileBinding((LinearLayout) rootView, btnUpdate, ivFacebook, ivKoo,
          ivLinkedin, ivMobile, ivPinterest, ivTwitter, ivYoutube, llAccount, llAfterLoginView,
          llUpdate, nestedScroll, scMobileAlerts, scNewsInformation, tvAboutUs, tvAddressBook,
          tvBlog, tvBulkOrder, tvChangePassword, tvConnectedApp, tvCreationProfile, tvEditProfile,
          tvFacebook, tvFacebookLogin, tvFacebookLogout, tvGoogleLogin, tvGoogleLogout, tvHelp,
          tvInstagramLogin, tvInstagram, tvInstagramLogout, tvLogin, tvLogout, tvMessage,
          tvOrderHistory, tvPinterest, tvPrivacyPolicy, tvPromo, tvRateNow, tvReferAFriend,
          tvRewardHistory, tvSavedCoupon, tvTermsOfService, tvTrackOrder, tvTwitter, tvVersion,
          tvVersionName, tvYouTube);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, so the message
    // names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, so the cause is visible in a
    // stack trace without needing a debugger.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
