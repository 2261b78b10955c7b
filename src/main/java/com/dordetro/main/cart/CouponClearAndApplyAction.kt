/*
 * Clears the coupon text box, then passes the response's order data to onCouponApplied with both
 * flags true, throwing if data is null.
 */
package com.dordetro.main.cart

import com.dordetro.webservices.response.OrderSummaryResponse

class CouponClearAndApplyAction(
    private val fragment: ShippingAddressFragment,
    private val response: OrderSummaryResponse
) : Function0<Unit> {
    override fun invoke() {
        fragment.binding.etCouponCode.setText("")
        fragment.onCouponApplied(response.data!!, true, true)
    }
}
