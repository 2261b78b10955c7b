/*
 * Exposes a product's name as a function of Product.
 */
package com.dordetro.main.cart

import com.dordetro.model.Product

object ProductNameSelector {
    fun getProductName(product: Product) = product.name
}
