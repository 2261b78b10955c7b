/*
 * Function object taking SelectedPhotos; invoke ignores the photos, so calling it has no effect.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos

internal object UploadedImagesSuccessHandler : (SelectedPhotos) -> Unit {
    override fun invoke(photos: SelectedPhotos) { // empty
    }
}
