/*
 * Orders shipping methods by threshold in descending order by passing the right method's threshold
 * first.
 */
package com.dordetro.main.cart

import com.dordetro.model.ShippingMethod

class ShippingMethodViewComparator : Comparator<ShippingMethod> {
    override fun compare(left: ShippingMethod, right: ShippingMethod): Int {
        return compareValues(right.threshold, left.threshold)
    }
}
