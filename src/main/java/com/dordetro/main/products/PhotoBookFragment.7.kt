package com.dordetro.main.products

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.draganddrop.DragDropCallback
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.PageEditedListener
import com.dordetro.interfaces.PlaceholderListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickerDetailsListener
import com.dordetro.interfaces.ThemeChangeListener
import com.dordetro.itemdecoration.GridSpacingDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.OrderJson
import com.dordetro.model.PhotoBookDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.dpToPx
import com.dordetro.utils.getLayflatBookProducts
import com.dordetro.utils.getPhotobook55Products
import com.dordetro.utils.logProductPreview
import com.dordetro.utils.wrapWithRotation
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.NewPhotoBookBinding
import java.util.Random

class PhotoBookFragment : BaseMainFragment(),
    SignInStatusListener, CartItemDetailsListener, DownloadListener,
    CreationItemDetailsListener, ThemeChangeListener, PageEditedListener,
    StickerDetailsListener, PlaceholderListener, CreationSavedListener {
    private lateinit var binding: NewPhotoBookBinding
    var product: Product? = null
    private var productDetails: ProductDetails? = null
    var productSlug: String = ""
    private var selectedTheme: com.dordetro.model.Theme? = null
    private lateinit var photoBookAdapter: PageAdapter
    private var photoBookPagesList: ArrayList<ProductDetailsPages> = ArrayList()
    private var coverPhotoList: ArrayList<SelectedPhotos> = ArrayList()
    private var selectedPhotoList: ArrayList<SelectedPhotos> = ArrayList()
    private var photoBookDetails: PhotoBookDetails? = null
    /**
     * -1 means there is no cart item.
     */
    private var cartItemId = -1L
    private var isFromEditPage = false
    /**
     * -1 means there is no local creation.
     */
    private var creationLocalId = -1L
    private var positionToStartDragFrom: Int = 0

    private fun setupPages() {
        val spanCount: Int
        // Layflat books show one page per row. Other books show two.
        if (getLayflatBookProducts().contains(productSlug)) {
            spanCount = 1
            positionToStartDragFrom = 0
        } else {
            spanCount = 2
            // This value goes to DragDropCallback. Two-column books pass 2, the index after the
            // first row.
            positionToStartDragFrom = 2
        }

        binding.rvPreview.layoutManager = GridLayoutManager(mActivity, spanCount)
        binding.rvPreview.addItemDecoration(
            GridSpacingDecoration(
                spacing = dpToPx(mActivity, 8f * 2).toInt(),
                spanCount = spanCount,
                isMasonry = true
            )
        )
        photoBookAdapter = PageAdapter()
        binding.rvPreview.adapter = photoBookAdapter

        val callback = DragDropCallback(photoBookAdapter, true, positionToStartDragFrom)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(binding.rvPreview)

        binding.progressBar.visibility = View.GONE
        binding.llMain.visibility = View.VISIBLE
        // product must already be set, or this throws.
        logProductPreview(product!!.name, mActivity.userName)
        saveCreationAndGetCreationId()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updatePhotoBookDetails(themeId: String) {
        photoBookDetails?.let {
            it.themeId = themeId
            if (!getPhotobook55Products().contains(productSlug)) {
                it.pages.clear()
            }
            // Spread the selected photos over the minimum number of pages: the first num1 pages
            // take one photo more than the rest.
            val pagesToAdd: Int = selectedPhotoList.size / productDetails!!.template!!.minimumNumberOfPages
            val num1: Int = (selectedPhotoList.size % productDetails!!.template!!.minimumNumberOfPages)
            val num2: Int = productDetails!!.template!!.minimumNumberOfPages - num1
            var layoutsToAddNew: List<ProductDetailsPages>? = null
            val layoutsWithMultiplePhotoToAdd: ArrayList<ProductDetailsPages> = ArrayList()
            for (i in selectedTheme!!.layouts.indices) {
                val placeholderSize = selectedTheme!!.layouts[i].placeholders.count { phholder -> phholder.type.equals("photo") }
                if (placeholderSize == pagesToAdd + 1) {
                    layoutsWithMultiplePhotoToAdd.add(selectedTheme!!.layouts[i])
                }
            }
            // A remainder with no layout holding pagesToAdd + 1 photos falls back to
            // getLayoutsWith1Photo, and the even split is dropped.
            if (num1 > 0 && layoutsWithMultiplePhotoToAdd.isEmpty()) {
                layoutsToAddNew = getLayoutsWith1Photo()
            } else {
                val layoutsWithOnePhotoToAdd: ArrayList<ProductDetailsPages> = ArrayList()
                if (num2 > 0) {
                    for (i in selectedTheme!!.layouts.indices) {
                        val placeholderSize = selectedTheme!!.layouts[i].placeholders.count { phholder -> phholder.type.equals("photo") }
                        if (placeholderSize == pagesToAdd) {
                            layoutsWithOnePhotoToAdd.add(selectedTheme!!.layouts[i])
                        }
                    }
                }
                if (num2 > 0 && layoutsWithOnePhotoToAdd.isEmpty()) {
                    layoutsToAddNew = getLayoutsWith1Photo()
                } else {
                    val layoutList: ArrayList<ProductDetailsPages> = ArrayList()
                    for (i in 0 until productDetails!!.template!!.minimumNumberOfPages) {
                        var layout: ProductDetailsPages
                        // Layouts are drawn at random, so two calls with the same photos can give
                        // different books.
                        if (i < num1) {
                            layout = layoutsWithMultiplePhotoToAdd[Random().nextInt(layoutsWithMultiplePhotoToAdd.size)]
                        } else {
                            layout = layoutsWithOnePhotoToAdd[Random().nextInt(layoutsWithOnePhotoToAdd.size)]
                        }
                        layoutList.add(layout)
                    }
                    layoutsToAddNew = layoutList.toList()
                }
            }
            var numPhotoIds = 0
            var pageIndex = 0
            var lastIndex = 0
            val noOfpages = productDetails!!.template!!.minimumNumberOfPages
            val pages = ProductDetailsPages()
            pages.id = selectedTheme!!.cover[0].id
            pages.pageId = 0
            pages.displayTruncatingOffset = selectedTheme!!.cover[0].displayTruncatingOffset
            // The cover page holds the theme's own placeholder list, not a copy. Photos set on it
            // below also show through selectedTheme's cover.
            pages.placeholders = selectedTheme!!.cover[0].placeholders
            // A photobook55 slug keeps its existing pages and swaps only page 0. Other slugs were
            // cleared above, so the appended cover becomes page 0.
            if (selectedTheme!!.cover[0].numberOfPhotos == 0) {
                if (getPhotobook55Products().contains(productSlug)) {
                    it.pages[0] = pages
                } else {
                    it.pages.add(pages)
                }
            } else {
                var imgPosition = 0
                for (k in pages.placeholders.indices) {
                    // imgPosition always equals k.
                    val placeHolder = pages.placeholders[imgPosition]
                    if (placeHolder.type.equals("photo")) {
                        if (coverPhotoList.isNotEmpty() && numPhotoIds < coverPhotoList.size) {

                            val photo = coverPhotoList[numPhotoIds]
                            val selectedPhoto = SelectedPhotos()
                            selectedPhoto.id = placeHolder.id
                            selectedPhoto.imageId = numPhotoIds + 1
                            selectedPhoto.imageActualWidth = coverPhotoList[0].imageActualWidth
                            selectedPhoto.imageActualHeight = coverPhotoList[0].imageActualHeight
                            selectedPhoto.orientation = coverPhotoList[0].orientation
                            selectedPhoto.actualImageUrl = coverPhotoList[numPhotoIds].actualImageUrl
                            selectedPhoto.processedImageUrl =
                                wrapWithRotation(
                                    coverPhotoList[numPhotoIds].actualImageUrl,
                                    mActivity
                                )
                            selectedPhoto.originalImageUrl = coverPhotoList[numPhotoIds].originalImageUrl
                            selectedPhoto.imageProvider = coverPhotoList[numPhotoIds].imageProvider

                            placeHolder.selectedPhoto = selectedPhoto
                            numPhotoIds++
                        }
                    }
                    imgPosition++
                }

                if (getPhotobook55Products().contains(productSlug)) {
                    it.pages[0] = pages
                } else {
                    it.pages.add(pages)
                }
            }
            // lastIndex is the number of photos placed on the cover.
            lastIndex = numPhotoIds
            // The inner pages take the selected photos from the first one again.
            numPhotoIds = 0
            // Photobook55 slugs skip inner-page generation and keep the pages already present.
            if (!getPhotobook55Products().contains(productSlug)) {
                for (i in 1..noOfpages step 1) {

                    var temp: ProductDetailsPages
                    if (layoutsToAddNew.size > 1) {
                        if (getPhotobook55Products().contains(productSlug)) {
                            temp = findLayoutAsPerOrientation(layoutsToAddNew, numPhotoIds)
                        } else {
                            // When there are fewer layouts than pages, the layouts are reused in
                            // turn from the first.
                            if (pageIndex == layoutsToAddNew.size) {
                                pageIndex = 0
                            }
                            temp = layoutsToAddNew[pageIndex]
                            pageIndex++
                        }
                        val tempPage = ProductDetailsPages.CREATOR.clone(temp)
                        // pageId is one more than the photo placeholders filled so far, not the
                        // page number. With two photos per page it runs 1, 3, 5.
                        tempPage.pageId = numPhotoIds + 1
                        it.pages.add(tempPage)
                    } else {
                        val tempPage =  ProductDetailsPages.CREATOR.clone(layoutsToAddNew[0])
                        tempPage.pageId = numPhotoIds+1
                        it.pages.add(tempPage)
                    }
                    var index = 0
                    // Indexing it.pages by i relies on the cover sitting at index 0 and page i
                    // having just been appended. That holds only because the pages were cleared
                    // above for non-photobook55 slugs.
                    for (j in 0 until it.pages[i].placeholders.size) {
                        val photoPlaceHolder = it.pages[i].placeholders[index]
                        if (photoPlaceHolder.type.equals("photo")) {
                            if (numPhotoIds < selectedPhotoList.size) {
                                val selectedPhoto = SelectedPhotos()
                                selectedPhoto.id = photoPlaceHolder.id
                                // Inner photos are numbered after the cover photos, so imageId
                                // runs on from lastIndex + 1 with no clash.
                                selectedPhoto.imageId = numPhotoIds + lastIndex + 1
                                selectedPhoto.imageActualWidth = selectedPhotoList[numPhotoIds].imageActualWidth
                                selectedPhoto.imageActualHeight = selectedPhotoList[numPhotoIds].imageActualHeight
                                selectedPhoto.orientation = selectedPhotoList[numPhotoIds].orientation
                                selectedPhoto.actualImageUrl = selectedPhotoList[numPhotoIds].actualImageUrl
                                selectedPhoto.processedImageUrl =
                                    wrapWithRotation(
                                        selectedPhotoList[numPhotoIds].actualImageUrl,
                                        mActivity
                                    )
                                selectedPhoto.originalImageUrl = selectedPhotoList[numPhotoIds].originalImageUrl
                                selectedPhoto.imageProvider = selectedPhotoList[numPhotoIds].imageProvider
                                photoPlaceHolder.selectedPhoto = selectedPhoto
                            }
                            // The counter advances for every photo placeholder, even after the
                            // photos run out. Later placeholders stay empty, and pageId and
                            // imageId keep counting placeholders, not photos.
                            numPhotoIds++
                        }
                        index += 1;
                    }
                }
            }
            // Non-designer photobook55 themes with any page background are rebuilt as the cover
            // plus noOfpages copies of the first full-bleed layout. numPhotoIds is still 0 here,
            // because the inner-page loop was skipped for these slugs. If getFullBleedLayout
            // returns nothing, only the cover remains.
            if (getPhotobook55Products().contains(productSlug) && selectedTheme!!.themeType != "designer") {
                if (!it.pages.all { ph -> ph.backgroundId.isEmpty() }) {
                    it.pages.clear()

                    it.pages.add(pages)

                    val layoutsFullBleedToAddNew: List<ProductDetailsPages> = getFullBleedLayout()
                    if (layoutsFullBleedToAddNew.isNotEmpty()) {
                        for (i in 1..noOfpages step 1) {
                            var temp: ProductDetailsPages = layoutsFullBleedToAddNew[0]
                            val tempPage = ProductDetailsPages.CREATOR.clone(temp)
                            tempPage.pageId = numPhotoIds + 1
                            it.pages.add(tempPage)

                            var index = 0
                            for (j in 0 until it.pages[i].placeholders.size) {
                                val photoPlaceHolder = it.pages[i].placeholders[index]
                                if (photoPlaceHolder.type.equals("photo")) {
                                    // Full-bleed placeholders are set to aspectFit whether or not
                                    // a photo is left for them.
                                    photoPlaceHolder.contentMode = "aspectFit"
                                    if (numPhotoIds < selectedPhotoList.size) {
                                        val selectedPhoto = SelectedPhotos()
                                        selectedPhoto.id = photoPlaceHolder.id
                                        selectedPhoto.imageId = numPhotoIds + lastIndex + 1
                                        selectedPhoto.imageActualWidth = selectedPhotoList[numPhotoIds].imageActualWidth
                                        selectedPhoto.imageActualHeight = selectedPhotoList[numPhotoIds].imageActualHeight
                                        selectedPhoto.orientation = selectedPhotoList[numPhotoIds].orientation
                                        selectedPhoto.actualImageUrl = selectedPhotoList[numPhotoIds].actualImageUrl
                                        selectedPhoto.processedImageUrl =
                                            wrapWithRotation(
                                                selectedPhotoList[numPhotoIds].actualImageUrl,
                                                mActivity
                                            )
                                        selectedPhoto.originalImageUrl = selectedPhotoList[numPhotoIds].originalImageUrl
                                        selectedPhoto.imageProvider = selectedPhotoList[numPhotoIds].imageProvider
                                        photoPlaceHolder.selectedPhoto = selectedPhoto
                                    }
                                    numPhotoIds++
                                }
                                index += 1;
                            }
                        }
                    }
                }
            }
            // This shares the list itself, so later edits to the photoBookDetails pages reach the
            // adapter's source too.
            photoBookPagesList = it.pages
            // This can run before setupPages has created the adapter.
            if (::photoBookAdapter.isInitialized) {
                photoBookAdapter.notifyDataSetChanged()
            }
            // The creation is saved again after every rebuild, for example on a theme change.
            saveCreationAndGetCreationId()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A cart item takes priority over any local creation id.
        if (cartItemId != -1L) {
            ApiUtil.callCartDetailsAPI(mActivity, cartItemId, this)
        } else if (!isFromEditPage && creationLocalId != -1L) {
            // When no creation is stored under creationLocalId, nothing is loaded.
            ZoomIn.zoomInDB.creationsDao().getCreationById(creationLocalId)?.let { creation ->
                if (mActivity.user != null && creation.creationId != 0L) {
                    ApiUtil.callCreationDetailsAPI(mActivity, creation.creationId, this)
                } else {
                    ZoomIn.zoomInDB.creationsDao().getCreationById(creationLocalId)?.let { cretn ->
                        cretn.orderJson = Gson().fromJson(cretn.orderJsonString, OrderJson::class.java)
                        ApiUtil.callProductListBySlugAPI(mActivity, creationsItem = cretn, listener = this)
                    }
                }
            }
        } else if (creationLocalId != -1L) {
            ZoomIn.zoomInDB.creationsDao().getCreationById(creationLocalId)?.let { creation ->
                if (mActivity.user != null && creation.creationId != 0L) {
                    // Coming from the edit page passes true to the details call. Without a user or
                    // server id, the product data is set directly.
                    ApiUtil.callCreationDetailsAPI(mActivity, creation.creationId, this, true)
                } else {
                    setProductData()
                }
            }
        } else {
            setProductData()
        }
    }

}
