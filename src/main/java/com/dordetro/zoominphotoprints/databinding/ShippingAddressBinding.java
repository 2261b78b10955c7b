/*
 * Holds typed references to the views of a shipping-address screen layout, so callers reach each
 * widget through a field instead of looking it up by ID. Construction runs one way: inflate
 * expands the layout resource, optionally attaches it to a parent, and hands the root to bind.
 * bind looks up 76 child IDs in a fixed order, wraps four of them in their own nested binding
 * classes, and passes everything to the private constructor. If any lookup returns null, bind
 * stops at that ID and throws with its resource name, so a binding object exists only when every
 * lookup succeeded. The fields are final, but the views they reference stay live and mutable.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

/**
 * Implements the androidx ViewBinding contract, whose only required method is getRoot. The
 * constructor is private and the class is final, so instances come only from bind, either directly
 * or through inflate.
 */
public final class ShippingAddressBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Outermost view of the bound tree, kept private and exposed through getRoot. bind fills it by
   * casting the very view it was given, so it is the same object the caller passed in.
   */
  private final LinearLayout rootLayout;

  /**
   * Each public field points at one view inside the root, found by its ID in bind. None can be
   * null, because bind throws before construction if any lookup fails.
   */
  public final TextView addAddress;

  public final LinearLayout bottomToolBar;

  public final Button btnApply;

  public final Button btnContinuePayment;

  public final Button btnRemovePoints;

  public final Button btnUsePoints;

  /**
   * Economy, Express and Standard each get a parallel set of views: a ConstraintLayout here, a
   * FrameLayout, two ImageViews (with and without the 1 suffix), name, duration and price
   * TextViews, and a viewBottom TextView.
   */
  public final ConstraintLayout clEconomy;

  public final ConstraintLayout clExpress;

  public final ConstraintLayout clMain;

  /**
   * Despite its cl prefix this field is typed LinearLayout, matching what bind requests for
   * ViewIds.clRewardPoints. A view of another class under that ID fails with a ClassCastException
   * inside bind.
   */
  public final LinearLayout clRewardPoints;

  public final ConstraintLayout clStandard;

  public final CardView cvAddressLayout;

  public final EditText etCouponCode;

  public final FrameLayout flEconomy;

  public final FrameLayout flExpress;

  public final FrameLayout flRewardPoints;

  public final FrameLayout flShippingMethod;

  public final FrameLayout flStandard;

  /**
   * fmShippingMethod and flShippingMethod are separate FrameLayouts bound from different IDs
   * (fm_shipping_method and flShippingMethod), so they are not aliases of one view.
   */
  public final FrameLayout fmShippingMethod;

  /**
   * Nested binding for a sub-tree. bind finds that sub-tree's top view by ViewIds.header and
   * passes it to HeaderToolbarBinding.bind, so the widgets inside it are reached through header,
   * not through fields here.
   */
  public final HeaderToolbarBinding header;

  public final ImageView ivEconomy;

  /**
   * ivEconomy1, ivExpress1 and ivStandard1 are bound from their own IDs and are views distinct
   * from the unsuffixed ImageViews.
   */
  public final ImageView ivEconomy1;

  public final ImageView ivExpress;

  public final ImageView ivExpress1;

  /**
   * Each up/down ImageView pair (reward, shmethod, shpayment) is two separate views. This class
   * only stores them and sets no state on either.
   */
  public final ImageView ivRewardDown;

  public final ImageView ivRewardUp;

  public final ImageView ivShmethodDown;

  public final ImageView ivShmethodUp;

  public final ImageView ivShpaymentDown;

  public final ImageView ivShpaymentUp;

  public final ImageView ivStandard;

  public final ImageView ivStandard1;

  /**
   * Second nested binding, built from the view under ViewIds.layoutCouponDiscount in the same way
   * as header.
   */
  public final CouponDiscountBinding layoutCouponDiscount;

  public final LinearLayout llApplyPromo;

  public final LinearLayout llContent;

  public final LinearLayout llCoupon;

  public final LinearLayout llNewAddAddress;

  public final LinearLayout llNewShippingMethod;

  public final LinearLayout llOrderStatus;

  public final LinearLayout llPaymentMethod;

  /**
   * llShippingMethod, llShippingMethods and llShippingMethod2 differ by one or two characters but
   * come from three different IDs (ll_shipping_method, llShippingMethods, ll_shippingmethod2).
   * Picking the wrong one compiles fine and targets a different view.
   */
  public final LinearLayout llShippingMethod;

  public final LinearLayout llShippingMethods;

  public final LinearLayout llShippingMethod2;

  public final LinearLayout llViewCoupon;

  public final LinearLayout llBottom;

  /**
   * progressBar is bound from ViewIds.progressbar, a lowercase ID. Field names here are
   * camel-cased and do not always match the ID spelling, so trace a field to its layout entry by
   * the ViewIds constant used in bind.
   */
  public final ProgressBar progressBar;

  public final RelativeLayout rlRewardPointsLabel;

  /**
   * Two RecyclerViews are exposed. This class attaches no adapter or layout manager to either.
   */
  public final RecyclerView rvAddress;

  public final RecyclerView rvOrderStatus;

  public final TextView tvApplyPromoCode;

  public final TextView tvBottomContinueCheck;

  public final TextView tvEconomy;

  public final TextView tvEconomyDuration;

  public final TextView tvEconomyPrice;

  public final TextView tvExpress;

  public final TextView tvExpressDuration;

  public final TextView tvExpressPrice;

  public final TextView tvLRFAction;

  public final TextView tvMyRewardPointsLabel;

  public final TextView tvMyRewardPointsLabel1;

  public final TextView tvNoDataFound;

  public final TextView tvOffer;

  public final TextView tvPoints;

  public final TextView tvReward;

  public final TextView tvRewardLabel;

  public final TextView tvShippingMethodsLabel;

  public final TextView tvStandard;

  public final TextView tvStandardDuration;

  public final TextView tvStandardPrice;

  /**
   * tvPaymentMethodsLabel comes from ViewIds.tvpaymentMethodsLabel, whose lowercase p differs from
   * the field name.
   */
  public final TextView tvPaymentMethodsLabel;

  /**
   * Third nested binding, built from ViewIds.view_add_address through AddressFormBinding.bind.
   */
  public final AddressFormBinding viewAddAddress;

  /**
   * The viewBottom fields are TextViews, not plain Views, despite their prefix; bind requests them
   * as TextView.
   */
  public final TextView viewBottomEconomy;

  public final TextView viewBottomExpress;

  public final TextView viewBottomStandard;

  /**
   * viewCoupon is a ConstraintLayout. llViewCoupon above is a separate LinearLayout, bound from
   * ll_view_coupon.
   */
  public final ConstraintLayout viewCoupon;

  /**
   * Fourth and last nested binding, built from ViewIds.viewOrderSummary through
   * OrderSummaryBinding2.bind.
   */
  public final OrderSummaryBinding2 viewOrderSummary;

  /**
   * Takes the root plus 76 views or nested bindings in declaration order and only stores them; it
   * checks nothing, relying on bind to have rejected nulls first. Many neighbouring parameters
   * share a type (runs of ImageView, LinearLayout and TextView). Swapping two of them at the call
   * in bind would still compile and would silently bind fields to the wrong views.
   */
  private ShippingAddressBinding(LinearLayout rootLayout, TextView addAddress,
      LinearLayout bottomToolBar, Button btnApply, Button btnContinuePayment, Button btnRemovePoints,
      Button btnUsePoints, ConstraintLayout clEconomy, ConstraintLayout clExpress,
      ConstraintLayout clMain, LinearLayout clRewardPoints, ConstraintLayout clStandard,
      CardView cvAddressLayout, EditText etCouponCode, FrameLayout flEconomy, FrameLayout flExpress,
      FrameLayout flRewardPoints, FrameLayout flShippingMethod, FrameLayout flStandard,
      FrameLayout fmShippingMethod, HeaderToolbarBinding header, ImageView ivEconomy,
      ImageView ivEconomy1, ImageView ivExpress, ImageView ivExpress1, ImageView ivRewardDown,
      ImageView ivRewardUp, ImageView ivShmethodDown, ImageView ivShmethodUp,
      ImageView ivShpaymentDown, ImageView ivShpaymentUp, ImageView ivStandard,
      ImageView ivStandard1, CouponDiscountBinding layoutCouponDiscount, LinearLayout llApplyPromo,
      LinearLayout llContent, LinearLayout llCoupon, LinearLayout llNewAddAddress,
      LinearLayout llNewShippingMethod, LinearLayout llOrderStatus, LinearLayout llPaymentMethod,
      LinearLayout llShippingMethod, LinearLayout llShippingMethods, LinearLayout llShippingMethod2,
      LinearLayout llViewCoupon, LinearLayout llBottom, ProgressBar progressBar,
      RelativeLayout rlRewardPointsLabel, RecyclerView rvAddress, RecyclerView rvOrderStatus,
      TextView tvApplyPromoCode, TextView tvBottomContinueCheck, TextView tvEconomy,
      TextView tvEconomyDuration, TextView tvEconomyPrice, TextView tvExpress,
      TextView tvExpressDuration, TextView tvExpressPrice, TextView tvLRFAction,
      TextView tvMyRewardPointsLabel, TextView tvMyRewardPointsLabel1, TextView tvNoDataFound,
      TextView tvOffer, TextView tvPoints, TextView tvReward, TextView tvRewardLabel,
      TextView tvShippingMethodsLabel, TextView tvStandard, TextView tvStandardDuration,
      TextView tvStandardPrice, TextView tvPaymentMethodsLabel, AddressFormBinding viewAddAddress,
      TextView viewBottomEconomy, TextView viewBottomExpress, TextView viewBottomStandard,
      ConstraintLayout viewCoupon, OrderSummaryBinding2 viewOrderSummary) {
    // Assignments follow the parameter list one to one. Adding a field means adding a parameter
    // here, an assignment, a lookup in bind, and an argument in the same position of the
    // constructor call there.
    this.rootLayout = rootLayout;
    this.addAddress = addAddress;
    this.bottomToolBar = bottomToolBar;
    this.btnApply = btnApply;
    this.btnContinuePayment = btnContinuePayment;
    this.btnRemovePoints = btnRemovePoints;
    this.btnUsePoints = btnUsePoints;
    this.clEconomy = clEconomy;
    this.clExpress = clExpress;
    this.clMain = clMain;
    this.clRewardPoints = clRewardPoints;
    this.clStandard = clStandard;
    this.cvAddressLayout = cvAddressLayout;
    this.etCouponCode = etCouponCode;
    this.flEconomy = flEconomy;
    this.flExpress = flExpress;
    this.flRewardPoints = flRewardPoints;
    this.flShippingMethod = flShippingMethod;
    this.flStandard = flStandard;
    this.fmShippingMethod = fmShippingMethod;
    this.header = header;
    this.ivEconomy = ivEconomy;
    this.ivEconomy1 = ivEconomy1;
    this.ivExpress = ivExpress;
    this.ivExpress1 = ivExpress1;
    this.ivRewardDown = ivRewardDown;
    this.ivRewardUp = ivRewardUp;
    this.ivShmethodDown = ivShmethodDown;
    this.ivShmethodUp = ivShmethodUp;
    this.ivShpaymentDown = ivShpaymentDown;
    this.ivShpaymentUp = ivShpaymentUp;
    this.ivStandard = ivStandard;
    this.ivStandard1 = ivStandard1;
    this.layoutCouponDiscount = layoutCouponDiscount;
    this.llApplyPromo = llApplyPromo;
    this.llContent = llContent;
    this.llCoupon = llCoupon;
    this.llNewAddAddress = llNewAddAddress;
    this.llNewShippingMethod = llNewShippingMethod;
    this.llOrderStatus = llOrderStatus;
    this.llPaymentMethod = llPaymentMethod;
    this.llShippingMethod = llShippingMethod;
    this.llShippingMethods = llShippingMethods;
    this.llShippingMethod2 = llShippingMethod2;
    this.llViewCoupon = llViewCoupon;
    this.llBottom = llBottom;
    this.progressBar = progressBar;
    this.rlRewardPointsLabel = rlRewardPointsLabel;
    this.rvAddress = rvAddress;
    this.rvOrderStatus = rvOrderStatus;
    this.tvApplyPromoCode = tvApplyPromoCode;
    this.tvBottomContinueCheck = tvBottomContinueCheck;
    this.tvEconomy = tvEconomy;
    this.tvEconomyDuration = tvEconomyDuration;
    this.tvEconomyPrice = tvEconomyPrice;
    this.tvExpress = tvExpress;
    this.tvExpressDuration = tvExpressDuration;
    this.tvExpressPrice = tvExpressPrice;
    this.tvLRFAction = tvLRFAction;
    this.tvMyRewardPointsLabel = tvMyRewardPointsLabel;
    this.tvMyRewardPointsLabel1 = tvMyRewardPointsLabel1;
    this.tvNoDataFound = tvNoDataFound;
    this.tvOffer = tvOffer;
    this.tvPoints = tvPoints;
    this.tvReward = tvReward;
    this.tvRewardLabel = tvRewardLabel;
    this.tvShippingMethodsLabel = tvShippingMethodsLabel;
    this.tvStandard = tvStandard;
    this.tvStandardDuration = tvStandardDuration;
    this.tvStandardPrice = tvStandardPrice;
    this.tvPaymentMethodsLabel = tvPaymentMethodsLabel;
    this.viewAddAddress = viewAddAddress;
    this.viewBottomEconomy = viewBottomEconomy;
    this.viewBottomExpress = viewBottomExpress;
    this.viewBottomStandard = viewBottomStandard;
    this.viewCoupon = viewCoupon;
    this.viewOrderSummary = viewOrderSummary;
  }

  @Override
  public LinearLayout getRoot() {
    // Returns the view bind was given, cast to LinearLayout. It is therefore the outermost view of
    // the tree whose descendants the fields reference.
    return rootLayout;
  }

  /**
   * Inflates Layout.fragment_shipping_address and binds it in one call. parent may be null only
   * when attachToParent is false. With attachToParent true and parent null, parent.addView throws
   * a NullPointerException before bind runs.
   */
  public static ShippingAddressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root. When parent is non-null it is still used to build the root's layout params.
    View root = inflater.inflate(Layout.fragment_shipping_address, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same tree as inflating with attach enabled,
      // while keeping root as the value handed to bind.
      parent.addView(root);
    }
    // Any missing ID in the freshly inflated layout surfaces here as bind's exception, and by then
    // root may already have been added to parent.
    return bind(root);
  }

  /**
   * Searches the tree under rootView for each required ID in a fixed order and either returns a
   * complete binding or throws. rootView must be a LinearLayout, or the final cast throws
   * ClassCastException, and it must contain every ID. Example: if every lookup up to etCouponCode
   * succeeds but flEconomy is absent, id holds ViewIds.flEconomy when the break fires, so the
   * exception names that resource and later views are never searched.
   */
  public static ShippingAddressBinding bind(View rootView) {
    // Holds the ID of the lookup in progress. It is declared outside the labeled block so its last
    // value survives a break and can be turned into a resource name for the error.
    int id;
    // Labeled block used as the single failure exit: each null check breaks out to the throw
    // below. The success path returns from inside the block and never reaches the code after it.
    missingId: {
      // Each step sets id first and then searches. The order matters because the error message
      // reports whatever id holds when a check fails.
      id = ViewIds.add_address;
      // findChildViewById searches rootView's child views rather than rootView itself and returns
      // null when nothing matches. Its generic return is an unchecked cast, so a view of the wrong
      // class under this ID throws ClassCastException at this assignment instead of returning
      // null.
      TextView addAddress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      // A null here stops all further lookups, so no partial binding is ever returned.
      if (addAddress == null) {
        break missingId;
      }

      id = ViewIds.bottomToolBar;
      LinearLayout bottomToolBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomToolBar == null) {
        break missingId;
      }

      id = ViewIds.btnApply;
      Button btnApply = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = ViewIds.btnContinuePayment;
      Button btnContinuePayment = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnContinuePayment == null) {
        break missingId;
      }

      id = ViewIds.btnRemovePoints;
      Button btnRemovePoints = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnRemovePoints == null) {
        break missingId;
      }

      id = ViewIds.btnUsePoints;
      Button btnUsePoints = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnUsePoints == null) {
        break missingId;
      }

      id = ViewIds.clEconomy;
      ConstraintLayout clEconomy = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clEconomy == null) {
        break missingId;
      }

      id = ViewIds.clExpress;
      ConstraintLayout clExpress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clExpress == null) {
        break missingId;
      }

      id = ViewIds.clMain;
      ConstraintLayout clMain = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = ViewIds.clRewardPoints;
      LinearLayout clRewardPoints = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clRewardPoints == null) {
        break missingId;
      }

      id = ViewIds.clStandard;
      ConstraintLayout clStandard = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clStandard == null) {
        break missingId;
      }

      id = ViewIds.cvAddressLayout;
      CardView cvAddressLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cvAddressLayout == null) {
        break missingId;
      }

      id = ViewIds.etCouponCode;
      EditText etCouponCode = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etCouponCode == null) {
        break missingId;
      }

      id = ViewIds.flEconomy;
      FrameLayout flEconomy = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flEconomy == null) {
        break missingId;
      }

      id = ViewIds.flExpress;
      FrameLayout flExpress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flExpress == null) {
        break missingId;
      }

      id = ViewIds.flRewardPoints;
      FrameLayout flRewardPoints = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flRewardPoints == null) {
        break missingId;
      }

      id = ViewIds.flShippingMethod;
      FrameLayout flShippingMethod = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flShippingMethod == null) {
        break missingId;
      }

      id = ViewIds.flStandard;
      FrameLayout flStandard = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flStandard == null) {
        break missingId;
      }

      id = ViewIds.fm_shipping_method;
      FrameLayout fmShippingMethod = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fmShippingMethod == null) {
        break missingId;
      }

      // For nested bindings the lookup asks only for a plain View. The null check runs before the
      // nested bind, so a missing sub-tree is reported under this class's own ID.
      id = ViewIds.header;
      View headerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Any exception from HeaderToolbarBinding.bind is not caught here. It propagates straight
      // out of this method and bypasses the missingId exit and its message.
      HeaderToolbarBinding header = HeaderToolbarBinding.bind(headerView);

      id = ViewIds.ivEconomy;
      ImageView ivEconomy = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivEconomy == null) {
        break missingId;
      }

      id = ViewIds.ivEconomy1;
      ImageView ivEconomy1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivEconomy1 == null) {
        break missingId;
      }

      id = ViewIds.ivExpress;
      ImageView ivExpress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivExpress == null) {
        break missingId;
      }

      id = ViewIds.ivExpress1;
      ImageView ivExpress1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivExpress1 == null) {
        break missingId;
      }

      id = ViewIds.iv_reward_down;
      ImageView ivRewardDown = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivRewardDown == null) {
        break missingId;
      }

      id = ViewIds.iv_reward_up;
      ImageView ivRewardUp = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivRewardUp == null) {
        break missingId;
      }

      id = ViewIds.iv_shmethod_down;
      ImageView ivShmethodDown = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivShmethodDown == null) {
        break missingId;
      }

      id = ViewIds.iv_shmethod_up;
      ImageView ivShmethodUp = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivShmethodUp == null) {
        break missingId;
      }

      id = ViewIds.iv_shpayment_down;
      ImageView ivShpaymentDown = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivShpaymentDown == null) {
        break missingId;
      }

      id = ViewIds.iv_shpayment_up;
      ImageView ivShpaymentUp = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivShpaymentUp == null) {
        break missingId;
      }

      id = ViewIds.ivStandard;
      ImageView ivStandard = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivStandard == null) {
        break missingId;
      }

      id = ViewIds.ivStandard1;
      ImageView ivStandard1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivStandard1 == null) {
        break missingId;
      }

      id = ViewIds.layoutCouponDiscount;
      View layoutCouponDiscount = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutCouponDiscount == null) {
        break missingId;
      }
      // Same pattern as header. The local takes a binding_ prefix because the name
      // layoutCouponDiscount is already used by the raw View above.
      CouponDiscountBinding binding_layoutCouponDiscount = CouponDiscountBinding.bind(layoutCouponDiscount);

      id = ViewIds.llApplyPromo;
      LinearLayout llApplyPromo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llApplyPromo == null) {
        break missingId;
      }

      id = ViewIds.llContent;
      LinearLayout llContent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = ViewIds.ll_coupon;
      LinearLayout llCoupon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llCoupon == null) {
        break missingId;
      }

      id = ViewIds.ll_new_add_address;
      LinearLayout llNewAddAddress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llNewAddAddress == null) {
        break missingId;
      }

      id = ViewIds.ll_new_shipping_method;
      LinearLayout llNewShippingMethod = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llNewShippingMethod == null) {
        break missingId;
      }

      id = ViewIds.ll_order_status;
      LinearLayout llOrderStatus = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llOrderStatus == null) {
        break missingId;
      }

      id = ViewIds.ll_payment_method;
      LinearLayout llPaymentMethod = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llPaymentMethod == null) {
        break missingId;
      }

      id = ViewIds.ll_shipping_method;
      LinearLayout llShippingMethod = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llShippingMethod == null) {
        break missingId;
      }

      id = ViewIds.llShippingMethods;
      LinearLayout llShippingMethods = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llShippingMethods == null) {
        break missingId;
      }

      // ll_shippingmethod2 feeds the field llShippingMethod2, not either of the similarly named
      // shipping-method fields bound just before it.
      id = ViewIds.ll_shippingmethod2;
      LinearLayout llShippingMethod2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llShippingMethod2 == null) {
        break missingId;
      }

      id = ViewIds.ll_view_coupon;
      LinearLayout llViewCoupon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llViewCoupon == null) {
        break missingId;
      }

      id = ViewIds.llbottom;
      LinearLayout llBottom = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // The ID constant is lowercase progressbar, while the local and the field are progressBar.
      id = ViewIds.progressbar;
      ProgressBar progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.rlRewardPointsLabel;
      RelativeLayout rlRewardPointsLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rlRewardPointsLabel == null) {
        break missingId;
      }

      id = ViewIds.rvAddress;
      RecyclerView rvAddress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvAddress == null) {
        break missingId;
      }

      id = ViewIds.rv_orderstatus;
      RecyclerView rvOrderStatus = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvOrderStatus == null) {
        break missingId;
      }

      id = ViewIds.tvApplyPromoCode;
      TextView tvApplyPromoCode = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvApplyPromoCode == null) {
        break missingId;
      }

      id = ViewIds.tv_bottom_continuecheck;
      TextView tvBottomContinueCheck = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvBottomContinueCheck == null) {
        break missingId;
      }

      id = ViewIds.tvEconomy;
      TextView tvEconomy = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvEconomy == null) {
        break missingId;
      }

      id = ViewIds.tvEconomyDuration;
      TextView tvEconomyDuration = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvEconomyDuration == null) {
        break missingId;
      }

      id = ViewIds.tvEconomyPrice;
      TextView tvEconomyPrice = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvEconomyPrice == null) {
        break missingId;
      }

      id = ViewIds.tvExpress;
      TextView tvExpress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvExpress == null) {
        break missingId;
      }

      id = ViewIds.tvExpressDuration;
      TextView tvExpressDuration = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvExpressDuration == null) {
        break missingId;
      }

      id = ViewIds.tvExpressPrice;
      TextView tvExpressPrice = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvExpressPrice == null) {
        break missingId;
      }

      id = ViewIds.tvLRFAction;
      TextView tvLRFAction = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvLRFAction == null) {
        break missingId;
      }

      id = ViewIds.tvMyRewardPointsLabel;
      TextView tvMyRewardPointsLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMyRewardPointsLabel == null) {
        break missingId;
      }

      id = ViewIds.tvMyRewardPointsLabel1;
      TextView tvMyRewardPointsLabel1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMyRewardPointsLabel1 == null) {
        break missingId;
      }

      id = ViewIds.tvNoDataFound;
      TextView tvNoDataFound = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      id = ViewIds.tvOffer;
      TextView tvOffer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = ViewIds.tvPoints;
      TextView tvPoints = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = ViewIds.tvReward;
      TextView tvReward = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = ViewIds.tvRewardLabel;
      TextView tvRewardLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvRewardLabel == null) {
        break missingId;
      }

      id = ViewIds.tvShippingMethodsLabel;
      TextView tvShippingMethodsLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvShippingMethodsLabel == null) {
        break missingId;
      }

      id = ViewIds.tvStandard;
      TextView tvStandard = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvStandard == null) {
        break missingId;
      }

      id = ViewIds.tvStandardDuration;
      TextView tvStandardDuration = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvStandardDuration == null) {
        break missingId;
      }

      id = ViewIds.tvStandardPrice;
      TextView tvStandardPrice = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvStandardPrice == null) {
        break missingId;
      }

      // If this lookup fails, the error message shows the resource name for tvpaymentMethodsLabel,
      // not the field name.
      id = ViewIds.tvpaymentMethodsLabel;
      TextView tvPaymentMethodsLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodsLabel == null) {
        break missingId;
      }

      id = ViewIds.view_add_address;
      View viewAddAddress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewAddAddress == null) {
        break missingId;
      }
      // Third nested binding. As with the others, its local is named binding_ so the raw view
      // variable keeps its plain name.
      AddressFormBinding binding_viewAddAddress = AddressFormBinding.bind(viewAddAddress);

      id = ViewIds.viewBottomEconomy;
      TextView viewBottomEconomy = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewBottomEconomy == null) {
        break missingId;
      }

      id = ViewIds.viewBottomExpress;
      TextView viewBottomExpress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewBottomExpress == null) {
        break missingId;
      }

      id = ViewIds.viewBottomStandard;
      TextView viewBottomStandard = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewBottomStandard == null) {
        break missingId;
      }

      id = ViewIds.viewCoupon;
      ConstraintLayout viewCoupon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewCoupon == null) {
        break missingId;
      }

      id = ViewIds.viewOrderSummary;
      View viewOrderSummary = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewOrderSummary == null) {
        break missingId;
      }
      // Last nested binding. Once it returns, every required view has been found and only
      // construction remains.
      OrderSummaryBinding2 binding_viewOrderSummary = OrderSummaryBinding2.bind(viewOrderSummary);

      // Only success exit: casts rootView to LinearLayout and passes all locals positionally in
      // field order. The binding_ locals fill the four nested binding fields.
      return new ShippingAddressBinding((LinearLayout) rootView, addAddress, bottomToolBar,
          btnApply, btnContinuePayment, btnRemovePoints, btnUsePoints, clEconomy, clExpress,
          clMain, clRewardPoints, clStandard, cvAddressLayout, etCouponCode, flEconomy, flExpress,
          flRewardPoints, flShippingMethod, flStandard, fmShippingMethod, header, ivEconomy,
          ivEconomy1, ivExpress, ivExpress1, ivRewardDown, ivRewardUp, ivShmethodDown,
          ivShmethodUp, ivShpaymentDown, ivShpaymentUp, ivStandard, ivStandard1,
          binding_layoutCouponDiscount, llApplyPromo, llContent, llCoupon, llNewAddAddress,
          llNewShippingMethod, llOrderStatus, llPaymentMethod, llShippingMethod, llShippingMethods,
          llShippingMethod2, llViewCoupon, llBottom, progressBar, rlRewardPointsLabel, rvAddress,
          rvOrderStatus, tvApplyPromoCode, tvBottomContinueCheck, tvEconomy, tvEconomyDuration,
          tvEconomyPrice, tvExpress, tvExpressDuration, tvExpressPrice, tvLRFAction,
          tvMyRewardPointsLabel, tvMyRewardPointsLabel1, tvNoDataFound, tvOffer, tvPoints,
          tvReward, tvRewardLabel, tvShippingMethodsLabel, tvStandard, tvStandardDuration,
          tvStandardPrice, tvPaymentMethodsLabel, binding_viewAddAddress, viewBottomEconomy,
          viewBottomExpress, viewBottomStandard, viewCoupon, binding_viewOrderSummary);
    }
    // Reached only through a break, with id holding the ID of the failed lookup. getResourceName
    // turns it into the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view. For example, a layout with no view under
    // ViewIds.clMain ends here with a message ending in that resource's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
