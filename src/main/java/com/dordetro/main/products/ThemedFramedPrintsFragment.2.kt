package com.dordetro.main.products

import android.view.View
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.FaceDetectedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.model.Colors
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.utils.AnimationType
import com.dordetro.utils.ManifestCallback
import com.dordetro.utils.fetchManifest
import com.dordetro.utils.openFragment
import com.dordetro.utils.showEditorInstructionDialog
import com.dordetro.webservices.request.SelectedPhotos

class ThemedFramedPrintsFragment : BaseMainFragment(), ZoomRotateListener, View.OnClickListener,
    SignInStatusListener, CartItemDetailsListener, DownloadListener,
    FaceDetectedListener, CreationItemDetailsListener, StickersListListener, ToolsAdapter.ItemClickListener, StickersSelectedListener {

    private var product: Product? = null
    private var productDetails: ProductDetails? = null
    private var selectedTheme: Theme? = null

    private var selectedPhoto: SelectedPhotos? = null
    private var updatedPage: ProductDetailsPages? = null
    /**
     * -1 means this screen is not editing an existing cart item or creation. getBundle overwrites
     * it only when the key is present.
     */
    private var cartItemId: Long = -1
    private var creationLocalId: Long = -1


    private var cartData: CartItem? = null
    private var isFromCreation: Boolean = false

    private var colorsList : ArrayList<Colors> = ArrayList()
    private var manifestDetails: ManifestDetails? = null
    private var creationsItem: CreationsItem?=null


    /**
     * Keys that are absent leave the field defaults unchanged.
     */
    private fun getBundle() {
        arguments?.let {
            if (it.containsKey("product")) product = it.getParcelable("product")
            if (it.containsKey("selectedTheme")) selectedTheme = it.getParcelable("selectedTheme")
            if (it.containsKey("CART_ITEM_ID")) cartItemId = it.getLong("CART_ITEM_ID")
            if (it.containsKey("CREATION_LOCAL_ID")) creationLocalId = it.getLong("CREATION_LOCAL_ID")
            if (it.containsKey("isFromCreation")) isFromCreation = it.getBoolean("isFromCreation")
        }
    }

    private fun doRedirect() {
            // product must already be set from the arguments, or this throws.
            fetchManifest(product!!.id, object : ManifestCallback{
                override fun onSuccessManifest(manifestDetails: ManifestDetails?) {
                    this@ThemedFramedPrintsFragment.manifestDetails = manifestDetails
                    // A manifest counts only if it lists display or upgradeTo entries. An empty
                    // manifest falls through to the plain add-to-cart paths below.
                    if (
                        this@ThemedFramedPrintsFragment.manifestDetails != null &&
                        (!this@ThemedFramedPrintsFragment.manifestDetails?.display.isNullOrEmpty() ||
                                !this@ThemedFramedPrintsFragment.manifestDetails?.upgradeTo.isNullOrEmpty())) {
                        // Both ids at -1 means a fresh product rather than a cart edit or a
                        // creation. A fresh product always gets the dialog first.
                        if (cartItemId == -1L && creationLocalId == -1L) {
                            showEditorInstructionDialog(
                                mActivity, "COMMON_GIF",
                                { callAddToCartAPI() },
                                {})
                        } else if (creationLocalId != -1L) {
                            //Creation
                            val creation = ZoomIn.appDB.creationsItemDao().findById(creationLocalId)
                            creation?.let {
                                // The instruction dialog is shown once per creation. The count is
                                // raised and stored before the dialog opens, so later visits skip
                                // straight on. If findById returns null, nothing happens at all.
                                if (it.editorInstructionShowCount < 1) {
                                    ZoomIn.appDB.creationsItemDao()
                                        .insert(creation.apply {
                                            editorInstructionShowCount += 1
                                        })
                                    showEditorInstructionDialog(mActivity,
                                        "COMMON_GIF",
                                        { callAddToCartAPI() },
                                        {})
                                } else {
                                    // When both upgradeTo and display are present, upgradeTo takes
                                    // precedence.
                                    if (!this@ThemedFramedPrintsFragment.manifestDetails?.upgradeTo.isNullOrEmpty()) {
                                        openFragment(
                                            mActivity,
                                            UpgradeFragment.newInstance(
                                                this@ThemedFramedPrintsFragment.manifestDetails!!,
                                                this@ThemedFramedPrintsFragment.getCartItem()
                                            ),
                                            true,
                                            false,
                                            AnimationType.RightInZoomOut
                                        )
                                    } else {
                                        openFragment(
                                            mActivity,
                                            DisplayFragment.newInstance(
                                                this@ThemedFramedPrintsFragment.manifestDetails!!,
                                                arrayListOf(this@ThemedFramedPrintsFragment.getCartItem())
                                            ),
                                            true,
                                            false,
                                            AnimationType.RightInZoomOut
                                        )
                                    }
                                }
                            }
                        } else {
                            //Normal purchase
                            if (!this@ThemedFramedPrintsFragment.manifestDetails?.upgradeTo.isNullOrEmpty()) {
                                openFragment(
                                    mActivity,
                                    UpgradeFragment.newInstance(
                                        this@ThemedFramedPrintsFragment.manifestDetails!!,
                                        getCartItem()
                                    ),
                                    true,
                                    false,
                                    AnimationType.RightInZoomOut
                                )
                            } else {
                                openFragment(
                                    mActivity,
                                    DisplayFragment.newInstance(this@ThemedFramedPrintsFragment.manifestDetails!!,
                                        arrayListOf(getCartItem())),
                                    true,
                                    false,
                                    AnimationType.RightInZoomOut
                                )
                            }
                        }
                    }else{
                        if (cartItemId == -1L && creationLocalId == -1L) {
                            showEditorInstructionDialog(
                                mActivity, "COMMON_GIF",
                                { callAddToCartAPI() },
                                {})
                        } else if (creationLocalId == -1L) {
                            callAddToCartAPI()
                        } else {
                            //Creation
                            val creation = ZoomIn.appDB.creationsItemDao().findById(creationLocalId)
                            creation?.let {
                                if (it.editorInstructionShowCount < 1) {
                                    ZoomIn.appDB.creationsItemDao()
                                        .insert(creation.apply {
                                            editorInstructionShowCount += 1
                                        })
                                    showEditorInstructionDialog(mActivity,
                                        "COMMON_GIF",
                                        { callAddToCartAPI() },
                                        {})
                                } else {
                                    callAddToCartAPI()
                                }
                            }
                        }
                    }
                }

                // Without a manifest, the upgrade and display screens are never offered. Every
                // path ends in callAddToCartAPI, at most after the instruction dialog.
                override fun onErrorManifest(manifestDetails: ManifestDetails?) {
                    if (cartItemId == -1L && creationLocalId == -1L) {
                        showEditorInstructionDialog(
                            mActivity, "COMMON_GIF",
                            { callAddToCartAPI() },
                            {})
                    } else if (creationLocalId != -1L) {
                        //Creation
                        val creation = ZoomIn.appDB.creationsItemDao().findById(creationLocalId)
                        creation?.let {
                            if (it.editorInstructionShowCount < 1) {
                                ZoomIn.appDB.creationsItemDao()
                                    .insert(creation.apply {
                                        editorInstructionShowCount += 1
                                    })
                                showEditorInstructionDialog(mActivity,
                                    "COMMON_GIF",
                                    { callAddToCartAPI() },
                                    {})
                            } else {
                                callAddToCartAPI()
                            }
                        }
                    } else {
                        //Normal purchase
                        callAddToCartAPI()
                    }
                }
            })

    }

    internal fun getCartItem(): CartItem {
        val cartItem = CartItem()
        val jsonObject = OrderJson()

        val orderJsonPagesList = arrayListOf<OrderJsonPages>()

        // Without an updated page, the order carries no pages, but the template, theme and product
        // fields are still filled.
        if (updatedPage!=null) {
            val orderJsonPages = OrderJsonPages()
            orderJsonPages.id = updatedPage!!.id

            val orderJsonPlaceHolderList = arrayListOf<OrderJsonPlaceHolder>()

            updatedPage!!.placeholders.forEachIndexed { index, placeholder ->
                val orderJsonPlaceHolder = OrderJsonPlaceHolder()
                orderJsonPlaceHolder.id = placeholder.id
                orderJsonPlaceHolder.type = placeholder.type

                if (placeholder.type == "photo") {
                    if (placeholder.selectedPhoto != null) {
                        // Only the placeholder at index 0 can set the cover image. If that
                        // placeholder has no photo, coverImage is left unset even when later
                        // placeholders have photos.
                        if (index == 0) {
                            // A crop URL is built only when face-centre crop is required and both
                            // sides are non-zero. Otherwise the processed image is used. For pan
                            // 10,20 and size 300x400, the query ends crop=10,20,300,400. Mode 0
                            // picks the first endpoint and any other mode the second.
                            cartItem.coverImage = if (placeholder.selectedPhoto!!.isFaceCentreCropRequired && placeholder.selectedPhoto!!.width!=0 && placeholder.selectedPhoto!!.height!=0) {
                                if (PhotoPickerConstants.mode == 0){
                                    "https://cdn.example/photouploader_imageprocess_pdfer?key=${placeholder.selectedPhoto!!.actualImageUrl}&crop=${placeholder.selectedPhoto!!.panXtoPass},${placeholder.selectedPhoto!!.panYtoPass},${placeholder.selectedPhoto!!.width},${placeholder.selectedPhoto!!.height}"
                                }else{
                                    "https://cdn.example/appuploader_imageprocess_pdfer?key=${placeholder.selectedPhoto!!.actualImageUrl}&crop=${placeholder.selectedPhoto!!.panXtoPass},${placeholder.selectedPhoto!!.panYtoPass},${placeholder.selectedPhoto!!.width},${placeholder.selectedPhoto!!.height}"
                                }
                            } else {
                                placeholder.selectedPhoto!!.processedImageUrl
                            }
                        }
                        // The placeholder id is replaced by the selected photo's id once a photo
                        // fills it.
                        orderJsonPlaceHolder.id = placeholder.selectedPhoto!!.id
                        var frameArrayList = arrayListOf<Int>()
                        frameArrayList.clear()
                        // Frame order is x pan, y pan, width, height.
                        frameArrayList.add(placeholder.selectedPhoto!!.panXtoPass)
                        frameArrayList.add(placeholder.selectedPhoto!!.panYtoPass)
                        frameArrayList.add(placeholder.selectedPhoto!!.width)
                        frameArrayList.add(placeholder.selectedPhoto!!.height)
                        orderJsonPlaceHolder.frame = frameArrayList
                        orderJsonPlaceHolder.degree = placeholder.selectedPhoto!!.rotation
                        orderJsonPlaceHolder.zoomScale = placeholder.selectedPhoto!!.zoomFactor
                        orderJsonPlaceHolder.photourl = placeholder.selectedPhoto!!.actualImageUrl
                        orderJsonPlaceHolder.type = "photo"
                        orderJsonPlaceHolder.originalImageUrl = placeholder.selectedPhoto!!.originalImageUrl
                        orderJsonPlaceHolder.imageProvider = placeholder.selectedPhoto!!.imageProvider
                        orderJsonPages.stickers = placeholder.selectedPhoto?.page?.stickers ?: arrayListOf()

                    }
                }



                if (placeholder.type == "text") {
                    orderJsonPlaceHolder.id = placeholder.id
                    orderJsonPlaceHolder.text = placeholder.captionText
                    orderJsonPlaceHolder.inputType  = placeholder.inputType
                    orderJsonPlaceHolder.type = "text"
                }

                orderJsonPlaceHolderList.add(orderJsonPlaceHolder)
            }
            // The page's own stickers replace whatever the loop assigned. A page without stickers
            // gives an empty list.
            orderJsonPages.stickers = updatedPage?.stickers?: arrayListOf()

            orderJsonPages.placeholders = orderJsonPlaceHolderList

            orderJsonPagesList.add(orderJsonPages)
            // Any sticker on the page marks the order as a designer theme.
            if (jsonObject.themeType != "designer" && orderJsonPages.stickers.size>0){
                jsonObject.themeType = "designer"
            }
        }

        jsonObject.pages = orderJsonPagesList

        // Requires productDetails with its template, selectedTheme and product to be loaded before
        // this is called. A missing one throws here.
        jsonObject.id = productDetails!!.template!!.id
        jsonObject.version = productDetails!!.template!!.version
        jsonObject.themeid = selectedTheme!!.themeid
        jsonObject.category = productDetails!!.template!!.category
        // With no colour selected, colorid is an empty string.
        val colorId = colorsList.firstOrNull{it.isSelected}?.id ?: ""
        jsonObject.colorid = colorId
        jsonObject.fetchTheme = productDetails!!.template!!.fetchTheme
        // Only a positive price is copied. Otherwise designerThemePrice keeps OrderJson's default.
        if (product!!.designerThemePrice > 0.0) {
            jsonObject.designerThemePrice = product!!.designerThemePrice
        }

        cartItem.productId = product!!.id
        cartItem.productName = product!!.name
        cartItem.productPrice = product!!.price
        cartItem.orderJson = jsonObject
        // An edit keeps the existing cart row id and quantity. If cartData is null, neither is
        // set. A new item starts at quantity 1.
        if (cartItemId != -1L){ //Edit
            cartData?.let {
                cartItem.id = it.id
                cartItem.quantity = it.quantity
            }
        }else{ //Add
            cartItem.quantity = 1
        }
        // Stays -1 when the item does not come from a creation.
        cartItem.localId = creationLocalId
        creationsItem?.let {
            cartItem.creationId = it.creationId
        }
        return cartItem
    }

}
