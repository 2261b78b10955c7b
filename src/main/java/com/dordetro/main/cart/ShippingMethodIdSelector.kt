/*
 * Returns a shipping method's id as text for a given ShippingMethod.
 */
package com.dordetro.main.cart

import com.dordetro.model.ShippingMethod

object ShippingMethodIdSelector {
    fun getShippingMethodIdText(shippingMethod: ShippingMethod): CharSequence {
        return shippingMethod.id
    }
}
