/*
 * Sorts cart items by descending taxRate, because the parameter order is reversed before
 * comparing.
 */
package com.dordetro.main.cart

import com.dordetro.database.CartItem

class TaxRateDescendingComparator2 : Comparator<CartItem> {
    override fun compare(model2: CartItem?, model1: CartItem?): Int {
        return compareValues(model1!!.taxRate, model2!!.taxRate)
    }
}
