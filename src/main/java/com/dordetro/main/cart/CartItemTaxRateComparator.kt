/*
 * Sorts cart items by descending tax rate by swapping the operands given to compareValues.
 */
package com.dordetro.main.cart

import com.dordetro.database.CartItem

class CartItemTaxRateComparator : Comparator<CartItem> {
    override fun compare(left: CartItem, right: CartItem): Int {
        return compareValues(right.taxRate, left.taxRate)
    }
}
