/*
 * Shows a photo book as a grid of page previews where the user can drag pages into a new order,
 * open one in PhotoBookEditPageFragment, save the book as a creation or continue toward the cart.
 * onActivityCreated starts loading. The detail callbacks reach setProductDetails, which rebuilds
 * photoBookDetails.pages from stored order JSON, and setUpRecyclerView then either fetches missing
 * image sizes in initializePages or goes straight to setupPages. photoBookPagesList is the shared
 * page state: PageAdapter draws it, the drag, edit and theme callbacks replace or reorder it, and
 * getCartItem and getCreationItem turn it back into order JSON.
 */
package com.dordetro.main.products

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calrenor.muthootandroidapp.accountscreen.adapter.PhotoTrackerAdapter
import com.calrenor.muthootandroidapp.accountscreen.model.PhotoTrackerModelProvider
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.database.ZoominPreferences
import com.dordetro.draganddrop.DragDropCallback
import com.dordetro.draganddrop.DragDropListener
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.PageEditedListener
import com.dordetro.interfaces.PlaceholderListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.interfaces.StickerDetailsListener
import com.dordetro.interfaces.ThemeChangeListener
import com.dordetro.itemdecoration.GridSpacingDecoration
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.home.DigitalAddOnFragment
import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.model.CordsData
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.PhotoBookDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.model.Theme
import com.dordetro.photopicker.PhotoPicker
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.photopicker.Selection
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.ManifestCallback
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.REQUEST_FILESTACK
import com.dordetro.utils.REQUEST_SIGNIN
import com.dordetro.utils.StringUtils
import com.dordetro.utils.applyFontFile
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.utils.dismissAllDialogs
import com.dordetro.utils.downloadFonts
import com.dordetro.utils.dpToPx
import com.dordetro.utils.fetchManifest
import com.dordetro.utils.findFontFile
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.getBookProductSlugs
import com.dordetro.utils.getFontsFolderName
import com.dordetro.utils.getImageKey
import com.dordetro.utils.getLayflatBookProducts
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.getPhotobook55Products
import com.dordetro.utils.getStickerImagePath
import com.dordetro.utils.isNotBlank
import com.dordetro.utils.isProductUpToDate
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.logProductPreview
import com.dordetro.utils.openFragment
import com.dordetro.utils.photobook55Products
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.replaceFragment
import com.dordetro.utils.showAlert
import com.dordetro.utils.showDialogWithNeutralAction
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showEditorInstructionDialog
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showConfirmation
import com.dordetro.utils.showResponseAlert
import com.dordetro.utils.startDownloadTask
import com.dordetro.utils.wrapWithRotation
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.CartRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.NewPhotoBookBinding
import com.dordetro.zoominphotoprints.databinding.RowGridImageBinding
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.Random
import kotlin.math.roundToInt

class PhotoBookFragment : BaseMainFragment(), SignInStatusListener, CartItemDetailsListener, DownloadListener,
    CreationItemDetailsListener, ThemeChangeListener, PageEditedListener, StickerDetailsListener,
    PlaceholderListener, CreationSavedListener {

    /**
     * Holds state shared by every instance of this fragment rather than per-instance state.
     */
    companion object {
        /**
         * Set by newInstance and called after a successful save in callSaveCreationAPI. Because it
         * lives in the companion, the latest newInstance call replaces it for every instance,
         * including fragments already on the back stack, and passing null clears it.
         */
        var onUserSaveCreation: CreationSavedListener? = null

        /**
         * Packs the arguments that getBundle reads back in onViewCreated. A cart item id or
         * creation id of -1 means there is none. With both at -1 the book is new and is built from
         * the product alone in setProductData.
         */
        fun newInstance(product: Product? = null, photoBookDetails: PhotoBookDetails? = null, cartItemId: Long = -1.toLong(),
                        creationLocalId: Long = -1.toLong(), isFromEditPage: Boolean = false, onUserSaveCreation: CreationSavedListener? = null,
                        isFromCreation: Boolean = false): PhotoBookFragment {
            val fragment = PhotoBookFragment()
            val bundle = Bundle()
            bundle.putParcelable("product", product)
            bundle.putParcelable("photoBookDetails", photoBookDetails)
            // These keys must match the strings getBundle checks; a key that differs leaves the
            // field at its default of -1 or false.
            bundle.putLong("CART_ITEM_ID", cartItemId)
            bundle.putLong("CREATION_LOCAL_ID", creationLocalId)
            bundle.putBoolean("isFromEditPage", isFromEditPage)
            bundle.putBoolean("isFromCreation", isFromCreation)
            // A listener cannot go into the Bundle, so it is kept in the companion instead of the
            // arguments and is not restored along with them.
            PhotoBookFragment.onUserSaveCreation = onUserSaveCreation
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Template data that readProductDetails reads for productSlug: template size, id, version,
     * category, minimum page count and the list of themes. Most builders use it with !!, so it
     * must be loaded before they run.
     */
    private var productDetails: ProductDetails? = null
    /**
     * Source of the page list. It comes from the arguments, or is replaced with a fresh instance
     * in setProductDetails when a cart line or creation is loaded. Its pages list becomes
     * photoBookPagesList in setUpRecyclerView.
     */
    private var photoBookDetails: PhotoBookDetails? = null
    /**
     * Created only in setupPages. updatePhotoBookDetails and onPageEdited check isInitialized
     * before notifying it, while onActivityResult uses it directly.
     */
    private lateinit var photoBookAdapter: PageAdapter

    /**
     * Adapter for the horizontal order-status tracker built in photoStatus.
     */
    private var morderAdapter: PhotoTrackerAdapter? = null
    /**
     * Pages in book order, with index 0 as the cover. After setUpRecyclerView it is the same list
     * object as photoBookDetails.pages, so edits through either reference affect both. Drag moves,
     * photo picks and both order JSON builders work on this list.
     */
    private var photoBookPagesList = ArrayList<ProductDetailsPages>()
    /**
     * Cart line delivered through onGetCartItemDetails. getCartItem copies its id, quantity and
     * dedication message, and setProductDetails reads its order JSON.
     */
    private var cartData: CartItem? = null
    /**
     * Creation record loaded from the server or local database, or returned after a save. Its
     * creationId is copied into new cart and creation items, and its order JSON feeds
     * setProductDetails when no cart item is set.
     */
    private var creationsItem: CreationsItem? = null

    /**
     * Holds the latest Rx chain, either the image-size requests of initializePages or the sticker
     * template download. The current one is disposed in onDestroyView and onDestroy.
     */
    private var disposable: Disposable? = null

    /**
     * Sticker product details. While this is null, setProductDetails only requests it;
     * onGetStickerDetails then sets it and calls setProductDetails again to continue.
     */
    private var stickerProduct: Product? = null
    /**
     * Theme whose cover and layouts build the pages. It is looked up by theme id in
     * setProductData, setProductDetails and onThemeChanged, and builders that use it with !! need
     * it set first.
     */
    private var selectedTheme: Theme? = null
    var product: Product? = null
    private var isFromCreation = false
    private var isFromEditPage = false

    /**
     * Template page size in template units, copied from productDetails.template.size when the
     * first view holder is created.
     */
    var suggestedCardHeight: Double = 0.0
    var suggestedCardWidth: Double = 0.0
    /**
     * On-screen size of a page card in pixels. setPhotoBookPreview scales template coordinates by
     * actualCardWidth / suggestedCardWidth; for example, a 2000-unit template drawn on a 500 px
     * card gives a factor of 0.25.
     */
    var actualCardWidth: Double = 0.0
    var actualCardHeight: Double = 0.0
    /**
     * Slug of the current product, used for catalog lookups such as the layflat, photobook55 and
     * book lists, and for background and template paths.
     */
    var productSlug = ""
    /**
     * Stays null until the card has been measured. While it is null, onBindViewHolder registers a
     * CardLayoutListener instead of drawing, and setPhotoBookPreview returns at once.
     */
    var cordsDataBaseFrame: CordsData? = null
    /**
     * Photos placed in order into the cover's photo placeholders by updatePhotoBookDetails.
     */
    private var coverPhotoList = ArrayList<SelectedPhotos>()
    /**
     * Photos spread over the inner pages by updatePhotoBookDetails. findLayoutAsPerOrientation
     * reads the orientation of the entry at a given index.
     */
    private var selectedPhotoList = ArrayList<SelectedPhotos>()
    /**
     * Size results collected by initializePages, one for each photo whose request succeeded, in
     * request order.
     */
    private var selectedPhotosWithWH = ArrayList<SelectedPhotos>()
    /**
     * Records whether sign-in was started from the save button (true) or the continue button
     * (false), so onSignInStatusChanged resumes the right action.
     */
    private var isForSaveCreation = false
    /**
     * -1 means the book is not a cart line. Any other value makes getCartItem keep the loaded
     * line's id and quantity, and stops saveCreationAndGetCreationId from saving.
     */
    private var cartItemId: Long = -1
    /**
     * Local database id of the saved creation, or -1 before the first save.
     * saveCreationAndGetCreationId and callSaveCreationAPI replace it with the id that the save
     * returns.
     */
    private var creationLocalId: Long = -1
    /**
     * Last adapter position a page may not be dropped onto. It is 0 for layflat books and 2 for
     * others, because positions 0 to 2 hold the two blank pages and the cover. Set in setupPages
     * and passed to DragDropCallback.
     */
    private var positionToStartDragFrom = 0

    private lateinit var binding: NewPhotoBookBinding
    private var isEasyBookProduct = false
    private var needBackgroundDownloaded = false
    /**
     * Latest manifest fetched in continueToNextStep. Its upgradeTo, display and digital lists
     * choose the next screen, and the manifest is passed to that screen.
     */
    var manifestDetails: ManifestDetails? = null

    /**
     * Sends the current book as a single cart line through callAddEditCartAPI. On success the
     * callback removes each placed photo's key from the photo picker's uploaded-images table, logs
     * an add-to-cart event only for a new line, and opens the cart.
     */
    fun callAddToCartAPI() {
        val addToCartRequest = CartRequest()
        addToCartRequest.products.add(getCartItem())
        ApiUtil.callAddEditCartAPI(mActivity, addToCartRequest, true){

            // drop the key (last path segment) of every placed photo from the picker
            for (imagesData in photoBookPagesList) {
                for (placeHolders in imagesData.placeholders) {
                    if (placeHolders.type == "photo" && placeHolders.selectedPhoto != null) {
                        val imageKey = placeHolders.selectedPhoto!!.actualImageUrl
                        // Takes the text after the last slash as the key: "dir/photo.jpg" gives
                        // "photo.jpg". With no slash, lastIndexOf returns -1, so the start is 0
                        // and the whole URL is used.
                        val startIndex = imageKey.lastIndexOf("/") + 1
                        val key = imageKey.substring(startIndex)
                        PhotoPicker.initBridge().uploadedImagesDao().deleteByKey(key)
                    }
                }
            }

            // Logs the event only when no cart line existed before, so editing an existing line is
            // not counted as a new add.
            if (cartItemId == (-1).toLong()) {
                logAddToCart(product!!.name, product!!.price, formatTimestamp(
                    System.currentTimeMillis().toString(), "EEE MMM dd HH:mm:ss yyyy"
                ))
            }
            // Runs last, after the keys are removed and the event is logged.
            mActivity.openCartAfterDelay()
        }
    }



    /**
     * Fetches the pixel size of one photo from the Filestack size endpoint, keyed by getImageKey.
     * PhotoPickerConstants.mode 0 selects one endpoint with ImageSizeResponseHandler1, and any
     * other mode selects the live endpoint with ImageSizeResponseHandler2. Each handler maps the
     * response onto the given SelectedPhotos. The request runs on the io scheduler and the result
     * arrives on the main thread.
     */
    private fun callFilestackImageSizeAPI(selectedPhotos: SelectedPhotos): Observable<SelectedPhotos> {
        return if (PhotoPickerConstants.mode == 0) {
            WebApiClient.webApiForFilestack().getFilestackImageSizeAPI(
                getImageKey(selectedPhotos.actualImageUrl, mActivity), true
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ImageSizeResponseHandler1(selectedPhotos)::applyImageSize)
        } else {
            WebApiClient.webApiForFilestack().getFilestackImageSizeAPILive(
                getImageKey(selectedPhotos.actualImageUrl, mActivity), true
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ImageSizeResponseHandler2(selectedPhotos)::applyImageSize)
        }
    }

    /**
     * Saves the book as a creation. getCreationItem supplies the item with its orderJsonString. On
     * success the callback reloads the saved record by the returned id, adopts its localId,
     * refreshes the save icon, and notifies both CreationStatusNotifier and the static
     * onUserSaveCreation listener. On error the message is shown with a
     * PhotoBookSaveCreationNavigation listener bound to this fragment.
     */
    private fun callSaveCreationAPI() {

        var creationItemLocal = getCreationItem()

        // Parses the JSON string back into object form so the item carries both forms. If
        // getCreationItem failed before setting the string, Gson returns null for the null input.
        creationItemLocal.orderJson = (Gson().fromJson(creationItemLocal.orderJsonString, OrderJson::class.java))

        ApiUtil.performAddEditCreation(mActivity, creationItemLocal,
            function = {
                creationsItem = ZoomIn.getAppDB().creationsDao().getCreationById(it)
                creationsItem?.let {
                    // Later saves and cart items use this localId, so saving again edits the same
                    // creation instead of adding another one.
                    creationLocalId = it.localId
                }
                setSaveIcon()
                CreationStatusNotifier.notifyCreationAddedEdited()
                onUserSaveCreation?.onCreationSaved(creationsItem)
            },
            function1 = { isError, message ->
                if (isError)
                    mActivity.showConfirmation(message, listener = PhotoBookSaveCreationNavigation(this))
            })
    }


    /**
     * Runs when the user taps continue while signed in, or after sign-in. An empty photo slot
     * stops it with an alert. Digital photobooks with a dedication message go to
     * DedicationMessageFragment. Everything else fetches the product manifest and goes to the
     * upgrade, display or digital add-on screen, or straight to the cart when the manifest offers
     * none or fails. A new book always sees the editor instruction dialog first, a saved creation
     * sees it only while its show count is below 1, and a cart line without a creation skips it.
     * Exceptions are swallowed.
     */
    private fun continueToNextStep() {
        try {
            if (isAnyPhotoMissing()) {
                mActivity.showAlert(getString(StringResources.missed_photo))
                return
            }

            // Only digital photobook products whose template has a non-empty dedicationmessage
            // take this route; all others fall through to the manifest check.
            if (ProductCatalog.digitalPhotobookProducts.contains(productSlug)) {
                if (productDetails?.dedicationmessage.isNullOrEmpty().not()) {
                    // An existing cart line or creation. A new book takes the else branch below
                    // and always sees the instruction dialog.
                    if (cartItemId != -1L || creationLocalId != -1L) {
                        if(creationLocalId != -1L) {
                            // If the creation row cannot be found, the method returns without
                            // navigating.
                            val creationItem = ZoomIn.getDatabase().creationsItemDao().findById(creationLocalId) ?: return
                            // The editor instructions are shown only once per creation
                            if (creationItem.editorInstructionShowCount < 1) {
                                // The incremented count is stored before the dialog opens, so the
                                // instructions count as shown even if the user goes back to
                                // editing.
                                ZoomIn.getDatabase().creationsItemDao().insert(
                                        creationItem.apply {
                                            editorInstructionShowCount += 1
                                        }
                                )
                                // function1 continues to the dedication screen and function2
                                // returns to the edit page. A failure while opening the next
                                // screen is swallowed, and then nothing happens.
                                showEditorInstructionDialog(mActivity, message = "PHOTO_BOOK_GIF",
                                        function1 = {
                                            try{
                                                // A cart line passes its id; otherwise the creation
                                                // id and a freshly built creation item are passed.
                                                // Both calls also pass the current cart item.
                                                mActivity.openFragment(
                                                        fragment =
                                                        if (cartItemId != -1L) DedicationMessageFragment.newInstance(product!!, cartItemId = cartItemId, cartItem = getCartItem())
                                                        else DedicationMessageFragment.newInstance(product!!, creationLocalId = creationLocalId, creationItem = getCreationItem(), cartItem = getCartItem()),
                                                        addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                            }catch (e : Exception){}

                                        },
                                        function2 = {
                                            redirectToEditPage()
                                        }
                                )
                            } else {
                                // The instructions were already shown for this creation, so the
                                // dedication screen opens directly.
                                mActivity.openFragment(
                                        fragment =
                                        if (cartItemId != -1L) DedicationMessageFragment.newInstance(product!!, cartItemId = cartItemId, cartItem = getCartItem())
                                        else DedicationMessageFragment.newInstance(product!!, creationLocalId = creationLocalId, creationItem = getCreationItem(), cartItem = getCartItem()),
                                        addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                            }
                        } else {
                            // A cart line without a creation opens the dedication screen with no
                            // instruction dialog.
                            mActivity.openFragment(
                                    fragment =
                                    if (cartItemId != -1L) DedicationMessageFragment.newInstance(product!!, cartItemId = cartItemId, cartItem = getCartItem())
                                    else DedicationMessageFragment.newInstance(product!!, creationLocalId = creationLocalId, creationItem = getCreationItem(), cartItem = getCartItem()),
                                    addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                        }

                        // Stops here, so a digital photobook with a dedication message never
                        // reaches the manifest or the cart call below.
                        return
                    } else {
                        showEditorInstructionDialog(mActivity, message = "PHOTO_BOOK_GIF",
                                function1 = {
                                    try{
                                        mActivity.openFragment(
                                                fragment =
                                                if (cartItemId != -1L) DedicationMessageFragment.newInstance(product!!, cartItemId = cartItemId, cartItem = getCartItem())
                                                else DedicationMessageFragment.newInstance(product!!, creationLocalId = creationLocalId, creationItem = getCreationItem(), cartItem = getCartItem()),
                                                addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                    }catch (e : Exception){}

                                },
                                function2 = {
                                    redirectToEditPage()
                                }
                        )
                        return
                    }
                }
            }

            // Fetches the add-on manifest for the product asynchronously. Both callbacks decide
            // what follows, so nothing after this call runs in this method.
            fetchManifest(product!!.id, object : ManifestCallback {
                override fun onSuccessManifest(manifestDetails: ManifestDetails?) {
                    this@PhotoBookFragment.manifestDetails = manifestDetails
                    val upgradeTo = this@PhotoBookFragment.manifestDetails?.upgradeTo
                    val display = this@PhotoBookFragment.manifestDetails?.display
                    val digital = this@PhotoBookFragment.manifestDetails?.digital

                    // Each flag becomes true only for a list that is non-null and non-empty.
                    var hasUpgradeTo = false
                    var hasDisplay = false
                    var hasDigital = false

                    upgradeTo?.let {
                        if (it.isEmpty().not()) {
                            hasUpgradeTo = true
                        }
                    }
                    display?.let {
                        if (it.isEmpty().not()) {
                            hasDisplay = true
                        }
                    }
                    digital?.let {
                        if (it.isEmpty().not()) {
                            hasDigital = true
                        }
                    }

                    // When several lists are filled, the upgrade screen is chosen first, then
                    // display, then the digital add-on.
                    if (hasUpgradeTo || hasDisplay || hasDigital) {
                        if (cartItemId != -1L || creationLocalId != -1L) {
                            if (creationLocalId != -1L) {
                                // If the creation row is missing, return without navigating.
                                val creationItem = ZoomIn.getDatabase().creationsItemDao().findById(creationLocalId) ?: return
                                // Same one-time instruction rule as the dedication path: the count
                                // is stored first, and the dialog appears only while the count is
                                // below 1.
                                if (creationItem.editorInstructionShowCount < 1) {
                                    ZoomIn.getDatabase().creationsItemDao().insert(creationItem.apply {
                                        editorInstructionShowCount += 1
                                    })
                                    showEditorInstructionDialog(mActivity, message = "PHOTO_BOOK_GIF", function1 = {
                                        if (hasUpgradeTo) {
                                            // UpgradeFragment takes one cart item, while the
                                            // display and digital add-on screens take a list
                                            // holding it.
                                            mActivity.openFragment(fragment = UpgradeFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, getCartItem()), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                        } else if (hasDisplay) {
                                            mActivity.openFragment(fragment = DisplayFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, arrayListOf(getCartItem())), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                        } else {
                                            mActivity.openFragment(fragment = DigitalAddOnFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, arrayListOf(getCartItem())), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                        }
                                    }, function2 = {
                                        redirectToEditPage()
                                    })
                                } else {
                                    if (hasUpgradeTo) {
                                        mActivity.openFragment(fragment = UpgradeFragment.newInstance(manifestDetails = this@PhotoBookFragment.manifestDetails!!, cartItem = getCartItem()), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                    } else if (hasDisplay) {
                                        mActivity.openFragment(fragment = DisplayFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, arrayListOf(getCartItem())), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                    } else {
                                        mActivity.openFragment(fragment = DigitalAddOnFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, arrayListOf(getCartItem())), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                    }
                                }
                            } else {
                                // A cart line without a creation opens the chosen add-on screen
                                // without the dialog.
                                if (hasUpgradeTo) {
                                    mActivity.openFragment(fragment = UpgradeFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, getCartItem()), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                } else if (hasDisplay) {
                                    mActivity.openFragment(fragment = DisplayFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, arrayListOf(getCartItem())), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                } else {
                                    mActivity.openFragment(fragment = DigitalAddOnFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, arrayListOf(getCartItem())), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                }
                            }
                            return
                        } else {
                            // For a new book the dialog always comes first, then the chosen add-on
                            // screen.
                            showEditorInstructionDialog(mActivity, message = "PHOTO_BOOK_GIF", function1 = {
                                if (hasUpgradeTo) {
                                    mActivity.openFragment(fragment = UpgradeFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, getCartItem()), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                } else if (hasDisplay) {
                                    mActivity.openFragment(fragment = DisplayFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, arrayListOf(getCartItem())), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                } else {
                                    mActivity.openFragment(fragment = DigitalAddOnFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, arrayListOf(getCartItem())), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                }
                            }, function2 = {
                                redirectToEditPage()
                            })
                            return
                        }
                    }

                    // With no add-ons, a new book sees the dialog and then adds to cart. A
                    // creation sees the dialog only once. A cart line goes straight to the cart
                    // call.
                    if (cartItemId == -1L && creationLocalId == -1L) {
                        showEditorInstructionDialog(mActivity, message = "PHOTO_BOOK_GIF", function1 = {
                            callAddToCartAPI()
                        }, function2 = {
                            redirectToEditPage()
                        })
                    } else if (creationLocalId != -1L) {
                        val creationItem = ZoomIn.getDatabase().creationsItemDao().findById(creationLocalId) ?: return
                        if (creationItem.editorInstructionShowCount < 1) {
                            ZoomIn.getDatabase().creationsItemDao().insert(creationItem.apply {
                                editorInstructionShowCount += 1
                            })
                            showEditorInstructionDialog(mActivity, message = "PHOTO_BOOK_GIF", function1 = {
                                callAddToCartAPI()
                            }, function2 = {
                                redirectToEditPage()
                            })
                        } else {
                            callAddToCartAPI()
                        }
                    } else {
                        callAddToCartAPI()
                    }
                }

                // A failed manifest fetch is handled like an empty manifest, so the user can still
                // reach the cart.
                override fun onErrorManifest(manifestDetails: ManifestDetails?) {
                    if (cartItemId == -1L && creationLocalId == -1L) {
                        showEditorInstructionDialog(mActivity, message = "PHOTO_BOOK_GIF", function1 = {
                            callAddToCartAPI()
                        }, function2 = {
                            redirectToEditPage()
                        })
                    } else if (creationLocalId != -1L) {
                        val creationItem = ZoomIn.getDatabase().creationsItemDao().findById(creationLocalId) ?: return
                        if (creationItem.editorInstructionShowCount < 1) {
                            ZoomIn.getDatabase().creationsItemDao().insert(creationItem.apply {
                                editorInstructionShowCount += 1
                            })
                            showEditorInstructionDialog(mActivity, message = "PHOTO_BOOK_GIF", function1 = {
                                callAddToCartAPI()
                            }, function2 = {
                                redirectToEditPage()
                            })
                        } else {
                            callAddToCartAPI()
                        }
                    } else {
                        callAddToCartAPI()
                    }
                }
            })
        } catch (e: Exception) {}
    }

    /**
     * Chooses a layout whose first photo placeholder matches the orientation of
     * selectedPhotoList[index]. The frame is read as x, y, width, height, so width > height counts
     * as landscape, width < height as portrait and equal sides as square; for example, a frame of
     * 0, 0, 300, 200 matches a landscape photo. The first matching layout in list order is
     * returned. With no match, or another orientation, a random layout is returned. layoutsList
     * must not be empty, and each layout checked needs a photo placeholder with a frame of at
     * least four values, or this throws.
     */
    private fun findLayoutAsPerOrientation(
        layoutsList: List<ProductDetailsPages>,
        index: Int
    ): ProductDetailsPages {
        layoutsList.shuffled()
        // Orientation comparisons ignore case.
        if (selectedPhotoList[index].orientation.equals("landscape", true)) {
            //For Landscape Orientation
            if (layoutsList.none { page ->
                    val width =
                        page.placeholders.find { it.type == "photo" }?.frame?.get(2)?.toDouble()
                    val height =
                        page.placeholders.find { it.type == "photo" }?.frame?.get(3)?.toDouble()
                    width!! > height!!
                }
            ) {
                // No layout has this orientation, so any layout is taken at random.
                return layoutsList[Random().nextInt(layoutsList.size)]
            }
            for (i in layoutsList) {
                val width = i.placeholders.find { it.type == "photo" }?.frame?.get(2)?.toDouble()
                val height = i.placeholders.find { it.type == "photo" }?.frame?.get(3)?.toDouble()
                if (width!! > height!!)
                    return i
            }
        } else if (selectedPhotoList[index].orientation.equals("portrait", true)) {
            //For Portrait Orientation
            if (layoutsList.none { page ->
                    val width =
                        page.placeholders.find { it.type == "photo" }?.frame?.get(2)?.toDouble()
                    val height =
                        page.placeholders.find { it.type == "photo" }?.frame?.get(3)?.toDouble()
                    width!! < height!!
                }
            ) {
                return layoutsList[Random().nextInt(layoutsList.size)]
            }
            for (i in layoutsList) {
                val width = i.placeholders.find { it.type == "photo" }?.frame?.get(2)?.toDouble()
                val height = i.placeholders.find { it.type == "photo" }?.frame?.get(3)?.toDouble()
                if (width!! < height!!)
                    return i
            }
        } else if (selectedPhotoList[index].orientation.equals("square", true)) {
            //For Square Orientation
            if (layoutsList.none { page ->
                    val width =
                        page.placeholders.find { it.type == "photo" }?.frame?.get(2)?.toDouble()
                    val height =
                        page.placeholders.find { it.type == "photo" }?.frame?.get(3)?.toDouble()
                    width!! == height!!
                }
            ) {
                return layoutsList[Random().nextInt(layoutsList.size)]
            }
            for (i in layoutsList) {
                val width = i.placeholders.find { it.type == "photo" }?.frame?.get(2)?.toDouble()
                val height = i.placeholders.find { it.type == "photo" }?.frame?.get(3)?.toDouble()
                if (width!! == height!!)
                    return i
            }
        } else {
            // Any orientation value other than landscape, portrait or square gets a random layout.
            return layoutsList[Random().nextInt(layoutsList.size)]
        }
        return layoutsList[Random().nextInt(layoutsList.size)]
    }

    /**
     * Copies the arguments into fields and leaves a field at its declared default when its key is
     * absent. onViewCreated calls this before setHeader, which reads cartItemId and
     * creationLocalId.
     */
    private fun getBundle() {
        arguments?.let {
            if (it.containsKey("product")) {
                this.product = it.getParcelable("product")
            }
            if (it.containsKey("photoBookDetails")) {
                this.photoBookDetails = it.getParcelable("photoBookDetails")
            }
            if (it.containsKey("CART_ITEM_ID")) {
                this.cartItemId = it.getLong("CART_ITEM_ID")
            }
            if (it.containsKey("CREATION_LOCAL_ID")) {
                this.creationLocalId = it.getLong("CREATION_LOCAL_ID")
            }
            if (it.containsKey("isFromEditPage")) {
                this.isFromEditPage = it.getBoolean("isFromEditPage")
            }
            if (it.containsKey("isFromCreation")) {
                this.isFromCreation = it.getBoolean("isFromCreation")
            }
        }
    }

    /** The cart line built from the book as it stands (read by the manifest navigation actions). */
    @get:JvmName("currentCartItem")
    val cartItem: CartItem get() = getCartItem()

    /**
     * Builds the cart line from photoBookPagesList. Each page becomes an OrderJsonPages with its
     * id, stickers and backgroundId. Each placeholder keeps its id and type; a photo adds its
     * frame, rotation, zoom, URLs and content mode, and a text adds its caption. Template and
     * theme fields are each copied in their own try, so a missing source leaves only those fields
     * at their defaults.
     */
    fun getCartItem(): CartItem {
        val cartItem = CartItem()

        val orderJson = OrderJson()
        val pages = arrayListOf<OrderJsonPages>()

        photoBookPagesList.forEachIndexed { _, i ->
            val orderJsonPages = OrderJsonPages()
            orderJsonPages.id = i.id

            val placeholders = arrayListOf<OrderJsonPlaceHolder>()
            i.placeholders.forEachIndexed { _, j ->
                val placeholder = OrderJsonPlaceHolder()
                placeholder.id = j.id
                placeholder.type = j.type
                if (j.type == "photo")
                    j.selectedPhoto?.apply {

                        // The first photo of the page becomes the cover image
                        if (!cartItem.coverImage.isNotBlank()) {
                            // Only the first page with a placed photo sets the cover, because
                            // later pages see a non-blank value. The image comes from the page's
                            // first photo placeholder, which must itself hold a photo or the !!
                            // throws.
                            cartItem.coverImage =
                                i.placeholders.find { it.type == "photo" }!!.selectedPhoto!!.processedImageUrl
                        }

                        // Same frame order that setProductDetails reads back: indexes 0 and 1 hold
                        // the pan, 2 and 3 the size.
                        placeholder.frame = arrayListOf(this.panXtoPass, panYtoPass, width, height)
                        placeholder.degree = rotation
                        placeholder.zoomScale = zoomFactor
                        placeholder.photourl = actualImageUrl
                        placeholder.contentMode = j.contentMode

                        placeholder.originalImageUrl = this.originalImageUrl
                        placeholder.imageProvider = this.imageProvider
                    }
                if (j.type == "text") {
                    placeholder.text = j.captionText
                }
                placeholders.add(placeholder)
            }

            // For products outside getBookProductSlugs(), every placeholder on the page, text
            // included, is forced to aspectFill, overriding the content mode copied above.
            if (!getBookProductSlugs().contains(productSlug))
                placeholders.forEach {
                    it.contentMode = "aspectFill"
                }

            orderJsonPages.placeholders = placeholders
            orderJsonPages.stickers = i.stickers
            orderJsonPages.backgroundId = i.backgroundId
            pages.add(orderJsonPages)

            // Once any page has stickers, the whole order becomes a designer theme, and later
            // pages cannot change it back.
            if (orderJson.themeType != "designer") {
                //Check user has added stickers or not
                if (orderJsonPages.stickers.size > 0)
                    orderJson.themeType = "designer"
            }
        }
        orderJson.pages = pages
        // The template id, version and category and the theme id are each copied in a separate
        // try, so a null productDetails, template or selectedTheme leaves only that one field
        // unset.
        try {
            this.productDetails!!.template!!.let {
                orderJson.id = it.id
            }
        } catch (e: Exception) {
        }
        try {
            this.productDetails!!.template!!.let {
                orderJson.version = it.version
            }
        } catch (e: Exception) {
        }
        try {
            this.selectedTheme!!.themeid.let {
                orderJson.themeid = it
            }
        } catch (e: Exception) {
        }
        try {
            this.productDetails!!.template!!.let {
                orderJson.category = it.category
            }
        } catch (e: Exception) {
        }
        // Keeps the dedication message from the loaded cart line. Without one the list is empty.
        orderJson.dedicationmessage = cartData?.orderJson?.dedicationmessage ?: arrayListOf()

        try {
            cartItem.productId = this.product!!.id
        } catch (e: Exception) {
        }
        try {
            cartItem.productName = this.product!!.name
        } catch (e: Exception) {
        }
        // Everything from here to the creation id sits in one try. If product is null, price,
        // orderJson, quantity, localId and creationId are all left unset.
        try {
            cartItem.productPrice = this.product!!.price
            cartItem.coupon_code = this.product!!.coupon_code
            cartItem.productDiscountedPrice = this.product!!.offer_price

            // The designer theme price is copied only when it is positive.
            if (this.product!!.designerThemePrice > 0)
                orderJson.designerThemePrice = this.product!!.designerThemePrice

            cartItem.orderJson = orderJson

            // An existing cart line keeps its server id and quantity; a new one starts with
            // quantity 1.
            if (cartItemId != -1L) {
                cartData?.let {
                    cartItem.id = it.id
                    cartItem.quantity = it.quantity
                }
            } else {
                cartItem.quantity = 1
            }
            // localId carries the creation id, which is -1 when there is none.
            cartItem.localId = creationLocalId
            this.creationsItem?.let {
                cartItem.creationId = it.creationId
            }
        } catch (e: Exception) {
        }

        return cartItem
    }

    /**
     * Builds a [CreationsItem] from the current pages, product and theme.
     */
    private fun getCreationItem(): CreationsItem {
        // Builds the creation record that is saved locally and on the server. The page walk
        // mirrors getCartItem, but the order is stored as a JSON string and the dedication message
        // comes from the stored creation. The name, instruction counts, creationId and updatedAt
        // of an existing creation are carried over. If any step throws, the item is returned with
        // whatever was set so far plus lastSavedAt.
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
                    // An empty photo placeholder keeps only its id and type, so the saved JSON
                    // records the slot without a photo.
                    if (item1.type == "photo" && item1.selectedPhoto != null) {
                        // Set cover image to the first photo selected
                        if (!StringUtils.isNotEmpty(creationItem.coverImage)) {
                            // The cover comes from the first photo placeholder holding a photo on
                            // the page where the first selected photo is found. Later pages see a
                            // non-empty cover and leave it alone, so it is set only once.
                            creationItem.coverImage = item.placeholders.firstOrNull { it.type == "photo" && it.selectedPhoto != null }!!.selectedPhoto!!.processedImageUrl
                        }

                        val selectedPhoto = item1.selectedPhoto
                        orderJsonPlaceHolder.frame = arrayListOf(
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

                // This check uses ProductCatalog.smallBookAndPrintProducts, whereas getCartItem
                // tests getBookProductSlugs().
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
                // As in getCartItem, any page with stickers makes the theme type designer.
                if (orderJson.themeType != "designer" && orderJsonPages.stickers.size > 0) {
                    orderJson.themeType = "designer"
                }
            }
            // pages is assigned first, so it survives a missing template or theme; the remaining
            // assignments stop at the first null.
            try {
                orderJson.pages = pagesList
                orderJson.id = productDetails!!.template!!.id
                orderJson.version = productDetails!!.template!!.version
                orderJson.themeid = selectedTheme!!.themeid
            } catch (ignore: Exception) {
                // a missing template or theme leaves the remaining fields unset
            }
            // This line is outside the inner try. A null productDetails or template throws to the
            // outer catch here, leaving the product fields, JSON string, slug and creation fields
            // below unset.
            orderJson.category = productDetails!!.template!!.category

            val db = ZoomIn.appDB.creationsDao()
            val creationById = db.getById(creationLocalId)

            // Keep the dedication message of the saved creation, if any
            val orderJsonLoaded = Gson().fromJson(creationById?.orderJsonString, OrderJson::class.java)
            // When no stored row or message exists, Gson gets a null string and returns null, so
            // the message list is empty.
            val dedicationJsonObject = orderJsonLoaded?.dedicationmessage ?: ArrayList()
            orderJson.dedicationmessage = dedicationJsonObject


            creationItem.productId = product!!.id
            creationItem.productName = product!!.name
            creationItem.productPrice = product!!.price
            // callSaveCreationAPI parses this string back into orderJson before sending.
            creationItem.orderJsonString = Gson().toJson(orderJson, OrderJson::class.java)
            creationItem.slug = product!!.slug
            // Carrying over the name and both instruction counters means saving the rebuilt item
            // does not drop them. continueToNextStep relies on editorInstructionShowCount to show
            // the instructions only once.
            if (creationLocalId != -1.toLong()) {
                creationItem.localId = creationLocalId
                // if the local creation exists, copy its name and instruction counts
                val creationLocal = db.getById(creationLocalId)
                if (creationLocal != null) {
                    creationItem.creationName = creationLocal.creationName
                    creationItem.editorInstructionShowCount = creationLocal.editorInstructionShowCount
                    creationItem.editPageInstructionShowCount = creationLocal.editPageInstructionShowCount
                }

                // creationId and updatedAt come from the record this fragment loaded or saved, not
                // from the database row read above.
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
        // Set after the try, so even a partly built item records when it was saved.
        creationItem.lastSavedAt = currentTimeSeconds()
        return creationItem
    }

    /**
     * Returns a list of Full Bleed layout for this product.
     */
    private fun getFullBleedLayout(): List<ProductDetailsPages> {
        // Returns an empty list when the theme has no layout with that id; updatePhotoBookDetails
        // then keeps only the cover. selectedTheme must be set.
        return selectedTheme!!.layouts.filter { it.id == "full-bleed" }
    }

    /**
     * Returns a list of all layouts with exactly 1 photo placeholder for this product.
     */
    private fun getLayoutsWith1Photo(): List<ProductDetailsPages> {
        // Counts only placeholders of type photo, so text placeholders do not affect the match.
        return selectedTheme!!.layouts.filter { it.placeholders.filter { it.type == "photo" }.size == 1 }
    }

    /**
     * Loads the actual size of every selected photo, then sets up the RecyclerView.
     */
    private fun initializePages() {

        // Cleared first so results from an earlier run are not matched again.
        selectedPhotosWithWH.clear()

        // Only placeholders with a selected photo are processed.
        val photosSelected = ArrayList<SelectedPhotos>()
        val photosSelectedFinally = ArrayList<SelectedPhotos>()

        // Walks pages and placeholders in order, so requests go out starting with the cover.
        photoBookPagesList.forEach {
            val photoBookPlaceHolderList =
                    it.placeholders.filter { it.selectedPhoto != null }
            photosSelectedFinally.addAll(photoBookPlaceHolderList.map { it.selectedPhoto!! })
        }

        photosSelected.addAll(photosSelectedFinally)

        // concatMap sends the size requests one at a time, in order, and each result is appended
        // to selectedPhotosWithWH as it arrives.
        disposable = Observable.fromIterable(photosSelected)
                .concatMap { selectePhoto ->
                    callFilestackImageSizeAPI(selectePhoto)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { selectedPhotos ->
                            selectedPhotosWithWH.add(selectedPhotos)
                        },
                        {
                            // Any failed request ends the chain: the sizes gathered so far are not
                            // applied, and the pages are shown as they are.
                            setupPages()
                        },
                        {
                            // On completion, each photo placeholder takes its width, height and
                            // orientation from the first result with the same imageId.
                            // photoBookDetails.pages is the same list as photoBookPagesList at
                            // this point, so the pages on screen are the ones updated.
                            photoBookDetails!!.pages.forEach { item ->
                                item.placeholders.forEach { item1 ->
                                    if (item1.type == "photo") {

                                        // Set actual image width, height and orientation for each selected photo
                                        val selectedPhotoWithWH = selectedPhotosWithWH.firstOrNull { it.imageId == item1.selectedPhoto?.imageId }

                                        if (selectedPhotoWithWH != null) {
                                            item1.selectedPhoto?.imageActualWidth = selectedPhotoWithWH.imageActualWidth
                                            item1.selectedPhoto?.imageActualHeight = selectedPhotoWithWH.imageActualHeight
                                            item1.selectedPhoto?.orientation = selectedPhotoWithWH.orientation
                                        }
                                    }
                                }
                            }
                            // Runs the zero-size check again. Once no photo has both sizes at
                            // zero, it reaches setupPages.
                            setUpRecyclerView()
                        }
                )
    }

    /**
     * Returns true if any photo placeholder is not having any photo.
     */
    private fun isAnyPhotoMissing(): Boolean {
        // Text placeholders never count, and a book with no pages reports nothing missing.
        for (item in photoBookPagesList) {
            for (item1 in item.placeholders) {
                if (item1.type == "photo" && item1.selectedPhoto == null) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Expands the order-status tracker and swaps the down arrow for the up arrow; onUpArrowClick
     * reverses this.
     */
    private fun onDownArrowClick(view: View?) {
        binding.lldown.visibility = View.GONE
        binding.llOrderStatus.visibility = View.VISIBLE
        binding.llUpArrow.visibility = View.VISIBLE
    }

    private fun onUpArrowClick(view: View?) {
        binding.llOrderStatus.visibility = View.GONE
        binding.llUpArrow.visibility = View.GONE
        binding.lldown.visibility = View.VISIBLE
    }

    /**
     * Shows the order-status steps from PhotoTrackerModelProvider with the given step as current;
     * onViewCreated passes 1.
     */
    private fun photoStatus(photoBookStatus: Int) {
        val orderProvider = PhotoTrackerModelProvider()
        morderAdapter = PhotoTrackerAdapter(getMActivity(), orderProvider.photoOrderSteps, photoBookStatus)
        binding.rvOrderstatus.layoutManager =
                LinearLayoutManager(getMActivity(), RecyclerView.HORIZONTAL, false)
        binding.rvOrderstatus.adapter = morderAdapter
    }

    /**
     * Function to redirect user to edit page fragment from preview page fragment.
     */
    fun redirectToEditPage() {
        // Does nothing for a book without pages. The first page is marked selected, and the edit
        // page gets a copy of photoBookDetails with each page cloned. Edits there come back only
        // through onPageEdited and onCreationSaved, and this fragment is passed as both of those
        // listeners.
        if (photoBookPagesList.size > 0) {
            for (item in photoBookPagesList) {
                item.isSelected = false
            }
            photoBookPagesList[0].isSelected = true
            // replaceFragment with true adds to the back stack, whereas onPhotoBookPreviewClick
            // shows the edit page without adding to the stack.
            getMActivity().replaceFragment(PhotoBookEditPageFragment.newInstance(product!!, PhotoBookDetails.clone(photoBookDetails!!).apply {
                pages.clear()
                for (item in photoBookPagesList) {
                    pages.add(ProductDetailsPages.clone(item))
                }
            }, false, cartItemId, creationLocalId, this, this, isFromCreation), true, AnimationType.RightInRightOut)
        }
    }

    /**
     * Saves the book locally and keeps the returned id as creationLocalId; cart lines are never
     * saved this way. An exception leaves creationLocalId unchanged. setupPages,
     * updatePhotoBookDetails, onPageEdited and onItemDropped call this after each change.
     */
    private fun saveCreationAndGetCreationId() {
        try {
            if (cartItemId == -1.toLong()) creationLocalId = AppUtils.saveCreation(getCreationItem())
        } catch (ignore: Exception) {
        }
    }

    /**
     * Wires the back and save icons to onClick, shows the preview title and keeps btnAdd disabled.
     * setSaveIcon needs cartItemId, so getBundle must run first.
     */
    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.preview)

        binding.header.ivSave.visibility = View.VISIBLE
        binding.header.ivSave.setOnClickListener(this)
        binding.header.btnAdd.isEnabled = false
        setSaveIcon()
    }




	// Draws one page of the photo book preview: its background, text boxes, photo frames and stickers.
	fun setPhotoBookPreview(binding: RowGridImageBinding, pageNumber: Int) {
		// Nothing can be placed until the card has been measured.
		if (cordsDataBaseFrame==null) return
		try {
			// Recycled holders still carry the views added at their last bind, so every child of
			// constraintPreview except the first is removed before drawing again.
			if (binding.constraintPreview.childCount > 1) {
				val itemsToRemove = binding.constraintPreview.childCount - 1
				binding.constraintPreview.removeViews(1, itemsToRemove)
			}
		} catch (e: Exception) {
		}
		try {
			if (photoBookPagesList.isNotEmpty()) {
				// pageNumber is an index into photoBookPagesList, not an adapter position; callers
				// remove the blank-page offset first.
				val pageDetails = photoBookPagesList[pageNumber]
				if (pageDetails != null) {
					binding.sdvBackground.let { sdv ->
						if (pageDetails.backgroundId.isNotEmpty()) {
							val bgPath = getPagePngPath(productSlug, pageDetails.backgroundId)
							if (bgPath!=null) {
								FrescoImageUtils.loadImageSized(sdv, bgPath,
									actualCardWidth.toInt(), actualCardHeight.toInt())
							}
						} else {
							val bgPath = getPagePngPath(productSlug, pageDetails.id)
							if (bgPath!=null) {
								FrescoImageUtils.loadImageSized(sdv, bgPath,
									actualCardWidth.toInt(), actualCardHeight.toInt())
							}

						}
					}
					if (pageDetails.placeholders.isNotEmpty()) {

						val placeholders = pageDetails.placeholders
						for (i in placeholders.indices) {
							val placeholderModelObject: ProductDetailsPlaceHolder =
								placeholders[i]
							if (StringUtils.isNotBlank(placeholderModelObject.id)) {
								// One factor scales both axes, and it is taken from widths only.
								// Example: a template width of 2000 and a card width of 500 give
								// 0.25, so a frame of 400, 800, 1200, 600 lands at x 100, y 200
								// with a size of 300 by 150.
								val rx = (actualCardWidth) / suggestedCardWidth
								if (placeholderModelObject.type == "photo") {
									val frame = placeholderModelObject.frame
									if (frame.isNotEmpty()) {
										val x: Double
										val y: Double
										// The position subtracts the page's offset when the page
										// has one, otherwise the placeholder's own offset. The
										// size below uses only the placeholder's offset.
										if (pageDetails.displayTruncatingOffset.isNotEmpty()) {
											x =
												(frame.get(0) - pageDetails.displayTruncatingOffset[0]) * rx
											y =
												(frame.get(1) - pageDetails.displayTruncatingOffset[1]) * rx
										} else if (placeholderModelObject.displayTruncatingOffset.isNotEmpty()) {
											x =
												rx * (frame.get(0) - placeholderModelObject.displayTruncatingOffset[0])
											y =
												rx * (frame.get(1) - placeholderModelObject.displayTruncatingOffset[1])
										} else {
											x = frame.get(0) * rx
											y = frame.get(1) * rx
										}

										// A new view is created for each photo slot on every bind.
										// Empty slots still get one, which shows the placeholder
										// drawable.
										val sv = SimpleDraweeView(mActivity)
										sv.hierarchy.setPlaceholderImage(DrawableResources.placeholder)
										// Only small book and print products honour contentMode:
										// aspectFill crops to the centre, and any other value fits
										// the whole photo. Other products keep the view's default
										// scale type.
										if (ProductCatalog.smallBookAndPrintProducts.contains(
												productSlug
											)
										) {
											sv.hierarchy.actualImageScaleType =
												if (placeholderModelObject.contentMode == "aspectFill") ScalingUtils.ScaleType.CENTER_CROP else ScalingUtils.ScaleType.FIT_CENTER
										}
										// The placeholder index becomes the view id so
										// ConstraintSet can position the view. Text views use the
										// same scheme and stickers start after the placeholder
										// count, so ids do not repeat within the page.
										sv.id = i
										sv.tag = placeholderModelObject.id
										if (placeholderModelObject.selectedPhoto != null) {
											var width: Int
											var height: Int
											if (placeholderModelObject.displayTruncatingOffset.isNotEmpty()) {
												width =
													(rx * (frame.get(2) - placeholderModelObject.displayTruncatingOffset[2])).roundToInt()
												height =
													((frame.get(3) - placeholderModelObject.displayTruncatingOffset[3]) * rx).roundToInt()
											} else {
												width = (rx * frame.get(2)).roundToInt()
												height = (rx * frame.get(3)).roundToInt()
											}
											try {
												val photoUrl =
													placeholderModelObject.selectedPhoto!!.processedImageUrl
												// Requests the image at the slot's larger side, for
												// example 300 for a 300 by 150 slot, and fits it to
												// the slot size.
												FrescoImageUtils.loadImageFitted(
													sv,
													FrescoImageUtils.appendWidth(
														photoUrl,
														mActivity, 
														if (width > height) width else height
													),
													width,
													height
												)
											} catch (ignored: Exception) {
											}
										}

										// The view is added first so it receives
										// ConstraintLayout.LayoutParams, which the cast below
										// relies on.
										binding.constraintPreview.addView(sv)
										var lp =
											sv.layoutParams as ConstraintLayout.LayoutParams
										if (placeholderModelObject.displayTruncatingOffset.isNotEmpty()) {
											lp.width =
												((frame.get(2) - placeholderModelObject.displayTruncatingOffset[2]) * rx).roundToInt()
											lp.height =
												(rx * (frame.get(3) - placeholderModelObject.displayTruncatingOffset[3])).roundToInt()
										} else {
											lp.width = (frame.get(2) * rx).roundToInt()
											lp.height = (frame.get(3) * rx).roundToInt()

										}
										sv.layoutParams = lp
										// Positions the view by margins from the parent's top and
										// start edges.
										val c = ConstraintSet()
										c.clone(binding.constraintPreview)
										c.connect( sv.getId(),  ConstraintSet.TOP,  binding.constraintPreview.getId(), ConstraintSet.TOP, y.toInt())
										c.connect( sv.getId(), ConstraintSet.START, binding.constraintPreview.getId(), ConstraintSet.START, x.toInt())

										c.applyTo(binding.constraintPreview)
									}
								} else if (placeholderModelObject.type == "text") {
									val frame = placeholderModelObject.frame
									if (frame.isNotEmpty()) {
										val x: Double
										val y: Double
										val width: Int
										// The height stays in template units here and is scaled by
										// rx wherever it is used.
										val height: Double

										if (pageDetails.displayTruncatingOffset.isNotEmpty()){
											x = (frame.get(0) - pageDetails.displayTruncatingOffset[0]) * rx
											y = (frame.get(1) - pageDetails.displayTruncatingOffset[1]) * rx

										} else if (placeholderModelObject.displayTruncatingOffset.isNotEmpty()) {
											x =
												rx * (frame.get(0) - placeholderModelObject.displayTruncatingOffset[0])
											y =
												rx * (frame.get(1) - placeholderModelObject.displayTruncatingOffset[1])

										} else {
											x = rx * frame.get(0)
											y = rx * frame.get(1)

										}
										val myText =
											AppCompatTextView(mActivity)
										if (placeholderModelObject.displayTruncatingOffset.isNotEmpty()){
											width = ((rx * (frame.get(2) - placeholderModelObject.displayTruncatingOffset[2]))).toInt()
											height = (frame.get(3) - placeholderModelObject.displayTruncatingOffset[3])


										} else{
											width = (frame.get(2) * rx).toInt()
											height =
												frame.get(3)}


										myText.layoutParams =
											ConstraintLayout.LayoutParams(
												width,
												(height * rx).toInt()
											)
										myText.id = i
										myText.tag = placeholderModelObject.id
										myText.text =
											if (StringUtils.isNotBlank(
													placeholderModelObject.captionText
												)
											) placeholderModelObject.captionText else resources.getString(
												StringResources.caption_hint
											)
										myText.maxLines =
											placeholderModelObject.numberOfLines
										// Passes the scaled pixel height together with the
										// unscaled frame height, the font size range and the line
										// limit.
										AppUtils.setAutoSizeText(
											mActivity,
											myText,
											(height * rx).toInt(),
											placeholderModelObject.minFontSize,
											placeholderModelObject.fontSize,
											placeholderModelObject.numberOfLines,
											frame.get(3).toInt()
										)
										// An unparsable colour string throws and is caught, so the
										// text keeps its default colour.
										if ((placeholderModelObject.color != null) && (!placeholderModelObject.color!!.isBlank())) {
											try {
												myText.setTextColor(
													Color.parseColor(
														placeholderModelObject.color
													)
												)
												myText.setHintTextColor(
													Color.parseColor(
														placeholderModelObject.color
													)
												)
											} catch (e: Exception) {
												e.printStackTrace()
											}
										}
										// Looks first for a font already stored for this template.
										// If none is found, the font path is built from the saved
										// template.json path by replacing that file name with the
										// fonts folder and font name, and downloadFonts fetches it
										// with a ZipDownloadCallback bound to this text view.
										val file = findFontFile(
											productDetails!!.template!!.id,
											placeholderModelObject.fontName
										)
										if (file != null) {
											applyFontFile(file, myText)
										} else {
											val zoominPreferences =
												ZoominPreferences.getInstance(
													ZoomIn.context
												)
											val fontsPath =
												if (zoominPreferences != null) (zoominPreferences.getString(
													productDetails!!.template!!.id
												))?.replace(
													"template.json",
													"${getFontsFolderName()}${File.separator}${placeholderModelObject.fontName}.ttf"
												) else null
											downloadFonts(
												fontsPath,
												productDetails!!.template!!.id,
												placeholderModelObject.fontName,
												mActivity,
												ZipDownloadCallback(myText)
											)
										}
										// Only "all" turns all caps on. Any other non-blank value
										// turns it off, and a blank value leaves it unchanged.
										if (StringUtils.isNotBlank(
												placeholderModelObject.textCapitalization
											)
										) {
											if (placeholderModelObject.textCapitalization == "all") {
												myText.isAllCaps = true
											} else {
												myText.isAllCaps = false
											}
										}
										if (StringUtils.isNotBlank(
												placeholderModelObject.textalign
											)
										) {
											// Any other alignment value keeps the view's default
											// gravity.
											when (placeholderModelObject.textalign) {
												"center" -> myText.gravity =
													Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

												"left" -> myText.gravity =
													Gravity.START

												"right" -> myText.gravity =
													Gravity.END or Gravity.END
											}
										}
										binding.constraintPreview.addView(myText)
										val c = ConstraintSet()
										c.clone(binding.constraintPreview)
										c.connect(
											myText.id,
											ConstraintSet.TOP,
											binding.constraintPreview.id,
											ConstraintSet.TOP, y.toInt()
										)
										c.connect(
											myText.id,
											ConstraintSet.START,
											binding.constraintPreview.id,
											ConstraintSet.START, x.toInt()
										)

										c.applyTo(binding.constraintPreview)

										val temp =
											pageDetails.placeholders[i]
										temp.captionText = (
											placeholderModelObject.captionText
										)
									}
								}
							}

						}

					}
					// Tapping a drawn page opens it in the edit page. The listener reads the page
					// from the list again at click time.
					binding.root.setOnClickListener {
						val pageDetails = photoBookPagesList[pageNumber]
						var backPath: String? =null
						if (pageDetails.backgroundId.isNotEmpty()) {
							val bgPath=
								getPagePngPath(productSlug, pageDetails.backgroundId)
						} else {
							backPath = getPagePngPath(productSlug, pageDetails.id)

						}
						var placeHo = pageDetails.placeholders.filter { it.type == "photo" }



						onPhotoBookPreviewClick(pageNumber, it)

					}
				}
			}
			// Stickers sit in their own try, so a failing sticker does not remove the photos and
			// text already added.
			try{
			if (photoBookPagesList[pageNumber].stickers.isNotEmpty()) {

				for (count in 0..<photoBookPagesList[pageNumber].stickers.size ) {
					val image: ImageView
					// Stickers whose frame does not have exactly four values are skipped.
					if ((photoBookPagesList[pageNumber].stickers[count].frame.size == 4)) {
						image = ImageView(mActivity)
						image.id = photoBookPagesList[pageNumber].placeholders.size + count
						image.rotation = photoBookPagesList[pageNumber].stickers[count].degrees
						// A sticker frame holds centre x, centre y, width and height in template
						// units, scaled on each axis by card size over template size. Example: a
						// 1000 by 800 template on a 500 by 400 card with frame 500, 400, 200, 100
						// gives centre 250, 200, a size of 100 by 50, and top-left margins of 200
						// and 175.
						val x = (actualCardWidth*(photoBookPagesList[pageNumber].stickers[count].frame[0]))
						val originalWidth = x / this.productDetails!!.template!!.size[0]
						val y = (actualCardHeight*(photoBookPagesList[pageNumber].stickers[count].frame[1]))
						val originalHeight = y / this.productDetails!!.template!!.size[1]

					// Added before its layout params are cast, as with the photo slots.
					binding.constraintPreview.addView(image)
						val width =
							      (actualCardWidth* (photoBookPagesList[pageNumber].stickers[count].frame[2])) / this.productDetails!!.template!!.size[0]
						val height = (actualCardHeight*(photoBookPagesList[pageNumber].stickers[count].frame[3])) / this.productDetails!!.template!!.size[1]
						var marginX = originalWidth - (width/2)
						var marginY = (originalHeight - (height/2))
						val lp = image.layoutParams as ConstraintLayout.LayoutParams
						lp.width = width.roundToInt()
						lp.height = height.roundToInt()
						image.layoutParams = lp
						// A sticker that overhangs the top or left edge has a negative margin.
						// That part moves into a translation and the margin becomes 0.
						if (marginX<0){
						image.translationX = marginX.toFloat()
						marginX=0.0}
						if (marginY<0) {
							image.translationY = marginY.toFloat()
							marginY=0.0
						}
						// Glide shows a loading indicator while it loads and the placeholder
						// drawable on error.
						Glide.with(mActivity)
							.load(getStickerImagePath(photoBookPagesList[pageNumber].stickers[count].id))
							.placeholder(AppUtils.createLoadingIndicator(mActivity))
							.error(
								ContextCompat.getDrawable(
									mActivity,
									DrawableResources.placeholder
								)
							).into(image)
						// Margins are rounded to whole pixels.
						val c = ConstraintSet()
						c.clone(binding.constraintPreview)
						c.connect( image.getId(),  ConstraintSet.TOP,  binding.constraintPreview.getId(),  ConstraintSet.TOP, marginY.roundToInt())
						c.connect( image.getId(),  ConstraintSet.START,  binding.constraintPreview.getId(),  ConstraintSet.START, marginX.roundToInt())

						c.applyTo(binding.constraintPreview)
					}
				}
			}
			}
			catch(e:Exception){}

		} catch (ignored: Exception) {
		}

	}

    /*Opening the edit page screen for the clicked preview page*/
    private fun onPhotoBookPreviewClick(position: Int, view: View) {
        // Marks only the tapped page as selected, then passes a deep copy of the book so the edit
        // page does not change this fragment's lists directly.
        photoBookPagesList.forEach { pages ->
            pages.isSelected = false
        }
        photoBookPagesList[position].isSelected = true
        val details = PhotoBookDetails.CREATOR.clone(photoBookDetails!!)
        details.pages.clear()
        for (pages in photoBookPagesList) {
            details.pages.add(ProductDetailsPages.CREATOR.clone(pages))
        }
        // Shown without adding to the back stack. Results come back through onPageEdited and
        // onCreationSaved.
        showFragment(
            mActivity, PhotoBookEditPageFragment.newInstance(product!!, details, cartItemId = cartItemId, creationLocalId = creationLocalId, pageEditedListener = this, saveCreationListener = this, isFromCreation = isFromCreation), addToStack = false, animationType = AnimationType.RightInRightOut
        )
    }

    /*Set product data*/
    private fun setProductData() {
        // Used for a new book, or for a creation opened from the edit page that has no server copy
        // or no signed-in user. It reads the template for the product's slug and looks up the
        // theme matching photoBookDetails.themeId. Pages appear only when that theme is found;
        // otherwise the screen stays as it is.
        product?.let {
            productSlug = it.slug
            productDetails = readProductDetails(it.slug)
            productDetails?.let { details ->
                selectedTheme = details.theme.find { theme ->
                    theme.themeid == photoBookDetails?.themeId
                }
                selectedTheme?.let { theme ->
                    setUpRecyclerView()
                }
            }
        }
    }

    /*Mapping the saved OrderJson into the photo book pages*/
    private fun setProductDetails() {
        // Builds pages from stored order JSON in stages. Without sticker details it only requests
        // them, and onGetStickerDetails calls back here. With an outdated sticker template it
        // starts a download, and onSuccessfullyDownloadAndExtract calls back here. Only with
        // up-to-date sticker data does it read the product template, pick the theme named in the
        // order JSON and rebuild the pages.
        needBackgroundDownloaded = product?.slug in photobook55Products

        if (stickerProduct == null) {
            ApiUtil.callProductListBySlugAPI(
                mActivity, productSlug = "sticker", getStickerDetails = this
            )
        } else {
            stickerProduct?.let {
                if (!isProductUpToDate(it.slug, it.version, it.updatedDate)) {
                    disposable = startDownloadTask(it.slug, it.templateUrl, it.updatedDate)
                } else {
                    product?.let { p ->
                        p.stickerProductPrice = it.price
                        productSlug = p.slug
                        productDetails = readProductDetails(p.slug)

                        // Cart data wins over creation data. With neither, no pages are built and
                        // setUpRecyclerView shows an empty book.
                        val orderJson = when {
                            cartItemId != -1L -> cartData?.orderJson
                            creationLocalId != -1L -> creationsItem?.orderJson
                            else -> null
                        }

                        // When the template loads, a fresh PhotoBookDetails replaces the one from
                        // the arguments, so the JSON pages are added to an empty list.
                        productDetails?.let { details ->
                            photoBookDetails = PhotoBookDetails()
                            photoBookDetails!!.themeId = orderJson?.themeid ?: ""
                            selectedTheme = details.theme.find { theme ->
                                theme.themeid == orderJson?.themeid
                            }
                        }

                        orderJson?.pages?.let { jsonPages ->
                            var pageId = 0
                            // pageId counts only matched pages, starting at 1. imageId numbers
                            // photos across the whole book, starting at 1.
                            var imageId = 0
                            // Holds the page matched for the current json page, or null when the theme has no match
                            var newPage: ProductDetailsPages? = null
                            jsonPages.forEachIndexed { index, jsonPage ->
                                newPage = null
                                // The first JSON page is matched against the theme's covers and
                                // later pages against its layouts. A page whose id is not in the
                                // theme is dropped.
                                if (index == 0) {
                                    // The cover page reuses the cover's placeholders list instead
                                    // of a clone, so the values set below are written into that
                                    // list.
                                    selectedTheme?.cover?.find { cover ->
                                        cover.id == jsonPage.id
                                    }?.let { cover ->
                                        newPage = ProductDetailsPages().apply {
                                            id = cover.id
                                            displayTruncatingOffset = cover.displayTruncatingOffset
                                            placeholders = cover.placeholders
                                            pageId += 1
                                            this.pageId = pageId
                                        }
                                    }
                                } else {
                                    // Each matched layout is cloned before it is filled.
                                    selectedTheme?.layouts?.find { layout ->
                                        layout.id == jsonPage.id
                                    }?.let { layout ->
                                        newPage = ProductDetailsPages.CREATOR.clone(layout)!!.apply {
                                            pageId += 1
                                            this.pageId = pageId
                                        }
                                    }
                                }
                                // Placeholders in the JSON that the page does not have are
                                // ignored.
                                newPage?.let { page ->
                                    jsonPage.placeholders.forEach { jsonPlaceholder ->
                                        page.placeholders.find { placeholder ->
                                            placeholder.id == jsonPlaceholder.id
                                        }?.apply {
                                            contentMode = jsonPlaceholder.contentMode

                                            when (type) {
                                                "photo" -> {
                                                    // A photo placeholder without a URL stays empty,
                                                    // which isAnyPhotoMissing later reports.
                                                    if (isNotBlank(jsonPlaceholder.photourl)) {
                                                        selectedPhoto = SelectedPhotos().apply {
                                                            id = jsonPlaceholder.id
                                                            imageId += 1
                                                            this.imageId = imageId
                                                            actualImageUrl = jsonPlaceholder.photourl
                                                            // as? Int gives null for any frame value that is not
                                                            // an Int. In that case the zero test below is false
                                                            // and the crop form is used.
                                                            val width = jsonPlaceholder.frame[2] as? Int
                                                            val height = jsonPlaceholder.frame[3] as? Int
                                                            // A URL that already has the processing form is
                                                            // kept. Otherwise one is built from the stored key
                                                            // and rotation, with a crop from the frame added
                                                            // unless the width or height is 0.
                                                            // PhotoPickerConstants.mode selects which processing
                                                            // base is used.
                                                            processedImageUrl = when {
                                                                width == 0 || height == 0 -> {
                                                                    if (PhotoPickerConstants.mode == 0) {
                                                                        if (jsonPlaceholder.photourl.contains("https://media.example/photo-process?")) {
                                                                            jsonPlaceholder.photourl
                                                                        } else {
                                                                            "https://media.example/photo-process?key=${jsonPlaceholder.photourl}&rotate=${jsonPlaceholder.degree}"
                                                                        }
                                                                    } else {
                                                                        if (jsonPlaceholder.photourl.contains("https://media.example/upload-process?")) {
                                                                            jsonPlaceholder.photourl
                                                                        } else {
                                                                            "https://media.example/upload-process?key=${jsonPlaceholder.photourl}&rotate=${jsonPlaceholder.degree}"
                                                                        }
                                                                    }
                                                                }

                                                                else -> {
                                                                    if (PhotoPickerConstants.mode == 0) {
                                                                        if (jsonPlaceholder.photourl.contains("https://media.example/photo-process?")) {
                                                                            jsonPlaceholder.photourl
                                                                        } else {
                                                                            "https://media.example/photo-process?key=${jsonPlaceholder.photourl}&rotate=${jsonPlaceholder.degree}&crop=${jsonPlaceholder.frame[0]},${jsonPlaceholder.frame[1]},${jsonPlaceholder.frame[2]},${jsonPlaceholder.frame[3]}"
                                                                        }
                                                                    } else {
                                                                        if (jsonPlaceholder.photourl.contains("https://media.example/upload-process?")) {
                                                                            jsonPlaceholder.photourl
                                                                        } else {
                                                                            "https://media.example/upload-process?key=${jsonPlaceholder.photourl}&rotate=${jsonPlaceholder.degree}&crop=${jsonPlaceholder.frame[0]},${jsonPlaceholder.frame[1]},${jsonPlaceholder.frame[2]},${jsonPlaceholder.frame[3]}"
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // The frame order matches getCartItem: pan x, pan y,
                                                            // width, height.
                                                            panXtoPass = jsonPlaceholder.frame[0].toInt()
                                                            panYtoPass = jsonPlaceholder.frame[1].toInt()
                                                            this.width = jsonPlaceholder.frame[2].toInt()
                                                            this.height = jsonPlaceholder.frame[3].toInt()
                                                            zoomFactor = jsonPlaceholder.zoomScale
                                                            rotation = jsonPlaceholder.degree
                                                            originalImageUrl = jsonPlaceholder.originalImageUrl
                                                            imageProvider = jsonPlaceholder.imageProvider
                                                        }
                                                    }
                                                }
                                                "text" -> {
                                                    captionText = jsonPlaceholder.text
                                                }
                                            }
                                        }
                                    }
                                    // Stickers and background come from the JSON page, not from
                                    // the layout.
                                    page.stickers = jsonPage.stickers
                                    page.backgroundId = jsonPage.backgroundId
                                    photoBookDetails!!.pages.add(page)
                                }
                            }
                        }
                        // Runs even when no pages were built.
                        setUpRecyclerView()
                    }
                }
            }
        }
    }

    /*Setting save icon*/
    private fun setSaveIcon() {
        // Only books that are not cart lines get the save button and its click listener here.
        if (cartItemId == -1L) {
            binding.header.ivSave.visibility = View.VISIBLE
            binding.header.ivSave.setOnClickListener(this)
            val creationItem = ZoomIn.getAppDB().creationsDao().getCreationById(creationLocalId)
            binding.header.ivSave.setImageDrawable(
                ContextCompat.getDrawable(
                    mActivity, if (creationItem != null) {
                        if (creationItem.creationId == 0L) {
                            DrawableResources.selected_border_download
                        }else{
                            DrawableResources.selected_border_download
                        }
                    } else {
                        DrawableResources.selected_border_download
                    }
                )
            )
        }

    }

    /*Setting up recycler view*/
    private fun setUpRecyclerView() {
        try {
            // Enables save once pages are being set up.
            if (!binding.header.ivSave.isEnabled) binding.header.ivSave.isEnabled = true
            // Shares the list object with photoBookDetails rather than copying it.
            photoBookPagesList = photoBookDetails?.pages ?: arrayListOf()
            isEasyBookProduct = productSlug in photobook55Products
            // Pages holding photos without known image dimensions go through initializePages(), the rest through setupPages()
            val pageHasPhotoImageWidthZero = photoBookPagesList.filter { pages -> pages.placeholders.find { placeholder -> placeholder.type == "photo" && placeholder.selectedPhoto?.imageActualWidth == 0L && placeholder.selectedPhoto?.imageActualHeight == 0L } != null }
            // A page counts when a photo placeholder holds a photo with both sizes at 0. Empty
            // slots do not count, because a null photo never equals 0.
            if (pageHasPhotoImageWidthZero.isNotEmpty()) {
                initializePages()

            } else {
                setupPages()
            }
        } catch (ex: Exception) {
        }
    }

    private fun setupPages() {
        val spanCount: Int
        // Layflat books show one page per row and accept drops beyond position 0. Other books show
        // two per row, with blank positions 0 and 2 around the cover at 1, so drops must land
        // beyond position 2.
        if (getLayflatBookProducts().contains(productSlug)) {
            spanCount = 1
            positionToStartDragFrom = 0
        } else {
            spanCount = 2
            positionToStartDragFrom = 2
        }

        binding.rvPreview.layoutManager = GridLayoutManager(mActivity, spanCount)
        // Spacing is 16 dp converted to pixels.
        binding.rvPreview.addItemDecoration(
            GridSpacingDecoration(
                spacing = dpToPx(mActivity, 8f * 2).toInt(),
                spanCount = spanCount,
                isMasonry = true
            )
        )
        photoBookAdapter = PageAdapter()
        binding.rvPreview.adapter = photoBookAdapter

        // DragDropCallback reports moves and drops back to photoBookAdapter through
        // DragDropListener.
        val callback = DragDropCallback(photoBookAdapter, true, positionToStartDragFrom)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(binding.rvPreview)

        // The progress bar is hidden and the content shown only here, once the adapter is
        // attached.
        binding.progressBar.visibility = View.GONE
        binding.llMain.visibility = View.VISIBLE
        // product!! throws when product is null.
        logProductPreview(product!!.name, mActivity.userName)
        // Saves right after the first display, so a new book gets a creation id.
        saveCreationAndGetCreationId()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updatePhotoBookDetails(themeId: String) {
        // Rebuilds the book for a new theme from coverPhotoList and selectedPhotoList. Books
        // outside photobook55 get a new cover plus minimumNumberOfPages inner pages. photobook55
        // books replace only the cover at index 0; with a non-designer theme and any page
        // background, they are rebuilt as the cover plus full-bleed pages in aspectFit. The result
        // becomes photoBookPagesList, the adapter is refreshed if it exists, and the book is
        // saved.
        photoBookDetails?.let {
            it.themeId = themeId
            // photobook55 books keep their pages, and the cover is replaced in place further down,
            // which needs at least one page.
            if (!getPhotobook55Products().contains(productSlug)) {
                it.pages.clear()
            }
            // Spread the selected photos over the minimum number of pages: the first pagesWithExtraPhoto pages
            // take one photo more than the rest.
            val pagesToAdd: Int = selectedPhotoList.size / productDetails!!.template!!.minimumNumberOfPages
            // Example: 10 photos and 4 pages give 2 photos per page with a remainder of 2, so two
            // pages take 3-photo layouts and two take 2-photo layouts. minimumNumberOfPages must
            // be above 0.
            val pagesWithExtraPhoto: Int = (selectedPhotoList.size % productDetails!!.template!!.minimumNumberOfPages)
            val pagesWithoutExtraPhoto: Int = productDetails!!.template!!.minimumNumberOfPages - pagesWithExtraPhoto
            var layoutsToAddNew: List<ProductDetailsPages>? = null
            val layoutsWithMultiplePhotoToAdd: ArrayList<ProductDetailsPages> = ArrayList()
            // Collects layouts with exactly one photo slot more than the base count.
            for (i in selectedTheme!!.layouts.indices) {
                val placeholderSize = selectedTheme!!.layouts[i].placeholders.count { phholder -> phholder.type.equals("photo") }
                if (placeholderSize == pagesToAdd + 1) {
                    layoutsWithMultiplePhotoToAdd.add(selectedTheme!!.layouts[i])
                }
            }
            // If no layout fits, every inner page falls back to single-photo layouts.
            if (pagesWithExtraPhoto > 0 && layoutsWithMultiplePhotoToAdd.isEmpty()) {
                layoutsToAddNew = getLayoutsWith1Photo()
            } else {
                val layoutsWithOnePhotoToAdd: ArrayList<ProductDetailsPages> = ArrayList()
                if (pagesWithoutExtraPhoto > 0) {
                    for (i in selectedTheme!!.layouts.indices) {
                        val placeholderSize = selectedTheme!!.layouts[i].placeholders.count { phholder -> phholder.type.equals("photo") }
                        if (placeholderSize == pagesToAdd) {
                            layoutsWithOnePhotoToAdd.add(selectedTheme!!.layouts[i])
                        }
                    }
                }
                // Same fallback when no layout has exactly the base count of photo slots.
                if (pagesWithoutExtraPhoto > 0 && layoutsWithOnePhotoToAdd.isEmpty()) {
                    layoutsToAddNew = getLayoutsWith1Photo()
                } else {
                    val layoutList: ArrayList<ProductDetailsPages> = ArrayList()
                    // Picks a random fitting layout for each page; the first pagesWithExtraPhoto
                    // pages take the larger layouts.
                    for (i in 0 until productDetails!!.template!!.minimumNumberOfPages) {
                        var layout: ProductDetailsPages
                        if (i < pagesWithExtraPhoto) {
                            layout = layoutsWithMultiplePhotoToAdd[Random().nextInt(layoutsWithMultiplePhotoToAdd.size)]
                        } else {
                            layout = layoutsWithOnePhotoToAdd[Random().nextInt(layoutsWithOnePhotoToAdd.size)]
                        }
                        layoutList.add(layout)
                    }
                    layoutsToAddNew = layoutList.toList()
                }
            }
            // numPhotoIds counts the photo slots filled so far; it restarts for the inner pages.
            var numPhotoIds = 0
            var pageIndex = 0
            var lastIndex = 0
            val noOfpages = productDetails!!.template!!.minimumNumberOfPages
            val pages = ProductDetailsPages()
            // The cover always comes from the theme's first cover and shares its placeholders
            // list.
            pages.id = selectedTheme!!.cover[0].id
            pages.pageId = 0
            pages.displayTruncatingOffset = selectedTheme!!.cover[0].displayTruncatingOffset
            pages.placeholders = selectedTheme!!.cover[0].placeholders
            // A cover with no photos is used as it is.
            if (selectedTheme!!.cover[0].numberOfPhotos == 0) {
                if (getPhotobook55Products().contains(productSlug)) {
                    it.pages[0] = pages
                } else {
                    it.pages.add(pages)
                }
            } else {
                // imgPosition advances with k, so every placeholder is visited in order.
                var imgPosition = 0
                for (k in pages.placeholders.indices) {
                    val placeHolder = pages.placeholders[imgPosition]
                    if (placeHolder.type.equals("photo")) {
                        if (coverPhotoList.isNotEmpty() && numPhotoIds < coverPhotoList.size) {

                            val photo = coverPhotoList[numPhotoIds]
                            val selectedPhoto = SelectedPhotos()
                            selectedPhoto.id = placeHolder.id
                            selectedPhoto.imageId = numPhotoIds + 1
                            // Every cover photo takes its size and orientation from the first
                            // cover photo, while its URL and provider come from its own entry.
                            selectedPhoto.imageActualWidth = coverPhotoList[0].imageActualWidth
                            selectedPhoto.imageActualHeight = coverPhotoList[0].imageActualHeight
                            selectedPhoto.orientation = coverPhotoList[0].orientation
                            selectedPhoto.actualImageUrl = coverPhotoList[numPhotoIds].actualImageUrl
                            selectedPhoto.processedImageUrl =
                                wrapWithRotation(
                                    coverPhotoList[numPhotoIds].actualImageUrl,
                                    mActivity
                                )
                            selectedPhoto.originalImageUrl = coverPhotoList[numPhotoIds].originalImageUrl
                            selectedPhoto.imageProvider = coverPhotoList[numPhotoIds].imageProvider

                            placeHolder.selectedPhoto = selectedPhoto
                            numPhotoIds++
                        }
                    }
                    imgPosition++
                }

                if (getPhotobook55Products().contains(productSlug)) {
                    it.pages[0] = pages
                } else {
                    it.pages.add(pages)
                }
            }
            // Inner image ids continue after the cover: with 1 cover photo, the first inner photo
            // gets id 2.
            lastIndex = numPhotoIds
            // The inner pages take the selected photos from the first one again.
            numPhotoIds = 0
            if (!getPhotobook55Products().contains(productSlug)) {
                for (i in 1..noOfpages step 1) {

                    var temp: ProductDetailsPages
                    // Several layouts are used in turn: with 3 layouts, pages 1 to 5 use layouts
                    // 0, 1, 2, 0, 1.
                    if (layoutsToAddNew.size > 1) {
                        if (getPhotobook55Products().contains(productSlug)) {
                            temp = findLayoutAsPerOrientation(layoutsToAddNew, numPhotoIds)
                        } else {
                            if (pageIndex == layoutsToAddNew.size) {
                                pageIndex = 0
                            }
                            temp = layoutsToAddNew[pageIndex]
                            pageIndex++
                        }
                        val tempPage = ProductDetailsPages.CREATOR.clone(temp)
                        // pageId is the number of photo slots filled before this page plus 1, so
                        // with 2 slots per page the pages get ids 1, 3, 5.
                        tempPage.pageId = numPhotoIds + 1
                        it.pages.add(tempPage)
                    } else {
                        val tempPage =  ProductDetailsPages.CREATOR.clone(layoutsToAddNew[0])
                        tempPage.pageId = numPhotoIds+1
                        it.pages.add(tempPage)
                    }
                    var index = 0
                    // The new page is at index i because the list held only the cover before this
                    // loop.
                    for (j in 0 until it.pages[i].placeholders.size) {
                        val photoPlaceHolder = it.pages[i].placeholders[index]
                        if (photoPlaceHolder.type.equals("photo")) {
                            // Slots beyond the selected photos stay empty, but the counter still
                            // advances.
                            if (numPhotoIds < selectedPhotoList.size) {
                                val selectedPhoto = SelectedPhotos()
                                selectedPhoto.id = photoPlaceHolder.id
                                selectedPhoto.imageId = numPhotoIds + lastIndex + 1
                                selectedPhoto.imageActualWidth = selectedPhotoList[numPhotoIds].imageActualWidth
                                selectedPhoto.imageActualHeight = selectedPhotoList[numPhotoIds].imageActualHeight
                                selectedPhoto.orientation = selectedPhotoList[numPhotoIds].orientation
                                selectedPhoto.actualImageUrl = selectedPhotoList[numPhotoIds].actualImageUrl
                                selectedPhoto.processedImageUrl =
                                    wrapWithRotation(
                                        selectedPhotoList[numPhotoIds].actualImageUrl,
                                        mActivity
                                    )
                                selectedPhoto.originalImageUrl = selectedPhotoList[numPhotoIds].originalImageUrl
                                selectedPhoto.imageProvider = selectedPhotoList[numPhotoIds].imageProvider
                                photoPlaceHolder.selectedPhoto = selectedPhoto
                            }
                            numPhotoIds++
                        }
                        index += 1;
                    }
                }
            }
            // photobook55 books with a non-designer theme are rebuilt only if some page has a
            // background.
            if (getPhotobook55Products().contains(productSlug) && selectedTheme!!.themeType != "designer") {
                if (!it.pages.all { ph -> ph.backgroundId.isEmpty() }) {
                    it.pages.clear()

                    it.pages.add(pages)

                    val layoutsFullBleedToAddNew: List<ProductDetailsPages> = getFullBleedLayout()
                    // Without a full-bleed layout, only the cover remains.
                    if (layoutsFullBleedToAddNew.isNotEmpty()) {
                        for (i in 1..noOfpages step 1) {
                            var temp: ProductDetailsPages = layoutsFullBleedToAddNew[0]
                            val tempPage = ProductDetailsPages.CREATOR.clone(temp)
                            tempPage.pageId = numPhotoIds + 1
                            it.pages.add(tempPage)

                            var index = 0
                            for (j in 0 until it.pages[i].placeholders.size) {
                                val photoPlaceHolder = it.pages[i].placeholders[index]
                                if (photoPlaceHolder.type.equals("photo")) {
                                    // Full-bleed slots show the whole photo.
                                    photoPlaceHolder.contentMode = "aspectFit"
                                    if (numPhotoIds < selectedPhotoList.size) {
                                        val selectedPhoto = SelectedPhotos()
                                        selectedPhoto.id = photoPlaceHolder.id
                                        selectedPhoto.imageId = numPhotoIds + lastIndex + 1
                                        selectedPhoto.imageActualWidth = selectedPhotoList[numPhotoIds].imageActualWidth
                                        selectedPhoto.imageActualHeight = selectedPhotoList[numPhotoIds].imageActualHeight
                                        selectedPhoto.orientation = selectedPhotoList[numPhotoIds].orientation
                                        selectedPhoto.actualImageUrl = selectedPhotoList[numPhotoIds].actualImageUrl
                                        selectedPhoto.processedImageUrl =
                                            wrapWithRotation(
                                                selectedPhotoList[numPhotoIds].actualImageUrl,
                                                mActivity
                                            )
                                        selectedPhoto.originalImageUrl = selectedPhotoList[numPhotoIds].originalImageUrl
                                        selectedPhoto.imageProvider = selectedPhotoList[numPhotoIds].imageProvider
                                        photoPlaceHolder.selectedPhoto = selectedPhoto
                                    }
                                    numPhotoIds++
                                }
                                index += 1;
                            }
                        }
                    }
                }
            }
            // From here on, the adapter and builders read the rebuilt list.
            photoBookPagesList = it.pages
            if (::photoBookAdapter.isInitialized) {
                photoBookAdapter.notifyDataSetChanged()
            }
            saveCreationAndGetCreationId()
        }
    }

    /**
     * Chooses how to load the book. A cart line requests cart details. A creation not opened from
     * the edit page asks the server when the user is signed in and the creation has a server id;
     * otherwise it parses the local order JSON and requests the product by slug. A creation opened
     * from the edit page asks the server with an extra true flag or falls back to setProductData.
     * A new book goes straight to setProductData. A creation id with no local row loads nothing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (cartItemId != -1L) {
            ApiUtil.callCartDetailsAPI(mActivity, cartItemId, this)
        } else if (!isFromEditPage && creationLocalId != -1L) {
            ZoomIn.zoomInDB.creationsDao().getCreationById(creationLocalId)?.let { creation ->
                if (mActivity.user != null && creation.creationId != 0L) {
                    ApiUtil.callCreationDetailsAPI(mActivity, creation.creationId, this)
                } else {
                    // Reads the row again and fills orderJson from its stored string before
                    // handing it over.
                    ZoomIn.zoomInDB.creationsDao().getCreationById(creationLocalId)?.let { cretn ->
                        cretn.orderJson = Gson().fromJson(cretn.orderJsonString, OrderJson::class.java)
                        ApiUtil.callProductListBySlugAPI(mActivity, creationData = cretn, getCreationItemDetails = this)
                    }
                }
            }
        } else if (creationLocalId != -1L) {
            ZoomIn.zoomInDB.creationsDao().getCreationById(creationLocalId)?.let { creation ->
                if (mActivity.user != null && creation.creationId != 0L) {
                    ApiUtil.callCreationDetailsAPI(mActivity, creation.creationId, this, true)
                } else {
                    setProductData()
                }
            }
        } else {
            setProductData()
        }
    }
    /**
     * Leaves the screen. A book opened from creations simply pops. A cart line asks for
     * confirmation first. A new book offers Save & Exit, which clicks the save icon and so goes
     * through onClick, or Exit, which clears the back stack. After 200 ms, Exit opens theme
     * details when the catalog is enabled with locale and region codes, or else the product
     * details screen for the slug.
     */
    fun onBackPressed() {
        if (isFromCreation) {
            mActivity.popBackStack()
        } else if (cartItemId != (-1).toLong()) {
            mActivity.showDialogWithPositiveButton(
                title = resources.getString(StringResources.erase_all_work),
                message = resources.getString(StringResources.are_you_sure),
                positiveButtonLabel = resources.getString(StringResources.ok),
                showCancelButton = true, cancelable = true
            ) { mActivity.popBackStack() }
        } else {
            mActivity.showDialogWithNeutralAction(
                title = resources.getString(StringResources.erase_all_work),
                message = resources.getString(StringResources.are_you_sure),
                positiveButtonLabel = "Save & Exit", showCancelButton = true, cancelable = true,
                showNeutralButton = true, neutralButtonLabel = "Exit",
                function = {
                    binding.header.ivSave.performClick()
                },
                neutralFunction = {
                    clearBackStack(mActivity)
                    val handler = Handler()
                    handler.postDelayed({
                        if (product != null) {
                            if (ProductCatalog.isEnabled && !TextUtils.isEmpty(ProductCatalog.localeCode) && !TextUtils.isEmpty(ProductCatalog.regionCode)) {
                                showFragmentAnimated(mActivity, ThemeDetailsFragment.newInstance(localeCode = ProductCatalog.localeCode, regionCode = ProductCatalog.regionCode, currencyCode = ProductCatalog.currencyCode), true, AnimationType.RightInZoomOut)
                            } else {
                                mActivity.showFragment(ProductDetailsFragment.newInstance(productSlug = product?.slug))
                            }
                        }
                    }, 200)
                })
        }
    }

    /**
     * Continue and save both need a signed-in user. Otherwise the sign-in screen opens with
     * REQUEST_SIGNIN, and isForSaveCreation records which action to resume.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            ViewIds.ivInfo -> {
                // The info icon needs no action here.
            }

            ViewIds.btnContinue -> {
                isForSaveCreation = false
                if (mActivity.user == null) {
                    startActivityForResult(Intent(mActivity, LRFActivity::class.java), REQUEST_SIGNIN)
                } else continueToNextStep()
            }

            ViewIds.ivSave -> {
                AppUtils.debounceClick(binding.header.ivSave)
                isForSaveCreation = true
                if (mActivity.user == null) {
                    startActivityForResult(Intent(mActivity, LRFActivity::class.java), REQUEST_SIGNIN)
                } else callSaveCreationAPI()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding must exist before onViewCreated uses it.
        binding = NewPhotoBookBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and removed in onDestroyView and onDestroy, so download and sign-in
        // events reach this fragment only while its view exists.
        DownloadAndExtractNotifier.addListener(this)
        SignInStatusNotifier.addListener(this)
        // Arguments are read before setHeader, whose save icon depends on cartItemId and
        // creationLocalId.
        getBundle()
        setHeader()
        photoStatus(1)
        binding.tbContinue.visibility = View.VISIBLE
        binding.btnContinue.setOnClickListener(this)
        // Scrolls past the last page that shows a photo. A page counts as occupied when any
        // placeholder has a photo with a processed URL, which is when isEmpty becomes true. With
        // one page, or no occupied page, it scrolls to 0; when every page is occupied, it scrolls
        // to the last index.
        binding.llDownArrow.setOnClickListener {
            val size = photoBookPagesList.size
            val occupiedPhotoList = ArrayList(photoBookPagesList.filter {
                var isEmpty = false
                it.placeholders.forEach { placeholder ->
                    if (placeholder is ProductDetailsPlaceHolder) {
                        if (placeholder.selectedPhoto != null && !placeholder.selectedPhoto?.processedImageUrl.isNullOrEmpty()) {
                            isEmpty = true
                        }
                    }
                }
                isEmpty
            })
            if (size == 1) {
                binding.rvPreview.smoothScrollToPosition(0)
            } else {
                if (occupiedPhotoList.size == size) {
                    binding.rvPreview.smoothScrollToPosition(size - 1)

                } else if (occupiedPhotoList.isEmpty()) {
                    binding.rvPreview.smoothScrollToPosition(0)
                } else {
                    // Otherwise it finds the page whose pageId follows the last occupied one and
                    // scrolls one beyond it, or to it when it is the last page. If no page has
                    // that id, index is -1 and it scrolls to 0.
                    val occupiedPhotoPageId = occupiedPhotoList[occupiedPhotoList.size - 1].pageId
                    val index = photoBookPagesList.indexOfFirst { it.pageId == (occupiedPhotoPageId + 1) }
                    if (index == (photoBookPagesList.size - 1))
                        binding.rvPreview.smoothScrollToPosition(index)
                    else
                        binding.rvPreview.smoothScrollToPosition(index + 1)
                }
            }
        }
        // Scrolls to just before the first occupied page: it finds the page whose pageId is one
        // less, then goes one position earlier, or to 0 when that page is first. With no occupied
        // page it scrolls to 0.
        binding.llUpArrow.setOnClickListener {
            val occupiedPhotoList = ArrayList(photoBookPagesList.filter {
                var isEmpty = false
                it.placeholders.forEach { placeholder ->
                    if (placeholder is ProductDetailsPlaceHolder) {
                        if (placeholder.selectedPhoto != null
                                && !placeholder.selectedPhoto?.processedImageUrl.isNullOrEmpty()) {
                            isEmpty = true
                        }
                    }
                }
                isEmpty
            })

            if (occupiedPhotoList.size == 0)
                binding.rvPreview.smoothScrollToPosition(0)
            else {
                val occupiedPhotoPageId = occupiedPhotoList[0].pageId
                val index = photoBookPagesList.indexOfFirst { it.pageId == (occupiedPhotoPageId - 1) }
                if (index == 0)
                    binding.rvPreview.smoothScrollToPosition(0)
                else
                    binding.rvPreview.smoothScrollToPosition(index - 1)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Same cleanup as onDestroyView: stop pending requests, close dialogs and unregister
        // listeners.
        disposable?.dispose()
        dismissAllDialogs(mActivity)
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops the image-size or download chain, so its callbacks do not touch the
        // destroyed view.
        disposable?.dispose()
        dismissAllDialogs(mActivity)
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
    }

    /**
     * Handles results from the photo picker and from sign-in, and only when the result is OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                when (requestCode) {
                    REQUEST_FILESTACK -> {
                        // Numbers the selections from 1; only the first selection is placed.
                        val selectionList = it.getSerializableExtra("selectionList") as ArrayList<Selection>
                        selectionList.forEachIndexed { index, selection ->
                            selection.status = index + 1
                        }
                        val position = it.getIntExtra("placeholder_position", -1)
                        val modifiedPageId = it.getIntExtra("page_id", -1)
                        val photo = SelectedPhotos().apply {
                            // The id is the current time in milliseconds truncated to Int, plus
                            // the selection number.
                            imageId = Calendar.getInstance().timeInMillis.toInt() + selectionList[0].status
                            actualImageUrl = selectionList[0].fileStackUrl
                            processedImageUrl = FrescoImageUtils.wrapWithRotation(selectionList[0].fileStackUrl, mActivity)
                            originalImageUrl = selectionList[0].path
                            imageProvider = selectionList[0].provider
                        }

                        // Finds the edited page by pageId. If none matches, indexOf(null) gives -1
                        // and the indexing below throws.
                        val pageIndex = photoBookPagesList.indexOf(photoBookPagesList.firstOrNull { selectedItem ->
                            selectedItem.pageId == modifiedPageId
                        })
                        val placeHolderIndex = position
                        (photoBookPagesList[pageIndex].placeholders[placeHolderIndex] as ProductDetailsPlaceHolder).apply {
                            selectedPhoto = photo
                        }
                        // Converts the list index to an adapter position for non-layflat books.
                        // The cover at index 0 is at position 1, and later pages move by 2 because
                        // of the blank positions 0 and 2. Example: index 3 refreshes position 5.
                        photoBookAdapter.notifyItemChanged(
                            if (!ProductCatalog.layflatBookProducts.contains(productSlug))
                                pageIndex + if (pageIndex == 0) 1 else 2
                            else
                                pageIndex)
                    }
                    REQUEST_SIGNIN -> {
                        // Lets every registered listener, this fragment included, resume through
                        // onSignInStatusChanged.
                        SignInStatusNotifier.notifySignInStatusChanged()
                    }
                }
            }
        }
    }

    override fun onGetCartItemDetails(cartData: CartItem, productData: Product, shouldSetDetails: Boolean) {
        // Callbacks are ignored once the fragment is detached or hidden.
        if (isAdded && !isHidden) {
            this.cartData = cartData
            product = productData
            // When shouldSetDetails is false, the data is kept without building pages.
            if (shouldSetDetails) setProductDetails()
        }
    }

    override fun onErrorWhileGettingCartItemDetails() {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onGetCreationItemDetails(creationsItem: CreationsItem, productData: Product, shouldSetDetails: Boolean) {
        if (isAdded && !isHidden) {
            this.creationsItem = creationsItem
            // A product with an empty slug is not adopted; setProductData runs with the current
            // product instead.
            if (productData.slug != "") product = productData
            else setProductData()
            if (shouldSetDetails) setProductDetails()
        }
    }

    override fun onErrorWhileGettingCreationItemDetails() {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onGetStickerDetails(stickerDetails: Product) {
        if (isAdded && !isHidden) {
            // Second stage of setProductDetails: with sticker details set, it moves on to the
            // template check.
            stickerProduct = stickerDetails
            setProductDetails()
        }
    }

    override fun onErrorWhileGettingStickerDetails() {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onThemeChanged(updatedThemeId: String) {
        // Copies the field into a local val so the null check holds for the rest of the method.
        val productDetails = productDetails
        if (productDetails != null) {
            selectedTheme = productDetails.theme.firstOrNull {
                it.themeid == updatedThemeId
            }
            // Unknown theme ids are ignored, and the pages stay as they are.
            if (selectedTheme != null) {
                updatePhotoBookDetails(updatedThemeId)
            }
        }
    }

    override fun onPageEdited(updatedPagesList: ArrayList<ProductDetailsPages>) {
        // Both references are set to the edited list, so the adapter and builders see the same
        // pages.
        photoBookDetails?.pages = updatedPagesList
        photoBookPagesList = updatedPagesList
        if (::photoBookAdapter.isInitialized) {
            photoBookAdapter.notifyDataSetChanged()
        }
        saveCreationAndGetCreationId()
    }

    override fun onSignInStatusChanged() {
        // Clears the flag before saving, so a later sign-in event resumes continue instead.
        if (isForSaveCreation) {
            isForSaveCreation = false
            callSaveCreationAPI()
        } else {
            continueToNextStep()
        }
    }

    fun onDownloadProgressUpdate(progress: Int) {
    }

    override fun onErrorWhileDownloadAndExtract(message: String, includeNetworkError: Boolean, bookTemplateId: Int) {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onSuccessfullyDownloadAndExtract(existingTemplatesDeleted: Boolean) {
        if (isAdded && !isHidden) {
            // Called after the sticker template download; it re-enters setProductDetails to check
            // the template again.
            setProductDetails()
        }
    }

    fun onBookBackgroundsDetails(backgroundDetails: Product) {
        if (isAdded && !isHidden) {
            // Re-enters setProductDetails, like the other detail callbacks.
            setProductDetails()
        }
    }

    fun onErrorWhileGettingBookBackgroundsDetails() {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onCreationSaved(creationsItem: CreationsItem?) {
        if (creationsItem != null) {
            this.creationsItem = creationsItem
            setSaveIcon()
        }
    }

    /**
     * Shows photoBookPagesList as page cards. Non-layflat books get two blank positions, 0 and 2,
     * so position 1 is the cover and any position p from 3 on is list index p - 2. Layflat
     * positions equal list indexes. The adapter also receives drag moves and drops from
     * DragDropCallback.
     */
    inner class PageAdapter : RecyclerView.Adapter<PhotoBookFragment.PageAdapter.PageViewHolder>(),
        DragDropListener {

        /**
         * Last ConstraintSet built by a view holder; each new holder replaces it.
         */
        var constraints: ConstraintSet? = null
        /**
         * Template ratio such as "8.00:10.00", computed when the first holder is created and
         * reused afterwards. Locale.US keeps a dot as the decimal separator.
         */
        var aspectRatio = ""

        inner class PageViewHolder(val binding: RowGridImageBinding) :
            RecyclerView.ViewHolder(binding.root) {

            init {
                if (!StringUtils.isNotBlank(aspectRatio)) {
                    productDetails?.template?.size?.let {
                        if (!it.isNullOrEmpty()) {
                            // Sets the template size that setPhotoBookPreview uses for scaling.
                            suggestedCardWidth = it[0].toDouble()
                            suggestedCardHeight = it[1].toDouble()
                            aspectRatio = String.format(Locale.US, "%.02f:%.02f", it[0], it[1])
                        }
                    }
                }

                // Locks constraintPreview to the template's aspect ratio inside the container, so
                // every card has the page's proportions.
                constraints = ConstraintSet()
                constraints!!.clone(binding.container)
                constraints!!.setDimensionRatio(
                    binding.constraintPreview.id,
                    aspectRatio
                )
                constraints!!.applyTo(binding.container)
            }
        }

        /**
         * notify the adapter when an item is dropped at a different position
         * and save the creation to get its creation id
         * */
        override fun onItemDropped(position: Int) {
            // Posts the full refresh so it runs after the current drop handling, then saves the
            // new order.
            binding.rvPreview.post { notifyDataSetChanged() }
            saveCreationAndGetCreationId()
        }

        /**
         * Move the dragged item to be dropped at new position
         * */
        override fun onItemMoved(fromPosition: Int, toPosition: Int): Boolean {
            // Drops at or before positionToStartDragFrom are ignored, so nothing is moved into the
            // cover's slot.
            if (toPosition > positionToStartDragFrom) {
                /**
                 * list indexes skip the two empty pages of non-layflat books
                 * */
                val fromIndex = if (ProductCatalog.layflatBookProducts.contains(productSlug)) {
                    fromPosition
                } else {
                    fromPosition - 2
                }
                val toIndex = if (ProductCatalog.layflatBookProducts.contains(productSlug)) {
                    toPosition
                } else {
                    toPosition - 2
                }
                // Adjacent swaps shift every page between the two indexes by one place. Example:
                // non-layflat positions 5 to 3 are indexes 3 to 1, so 3 is swapped with 2, then 2
                // with 1.
                if (fromIndex < toIndex) {
                    for (index in fromIndex until toIndex) {
                        Collections.swap(photoBookPagesList, index, index + 1)
                    }
                } else {
                    for (index in fromIndex downTo toIndex + 1) {
                        Collections.swap(photoBookPagesList, index, index - 1)
                    }
                }
                notifyItemMoved(fromPosition, toPosition)
            }
            // Always reports the move as handled, even when it was ignored.
            return true
        }

        /**
         * non-layflat books show two extra empty pages
         * */
        override fun getItemCount() = if (ProductCatalog.layflatBookProducts.contains(productSlug)) {
            photoBookPagesList.size
        } else {
            // Two extra positions hold the blank pages.
            photoBookPagesList.size + 2
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            return PageViewHolder(
                RowGridImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: PhotoBookFragment.PageAdapter.PageViewHolder, position: Int) {
            // Blank positions 0 and 2 of non-layflat books lose their drawn views and background
            // and get a click that does nothing; position 2 alone shows the empty-page text on
            // white. Other positions get the white card and the placeholder background. Then, if
            // the card is unmeasured, a CardLayoutListener is registered; otherwise the page is
            // drawn in full.
            holder.binding.apply {
                /**
                 * skip layout setup for the empty pages at positions 0 and 2 of non-layflat books
                 * */
                if (!ProductCatalog.layflatBookProducts.contains(productSlug) &&
                    (position == 0 || position == 2)) {

                    /**
                     * remove photo page layout widgets
                     * */
                    constraintPreview.removeViews(1,constraintPreview.childCount-1)
                    /**
                     * don't show text on the first page
                     * */
                    if (position == 0)  {
                        tvEmptyPage.visibility = View.GONE
                        constraintPreview.setBackgroundColor(
                            ContextCompat.getColor(
                                mActivity,
                                android.R.color.transparent
                            )
                        )
                    } else {
                        constraintPreview.setBackgroundColor(
                            ContextCompat.getColor(
                                mActivity,
                                ColorResources.white
                            )
                        )
                        tvEmptyPage.visibility = View.VISIBLE
                    }

                    /**
                     * remove background
                     * */
                    sdvBackground.hierarchy.setBackgroundImage(null)
                    // Clears the image so a recycled holder does not show an earlier page's
                    // background.
                    sdvBackground.setActualImageResource(android.R.color.transparent)
                    /**
                     * clicks on these pages do nothing
                     * */
                    root.setOnClickListener {
                    }
                    // Returns before the page drawing below.
                    return
                } else {
                    tvEmptyPage.visibility = View.GONE
                    constraintPreview.setBackgroundColor(
                        ContextCompat.getColor(mActivity, ColorResources.white)
                    )
                }

                // Shown behind the page until its background loads.
                sdvBackground.hierarchy.setBackgroundImage(
                    ContextCompat.getDrawable(
                        mActivity,
                        DrawableResources.placeholder
                    )
                )

                // Before the card is measured, drawing is left to a CardLayoutListener that
                // receives this adapter, the fragment, the holder and its position.
                if (cordsDataBaseFrame == null) {
                    sdvBackground.viewTreeObserver.addOnGlobalLayoutListener(
                        CardLayoutListener(
                            this,
                            this@PhotoBookFragment,
                            holder,
                            position
                        )
                    )
                } else {
                    // Uses adapterPosition to find the page. Positions below 3 drop by 1 and later
                    // ones by 2, so 1 gives 0, 3 gives 1 and 4 gives 2.
                    setPhotoBookPreview(
                        holder.binding,
                        if (ProductCatalog.layflatBookProducts.contains(productSlug)) {
                            holder.adapterPosition
                        } else {
                            holder.adapterPosition - if (position < 3) {
                                1
                            } else {
                                2
                            }
                        }
                    )
                }
            }
        }
    }
}
