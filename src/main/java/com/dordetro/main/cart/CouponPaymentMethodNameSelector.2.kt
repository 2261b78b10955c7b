package com.dordetro.main.cart

import com.dordetro.model.PaymentMethod

/**
 * Selects payment method names for coupon data handling.
 */
internal object CouponPaymentMethodNameSelector {
    fun paymentMethodName(paymentMethod: PaymentMethod): CharSequence =
        paymentMethod.name
}
