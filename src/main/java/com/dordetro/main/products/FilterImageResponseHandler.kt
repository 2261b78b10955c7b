/*
 * Applies a successful filter result to the photo being edited. It restores the current page's
 * data from stored JSON and moves the photo's URLs so the original survives and the filtered image
 * becomes the actual one. It then swaps the photo into loadedPhotoList and saves the creation.
 * Finally it stores "Filters" and replays it through onItemClick.
 */
package com.dordetro.main.products

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.ProductDetailsPages
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.webservices.response.FilterResponse
import retrofit2.Response

class FilterImageResponseHandler(
    private val fragment: PrintsEditPageFragment
) : (Response<FilterResponse>) -> Unit {

    override fun invoke(it: Response<FilterResponse>) {
        // The dialog is closed for every response; an unsuccessful response or a null body does
        // nothing more.
        ProgressDialogManager.instance.dismissSafely(fragment.mActivity)
        if (it.isSuccessful && it.body() != null) {
            try {
                val sharedPrefs =
                    ZoomIn.appContext.getSharedPreferences(
                        PreferanceUtil._preferenceFileName,
                        Context.MODE_PRIVATE
                    )
                try {
                    val gson = Gson()
                    // A missing key yields "", for which Gson returns null, so the page becomes
                    // null and the log line's !! throws into the outer catch.
                    val json = sharedPrefs.getString("MyObject", "") ?: ""

                    // Updates the page at the ViewPager's current index; a parse error is
                    // swallowed and leaves the old page.
                    fragment.loadedPhotoList[fragment.binding.vpPrints.currentItem].page =
                        gson.fromJson(json, ProductDetailsPages::class.java)
                } catch (ex: Exception) {
                }

                Log.e(
                    "loadedPhotoList orientation >>",
                    fragment.loadedPhotoList[fragment.binding.vpPrints.currentItem].page!!.orientation
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            fragment.originalPhotoUrl = it.body()?.filteredImageUrl.toString()

            val sharedPreferences: SharedPreferences = ZoomIn.appContext.getSharedPreferences(
                PreferanceUtil._preferenceFileName,
                Context.MODE_PRIVATE
            )
            val userPreferencesList_s = sharedPreferences.getString("svoriginalImageUrl", "") ?: ""

            fragment.selectedPhoto.originalImageUrl = userPreferencesList_s

            // This must run before actualImageUrl is overwritten, so the fallback keeps the
            // pre-filter URL. Example: stored "" and actual A give original A, then actual becomes
            // the filtered URL.
            if (fragment.selectedPhoto.originalImageUrl.isEmpty()) {
                fragment.selectedPhoto.originalImageUrl = fragment.selectedPhoto.actualImageUrl
            }

            fragment.selectedPhoto.actualImageUrl = it.body()!!.filteredImageUrl

            fragment.selectedPhoto.isImageReadyForEdition = true

            if (PhotoPickerConstants.mode == 0) {
                it.body()!!.filteredImageUrl
            } else {
                it.body()!!.filteredImageUrl
            }

            fragment.selectedPhoto.processedImageUrl =
                FrescoImageUtils.wrapWithRotation(
                    it.body()!!.filteredImageUrl,
                    fragment.mActivity
                )
            Log.e("S processedImageUrl >>>", fragment.selectedPhoto.processedImageUrl)

            fragment.isOnlyPhotoUpdate = true

            try {
                fragment.isAnythingUpdate = true

                // Matches by imageId; with no match the index is null, and the !! below throws
                // into the empty catch, so no replacement or save happens.
                val imageIndex = fragment.loadedPhotoList.firstOrNull { i ->
                    fragment.selectedPhoto.imageId == i.imageId
                }?.let { pics ->
                    fragment.loadedPhotoList.indexOf(pics)
                }
                if (imageIndex != -1) {
                    // Replace the edited photo in the carousel list and refresh its thumbnail.
                    fragment.loadedPhotoList[imageIndex!!] = fragment.selectedPhoto
                    fragment.imageAdapter.notifyItemChanged(imageIndex)
                    // Saves only after the list holds the updated photo.
                    fragment.saveCreationAndGetCreationId()
                }
            } catch (ex: Exception) {
            }

            // commit writes synchronously before the value is read back just below.
            ZoomIn.appContext.getSharedPreferences(
                PreferanceUtil._preferenceFileName,
                Context.MODE_PRIVATE
            )
                .edit()
                .let { editor -> editor.putString("ItemsViewModel", "Filters"); editor.commit() }
            val userPreferencesList = ZoomIn.appContext.getSharedPreferences(
                PreferanceUtil._preferenceFileName,
                Context.MODE_PRIVATE
            ).getString("ItemsViewModel", "") ?: ""

            // Passes the read-back "Filters" label with true to the fragment's item-click handler.
            val data = ItemsViewModel(userPreferencesList, true)
            fragment.onItemClick(data)

        }
    }
}
