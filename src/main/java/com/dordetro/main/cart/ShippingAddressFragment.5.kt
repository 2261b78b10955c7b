package com.dordetro.main.cart

import android.view.View
import androidx.lifecycle.n
import com.dordetro.database.CartItem
import com.dordetro.interfaces.AddressListener
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.OrderSummary
import com.dordetro.model.ShippingMethod

/**
 * This class is used to show the shipping address details
 */
class ShippingAddressFragment : BaseMainFragment(), View.OnClickListener, AddressListener, CouponListener, CouponRemovedListener,n,SkipVerificationListener {
    private var shippingMethodsList=ArrayList<ShippingMethod>()
    private var selectedShippingMethod: ShippingMethod? = null
    private var shippingCharge = 0.0
    private var upgradableShippingMethodsList = ArrayList<ShippingMethod>()
    private var amountValidForCouponsAndRewards = 0.0
    private var couponDetails: OrderSummary? = null
    private var rewardDetails: OrderSummary?=null
    private var cartList=ArrayList<CartItem>()
    private var couponEligibleShippingMethodNames=""
    private var couponEligibleProductNames=""
    private var couponEligiblePaymentMethodNames=""

    /**
     * Shipping charge of the given method on top of the method the order total already qualifies for.
     */
    private fun getShippingCharge(selectedShipping: ShippingMethod?): Double {
        // This local shadows the shippingCharge field, which this method never changes. With no
        // selected method, or a total that already reaches its threshold, the result is 0.0.
        var shippingCharge = 0.0
        if (couponDetails == null) {
            // The base method is the one with the highest threshold at or below the order total,
            // meaning the one the order already qualifies for. It is null if the total is below
            // every threshold.
            val nextHighestMethod = shippingMethodsList
                .filter { it.threshold <= amountValidForCouponsAndRewards }
                .maxByOrNull { it.threshold }

            selectedShipping?.let { selected ->
                if (amountValidForCouponsAndRewards < selected.threshold) {
                    // The match is exact and case-sensitive, so items with any other value add
                    // nothing to the charge.
                    val filteredData = cartList.filter {it.shippingChargesApplicable.equals("yes") }
                    val products = filteredData.map {
                        val increaseRate = if (nextHighestMethod == null) {
                            selected.increaseRate
                        } else {
                            selected.increaseRate - nextHighestMethod.increaseRate
                        }
                        // Worked numbers: selected normalRate 100 and increaseRate 20, with no
                        // base method. Quantities 2 and 1 give 3 * 20 = 60, then 60 + (100 - 20) =
                        // 140. That is the normal rate for the first unit plus 20 for each further
                        // unit.
                        it.quantity * increaseRate
                    }.sum()
                    shippingCharge = products
                    if (nextHighestMethod == null) {
                        // With no chargeable quantity the normal-rate part is skipped too, so the
                        // charge stays 0.0.
                        if (products > 0) {
                            shippingCharge += selected.normalRate - selected.increaseRate
                        }
                    } else {
                        // Worked numbers: base 50/10 and selected 100/20 with quantity 3 give 3 *
                        // 10 = 30, plus 50, for 80. A negative normal-rate difference is never
                        // subtracted.
                        val finalShipping = selected.normalRate - nextHighestMethod.normalRate
                        if (finalShipping > 0) {
                            shippingCharge += selected.normalRate - nextHighestMethod.normalRate
                        }
                    }
                }
            }

            return shippingCharge
        } else {
            if (couponDetails?.type == "promo") {
                val nextHighestMethod = shippingMethodsList
                    .filter { it.threshold <= amountValidForCouponsAndRewards }
                    .maxByOrNull { it.threshold }
                val selectedMethodNormalRate = selectedShipping?.normalRate
                val selectedMethodIncreaseRate = selectedShipping?.increaseRate
                val orderTotal = amountValidForCouponsAndRewards
                val threshold = selectedShipping?.threshold
                // This matches the no-coupon branch. A null selectedShipping leaves threshold
                // null, which returns 0.0 before any of the !! below runs.
                if (threshold != null && orderTotal < threshold) {
                    val filteredData = cartList.filter { it.shippingChargesApplicable.equals("yes") }
                    val products = filteredData.map {
                        val increaseRate = if (nextHighestMethod == null) {
                            selectedMethodIncreaseRate
                        } else {
                            selectedMethodIncreaseRate?.minus(nextHighestMethod.increaseRate)
                        }
                        it.quantity * increaseRate!!
                    }.sum()
                    shippingCharge = products
                    if (nextHighestMethod == null) {
                        if (products > 0) {
                            shippingCharge += selectedMethodNormalRate!! - selectedMethodIncreaseRate!!
                        }
                    } else
                    {
                        val finalShipping = selectedMethodNormalRate!! - nextHighestMethod.normalRate
                        if (finalShipping > 0) {
                            shippingCharge += selectedMethodNormalRate - nextHighestMethod.normalRate
                        }
                    }
                }
                return shippingCharge
            } else {
                val nextHighestMethod = shippingMethodsList
                    .filter { it.threshold <= amountValidForCouponsAndRewards }
                    .maxByOrNull { it.threshold }
                val couponShippingMethods = ArrayList<ShippingMethod>()
                // Shipping methods for this coupon: the coupon's own methods, or only the base
                // method when the base method has a higher threshold than every coupon method.
                // With no coupon methods the base method alone is used, or nothing at all.
                if (couponDetails?.shippingMethod != null && couponDetails?.shippingMethod!!.isNotEmpty()) {
                    if (nextHighestMethod != null) {
                        // This !! holds because the list was checked as non-empty above.
                        val maxCouponShippingMethodThreshold = couponDetails?.shippingMethod!!.maxByOrNull { it.threshold }!!.threshold
                        if (maxCouponShippingMethodThreshold < nextHighestMethod.threshold) {
                            couponShippingMethods.add(nextHighestMethod)
                        } else {
                            couponShippingMethods.addAll(couponDetails?.shippingMethod!!)
                        }
                    } else {
                        couponShippingMethods.addAll(couponDetails?.shippingMethod!!)
                    }
                } else {
                    nextHighestMethod?.let { couponShippingMethods.add(it) }
                }
                selectedShipping?.let { selected ->
                    if (amountValidForCouponsAndRewards < selected.threshold) {
                        val isCouponValidForShippingMethod = if (couponShippingMethods.isNotEmpty()) couponShippingMethods.firstOrNull { it.id == selected.id } != null else false
                        // The selected method is covered by the coupon, so coupon products ship
                        // free. Other chargeable items pay the full increase rate, not a rate
                        // relative to the base method.
                        if (isCouponValidForShippingMethod) {
                            val filteredData = cartList.filter { it.shippingChargesApplicable.equals("yes") }
                            val products = filteredData.map {
                                if (couponDetails!!.product.firstOrNull { product -> product.id == it.productId } != null) {
                                    0.0
                                } else {
                                    it.quantity * selected.increaseRate
                                }
                            }.sum()
                            shippingCharge = products
                            if (products > 0) {
                                shippingCharge += selected.normalRate - selected.increaseRate
                            }
                        } else {
                            val couponProductIdList = couponDetails!!.product.map { it.id }
                            // This branch applies only when some chargeable item is a coupon
                            // product. The non-empty check also makes the later maxByOrNull!!
                            // calls hold.
                            if (couponShippingMethods.isNotEmpty() && cartList.filter { it.shippingChargesApplicable.equals("yes") }.isNotEmpty() && cartList.filter { it.shippingChargesApplicable.equals("yes") }
                                    .any { cartItem -> couponProductIdList.contains(cartItem.productId) }
                            ) {

                                val filteredData = cartList.filter { it.shippingChargesApplicable.equals("yes") }
                                val products = filteredData.map {
                                    val thresholdShipping = if (couponDetails!!.product.firstOrNull { product -> product.id == it.productId } != null) {
                                        val maxCouponShippingRate = couponShippingMethods.maxByOrNull { x -> x.threshold }!!
                                        // Coupon products pay only the increase above the
                                        // highest-threshold coupon method.
                                        it.quantity * (selected.increaseRate.minus(maxCouponShippingRate.increaseRate))
                                    } else {
                                        it.quantity * selected.increaseRate
                                    }
                                    thresholdShipping
                                }.sum() + if (selected.normalRate - couponShippingMethods.maxByOrNull { x -> x.threshold }!!.normalRate > 0) selected.normalRate - couponShippingMethods.maxByOrNull { x -> x.threshold }!!.normalRate else 0.0
                                // The one-off part (normalRate - increaseRate) is added only if a
                                // chargeable item is not a coupon product.
                                shippingCharge = products + if (cartList.filter { it.shippingChargesApplicable.equals("yes") }.any { cartItem -> !couponProductIdList.contains(cartItem.productId) })
                                    selected.normalRate - selected.increaseRate else 0.0
                            } else {
                                // With no coupon product involved, the charge is the same as in
                                // the no-coupon case.
                                val nextHighestMethod = shippingMethodsList
                                    .filter { it.threshold <= amountValidForCouponsAndRewards }
                                    .maxByOrNull { it.threshold }
                                val itemThresholdShipping = cartList.filter { it.shippingChargesApplicable.equals("yes") }.map { cart ->
                                    val increaseRate = if (nextHighestMethod == null) {
                                        selected.increaseRate
                                    } else {
                                        selected.increaseRate - nextHighestMethod.increaseRate
                                    }
                                    cart.quantity * increaseRate
                                }.sum()
                                shippingCharge = itemThresholdShipping
                                if (nextHighestMethod == null) {
                                    if (itemThresholdShipping > 0) {

                                        shippingCharge += selected.normalRate - selected.increaseRate
                                    }
                                } else {
                                    val shippingRate = selected.normalRate - nextHighestMethod.normalRate
                                    if (shippingRate > 0)
                                        shippingCharge += shippingRate
                                }
                            }


                        }
                    }
                }
            }

            return shippingCharge
        }
    }

    /**
     * Requires selectedShippingMethod to be set, and the shippingCharge field to hold its charge.
     * The same list instance is cleared and refilled on each call, highest threshold first, and
     * holds only active methods that would cost more.
     */
    private fun getUpgradableShippingMethods(): ArrayList<ShippingMethod> {
        upgradableShippingMethodsList.clear()
        upgradableShippingMethodsList.addAll(shippingMethodsList.filter {
            it.status && it.threshold > selectedShippingMethod!!.threshold && getShippingCharge(it) - shippingCharge > 0
        }.sortedByDescending { it.threshold })

        return upgradableShippingMethodsList
    }

    private fun handleCouponData(
        couponOrderSummary: OrderSummary?,
        resetReward: Boolean,
        isIncluded: Boolean,
    ) {
        if (resetReward)
            rewardDetails = null
        // couponOrderSummary must be non-null. It is dereferenced with !! below whether or not
        // isIncluded is set.
        couponDetails = couponOrderSummary
        if(isIncluded)
        {
            // The first name gets no leading asterisk, since "\n*" only goes between names.
            couponEligibleProductNames = couponOrderSummary!!.product.joinToString("\n*") { it.name }
            couponEligibleShippingMethodNames = couponDetails!!.shippingMethod.joinToString(", ") { it.name }
            couponEligiblePaymentMethodNames = couponDetails!!.paymentMethod.joinToString(", ") { it.name }
        }
        else
        {
            couponEligibleProductNames = ""
            couponEligibleShippingMethodNames = ""
            couponEligiblePaymentMethodNames = ""
        }
        // When the coupon lists shipping methods, the selection moves to its highest-threshold
        // method, but only if that method is active in shippingMethodsList. Every path ends in
        // exactly one call, either showSelectedShippingMethod(true) or updateOrderSummary(true).
        if (couponDetails!!.shippingMethod != null && couponDetails!!.shippingMethod.isNotEmpty()) {
            val maxThresholdShippingMethod =
                couponDetails!!.shippingMethod.maxByOrNull { it.threshold }!!
            selectedShippingMethod?.let {
                if (it.id != maxThresholdShippingMethod.id) {
                    val finalShippingMethod = shippingMethodsList
                        .filter { method -> method.status }
                        .firstOrNull { method -> method.id == maxThresholdShippingMethod.id }
                    finalShippingMethod?.let {
                        selectedShippingMethod = finalShippingMethod
                        showSelectedShippingMethod(true)
                    } ?: run {
                        updateOrderSummary(true)
                    }
                } else {
                    updateOrderSummary(true)
                }
            } ?: run {
                updateOrderSummary(true)
            }
        } else {
            updateOrderSummary(true)
        }
    }

}
