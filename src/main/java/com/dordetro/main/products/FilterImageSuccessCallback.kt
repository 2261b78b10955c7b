/*
 * Success handler for the image filter request: it always dismisses the progress dialog first,
 * then, for a successful response with a body, puts the filtered image URL into the fragment, the
 * preferences under the given key and the selected photo's URL fields. After that it saves the
 * orientation and then the creation.
 */
package com.dordetro.main.products

import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.webservices.response.FilterResponse
import retrofit2.Response

class FilterImageSuccessCallback(
    private val fragment: FramedPrintsFragment,
    private val key: String
) : (Response<FilterResponse>) -> Unit {
    override fun invoke(response: Response<FilterResponse>) {
        ProgressDialogManager.instance.dismissSafely(fragment.mActivity)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            fragment.originalPhotoUrl = body.filteredImageUrl.toString()
            PreferanceUtil.putString(key, body.filteredImageUrl.toString())
            val selectedPhoto = fragment.selectedPhoto
            selectedPhoto.originalImageUrl = body.filteredImageUrl
            selectedPhoto.actualImageUrl = body.filteredImageUrl
            selectedPhoto.isImageReadyForEdition = false
            selectedPhoto.processedImageUrl = body.filteredImageUrl
            val selectedPhotosList = fragment.selectedPhotosList
            // The entry found at the selected photo's index gets the filtered URL as its actual
            // image URL.
            val index = selectedPhotosList.indexOf(selectedPhoto)
            val reviewObject = selectedPhotosList[index]
            reviewObject.actualImageUrl = body.filteredImageUrl
            // Slot 0 is overwritten with the selected photo, whatever index it was found at above.
            fragment.selectedPhotosList[0] = selectedPhoto
            fragment.dosavebagraondOrientation()
            fragment.saveCreationAndGetCreationId()
        }
    }
}
