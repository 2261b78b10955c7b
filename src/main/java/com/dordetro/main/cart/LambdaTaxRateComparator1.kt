/*
 * Orders cart items from highest to lowest tax rate by comparing right before left.
 */
package com.dordetro.main.cart

import com.dordetro.database.CartItem

class LambdaTaxRateComparator1 : Comparator<CartItem> {
    override fun compare(left: CartItem, right: CartItem): Int {
        return compareValues(right.taxRate, left.taxRate)
    }
}
