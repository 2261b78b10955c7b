/*
 * Sorts shipping methods by threshold descending, since the second argument's threshold is
 * compared first.
 */
package com.dordetro.main.cart

import com.dordetro.model.ShippingMethod

class UpgradableThresholdComparator : Comparator<ShippingMethod> {
    override fun compare(model1: ShippingMethod?, model2: ShippingMethod?): Int {
        return compareValues(model2!!.threshold, model1!!.threshold)
    }
}
