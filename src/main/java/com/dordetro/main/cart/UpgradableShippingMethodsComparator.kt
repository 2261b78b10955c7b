/*
 * Sorts shipping methods from highest to lowest threshold by swapping the operands given to
 * compareValues.
 */
package com.dordetro.main.cart

import com.dordetro.model.ShippingMethod

class UpgradableShippingMethodsComparator : Comparator<ShippingMethod> {
    override fun compare(left: ShippingMethod, right: ShippingMethod): Int {
        return compareValues(right.threshold, left.threshold)
    }
}
