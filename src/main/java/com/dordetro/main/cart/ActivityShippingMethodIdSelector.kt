package com.dordetro.main.cart

import com.dordetro.model.ShippingMethod

/**
 * Selects shipping method identifiers when the fragment's activity is created.
 */
internal object ActivityShippingMethodIdSelector {
    fun shippingMethodId(shippingMethod: ShippingMethod): CharSequence =
        shippingMethod.id
}
