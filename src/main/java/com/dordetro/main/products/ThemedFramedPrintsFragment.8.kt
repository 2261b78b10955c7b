package com.dordetro.main.products

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.FaceDetectedListener
import com.dordetro.interfaces.FaceDetectionNotifier
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.model.Product
import com.dordetro.model.ProductDetailsPages
import com.dordetro.photopicker.Selection
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.showDialogWithNeutralAction
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showInstructionDialog
import com.dordetro.utils.wrapWithRotation
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.ThemedFramedPrintsBinding
import kotlin.math.roundToInt

class ThemedFramedPrintsFragment : BaseMainFragment(),
    ZoomRotateListener,
    View.OnClickListener,
    SignInStatusListener,
    CartItemDetailsListener,
    DownloadListener,
    FaceDetectedListener,
    CreationItemDetailsListener ,StickersListListener, ToolsAdapter.ItemClickListener,StickersSelectedListener
{

    private lateinit var binding: ThemedFramedPrintsBinding

    var product: Product? = null
    private var cartData: CartItem? = null
    private var creationsItem: CreationsItem? = null

    var selectedPhoto: SelectedPhotos? = null

    private var updatedPage: ProductDetailsPages? = null

    private var isForSaveCreation: Boolean = false
    private var disposable: io.reactivex.disposables.a_2? = null
    var selectedPhotoList: ArrayList<SelectedPhotos> = ArrayList()
    private var cartItemId: Long = -1
    private var isFromCreation: Boolean = false
    private var selection: ArrayList<Selection> = ArrayList()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                // Photos picked: fill the empty photo placeholders in order
                1001 -> {
                    // The picker returns its choices under "selectionList". The photos are built
                    // from it only when a page is being edited, while image sizes are read either
                    // way.
                    selection = data.getSerializableExtra("selectionList") as ArrayList<Selection>

                    if (updatedPage != null) {
                        var i = 0
                        // Only photo placeholders still without a photo are filled, in list order,
                        // and the i-th picked selection goes to the i-th empty one. The selection
                        // list must hold at least as many entries as there are empty placeholders.
                        updatedPage?.placeholders?.filter { it.type == "photo" && it.selectedPhoto == null }?.forEach { placeholder ->

                            val photo = SelectedPhotos()
                            photo.id = placeholder.id
                            // The id is taken before the add, so ids run 1, 2, 3… across all
                            // picks, including earlier ones.
                            photo.imageId = selectedPhotoList.size + 1
                            photo.actualImageUrl = selection[i].fileStackUrl
                            photo.processedImageUrl = wrapWithRotation(selection[i].fileStackUrl, mActivity)
                            photo.originalImageUrl = selection[i].path
                            photo.imageProvider = selection[i].provider
                            selectedPhotoList.add(photo)
                            try {
                                // Both keys always hold the first photo's URL, not the one just
                                // added. If reading it throws, both are cleared instead.
                                PreferanceUtil.putString("original_url",selectedPhotoList[0].actualImageUrl)
                                PreferanceUtil.putString("uploader_url",selectedPhotoList[0].actualImageUrl)
                            } catch (e: Exception) {
                                PreferanceUtil.putString("original_url", "")
                                PreferanceUtil.putString("uploader_url", "")
                            }
                            // Once a photo is attached, this placeholder drops out of the
                            // empty-placeholder filter on later picks.
                            placeholder.selectedPhoto = photo
                            i++
                        }
                    }
                    getUploadedImagesWidthAndHeight()
                }
                // Returned from sign-in
                1002 -> {
                    // Listeners are told the sign-in state changed. The save or continue step is
                    // then chosen from isForSaveCreation.
                    SignInStatusNotifier.notifySignInStatusChanged()
                }
            }
        }
    }

    /**
     * on back button pressed
     */
    fun onBackPressed() {
        // Opened from a saved creation, back simply pops, with no discard prompt.
        if (isFromCreation) {
            mActivity.popBackStack()
        } else {
            // A cart item id other than -1 means an existing cart item is being edited. Leaving
            // then only asks for confirmation, with no save option.
            if (cartItemId != -1L) {
                mActivity.showDialogWithPositiveButton(resources.getString(StringResources.erase_all_work), resources.getString(StringResources.are_you_sure), resources.getString(StringResources.ok), true, true) {
                    mActivity.popBackStack()
                }
            } else {
                mActivity.showDialogWithNeutralAction(resources.getString(StringResources.erase_all_work), resources.getString(StringResources.are_you_sure), "Save & Exit", true, true, true, "Exit", {
                    // Save & Exit reuses the save button's handler, so it goes through the same
                    // sign-in check and debounce.
                    binding.header.ivSave.performClick()
                }, {
                    // Exit drops the whole back stack and reopens product details. The catalog
                    // theme screen is used only when the catalog is enabled and both locale and
                    // region are set.
                    mActivity.clearBackStack()
                    product?.let { product ->
                        if (ProductCatalog.isEnabled && !TextUtils.isEmpty(ProductCatalog.localeCode) && !TextUtils.isEmpty(ProductCatalog.regionCode)) {
                            mActivity.showFragmentAnimated(ThemeDetailsFragment.newInstance(null, null, false, false, null, ProductCatalog.localeCode, ProductCatalog.regionCode, ProductCatalog.currencyCode, null), true, AnimationType.RightInZoomOut)
                        } else {
                            mActivity.showFragment(ProductDetailsFragment.newInstance(null, product.slug, false, false, null))
                        }
                    }
                })
            }
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            ViewIds.btnCancel, ViewIds.btnDone -> initilize_list()
            ViewIds.btnContinue -> {
                // These stored URLs are cleared before moving on, so the next step does not reuse
                // values from this editor.
                PreferanceUtil.putString("uploader_url","")
                PreferanceUtil.putString("original_url","")
                PreferanceUtil.putString("filtered_url","")
                PreferanceUtil.putString("background_url","")
                // This flag records which action started the sign-in, so the result handled under
                // request 1002 can resume it.
                isForSaveCreation = false

                when {
                    mActivity.user == null -> {
                        startActivityForResult(Intent(mActivity, LRFActivity::class.java), 1002)
                    }
                    else -> continueToNextStep()
                }
            }
            ViewIds.ivInfo -> {
                mActivity.showInstructionDialog(resources.getString(StringResources.edit_photo_and_text_instruction))
            }
            ViewIds.ivSave -> {
                AppUtils.debounceClick(binding.header.ivSave)

                // Marks this as a save, as opposed to Continue, for when sign-in returns.
                isForSaveCreation = true
                when {
                    mActivity.user == null -> {
                        startActivityForResult(Intent(mActivity, LRFActivity::class.java), 1002)
                    }
                    else -> {
                        callSaveCreationAPI()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ThemedFramedPrintsBinding.inflate(inflater, container, false)
        return  binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The disposable and notifier listeners are released here as the view goes away. The same
        // teardown runs again in onDestroy.
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
        FaceDetectionNotifier.removeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)

        FaceDetectionNotifier.removeListener(this)
    }

    override fun onGetCartItemDetails(cartData: CartItem, productData: Product, shouldUpdateUI: Boolean) {
        // These callbacks can arrive after the fragment is detached or while it is hidden.
        // Returning early keeps binding and state untouched then.
        if (!isAdded || isHidden) {
            return
        }
        this.cartData = cartData
        product = productData
        if (shouldUpdateUI) {
            setProductDetails()
        }
    }

    override fun onErrorWhileGettingCartItemDetails() {
        if (!isAdded || isHidden) {
            return
        }
        binding.progressBar.visibility = View.GONE
    }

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

    override fun onErrorWhileDownloadAndExtract(message: String, isProduct: Boolean, loadingFor: Int) {
        if (!isAdded || isHidden) {
            return
        }
        binding.progressBar.visibility = View.GONE

    }

    override fun onFaceDetected(imageUrl: String, faceX: Float, faceY: Float) {
        // Face coordinates are in preview units. They are scaled to image pixels, e.g. faceX 120
        // in a 400-wide preview of a 4000-wide image gives panXtoPass 1200.
        updatedPage!!.placeholders?.filter { it.type == "photo" && it.selectedPhoto != null && it.selectedPhoto?.processedImageUrl == imageUrl }?.firstOrNull()?.let {
            // Scaling needs known image dimensions. Without them, face-centred cropping is turned
            // off for this photo.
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
                it.selectedPhoto?.faceCentreCropRequired = false
            }
        }

    }


}
