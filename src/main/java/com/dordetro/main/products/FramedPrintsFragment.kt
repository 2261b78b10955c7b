/*
 * Shows an on-screen preview of a framed photo print and turns the user's edits into an order for
 * the cart or a saved creation. After arguments are read in onViewCreated, onActivityCreated picks
 * one of three data sources: the cart-details API, a stored creation, or the product template plus
 * an image-size lookup for each photo. Every path ends in setProductDetails or setProductDetails1,
 * then setFramedPrintPreview, then setPreviewRatio, whose one-shot layout listener measures the
 * card and calls initiateFraming to draw photo and sticker views over the template background.
 * Almost every tool edits selectedPhotosList[0] and the selectedOrientation, selectedLayout and
 * selectedColor filters, then redraws; filter and background tools also share four preference keys
 * ("uploader_url", "original_url", "filtered_url", "background_url"). Continue and Save build the
 * order from getCartItem or getCreationItem, which need productDetails, product and a page from
 * the last drawing.
 */
package com.dordetro.main.products

import com.dordetro.utils.REQUEST_SIGNIN
import com.dordetro.zoominphotoprints.R
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.FaceDetectedListener
import com.dordetro.interfaces.FaceDetectionNotifier
import com.dordetro.interfaces.LayoutSelectedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.interfaces.SizeSelectedListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.editors.AddStickerFragment
import com.dordetro.main.editors.ZoomAndRotationFragment
import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.main.profile.ChooseLayoutBottomSheetDialogFragment
import com.dordetro.main.profile.ChooseSizeBottomSheetDialogFragment
import com.dordetro.model.Category
import com.dordetro.model.Colors
import com.dordetro.model.CordsData
import com.dordetro.model.FilterViewModel
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.photopicker.PhotoPicker
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.ManifestCallback
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.addFragment
import com.dordetro.utils.appendWidth
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.utils.dpToPx
import com.dordetro.utils.fetchManifest
import com.dordetro.utils.formatPrice
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.getAlertDialog
import com.dordetro.utils.getLayoutPngPath
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.getStickerImagePath
import com.dordetro.utils.isProductUpToDate
import com.dordetro.utils.loadImage
import com.dordetro.utils.loadImageSized
import com.dordetro.utils.loadImageWithCrop
import com.dordetro.utils.loadImageWithoutFaceCrop
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.logProductPreview
import com.dordetro.utils.openFragment
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.setAlertDialog
import com.dordetro.utils.showAlert
import com.dordetro.utils.showAlertDialog
import com.dordetro.utils.showConfirmation
import com.dordetro.utils.showDialogWithNeutralAction
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showEditorInstructionDialog
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showInfoDialog
import com.dordetro.utils.showInstructionAlert
import com.dordetro.utils.showToast
import com.dordetro.utils.startDownloadTask
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.BaseRequest
import com.dordetro.webservices.request.CartRequest
import com.dordetro.webservices.request.FilterPhotoRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.response.BestSellersResponse
import com.dordetro.webservices.response.MessageListResponse
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.CategoryStickerRowBinding
import com.dordetro.zoominphotoprints.databinding.FrameColorRowBinding
import com.dordetro.zoominphotoprints.databinding.FrameSizeRowBinding
import com.dordetro.zoominphotoprints.databinding.FramedPrintsBinding
import com.dordetro.zoominphotoprints.databinding.RowFilterBackgroundBinding
import com.dordetro.zoominphotoprints.databinding.StickerRowBinding
import com.dordetro.zoominphotoprints.databinding.StickerVariantRowBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Implements the callback interfaces that the editors, bottom sheets, API helpers and global
 * notifiers call back into, so most state changes arrive through the overrides below rather than
 * through direct calls.
 */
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
    /**
     * Assigned in onCreateView; any access before that, including from a late network callback,
     * throws because the property is lateinit.
     */
    private lateinit var binding: FramedPrintsBinding

    /**
     * Filled only by onGetCartItemDetails; getCartItem copies its id and quantity, and
     * setSelectedPhotosList and setSelectionsFromCartItem read its orderJson when cartItemId is
     * set.
     */
    private var cartData: CartItem? = null

    /**
     * Every page of the "sticker" product, loaded by setUpStickersList;
     * selectedCategoryStickersList is either this same list object or a filtered copy made by
     * CategoryAdapter.
     */
    private var allStickersList = ArrayList<ProductDetailsPages>()

    private var selectedCategoryStickersList = ArrayList<ProductDetailsPages>()

    /**
     * Public and replaced whenever a size is chosen or the cart or creation callbacks deliver
     * product data, so getCartItem and getCreationItem always use the latest product's id, name
     * and price.
     */
    var product: Product? = null

    /**
     * Set only when the Filters or Remove Background tool opens; the adapters' click handlers and
     * callToGetBackgroundImage read it, so they throw if used before that point.
     */
    lateinit var selectedPhoto: SelectedPhotos

    /**
     * Index into productDetails.pages; changeorientation toggles it between 0 and 1, and
     * setSelectedPhotosList sets it to the index of the stored page.
     */
    private var selectedPageIndex = 0

    /**
     * Template parsed by readProductDetails for the current slug; many methods dereference it with
     * !!, so it must be loaded before any preview or order is built.
     */
    private var productDetails: ProductDetails? = null

    private var stickerDetails: ProductDetails? = null

    /**
     * The template page that initiateFraming last drew; getCreationItem and the Continue handler
     * clone it, so an order can only be built after at least one drawing.
     */
    private var pageDetails: ProductDetailsPages? = null

    /**
     * A clone of pageDetails with photos attached to its photo placeholders; getCartItem and
     * callAddToCartAPI require it to be non-null.
     */
    private var selectedPage: ProductDetailsPages? = null

    /**
     * Stored creation record; its creationId links a cart item or an updated creation back to the
     * server copy.
     */
    private var creationsItem: CreationsItem? = null

    /**
     * Set by fetchManifest callbacks; continueToNextStep uses its display and upgradeTo lists, and
     * setSelectedPhotosList walks its related_variants tree.
     */
    var manifestDetails: ManifestDetails? = null

    private var variantsAdapter: VariantAdapter? = null

    private lateinit var colorsAdapter: ColorAdapter

    private lateinit var sizesAdapter: SizeAdapter

    private var backgroundHorizontalAdapter: BackgroundAdapter? = null

    private var filterHorizontalAdapter: FilterHorizontalAdapter? = null

    private lateinit var stickersAdapter: StickerAdapter

    private lateinit var categoryAdapter: CategoryAdapter

    private var adapterUpgradeType: ToolsAdapter? = null

    /**
     * Records whether the last sign-in prompt came from Save (true) or Continue (false), so
     * onSignInStatusChanged knows which flow to resume.
     */
    private var isForSaveCreation: Boolean = false

    /**
     * When true, back navigation simply pops the stack with no confirmation dialog.
     */
    private var isFromCreation: Boolean = false

    private var chooseVariantView: View? = null

    private var rvVariant: RecyclerView? = null

    private var filterPhotoList = ArrayList<FilterViewModel>()

    private var backgroundPhotoList = ArrayList<String>()

    private var categoriesList = ArrayList<Category>()

    /**
     * "portrait", "landscape" or empty; an empty value adds no orientation filter in
     * setFramedPrintPreview, which then copies the orientation from whichever page it picked.
     */
    private var selectedOrientation = ""

    /**
     * Template display size in template units, with width and height swapped for landscape by
     * setPreviewRatio; it fixes the card's aspect ratio.
     */
    private var suggestedCardWidth: Double = 0.0

    private var suggestedCardHeight: Double = 0.0

    /**
     * Measured on-screen card width in pixels. actualCardHeight is derived from it: with a
     * suggested size of 8×10 and a measured width of 800, the height is 10/8×800 = 1000.
     */
    private var actualCardWidth = 0.0

    private var actualCardHeight = 0.0

    /**
     * Stays null until the first layout pass after setPreviewRatio; initiateFraming returns early
     * while it is null, so no views are placed before the card has been measured.
     */
    private var cordsDataBaseFrame: CordsData? = null

    /**
     * Size variants of the product; exactly the one marked isSelected is the current size, and the
     * Frame Size tool is offered only when there are more than one.
     */
    private var relatedSizeProductsDetails = ArrayList<Product>()

    /**
     * Photos for the print; index 0 is the photo that Edit, Orientation, Layout, Size, Filters and
     * Background all modify.
     */
    var selectedPhotosList = ArrayList<SelectedPhotos>()

    /**
     * Last URL returned by the background-colour request, reset by the no-filter choice; when
     * non-empty, the filter and background adapters pass it as the source URL instead of the
     * photo's own URL.
     */
    var originalPhotoUrl = ""

    /**
     * -1 means no cart item is being edited; creationLocalId uses -1 the same way for a stored
     * creation, and many branches test these two values together.
     */
    private var cartItemId: Long = -1

    private var creationLocalId: Long = -1

    private var colorsList = arrayListOf<Colors>()

    private var layoutsList = arrayListOf<ProductDetailsPages>()

    /**
     * Current colour id, size slug and layout name; an empty value means "no filter" in
     * setFramedPrintPreview and "pick the first entry" in setProductDetails.
     */
    private var selectedColor = ""

    private var selectedSize = ""

    private var selectedLayout = ""

    /**
     * A single slot: each request overwrites it, so onDestroy and onDestroyView dispose only the
     * latest subscription.
     */
    private var disposable: Disposable? = null

    /**
     * Ensures the edit-photo instruction and the product-preview log happen on the first preview
     * only, not on every redraw.
     */
    private var firstTimePreviewLoading = true

    /**
     * Rows of the tools strip (Edit, Orientation, Frame Size, Frame Color); onItemClick dispatches
     * on each row's text.
     */
    private val data = ArrayList<ItemsViewModel>()

    /**
     * Handles the "no filter" choice: points the photo back at the stored uploader URL, clears the
     * filter and background URLs, rebuilds the page and saves the creation; any exception leaves
     * the current state as it is.
     */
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
            // selectedPhoto was taken from selectedPhotosList[0], so indexOf normally finds slot
            // 0; if it is missing, indexOf returns -1, the assignment throws and the catch skips
            // the rebuild.
            selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].actualImageUrl = editedUrl
            selectedPhotosList[0] = selectedPhoto

            // The page must be rebuilt before saving, because the save reads pageDetails, which
            // the redraw triggered here refreshes.
            dosavebagraondOrientation()
            saveCreationAndGetCreationId()
        } catch (e: Exception) {

        }
    }

    /**
     * Opens the sticker editor with a clone of the first photo, so the list changes only when the
     * editor reports back through onUpdateStickersList. The fifth argument is true when no photo
     * has stickers yet, the sixth when a cart item or creation is being edited.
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

    /**
     * Sends one cart item built by getCartItem. On success it deletes each placed photo's local
     * record, logs an add-to-cart event only for new items and opens the cart. selectedPage must
     * already hold the placed photos, as the Continue handler arranges.
     */
    fun callAddToCartAPI() {
        val cartItem = CartRequest()
        cartItem.products.add(getCartItem())
        ApiUtil.callAddEditCartAPI(mActivity, cartItem, true) {
            selectedPage!!.placeholders.forEach { placeHolder ->
                if (placeHolder.type == "photo" && placeHolder.selectedPhoto != null) {
                    val selectedPhoto = placeHolder.selectedPhoto!!
                    // Keep only the part of the image path after the separator.
                    val path = selectedPhoto.actualImageUrl.substring(selectedPhoto.actualImageUrl.indexOf("/") + 1)
                    // If the URL has no "/", indexOf returns -1 and substring(0) keeps the whole
                    // string as the key passed to deletePhoto.
                    PhotoPicker.initBridge().photoDao().deletePhoto(path)
                }
            }

            // Logged only when cartItemId is -1, so editing an existing cart item does not count
            // as a new add.
            if (cartItemId == -1L) logAddToCart(product!!.name, product!!.price, formatTimestamp(System.currentTimeMillis().toString(), "EEE MMM dd HH:mm:ss yyyy"))
            mActivity.openCartAfterDelay()

        }
    }

    /**
     * Looks up the pixel size of one photo. Mode 0 uses one endpoint and any other mode the "Live"
     * one. The request runs on the io scheduler, the result is handled on the main thread, and the
     * response is mapped through ImageSizeResponseHandler1 or 2 into the emitted SelectedPhotos.
     */
    private fun callFilestackImageSizeAPI(actualPhoto: SelectedPhotos): Observable<SelectedPhotos> {

        return if (PhotoPickerConstants.mode == 0) {
            WebApiClient.webApiForFilestack().getFilestackImageSizeAPI(FrescoImageUtils.getImageKey(actualPhoto.actualImageUrl, mActivity), true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(ImageSizeResponseHandler1(actualPhoto)::applyImageSize)
        } else {
            WebApiClient.webApiForFilestack().getFilestackImageSizeAPILive(FrescoImageUtils.getImageKey(actualPhoto.actualImageUrl, mActivity), true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(ImageSizeResponseHandler2(actualPhoto)::applyImageSize)
        }
    }

    /**
     * Shows a server-supplied progress message for the fixed steps 0, 50 and 90; any other value
     * changes nothing, and without a network it only shows a toast.
     */
    private fun callMessageLoaderAPI(progress: Int) {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")

            return
        }

        // Replaces any earlier subscription held in disposable; the null check in both callbacks
        // makes them act only while the field is set.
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

    /**
     * Requests product data for all given slugs in one call, with the slugs joined by commas
     * (["a","b"] becomes "a,b"). Returned products are kept only if a top-level related variant
     * has the same slug, in the manifest's order. A status-0 response always ends in
     * setSelectionsFromCartItem, even with empty data.
     */
    private fun callProductListBySlugAPI(selectedSlugList: ArrayList<String>) {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")

            return
        }


        val baseProduct = CartItem()

        baseProduct.slug = selectedSlugList.joinToString(",")

        disposable = WebApiClient.webApi().productListBySlugAPI(baseProduct).subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ response ->
            if (disposable != null) {
                if (response.isSuccessful && response.body() != null) {
                    val apiResponse: BestSellersResponse = response.body()!!
                    if (apiResponse.status == 0) {
                        if (apiResponse.data.isNotEmpty()) {
                            // Skipped when no manifest has been received, in which case
                            // relatedSizeProductsDetails is left as it was.
                            manifestDetails?.let { manifestDetail ->
                                if (manifestDetail.related_variants.variants.isNotEmpty()) {
                                    manifestDetail.related_variants.variants.forEach { relatedVariant ->
                                        val productDetail = apiResponse.data.firstOrNull { it.slug == relatedVariant.slug }
                                        productDetail?.let {
                                            relatedSizeProductsDetails.add(it)
                                        }

                                    }
                                }
                            }
                        }

                        setSelectionsFromCartItem()
                    } else {
                        mActivity.showAlert(apiResponse.message)
                    }
                } else {

                    ErrorUtil.showError(response, mActivity)
                }
                // The progress dialog is closed after every HTTP outcome, including a non-zero
                // status or an error body.
                ProgressDialogManager.dismissSafely(mActivity)
            }
        }, {

            if (disposable != null) {
                ProgressDialogManager.dismissSafely(mActivity)

                ErrorUtil.setExceptionMessage(it)
            }


        })
    }

    /**
     * Saves the current design as a creation. On success it reloads the stored record by the
     * returned id, adopts its local id and refreshes the save icon, then notifies listeners that a
     * creation changed. If the helper asks for a confirmation, a dialog opens with
     * SaveCreationNavigation as its listener.
     */
    private fun callSaveCreationAPI() {
        val mCreationItem = getCreationItem()

        // getCreationItem fills only the JSON string, so it is parsed back here to give the
        // request both forms of the order.
        mCreationItem.orderJson = Gson().fromJson(mCreationItem.orderJsonString, OrderJson::class.java)

        ApiUtil.performAddEditCreation(mActivity, mCreationItem, false, true,
            function = {
                creationsItem = ZoomIn.getDBInstance().creationsDao().getCreation(it)
                if (creationsItem != null) creationLocalId = creationsItem!!.localId
                setSaveIcon()
                CreationStatusNotifier.notifyCreationAddedEdited()
            }, function1 = { isConfirmation, messageText ->
                if (isConfirmation) {
                    mActivity.showConfirmation(messageText, listener = SaveCreationNavigation(this))
                }
            })
    }

    /**
     * The bundle keys written here must match the ones getBundle reads; the -1 defaults mean "new
     * item, not a cart or creation edit".
     */
    companion object Factory {
        // Builds the fragment with its arguments bundle
        fun newInstance(
            product: Product? = null,
            selectedOrientation: String = "",
            relatedSizeProductsDetails: ArrayList<Product>? = null,
            selectedPhotosArrayList: ArrayList<SelectedPhotos>? = null,
            cartItemId: Long = -1L, creationLocalId: Long = -1L,
            isFromCreation: Boolean = false
        ): FramedPrintsFragment {
            val fragment = FramedPrintsFragment()
            val args = Bundle()
            args.putParcelable("product", product)
            args.putString("selectedOrientation", selectedOrientation)
            args.putParcelableArrayList("relatedSizeProductsDetails", relatedSizeProductsDetails)
            args.putParcelableArrayList("selectedPhotoList", selectedPhotosArrayList)
            args.putLong("CART_ITEM_ID", cartItemId)
            args.putLong("CREATION_LOCAL_ID", creationLocalId)
            args.putBoolean("isFromCreation", isFromCreation)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Sends one background colour for the photo. The source URL is taken from preferences:
     * "filtered_url" if non-empty, else "uploader_url" if non-empty, else "original_url". On
     * success the photo switches to the returned background-removed URL and the page is rebuilt
     * and saved; on failure only the progress dialog closes.
     */
    private fun callToGetBackgroundImage(key: String, color: String) {
        var url = PreferanceUtil.getString2("original_url")

        if (PreferanceUtil.getString2("filtered_url") != ("")) {
            url = PreferanceUtil.getString2("filtered_url")
        } else if (PreferanceUtil.getString2("uploader_url") != "") {
            url = PreferanceUtil.getString2("uploader_url")
        }

        val list = ArrayList<String>()
        // The request expects a list of colours, but each swatch tap sends exactly one.
        list.add(color)

        var params = FilterPhotoRequest()
        params.url = url
        params.color = list
        ProgressDialogManager.instance.show(mActivity)
        val observable = WebApiClient.webApiForColorBackground().getColorBackgroundFilterAPI(
            params
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        disposable = observable?.subscribe({
            ProgressDialogManager.instance.dismissSafely(mActivity)
            if (it.isSuccessful && it.body() != null) {
                // originalPhotoUrl now holds this response's filtered image, so the next filter or
                // background tap uses it as its source.
                originalPhotoUrl = it.body()?.filteredImageUrl.toString()
                // The background-removed URL is stored under "background_url".
                PreferanceUtil.putString("background_url", it.body()?.bgRemovedUrl.toString())
                //save background-removed image into photo lists
                selectedPhoto.originalImageUrl = it.body()!!.bgRemovedUrl
                selectedPhoto.actualImageUrl = it.body()!!.bgRemovedUrl
                selectedPhoto.isImageReadyForEdition = true
                selectedPhoto.processedImageUrl = it.body()!!.bgRemovedUrl


                // As in actualimageshow, selectedPhoto normally is slot 0; a missing photo makes
                // indexOf return -1 and the assignment throws inside this callback.
                selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].actualImageUrl =
                    it.body()!!.bgRemovedUrl
                selectedPhotosList[0] = selectedPhoto
                // Rebuilds the page and redraws before saving, so the saved creation uses the new
                // image URL.
                dosavebagraondOrientation()
                saveCreationAndGetCreationId()
            }
        }, {
            ProgressDialogManager.instance.dismissSafely(mActivity)
        })
    }

    /**
     * Swaps between the two orientations. It assumes pages[0] and pages[1] are the two orientation
     * pages; initilize_list offers the tool only for "both" templates with at least two pages.
     * Stickers are re-centred on the new page, and the photo's pan, zoom and crop are reset. The
     * first layout of the new orientation is selected, then the preview is redrawn.
     */
    private fun changeorientation() {

        selectedOrientation = if (selectedOrientation == "portrait") "landscape" else "portrait"
        selectedPageIndex = if (selectedPageIndex == 0) 1 else 0
        // Cloned so that moving stickers onto it does not change the shared template page inside
        // productDetails.
        val prod = ProductDetailsPages.CREATOR.clone(productDetails!!.pages[selectedPageIndex])
        if (selectedPhotosList[0].page?.stickers?.isNotEmpty() == true) {
            selectedPhotosList[0].page!!.stickers.forEach {
                if (prod.orientation == "landscape") {
                    // Centre x and y come from half the template size, swapped for landscape, and
                    // both sides become half the template's first dimension. For size [8,10] in
                    // landscape that gives centre (5,4) and a 4×4 sticker, with rotation cleared.
                    it.frame[0] = (productDetails!!.template!!.size[1] as Number).toDouble() / 2
                    it.frame[1] = (productDetails!!.template!!.size[0] as Number).toDouble() / 2
                } else {
                    it.frame[0] = (productDetails!!.template!!.size[0] as Number).toDouble() / 2
                    it.frame[1] = (productDetails!!.template!!.size[1] as Number).toDouble() / 2
                }
                it.frame[2] = (productDetails!!.template!!.size[0] as Number).toDouble() / 2
                it.frame[3] = (productDetails!!.template!!.size[0] as Number).toDouble() / 2
                it.degrees = 0F
            }
            prod.stickers = selectedPhotosList[0].page!!.stickers
        }
        selectedPhotosList[0].page = prod
        // Clears pan, zoom and crop so the new frame shape starts from the uncropped image; the
        // rotation-wrapped URL is rebuilt from actualImageUrl, and isFaceCentreCropRequired lets
        // the next load redo face-centred cropping.
        selectedPhotosList[0].apply {
            rotation = 0
            panX = 0.0
            panY = 0.0
            zoomFactor = 1.0
            panXtoPass = 0
            panYtoPass = 0
            width = 0
            height = 0
            processedImageUrl =
                FrescoImageUtils.wrapWithRotation(actualImageUrl, mActivity)
            isFaceCentreCropRequired = true
        }
        layoutsList.clear()
        productDetails?.let {
            // Only layouts of the new orientation are eligible, and the first becomes selected so
            // setSelectedLayout finds a selected entry.
            layoutsList.addAll(it.layouts.filter { it1 -> it1.orientation == selectedOrientation })
        }
        if (layoutsList.isNotEmpty()) {
            layoutsList.forEach {
                it.isSelected = false
            }
            layoutsList[0].isSelected = true
            selectedLayout = layoutsList.firstOrNull { it.isSelected }?.layout ?: ""
            setSelectedLayout()
        }
        setFramedPrintPreview()
    }

    /**
     * Runs after Continue or after sign-in. It stops with an alert when a photo placeholder is
     * empty. It then fetches the manifest: a non-empty upgradeTo opens UpgradeFragment, else a
     * non-empty display opens DisplayFragment, else the item goes straight to the cart. A manifest
     * error always goes to the cart.
     */
    private fun continueToNextStep() {
        if (isAnyPhotoMissing()) {
            showAlertDialog(
                mActivity,
                getString(StringResources.missed_photo)
            )
            return
        }

        fetchManifest(product!!.id, object : ManifestCallback {
            override fun onSuccessManifest(details: ManifestDetails?) {
                manifestDetails = details
                if (manifestDetails?.display?.isNotEmpty() == true || manifestDetails?.upgradeTo?.isNotEmpty() == true) {
                    // New designs always see the instruction dialog first, and its first action
                    // does the navigation. Cart edits skip it. Creations see it only while their
                    // show count is below 1.
                    if (cartItemId == -1L && creationLocalId == -1L) {
                        showEditorInstructionDialog(
                            mActivity,
                            "COMMON_GIF",
                            function1 = {
                                openFragment(
                                    mActivity,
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
                            function2 = {

                            }
                        )
                    } else if (creationLocalId != -1L) {
                        // The count is raised and stored before the dialog opens, so a creation
                        // sees the instruction once: count 0 shows it and becomes 1, and later
                        // visits skip it. If no stored creation is found, nothing happens.
                        ZoomIn.appDB.creationsItemDao()
                            .findById(creationLocalId)?.let { creationsItem ->
                                if (creationsItem.editorInstructionShowCount < 1) {
                                    creationsItem.editorInstructionShowCount =
                                        creationsItem.editorInstructionShowCount + 1
                                    ZoomIn.appDB.creationsItemDao().insert(creationsItem)
                                    showEditorInstructionDialog(
                                        mActivity,
                                        "COMMON_GIF",
                                        function1 = {
                                            openFragment(
                                                mActivity,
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
                                        function2 = {

                                        }
                                    )
                                } else {
                                    if (manifestDetails?.upgradeTo?.isNotEmpty() == true) {
                                        openFragment(
                                            mActivity,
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
                                            mActivity,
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
                        if (manifestDetails?.upgradeTo?.isNotEmpty() == true) {
                            openFragment(
                                mActivity,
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
                                mActivity,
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
                    // The same three-way split as above, used when the manifest offers no upgrade
                    // or display step, so the action is adding to the cart.
                    if (cartItemId == -1L && creationLocalId == -1L) {
                        showEditorInstructionDialog(
                            mActivity,
                            "COMMON_GIF",
                            function1 = {
                                callAddToCartAPI()
                            },
                            function2 = {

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
                                        mActivity,
                                        "COMMON_GIF",
                                        function1 = {
                                            callAddToCartAPI()
                                        },
                                        function2 = {

                                        }
                                    )
                                } else {
                                    callAddToCartAPI()
                                }
                            }

                    }
                }

            }

            // A manifest error takes the add-to-cart route with the same instruction-dialog rules
            // as the no-upgrade case.
            override fun onErrorManifest(details: ManifestDetails?) {
                if (cartItemId == -1L && creationLocalId == -1L) {
                    showEditorInstructionDialog(
                        mActivity,
                        "COMMON_GIF",
                        function1 = {
                            callAddToCartAPI()
                        },
                        function2 = {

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
                                    mActivity,
                                    "COMMON_GIF",
                                    function1 = {
                                        callAddToCartAPI()
                                    },
                                    function2 = {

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

    /**
     * Rebuilds the first photo's page from the template page at selectedPageIndex after its image
     * changed. Stickers are re-centred, the photo's transforms are reset, and setPreviewRatio
     * re-measures the card and redraws.
     */
    internal fun dosavebagraondOrientation() {
        selectedPageIndex = if (selectedPageIndex == 0) 0 else 1
        val page = ProductDetailsPages.clone(productDetails!!.pages[selectedPageIndex]!!)

        // Stickers carried over from the previous page are re-centred on the template
        if (!selectedPhotosList[0].page?.stickers.isNullOrEmpty()) {
            val stickers = selectedPhotosList[0].page!!.stickers
            stickers.forEach {
                // The centre is half the template width and height without swapping, and each
                // sticker becomes a square whose side is half the width: for size [8,10], centre
                // (4,5) and 4×4.
                it.frame[0] = productDetails!!.template!!.size[0].toDouble() / 2
                it.frame[1] = productDetails!!.template!!.size[1].toDouble() / 2
                it.frame[2] = productDetails!!.template!!.size[0].toDouble() / 2
                it.frame[3] = productDetails!!.template!!.size[0].toDouble() / 2
                it.degrees = 0.0f
            }
            page.stickers = stickers
        }
        selectedPhotosList[0].page = page

        selectedPhotosList[0].apply {
            rotation = 0


            panX = 0.0
            panY = 0.0
            zoomFactor = 1.0
            panXtoPass = 0
            panYtoPass = 0
            width = 0
            height = 0

            processedImageUrl =
                FrescoImageUtils.wrapWithRotation(actualImageUrl, mActivity)
            isFaceCentreCropRequired = true
        }
        // Redrawing happens in the one-shot layout listener that setPreviewRatio installs, not in
        // this call.
        setPreviewRatio()
    }

    /**
     * Reads the keys written by newInstance; absent keys keep the field defaults, so a bare
     * fragment behaves as a new design with no photos.
     */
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
            // Keeps the photo's first URL as uploaderImageUrl; initiateFraming later writes it
            // back into the "uploader_url" preference.
            try {
                selectedPhotosList[0].uploaderImageUrl =
                    selectedPhotosList[0].actualImageUrl
            } catch (e: Exception) {
                // no photo was passed in
            }
            // An empty list lands in the catch, which stores an empty string, so the later
            // fallbacks in callToGetBackgroundImage and callToGetFilterImage skip this key.
            try {
                PreferanceUtil.putString(
                    "uploader_url",
                    selectedPhotosList[0].actualImageUrl
                )
            } catch (e: Exception) {
                PreferanceUtil.putString("uploader_url", "")
            }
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
     * Builds the cart item from selectedPage. The order holds one page, and each placeholder
     * becomes an order placeholder. Photo ones carry the photo id, crop frame [panXtoPass,
     * panYtoPass, width, height], rotation, zoom and URLs; text ones carry the caption. Needs
     * selectedPage, product and productDetails.template to be non-null.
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
            // A photo placeholder with no photo keeps only its id and type; continueToNextStep
            // blocks that case earlier through isAnyPhotoMissing.
            if (it.type == "photo" && it.selectedPhoto != null) {
                // Overwritten for each placed photo, so the cover image is the processed URL of
                // the last photo placeholder.
                cartDataBaseItem.coverImage = it.selectedPhoto!!.processedImageUrl

                orderJsonPlaceHoldet.id = it.selectedPhoto!!.id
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
                // Stickers come from the placed photo's page, so with several photos the last
                // one's stickers end up on the page.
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
        // A page that carries any sticker marks the whole order as a "designer" theme.
        if (orderJson.themeType != "designer" && ojp.stickers.size > 0) {
            orderJson.themeType = "designer"
        }
        orderJson.pages = oj

        orderJson.id = productDetails!!.template!!.id
        orderJson.version = productDetails!!.template!!.version
        orderJson.category = productDetails!!.template!!.category
        // Uses the id of the colour marked selected, or an empty string when the template has no
        // colours.
        orderJson.colorid = colorsList.find { it.isSelected }?.id ?: ""

        cartDataBaseItem.productId = product!!.id
        cartDataBaseItem.productName = product!!.name
        cartDataBaseItem.productPrice = product!!.price
        // The designer theme price is copied only when it is positive, leaving the order's default
        // otherwise.
        if (product!!.designerThemePrice > 0) {
            orderJson.designerThemePrice = product!!.designerThemePrice
        }
        cartDataBaseItem.orderJson = orderJson


        // Editing a cart item reuses its server id and quantity so the API updates that line; if
        // cartData has not arrived yet, neither is copied. New items start at quantity 1.
        if (cartItemId != -1L) {
            cartData?.let {
                cartDataBaseItem.id = it.id
                cartDataBaseItem.quantity = it.quantity
            }

        } else {
            cartDataBaseItem.quantity = 1
        }
        // -1 when the design has no stored creation; otherwise ties the cart line to that local
        // creation and, when loaded, to its server creationId.
        cartDataBaseItem.localId = creationLocalId
        creationsItem?.let {
            cartDataBaseItem.creationId = it.creationId
        }

        return cartDataBaseItem
    }

    /**
     * Builds a creation from the page drawn last. It also replaces selectedPage with a fresh clone
     * whose photo placeholders get photos in list order: with three photo placeholders and two
     * photos, the third stays empty, and extra photos are ignored. The order is then serialised
     * with Gson into orderJsonString.
     */
    private fun getCreationItem(): CreationsItem {
        selectedPage = ProductDetailsPages.clone(pageDetails!!).apply {
            pageId = pageDetails!!.pageId
        }
        var photoCount = 0
        selectedPage!!.placeholders.forEach { placeholder ->
            if (placeholder.type == "photo" && photoCount < selectedPhotosList.size) {
                // Each placed photo takes its placeholder's id, which is why getCartItem can use
                // the photo id as the placeholder id.
                placeholder.selectedPhoto = selectedPhotosList[photoCount]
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
                // As in getCartItem, the cover ends up as the last placed photo's processed URL.
                creationItem.coverImage = placeholder.selectedPhoto!!.processedImageUrl
                json.apply {
                    id = placeholder.selectedPhoto!!.id
                    frame = arrayListOf(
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
        orderJson.colorid = colorsList.find { it.isSelected }?.id ?: ""
        creationItem.apply {
            productId = product!!.id
            productName = product!!.name
            productPrice = product!!.price
            orderJsonString =
                Gson().toJson(orderJson, OrderJson::class.java)
            slug = product!!.slug
        }
        // Editing a stored creation reuses its local id and stored name (empty if the record is
        // gone), plus the server id and updatedAt when creationsItem is loaded, so the save
        // updates rather than duplicates.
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
            // The save time is in seconds from currentTimeSeconds, stamped on every build.
            lastSavedAt = currentTimeSeconds()
        }
        return creationItem
    }

    private fun getSelectedImagesWidthAndHeight() {
        // concatMap queries sizes one photo at a time, in list order. A failed size request is
        // skipped, so the completion block, which refreshes the product, runs once every photo
        // has been tried.
        disposable = Observable.fromIterable(selectedPhotosList)
            .concatMap { selectedImageObj ->
                callFilestackImageSizeAPI(selectedImageObj).onErrorResumeNext(Observable.empty<SelectedPhotos>())
            }
            .subscribe({ }, { }, {
                // Runs once the size lookups finish. The template id is used as the current size
                // slug, so the related product with that slug becomes the only selected one before
                // the details are applied; with no productDetails, nothing happens.
                productDetails?.let { product ->
                    selectedSize = product.template!!.id
                    relatedSizeProductsDetails.forEach { eachItem -> eachItem.isSelected = false }
                    relatedSizeProductsDetails.find { it.slug == selectedSize }?.isSelected = true
                    setProductDetails()
                }
            })
    }

    // Opens the zoom and rotation editor for the photo at the clicked frame position
    private fun openZoomAndRotation(frameCorners: ArrayList<Double>, position: Int) {
        // Locale.US keeps the decimal point a dot, so a frame 4 wide and 6 high gives "4.00:6.00"
        // in any device language.
        val aspectRatio =
            String.format(Locale.US, "%.02f:%.02f", frameCorners[2], frameCorners[3])
        val photosList = ArrayList<SelectedPhotos>()
        // The editor gets the full list plus a marked clone of the tapped photo; the real list
        // changes only when onZoomAndRotatePhotoList reports back.
        val selectedPhoto = SelectedPhotos.clone(this.selectedPhotosList[position]).apply {
            isSelected = true
        }
        photosList.add(selectedPhoto)
        addFragment(
            mActivity, ZoomAndRotationFragment.newInstance(
                this.selectedPhotosList, photosList, this.product?.slug ?: "",
                this, aspectRatio, cartItemId != -1L || creationLocalId != -1L
            ),
            addToStack = true,
            animationType = AnimationType.RightInZoomOut
        )
    }

    /**
     * Rebuilds the tools strip. Edit is always present. Orientation appears only for "both"
     * templates with at least two pages, Frame Size only with more than one size, and Frame Color
     * only with more than one colour. It also resets categoriesList and hides the category, size
     * and colour panels.
     */
    private fun initilize_list() {
        binding.recyclerviewEvent.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        data.clear()
        data.add(ItemsViewModel("Edit", false))
        productDetails?.let {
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
        // A new adapter each time, so any highlighted tool is cleared whenever the strip is
        // rebuilt.
        adapterUpgradeType = ToolsAdapter(requireContext(), data, this)
        binding.recyclerviewEvent.adapter = adapterUpgradeType
        categoriesList = ArrayList()
        binding.recyclerviewEcategoryContainer.visibility = View.GONE
        binding.recyclerviewEvent.visibility = View.VISIBLE
        binding.recyclerviewEvent.visibility = View.VISIBLE
        binding.groupFrameSize.visibility = View.GONE
        binding.groupFrameColor.visibility = View.GONE
    }

    /**
     * True when a photo placeholder has no photo. If selectedPage is null, the thrown exception
     * also yields true, so Continue is blocked rather than crashing.
     */
    private fun isAnyPhotoMissing(): Boolean {
        return try {
            selectedPage!!.placeholders.any { it.type == "photo" && it.selectedPhoto == null }
        } catch (e: Exception) {
            true
        }
    }

    // Selects the "Frame Color" tool, or else each "Filters" tool, in the tools list
    private fun scrollToDefaultItem(scope: FramedPrintsFragment) {
        // Frame Color stops the loop, but Filters does not, so a Filters row that comes before
        // Frame Color is clicked and then Frame Color is clicked too; the order of rows in data
        // decides the result.
        for ((index, model) in scope.data.withIndex()) {
            if (model.text == "Frame Color") {
                scope.onItemClick(model)
                model.status = true
                scope.binding.recyclerviewEvent.scrollToPosition(index) // Ensure it's visible
                scope.binding.recyclerviewEvent.adapter?.notifyItemChanged(index)
                break
            }
            if (model.text == "Filters") {
                scope.onItemClick(model)
                model.status = true
                scope.binding.recyclerviewEvent.scrollToPosition(index) // Ensure it's visible
                scope.binding.recyclerviewEvent.adapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * Maps the fixed download steps 0, 50 and 90 to resource messages; other progress values leave
     * the dialog text unchanged.
     */
    private fun showDownloadProgressMessage(progress: Int, fragment: FramedPrintsFragment) {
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

    /**
     * Size change from the inline SizeAdapter. It switches product, resets the first photo's
     * transforms and clears colour, orientation and layout so setProductDetails1 picks defaults.
     * An unknown slug does nothing. A template that is not current is downloaded, and
     * onSuccessfullyDownloadAndExtract continues the flow.
     */
    private fun onSizeSelected1(slug: String?) {
        val product = relatedSizeProductsDetails.firstOrNull { it.slug == slug }
        if (product != null) {
            this.product = product
            val selectedPhoto = selectedPhotosList[0]
            selectedPhoto.rotation = 0
            selectedPhoto.panX = 0.0
            selectedPhoto.panY = 0.0
            selectedPhoto.zoomFactor = 1.0
            selectedPhoto.panXtoPass = 0
            selectedPhoto.panYtoPass = 0
            selectedPhoto.width = 0
            selectedPhoto.height = 0
            selectedPhoto.processedImageUrl = FrescoImageUtils.wrapWithRotation(selectedPhoto.actualImageUrl, mActivity)
            selectedPhoto.isFaceCentreCropRequired = true
            for (item1 in relatedSizeProductsDetails) {
                item1.isSelected = false
            }
            product.isSelected = true
            // selectedSize must be set before the download starts, because
            // onSuccessfullyDownloadAndExtract reads the template by this slug.
            selectedSize = product.slug
            selectedOrientation = ""
            selectedColor = ""
            selectedLayout = ""
            // A template that is already current is read from local storage right away; otherwise
            // a progress dialog covers the download.
            if (isProductUpToDate(product.slug, product.version, product.updatedDate)) {
                productDetails = readProductDetails(product.slug)
                setProductDetails1()
            } else {
                ProgressDialogManager.instance.showProgress(mActivity)
                disposable = startDownloadTask(product.slug, product.templateUrl, product.updatedDate, true)
            }
        }
    }

    /**
     * Stores the design locally only when no cart item is being edited and keeps the returned
     * local id; later builds pass that id as localId. Exceptions are ignored, for example when
     * pageDetails is not yet set because nothing has been drawn.
     */
    fun saveCreationAndGetCreationId() {
        if (cartItemId == -1L) try {
            creationLocalId = AppUtils.saveCreation(getCreationItem())
        } catch (_: Exception) {
        }
    }

    /**
     * Picks the page for the first photo. It narrows the template pages by orientation, then
     * layout, then colour, skipping each blank filter. For pages (portrait,L1,red) and
     * (landscape,L1,red) with filters landscape/L1/red, the second wins. If nothing matches, the
     * first template page is used, and the preview is re-measured and redrawn.
     */
    private fun setFramedPrintPreview() {
        try {
            var list = productDetails?.pages ?: ArrayList()
            if (StringUtils.isNotBlank(selectedOrientation)) {
                val filteredPages = ArrayList<ProductDetailsPages>()
                for (item in list) {
                    if (item.orientation == selectedOrientation) {
                        filteredPages.add(item)
                    }
                }
                list = filteredPages
            }

            if (StringUtils.isNotBlank(selectedLayout)) {
                val filteredPages = ArrayList<ProductDetailsPages>()
                for (item in list) {
                    if (item.layout == selectedLayout) {
                        filteredPages.add(item)
                    }
                }
                list = filteredPages
            }

            if (StringUtils.isNotBlank(selectedColor)) {
                val filteredPages = ArrayList<ProductDetailsPages>()
                for (item in list) {
                    if (item.color == selectedColor) {
                        filteredPages.add(item)
                    }
                }
                list = filteredPages
            }

            try {
                if (list.isNotEmpty()) {
                    // Assigns the template's own page object rather than a clone; initiateFraming
                    // then finds it again by id.
                    selectedPhotosList[0].page = list[0]
                } else if (productDetails?.pages?.isNotEmpty() == true) {
                    selectedPhotosList[0].page = productDetails!!.pages[0]
                }
            } catch (_: Exception) {
            }
            // When no orientation was chosen, it is taken from the page that was picked, so later
            // layout filtering and the ratio swap follow that page.
            if (!StringUtils.isNotBlank(selectedOrientation)) {
                selectedOrientation = selectedPhotosList[0].page?.orientation ?: ""
            }
            setPreviewRatio()
            ProgressDialogManager.instance.dismissSafely(mActivity)
            if (firstTimePreviewLoading) {
                // The stored counter limits the instruction to three showings across visits: a
                // stored value of 2 shows it once more and becomes 3.
                if (PreferanceUtil.getInt("edit_photo_instruction") < 3) {
                    mActivity.showInstructionAlert(getString(StringResources.edit_photo_instruction))
                    PreferanceUtil.putInt("edit_photo_instruction", PreferanceUtil.getInt("edit_photo_instruction") + 1)
                }
                logProductPreview(product!!.name, mActivity.userName)
                firstTimePreviewLoading = false
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Sets up back, info and save in the header; setSaveIcon depends on cartItemId and
     * creationLocalId, so getBundle must run first.
     */
    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.preview)
        binding.header.ivSave.isEnabled = false
        setSaveIcon()
        binding.header.ivInfo.visibility = View.VISIBLE
        binding.header.ivInfo.setOnClickListener(this)
    }

    /**
     * Fixes the preview's aspect ratio from the template display size, swapped for landscape:
     * [8,10] gives "8.00:10.00" in portrait and "10.00:8.00" in landscape. It then waits for the
     * next layout to measure the card before drawing.
     */
    private fun setPreviewRatio() {
        if (productDetails?.template != null) {
            val displaySize = productDetails!!.template!!.displaySize
            if (displaySize.isNotEmpty()) {
                val ratio: String
                // landscape swaps the template's width and height
                if (selectedOrientation == "landscape") {
                    this.suggestedCardWidth = displaySize[1].toDouble()
                    this.suggestedCardHeight = displaySize[0].toDouble()
                    ratio = String.format(Locale.US, "%.02f:%.02f", displaySize[1], displaySize[0])
                } else {
                    this.suggestedCardWidth = displaySize[0].toDouble()
                    this.suggestedCardHeight = displaySize[1].toDouble()
                    ratio = String.format(Locale.US, "%.02f:%.02f", displaySize[0], displaySize[1])
                }
                // Reset so anything reading the card size before the listener fires sees zero
                // rather than the old card's size.
                actualCardWidth = 0.0
                actualCardHeight = 0.0
                val pSet = ConstraintSet()
                pSet.clone(binding.constraintFrame)
                pSet.setDimensionRatio(binding.constraintPreview.id, ratio)
                pSet.applyTo(binding.constraintFrame)
            }
        }
        binding.sdvBg.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first, so each setPreviewRatio call draws once after its own layout pass
                // instead of on every later layout.
                binding.sdvBg.viewTreeObserver.removeOnGlobalLayoutListener(this)
                cordsDataBaseFrame = CordsData()
                cordsDataBaseFrame!!.x = binding.sdvBg.x.toDouble()
                cordsDataBaseFrame!!.y = binding.sdvBg.y.toDouble()
                cordsDataBaseFrame!!.width = binding.sdvBg.width.toDouble()
                cordsDataBaseFrame!!.height = binding.sdvBg.height.toDouble()
                actualCardWidth = cordsDataBaseFrame!!.width
                // The height comes from the template ratio, not from the view: suggested 8×10 and
                // a measured width of 800 give 1000.
                actualCardHeight = suggestedCardHeight / suggestedCardWidth * actualCardWidth
                initiateFraming()
            }
        })
    }

    /**
     * Rebuilds the colour and layout choices from productDetails. It keeps the previous colour and
     * layout when they still exist, else selects the first entry. It then reads back the selected
     * colour, orientation and layout, rebuilds the tools strip and redraws. setProductDetails1
     * does the same without rebuilding the tools.
     */
    private fun setProductDetails() {
        if (!binding.header.ivBack.isEnabled) {
            binding.header.ivBack.isEnabled = true
        }
        colorsList.clear()
        layoutsList.clear()
        productDetails?.let { productDetails ->
            binding.tvChangeOrientation.visibility = View.GONE
            // A previous colour that the new template lacks falls back to the first colour, so
            // exactly one colour is marked when any exist.
            if (productDetails.colors.isNotEmpty()) {
                colorsList.addAll(productDetails.colors)
                if (StringUtils.isNotBlank(selectedColor)) {
                    val color = colorsList.find { it.id == selectedColor }
                    if (color != null) {
                        color.isSelected = true
                    } else {
                        colorsList[0].isSelected = true
                    }
                } else {
                    colorsList[0].isSelected = true
                }
            }

            if (productDetails.layouts.isNotEmpty() && productDetails.template != null) {
                val layouts = productDetails.layouts.filter {
                    it.orientation == selectedOrientation
                }
                // Layouts come from the chosen orientation when it has any; otherwise the
                // template's own orientation is used.
                if (StringUtils.isNotBlank(selectedOrientation) && layouts.isNotEmpty()) {
                    layoutsList.addAll(layouts)
                } else {
                    // No layouts for the chosen orientation: fall back to the template's orientation
                    productDetails.template?.let { template ->
                        if (template.orientation == "both") {
                            // For a "both" template the longer side decides: displaySize [12,8]
                            // selects landscape layouts, and [8,12] or a square selects portrait.
                            if (template.displaySize[0].toDouble() > template.displaySize[1].toDouble()) {
                                layoutsList.addAll(productDetails.layouts.filter {
                                    it.orientation == "landscape"
                                })
                            } else {
                                layoutsList.addAll(productDetails.layouts.filter {
                                    it.orientation == "portrait"
                                })
                            }
                        } else {
                            layoutsList.addAll(productDetails.layouts.filter {
                                it.orientation == template.orientation
                            })
                        }
                    }
                }
            }
        }

        binding.groupFrameColor.visibility = View.GONE

        if (layoutsList.isNotEmpty()) {
            val layout = if (StringUtils.isNotBlank(selectedLayout)) {
                layoutsList.find { it.layout == selectedLayout }
            } else {
                null
            }
            // The previously chosen layout is kept when the new list contains it; otherwise the
            // first layout is marked.
            if (layout != null) {
                layout.isSelected = true
            } else {
                layoutsList[0].isSelected = true
            }
        }

        // The layout picker is shown only when there is a real choice, more than one layout.
        if (layoutsList.size > 1) {
            setSelectedLayout()
            binding.groupLayout.visibility = View.VISIBLE
        } else {
            binding.groupLayout.visibility = View.GONE
        }

        // The size label and price are filled for the product whose slug equals the template id,
        // but the group stays hidden in both branches.
        if (relatedSizeProductsDetails.size > 1) {
            val product =
                relatedSizeProductsDetails.find { it.slug == productDetails?.template?.id ?: "" }
            if (product != null) {
                binding.tvFrameSize.text = product.size
                binding.tvFramePrice.text =
                    StringUtils.formatPrice(product.price.toString(), false)
            }
            binding.groupFrameSize.visibility = View.GONE
        } else {
            binding.groupFrameSize.visibility = View.GONE
        }

        if (colorsList.isNotEmpty()) {
            selectedColor = colorsList.find { it.isSelected }?.id ?: ""
        }
        if (layoutsList.isNotEmpty()) {
            // Orientation is read back from the selected layout, so after a fallback it matches
            // the layouts actually shown.
            selectedOrientation = layoutsList.find { it.isSelected }?.orientation ?: ""
            selectedLayout = layoutsList.find { it.isSelected }?.layout ?: ""
        }
         initilize_list()
        setFramedPrintPreview()
    }

    /**
     * Same steps as setProductDetails but leaves the tools strip as it is; it is used after a
     * SizeAdapter choice and when setSelectedPhotosList has nothing to restore.
     */
    private fun setProductDetails1() {
        if (!binding.header.ivBack.isEnabled) {
            binding.header.ivBack.isEnabled = true
        }
        colorsList.clear()
        layoutsList.clear()
        productDetails?.let { productDetails ->
            binding.tvChangeOrientation.visibility = View.GONE
            if (productDetails.colors.isNotEmpty()) {
                colorsList.addAll(productDetails.colors)
                if (StringUtils.isNotBlank(selectedColor)) {
                    val color = colorsList.find { it.id == selectedColor }
                    if (color != null) {
                        color.isSelected = true
                    } else {
                        colorsList[0].isSelected = true
                    }
                } else {
                    colorsList[0].isSelected = true
                }
            }

            // The layout rules match setProductDetails: the chosen orientation first, then the
            // template orientation, with the longer display side deciding for "both".
            if (productDetails.layouts.isNotEmpty() && productDetails.template != null) {
                val layouts = productDetails.layouts.filter {
                    it.orientation == selectedOrientation
                }
                if (StringUtils.isNotBlank(selectedOrientation) && layouts.isNotEmpty()) {
                    layoutsList.addAll(layouts)
                } else {
                    // No layouts for the chosen orientation: fall back to the template's orientation
                    productDetails.template?.let { template ->
                        if (template.orientation == "both") {
                            if (template.displaySize[0].toDouble() > template.displaySize[1].toDouble()) {
                                layoutsList.addAll(productDetails.layouts.filter {
                                    it.orientation == "landscape"
                                })
                            } else {

                                layoutsList.addAll(productDetails.layouts.filter {
                                    it.orientation == "portrait"
                                })
                            }
                        } else {
                            layoutsList.addAll(productDetails.layouts.filter {
                                it.orientation == template.orientation
                            })
                        }
                    }
                }
            }
        }

        binding.groupFrameColor.visibility = View.GONE

        if (layoutsList.isNotEmpty()) {
            val layout = if (StringUtils.isNotBlank(selectedLayout)) {
                layoutsList.find { it.layout == selectedLayout }
            } else {
                null
            }
            if (layout != null) {
                layout.isSelected = true
            } else {
                layoutsList[0].isSelected = true
            }
        }

        if (layoutsList.size > 1) {
            setSelectedLayout()
            binding.groupLayout.visibility = View.VISIBLE
        } else {
            binding.groupLayout.visibility = View.GONE
        }

        if (relatedSizeProductsDetails.size > 1) {
            val product =
                relatedSizeProductsDetails.find { it.slug == productDetails?.template?.id ?: "" }
            if (product != null) {
                binding.tvFrameSize.text = product.size
                binding.tvFramePrice.text =
                    StringUtils.formatPrice(product.price.toString(), false)
            }
            binding.groupFrameSize.visibility = View.GONE
        } else {
            binding.groupFrameSize.visibility = View.GONE
        }

        if (colorsList.isNotEmpty()) {
            selectedColor = colorsList.find { it.isSelected }?.id ?: ""
        }
        if (layoutsList.isNotEmpty()) {
            selectedOrientation = layoutsList.find { it.isSelected }?.orientation ?: ""
            selectedLayout = layoutsList.find { it.isSelected }?.layout ?: ""
        }
        // Only redraws; the tools strip keeps its current rows.
        setFramedPrintPreview()
    }

    private fun setSaveIcon() {
        // The save icon appears only when no cart item is being edited. It shows as selected when
        // the stored creation has a server creation id. A creation that is not found counts as
        // unsaved.
        if (cartItemId == (-1).toLong()) {
            // Tapping the icon runs the save flow in onClick; the drawable is looked up afresh
            // each time the icon is refreshed.
            binding.header.ivSave.visibility = View.VISIBLE
            binding.header.ivSave.setOnClickListener(this)
            binding.header.ivSave.setImageDrawable(
                ContextCompat.getDrawable(
                    mActivity,
                    if ((ZoomIn.initDatabase().creationsDao()
                            .getCreationByLocalId(creationLocalId)?.creationId ?: 0L) != 0L
                    ) R.drawable.save_selected else R.drawable.save_unselected
                )
            )
        }
    }

    /**
     * Shows the selected layout's thumbnail. It needs one layout marked selected, which callers
     * ensure; with none, the !! throws. The image view's ratio is the longer side over the
     * shorter, so [8,10] gives 1.25 in either orientation, and the badge counts the other layouts:
     * four layouts show "+3".
     */
    private fun setSelectedLayout() {
        val template = productDetails?.template
        if (template != null) {
            val templateFile = template.id
            var selectedLayoutPage: ProductDetailsPages? = null
            for (productDetailsPages in layoutsList) {
                if (productDetailsPages.isSelected) {
                    selectedLayoutPage = productDetailsPages
                    break
                }
            }
            // Loading is skipped when the template has no image file for this layout.
            val selectedLayoutPath = getLayoutPngPath(templateFile, selectedLayoutPage!!.id)

            if (selectedLayoutPath != null) {
                FrescoImageUtils.loadImageSized(
                    binding.sdvSelectedLayout,
                    selectedLayoutPath,
                    actualCardWidth.toInt(),
                    actualCardHeight.toInt()
                )
            }
            binding.sdvSelectedLayout.aspectRatio =
                if (template.displaySize[0] > template.displaySize[1]) (template.displaySize[0].toFloat() / template.displaySize[1].toFloat())
                else (template.displaySize[1].toFloat() / template.displaySize[0].toFloat())
            binding.tvAvailableLayouts.text = "+" + (layoutsList.size - 1)
        }
    }

    /**
     * setting selectedPhotos List if we have cart details or creation details
     */
    private fun setSelectedPhotosList() {
        // Rebuilds the photo list from a stored order only when a cart item or creation is being
        // edited, no photos were passed in and no size variants are known yet; otherwise it
        // applies the template directly through setProductDetails1.
        if ((cartItemId != (-1).toLong() || creationLocalId != (-1).toLong()) && (selectedPhotosList.isEmpty()) && relatedSizeProductsDetails.isEmpty()) {
            val orderJson: OrderJson? =
                if (cartItemId != (-1).toLong()) cartData?.orderJson else if (creationLocalId != (-1).toLong()) creationsItem?.orderJson else null
            if (orderJson != null && orderJson.pages != null) {
                for (page in orderJson.pages) {
                    var index = 0
                    for (placeHolder in page.placeholders) {
                        // Counts every placeholder on the page, text ones too, so in [text, photo]
                        // the photo gets imageId 2.
                        val imageId = ++index
                        if (placeHolder.type == "photo" && StringUtils.isNotBlank(placeHolder.photourl)) {
                            val selectedPhotos = SelectedPhotos()
                            selectedPhotos.imageId = imageId
                            selectedPhotos.actualImageUrl = placeHolder.photourl
                            selectedPhotos.panXtoPass =
                                placeHolder.frame[0].toInt()
                            selectedPhotos.panYtoPass =
                                placeHolder.frame[1].toInt()
                            selectedPhotos.width = placeHolder.frame[2].toInt()
                            selectedPhotos.height =
                                placeHolder.frame[3].toInt()

                            // crop only when the frame has both a width and a height
                            if ((placeHolder.frame[2] != 0) && (placeHolder.frame[3] != 0)) {
                                if (PhotoPickerConstants.mode == 0) {
                                    // Mode 0 and other modes use different image-processing
                                    // endpoints; rotation always comes from the stored degree, and
                                    // the crop is added from the stored frame only when both width
                                    // and height are non-zero.
                                    selectedPhotos.processedImageUrl =
                                        "https://cdn.example/photouploader_imageprocess_pdfer?key=" + placeHolder.photourl + "&rotate=" + placeHolder.degree + "&crop=" + placeHolder.frame[0] + "," + placeHolder.frame[1] + "," + placeHolder.frame[2] + "," + placeHolder.frame[3]
                                } else selectedPhotos.processedImageUrl =
                                    "https://cdn.example/appuploader_imageprocess_pdfer?key=" + placeHolder.photourl + "&rotate=" + placeHolder.degree + "&crop=" + placeHolder.frame[0] + "," + placeHolder.frame[1] + "," + placeHolder.frame[2] + "," + placeHolder.frame[3]
                            } else {
                                if (PhotoPickerConstants.mode == 0) {
                                    selectedPhotos.processedImageUrl =
                                        "https://cdn.example/photouploader_imageprocess_pdfer?key=" + placeHolder.photourl + "&rotate=" + placeHolder.degree
                                } else {
                                    selectedPhotos.processedImageUrl =
                                        "https://cdn.example/appuploader_imageprocess_pdfer?key=" + placeHolder.photourl + "&rotate=" + placeHolder.degree
                                }
                            }
                            selectedPhotos.rotation = placeHolder.degree
                            selectedPhotos.zoomFactor = placeHolder.zoomScale
                            if (!productDetails!!.pages.isEmpty()) {
                                selectedPhotos.page =
                                    productDetails!!.pages.find { it.id == page.id }
                            }
                            selectedPhotos.originalImageUrl = placeHolder.originalImageUrl
                            selectedPhotos.imageProvider = placeHolder.imageProvider
                            selectedPhotosList.add(selectedPhotos)
                            // Points at the page of the last restored photo; a page id missing
                            // from the template gives -1.
                            selectedPageIndex = productDetails!!.pages.indexOf(
                                productDetails!!.pages.find { it.id == page.id }
                            )
                        }
                    }
                }
            }
            fetchManifest(product!!.id, object : ManifestCallback {
                override fun onSuccessManifest(manifestDetails: ManifestDetails?) {
                    this@FramedPrintsFragment.manifestDetails = manifestDetails
                }

                override fun onErrorManifest(details: ManifestDetails?) {
                }
            })
            val currentVariantNames = ArrayList<String>()
            // Collects leaf variant slugs up to four levels deep. A variant with no children adds
            // its own slug; one with children is replaced by its descendants. A{B, C{D}} gives [B,
            // D]. At the fourth level only variants without children are added.
            if (manifestDetails != null && manifestDetails!!.related_variants != null && manifestDetails!!.related_variants.variants != null && manifestDetails!!.related_variants.variants.size > 0) {
                for (variants in manifestDetails!!.related_variants.variants) {
                    if (variants.variants != null && !variants.variants.isEmpty() && variants.variants.size > 0) {
                        for (variants1 in variants.variants) {
                            if (variants1.variants != null && !variants1.variants.isEmpty() && variants1.variants.size > 0) {
                                for (variants2 in variants1.variants) {
                                    if (variants2.variants != null && !variants2.variants.isEmpty() && variants2.variants.size > 0) {
                                        for (variants3 in variants2.variants) {
                                            if (variants3.variants == null || variants3.variants.isEmpty() || variants3.variants.size <= 0) {
                                                currentVariantNames.add(variants3.slug)
                                            }
                                        }
                                    } else {
                                        currentVariantNames.add(variants2.slug)
                                    }
                                }
                            } else {
                                currentVariantNames.add(variants1.slug)
                            }
                        }
                    } else {
                        currentVariantNames.add(variants.slug)
                    }
                }
            }
            // Size variants are requested only when the manifest lists some; otherwise the stored
            // selections are applied right away.
            if (!currentVariantNames.isEmpty()) {
                callProductListBySlugAPI(currentVariantNames)
            } else {
                setSelectionsFromCartItem()
            }
        } else {
            setProductDetails1()
        }

    }

    /**
     * Reapplies a stored design's choices. The template id becomes the current size and that size
     * is marked. The template page matching the first stored page supplies orientation, plus
     * colour and layout when the template has them; setProductDetails then builds everything from
     * these values.
     */
    private fun setSelectionsFromCartItem() {
        var selectedPage: ProductDetailsPages? = null
        selectedSize = productDetails?.template?.id ?: ""
        for (product1 in relatedSizeProductsDetails) {
            if (product1.slug == selectedSize) {
                product1.isSelected = true
                break
            }
        }
        val orderJson: OrderJson? =
            if (cartItemId != (-1).toLong()) cartData?.orderJson else if (creationLocalId != (-1).toLong()) creationsItem?.orderJson else null
        if (orderJson != null) {
            if (!orderJson.pages.isEmpty()) {
                if (productDetails?.pages != null) {
                    for (productDetailsPages in productDetails!!.pages) {
                        if (productDetailsPages.id == orderJson.pages[0].id) {
                            selectedPage = productDetailsPages
                            break
                        }
                    }
                }
            }
        }
        if (selectedPage != null) {
            // Colour and layout are copied only when the template offers them, so for templates
            // without them those filters stay blank in setFramedPrintPreview.
            if (!productDetails?.colors!!.isEmpty()) {
                selectedColor = selectedPage.color
            }
            if (!productDetails?.layouts!!.isEmpty()) {
                selectedLayout = selectedPage.layout
            }
            selectedOrientation = selectedPage.orientation
        }
        setProductDetails()
    }

    /**
     * get stickers details for sticker option
     */
    private fun setUpStickersList() {
        stickerDetails = readProductDetails("sticker")
        if (stickerDetails != null) {
            if (!stickerDetails!!.category.isEmpty()) {
                categoriesList.clear()
                for (category in stickerDetails!!.category) {
                    categoriesList.add(Category.CREATOR.clone(category))
                }
                val allCategory = Category()
                // CategoryAdapter compares category ids with this exact text to decide when to
                // show every sticker.
                allCategory.categoryid = "All Stickers"
                allCategory.categoryname = "All Stickers"
                allCategory.categoryimages =
                    arrayListOf(categoriesList[0].categoryimages!![0])
                allCategory.isSelected = true
                categoriesList.add(0, allCategory)
            }
            if (!stickerDetails!!.pages.isEmpty()) {
                allStickersList = stickerDetails!!.pages
                // Starts as the same list object as allStickersList, which is the "All Stickers"
                // view.
                selectedCategoryStickersList = allStickersList
            }
            binding.recyclerviewEcategory.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            categoryAdapter = CategoryAdapter()
            binding.recyclerviewEcategory.adapter = categoryAdapter
            binding.recyclerviewEventclick.isNestedScrollingEnabled = false
            binding.recyclerviewEventclick.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            stickersAdapter = StickerAdapter()
            binding.recyclerviewEventclick.adapter = stickersAdapter

        }
    }

    /**
     * Draws the preview. It stores the uploader URL, waits for the card to be measured, clears
     * earlier overlay views and loads the page's background image. It then places one image view
     * per photo placeholder and one per sticker, each scaled from template units to pixels, and
     * saves the creation. Any exception stops drawing wherever it occurred.
     */
    fun initiateFraming() {
        try {
            if (selectedPhotosList[0].uploaderImageUrl != "") {
                try {
                    PreferanceUtil.saveString("uploader_url", selectedPhotosList[0].uploaderImageUrl)
                } catch (e: Exception) {
                    PreferanceUtil.saveString("uploader_url", "")
                }
            }
        } catch (e: Exception) {
        }
        try {
            // No measurement yet means no scale factor, so nothing is drawn; the layout listener
            // calls this method again once measured.
            if (cordsDataBaseFrame == null) return
        } catch (e: Exception) {
        }
        try {
            // Keeps the first child of the preview layout and removes everything added by earlier
            // drawings, so redraws do not stack views.
            if (binding.constraintPreview.childCount > 1) binding.constraintPreview.removeViews(
                1,
                binding.constraintPreview.childCount - 1
            )
        } catch (e: Exception) {
        }
        try {
            if (productDetails?.pages!!.isNotEmpty()) {
                pageDetails = productDetails?.pages!!
                    .firstOrNull { it.id == selectedPhotosList[0].page!!.id }
                if (pageDetails != null) {
                    // The first photo's stickers are written onto the template page object itself,
                    // so the clones made later for orders carry them.
                    pageDetails!!.stickers = selectedPhotosList[0].page?.stickers ?: ArrayList()
                    val imageUrl = getPagePngPath(productDetails?.template!!.id, pageDetails!!.id)
                    if (imageUrl != null) {
                        binding.sdvBg.loadImageSized(
                            imageUrl,
                            actualCardWidth.toInt(),
                            actualCardHeight.toInt()
                        )
                    }
                    if (pageDetails!!.placeholders.isNotEmpty()) {
                        for (q in pageDetails!!.placeholders.indices) {
                            val placeholders = pageDetails!!.placeholders[q]
                            if (StringUtils.isNotBlank(placeholders.id)) {
                                // Scale factor from the suggested card size to the on-screen card size
                                val point = if (selectedOrientation == "landscape") {
                                    // Both branches give the same factor, because actualCardHeight
                                    // was derived from the same ratio: suggested 8×10 with a
                                    // measured width of 800 gives a point of 100 either way.
                                    val xCord = actualCardWidth / suggestedCardWidth
                                    xCord
                                } else {
                                    val xCord = actualCardHeight / suggestedCardHeight
                                    xCord
                                }
                                if (placeholders.type == "photo") {
                                    if (placeholders.displayFrame.isNotEmpty()) {
                                        // A displayFrame of [1,1,6,8] at a point of 100 places the
                                        // view 100 px from the top and start, at 600×800 px.
                                        val topCords = placeholders.displayFrame[1] * point
                                        val startCords = placeholders.displayFrame[0] * point
                                        val jumiusImageView = SimpleDraweeView(mActivity)
                                        jumiusImageView.hierarchy.setPlaceholderImage(R.drawable.placeholder)
                                        // The view id is the placeholder index q. The photo is
                                        // the one at this placeholder's position among the
                                        // photo placeholders.
                                        jumiusImageView.id = q
                                        // Counts the photo placeholders before this one: for
                                        // [photo, text, photo] the third placeholder uses
                                        // photoIndex 1.
                                        val photoIndex = pageDetails!!.placeholders.subList(0, q).count { it.type == "photo" }
                                        jumiusImageView.tag = placeholders.id
                                        var wPixels = placeholders.displayFrame[2] * point
                                        var hPixels = placeholders.displayFrame[3] * point
                                        // Rounded before loading so the requested decode size
                                        // matches the view size set below.
                                        wPixels = wPixels.roundToInt().toDouble()
                                        hPixels = hPixels.roundToInt().toDouble()
                                        // New designs load with cropping, honouring the photo's
                                        // face-centre flag; cart and creation edits load without
                                        // face cropping.
                                        if (cartItemId == -1L && creationLocalId == -1L) {
                                            try {
                                                jumiusImageView.loadImageWithCrop(
                                                    appendWidth(
                                                        selectedPhotosList[photoIndex].processedImageUrl,
                                                        mActivity,
                                                        if (wPixels > hPixels) wPixels.toInt() else hPixels.toInt()
                                                    ),
                                                    wPixels.toInt(),
                                                    hPixels.toInt(),
                                                    selectedPhotosList[photoIndex].isFaceCentreCropRequired
                                                )
                                            } catch (e: Exception) {
                                            }
                                        } else {
                                            jumiusImageView.loadImageWithoutFaceCrop(
                                                appendWidth(
                                                    selectedPhotosList[photoIndex].processedImageUrl,
                                                    mActivity,
                                                    if (wPixels > hPixels) wPixels.toInt() else hPixels.toInt()
                                                ),
                                                wPixels.toInt(),
                                                hPixels.toInt()
                                            )
                                        }
                                        binding.constraintPreview.addView(jumiusImageView)
                                        val layoutParams =
                                            jumiusImageView.layoutParams as ConstraintLayout.LayoutParams
                                        layoutParams.width = (placeholders.displayFrame[2] * point).roundToInt()
                                        layoutParams.height = (placeholders.displayFrame[3] * point).roundToInt()
                                        // The photo records its on-screen size; onFaceDetected
                                        // divides by these values to turn a face position into
                                        // image pixels.
                                        selectedPhotosList[photoIndex].previewWidth = layoutParams.width
                                        selectedPhotosList[photoIndex].previewHeight = layoutParams.height
                                        jumiusImageView.layoutParams = layoutParams
                                        val constraintSet = ConstraintSet()
                                        constraintSet.clone(binding.constraintPreview)
                                        constraintSet.connect(
                                            jumiusImageView.id, ConstraintSet.TOP,
                                            binding.constraintPreview.id, ConstraintSet.TOP, topCords.toInt()
                                        )
                                        constraintSet.connect(
                                            jumiusImageView.id, ConstraintSet.START,
                                            binding.constraintPreview.id, ConstraintSet.START, startCords.toInt()
                                        )
                                        constraintSet.applyTo(binding.constraintPreview)
                                        // Each view opens the zoom editor for its own photo, with
                                        // the ratio taken from this placeholder's displayFrame.
                                        jumiusImageView.setOnClickListener {
                                            openZoomAndRotation(placeholders.displayFrame, photoIndex)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (pageDetails?.stickers != null && pageDetails!!.stickers.isNotEmpty()) {
                    for (i in pageDetails!!.stickers.indices) {
                        if (pageDetails!!.stickers[i].frame.size == 4) {
                            val imageView = ImageView(mActivity)
                            // Sticker ids start after the placeholder indices, so they do not
                            // collide with photo view ids.
                            imageView.id = pageDetails!!.placeholders.size + i
                            imageView.rotation = pageDetails!!.stickers[i].degrees.toFloat()
                            // Falls back to the template's plain size when no display size is
                            // given.
                            val displaySize =
                                if (!productDetails!!.template!!.displaySize.isNullOrEmpty()) productDetails!!.template!!.displaySize else productDetails!!.template!!.size
                            // Sticker centre point on the card; landscape pages swap the template's width and height
                            val wPixels: Double
                            val hPixels: Double
                            if (pageDetails!!.orientation == "landscape") {
                                // frame[0] and frame[1] are the sticker centre in template units.
                                // With an 800×1000 card, display size [8,10] and frame [4,5,2,2],
                                // the centre is (400,500), the size 200×200 and the margins
                                // (300,400).
                                wPixels =
                                    actualCardWidth * pageDetails!!.stickers[i].frame[0] / displaySize[1]
                                hPixels =
                                    actualCardHeight * pageDetails!!.stickers[i].frame[1] / displaySize[0]
                            } else {
                                wPixels =
                                    actualCardWidth * pageDetails!!.stickers[i].frame[0] / displaySize[0]
                                hPixels =
                                    actualCardHeight * pageDetails!!.stickers[i].frame[1] / displaySize[1]
                            }
                            // The view must be added before its layout parameters are read below,
                            // since they exist only once it has a parent.
                            binding.constraintPreview.addView(imageView)

                            val w_pixels: Double
                            val h_pixels: Double
                            if (pageDetails!!.orientation == "landscape") {
                                w_pixels =
                                    actualCardWidth * pageDetails!!.stickers[i].frame[2] / displaySize[1]
                                h_pixels =
                                    actualCardHeight * pageDetails!!.stickers[i].frame[3] / displaySize[0]
                            } else {
                                w_pixels =
                                    actualCardWidth * pageDetails!!.stickers[i].frame[2] / displaySize[0]
                                h_pixels =
                                    actualCardHeight * pageDetails!!.stickers[i].frame[3] / displaySize[1]
                            }

                            var leftMargin = wPixels - w_pixels / 2
                            var topMargin = hPixels - h_pixels / 2

                            val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
                            layoutParams.width = w_pixels.roundToInt()
                            layoutParams.height = h_pixels.roundToInt()

                            imageView.layoutParams = layoutParams
                            // Negative margins are not allowed, so overflow is applied as a translation
                            if (leftMargin < 0) {
                                imageView.translationX = leftMargin.toFloat()
                                leftMargin = 0.0
                            }
                            if (topMargin < 0) {
                                imageView.translationY = topMargin.toFloat()
                                topMargin = 0.0
                            }
                            Glide.with(mActivity)
                                .load(getStickerImagePath(pageDetails!!.stickers[i].id))
                                .placeholder(AppUtils.createLoadingIndicator(mActivity))
                                .error(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
                                .into(imageView)
                            val constraintSet = ConstraintSet()
                            constraintSet.clone(binding.constraintPreview)
                            constraintSet.connect(
                                imageView.id, ConstraintSet.TOP,
                                binding.constraintPreview.id, ConstraintSet.TOP, topMargin.roundToInt()
                            )
                            constraintSet.connect(
                                imageView.id, ConstraintSet.START,
                                binding.constraintPreview.id, ConstraintSet.START, leftMargin.roundToInt()
                            )
                            constraintSet.applyTo(binding.constraintPreview)
                        }
                    }
                }
                // Every redraw saves the creation, so the stored copy follows each visible change.
                saveCreationAndGetCreationId()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Chooses the data source. A cart item goes to the cart-details API, which answers through
     * onGetCartItemDetails. A creation uses the server details when the user is signed in and it
     * has a server id, else its stored JSON with a product lookup. A new design reads the template
     * and measures photo sizes. The progress dialog opened here is closed later along each path.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ProgressDialogManager.showProgress(mActivity)

        if (cartItemId != -1L)
            ApiUtil.callCartDetailsAPI(mActivity, cartItemId, this)
        else if (creationLocalId != -1L) {
            val item = ZoomIn.getAppDB().creationsDao().getCreationById(creationLocalId)
            item?.let {
                if (mActivity.getUser() != null && item.creationId != 0L)
                    ApiUtil.callCreationDetailsAPI(mActivity, item.creationId, this)
                else {
                    ZoomIn.getAppDB().creationsDao().getCreationById(creationLocalId)?.let {
                        it.orderJson = Gson().fromJson(it.orderJsonString, OrderJson::class.java)
                        ApiUtil.callProductListBySlugAPI(mActivity, creationData = it, getCreationItemDetails = this)
                    }

                }
            }
        } else
            product?.let {
                productDetails = readProductDetails(it.slug)
                productDetails?.let {
                    getSelectedImagesWidthAndHeight()
                }
            }


        binding.tvEditPhotoUpgradeInstruction.text = "Enhance your photos with fun & quirky" +" " + "stickers for just Rs.29."

        Handler(Looper.myLooper()!!).postDelayed({
            if (layoutsList != null && layoutsList!!.isNotEmpty() && selectedSize.equals("standard-wall-frame-2-shot", true)) {


            }
        }, 800L)

    }

    /**
     * Only a successful sign-in is forwarded. The notifier then reaches onSignInStatusChanged,
     * which resumes Save or Continue; a cancelled sign-in does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_SIGNIN -> {
                    SignInStatusNotifier.notifySignInStatusChanged()
                }
            }
        }
    }

    /**
     * Back from a creation just pops. A cart edit asks for confirmation and then pops. A new
     * design offers Save & Exit, which clicks the save icon, or Exit. Exit clears the stack and
     * opens theme details when the catalog is enabled with locale and region codes, else the
     * current product's details page.
     */
    fun onBackPressed() {
        if (isFromCreation)
            mActivity.popBackStack()
        else
            if (cartItemId != -1L) {
                mActivity.showDialogWithPositiveButton(
                    resources.getString(StringResources.erase_all_work),
                    resources.getString(StringResources.are_you_sure),
                    resources.getString(StringResources.ok),
                    true,
                    true
                ) {
                    mActivity.popBackStack()
                }
            } else {
                mActivity.showDialogWithNeutralAction(
                    resources.getString(StringResources.erase_all_work),
                    resources.getString(StringResources.are_you_sure),
                    "Save & Exit", true, true,
                    true, "Exit", {
                        binding.header.ivSave.performClick()
                    }, {
                        mActivity.clearBackStack()
                        product?.let {
                            if (ProductCatalog.enabled && !TextUtils.isEmpty(ProductCatalog.localeCode) && !TextUtils.isEmpty(
                                    ProductCatalog.regionCode
                                )
                            )
                                mActivity.showFragmentAnimated(
                                    ThemeDetailsFragment.newInstance(
                                        localeCode = ProductCatalog.localeCode,
                                        regionCode = ProductCatalog.regionCode,
                                        currencyCode = ProductCatalog.currencyCode
                                    ), true, AnimationType.RightInZoomOut
                                )
                            else
                                mActivity.showFragment(
                                    ProductDetailsFragment.newInstance(
                                        productSlug = it.slug
                                    )
                                )

                        }
                    }
                )
            }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            // Flips orientation and resets the first photo's transforms, but unlike
            // changeorientation it neither swaps pages nor moves stickers; the redraw picks the
            // page through the orientation and layout filters.
            ViewIds.tvChangeOrientation -> {
                selectedOrientation = if (selectedOrientation == "portrait") "landscape" else "portrait"
                selectedPhotosList.get(0).run {
                    this.rotation = 0
                    this.panX = 0.0
                    this.panY = 0.0
                    this.zoomFactor = 1.0
                    this.panXtoPass = 0
                    this.panYtoPass = 0
                    this.width = 0
                    this.height = 0
                    this.processedImageUrl = FrescoImageUtils.wrapWithRotation(this.actualImageUrl, mActivity)
                    this.isFaceCentreCropRequired = true
                }
                layoutsList.clear()
                productDetails?.let {
                    layoutsList.addAll(it.layouts.filter {
                        it.orientation == selectedOrientation
                    })
                }
                if (layoutsList.isNotEmpty()) {
                    layoutsList.forEach {
                        it.isSelected = false
                    }
                    layoutsList.get(0).isSelected = true
                    selectedLayout = layoutsList.find { it.isSelected }?.layout ?: ""
                    setSelectedLayout()
                }
                setFramedPrintPreview()
            }
            // Both buttons just return to the tools strip.
            ViewIds.btnCancel, ViewIds.btnDone -> initilize_list()
            ViewIds.ivInfo -> mActivity.showInfoDialog(resources.getString(StringResources.edit_photo_instruction))
            ViewIds.tvAvailableLayouts,
            ViewIds.flSelectedLayout -> {
                // The layout sheet gets the live layoutsList and reports back through
                // onLayoutSelected.
                val bottomSheetDialog = ChooseLayoutBottomSheetDialogFragment.create(
                    product?.slug ?: "",
                    layoutsList,
                    this
                )
                bottomSheetDialog.show(
                    mActivity.supportFragmentManager,
                    bottomSheetDialog.tag
                )
            }
            ViewIds.clFrameSize -> {
                // The size sheet reports back through onSizeSelected, which shares its reset logic
                // with SizeAdapter's onSizeSelected1.
                val bottomSheetDialog = ChooseSizeBottomSheetDialogFragment.newInstance(
                    relatedSizeProductsDetails, this
                )
                bottomSheetDialog.show(
                    mActivity.supportFragmentManager,
                    bottomSheetDialog.tag
                )
            }
            // Clears the four stored image URLs, clones the drawn page and fills its photo
            // placeholders in order. Without a user it starts sign-in, and onSignInStatusChanged
            // then continues because the save flag is false; otherwise it continues at once. Any
            // exception, such as a missing pageDetails or pageId, cancels the tap.
            ViewIds.btnContinue -> {
                try {
                    isForSaveCreation = false
                    PreferanceUtil.putString("uploader_url", "")
                    PreferanceUtil.putString("original_url", "")
                    PreferanceUtil.putString("filtered_url", "")
                    PreferanceUtil.putString("background_url", "")

                    selectedPage = ProductDetailsPages.clone(pageDetails!!)
                    selectedPage?.pageId = pageDetails?.pageId!!
                    var index = 0
                    selectedPage?.placeholders?.forEach {

                        if (it.type.equals("photo") && index < selectedPhotosList.size) {
                            it.selectedPhoto = selectedPhotosList.get(index)
                            it.selectedPhoto?.id = it.id
                            index++
                        }
                    }

                    if (mActivity.getUser() == null) {
                        val intent = Intent(mActivity, LRFActivity::class.java)
                        startActivityForResult(intent, REQUEST_SIGNIN)
                    } else {
                        continueToNextStep()
                    }

                } catch (ex: Exception) {
                }

            }

            // The button is debounced, and the flag makes a sign-in started here resume as a save.
            ViewIds.ivSave -> {
                AppUtils.debounceClick(binding.header.ivSave)

                isForSaveCreation = true
                if (mActivity.getUser() == null) {
                    val intent = Intent(mActivity, LRFActivity::class.java)
                    startActivityForResult(intent, REQUEST_SIGNIN)
                } else
                    try {
                        callSaveCreationAPI()
                    } catch (ex: Exception) {
                    }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before onViewCreated, which uses binding throughout.
        binding = FramedPrintsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Both teardown methods dispose the latest request and remove the three notifier listeners, so
     * whichever runs first stops callbacks into this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
        FaceDetectionNotifier.removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
        FaceDetectionNotifier.removeListener(this)
    }

    fun onDownloadProgressUpdate(progress: Int) {
        if (isAdded && !isHidden) {
            mActivity.runOnUiThread {
            }
        }
    }

    /**
     * Closes the download progress only while the fragment is attached and visible.
     */
    override fun onErrorWhileDownloadAndExtract(message: String, isStackDownload: Boolean, index: Int) {
        if (isAdded && !isHidden) {
            ProgressDialogManager.dismissSafely(mActivity)
        }
    }

    /**
     * Closes the progress dialog when cart details fail, provided the fragment is attached and
     * visible.
     */
    override fun onErrorWhileGettingCartItemDetails() {
        if (isAdded && !isHidden) {
            ProgressDialogManager.dismissSafely(mActivity)

        }
    }

    /**
     * Same handling as the cart-details failure, for creation details.
     */
    override fun onErrorWhileGettingCreationItemDetails() {
        if (isAdded && !isHidden) {
            ProgressDialogManager.dismissSafely(mActivity)
        }
    }

    /**
     * Turns a detected face centre, given in preview pixels, into a crop in image pixels. For a
     * 4000×3000 image, a 600×800 preview and a face at (300,400): pan = (2000,1500), and because
     * the image is wider it keeps full height, so width = 600×3000/800 = 2250 and height = 3000.
     * With no known image size, face cropping is turned off instead.
     */
    override fun onFaceDetected(imageUrl: String, centreX: Float, centreY: Float) {
        // Photos are matched by their processed URL, which must equal the URL that was loaded for
        // detection.
        val selectedPhoto =
            selectedPhotosList.find { it.processedImageUrl.equals(imageUrl) }
        selectedPhoto?.let {
            if (selectedPhoto.imageActualWidth > 0 && selectedPhoto.imageActualHeight > 0) {
                selectedPhoto.panXtoPass = abs((selectedPhoto.imageActualWidth * centreX / selectedPhoto.previewWidth)).roundToInt()
                selectedPhoto.panYtoPass =
                    abs((selectedPhoto.imageActualHeight * centreY / selectedPhoto.previewHeight)).roundToInt()
                if (selectedPhoto.imageActualWidth > selectedPhoto.imageActualHeight) {
                    selectedPhoto.run {
                        this.width =
                            abs((this.previewWidth * this.imageActualHeight / this.previewHeight)).toInt()
                        this.height = this.imageActualHeight.toInt()
                    }
                } else {
                    selectedPhoto.run {
                        this.width = this.imageActualWidth.toInt()
                        this.height =
                            abs((this.previewHeight * this.imageActualWidth / this.previewWidth)).toInt()
                    }
                }
            } else {
                selectedPhoto.isFaceCentreCropRequired = false
            }
        }
    }

    /**
     * Ignored unless attached and visible. It stores the cart item, product and size slug, and
     * only the initial load (isFromOnCreate) reads the template and restores the photos.
     */
    override fun onGetCartItemDetails(
        cartData: CartItem,
        productData: Product,
        isFromOnCreate: Boolean
    ) {
        if (isAdded && !isHidden) {
            this.cartData = cartData
            this.product = productData
            this.selectedSize = productData.slug
            if (isFromOnCreate) {
                productDetails = readProductDetails(productData.slug)
                setSelectedPhotosList()
            }
        }
    }

    override fun onGetCreationItemDetails(
        creationsItem: CreationsItem,
        productData: Product,
        isFromOnCreate: Boolean
    ) {
        // Same as the cart callback, but keeps the creation so its orderJson and creationId are
        // used.
        if (isAdded && !isHidden) {
            this.creationsItem = creationsItem
            this.product = productData
            this.selectedSize = productData.slug
            if (isFromOnCreate) {
                productDetails = readProductDetails(productData.slug)
                setSelectedPhotosList()
            }

        }
    }

    /**
     * Runs one tool. Each branch first sets which buttons and panels are visible. Edit opens the
     * zoom editor for the first photo, Orientation swaps orientation, and Stickers opens the
     * sticker panel or editor. Filters and Remove Background show swatch strips, while Frame Color
     * and Frame Size show the inline adapters.
     */
    override fun onItemClick(dataModel: ItemsViewModel) {
        if (dataModel.text.equals("Edit", ignoreCase = true)) {
            binding.btnContinue.visibility = View.VISIBLE
            binding.btnCancel.visibility = View.GONE
            binding.btnDone.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEventContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.GONE
            try {
                if (productDetails?.pages!!.isNotEmpty()) {
                    pageDetails =
                        productDetails?.pages!!.find { it.id == selectedPhotosList[0].page!!.id }
                    if (pageDetails != null) {
                        if (pageDetails!!.placeholders.isNotEmpty()) {
                            val placeholder = pageDetails!!.placeholders
                            if (placeholder.size > 0) {
                                val placeHolder = placeholder[0]

                                // Canvas-mounted products take the editor ratio from displayFrame,
                                // others from frame; width 5 and height 7 give "5.00:7.00".
                                val mList = ProductCatalog.getCanvasMountedProducts()
                                val productFrame: List<Double> =
                                    if (mList.contains(productDetails?.template!!.id)) {
                                        placeHolder.displayFrame
                                    } else {
                                        placeHolder.frame
                                    }

                                val width = productFrame[2]
                                val height = productFrame[3]
                                val aspectRatio = "%.02f".format(Locale.US, width) + ":" + "%.02f".format(Locale.US, height)

                                val oldSelectedPhotos = ArrayList<SelectedPhotos>()
                                val clonedPhoto = SelectedPhotos.clone(selectedPhotosList[0])
                                clonedPhoto.isSelected = true
                                oldSelectedPhotos.add(clonedPhoto)

                                mActivity.showFragmentWithOptions(
                                    ZoomAndRotationFragment.newInstance(
                                        selectedPhotosList,
                                        oldSelectedPhotos,
                                        product?.slug ?: "",
                                        this,
                                        aspectRatio,
                                        !(cartItemId == -1L && creationLocalId == -1L)
                                    ), true, false, AnimationType.RightInZoomOut
                                )
                            }
                        }
                    }
                }
            } catch (_: Exception) {
            }

            // The Edit row's highlight is cleared so the strip shows no active tool on return.
            adapterUpgradeType?.clearSelection()
        } else if (dataModel.text.equals("Orientation", ignoreCase = true)) {
            binding.btnContinue.visibility = View.VISIBLE
            binding.btnCancel.visibility = View.GONE
            binding.btnDone.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEventContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.GONE
            try {
                changeorientation()
            } catch (_: Exception) {
            }
        } else if (dataModel.text.equals("Stickers", ignoreCase = true)) {
            try {
                // With no stickers yet the category and sticker panel opens; with stickers it goes
                // straight to the sticker editor. A photo without a page makes the !! throw, and
                // the catch ignores the tap.
                val oldStickers = selectedPhotosList[0].page?.stickers!!
                if (oldStickers.isEmpty()) {
                    binding.btnContinue.visibility = View.VISIBLE
                    binding.btnCancel.visibility = View.GONE
                    binding.btnDone.visibility = View.GONE
                    binding.recyclerviewEvent.visibility = View.VISIBLE
                    binding.recyclerviewEventContainer.visibility = View.VISIBLE
                    binding.recyclerviewEventclick.visibility = View.GONE
                    setUpStickersList()
                } else {
                    binding.btnContinue.visibility = View.VISIBLE
                    binding.btnCancel.visibility = View.GONE
                    binding.btnDone.visibility = View.GONE
                    binding.recyclerviewEvent.visibility = View.VISIBLE
                    binding.recyclerviewEventContainer.visibility = View.GONE
                    binding.recyclerviewEventclick.visibility = View.GONE
                    mActivity.showFragmentWithOptions(
                        AddStickerFragment.newPhotoInstance(
                            product!!, SelectedPhotos.clone(selectedPhotosList[0]),
                            this, !selectedPhotosList.any { !it.page?.stickers.isNullOrEmpty() }, !(cartItemId == -1L && creationLocalId == -1L)
                        ), true, false, AnimationType.RightInZoomOut
                    )
                    adapterUpgradeType?.clearSelection()
                }
            } catch (_: Exception) {
            }
        } else if (dataModel.text.equals("Filters", ignoreCase = true)) {
            binding.btnContinue.visibility = View.VISIBLE
            binding.btnCancel.visibility = View.GONE
            binding.btnDone.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEventContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.VISIBLE
            try {
                // The filter adapter reads selectedPhoto, and callToGetFilterImage uses
                // "original_url" as its last fallback, so both are set before the strip appears.
                selectedPhoto = selectedPhotosList[0]
                PreferanceUtil.putString(
                    "original_url",
                    selectedPhoto.actualImageUrl
                )
                // Entry 0 is the no-filter choice handled by actualimageshow; every other entry's
                // number is sent as the filter id.
                filterPhotoList = arrayListOf(
                    FilterViewModel(DrawableResources.none_filter, 0),
                    FilterViewModel(DrawableResources.image_filter_14, 14),
                    FilterViewModel(DrawableResources.image_filter_13, 13),
                    FilterViewModel(DrawableResources.image_filter_11, 11),
                    FilterViewModel(DrawableResources.image_filter_10, 10),
                    FilterViewModel(DrawableResources.image_filter_9, 9),
                    FilterViewModel(DrawableResources.image_filter_8, 8),
                    FilterViewModel(DrawableResources.image_filter_7, 7),
                    FilterViewModel(DrawableResources.image_filter_6, 6),
                    FilterViewModel(DrawableResources.image_filter_5, 5),
                    FilterViewModel(DrawableResources.image_filter_3, 3),
                    FilterViewModel(DrawableResources.image_filter_2, 2),
                    FilterViewModel(DrawableResources.image_filter_1, 1)
                )

                filterHorizontalAdapter =
                    FilterHorizontalAdapter()
                binding.recyclerviewEventclick.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                binding.recyclerviewEventclick.adapter = filterHorizontalAdapter
                filterHorizontalAdapter?.notifyDataSetChanged()
            } catch (_: Exception) {
                // A failure here falls back to the plain tools strip.
                initilize_list()
            }
        } else if (dataModel.text.equals("Remove Background", ignoreCase = true)) {
            binding.btnContinue.visibility = View.VISIBLE
            binding.btnCancel.visibility = View.GONE
            binding.btnDone.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEventContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.VISIBLE
            try {
                selectedPhoto = selectedPhotosList[0]
                PreferanceUtil.putString(
                    "original_url",
                    selectedPhoto.actualImageUrl
                )
                // Each entry is a colour string; BackgroundAdapter paints it with Color.parseColor
                // and sends it as the background colour.
                backgroundPhotoList = arrayListOf(
                    "#000000",
                    "#ffffff",
                    "#2c4569",
                    "#4e2650",
                    "#5f89c7",
                    "#6efffb",
                    "#7f2c48",
                    "#8da0e9",
                    "#9fffaf",
                    "#40d2b7",
                    "#53bcbc",
                    "#56bd8b",
                    "#87c8ed",
                    "#93bae3",
                    "#96d5d7",
                    "#529ed6",
                    "#22664a",
                    "#63260e",
                    "#186565",
                    "#945897",
                    "#a5d7bb",
                    "#c3d564",
                    "#cde3e8",
                    "#d3a6cc",
                    "#d6e8da",
                    "#dee595",
                    "#eb5a86",
                    "#ed6d47",
                    "#f2d6ec",
                    "#f05c4a",
                    "#f7ab58",
                    "#f9d4d4",
                    "#f9e0cf",
                    "#f48eb0",
                    "#f69de8",
                    "#fbbd89",
                    "#fc8a81",
                    "#fece5f",
                    "#ff9c85",
                    "#ffd768",
                    "#ffda98",
                    "#ffe5a4",
                    "#ffe269",
                    "#fff2dc"
                )
                backgroundHorizontalAdapter =
                    BackgroundAdapter()
                binding.recyclerviewEventclick.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                binding.recyclerviewEventclick.adapter = backgroundHorizontalAdapter
                backgroundHorizontalAdapter?.notifyDataSetChanged()
            } catch (_: Exception) {
            }
        } else if (dataModel.text.equals("Frame Color", ignoreCase = true)) {
            binding.btnContinue.visibility = View.VISIBLE
            binding.btnCancel.visibility = View.GONE
            binding.btnDone.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEventContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.VISIBLE
            try {
                colorsAdapter = ColorAdapter()
                binding.recyclerviewEventclick.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                binding.recyclerviewEventclick.adapter = colorsAdapter
                colorsAdapter.notifyDataSetChanged()
            } catch (_: Exception) {
            }
        } else if (dataModel.text.equals("Frame Size", ignoreCase = true)) {
            binding.btnContinue.visibility = View.VISIBLE
            binding.btnCancel.visibility = View.GONE
            binding.btnDone.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEventContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.VISIBLE
            try {
                sizesAdapter = SizeAdapter()
                binding.recyclerviewEventclick.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                binding.recyclerviewEventclick.adapter = sizesAdapter
                sizesAdapter.notifyDataSetChanged()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Called by the layout sheet. An unknown layout name is ignored; otherwise the first photo's
     * transforms are reset, exactly one layout is marked and the thumbnail and preview are
     * refreshed.
     */
    override fun onLayoutSelected(updatedLayout: String) {
        val pagesDetails = layoutsList.find { it.layout == updatedLayout }

        if (pagesDetails != null) {
            selectedPhotosList[0].rotation = 0
            selectedPhotosList[0].panX = 0.0
            selectedPhotosList[0].panY = 0.0
            selectedPhotosList[0].zoomFactor = 1.0
            selectedPhotosList[0].panXtoPass = 0
            selectedPhotosList[0].panYtoPass = 0
            selectedPhotosList[0].width = 0
            selectedPhotosList[0].height = 0
            selectedPhotosList[0].processedImageUrl = FrescoImageUtils.wrapWithRotation(
                selectedPhotosList[0].actualImageUrl, mActivity
            )
            selectedPhotosList[0].isFaceCentreCropRequired = true
            layoutsList.forEach { it.isSelected = false }
            pagesDetails.isSelected = true
            selectedLayout = pagesDetails.layout

            setSelectedLayout()
            setFramedPrintPreview()
        }
    }

    /**
     * Registered with the shared sign-in notifier. A pending save is consumed once and cleared;
     * every other sign-in change continues to the next step.
     */
    override fun onSignInStatusChanged() {
        if (isForSaveCreation) {
            isForSaveCreation = false
            try {
                callSaveCreationAPI()
            } catch (e: Exception) {
            }
        } else {
            continueToNextStep()
        }
    }

    /**
     * Called by the size sheet. It does the same reset and reload as onSizeSelected1, but applies
     * details through setProductDetails, which also rebuilds the tools strip, and passes extra
     * flags to the download.
     */
    override fun onSizeSelected(updatedSize: String) {
        val productDetails = relatedSizeProductsDetails.find { it.slug == updatedSize }

        if (productDetails != null) {
            product = productDetails
            selectedPhotosList[0].rotation = 0
            selectedPhotosList[0].panX = 0.0
            selectedPhotosList[0].panY = 0.0
            selectedPhotosList[0].zoomFactor = 1.0
            selectedPhotosList[0].panXtoPass = 0
            selectedPhotosList[0].panYtoPass = 0
            selectedPhotosList[0].width = 0
            selectedPhotosList[0].height = 0
            selectedPhotosList[0].processedImageUrl = FrescoImageUtils.wrapWithRotation(
                selectedPhotosList[0].actualImageUrl, mActivity
            )
            selectedPhotosList[0].isFaceCentreCropRequired = true
            relatedSizeProductsDetails.forEach { it.isSelected = false }
            productDetails.isSelected = true
            selectedSize = productDetails.slug
            selectedOrientation = ""
            selectedColor = ""
            selectedLayout = ""
            // Reuse the extracted template when it is current, otherwise download it
            if (isProductUpToDate(
                    productDetails.slug, productDetails.version,
                    productDetails.updatedDate
                )
            ) {
                this.productDetails = readProductDetails(productDetails.slug)
                setProductDetails()
            } else {
                ProgressDialogManager.showProgress(mActivity)
                disposable = startDownloadTask(
                    productDetails.slug,
                    productDetails.templateUrl,
                    productDetails.updatedDate,
                    true, false, true
                )
            }
        }
    }

    /**
     * Reads the template by selectedSize, which size selection sets before starting the download,
     * then restores or applies the design.
     */
    override fun onSuccessfullyDownloadAndExtract(isInBackground: Boolean) {
        if (isAdded && !isHidden) {
            productDetails = readProductDetails(selectedSize)
            setSelectedPhotosList()
        }
    }

    /**
     * The editor's copy replaces the photo with the same imageId, which must be in the list. The
     * preview is redrawn and the tools strip rebuilt.
     */
    override fun onUpdateStickersList(updatedPhoto: SelectedPhotos) {
        val selectedPhoto = selectedPhotosList.find { it.imageId == updatedPhoto.imageId }
        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)] = updatedPhoto
        initiateFraming()
        initilize_list()
    }

    /**
     * Listeners are registered here and removed in onDestroyView and onDestroy. getBundle must run
     * before setHeader, because the save icon depends on the cart and creation ids.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DownloadAndExtractNotifier.addListener(this)
        SignInStatusNotifier.addListener(this)
        FaceDetectionNotifier.addListener(this)
        getBundle()
        setHeader()
        binding.rvColors.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        // 10dp spacing between colour swatches and 16dp at the edges, converted to pixels for this
        // screen's density.
        binding.rvColors.addItemDecoration(
            EdgeSpacingDecoration(
                dpToPx(mActivity, 10f).toInt(), true,
                dpToPx(
                    mActivity,
                    16f
                ).toInt()
            )
        )
        colorsAdapter = ColorAdapter()
        binding.rvColors.adapter = colorsAdapter
        binding.tvChangeOrientation.setOnClickListener(this)
        binding.clFrameSize.setOnClickListener(this)
        binding.flSelectedLayout.setOnClickListener(this)
        binding.tvAvailableLayouts.setOnClickListener(this)
        binding.btnContinue.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
        binding.btnDone.setOnClickListener(this)

        binding.btnContinue.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.GONE
        binding.btnDone.visibility = View.GONE

    }

    /**
     * Only the first photo in the editor's result replaces its match by imageId, which must be
     * present, and then the preview is redrawn.
     */
    override fun onZoomAndRotatePhotoList(updatedPhotoList: ArrayList<SelectedPhotos>) {
        val selectedPhoto = selectedPhotosList.find { it.imageId == updatedPhotoList[0].imageId }
        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)] = updatedPhotoList[0]
        initiateFraming()
    }

    /**
     * One swatch per entry in backgroundPhotoList; a tap sends that colour through
     * callToGetBackgroundImage.
     */
    inner class BackgroundAdapter :
        RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder>() {
        inner class BackgroundViewHolder(val binding: RowFilterBackgroundBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return backgroundPhotoList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BackgroundAdapter.BackgroundViewHolder {
            return BackgroundViewHolder(
                RowFilterBackgroundBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
            val binding = holder.binding
            // adapterPosition is read at bind time and again inside the click handler, so a tap
            // uses the row's current position.
            val background = backgroundPhotoList[holder.adapterPosition]
            // A colour string that Color.parseColor rejects throws; the catch leaves the swatch
            // unpainted instead of failing the bind.
            try {
                binding.sdvItemBackground.setBackgroundColor(Color.parseColor(background))
            } catch (e: Exception) {
            }
            binding.sdvItemBackground.setOnClickListener {
                if (originalPhotoUrl == "") {
                    callToGetBackgroundImage(
                        selectedPhoto.actualImageUrl, backgroundPhotoList[holder.adapterPosition]
                    )
                } else {
                    callToGetBackgroundImage(
                        originalPhotoUrl, backgroundPhotoList[holder.adapterPosition]
                    )
                }
            }
        }
    }

    /**
     * Frame colour swatches; a tap on an unselected colour makes it the only selection, stores its
     * id and redraws, and a tap on the selected one does nothing.
     */
    inner class ColorAdapter : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {
        inner class ColorViewHolder(binding: FrameColorRowBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val binding: FrameColorRowBinding

            init {
                this.binding = binding
            }
        }

        override fun getItemCount(): Int {
            return colorsList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ColorViewHolder {
            return ColorViewHolder(
                FrameColorRowBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
            val data = colorsList[holder.adapterPosition]
            // data.code must be a colour string Color.parseColor accepts; a rejected one throws
            // during bind because nothing catches it here.
            holder.binding.tvFrameColor.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(data.code))

            holder.binding.llContent.isSelected = data.isSelected
            holder.binding.llContent.setOnClickListener {
                if (!data.isSelected) {
                    colorsList.forEach { it.isSelected = false }
                    data.isSelected = true
                    notifyDataSetChanged()
                    selectedColor = data.id
                    setFramedPrintPreview()
                }
            }
        }
    }

    /**
     * Sticker categories; choosing one clears every sticker's selection and shows either all
     * stickers or those whose categoryid matches.
     */
    inner class CategoryAdapter :
        RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        override fun getItemCount(): Int {
            return categoriesList.size
        }

        fun bindCategory(holder: CategoryAdapter.CategoryViewHolder, position: Int) {
            val category = categoriesList[holder.adapterPosition]
            holder.binding.ctvCategory.text = category.categoryname
            holder.binding.llCategoryParent.isSelected = category.isSelected
            holder.binding.ctvCategory.isChecked = category.isSelected
            holder.binding.root.setOnClickListener {
                if (!category.isSelected) {
                    categoriesList.forEach { it.isSelected = false }
                    category.isSelected = true
                    allStickersList.forEach { it.isSelected = false }
                    selectedCategoryStickersList =
                        if (category.categoryid == "All Stickers") allStickersList else
                            allStickersList.filter { it.categoryid == category.categoryid } as ArrayList<ProductDetailsPages>
                    notifyDataSetChanged()
                    stickersAdapter.notifyDataSetChanged()
                }
            }

        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CategoryViewHolder {
            val binding = CategoryStickerRowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return CategoryViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            bindCategory(holder, position)
        }

        inner class CategoryViewHolder(val binding: CategoryStickerRowBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Filter thumbnails; entry 0 restores the unfiltered photo and any other entry requests that
     * filter.
     */
    inner class FilterHorizontalAdapter : RecyclerView.Adapter<FilterHorizontalAdapter.FilterViewHolder>() {


        inner class FilterViewHolder(val binding: RowFilterBackgroundBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return filterPhotoList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
            val mInflater = LayoutInflater.from(parent.context)
            val binding = RowFilterBackgroundBinding.inflate(mInflater, parent, false)
            return FilterViewHolder(binding)
        }

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
            val filterHolder = holder
            val b = filterHolder.binding
            val creationFilterModel = filterPhotoList[filterHolder.adapterPosition]

            try {
                b.sdvItemBackground.setImageResource(creationFilterModel.icon_filter)
            } catch (e: Exception) {
            }
            b.sdvItemBackground.setOnClickListener {


                if (filterPhotoList[filterHolder.adapterPosition].position_filter.toString() == "0") {
                    actualimageshow()
                } else {
                    if (originalPhotoUrl == "") {
                        callToGetFilterImage(
                            selectedPhoto.actualImageUrl,
                            filterPhotoList[filterHolder.adapterPosition].position_filter.toString()
                        )
                    } else {
                        callToGetFilterImage(
                            originalPhotoUrl,
                            filterPhotoList[filterHolder.adapterPosition].position_filter.toString()
                        )
                    }
                }
            }
        }

        // The request uses the stored background or uploader URL, falling back to the original one.
        private fun callToGetFilterImage(imageUrl: String, filterId: String) {
            // Source URL priority is "background_url", then "uploader_url", then "original_url"; a
            // background-removed image is therefore filtered in preference to the uploaded one.
            var uploadedURL: String = PreferanceUtil.getString2("original_url")
            val background_url: String = PreferanceUtil.getString2("background_url")
            val filtered_url: String = PreferanceUtil.getString2("filtered_url")
            val upload_url: String = PreferanceUtil.getString2("uploader_url")

            if (!(background_url == "")) {
                uploadedURL = background_url
            } else {
                if (!(upload_url == "")) {
                    uploadedURL = upload_url
                }
            }
            val filterPhotoRequest = FilterPhotoRequest()
            filterPhotoRequest.url = uploadedURL
            filterPhotoRequest.filterId = filterId
            ProgressDialogManager.showDefaultProgress(mActivity)
            disposable =
                WebApiClient.webApiForFilter().getPhotoFilterAPI(filterPhotoRequest).subscribeOn(
                    Schedulers.io()
                ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        // The response goes to FilterImageSuccessCallback along with the key
                        // "filtered_url"; a failure only hides the progress dialog.
                        FilterImageSuccessCallback(this@FramedPrintsFragment, "filtered_url")(it)
                    },
                    {
                        ProgressDialogManager.hideProgress()
                    }
                )
        }
    }

    /**
     * Size choices; a tap marks the size and always calls onSizeSelected1, so tapping the current
     * size also resets and reloads it.
     */
    inner class SizeAdapter : RecyclerView.Adapter<SizeAdapter.SizeViewHolder>() {

        inner class SizeViewHolder(val binding: FrameSizeRowBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return relatedSizeProductsDetails.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SizeViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = FrameSizeRowBinding.inflate(inflater, parent, false)
            return SizeViewHolder(binding)
        }

        override fun onBindViewHolder(holder: SizeViewHolder, position: Int) {
            val sizes = holder
            val sizeProduct = relatedSizeProductsDetails[holder.adapterPosition]
            sizes.binding.tvFrameSize.text = sizeProduct.size

            sizes.binding.tvFramePrice.text =
                sizeProduct.price.toString().formatPrice()

            sizes.binding.frame.isSelected = sizeProduct.isSelected

            sizes.binding.root.setOnClickListener {


                if (!sizeProduct.isSelected) {
                    for (sizeP in relatedSizeProductsDetails) sizeP.isSelected = false
                    sizeProduct.isSelected = true
                    notifyDataSetChanged()
                }
                onSizeSelected1(sizeProduct.slug)
            }
        }
    }

    /**
     * Sticker thumbnails for the current category; a sticker with variants opens a picker,
     * otherwise it goes straight to the sticker editor.
     */
    inner class StickerAdapter : RecyclerView.Adapter<StickerAdapter.StickerViewHolder>() {

        inner class StickerViewHolder(val binding: StickerRowBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return selectedCategoryStickersList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = StickerRowBinding.inflate(inflater, parent, false)
            return StickerViewHolder(binding)
        }

        override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
            val stickerHolder = holder
            val stickerInfo = selectedCategoryStickersList[stickerHolder.adapterPosition]
            val sdvSticker = stickerHolder.binding.sdvSticker

            sdvSticker.loadImage(
                getStickerImagePath(stickerInfo.id)
            )

            stickerHolder.binding.root.setOnClickListener {
                if (stickerInfo.variant.isNotEmpty()) {
                    showVariantDialog(variant = stickerInfo.variant)

                } else {
                    addfunsticker(stickerInfo.id)
                }
            }
        }

        /**
         * Builds the variant picker. The dialog is stored through setAlertDialog and read back
         * through getAlertDialog, which is how VariantAdapter later dismisses it; the window is
         * then widened to full screen width.
         */
        private fun showVariantDialog(variant: ArrayList<String>) {
            try {
                setAlertDialog(
                    AlertDialog.Builder(mActivity, Style2.NewStickerDialog).create()
                )
                chooseVariantView =
                    LayoutInflater.from( mActivity).inflate(
                        Layout.dialog_choose_variant,
                        null,
                        false
                    )

                rvVariant =
                    chooseVariantView?.findViewById(ViewIds.rvVariant)

                rvVariant?.addItemDecoration(
                    EdgeSpacingDecoration(
                        AppUtils.dpToPx(
                            mActivity, 5f
                        ).toInt(), true
                    )
                )
                // A new adapter for each dialog, holding only this sticker's variant ids.
                variantsAdapter = VariantAdapter(variant)

                rvVariant?.adapter = variantsAdapter
                getAlertDialog()?.setView(chooseVariantView)
                getAlertDialog()?.show()
                getAlertDialog()?.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } catch (e: Exception) {
            }
        }
    }

    inner class VariantAdapter(
        private var variants: ArrayList<String>,
    ) : RecyclerView.Adapter<VariantAdapter.VariantViewHolder>() {

        inner class VariantViewHolder(val binding: StickerVariantRowBinding) :
            RecyclerView.ViewHolder(binding.root) {

            init {
                // Three variants per row, leaving 64dp for the margins.
                val params = binding.root.layoutParams
                // For a 1080 px wide screen where 64dp is 192 px, each item is (1080 − 192) / 3 =
                // 296 px wide.
                params.width = (
                        (
                                AppUtils.getScreenWidth(
                                    mActivity
                                ) - AppUtils.dpToPx(
                                    mActivity, 64f
                                )
                                ) / 3
                        ).roundToInt()
                binding.root.layoutParams = params
            }
        }

        override fun getItemCount(): Int {
            return variants.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = StickerVariantRowBinding.inflate(inflater, parent, false)
            return VariantViewHolder(binding)
        }

        override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
            val stickerInfo = variants[position]
            val stickerImage = holder.binding.stickerImage

            stickerImage.loadImage(
                getStickerImagePath(stickerInfo)
            )

            // Opens the sticker editor for this variant, then closes the picker dialog.
            holder.binding.root.setOnClickListener {
                addfunsticker(stickerInfo)
                getAlertDialog()?.dismiss()
            }
        }

    }
}
