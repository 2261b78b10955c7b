package com.dordetro.main.cart

import com.dordetro.model.Product

/**
 * Selects product names for coupon data handling.
 */
internal object CouponProductNameSelector {
    fun productName(product: Product): CharSequence = product.name
}
