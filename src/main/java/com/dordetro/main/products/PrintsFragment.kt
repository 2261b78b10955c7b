/*
 * Shows a two-column preview of photo print pages for a product, drawing each page from a locally
 * stored template with its photo placeholders and stickers, and carries the result on to saving a
 * creation or adding it to the cart. onActivityCreated picks a source from the arguments read by
 * getBundle: a cart item, a saved creation, or photos passed in. The API and download callbacks
 * lead through setProductDetails, which makes sure the sticker template is current and rebuilds
 * selectedPhotosList from the saved order json before setUpRecyclerView builds the grid.
 * ImageAdapter binds each row through initiateFraming, which waits for layout to learn the frame
 * size of each orientation and then calls setPreviewPage. selectedPhotosList is the shared state:
 * the edit page replaces it through onPageEdited, and getCreationItem and getCartItem turn it into
 * order json, while Save and Continue need a signed-in user and resume through
 * onSignInStatusChanged.
 */
package com.dordetro.main.products

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.dordetro.utils.REQUEST_SIGNIN
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.PageEditedObserver
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.interfaces.StickerDetailsListener
import com.dordetro.itemdecoration.GridSpacingDecoration
import com.dordetro.itemdecoration.StaggeredSpacingDecoration
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.model.CordsData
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
import com.dordetro.utils.ManifestCallback
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.utils.addFragment
import com.dordetro.utils.appendWidth
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.utils.fetchManifest
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.getStickerImagePath
import com.dordetro.utils.isProductUpToDate
import com.dordetro.utils.loadImageSized
import com.dordetro.utils.loadImageWithCrop
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.logProductPreview
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showDialogWithNeutralAction
import com.dordetro.utils.showDialogWithOkAction
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showEditorInstructionDialog
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showGifEditorInstructionDialog
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.showToast
import com.dordetro.utils.startDownloadTask
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.request.CartRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.ProductPagesBinding
import com.dordetro.zoominphotoprints.databinding.RowGridImageBinding
import io.reactivex.disposables.Disposable
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Registers itself with the download and sign-in notifiers and passes itself as the callback to
 * ApiUtil and to the edit page. Every API and download callback checks isAdded and !isHidden
 * first, so results that arrive after the fragment is detached or hidden are dropped without
 * touching the view.
 */
class PrintsFragment : BaseMainFragment(), SignInStatusListener, CartItemDetailsListener, DownloadListener,
    CreationItemDetailsListener, PageEditedObserver, StickerDetailsListener, CreationSavedListener {

    companion object {

        /**
         * Lives in the companion, so one value is shared by every instance. Each newInstance call
         * overwrites it, including with null when onSave is omitted, and callSaveCreationAPI reads
         * it after a save.
         */
        var onUserSaveCreation: CreationSavedListener? = null

        /**
         * The -1L defaults mean no cart item and no local creation. The pair of ids, together with
         * isFromEditPage, decides which load path onActivityCreated takes. Example:
         * newInstance(product, photos) gives cartItemId = -1 and creationLocalId = -1, so the
         * photos passed here are drawn straight from the product's local template.
         */
        fun newInstance(
            product: Product? = null,
            selectedPhotoList: ArrayList<SelectedPhotos>? = null,
            cartItemId: Long = -1L,
            creationLocalId: Long = -1L,
            isFromEditPage: Boolean = false,
            onSave: CreationSavedListener? = null,
            isFromCreation: Boolean = false
        ) = PrintsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("product", product)
                putParcelableArrayList("selectedPhotoList", selectedPhotoList)
                putLong("CART_ITEM_ID", cartItemId)
                putLong("CREATION_LOCAL_ID", creationLocalId)
                putBoolean("isFromEditPage", isFromEditPage)
                putBoolean("isFromCreation", isFromCreation)
            }
            // Stored on the companion rather than in the bundle, so getBundle never restores it;
            // it holds whatever the most recent newInstance call set.
            onUserSaveCreation = onSave
        }
    }

    private lateinit var binding: ProductPagesBinding
    var product: Product? = null
    private var stickerProduct: Product? = null
    private var productDetails: ProductDetails? = null
    /**
     * One entry per preview row and per order page. Its order decides the grid order, the cover
     * image (entry 0) and the page order that getCreationItem and getCartItem write. It is filled
     * from the arguments, rebuilt from a saved order json in setProductDetails, or replaced
     * wholesale by onPageEdited.
     */
    private var selectedPhotosList = ArrayList<SelectedPhotos>()
    private var isFromEditPage = false
    private var isFromCreation = false
    /**
     * -1L means no cart item is being edited. Any other value makes getCartItem reuse the cart
     * row's id and quantity, and leaves the save icon unconfigured in setSaveIcon.
     */
    private var cartItemId: Long = -1L
    /**
     * -1L means no local creation yet. For non-cart work it is replaced by the id returned from
     * AppUtils.saveCreation, and after a server save by the saved row's localId.
     */
    private var creationLocalId: Long = -1L
    private var cartData: CartItem? = null
    private var creationsItem: CreationsItem? = null
    var manifestDetails: ManifestDetails? = null
    /**
     * Holds the sticker template download started in setProductDetails; it is disposed in
     * onDestroyView and onDestroy.
     */
    private var disposable: Disposable? = null

    private lateinit var imageAdapter: ImageAdapter

    /**
     * Records which button opened the sign-in screen, so onSignInStatusChanged resumes the right
     * action: true for the save icon, false for Continue.
     */
    private var isForSaveCreation = false

    // To store all the co-ordinates Data for landscape images and portrait images
    // which is the FRAMING DATA OF A CARD ;
    var cordsDataBaseFrameLandscape: CordsData? = null
    /**
     * Both stay null until a layout listener registered in initiateFraming fills them. Once one is
     * set, later binds of that orientation skip the wait for layout and reuse the stored frame
     * size.
     */
    var cordsDataBaseFramePortrait: CordsData? = null
    /**
     * Template size in the template's own units, not pixels. Landscape pages take width from
     * size[1] and height from size[0]; portrait pages take size[0] as width and size[1] as height.
     */
    var suggestedLandScapeCardHeight = 0.0
    var suggestedLandScapeCardWidth = 0.0
    var suggestedPortraitCardHeight = 0.0
    var suggestedPortraitCardWidth = 0.0
    /**
     * Pixel size of the card being bound. It is shared by all rows and overwritten on every bind,
     * so setPreviewPage has to run right after these are set for its row.
     */
    var actualCardHeight = 0
    var actualCardWidth = 0
    /**
     * Picks the axis setPreviewPage scales by: card height for portrait pages, card width for
     * landscape pages.
     */
    var isPortraitImage = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProductPagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Registers for download and sign-in events before anything is loaded; the matching removals
     * are in onDestroyView and onDestroy.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DownloadAndExtractNotifier.addListener(this)
        SignInStatusNotifier.addListener(this)
        // Must run before onActivityCreated, which branches on the ids and flags that getBundle
        // restores.
        getBundle()
        setHeader()
        binding.btnContinue.setOnClickListener(this)
    }

    /**
     * Chooses where the page data comes from. A cart id loads the cart item from the server. A
     * creation not reached from the edit page loads from the server when the user is signed in and
     * the creation has a non-zero creationId, and otherwise from its local row. No creation id
     * uses the product and photos from the arguments. A creation reached from the edit page
     * reloads from the server only under the same sync test. Server paths answer through
     * onGetCartItemDetails or onGetCreationItemDetails.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (cartItemId != -1L) {
            // If the user is coming from cart for edit
            ApiUtil.callCartDetailsAPI(mActivity, cartItemId, this)
        } else if (!isFromEditPage && creationLocalId != -1L) {
            // Example: cartItemId = -1, creationLocalId = 5 and isFromEditPage = false land here.
            // When no row has that id, nothing is loaded.
            val creationItem = ZoomIn.getDBInstance().creationsItemDao().findById(creationLocalId)
            if (creationItem != null) {
                if (mActivity.user != null && creationItem.creationId != 0L) {
                    // If the user is coming from Create screen and
                    //  - user has signed in before
                    //  - creation has synced
                    ApiUtil.callCreationDetailsAPI(mActivity, creationItem.creationId, this)
                } else {
                    // If the user is coming from Create screen and has NOT signed in before Or the Creation has NOT synced
                    ZoomIn.getDBInstance().creationsItemDao().findById(creationLocalId)?.let { creationsItem ->
                        creationsItem.orderJson = Gson().fromJson(creationsItem.orderJsonString, OrderJson::class.java)
                        // The row's JSON string is parsed into its orderJson field just before
                        // this call, because setProductDetails rebuilds the photo list from
                        // creationsItem.orderJson, not from the string.
                        ApiUtil.callProductListBySlugAPI(
                            mActivity, creationData = creationsItem, getCreationItemDetails = this
                        )
                    }
                }
            }
        } else if (creationLocalId == -1L) {
            // New work: selectedPhotosList already came from the arguments, so only the local
            // template is read.
            setProductData()
        } else {
            val creationItem = ZoomIn.getDBInstance().creationsItemDao().findById(creationLocalId)
            if (creationItem != null) {
                // Same sync test as above. A row with creationId 0, or a signed-out user, keeps
                // the photos passed in from the edit page and only reads the local template.
                if (mActivity.user != null && creationItem.creationId != 0L) {
                    // If the user is coming from edit page and has synced before
                    ApiUtil.callCreationDetailsAPI(mActivity, creationItem.creationId, this, true)
                } else {
                    // If the user is coming from edit page and hasn't synced before
                    setProductData()
                }
            }
        }
    }

    /**
     * Only a successful return from the sign-in screen is broadcast, so a cancelled sign-in leaves
     * the pending save or continue undone. The broadcast reaches this fragment through
     * onSignInStatusChanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SIGNIN) {
            SignInStatusNotifier.notifySignInStatusChanged()
        }
    }

    /**
     * Has three exits. From a creation the fragment pops at once. For new work (cartItemId == -1)
     * a dialog offers Save & Exit, which replays the save icon click, or Exit, which clears the
     * back stack and reopens a catalog screen. For a cart edit, a confirmation pops back.
     */
    fun onBackPressed() {
        if (isFromCreation) {
            mActivity.popBackStack()
            return
        }
        when (cartItemId) {
            -1L -> {
                mActivity.showDialogWithNeutralAction(resources.getString(StringResources.erase_all_work), resources.getString(
                        StringResources.are_you_sure), "Save & Exit", true,
                    true, true, "Exit", {
                        // Goes through onClick, so the same sign-in check and
                        // AppUtils.debounceClick call apply to this save.
                        binding.viewHeader.ivSave.performClick()
                    }, {
                        mActivity.clearBackStack()
                        // Runs 200 ms after clearBackStack is issued. With ProductCatalog enabled
                        // and both locale and region codes non-empty, the theme details screen
                        // opens; otherwise the product details screen for this product's slug
                        // opens. When product is null, neither opens.
                        Handler().postDelayed({
                            this.product?.let {
                                if (ProductCatalog.isEnabled() && !TextUtils.isEmpty(ProductCatalog.getLocaleCode()) && !TextUtils.isEmpty(ProductCatalog.getRegionCode())) {
                                    mActivity.showFragmentAnimated(
                                        ThemeDetailsFragment.newInstance(
                                            localeCode = ProductCatalog.getLocaleCode(), regionCode = ProductCatalog.getRegionCode(), currencyCode = ProductCatalog.getCurrencyCode()
                                        ), true, AnimationType.RightInZoomOut
                                    )
                                } else mActivity.addFragment(
                                    ProductDetailsFragment.newInstance(productSlug = it.slug)
                                )
                            }
                        }, 200)
                    })
            }

            else -> {
                mActivity.showDialogWithPositiveButton(
                    resources.getString(StringResources.erase_all_work), resources.getString(StringResources.are_you_sure), resources.getString(
                        StringResources.ok
                    ), cancelable = true, showCancelButton = true
                ) {
                    mActivity.popBackStack()
                }
            }
        }
    }

    /**
     * Dispatches on the view id. The info icon shows help. Continue and the save icon both need a
     * signed-in user; without one they open LRFActivity for a result and resume later through
     * onSignInStatusChanged.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            ViewIds.ivInfo -> {
                // Slugs in the small book and print list get the animated instruction dialog with
                // no-op buttons; other slugs get the plain text instruction.
                when (product?.slug) {
                    in ProductCatalog.getSmallBookAndPrintProducts() -> mActivity.showGifEditorInstructionDialog(
                        "PHOTO_PRINT_GIF", positiveClick = {
                        }, positiveNegative = {
                        })

                    else -> {
                        mActivity.showMessageDialog(resources.getString(StringResources.edit_photo_instruction))
                    }
                }
            }

            ViewIds.btnContinue -> {
                // Cleared so that a sign-in finished from here continues to checkout rather than
                // saving.
                isForSaveCreation = false
                if (mActivity.user == null) startActivityForResult(
                    Intent(
                        mActivity, LRFActivity::class.java
                    ), REQUEST_SIGNIN
                )
                else continueToNextStep()
            }

            ViewIds.ivSave -> {
                AppUtils.debounceClick(binding.viewHeader.ivSave)
                isForSaveCreation = true
                if (mActivity.user == null) startActivityForResult(
                    Intent(
                        mActivity, LRFActivity::class.java
                    ), REQUEST_SIGNIN
                )
                else callSaveCreationAPI()
            }
        }
    }

    /**
     * Called by SignInStatusNotifier for every sign-in change while this fragment is registered,
     * not only for sign-ins it started. The flag is reset before saving, so a later notification
     * falls through to continueToNextStep.
     */
    override fun onSignInStatusChanged() {
        if (isForSaveCreation) {
            isForSaveCreation = false
            callSaveCreationAPI()
        } else continueToNextStep()
    }

    /**
     * Runs the checks before checkout. Too few photos shows a dialog and stops. New work always
     * shows the animated instruction and moves on only from its positive button. A creation shows
     * it only while the row's editorInstructionShowCount is below 1, and writes the raised count
     * at once, before the user answers. A cart edit moves on directly. Any exception ends the flow
     * with nothing shown.
     */
    private fun continueToNextStep() {
        try {
            // The photo count must reach the template's minimum page count. A missing
            // template throws here and is swallowed by the catch below.
            if (isAnyPhotoMissing()) {
                mActivity.showMessageDialog(getString(StringResources.missed_photo))
                return
            }
            // setUpRecyclerView and onPageEdited store the id from AppUtils.saveCreation into
            // creationLocalId for non-cart work, so this branch needs that id to have stayed -1L.
            if (cartItemId == -1L && creationLocalId == -1L) {
                mActivity.showGifEditorInstructionDialog("PHOTO_PRINT_GIF", positiveClick = {
                    moveAheadNow()
                }, positiveNegative = {
                })

            } else {
                if (creationLocalId != -1L) {
                    // When no row matches creationLocalId, nothing happens and the user stays on
                    // this screen.
                    ZoomIn.getDBInstance().creationsItemDao().findById(creationLocalId)?.let { creationsItem ->
                        if (creationsItem.editorInstructionShowCount < 1) {
                            mActivity.showGifEditorInstructionDialog("PHOTO_PRINT_GIF", positiveClick = {
                                moveAheadNow()
                            }, positiveNegative = {
                            })
                            ZoomIn.getDBInstance().creationsItemDao().insert(creationsItem.apply {
                                editorInstructionShowCount += 1
                            })
                        } else moveAheadNow()
                    }
                } else moveAheadNow()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Fetches the product manifest, then routes. A manifest with display or upgradeTo entries
     * leads to UpgradeFragment (upgradeTo wins) or DisplayFragment, each given a cart item built
     * from the current photos. An empty manifest or a fetch error leads to callAddToCartAPI. The
     * instruction dialog follows the same once-per-creation rule as continueToNextStep.
     */
    private fun moveAheadNow() {
        fetchManifest(product!!.id, object : ManifestCallback {
            override fun onSuccessManifest(details: ManifestDetails?) {
                manifestDetails = details

                // Example: a non-empty display with an empty upgradeTo opens DisplayFragment; a
                // non-empty upgradeTo opens UpgradeFragment whatever display holds; both empty or
                // null fall to the add-to-cart branch below.
                if (manifestDetails?.display?.isNotEmpty() == true || manifestDetails?.upgradeTo?.isNotEmpty() == true) {
                    if (cartItemId == -1L && creationLocalId == -1L) {
                        // New work always sees the dialog here. Its first action opens the upgrade
                        // or display screen; its second adds the cart item directly and skips
                        // them.
                        mActivity.showEditorInstructionDialog("PHOTO_PRINT_GIF", function1 = {
                            if (manifestDetails?.upgradeTo?.isNotEmpty() == true) {
                                mActivity.showFragment(
                                    UpgradeFragment.newInstance(manifestDetails!!, getCartItem()),
                                    true,
                                    animationType = AnimationType.RightInZoomOut
                                )
                            } else mActivity.showFragment(
                                DisplayFragment.newInstance(
                                    manifestDetails!!, arrayListOf(getCartItem())
                                ),
                                true,
                                animationType = AnimationType.RightInZoomOut
                            )
                        }, function2 = {
                            callAddToCartAPI()
                        })
                    } else {
                        if (creationLocalId != -1L) {
                            ZoomIn.getDBInstance().creationsItemDao().findById(creationLocalId)?.let {
                                // Example: continueToNextStep already raised the count from 0 to 1
                                // and inserted the row, so on that same pass this check reads 1
                                // and skips the dialog, provided the insert stored the updated
                                // row.
                                if (it.editorInstructionShowCount < 1) {
                                    ZoomIn.getDBInstance().creationsItemDao().insert(it.apply { it.editorInstructionShowCount += 1 })
                                    mActivity.showEditorInstructionDialog(
                                        "PHOTO_PRINT_GIF", function1 = {
                                            if (manifestDetails?.upgradeTo?.isNotEmpty() == true) {
                                                mActivity.showFragment(
                                                    UpgradeFragment.newInstance(
                                                        manifestDetails!!, getCartItem()
                                                    ), true, animationType = AnimationType.RightInZoomOut
                                                )
                                            } else mActivity.showFragment(
                                                DisplayFragment.newInstance(
                                                    manifestDetails!!, arrayListOf(getCartItem())
                                                ), true, animationType = AnimationType.RightInZoomOut
                                            )
                                        }, function2 = {
                                            callAddToCartAPI()
                                        })
                                } else {
                                    if (manifestDetails?.upgradeTo?.isNotEmpty() == true) {
                                        mActivity.showFragment(
                                            UpgradeFragment.newInstance(
                                                manifestDetails!!, getCartItem()
                                            ), true, animationType = AnimationType.RightInZoomOut
                                        )
                                    } else mActivity.showFragment(
                                        DisplayFragment.newInstance(
                                            manifestDetails!!, arrayListOf(getCartItem())
                                        ), true, animationType = AnimationType.RightInZoomOut
                                    )
                                }
                            }
                        } else {
                            // Cart edit: no dialog, straight to the upgrade or display screen.
                            if (manifestDetails?.upgradeTo?.isNotEmpty() == true) {
                                mActivity.showFragment(
                                    UpgradeFragment.newInstance(
                                        manifestDetails!!, getCartItem()
                                    ), true, animationType = AnimationType.RightInZoomOut
                                )
                            } else mActivity.showFragment(
                                DisplayFragment.newInstance(
                                    manifestDetails!!, arrayListOf(getCartItem())
                                ), true, animationType = AnimationType.RightInZoomOut
                            )
                        }
                    }
                } else {
                    // With no display or upgrade entries, both dialog actions add to cart, so the
                    // dialog only informs.
                    if (cartItemId == -1L && creationLocalId == -1L) {
                        mActivity.showEditorInstructionDialog("PHOTO_PRINT_GIF", function1 = {
                            callAddToCartAPI()
                        }, function2 = {
                            callAddToCartAPI()
                        })
                    } else {
                        if (creationLocalId != -1L) {
                            ZoomIn.getDBInstance().creationsItemDao().findById(creationLocalId)?.let {
                                if (it.editorInstructionShowCount < 1) {
                                    ZoomIn.getDBInstance().creationsItemDao().insert(it.apply { it.editorInstructionShowCount += 1 })
                                    mActivity.showEditorInstructionDialog(
                                        "PHOTO_PRINT_GIF", function1 = {
                                            callAddToCartAPI()
                                        }, function2 = {
                                            callAddToCartAPI()
                                        })
                                } else {
                                    callAddToCartAPI()
                                }
                            }
                        } else {
                            callAddToCartAPI()
                        }
                    }
                }
            }

            // A manifest error is handled the same way as a manifest without display or upgrade
            // entries.
            override fun onErrorManifest(details: ManifestDetails?) {
                if (cartItemId == -1L && creationLocalId == -1L) {
                    mActivity.showEditorInstructionDialog("PHOTO_PRINT_GIF", function1 = {
                        callAddToCartAPI()
                    }, function2 = {
                        callAddToCartAPI()
                    })
                } else {
                    if (creationLocalId != -1L) {
                        ZoomIn.getDBInstance().creationsItemDao().findById(creationLocalId)?.let {
                            if (it.editorInstructionShowCount < 1) {
                                ZoomIn.getDBInstance().creationsItemDao().insert(it.apply { it.editorInstructionShowCount += 1 })
                                mActivity.showEditorInstructionDialog(
                                    "PHOTO_PRINT_GIF", function1 = {
                                        callAddToCartAPI()
                                    }, function2 = {
                                        callAddToCartAPI()
                                    })
                            } else {
                                callAddToCartAPI()
                            }
                        }
                    } else {
                        callAddToCartAPI()
                    }
                }
            }
        })
    }

    /**
     * Sends the current photos as a single cart product. On success it removes each photo's
     * pending upload from the photo picker's uploader, logs an add-to-cart event for new items
     * only, and opens the cart. An exception thrown while building or sending the request shows
     * the disk space toast.
     */
    fun callAddToCartAPI() {
        try {
            val cartRequest = CartRequest()
            // getCartItem dereferences each photo's page and the template with !!, so a photo
            // without a page or a missing template throws here and reaches the catch below.
            cartRequest.products.add(getCartItem())
            ApiUtil.callAddEditCartAPI(
                mActivity, cartRequest, showProgress = true
            ) {
                for (selectedPhotos in selectedPhotosList) {
                    val imageUrl = selectedPhotos.actualImageUrl
                    // The upload key is everything after the first '/'. Example: folder/a.jpg
                    // gives a.jpg; a URL without '/' gives indexOf -1, so substring(0) keeps the
                    // whole string.
                    val fileKey = imageUrl.substring(imageUrl.indexOf("/") + 1)
                    PhotoPicker.initBridge().uploader.deleteUpload(fileKey)
                }

                // Edits of an existing cart item are not logged again.
                if (cartItemId == -1L) {
                    logAddToCart(
                        product!!.name, product!!.price, formatTimestamp(System.currentTimeMillis().toString(), "EEE MMM dd HH:mm:ss yyyy")
                    )
                }
                mActivity.openCartAfterDelay()
            }
        } catch (e: Exception) {
            showToast("Check your disk space")
        }
    }

    /**
     * Builds the creation from the current photos and sends it. The order json string it just
     * serialised is also parsed back into the orderJson object, so both forms travel with the
     * item. On success, the id the callback receives is looked up with findById, and that row's
     * localId becomes creationLocalId so later saves target it. The save icon is then refreshed
     * and listeners notified. When the failure lambda's first argument is true, its second is
     * shown in an OK dialog whose button still passes creationsItem to onUserSaveCreation.
     */
    private fun callSaveCreationAPI() {
        ApiUtil.performAddEditCreation(
            mActivity,
            getCreationItem().apply { orderJson = Gson().fromJson(orderJsonString, OrderJson::class.java) },
            function = {
                creationsItem = ZoomIn.getDBInstance().creationsItemDao().findById(it)
                creationsItem?.let { creationLocalId = it.localId }
                setSaveIcon()
                CreationStatusNotifier.notifyCreationAddedEdited()
                onUserSaveCreation?.onCreationSaved(creationsItem)
            }) { b, s ->
            if (b) mActivity.showDialogWithOkAction(s, function = {
                onUserSaveCreation?.onCreationSaved(creationsItem)
            })
        }
    }

    /**
     * Called by the edit page after it saves. A null item leaves the state and the icon as they
     * are.
     */
    override fun onCreationSaved(creationsItem: CreationsItem?) {
        if (creationsItem != null) {
            this.creationsItem = creationsItem
            setSaveIcon()
        }
    }

    /**
     * Writes the current photos as a local draft for non-cart work and keeps the returned id, so
     * the next getCreationItem carries it as localId. Runs after every preview setup and every
     * page edit. Failures are swallowed and leave creationLocalId unchanged.
     */
    private fun saveCreationAndGetCreationId() {
        try {
            if (cartItemId == -1L) {
                val addedCreationId = AppUtils.saveCreation(getCreationItem())
                creationLocalId = addedCreationId
            }
        } catch (e: Exception) {
        }
    }

    private fun setHeader() {
        with(binding) {
            viewHeader.ivInfo.visibility = View.VISIBLE
            viewHeader.ivInfo.setOnClickListener(this@PrintsFragment)
            viewHeader.tvTitle.text = resources.getString(StringResources.preview)
            // The save icon starts disabled and only setUpRecyclerView enables it, so taps on it
            // are ignored until the template and photos are in place.
            viewHeader.ivSave.isEnabled = false
            setSaveIcon()
            btnContinue.visibility = View.VISIBLE
            btnContinue.setOnClickListener(this@PrintsFragment)
        }
    }

    /**
     * Only non-cart work gets a save icon. It shows the selected drawable when the local row for
     * creationLocalId has a non-zero creationId, which the load paths treat as synced. A missing
     * row counts as 0 and shows the unselected drawable.
     */
    private fun setSaveIcon() {
        if (cartItemId == -1L) {
            binding.viewHeader.ivSave.visibility = View.VISIBLE
            binding.viewHeader.ivSave.setOnClickListener(this@PrintsFragment)
            binding.viewHeader.ivSave.setImageDrawable(
                ContextCompat.getDrawable(
                    mActivity, if ((ZoomIn.getDBInstance().creationsItemDao().findById(creationLocalId)?.creationId ?: 0L) != 0L) DrawableResources.save_selected else DrawableResources.save_unselected
                )
            )
        }
    }

    /**
     * Local path: reads the stored template for the product's slug and builds the grid from the
     * photos already in selectedPhotosList. Nothing happens when product is null or no template is
     * stored.
     */
    private fun setProductData() {
        product?.let {
            productDetails = readProductDetails(it.slug)
            if (productDetails != null) setUpRecyclerView()
        }
    }

    /**
     * Works as a three-step state machine driven by callbacks. Without the sticker product it asks
     * the server, and onGetStickerDetails calls back here. If the sticker template is out of date
     * it starts a forced download, and onSuccessfullyDownloadAndExtract calls back here. Once the
     * template is current, it rebuilds selectedPhotosList from the cart item's or creation's saved
     * order json and sets up the grid.
     */
    private fun setProductDetails() {
        if (stickerProduct == null) ApiUtil.callProductListBySlugAPI(
            mActivity, getStickerDetails = this, productSlug = "sticker"
        )
        else {
            val stickerProduct = stickerProduct!!

            if (!isProductUpToDate(
                    stickerProduct.slug, stickerProduct.version, stickerProduct.updatedDate
                )
            ) {
                disposable =
                    startDownloadTask(stickerProduct.slug, stickerProduct.templateUrl, stickerProduct.updatedDate, forceFileDownload = true)

            } else {
                // Rebuild the selected photos from the saved order json of the cart item or creation

                product?.let {
                    productDetails = readProductDetails(it.slug)
                    // The cart id wins when both ids are set. With neither, no photos are added,
                    // but the grid is still set up.
                    val orderJson = when {
                        cartItemId != -1L -> cartData?.orderJson
                        creationLocalId != -1L -> creationsItem?.orderJson
                        else -> null
                    }

                    // imageId counts only photo placeholders with a non-blank URL, starting at 1.
                    // Example: placeholders photo(url), photo(blank), photo(url) get ids 1 and 2.
                    var index = 1
                    orderJson?.pages?.forEach { page ->
                        page.placeholders.forEach { placeholder ->
                            if (placeholder.type == "photo" && StringUtils.isNotBlank(
                                    placeholder.photourl
                                )
                            ) {
                                val selectedPhotos = SelectedPhotos()
                                selectedPhotos.imageId = index
                                selectedPhotos.actualImageUrl = placeholder.photourl
                                selectedPhotos.processedImageUrl =
                                    if (placeholder.frame[2] == 0 || placeholder.frame[3] == 0) {
                                        if (PhotoPickerConstants.mode == 0) {
                                            "https://media.cdn.example/photouploader_imageprocess_pdfer?key=${placeholder.photourl}&rotate=${placeholder.degree}"
                                        } else {
                                            "https://media.cdn.example/appuploader_imageprocess_pdfer?key=${placeholder.photourl}&rotate=${placeholder.degree}"
                                        }
                                    } else {
                                        if (PhotoPickerConstants.mode == 0) {
                                            "https://media.cdn.example/photouploader_imageprocess_pdfer?key=${placeholder.photourl}&rotate=${placeholder.degree}&crop=${
                                                placeholder.frame[0]
                                            },${placeholder.frame[1]},${placeholder.frame[2]},${placeholder.frame[3]}"
                                        } else {
                                            "https://media.cdn.example/appuploader_imageprocess_pdfer?key=${placeholder.photourl}&rotate=${placeholder.degree}&crop=${
                                                placeholder.frame[0]
                                            },${placeholder.frame[1]},${placeholder.frame[2]},${placeholder.frame[3]}"
                                        }
                                    }
                                // Frame order is pan x, pan y, width, height; getCreationItem and
                                // getCartItem write it back in the same order.
                                selectedPhotos.panXtoPass = placeholder.frame[0]
                                selectedPhotos.panYtoPass = placeholder.frame[1]
                                selectedPhotos.width = placeholder.frame[2]
                                selectedPhotos.height = placeholder.frame[3]
                                selectedPhotos.rotation = placeholder.degree
                                selectedPhotos.zoomFactor = placeholder.zoomScale
                                selectedPhotos.originalImageUrl = placeholder.originalImageUrl
                                selectedPhotos.imageProvider = placeholder.imageProvider
                                // The template page with the same id is cloned through
                                // ProductDetailsPages.CREATOR.clone and attached. If no page id
                                // matches, selectedPhotos.page is left unset.
                                if (productDetails!!.pages.isNotEmpty()) {
                                    productDetails!!.pages.firstOrNull { it.id == page.id }?.let { it1 ->
                                        selectedPhotos.page = ProductDetailsPages.CREATOR.clone(it1)
                                        // Small book and print products copy the saved
                                        // placeholder's contentMode onto every placeholder of the
                                        // cloned page. For every product, the saved page's
                                        // stickers replace the clone's.
                                        if (product?.slug in ProductCatalog.getSmallBookAndPrintProducts()) {
                                            selectedPhotos.page?.placeholders?.forEach {
                                                it.contentMode = placeholder.contentMode
                                            }
                                        }
                                        selectedPhotos.page?.stickers = page.stickers
                                    }
                                }
                                selectedPhotosList.add(selectedPhotos)
                                index++
                            }
                        }
                    }

                    setUpRecyclerView()
                }
            }
        }
    }

    /**
     * Builds the grid once the data is ready and enables saving. Standard prints that are not
     * polaroid prints use a two-column staggered grid, since their rows take a per-orientation
     * ratio in initiateFraming. Other products use a uniform two-column grid. Both get 16 dp
     * spacing.
     */
    private fun setUpRecyclerView() {
        if (!binding.viewHeader.ivSave.isEnabled) binding.viewHeader.ivSave.isEnabled =
            true
        if (product?.slug in ProductCatalog.getStandardPrintProducts() && product?.slug !in ProductCatalog.getPolaroidPrintProducts()) {
            binding.rvPages.layoutManager = StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL
            ).apply {
                // Lets the layout manager move items across the two columns to close gaps left by
                // rows of different height.
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
            }
            binding.rvPages.addItemDecoration(
                StaggeredSpacingDecoration(
                    AppUtils.dpToPx(mActivity, 16f).toInt(), 2
                )
            )
        } else {
            binding.rvPages.layoutManager = GridLayoutManager(mActivity, 2)
            binding.rvPages.addItemDecoration(
                GridSpacingDecoration(
                    AppUtils.dpToPx(mActivity, 16f).toInt(), 2
                )
            )
        }
        // A new adapter on each call; ImageAdapter reads the fragment's selectedPhotosList
        // directly.
        imageAdapter = ImageAdapter()
        binding.rvPages.adapter = imageAdapter
        binding.progressBar.visibility = View.GONE
        binding.llMain.visibility = View.VISIBLE
        // Non small-book products show the text instruction on the first three previews only.
        // Stored counts 0, 1 and 2 show it and store 1, 2 and 3; from 3 on it is skipped.
        if (product?.slug !in ProductCatalog.getSmallBookAndPrintProducts() && PreferanceUtil.getInt(
                "edit_photo_instruction"
            ) < 3
        ) {
            mActivity.showMessageDialog(resources.getString(StringResources.edit_photo_instruction))
            PreferanceUtil.putInt(
                "edit_photo_instruction", PreferanceUtil.getInt(
                    "edit_photo_instruction"
                ).plus(1)
            )
        }

        // product!! throws here when product is null.
        logProductPreview(product!!.name, mActivity.userName)

        // The draft is saved last, so its id is known before any save or continue.
        saveCreationAndGetCreationId()
    }

    /**
     * Receives the edited list from the edit page, swaps it in, redraws every row and saves the
     * draft. imageAdapter is lateinit, so this relies on setUpRecyclerView having run.
     */
    override fun onPageEdited(updatedPhotoList: ArrayList<SelectedPhotos>) {
        selectedPhotosList = updatedPhotoList
        imageAdapter.notifyDataSetChanged()
        saveCreationAndGetCreationId()
    }

    /**
     * Stores the sticker product and re-enters setProductDetails, which now checks whether the
     * sticker template is current.
     */
    override fun onGetStickerDetails(stickerDetails: Product) {
        if (this.isAdded && !this.isHidden) {
            stickerProduct = stickerDetails
            setProductDetails()
        }
    }

    /**
     * Errors only hide the progress bar; no message is shown from here.
     */
    override fun onErrorWhileGettingStickerDetails() {
        if (this.isAdded && !this.isHidden) binding.progressBar.visibility = View.GONE
    }

    /**
     * The cart item and product are stored whenever the fragment is attached and visible; loading
     * goes on only when shouldHandleProgressDialog is true.
     */
    override fun onGetCartItemDetails(cartData: CartItem, product: Product, shouldHandleProgressDialog: Boolean) {
        if (this@PrintsFragment.isAdded && !this@PrintsFragment.isHidden) {
            this.cartData = cartData
            this.product = product
            if (shouldHandleProgressDialog) {
                setProductDetails()
            }
        }
    }

    override fun onErrorWhileGettingCartItemDetails() {
        if (this.isAdded && !this.isHidden) binding.progressBar.visibility = View.GONE
    }

    override fun onGetCreationItemDetails(
        creationItem: CreationsItem, productResponse: Product, shouldHandleProgressDialog: Boolean
    ) {
        if (this.isAdded && !this.isHidden) {
            this.creationsItem = creationItem
            // An empty slug from the server keeps the current product and reads its local
            // template; setProductDetails may still run after that and rebuild the photos.
            if (productResponse.slug != "") product = productResponse
            else setProductData()
            if (shouldHandleProgressDialog) setProductDetails()
        }
    }

    override fun onErrorWhileGettingCreationItemDetails() {
        if (this.isAdded && !this.isHidden) binding.progressBar.visibility = View.GONE
    }

    /**
     * Hides the progress bar only while the fragment is attached and visible.
     */
    override fun onErrorWhileDownloadAndExtract(message: String, shouldHandleProgressDialog: Boolean, zipPercentage: Int) {
        if (this.isAdded && !this.isHidden) binding.progressBar.visibility = View.GONE
    }

    /**
     * Re-enters setProductDetails, which checks isProductUpToDate again before rebuilding the
     * photos.
     */
    override fun onSuccessfullyDownloadAndExtract(zipExtracted: Boolean) {
        if (this.isAdded && !this.isHidden) setProductDetails()
    }

    fun onDownloadProgressUpdate(zipPercentage: Int) {
    }

    /**
     * Disposes the sticker download and unregisters from both notifiers, so no callback reaches
     * the destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
    }

    /**
     * Repeats the same release when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
    }

    /**
     * Example: a template minimum of 10 pages with 8 photos returns true.
     */
    private fun isAnyPhotoMissing(): Boolean {
        return selectedPhotosList.size < productDetails?.template!!.minimumNumberOfPages
    }

    /**
     * Serialises the current photos into a CreationsItem. Each photo becomes one order page
     * holding a single photo placeholder and that page's stickers, and the item also gets a cover
     * image, template ids, price and theme type. The designer theme adds designerThemePrice to
     * productPrice. A stored row for creationLocalId supplies the name and instruction count; the
     * in-memory creationsItem supplies the server id and update time.
     */
    private fun getCreationItem(): CreationsItem {
        val creationItem = CreationsItem()

        val orderJson = OrderJson()
        val pages = ArrayList<OrderJsonPages>()

        // Only entry 0 sets the cover. A non small-book photo that needs a face-centred crop and
        // has a non-zero size gets a crop URL built from its pan and size; otherwise the processed
        // URL is reused.
        selectedPhotosList.forEachIndexed { index, selectedPhoto ->
            if (index == 0) creationItem.coverImage =
                if (product?.slug !in ProductCatalog.getSmallBookAndPrintProducts() && selectedPhoto.isFaceCentreCropRequired && selectedPhoto.width != 0 && selectedPhoto.height != 0) {
                    if (PhotoPickerConstants.mode == 0) {
                        "https://media.cdn.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&crop=${selectedPhoto.panXtoPass},${selectedPhoto.panYtoPass},${selectedPhoto.width},${selectedPhoto.height}"
                    } else {
                        "https://media.cdn.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&crop=${selectedPhoto.panXtoPass},${selectedPhoto.panYtoPass},${selectedPhoto.width},${selectedPhoto.height}"
                    }
                } else selectedPhoto.processedImageUrl

            val page = OrderJsonPages()
            // Throws when a photo has no page, so every entry must carry a page before saving.
            page.id = selectedPhoto.page?.id!!
            val placeHolder = OrderJsonPlaceHolder()
            placeHolder.frame = arrayListOf(
                selectedPhoto.panXtoPass, selectedPhoto.panYtoPass, selectedPhoto.width, selectedPhoto.height
            )
            placeHolder.degree = selectedPhoto.rotation
            placeHolder.zoomScale = selectedPhoto.zoomFactor
            placeHolder.photourl = selectedPhoto.actualImageUrl
            placeHolder.originalImageUrl = selectedPhoto.originalImageUrl
            placeHolder.imageProvider = selectedPhoto.imageProvider
            // Takes contentMode from the page's first placeholder, so each page needs at least one
            // placeholder.
            placeHolder.contentMode = selectedPhoto.page!!.placeholders[0].contentMode
            placeHolder.type = "photo"
            page.placeholders = arrayListOf(placeHolder)
            page.stickers = selectedPhoto.page?.stickers ?: java.util.ArrayList()
            pages.add(page)

            // Marks the theme as designer as soon as any page has stickers; the checks after the
            // loop decide the final value.
            if (orderJson.themeType != "designer") {
                if (page.stickers.size > 0) {
                    orderJson.themeType = "designer"
                }
            }
        }

        orderJson.pages = pages

        // A missing template leaves id, version and category at their OrderJson defaults and the
        // save goes on.
        try {
            orderJson.id = productDetails!!.template!!.id
            orderJson.version = productDetails!!.template!!.version
            orderJson.category = productDetails!!.template!!.category
        } catch (e: Exception) {
        }

        creationItem.productId = product!!.id
        creationItem.productName = product!!.name

        // For polaroid prints, stickers on any page make the theme designer and add
        // designerThemePrice; for example, price 10 and designerThemePrice 3 give 13. Without
        // stickers the base price is used and themeType is not changed here.
        if (product?.slug in ProductCatalog.getPolaroidPrintProducts()) {
            val hasStickers = selectedPhotosList.any { it.page?.stickers?.isNotEmpty() == true }

            if (hasStickers) {
                orderJson.themeType = "designer"
                creationItem.productPrice = product!!.price + product!!.designerThemePrice
            } else {
                creationItem.productPrice = product!!.price
            }
        } else {
            // For other products, a designer page type or any stickers make the theme designer and
            // add designerThemePrice; otherwise themeType is set to default with the base price.
            if ((selectedPhotosList.any { it.page?.type == "designer" } || selectedPhotosList.any { it.page?.stickers?.isNotEmpty() == true })) {
                orderJson.themeType = "designer"
                creationItem.productPrice = product!!.price + product!!.designerThemePrice
            } else {
                orderJson.themeType = "default"
                creationItem.productPrice = product!!.price
            }
        }

        creationItem.orderJsonString = Gson().toJson(orderJson, OrderJson::class.java)
        creationItem.slug = product!!.slug

        // Carries the same localId on every save of this creation, together with the stored name
        // and instruction count.
        if (creationLocalId != -1L) {
            creationItem.localId = creationLocalId
            ZoomIn.getDBInstance().creationsItemDao().findById(creationLocalId)?.let {
                creationItem.creationName = it.creationName
                creationItem.editorInstructionShowCount = it.editorInstructionShowCount
            }
            creationsItem?.let {
                creationItem.creationId = it.creationId
                creationItem.updatedAt = it.updatedAt
            }
        }
        if (cartItemId != -1L) {
            creationItem.cartId = cartItemId
        }

        // Stamped in seconds at build time.
        creationItem.lastSavedAt = currentTimeSeconds()
        return creationItem
    }

    /**
     * Builds the CartItem sent to the cart API or passed to the upgrade and display screens.
     * Pages, placeholders and cover are built as in getCreationItem, but productPrice is always
     * the base price, and a positive designerThemePrice is recorded on the order json instead. The
     * template is read outside any try, so a missing template throws to the caller.
     */
    fun getCartItem(): CartItem {
        val cartItem = CartItem()

        val orderJson = OrderJson()
        val pages = ArrayList<OrderJsonPages>()

        selectedPhotosList.forEachIndexed { index, selectedPhoto ->
            if (index == 0) cartItem.coverImage =
                if (product?.slug !in ProductCatalog.getSmallBookAndPrintProducts() && selectedPhoto.isFaceCentreCropRequired && selectedPhoto.width != 0 && selectedPhoto.height != 0) {
                    if (PhotoPickerConstants.mode == 0) {
                        "https://media.cdn.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&crop=${selectedPhoto.panXtoPass},${selectedPhoto.panYtoPass},${selectedPhoto.width},${selectedPhoto.height}"
                    } else {
                        "https://media.cdn.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&crop=${selectedPhoto.panXtoPass},${selectedPhoto.panYtoPass},${selectedPhoto.width},${selectedPhoto.height}"
                    }
                } else selectedPhoto.processedImageUrl

            val page = OrderJsonPages()
            page.id = selectedPhoto.page?.id!!
            val placeHolder = OrderJsonPlaceHolder()
            placeHolder.frame = arrayListOf(
                selectedPhoto.panXtoPass, selectedPhoto.panYtoPass, selectedPhoto.width, selectedPhoto.height
            )
            placeHolder.degree = selectedPhoto.rotation
            placeHolder.zoomScale = selectedPhoto.zoomFactor
            placeHolder.photourl = selectedPhoto.actualImageUrl
            placeHolder.originalImageUrl = selectedPhoto.originalImageUrl
            placeHolder.imageProvider = selectedPhoto.imageProvider
            placeHolder.contentMode = selectedPhoto.page!!.placeholders[0].contentMode
            placeHolder.type = "photo"
            page.placeholders = arrayListOf(placeHolder)
            page.stickers = selectedPhoto.page?.stickers ?: java.util.ArrayList()
            pages.add(page)

            // A designer page type also sets the designer theme inside this loop. With no stickers
            // and no designer page, themeType keeps its OrderJson default.
            if (orderJson.themeType != "designer") {
                if (page.stickers.size > 0) {
                    orderJson.themeType = "designer"
                } else if (selectedPhoto.page?.type == "designer") {
                    orderJson.themeType = "designer"
                }
            }
        }

        orderJson.pages = pages

        orderJson.id = productDetails!!.template!!.id
        orderJson.version = productDetails!!.template!!.version
        orderJson.category = productDetails!!.template!!.category

        cartItem.productId = product!!.id
        cartItem.productName = product!!.name
        cartItem.productPrice = product!!.price
        // A designer price of zero or less is left out of the order json.
        if (product!!.designerThemePrice > 0) {
            orderJson.designerThemePrice = product!!.designerThemePrice
        }
        cartItem.orderJson = orderJson

        // An edited cart item keeps the server's id and quantity; a new one starts at quantity 1.
        // If cartData has not loaded, id and quantity stay at their CartItem defaults.
        if (cartItemId != -1L) {
            cartData?.let {
                cartItem.id = it.id
                cartItem.quantity = it.quantity
            }
        } else {
            cartItem.quantity = 1
        }
        // Links the cart item to the local creation; -1L when there is none.
        cartItem.localId = creationLocalId

        creationsItem?.let {
            cartItem.creationId = it.creationId
        }

        return cartItem
    }

    /**
     * Copies the arguments into fields. Each key is read only if present, so fields keep their
     * defaults otherwise, and a null photo list becomes an empty list.
     */
    private fun getBundle() {
        arguments?.let {
            if (it.containsKey("product")) product =
                it.getParcelable("product")

            if (it.containsKey("selectedPhotoList")) selectedPhotosList =
                it.getParcelableArrayList("selectedPhotoList") ?: ArrayList()

            if (it.containsKey("CART_ITEM_ID")) cartItemId =
                it.getLong("CART_ITEM_ID")
            if (it.containsKey("CREATION_LOCAL_ID")) creationLocalId =
                it.getLong("CREATION_LOCAL_ID")
            if (it.containsKey("isFromEditPage")) isFromEditPage =
                it.getBoolean("isFromEditPage")
            if (it.containsKey("isFromCreation")) isFromCreation =
                it.getBoolean("isFromCreation")
        }
    }

    /**
     * Opens the edit page on copies made through SelectedPhotos.CREATOR.clone, with only the first
     * entry selected; the edited list comes back through onPageEdited. isForEdit is true only when
     * this screen was not opened from the edit page and a cart item or creation id exists.
     */
    fun redirectToEditPage() {
        val selectedPhotosList =
            ArrayList(selectedPhotosList.map { SelectedPhotos.CREATOR.clone(it) }).mapIndexed { index, selectedPhotos ->
                selectedPhotos.apply {
                    isSelected = index == 0
                }
            }
        mActivity.showFragment(
            PrintsEditPageFragment.newInstance(
                product, ArrayList(selectedPhotosList),
                isForEdit = !isFromEditPage && (cartItemId != -1L || creationLocalId != -1L), cartItemId = cartItemId, creationLocalId = creationLocalId, onPagesEdit = this, onUserSaveCreation = this, isFromCreation = isFromCreation
            ), true, animationType = AnimationType.RightInZoomOut
        )
    }

    fun initiateFraming(holder: RowGridImageBinding, i: Int) {
        // Keeps only the first child of constraintPreview. The placeholders and stickers added by
        // setPreviewPage are removed, so a reused row does not show the previous page's views.
        if (holder.constraintPreview.childCount > 1) {
            holder.constraintPreview.removeViews(1, holder.constraintPreview.childCount - 1)
        }

        try {
            if (product?.slug in ProductCatalog.getStandardPrintProducts() && product?.slug !in ProductCatalog.getPolaroidPrintProducts()) {
                if (productDetails != null && productDetails?.template != null) {
                    productDetails?.template?.size?.let {
                        if (it.isNotEmpty()) {
                            // Example: template size [4, 6] gives the ratio 6.00:4.00 with width 6
                            // and height 4 for landscape pages, and 4.00:6.00 for portrait pages.
                            // Locale.US keeps the decimal separator a dot in the ratio string.
                            val aspectRatio =
                                if (selectedPhotosList[i].page!!.orientation == "landscape") {
                                    suggestedLandScapeCardWidth = it[1].toDouble()
                                    suggestedLandScapeCardHeight = it[0].toDouble()
                                    String.format(Locale.US, "%.02f:%.02f", it[1].toDouble(), it[0].toDouble())
                                } else {
                                    suggestedPortraitCardWidth = it[0].toDouble()
                                    suggestedPortraitCardHeight = it[1].toDouble()
                                    String.format(Locale.US, "%.02f:%.02f", it[0].toDouble(), it[1].toDouble())
                                }
                            val p = ConstraintSet()
                            p.clone(holder.container)
                            p.setDimensionRatio(
                                holder.constraintPreview.id,
                                aspectRatio
                            )
                            p.applyTo(holder.container)
                        }
                    }
                }
            }
        } catch (_: Exception) {
        }

        // Any exception in this block leaves the row without its page drawn.
        try {
            // To check whether the card is landscape or portrait and initiate the frame for it accordingly
            // Also check whether Framing co-ords has been already created, if not then create them.
            // And if its already created then directly initiate the framing on it.
            if (selectedPhotosList[i].page!!.orientation == "landscape") {
                // if Landscape
                if (cordsDataBaseFrameLandscape == null) {
                    // if the framing co-ords has not been set up, we do it here
                    val vto = holder.sdvBackground.viewTreeObserver
                    // Passes the row, this fragment and the position to LandscapeLayoutListener.
                    // The view tree calls it on each global layout pass.
                    vto.addOnGlobalLayoutListener(LandscapeLayoutListener(holder, this, i))
                } else {
                    // else just initiate the framing
                    actualCardWidth = cordsDataBaseFrameLandscape!!.width.toInt()
                    // The height follows the template's ratio. Example: a stored frame width of
                    // 600 px and a 6 by 4 landscape template give 600 * (4 / 6) = 400 px.
                    actualCardHeight =
                        ((actualCardWidth) * (suggestedLandScapeCardHeight / suggestedLandScapeCardWidth)).toInt()
                    isPortraitImage = false
                    setPreviewPage(holder, i)
                }
            } else {
                // if portrait
                if (cordsDataBaseFramePortrait == null) {
                    val vto = holder.sdvBackground.viewTreeObserver
                    vto.addOnGlobalLayoutListener(PortraitLayoutListener(holder, this, i))
                } else {
                    // Portrait pages take the height from the frame instead. Example: 600 px high
                    // with a 4 by 6 template gives a width of 600 * (4 / 6) = 400 px.
                    actualCardHeight = cordsDataBaseFramePortrait!!.height.toInt()
                    actualCardWidth =
                        ((actualCardHeight) * (suggestedPortraitCardWidth / suggestedPortraitCardHeight)).toInt()
                    isPortraitImage = true
                    setPreviewPage(holder, i)
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Draws one page into the row: the template's background image sized to the card, one image
     * view for each photo placeholder placed by scaled template coordinates, and one image view
     * for each sticker with a four-value frame. It reads actualCardWidth, actualCardHeight and
     * isPortraitImage, so callers set those for this row first.
     */
    fun setPreviewPage(holder: RowGridImageBinding, position: Int) {
        if (productDetails?.pages!!.isNotEmpty()) {
            // Matches template pages by id. A page with no match gets no background or photo, but
            // its stickers are still drawn below.
            val pagesObject = productDetails!!.pages.firstOrNull { it.id == selectedPhotosList[position].page!!.id }
            if (pagesObject != null) {
                // First add the background image
                val sdAddFile = getPagePngPath(productDetails!!.template!!.id, pagesObject.id)
                // A null path from getPagePngPath leaves the background empty.
                if (sdAddFile != null) holder.sdvBackground.loadImageSized(sdAddFile, actualCardWidth, actualCardHeight)
                // Now check if there is any placeHolder object available or not
                if (pagesObject.placeholders.isNotEmpty()) {
                    for ((index, placeHolder) in pagesObject.placeholders.withIndex()) {
                        // If placeHolder is not blank
                        if (StringUtils.isNotBlank(placeHolder.id)) {
                    /*    Now add the placeHolder on the frameImage
                        Width Scale factor is required to feed into the co-ordinates recieved from productDetails
                        Height Scale factor is required to feed into the co-ordinates recieved from productDetails*/
                            var scaleFactor = 0.0
                            // Converts template units to pixels along one axis. Example: a
                            // landscape page with actualCardWidth 600 and template width 6 gives
                            // 100, so frame [1, 0.5, 2, 3] lands at x 100, y 50 with a size of 200
                            // by 300 px.
                            if (isPortraitImage) {
                                scaleFactor = actualCardHeight / suggestedPortraitCardHeight
                            } else {
                                scaleFactor = actualCardWidth / suggestedLandScapeCardWidth
                            }
                            if (placeHolder.type == "photo") {
                                // The image from the gallery
                                val frame = placeHolder.frame
                                if (frame.isNotEmpty()) {
                                    // If frame is not blank
                                    val xPoint = scaleFactor * frame[0]
                                    val yPoint = scaleFactor * frame[1]

                                    val sdvPlaceHolder = SimpleDraweeView(mActivity)
                                    // The view id is the placeholder index, and stickers are
                                    // offset by the page's placeholder count, so ids in the row do
                                    // not overlap.
                                    sdvPlaceHolder.id = index
                                    sdvPlaceHolder.tag = placeHolder.id
                                    val height = (frame[3] * scaleFactor).roundToInt()
                                    val width = (frame[2] * scaleFactor).roundToInt()

                                    sdvPlaceHolder.hierarchy.setPlaceholderImage(
                                        DrawableResources.placeholder
                                    )
                                    if (product?.slug in ProductCatalog.getSmallBookAndPrintProducts()) {
                                        // Reads the same index from the photo's own page, so its
                                        // placeholders must line up with the template page's.
                                        // aspectFill crops the image; any other mode fits it.
                                        val pagePlaceHolder = selectedPhotosList[position].page!!.placeholders[index]
                                        sdvPlaceHolder.hierarchy.setActualImageScaleType(
                                            if (pagePlaceHolder.contentMode == "aspectFill") ScalingUtils.ScaleType.CENTER_CROP
                                            else ScalingUtils.ScaleType.FIT_CENTER
                                        )
                                    }

                                    // Now add this placeholder image to the frame image and set its location
                                    holder.constraintPreview.addView(sdvPlaceHolder)
                                    val layoutParams =
                                        sdvPlaceHolder.layoutParams as ConstraintLayout.LayoutParams
                                    layoutParams.width = width
                                    layoutParams.height = height

                                    // The on-screen size is written back onto the photo entry, and
                                    // copies made from it later carry it too.
                                    selectedPhotosList[position].previewWidth = layoutParams.width
                                    selectedPhotosList[position].previewHeight = layoutParams.height
                                    sdvPlaceHolder.layoutParams = layoutParams
                                    // Example: a 200 by 300 view passes 300 to appendWidth.
                                    val largerSide = if (width <= height) height
                                    else width
                                    sdvPlaceHolder.loadImageWithCrop(
                                        appendWidth(
                                            selectedPhotosList[position].processedImageUrl,
                                            mActivity,
                                            largerSide
                                        ), width, height
                                    )

                                    val cSet = ConstraintSet()
                                    cSet.clone(holder.constraintPreview)
                                    // Top and start margins from the preview's top-left corner put
                                    // the view at the scaled x and y.
                                    cSet.connect(
                                        sdvPlaceHolder.id,
                                        ConstraintSet.TOP,
                                        holder.constraintPreview.id,
                                        ConstraintSet.TOP,
                                        yPoint.toInt()
                                    )
                                    cSet.connect(
                                        sdvPlaceHolder.id,
                                        ConstraintSet.START,
                                        holder.constraintPreview.id,
                                        ConstraintSet.START,
                                        xPoint.toInt()
                                    )

                                    // Now add all the new view(s) to the holder container and apply the constraints
                                    cSet.applyTo(holder.constraintPreview)

                                    // A tap anywhere on the row opens the edit page with this row
                                    // selected. The listener is set once for each photo
                                    // placeholder drawn, and the last one set is kept. Here
                                    // isForEdit is !(isFromEditPage || (no cart && no creation)),
                                    // which equals the expression in redirectToEditPage.
                                    holder.root.setOnClickListener {
                                        val selectedPhotosList =
                                            ArrayList(selectedPhotosList.map { SelectedPhotos.CREATOR.clone(it) }).mapIndexed { index, selectedPhotos ->
                                                selectedPhotos.apply {
                                                    isSelected = index == position
                                                }
                                            }
                                        mActivity.showFragment(
                                            PrintsEditPageFragment.newInstance(
                                                product, ArrayList(selectedPhotosList),
                                                isForEdit = !(isFromEditPage || (cartItemId == -1L && creationLocalId == -1L)), cartItemId = cartItemId, creationLocalId = creationLocalId, onPagesEdit = this, onUserSaveCreation = this, isFromCreation = isFromCreation
                                            ),
                                            true,
                                            animationType = AnimationType.RightInZoomOut
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Add this page stickers
        if (selectedPhotosList[position].page?.stickers != null && selectedPhotosList[position].page?.stickers?.isNotEmpty() == true) {
            // Only stickers with exactly four frame values are drawn: centre x, centre y, width
            // and height in template units.
            for (index in 0 until selectedPhotosList[position].page?.stickers?.size!!) {
                if (selectedPhotosList[position].page?.stickers!![index].frame.size == 4) {
                    val stickerView = ImageView(mActivity)
                    stickerView.id = selectedPhotosList[position].page?.placeholders?.size!! + index
                    // The rotation in degrees is applied to the whole view around its centre.
                    stickerView.rotation = selectedPhotosList[position].page?.stickers!![index].degrees
                    // Template units become pixels as card size over template size, with the
                    // template axes swapped for landscape. Example: landscape card 600 by 400,
                    // template size [4, 6] and frame [3, 2, 1, 1] give a centre of 300, 200 and a
                    // size of 100 by 100, so the margins are 250 and 150.
                    val (x, y, endX, endY) = if (selectedPhotosList[position].page!!.orientation == "landscape") arrayOf(
                        (actualCardWidth * selectedPhotosList[position].page!!.stickers[index].frame[0]) / productDetails!!.template!!.size[1],
                        (actualCardHeight * selectedPhotosList[position].page!!.stickers[index].frame[1]) / productDetails!!.template!!.size[0],
                        (actualCardWidth * selectedPhotosList[position].page!!.stickers[index].frame[2]) / productDetails!!.template!!.size[1],
                        (actualCardHeight * selectedPhotosList[position].page!!.stickers[index].frame[3]) / productDetails!!.template!!.size[0]
                    )
                    else arrayOf(
                        (actualCardWidth * selectedPhotosList[position].page!!.stickers[index].frame[0]) / productDetails!!.template!!.size[0],
                        (actualCardHeight * selectedPhotosList[position].page!!.stickers[index].frame[1]) / productDetails!!.template!!.size[1],
                        (actualCardWidth * selectedPhotosList[position].page!!.stickers[index].frame[2]) / productDetails!!.template!!.size[0],
                        (actualCardHeight * selectedPhotosList[position].page!!.stickers[index].frame[3]) / productDetails!!.template!!.size[1]
                    )
                    holder.constraintPreview.addView(stickerView)
                    var leftMargin = x - (endX / 2)
                    var topMargin = y - (endY / 2)

                    val lp = stickerView.layoutParams as ConstraintLayout.LayoutParams
                    lp.width = endX.roundToInt()
                    lp.height = endY.roundToInt()
                    stickerView.layoutParams = lp

                    // Margins cannot be negative. A sticker reaching past the left or top edge
                    // gets a zero margin and a negative translation for the overflow. Example:
                    // centre x 20 with width 100 gives margin 0 and translationX -30.
                    if (leftMargin < 0) {
                        leftMargin = 0.0
                        stickerView.translationX = (x - (endX / 2)).toFloat()
                    }
                    if (topMargin < 0) {
                        topMargin = 0.0
                        stickerView.translationY = (y - (endY / 2)).toFloat()
                    }

                    // Loads the sticker's local image with Glide, showing a loading indicator
                    // meanwhile and the placeholder drawable if loading fails.
                    Glide.with(mActivity).load(getStickerImagePath(selectedPhotosList[position].page!!.stickers[index].id)).placeholder(AppUtils.createLoadingIndicator(mActivity)).error(
                        ContextCompat.getDrawable(mActivity, DrawableResources.placeholder)
                    ).into(stickerView)

                    val cSet = ConstraintSet()
                    cSet.clone(holder.constraintPreview)
                    cSet.connect(stickerView.id, ConstraintSet.TOP, holder.constraintPreview.id, ConstraintSet.TOP, topMargin.roundToInt())
                    cSet.connect(stickerView.id, ConstraintSet.START, holder.constraintPreview.id, ConstraintSet.START, leftMargin.roundToInt())
                    cSet.applyTo(holder.constraintPreview)
                }
            }
        }
    }


    /**
     * Adapter over the fragment's own selectedPhotosList, one row per photo; every bind goes
     * through initiateFraming.
     */
    inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

        /**
         * Computed once for the whole adapter and reused by every new view holder.
         */
        var aspectRatio = ""

        override fun getItemCount(): Int {
            return selectedPhotosList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            return ImageViewHolder(
                RowGridImageBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            try {
                // Binds by holder.adapterPosition; any exception leaves the row undrawn.
                initiateFraming(holder.binding, holder.adapterPosition)
            } catch (_: Exception) {
            }
        }

        inner class ImageViewHolder(val binding: RowGridImageBinding) : RecyclerView.ViewHolder(binding.root) {

            init {
                // Print and polaroid print products set every row's ratio once, when the holder is
                // created, using portrait orientation (size[0] by size[1]). initiateFraming sets
                // it again on each bind for standard non-polaroid prints.
                if (product?.slug in ProductCatalog.getPrintProducts() || product?.slug in ProductCatalog.getPolaroidPrintProducts()) {
                    // Filled only when the first holder is created. When the template has no size,
                    // it stays empty and that empty ratio is applied.
                    if (!StringUtils.isNotBlank(aspectRatio)) {
                        productDetails?.template?.size?.let {
                            if (it.isNotEmpty()) {
                                suggestedPortraitCardWidth = it[0].toDouble()
                                suggestedPortraitCardHeight = it[1].toDouble()
                                aspectRatio = String.format(Locale.US, "%.02f:%.02f", it[0].toDouble(), it[1].toDouble())
                            }
                        }
                    }

                    val p = ConstraintSet()
                    p.clone(binding.container)
                    p.setDimensionRatio(
                        binding.constraintPreview.id,
                        aspectRatio
                    )
                    p.applyTo(binding.container)
                }
            }
        }
    }
}
