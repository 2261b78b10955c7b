/*
 * Handles a filter-image response: the progress dialog is dismissed whatever the outcome, and only
 * a successful response with a body is read as a FilterResponse, whose filteredImageUrl fills the
 * fragment's selectedPhoto, slot 0 of selectedPhotoList and the preferenceKey entry before
 * updatesceentoview is called.
 */
package com.dordetro.main.products

import android.util.Log
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.webservices.response.FilterResponse
import retrofit2.Response

// Observer for filter image success
class FilterImageSuccess(private val fragment: ThemedFramedPrintsFragment, private val preferenceKey: String) : (Response<*>) -> Unit {
    override fun invoke(it: Response<*>) {
        ProgressDialogManager.instance.dismissSafely(fragment.mActivity)
        if (it.isSuccessful && it.body() != null) {
            // toString turns a null filteredImageUrl into the text "null" for both
            // originalPhotoUrl and the preference.
            fragment.originalPhotoUrl = (it.body() as FilterResponse?)?.filteredImageUrl.toString()
            PreferanceUtil.putString(
                preferenceKey,
                (it.body() as FilterResponse?)?.filteredImageUrl.toString()
            )
            fragment.selectedPhoto.originalImageUrl = (it.body() as FilterResponse).filteredImageUrl
            fragment.selectedPhoto.actualImageUrl = (it.body() as FilterResponse).filteredImageUrl
            // Set to false here, while the background-image path sets it to true.
            fragment.selectedPhoto.isImageReadyForEdition = false
            fragment.selectedPhoto.processedImageUrl = (it.body() as FilterResponse).filteredImageUrl

            fragment.selectedPhotoList[0].actualImageUrl = (it.body() as FilterResponse).filteredImageUrl
            // Needs selectedPhotoList to be non-empty, else index 0 throws.
            fragment.selectedPhotoList[0] = fragment.selectedPhoto
            Log.e("selected url ", fragment.selectedPhotoList[0].processedImageUrl)
            fragment.updatesceentoview()
        }
    }
}
