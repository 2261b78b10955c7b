/*
 * Shared handler for uploaded photos; each invocation is forwarded to onUploadedPhotos, which does
 * nothing.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos

internal object UploadedImagesSizeCallback : (SelectedPhotos) -> Unit {

    override fun invoke(photos: SelectedPhotos) {
        onUploadedPhotos(photos)
    }

    fun onUploadedPhotos(photos: SelectedPhotos) {
        // Intentionally empty.
    }
}
