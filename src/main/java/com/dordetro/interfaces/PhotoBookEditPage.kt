/*
 * Hands back the full page list of a photo book after an edit.
 */
package com.dordetro.interfaces

import com.dordetro.model.ProductDetailsPages

interface PhotoBookEditPage {
    fun onPageEdited(updatedPagesList: ArrayList<ProductDetailsPages>)
}
