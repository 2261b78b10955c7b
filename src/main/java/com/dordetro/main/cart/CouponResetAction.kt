/*
 * Clears the shipping fragment's coupon code field, then re-applies the captured order summary
 * with both trailing flags true.
 */
package com.dordetro.main.cart

import com.dordetro.webservices.response.OrderSummaryResponse

internal class CouponResetAction(
    private val fragment: ShippingMethodFragment,
    private val response: OrderSummaryResponse
) : () -> Unit {
    override fun invoke() {
        fragment.binding.etCouponCode.setText("")
        // Throws if the response carries no data.
        fragment.onCouponApplied(response.data!!, true, true)
    }
}
