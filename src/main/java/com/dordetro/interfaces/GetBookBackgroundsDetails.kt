/*
 * Delivers loaded book background product data, or signals a failure without details.
 */
package com.dordetro.interfaces

import com.dordetro.model.Product

interface GetBookBackgroundsDetails {
    fun onBookBackgroundsDetails(backgroundDetails: Product)
    fun onErrorWhileGettingBookBackgroundsDetails()
}
