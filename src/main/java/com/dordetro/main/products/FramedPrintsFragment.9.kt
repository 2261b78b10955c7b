package com.dordetro.main.products

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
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
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.main.profile.ChooseLayoutBottomSheetDialogFragment
import com.dordetro.main.profile.ChooseSizeBottomSheetDialogFragment
import com.dordetro.model.OrderJson
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showDialogWithNeutralAction
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showInfoDialog
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FramedPrintsBinding
import io.reactivex.disposables.Disposable
import kotlin.math.abs
import kotlin.math.roundToInt

// Framed prints screen: the fragment's lifecycle, click handling and the
// download, face detection and cart/creation detail callbacks.
class FramedPrintsFragment : BaseMainFragment(), View.OnClickListener,
    ZoomRotateListener, SignInStatusListener, CartItemDetailsListener,
    DownloadListener, LayoutSelectedListener, SizeSelectedListener,
    FaceDetectedListener, CreationItemDetailsListener,
    ToolsAdapter.ItemClickListener, StickersSelectedListener {

    private lateinit var binding: FramedPrintsBinding

    private var product: Product? = null
    private var productDetails: ProductDetails? = null

    private var pageDetails: ProductDetailsPages? = null
    private var selectedPhoto: SelectedPhotos? = null
    private var selectedSize = ""
    private var selectedOrientation = ""
    private var relatedSizeProductsDetails = arrayListOf<Product>()
    private var selectedPhotosList: ArrayList<SelectedPhotos> = ArrayList()
    private var cartItemId: Long = -1L
    private var creationLocalId: Long = -1L
    private var isFromCreation: Boolean = false
    private var creationsItem: CreationsItem? = null
    private var cartData: CartItem? = null
    private var layoutsList: ArrayList<ProductDetailsPages> = ArrayList()
    private var selectedLayout = ""
    private var disposable: Disposable? = null
    private var isForSaveCreation: Boolean = false
    private var selectedPage: ProductDetailsPages? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ProgressDialogManager.showProgress(mActivity)

        // The data source is chosen in priority order: a cart item, then a locally saved creation,
        // then the plain product. -1L means the id was not supplied.
        if (cartItemId != -1L)
            ApiUtil.callCartDetailsAPI(mActivity, cartItemId, this)
        else if (creationLocalId != -1L) {
            val item = ZoomIn.getAppDB().creationsDao().getCreationById(creationLocalId)
            item?.let {
                // The server copy of a creation is fetched only when a user is signed in and the
                // creation has a server id (non-zero). Otherwise it is rebuilt from the order JSON
                // stored locally.
                if (mActivity.getUser() != null && item.creationId != 0L)
                    ApiUtil.callCreationDetailsAPI(mActivity, item.creationId, this)
                else {
                    ZoomIn.getAppDB().creationsDao().getCreationById(creationLocalId)?.let {
                        // The stored JSON string is parsed into orderJson before the product
                        // lookup, which receives the whole creation.
                        it.orderJson = Gson().fromJson(it.orderJsonString, OrderJson::class.java)
                        ApiUtil.callProductListBySlugAPI(mActivity, creationsItem = it, listener = this)
                    }

                }
            }
        } else
            product?.let {
                // Without a cart item or creation, the details are read locally by slug, and the
                // image sizes are measured only if they were found.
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 1002 is the sign-in request started from Continue or Save. Listeners are
                // notified only when it returns RESULT_OK.
                1002 -> {
                    SignInStatusNotifier.notifySignInStatusChanged()
                }
            }
        }
    }

    /**
     * From a creation, back pops at once. When editing a cart item, back pops only after the user
     * confirms. For new work, the user can choose Save & Exit, which triggers the save button, or
     * Exit.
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
                        // Exit clears the whole back stack. It opens theme details when the
                        // catalog is enabled and has both a locale and a region code, and
                        // otherwise opens the product's details by slug.
                        mActivity.clearBackStack()
                        product?.let {
                            if (ProductCatalog.enabled && !TextUtils.isEmpty(ProductCatalog.localeCode) && !TextUtils.isEmpty(
                                    ProductCatalog.regionCode
                                )
                            )
                                mActivity.showFragmentAnimated(
                                    ThemeDetailsFragment.newInstance(
                                        lcCode = ProductCatalog.localeCode,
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
            ViewIds.tvChangeOrientation -> {
                // Flips between the two orientations. Any value other than "portrait", including
                // the empty start value, becomes "portrait".
                selectedOrientation = if (selectedOrientation == "portrait") "landscape" else "portrait"
                // The first photo's framing no longer fits the new orientation. Pan, zoom,
                // rotation and crop size are reset, and face centre cropping is requested again.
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
                    // Only layouts of the new orientation are offered, and the first one is
                    // preselected. If none match, selectedLayout keeps its old value, but the
                    // preview is still redrawn.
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
            ViewIds.btnCancel, ViewIds.btnDone -> initilize_list()
            ViewIds.ivInfo -> mActivity.showInfoDialog(resources.getString(StringResources.edit_photo_instruction))
            ViewIds.tvAvailableLayouts,
            ViewIds.flSelectedLayout -> {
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
                val bottomSheetDialog = ChooseSizeBottomSheetDialogFragment.newInstance(
                    relatedSizeProductsDetails, this
                )
                bottomSheetDialog.show(
                    mActivity.supportFragmentManager,
                    bottomSheetDialog.tag
                )
            }
            ViewIds.btnContinue -> {
                try {
                    // Records which action started the flow, so the result of sign-in can be
                    // routed to either Continue or Save.
                    isForSaveCreation = false
                    // These stored URLs are reset to empty before every Continue.
                    PreferanceUtil.putString("uploader_url", "")
                    PreferanceUtil.putString("original_url", "")
                    PreferanceUtil.putString("filtered_url", "")
                    PreferanceUtil.putString("background_url", "")

                    // Works on a clone so that filling placeholders leaves pageDetails untouched.
                    // Photos are assigned in list order to "photo" placeholders only, and each
                    // photo takes its placeholder's id. Surplus placeholders stay empty and
                    // surplus photos are ignored.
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

                    // A signed-out user is sent to sign in under request code 1002 instead of
                    // continuing.
                    if (mActivity.getUser() == null) {
                        val intent = Intent(mActivity, LRFActivity::class.java)
                        startActivityForResult(intent, 1002)
                    } else {
                        continueToNextStep()
                    }

                } catch (ex: Exception) {
                }

            }

            ViewIds.ivSave -> {
                // Debounced so that repeated taps do not start several saves.
                AppUtils.debounceClick(binding.header.ivSave)

                isForSaveCreation = true
                if (mActivity.getUser() == null) {
                    val intent = Intent(mActivity, LRFActivity::class.java)
                    startActivityForResult(intent, 1002)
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
        binding = FramedPrintsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
        FaceDetectionNotifier.removeListener(this)
    }

    /**
     * Both view teardown and fragment teardown dispose the subscription and unregister from all
     * three notifiers.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
        FaceDetectionNotifier.removeListener(this)
    }

    fun onDownloadProgressUpdate(progress: Int) {
        // Callbacks are ignored while the fragment is detached or hidden.
        if (isAdded && !isHidden) {
            mActivity.runOnUiThread {
            }
        }
    }

    override fun onErrorWhileDownloadAndExtract(message: String, isStackDownload: Boolean, index: Int) {
        if (isAdded && !isHidden) {
            ProgressDialogManager.dismissSafely(mActivity)
        }
    }

    override fun onErrorWhileGettingCartItemDetails() {
        if (isAdded && !isHidden) {
            ProgressDialogManager.dismissSafely(mActivity)

        }
    }

    override fun onErrorWhileGettingCreationItemDetails() {
        if (isAdded && !isHidden) {
            ProgressDialogManager.dismissSafely(mActivity)
        }
    }

    /**
     * Matches the photo by processed URL and converts the face centre from preview coordinates to
     * actual image pixels, e.g. actual width 4000, preview width 400, centreX 120 gives panXtoPass
     * 1200. If the actual size is unknown (zero or less), centre cropping is turned off for that
     * photo.
     */
    override fun onFaceDetected(imageUrl: String, centreX: Float, centreY: Float) {
        val selectedPhoto =
            selectedPhotosList.find { it.processedImageUrl.equals(imageUrl) }
        selectedPhoto?.let {
            if (selectedPhoto.imageActualWidth > 0 && selectedPhoto.imageActualHeight > 0) {
                selectedPhoto.panXtoPass = abs((selectedPhoto.imageActualWidth * centreX / selectedPhoto.previewWidth)).roundToInt()
                selectedPhoto.panYtoPass =
                    abs((selectedPhoto.imageActualHeight * centreY / selectedPhoto.previewHeight)).roundToInt()
                // A landscape image keeps its full height and takes the width that matches the
                // preview's aspect, e.g. preview 300x400 and actual 4000x3000 give width
                // 300*3000/400 = 2250 and height 3000. Otherwise the full width is kept and the
                // height is scaled the same way.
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

    override fun onGetCartItemDetails(
        cartData: CartItem,
        productData: Product,
        isFromOnCreate: Boolean
    ) {
        if (isAdded && !isHidden) {
            this.cartData = cartData
            this.product = productData
            // The product slug doubles as the selected size.
            this.selectedSize = productData.slug
            // Only the initial load reads the product details and builds the photo list. Later
            // calls just update the cart data, product and size.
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
        if (isAdded && !isHidden) {
            this.creationsItem = creationsItem
            this.product = productData
            this.selectedSize = productData.slug
            // Same rule as for cart items: the photo list is built only on the initial load.
            if (isFromOnCreate) {
                productDetails = readProductDetails(productData.slug)
                setSelectedPhotosList()
            }

        }
    }

    companion object Factory {

    }
}
