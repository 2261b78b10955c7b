package com.dordetro.main.cart

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.dordetro.database.CartItem
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.OrderSummary
import com.dordetro.model.ShippingMethod
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.ShippingMethodBinding

class ShippingMethodFragment : BaseMainFragment(), View.OnClickListener, CouponListener,
    CouponRemovedListener, SkipVerificationListener {

    private lateinit var binding: ShippingMethodBinding
    private var couponDetails: OrderSummary? = null
    private var orderSummary: OrderSummary? = null
    private var rewardDetails: OrderSummary? = null
    private var selectedShippingMethod: ShippingMethod? = null
    private var shippingCharge: Double = 00.00
    private var shippingTax: Double = 00.00
    private var subTotal: Double = 00.00
    private var total: Double = 00.00
    private var totalDiscount: Double = 00.00
    private var totalTax: Double = 00.00

    private var shippingMethodsList = ArrayList<ShippingMethod>()
    private var cartList = ArrayList<CartItem>()

    private var couponEligibleShippingMethodNames: String = ""
    private var couponEligibleProductNames: String = ""
    private var couponEligiblePaymentMethodNames: String = ""


    /**
     * Stores the coupon, then moves the selection to the coupon's highest-threshold shipping
     * method when it differs from the current one. A switch ends the method early. Otherwise it
     * falls through to updateOrderSummary(true).
     */
    private fun handleCouponData(
        orderSummary: OrderSummary, skipRewardData: Boolean = false,
        isCouponApplied: Boolean = false
    ) {
        // Clearing rewardDetails makes setPlaceOrderRequest send a zero reward discount and zero
        // reward points.
        if (skipRewardData) {
            rewardDetails = null
        }
        this.couponDetails = orderSummary
        if (isCouponApplied) {
            // The separator goes only between names, so ["A", "B"] gives "A\n*B", with no marker
            // before the first name.
            couponEligibleProductNames = couponDetails!!.product.joinToString("\n*") {
                it.name
            }

            // This joins shipping method ids, not names. When isCouponApplied is true,
            // shippingMethod and paymentMethod must be non-null, or the !! throws.
            couponEligibleShippingMethodNames = couponDetails?.shippingMethod!!.joinToString(", ") {
                it.id
            }

            couponEligiblePaymentMethodNames = couponDetails?.paymentMethod!!.joinToString(", ") {
                it.name
            }
        } else {
            couponEligibleProductNames = ""
            couponEligibleShippingMethodNames = ""
            couponEligiblePaymentMethodNames = ""
        }
        // couponDetails was just set from a non-null argument, so this block always runs, even
        // when isCouponApplied is false.
        couponDetails?.let { details ->
            val highestThresholdMethod = details.shippingMethod.maxByOrNull { it.threshold }
            highestThresholdMethod?.let { method ->
                if (selectedShippingMethod != null && selectedShippingMethod!!.id != method.id) {
                    // Find the full shipping method object from shippingMethodsList
                    val apiShippingMethod = shippingMethodsList
                        .filter { it.status } // Only consider active methods
                        .find { it.id == method.id }

                    // Switch to the coupon's method with the highest threshold
                    apiShippingMethod?.let { apiMethod ->
                        selectedShippingMethod = apiMethod
                        showSelectedShippingMethod(true)
                        // On this path, the updateOrderSummary(true) call below is skipped.
                        return
                    }
                }
            }
        }
        updateOrderSummary(true)
    }

    /**
     * Reuses one OrderSummary and overwrites every field. The else branches reset coupon and
     * reward fields, so values from a removed coupon or reward do not remain.
     */
    private fun setPlaceOrderRequest() {
        if (orderSummary == null) {
            orderSummary = OrderSummary()
        }
        orderSummary!!.cartItemList = cartList
        orderSummary!!.subtotal = subTotal
        orderSummary!!.discount = totalDiscount
        // With no method selected, the shipping type is sent as an empty string.
        orderSummary!!.shippingType = selectedShippingMethod?.id ?: ""
        orderSummary!!.shippingAmount = shippingCharge
        orderSummary!!.shippingTaxCharge = shippingTax
        orderSummary!!.tax = totalTax
        orderSummary!!.totalAmount = total
        if (couponDetails != null) {
            orderSummary!!.couponCode = couponDetails!!.code
            orderSummary!!.couponDiscount = couponDetails!!.couponDiscount
            orderSummary!!.paymentMethod = couponDetails!!.paymentMethod
        } else {
            orderSummary!!.couponCode = ""
            orderSummary!!.couponDiscount = 0.00
            orderSummary!!.paymentMethod = ArrayList()
        }
        if (rewardDetails != null) {
            orderSummary!!.rewardDiscount = rewardDetails!!.appliedRewardPointsValue
            orderSummary!!.rewardPoint = rewardDetails!!.appliedRewardPoints
        } else {
            orderSummary!!.rewardDiscount = 00.00
            orderSummary!!.rewardPoint = 0
        }
    }
    /**
     * A null selection, or an id other than these three, leaves the backgrounds and icons
     * unchanged.
     */
    private fun setShippingMethodSelection() {
        try {
            selectedShippingMethod?.let {
                when (it.id) {
                    "standard" -> {
                        binding.flEconomy.setBackgroundResource(DrawableResources.bg_corner_choose_shopping)
                        binding.flStandard.setBackgroundResource(DrawableResources.bg_corner_choose_shopping_selected)
                        binding.flExpress.setBackgroundResource(DrawableResources.bg_corner_choose_shopping)
                        binding.imgEconomyIcon.setImageResource(DrawableResources.economy)
                        binding.imgStandardIcon.setImageResource(DrawableResources.standard_selected)
                        binding.imgExpressIcon.setImageResource(DrawableResources.express)
                    }

                    "express" -> {
                        binding.flEconomy.setBackgroundResource(DrawableResources.bg_corner_choose_shopping)
                        binding.flStandard.setBackgroundResource(DrawableResources.bg_corner_choose_shopping)
                        binding.flExpress.setBackgroundResource(DrawableResources.bg_corner_choose_shopping_selected)
                        binding.imgEconomyIcon.setImageResource(DrawableResources.economy)
                        binding.imgStandardIcon.setImageResource(DrawableResources.standard)
                        binding.imgExpressIcon.setImageResource(DrawableResources.express_selected)
                    }

                    "economy" -> {
                        binding.flEconomy.setBackgroundResource(DrawableResources.bg_corner_choose_shopping_selected)
                        binding.flStandard.setBackgroundResource(DrawableResources.bg_corner_choose_shopping)
                        binding.flExpress.setBackgroundResource(DrawableResources.bg_corner_choose_shopping)
                        binding.imgEconomyIcon.setImageResource(DrawableResources.economy_selected)
                        binding.imgStandardIcon.setImageResource(DrawableResources.standard)
                        binding.imgExpressIcon.setImageResource(DrawableResources.express)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setTaxDetailsLink() {
        val detailsString = resources.getString(StringResources.details)
        val redCcolor = ForegroundColorSpan(
            ContextCompat.getColor(mActivity, ColorResources.new_red_color)
        )
        val text = resources.getString(StringResources.taxes_with_details)
        val spannableString = SpannableString(text)
        // The coloured range starts at the first occurrence of detailsString and is always 7
        // characters long. taxes_with_details must contain that string.
        spannableString.setSpan(
            redCcolor,
            text.indexOf(detailsString),
            text.indexOf(detailsString) + 7,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.orderSummary.tvEconomy.text = spannableString
    }

    private fun setUpRewardDetails() {
        // Each call replaces any earlier reward details.
        rewardDetails = OrderSummary()
        // User details and their rewardPoint must be non-null here. Applied points are capped at
        // the truncated total. For example, 500 points against a total of 320.75 applies 320.
        if ((mActivity.getUserDetails()?.rewardPoint!! <= total)) {
            rewardDetails!!.appliedRewardPoints = mActivity.getUserDetails()?.rewardPoint!!.toInt()
        } else {
            rewardDetails!!.appliedRewardPoints =
                total.toInt() // Cap the applied points at the order total
        }
    }
}
