/*
 * Holds typed references to every view of the shipping-method screen layout, including two nested
 * bindings for included sub-layouts, so screen code reads fields instead of searching by ID.
 * inflate builds the layout from its resource and passes the result to bind. bind looks up each
 * required child by ID in a fixed order and wraps the two included roots with their own bindings.
 * It then either returns a fully populated instance or throws naming the first ID it could not
 * find. Every reference is final and set once by the private constructor, so a binding reflects
 * exactly one inflated view tree.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class ShippingMethodBinding implements ViewBinding {
  /**
   * Outermost view, exposed through getRoot; bind casts the root to LinearLayout only when
   * constructing, after every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnContinuePayment;

  /**
   * Typed as TextView despite the btn prefix; the layout must declare a TextView or subclass here,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView btnRemovePoints;

  @NonNull
  public final TextView btnUsePoints;

  @NonNull
  public final ConstraintLayout clEconomy;

  @NonNull
  public final ConstraintLayout clExpress;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * A LinearLayout despite the cl prefix shared with the ConstraintLayout fields around it; the
   * field type follows the view declared in the layout, not the name.
   */
  @NonNull
  public final LinearLayout clRewardPoints;

  @NonNull
  public final ConstraintLayout clStandard;

  @NonNull
  public final EditText etCouponCode;

  @NonNull
  public final FrameLayout flEconomy;

  @NonNull
  public final FrameLayout flExpress;

  /**
   * Typed as CardView, unlike the other fl fields, so CardView methods are available on it without
   * a cast.
   */
  @NonNull
  public final CardView flRewardPoints;

  @NonNull
  public final FrameLayout flShippingMethod;

  @NonNull
  public final FrameLayout flStandard;

  @NonNull
  public final ImageView imgEconomyIcon;

  @NonNull
  public final ImageView imgExpressIcon;

  @NonNull
  public final ImageView imgStandardIcon;

  /**
   * Typed as TextView despite the iv prefix that the ImageView fields use.
   */
  @NonNull
  public final TextView ivRemoveCoupon;

  @NonNull
  public final LinearLayout layoutApplyCoupon;

  /**
   * Nested binding for an included sub-layout; its inner views are reached through this object
   * rather than as fields here.
   */
  @NonNull
  public final CouponDiscountBinding couponDiscount;

  /**
   * Same pattern as couponDiscount, built from the view with ID layoutViewOrderSummary.
   */
  @NonNull
  public final OrderSummaryBinding2 orderSummary;

  @NonNull
  public final LinearLayout llApplyPromo;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final LinearLayout llShippingMethod;

  @NonNull
  public final LinearLayout llShippingMethods;

  @NonNull
  public final LinearLayout llShippingMethod2;

  @NonNull
  public final LinearLayout llViewCoupon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvApplyPromoCode;

  @NonNull
  public final TextView tvCouponCodeLabel;

  @NonNull
  public final TextView tvEconomy;

  @NonNull
  public final TextView tvEconomyDuration;

  @NonNull
  public final TextView tvEconomyPrice;

  @NonNull
  public final TextView tvExpress;

  @NonNull
  public final TextView tvExpressDuration;

  @NonNull
  public final TextView tvExpressPrice;

  @NonNull
  public final TextView tvMyRewardPointsLabel;

  @NonNull
  public final TextView tvMyRewardPointsLabel1;

  @NonNull
  public final TextView tvNoDataFound;

  @NonNull
  public final TextView tvOffer;

  /**
   * A LinearLayout despite the tv prefix; it is a separate view from tvOffer, which is the
   * TextView.
   */
  @NonNull
  public final LinearLayout tvOfferContainer;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView tvStandard;

  @NonNull
  public final TextView tvStandardDuration;

  @NonNull
  public final TextView tvStandardPrice;

  /**
   * Like the other two viewBottom fields, typed as TextView rather than plain View, so the layout
   * must declare a TextView or subclass for each.
   */
  @NonNull
  public final TextView viewBottomEconomy;

  @NonNull
  public final TextView viewBottomExpress;

  @NonNull
  public final TextView viewBottomStandard;

  @NonNull
  public final CardView viewCoupon;

  /**
   * Private, so the only way to get an instance is bind; many parameters in a row share the
   * TextView type, so swapping two positions here or in the call in bind compiles but wires the
   * wrong views.
   */
  private ShippingMethodBinding(@NonNull LinearLayout rootLayout, @NonNull Button btnApply,
      @NonNull Button btnContinuePayment, @NonNull TextView btnRemovePoints,
      @NonNull TextView btnUsePoints, @NonNull ConstraintLayout clEconomy,
      @NonNull ConstraintLayout clExpress, @NonNull ConstraintLayout clMain,
      @NonNull LinearLayout clRewardPoints, @NonNull ConstraintLayout clStandard,
      @NonNull EditText etCouponCode, @NonNull FrameLayout flEconomy,
      @NonNull FrameLayout flExpress, @NonNull CardView flRewardPoints,
      @NonNull FrameLayout flShippingMethod, @NonNull FrameLayout flStandard,
      @NonNull ImageView imgEconomyIcon, @NonNull ImageView imgExpressIcon,
      @NonNull ImageView imgStandardIcon, @NonNull TextView ivRemoveCoupon,
      @NonNull LinearLayout layoutApplyCoupon, @NonNull CouponDiscountBinding couponDiscount,
      @NonNull OrderSummaryBinding2 orderSummary, @NonNull LinearLayout llApplyPromo, @NonNull LinearLayout llCoupon,
      @NonNull LinearLayout llShippingMethod, @NonNull LinearLayout llShippingMethods,
      @NonNull LinearLayout llShippingMethod2, @NonNull LinearLayout llViewCoupon,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView,
      @NonNull TextView tvApplyPromoCode, @NonNull TextView tvCouponCodeLabel,
      @NonNull TextView tvEconomy, @NonNull TextView tvEconomyDuration,
      @NonNull TextView tvEconomyPrice, @NonNull TextView tvExpress,
      @NonNull TextView tvExpressDuration, @NonNull TextView tvExpressPrice,
      @NonNull TextView tvMyRewardPointsLabel, @NonNull TextView tvMyRewardPointsLabel1,
      @NonNull TextView tvNoDataFound, @NonNull TextView tvOffer,
      @NonNull LinearLayout tvOfferContainer, @NonNull TextView tvPoints,
      @NonNull TextView tvReward, @NonNull TextView tvStandard,
      @NonNull TextView tvStandardDuration, @NonNull TextView tvStandardPrice,
      @NonNull TextView viewBottomEconomy, @NonNull TextView viewBottomExpress,
      @NonNull TextView viewBottomStandard, @NonNull CardView viewCoupon) {
    this.rootLayout = rootLayout;
    this.btnApply = btnApply;
    this.btnContinuePayment = btnContinuePayment;
    this.btnRemovePoints = btnRemovePoints;
    this.btnUsePoints = btnUsePoints;
    this.clEconomy = clEconomy;
    this.clExpress = clExpress;
    this.clMain = clMain;
    this.clRewardPoints = clRewardPoints;
    this.clStandard = clStandard;
    this.etCouponCode = etCouponCode;
    this.flEconomy = flEconomy;
    this.flExpress = flExpress;
    this.flRewardPoints = flRewardPoints;
    this.flShippingMethod = flShippingMethod;
    this.flStandard = flStandard;
    this.imgEconomyIcon = imgEconomyIcon;
    this.imgExpressIcon = imgExpressIcon;
    this.imgStandardIcon = imgStandardIcon;
    this.ivRemoveCoupon = ivRemoveCoupon;
    this.layoutApplyCoupon = layoutApplyCoupon;
    this.couponDiscount = couponDiscount;
    this.orderSummary = orderSummary;
    this.llApplyPromo = llApplyPromo;
    this.llCoupon = llCoupon;
    this.llShippingMethod = llShippingMethod;
    this.llShippingMethods = llShippingMethods;
    this.llShippingMethod2 = llShippingMethod2;
    this.llViewCoupon = llViewCoupon;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.tvApplyPromoCode = tvApplyPromoCode;
    this.tvCouponCodeLabel = tvCouponCodeLabel;
    this.tvEconomy = tvEconomy;
    this.tvEconomyDuration = tvEconomyDuration;
    this.tvEconomyPrice = tvEconomyPrice;
    this.tvExpress = tvExpress;
    this.tvExpressDuration = tvExpressDuration;
    this.tvExpressPrice = tvExpressPrice;
    this.tvMyRewardPointsLabel = tvMyRewardPointsLabel;
    this.tvMyRewardPointsLabel1 = tvMyRewardPointsLabel1;
    this.tvNoDataFound = tvNoDataFound;
    this.tvOffer = tvOffer;
    this.tvOfferContainer = tvOfferContainer;
    this.tvPoints = tvPoints;
    this.tvReward = tvReward;
    this.tvStandard = tvStandard;
    this.tvStandardDuration = tvStandardDuration;
    this.tvStandardPrice = tvStandardPrice;
    this.viewBottomEconomy = viewBottomEconomy;
    this.viewBottomExpress = viewBottomExpress;
    this.viewBottomStandard = viewBottomStandard;
    this.viewCoupon = viewCoupon;
  }

  /**
   * Returns the root LinearLayout; the roots of the two nested bindings lie inside it, since bind
   * found them by searching its descendants.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise;
   * when non-null it also lets the inflater build layout params for the root.
   */
  @NonNull
  public static ShippingMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated LinearLayout itself rather than
    // parent, which is the view bind needs as root.
    View root = inflater.inflate(Layout.fragment_shipping_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the first absent ID ends the lookups and raises NullPointerException, so a
   * returned binding never holds a null view.
   */
  @NonNull
  public static ShippingMethodBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the ID that was not found.
    int id;
    // Breaking out of this labeled block skips the return and lands on the error path below; the
    // block cannot end normally because its last statement returns.
    missingId: {
      // Each lookup searches the root's descendants and the result is cast to the declared local
      // type, so a view of the wrong class in the layout throws ClassCastException here instead of
      // yielding null.
      id = ViewIds.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = ViewIds.btnContinuePayment;
      Button btnContinuePayment = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuePayment == null) {
        break missingId;
      }

      id = ViewIds.btnRemovePoints;
      TextView btnRemovePoints = ViewBindings.findChildViewById(rootView, id);
      if (btnRemovePoints == null) {
        break missingId;
      }

      id = ViewIds.btnUsePoints;
      TextView btnUsePoints = ViewBindings.findChildViewById(rootView, id);
      if (btnUsePoints == null) {
        break missingId;
      }

      // The Economy, Express and Standard options each come as a matched set of container, frame,
      // icon, name, duration, price and bottom view, and every member is required, so dropping an
      // option from the layout means dropping its fields and lookups here too.
      id = ViewIds.clEconomy;
      ConstraintLayout clEconomy = ViewBindings.findChildViewById(rootView, id);
      if (clEconomy == null) {
        break missingId;
      }

      id = ViewIds.clExpress;
      ConstraintLayout clExpress = ViewBindings.findChildViewById(rootView, id);
      if (clExpress == null) {
        break missingId;
      }

      id = ViewIds.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = ViewIds.clRewardPoints;
      LinearLayout clRewardPoints = ViewBindings.findChildViewById(rootView, id);
      if (clRewardPoints == null) {
        break missingId;
      }

      id = ViewIds.clStandard;
      ConstraintLayout clStandard = ViewBindings.findChildViewById(rootView, id);
      if (clStandard == null) {
        break missingId;
      }

      id = ViewIds.etCouponCode;
      EditText etCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (etCouponCode == null) {
        break missingId;
      }

      id = ViewIds.flEconomy;
      FrameLayout flEconomy = ViewBindings.findChildViewById(rootView, id);
      if (flEconomy == null) {
        break missingId;
      }

      id = ViewIds.flExpress;
      FrameLayout flExpress = ViewBindings.findChildViewById(rootView, id);
      if (flExpress == null) {
        break missingId;
      }

      id = ViewIds.flRewardPoints;
      CardView flRewardPoints = ViewBindings.findChildViewById(rootView, id);
      if (flRewardPoints == null) {
        break missingId;
      }

      id = ViewIds.flShippingMethod;
      FrameLayout flShippingMethod = ViewBindings.findChildViewById(rootView, id);
      if (flShippingMethod == null) {
        break missingId;
      }

      id = ViewIds.flStandard;
      FrameLayout flStandard = ViewBindings.findChildViewById(rootView, id);
      if (flStandard == null) {
        break missingId;
      }

      id = ViewIds.imgEconomyIcon;
      ImageView imgEconomyIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgEconomyIcon == null) {
        break missingId;
      }

      id = ViewIds.imgExpressIcon;
      ImageView imgExpressIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgExpressIcon == null) {
        break missingId;
      }

      id = ViewIds.imgStandardIcon;
      ImageView imgStandardIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgStandardIcon == null) {
        break missingId;
      }

      id = ViewIds.ivRemoveCoupon;
      TextView ivRemoveCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveCoupon == null) {
        break missingId;
      }

      id = ViewIds.layoutApplyCoupon;
      LinearLayout layoutApplyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyCoupon == null) {
        break missingId;
      }

      // The ID is layoutCouponDiscount while the field is couponDiscount; the lookup is typed as
      // plain View because only the included root is needed.
      id = ViewIds.layoutCouponDiscount;
      View couponDiscount = ViewBindings.findChildViewById(rootView, id);
      if (couponDiscount == null) {
        break missingId;
      }
      // The nested bind runs its own lookups inside the included view and can throw its own
      // missing-view exception, which propagates from here before the remaining IDs below are
      // checked.
      CouponDiscountBinding binding_couponDiscount = CouponDiscountBinding.bind(couponDiscount);

      id = ViewIds.layoutViewOrderSummary;
      View orderSummary = ViewBindings.findChildViewById(rootView, id);
      if (orderSummary == null) {
        break missingId;
      }
      // As with couponDiscount, a missing included root breaks to the error below, while a missing
      // view inside it is reported by the nested bind.
      OrderSummaryBinding2 binding_orderSummary = OrderSummaryBinding2.bind(orderSummary);

      id = ViewIds.llApplyPromo;
      LinearLayout llApplyPromo = ViewBindings.findChildViewById(rootView, id);
      if (llApplyPromo == null) {
        break missingId;
      }

      // Several IDs differ from their fields: ll_coupon, ll_shipping_method, ll_shippingmethod2
      // and ll_view_coupon use underscores, so search the layout by the ID spelling.
      id = ViewIds.ll_coupon;
      LinearLayout llCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llCoupon == null) {
        break missingId;
      }

      id = ViewIds.ll_shipping_method;
      LinearLayout llShippingMethod = ViewBindings.findChildViewById(rootView, id);
      if (llShippingMethod == null) {
        break missingId;
      }

      id = ViewIds.llShippingMethods;
      LinearLayout llShippingMethods = ViewBindings.findChildViewById(rootView, id);
      if (llShippingMethods == null) {
        break missingId;
      }

      id = ViewIds.ll_shippingmethod2;
      LinearLayout llShippingMethod2 = ViewBindings.findChildViewById(rootView, id);
      if (llShippingMethod2 == null) {
        break missingId;
      }

      id = ViewIds.ll_view_coupon;
      LinearLayout llViewCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llViewCoupon == null) {
        break missingId;
      }

      // The ID is progressbar while the field is progressBar.
      id = ViewIds.progressbar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.tvApplyPromoCode;
      TextView tvApplyPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyPromoCode == null) {
        break missingId;
      }

      // The ID ends in 1 but fills the field tvCouponCodeLabel.
      id = ViewIds.tvCouponCodeLabel1;
      TextView tvCouponCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCodeLabel == null) {
        break missingId;
      }

      id = ViewIds.tvEconomy;
      TextView tvEconomy = ViewBindings.findChildViewById(rootView, id);
      if (tvEconomy == null) {
        break missingId;
      }

      id = ViewIds.tvEconomyDuration;
      TextView tvEconomyDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvEconomyDuration == null) {
        break missingId;
      }

      id = ViewIds.tvEconomyPrice;
      TextView tvEconomyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvEconomyPrice == null) {
        break missingId;
      }

      id = ViewIds.tvExpress;
      TextView tvExpress = ViewBindings.findChildViewById(rootView, id);
      if (tvExpress == null) {
        break missingId;
      }

      id = ViewIds.tvExpressDuration;
      TextView tvExpressDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressDuration == null) {
        break missingId;
      }

      id = ViewIds.tvExpressPrice;
      TextView tvExpressPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressPrice == null) {
        break missingId;
      }

      id = ViewIds.tvMyRewardPointsLabel;
      TextView tvMyRewardPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRewardPointsLabel == null) {
        break missingId;
      }

      id = ViewIds.tvMyRewardPointsLabel1;
      TextView tvMyRewardPointsLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRewardPointsLabel1 == null) {
        break missingId;
      }

      id = ViewIds.tvNoDataFound;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      id = ViewIds.tvOffer;
      TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = ViewIds.tvOfferContainer;
      LinearLayout tvOfferContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferContainer == null) {
        break missingId;
      }

      id = ViewIds.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = ViewIds.tvReward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = ViewIds.tvStandard;
      TextView tvStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvStandard == null) {
        break missingId;
      }

      id = ViewIds.tvStandardDuration;
      TextView tvStandardDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardDuration == null) {
        break missingId;
      }

      id = ViewIds.tvStandardPrice;
      TextView tvStandardPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardPrice == null) {
        break missingId;
      }

      id = ViewIds.viewBottomEconomy;
      TextView viewBottomEconomy = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomEconomy == null) {
        break missingId;
      }

      id = ViewIds.viewBottomExpress;
      TextView viewBottomExpress = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomExpress == null) {
        break missingId;
      }

      id = ViewIds.viewBottomStandard;
      TextView viewBottomStandard = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomStandard == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means every ID above resolved.
      id = ViewIds.viewCoupon;
      CardView viewCoupon = ViewBindings.findChildViewById(rootView, id);
      if (viewCoupon == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only here, so a root of another type passes all
      // lookups and then throws ClassCastException; the two nested bindings are passed in place of
      // their raw views.
      return new ShippingMethodBinding((LinearLayout) rootView, btnApply, btnContinuePayment,
          btnRemovePoints, btnUsePoints, clEconomy, clExpress, clMain, clRewardPoints, clStandard,
          etCouponCode, flEconomy, flExpress, flRewardPoints, flShippingMethod, flStandard,
          imgEconomyIcon, imgExpressIcon, imgStandardIcon, ivRemoveCoupon, layoutApplyCoupon,
          binding_couponDiscount, binding_orderSummary, llApplyPromo, llCoupon, llShippingMethod,
          llShippingMethods, llShippingMethod2, llViewCoupon, progressBar, scrollView,
          tvApplyPromoCode, tvCouponCodeLabel, tvEconomy, tvEconomyDuration, tvEconomyPrice,
          tvExpress, tvExpressDuration, tvExpressPrice, tvMyRewardPointsLabel,
          tvMyRewardPointsLabel1, tvNoDataFound, tvOffer, tvOfferContainer, tvPoints, tvReward,
          tvStandard, tvStandardDuration, tvStandardPrice, viewBottomEconomy, viewBottomExpress,
          viewBottomStandard, viewCoupon);
    }
    // Only the first missing ID is named: if btnApply is found but btnContinuePayment is not, id
    // is left at ViewIds.btnContinuePayment, getResourceName turns it into its package:type/entry
    // name, and no later view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
