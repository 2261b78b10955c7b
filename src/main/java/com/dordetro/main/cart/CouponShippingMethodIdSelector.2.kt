package com.dordetro.main.cart

import com.dordetro.model.ShippingMethod

/**
 * Selects shipping method identifiers for coupon data handling.
 */
internal object CouponShippingMethodIdSelector {
    fun shippingMethodId(shippingMethod: ShippingMethod): CharSequence = shippingMethod.id
}
