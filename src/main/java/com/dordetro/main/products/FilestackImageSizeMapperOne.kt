/*
 * Maps an image-size HTTP response onto the held SelectedPhotos, copying width and height into it
 * and returning that same object.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.response.FilestackImageSizeResponse
import retrofit2.Response

class FilestackImageSizeMapperOne(
    private val photos: SelectedPhotos
) : (Response<FilestackImageSizeResponse>) -> SelectedPhotos {
    override fun invoke(response: Response<FilestackImageSizeResponse>): SelectedPhotos {
        val body = response.body()
        // On a failed response or null body the photo is returned untouched, keeping whatever
        // dimensions it had.
        if (response.isSuccessful && body != null) {
            photos.imageActualWidth = body.width
            photos.imageActualHeight = body.height
        }
        return photos
    }
}
