package com.dordetro.main.cart

import com.dordetro.model.PaymentMethod

/**
 * Selects payment method names when the fragment's activity is created.
 */
internal object ActivityPaymentMethodNameSelector {
    fun paymentMethodName(paymentMethod: PaymentMethod): CharSequence =
        paymentMethod.name
}
