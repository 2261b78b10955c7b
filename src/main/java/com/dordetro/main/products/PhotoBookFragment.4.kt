package com.dordetro.main.products

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrenor.muthootandroidapp.accountscreen.adapter.PhotoTrackerAdapter
import com.calrenor.muthootandroidapp.accountscreen.model.PhotoTrackerModelProvider
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.PageEditedListener
import com.dordetro.interfaces.PlaceholderListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickerDetailsListener
import com.dordetro.interfaces.ThemeChangeListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.PhotoBookDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.utils.replaceFragment
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.NewPhotoBookBinding
import com.dordetro.zoominphotoprints.StringResources
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PhotoBookFragment : BaseMainFragment(), SignInStatusListener, CartItemDetailsListener, DownloadListener,
        CreationItemDetailsListener, ThemeChangeListener, PageEditedListener, StickerDetailsListener,
        PlaceholderListener, CreationSavedListener {

    private lateinit var binding: NewPhotoBookBinding
    var product: Product? = null
    private var photoBookDetails: PhotoBookDetails? = null
    private var productDetails: ProductDetails? = null
    private var photoBookPagesList: ArrayList<ProductDetailsPages> = ArrayList()
    private var selectedTheme: Theme? = null
    private var isFromCreation = false

    var productSlug = ""

    private var morderAdapter: PhotoTrackerAdapter? = null

    private var creationLocalId: Long = -1
    private var cartItemId: Long = -1
    private var creationsItem: CreationsItem? = null

    private var disposable: Disposable? = null
    private var selectedPhotosWithWH = ArrayList<SelectedPhotos>()

    /**
     * Builds a [CreationsItem] from the current pages, product and theme.
     */
    private fun getCreationItem(): CreationsItem {
        val creationItem = CreationsItem()
        try {
            val orderJson = OrderJson()
            val pagesList: ArrayList<OrderJsonPages> = ArrayList()
            for (item in photoBookPagesList) {
                val orderJsonPages = OrderJsonPages()

                orderJsonPages.id = item.id
                val orderJsonPlaceHolderList: ArrayList<OrderJsonPlaceHolder> = ArrayList()
                for (item1 in item.placeholders) {
                    val orderJsonPlaceHolder = OrderJsonPlaceHolder()
                    orderJsonPlaceHolder.id = item1.id
                    orderJsonPlaceHolder.type = item1.type
                    if (item1.type == "photo" && item1.selectedPhoto != null) {
                        // Set cover image to the first photo selected
                        if (!StringUtils.isNotEmpty(creationItem.coverImage)) {
                            // The cover comes from the first photo placeholder on the page where
                            // the first selected photo is found. Later pages see a non-empty cover
                            // and leave it alone, so it is set only once.
                            creationItem.coverImage = item.placeholders.firstOrNull { it.type == "photo" }!!.selectedPhoto!!.processedImageUrl
                        }

                        val selectedPhoto = item1.selectedPhoto
                        orderJsonPlaceHolder.frame = listOf(
                                selectedPhoto!!.panXtoPass,
                                selectedPhoto.panYtoPass,
                                selectedPhoto.width,
                                selectedPhoto.height
                        )
                        orderJsonPlaceHolder.degree = selectedPhoto.rotation
                        orderJsonPlaceHolder.zoomScale = selectedPhoto.zoomFactor
                        orderJsonPlaceHolder.photourl = selectedPhoto.actualImageUrl
                        orderJsonPlaceHolder.contentMode = item1.contentMode
                        orderJsonPlaceHolder.originalImageUrl = selectedPhoto.originalImageUrl
                        orderJsonPlaceHolder.imageProvider = selectedPhoto.imageProvider
                    }
                    if (item1.type == "text") {
                        orderJsonPlaceHolder.text = item1.captionText
                    }
                    orderJsonPlaceHolderList.add(orderJsonPlaceHolder)
                }

                // This runs after every placeholder on the page is built, so text placeholders get
                // "aspectFill" too, and any contentMode copied above is replaced.
                if (!ProductCatalog.smallBookAndPrintProducts.contains(productSlug)) {
                    // Products outside this list always use aspectFill for their placeholders
                    orderJsonPlaceHolderList.forEach { item ->
                        item.contentMode = "aspectFill"
                    }
                }
                orderJsonPages.placeholders = orderJsonPlaceHolderList
                orderJsonPages.stickers = item.stickers
                orderJsonPages.backgroundId = item.backgroundId
                pagesList.add(orderJsonPages)
                // Once any page has stickers the theme type becomes "designer" and stays that way
                // for the rest of the pages.
                if (orderJson.themeType != "designer" && orderJsonPages.stickers.size > 0) {
                    orderJson.themeType = "designer"
                }
            }
            // Pages are assigned first so they survive a missing template or theme. Any field
            // after the one that fails stays unset.
            try {
                orderJson.pages = pagesList
                orderJson.id = productDetails!!.template!!.id
                orderJson.version = productDetails!!.template!!.version
                orderJson.themeid = selectedTheme!!.themeid
            } catch (ignore: Exception) {
                // a missing template or theme leaves the remaining fields unset
            }
            orderJson.category = productDetails!!.template!!.category

            val db = ZoomIn.appDB.creationsDao()
            val creationById = db.getById(creationLocalId)

            // Keep the dedication message of the saved creation, if any
            val orderJsonLoaded = Gson().fromJson(creationById?.orderJsonString, OrderJson::class.java)
            val dedicationJsonObject = orderJsonLoaded?.dedicationmessage ?: ArrayList()
            orderJson.dedicationmessage = dedicationJsonObject


            creationItem.productId = product!!.id
            creationItem.productName = product!!.name
            creationItem.productPrice = product!!.price
            creationItem.orderJsonString = Gson().toJson(orderJson, OrderJson::class.java)
            creationItem.slug = product!!.slug
            // -1 means no local creation has been saved yet. Name and instruction counts are
            // carried over only for an existing one.
            if (creationLocalId != -1.toLong()) {
                creationItem.localId = creationLocalId
                // if the local creation exists, copy its name and instruction counts
                val creationLocal = db.getById(creationLocalId)
                if (creationLocal != null) {
                    creationItem.creationName = creationLocal.creationName
                    creationItem.editorInstructionShowCount = creationLocal.editorInstructionShowCount
                    creationItem.editPageInstructionShowCount = creationLocal.editPageInstructionShowCount
                }

                // The server creation id and updatedAt come from the creation this fragment was
                // opened with, not from the database row.
                if (this.creationsItem != null) {
                    creationItem.creationId = this.creationsItem!!.creationId
                    creationItem.updatedAt = this.creationsItem!!.updatedAt
                }
            }
            if (cartItemId != -1.toLong()) {
                // if cartItemId exists, set it
                creationItem.cartId = cartItemId
            }
        } catch (ignore: Exception) {
            // the item is still returned with its save time set
        }
        // This is set even when building failed partway, so a caller can get a partly filled item
        // with a fresh save time.
        creationItem.lastSavedAt = currentTimeSeconds()
        return creationItem
    }

    /**
     * Returns a list of Full Bleed layout for this product.
     */
    private fun getFullBleedLayout(): List<ProductDetailsPages> {
        return selectedTheme!!.layouts.filter { it.id == "full-bleed" }
    }

    /**
     * Returns a list of all layouts with exactly 1 photo placeholder for this product.
     */
    private fun getLayoutsWith1Photo(): List<ProductDetailsPages> {
        // Only photo placeholders are counted. A layout with one photo and any number of text
        // placeholders still matches.
        return selectedTheme!!.layouts.filter { it.placeholders.filter { it.type == "photo" }.size == 1 }
    }

    /**
     * Loads the actual size of every selected photo, then sets up the RecyclerView.
     */
    private fun initializePages() {

        // Cleared so a rerun does not add duplicate size entries.
        selectedPhotosWithWH.clear()

        // Only placeholders with a selected photo are processed.
        val photosSelected = ArrayList<SelectedPhotos>()
        val photosSelectedFinally = ArrayList<SelectedPhotos>()

        photoBookPagesList.forEach {
            val photoBookPlaceHolderList =
                    it.placeholders.filter { it.selectedPhoto != null }
            photosSelectedFinally.addAll(photoBookPlaceHolderList.map { it.selectedPhoto!! })
        }

        photosSelected.addAll(photosSelectedFinally)

        // concatMap runs the size calls one at a time, in page order. On error, setupPages() runs
        // instead, and sizes already received are not applied.
        disposable = Observable.fromIterable(photosSelected)
                .concatMap { selectePhoto ->
                    callFilestackImageSizeAPI(selectePhoto)
                }
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { selectedPhotos ->
                            selectedPhotosWithWH.add(selectedPhotos)
                        },
                        {
                            setupPages()
                        },
                        {
                            // Placeholders are matched by imageId with the first match, so the
                            // same image used twice gets the same size and orientation.
                            photoBookDetails!!.pages.forEach { item ->
                                item.placeholders.forEach { item1 ->
                                    if (item1.type == "photo") {

                                        // Set actual image width, height and orientation for each selected photo
                                        val selectedPhotoWithWH = selectedPhotosWithWH.firstOrNull { it.imageId == item1.selectedPhoto?.imageId }

                                        // Photos with no size result keep their previous width,
                                        // height and orientation.
                                        if (selectedPhotoWithWH != null) {
                                            item1.selectedPhoto?.imageActualWidth = selectedPhotoWithWH.imageActualWidth
                                            item1.selectedPhoto?.imageActualHeight = selectedPhotoWithWH.imageActualHeight
                                            item1.selectedPhoto?.orientation = selectedPhotoWithWH.orientation
                                        }
                                    }
                                }
                            }
                            setUpRecyclerView()
                        }
                )
    }

    /**
     * Returns true if any photo placeholder is not having any photo.
     */
    private fun isAnyPhotoMissing(): Boolean {
        // Text placeholders never count as missing. Any empty photo placeholder returns true at
        // once.
        for (item in photoBookPagesList) {
            for (item1 in item.placeholders) {
                if (item1.type == "photo" && item1.selectedPhoto == null) {
                    return true
                }
            }
        }
        return false
    }

    private fun onDownArrowClick(view: View?) {
        binding.llDown.visibility = View.GONE
        binding.llOrderStatus.visibility = View.VISIBLE
        binding.llUpArrow.visibility = View.VISIBLE
    }

    private fun onUpArrowClick(view: View?) {
        binding.llOrderStatus.visibility = View.GONE
        binding.llUpArrow.visibility = View.GONE
        binding.llDown.visibility = View.VISIBLE
    }

    private fun photoStatus(photoBookStatus: Int) {
        val orderProvider = PhotoTrackerModelProvider()
        // The adapter gets the status as given; the steps lay out horizontally.
        morderAdapter = PhotoTrackerAdapter(getMActivity(), orderProvider.photoOrderSteps, photoBookStatus)
        binding.rvOrderStatus.layoutManager =
                LinearLayoutManager(getMActivity(), RecyclerView.HORIZONTAL, false)
        binding.rvOrderStatus.adapter = morderAdapter
    }

    /**
     * Function to redirect user to edit page fragment from preview page fragment.
     */
    fun redirectToEditPage() {
        // With no pages, nothing opens.
        if (photoBookPagesList.size > 0) {
            for (item in photoBookPagesList) {
                item.selected = false
            }
            // Only the first page is left selected, so the edit page opens on it.
            photoBookPagesList[0].selected = true
            // The details passed on hold the pages produced by ProductDetailsPages.clone from the
            // current list, in the same order.
            getMActivity().replaceFragment(PhotoBookEditPageFragment.newInstance(product!!, PhotoBookDetails.clone(photoBookDetails!!).apply {
                pages.clear()
                for (item in photoBookPagesList) {
                    pages.add(ProductDetailsPages.clone(item))
                }
            }, false, cartItemId, creationLocalId, this, this, isFromCreation), true, false, AnimationType.RightInRightOut)
        }
    }

    private fun saveCreationAndGetCreationId() {
        try {
            // Cart items are not saved as creations here. On success creationLocalId takes the
            // returned id. If saving throws, the old id is kept.
            if (cartItemId == -1.toLong()) creationLocalId = AppUtils.saveCreation(getCreationItem())
        } catch (ignore: Exception) {
        }
    }

    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.preview)

        binding.header.ivSave.visibility = View.VISIBLE
        binding.header.ivSave.setOnClickListener(this)
        // The action button is disabled on the preview header.
        binding.header.ivAction.isEnabled = false
        setSaveIcon()
    }

}
