package com.dordetro.main.products

import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.PageEditedListener
import com.dordetro.interfaces.PlaceholderListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickerDetailsListener
import com.dordetro.interfaces.ThemeChangeListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.CordsData
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJson
import com.dordetro.model.PhotoBookDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.photopicker.PhotoPicker
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.getImageKey
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.showResponseAlert
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.CartRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.NewPhotoBookBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PhotoBookFragment : BaseMainFragment(), SignInStatusListener, CartItemDetailsListener, DownloadListener,
    CreationItemDetailsListener, ThemeChangeListener, PageEditedListener, StickerDetailsListener,
    PlaceholderListener, CreationSavedListener {

    companion object {
        private var onUserSaveCreation: CreationSavedListener? = null
    }

    private var productDetails: ProductDetails? = null
    private var photoBookDetails: PhotoBookDetails? = null
    private var photoBookAdapter: PageAdapter? = null
    private var morderAdapter: com.calrenor.muthootandroidapp.accountscreen.adapter.PhotoTrackerAdapter? = null
    private var photoBookPagesList = ArrayList<ProductDetailsPages>()
    private var cartData: CartItem? = null
    private var creationsItem: CreationsItem? = null
    private var disposable: io.reactivex.disposables.a_2? = null

    private var stickerProduct: Product? = null
    private var selectedTheme: Theme? = null
    var product: Product? = null
    private var isFromCreation = false
    private var isFromEditPage = false

    var suggestedCardHeight: Double = 0.0
    var suggestedCardWidth: Double = 0.0
    var actualCardWidth: Double = 0.0
    var actualCardHeight: Double = 0.0
    var productSlug = ""
    var cordsDataBaseFrame: CordsData? = null
    private var coverPhotoList = ArrayList<SelectedPhotos>()
    private var selectedPhotoList = ArrayList<SelectedPhotos>()
    private var selectedPhotosWithWH = ArrayList<SelectedPhotos>()
    private var isForSaveCreation = false
    private var cartItemId: Long = -1
    private var creationLocalId: Long = -1
    private var positionToStartDragFrom = 0
    private var binding: NewPhotoBookBinding? = null
    private var isEasyBookProduct = false
    private var needBackgroundDownloaded = false
    var manifestDetails: ManifestDetails? = null

    fun callAddToCartAPI() {
        val addToCartRequest = CartRequest()
        addToCartRequest.products.add(getCartItem())
        ApiUtil.callAddEditCartAPI(mActivity, addToCartRequest, true){

            // drop the key (last path segment) of every placed photo from the picker
            for (imagesData in photoBookPagesList) {
                for (placeHolders in imagesData.placeholders) {
                    // Only photo placeholders that hold a picked photo have a picker entry to
                    // remove. Other placeholder types are skipped.
                    if (placeHolders.type == "photo" && placeHolders.selectedPhoto != null) {
                        val imageKey = placeHolders.selectedPhoto!!.actualImageUrl
                        // Keeps the text after the last slash, e.g. "a/b/c.jpg" gives "c.jpg".
                        // With no slash the index is -1 + 1 = 0, so the whole URL is used as the
                        // key.
                        val startIndex = imageKey.lastIndexOf("/") + 1
                        val key = imageKey.substring(startIndex)
                        PhotoPicker.initBridge().selectedImageDao().deleteByKey(key)
                    }
                }
            }

            // The add-to-cart event is logged only while cartItemId still holds its -1 default.
            // Edits of an existing cart item are not logged.
            if (cartItemId == (-1).toLong()) {
                logAddToCart(product!!.name, product!!.price, formatTimestamp(
                    System.currentTimeMillis().toString(), "EEE MMM dd HH:mm:ss yyyy"
                ))
            }
            mActivity.onCartUpdated()
        }
    }



    private fun callFilestackImageSizeAPI(selectedPhotos: SelectedPhotos): Observable<SelectedPhotos> {
        // Mode 0 queries getFilestackImageSizeAPI and any other mode queries the Live variant.
        // Both map the response the same way.
        return if (PhotoPickerConstants.mode == 0) {
            WebApiClient.webApiForFilestack().getFilestackImageSizeAPI(
                getImageKey(selectedPhotos.actualImageUrl, mActivity), true
            )
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .map { imageSizeResponse ->
                    selectedPhotos.imageHeight = imageSizeResponse.height!!
                    selectedPhotos.imageWidth = imageSizeResponse.width!!
                    // Emits the same instance it received, so the caller's object now carries the
                    // size.
                    selectedPhotos
                }
        } else {
            WebApiClient.webApiForFilestack().getFilestackImageSizeAPILive(
                getImageKey(selectedPhotos.actualImageUrl, mActivity), true
            )
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .map { imageSizeResponse ->
                    selectedPhotos.imageHeight = imageSizeResponse.height!!
                    selectedPhotos.imageWidth = imageSizeResponse.width!!
                    selectedPhotos
                }
        }
    }

    private fun callSaveCreationAPI() {

        var creationItemLocal = getCreationItem()

        // The stored JSON string is parsed back into an OrderJson before the creation is sent.
        creationItemLocal.setOrderJson(Gson().fromJson(creationItemLocal.orderJsonString, OrderJson::class.java))

        ApiUtil.performAddEditCreation(mActivity, creationItemLocal,
            isShowProgress = true,
            onSuccess = {
                creationsItem = ZoomIn.initDatabase().creationsDao().getCreationByLocalId(it)
                creationsItem?.let {
                    creationLocalId = it.localId
                }
                setSaveIcon()
                CreationStatusNotifier.notifyCreationAddedEdited()
                onUserSaveCreation?.onCreationSaved(creationsItem)
            },
            onFailed = { isError, message ->
                if (isError)
                    mActivity.showResponseAlert(message, setNavigator = {
                        isNeedToOpenCreateOnSuccessfulSignIn = true
                        callLoginSignup()
                    })
            })
    }

}
