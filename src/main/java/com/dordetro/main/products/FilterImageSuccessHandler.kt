/*
 * Handles a filter-image response by closing the progress dialog and, on success, pointing the
 * fragment's selected photo at the filtered image URL. It also stores that URL under the given key
 * and saves the creation.
 */
package com.dordetro.main.products

import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.webservices.response.FilterResponse
import retrofit2.Response

/**
 * Handles successful filter image API response
 * Updates photo URLs and saves the creation
 */
internal class FilterImageSuccessHandler(
    private val fragment: HomeDecorFragment,
    private val key: String
) : (Response<*>) -> Unit {
    
    override fun invoke(response: Response<*>) {
        // Runs before the success check, so the dialog closes on failed responses too.
        ProgressDialogManager.dismissSafely(fragment.mActivity)
        if (response.isSuccessful && response.body() != null) {
            val filterImageResponse = response.body() as FilterResponse
            fragment.originalPhotoUrl = filterImageResponse.filteredImageUrl.toString()
            PreferanceUtil.putString(key, filterImageResponse.filteredImageUrl.toString())
            fragment.selectedPhoto.originalImageUrl = filterImageResponse.filteredImageUrl
            fragment.selectedPhoto.actualImageUrl = filterImageResponse.filteredImageUrl
            fragment.selectedPhoto.isImageReadyForEdition = false
            fragment.selectedPhoto.processedImageUrl = filterImageResponse.filteredImageUrl

            // selectedPhoto must already be in selectedPhotosList, or indexOf returns -1 and the
            // indexed write throws.
            val index = fragment.selectedPhotosList.indexOf(fragment.selectedPhoto)
            fragment.selectedPhotosList[index].actualImageUrl =
                filterImageResponse.filteredImageUrl
            // Slot 0 is then set to selectedPhoto, whatever index was found above.
            fragment.selectedPhotosList[0] = fragment.selectedPhoto


            // Both saves run only on success, after all URL fields are updated.
            fragment.dosavebagraondOrientation()
            fragment.saveCreationAndGetCreationId()
        }
    }
}
