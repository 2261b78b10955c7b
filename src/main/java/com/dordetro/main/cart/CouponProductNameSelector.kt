package com.dordetro.main.cart

import com.dordetro.model.Product

object CouponProductNameSelector {
    /**
     * Gives the same result as ProductNameSelector, kept separate for coupon use.
     */
    fun getProductName(product: Product) = product.name

    /**
     * Selects product names for coupon data handling.
     */
    fun productName(product: Product): CharSequence = product.name
}
