package com.dordetro.main.cart

import com.dordetro.model.ShippingMethod

object CouponShippingMethodIdSelector {
    /**
     * Gives the same result as ShippingMethodIdSelector, kept separate for coupon use.
     */
    fun getShippingMethodIdText(shippingMethod: ShippingMethod): CharSequence {
        return shippingMethod.id
    }

    /**
     * Selects shipping method identifiers for coupon data handling.
     */
    fun shippingMethodId(shippingMethod: ShippingMethod): CharSequence = shippingMethod.id
}
