/*
 * Applies a Retrofit image-size response to the held SelectedPhotos in place and returns that same
 * object. A successful response with a body sets width, height and an orientation derived from
 * them. Any other response only forces orientation to square and leaves the earlier width and
 * height untouched.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.response.FilestackImageSizeResponse
import retrofit2.Response

internal class ImageSizeResponseHandler2(
    private val selectedPhotos: SelectedPhotos,
) : (Response<*>) -> SelectedPhotos {
    fun applyImageSize(response: Response<*>): SelectedPhotos {
        // Both a successful status and a non-null body are needed; a body of another type throws
        // ClassCastException.
        if (response.isSuccessful && response.body() != null) {
            val size = response.body() as FilestackImageSizeResponse
            selectedPhotos.imageActualWidth = size.width
            selectedPhotos.imageActualHeight = size.height
            // For example, 1200 by 800 gives landscape, 800 by 1200 gives portrait, and 500 by 500
            // gives square.
            selectedPhotos.orientation = when {
                size.width > size.height -> "landscape"
                size.width < size.height -> "portrait"
                else -> "square"
            }
        } else {
            selectedPhotos.orientation = "square"
        }
        return selectedPhotos
    }

    override fun invoke(response: Response<*>): SelectedPhotos = applyImageSize(response)
}
