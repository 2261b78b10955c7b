/*
 * Success callback for a photo book page filter request, holding the fragment and the preference
 * key. On a successful response with a body, it records the filtered URL in originalPhotoUrl, in
 * the preferences and in the selected photo's original and actual URLs. It builds the processed
 * URL from that value according to the picker mode and marks the fragment as changed. It then
 * scans every page's placeholders, and each photo placeholder showing the same imageId gets the
 * updated photo, a change notice for its page and a creation save.
 */
package com.dordetro.main.products

import android.util.Log
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.webservices.response.FilterResponse

/**
 * Applies a filter result: stores the filtered image URL and pushes the updated photo into every
 * placeholder showing the same imageId.
 */
class PhotoBookEditPageFilterImageResponseHandler(
    private val fragment: PhotoBookEditPageFragment,
    private val ref: kotlin.jvm.internal.Ref.ObjectRef<String>
) : (retrofit2.Response<*>) -> Unit {
    override fun invoke(response: retrofit2.Response<*>) {
        // Runs before the success check, so the dialog also closes on an unsuccessful response or
        // an empty body.
        ProgressDialogManager.instance.dismissSafely(fragment.mActivity)
        if (response.isSuccessful && response.body() != null) {
            // Set before the photo's URLs change, so originalPhotoUrl holds the filtered URL as
            // returned, not the processed URL built below.
            fragment.originalPhotoUrl = (response.body() as FilterResponse?)?.filteredImageUrl.toString()
            Log.e("Orig processedImageUrl >>>", fragment.originalPhotoUrl)
            // The filtered URL is also stored in preferences under the key held in ref.
            PreferanceUtil.instance.putString(
                ref.element,
                (response.body() as FilterResponse?)?.filteredImageUrl.toString()
            )
            fragment.selectedPhoto.originalImageUrl = (response.body() as FilterResponse).filteredImageUrl
            fragment.selectedPhoto.actualImageUrl = (response.body() as FilterResponse).filteredImageUrl
            Log.e("Actual processedImageUrl >>>", fragment.originalPhotoUrl)
            // Mode 0 uses the photouploader endpoint and any other mode uses appuploader; both
            // request rotate=0.
            fragment.selectedPhoto!!.processedImageUrl =
                if (PhotoPickerConstants.mode == 0) "https://cdn.example/photouploader_imageprocess_pdfer?key=" + (response.body() as FilterResponse).filteredImageUrl + "&rotate=0"
                else "https://cdn.example/appuploader_imageprocess_pdfer?key=" + (response.body() as FilterResponse).filteredImageUrl + "&rotate=0"
            Log.e("S processedImageUrl >>>", fragment.selectedPhoto!!.processedImageUrl.toString())
            // Set as soon as the filter succeeds, even when no placeholder below matches.
            fragment.isAnythingUpdate = true

            // The index i is the adapter position that notifyItemChanged needs.
            for (i in 0 until fragment.photoBookPagesList.size) {
                if (fragment.photoBookPagesList[i]!!.placeholders.isNotEmpty()) {
                    for (productDetailsPlaceHolder in fragment.photoBookPagesList[i]!!.placeholders!!) {
                        if (productDetailsPlaceHolder.type == "photo" && productDetailsPlaceHolder.selectedPhoto != null && productDetailsPlaceHolder.selectedPhoto!!.imageId == fragment.selectedPhoto!!.imageId) {
                            // Every matching placeholder gets the same selectedPhoto object, so a
                            // later change to that photo shows on all of them.
                            productDetailsPlaceHolder.selectedPhoto = fragment.selectedPhoto
                            // A page with two matching placeholders is notified twice.
                            fragment.photoBookAdapter.notifyItemChanged(i)
                            // Saves once per matching placeholder, so a photo placed several times
                            // triggers several saves.
                            fragment.saveCreationAndGetCreationId()
                        }
                    }
                }
            }
        }
    }
}
