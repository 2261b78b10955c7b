package com.dordetro.main.products

import android.view.View
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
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
import com.dordetro.model.Colors
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.webservices.request.SelectedPhotos
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ThemedFramedPrintsFragment : BaseMainFragment(),
    ZoomRotateListener, View.OnClickListener, SignInStatusListener, CartItemDetailsListener,
    DownloadListener, FaceDetectedListener, CreationItemDetailsListener, StickersListListener,
    ToolsAdapter.ItemClickListener, StickersSelectedListener {
    private var productDetails: ProductDetails? = null
    var product: Product? = null
    var selectedPhoto: SelectedPhotos? = null
    private var selectedTheme: Theme? = null
    private var updatedPage: ProductDetailsPages? = null
    private var cartItemId = -1L
    private var creationLocalId = -1L
    private var creationsItem: CreationsItem? = null
    private var disposable: Disposable? = null

    private var themesList = ArrayList<Theme>()
    private var colorsList = ArrayList<Colors>()

    private fun getCreationItem(): CreationsItem {
        val creationsItem = CreationsItem()
        val orderJson = OrderJson()
        val pages = ArrayList<OrderJsonPages>()

        if (updatedPage != null) {
            val orderPage = OrderJsonPages()
            orderPage.id = updatedPage!!.id
            val placeholders = ArrayList<OrderJsonPlaceHolder>()
            updatedPage!!.placeholders.forEachIndexed { index, it ->
                val orderPlaceholder = OrderJsonPlaceHolder()
                orderPlaceholder.id = it.id
                orderPlaceholder.type = it.type

                if (it.type == "photo" && it.selectedPhoto != null) {
                    // The first placeholder's photo becomes the cover image
                    if (index == 0) {
                        // The cover uses a server-side crop URL only when face-centre crop is
                        // required and both width and height are non-zero; otherwise it falls back
                        // to the processed image URL. The crop values follow the same order as
                        // frame: panX, panY, width, height.
                        creationsItem.coverImage = if (it.selectedPhoto!!.isFaceCentreCropRequired && it.selectedPhoto!!.width != 0 && it.selectedPhoto!!.height != 0) {
                            // Mode 0 picks one uploader path and any other mode picks the other;
                            // key and crop stay the same.
                            if (PhotoPickerConstants.mode == 0) {
                                "https://cdn.example/photouploader_imageprocess_pdfer?key=${it.selectedPhoto!!.actualImageUrl}&crop=${it.selectedPhoto!!.panXtoPass},${it.selectedPhoto!!.panYtoPass},${it.selectedPhoto!!.width},${it.selectedPhoto!!.height}"
                            } else {
                                "https://cdn.example/appuploader_imageprocess_pdfer?key=${it.selectedPhoto!!.actualImageUrl}&crop=${it.selectedPhoto!!.panXtoPass},${it.selectedPhoto!!.panYtoPass},${it.selectedPhoto!!.width},${it.selectedPhoto!!.height}"
                            }
                        } else {
                            it.selectedPhoto!!.processedImageUrl
                        }
                    }

                    val photo = it.selectedPhoto!!
                    orderPlaceholder.apply {
                        // For photo placeholders this replaces the placeholder id set above with
                        // the photo's own id. Text placeholders keep the placeholder id.
                        this.id = photo.id
                        this.frame = listOf(
                            photo.panXtoPass,
                            photo.panYtoPass,
                            photo.width,
                            photo.height
                        )
                        this.degree = photo.rotation
                        this.zoomScale = photo.zoomFactor
                        this.photourl = photo.actualImageUrl
                        this.type = "photo"
                        this.originalImageUrl = photo.originalImageUrl
                        this.imageProvider = photo.imageProvider
                    }
                }

                if (it.type == "text") {
                    orderPlaceholder.apply {
                        this.id = it.id
                        this.text = it.captionText
                        this.inputType = it.inputType
                        this.type = "text"
                    }
                }
                placeholders.add(orderPlaceholder)
            }
            orderPage.stickers = updatedPage?.stickers ?: arrayListOf()
            orderPage.placeholders = placeholders
            pages.add(orderPage)
            // Any sticker on the page switches the theme type to "designer"; with no stickers
            // themeType is left as it was.
            if (orderJson.themeType != "designer" && orderPage.stickers.size > 0) {
                orderJson.themeType = "designer"
            }
        }
        orderJson.pages = pages

        // Template, selectedTheme and product must be set before saving, or the non-null
        // assertions throw.
        orderJson.id = productDetails!!.template!!.id
        orderJson.version = productDetails!!.template!!.version
        orderJson.themeid = selectedTheme!!.themeid
        orderJson.category = productDetails!!.template!!.category
        // With no colour selected, colorid is an empty string.
        orderJson.colorid = colorsList.firstOrNull { it.isSelected }?.id ?: ""

        creationsItem.productId = product!!.id
        creationsItem.productName = product!!.name
        creationsItem.productPrice = product!!.price
        creationsItem.orderJsonString = Gson().toJson(
            orderJson, OrderJson::class.java
        )
        creationsItem.slug = product!!.slug

        // -1 means there is no local creation. Otherwise the local id is reused and the stored
        // name is kept, or empty when no row is found.
        if (creationLocalId != -1L) {
            creationsItem.localId = creationLocalId
            creationsItem.creationName =
                ZoomIn.initDatabase().creationsDao().getCreationById(creationLocalId)?.creationName ?: ""

            // The label is needed because, inside the inner apply, a bare creationId resolves to
            // the existing item. Values are read from the existing item and written into the new
            // one.
            creationsItem.apply outer@{
                this@ThemedFramedPrintsFragment.creationsItem?.apply {
                    this@outer.creationId = creationId
                    this@outer.updatedAt = updatedAt
                }
            }
        }

        // -1 means the creation is not tied to a cart item.
        if (cartItemId != -1L) {
            creationsItem.cartId = cartItemId
        }
        creationsItem.lastSavedAt = currentTimeSeconds()
        return creationsItem
    }

    private fun getSelectedImagesWidthAndHeight() {
        // Only photo placeholders of the first layout are sized. concatMap runs the size calls one
        // at a time, in placeholder order.
        disposable = Observable.fromIterable(selectedTheme!!.layouts[0].placeholders.filter { it.type == "photo" && it.selectedPhoto != null }
            .map { it.selectedPhoto })
            .concatMap {
                callFilestackImageSizeAPI(it!!)
            }
            .subscribe({

            }, {

            }, {
                disposable?.apply {
                    colorsList = productDetails!!.colors
                    initilize_list()
                    // Colours are marked only after initilize_list, so the product's colour ends
                    // up selected.
                    colorsList.find { it.id == product!!.colorId }?.isSelected = true

                    // Framed print and photo frame templates offer every theme; other products
                    // offer only themes matching the current category and the product's colour.
                    themesList = if (ProductCatalog.framedPrintAndPhotoFrameProducts.contains(productDetails!!.template!!.id)) {
                        productDetails!!.theme
                    } else {
                        productDetails!!.theme.filter {
                            it.categoryid == selectedTheme!!.categoryid && it.color == product!!.colorId
                        } as ArrayList<Theme>
                    }
                    themesList.find { it.themeid == selectedTheme!!.themeid }?.isSelected = true
                    setGiftPreview()
                }
            })
    }

    private fun getUploadedImagesWidthAndHeight() {
        ProgressDialogManager.showProgress(mActivity)
        disposable = Observable.fromIterable(updatedPage?.placeholders?.filter {
            // A size lookup is needed only for face-crop photos whose actual dimensions are both
            // still 0.
            it.type == "photo" && it.selectedPhoto != null && it.selectedPhoto!!.isFaceCentreCropRequired && it.selectedPhoto!!.imageActualWidth == 0L && it.selectedPhoto!!.imageActualHeight == 0L
        }
            ?.map { it.selectedPhoto })
            .concatMap {
                callFilestackImageSizeAPI(it!!)
            }
            .subscribe({

            }, {

            }, {
                selectedPhoto = updatedPage!!.placeholders[0].selectedPhoto
                // The canvas is filled after 500 ms, and only if the page still exists and the
                // add-to-cart dialog is not showing.
                Observable.timer(500, TimeUnit.MILLISECONDS).subscribe {
                    if (updatedPage != null && addToCartDialog?.isAdded != true) {
                        canvas.setData(updatedPage!!, false, mainPageChild = null)
                        checkForPagerSwipeOptimisation()
                    }
                }
            })
    }
}
