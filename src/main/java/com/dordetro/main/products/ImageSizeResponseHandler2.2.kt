package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.response.FilestackImageSizeResponse
import retrofit2.Response

/**
 * Mutates the given photo with size and orientation from the response and returns that same
 * instance.
 */
class ImageSizeResponseHandler2(
    private val photos: SelectedPhotos,
) : Function1<Response<*>, SelectedPhotos> {
    override fun invoke(response: Response<*>): SelectedPhotos {
        // A successful status without a body is treated as a failure.
        if (response.isSuccessful && response.body() != null) {
            photos.imageActualWidth = (response.body() as FilestackImageSizeResponse).width
            photos.imageActualHeight = (response.body() as FilestackImageSizeResponse).height
            // Equal width and height, including both zero, count as square.
            photos.orientation = when {
                (response.body() as FilestackImageSizeResponse).width > (response.body() as FilestackImageSizeResponse).height -> {
                    "landscape"
                }

                (response.body() as FilestackImageSizeResponse).width < (response.body() as FilestackImageSizeResponse).height -> {
                    "portrait"
                }

                else -> {
                    "square"
                }
            }
        } else {
            // Stored width and height are left as they were.
            photos.orientation = "square"
        }
        return photos
    }
}
