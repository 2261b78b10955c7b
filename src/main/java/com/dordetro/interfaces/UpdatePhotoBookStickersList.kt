/*
 * Returns one photo book page after its stickers were changed.
 */
package com.dordetro.interfaces

import com.dordetro.model.ProductDetailsPages

interface UpdatePhotoBookStickersList {
    fun onUpdateStickersList(updatedProductDetailsPages: ProductDetailsPages)
}
