package com.dordetro.main.cart

import android.view.View
import com.dordetro.database.CartItem
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.OrderSummary
import com.dordetro.model.RetryOrder
import com.dordetro.model.ShippingMethod
import com.dordetro.utils.logShipping

class ShippingMethodFragment : BaseMainFragment(), View.OnClickListener, CouponListener,
    CouponRemovedListener, SkipVerificationListener {

    private var orderSummary: OrderSummary? = null
    private var shippingMethodsList: ArrayList<ShippingMethod> = arrayListOf()
    private var cartList: ArrayList<CartItem> = arrayListOf()
    private var selectedShippingMethod: ShippingMethod? = null
    private var couponDetails: OrderSummary? = null
    private var retryOrder: RetryOrder? = null
    private var postalCode: String = ""
    private var orderStatus: String = ""
    private var donation: Double = 0.0
    private var shippingCharge: Double = 0.0
    private var platformFee = 0.0
    private var amountValidForCouponsAndRewards: Double = 0.0
    private var upgradableShippingMethodsList: ArrayList<ShippingMethod> = arrayListOf()

    private fun continuePayment() {
        selectedShippingMethod?.let { logShipping(it.name, mActivity.getEventLogger()) }

        // The order request is built before choosing the path, so both paths use it.
        this.setPlaceOrderRequest()

        // Orders below 1.00 in total are placed directly without mobile verification
        if (orderSummary?.totalAmount!! + donation + platformFee < 1.00) {
            callPlaceOrderAPI()
        } else {
            checkMobileVerification()
        }
    }

    private fun getBundle() {
        arguments?.let {
            // A missing or unreadable summary is ignored, leaving orderSummary null instead of
            // failing here.
            try {
                if (it.containsKey("placeOrderRequest")) {
                    orderSummary =
                        (it.getParcelable("placeOrderRequest") as OrderSummary?)!!
                }
            } catch (e: java.lang.Exception) {
            }

            if (it.containsKey("retryOrder")) {
                retryOrder = it.getParcelable("retryOrder")
            }
            if (it.containsKey("postalCode")) {
                // A null string under the key becomes empty.
                postalCode = it.getString("postalCode") ?: ""
            }
            if (it.containsKey("orderStatus")) {
                orderStatus = it.getString("orderStatus") ?: ""
            }
        }
    }

    // Extra charge of the given method compared to the highest method the order
    // already qualifies for, taking a non-promo coupon's shipping methods and products into account.
    private fun getShippingCharge(shippingMethod: ShippingMethod?): Double {
        var calculatedCoupons: Double
        var redeemedCoupons: Double
        var baseCharge: Double
        var rateDiff: Double

        if (couponDetails == null) {
            // Zero when no method is given or the amount already reaches the method's threshold.
            return if (shippingMethod != null && amountValidForCouponsAndRewards < shippingMethod.threshold) {
                val highestEligibleMethod = shippingMethodsList
                    .filter { it.threshold <= amountValidForCouponsAndRewards }
                    .maxByOrNull { it.threshold }
                val selectedShippingItems = cartList.filter { it.shippingChargesApplicable == "yes" }
                calculatedCoupons = if (highestEligibleMethod == null) {
                    selectedShippingItems.sumOf { it.quantity * shippingMethod.increaseRate }
                } else {
                    selectedShippingItems.sumOf { it.quantity * (shippingMethod.increaseRate - highestEligibleMethod.increaseRate) }
                }
                baseCharge = if (highestEligibleMethod == null) {
                    // With no eligible method, the base part is normalRate minus increaseRate, and
                    // only when at least one chargeable item added to the sum.
                    if (calculatedCoupons > 0) shippingMethod.normalRate - shippingMethod.increaseRate else 0.0
                } else {
                    // A cheaper selected method never gives a negative base part.
                    rateDiff = shippingMethod.normalRate - highestEligibleMethod.normalRate
                    if (rateDiff > 0) rateDiff else 0.0
                }
                calculatedCoupons + baseCharge
            } else {
                0.0
            }
        }

        // A promo coupon is priced exactly like no coupon; only other coupon types use their
        // shipping methods and products below.
        if (couponDetails?.type == "promo") {
            return if (shippingMethod != null && amountValidForCouponsAndRewards < shippingMethod.threshold) {
                val highestEligibleMethod = shippingMethodsList
                    .filter { it.threshold <= amountValidForCouponsAndRewards }
                    .maxByOrNull { it.threshold }
                val selectedShippingItems = cartList.filter { it.shippingChargesApplicable == "yes" }
                calculatedCoupons = if (highestEligibleMethod == null) {
                    selectedShippingItems.sumOf { it.quantity * shippingMethod.increaseRate }
                } else {
                    selectedShippingItems.sumOf { it.quantity * (shippingMethod.increaseRate - highestEligibleMethod.increaseRate) }
                }
                baseCharge = if (highestEligibleMethod == null) {
                    if (calculatedCoupons > 0) shippingMethod.normalRate - shippingMethod.increaseRate else 0.0
                } else {
                    rateDiff = shippingMethod.normalRate - highestEligibleMethod.normalRate
                    if (rateDiff > 0) rateDiff else 0.0
                }
                calculatedCoupons + baseCharge
            } else {
                0.0
            }
        }

        val highestEligibleMethod = shippingMethodsList
            .filter { it.threshold <= amountValidForCouponsAndRewards }
            .maxByOrNull { it.threshold }
        // Methods already covered: the coupon's own methods, unless the order amount reaches a higher one
        val availableShippingMethods: MutableList<ShippingMethod> = mutableListOf()
        if (couponDetails?.shippingMethod.isNullOrEmpty()) {
            if (highestEligibleMethod != null) {
                availableShippingMethods.add(highestEligibleMethod)
            }
        } else if (highestEligibleMethod != null) {
            // The coupon's method list is non-empty in this branch, so its highest method exists.
            val couponHighestMethod = couponDetails?.shippingMethod?.maxByOrNull { it.threshold }!!
            if (couponHighestMethod.threshold < highestEligibleMethod.threshold) {
                availableShippingMethods.add(highestEligibleMethod)
            } else {
                availableShippingMethods.addAll(couponDetails?.shippingMethod!!)
            }
        } else {
            availableShippingMethods.addAll(couponDetails?.shippingMethod!!)
        }

        if (shippingMethod != null && amountValidForCouponsAndRewards < shippingMethod.threshold) {
            if (availableShippingMethods.isNotEmpty()) {
                // The selected method is already covered: only chargeable items outside the
                // coupon's products pay increaseRate.
                availableShippingMethods.find { it.id == shippingMethod.id }?.let {
                    val eligibleItems =
                        cartList.filter { item -> item.shippingChargesApplicable == "yes" }
                    calculatedCoupons = eligibleItems.sumOf { item ->
                        val product = couponDetails?.product?.find { product -> product.id == item.productId }
                        if (product != null) {
                            0.0
                        } else {
                            item.quantity * shippingMethod.increaseRate
                        }
                    }
                    baseCharge = if (calculatedCoupons > 0) {
                        shippingMethod.normalRate - shippingMethod.increaseRate
                    } else {
                        0.0
                    }
                    return calculatedCoupons + baseCharge
                }
            }

            // Reached when the selected method is not among the covered ones.
            if (availableShippingMethods.isNotEmpty()) {
                val selectedEligibleItems =
                    cartList.filter { item -> item.shippingChargesApplicable == "yes" }
                if (selectedEligibleItems.isNotEmpty()) {
                    // The first chargeable item that belongs to the coupon's products decides the
                    // result and returns from the function.
                    selectedEligibleItems.forEach { item ->
                        if (couponDetails?.product?.map { product -> product.id }
                                ?.contains(item.productId) == true) {
                            calculatedCoupons = cartList.filter {
                                it.shippingChargesApplicable == "yes"
                            }.sumOf { cartItem ->
                                val matchedProduct = couponDetails?.product?.find {
                                    it.id == cartItem.productId
                                }
                                if (matchedProduct != null) {
                                    // Coupon products pay only the rate difference above the
                                    // highest covered method; other items pay the full
                                    // increaseRate.
                                    cartItem.quantity * (shippingMethod.increaseRate - availableShippingMethods.maxByOrNull { availableMethod ->
                                        availableMethod.threshold
                                    }!!.increaseRate)
                                } else {
                                    cartItem.quantity * shippingMethod.increaseRate
                                }
                            }
                            baseCharge = shippingMethod.normalRate - availableShippingMethods.maxByOrNull { method ->
                                method.threshold
                            }!!.normalRate
                            // A covered method dearer than the selected one gives zero here, not a
                            // negative charge.
                            baseCharge = if (baseCharge > 0) baseCharge else 0.0
                            redeemedCoupons = calculatedCoupons + baseCharge
                            val eligibleItems = cartList.filter { cartItem ->
                                cartItem.shippingChargesApplicable == "yes"
                            }
                            // Any item outside the coupon's products adds the base surcharge once
                            redeemedCoupons += if (eligibleItems.isNotEmpty()) {
                                eligibleItems.forEach { cartItem ->
                                    if (couponDetails?.product?.map { product -> product.id }?.contains(cartItem.productId) == false) {
                                        redeemedCoupons += shippingMethod.normalRate - shippingMethod.increaseRate
                                        return redeemedCoupons
                                    }
                                }
                                return redeemedCoupons
                            } else {
                                0.0
                            }
                            return redeemedCoupons
                        }
                    }
                }
            }

            // Fallback when no coupon product is in the cart or no method is covered: same
            // calculation as without a coupon.
            val eligibleShippingMethods = shippingMethodsList
                .filter { it.threshold <= amountValidForCouponsAndRewards }
            val highestEligibleMethodForSummary =
                eligibleShippingMethods.maxByOrNull { it.threshold }
            val eligibleItems = cartList.filter { it.shippingChargesApplicable == "yes" }
            calculatedCoupons = if (highestEligibleMethodForSummary == null) {
                eligibleItems.sumOf { it.quantity * shippingMethod.increaseRate }
            } else {
                eligibleItems.sumOf {
                    it.quantity * (shippingMethod.increaseRate - highestEligibleMethodForSummary.increaseRate)
                }
            }
            baseCharge = if (highestEligibleMethodForSummary == null) {
                if (calculatedCoupons > 0) shippingMethod.normalRate - shippingMethod.increaseRate else 0.0
            } else {
                rateDiff = shippingMethod.normalRate - highestEligibleMethodForSummary.normalRate
                if (rateDiff > 0) rateDiff else 0.0
            }
            return calculatedCoupons + baseCharge
        }

        // The selected method is null or its threshold is already reached.
        return 0.0
    }

    private fun getUpgradableShippingMethods(): ArrayList<ShippingMethod> {
        // The same list instance is reused and returned, so it is cleared first; callers holding
        // it see it change on the next call.
        upgradableShippingMethodsList.clear()
        upgradableShippingMethodsList.addAll(shippingMethodsList.filter { shippingMethod ->
            if (shippingMethod.status && shippingMethod.threshold > selectedShippingMethod!!.threshold) {
                val currentShippingCharge = getShippingCharge(shippingMethod)
                (currentShippingCharge - shippingCharge) > 0.0
            } else {
                false
            }
        }.sortedByDescending { it.threshold })
        return upgradableShippingMethodsList
    }

}
