/*
 * Exposes a payment method's name as a function of PaymentMethod.
 */
package com.dordetro.main.cart

import com.dordetro.model.PaymentMethod

object PaymentMethodNameSelector {
    fun getPaymentMethodName(paymentMethod: PaymentMethod) = paymentMethod.name
}
