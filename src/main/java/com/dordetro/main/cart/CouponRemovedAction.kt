/*
 * Singleton callback that forwards to the static coupon-removed listener and does nothing when it
 * is null.
 */
package com.dordetro.main.cart

internal object CouponRemovedAction : () -> Unit {
    override fun invoke() {
        PaymentMethodFragment.couponRemoved?.onCouponRemoved()
    }
}
