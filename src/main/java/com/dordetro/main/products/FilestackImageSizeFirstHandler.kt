/*
 * Copies the width and height from a successful image-size response onto the SelectedPhotos given
 * at construction, then returns that same object.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.response.FilestackImageSizeResponse
import retrofit2.Response

/**
 * Handles first Filestack image size API response
 */
internal class FilestackImageSizeFirstHandler(
    private val photos: SelectedPhotos
) : (Response<*>) -> SelectedPhotos {
    
    override fun invoke(response: Response<*>): SelectedPhotos {
        // The object is returned in both branches, so on a failed response or null body the caller
        // gets it back with its earlier size untouched.
        return if (response.isSuccessful && response.body() != null) {
            val filestackResponse = response.body() as FilestackImageSizeResponse
            photos.imageActualWidth = filestackResponse.width
            photos.imageActualHeight = filestackResponse.height
            photos
        } else {
            photos
        }
    }
}
