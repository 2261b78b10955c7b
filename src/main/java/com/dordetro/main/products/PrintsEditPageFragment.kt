package com.dordetro.main.products

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.BackgroundChangeListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.interfaces.PageEditedObserver
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.editors.AddStickerFragment
import com.dordetro.model.Category
import com.dordetro.model.CordsData
import com.dordetro.model.FilterViewModel
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.OrderJson
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.utils.AnimationType
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.showFragment
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.showMessageDialogWithCallback
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.FragmentPrintsEditPageBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PrintsEditPageFragment : BaseMainFragment(), SignInStatusListener,
    CreationItemDetailsListener, ZoomRotateListener, BackgroundChangeListener,
    StickersSelectedListener, CreationSavedListener, ToolsAdapter.ItemClickListener {

    lateinit var binding: FragmentPrintsEditPageBinding
    private var isClickBack = false

    var selectedPhoto: SelectedPhotos? = null
    var product: Product? = null
    var productDetails: ProductDetails? = null
    private var isForEdit = false
    private var isFromCreation = false
    private var disposable: CompositeDisposable? = null
    var cordsDataBaseFramePortrait: CordsData? = null
    var cordsDataBaseFrameLandscape: CordsData? = null
    private var isForSaveCreation = false
    private var isFromProductDetails = false
    private var creationLocalId: Long = -1
    private var cartItemId: Long = -1
    private var needToShowChangeOrientationWithStickerInstruction = true
    private var creationsItem: CreationsItem? = null
    private var isSelectAllBorderPopupShown = false
    private var isBorderTapClicked = false
    private var alertDialog: AlertDialog? = null
    private var rvVariant: RecyclerView? = null
    private var scollToTapPos = 0
    private var selectedTapPos = 0
    private var stickerDetails: ProductDetails? = null
    var loadedPhotoList = ArrayList<SelectedPhotos>()
    private var categoriesList = ArrayList<Category>()
    private var pagesList = ArrayList<ProductDetailsPages>()
    private var filterPhotoList = ArrayList<FilterViewModel>()
    private var backgroundPhotoList = ArrayList<String>()
    private var allStickersList = ArrayList<ProductDetailsPages>()
    private var selectedCategoryStickersList = ArrayList<ProductDetailsPages>()

    /**
     * Reloads the current photo's page from the "MyObject" JSON in shared preferences. A parse
     * failure is swallowed and leaves the page as it was. Any failure here, including a null page
     * at the log call, is only printed and never stops the image update below.
     */
    private fun actualimageshow() {


        try {
            val userPreferences: SharedPreferences =
                ZoomIn.instance.getSharedPreferences(PreferanceUtil.preferenceName, Context.MODE_PRIVATE)
            try {
                val gson = Gson()
                val json: String = userPreferences.getString("MyObject", "") ?: ""
                loadedPhotoList[binding.vpPrints.currentItem].page =
                    gson.fromJson(json, ProductDetailsPages::class.java)
            } catch (e: Exception) {

            }
            Log.e(
                "loadedPhotoList orientation >>",
                loadedPhotoList[binding.vpPrints.currentItem].page!!.orientation
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var originalImageUrl: String
        var uploaderImageUrl: String
        var actualImageUrl: String
        // Each nested catch resets the fields it could not read. If uploaderImageUrl cannot be
        // read, all three URLs become "". If originalImageUrl cannot be read, original and actual
        // become "" but the uploader URL is kept.
        try {
            uploaderImageUrl = loadedPhotoList[binding.vpPrints.currentItem].uploaderImageUrl
            try {
                originalImageUrl = loadedPhotoList[binding.vpPrints.currentItem].originalImageUrl
                actualImageUrl = ""
                try {
                    actualImageUrl =
                        loadedPhotoList[binding.vpPrints.currentItem].actualImageUrl
                    Log.e("originalImageUrl 112>>", "$originalImageUrl")
                    Log.e("PREF_UPLOADERURL processedImageUrl >>>", "$uploaderImageUrl")
                    Log.e("PREF_ORIGINALURL processedImageUrl >>>", "$originalImageUrl")
                    Log.e("PREF_BACKGROUNDURL processedImageUrl >>>", "$actualImageUrl")
                    // A local "/storage" original is swapped for the actual URL when that URL is
                    // in either S3 bucket. The swap is made both on the list entry and in the
                    // local variable, so the remote copy wins the preference order below.
                    if (originalImageUrl.contains("/storage") &&
                        (loadedPhotoList[binding.vpPrints.currentItem].actualImageUrl.contains(
                            requireContext().getString(
                                StringResources.s3_bucket_name
                            )
                        ) || loadedPhotoList[binding.vpPrints.currentItem].actualImageUrl.contains(
                            requireContext().getString(
                                StringResources.s3_bucket_name_live
                            )
                        ))
                    ) {
                        loadedPhotoList[binding.vpPrints.currentItem].originalImageUrl =
                            loadedPhotoList[binding.vpPrints.currentItem].actualImageUrl
                        originalImageUrl =
                            loadedPhotoList[binding.vpPrints.currentItem].actualImageUrl
                    }
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
                originalImageUrl = ""
                actualImageUrl = originalImageUrl
            }
        } catch (e: Exception) {
            uploaderImageUrl = ""
            actualImageUrl = uploaderImageUrl
            originalImageUrl = actualImageUrl
        }


        // Prefer the original image, then the actual image, then the uploader image
        if (originalImageUrl != "") {
            actualImageUrl = originalImageUrl
        } else if (actualImageUrl == "") {
            actualImageUrl = uploaderImageUrl
        }

        try {
            // processedImageUrl is reset to the chosen URL, dropping any value built earlier, such
            // as the rotation-wrapped one from addfunsticker.
            loadedPhotoList[binding.vpPrints.currentItem].actualImageUrl = actualImageUrl
            loadedPhotoList[binding.vpPrints.currentItem].processedImageUrl = actualImageUrl
        } catch (e: Exception) {

        }
        // Orientation runs before the save call, so card size and rotation are already on the
        // current photo when the save starts.
        doChangeOrientation()
        saveCreationAndGetCreationId()
        // The page is read from preferences a second time after the save call, replacing whatever
        // page those two calls left on the current photo.
        try {
            val userPreferences: SharedPreferences =
                ZoomIn.instance.getSharedPreferences(PreferanceUtil.preferenceName, Context.MODE_PRIVATE)

            try {
                val gson = Gson()
                val json: String = userPreferences.getString("MyObject", "") ?: ""
                loadedPhotoList[binding.vpPrints.currentItem].page =
                    gson.fromJson(json, ProductDetailsPages::class.java)
            } catch (e: Exception) {

            }

            Log.e(
                "loadedPhotoList orientation >>",
                loadedPhotoList[binding.vpPrints.currentItem].page!!.orientation
            )


        } catch (e: Exception) {
            e.printStackTrace()
        }



    }

    var actualCardWidth = 0
    var actualCardHeight = 0

    /**
     * Applies the stored ORIGINAL_ORIENTATION to the current photo. It sets card size and
     * rotation, redraws the image and writes the result to the creation in the database. Every
     * failure is swallowed.
     */
    private fun doChangeOrientation() {
        try {
            val targetOrientation = PreferanceUtil.getStringValue(PreferanceUtil.ORIGINAL_ORIENTATION)
            // The orientation name is added to the hint only when the original and current
            // orientation prefs match. Portrait and landscape images get the same text.
            if (targetOrientation.isNotEmpty() && targetOrientation.equals(PreferanceUtil.getStringValue(PreferanceUtil.CURRENT_ORIENTATION))) {
                if (isPortraitImage) {
                    binding.prealignmentview.text =
                        getString(StringResources.fill_image_in_this_card) + " " + StringUtils.getOrientationByName(
                            targetOrientation

                        )
                } else {
                    binding.prealignmentview.text =
                        getString(StringResources.fill_image_in_this_card) + " " + StringUtils.getOrientationByName(
                            targetOrientation
                        )
                }
            } else {
                binding.prealignmentview.text = getString(StringResources.fill_image_in_this_card)
            }
            // Stays true until setImage returns. If setImage throws, the flag is never cleared
            // here.
            isOnlyPhotoUpdate = true
            binding.cropImageView.setImageBitmap(null)
            binding.photolayout.visibility = View.VISIBLE
            binding.cropImageView.visibility = View.VISIBLE

            // With no target orientation, the image is cleared and its views shown, but size,
            // rotation and prefs are left untouched.
            if (TextUtils.isEmpty(targetOrientation)) {
                return
            }

            PreferanceUtil.putStringValue(
                PreferanceUtil.CURRENT_ORIENTATION,
                targetOrientation
            )

            // Card size comes from actualCardWidth/actualCardHeight, which are 0 until something
            // sets them.
            binding.cropImageView.layoutParams.width = actualCardWidth

            binding.cropImageView.layoutParams.height = actualCardHeight

            binding.photolayout.layoutParams.width = actualCardWidth
            binding.photolayout.layoutParams.height = actualCardHeight
            var rotationAngle = 0f




            try {
                if (binding.cropImageView != null) {
                    loadedPhotoList[binding.vpPrints.currentItem].cardWidth =
                        binding.photolayout.layoutParams.width
                    loadedPhotoList[binding.vpPrints.currentItem].cardHeight =
                        binding.photolayout.layoutParams.height
                }
            } catch (e: Exception) {
            }

            PreferanceUtil.putStringValue(
                PreferanceUtil.CURRENT_ORIENTATION,
                targetOrientation
            )
            // Landscape and every non-square orientation use -270 degrees, the same as a +90
            // quarter turn. Both square kinds use 0. The angle is stored on the photo as well as
            // the view so the two agree.
            when (targetOrientation) {
                AppConstants.LANDSCAPE -> {
                    try {
                        rotationAngle = -270f
                        binding.cropImageView.imageRotation = rotationAngle
                        loadedPhotoList[binding.vpPrints.currentItem].rotationAngle = rotationAngle
                    } catch (e: Exception) {
                    }
                }
                AppConstants.SQUARE_FULL_IMAGE, AppConstants.SQUARE -> {
                    try {
                        rotationAngle = 0.0f
                        binding.cropImageView.imageRotation = rotationAngle
                        loadedPhotoList[binding.vpPrints.currentItem].rotationAngle = rotationAngle
                    } catch (e: Exception) {
                    }
                }
                else -> {
                    try {
                        rotationAngle = -270f
                        binding.cropImageView.imageRotation = rotationAngle
                        loadedPhotoList[binding.vpPrints.currentItem].rotationAngle = rotationAngle
                    } catch (e: Exception) {
                    }
                }

            }
            try {
                if (binding.cropImageView != null) {
                    loadedPhotoList[binding.vpPrints.currentItem].cardWidth =
                        binding.photolayout.layoutParams.width
                    loadedPhotoList[binding.vpPrints.currentItem].cardHeight =
                        binding.photolayout.layoutParams.height

                }
            } catch (e: Exception) {

            }
            // Read back from the layout params so later calls reuse the size just applied.
            actualCardWidth = binding.photolayout.layoutParams.width
            actualCardHeight = binding.photolayout.layoutParams.height
            try {
                setImage()

                isOnlyPhotoUpdate = false
            } catch (e: Exception) {
            }
            try {
                if (binding.cropImageView != null) {
                    loadedPhotoList[binding.vpPrints.currentItem].cardWidth =
                        binding.photolayout.layoutParams.width
                    loadedPhotoList[binding.vpPrints.currentItem].cardHeight =
                        binding.photolayout.layoutParams.height

                }
            } catch (e: Exception) {
            }
            try {
                getCreationItem()?.let {
                    if (binding.cropImageView != null) {
                        // If no photos are loaded, the list is refilled from the saved creation.
                        // The card size is then taken from cropImageView.
                        if (loadedPhotoList.isEmpty()) {
                            loadedPhotoList.addAll(it.selectedPhotos)
                            actualCardWidth = binding.cropImageView.layoutParams.width
                            actualCardHeight = binding.cropImageView.layoutParams.height
                        }
                        loadedPhotoList[binding.vpPrints.currentItem].cardWidth =
                            binding.photolayout.layoutParams.width
                        loadedPhotoList[binding.vpPrints.currentItem].cardHeight =
                            binding.photolayout.layoutParams.height
                        // A fresh random UUID is passed each time. The database row is updated
                        // only when the built item has a non-empty thumb. A null product or
                        // productDetails throws here and the outer catch skips the update.
                        val creationsItem: CreationsItem? = CreationsItem.creationsItemBuilder(
                            StringUtils.getRandomUUID(),
                            product!!,
                            productDetails!!,
                            loadedPhotoList,
                            true
                        )
                        if (!TextUtils.isEmpty(creationsItem?.thumb)) {
                            ZoomIn.database.creationsDao()
                                .updateCreation(DatabaseUtils.getContentValuesForCreations(creationsItem))
                        }
                    }
                }
            } catch (e: Exception) {
            }

        } catch (e: Exception) {
        }

    }

    var originalPhotoUrl: String = ""

    private var selectedPhotosList: ArrayList<SelectedPhotos> = ArrayList()
    private val data = ArrayList<ItemsViewModel>()
    private val VIEW_TYPE_VISIBLE = 1
    private val VIEW_TYPE_HIDDEN = 2

    /**
     * Requires an entry in loadedPhotoList at the pager's current position.
     */
    private fun addfunsticker(stickerId: String) {
        var isExitStickers = false
        // The rotation wrapper is applied only when there is an actual URL to wrap.
        if (loadedPhotoList[binding.vpPrints.currentItem].actualImageUrl != "") {
            loadedPhotoList[binding.vpPrints.currentItem].processedImageUrl =
                FrescoImageUtils.wrapWithRotation(
                    loadedPhotoList[binding.vpPrints.currentItem].actualImageUrl, getMActivity()
                )
        }
        // Scans all pages, not just the current one. The fragment gets true only when no page has
        // any sticker yet.
        for (loadedPhotos in loadedPhotoList) {
            if (!loadedPhotos.page?.stickers.isNullOrEmpty()) {
                isExitStickers = true
                break
            }
        }
        val selectedPhotos = SelectedPhotos.clone(loadedPhotoList[binding.vpPrints.currentItem])
        getMActivity().showFragment(
            AddStickerFragment.newStickerInstance(
                stickerId,
                product!!,
                selectedPhotos,
                this,
                !isExitStickers,
                isForEdit
            ),
            true,
            animationType = AnimationType.RightInZoomOut
        )
    }

    /**
     * serverType 0 selects the non-live size endpoint. Any other value selects the live one.
     */
    private fun callFilestackImageSizeAPI(selectedPhotos: SelectedPhotos): Observable<SelectedPhotos> {
        if (PhotoPickerConstants.serverType == 0) {
            return WebApiClient.webApiForFilestack()
                .getFilestackImageSizeAPI(
                    FrescoImageUtils.getFilestackUrl(selectedPhotos.actualImageUrl, getMActivity()),
                    true
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { response ->
                    selectedPhotos.imageWidth = response.width
                    selectedPhotos.imageHeight = response.height
                    selectedPhotos
                }
        }
        return WebApiClient.webApiForFilestack()
            .getFilestackImageSizeAPILive(
                FrescoImageUtils.getFilestackUrl(selectedPhotos.actualImageUrl, getMActivity()),
                true
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { response ->
                selectedPhotos.imageWidth = response.width
                selectedPhotos.imageHeight = response.height
                selectedPhotos
            }
    }

    private fun callSaveCreationAPI() {
        try {
            val creationItem = getCreationItem()
            // orderJson is rebuilt from creationJson before the request so the two match.
            creationItem.orderJson = Gson().fromJson(creationItem.creationJson, OrderJson::class.java)
            ApiUtil.performAddEditCreation(
                getMActivity(),
                creationItem,
                isShowLoader = true,
                onSuccess = { id ->
                    creationsItem = ZoomIn.database.creationsDao().getCreationById(id)
                    creationsItem?.let {
                        creationLocalId = it.localId
                    }
                    setSaveIcon()
                    CreationStatusNotifier.notifyCreationSaved()
                    onUserSaveCreation?.onCreationSaved(creationsItem)
                }
            ) { isShowMessage, s ->
                if (isShowMessage) {
                    // After a back press, dismissing the error dialog continues the back
                    // navigation. The return skips the plain dialog so only one is shown.
                    if (isClickBack) {
                        getMActivity().showMessageDialogWithCallback(s) {
                            getMActivity().onBackPressed()
                        }
                        return@performAddEditCreation
                    }
                    getMActivity().showMessageDialog(s)
                }
            }
        } catch (e: Exception) {
        }
    }


    companion object {
        /**
         * Companion fields are shared by all instances and outlive any one fragment. The observer
         * stays set until clearPrintsEditPage is called.
         */
        private var printsEditPage: PageEditedObserver? = null

        fun getPrintsEditPage(): PageEditedObserver? {
            return printsEditPage
        }

        fun clearPrintsEditPage() {
            printsEditPage = null
        }

        fun setPrintsEditPage(printsEditPage: PageEditedObserver?) {
            this.printsEditPage = printsEditPage
        }

        /**
         * Notified after every successful save made through callSaveCreationAPI.
         */
        private var onUserSaveCreation: CreationSavedListener? = null
    }


    var imageAdapter: ImageAdapter? = null

    inner class ImageAdapter(itemList: java.util.ArrayList<ItemsViewModel>) :
        RecyclerView.Adapter<ImageAdapter.ViewHolder>() {
        private var items: java.util.ArrayList<ItemsViewModel> = ArrayList()

        /**
         * Keeps the caller's list itself, so the caller's later changes show in the adapter.
         */
        init {
            this.items = itemList

        }
    }

    private var adapterUpgradeType: ToolsAdapter? = null

    private var pagesAdapter: PagesAdapter? = null

    private var backgroundHorizontalAdapter: BackgroundPhotoAdapter? = null

    private var filterHorizontalAdapter: FilterHorizontalAdapter? = null

    private var stickersAdapter: StickersAdapter? = null

    private var categoryAdapter: CategoryAdapter? = null

    private var variantsAdapter: OptionAdapter? = null


    private var imageRatio = ""


    private var chooseVariantView: View? = null


    var suggestedPortraitCardWidth = 0.0

    var suggestedPortraitCardHeight = 0.0

    var suggestedLandScapeCardWidth = 0.0

    var suggestedLandScapeCardHeight = 0.0

    var isPortraitImage = false

    var isAnythingUpdate = false

    var isOnlyPhotoUpdate = false




}
