package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.response.FilestackImageSizeResponse
import retrofit2.Response

/**
 * Mutates and returns the same SelectedPhotos instance it was given.
 */
internal class ImageSizeResponseHandler2(
    private val selectedPhotos: SelectedPhotos,
) : (Response<*>) -> SelectedPhotos {
    fun applyImageSize(response: Response<*>): SelectedPhotos {
        // Failed or bodiless responses leave width and height unchanged; a body of another type
        // throws ClassCastException.
        if (response.isSuccessful && response.body() != null) {
            selectedPhotos.imageActualWidth = (response.body() as FilestackImageSizeResponse).width
            selectedPhotos.imageActualHeight =
                (response.body() as FilestackImageSizeResponse).height
        }
        return selectedPhotos
    }

    override fun invoke(response: Response<*>): SelectedPhotos = applyImageSize(response)
}
