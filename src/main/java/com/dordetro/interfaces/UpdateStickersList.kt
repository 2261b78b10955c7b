/*
 * Returns a single selected photo after its sticker list changed.
 */
package com.dordetro.interfaces

import com.dordetro.webservices.request.SelectedPhotos

interface UpdateStickersList {
    fun onUpdateStickersList(updatedPhoto: SelectedPhotos)
}
