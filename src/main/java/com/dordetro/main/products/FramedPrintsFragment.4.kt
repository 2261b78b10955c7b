package com.dordetro.main.products

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.FaceDetectedListener
import com.dordetro.interfaces.LayoutSelectedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SizeSelectedListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.editors.ZoomAndRotationFragment
import com.dordetro.model.Category
import com.dordetro.model.Colors
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.AnimationType
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.addFragment
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.FramedPrintsBinding
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class FramedPrintsFragment : BaseMainFragment(), View.OnClickListener, ZoomRotateListener,
    SignInStatusListener, CartItemDetailsListener, DownloadListener, LayoutSelectedListener, SizeSelectedListener,
    FaceDetectedListener, CreationItemDetailsListener, ToolsAdapter.ItemClickListener, StickersSelectedListener {
    private lateinit var binding: FramedPrintsBinding
    private var productDetails: ProductDetails? = null
    var product: Product? = null
    private var categoriesList = ArrayList<Category>()
    var selectedPhoto: SelectedPhotos? = null
    private var adapterUpgradeType: ToolsAdapter? = null
    private val data = ArrayList<ItemsViewModel>()
    private var disposable: Disposable? = null
    private var selectedPage: ProductDetailsPages? = null
    private var relatedSizeProductsDetails = ArrayList<Product>()
    private var selectedSize: String = ""

    var selectedPhotosList = ArrayList<SelectedPhotos>()
    private var pageDetails: ProductDetailsPages? = null
    private var cartItemId = -1L
    private var creationLocalId = -1L
    private var creationsItem: CreationsItem? = null
    private var colorsList = ArrayList<Colors>()
    private fun getCreationItem(): CreationsItem {
        // Works on a clone so filling placeholders leaves pageDetails untouched and a rebuild can
        // start fresh from it.
        selectedPage = ProductDetailsPages.clone(pageDetails!!).apply {
            pageId = pageDetails!!.pageId
        }
        var photoCount = 0
        // Photos go to "photo" placeholders in list order. Surplus photos are ignored, and
        // placeholders beyond the photo count keep a null photo.
        selectedPage!!.placeholders.forEach { placeholder ->
            if (placeholder.type == "photo" && photoCount < selectedPhotosList.size) {
                placeholder.selectedPhoto = selectedPhotosList[photoCount]
                // This sets the id on the same object held in selectedPhotosList, so the list
                // entry now carries the placeholder id.
                placeholder.selectedPhoto!!.id = placeholder.id
                photoCount++
            }
        }
        val creationItem = CreationsItem()
        val orderJson = OrderJson()
        val orderJsonPages = ArrayList<OrderJsonPages>()
        val page = OrderJsonPages().apply {
            id = selectedPage!!.id
        }
        /* Add placeholders */
        val orderJsonPlaceHolder = ArrayList<OrderJsonPlaceHolder>()
        selectedPage!!.placeholders.forEach { placeholder ->
            val json = OrderJsonPlaceHolder().apply {
                id = placeholder.id
                type = placeholder.type
            }
            if (placeholder.type == "photo" && placeholder.selectedPhoto != null) {
                // This is overwritten on each filled photo placeholder, so the cover is the last
                // one's processed image.
                creationItem.coverImage = placeholder.selectedPhoto!!.processedImageUrl
                json.apply {
                    id = placeholder.selectedPhoto!!.id
                    // The frame is ordered x, y, width, height.
                    frame = listOf(
                        placeholder.selectedPhoto!!.panXtoPass,
                        placeholder.selectedPhoto!!.panYtoPass,
                        placeholder.selectedPhoto!!.width,
                        placeholder.selectedPhoto!!.height
                    )
                    degree = placeholder.selectedPhoto!!.rotation
                    zoomScale = placeholder.selectedPhoto!!.zoomFactor
                    photourl = placeholder.selectedPhoto!!.actualImageUrl
                    type = "photo"
                    originalImageUrl = placeholder.selectedPhoto!!.originalImageUrl
                    imageProvider = placeholder.selectedPhoto!!.imageProvider
                }
            }
            if (placeholder.type == "text") {
                json.apply {
                    id = placeholder.id
                    text = placeholder.captionText
                    type = "text"
                }
            }
            orderJsonPlaceHolder.add(json)
        }
        page.placeholders = orderJsonPlaceHolder
        orderJsonPages.add(page)
        if (orderJson.themeType != "designer" && page.stickers.size > 0) {
            orderJson.themeType = "designer"
        }
        orderJson.pages = orderJsonPages
        orderJson.id = productDetails!!.template!!.id
        orderJson.version = productDetails!!.template!!.version
        orderJson.category = productDetails!!.template!!.category
        // This is an empty string when no colour is selected.
        orderJson.colorid = colorsList.find { it.isSelected }?.id ?: ""
        creationItem.apply {
            productId = product!!.id
            productName = product!!.name
            productPrice = product!!.price
            orderJsonString =
                Gson().toJson(orderJson, OrderJson::class.java)
            slug = product!!.slug
        }
        // A value of -1 means a new creation. Otherwise it keeps the local id and reads the stored
        // name, or uses "" if no row is found.
        if (creationLocalId != -1L) {
            creationItem.apply {
                localId = creationLocalId
                creationName = ZoomIn.appDataBase.creationsDao().getCreationById(creationLocalId)?.creationName ?: ""
            }
            if (creationsItem != null) {
                creationItem.apply {
                    creationId = creationsItem!!.creationId
                    updatedAt = creationsItem!!.updatedAt
                }
            }
        }
        if (cartItemId != -1L) {
            creationItem.cartId = cartItemId
        }
        creationItem.apply {
            lastSavedAt = currentTimeSeconds()
        }
        return creationItem
    }

    private fun getSelectedImagesWidthAndHeight() {
        // concatMap queries sizes one photo at a time, in list order. Errors are swallowed, and
        // the completion block, which refreshes the product, runs only if every photo succeeds.
        disposable = Observable.fromIterable(selectedPhotosList)
            .concatMap { selectedImageObj ->
                callFilestackImageSizeAPI(selectedImageObj)
            }
            .subscribe({ }, { }, {
                productDetails?.let { product ->
                    selectedSize = product.template!!.id
                    relatedSizeProductsDetails.forEach { eachItem -> eachItem.selected = false }
                    // The template id is matched against product slugs. Only that size is marked
                    // selected, or none if there is no match.
                    relatedSizeProductsDetails.find { it.slug == selectedSize }?.selected = true
                    setProductDetails()
                }
            })
    }

    // Opens the zoom and rotation editor for the photo at the clicked frame position
    private fun openZoomAndRotation(frameCorners: ArrayList<Double>, position: Int) {
        // Uses the frame's width and height as a ratio with two decimals, e.g. 8.0 and 10.0 give
        // "8.00:10.00".
        val aspectRatio =
            String.format("%.02f:%.02f", frameCorners[2], frameCorners[3])
        val photosList = ArrayList<SelectedPhotos>()
        // The editor gets a clone, so the list entry changes only through the listener callback.
        val selectedPhoto = SelectedPhotos.clone(this.selectedPhotosList[position]).apply {
            selected = true
        }
        photosList.add(selectedPhoto)
        addFragment(
            mActivity, ZoomAndRotationFragment.newInstance(
                this.selectedPhotosList, photosList, this.product?.slug ?: "",
                this, aspectRatio, cartItemId != -1L || creationLocalId != -1L
            ),
            shouldAddToBackStack = true,
            allowStateLoss = false,
            animationType = AnimationType.RightInZoomOut
        )
    }

    private fun initilize_list() {
        binding.rvTools.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // "Edit" is always the first tool. The others appear only when there is more than one
        // choice.
        data.add(ItemsViewModel("Edit", false))
        productDetails?.let {
            // Orientation is offered only if the template allows both orientations and there are
            // at least two pages to switch between.
            if (it.template?.orientation == "both"
                && it.pages.size >= 2
            ) {
                data.add(ItemsViewModel("Orientation", false))
            }
        }
        if (relatedSizeProductsDetails.size > 1) {
            data.add(ItemsViewModel("Frame Size", false))
        }
        if (colorsList.size > 1) {
            data.add(ItemsViewModel("Frame Color", false))
        }
        adapterUpgradeType = ToolsAdapter(requireContext(), data, this)
        binding.rvTools.adapter = adapterUpgradeType
        categoriesList = ArrayList()
        binding.layoutCategories.visibility = View.GONE
        binding.rvTools.visibility = View.VISIBLE
        binding.layoutTools.visibility = View.VISIBLE
        binding.layoutSizes.visibility = View.GONE
        binding.layoutColors.visibility = View.GONE
    }
    private fun isAnyPhotoMissing(): Boolean {
        // A null page throws here and is treated as a missing photo.
        return try {
            selectedPage!!.placeholders.any { it.type == "photo" && it.selectedPhoto == null }
        } catch (e: Exception) {
            true
        }
    }
    // Selects the "Frame Color" tool, or else each "Filters" tool, in the tools list
    private fun scrollToDefaultItem(scope: FramedPrintsFragment) {
        for ((index, model) in scope.data.withIndex()) {
            // A "Frame Color" match stops the loop. A "Filters" match does not, so every "Filters"
            // entry before it gets selected too.
            if (model.text == "Frame Color") {
                // The tool's action runs before its status flag is set and the row is redrawn.
                scope.onItemClick(model)
                model.status = true
                scope.binding.rvTools.scrollToPosition(index) // Ensure it's visible
                scope.binding.rvTools.adapter?.notifyItemChanged(index)
                break
            }
            if (model.text == "Filters") {
                scope.onItemClick(model)
                model.status = true
                scope.binding.rvTools.scrollToPosition(index) // Ensure it's visible
                scope.binding.rvTools.adapter?.notifyItemChanged(index)
            }
        }
    }
    private fun showDownloadProgressMessage(progress: Int, fragment: FramedPrintsFragment) {
        // Only the exact values 0, 50 and 90 change the message. Any other progress leaves the
        // current text in place.
        when (progress) {
            0 -> {
                ProgressDialogManager.updateMessage(
                    fragment.mActivity,
                    fragment.resources.getString(R.string.progress_msg1)
                )
            }

            50 -> {
                ProgressDialogManager.updateMessage(
                    fragment.mActivity,
                    fragment.resources.getString(R.string.progress_msg2)
                )
            }

            90 -> {
                ProgressDialogManager.updateMessage(
                    fragment.mActivity,
                    fragment.resources.getString(R.string.progress_msg3)
                )
            }
        }
    }
}
