/*
 * Drives the preview editor for a themed print: it loads the product, theme and any saved cart
 * item or creation, fills the theme's first layout with photos and captions, and draws them over
 * the frame inside ConstraintLayouts. The working page is updatedPage, while selectedPhotoList and
 * addedCaptionList keep photos and captions in order so they can refill a new layout when the
 * theme or frame colour changes. initiateFraming measures the card and then calls showUpdatedPage,
 * which rebuilds the whole preview. Continue and save turn the page into order JSON for the cart,
 * upgrade, display or creation calls, signing the user in first when needed.
 */
package com.dordetro.main.products

import com.dordetro.utils.REQUEST_FILESTACK
import com.dordetro.utils.REQUEST_SIGNIN
import com.dordetro.webservices.response.FilterResponse
import retrofit2.Response
import com.dordetro.zoominphotoprints.R
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.TextUtils
import android.view.DragEvent
import android.view.DragEvent.ACTION_DROP
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.DragShadowBuilder
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.database.ZoominPreferences
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.FaceDetectedListener
import com.dordetro.interfaces.FaceDetectionNotifier
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.itemdecoration.HeaderSpacingDecoration
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.MainActivity
import com.dordetro.main.editors.AddStickerFragment
import com.dordetro.main.editors.ZoomAndRotationFragment
import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.main.home.UpgradeFragment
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
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.model.Theme
import com.dordetro.photopicker.Config
import com.dordetro.photopicker.PhotoPicker
import com.dordetro.photopicker.PhotoPickerActivity
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.photopicker.Selection
import com.dordetro.utils.showToast
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.ManifestCallback
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.TextInputFilter
import com.dordetro.utils.addFragment
import com.dordetro.utils.appendWidth
import com.dordetro.utils.applyFontFile
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.createTextBanner
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.utils.downloadFonts
import com.dordetro.utils.fetchManifest
import com.dordetro.utils.findFontFile
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.framedPrintAndPhotoFrameProducts
import com.dordetro.utils.getAlertDialog
import com.dordetro.utils.getFontsFolderName
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.getStickerImagePath
import com.dordetro.utils.isNotNullOrEmpty
import com.dordetro.utils.isValidString
import com.dordetro.utils.loadImage
import com.dordetro.utils.loadImageSized
import com.dordetro.utils.loadImageWithCrop
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.logProductPreview
import com.dordetro.utils.openFragment
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.replaceFragment
import com.dordetro.utils.setAlertDialog
import com.dordetro.utils.showAlert
import com.dordetro.utils.showAlertDialog
import com.dordetro.utils.showAlertWithAction
import com.dordetro.utils.showConfirmationAlert
import com.dordetro.utils.showDialogWithNeutralAction
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showEditorInstructionDialog
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showInstructionDialog
import com.dordetro.utils.wrapWithRotation
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.CartRequest
import com.dordetro.webservices.request.FilterPhotoRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.CategoryStickerRowBinding
import com.dordetro.zoominphotoprints.databinding.ColorRowBinding
import com.dordetro.zoominphotoprints.databinding.RowFilterBackgroundBinding
import com.dordetro.zoominphotoprints.databinding.RowHorizontalThemeBinding
import com.dordetro.zoominphotoprints.databinding.StickerRowBinding
import com.dordetro.zoominphotoprints.databinding.StickerVariantRowBinding
import com.dordetro.zoominphotoprints.databinding.ThemedFramedPrintsBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.roundToInt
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
    /**
     * Inflated in onCreateView. Because it is lateinit, any view work reached before that point
     * throws instead of doing nothing.
     */
    private lateinit var binding: ThemedFramedPrintsBinding

    /**
     * The photo that the filter and background tools act on. It is set when those tools open on a
     * one-photo layout, after uploaded photos are sized, and in actualimageshow. Being lateinit,
     * reading it before any of these have run throws.
     */
    lateinit var selectedPhoto: SelectedPhotos

    /**
     * Template, themes, colours and pages that readProductDetails returns for the product slug.
     * Most layout math dereferences it and its template with !!, so it must be set before framing
     * or drawing.
     */
    var productDetails: ProductDetails? = null

    /**
     * Comes from the "product" argument, and is replaced by the product delivered with cart or
     * creation details.
     */
    var product: Product? = null

    /**
     * Theme whose first layout becomes the working page. Picking a theme or a frame colour
     * replaces it with Theme.CREATOR.clone of the chosen entry.
     */
    private var selectedTheme: Theme? = null

    /**
     * Recreated each time the Frame Color tool opens.
     */
    private lateinit var colorsAdapter: ColorAdapter

    /**
     * Built when the Filters tool opens on a one-photo layout, and shown in
     * recyclerviewEventclick.
     */
    private var filterHorizontalAdapter: FilterHorizontalAdapter? = null

    /**
     * Built when the Remove Background tool opens on a one-photo layout, and shown in
     * recyclerviewEventclick.
     */
    private var backgroundHorizontalAdapter: BackgroundHorizontalAdapter? = null

    /**
     * Created in setGiftPreview and again when Change Theme opens. onColorClicked calls
     * notifyDataSetChanged on it, so it must already exist when a colour is picked.
     */
    private lateinit var imageAdapter: ThemeAdapter

    /**
     * Set in setUpStickersList. Category taps refresh it together with stickersAdapter.
     */
    private lateinit var categoryAdapter: CategoryAdapter

    /**
     * Set in setUpStickersList. CategoryAdapter notifies it after each category change.
     */
    private lateinit var stickersAdapter: StickerAdapter

    /**
     * The bottom tool row adapter, rebuilt on every initilize_list call.
     */
    private var adapterUpgradeType: ToolsAdapter? = null

    /**
     * Themes offered by ThemeAdapter. Framed print and photo frame products list every theme of
     * the product. Other products list only themes in the selected theme's category that have the
     * chosen colour.
     */
    private var themesList = ArrayList<Theme>()

    /**
     * Frame colours from productDetails. The entry with isSelected true is written as colorid and
     * picks the framed print background image.
     */
    private var colorsList: ArrayList<Colors> = ArrayList()

    /**
     * Every sticker page read from the "sticker" product details.
     */
    private var allStickersList = arrayListOf<ProductDetailsPages>()

    /**
     * Stickers shown by StickerAdapter. For "All Stickers" this is the same list object as
     * allStickersList; otherwise it is a filtered copy.
     */
    private var selectedCategoryStickersList = arrayListOf<ProductDetailsPages>()

    /**
     * Colour strings offered as backgrounds. Filled when the Remove Background tool opens.
     */
    private var backgroundPhotoList = arrayListOf<String>()

    /**
     * Sticker categories. Index 0 is the synthetic "All Stickers" entry added by
     * setUpStickersList.
     */
    private var categoriesList = arrayListOf<Category>()

    /**
     * Number of empty photo placeholders. It is sent to the picker as both its minimum and
     * maximum, so the user must pick exactly that many.
     */
    private var noOfPhotosToUpload = 0

    /**
     * Makes the delayed automatic opening of the Frame Color tool happen at most once per fragment
     * instance.
     */
    private var alreadyStarted: Boolean = false

    /**
     * Holds only the most recent Rx subscription. Each new request overwrites it, and only the one
     * held here is disposed when the view or fragment is destroyed.
     */
    private var disposable: Disposable? = null

    /**
     * Set by actualimageshow from the stored uploader URL. While it is empty, filter and
     * background taps pass selectedPhoto.actualImageUrl instead.
     */
    var originalPhotoUrl: String = ""

    private var selectedOrientation: String = ""

    /**
     * When true, back pops straight off the stack without the erase-work prompt.
     */
    private var isFromCreation: Boolean = false

    private var relatedSizeProductsDetails = arrayListOf<Product>()

    /**
     * Filter icons and their numeric ids. Id 0 restores the photo through actualimageshow; every
     * other id is sent to the filter API.
     */
    private var filterPhotoList: ArrayList<FilterViewModel> = arrayListOf()

    /**
     * Placed photos in placeholder order. A new layout is refilled from it by position, and
     * imageId is the key that ties an entry to the placeholder holding it.
     */
    var selectedPhotoList = arrayListOf<SelectedPhotos>()

    /**
     * Non-blank captions in placeholder order. When the layout changes they are poured into text
     * placeholders by position.
     */
    private var addedCaptionList = ArrayList<String>()

    /**
     * Result of fetchManifest in doRedirect. A non-empty display or upgradeTo value routes
     * Continue to DisplayFragment or UpgradeFragment.
     */
    var manifestDetails: ManifestDetails? = null

    /**
     * Card height in pixels. It is derived from the measured width and the template ratio, not
     * measured itself.
     */
    private var actualCardHeight: Double = 0.0

    /**
     * Width of sdvBg in pixels, taken after layout. It stays 0.0 until the first layout pass.
     */
    private var actualCardWidth: Double = 0.0

    /**
     * Template display height, swapped with the width for landscape themes.
     */
    private var suggestedCardHeight = 0.0

    /**
     * Template display width in template units. actualCardWidth / suggestedCardWidth is the
     * pixels-per-unit scale used by every drawing routine.
     */
    private var suggestedCardWidth: Double = 0.0

    /**
     * Position and size of sdvBg from the last layout pass. showUpdatedPage draws nothing while it
     * is null.
     */
    private var cordsDataBaseFrame: CordsData? = null

    /**
     * Cursor into addedCaptionList while a new layout is being refilled.
     */
    private var selectedCaptionIndex: Int = 0

    /**
     * Cart line being edited. -1 means a new item; the value decides edit-versus-add behaviour
     * throughout.
     */
    private var cartItemId: Long = -1

    /**
     * Local creation row. -1 means none yet; saveCreationAndGetCreationId and callSaveCreationAPI
     * fill it in.
     */
    private var creationLocalId: Long = -1

    /**
     * The creation loaded from details or saved here. Its creationId is copied into cart items and
     * creation updates.
     */
    private var creationsItem: CreationsItem? = null

    /**
     * The working page. Placeholders, photos, captions and stickers are all read from and written
     * to it, mostly through !!, so most editor actions need it non-null.
     */
    private var updatedPage: ProductDetailsPages? = null

    /**
     * Cart line returned by the cart details API. On edit, its id and quantity are carried into
     * the new cart item.
     */
    private var cartData: CartItem? = null

    /**
     * Records whether Save (true) or Continue (false) triggered sign-in, so onSignInStatusChanged
     * resumes the right action. After a save message it also picks home versus back.
     */
    private var isForSaveCreation: Boolean = false

    /**
     * Picker result, read from the "selectionList" extra.
     */
    private var selection: ArrayList<Selection> = ArrayList()

    /**
     * Rows of the bottom tool list, rebuilt by initilize_list.
     */
    private val data = ArrayList<ItemsViewModel>()

    /**
     * Adapter of the sticker variant dialog.
     */
    private var variantsAdapter: VariantAdapter? = null

    /**
     * List inside the sticker variant dialog.
     */
    private var rvVariant: RecyclerView? = null

    /**
     * Details of the "sticker" product, the source of sticker categories and pages.
     */
    var stickerDetails: ProductDetails? = null

    /**
     * Inflated content of the sticker variant dialog.
     */
    private var chooseVariantView: View? = null

    /**
     * Set on the first text placeholder drawn, so the automatic caption prompt appears only once.
     */
    var isFirstTimeNotShown: Boolean = false

    /**
     * One entry per text placeholder while the theme has questions. It is rebuilt on each redraw,
     * and a non-empty list sends caption editing to MultiTextDialog instead of the single caption
     * popup.
     */
    var multiTextListData: ArrayList<MultiTextData> = ArrayList()

    /**
     * Cursor into selectedPhotoList while a new layout is being refilled.
     */
    private var selectedPhotoIndex: Int = 0

    /**
     * Requests the size of one photo and maps the reply back onto that same SelectedPhotos through
     * an ImageSizeResponseHandler. The request runs on the io scheduler and the mapping runs on
     * the main thread. The key is FrescoImageUtils.getImageKey of actualImageUrl.
     */
    private fun callFilestackImageSizeAPI(photos: SelectedPhotos): Observable<SelectedPhotos> {

        // Mode 0 uses getFilestackImageSizeAPI with ImageSizeResponseHandler1.
        if (PhotoPickerConstants.mode == 0) {

            return WebApiClient.webApiForFilestack()
                .getFilestackImageSizeAPI(
                    FrescoImageUtils.getImageKey(photos.actualImageUrl, mActivity), true
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ImageSizeResponseHandler1(photos)::applyImageSize)

        } else {

            // Any other mode uses the Live endpoint with ImageSizeResponseHandler2.
            return WebApiClient.webApiForFilestack()
                .getFilestackImageSizeAPILive(
                    FrescoImageUtils.getImageKey(photos.actualImageUrl, mActivity), true
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ImageSizeResponseHandler2(photos)::applyImageSize)
        }

    }

    /**
     * Restores the photo that filters and backgrounds replaced, using the URL stored under
     * uploader_url. It clears the stored filtered and background URLs, points every URL of
     * selectedPhoto at the restored one, and hands the photo to the placeholder holding the same
     * imageId before redrawing. Any exception ends the method quietly, keeping whatever was
     * already written.
     */
    private fun actualimageshow(){
        try {
            // showUpdatedPage, showUpdatedPageClick and the tool branches of onItemClick keep
            // uploader_url set to the placed photo's actualImageUrl.
            val uploaderUrl = PreferanceUtil.getString2("uploader_url")
            originalPhotoUrl = uploaderUrl
            PreferanceUtil.putString("filtered_url", "")
            PreferanceUtil.putString("background_url", "")
            originalPhotoUrl = uploaderUrl
            selectedPhoto.originalImageUrl = originalPhotoUrl
            selectedPhoto.actualImageUrl = originalPhotoUrl
            selectedPhoto.isImageReadyForEdition = true
            selectedPhoto.processedImageUrl = originalPhotoUrl
            // Filters and backgrounds only reach selectedPhoto on a one-photo layout, so index 0
            // is the photo being restored.
            selectedPhotoList[selectedPhotoList.indexOf(selectedPhoto)].actualImageUrl = originalPhotoUrl
            selectedPhotoList[0] = selectedPhoto
            var matchingPhoto: SelectedPhotos? = selectedPhotoList.find { m -> m.imageId == selectedPhotoList[0].imageId }
            if (matchingPhoto != null) {
                selectedPhotoList[selectedPhotoList.indexOf(matchingPhoto)] = selectedPhotoList[0]
            }
            var index = 0
            // The placeholder keeps its own photo id while taking the restored photo, and the page
            // is redrawn for each match.
            for (selectedImage in this.updatedPage!!.placeholders) {
                index++
                if (selectedImage.selectedPhoto?.imageId == selectedPhotoList[0].imageId) {
                    // Keep the id of the photo being replaced in this placeholder
                    selectedPhotoList[0].id = selectedImage.selectedPhoto?.id ?: ""
                    selectedImage.selectedPhoto = selectedPhotoList[0]
                    showUpdatedPage()
                }
            }
        }catch (ex:Exception){
        }
    }

    /**
     * Opens AddStickerFragment for a sticker id or variant, over a clone of the working page, with
     * this fragment as its listener. The last argument tells it whether the page already has
     * stickers. Nothing opens while updatedPage is null. The edited stickers come back through
     * onUpdateStickersList.
     */
    private fun addfunsticker(url: String){
        updatedPage?.let {
            mActivity.addFragment(
                AddStickerFragment.newPhotoBookStickerInstance(
                    url, product!!, selectedTheme, ProductDetailsPages.CREATOR.clone(it), this@ThemedFramedPrintsFragment, it.stickers.isEmpty().not()
                ), true, animationType = AnimationType.RightInZoomOut
            )
        }

    }

    /**
     * Checks in order: any empty photo slot blocks with an alert. Any empty caption either blocks
     * (question-driven captions) or asks for confirmation. With nothing missing it goes straight
     * to doRedirect.
     */
    private fun continueToNextStep() {
        try {
            when {
                // A missing photo always stops here; the user cannot continue without filling
                // every photo slot.
                isAnyPhotoMissing() -> {
                    mActivity.showAlert(getString(R.string.missed_photo))
                }
                isAnyTextMissingInMultiText() -> {
                    // Question-driven captions must be filled. A single caption may be skipped
                    // after the confirmation dialog.
                    if (multiTextListData.isNotEmpty() && multiTextListData.size > 0) {
                        mActivity.showAlert(mActivity.resources.getString(R.string.missed_text_for_multiple))
                    } else
                        mActivity.showConfirmationAlert(
                            mActivity.resources.getString(R.string.missed_text),
                            positiveButtonText = mActivity.resources.getString(R.string.continue_),
                            isCancelable = true, showNegativeButton = true
                        ) {
                            doRedirect()
                        }
                }
                else -> doRedirect()
            }
        } catch (e: Exception) {
            // If a check throws, for example because updatedPage is still null, the redirect is
            // tried directly. A second failure is ignored.
            try {
                doRedirect()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sends one cart line built from the current page. On success it frees the local picker
     * records of the placed photos, logs new additions and opens the cart.
     */
    internal fun callAddToCartAPI() {
        val request = CartRequest()
        // getCartItem decides add versus edit from cartItemId.
        request.products.add(getCartItem())

        ApiUtil.callAddEditCartAPI(mActivity, request, true) {
            // Only photo placeholders holding a photo have a picker record to delete.
            updatedPage!!.placeholders.forEach { it: ProductDetailsPlaceHolder ->
                if (it.type == "photo" && it.selectedPhoto != null) {
                    // The handle is everything after the first slash of actualImageUrl, so
                    // "store/abc123" gives "abc123". With no slash, indexOf returns -1 and the
                    // whole string is used.
                    val fileHandle = it.selectedPhoto!!.actualImageUrl
                        .substring(it.selectedPhoto!!.actualImageUrl.indexOf("/") + 1)
                    PhotoPicker.initBridge().photoDao().deletePhoto(fileHandle)
                }
            }
            // Only new additions are logged; edits of an existing cart line are not.
            if(cartItemId == -1L)
            logAddToCart(
                product!!.name, product!!.price,
                formatTimestamp(System.currentTimeMillis().toString(), "EEE MMM dd HH:mm:ss yyyy")
            )
            // Opens the cart after the add or edit has succeeded.
            mActivity.openCartAfterDelay()
        }
    }

    /**
     * Saves the page as a creation on the server. On success it reloads the stored creation by the
     * id returned, keeps its local id, refreshes the save icon and notifies creation listeners.
     * When a message is returned it is shown, and dismissing it goes home after Save or back
     * otherwise.
     */
    private fun callSaveCreationAPI() {
        val creationItem = getCreationItem()
        // getCreationItem only fills orderJsonString; this gives the object form the same content
        // before the call.
        creationItem.orderJson = Gson().fromJson(creationItem.orderJsonString, OrderJson::class.java)
        // On success the creation row is read back so creationLocalId and the save icon match what
        // was stored.
        ApiUtil.performAddEditCreation(mActivity, creationItem, isForCreationUpdate = true, function = {
            creationsItem = ZoomIn.initDatabase().creationsDao().getCreation(it)
            creationsItem?.let { creationItem -> creationLocalId = creationItem.localId }
            setSaveIcon()
            CreationStatusNotifier.notifyCreationAddedEdited()
        }) { isMsg, message ->
            if (isMsg) {
                // isForSaveCreation is true when the save icon started the call, false when
                // sign-in from Continue led here.
                mActivity.showAlertWithAction(message){
                    if(isForSaveCreation){
                        mActivity.openHomeInFragment(false)
                    }else {
                        mActivity.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Reads the arguments written by the second newInstance. Missing keys keep their defaults:
     * null product and theme, -1 ids, false.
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

    /**
     * Fetches the manifest for the product and routes by state. New items always see the
     * instruction dialog, whose action adds to cart. Creations see it on their first continue
     * only. With display or upgradeTo in the manifest, later continues open UpgradeFragment
     * (upgradeTo wins) or DisplayFragment; otherwise they add straight to cart. For example, a
     * creation already continued once whose manifest has upgradeTo opens UpgradeFragment with the
     * current cart item.
     */
    private fun doRedirect() {
            // product must be set; the fetch uses its id.
            fetchManifest(product!!.id, object : ManifestCallback{
                override fun onSuccessManifest(manifestDetails: ManifestDetails?) {
                    this@ThemedFramedPrintsFragment.manifestDetails = manifestDetails
                    // Only a manifest with display or upgradeTo content leads to the follow-up
                    // screens.
                    if (
                        this@ThemedFramedPrintsFragment.manifestDetails != null &&
                        (!this@ThemedFramedPrintsFragment.manifestDetails?.display.isNullOrEmpty() ||
                                !this@ThemedFramedPrintsFragment.manifestDetails?.upgradeTo.isNullOrEmpty())) {
                        // A new item that is neither a cart line nor a creation: the dialog's
                        // action adds it to the cart.
                        if (cartItemId == -1L && creationLocalId == -1L) {
                            showEditorInstructionDialog(
                                mActivity, "COMMON_GIF",
                                { callAddToCartAPI() },
                                {})
                        } else if (creationLocalId != -1L) {
                            //Creation
                            val creation = ZoomIn.appDB.creationsItemDao().findById(creationLocalId)
                            // If no creation row exists for creationLocalId, nothing is shown and
                            // nothing is added.
                            creation?.let {
                                if (it.editorInstructionShowCount < 1) {
                                    // The raised count is stored before the dialog opens, so the
                                    // instruction appears once per creation whatever the user does
                                    // in it.
                                    ZoomIn.appDB.creationsItemDao()
                                        .insert(creation.apply {
                                            editorInstructionShowCount += 1
                                        })
                                    showEditorInstructionDialog(mActivity,
                                        "COMMON_GIF",
                                        { callAddToCartAPI() },
                                        {})
                                } else {
                                    // After the first time, upgrade takes precedence over display
                                    // when both are present.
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
                                // Editing a cart line skips the instruction dialog and goes
                                // straight to the manifest screens.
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
                        // Without manifest screens a new item still passes through the instruction
                        // dialog before it is added.
                        if (cartItemId == -1L && creationLocalId == -1L) {
                            showEditorInstructionDialog(
                                mActivity, "COMMON_GIF",
                                { callAddToCartAPI() },
                                {})
                        } else if (creationLocalId == -1L) {
                            // Editing a cart line that is not a creation is added directly.
                            callAddToCartAPI()
                        } else {
                            //Creation
                            val creation = ZoomIn.appDB.creationsItemDao().findById(creationLocalId)
                            creation?.let {
                                // Same once-per-creation instruction rule as above, but afterwards
                                // the item goes straight to the cart.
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
                                    // The instruction was already shown for this creation, so it
                                    // is added at once.
                                    callAddToCartAPI()
                                }
                            }
                        }
                    }
                }

                // The manifest argument is not read here; routing depends only on cartItemId and
                // creationLocalId.
                override fun onErrorManifest(manifestDetails: ManifestDetails?) {
                    // A failed manifest fetch still lets new items reach the cart through the
                    // instruction dialog.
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
                                // A creation that has already shown its instruction goes straight
                                // to the cart.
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

    /**
     * Builds the cart line from updatedPage as one order page. Photo placeholders carry the placed
     * photo's id, frame [panX, panY, width, height], rotation, zoom and URLs. Text placeholders
     * carry caption and input type, and empty photo slots carry only id and type. Template, theme
     * and colour fields follow. Requires productDetails.template, selectedTheme and product to be
     * non-null.
     */
    internal fun getCartItem(): CartItem {
        val cartItem = CartItem()
        val jsonObject = OrderJson()

        val orderJsonPagesList = arrayListOf<OrderJsonPages>()

        // With no page the order has an empty page list but still carries the template and theme
        // fields.
        if (updatedPage!=null) {
            val orderJsonPages = OrderJsonPages()
            orderJsonPages.id = updatedPage!!.id

            val orderJsonPlaceHolderList = arrayListOf<OrderJsonPlaceHolder>()

            // Placeholder order is preserved in the order JSON, so index 0 is always the first
            // placeholder of the page.
            updatedPage!!.placeholders.forEachIndexed { index, placeholder ->
                val orderJsonPlaceHolder = OrderJsonPlaceHolder()
                orderJsonPlaceHolder.id = placeholder.id
                orderJsonPlaceHolder.type = placeholder.type

                // A photo slot with no photo is written with just its id and type.
                if (placeholder.type == "photo") {
                    if (placeholder.selectedPhoto != null) {
                        // Only placeholder index 0 sets the cover. If it is a text slot or empty,
                        // coverImage is left unset.
                        if (index == 0) {
                            // With face crop on and a non-zero width and height, the cover is an
                            // image-processing URL ending in crop=panX,panY,width,height. For
                            // example, pan 120,40 with size 800x600 gives crop=120,40,800,600.
                            // Otherwise processedImageUrl is used, and mode 0 chooses between the
                            // two processing paths.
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
                        // The order uses the photo's id. Photos placed in this fragment are given
                        // their placeholder's id, so the two normally match.
                        orderJsonPlaceHolder.id = placeholder.selectedPhoto!!.id
                        // Frame is [panX, panY, width, height] in image pixels, the same four
                        // values used in the crop part of the cover URL.
                        var frameArrayList = arrayListOf<Int>()
                        frameArrayList.clear()
                        frameArrayList.add(placeholder.selectedPhoto!!.panXtoPass)
                        frameArrayList.add(placeholder.selectedPhoto!!.panYtoPass)
                        frameArrayList.add(placeholder.selectedPhoto!!.width)
                        frameArrayList.add(placeholder.selectedPhoto!!.height)
                        orderJsonPlaceHolder.frame = frameArrayList
                        // Rotation and zoom are passed through unchanged from the zoom-and-rotate
                        // editor.
                        orderJsonPlaceHolder.degree = placeholder.selectedPhoto!!.rotation
                        orderJsonPlaceHolder.zoomScale = placeholder.selectedPhoto!!.zoomFactor
                        orderJsonPlaceHolder.photourl = placeholder.selectedPhoto!!.actualImageUrl
                        orderJsonPlaceHolder.type = "photo"
                        orderJsonPlaceHolder.originalImageUrl = placeholder.selectedPhoto!!.originalImageUrl
                        orderJsonPlaceHolder.imageProvider = placeholder.selectedPhoto!!.imageProvider
                        orderJsonPages.stickers = placeholder.selectedPhoto?.page?.stickers ?: arrayListOf()

                    }
                }



                // Caption text may be null or empty here; continueToNextStep decides whether that
                // is allowed.
                if (placeholder.type == "text") {
                    orderJsonPlaceHolder.id = placeholder.id
                    orderJsonPlaceHolder.text = placeholder.captionText
                    orderJsonPlaceHolder.inputType  = placeholder.inputType
                    orderJsonPlaceHolder.type = "text"
                }

                orderJsonPlaceHolderList.add(orderJsonPlaceHolder)
            }
            // Page stickers are written after the loop, so they are what the order carries.
            orderJsonPages.stickers = updatedPage?.stickers?: arrayListOf()

            orderJsonPages.placeholders = orderJsonPlaceHolderList

            orderJsonPagesList.add(orderJsonPages)
            // Any sticker on the page marks the order as a designer theme.
            if (jsonObject.themeType != "designer" && orderJsonPages.stickers.size>0){
                jsonObject.themeType = "designer"
            }
        }

        jsonObject.pages = orderJsonPagesList

        // Template id, version and category come from productDetails, the theme id from
        // selectedTheme.
        jsonObject.id = productDetails!!.template!!.id
        jsonObject.version = productDetails!!.template!!.version
        jsonObject.themeid = selectedTheme!!.themeid
        jsonObject.category = productDetails!!.template!!.category
        // The first selected colour, or an empty string when none is selected.
        val colorId = colorsList.firstOrNull{it.isSelected}?.id ?: ""
        jsonObject.colorid = colorId
        jsonObject.fetchTheme = productDetails!!.template!!.fetchTheme
        // The designer price is written only when positive.
        if (product!!.designerThemePrice > 0.0) {
            jsonObject.designerThemePrice = product!!.designerThemePrice
        }

        cartItem.productId = product!!.id
        cartItem.productName = product!!.name
        cartItem.productPrice = product!!.price
        cartItem.orderJson = jsonObject
        // Editing keeps the cart line's id and quantity. If cart details have not arrived, both
        // are left unset.
        if (cartItemId != -1L){ //Edit
            cartData?.let {
                cartItem.id = it.id
                cartItem.quantity = it.quantity
            }
        }else{ //Add
            cartItem.quantity = 1
        }
        // -1 when this page has no local creation.
        cartItem.localId = creationLocalId
        // The server creation id links the cart line to the saved creation.
        creationsItem?.let {
            cartItem.creationId = it.creationId
        }
        return cartItem
    }

    /**
     * Builds a creation from updatedPage with the same page, placeholder and cover rules as
     * getCartItem, but it stores the order as a Gson string and leaves out fetchTheme and the
     * designer price. An existing creation keeps its local id, stored name, server id and update
     * time. lastSavedAt is always set to now.
     */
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
                        // Same cover choice as getCartItem: a crop URL when face crop applies and
                        // the size is known, else processedImageUrl.
                        creationsItem.coverImage = if (it.selectedPhoto!!.isFaceCentreCropRequired && it.selectedPhoto!!.width != 0 && it.selectedPhoto!!.height != 0) {
                            if (PhotoPickerConstants.mode == 0) {
                                "https://cdn.example/photouploader_imageprocess_pdfer?key=${it.selectedPhoto!!.actualImageUrl}&crop=${it.selectedPhoto!!.panXtoPass},${it.selectedPhoto!!.panYtoPass},${it.selectedPhoto!!.width},${it.selectedPhoto!!.height}"
                            } else {
                                "https://cdn.example/appuploader_imageprocess_pdfer?key=${it.selectedPhoto!!.actualImageUrl}&crop=${it.selectedPhoto!!.panXtoPass},${it.selectedPhoto!!.panYtoPass},${it.selectedPhoto!!.width},${it.selectedPhoto!!.height}"
                            }
                        } else {
                            it.selectedPhoto!!.processedImageUrl
                        }
                    }

                    // Fields come from the placed photo, including its id rather than the
                    // placeholder's.
                    val photo = it.selectedPhoto!!
                    orderPlaceholder.apply {
                        this.id = photo.id
                        this.frame = arrayListOf(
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

                // Text placeholders carry their caption and input type, as in the cart line.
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
            // Page stickers are stored with the creation so they reload with it.
            orderPage.stickers = updatedPage?.stickers ?: arrayListOf()
            orderPage.placeholders = placeholders
            pages.add(orderPage)
            // Stickers on the page mark the creation as a designer theme, as for the cart.
            if (orderJson.themeType != "designer" && orderPage.stickers.size > 0) {
                orderJson.themeType = "designer"
            }
        }
        // At most one page, since only updatedPage is written.
        orderJson.pages = pages

        orderJson.id = productDetails!!.template!!.id
        orderJson.version = productDetails!!.template!!.version
        orderJson.themeid = selectedTheme!!.themeid
        orderJson.category = productDetails!!.template!!.category
        // The first selected colour, or an empty string.
        orderJson.colorid = colorsList.firstOrNull { it.isSelected }?.id ?: ""

        creationsItem.productId = product!!.id
        creationsItem.productName = product!!.name
        creationsItem.productPrice = product!!.price
        // Only the JSON string is filled here; callSaveCreationAPI parses it back into orderJson
        // before sending.
        creationsItem.orderJsonString = Gson().toJson(
            orderJson, OrderJson::class.java
        )
        // setProductDetails and the creation screens find the product again by this slug.
        creationsItem.slug = product!!.slug

        // A new creation keeps the CreationsItem default local id.
        if (creationLocalId != -1L) {
            creationsItem.localId = creationLocalId
            // The name is read from the stored row so saving keeps it. It becomes empty if the row
            // is gone.
            creationsItem.creationName =
                ZoomIn.initDatabase().creationsDao().getCreationById(creationLocalId)?.creationName ?: ""

            // Inside the inner apply, bare creationId and updatedAt resolve to the fragment's
            // loaded creation, while this@outer is the new item, so the server id and update time
            // carry across. Nothing is copied while creationsItem is null.
            creationsItem.apply outer@{
                this@ThemedFramedPrintsFragment.creationsItem?.apply {
                    this@outer.creationId = creationId
                    this@outer.updatedAt = updatedAt
                }
            }
        }

        // Links the creation to the cart line being edited.
        if (cartItemId != -1L) {
            creationsItem.cartId = cartItemId
        }
        // Each build stamps the current time in seconds.
        creationsItem.lastSavedAt = currentTimeSeconds()
        return creationsItem
    }

    /**
     * Used for a new item. It sizes every placed photo of the theme's first layout, then sets up
     * colours, tools, themes and the preview in the completion block. Per-photo errors are
     * swallowed, so completion runs even when every size call fails, and at once when there are no
     * photos.
     */
    private fun getSelectedImagesWidthAndHeight() {
        // Only photo placeholders of the first layout are sized. concatMap runs the size calls one
        // at a time, in placeholder order. A failed size request is skipped.
        disposable = Observable.fromIterable(selectedTheme!!.layouts[0].placeholders.filter { it.type == "photo" && it.selectedPhoto != null }
            .map { it.selectedPhoto })
            .concatMap {
                // A failed size request becomes an empty stream, so the remaining photos are still
                // sized.
                callFilestackImageSizeAPI(it!!).onErrorResumeNext(Observable.empty<SelectedPhotos>())
            }
            .subscribe({

            }, {

            }, {
                // Runs once after the last size call, on the main thread.
                run {
                    // Colours are set before initilize_list so the Frame Color row is offered.
                    colorsList = productDetails!!.colors
                    initilize_list()
                    // The product's own colour starts selected.
                    colorsList.find { it.id == product!!.colorId }?.isSelected = true

                    // Same theme-list rule as onColorClicked, using the product's colour.
                    themesList = if (ProductCatalog.framedPrintAndPhotoFrameProducts.contains(productDetails!!.template!!.id)) {
                        productDetails!!.theme
                    } else {
                        productDetails!!.theme.filter {
                            it.categoryid == selectedTheme!!.categoryid && it.color == product!!.colorId
                        } as ArrayList<Theme>
                    }
                    // Marks the current theme so ThemeAdapter highlights it.
                    themesList.find { it.themeid == selectedTheme!!.themeid }?.isSelected = true
                    // Builds the page from selectedTheme and starts framing.
                    setGiftPreview()
                }
            })
    }

    /**
     * Sizes newly placed photos that need face crop and have no known size, behind a progress
     * dialog, then redraws. Unlike getSelectedImagesWidthAndHeight, the first failed request ends
     * the stream. The error and completion paths both dismiss the dialog and redraw.
     */
    private fun getUploadedImagesWidthAndHeight() {
        ProgressDialogManager.showProgress(mActivity)
        // Photos that already have an actual width and height, or need no face crop, are skipped.
        disposable = Observable.fromIterable(updatedPage?.placeholders?.filter {
            it.type == "photo" && it.selectedPhoto != null && it.selectedPhoto!!.isFaceCentreCropRequired && it.selectedPhoto!!.imageActualWidth == 0L && it.selectedPhoto!!.imageActualHeight == 0L
        }
            ?.map { it.selectedPhoto })
            .concatMap {
                // concatMap sizes one photo at a time in placeholder order.
                callFilestackImageSizeAPI(it!!)
            }
            .subscribe({

            }, {
                // The page is drawn even when sizing failed, with whatever sizes were obtained.
                ProgressDialogManager.dismissSafely(mActivity)
                if (updatedPage != null) showUpdatedPage()
            }, {
                // The first placeholder's photo, if any, becomes the photo used by the filter and
                // background tools.
                updatedPage!!.placeholders[0].selectedPhoto?.let { selectedPhoto = it }
                // The page is redrawn once the sizes are known, if it still exists.
                ProgressDialogManager.dismissSafely(mActivity)
                if (updatedPage != null) showUpdatedPage()
            })
    }

    /**
     * Sets the preview's aspect ratio from the template display size, then waits for sdvBg to be
     * laid out, records its pixel size and draws the page. Portrait uses displaySize as given and
     * landscape swaps it: [8.0, 12.0] gives "8.00:12.00" in portrait and "12.00:8.00" in
     * landscape. With an empty displaySize the ratio is left unchanged.
     */
    private fun initiateFraming() {
        productDetails?.template?.apply {
            if (this.displaySize.isNotEmpty()) {
                // The ratio string uses Locale.US so the decimal mark is always a dot.
                val ratio =
                    if (selectedTheme!!.orientation == "portrait") {
                        suggestedCardWidth = this.displaySize[0]
                        suggestedCardHeight = this.displaySize[1]
                        String.format(
                            Locale.US, "%.02f:%.02f", this.displaySize[0], this.displaySize[1]
                        )
                    } else {
                        suggestedCardWidth = this.displaySize[1]
                        suggestedCardHeight = this.displaySize[0]
                        String.format(
                            Locale.US, "%.02f:%.02f", this.displaySize[1], this.displaySize[0]
                        )
                    }

                // Cleared until the layout callback below measures sdvBg again.
                actualCardWidth = 0.0
                actualCardHeight = 0.0

                // The ratio is set on constraintPreview through a ConstraintSet cloned from
                // constraintFrame, then applied back.
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.constraintFrame)
                constraintSet.setDimensionRatio(
                    binding.constraintPreview.id, ratio
                )

                constraintSet.applyTo(binding.constraintFrame)
            }
        }

        // A one-shot listener: it removes itself on its first call, so each initiateFraming call
        // redraws once after layout.
        binding.sdvBg.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed before any work, so the redraw cannot call it again.
                binding.sdvBg.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val cordsData = CordsData()
                cordsData.x = binding.sdvBg.x.toDouble()
                cordsData.y = binding.sdvBg.y.toDouble()
                cordsData.width = binding.sdvBg.width.toDouble()
                cordsData.height = binding.sdvBg.height.toDouble()
                cordsDataBaseFrame = cordsData

                // Card width in pixels is the measured width of sdvBg.
                actualCardWidth = cordsDataBaseFrame!!.width.toDouble()
                // Height follows the template ratio rather than the measured height. With
                // suggested 8 by 12 and a width of 720 px, the height is (12 / 8) * 720 = 1080 px.
                actualCardHeight =
                    (suggestedCardHeight / suggestedCardWidth) * actualCardWidth

                // Draws the page now that sizes are known.
                showUpdatedPage()
            }
        })

    }

    /**
     * Rebuilds the bottom tool list from the current page and product. Edit is always present.
     * EDIT TEXT needs a text placeholder, Orientation needs a template orientation of "both" with
     * at least two pages, and Frame Color needs colours. It also shows the main tool row and
     * Continue, and hides the secondary list and the Cancel and Done buttons.
     */
    private fun initilize_list() {
        binding.recyclerviewEvent.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)


        // The list is cleared each time, so rows reflect the current page and colours.
        data.clear()
        data.add(ItemsViewModel("Edit", false))
        // EDIT TEXT appears only when the page has at least one text placeholder.
        if (updatedPage?.placeholders?.isNotEmpty() == true && updatedPage?.placeholders?.any { it.type == "text" } == true)
            data.add(ItemsViewModel("EDIT TEXT", false))
        // Orientation switching is offered only for templates that allow both orientations and
        // have at least two pages.
        if (productDetails?.template?.orientation == "both" && productDetails?.pages?.size!! >= 2)
            data.add(ItemsViewModel("Orientation", false))
        // Frame Color needs at least one colour.
        if (colorsList.size > 0)
            data.add(ItemsViewModel("Frame Color", false))



        // Opens the frame colour tool once, shortly after the tool list is shown
        if (colorsList.size > 0 && !alreadyStarted) {
            // Progress stays visible during the two-second wait and is dismissed when the Frame
            // Color row is opened.
            ProgressDialogManager.showProgress(mActivity)
            alreadyStarted = true
            // The runnable reads data when it runs, so it sees the rows from the latest
            // initilize_list call.
            Handler().postDelayed(Runnable {
                // Opens the Frame Color tool as if tapped, marks the row selected and scrolls to
                // it.
                data.forEachIndexed { index, itemsViewModel ->
                    if (itemsViewModel.text == "Frame Color") {
                        onItemClick(itemsViewModel)
                        itemsViewModel.status = true
                        binding.recyclerviewEvent.scrollToPosition(index)
                        binding.recyclerviewEvent.adapter?.notifyItemChanged(index)
                        ProgressDialogManager.dismissSafely(mActivity)
                    }
                }


            }, 2000)
        }

        // This will pass the ArrayList to our Adapter
        adapterUpgradeType = ToolsAdapter(requireContext(), data, this)

        // Setting the Adapter with the recyclerview
        binding.recyclerviewEvent.adapter = adapterUpgradeType
        // The secondary list is hidden until a tool fills it.
        binding.recyclerviewEventclick.visibility = View.GONE
        binding.recyclerviewEvent.visibility = View.VISIBLE
        binding.btnContinue.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.GONE
        binding.btnDone.visibility = View.GONE

    }

    /**
     * True as soon as one photo placeholder has no photo; a page with no photo slots returns
     * false.
     */
    private fun isAnyPhotoMissing(): Boolean {
        updatedPage!!.placeholders.forEach { placeholderItem ->
            if (placeholderItem.type == "photo" && placeholderItem.selectedPhoto == null) {
                return true
            }
        }
        return false
    }

    // Only the first text placeholder is checked; a caption that was never set counts as present
    private fun isAnyTextMissing(): Boolean {
        val captionText = updatedPage?.placeholders?.firstOrNull { it.type == "text" }?.captionText
        return captionText != null && !StringUtils.hasText(captionText)
    }

    /**
     * True when any text placeholder has a null or empty caption. A caption of only spaces counts
     * as present, because TextUtils.isEmpty checks length only.
     */
    private fun isAnyTextMissingInMultiText(): Boolean {
        updatedPage!!.placeholders.forEach { placeholderItem ->
            if (placeholderItem.type == "text" && TextUtils.isEmpty(placeholderItem.captionText)) {
                return true
            }
        }
        return false
    }

    /**
     * Opens the photo picker for exactly the number of empty photo slots. The picked photos arrive
     * in onActivityResult under REQUEST_FILESTACK. With no empty slot nothing happens.
     */
    private fun openFilestackPicker() {
        // A null page counts as zero empty slots.
        noOfPhotosToUpload = updatedPage?.placeholders?.filter { it.type == "photo" && it.selectedPhoto == null }?.size ?: 0
        if (noOfPhotosToUpload > 0) {
            val intent = Intent(mActivity, PhotoPickerActivity::class.java)
            intent.putExtra("config", Config(""))
            intent.putExtra("mimeTypes", arrayOf("image/*"))
            // Passes the print's required pixel size, taken from the template, to the picker.
            intent.putIntegerArrayListExtra(
                "required_image_width_height", AppUtils.getPrintSizePixels(productDetails?.template)
            )
            // Min and max are equal, so the picker returns one photo per empty slot.
            intent.putExtra("max_limit", noOfPhotosToUpload)
            intent.putExtra("min_limit", noOfPhotosToUpload)
            // The result is delivered to onActivityResult.
            startActivityForResult(intent, REQUEST_FILESTACK)
        }
    }

    /**
     * Runs after each full redraw. For anything but a cart edit it stores the current page as a
     * local creation and keeps the returned id. getCreationItem passes that id back on later
     * saves, so the same row is reused.
     */
    private fun saveCreationAndGetCreationId() {
        if (cartItemId == -1L) {
            creationLocalId = AppUtils.saveCreation(getCreationItem())
        }
    }

    /**
     * Makes the theme's first layout the working page and rebuilds the photo and caption lists
     * from what it holds. It also sets up the colour and theme lists, starts framing, and logs the
     * preview. Continue is enabled here, since setHeader disables it.
     */
    private fun setGiftPreview() {
        // setHeader disables Continue until a page exists.
        if (!binding.btnContinue.isEnabled)
            binding.btnContinue.isEnabled = true

        // Assigns the layout object itself rather than a clone, so placeholder edits also appear
        // in selectedTheme.layouts[0]. A null theme leaves updatedPage null.
        updatedPage = selectedTheme?.layouts?.get(0)
        // The lists are rebuilt from the photos and captions already placed in the layout; empty
        // photo slots and blank captions are skipped.
        selectedPhotoList.clear()
        addedCaptionList.clear()
        // Photos and captions are collected in placeholder order, which later refills rely on.
        updatedPage?.placeholders?.forEach {
            if (it.type == "photo" && it.selectedPhoto != null) {
                selectedPhotoList.add(it.selectedPhoto!!)
            } else if (it.type == "text" && StringUtils.hasText(it.captionText)) {
                addedCaptionList.add(it.captionText)
            }
        }

        binding.rvColors.layoutManager = LinearLayoutManager(
            mActivity, RecyclerView.HORIZONTAL, false
        )
        binding.rvColors.addItemDecoration(
            EdgeSpacingDecoration(
                spacing = AppUtils.dpToPx(mActivity, 10f).toInt(),
                edgeSpacing = AppUtils.dpToPx(mActivity, 16f).toInt()
            )
        )
        binding.rvColors.adapter = ColorAdapter()

        binding.rvThemes.layoutManager = LinearLayoutManager(
            mActivity, RecyclerView.HORIZONTAL, false
        )
        binding.rvThemes.addItemDecoration(HeaderSpacingDecoration(mActivity))

        imageAdapter = ThemeAdapter()
        binding.rvThemes.adapter = imageAdapter

        // Drawing happens after the next layout pass, not here.
        initiateFraming()

        binding.progressBar.visibility = View.GONE
        // Logs the product preview with the user name.
        logProductPreview(product!!.name, mActivity.userName)
    }

    /**
     * Shows the back and save icons with this fragment as their click listener, sets the title,
     * and disables Continue until setGiftPreview runs.
     */
    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.preview)
        // Re-enabled in setGiftPreview once a page exists.
        binding.btnContinue.isEnabled = false

        // Needs cartItemId and creationLocalId, which is why onViewCreated reads the arguments
        // first.
        setSaveIcon()
        binding.header.ivSave.visibility = View.VISIBLE
        binding.header.ivSave.setOnClickListener(this)
    }

    /**
     * Rebuilds the editor from a saved cart line or creation. It reads product details, finds the
     * saved colour and theme, and restores photos, captions and stickers into the theme's layouts
     * by placeholder and page id. It then rebuilds the tools and preview. Does nothing while
     * product is null.
     */
    private fun setProductDetails() {
        if (product != null) {
            // Product details are looked up by slug.
            productDetails = readProductDetails(product!!.slug)
            // The cart line's order wins when both a cart id and a creation id are set.
            var orderJson: OrderJson? = null
            if (cartItemId != -1L)
                orderJson = cartData?.orderJson
            else if (creationLocalId != -1L)
                orderJson = creationsItem?.orderJson

            if (productDetails != null) {
                colorsList = productDetails!!.colors
                initilize_list()
                // No matching colour leaves every colour unselected.
                val selectedColor = colorsList.firstOrNull { it.id == orderJson?.colorid }
                selectedColor?.isSelected = true

                // selectedTheme is null when no theme carries the saved themeid.
                selectedTheme =
                    productDetails!!.theme.firstOrNull { it.themeid == orderJson?.themeid }

                selectedTheme?.apply {
                    // Same theme-list rule as the colour picker, using the restored colour.
                    themesList = if (productDetails?.template!!.id in ProductCatalog.getFramedPrintAndPhotoFrameProducts()) {
                        productDetails!!.theme
                    } else {
                        productDetails!!.theme.filter {
                            it.categoryid == selectedTheme!!.categoryid &&
                                    it.color == colorsList.firstOrNull { item -> item.isSelected }?.id.orEmpty()
                        } as ArrayList<Theme>
                    }

                    // This local shadows the field. It only marks the matching entry in themesList
                    // and does not change the field.
                    val selectedTheme =
                        themesList.firstOrNull() { it.themeid == selectedTheme!!.themeid }
                    selectedTheme?.isSelected = true
                }
            }

            // Restores the photos and captions saved in the order into the theme's placeholders;
            // any failure stops the restore without reporting it.
            try {
                // imageIndex numbers photos from 1 across all photo placeholders with saved data,
                // in layout order.
                var imageIndex = 0
                // Every layout of the theme is matched to a saved page by id; unmatched layouts
                // are left as they are.
                selectedTheme!!.layouts.forEach {
                    // Pages and placeholders are matched by id, not by position.
                    val pageData = orderJson?.pages?.firstOrNull { page -> page.id == it.id }
                    pageData?.also { orderedPage ->
                        it.placeholders.forEach {
                            val plData =
                                orderedPage.placeholders.firstOrNull { ph -> ph.id == it.id }
                            plData?.apply {
                                if (type == "photo") {
                                    if (StringUtils.isNotBlank(photourl)) {
                                        val selectedPhotos = SelectedPhotos().apply {
                                            id = it.id
                                            // The counter also advances for saved photo slots with
                                            // a blank URL. Photos in slots 1 and 3 with slot 2
                                            // blank get imageIds 1 and 3.
                                            imageId = imageIndex + 1
                                            actualImageUrl = photourl
                                            val crop = frame
                                            // The crop is only sent when the saved frame has a width and a height.
                                            val urlOfImage =
                                                if (crop[2] != 0 && crop[3] != 0) {
                                                    // A frame [10, 20, 600, 400] with degree 90 gives
                                                    // rotate=90&crop=10,20,600,400. A zero width or
                                                    // height gives rotate=90 only.
                                                    if (PhotoPickerConstants.mode == 0) "https://cdn.example/photouploader_imageprocess_pdfer?key=$photourl&rotate=$degree&crop=${crop[0]},${crop[1]},${crop[2]},${crop[3]}"
                                                    else "https://cdn.example/appuploader_imageprocess_pdfer?key=$photourl&rotate=$degree&crop=${crop[0]},${crop[1]},${crop[2]},${crop[3]}"
                                                } else {
                                                    if (PhotoPickerConstants.mode == 0) "https://cdn.example/photouploader_imageprocess_pdfer?key=$photourl&rotate=$degree"
                                                    else "https://cdn.example/appuploader_imageprocess_pdfer?key=$photourl&rotate=$degree"
                                                }
                                            processedImageUrl = urlOfImage
                                            // Frame holds panX, panY, width and height in that
                                            // order, matching what getCartItem writes.
                                            panXtoPass = frame[0]
                                            panYtoPass = frame[1]
                                            width = frame[2]
                                            height = frame[3]
                                            this.rotation = degree
                                            this.zoomFactor = zoomScale
                                            originalImageUrl = originalImageUrl
                                            imageProvider = imageProvider
                                        }
                                        it.selectedPhoto = selectedPhotos
                                    }
                                    // Counts every photo placeholder found in the saved page,
                                    // whether filled or not.
                                    imageIndex++
                                } else {
                                    if (type == "text") {
                                        // Saved captions are restored as they were, even if empty.
                                        it.captionText = text
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }

            // Stickers are restored onto each layout whose id matches a saved page.
            selectedTheme?.layouts?.forEach {
                val pages = orderJson?.pages?.firstOrNull { page -> page.id == it.id }
                if (pages != null)
                    it.stickers = pages.stickers
            }
            // Tools are rebuilt now that captions and colours are known.
            initilize_list()
            setGiftPreview()
        }
    }

    /**
     * Only for work that is not a cart edit. The icon shows as selected once the local creation
     * has a server creationId other than 0. A cart edit leaves the icon as setHeader left it.
     */
    private fun setSaveIcon() {
        if (cartItemId == -1L) {
            val ivSave = binding.header.ivSave
            ivSave.visibility = View.VISIBLE
            ivSave.setOnClickListener(this)
            // Reads the local creation row; -1 or a missing row gives the unselected icon.
            val creation = ZoomIn.initDatabase()
                .creationsDao()
                .getCreation(creationLocalId)
            // A server creationId of 0 means the creation has not been saved to the server yet.
            ivSave.setImageDrawable(
                ContextCompat.getDrawable(
                    mActivity,
                    if (creation != null && creation.creationId != 0L)
                        DrawableResources.save_selected else DrawableResources.save_unselected
                )
            )
        }
    }

    /**
     * Loads sticker categories and pages from the "sticker" product details, prepends an "All
     * Stickers" category, and binds the category and sticker lists. If the details are missing,
     * nothing is set up. Category taps then filter selectedCategoryStickersList.
     */
    private fun setUpStickersList() {
        stickerDetails = readProductDetails("sticker")
        stickerDetails?.let { details ->
            if (details.category.isNotEmpty()) {
                categoriesList.clear()
                // Category.clone copies are used for the list and its selection flags.
                details.category.forEach {
                    categoriesList.add(Category.clone(it))
                }
                // The synthetic category is inserted at index 0 and starts selected.
                categoriesList.add(0, Category().apply {
                    categoryid = "All Stickers"
                    categoryname = "All Stickers"
                    // The block runs before the add, so categoriesList[0] here is still the first
                    // real category, whose first image becomes the icon.
                    categoryimages = arrayListOf(categoriesList[0].categoryimages!![0])
                    isSelected = true
                })
            }
            // Both lists start as the same object, showing every sticker.
            if (details.pages.isNotEmpty()) {
                allStickersList = details.pages
                selectedCategoryStickersList = allStickersList
            }
            // The category row is horizontal.
            binding.recyclerviewEcategory.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            categoryAdapter = CategoryAdapter()
            binding.recyclerviewEcategory.adapter = categoryAdapter
            // The sticker row reuses recyclerviewEventclick with its own horizontal layout
            // manager.
            binding.recyclerviewEventclick.apply {
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(
                    this@ThemedFramedPrintsFragment.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                stickersAdapter = StickerAdapter()
                adapter = stickersAdapter
            }
        }
    }

    /**
     * Shows a dialog to edit the caption of the placeholder at index. A character counter and
     * length filter are added when the placeholder has a limit. Add writes the trimmed text into
     * the working page and every matching placeholder in the theme's layouts, rebuilds
     * addedCaptionList and redraws. Empty text only shows a toast.
     */
    private fun showAddCaptionPopup(caption: String, index: Int) {
        val alertDialog = AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        val viewLay = LayoutInflater.from(mActivity).inflate(Layout.dialog_add_caption, null, false)
        val tilCaption = viewLay.findViewById<TextInputLayout>(ViewIds.tilCaption)
        val etAddCaption = viewLay.findViewById<EditText>(ViewIds.etAddCaption)
        val btnCancel = viewLay.findViewById<Button>(ViewIds.btnCancel)
        val btnAdd = viewLay.findViewById<Button>(ViewIds.btnAdd)
        alertDialog.setView(viewLay)
        // Without a limit only TextInputFilter applies.
        if (updatedPage!!.placeholders[index].maxCharacterLimit != null) {
            tilCaption.isCounterEnabled = true
            tilCaption.counterMaxLength = updatedPage!!.placeholders[index].maxCharacterLimit!!
            // LengthFilter stops input at the limit, so the counter can never exceed it.
            etAddCaption.filters = arrayOf(
                TextInputFilter(),
                InputFilter.LengthFilter(updatedPage!!.placeholders[index].maxCharacterLimit!!)
            )
        } else {
            etAddCaption.filters = arrayOf(TextInputFilter())
        }
        // A blank caption opens an empty field instead of showing the hint.
        if (StringUtils.isNotBlank(caption))
            etAddCaption.setText(caption)
        // The dialog stays open until a non-empty caption is added or Cancel is pressed.
        btnAdd.setOnClickListener {
            // A caption of only spaces passes this check and is stored as an empty string after
            // trimming.
            if (etAddCaption.text.isNullOrEmpty()) {
                showToast("Please enter caption")
            } else {
                // Writes the caption into every layout of the theme where the placeholder id
                // matches, so a later theme layout with the same id keeps it.
                selectedTheme?.layouts?.forEach {
                    it.placeholders.forEachIndexed { i, p ->
                        if (p.id == updatedPage?.placeholders?.get(index)?.id) {
                            // trim { it <= ' ' } strips leading and trailing spaces and control
                            // characters, so "  Happy\n" becomes "Happy".
                            p.captionText = etAddCaption.text.toString().trim { it <= ' ' }
                        }
                    }
                }
                updatedPage?.placeholders?.get(index)?.captionText = etAddCaption.text.toString().trim { it <= ' ' }
                // Rebuilt from the page so the list stays in placeholder order and holds no
                // blanks.
                addedCaptionList.clear()
                updatedPage?.placeholders?.forEach {
                    if (it.type == "text" && StringUtils.hasText(it.captionText)) addedCaptionList.add(it.captionText)
                }
                showUpdatedPage()
                alertDialog.dismiss()
            }
        }
        // Cancel closes the dialog without changing anything.
        btnCancel.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    private fun onAddCaptionConfirm(fragment: ThemedFramedPrintsFragment, i: Int, text: EditText, alertDialog: AlertDialog, view: View) {
        if (StringUtils.isNotBlank(fragment.updatedPage!!.placeholders[i].captionText)) {
            if (fragment.addedCaptionList.contains(fragment.updatedPage!!.placeholders[i].captionText)) {
                fragment.addedCaptionList.remove(fragment.updatedPage!!.placeholders[i].captionText)
            }
        }

        fragment.updatedPage!!.placeholders[i].captionText = text.text.toString()
        if (StringUtils.isNotBlank(text.text.toString())) {
            fragment.addedCaptionList.add(text.text.toString())
        }
        fragment.showUpdatedPage()
        alertDialog.dismiss()
    }

    private fun onAddCaptionCancel(alertDialog: AlertDialog, view: View) {
        alertDialog.dismiss()
    }

    /**
     * Redraws the preview from updatedPage. It removes views from the last draw, loads the
     * background, adds one view per placeholder with a non-blank id, and adds stickers, all
     * positioned with ConstraintSet margins. Positions use ratio = actualCardWidth /
     * suggestedCardWidth, applied to the frame minus any truncating offset. Nothing is drawn until
     * initiateFraming has measured the card. For new work it ends by saving a local creation.
     */
    private fun showUpdatedPage() {
        try {
            // Keeps uploader_url on the first photo's uploader URL. An empty list throws and is
            // ignored.
            if (selectedPhotoList[0].uploaderImageUrl != "") {
                try {
                    PreferanceUtil.saveValue("uploader_url", selectedPhotoList[0].uploaderImageUrl)
                } catch (e: Exception) {
                    PreferanceUtil.saveValue("uploader_url", "")
                }
            }
        } catch (e: Exception) {

        }
        // Before the first layout pass there are no card sizes, so nothing is drawn.
        if (cordsDataBaseFrame != null) {
            try {
                // Keeps the first child of each container and removes the views an earlier draw
                // added after it. For framed prints the overlay container is cleared too.
                if (binding.constraintPreview.childCount > 1) {
                    binding.constraintPreview.removeViews(1, binding.constraintPreview.childCount - 1)
                    if (ProductCatalog.framedPrintAndPhotoFrameProducts.contains(productDetails!!.template!!.id)) {
                        binding.constraintPreviewColor.removeViews(1, binding.constraintPreviewColor.childCount - 1)
                    }
                }
            } catch (e: Exception) {
            }
            if (updatedPage != null) {
                // Framed print and photo frame products load a background keyed by colour and
                // orientation. Colour "walnut" in portrait gives the key "walnut-portrait".
                if (ProductCatalog.framedPrintAndPhotoFrameProducts.contains(productDetails!!.template!!.id)) {
                    // With no colour selected the key starts with just "-".
                    val pageName = getPagePngPath(
                        productDetails!!.template!!.id, (colorsList.find { it.isSelected }?.id
                            ?: "") + "-" + selectedTheme!!.orientation
                    )
                    pageName?.let { s ->
                        FrescoImageUtils.loadImageSized(
                            binding.sdvBg, s, actualCardWidth.toInt(), actualCardHeight.toInt()
                        )
                    }
                } else {
                    // Other products load the background image named by the page id.
                    val pageName = getPagePngPath(productDetails!!.template!!.id, updatedPage!!.id)
                    pageName?.let { s ->
                        FrescoImageUtils.loadImageSized(
                            binding.sdvBg, s, actualCardWidth.toInt(), actualCardHeight.toInt()
                        )
                    }
                }
                if (updatedPage!!.placeholders.isNotEmpty()) {
                    // Rebuilt on every draw, so it only lists current text placeholders.
                    multiTextListData.clear()
                    for ((index,placeholder) in updatedPage!!.placeholders.withIndex()) {
                        // Placeholders with a blank id are not drawn.
                        if (StringUtils.isNotBlank(placeholder.id)) {
                            // Pixels per template unit. A suggested width of 8 drawn 720 px wide
                            // gives 90, so frame [1, 1.5, 6, 9] with no offset is placed at left
                            // 90, top 135, size 540 x 810.
                            val ratio = actualCardWidth / suggestedCardWidth
                            when (placeholder.type) {
                                "photo" -> {
                                    // displayFrame, when present, replaces frame for the on-screen
                                    // position and size.
                                    val layout = if (placeholder.displayFrame.isNullOrEmpty())
                                        placeholder.frame
                                    else
                                        placeholder.displayFrame!!


                                    if (layout.isNotEmpty()) {
                                        val boxL: Double
                                        val boxT: Double
                                        // Framed prints subtract the template's truncating offset;
                                        // other products use the page's offset, or none if it is
                                        // empty.
                                        if (ProductCatalog.framedPrintAndPhotoFrameProducts.contains(
                                                productDetails!!.template!!.id
                                            )
                                        ) {

                                            boxL =
                                                (layout[0] - productDetails!!.template!!.displayTruncatingOffset[0]) * ratio
                                            boxT =
                                                (layout[1] - productDetails!!.template!!.displayTruncatingOffset[1]) * ratio
                                        } else {
                                            // No page offset means the frame is used as it is.
                                            if (updatedPage!!.displayTruncatingOffset.isEmpty()) {
                                                boxL = layout[0] * ratio
                                                boxT = layout[1] * ratio
                                            } else {
                                                boxL =
                                                    (layout[0] - updatedPage!!.displayTruncatingOffset[0]) * ratio
                                                boxT =
                                                    (layout[1] - updatedPage!!.displayTruncatingOffset[1]) * ratio
                                            }
                                        }

                                        // Each photo slot gets its own view, added to
                                        // constraintPreview below.
                                        val imageView = SimpleDraweeView(mActivity)
                                        imageView.hierarchy.setPlaceholderImage(
                                            DrawableResources.placeholder
                                        )
                                        // The view id is the placeholder index. Text views share
                                        // this id space, and stickers start after
                                        // placeholders.size, so ids do not clash.
                                        imageView.id = index
                                        imageView.tag = placeholder.id

                                        // An empty slot shows a numbered banner instead of a
                                        // photo.
                                        if (placeholder.selectedPhoto == null) {
                                            val photoPlaceholderList =
                                                updatedPage!!.placeholders.filter { it.type == "photo" }
                                            // The banner number is the slot's position among all
                                            // placeholders plus one. With placeholders [text,
                                            // photo, photo], the second photo slot shows 3.
                                            val index =
                                                photoPlaceholderList.indexOfFirst { it.id == placeholder.id }

                                            imageView.hierarchy.setPlaceholderImage(
                                                AppUtils.createTextBanner(
                                                    mActivity,
                                                    (updatedPage!!.placeholders.indexOf(
                                                        photoPlaceholderList[index]
                                                    ) + 1).toString()
                                                )
                                            )
                                        } else {
                                            // Drawn size in pixels. The larger side is sent to
                                            // appendWidth for the image request.
                                            val width = (layout[2] * ratio).roundToInt()
                                            val height = (layout[3] * ratio).roundToInt()
                                            // New work loads with this photo's face-crop flag;
                                            // saved cart lines and creations load with it off.
                                            if (cartItemId == -1L && creationLocalId == -1L) {
                                                FrescoImageUtils.loadImageWithCrop(
                                                    imageView,
                                                    FrescoImageUtils.appendWidth(
                                                        placeholder.selectedPhoto!!.processedImageUrl,
                                                        mActivity,
                                                        if (width > height) width else height
                                                    ),
                                                    width,
                                                    height,
                                                    placeholder.selectedPhoto!!.isFaceCentreCropRequired
                                                )
                                            } else {
                                                // Saved work already carries its crop in
                                                // processedImageUrl.
                                                FrescoImageUtils.loadImageWithCrop(
                                                    imageView,
                                                    FrescoImageUtils.appendWidth(
                                                        placeholder.selectedPhoto!!.processedImageUrl,
                                                        mActivity,
                                                        if (width > height) width else height
                                                    ),
                                                    width,
                                                    height,
                                                    false
                                                )
                                            }


                                        }

                                        // Added before its layout params are read, so the params
                                        // are ConstraintLayout.LayoutParams.
                                        binding.constraintPreview.addView(imageView)

                                        val params =
                                            imageView.layoutParams as ConstraintLayout.LayoutParams
                                        params.width = (layout[2] * ratio).roundToInt()
                                        params.height = (layout[3] * ratio).roundToInt()

                                        // onFaceDetected converts face positions using these
                                        // preview sizes.
                                        placeholder.selectedPhoto?.previewWidth = params.width
                                        placeholder.selectedPhoto?.previewHeight = params.height

                                        imageView.layoutParams = params
                                        // Margins from the container's top and start place the
                                        // view at boxL, boxT.
                                        val set = ConstraintSet()
                                        set.clone(binding.constraintPreview)
                                        set.connect(
                                            imageView.id,
                                            ConstraintSet.TOP,
                                            binding.constraintPreview.id,
                                            ConstraintSet.TOP,
                                            boxT.toInt()
                                        )
                                        set.connect(
                                            imageView.id,
                                            ConstraintSet.START,
                                            binding.constraintPreview.id,
                                            ConstraintSet.START,
                                            boxL.toInt()
                                        )
                                        set.applyTo(binding.constraintPreview)

                                        // The drop handler finds a target by matching the view's x
                                        // and y against these values.
                                        placeholder.viewStartX = boxL.toInt()
                                        placeholder.viewStartY = boxT.toInt()


                                        // Framed prints add a second view in
                                        // constraintPreviewColor showing the theme image at full
                                        // template size. It is shifted by minus the truncating
                                        // offset, so it covers the whole frame.
                                        if (ProductCatalog.framedPrintAndPhotoFrameProducts.contains(
                                                productDetails!!.template!!.id
                                            )
                                        ) {
                                            // An offset of [0.5, 0.5] at ratio 90 places the
                                            // overlay at -45, -45.
                                            val boxL2 =
                                                (0.0 - productDetails!!.template!!.displayTruncatingOffset[0]) * ratio
                                            val boxT2 =
                                                (0.0 - productDetails!!.template!!.displayTruncatingOffset[1]) * ratio

                                            val imageView2 = SimpleDraweeView(mActivity)
                                            imageView2.hierarchy.setPlaceholderImage(
                                                DrawableResources.placeholder
                                            )
                                            imageView2.id = index
                                            imageView2.tag = placeholder.id

                                            // The overlay image is found from the template's
                                            // fetchTheme and the theme id.
                                            val pageName = getPagePngPath(
                                                productDetails!!.template!!.fetchTheme,
                                                selectedTheme!!.themeid
                                            )
                                            pageName?.let { s ->
                                                FrescoImageUtils.loadImageSized(
                                                    imageView2, s, actualCardWidth.toInt(), actualCardHeight.toInt()
                                                )
                                            }
                                            binding.constraintPreviewColor.addView(imageView2)

                                            val params2 =
                                                imageView2.layoutParams as ConstraintLayout.LayoutParams
                                            // Landscape swaps the template size, as in
                                            // initiateFraming.
                                            if (selectedTheme!!.orientation == "landscape") {
                                                params2.width =
                                                    (productDetails!!.template!!.size[1] * ratio).roundToInt()
                                                params2.height =
                                                    (productDetails!!.template!!.size[0] * ratio).roundToInt()
                                            } else {
                                                params2.width =
                                                    (productDetails!!.template!!.size[0] * ratio).roundToInt()
                                                params2.height =
                                                    (productDetails!!.template!!.size[1] * ratio).roundToInt()
                                            }
                                            placeholder.selectedPhoto?.previewWidth =
                                                params2.width
                                            placeholder.selectedPhoto?.previewHeight =
                                                params2.height


                                            imageView2.layoutParams = params2
                                            val set2 = ConstraintSet()
                                            set2.clone(binding.constraintPreviewColor)
                                            set2.connect(
                                                imageView2.id,
                                                ConstraintSet.TOP,
                                                binding.constraintPreviewColor.id,
                                                ConstraintSet.TOP,
                                                boxT2.toInt()
                                            )
                                            set2.connect(
                                                imageView2.id,
                                                ConstraintSet.START,
                                                binding.constraintPreviewColor.id,
                                                ConstraintSet.START,
                                                boxL2.toInt()
                                            )
                                            set2.applyTo(binding.constraintPreviewColor)
                                        }
                                        // Tapping a photo opens the zoom and rotate editor, or the
                                        // picker when the slot is empty.
                                        imageView.setOnClickListener {
                                            showUpdatedPageClick(placeholder, it)
                                        }
                                        // Dragging to swap photos is only set up when the page has
                                        // more than one photo slot.
                                        if (updatedPage!!.placeholders.filter { it.type == "photo" }.size > 1) {
                                            imageView.setOnLongClickListener {
                                                showUpdatedPageDragStart(placeholder, it)
                                            }
                                            imageView.setOnDragListener { v, event ->
                                                showUpdatedPageDrop(v, event)
                                            }
                                        }
                                    }
                                }

                                "text" -> {
                                    // Text uses the same position rule as photos.
                                    val layout = if (placeholder.displayFrame.isNullOrEmpty())
                                        placeholder.frame
                                    else
                                        placeholder.displayFrame!!
                                    // A text slot without a frame is not drawn.
                                    if (layout.isNotEmpty()) {
                                        val boxL: Double
                                        val boxT: Double
                                        if (ProductCatalog.framedPrintAndPhotoFrameProducts.contains(
                                                productDetails!!.template!!.id
                                            )
                                        ) {
                                            boxL =
                                                ratio * (layout[0] - productDetails!!.template!!.displayTruncatingOffset[0])
                                            boxT =
                                                ratio * (layout[1] - productDetails!!.template!!.displayTruncatingOffset[1])
                                        } else {
                                            if (updatedPage!!.displayTruncatingOffset.isEmpty()) {
                                                boxL = ratio * layout[0]
                                                boxT = ratio * layout[1]
                                            } else {
                                                boxL =
                                                    ratio * (layout[0] - updatedPage!!.displayTruncatingOffset[0])
                                                boxT =
                                                    ratio * (layout[1] - updatedPage!!.displayTruncatingOffset[1])
                                            }

                                        }

                                        // The text view takes the placeholder's size, truncated to
                                        // whole pixels.
                                        val txtCaption = AppCompatTextView(mActivity)
                                        txtCaption.layoutParams =
                                            ConstraintLayout.LayoutParams(
                                                (layout[2] * ratio).toInt(),
                                                (layout[3] * ratio).toInt()
                                            )
                                        txtCaption.id = index
                                        txtCaption.tag = placeholder.id
                                        // A blank caption shows the hint string; click handlers
                                        // map the hint back to an empty caption.
                                        txtCaption.text =
                                            if (StringUtils.isNotBlank(placeholder.captionText)) placeholder.captionText else resources.getString(
                                                StringResources.caption_hint
                                            )

                                        // When the theme has questions, each text slot gets a
                                        // MultiTextData entry, so caption edits go to
                                        // MultiTextDialog.
                                        selectedTheme?.let {
                                            if (!it.questions.isNullOrEmpty()) {
                                                val questionsList = selectedTheme!!.questions!!
                                                val matchingQuestions = mutableMapOf<String, String>()
                                                selectedTheme?.questions?.let {
                                                    if (selectedTheme != null) {
                                                        for ((key, value) in questionsList) {
                                                            if (key == placeholder.id) {
                                                                matchingQuestions[key] = value
                                                            }
                                                        }
                                                    }
                                                }
                                                // The question is the theme's entry keyed by this
                                                // placeholder id, null if none. The character limit
                                                // defaults to 20.
                                                multiTextListData.add(
                                                    MultiTextData(
                                                        placeholder.id,
                                                        matchingQuestions[placeholder.id],
                                                        placeholder.inputType,
                                                        placeholder.captionText,
                                                        placeholder.characterLimit ?: 20
                                                    )
                                                )
                                            }
                                        }
                                        // Line count comes from the placeholder; auto-size fits
                                        // the text inside it.
                                        txtCaption.maxLines =
                                            placeholder.numberOfLines

                                        // Sizes the text between the placeholder's minimum and
                                        // preferred font size, for the drawn height and the frame
                                        // height in template units.
                                        AppUtils.setAutoSizeText(
                                            mActivity,
                                            txtCaption,
                                            (layout[3] * ratio).toInt(),
                                            placeholder.minFontSize,
                                            placeholder.fontSize,
                                            placeholder.numberOfLines,
                                            layout[3].toInt()
                                        )
                                        // Colours that Color.parseColor rejects are logged and the
                                        // default colour stays.
                                        placeholder.color?.let {
                                            if (it.isNotBlank()) {
                                                try {
                                                    txtCaption.setTextColor(
                                                        Color.parseColor(placeholder.color)
                                                    )
                                                    txtCaption.setHintTextColor(
                                                        Color.parseColor(placeholder.color)

                                                    )
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                            }
                                        }

                                        // A font file already found for this template and font
                                        // name is applied at once. Otherwise a download is started
                                        // and FileReadyCallback receives the text view.
                                        var fontFamily: String? = null
                                        val cachedFont = findFontFile(
                                            productDetails!!.template!!.id,
                                            placeholder.fontName
                                        )
                                        if (cachedFont != null) {
                                            applyFontFile(cachedFont, txtCaption)
                                        } else {
                                            // The font path is the stored template path with
                                            // "template.json" replaced by the fonts folder and
                                            // "<fontName>.ttf". For example,
                                            // ".../tpl/template.json" with font "Lato" becomes
                                            // ".../tpl/<fonts folder>/Lato.ttf".
                                            fontFamily = ZoominPreferences.getInstance(
                                                ZoomIn.appContext
                                            )?.getString(productDetails!!.template!!.id)
                                                ?.replace(
                                                    "template.json",
                                                    "${getFontsFolderName()}${File.separator}${placeholder.fontName}.ttf"
                                                )
                                            // fontFamily may be null when no template path is
                                            // stored.
                                            downloadFonts(
                                                fontFamily,
                                                productDetails!!.template!!.id,
                                                placeholder.fontName,
                                                mActivity,
                                                FileReadyCallback(
                                                    txtCaption
                                                )
                                            )

                                        }

                                        // Only "all" turns on all caps; any other non-blank value
                                        // turns it off.
                                        if (StringUtils.isNotBlank(placeholder.textCapitalization)) {
                                            txtCaption.isAllCaps =
                                                placeholder.textCapitalization == "all"
                                        }
                                        if (StringUtils.isNotBlank(placeholder.textalign)) {
                                            // Other alignments keep the view's default gravity.
                                            when (placeholder.textalign) {
                                                "center" -> txtCaption.gravity = Gravity.CENTER
                                                "left" -> txtCaption.gravity =
                                                    Gravity.START
                                                "right" -> txtCaption.gravity =
                                                    Gravity.END
                                            }
                                        }

                                        // Added before the ConstraintSet is cloned, so the
                                        // constraints below can refer to it.
                                        binding.constraintPreview.addView(txtCaption)

                                        val set = ConstraintSet()
                                        set.clone(binding.constraintPreview)
                                        set.connect(
                                            txtCaption.id,
                                            ConstraintSet.TOP,
                                            binding.constraintPreview.id,
                                            ConstraintSet.TOP,
                                            boxT.toInt()
                                        )
                                        set.connect(
                                            txtCaption.id,
                                            ConstraintSet.START,
                                            binding.constraintPreview.id,
                                            ConstraintSet.START,
                                            boxL.toInt()
                                        )
                                        set.applyTo(binding.constraintPreview)

                                        updatedPage!!.placeholders[index].captionText =
                                            placeholder.captionText

                                        // Tapping a caption opens MultiTextDialog or the single
                                        // caption popup.
                                        txtCaption.setOnClickListener {
                                            showUpdatedPageCaptionClick(
                                                txtCaption,
                                                index,
                                                it
                                            )
                                        }

                                        // Runs on the first text slot drawn in this fragment's
                                        // life, and rebuilds the tools so EDIT TEXT shows.
                                        if (!isFirstTimeNotShown) {
                                            isFirstTimeNotShown = true
                                            initilize_list()
                                            // Only new work or creations get the automatic prompt;
                                            // cart edits set the flag without showing it.
                                            if (cartItemId == -1L) {
                                                // Question-driven captions open MultiTextDialog;
                                                // otherwise the caption popup opens for this slot.
                                                if (multiTextListData.isNotEmpty() && multiTextListData.size > 0) {
                                                    val dialog = MultiTextDialog(
                                                        mActivity,
                                                        multiTextListData,
                                                        this,
                                                        null,
                                                        null
                                                    )
                                                    dialog.setCanceledOnTouchOutside(false)
                                                    dialog.show()
                                                } else {
                                                    showAddCaptionPopup(
                                                        if (txtCaption.text
                                                                .toString() == resources.getString(
                                                                StringResources.caption_hint
                                                            )
                                                        ) "" else txtCaption.text.toString(),
                                                        index
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Stickers are drawn after placeholders so they sit above them.
                if (updatedPage!!.stickers.isNotEmpty()) {
                    for (i in 0 until updatedPage!!.stickers.size) {

                        // Stickers without a four-value frame are not drawn.
                        if (updatedPage!!.stickers[i].frame.size == 4) {
                            val imageView = ImageView(mActivity)
                            // Ids continue after the placeholder ids to keep view ids distinct.
                            imageView.id = updatedPage!!.placeholders.size + i
                            // The sticker's stored angle in degrees.
                            imageView.rotation = updatedPage!!.stickers[i].degrees.toFloat()

                            // The board is displaySize, or size when displaySize is null or empty,
                            // in template units.
                            val boardSize =
                                if (productDetails!!.template!!.displaySize.isNullOrEmpty()) productDetails!!.template!!.size else productDetails!!.template!!.displaySize!!
                            val boxW: Double
                            val boxH: Double

                            // Frame[0] and frame[1] are the sticker's centre in board units;
                            // landscape swaps the board axes.
                            if (selectedTheme!!.orientation == "landscape") {
                                boxW =
                                    ((actualCardWidth * updatedPage!!.stickers[i].frame[0]) / boardSize[1])
                                boxH =
                                    ((actualCardHeight * updatedPage!!.stickers[i].frame[1]) / boardSize[0])
                            } else {
                                boxW =
                                    ((actualCardWidth * updatedPage!!.stickers[i].frame[0]) / boardSize[0])
                                boxH =
                                    ((actualCardHeight * updatedPage!!.stickers[i].frame[1]) / boardSize[1])
                            }
                            binding.constraintPreview.addView(imageView)

                            val boxWidth: Double
                            val boxHeight: Double

                            // Frame[2] and frame[3] are the sticker's width and height in board
                            // units.
                            if (selectedTheme!!.orientation == "landscape") {
                                boxWidth =
                                    ((actualCardWidth * updatedPage!!.stickers[i].frame[2]) / boardSize[1])
                                boxHeight =
                                    ((actualCardHeight * updatedPage!!.stickers[i].frame[3]) / boardSize[0])
                            } else {
                                boxWidth =
                                    ((actualCardWidth * updatedPage!!.stickers[i].frame[2]) / boardSize[0])
                                boxHeight =
                                    ((actualCardHeight * updatedPage!!.stickers[i].frame[3]) / boardSize[1])
                            }

                            // ImageView's center point
                            val stickerCenterX = boxW
                            val stickerCenterY = boxH

                            // Top-left corner is the centre minus half the size. A 720 px card on
                            // an 8-unit board with centre x 0.5 and width 1 gives centre 45, width
                            // 90 and left -45.
                            var recalculatedX = stickerCenterX - (boxWidth / 2)
                            var recalculatedY = stickerCenterY - (boxHeight / 2)

                            val params =
                                imageView.layoutParams as ConstraintLayout.LayoutParams
                            params.width = boxWidth.roundToInt()
                            params.height = boxHeight.roundToInt()

                            imageView.layoutParams = params

                            // A negative corner is applied as translation and the margin is set to
                            // 0, so constraint margins here are never negative. In the example
                            // above, translationX is -45.
                            if (recalculatedX < 0) {
                                imageView.translationX = recalculatedX.toFloat()
                                recalculatedX = 0.0
                            }
                            if (recalculatedY < 0) {
                                imageView.translationY = recalculatedY.toFloat()
                                recalculatedY = 0.0
                            }
                            // Glide shows a loading indicator while the sticker loads and the
                            // placeholder drawable if it fails.
                            Glide.with(mActivity)
                                .load(getStickerImagePath(updatedPage!!.stickers[i].id))
                                .placeholder(
                                    AppUtils.createLoadingIndicator(
                                        mActivity
                                    )
                                )
                                .error(
                                    ContextCompat.getDrawable(
                                        mActivity,
                                        DrawableResources.placeholder
                                    )
                                )
                                .into(imageView)

                            // Positions the sticker by margins from the container's top and start.
                            val set = ConstraintSet()
                            set.clone(binding.constraintPreview)
                            set.connect(
                                imageView.id,
                                ConstraintSet.TOP,
                                binding.constraintPreview.id,
                                ConstraintSet.TOP,
                                recalculatedY.roundToInt()
                            )
                            set.connect(
                                imageView.id,
                                ConstraintSet.START,
                                binding.constraintPreview.id,
                                ConstraintSet.START,
                                recalculatedX.roundToInt()
                            )
                            set.applyTo(binding.constraintPreview)
                        }
                    }
                }
                // After each full draw the page is saved locally, unless this is a cart edit.
                saveCreationAndGetCreationId()
            }
        }
    }

    /**
     * For a filled slot it opens ZoomAndRotationFragment on a selected clone of the photo. The
     * aspect ratio comes from the placeholder frame: [0, 0, 5, 7] gives "5.00:7.00". It also sets
     * uploader_url to the photo's URL. An empty slot opens the picker instead.
     */
    private fun showUpdatedPageClick(placeHolder: ProductDetailsPlaceHolder, view: View) {
        if (placeHolder.selectedPhoto != null) {
            /**
             * Open ZoomAndRotation Fragment.
             */
            val expectedWidthToHeightRatio = String.format(
                Locale.US, "%.02f:%.02f",
                placeHolder.frame[2].toDouble(),
                placeHolder.frame[3].toDouble()
            )

            // The editor gets the full photo list and, separately, the single photo being edited.
            val ownSelectedPhotoList = ArrayList<SelectedPhotos>()
            val photo = SelectedPhotos.clone(placeHolder.selectedPhoto!!)

            photo.isSelected = true
            ownSelectedPhotoList.add(photo)

            try {
                // uploader_url ends up holding the photo's actualImageUrl, which actualimageshow
                // later restores from.
                photo.uploaderImageUrl = photo.actualImageUrl

            } catch (e: Exception) {
            }
            // Each write is guarded, falling back to an empty value if saving throws.
            try {
                PreferanceUtil.setPreference("uploader_url", photo.actualImageUrl)
            } catch (e: Exception) {
                PreferanceUtil.setPreference("uploader_url", "")
            }
            try {
                if (photo.uploaderImageUrl != "") {
                    try {
                        PreferanceUtil.setPreference(
                            "uploader_url",
                            photo.uploaderImageUrl
                        )
                    } catch (e: Exception) {
                        PreferanceUtil.setPreference("uploader_url", "")
                    }
                }
            } catch (e: Exception) {
            }

            // The last argument is true only for saved cart lines or creations whose photo pan
            // differs from the frame origin on both axes. A pan of (120, 40) against origin (0, 0)
            // gives true; a pan of (120, 0) gives false.
            replaceFragment(
                mActivity, ZoomAndRotationFragment.newInstance(
                    selectedPhotoList,
                    ownSelectedPhotoList,
                    product?.slug ?: "",
                    this@ThemedFramedPrintsFragment,
                    expectedWidthToHeightRatio,
                    (cartItemId != -1L || creationLocalId != -1L) && (photo.panXtoPass != placeHolder.frame[0].toDouble().toInt() && photo.panYtoPass != placeHolder.frame[1].toDouble().toInt())
                ),
                addToBackStack = true,
                animationType = AnimationType.RightInZoomOut
            )
        } else {
            /**
             * Open FileStack Picker.
             */
            openFilestackPicker()
        }
    }

    /**
     * Starts a drag for a filled photo slot, carrying the placeholder id as plain-text clip data.
     * Empty slots return false and do not start a drag.
     */
    private fun showUpdatedPageDragStart(placeHolder: ProductDetailsPlaceHolder, view: View): Boolean {

        return if (placeHolder.selectedPhoto != null) {
            val shadow = DragShadowBuilder(view)

            // The drop handler looks up the source placeholder by this id.
            val item = ClipData.Item(placeHolder.id)

            val dragData = ClipData(placeHolder.id, arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN), item)

            // API 24 and above use startDragAndDrop; older versions use the deprecated startDrag
            // with the same arguments.
            if (VERSION.SDK_INT >= VERSION_CODES.N) {
                view.startDragAndDrop(
                    dragData,   // The data to be dragged
                    shadow,  // The drag shadow builder
                    null,      // No need to use local data
                    0          // Flags
                )
            } else {
                @Suppress("DEPRECATION")
                view.startDrag(
                    dragData,   // The data to be dragged
                    shadow,  // The drag shadow builder
                    null,      // No need to use local data
                    0          // Flags
                )
            }

        } else {
            // No photo means nothing to drag.
            false
        }

    }

    /**
     * On drop, it swaps the photos of the dragged placeholder and the placeholder under the drop,
     * then redraws. It returns true for every event, so the view keeps receiving the drag events
     * that lead to the drop.
     */
    private fun showUpdatedPageDrop(view: View, event: DragEvent): Boolean {
        return when (event.action) {

            ACTION_DROP -> {

                // Retrieves the data and the placeholder from item in the event's ClipData.
                val item = event.clipData.getItemAt(0)

                val draggedItemData = item.text

                // A dragged id that matches no placeholder does nothing.
                val placeHolder = updatedPage!!.placeholders.firstOrNull { it.id == draggedItemData }

                // The target is the placeholder whose recorded margins equal the drop view's x and
                // y. A view at x 90, y 135 matches the placeholder with viewStartX 90 and
                // viewStartY 135. No match means no swap.
                placeHolder?.let {
                    // Find the placeholder at the drop position.
                    val targetPlaceHolder =
                        updatedPage!!.placeholders.firstOrNull { it.viewStartX == view.x.toInt() && it.viewStartY == view.y.toInt() }

                    if (targetPlaceHolder != null) {
                        // Selected photo for dragged item.
                        var draggedItemPhoto: SelectedPhotos? = null
                        if (it.selectedPhoto != null) {
                            // The copy takes the target's id so it belongs to the new slot.
                            draggedItemPhoto = SelectedPhotos()
                            draggedItemPhoto.id = targetPlaceHolder.id
                            draggedItemPhoto.imageId = it.selectedPhoto!!.imageId
                            draggedItemPhoto.actualImageUrl = it.selectedPhoto!!.actualImageUrl
                            // The copies carry the URL, sizes, original URL and provider but not
                            // pan, zoom or rotation. The processed URL is rebuilt from the actual
                            // URL.
                            draggedItemPhoto.processedImageUrl = FrescoImageUtils.wrapWithRotation(
                                it.selectedPhoto!!.actualImageUrl,
                                mActivity
                            )
                            draggedItemPhoto.imageActualWidth = it.selectedPhoto!!.imageActualWidth
                            draggedItemPhoto.imageActualHeight = it.selectedPhoto!!.imageActualHeight
                            draggedItemPhoto.originalImageUrl = it.selectedPhoto!!.originalImageUrl
                            draggedItemPhoto.imageProvider = it.selectedPhoto!!.imageProvider
                        }

                        // Selected photo for target item.
                        var targetItemPhoto: SelectedPhotos? = null
                        // The target's photo moves the other way with the dragged slot's id. An
                        // empty target leaves the source slot empty after the swap.
                        if (targetPlaceHolder.selectedPhoto != null) {
                            targetItemPhoto = SelectedPhotos()
                            targetItemPhoto.id = it.id
                            targetItemPhoto.imageId = targetPlaceHolder.selectedPhoto!!.imageId
                            targetItemPhoto.actualImageUrl = targetPlaceHolder.selectedPhoto!!.actualImageUrl
                            targetItemPhoto.processedImageUrl = FrescoImageUtils.wrapWithRotation(
                                targetPlaceHolder.selectedPhoto!!.actualImageUrl,
                                mActivity
                            )
                            targetItemPhoto.imageActualWidth = targetPlaceHolder.selectedPhoto!!.imageActualWidth
                            targetItemPhoto.imageActualHeight = targetPlaceHolder.selectedPhoto!!.imageActualHeight
                            targetItemPhoto.originalImageUrl = targetPlaceHolder.selectedPhoto!!.originalImageUrl
                            targetItemPhoto.imageProvider = targetPlaceHolder.selectedPhoto!!.imageProvider
                        }

                        // The list order is swapped only when both slots had photos, so later
                        // refills follow the new order.
                        if (draggedItemPhoto != null && targetItemPhoto != null) {
                            val draggedItemIndex =
                                selectedPhotoList.indexOfFirst { item -> item.imageId == draggedItemPhoto.imageId }
                            val targetItemIndex =
                                selectedPhotoList.indexOf(selectedPhotoList.firstOrNull { item -> item.imageId == targetItemPhoto.imageId })

                            // Collections.swap exchanges the two entries in place.
                            Collections.swap(selectedPhotoList, draggedItemIndex, targetItemIndex)
                        }

                        // Both slots are written before the redraw.
                        it.selectedPhoto = targetItemPhoto
                        targetPlaceHolder.selectedPhoto = draggedItemPhoto

                        showUpdatedPage()
                    }
                }


                // Handled, so the drop is reported as consumed.
                true
            }

            else -> true
        }
    }

    /**
     * Opens MultiTextDialog when the theme's questions produced entries. Otherwise it opens the
     * caption popup for this slot, with the hint text treated as an empty caption.
     */
    private fun showUpdatedPageCaptionClick(
        txtCaption: AppCompatTextView,
        selectedCaptionIndex: Int,
        view: View
    ) {

        // The list is filled during drawing only when the theme has questions.
        if (!multiTextListData.isNullOrEmpty() && multiTextListData.size > 0) {

            val dialog: Dialog =
                MultiTextDialog(
                    mActivity,
                    multiTextListData,
                    this,
                    null,
                    null
                )
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        } else {
            /**
             * Add caption pop up.
             */
            showAddCaptionPopup(
                if (txtCaption.text.toString() == resources.getString(StringResources.caption_hint)) "" else txtCaption.text.toString(),
                selectedCaptionIndex
            )
        }
    }

    /**
     * Shows a message dialog reading "Tap on the photo to " plus the given action. It is used when
     * a layout has several photo slots, so a tool cannot tell which one to act on.
     */
    private fun showonclickPopup(message: String) {

        // Create an alert dialog builder
        val alertDialogBuilder = AlertDialog.Builder(mActivity, Style2.NewDialog)
        val alertDialog = alertDialogBuilder.create()

        // Inflate the custom dialog layout
        val dialogView = LayoutInflater.from(mActivity)
            .inflate(Layout.dialog_show_message, null, false)
        val btnOk: Button =
            dialogView.findViewById(ViewIds.btnOK) // Find reference to the "OK" button
        val textview: TextView = dialogView.findViewById(ViewIds.etAddCaption)
        // The message is reused as the action, for example "edit" or "apply filter".
        textview.text = "Tap on the photo to ${message}"
        alertDialog.setView(dialogView)
        // Set an OnClickListener for the "OK" button
        btnOk.setOnClickListener {
            // Dismiss the dialog when "OK" button is clicked
            showonclickPopupDismiss(alertDialog, it)
        }

        // Show the dialog
        alertDialog.show()
    }

    private fun showonclickPopupDismiss(alertDialog: AlertDialog, view: View) {
        alertDialog.dismiss()

    }

    /**
     * Rebuilds the working page from a clone of the theme's first layout, keeping the current
     * pageId. It refills photos from selectedPhotoList and captions from addedCaptionList by
     * position, then reframes. With three photos and two slots, the first two are placed and the
     * third stays in the list.
     */
    internal fun updatesceentoview() {
        val page =
            ProductDetailsPages.clone(
                selectedTheme?.layouts?.get(0)!! as ProductDetailsPages
            )
        // The pageId survives the rebuild.
        page.pageId = updatedPage!!.pageId

        selectedCaptionIndex = 0
        selectedPhotoIndex = 0

        // Photo and caption cursors restart at zero, so filling is always by position.
        page.placeholders.forEach {
            // Copies carry URLs, sizes and provider but not pan, zoom or rotation, so refilled
            // photos start unedited.
            if (it.type == "photo" && selectedPhotoIndex < selectedPhotoList.size) {
                val newPhoto = SelectedPhotos()
                newPhoto.id = it.id
                newPhoto.imageId = selectedPhotoList[selectedPhotoIndex].imageId
                newPhoto.actualImageUrl = selectedPhotoList[selectedPhotoIndex].actualImageUrl
                newPhoto.processedImageUrl = FrescoImageUtils.wrapWithRotation(
                    selectedPhotoList[selectedPhotoIndex].actualImageUrl,
                    mActivity
                )
                newPhoto.imageActualWidth = selectedPhotoList[selectedPhotoIndex].imageActualWidth
                newPhoto.imageActualHeight = selectedPhotoList[selectedPhotoIndex].imageActualHeight
                newPhoto.originalImageUrl = selectedPhotoList[selectedPhotoIndex].originalImageUrl
                newPhoto.imageProvider = selectedPhotoList[selectedPhotoIndex].imageProvider

                it.selectedPhoto = newPhoto
                selectedPhotoIndex++
            }

            // Captions go only into text slots, in order.
            if (it.type == "text" && selectedCaptionIndex < addedCaptionList.size) {
                it.captionText = addedCaptionList[selectedCaptionIndex]
                selectedCaptionIndex++
            }
        }

        // The refilled page is cloned again before it becomes the working page.
        updatedPage = ProductDetailsPages.clone(page)

        // Drawing follows once the layout pass measures the card.
        initiateFraming()
    }

    /**
     * MultiText Final Data.
     */
    fun multiTextFinalData(multiText: ArrayList<MultiTextData>) {
        // Copies each answered caption into the text placeholder whose id matches captionID. A
        // missing entry or null value keeps the existing caption. The page is then redrawn.
        updatedPage!!.placeholders.let {
            if (it.isNotEmpty()) {
                it.forEach { itReplace ->
                    if (isValidString(itReplace.id) && itReplace.type == "text") {
                        // The first entry with a matching captionID wins.
                        val resultList = multiText.firstOrNull { itFirst -> itFirst.captionID == itReplace.id }
                        // captionValue is converted with toString before it is stored.
                        itReplace.captionText = resultList?.captionValue?.toString() ?: itReplace.captionText
                    }
                }
            }
        }
        // Redraws even when nothing changed.
        showUpdatedPage()
    }

    /**
     * Starts loading by entry path. A cart edit fetches cart details, and a creation fetches
     * creation or product data. New work reads product details and sizes the photos, but only when
     * product, details and theme are all present. A creation id with no local row loads nothing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Cart details arrive through onGetCartItemDetails.
        if (cartItemId != -1L) {
            ApiUtil.callCartDetailsAPI(
                mActivity,
                cartItemId,
                this@ThemedFramedPrintsFragment
            )
        } else if (creationLocalId != -1L) {
            // The local creation row decides between server and local data.
            val appDB = ZoomIn.appDB
            val creationsDao = appDB.creationsDao()
            val creation = creationsDao.getCreationById(creationLocalId)
            if (creation != null) {
                // With no user, or a creation never saved to the server (creationId 0), the local
                // JSON is parsed and product data is fetched by slug.
                if ((mActivity.user == null) || (creation.creationId == 0L)) {
                    var item = appDB.creationsDao().getCreationById(creationLocalId)
                    if (item != null) {
                        item?.apply {
                            item.orderJson = Gson().fromJson(item.orderJsonString, OrderJson::class.java)
                        }

                        // Passes the local item so product data can be matched with it.
                        ApiUtil.callProductListBySlugAPI(
                            mActivity,
                            null,
                            null,
                            item,
                            this@ThemedFramedPrintsFragment
                        )
                    }
                } else {
                    // A creation already on the server is fetched by its server id.
                    ApiUtil.callCreationDetailsAPI(
                        mActivity,
                        creation.creationId,
                        this@ThemedFramedPrintsFragment
                    )
                }
            }
        } else {
            // New work reads product details by slug.
            product?.let {
                productDetails = readProductDetails(it.slug)
            }
            // All three are needed to size photos and build the page.
            if (product != null && productDetails != null && selectedTheme != null)
                getSelectedImagesWidthAndHeight()
        }

        binding.tvEditPhotoUpgradeInstruction.setText("Enhance your photos with fun & quirky stickers for just Rs.29.")
    }

    /**
     * Picker result: fills the empty photo slots in order with the picked photos, stores the first
     * photo's URL, and sizes the new photos before redrawing. Sign-in result: notifies the sign-in
     * listeners, which this fragment joined in onViewCreated. Cancelled results and null data are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results with data are handled.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                // Photos picked: fill the empty photo placeholders in order
                REQUEST_FILESTACK -> {
                    // The picker returns its picks under "selectionList".
                    selection = data.getSerializableExtra("selectionList") as ArrayList<Selection>

                    if (updatedPage != null) {
                        // i walks the picked photos in step with the empty slots.
                        var i = 0
                        // The list of empty slots is taken once, so filling slots does not change
                        // which ones are iterated.
                        updatedPage?.placeholders?.filter { it.type == "photo" && it.selectedPhoto == null }?.forEach { placeholder ->

                            val photo = SelectedPhotos()
                            photo.id = placeholder.id
                            // Ids continue from the list size after each add: with two photos
                            // placed, the new ones get imageId 3 and 4.
                            photo.imageId = selectedPhotoList.size + 1
                            photo.actualImageUrl = selection[i].fileStackUrl
                            photo.processedImageUrl = wrapWithRotation(selection[i].fileStackUrl, mActivity)
                            photo.originalImageUrl = selection[i].displayName
                            photo.imageProvider = selection[i].provider
                            selectedPhotoList.add(photo)
                            try {
                                // original_url and uploader_url hold the first photo in the list,
                                // which filter and background requests start from.
                                PreferanceUtil.putString("original_url",selectedPhotoList[0].actualImageUrl)
                                PreferanceUtil.putString("uploader_url",selectedPhotoList[0].actualImageUrl)
                            } catch (e: Exception) {
                                PreferanceUtil.putString("original_url", "")
                                PreferanceUtil.putString("uploader_url", "")
                            }
                            // The slot is filled before sizing, so a failed size request still
                            // leaves the photo placed.
                            placeholder.selectedPhoto = photo
                            i++
                        }
                    }
                    // Runs even when updatedPage is null.
                    getUploadedImagesWidthAndHeight()
                }
                // Returned from sign-in
                REQUEST_SIGNIN -> {
                    // Listeners decide what to resume.
                    SignInStatusNotifier.notifySignInStatusChanged()
                }
            }
        }
    }

    /**
     * on back button pressed
     */
    fun onBackPressed() {
        // Entered from creations, back just pops without a prompt.
        if (isFromCreation) {
            mActivity.popBackStack()
        } else {
            // A cart edit asks before discarding changes, then pops.
            if (cartItemId != -1L) {
                mActivity.showDialogWithPositiveButton(resources.getString(StringResources.erase_all_work), resources.getString(StringResources.are_you_sure), resources.getString(StringResources.ok), true, true) {
                    mActivity.popBackStack()
                }
            } else {
                // New work offers Save & Exit and Exit. The first action clicks the save icon and
                // runs its save flow. The second clears the back stack and reopens the product.
                mActivity.showDialogWithNeutralAction(resources.getString(StringResources.erase_all_work), resources.getString(StringResources.are_you_sure), "Save & Exit", true, true, true, "Exit", {
                    binding.header.ivSave.performClick()
                }, {
                    // The whole back stack is cleared before the product page opens.
                    mActivity.clearBackStack()
                    product?.let { product ->
                        if (ProductCatalog.isEnabled && !TextUtils.isEmpty(ProductCatalog.localeCode) && !TextUtils.isEmpty(ProductCatalog.regionCode)) {
                            // When the catalog is enabled and has locale and region codes,
                            // ThemeDetailsFragment opens; otherwise ProductDetailsFragment opens
                            // for the product slug.
                            mActivity.showFragmentAnimated(ThemeDetailsFragment.newInstance(null, null, false, false, null, ProductCatalog.localeCode, ProductCatalog.regionCode, ProductCatalog.currencyCode, null), true, AnimationType.RightInZoomOut)
                        } else {
                            mActivity.showFragment(ProductDetailsFragment.newInstance(null, product.slug, false, false, null))
                        }
                    }
                })
            }
        }
    }

    /**
     * Handles the header and bottom buttons. Cancel and Done restore the tool list. Continue and
     * Save each record which one was pressed, then sign the user in if needed, or continue or save
     * at once.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            // Both buttons return to the main tool row.
            ViewIds.btnCancel, ViewIds.btnDone -> initilize_list()
            ViewIds.btnContinue -> {
                // Clears the four stored URLs that filter and background requests choose from.
                PreferanceUtil.putString("uploader_url","")
                PreferanceUtil.putString("original_url","")
                PreferanceUtil.putString("filtered_url","")
                PreferanceUtil.putString("background_url","")
                // Marks Continue as the action to resume after sign-in.
                isForSaveCreation = false

                when {
                    // Without a user, sign-in runs first and onSignInStatusChanged continues
                    // afterwards.
                    mActivity.user == null -> {
                        startActivityForResult(Intent(mActivity, LRFActivity::class.java), REQUEST_SIGNIN)
                    }
                    else -> continueToNextStep()
                }
            }
            ViewIds.ivInfo -> {
                mActivity.showInstructionDialog(resources.getString(StringResources.edit_photo_and_text_instruction))
            }
            ViewIds.ivSave -> {
                // Debounced so repeated taps do not start several saves.
                AppUtils.debounceClick(binding.header.ivSave)

                // Marks Save as the action to resume after sign-in.
                isForSaveCreation = true
                when {
                    mActivity.user == null -> {
                        startActivityForResult(Intent(mActivity, LRFActivity::class.java), REQUEST_SIGNIN)
                    }
                    else -> {
                        // A signed-in user saves at once.
                        callSaveCreationAPI()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Stored for all later view work; binding is never reset.
        binding = ThemedFramedPrintsBinding.inflate(inflater, container, false)
        return  binding.root
    }

    /**
     * Removes the notifier listeners added in onViewCreated and disposes the last subscription.
     * Only the subscription held in disposable is cancelled.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling it also drops any result still pending for it.
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
        FaceDetectionNotifier.removeListener(this)
    }

    /**
     * Repeats the view cleanup for the fragment's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)

        FaceDetectionNotifier.removeListener(this)
    }

    /**
     * Stores the cart line and its product, and builds the editor when asked. Ignored while the
     * fragment is detached or hidden.
     */
    override fun onGetCartItemDetails(cartData: CartItem, productData: Product, shouldUpdateUI: Boolean) {
        // Late results after leaving the screen are dropped.
        if (!isAdded || isHidden) {
            return
        }
        this.cartData = cartData
        product = productData
        // shouldUpdateUI false keeps the data without rebuilding.
        if (shouldUpdateUI) {
            setProductDetails()
        }
    }

    /**
     * Hides the progress bar on failure; nothing else changes.
     */
    override fun onErrorWhileGettingCartItemDetails() {
        if (!isAdded || isHidden) {
            return
        }
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Stores the creation and its product, and builds the editor when asked. Ignored while the
     * fragment is detached or hidden.
     */
    override fun onGetCreationItemDetails(creationsItem: CreationsItem, productData: Product, shouldUpdateUI: Boolean) {
        if (!isAdded || isHidden) {
            return
        }
        this.creationsItem = creationsItem
        product = productData
        if (shouldUpdateUI) {
            setProductDetails()
        }
    }

    override fun onErrorWhileGettingCreationItemDetails() {
        if (!isAdded || isHidden) {
            return
        }
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Hides the progress bar when a download fails; the message is not shown here.
     */
    override fun onErrorWhileDownloadAndExtract(message: String, isProduct: Boolean, loadingFor: Int) {
        if (!isAdded || isHidden) {
            return
        }
        binding.progressBar.visibility = View.GONE

    }

    /**
     * Maps a face position found on the drawn preview into a crop in image pixels for the photo
     * whose processedImageUrl matches. With image 4000x3000, preview 400x300 and face at (200,
     * 150), the pan is (2000, 1500) and the crop 4000x3000. A 300x400 preview gives width
     * 300*3000/400 = 2250 and height 3000.
     */
    override fun onFaceDetected(imageUrl: String, faceX: Float, faceY: Float) {
        // Only the first matching photo slot is updated; no match does nothing.
        updatedPage!!.placeholders?.filter { it.type == "photo" && it.selectedPhoto != null && it.selectedPhoto?.processedImageUrl == imageUrl }?.firstOrNull()?.let {
            // Both actual dimensions must be known to convert positions.
            if (it.selectedPhoto?.imageActualWidth!! > 0L && it.selectedPhoto?.imageActualHeight!! > 0L) {

                //face X position convert into photo offset points
                it.selectedPhoto?.panXtoPass =Math.abs((it.selectedPhoto?.imageActualWidth!! * faceX / it.selectedPhoto?.previewWidth!!)).roundToInt()

                //Face Y positon convert into photo offset points
                it.selectedPhoto?.panYtoPass =Math.abs((it.selectedPhoto?.imageActualHeight!! * faceY / it.selectedPhoto?.previewHeight!!)).roundToInt()

                //Image actual width is more than image actual height (calculated In Photo offset points)
                if (it.selectedPhoto?.imageActualWidth!! > it.selectedPhoto?.imageActualHeight!!) {
                    // Picture panel visible area width (calculated In Photo offset points)
                    it.selectedPhoto?.width = Math.abs(it.selectedPhoto?.previewWidth!! * it.selectedPhoto?.imageActualHeight!! / it.selectedPhoto?.previewHeight!!).toInt()
                    //image actual height (calculated In Photo offset points)
                    it.selectedPhoto?.height =it.selectedPhoto?.imageActualHeight!!.toInt()

                } else {
                    //image actual width (calculated In Photo offset points)
                    it.selectedPhoto?.width =it.selectedPhoto?.imageActualWidth!!.toInt()
                    // Picture panel visible area height (calculated In Photo offset points)
                    it.selectedPhoto?.height = Math.abs(it.selectedPhoto?.previewHeight!! * it.selectedPhoto?.imageActualWidth!! / it.selectedPhoto?.previewWidth!!).toInt()
                }

            } else {
                // Without the real image size no offsets can be computed, so face crop is turned
                // off for this photo.
                it.selectedPhoto?.isFaceCentreCropRequired = false
            }
        }

    }

    /**
     * Runs the tool named by the row text, compared ignoring case. Each tool shows its own
     * controls and hides the others. Several tools act only on single-photo layouts and show a tap
     * hint otherwise. Most branches swallow their exceptions; the Filters branch instead falls
     * back to the main tool row.
     */
    override fun onItemClick(dataModel: ItemsViewModel) {
        // Edit opens the zoom and rotate editor, or the picker for an empty slot.
        if (dataModel.text.equals("Edit", ignoreCase = true)) {
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.llActions.visibility = View.GONE
            binding.rvThemes.visibility = View.GONE
            binding.btmNew.visibility = View.VISIBLE
            binding.recyclerviewEventclickSticker.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.GONE
            try {
                // With several photo slots the user is told to tap a photo instead.
                if (updatedPage!!.placeholders.count { it.type == "photo" } > 1) {
                    showonclickPopup("edit")
                } else {
                    val placeholders = updatedPage!!.placeholders
                    // Only placeholders[0] is handled. If it is a text slot, nothing is drawn or
                    // opened.
                    val placeholder = placeholders[0]
                    if (isNotNullOrEmpty(placeholder.id)) {
                        // Same pixels-per-unit scale as showUpdatedPage.
                        val scale = actualCardWidth / suggestedCardWidth
                        val currentX: Double
                        val currentY: Double
                        when (placeholder.type) {
                            "photo" -> {
                                val displayFrame =
                                    if (!placeholder.displayFrame.isNullOrEmpty()) placeholder.displayFrame else placeholder.frame
                                if (!displayFrame.isNullOrEmpty()) {
                                    // Same offset rule as showUpdatedPage: template offset for
                                    // framed prints, otherwise the page offset or none.
                                    if (framedPrintAndPhotoFrameProducts.contains(productDetails!!.template!!.id)) {
                                        currentX =
                                            (displayFrame[0] - productDetails!!.template!!.displayTruncatingOffset[0]) * scale
                                        currentY =
                                            (displayFrame[1] - productDetails!!.template!!.displayTruncatingOffset[1]) * scale
                                    } else {
                                        if (updatedPage!!.displayTruncatingOffset.isEmpty()) {
                                            currentX = (displayFrame[0] * scale)
                                            currentY = (displayFrame[1] * scale)
                                        } else {
                                            currentX =
                                                (displayFrame[0] - updatedPage!!.displayTruncatingOffset[0]) * scale
                                            currentY =
                                                (displayFrame[1] - updatedPage!!.displayTruncatingOffset[1]) * scale
                                        }
                                    }
                                    // This view takes id 0, the same id as the first placeholder's
                                    // view.
                                    val imageHolder = SimpleDraweeView(mActivity)
                                    imageHolder.hierarchy.setPlaceholderImage(DrawableResources.placeholder)
                                    imageHolder.id = 0
                                    imageHolder.tag = placeholder.id

                                    // An empty slot shows the numbered banner.
                                    if (placeholder.selectedPhoto == null) {
                                        // Numbered banner showing the position of this photo slot
                                        imageHolder.hierarchy.setPlaceholderImage(
                                            createTextBanner(
                                                mActivity, "${
                                                    placeholders.indexOf(
                                                        placeholders.filter { it.type == "photo" }
                                                            .firstOrNull { it.id == placeholder.id }
                                                    ) + 1
                                                }"
                                            )
                                        )
                                    } else {
                                        // Saved work loads the processed image as it is; new work
                                        // applies the face-crop flag.
                                        if (cartItemId != -1L || creationLocalId != -1L) {
                                            imageHolder.loadImage(
                                                appendWidth(
                                                    placeholder.selectedPhoto!!.processedImageUrl,
                                                    mActivity,
                                                    max(
                                                        (displayFrame[2] * scale).roundToInt(),
                                                        (displayFrame[3] * scale).roundToInt()
                                                    )
                                                ), (displayFrame[2] * scale).roundToInt(),
                                                (displayFrame[3] * scale).roundToInt()
                                            )
                                        } else {
                                            imageHolder.loadImageWithCrop(
                                                appendWidth(
                                                    placeholder.selectedPhoto!!.processedImageUrl,
                                                    mActivity,
                                                    max(
                                                        (displayFrame[2] * scale).roundToInt(),
                                                        (displayFrame[3] * scale).roundToInt()
                                                    )
                                                ),
                                                (displayFrame[2] * scale).roundToInt(),
                                                (displayFrame[3] * scale).roundToInt(),
                                                placeholder.selectedPhoto!!.isFaceCentreCropRequired
                                            )
                                        }
                                    }

                                    // Added before reading its layout params, so they are
                                    // ConstraintLayout params.
                                    binding.constraintPreview.addView(imageHolder)
                                    val params =
                                        imageHolder.layoutParams as ConstraintLayout.LayoutParams
                                    params.width =
                                        (displayFrame[2] * scale).roundToInt()
                                    params.height =
                                        (displayFrame[3] * scale).roundToInt()

                                    // Preview size is stored for face detection.
                                    placeholder.selectedPhoto?.let {
                                        it.previewWidth = params.width
                                        it.previewHeight = params.height
                                    }

                                    imageHolder.layoutParams = params
                                    val set = ConstraintSet()
                                    set.clone(binding.constraintPreview)
                                    set.connect(
                                        imageHolder.id,
                                        ConstraintSet.TOP,
                                        binding.constraintPreview.id,
                                        ConstraintSet.TOP,
                                        currentY.toInt()
                                    )
                                    set.connect(
                                        imageHolder.id,
                                        ConstraintSet.START,
                                        binding.constraintPreview.id,
                                        ConstraintSet.START,
                                        currentX.toInt()
                                    )
                                    set.applyTo(binding.constraintPreview)

                                    // Recorded for the drop handler's position match.
                                    placeholder.viewStartX = currentX.toInt()
                                    placeholder.viewStartY = currentY.toInt()


                                    // Frame overlay for framed print and photo frame templates
                                    if (framedPrintAndPhotoFrameProducts.contains(
                                            productDetails!!.template!!.id
                                        )
                                    ) {
                                        // The framed print overlay is placed at minus the template
                                        // offset.
                                        val currentX =
                                            (0.0 - productDetails!!.template!!.displayTruncatingOffset[0]) * scale
                                        val currentY =
                                            (0.0 - productDetails!!.template!!.displayTruncatingOffset[1]) * scale

                                        val imageHolder = SimpleDraweeView(mActivity)
                                        imageHolder.hierarchy.setPlaceholderImage(DrawableResources.placeholder)
                                        imageHolder.id = 0
                                        imageHolder.tag = placeholder.id

                                        // Overlay image from fetchTheme and the theme id, as in
                                        // showUpdatedPage.
                                        val fetchTheme = getPagePngPath(
                                            productDetails!!.template!!.fetchTheme,
                                            selectedTheme!!.themeid
                                        )

                                        fetchTheme?.let {
                                            imageHolder.loadImageSized(
                                                fetchTheme,
                                                actualCardWidth.toInt(),
                                                actualCardHeight.toInt()
                                            )
                                        }

                                        binding.constraintPreviewColor.addView(imageHolder)
                                        val params =
                                            imageHolder.layoutParams as ConstraintLayout.LayoutParams

                                        // Landscape swaps the template size for the overlay.
                                        if (selectedTheme!!.orientation == "landscape") {
                                            params.width =
                                                (productDetails!!.template!!.size[1] * scale).roundToInt()
                                            params.height =
                                                (productDetails!!.template!!.size[0] * scale).roundToInt()
                                        } else {
                                            params.width =
                                                (productDetails!!.template!!.size[0] * scale).roundToInt()
                                            params.height =
                                                (productDetails!!.template!!.size[1] * scale).roundToInt()
                                        }

                                        placeholder.selectedPhoto?.let {
                                            it.previewWidth = params.width
                                            it.previewHeight = params.height
                                        }

                                        imageHolder.layoutParams = params
                                        val set = ConstraintSet()
                                        set.clone(binding.constraintPreviewColor)
                                        set.connect(
                                            imageHolder.id,
                                            ConstraintSet.TOP,
                                            binding.constraintPreviewColor.id,
                                            ConstraintSet.TOP,
                                            currentY.toInt()
                                        )
                                        set.connect(
                                            imageHolder.id,
                                            ConstraintSet.START,
                                            binding.constraintPreviewColor.id,
                                            ConstraintSet.START,
                                            currentX.toInt()
                                        )
                                        set.applyTo(binding.constraintPreviewColor)
                                    }
                                    // A filled slot opens the editor; an empty one opens the
                                    // picker.
                                    if (placeholder.selectedPhoto != null) {
                                        // The ratio comes from placeholder.frame, not
                                        // displayFrame, with two decimals: a 4 x 6 frame gives
                                        // "4.00:6.00", with a dot as the decimal mark on every
                                        // device.
                                        val aspectRatio = String.format(
                                            Locale.US, "%.02f:%.02f",
                                            placeholder.frame[2],
                                            placeholder.frame[3]
                                        )

                                        // The editor gets a selected clone of the photo.
                                        val selectedPhoto = ArrayList<SelectedPhotos>()
                                        SelectedPhotos.clone(placeholder.selectedPhoto!!).apply {
                                            isSelected = true
                                            selectedPhoto.add(this)

                                            try {
                                                this.uploaderImageUrl = this.actualImageUrl
                                            } catch (e: Exception) {
                                            }

                                            try {
                                                PreferanceUtil.putString(
                                                    "uploader_url",
                                                    this.actualImageUrl
                                                )
                                            } catch (e: Exception) {
                                                PreferanceUtil.putString("uploader_url", "")
                                            }

                                            try {
                                                if (this.uploaderImageUrl != "") {
                                                    try {
                                                        PreferanceUtil.putString(
                                                            "uploader_url",
                                                            this.uploaderImageUrl
                                                        )
                                                    } catch (e: Exception) {
                                                        PreferanceUtil.putString("uploader_url", "")
                                                    }

                                                }
                                            } catch (e: Exception) {
                                            }

                                            // The last flag is true only for saved work whose pan
                                            // differs from the frame origin on both axes.
                                            mActivity.openFragment(
                                                ZoomAndRotationFragment.newInstance(
                                                    selectedPhotoList, selectedPhoto,
                                                    product?.slug ?: "",
                                                    this@ThemedFramedPrintsFragment,
                                                    aspectRatio,
                                                    (cartItemId != -1L || creationLocalId != -1L) && this.panXtoPass != placeholder.frame[0].toInt() && this.panYtoPass != placeholder.frame[1].toInt()
                                                ), true, animationType = AnimationType.RightInZoomOut
                                            )
                                        }
                                    } else {
                                        // Empty slot: pick a photo first.
                                        openFilestackPicker()
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {

            }
            // Clears the row selection after Edit, in every case.
            adapterUpgradeType?.clearSelection()
        } else if (dataModel.text.equals("Stickers", ignoreCase = true)) {
            try {
                // A page with no stickers opens the sticker browser below the tools; a page with
                // stickers opens the sticker editor on it.
                if (updatedPage?.stickers!!.isEmpty()) {
                    binding.recyclerviewEvent.visibility = View.VISIBLE
                    binding.llActions.visibility = View.GONE
                    binding.rvThemes.visibility = View.GONE
                    binding.btmNew.visibility = View.VISIBLE
                    binding.recyclerviewEventclickSticker.visibility = View.VISIBLE
                    binding.recyclerviewEventclick.visibility = View.GONE
                    // Loads sticker categories and pages into the secondary lists.
                    setUpStickersList()
                } else {
                    binding.recyclerviewEvent.visibility = View.VISIBLE
                    binding.llActions.visibility = View.GONE
                    binding.rvThemes.visibility = View.GONE
                    binding.btmNew.visibility = View.VISIBLE
                    binding.recyclerviewEventclickSticker.visibility = View.GONE
                    binding.recyclerviewEventclick.visibility = View.GONE
                    // The editor gets a clone of the page, and this fragment receives its result
                    // through onUpdateStickersList.
                    updatedPage?.let {
                        mActivity.openFragment(
                            AddStickerFragment.newPhotoBookInstance(
                                product!!, selectedTheme,
                                ProductDetailsPages.clone(updatedPage!!), this,
                                updatedPage!!.stickers.isNotEmpty()
                            ), true, animationType = AnimationType.RightInZoomOut
                        )
                    }
                    // The row selection is cleared only when the editor opens.
                    adapterUpgradeType?.clearSelection()
                }
            } catch (e: Exception) {

            }
        } else if (dataModel.text.equals("Filters", ignoreCase = true)) {
            try {
                // Filters act on one photo, so multi-photo layouts get the tap hint.
                if (updatedPage!!.placeholders.count { it.type == "photo" } > 1) {
                    binding.recyclerviewEvent.visibility = View.VISIBLE
                    binding.llActions.visibility = View.GONE
                    binding.rvThemes.visibility = View.GONE
                    binding.btmNew.visibility = View.VISIBLE
                    binding.recyclerviewEventclickSticker.visibility = View.GONE
                    binding.recyclerviewEventclick.visibility = View.GONE
                    showonclickPopup("apply filter")
                } else {
                    binding.recyclerviewEvent.visibility = View.VISIBLE
                    binding.llActions.visibility = View.GONE
                    binding.rvThemes.visibility = View.GONE
                    binding.btmNew.visibility = View.VISIBLE
                    binding.recyclerviewEventclickSticker.visibility = View.GONE
                    // The filter list is shown in recyclerviewEventclick.
                    binding.recyclerviewEventclick.visibility = View.VISIBLE
                    val placeholders = updatedPage!!.placeholders
                    val placeholder = placeholders[0]
                    if (isNotNullOrEmpty(placeholder.id)) {
                        val currentY: Double
                        val currentX: Double
                        val scale = actualCardWidth / suggestedCardWidth
                        // Only a photo in placeholders[0] is drawn and filtered.
                        if (placeholder.type == "photo") {
                            val displayFrame =
                                if (!placeholder.displayFrame.isNullOrEmpty()) placeholder.displayFrame else placeholder.frame
                            if (!displayFrame.isNullOrEmpty()) {
                                if (framedPrintAndPhotoFrameProducts.contains(productDetails!!.template!!.id)) {
                                    currentX =
                                        (displayFrame[0] - productDetails!!.template!!.displayTruncatingOffset[0]) * scale
                                    currentY =
                                        (displayFrame[1] - productDetails!!.template!!.displayTruncatingOffset[1]) * scale
                                } else {
                                    if (updatedPage!!.displayTruncatingOffset.isEmpty()) {
                                        currentX = (displayFrame[0] * scale)
                                        currentY = (displayFrame[1] * scale)
                                    } else {
                                        currentX =
                                            (displayFrame[0] - updatedPage!!.displayTruncatingOffset[0]) * scale
                                        currentY =
                                            (displayFrame[1] - updatedPage!!.displayTruncatingOffset[1]) * scale
                                    }
                                }
                                val imageHolder = SimpleDraweeView(mActivity)
                                imageHolder.hierarchy.setPlaceholderImage(DrawableResources.placeholder)
                                imageHolder.id = 0
                                imageHolder.tag = placeholder.id

                                if (placeholder.selectedPhoto == null) {
                                    imageHolder.hierarchy.setPlaceholderImage(
                                        createTextBanner(
                                            mActivity, "${
                                                placeholders.indexOf(
                                                    placeholders.filter { it.type == "photo" }
                                                        .firstOrNull { it.id == placeholder.id }) + 1
                                            }"
                                        )
                                    )
                                } else {
                                    // Same loading rule as Edit: saved work without face crop, new
                                    // work with this photo's flag.
                                    if (cartItemId != -1L || creationLocalId != -1L) {
                                        imageHolder.loadImage(
                                            appendWidth(
                                                placeholder.selectedPhoto!!.processedImageUrl,
                                                mActivity,
                                                max(
                                                    (displayFrame[2] * scale).roundToInt(),
                                                    (displayFrame[3] * scale).roundToInt()
                                                )
                                            ), (displayFrame[2] * scale).roundToInt(),
                                            (displayFrame[3] * scale).roundToInt()
                                        )
                                    } else {
                                        imageHolder.loadImageWithCrop(
                                            appendWidth(
                                                placeholder.selectedPhoto!!.processedImageUrl,
                                                mActivity,
                                                max(
                                                    (displayFrame[2] * scale).roundToInt(),
                                                    (displayFrame[3] * scale).roundToInt()
                                                )
                                            ), (displayFrame[2] * scale).roundToInt(),
                                            (displayFrame[3] * scale).roundToInt(),
                                            placeholder.selectedPhoto!!.isFaceCentreCropRequired
                                        )
                                    }
                                }

                                binding.constraintPreview.addView(imageHolder)
                                val params =
                                    imageHolder.layoutParams as ConstraintLayout.LayoutParams
                                params.width =
                                    (displayFrame[2] * scale).roundToInt()
                                params.height =
                                    (displayFrame[3] * scale).roundToInt()

                                placeholder.selectedPhoto?.let {
                                    it.previewWidth = params.width
                                    it.previewHeight = params.height
                                }

                                imageHolder.layoutParams = params
                                val set = ConstraintSet()
                                set.clone(binding.constraintPreview)
                                set.connect(
                                    imageHolder.id,
                                    ConstraintSet.TOP,
                                    binding.constraintPreview.id,
                                    ConstraintSet.TOP,
                                    currentY.toInt()
                                )
                                set.connect(
                                    imageHolder.id,
                                    ConstraintSet.START,
                                    binding.constraintPreview.id,
                                    ConstraintSet.START,
                                    currentX.toInt()
                                )
                                set.applyTo(binding.constraintPreview)

                                placeholder.viewStartX = currentX.toInt()
                                placeholder.viewStartY = currentY.toInt()


                                if (framedPrintAndPhotoFrameProducts.contains(
                                        productDetails!!.template!!.id
                                    )
                                ) {
                                    val currentX =
                                        (0.0 - productDetails!!.template!!.displayTruncatingOffset[0]) * scale
                                    val currentY =
                                        (0.0 - productDetails!!.template!!.displayTruncatingOffset[1]) * scale

                                    val imageHolder = SimpleDraweeView(mActivity)
                                    imageHolder.hierarchy.setPlaceholderImage(DrawableResources.placeholder)
                                    imageHolder.id = 0
                                    imageHolder.tag = placeholder.id

                                    val fetchTheme = getPagePngPath(
                                        productDetails!!.template!!.fetchTheme,
                                        selectedTheme!!.themeid
                                    )

                                    fetchTheme?.let {
                                        imageHolder.loadImageSized(
                                            fetchTheme,
                                            actualCardWidth.toInt(),
                                            actualCardHeight.toInt()
                                        )
                                    }

                                    binding.constraintPreviewColor.addView(imageHolder)
                                    val params =
                                        imageHolder.layoutParams as ConstraintLayout.LayoutParams

                                    if (selectedTheme!!.orientation == "landscape") {
                                        params.width =
                                            (productDetails!!.template!!.size[1] * scale).roundToInt()
                                        params.height =
                                            (productDetails!!.template!!.size[0] * scale).roundToInt()
                                    } else {
                                        params.width =
                                            (productDetails!!.template!!.size[0] * scale).roundToInt()
                                        params.height =
                                            (productDetails!!.template!!.size[1] * scale).roundToInt()
                                    }

                                    placeholder.selectedPhoto?.let {
                                        it.previewWidth = params.width
                                        it.previewHeight = params.height
                                    }

                                    imageHolder.layoutParams = params
                                    val set = ConstraintSet()
                                    set.clone(binding.constraintPreviewColor)
                                    set.connect(
                                        imageHolder.id,
                                        ConstraintSet.TOP,
                                        binding.constraintPreviewColor.id,
                                        ConstraintSet.TOP,
                                        currentY.toInt()
                                    )
                                    set.connect(
                                        imageHolder.id,
                                        ConstraintSet.START,
                                        binding.constraintPreviewColor.id,
                                        ConstraintSet.START,
                                        currentX.toInt()
                                    )
                                    set.applyTo(binding.constraintPreviewColor)
                                }
                                // An empty slot opens the picker instead of the filters.
                                if (placeholder.selectedPhoto == null) {
                                    openFilestackPicker()
                                } else {
                                    val aspectRatio = String.format(
                                        Locale.US, "%.02f:%.02f",
                                        placeholder.frame[2],
                                        placeholder.frame[3]
                                    )

                                    val selectedPhoto = ArrayList<SelectedPhotos>()
                                    SelectedPhotos.clone(placeholder.selectedPhoto!!).apply {
                                        isSelected = true
                                        selectedPhoto.add(this)

                                        try {
                                            this.uploaderImageUrl = this.actualImageUrl
                                        } catch (e: Exception) {
                                        }

                                        try {
                                            PreferanceUtil.putString("uploader_url", this.actualImageUrl)
                                        } catch (e: Exception) {
                                            PreferanceUtil.putString("uploader_url", "")
                                        }

                                        try {
                                            if (this.uploaderImageUrl != "") {
                                                try {
                                                    PreferanceUtil.putString(
                                                        "uploader_url",
                                                        this.uploaderImageUrl
                                                    )
                                                } catch (e: Exception) {
                                                    PreferanceUtil.putString("uploader_url", "")
                                                }

                                            }
                                        } catch (e: Exception) {
                                        }

                                        try {
                                            // The clone becomes the filter target, and
                                            // original_url is set to its URL.
                                            this@ThemedFramedPrintsFragment.selectedPhoto = this
                                            PreferanceUtil.putString(
                                                "original_url",
                                                this.actualImageUrl
                                            )

                                            // Entry 0 restores the photo; every other entry sends
                                            // its number as filterId.
                                            this@ThemedFramedPrintsFragment.filterPhotoList =
                                                arrayListOf(
                                                    FilterViewModel(
                                                        DrawableResources.none_filter, 0
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_14, 14
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_13, 13
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_11, 11
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_10, 10
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_9, 9
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_8, 8
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_7, 7
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_6, 6
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_5, 5
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_3, 3
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_2, 2
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_1, 1
                                                    )
                                                )
                                            // A new adapter is bound each time the tool opens.
                                            this@ThemedFramedPrintsFragment.filterHorizontalAdapter =
                                                FilterHorizontalAdapter()
                                            binding.recyclerviewEventclick.layoutManager =
                                                LinearLayoutManager(
                                                    context,
                                                    LinearLayoutManager.HORIZONTAL, false
                                                )
                                            binding.recyclerviewEventclick.adapter =
                                                this@ThemedFramedPrintsFragment.filterHorizontalAdapter
                                            this@ThemedFramedPrintsFragment.filterHorizontalAdapter?.notifyDataSetChanged()

                                        } catch (e: Exception) {
                                            // If setting up the list fails, the main tool row
                                            // comes back.
                                            initilize_list()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure in the Filters branch returns to the main tool row.
                initilize_list()
            }
        } else if (dataModel.text.equals("Remove Background", ignoreCase = true)) {
            try {
                // Background removal acts on one photo, so multi-photo layouts get the tap hint.
                if (updatedPage!!.placeholders.count { it.type == "photo" } > 1) {
                    binding.recyclerviewEvent.visibility = View.VISIBLE
                    binding.llActions.visibility = View.GONE
                    binding.rvThemes.visibility = View.GONE
                    binding.btmNew.visibility = View.VISIBLE
                    showonclickPopup("remove background")
                } else {
                    binding.recyclerviewEvent.visibility = View.VISIBLE
                    binding.llActions.visibility = View.GONE
                    binding.rvThemes.visibility = View.GONE
                    binding.btmNew.visibility = View.VISIBLE
                    binding.recyclerviewEventclickSticker.visibility = View.GONE
                    binding.recyclerviewEventclick.visibility = View.VISIBLE
                    val placeholders = updatedPage!!.placeholders
                    val placeholder = placeholders[0]
                    if (isNotNullOrEmpty(placeholder.id)) {
                        val scale = actualCardWidth / suggestedCardWidth
                        val currentX: Double
                        val currentY: Double
                        // Only a photo in placeholders[0] is handled.
                        if (placeholder.type == "photo") {
                            val displayFrame =
                                if (!placeholder.displayFrame.isNullOrEmpty()) placeholder.displayFrame else placeholder.frame
                            if (!displayFrame.isNullOrEmpty()) {
                                if (framedPrintAndPhotoFrameProducts.contains(
                                        productDetails!!.template!!.id
                                    )
                                ) {
                                    currentX =
                                        (displayFrame[0] - productDetails!!.template!!.displayTruncatingOffset[0]) * scale
                                    currentY =
                                        (displayFrame[1] - productDetails!!.template!!.displayTruncatingOffset[1]) * scale
                                } else {
                                    if (updatedPage!!.displayTruncatingOffset.isEmpty()) {
                                        currentX = (displayFrame[0] * scale)
                                        currentY = (displayFrame[1] * scale)
                                    } else {
                                        currentX =
                                            (displayFrame[0] - updatedPage!!.displayTruncatingOffset[0]) * scale
                                        currentY =
                                            (displayFrame[1] - updatedPage!!.displayTruncatingOffset[1]) * scale
                                    }
                                }
                                val imageHolder = SimpleDraweeView(mActivity)
                                imageHolder.hierarchy.setPlaceholderImage(DrawableResources.placeholder)
                                imageHolder.id = 0
                                imageHolder.tag = placeholder.id

                                if (placeholder.selectedPhoto == null) {
                                    imageHolder.hierarchy.setPlaceholderImage(
                                        createTextBanner(
                                            mActivity, "${
                                                placeholders.indexOf(
                                                    placeholders.filter { it.type == "photo" }
                                                        .firstOrNull { it.id == placeholder.id }
                                                ) + 1
                                            }"
                                        )
                                    )
                                } else {
                                    if (cartItemId != -1L || creationLocalId != -1L) {
                                        imageHolder.loadImage(
                                            appendWidth(
                                                placeholder.selectedPhoto!!.processedImageUrl,
                                                mActivity,
                                                max(
                                                    (displayFrame[2] * scale).roundToInt(),
                                                    (displayFrame[3] * scale).roundToInt()
                                                )
                                            ), (displayFrame[2] * scale).roundToInt(),
                                            (displayFrame[3] * scale).roundToInt()
                                        )
                                    } else {
                                        imageHolder.loadImageWithCrop(
                                            appendWidth(
                                                placeholder.selectedPhoto!!.processedImageUrl,
                                                mActivity,
                                                max(
                                                    (displayFrame[2] * scale).roundToInt(),
                                                    (displayFrame[3] * scale).roundToInt()
                                                )
                                            ),
                                            (displayFrame[2] * scale).roundToInt(),
                                            (displayFrame[3] * scale).roundToInt(),
                                            placeholder.selectedPhoto!!.isFaceCentreCropRequired
                                        )
                                    }
                                }

                                binding.constraintPreview.addView(imageHolder)
                                val params =
                                    imageHolder.layoutParams as ConstraintLayout.LayoutParams
                                params.width =
                                    (displayFrame[2] * scale).roundToInt()
                                params.height =
                                    (displayFrame[3] * scale).roundToInt()

                                placeholder.selectedPhoto?.let {
                                    it.previewWidth = params.width
                                    it.previewHeight = params.height
                                }

                                imageHolder.layoutParams = params
                                val set = ConstraintSet()
                                set.clone(binding.constraintPreview)
                                set.connect(
                                    imageHolder.id,
                                    ConstraintSet.TOP,
                                    binding.constraintPreview.id,
                                    ConstraintSet.TOP,
                                    currentY.toInt()
                                )
                                set.connect(
                                    imageHolder.id,
                                    ConstraintSet.START,
                                    binding.constraintPreview.id,
                                    ConstraintSet.START,
                                    currentX.toInt()
                                )
                                set.applyTo(binding.constraintPreview)

                                placeholder.viewStartX = currentX.toInt()
                                placeholder.viewStartY = currentY.toInt()


                                if (framedPrintAndPhotoFrameProducts.contains(
                                        productDetails!!.template!!.id
                                    )
                                ) {
                                    val currentX =
                                        (0.0 - productDetails!!.template!!.displayTruncatingOffset[0]) * scale
                                    val currentY =
                                        (0.0 - productDetails!!.template!!.displayTruncatingOffset[1]) * scale

                                    val imageHolder = SimpleDraweeView(mActivity)
                                    imageHolder.hierarchy.setPlaceholderImage(DrawableResources.placeholder)
                                    imageHolder.id = 0
                                    imageHolder.tag = placeholder.id

                                    val fetchTheme = getPagePngPath(
                                        productDetails!!.template!!.fetchTheme,
                                        selectedTheme!!.themeid
                                    )

                                    fetchTheme?.let {
                                        imageHolder.loadImageSized(
                                            fetchTheme,
                                            actualCardWidth.toInt(),
                                            actualCardHeight.toInt()
                                        )
                                    }

                                    binding.constraintPreviewColor.addView(imageHolder)
                                    val params =
                                        imageHolder.layoutParams as ConstraintLayout.LayoutParams

                                    if (selectedTheme!!.orientation == "landscape") {
                                        params.width =
                                            (productDetails!!.template!!.size[1] * scale).roundToInt()
                                        params.height =
                                            (productDetails!!.template!!.size[0] * scale).roundToInt()
                                    } else {
                                        params.width =
                                            (productDetails!!.template!!.size[0] * scale).roundToInt()
                                        params.height =
                                            (productDetails!!.template!!.size[1] * scale).roundToInt()
                                    }

                                    placeholder.selectedPhoto?.let {
                                        it.previewWidth = params.width
                                        it.previewHeight = params.height
                                    }

                                    imageHolder.layoutParams = params
                                    val set = ConstraintSet()
                                    set.clone(binding.constraintPreviewColor)
                                    set.connect(
                                        imageHolder.id,
                                        ConstraintSet.TOP,
                                        binding.constraintPreviewColor.id,
                                        ConstraintSet.TOP,
                                        currentY.toInt()
                                    )
                                    set.connect(
                                        imageHolder.id,
                                        ConstraintSet.START,
                                        binding.constraintPreviewColor.id,
                                        ConstraintSet.START,
                                        currentX.toInt()
                                    )
                                    set.applyTo(binding.constraintPreviewColor)
                                }
                                // An empty slot opens the picker instead of the colours.
                                if (placeholder.selectedPhoto == null) {
                                    openFilestackPicker()
                                } else {
                                    val aspectRatio = String.format(
                                        Locale.US, "%.02f:%.02f",
                                        placeholder.frame[2],
                                        placeholder.frame[3]
                                    )

                                    val selectedPhoto = ArrayList<SelectedPhotos>()
                                    SelectedPhotos.clone(placeholder.selectedPhoto!!).apply {
                                        isSelected = true
                                        selectedPhoto.add(this)

                                        try {
                                            this.uploaderImageUrl = this.actualImageUrl
                                        } catch (e: Exception) {
                                        }

                                        try {
                                            PreferanceUtil.putString("uploader_url", this.actualImageUrl)
                                        } catch (e: Exception) {
                                            PreferanceUtil.putString("uploader_url", "")
                                        }

                                        try {
                                            if (this.uploaderImageUrl != "") {
                                                try {
                                                    PreferanceUtil.putString(
                                                        "uploader_url",
                                                        this.uploaderImageUrl
                                                    )
                                                } catch (e: Exception) {
                                                    PreferanceUtil.putString("uploader_url", "")
                                                }

                                            }
                                        } catch (e: Exception) {
                                        }

                                        // The clone becomes the photo whose background is
                                        // replaced.
                                        this@ThemedFramedPrintsFragment.selectedPhoto = this
                                        PreferanceUtil.putString("original_url", this.actualImageUrl)

                                        // Each entry is a #rrggbb string, drawn as a swatch by
                                        // Color.parseColor and sent as-is in the background
                                        // request.
                                        this@ThemedFramedPrintsFragment.backgroundPhotoList =
                                            arrayListOf(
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
                                        // A new adapter is bound each time the tool opens.
                                        this@ThemedFramedPrintsFragment.backgroundHorizontalAdapter =
                                            BackgroundHorizontalAdapter()
                                        binding.recyclerviewEventclick.layoutManager =
                                            LinearLayoutManager(
                                                context,
                                                LinearLayoutManager.HORIZONTAL, false
                                            )
                                        binding.recyclerviewEventclick.adapter =
                                            this@ThemedFramedPrintsFragment.backgroundHorizontalAdapter
                                        this@ThemedFramedPrintsFragment.backgroundHorizontalAdapter?.notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {

            }
        } else if (dataModel.text.equals("Frame Color", ignoreCase = true)) {
            // Shows the colour list in the secondary row; picking a colour rebuilds the page in
            // onColorClicked.
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.llActions.visibility = View.GONE
            binding.rvThemes.visibility = View.GONE
            binding.btmNew.visibility = View.VISIBLE
            binding.recyclerviewEventclickSticker.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.VISIBLE
            try {
                // A new ColorAdapter is bound to the secondary list.
                colorsAdapter = ColorAdapter()
                binding.recyclerviewEventclick.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                binding.recyclerviewEventclick.adapter = colorsAdapter
                colorsAdapter.notifyDataSetChanged()
            } catch (e: Exception) {

            }
        } else if (dataModel.text.equals("Change Theme", ignoreCase = true)) {
            // Shows the theme list in the secondary row and scrolls to the current theme.
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.llActions.visibility = View.GONE
            binding.rvThemes.visibility = View.GONE
            binding.btmNew.visibility = View.VISIBLE
            binding.recyclerviewEventclickSticker.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.VISIBLE
            try {
                // The new ThemeAdapter is stored, so onColorClicked refreshes this one.
                imageAdapter = ThemeAdapter()
                binding.recyclerviewEventclick.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                binding.recyclerviewEventclick.adapter = imageAdapter
                imageAdapter.notifyDataSetChanged()
                // Scrolls to every match; theme ids are expected to be unique, so normally once.
                themesList.forEachIndexed { index, theme ->
                    if (theme.themeid == selectedTheme!!.themeid) {
                        binding.recyclerviewEventclick.scrollToPosition(index)
                    }
                }
            } catch (e: Exception) {

            }
        } else if (dataModel.text.equals("EDIT TEXT", ignoreCase = true)) {
            // Caption editing for the whole page.
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.llActions.visibility = View.GONE
            binding.rvThemes.visibility = View.GONE
            binding.btmNew.visibility = View.VISIBLE
            binding.recyclerviewEventclickSticker.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.GONE
            // Question-driven captions use one dialog for all fields.
            if (multiTextListData.isNotEmpty() && multiTextListData.size > 0) {
                val multiTextDialog =
                    MultiTextDialog(mActivity, multiTextListData, this@ThemedFramedPrintsFragment, null, null)
                multiTextDialog.setCanceledOnTouchOutside(false)
                multiTextDialog.show()
            } else {
                // Otherwise one caption popup opens for each text placeholder, all at once.
                if (updatedPage!!.placeholders.isNotEmpty()) {
                    updatedPage!!.placeholders.forEachIndexed { index, placeholderData ->
                        if (placeholderData.type == "text") {
                            showAddCaptionPopup(
                                if (placeholderData.captionText.toString() == "${resources.getString(
                                        StringResources.caption_hint
                                    )}"
                                ) "" else placeholderData.captionText.toString(), index
                            )
                        }
                    }
                }
            }
        }
    }

    var category: String? = ""

    var productName: String? = ""

    companion object {
        var CATEGORY = "category"

        var PRODUCT_NAME = "product_name"

        var RETAIL_PRICE = "retail_price"

        var LOCAL_KEY = "local"

        var CART_KEY = "cart"

        var PHOTO_LIST = "photo_list"

        var UPDATE_CREATION = "update_creation"

        /**
         * Adds the category to the bundle passed in, then uses that same bundle as the fragment's
         * arguments.
         */
        fun newInstance(category: String, bundle: Bundle) = ThemedFramedPrintsFragment().apply {
            arguments = bundle.apply {
                putString(CATEGORY, category)
            }
        }

        /**
         * Writes the keys getBundle reads. The defaults (-1 ids, false) mean new work from the
         * product screens.
         */
        fun newInstance(
            selectedProduct: Product? = null,
            selectedTheme: Theme? = null,
            cartItemId: Long = -1,
            CREATION_LOCAL_ID: Long = -1,
            isFromCreation: Boolean = false,
        ): ThemedFramedPrintsFragment {
            val fragment = ThemedFramedPrintsFragment()
            val args = Bundle()
            args.putParcelable("product", selectedProduct)
            args.putParcelable("selectedTheme", selectedTheme)
            args.putLong("CART_ITEM_ID", cartItemId)
            args.putLong("CREATION_LOCAL_ID", CREATION_LOCAL_ID)
            args.putBoolean("isFromCreation", isFromCreation)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Resumes what sign-in interrupted: a save if Save started it, otherwise Continue.
     */
    override fun onSignInStatusChanged() {
        // The flag is reset before the save so a later sign-in change resumes Continue.
        if (isForSaveCreation) {
            isForSaveCreation = false
            callSaveCreationAPI()
        } else {
            continueToNextStep()
        }
    }

    /**
     * Rebuilds the editor from the downloaded data when visible; status is not checked.
     */
    override fun onSuccessfullyDownloadAndExtract(status: Boolean) {
        if (isAdded && !isHidden) {
            setProductDetails()
        }
    }

    /**
     * Takes the stickers edited in AddStickerFragment onto the working page and redraws. Ignored
     * while updatedPage is null.
     */
    override fun onUpdateStickersList(updatedProductDetailsPages: ProductDetailsPages) {
        updatedPage?.run {
            // Only stickers are copied; placeholders stay as they are.
            stickers = updatedProductDetailsPages.stickers
            showUpdatedPage()
        }
    }

    /**
     * Takes a photo returned by the sticker editor. It replaces the list entry with the same
     * imageId, gives it to the first placeholder holding that imageId with the placeholder's id
     * kept, and redraws once.
     */
    override fun onUpdateStickersList(updatedPhoto: SelectedPhotos) {
        // The list entry is matched by imageId; no match leaves the list unchanged.
        val photo = selectedPhotoList.firstOrNull { it.imageId == updatedPhoto.imageId }
        photo?.let { mPhoto ->
            selectedPhotoList[selectedPhotoList.indexOf(mPhoto)] = updatedPhoto
        }
        // Returns after the first match, so at most one slot is updated and redrawn.
        updatedPage!!.placeholders.forEach { placeHolder ->
            if (placeHolder.selectedPhoto?.imageId == updatedPhoto.imageId) {
                updatedPhoto.id = placeHolder.selectedPhoto?.id ?: ""
                placeHolder.selectedPhoto = updatedPhoto
                showUpdatedPage()
                return
            }
        }
    }

    /**
     * Registers the notifier listeners, reads the arguments, sets up the header and buttons, and
     * shows the initial tools. Data loading starts later in onActivityCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removed again in onDestroyView and onDestroy.
        DownloadAndExtractNotifier.addListener(this)
        SignInStatusNotifier.addListener(this)
        FaceDetectionNotifier.addListener(this)

        // Must run before setHeader, whose save icon check reads cartItemId and creationLocalId.
        getBundle()
        // Continue starts disabled here.
        setHeader()
        binding.btnContinue.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
        binding.btnDone.setOnClickListener(this)
        binding.btnContinue.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.GONE
        binding.btnDone.visibility = View.GONE
        // Before any page or colours exist, only the Edit row appears.
        initilize_list()
    }

    /**
     * Takes the edited photo back from ZoomAndRotationFragment. Only updatedPhotoList[0] is used.
     * As in the sticker variant, the list entry and the first slot with the same imageId are
     * replaced, keeping the slot's id, and the page is redrawn once.
     */
    override fun onZoomAndRotatePhotoList(updatedPhotoList: ArrayList<SelectedPhotos>) {
        // The list must not be empty; index 0 is read directly.
        val photo = selectedPhotoList.firstOrNull { it.imageId == updatedPhotoList[0].imageId }
        photo?.let { mPhoto ->
            selectedPhotoList[selectedPhotoList.indexOf(mPhoto)] = updatedPhotoList[0]
        }
        // Returns after the first matching slot.
        updatedPage!!.placeholders.forEach { placeHolder ->
            if (placeHolder.selectedPhoto?.imageId == updatedPhotoList[0].imageId) {
                updatedPhotoList[0].id = placeHolder.selectedPhoto?.id ?: ""
                placeHolder.selectedPhoto = updatedPhotoList[0]
                showUpdatedPage()
                return
            }
        }
    }

    /**
     * Alerts that a multi-text caption is missing.
     */
    fun showErrorMessageDialog() {
        showAlertDialog(mActivity, mActivity.resources.getString(StringResources.missed_text_for_multiple_res))
    }

    /**
     * Shows the stickers of the selected category. A sticker with variants opens a variant picker;
     * one without variants is added straight away through addfunsticker.
     */
    inner class StickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return selectedCategoryStickersList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
            val binding = StickerRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return StickerViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val stickerViewHolder = holder as StickerViewHolder
            stickerViewHolder.bind(position)
        }

        inner class StickerViewHolder(val binding: StickerRowBinding) : RecyclerView.ViewHolder(binding.root) {

            fun bind(position: Int) {
                val selectedCategoryData: ProductDetailsPages = selectedCategoryStickersList[position]

                FrescoImageUtils.loadStickerImage(
                    binding.sdvSticker,
                    getStickerImagePath(selectedCategoryData.id)
                )

                // The tap reads the sticker bound to this row.
                binding.root.setOnClickListener {
                    if (selectedCategoryData.variant.isNotEmpty()) {
                        showVariantDialog(selectedCategoryData.variant)
                    } else {
                        addfunsticker(selectedCategoryData.id)
                    }
                }
            }
        }

        /**
         * Creates the variant dialog, registers it through setAlertDialog and then reaches it
         * through getAlertDialog. It shows the variants full width and wrapped to their height.
         * Any failure leaves no dialog shown.
         */
        private fun showVariantDialog(variant: ArrayList<String>) {
            try {
                // VariantViewHolder later reaches this dialog through getAlertDialog to dismiss
                // it.
                AlertDialog.Builder(mActivity, R.style.NewStickerDialog).create()
                    .apply { setAlertDialog(this) }

                chooseVariantView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_choose_variant, null, false)

                rvVariant = chooseVariantView?.findViewById(R.id.rvVariant)
                rvVariant?.addItemDecoration(EdgeSpacingDecoration(AppUtils.dpToPx(mActivity, 5f).toInt(), true))
                variantsAdapter = VariantAdapter(variant)
                rvVariant?.adapter = variantsAdapter

                // The view is set before show, and the window size is set after show.
                getAlertDialog()?.setView(chooseVariantView)
                getAlertDialog()?.show()
                // Full width, height wrapped to the content.
                getAlertDialog()?.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Shows the background colour swatches; a tap requests the photo on that colour.
     */
    internal inner class BackgroundHorizontalAdapter : RecyclerView.Adapter<BackgroundHorizontalAdapter.BackgroundViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundViewHolder {
            val ll = RowFilterBackgroundBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return BackgroundViewHolder(ll)
        }

        override fun getItemCount(): Int {
            return backgroundPhotoList.size
        }

        override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
            // One swatch per colour string.
            val color = backgroundPhotoList[position]
            holder.binding.run {
                // A colour that cannot be parsed leaves the swatch unpainted.
                try {
                    sdvItemBackground.setBackgroundColor(Color.parseColor(color))
                } catch (e: Exception) {

                }

                // The colour is read again by adapterPosition at tap time.
                sdvItemBackground.setOnClickListener {
                    if (originalPhotoUrl == "") {
                        callToGetBackgroundImage(selectedPhoto.actualImageUrl, backgroundPhotoList[holder.adapterPosition])
                    } else {
                        callToGetBackgroundImage(originalPhotoUrl, backgroundPhotoList[holder.adapterPosition])
                    }

                }
            }
        }

        /**
         * Sends the chosen colour and the current photo URL to the colour-background API behind a
         * progress dialog. The result goes to BackgroundImageSuccess with the previous background
         * URL, and errors go to BackgroundImageError.
         */
        private fun callToGetBackgroundImage(imageUrl: String, selectedColor: String) {
            var currentUrl = PreferanceUtil.getString2("original_url")
            val backgroundUrl = PreferanceUtil.getString2("background_url")
            val filteredUrl = PreferanceUtil.getString2("filtered_url")
            val uploadedUrl = PreferanceUtil.getString2("uploader_url")

            // A filtered image wins over an uploaded one, and either wins over the original
            currentUrl = if (filteredUrl != "") {
                filteredUrl
            } else if (uploadedUrl != "") { uploadedUrl } else { currentUrl }


            // The request carries a one-entry colour list.
            val colorList = arrayListOf<String>()
            colorList.add(selectedColor)

            val requestobj = FilterPhotoRequest()
            requestobj.url = currentUrl
            requestobj.color = colorList
            // Results are handled on the main thread.
            ProgressDialogManager.instance.showProgress(mActivity)
            // Overwrites disposable, so only this request is cancelled on teardown.
            disposable = WebApiClient.webApiForColorBackground().getColorBackgroundFilterAPI(requestobj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { response -> BackgroundImageSuccess(this@ThemedFramedPrintsFragment, backgroundUrl)(response) },
                    { throwable -> BackgroundImageError(this@ThemedFramedPrintsFragment)(throwable) })

        }

        internal inner class BackgroundViewHolder(val binding: RowFilterBackgroundBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Shows sticker categories. Tapping an unselected one selects it alone, clears sticker
     * selections, switches the sticker list, and refreshes both lists.
     */
    internal inner class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            val binding = CategoryStickerRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CategoryViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return categoriesList.size
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val selectedItem = categoriesList[position]
            holder.bindView(selectedItem)
        }

        internal inner class CategoryViewHolder(val binding: CategoryStickerRowBinding) : RecyclerView.ViewHolder(binding.root) {

            fun bindView(categoryListData: Category) {
                binding.run {
                    ctvCategory.text = categoryListData.categoryname
                    llCategoryParent.isSelected = categoryListData.isSelected
                    ctvCategory.isChecked = categoryListData.isSelected
                    // Tapping the category that is already selected does nothing.
                    root.setOnClickListener {
                        // Only one category is selected at a time.
                        if (!categoryListData.isSelected) {
                            categoriesList.forEach { it.isSelected = false }
                            categoryListData.isSelected = true
                            // Sticker selections are reset when the category changes.
                            allStickersList.forEach { it.isSelected = false }
                            // "All Stickers" shows the full list object; other categories get a
                            // filtered copy by categoryid.
                            val list = if (categoryListData.categoryid == "All Stickers") {
                                allStickersList
                            } else {
                                allStickersList.filter { it.categoryid == categoryListData.categoryid } as ArrayList<ProductDetailsPages>
                            }

                            // StickerAdapter reads this field, so replacing it and notifying
                            // changes what it shows.
                            selectedCategoryStickersList = list
                            notifyDataSetChanged()
                            stickersAdapter.notifyDataSetChanged()
                        }
                    }

                }
            }
        }
    }

    /**
     * Adapter for the product colors for the current theme
     */
    inner class ColorAdapter : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

        override fun getItemCount(): Int = colorsList.size

        /**
         * Binds one colour: its first thumbnail, selection state and label, with a tap that picks
         * it.
         */
        private fun bindColor(holder: ColorViewHolder, position: Int) {
            val colorData = colorsList[position]
            holder.binding.apply {
                // A colour without thumbnails shows no image.
                if (colorData.thumbImages.isNotEmpty()) {

                    FrescoImageUtils.loadImageWithCrop(
                        sdvColor,
                        colorData.thumbImages[0],
                        sdvColor.layoutParams.width,
                        sdvColor.layoutParams.height, false
                    )
                }
                // Selected state drives the highlight.
                sdvColorSelected.setSelected(colorData.isSelected)

                // The label is the colour id with its first letter title-cased in the device
                // locale: "walnut" becomes "Walnut".
                tvColor.text = colorData.id.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }

                sdvColor.setOnClickListener { onColorClicked(colorData) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
            val binding =
                ColorRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ColorViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
            bindColor(holder, position)
        }

        /**
         * Selects the tapped colour, rebuilds the theme list, and picks the first theme with the
         * same layout type, and for framed prints also the same orientation. It then rebuilds the
         * page from that theme, refilled with the current photos and captions in order, and
         * reframes. If no theme matches, the colour changes but the theme and page stay as they
         * were.
         */
        private fun onColorClicked(colorData: Colors) {
            if (!colorData.isSelected) {
                for (i in colorsList) {
                    i.isSelected = false
                }
                colorData.isSelected = true
                notifyDataSetChanged()

                // Framed print and photo frame products list every theme for every colour.
                if (ProductCatalog.getFramedPrintAndPhotoFrameProducts()
                        .contains(this@ThemedFramedPrintsFragment.productDetails!!.template!!.id)
                ) {
                    themesList =
                        this@ThemedFramedPrintsFragment.productDetails!!.theme // All themes is available
                } else {
                    // Otherwise only themes of the selected theme's category in the chosen color
                    themesList =
                        this@ThemedFramedPrintsFragment.productDetails!!.theme.filter { themeItem ->
                            return@filter (themeItem.categoryid == selectedTheme!!.categoryid) && (themeItem.color == colorData.id)
                        } as ArrayList<Theme>
                }

                // Selection is cleared so only the chosen theme is marked.
                themesList.forEach {
                    it.isSelected = false
                }
                // Framed prints need the same layout type and orientation; other products need
                // only the layout type.
                val firstItem =
                    themesList.firstOrNull { themeItem ->
                        if (ProductCatalog.getFramedPrintAndPhotoFrameProducts()
                                .contains(productDetails!!.template!!.id)
                        ) {
                            (themeItem.layoutType == selectedTheme!!.layoutType &&
                                    themeItem.orientation == selectedTheme!!.orientation)
                        } else {
                            themeItem.layoutType == selectedTheme!!.layoutType
                        }
                    }
                // The chosen theme is marked and cloned into selectedTheme.
                firstItem?.apply {
                    isSelected = true
                    selectedTheme = Theme.CREATOR.clone(firstItem)
                    val clonedLayout =
                        ProductDetailsPages.CREATOR.clone(selectedTheme!!.layouts[0])
                    // The page keeps its pageId across the change.
                    clonedLayout.pageId = updatedPage!!.pageId
                    selectedCaptionIndex = 0
                    selectedPhotoIndex = 0
                    // Photos and captions are poured in by position; copies keep URLs, sizes and
                    // provider but not pan, zoom or rotation.
                    clonedLayout.placeholders.forEach { placeholder ->
                        if (placeholder.type == "photo" && selectedPhotoIndex < selectedPhotoList.size) {
                            val photo = SelectedPhotos()
                            val selectedPhoto = selectedPhotoList[selectedPhotoIndex]
                            photo.id = placeholder.id
                            photo.imageId = selectedPhoto.imageId
                            photo.actualImageUrl = selectedPhoto.actualImageUrl
                            photo.processedImageUrl =
                                FrescoImageUtils.wrapWithRotation(
                                    selectedPhoto.actualImageUrl,
                                    mActivity
                                )
                            photo.imageActualWidth = selectedPhoto.imageActualWidth
                            photo.imageActualHeight = selectedPhoto.imageActualHeight
                            photo.originalImageUrl = selectedPhoto.originalImageUrl
                            photo.imageProvider = selectedPhoto.imageProvider
                            placeholder.selectedPhoto = photo
                            selectedPhotoIndex += 1
                        }
                        if (placeholder.type == "text" && selectedCaptionIndex < addedCaptionList.size) {
                            placeholder.captionText = addedCaptionList[selectedCaptionIndex]
                            selectedCaptionIndex += 1
                        }
                    }

                    // The refilled layout becomes the working page and is drawn after layout.
                    updatedPage = ProductDetailsPages.CREATOR.clone(clonedLayout)
                    // Reframes with the new theme's orientation.
                    initiateFraming()
                    imageAdapter.notifyDataSetChanged()
                }
            }
        }

        /**
         * Row holder for a colour; its preview label is hidden.
         */
        inner class ColorViewHolder(
            internal val binding: ColorRowBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            init {
                binding.tvPreview.visibility = View.GONE
            }

        }
    }

    // filter Adapter
    inner class FilterHorizontalAdapter :
        RecyclerView.Adapter<FilterHorizontalAdapter.FilterViewHolder>() {

        /**
         * Shows filter icons from filterPhotoList; a tap applies that filter or restores the
         * photo.
         */
        override fun getItemCount(): Int = filterPhotoList.size

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
            bindFilter(holder, position)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): FilterViewHolder {
            val binding =
                RowFilterBackgroundBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FilterViewHolder(binding)
        }

        /**
         * Binds one icon and its tap.
         */
        private fun bindFilter(holder: FilterViewHolder, position: Int) {
            val filterPhotoData = filterPhotoList[position]
            holder.binding.apply {

                try {
                    sdvItemBackground.setImageResource(filterPhotoData.icon_filter)

                } catch (e: Exception) {

                }
                // The tap uses the filter bound to this row.
                holder.binding.sdvItemBackground.setOnClickListener {
                    onFilterClicked(filterPhotoData)
                }
            }
        }

        inner class FilterViewHolder(val binding: RowFilterBackgroundBinding) :
            RecyclerView.ViewHolder(binding.root)


        /**
         * Filter 0 restores the photo through actualimageshow. Any other id is requested with the
         * URL chosen in callToGetFilterImage.
         */
        fun onFilterClicked(filterPhotoData: FilterViewModel) {
            /**
             * The id is compared as text, so only the number 0 restores.
             */
            if (filterPhotoData.position_filter.toString() == "0") {
                actualimageshow()
                return
            }
            /**
             * Before any restore, originalPhotoUrl is empty and the photo's own URL is passed.
             */
            if (originalPhotoUrl == "") {

                this.callToGetFilterImage(
                    selectedPhoto.actualImageUrl,
                    filterPhotoData.position_filter.toString()
                )
            } else {
                this.callToGetFilterImage(
                    originalPhotoUrl,
                    filterPhotoData.position_filter.toString()
                )
            }
        }

        // Applies the filter to the stored background, uploader or original photo URL
        private fun callToGetFilterImage(imageUrl: String, filterId: String?) {


            // The base URL is original_url unless a background URL or, failing that, an uploader
            // URL is stored.
            var urlSel = PreferanceUtil.getString2("original_url")
            val backgroundurl = PreferanceUtil.getString2("background_url")
            val filterurl = PreferanceUtil.getString2("filtered_url")
            val brandingurl = PreferanceUtil.getString2("uploader_url")
            // A background result wins over an uploaded photo.
            if (backgroundurl != "") {
                urlSel = backgroundurl
            } else if (brandingurl != "") {
                urlSel = brandingurl
            }
            val input = FilterPhotoRequest()
            input.url = urlSel
            input.filterId = filterId
            ProgressDialogManager.showProgress(mActivity)

            // The previous filtered URL is handed to FilterImageSuccess; errors go to
            // FilterImageError.
            disposable = WebApiClient.webApiForFilter().getPhotoFilterAPI(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> FilterImageSuccess(this@ThemedFramedPrintsFragment, filterurl)(response) },
                    { throwable -> FilterImageError(this@ThemedFramedPrintsFragment)(throwable) })

        }

    }

    /**
     * Shows the variants of one sticker; tapping one adds it and closes the dialog.
     */
    inner class VariantAdapter(private var variants: ArrayList<String>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return variants.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {
            val binding = StickerVariantRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VariantViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val variantViewHolder = holder as VariantViewHolder
            variantViewHolder.bind(position)
        }

        inner class VariantViewHolder(val binding: StickerVariantRowBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                // Three items per row, leaving 64dp of horizontal space
                val layoutParams = binding.root.layoutParams
                // A 1080 px screen at a density of 3 subtracts 192 px, giving (1080 - 192) / 3 =
                // 296 px per item.
                layoutParams.width =
                    (((AppUtils.getScreenWidth(mActivity)) - AppUtils.dpToPx(mActivity, 64f)) / 3).roundToInt()
                binding.root.layoutParams = layoutParams
            }

            fun bind(position: Int) {
                val selectedCategoryData: String = variants[position]

                FrescoImageUtils.loadStickerImage(
                    binding.stickerImage,
                    getStickerImagePath(selectedCategoryData)
                )

                // Adds the variant through addfunsticker, then closes the dialog found through
                // getAlertDialog.
                binding.root.setOnClickListener {
                    addfunsticker(selectedCategoryData)
                    getAlertDialog()?.dismiss()
                }
            }
        }
    }

    /**
     * Shows theme thumbnails. Tapping an unselected theme selects it, rebuilds the page from its
     * first layout with the current photos and captions, and reframes. Photos beyond the new
     * layout's slots stay in selectedPhotoList: with three photos, a two-slot theme shows two, and
     * a three-slot theme shows all three again.
     */
    inner class ThemeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return themesList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
            val binding = RowHorizontalThemeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ThemeViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val themeViewHolder = holder as ThemeViewHolder
            themeViewHolder.bind(position)
        }

        inner class ThemeViewHolder(val binding: RowHorizontalThemeBinding) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Binds thumbnail, label and selection for one theme.
             */
            fun bind(position: Int) {
                val theme = themesList[position]

                // Uses the first theme image; a theme without images throws here.
                FrescoImageUtils.loadScaledHeightImage(
                    binding.sdvTheme,
                    theme.themeimages!![0],
                    binding.llThemeParent.layoutParams.width,
                    binding.sdvTheme.aspectRatio
                )

                binding.tvTheme.text = theme.themeLabel
                binding.container.isSelected = theme.isSelected

                // Tapping the current theme does nothing.
                binding.root.setOnClickListener {
                    // Only one theme is marked at a time.
                    if (!theme.isSelected) {
                        for (theme in themesList) {
                            theme.isSelected = false
                        }

                        theme.isSelected = true
                        // The working theme is a clone of the tapped entry.
                        selectedTheme = Theme.CREATOR.clone(theme)

                        // Rebuild the page from the theme's first layout, refilling photos and captions in order
                        val tempPageData: ProductDetailsPages =
                            ProductDetailsPages.CREATOR.clone(selectedTheme!!.layouts[0])
                        // The page keeps its pageId across theme changes.
                        tempPageData.pageId = updatedPage!!.pageId
                        selectedCaptionIndex = 0
                        selectedPhotoIndex = 0

                        // Cursors restart at zero, so photos and captions fill slots in order.
                        for (placeholder: ProductDetailsPlaceHolder in tempPageData.placeholders) {
                            if (placeholder.type == "photo" &&
                                selectedPhotoIndex < selectedPhotoList.size
                            ) {
                                val tempSelectedPhotoData = SelectedPhotos()
                                tempSelectedPhotoData.id = placeholder.id
                                tempSelectedPhotoData.imageId = selectedPhotoList[selectedPhotoIndex].imageId
                                tempSelectedPhotoData.actualImageUrl =
                                    selectedPhotoList[selectedPhotoIndex].actualImageUrl
                                tempSelectedPhotoData.processedImageUrl =
                                    FrescoImageUtils.wrapWithRotation(
                                        selectedPhotoList[selectedPhotoIndex].actualImageUrl,
                                        mActivity
                                    )
                                tempSelectedPhotoData.imageActualWidth =
                                    selectedPhotoList[selectedPhotoIndex].imageActualWidth
                                tempSelectedPhotoData.imageActualHeight =
                                    selectedPhotoList[selectedPhotoIndex].imageActualHeight
                                tempSelectedPhotoData.originalImageUrl =
                                    selectedPhotoList[selectedPhotoIndex].originalImageUrl
                                tempSelectedPhotoData.imageProvider =
                                    selectedPhotoList[selectedPhotoIndex].imageProvider
                                placeholder.selectedPhoto = tempSelectedPhotoData
                                selectedPhotoIndex++
                            }

                            if (placeholder.type == "text" &&
                                selectedCaptionIndex < addedCaptionList.size
                            ) {
                                placeholder.captionText = addedCaptionList[selectedCaptionIndex]
                                selectedCaptionIndex++
                            }
                        }

                        // The refilled layout is cloned into the working page.
                        updatedPage = ProductDetailsPages.CREATOR.clone(tempPageData)
                        initiateFraming()

                        // Refreshes the row highlights after the selection change.
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
