/*
 * Works as a response-to-photo mapping function that writes the reported width and height into the
 * photo passed in and returns that photo instance.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.response.FilestackImageSizeResponse
import retrofit2.Response

internal class ImageSizeApplier2(
    private val photos: SelectedPhotos,
) : (Response<FilestackImageSizeResponse>) -> SelectedPhotos {
    private fun applyImageSize(response: Response<FilestackImageSizeResponse>): SelectedPhotos {
        // When the call fails or has no body, the earlier sizes are kept and the unchanged photo
        // comes back.
        if (response.isSuccessful && response.body() != null) {
            photos.imageActualWidth = response.body()!!.width
            photos.imageActualHeight = response.body()!!.height
        }
        return photos
    }

    override operator fun invoke(response: Response<FilestackImageSizeResponse>): SelectedPhotos {
        return applyImageSize(response)
    }
}
