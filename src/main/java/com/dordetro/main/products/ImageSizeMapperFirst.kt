/*
 * Copies the image width and height from a Retrofit response onto the SelectedPhotos given at
 * construction and, for standard print products that are not polaroid prints, picks the product
 * page whose orientation matches the image. The class is itself a function type, so it can be
 * passed wherever a response-to-photos mapping lambda is expected; invoke just delegates to
 * applyImageSizeAndPage.
 */
package com.dordetro.main.products

import com.dordetro.utils.ProductCatalog
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.response.FilestackImageSizeResponse
import retrofit2.Response

class ImageSizeMapperFirst(
    private val photos: SelectedPhotos,
    private val fragment: PrintsEditPageFragment
) : (Response<FilestackImageSizeResponse>) -> SelectedPhotos {

    override fun invoke(response: Response<FilestackImageSizeResponse>): SelectedPhotos {
        return applyImageSizeAndPage(response)
    }

    fun applyImageSizeAndPage(response: Response<FilestackImageSizeResponse>): SelectedPhotos {
        // A failed response or a null body leaves the stored dimensions unchanged and falls back
        // to the portrait page.
        if (response.isSuccessful && response.body() != null) {
            photos.imageActualWidth = response.body()!!.width
            photos.imageActualHeight = response.body()!!.height
            if (ProductCatalog.standardPrintProducts.contains(fragment.product?.slug)) {
                if (!ProductCatalog.polaroidPrintProducts.contains(fragment.product?.slug)) {
                    // Only strictly wider images get landscape, so a 1000x1000 image gets
                    // portrait; page becomes null if no page matches or product details are null.
                    photos.page = if (response.body()!!.width > response.body()!!.height) {
                        fragment.productDetails?.pages?.firstOrNull { page -> page.orientation == "landscape" }
                    } else {
                        fragment.productDetails?.pages?.firstOrNull { page -> page.orientation == "portrait" }
                    }
                }
            }
        } else {
            if (ProductCatalog.standardPrintProducts.contains(fragment.product?.slug)) {
                if (!ProductCatalog.polaroidPrintProducts.contains(fragment.product?.slug)) {
                    photos.page = fragment.productDetails?.pages?.firstOrNull { page ->
                        page.orientation == "portrait"
                    }
                }
            }
        }

        // The same mutated instance is returned, not a copy.
        return photos
    }
}
