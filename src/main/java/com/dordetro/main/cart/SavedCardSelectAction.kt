/*
 * Callback that makes the given payment method the fragment's sole selection, then updates the
 * summary, adapters and coupon listener.
 */
package com.dordetro.main.cart

import com.dordetro.model.PaymentMethod

internal class SavedCardSelectAction(
    private val fragment: PaymentMethodFragment,
    private val method: PaymentMethod
) : () -> Unit {
    override fun invoke() {
        fragment.paymentMethodsList.forEach { it.isSelected = false }
        fragment.selectedPaymentMethod = method
        fragment.paymentMethodsList.firstOrNull { it == fragment.selectedPaymentMethod }?.isSelected = true
        fragment.showOrderSummary()
        fragment.notifyAdapters()
        // Skipped when no coupon-removed listener is registered.
        PaymentMethodFragment.couponRemoved?.onCouponRemoved()
    }
}
