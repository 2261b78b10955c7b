/*
 * Handles a background-image response: the progress dialog is dismissed whatever the outcome, and
 * only a successful response with a body is read as a FilterResponse, whose URLs fill the
 * fragment's selectedPhoto, slot 0 of selectedPhotoList and the preferenceKey entry before
 * updatesceentoview is called.
 */
package com.dordetro.main.products

import android.util.Log
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.webservices.response.FilterResponse
import retrofit2.Response

// Observer for background image success
class BackgroundImageSuccess( private val fragment: ThemedFramedPrintsFragment,private val preferenceKey: String) : (Response<*>) -> Unit {
    override fun invoke(it: Response<*>) {
        ProgressDialogManager.instance.dismissSafely(fragment.mActivity)
        if (it.isSuccessful && it.body() != null) {
            // originalPhotoUrl gets filteredImageUrl but the preference gets bgRemovedUrl;
            // toString turns a null URL into the text "null".
            fragment.originalPhotoUrl = (it.body() as FilterResponse?)?.filteredImageUrl.toString()
            PreferanceUtil.putString(
                preferenceKey,
                (it.body() as FilterResponse?)?.bgRemovedUrl.toString()
            )
            fragment.selectedPhoto.originalImageUrl = (it.body() as FilterResponse).bgRemovedUrl
            fragment.selectedPhoto.actualImageUrl = (it.body() as FilterResponse).bgRemovedUrl
            fragment.selectedPhoto.isImageReadyForEdition = true
            fragment.selectedPhoto.processedImageUrl = (it.body() as FilterResponse).bgRemovedUrl

            fragment.selectedPhotoList[0].actualImageUrl = (it.body() as FilterResponse).filteredImageUrl
            // Needs selectedPhotoList to be non-empty, else index 0 throws.
            fragment.selectedPhotoList[0] = fragment.selectedPhoto
            Log.e("selected url ", fragment.selectedPhotoList[0].processedImageUrl)
            fragment.updatesceentoview()
        }
    }
}
