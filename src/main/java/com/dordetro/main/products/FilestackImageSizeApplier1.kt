/*
 * Copies the width and height from a Filestack size response onto the given SelectedPhotos and
 * returns that same object, so it can serve as a mapping step.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.response.FilestackImageSizeResponse
import retrofit2.Response

/**
 * Applies a Filestack image size response to SelectedPhotos.
 */
class FilestackImageSizeApplier1(
    private val photos: SelectedPhotos
) : Function1<Response<FilestackImageSizeResponse>, SelectedPhotos> {
    override fun invoke(response: Response<FilestackImageSizeResponse>): SelectedPhotos {
        // An unsuccessful response or an empty body leaves the photo's stored size untouched.
        if (response.isSuccessful && response.body() != null) {
            photos.imageActualWidth = response.body()!!.width
            photos.imageActualHeight = response.body()!!.height
        }
        return photos
    }
}
