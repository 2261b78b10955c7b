/*
 * Clears the coupon text box and re-applies the response's order data through onCouponApplied with
 * two arguments, throwing if response.data is null.
 */
package com.dordetro.main.cart

import com.dordetro.webservices.response.OrderSummaryResponse

class CouponClearAndApplyDefaultsAction(
    private val fragment: ShippingAddressFragment,
    private val response: OrderSummaryResponse
) : Function0<Unit> {
    override fun invoke() {
        fragment.binding.etCouponCode.setText("")
        // Leaves the last flag at the listener's default
        fragment.onCouponApplied(response.data!!, true)
    }
}
