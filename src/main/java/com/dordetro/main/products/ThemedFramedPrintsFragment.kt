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
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersListListener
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
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.model.Theme
import com.dordetro.photopicker.PhotoPicker
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.photopicker.Selection
import com.dordetro.utils.AnimationType
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.addFragment
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.showAlert
import com.dordetro.utils.showAlertWithAction
import com.dordetro.utils.showConfirmationAlert
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.CartRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.ThemedFramedPrintsBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

// This file is part 1 of 12 of the ThemedFramedPrintsFragment class. It declares the fields
// used for the framed prints editor and holds its photo and sticker handling, the add-to-cart
// and save-creation calls, and the continue step. Members used here but declared in other parts:
// private fun doRedirect()
// internal fun getCartItem(): CartItem
// private fun getCreationItem(): CreationsItem
// private fun isAnyPhotoMissing(): Boolean
// private fun isAnyTextMissingInMultiText(): Boolean
// private fun setSaveIcon()
// private fun showUpdatedPage()
class ThemedFramedPrintsFragment : BaseMainFragment(), ZoomRotateListener,
    View.OnClickListener, SignInStatusListener, CartItemDetailsListener, DownloadListener,
    FaceDetectedListener, CreationItemDetailsListener, StickersListListener,
    ToolsAdapter.ItemClickListener, StickersSelectedListener {

    private lateinit var binding: ThemedFramedPrintsBinding
    internal lateinit var selectedPhoto: SelectedPhotos
     var productDetails: ProductDetails? = null
    internal var product: Product? = null
    private var selectedTheme: Theme? = null
    private var colorsAdapter: ColorAdapter? = null
    private var filterHorizontalAdapter: FilterHorizontalAdapter? = null
    private var backgroundHorizontalAdapter: BackgroundHorizontalAdapter? = null
    private var imageAdapter: ThemeAdapter? = null
    private var categoryAdapter: CategoryAdapter? = null
    private var stickersAdapter: StickerAdapter? = null
    private var adapterUpgradeType: ToolsAdapter? = null
    private var themesList = arrayListOf<Theme>()
    private var colorsList = arrayListOf<Colors>()
    private var allStickersList = arrayListOf<ProductDetailsPages>()
    private var selectedCategoryStickersList = arrayListOf<ProductDetailsPages>()
    private var backgroundPhotoList = arrayListOf<String>()
    private var categoriesList = arrayListOf<Category>()
    private var noOfPhotosToUpload: Int = 0
    private var alreadyStarted: Boolean = false
    private var disposable: Disposable? = null
    internal var originalPhotoUrl: String = ""
    private var selectedOrientation: String = ""
    private var isFromCreation: Boolean = false
    private var relatedSizeProductsDetails = arrayListOf<Product>()
    private var filterPhotoList = arrayListOf<FilterViewModel>()
    internal var selectedPhotoList = arrayListOf<SelectedPhotos>()
    private var addedCaptionList = arrayListOf<String>()
    var manifestDetails: ManifestDetails? = null
    private var actualCardHeight: Double = 0.0
    private var actualCardWidth: Double = 0.0
    private var suggestedCardHeight: Double = 0.0
    private var suggestedCardWidth: Double = 0.0
    private var cordsDataBaseFrame: CordsData? = null
    private var selectedCaptionIndex: Int = 0
    /**
     * -1 means no existing cart item, and callAddToCartAPI relies on this for logging.
     */
    private var cartItemId: Long = -1
    /**
     * -1 means no locally stored creation has been linked yet.
     */
    private var creationLocalId: Long = -1
    private var creationsItem: CreationsItem? = null
    private var updatedPage: ProductDetailsPages? = null
    private var cartData: CartItem? = null
    private var isForSaveCreation: Boolean = false
    private var selection = arrayListOf<Selection>()
    private val data = arrayListOf<ItemsViewModel>()
    private var variantsAdapter: VariantAdapter? = null
    private var rvVariant: RecyclerView?=null
    var stickerDetails : ProductDetails? = null
    private var chooseVariantView: View? = null
    var isFirstTimeNotShown=false
    var multiTextListData = arrayListOf<MultiTextData>()
    private var selectedPhotoIndex:Int = 0

    private fun callFilestackImageSizeAPI(photos: SelectedPhotos): Observable<SelectedPhotos> {

        // The mode flag picks between the two Filestack size endpoints and their matching
        // callbacks. Both branches map the same "height" and "width" fields, so any change must be
        // made to both.
        if (PhotoPickerConstants.mode == 0) {

            return WebApiClient.webApiForFilestack()
                .getFilestackImageSizeAPI(
                    FrescoImageUtils.getImageKey(photos.getActualImageUrl(), getMActivity()), true
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { response: JSONObject ->
                    ApiUtil.callFilestackImageSizeCallback(
                        photos,
                        response.getString("height"),
                        response.getString("width")
                    )
                }

        } else {

            return WebApiClient.webApiForFilestack()
                .getFilestackImageSizeAPILive(
                    FrescoImageUtils.getImageKey(photos.getActualImageUrl(), getMActivity()), true
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { response: JSONObject ->
                    ApiUtil.callFilestackImageSizeCallbackLive(
                        photos,
                        response.getString("height"),
                        response.getString("width")
                    )
                }
        }

    }
    /**
     * Resets the selected photo to the stored uploader URL and clears the filtered and background
     * URLs, so no earlier edit stays attached to it.
     */
    private fun actualimageshow(){
        // Any exception here ends the method silently, and later steps are skipped. This includes
        // an empty list, or selectedPhoto not being in selectedPhotoList, where indexOf gives -1.
        try {
            val uploaderUrl = PreferanceUtil.getString2("uploader_url")
            originalPhotoUrl = uploaderUrl
            PreferanceUtil.putString("filtered_url", "")
            PreferanceUtil.putString("background_url", "")
            originalPhotoUrl = uploaderUrl
            selectedPhoto.setOriginalImageUrl(originalPhotoUrl)
            selectedPhoto.setActualImageUrl(originalPhotoUrl)
            selectedPhoto.setImageReadyForEdition(true)
            selectedPhoto.setProcessedImageUrl(originalPhotoUrl)
            selectedPhotoList[selectedPhotoList.indexOf(selectedPhoto)].setActualImageUrl(originalPhotoUrl)
            selectedPhotoList[0] = selectedPhoto
            var m0: SelectedPhotos? = selectedPhotoList.find { m -> m.getImageId() == selectedPhotoList[0].getImageId() }
            if (m0 != null) {
                selectedPhotoList[selectedPhotoList.indexOf(m0)] = selectedPhotoList[0]
            }
            var index = 0
            // Every placeholder showing this image id gets the refreshed photo, and the page is
            // redrawn once per match.
            for (selectedImage in this.updatedPage!!.getPlaceholders()) {
                index++
                if (selectedImage.getSelectedPhoto()?.getImageId() == selectedPhotoList[0].getImageId()) {
                    // Keep the id of the photo being replaced in this placeholder
                    selectedPhotoList[0].setId(selectedImage.getSelectedPhoto()?.getId() ?: "")
                    selectedImage.setSelectedPhoto(selectedPhotoList[0])
                    showUpdatedPage()
                }
            }
        }catch (ex:Exception){
        }
    }
    private fun addfunsticker(url: String){
        // Nothing opens while updatedPage is null. The sticker editor gets a clone of the page, so
        // its edits do not touch updatedPage directly. The last flag is true when the page already
        // has stickers.
        updatedPage?.let {
            getMActivity().addFragment(
                AddStickerFragment.newPhotoBookStickerInstance(
                    url, product!!, selectedTheme, ProductDetailsPages.CREATOR.clone(it), this@ThemedFramedPrintsFragment, it.getStickers().isEmpty().not()
                ), true, animationType = AnimationType.RightInZoomOut
            )
        }

    }

    /**
     * The checks run in order, so a missing photo blocks the user before any text check. Missing
     * text blocks only when multi-text data exists. Otherwise the user may confirm and continue
     * without it.
     */
    private fun continueToNextStep() {
        try {
            when {
                isAnyPhotoMissing() -> {
                    getMActivity().showAlert(getString(R.string.missed_photo))
                }
                isAnyTextMissingInMultiText() -> {
                    if (multiTextListData.isNotEmpty() && multiTextListData.size > 0) {
                        getMActivity().showAlert(getMActivity().resources.getString(R.string.missed_text_for_multiple))
                    } else
                        getMActivity().showConfirmationAlert(
                            getMActivity().resources.getString(R.string.missed_text),
                            positiveButtonText = getMActivity().resources.getString(R.string.continue_),
                            isCancelable = true, showNegativeButton = true
                        ) {
                            doRedirect()
                        }
                }
                else -> doRedirect()
            }
        } catch (e: Exception) {
            // If a check throws, the user is still redirected. A second failure is ignored.
            try {
                doRedirect()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The request carries a single product, which is the item built from the current editor state.
     */
    internal fun callAddToCartAPI() {
        val request = CartRequest()
        request.getProducts().add(getCartItem())

        ApiUtil.callAddEditCartAPI(getMActivity(), request, true) {
            // Runs only after the cart call succeeds. It removes the local record of each photo
            // used on the page.
            updatedPage!!.getPlaceholders().forEach { it: ProductDetailsPlaceHolder ->
                if (it.getType() == "photo" && it.getSelectedPhoto() != null) {
                    // The handle is the part after the first "/". For example, "abc/xyz" gives
                    // "xyz". With no "/", indexOf returns -1, so the whole URL is used.
                    val fileHandle = it.getSelectedPhoto()!!.getActualImageUrl()
                        .substring(it.getSelectedPhoto()!!.getActualImageUrl().indexOf("/") + 1)
                    PhotoPicker.initBridge().photoDao().deletePhoto(fileHandle)
                }
            }
            // The add-to-cart event is logged only while cartItemId keeps its initial -1. Editing
            // an existing cart item is not logged again.
            if(cartItemId == -1L)
            logAddToCart(
                product!!.getName(), product!!.getPrice(),
                formatTimestamp(System.currentTimeMillis().toString(), "EEE MMM dd HH:mm:ss yyyy")
            )
            getMActivity().openCartAfterDelay()
        }
    }

    private fun callSaveCreationAPI() {
        val creationItem = getCreationItem()
        // The parsed order model is filled from the JSON string before the call, so both forms are
        // sent consistently.
        creationItem.orderJsonModel = Gson().fromJson(creationItem.orderJson, OrderJson::class.java)
        // On success, the creation is reloaded from the local database by the returned key, so
        // creationLocalId tracks the stored row.
        ApiUtil.performAddEditCreation(getMActivity(), creationItem, isFromAddEditCreation = true, onSuccess = {
            creationsItem = ZoomIn.initDatabase().creationsDao().getCreation(it)
            creationsItem?.let { creationItem -> creationLocalId = creationItem.localId }
            setSaveIcon()
            CreationStatusNotifier.notifyCreationAddedEdited()
        }) { isMsg, message ->
            if (isMsg) {
                // An alert appears only when the failure carries a message. Dismissing it leaves
                // the editor: it goes home when saving was the goal, otherwise it goes back.
                getMActivity().showAlertWithAction(message){
                    if(isForSaveCreation){
                        getMActivity().openHomeInFragment(false)
                    }else {
                        getMActivity().onBackPressed()
                    }
                }
            }
        }
    }
}
