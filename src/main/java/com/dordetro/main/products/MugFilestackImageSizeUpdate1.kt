/*
 * Copies the width and height from a Filestack image-size response onto the held SelectedPhotos
 * and returns that same object, so it can be used as a mapping function over a Retrofit response.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.response.FilestackImageSizeResponse

class MugFilestackImageSizeUpdate1(private val photos: SelectedPhotos) : (retrofit2.Response<*>) -> SelectedPhotos {

    fun updateImageSize(it: retrofit2.Response<*>): SelectedPhotos {
        // A failed or empty response returns the photos unchanged; a body of another type makes
        // the cast throw ClassCastException.
        if (it.isSuccessful && it.body() != null) {
            photos.imageActualWidth = (it.body() as FilestackImageSizeResponse).width
            photos.imageActualHeight = (it.body() as FilestackImageSizeResponse).height
        }
        return photos
    }

    override fun invoke(response: retrofit2.Response<*>): SelectedPhotos {
        return updateImageSize(response)
    }
}
