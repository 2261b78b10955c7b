/*
 * Orders shipping methods by threshold in ascending order, so the lowest threshold comes first
 * when sorted.
 */
package com.dordetro.main.cart

import com.dordetro.model.ShippingMethod

class OnClickShippingMethodComparator : Comparator<ShippingMethod> {
    override fun compare(left: ShippingMethod, right: ShippingMethod): Int {
        return compareValues(left.threshold, right.threshold)
    }
}
