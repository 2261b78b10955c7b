/*
 * Runs as a no-argument callback that selects one payment method, then refreshes the order
 * summary, adapters and coupon listener.
 */
package com.dordetro.main.cart

import com.dordetro.model.PaymentMethod

internal class BankSelectAction(
    private val fragment: PaymentMethodFragment,
    private val method: PaymentMethod
) : () -> Unit {
    override fun invoke() {
        fragment.paymentMethodsList.forEach { it.isSelected = false }
        fragment.selectedPaymentMethod = method
        // Matched by equality, so a method missing from the list leaves no entry flagged.
        fragment.paymentMethodsList.firstOrNull { it == fragment.selectedPaymentMethod }?.isSelected = true

        fragment.showOrderSummary()
        fragment.notifyAdapters()
        PaymentMethodFragment.couponRemoved?.onCouponRemoved()
    }
}
