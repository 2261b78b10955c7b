package com.dordetro.main.products

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.FaceDetectedListener
import com.dordetro.interfaces.LayoutSelectedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SizeSelectedListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.editors.AddStickerFragment
import com.dordetro.model.Category
import com.dordetro.model.Colors
import com.dordetro.model.CordsData
import com.dordetro.model.FilterViewModel
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJson
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.photopicker.PhotoPicker
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.utils.AnimationType
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.addFragment
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.showAlert
import com.dordetro.utils.showConfirmation
import com.dordetro.utils.showToast
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.BaseRequest
import com.dordetro.webservices.request.CartRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.response.BestSellersResponse
import com.dordetro.webservices.response.MessageListResponse
import com.dordetro.zoominphotoprints.databinding.FramedPrintsBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FramedPrintsFragment :
    BaseMainFragment(),
    View.OnClickListener,
    ZoomRotateListener,
    SignInStatusListener,
    CartItemDetailsListener,
    DownloadListener,
    LayoutSelectedListener,
    SizeSelectedListener,
    FaceDetectedListener,
    CreationItemDetailsListener,
    ToolsAdapter.ItemClickListener,
    StickersSelectedListener {

    private var binding: FramedPrintsBinding? = null
    private var cartData: CartItem? = null

    private var allStickersList = ArrayList<ProductDetailsPages>()
    private var selectedCategoryStickersList = ArrayList<ProductDetailsPages>()

    private var product: Product? = null
    private lateinit var selectedPhoto: SelectedPhotos
    private var selectedPageIndex = 0

    private lateinit var productDetails: ProductDetails
    private var stickerDetails: ProductDetails? = null
    private var pageDetails: ProductDetailsPages? = null
    private var selectedPage: ProductDetailsPages? = null
    private var creationsItem: CreationsItem? = null
    var manifestDetails: ManifestDetails? = null

    private lateinit var variantsAdapter: VariantAdapter
    private lateinit var colorsAdapter: ColorAdapter
    private lateinit var sizesAdapter: SizeAdapter
    private lateinit var backgroundHorizontalAdapter: BackgroundAdapter
    private lateinit var filterHorizontalAdapter: FilterHorizontalAdapter
    private lateinit var stickersAdapter: StickerAdapter
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var adapterUpgradeType: ToolsAdapter

    private var isForSaveCreation = false
    private var isFromCreation = false
    private var chooseVariantView: View? = null

    private var rvVariant: RecyclerView? = null

    private var filterPhotoList: ArrayList<FilterViewModel> = ArrayList()

    private var backgroundPhotoList = ArrayList<String>()

    private var categoriesList: ArrayList<Category> = ArrayList()
    private var selectedOrientation = ""
    private var suggestedCardWidth = 0.0

    private var suggestedCardHeight = 0.0

    private var actualCardWidth = 0.0
    private var actualCardHeight = 0.0

    private var cordsDataBaseFrame: CordsData? = null

    private var relatedSizeProductsDetails: ArrayList<Product> = ArrayList()

    var selectedPhotosList = ArrayList<SelectedPhotos>()
    var originalPhotoUrl = ""

    /**
     * -1 means the item is not an existing cart item.
     */
    private var cartItemId: Long = -1

    /**
     * -1 means no creation has been saved yet. It is set from the local record after a successful
     * save.
     */
    private var creationLocalId: Long = -1

    private var colorsList: ArrayList<Colors> = ArrayList()
    private var layoutsList: ArrayList<ProductDetailsPages> = ArrayList()

    private var selectedColor = ""
    private var selectedSize = ""
    private var selectedLayout = ""

    /**
     * Both API calls share this field, so the latest call replaces the earlier subscription.
     */
    private var disposable: Disposable? = null
    private var firstTimePreviewLoading = true

    private val data = ArrayList<ItemsViewModel>()
    private fun actualimageshow() {
        try {
            val editedUrl = PreferanceUtil.getString2("uploader_url")
            originalPhotoUrl = editedUrl
            PreferanceUtil.putString("filtered_url", "")
            PreferanceUtil.putString("background_url", "")
            originalPhotoUrl=editedUrl
            selectedPhoto.originalImageUrl = editedUrl
            selectedPhoto.actualImageUrl = editedUrl
            selectedPhoto.isImageReadyForEdition = true
            selectedPhoto.processedImageUrl = editedUrl
            // selectedPhoto must be in selectedPhotosList. Otherwise indexOf gives -1, this line
            // throws, and the catch below skips the orientation and creation save.
            selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].actualImageUrl = editedUrl
            // The first slot is overwritten whatever index the photo was found at.
            selectedPhotosList[0] = selectedPhoto

            // The photo fields are updated first so that the orientation and creation save use the
            // uploader URL.
            dosavebagraondOrientation()
            saveCreationAndGetCreationId()
        } catch (e: Exception) {

        }
    }
    /**
     * The sticker editor gets a clone of the first photo. The first flag is true when no selected
     * photo's page has stickers. The second is true when editing an existing cart item or
     * creation.
     */
    private fun addfunsticker(sticker: String) {
        mActivity.addFragment(

            AddStickerFragment.newStickerInstance(

                sticker,

                product!!,

                SelectedPhotos.CREATOR.clone(selectedPhotosList[0]),

                this@FramedPrintsFragment,

                 !selectedPhotosList.any { !it.page?.stickers.isNullOrEmpty()},

                  !(cartItemId == -1L && creationLocalId == -1L)

            ),


            true,

             animationType = AnimationType.RightInZoomOut
        )
    }

    fun callAddToCartAPI() {
        val cartItem = CartRequest()
        cartItem.products.add(getCartItem())
        ApiUtil.callAddEditCartAPI(mActivity, cartItem, true) {
            // Once the add or edit succeeds, the local copies of photos placed in photo
            // placeholders are deleted.
            selectedPage!!.placeholders.forEach { placeHolder ->
                if (placeHolder.type == "photo" && placeHolder.selectedPhoto != null) {
                    val selectedPhoto = placeHolder.selectedPhoto!!
                    // Keep only the part of the image path after the separator.
                    val path = selectedPhoto.actualImageUrl.substring(selectedPhoto.actualImageUrl.indexOf("/") + 1)
                    // The path drops everything up to the first "/", so "abc/def/x.jpg" becomes
                    // "def/x.jpg". Without a "/", indexOf gives -1 and the whole string is kept.
                    PhotoPicker.getInstance().initBridge().deleteSelectedPhoto(path)
                }
            }

            // The add-to-cart event is logged only for a new item, since -1 means the item did not
            // come from the cart.
            if (cartItemId == -1L) logAddToCart(product!!.name, product!!.price, formatTimestamp(System.currentTimeMillis().toString(), "EEE MMM dd HH:mm:ss yyyy"))
            mActivity.openCartAfterDelay()

        }
    }

    private fun callFilestackImageSizeAPI(actualPhoto: SelectedPhotos): Observable<SelectedPhotos> {

        // Environment 0 uses the non-live Filestack endpoint and its own mapper. Any other value
        // uses the live one. The mapper runs on the main thread because it comes after observeOn.
        return if (PhotoPickerConstants.environment == 0) {
            WebApiClient.webApiForFilestack().getFilestackImageSizeAPI(FrescoImageUtils.getImageKey(actualPhoto.actualImageUrl, mActivity), true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(FilestackSizeMapper(actualPhoto)::applyImageSize)
        } else {
            WebApiClient.webApiForFilestack().getFilestackImageSizeAPILive(FrescoImageUtils.getImageKey(actualPhoto.actualImageUrl, mActivity), true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(FilestackLiveSizeMapper(actualPhoto)::applyImageSize)
        }
    }


    private fun callMessageLoaderAPI(progress: Int) {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")

            return
        }

        // Results are acted on only while disposable is non-null. Progress values 0, 50 and 90
        // pick entries 1, 2 and 3 of the returned list, so entry 0 is never shown and any other
        // progress value leaves the dialog text unchanged.
        disposable = WebApiClient.webApi().messageLoaderAPI(BaseRequest()).subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ it ->
            if (disposable != null) {
                if (it.isSuccessful && it.body() != null) {
                    val response: MessageListResponse = it.body()!!
                    if (response.status == 0 && response.data.isNotEmpty()) {
                        when (progress) {
                            0 -> {
                                ProgressDialogManager.updateMessage(mActivity, response.data[1].message)
                            }
                            50 -> {
                                ProgressDialogManager.updateMessage(mActivity, response.data[2].message)
                            }
                            90 -> {
                                ProgressDialogManager.updateMessage(mActivity, response.data[3].message)
                            }
                        }


                    }
                }
            }
        }, {

            if (disposable != null) {

            }


        })
    }


    private fun callProductListBySlugAPI(selectedSlugList: ArrayList<String>) {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")

            return
        }


        // The slugs are sent as one comma-joined value, for example ["a", "b"] becomes "a,b".
        val baseProduct = CartItem()

        baseProduct.slug = selectedSlugList.joinToString(",")

        disposable = WebApiClient.webApi().productListBySlugAPI(baseProduct).subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ response ->
            if (disposable != null) {
                if (response.isSuccessful && response.body() != null) {
                    val apiResponse: BestSellersResponse = response.body()!!
                    if (apiResponse.status == 0) {
                        if (apiResponse.data.isNotEmpty()) {
                            manifestDetails?.let { manifestDetail ->
                                if (manifestDetail.related_variants.variants.isNotEmpty()) {
                                    // Matches follow the order of related_variants rather than the
                                    // response order, and slugs with no returned product are
                                    // skipped.
                                    manifestDetail.related_variants.variants.forEach { relatedVariant ->
                                        val productDetail = apiResponse.data.firstOrNull { it.slug == relatedVariant.slug }
                                        productDetail?.let {
                                            relatedSizeProductsDetails.add(it)
                                        }

                                    }
                                }
                            }
                        }

                        // This runs on every status-0 reply, even when data is empty or no
                        // manifest is set.
                        setSelectionsFromCartItem()
                    } else {
                        mActivity.showAlert(apiResponse.message)
                    }
                } else {

                    ErrorUtil.showError(response, mActivity)
                }
                // The progress dialog is dismissed on every outcome, including the error callback
                // below.
                ProgressDialogManager.dismissSafely(mActivity)
            }
        }, {

            if (disposable != null) {
                ProgressDialogManager.dismissSafely(mActivity)

                ErrorUtil.setExceptionMessage(it)
            }


        })
    }

    private fun callSaveCreationAPI() {
        val mCreationItem = getCreationItem()

        // orderJson is rebuilt from its string form before the call, so the request carries the
        // parsed object.
        mCreationItem.orderJson = Gson().fromJson(mCreationItem.orderJsonString, OrderJson::class.java)

        // On success the creation is read back from the local database by the returned id, and
        // localId changes only if that record is found.
        ApiUtil.performAddEditCreation(mActivity, mCreationItem, false, true,
            onSuccess = {
                creationsItem = ZoomIn.getInstance().creationsDao().getCreation(it)
                if (creationsItem != null) creationLocalId = creationsItem!!.localId
                setSaveIcon()
                CreationStatusNotifier.notifyCreationAddedEdited()
            }, onFailure = { isConfirmation, messageText ->
                if (isConfirmation) {
                    // Only confirmation failures show a dialog here. Other failures produce no
                    // action in this method.
                    mActivity.showConfirmation(messageText, listener = NextScreenAction(this))
                }
            })
    }


    companion object Factory {



    }
}
