/*
 * Maps a Retrofit response onto the held SelectedPhotos, copying the reported image width and
 * height when the call succeeded with a body.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.response.FilestackImageSizeResponse
import retrofit2.Response

class ImageSizeApplierTwo(
    private val photos: SelectedPhotos
) : (Response<*>) -> SelectedPhotos {

    override fun invoke(response: Response<*>): SelectedPhotos {
        // Failed or empty responses leave the dimensions untouched, and the same object is
        // returned either way. The body is cast to FilestackImageSizeResponse without a check.
        if (response.isSuccessful && response.body() != null) {
            photos.imageActualWidth =
                (response.body()!! as FilestackImageSizeResponse).width
            photos.imageActualHeight =
                (response.body()!! as FilestackImageSizeResponse).height
        }
        return photos
    }
}
