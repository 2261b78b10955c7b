/*
 * Singleton callback taking a nullable SelectedPhotos; invoke forwards to acceptPhotos, which
 * discards the value.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos

internal object SelectedPhotosNoOp : (SelectedPhotos?) -> Unit {
    fun acceptPhotos(photos: SelectedPhotos?) {
        // no-op
    }

    override fun invoke(photos: SelectedPhotos?) {
        acceptPhotos(photos)
    }
}
