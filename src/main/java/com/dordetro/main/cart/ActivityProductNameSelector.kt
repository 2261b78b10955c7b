package com.dordetro.main.cart

import com.dordetro.model.Product

/**
 * Selects product names when the fragment's activity is created.
 */
internal object ActivityProductNameSelector {
    fun productName(product: Product): CharSequence = product.name
}
