/*
 * Success callback for the calendar page editor's filter request. Given a successful response with
 * a body, it stores the filtered URL in preferences and on the selected photo, then builds the
 * photo's processed URL. It then puts that photo into every matching placeholder across the pages
 * and reopens the Filters tool through onItemClick. A failed or empty response changes nothing
 * beyond closing the dialog.
 */
package com.dordetro.main.products

import android.util.Log
import com.dordetro.ZoomIn
import com.dordetro.model.ItemsViewModel
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.webservices.response.FilterResponse
import kotlin.jvm.internal.Ref
import retrofit2.Response

/**
 * Applies a filter result to the selected photo and its placeholders. ref.element is the
 * preference key that stores the filtered URL.
 */
internal class CalendarEditPageFilterImageResponseHandler(
    private val fragment: CalendarEditPageFragment,
    private val ref: Ref.ObjectRef<String>
) : (Response<FilterResponse>) -> Unit {
    override fun invoke(response: Response<FilterResponse>) {
        // The dialog is dismissed before the success check, so a failed or empty response does not
        // leave it showing.
        ProgressDialogManager.instance.dismissSafely(fragment.mActivity)
        // body() is read again at each use rather than kept in a local; the later !! calls rely on
        // this non-null check.
        if (response.isSuccessful && response.body() != null) {
            // originalPhotoUrl, the photo's originalImageUrl and its actualImageUrl all take the
            // same filtered URL.
            fragment.originalPhotoUrl = response.body()?.filteredImageUrl.toString()
            Log.e("Orig processedImageUrl >>>", fragment.originalPhotoUrl)
            PreferanceUtil.putString(
                ref.element,
                response.body()?.filteredImageUrl.toString()
            )
            fragment.selectedPhoto.originalImageUrl =
                response.body()!!.filteredImageUrl

            fragment.selectedPhoto.actualImageUrl = response.body()!!.filteredImageUrl

            Log.e("Actual processedImageUrl >>>", fragment.originalPhotoUrl)
            // The processed URL passes the filtered key to one of two processing endpoints, chosen
            // by picker mode, with rotation fixed at 0.
            var s: String
            // Picker mode 0 uses the photo uploader processing endpoint
            if (PhotoPickerConstants.mode == 0) s =
                "https://cdn.example/photouploader_imageprocess_pdfer?key=" + response.body()!!.filteredImageUrl + "&rotate=0"
            else s =
                "https://cdn.example/appuploader_imageprocess_pdfer?key=" + response.body()!!.filteredImageUrl + "&rotate=0"

            // Example: a filtered key abc in mode 0 yields the first endpoint ending in
            // key=abc&rotate=0.
            fragment.selectedPhoto.processedImageUrl = s
            Log.e(
                "S processedImageUrl >>>",
                fragment.selectedPhoto.processedImageUrl
            )
            fragment.isAnythingUpdate = true
            // Every photo placeholder on any page with the same imageId gets the updated photo.
            // Each match triggers its own notify and save, so a photo used twice saves twice.
            for (i in 0 until fragment.calanderPagesList.size) {
                if (!fragment.calanderPagesList[i].placeholders.isEmpty()) {
                    for (builderPlaceholder in fragment.calanderPagesList[i].placeholders) {
                        if (builderPlaceholder.type.equals("photo") && builderPlaceholder.selectedPhoto != null) {
                            // Matching is by imageId only, so every month holding the same picture
                            // receives this same photo object. The page index doubles as the
                            // adapter position.
                            if (builderPlaceholder.selectedPhoto!!.imageId == fragment.selectedPhoto.imageId) {
                                builderPlaceholder.selectedPhoto = fragment.selectedPhoto
                                fragment.calenderAdapter.notifyItemChanged(i)
                                fragment.saveCreationAndGetCreationId()
                            }
                        }
                    }
                }
            }

            // The value is written and then read straight back, so the model below is built with
            // "Filters".
            ZoomIn.appContext.getSharedPreferences(
                PreferanceUtil.preferenceFileName,
                0
            )
                .edit().putString("ItemsViewModel", "Filters").commit()
            val model: ItemsViewModel = ItemsViewModel(
                ZoomIn.appContext.getSharedPreferences(
                    PreferanceUtil.preferenceFileName,
                    0
                )
                    .getString("ItemsViewModel", "") ?: "", true
            )
            // Reopens the filters item once the update is in place.
            fragment.onItemClick(model)
        }
    }
}
