/*
 * Callback that clears every list entry's selection, records the given method as selected, then
 * refreshes the summary and adapters.
 */
package com.dordetro.main.cart

import com.dordetro.model.PaymentMethod

internal class CommonMethodSelectAction(
    private val fragment: PaymentMethodFragment,
    private val method: PaymentMethod
) : () -> Unit {
    override fun invoke() {
        // Clearing first keeps at most one entry flagged after the lookup below.
        fragment.paymentMethodsList.forEach { it.isSelected = false }
        fragment.selectedPaymentMethod = method
        fragment.paymentMethodsList.firstOrNull { it == fragment.selectedPaymentMethod }?.isSelected = true
        fragment.showOrderSummary()
        fragment.notifyAdapters()
        PaymentMethodFragment.couponRemoved?.onCouponRemoved()
    }
}
