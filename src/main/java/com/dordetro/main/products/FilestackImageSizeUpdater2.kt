/*
 * Writes the width and height of a successful FilestackImageSizeResponse into the held
 * SelectedPhotos and returns that object; a failed or empty response returns it untouched, and
 * invoke only delegates to updateImageSize.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.response.FilestackImageSizeResponse
import retrofit2.Response

// Observer for filestack image size
class FilestackImageSizeUpdater2(private val photos: SelectedPhotos) : (Response<*>) -> SelectedPhotos {
    fun updateImageSize(it: Response<*>) : SelectedPhotos {
        if (it.isSuccessful && it.body() != null) {
            photos.imageActualWidth = (it.body() as FilestackImageSizeResponse).width
            photos.imageActualHeight = (it.body() as FilestackImageSizeResponse).height
        }
        return photos
    }

    override fun invoke(it: Response<*>): SelectedPhotos {
        return updateImageSize(it)
    }
}
