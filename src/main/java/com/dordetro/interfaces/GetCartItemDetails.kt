/*
 * Delivers a cart entry, its product and whether product details exist, or a bare error.
 */
package com.dordetro.interfaces

import com.dordetro.database.CartItem
import com.dordetro.model.Product

interface GetCartItemDetails {
    fun onGetCartItemDetails(cartData: CartItem, productData: Product, isProductDetailsAvailable: Boolean)
    fun onErrorWhileGettingCartItemDetails()
}
