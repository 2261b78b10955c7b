package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.response.FilestackImageSizeResponse
import retrofit2.Response

/**
 * Fills in measured dimensions and orientation on the given photo, mutating and returning the same
 * instance.
 */
class ImageSizeResponseHandler1(
    private val photos: SelectedPhotos
) : Function1<Response<*>, SelectedPhotos> {
    override fun invoke(response: Response<*>): SelectedPhotos {
        // Both a successful status and a non-null body are needed, since the body is cast four
        // times below.
        if (response.isSuccessful && response.body() != null) {
            photos.imageActualWidth = (response.body() as FilestackImageSizeResponse).width
            photos.imageActualHeight = (response.body() as FilestackImageSizeResponse).height
            photos.imageId = photos.imageId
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
            // On failure the width and height stay unchanged and only orientation falls back to
            // square.
            photos.orientation = "square"
        }
        return photos
    }
}
