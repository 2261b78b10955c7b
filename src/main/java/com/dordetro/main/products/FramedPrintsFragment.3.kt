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
import com.dordetro.interfaces.LayoutSelectedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SizeSelectedListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.model.Colors
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.AnimationType
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.ManifestCallback
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.fetchManifest
import com.dordetro.utils.openFragment
import com.dordetro.utils.showAlertDialog
import com.dordetro.utils.showEditorInstructionDialog
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.StringResources

class FramedPrintsFragment : BaseMainFragment(), View.OnClickListener, ZoomRotateListener,
    SignInStatusListener, CartItemDetailsListener, DownloadListener, LayoutSelectedListener,
    SizeSelectedListener, FaceDetectedListener, CreationItemDetailsListener,
    ToolsAdapter.ItemClickListener, StickersSelectedListener {

    private var isFromCreation: Boolean = false

    private var product: Product? = null
    private var selectedOrientation: String = ""
    private var relatedSizeProductsDetails: ArrayList<Product> = ArrayList()
    var selectedPhotosList: ArrayList<SelectedPhotos> = ArrayList()
    private var cartItemId: Long = -1
    private var creationLocalId: Long = -1

    private var productDetails: ProductDetails? = null

    private var selectedPage: ProductDetailsPages? = null
    private var selectedPageIndex = 0
    private var colorsList: ArrayList<Colors> = ArrayList()
    private var manifestDetails: ManifestDetails? = null

    private val data = ArrayList<ItemsViewModel>()
    private var cartData: CartItem? = null
    private var creationsItem: CreationsItem? = null
    var selectedPhoto: SelectedPhotos? = null

    private fun continueToNextStep() {
        if (isAnyPhotoMissing()) {
            showAlertDialog(
                mActivity,
                getString(StringResources.missed_photo)
            )
            return
        }

        // Only called after every placeholder has a photo. Depending on the manifest, the next
        // step is either an upgrade/display screen or a direct add to cart.
        fetchManifest(product!!.id, object : ManifestCallback {
            override fun onSuccessManifest(details: ManifestDetails) {
                manifestDetails = details
                // Either list being non-empty routes to a follow-up screen instead of adding to
                // cart. When both are present, upgradeTo wins and the display screen is never
                // opened.
                if (manifestDetails?.display?.isNotEmpty() == true || manifestDetails?.upgradeTo?.isNotEmpty() == true) {
                    // Both ids at -1 means a fresh item, not an edit of a cart line or a saved
                    // creation. In that case the instruction dialog is shown every time.
                    if (cartItemId == -1L && creationLocalId == -1L) {
                        showEditorInstructionDialog(
                            getMActivity(),
                            "COMMON_GIF",
                            positiveClick = {
                                openFragment(
                                    getMActivity(),
                                    if (manifestDetails?.upgradeTo?.isNotEmpty() == true) {
                                        UpgradeFragment.newInstance(manifestDetails!!, getCartItem())
                                    } else {
                                        DisplayFragment.newInstance(
                                            manifestDetails!!,
                                            arrayListOf(getCartItem())
                                        )
                                    },
                                    true,
                                    false,
                                    AnimationType.RightInZoomOut
                                )
                            },
                            negativeClick = {

                            }
                        )
                    } else if (creationLocalId != -1L) {
                        // If no stored creation matches the id, nothing happens: no dialog and no
                        // navigation.
                        ZoomIn.appDB.creationsItemDao()
                            .findById(creationLocalId)?.let { creationsItem ->
                                if (creationsItem.editorInstructionShowCount < 1) {
                                    creationsItem.editorInstructionShowCount =
                                        creationsItem.editorInstructionShowCount + 1
                                    ZoomIn.appDB.creationsItemDao().insert(creationsItem)
                                    showEditorInstructionDialog(
                                        getMActivity(),
                                        "COMMON_GIF",
                                        positiveClick = {
                                            openFragment(
                                                getMActivity(),
                                                if (manifestDetails?.upgradeTo?.isNotEmpty() == true) {
                                                    UpgradeFragment.newInstance(
                                                        manifestDetails!!,
                                                        getCartItem()
                                                    )
                                                } else {
                                                    DisplayFragment.newInstance(
                                                        manifestDetails!!,
                                                        arrayListOf(getCartItem())
                                                    )
                                                },
                                                true,
                                                false,
                                                AnimationType.RightInZoomOut
                                            )
                                        },
                                        negativeClick = {

                                        }
                                    )
                                } else {
                                    if (manifestDetails?.upgradeTo?.isNotEmpty() == true) {
                                        openFragment(
                                            getMActivity(),
                                            UpgradeFragment.newInstance(
                                                manifestDetails!!,
                                                getCartItem()
                                            ),
                                            true,
                                            false,
                                            AnimationType.RightInZoomOut
                                        )
                                    } else {
                                        openFragment(
                                            getMActivity(),
                                            DisplayFragment.newInstance(
                                                manifestDetails!!,
                                                arrayListOf(getCartItem())
                                            ),
                                            true,
                                            false,
                                            AnimationType.RightInZoomOut
                                        )
                                    }
                                }
                            }
                    } else {
                        // This is the cart-edit path (cartItemId set, no creation). It skips the
                        // dialog and goes straight to the next screen.
                        if (manifestDetails?.upgradeTo?.isNotEmpty() == true) {
                            openFragment(
                                getMActivity(),
                                UpgradeFragment.newInstance(
                                    manifestDetails!!,
                                    getCartItem()
                                ),
                                true,
                                false,
                                AnimationType.RightInZoomOut
                            )
                        } else {
                            openFragment(
                                getMActivity(),
                                DisplayFragment.newInstance(
                                    manifestDetails!!,
                                    arrayListOf(getCartItem())
                                ),
                                true,
                                false,
                                AnimationType.RightInZoomOut
                            )
                        }
                    }

                } else {
                    // With no display or upgrade options, the flow ends by adding to cart. The
                    // dialog rules are the same as above.
                    if (cartItemId == -1L && creationLocalId == -1L) {
                        showEditorInstructionDialog(
                            getMActivity(),
                            "COMMON_GIF",
                            positiveClick = {
                                callAddToCartAPI()
                            },
                            negativeClick = {

                            }
                        )
                    } else if (creationLocalId == -1L) {
                        callAddToCartAPI()
                    } else {
                        ZoomIn.appDB.creationsItemDao().findById(creationLocalId)
                            ?.let { creationsItem ->
                                if (creationsItem.editorInstructionShowCount < 1) {
                                    creationsItem.editorInstructionShowCount =
                                        creationsItem.editorInstructionShowCount + 1
                                    ZoomIn.appDB.creationsItemDao().insert(creationsItem)
                                    showEditorInstructionDialog(
                                        getMActivity(),
                                        "COMMON_GIF",
                                        positiveClick = {
                                            callAddToCartAPI()
                                        },
                                        negativeClick = {

                                        }
                                    )
                                } else {
                                    callAddToCartAPI()
                                }
                            }

                    }
                }

            }

            // A failed manifest fetch is handled like an empty manifest: the same add-to-cart path
            // with the same dialog rules, so the user is not blocked.
            override fun onErrorManifest(details: ManifestDetails) {
                if (cartItemId == -1L && creationLocalId == -1L) {
                    showEditorInstructionDialog(
                        getMActivity(),
                        "COMMON_GIF",
                        positiveClick = {
                            callAddToCartAPI()
                        },
                        negativeClick = {

                        }
                    )
                } else if (creationLocalId == -1L) {
                    callAddToCartAPI()
                } else {
                    ZoomIn.appDB.creationsItemDao().findById(creationLocalId)
                        ?.let { creationsItem ->
                            if (creationsItem.editorInstructionShowCount < 1) {
                                creationsItem.editorInstructionShowCount =
                                    creationsItem.editorInstructionShowCount + 1
                                ZoomIn.appDB.creationsItemDao().insert(creationsItem)
                                showEditorInstructionDialog(
                                    getMActivity(),
                                    "COMMON_GIF",
                                    positiveClick = {
                                        callAddToCartAPI()
                                    },
                                    negativeClick = {

                                    }
                                )
                            } else {
                                callAddToCartAPI()
                            }
                        }
                }
            }


        })
    }

    internal fun dosavebagraondOrientation() {
        // Any non-zero index collapses to 1, so only the first two template pages are ever used.
        // pages must hold an entry at that index.
        selectedPageIndex = if (selectedPageIndex == 0) 0 else 1
        // The template page is cloned so the edits below change only this photo's page, not
        // productDetails.
        val page = ProductDetailsPages.clone(productDetails!!.pages[selectedPageIndex]!!)

        // Stickers carried over from the previous page are re-centred on the template
        if (!selectedPhotosList[0].page?.stickers.isNullOrEmpty()) {
            val stickers = selectedPhotosList[0].page!!.stickers
            stickers.forEach {
                // Each sticker is moved to the template centre and its rotation cleared. For a
                // 1200 x 800 template, frame becomes 600, 400, 600, 600.
                it.frame[0] = productDetails!!.template!!.size[0].toDouble() / 2
                it.frame[1] = productDetails!!.template!!.size[1].toDouble() / 2
                it.frame[2] = productDetails!!.template!!.size[0].toDouble() / 2
                it.frame[3] = productDetails!!.template!!.size[0].toDouble() / 2
                it.degrees = 0.0f
            }
            page.stickers = stickers
        }
        // The photo gets the fresh page even when there were no stickers, which drops any earlier
        // page state.
        selectedPhotosList[0].page = page

        selectedPhotosList[0].apply {
            // Rotation, pan and zoom go back to neutral and the passed crop is cleared. This stops
            // a crop fitted to the old page from carrying over.
            rotation = 0


            panX = 0.0
            panY = 0.0
            zoomFactor = 1.0
            panXtoPass = 0
            panYtoPass = 0
            width = 0
            height = 0

            // Rebuilt from actualImageUrl, so the processed image loses earlier edits.
            processedImageUrl =
                FrescoImageUtils.wrapWithRotation(actualImageUrl, getMActivity())
            faceCentreCropRequired = true
        }
        // Must run after the page is replaced so the preview uses the new page.
        setPreviewRatio()
    }


    private fun getBundle() {
        val bundle = this.arguments
        if (bundle != null) {
            if (bundle.containsKey("product")) {
                product = bundle.getParcelable("product")
            }

            if (bundle.containsKey("selectedOrientation")) {
                selectedOrientation = bundle.getString("selectedOrientation") ?: ""
            }

            if (bundle.containsKey("relatedSizeProductsDetails")) {
                relatedSizeProductsDetails = bundle.getParcelableArrayList("relatedSizeProductsDetails") ?: ArrayList()
            }

            if (bundle.containsKey("selectedPhotoList")) {
                selectedPhotosList = bundle.getParcelableArrayList("selectedPhotoList") ?: ArrayList()
            }
            // Throws when no photo was passed; only the first photo gets an uploader URL.
            try {
                selectedPhotosList[0].uploaderImageUrl =
                    selectedPhotosList[0].actualImageUrl
            } catch (e: Exception) {
                // no photo was passed in
            }
            // With no photo, uploader_url is stored as "" instead of keeping a value from an
            // earlier session.
            try {
                PreferanceUtil.putString(
                    "uploader_url",
                    selectedPhotosList[0].actualImageUrl
                )
            } catch (e: Exception) {
                PreferanceUtil.putString("uploader_url", "")
            }
            // If the key is absent, -1 stays as the "not editing a cart item" marker that
            // continueToNextStep and getCartItem check.
            if (bundle.containsKey("CART_ITEM_ID")) {
                cartItemId = bundle.getLong("CART_ITEM_ID")
            }

            if (bundle.containsKey("CREATION_LOCAL_ID")) {
                creationLocalId = bundle.getLong("CREATION_LOCAL_ID")
            }
            if (bundle.containsKey("isFromCreation")) {
                isFromCreation = bundle.getBoolean("isFromCreation")
            }

        }
    }

    /**
     * This builds a new CartItem from the current page. It needs selectedPage,
     * productDetails.template and product to be non-null or it throws.
     */
    internal fun getCartItem(): CartItem {
        var cartDataBaseItem = CartItem()
        val orderJson = OrderJson()
        val oj = ArrayList<OrderJsonPages>()
        val ojp = OrderJsonPages()

        ojp.id = selectedPage!!.id


        val ojph: ArrayList<OrderJsonPlaceHolder> = ArrayList()
        selectedPage!!.placeholders.onEach {
            val orderJsonPlaceHoldet = OrderJsonPlaceHolder()
            orderJsonPlaceHoldet.id = it.id
            orderJsonPlaceHoldet.type = it.type
            // For a filled photo slot, the placeholder id is swapped for the selected photo's id.
            // If several photo slots exist, the last one sets the cover image and the page
            // stickers.
            if (it.type == "photo" && it.selectedPhoto != null) {
                cartDataBaseItem.coverImage = it.selectedPhoto!!.processedImageUrl

                orderJsonPlaceHoldet.id = it.selectedPhoto!!.id
                // The order is panX, panY, width, height, as computed for passing. All of these
                // stay 0 after an orientation reset.
                orderJsonPlaceHoldet.frame = arrayListOf(

                    it.selectedPhoto!!.panXtoPass,
                    it.selectedPhoto!!.panYtoPass,
                    it.selectedPhoto!!.width,
                    it.selectedPhoto!!.height,
                )
                orderJsonPlaceHoldet.degree = it.selectedPhoto!!.rotation
                orderJsonPlaceHoldet.zoomScale = it.selectedPhoto!!.zoomFactor

                orderJsonPlaceHoldet.photourl = it.selectedPhoto!!.actualImageUrl
                orderJsonPlaceHoldet.type = "photo"

                orderJsonPlaceHoldet.originalImageUrl = it.selectedPhoto!!.originalImageUrl

                orderJsonPlaceHoldet.imageProvider = it.selectedPhoto!!.imageProvider
                ojp.stickers = it.selectedPhoto?.page?.stickers ?: arrayListOf()
            }

            if (it.type == "text") {

                orderJsonPlaceHoldet.id = it.id
                orderJsonPlaceHoldet.text = it.captionText
                orderJsonPlaceHoldet.type = "text"
            }


            ojph.add(orderJsonPlaceHoldet)
        }

        ojp.placeholders = ojph
        oj.add(ojp)
        // Having any sticker marks the order as a designer theme.
        if (orderJson.themeType != "designer" && ojp.stickers.size > 0) {
            orderJson.themeType = "designer"
        }
        orderJson.pages = oj

        orderJson.id = productDetails!!.template!!.id
        orderJson.version = productDetails!!.template!!.version
        orderJson.category = productDetails!!.template!!.category
        // An empty string is sent when no colour is selected.
        orderJson.colorid = colorsList.find { it.isSelected }?.id ?: ""

        cartDataBaseItem.productId = product!!.id
        cartDataBaseItem.productName = product!!.name
        cartDataBaseItem.productPrice = product!!.price
        // The designer price is copied only when positive, so a zero or negative value leaves the
        // order's default unchanged.
        if (product!!.designerThemePrice > 0) {
            orderJson.designerThemePrice = product!!.designerThemePrice
        }
        cartDataBaseItem.orderJson = orderJson


        // When editing, the existing id and quantity are kept so the cart line is updated, not
        // duplicated. If cartData was never loaded, neither field is set here.
        if (cartItemId != -1L) {
            cartData?.let {
                cartDataBaseItem.id = it.id
                cartDataBaseItem.quantity = it.quantity
            }

        } else {
            cartDataBaseItem.quantity = 1
        }
        // Set even when no creation exists, in which case it is -1.
        cartDataBaseItem.localId = creationLocalId
        creationsItem?.let {
            cartDataBaseItem.creationId = it.creationId
        }

        return cartDataBaseItem
    }


}
