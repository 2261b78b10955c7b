/*
 * Success handler that takes a SelectedPhotos and does nothing; acceptPhotos has an empty body.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos

object MugUploadedImagesSizeAcceptor : (SelectedPhotos) -> Unit {

    fun acceptPhotos(photos: SelectedPhotos?) {}

    override fun invoke(photos: SelectedPhotos) {
        acceptPhotos(photos)
    }
}
