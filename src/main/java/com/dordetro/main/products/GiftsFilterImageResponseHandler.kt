/*
 * Success callback for the gift photo filter request, built with the preference key under which
 * the filtered URL is kept. On a successful response with a body, the returned filtered URL goes
 * into the fragment's originalPhotoUrl, the preferences, the selected photo's original, actual and
 * processed URLs, and the first entry of selectedPhotoList. It then calls updatesceentoview, which
 * reruns placePhotos, so the preview is redrawn with the filtered image.
 */
package com.dordetro.main.products

import android.util.Log
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.webservices.response.FilterResponse
import retrofit2.Response

/** Applies the filtered image to the selected photo and refreshes the scene. */
internal class GiftsFilterImageResponseHandler(
    private val fragment: GiftsFragment,
    private val key: String,
) : (Response<FilterResponse>) -> Unit {
    /**
     * The progress dialog is dismissed first, so it closes on failure and empty bodies too. Those
     * cases change nothing else.
     */
    override fun invoke(response: Response<FilterResponse>) {
        ProgressDialogManager.dismissSafely(fragment.mActivity)
        if (response.isSuccessful && response.body() != null) {
            fragment.originalPhotoUrl = response.body()?.filteredImageUrl.toString()
            // Stored under the key given at construction, so a later read of that key returns this
            // filtered URL.
            PreferanceUtil.putString(key, response.body()?.filteredImageUrl.toString())
            fragment.selectedPhoto.originalImageUrl = response.body()!!.filteredImageUrl
            fragment.selectedPhoto.actualImageUrl = response.body()!!.filteredImageUrl
            // The filtered image is marked not ready for edition, the opposite of the
            // background-removal path.
            fragment.selectedPhoto.isImageReadyForEdition = false
            fragment.selectedPhoto.processedImageUrl = response.body()!!.filteredImageUrl
            // selectedPhotoList must hold at least one entry; index 0 throws on an empty list.
            fragment.selectedPhotoList[0].actualImageUrl = response.body()!!.filteredImageUrl
            // After this line, selectedPhotoList[0] and selectedPhoto are the same object, so the
            // actualImageUrl written on the line above lands on the entry that is replaced here.
            fragment.selectedPhotoList.set(0, fragment.selectedPhoto)
            Log.e("selected url ", fragment.selectedPhotoList[0].processedImageUrl)
            fragment.updatesceentoview()
        }
    }
}
