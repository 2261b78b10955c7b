/*
 * Orders shipping methods by threshold, lowest first; thresholds 50 and 10 sort as 10, 50, and
 * nulls throw.
 */
package com.dordetro.main.cart

import com.dordetro.model.ShippingMethod

class ThresholdAscendingComparator : Comparator<ShippingMethod> {
    override fun compare(model1: ShippingMethod?, model2: ShippingMethod?): Int {
        return compareValues(model1!!.threshold, model2!!.threshold)
    }
}
