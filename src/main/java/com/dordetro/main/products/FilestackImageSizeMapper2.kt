/*
 * Copies the width and height from a successful, non-empty size response into the wrapped photo
 * and returns that same photo object.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.response.FilestackImageSizeResponse
import retrofit2.Response

internal class FilestackImageSizeMapper2(private val photos: SelectedPhotos) : (Response<*>) -> SelectedPhotos {
    override fun invoke(it: Response<*>): SelectedPhotos {
        if ((it.isSuccessful) && (it.body() != null)) {
            photos.imageActualWidth = (it.body() as FilestackImageSizeResponse).width
            photos.imageActualHeight = (it.body() as FilestackImageSizeResponse).height
        }
        // A failed or empty response returns the photo with its previous dimensions.
        return photos
    }
}
