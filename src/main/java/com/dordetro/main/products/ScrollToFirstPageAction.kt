/*
 * Applies one chosen page layout to every loaded photo. It marks that page as the only selected
 * one in the pages adapter, rebuilds each photo as a fresh SelectedPhotos pointing at the chosen
 * page, writes the results back into the fragment's list, then refreshes the adapters, scrolls the
 * pager to its start and saves the creation.
 */
package com.dordetro.main.products

import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.StickerData
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.ProductCatalog
import com.dordetro.webservices.request.SelectedPhotos

class ScrollToFirstPageAction(
    private val fragment: PrintsEditPageFragment,
    private val adapter: PrintsEditPageFragment.PagesAdapter,
    private val pages: ProductDetailsPages
) : () -> Unit {

    /**
     * Animated jump of the pager to its first item.
     */
    private fun scrollToFirstPage(fragment: PrintsEditPageFragment) {
        fragment.binding.vpPrints.setCurrentItem(0, true)
    }

    override fun invoke() {
        // Work happens on clones; the fragment's list is replaced only in the second loop.
        val clonedList = fragment.loadedPhotoList.map { photos ->
            SelectedPhotos.clone(photos)
        }.toMutableList()

        fragment.isAnythingUpdate = true

        // Clears every flag so that only the chosen page stays selected.
        for (page in adapter.getPages2()) {
            page.isSelected = false
        }
        pages.isSelected = true

        for (i in clonedList.indices) {
            // Only the listed fields carry over; everything else takes SelectedPhotos defaults.
            clonedList[i] = SelectedPhotos().apply {
                imageId = clonedList[i].imageId
                actualImageUrl = clonedList[i].actualImageUrl
                processedImageUrl =
                    FrescoImageUtils.wrapWithRotation(clonedList[i].actualImageUrl, fragment.mActivity)
                imageActualWidth = clonedList[i].imageActualWidth
                imageActualHeight = clonedList[i].imageActualHeight
                imageProvider = clonedList[i].imageProvider

                // Designer pages always get aspectFill; otherwise contentMode comes from the
                // photo's previous page's first placeholder, or aspectFit when that page or its
                // placeholders are null.
                if (ProductCatalog.smallBookAndPrintProducts.contains(fragment.product?.slug)) {
                    pages.placeholders.forEach { _placeholders ->
                        _placeholders.contentMode =
                            if (pages.type == "designer"){
                                "aspectFill"
                            } else {
                                clonedList[i].page?.placeholders?.get(
                                    0
                                )?.contentMode ?: "aspectFit"
                            }
                    }
                    // Both branches take stickers from the photo's previous page, or an empty
                    // list.
                    pages.stickers = clonedList[i].page?.stickers ?: ArrayList<StickerData>()
                } else {
                    pages.stickers = clonedList[i].page?.stickers ?: ArrayList<StickerData>()
                }

                // Every photo shares this one pages object, so the contentMode and stickers left
                // on it are those set for the last photo.
                page = pages
            }
        }

        fragment.isAnythingUpdate = true
        // The scroll post and saveCreationAndGetCreationId run once per photo, so three photos
        // mean three scrolls and three saves.
        for (i in fragment.loadedPhotoList.indices) {
            fragment.loadedPhotoList[i] = clonedList[i]
            fragment.imageAdapter.notifyItemChanged(i)
            fragment.binding.vpPrints.post {
                scrollToFirstPage(fragment)
            }
            fragment.saveCreationAndGetCreationId()
        }
        // Redraws the page list so the new selection flags show.
        adapter.notifyDataSetChanged()
    }
}
