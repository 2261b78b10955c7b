package com.dordetro.main.cart

import android.os.Bundle
import android.os.Handler
import android.view.View
import com.dordetro.database.CartItem
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.MainFragment
import com.dordetro.model.OrderSummary
import com.dordetro.model.RetryOrder
import com.dordetro.model.ShippingMethod
import com.dordetro.photopicker.internal.Util
import com.dordetro.utils.AppUtils
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.formatNumber
import com.dordetro.utils.hasText
import com.dordetro.utils.logApplyPromoCode
import com.dordetro.utils.showActionDialog
import com.dordetro.utils.showAlertMessage
import com.dordetro.utils.showFragment
import com.dordetro.utils.showMessageDialog
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.ShippingMethodBinding

class ShippingMethodFragment : BaseMainFragment(), View.OnClickListener, CouponListener,
    CouponRemovedListener, SkipVerificationListener {

    private var couponDetails: OrderSummary? = null
    private var shippingCharge: Double = 0.0
    private var subTotal: Double = 0.0
    private var total: Double = 0.0
    private var totalDiscount: Double = 0.0
    private var shippingMethodsList = ArrayList<ShippingMethod>()
    private var cartList = ArrayList<CartItem>()
    private var upgradableShippingMethodsList = ArrayList<ShippingMethod>()
    private var rewardDetails: OrderSummary? = null
    private var selectedShippingMethod : ShippingMethod? = null
    private var couponEligibleShippingMethodNames = ""
    private var couponEligibleProductNames = ""
    private var couponEligiblePaymentMethodNames = ""
    private var autoCouponAlreadyApplied = false
    private var isShowingSessionSavedCoupon = false
    private var isToShowAutoAppliedCouponPopup = false
    private var retryOrder : RetryOrder? = null
    internal lateinit var binding: ShippingMethodBinding
    private var couponCode = ""

    companion object {
        fun newInstance(
            placeOrderRequestBody: OrderSummary?,
            retryOrder: RetryOrder?,
            postalCode: String,
            orderStatus: String
        ): ShippingMethodFragment {

            // State is passed through arguments so it is still there when the fragment is
            // recreated.
            val shippingMethodFragment = ShippingMethodFragment()
            val bundle = Bundle()
            bundle.putParcelable("placeOrderRequest", placeOrderRequestBody)
            bundle.putParcelable("retryOrder", retryOrder)
            bundle.putString("postalCode", postalCode)
            bundle.putString("orderStatus", orderStatus)
            shippingMethodFragment.arguments = bundle
            return shippingMethodFragment
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            ViewIds.clOrderSummary -> {
                // The arrow drawable always matches the details state: down when collapsed, up
                // when expanded.
                if (binding.orderSummary.clOrderSummaryDetails.visibility == View.VISIBLE) {
                    binding.orderSummary.tvOrderSummaryLabel.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableResources.orange_down,
                        0,
                        0,
                        0
                    )
                    binding.orderSummary.clOrderSummaryDetails.visibility = View.GONE
                } else {
                    binding.orderSummary.tvOrderSummaryLabel.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableResources.orange_up,
                        0,
                        0,
                        0
                    )
                    binding.orderSummary.clOrderSummaryDetails.visibility = View.VISIBLE
                }
            }
            ViewIds.tvTaxesLabel -> {
                showTaxDetailDialog()
            }
            ViewIds.tvApplyPromoCode -> {
                val fm = requireFragmentManager()
                val transaction = fm.beginTransaction()
                // An empty string is passed when there is no retry order or no applied coupon.
                // This fragment is the listener for the result.
                ApplyCouponsFragment.newInstance(retryOrder?.orderId?: "", cartList, subTotal, rewardDetails,this, couponDetails?.code?: "").show(transaction, "dialog")
            }
            ViewIds.ivRemoveCoupon -> {
                // The eligibility names are cleared together with the coupon, so no restriction
                // from the removed coupon stays behind in the summary.
                couponEligibleShippingMethodNames = ""
                couponEligibleProductNames = ""
                couponEligiblePaymentMethodNames = ""
                couponDetails = null
                binding.couponDiscount.root.visibility = View.GONE
                binding.layoutApplyCoupon.visibility = View.VISIBLE
                binding.ivRemoveCoupon.visibility = View.GONE

                updateOrderSummary()
            }
            ViewIds.btnUsePoints -> {
                // Requires both user and rewardPoint to be non-null, otherwise `!!` throws. Zero
                // or negative points show the reward_points_req alert.
                if ((mActivity.user?.rewardPoint)!! > 0) {
                    // Points are redeemable only while something is left to pay. For example,
                    // subTotal 500 and totalDiscount 500 leave 0, so the redeem alert is shown
                    // instead.
                    if (total > 0 && subTotal - totalDiscount > 0) {
                        // A coupon marked "no" for rewards must be dropped before points apply.
                        // The coupon is removed only when the user confirms.
                        if (couponDetails != null && (couponDetails?.isRewardsApplicable == "no")) {
                            getMActivity().showActionDialog(
                                getResources().getString(
                                    StringResources.reward_points_not_applicable_over_coupon
                                ),
                                positiveButton = getResources().getString(StringResources.confirm),
                                isCancelable = true,
                                click = {
                                    couponEligibleShippingMethodNames = ""
                                    couponEligibleProductNames = ""
                                    couponEligiblePaymentMethodNames = ""
                                    couponDetails = null
                                    binding.couponDiscount.root.visibility = View.GONE
                                    binding.layoutApplyCoupon.visibility = View.VISIBLE
                                    binding.ivRemoveCoupon.visibility = View.GONE
                                    setUpRewardDetails()
                                    updateOrderSummary()
                                }
                            )
                        } else {
                            setUpRewardDetails()
                            updateOrderSummary()
                        }
                    } else {
                        mActivity.showAlertMessage(
                            getMActivity().getResources()
                                .getString(StringResources.reward_points_can_not_be_redeemed)
                        )
                    }
                } else {
                    mActivity.showAlertMessage(
                        getMActivity().getResources().getString(StringResources.reward_points_req)
                    )
                }

            }

            ViewIds.btnRemovePoints -> {
                rewardDetails = null
                updateOrderSummary()
            }
            ViewIds.clEconomy -> {
                // Only a method whose status is true can be selected. A disabled one shows its own
                // message, and an id missing from the list does nothing.
                shippingMethodsList.firstOrNull { it.id == "economy" }?.let { method ->
                    if (method.status) {
                        selectedShippingMethod = shippingMethodsList.firstOrNull { it.id == "economy" }
                        showSelectedShippingMethod()
                    } else {
                        mActivity.showAlertMessage(method.message)
                    }
                }
            }
            ViewIds.clStandard ->{
                shippingMethodsList.firstOrNull { it.id == "standard" }?.let { method ->
                    if (method.status) {
                        selectedShippingMethod = shippingMethodsList.firstOrNull { it.id == "standard" }
                        showSelectedShippingMethod()
                    } else {
                        mActivity.showAlertMessage(method.message)
                    }
                }
            }
            ViewIds.clExpress ->{
                shippingMethodsList.firstOrNull { it.id == "express" }?.let { method ->
                    if (method.status) {
                        selectedShippingMethod = shippingMethodsList.firstOrNull { it.id == "express" }
                        showSelectedShippingMethod()
                    } else {
                        mActivity.showAlertMessage(method.message)
                    }
                }
            }
            ViewIds.btnApply -> {
                AppUtils.hideKeyboard(mActivity)
                couponCode = binding.etCouponCode.text.toString()
                // A code typed in by hand is never treated as the session-saved coupon.
                isShowingSessionSavedCoupon = false
                // With an empty code the API is never called.
                if (couponCode.hasText()) {
                    callApplyRemoveCouponAPI()
                } else {
                    mActivity.showAlertMessage(
                        resources.getString(StringResources.please_enter_coupon_code)
                    )
                }
            }
            ViewIds.tvOffer -> {
                // The shop-more prompt is skipped when the offer already reads as free shipping.
                if (binding.tvOffer.text.toString() != resources.getString(StringResources.free_shipping)) {
                    getMActivity().showActionDialog(
                        getString(StringResources.want_to_shop_more),
                        isCancelable = true,
                        click =  {clearBackStack(getMActivity());
                            val handler = Handler()
                            handler.postDelayed({
                                // The home fragment is shown 200 ms after the back stack is
                                // cleared, instead of in the same pass.
                                getMActivity().showFragment(MainFragment.newInstance(0)) },200)
                        }
                    )

                }
            }
            ViewIds.btnContinuePayment -> {
                // Digital-only carts need no shipping method
                val isPhysicalProductPresent = cartList.any {
                    // An item counts as physical when its slug is not in digitalBookSetProducts.
                    // An empty cart has no physical item and goes straight to payment.
                    !ProductCatalog.digitalBookSetProducts.contains(it.slug)
                }

                if (isPhysicalProductPresent) {
                    selectedShippingMethod?.let { currentShippingMethod: ShippingMethod ->
                        if (getUpgradableShippingMethods().isNotEmpty()) {
                            // The current method is looked up by id in shippingMethodsList, so the
                            // instance added is the one held by that list. If the id is absent,
                            // nothing is added.
                            shippingMethodsList.firstOrNull { it.id == currentShippingMethod.id }?.let {
                                upgradableShippingMethodsList.add(
                                    it
                                )
                            }
                            // All flags are cleared first so that at most one entry is marked
                            // selected below.
                            upgradableShippingMethodsList.forEach { shippingMethod ->
                                shippingMethod.selected = false
                            }
                            // Sorted by threshold, the first method with a threshold above the
                            // current one is marked selected, so the dialog offers the cheapest
                            // upgrade step. If none is higher, every entry stays unselected.
                            upgradableShippingMethodsList.sortedBy { it.threshold }
                                .firstOrNull()
                            { it.threshold > currentShippingMethod.threshold }?.selected = true

                            showUpgradeShippingDialog()
                        } else {
                            continuePayment()
                        }

                    } ?: run {
                        mActivity.showAlertMessage(
                            getString(StringResources.select_shipping_method)
                        )
                    }
                } else {
                    continuePayment()
                }
            }
        }
    }

    override fun onCouponApplied(
        couponData: OrderSummary,
        isAutoApplied: Boolean,
        isFromSession: Boolean
    ) {
        logApplyPromoCode(couponCode = couponData.code, userName = mActivity.userName)

        // This runs before the popup check, which then reads autoCouponAlreadyApplied,
        // shippingCharge and totalDiscount.
        handleCouponData(couponData, isAutoApplied, isFromSession)

        // The auto-applied popup needs both flags plus a pending session-saved coupon.
        if (autoCouponAlreadyApplied && isToShowAutoAppliedCouponPopup) {

            if (ProductCatalog.isSessionSavedCouponPending()) {
                Util.x(getMActivity(),"SESSION_SAVED_COUPON","")
                // The flag is reset here, so the popup appears at most once per pending session
                // coupon.
                isToShowAutoAppliedCouponPopup = false
                ProductCatalog.setActive(false)
                // The message text differs depending on whether shipping is free. The discount is
                // shown formatted in the message.
                if (shippingCharge == 0.0) {
                    getMActivity().showMessageDialog(
                        getMActivity().getResources().getString(
                            StringResources.auto_applied_coupon_message,
                            totalDiscount.toString().formatNumber()
                        ),
                        "'$couponCode'\n" + getMActivity().getResources()
                            .getString(StringResources.auto_applied_coupon_title)
                    )
                } else {
                    getMActivity().showMessageDialog(
                        getMActivity().getResources().getString(
                            StringResources.auto_applied_coupon_message_new,
                            totalDiscount.toString().formatNumber()
                        ),
                        "'$couponCode'\n" + getMActivity().getResources()
                            .getString(StringResources.auto_applied_coupon_title)
                    )
                }
            }
        }

    }


}
