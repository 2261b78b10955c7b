package com.dordetro.main.cart

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.OrderSummary
import com.dordetro.model.RetryOrder
import com.dordetro.model.ShippingMethod
import com.dordetro.photopicker.internal.Util
import com.dordetro.utils.AppUtils
import com.dordetro.utils.StringUtils
import com.dordetro.utils.showDialogWithOkAction
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.ShippingMethodBinding

class ShippingMethodFragment : BaseMainFragment(), View.OnClickListener , CouponListener,
        CouponRemovedListener,SkipVerificationListener {
    lateinit var binding: ShippingMethodBinding
    private var couponCode = ""
    private var shippingCharge = 0.0
    var platformFee = 0.0
    private var subTotal = 0.0
    var donation = 0.0
    private var selectedShippingMethod: ShippingMethod? = null
    private var orderSummary: OrderSummary? = null
    private var cartList: ArrayList<CartItem> = ArrayList()
    private var amountValidForCouponsAndRewards: Double = 0.0
    private var couponDetails: OrderSummary? = null
    private var couponEligibleShippingMethodNames = ""
    private var couponEligibleProductNames = ""
    private var couponEligiblePaymentMethodNames = ""
    private var retryOrder: RetryOrder? = null
    private var isToShowAutoAppliedCouponPopup=false
    private var isShowingSessionSavedCoupon=false
    var isSkiped: String = "0"

    var order_id   = ""

    var justPayUserID   = ""

    var orderStatus   = ""

    companion object {
        /**
         * These bundle keys must match the ones used when the arguments are read back.
         */
        fun newInstance(orderSummary: OrderSummary?, retryOrder: RetryOrder?, postalCode: String, orderStatus: String): ShippingMethodFragment {
            val shippingMethodFragment = ShippingMethodFragment()
            val bundle = Bundle()
            bundle.putParcelable("placeOrderRequest", orderSummary)
            bundle.putParcelable("retryOrder", retryOrder)
            bundle.putString("postalCode", postalCode)
            bundle.putString("orderStatus", orderStatus)
            shippingMethodFragment.arguments = bundle
            return shippingMethodFragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
            // Without an order summary the cart list stays empty and the subtotal stays 0.0.
            if (orderSummary != null) {
                cartList = orderSummary!!.cartItemList
                subTotal = orderSummary!!.subtotal
            }
            if (retryOrder != null) {
                couponDetails = retryOrder?.coupon
                if (couponDetails != null) {
                    // Products are joined with "\n*", so the first name has no leading asterisk,
                    // e.g. A and B become "A\n*B".
                    couponEligibleProductNames = retryOrder?.coupon!!.product.joinToString("\n*") {
                        it.product.productName
                    }
                    couponEligibleShippingMethodNames = retryOrder?.coupon!!.shippingMethod.joinToString(", ") {
                        it.shippingMethodId
                    }
                    couponEligiblePaymentMethodNames = retryOrder?.coupon!!.paymentMethod.joinToString(", ") {
                        it.paymentMethodName
                    }
                }
                if(retryOrder!!.isRewardUsed){
                    setUpRewardDetails()
                }
                  // Donation is only overwritten when the retried order carries one; otherwise the
                  // current value stays.
                  if(retryOrder!!.donation !=null) {
                    donation = retryOrder!!.donation!!.donationAmount
                }
            }

        binding.tvPoints.text = getMActivity().getUser()?.rewardPoint.toString()

        setTaxDetailsLink()
        AppUtils.addCartItemViews(getMActivity(), cartList, binding.orderSummary.llOrders)
        binding.orderSummary.llDiscount.visibility = View.VISIBLE
        binding.orderSummary.tvSubTotal.text = StringUtils.formatNumber(subTotal.toString(), false)

        // The summary is drawn from the current values before shipping methods are fetched and the
        // default coupon is applied.
        updateOrderSummary(false)
        callShippingMethodAPI()
        applyDefaultCoupon()
    }

    private fun updateShippingOfferView() {
        // Remaining amount is threshold minus amountValidForCouponsAndRewards, e.g. threshold 500
        // and 320 eligible gives 180; it can go negative once the threshold is passed.
        var shippingOffer = resources.getString(R.string.threshold_text, selectedShippingMethod!!.name, StringUtils.formatNumber(selectedShippingMethod!!.threshold.toString(), false), StringUtils.formatNumber((selectedShippingMethod!!.threshold - amountValidForCouponsAndRewards).toString(), false))
        // Any zero or negative charge replaces the threshold text with the free-shipping message.
        if (shippingCharge <= 0) {
            shippingOffer = resources.getString(R.string.free_shipping)
        }
        val shippingNotifier = SpannableStringBuilder(shippingOffer)
        // Bolding only applies to the threshold text, never to the free-shipping message.
        if (shippingCharge > 0) {
            // Bold the first line of the offer text
            val startOfText = shippingOffer.indexOf("\n", 0, false)
            // indexOf returns -1 when the text has no newline, and a span from 0 to -1 would
            // throw; 0 means an empty first line, which has nothing to bold.
            if (startOfText > 0) {
                shippingNotifier.setSpan(StyleSpan(Typeface.BOLD), 0, startOfText, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
    }
        binding.tvOffer.text = shippingNotifier
        binding.tvShippingOffer.visibility = View.VISIBLE
    }

    //Stores the user's updated reward points
    private fun updateUserRewards(userRewardPoint: Int) {
        val user = getMActivity().getUser()
        // Without a logged-in user the points are not stored.
        if (user != null) {
            user.rewardPoint = userRewardPoint
            ZoomIn.getDbInstance().userDao().update(user)
        }
    }

    fun checkIfSessionSavedCouponApplied(){
        if (isShowingSessionSavedCoupon){
            // Only acts when a session-saved coupon is being shown; the dialog's OK decides
            // whether an auto-applied coupon replaces it.
            showDialogWithOkAction( getMActivity(), getString(R.string.saved_coupon_invalid_alert), onOkClick = {
                isShowingSessionSavedCoupon = false
                if (subTotal >= 150 && subTotal < 700) {
                    isToShowAutoAppliedCouponPopup = true
                    AppUtils.hideKeyboard(getMActivity())
                    couponCode = getMActivity().resources.getString(R.string.auto_applied_coupon)
                    // A blank auto-applied coupon resource skips the API call.
                    if (StringUtils.isNotBlank(couponCode)) {
                        callApplyRemoveCouponAPI()
                    }
                } else {
                    isToShowAutoAppliedCouponPopup = false
                    // Outside the 150 to 700 subtotal range, the saved coupon is overwritten with
                    // an empty string instead of applying another.
                    Util.saveString(getMActivity(), "SESSION_SAVED_COUPON", "")
                }
            })

        }
    }

}
