/*
 * Delivers a saved creation, its product and whether product details exist, or a bare error.
 */
package com.dordetro.interfaces

import com.dordetro.database.CreationsItem
import com.dordetro.model.Product

interface GetCreationItemDetails {
    fun onGetCreationItemDetails(creationsItem: CreationsItem, productData: Product, isProductDetailsAvailable: Boolean)
    fun onErrorWhileGettingCreationItemDetails()
}
