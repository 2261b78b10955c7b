/*
 * Orders cart items by tax rate, largest first, via reversed operands in compareValues.
 */
package com.dordetro.main.cart

import com.dordetro.database.CartItem

class LambdaTaxRateComparator4 : Comparator<CartItem> {
    override fun compare(left: CartItem, right: CartItem): Int {
        return compareValues(right.taxRate, left.taxRate)
    }
}
