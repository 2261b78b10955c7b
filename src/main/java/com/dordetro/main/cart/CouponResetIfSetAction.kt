/*
 * Clears the coupon code field when present, then re-applies the captured order summary to the
 * fragment.
 */
package com.dordetro.main.cart

import com.dordetro.webservices.response.OrderSummaryResponse

internal class CouponResetIfSetAction(
    private val fragment: ShippingMethodFragment,
    private val response: OrderSummaryResponse
) : () -> Unit {
    override fun invoke() {
        if (fragment.binding.etCouponCode != null) {
            fragment.binding.etCouponCode.setText("")
        }
        // Passes only one true flag, unlike CouponResetAction, and throws if data is null.
        fragment.onCouponApplied(response.data!!, true)
    }
}
