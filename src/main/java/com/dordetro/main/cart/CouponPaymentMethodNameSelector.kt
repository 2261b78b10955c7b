package com.dordetro.main.cart

import com.dordetro.model.PaymentMethod

object CouponPaymentMethodNameSelector {
    /**
     * Gives the same result as PaymentMethodNameSelector, kept separate for coupon use.
     */
    fun getPaymentMethodName(paymentMethod: PaymentMethod) = paymentMethod.name

    /**
     * Selects payment method names for coupon data handling.
     */
    fun paymentMethodName(paymentMethod: PaymentMethod): CharSequence =
        paymentMethod.name
}
