/*
 * Success callback for a filter request that writes the returned URLs into the fragment's selected
 * photo. The progress dialog is dismissed before the body is checked, so it closes whether or not
 * the call succeeded.
 */
package com.dordetro.main.products

import android.util.Log
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.webservices.response.FilterResponse
import retrofit2.Response

/** Applies the background-removed image to the selected photo and refreshes the scene. */
internal class BackgroundImageResponseHandler(
    private val fragment: GiftsFragment,
    private val key: String,
) : (Response<FilterResponse>) -> Unit {
    override fun invoke(response: Response<FilterResponse>) {
        ProgressDialogManager.dismissSafely(fragment.mActivity)
        if (response.isSuccessful && response.body() != null) {
            // filteredImageUrl becomes originalPhotoUrl, while bgRemovedUrl goes to the preference
            // and to the photo's three URL fields below.
            fragment.originalPhotoUrl = response.body()?.filteredImageUrl.toString()
            // Stored under the key given at construction.
            PreferanceUtil.putString(key, response.body()?.bgRemovedUrl.toString())
            fragment.selectedPhoto.originalImageUrl = response.body()!!.bgRemovedUrl
            fragment.selectedPhoto.actualImageUrl = response.body()!!.bgRemovedUrl
            fragment.selectedPhoto.isImageReadyForEdition = true
            fragment.selectedPhoto.processedImageUrl = response.body()!!.bgRemovedUrl
            // This line and the next both need selectedPhotoList to be non-empty, and the set then
            // puts selectedPhoto itself at index 0.
            fragment.selectedPhotoList[0].actualImageUrl = response.body()!!.filteredImageUrl
            fragment.selectedPhotoList.set(0, fragment.selectedPhoto)
            Log.e("selected url ", fragment.selectedPhotoList[0].processedImageUrl)
            // The scene is redrawn only on success, after every field above has been set.
            fragment.updatesceentoview()
        }
    }
}
