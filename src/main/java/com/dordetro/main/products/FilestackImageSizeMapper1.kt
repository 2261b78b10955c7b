/*
 * Maps a size response onto the given photo: a successful response with a body copies its width
 * and height into the photo, and the same instance is returned.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.response.FilestackImageSizeResponse
import retrofit2.Response

internal class FilestackImageSizeMapper1(private val photos: SelectedPhotos) : (Response<*>) -> SelectedPhotos {
    override fun invoke(it: Response<*>): SelectedPhotos {
        if ((it.isSuccessful) && (it.body() != null)) {
            photos.imageActualWidth = (it.body() as FilestackImageSizeResponse).width
            photos.imageActualHeight = (it.body() as FilestackImageSizeResponse).height
        }
        // On failure the photo comes back unchanged, so any earlier dimensions stay in place.
        return photos
    }
}
