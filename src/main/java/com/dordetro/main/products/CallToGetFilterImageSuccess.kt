/*
 * Reads the response body as a FilterResponse, copies its filtered URL into the fragment's photo
 * state, and then asks the fragment to redraw.
 */
package com.dordetro.main.products

import android.util.Log
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.webservices.response.FilterResponse
import retrofit2.Response

/**
 * Handles a successful filter response. The filtered URL is written to the fragment, the selected
 * photo, list slot 0 and the preference under preferenceKey.
 */
internal class CallToGetFilterImageSuccess(private val fragment: SinglePrintCalendarsFragment, private val preferenceKey: String) : (Response<*>) -> Unit {
    override fun invoke(it: Response<*>) {
        // The dialog is dismissed before the check, so it closes even when the response is
        // unusable.
        ProgressDialogManager.dismissSafely(fragment.mActivity)
        // An unsuccessful response or a missing body changes nothing beyond closing the dialog.
        if ((it.isSuccessful) && (it.body() != null)) {
            fragment.originalPhotoUrl = (it.body() as FilterResponse?)?.filteredImageUrl.toString()
            PreferanceUtil.putString(preferenceKey, (it.body() as FilterResponse?)?.filteredImageUrl.toString())
            fragment.selectedPhoto.originalImageUrl = (it.body() as FilterResponse).filteredImageUrl
            fragment.selectedPhoto.actualImageUrl = (it.body() as FilterResponse).filteredImageUrl
            fragment.selectedPhoto.isImageReadyForEdition = false
            fragment.selectedPhoto.processedImageUrl = (it.body() as FilterResponse).filteredImageUrl
            fragment.selectedPhotoList.get(0).actualImageUrl = (it.body() as FilterResponse).filteredImageUrl
            // Slot 0 is replaced by selectedPhoto itself, so the URL written to the old entry on
            // the line before only lasts if that entry was already this object; get(0) needs a
            // non-empty list.
            fragment.selectedPhotoList.set(0, fragment.selectedPhoto)
            Log.e("selected url ", fragment.selectedPhotoList.get(0).processedImageUrl)
            // The redraw comes last so the view sees the already-updated URLs.
            fragment.updatesceentoview()
        }
    }
}
