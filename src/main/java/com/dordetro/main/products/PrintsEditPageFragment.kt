/*
 * Lets the user edit photo prints one page at a time: a ViewPager2 shows each loaded photo framed
 * in its page layout, and a row of tools (Edit, Orientation, Borders, Stickers) opens child
 * editors or pick lists under the pager. Photos arrive through the arguments bundle into
 * selectedPhotosList and reach loadedPhotoList either directly or after a per-photo size lookup;
 * the pager is built only once that list is ready. Every editor result replaces one entry of
 * loadedPhotoList by imageId, rebinds that pager item and, in the product-details flow, saves a
 * local creation through getCreationItem. Shared preferences carry the current page id, the tool
 * to replay after a page change, the page snapshot used to undo a filter, and the URLs for
 * background requests. Preview layout converts template units to pixels using the measured card
 * size.
 */
package com.dordetro.main.products

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.BackgroundChangeListener
import com.dordetro.interfaces.CommonYesCallback
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.interfaces.PageEditedObserver
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.creations.CreationsFragment
import com.dordetro.main.editors.AddStickerFragment
import com.dordetro.main.editors.ChangeBackgroundFragment
import com.dordetro.main.editors.ZoomAndRotationFragment
import com.dordetro.main.editors.ZoomAndRotationWithFitCenterFragment
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.model.Category
import com.dordetro.model.CordsData
import com.dordetro.model.FilterViewModel
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.REQUEST_SIGNIN
import com.dordetro.utils.StringUtils
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.utils.debounceClick
import com.dordetro.utils.getLayoutPngPath
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.getProductDetails
import com.dordetro.utils.getStickerImagePath
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.replaceFragment
import com.dordetro.utils.showConfirmationDialog
import com.dordetro.utils.showDialogWithNeutralAction
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showErrorDialog
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.showMessageDialogWithCallback
import com.dordetro.utils.smallBookAndPrintProducts
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.FilterPhotoRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.CategoryStickerRowBinding
import com.dordetro.zoominphotoprints.databinding.FragmentPrintsEditPageBinding
import com.dordetro.zoominphotoprints.databinding.ItemHiddenBinding
import com.dordetro.zoominphotoprints.databinding.RowFilterBackgroundBinding
import com.dordetro.zoominphotoprints.databinding.RowImageBinding
import com.dordetro.zoominphotoprints.databinding.RowPrintsBinding
import com.dordetro.zoominphotoprints.databinding.StickerRowBinding2
import com.dordetro.zoominphotoprints.databinding.StickerVariantRowBinding
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Child editors report back through the implemented listener interfaces: zoom/rotate, background
 * and sticker results replace an entry in loadedPhotoList, creation callbacks update
 * creationsItem, and ToolsAdapter taps arrive in onItemClick. View clicks registered with
 * setOnClickListener(this) are handled by the onClick override of the base fragment's handler.
 */
class PrintsEditPageFragment : BaseMainFragment(), SignInStatusListener,
    CreationItemDetailsListener, ZoomRotateListener, BackgroundChangeListener,
    StickersSelectedListener, CreationSavedListener, ToolsAdapter.ItemClickListener {
    /**
     * Assigned in onCreateView; every method that touches views reads it, so none of them may run
     * before the view is inflated.
     */
    lateinit var binding: FragmentPrintsEditPageBinding

    /**
     * Set when the back dialog is shown. While true, a message from callSaveCreationAPI is shown
     * with a callback that presses back, so Save & Exit leaves the screen after the save reports.
     */
    private var isClickBack = false

    /**
     * Must be assigned before the filter and background adapters read it; the Filters branch of
     * onItemClick sets it to a clone of the current photo and the Remove Background branch sets it
     * to selectedPhotosList[0].
     */
    lateinit var selectedPhoto: SelectedPhotos

    /**
     * Read from the "product" argument; its slug selects the product catalogue, the preview rules
     * and the price used when saving.
     */
    var product: Product? = null

    /**
     * Catalogue details for the product's slug, loaded in onActivityCreated and loaded again each
     * time the Borders panel opens. Its pages are the available layouts and its template size
     * gives the card's coordinate space.
     */
    var productDetails: ProductDetails? = null

    /**
     * Passed unchanged to every child editor this fragment opens.
     */
    private var isForEdit = false

    /**
     * When true, back clears the back stack and opens the creations list instead of asking to
     * save.
     */
    private var isFromCreation=false

    /**
     * Holds only the most recent subscription; each size, background or filter request overwrites
     * it, and onDestroyView and onDestroy dispose whatever it holds at that time.
     */
    private var disposable: Disposable? = null

    /**
     * Measured portrait card frame. While null, initiateFraming waits for a layout pass before
     * placing content; once set, its height fixes the portrait card height directly.
     */
    var cordsDataBaseFramePortrait: CordsData? = null

    /**
     * Landscape counterpart of the field above; initiateFraming reads its width rather than its
     * height.
     */
    var cordsDataBaseFrameLandscape: CordsData? = null

    /**
     * Set when Save is tapped. If the user had to sign in first, onSignInStatusChanged sees it,
     * clears it and retries the save exactly once.
     */
    private var isForSaveCreation = false

    /**
     * Chooses the flow: pages are sized through the image size service, creations are saved
     * locally after edits, Proceed opens the prints screen, and the first preview may use
     * face-centre cropping, all only when this is true.
     */
    private var isFromProductDetails = false

    /**
     * -1 means no local creation yet. saveCreationAndGetCreationId stores the id it gets back, and
     * getCreationItem reuses it so later saves target the same record.
     */
    private var creationLocalId: Long = -1

    /**
     * -1 means the screen was not opened from the cart. Any other value hides the save button
     * (setSaveIcon only shows it for -1) and makes back ask before discarding changes.
     */
    private var cartItemId: Long = -1

    /**
     * Limits the warning about stickers being reset on orientation change to the first time per
     * fragment; both orientation paths clear it when they show the dialog.
     */
    private var needToShowChangeOrientationWithStickerInstruction = true

    /**
     * Server-side creation record, filled from the details API, the save callback or
     * onCreationSaved; getCreationItem copies its creationId and updatedAt into each new save.
     */
    private var creationsItem: CreationsItem? = null

    /**
     * True while the apply-to-all-borders confirmation is open. Yes and No both reset it; while it
     * is true, a further tap with the all-pages toggle on applies the layout to every photo
     * without asking again.
     */
    private var isSelectAllBorderPopupShown: Boolean = false

    /**
     * Set once any background category tab is tapped; from then on, opening Borders re-selects the
     * remembered tab after a delay.
     */
    private var isBorderTapClicked = false

    /**
     * The variant chooser dialog; sticker variant taps dismiss it.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * List inside the variant chooser dialog, set each time the dialog is built.
     */
    private var rvVariant: RecyclerView? = null

    /**
     * Adapter position of the last tapped border layout, scrolled back into view by
     * refreshPagesForSelectedTab.
     */
    private var scollToTapPos = 0

    /**
     * Index of the last selected background category tab.
     */
    private var selectedTapPos = 0

    /**
     * Sticker catalogue details, read in onActivityCreated and read again by setUpStickersList.
     */
    private var stickerDetails: ProductDetails? = null

    /**
     * Data behind the pager, one entry per print. It can be the very same list object as
     * selectedPhotosList (see onActivityCreated), in which case replacing an entry changes both.
     */
    var loadedPhotoList = ArrayList<SelectedPhotos>()

    /**
     * Sticker categories shown above the sticker grid, with an extra leading All Stickers entry.
     */
    private var categoriesList = ArrayList<Category>()

    /**
     * Border layouts of the current page's orientation; the category tabs filter it into the pages
     * adapter.
     */
    private var pagesList = ArrayList<ProductDetailsPages>()

    /**
     * Filter swatches; the entry with position_filter 0 restores the unfiltered image.
     */
    private var filterPhotoList = ArrayList<FilterViewModel>()

    /**
     * Colour hex strings for the background swatches; index 0 restores the original image.
     */
    private var backgroundPhotoList = ArrayList<String>()

    /**
     * Every sticker in the catalogue, kept so category changes can refilter from the full set.
     */
    private var allStickersList = ArrayList<ProductDetailsPages>()

    /**
     * Stickers shown in the grid. For All Stickers it is the same list object as allStickersList,
     * so visibleItem flags written by the search affect both.
     */
    private var selectedCategoryStickersList = ArrayList<ProductDetailsPages>()

    /**
     * Restores the current photo to its unfiltered image: puts back the page snapshot stored under
     * "MyObject", chooses the source URL, resets the photo through doChangeOrientation, saves, and
     * then applies the stored page again so the snapshot's layout is what remains.
     */
    private fun actualimageshow() {


        try {
            // The snapshot is the page JSON written by callToGetFilterImage before a filter
            // request.
            val userPreferences: SharedPreferences =
                ZoomIn.instance.getSharedPreferences(PreferanceUtil.preferenceName, Context.MODE_PRIVATE)
            try {
                val gson = Gson()
                val json: String = userPreferences.getString("MyObject", "") ?: ""
                // The parsed page replaces the current photo's page; a parse failure is swallowed
                // and the page is left as it was.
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

        // Each nested try gives fallbacks: if reading a URL fails, the URLs read after it are set
        // to the empty string, so later steps compare strings and never see an unassigned value.
        var originalImageUrl: String
        var uploaderImageUrl: String
        var actualImageUrl: String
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
                    // When the original is a local path under /storage but the actual URL already
                    // lies in either S3 bucket named in resources, the bucket copy becomes the
                    // original, so the restore uses the uploaded file instead of the device path.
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
            // The original URL wins whenever it is non-empty; only when both original and actual
            // are empty does the uploader URL take over. Example: original "", actual "" and
            // uploader "u" give "u".
            actualImageUrl = originalImageUrl
        } else if (actualImageUrl == "") {
            actualImageUrl = uploaderImageUrl
        }

        try {
            // Actual and processed URLs both become the chosen source, so the preview shows the
            // image without any filter applied.
            loadedPhotoList[binding.vpPrints.currentItem].actualImageUrl = actualImageUrl
            loadedPhotoList[binding.vpPrints.currentItem].processedImageUrl = actualImageUrl
        } catch (e: Exception) {

        }
        // doChangeOrientation swaps to the matching layout of the other orientation and clears
        // crop, pan, zoom and rotation; the page restored from the snapshot below then replaces
        // that swapped page.
        doChangeOrientation()
        saveCreationAndGetCreationId()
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

    /**
     * Card width in pixels used by setPreviewPage. For landscape it comes from the measured frame;
     * for portrait it is derived from the height, for example height 900 with a 4 x 6 template
     * gives 4 / 6 * 900 = 600.
     */
    var actualCardWidth: Int = 0 //real width of card on screen

    /**
     * Card height in pixels. For portrait it comes from the measured frame; for landscape it is
     * derived from the width, for example width 900 with a 6-wide, 4-high landscape card gives 4 /
     * 6 * 900 = 600.
     */
    var actualCardHeight: Int = 0 //real height of card on screen

    /**
     * Switches the current photo to the catalogue layout with the same layoutType in the other
     * orientation. If no such layout exists it returns without changing anything; otherwise it
     * recentres stickers, clears the photo's crop and transform, rebinds the pager item and hides
     * the tool sub-panels.
     */
    private fun doChangeOrientation(
    ) {
        val position = binding.vpPrints.currentItem
        val item = loadedPhotoList[position]  // Get the item (image) at the current position
        try {
            // Only "portrait" looks for a landscape layout; any other value, including a missing
            // page, looks for a portrait one.
            val tempPage: ProductDetailsPages? = if (item.page?.orientation == "portrait") {
                productDetails!!.pages.firstOrNull {
                    it.layoutType == item.page?.layoutType && it.orientation == "landscape"
                }
            } else {
                // Check for portrait orientation
                productDetails!!.pages.firstOrNull {
                    it.layoutType == item.page?.layoutType && it.orientation == "portrait"
                }
            }

            // If a page with the required orientation is found
            if (tempPage != null) {
                // Cloned so that the changes below never reach the catalogue page held in
                // productDetails.
                val page = ProductDetailsPages.clone(tempPage)

                if (!item.page?.stickers.isNullOrEmpty()) {
                    item.page!!.stickers.forEach {
                        if (page.orientation != "landscape") {
                            // Sticker frames are stored as centre x, centre y, width, height in
                            // template units. Each sticker is moved to the centre of the new card:
                            // with template size [4, 6], portrait gives centre (2, 3) and
                            // landscape gives (3, 2); each becomes 2 x 2 (half of size[0]) with no
                            // rotation.
                            it.frame[0] = (productDetails!!.template!!.size[0].toDouble() / 2)
                            it.frame[1] = (productDetails!!.template!!.size[1].toDouble() / 2)
                        } else {
                            it.frame[0] = (productDetails!!.template!!.size[1].toDouble() / 2)
                            it.frame[1] = (productDetails!!.template!!.size[0].toDouble() / 2)
                        }

                        it.frame[2] = (productDetails!!.template!!.size[0].toDouble() / 2)
                        it.frame[3] = (productDetails!!.template!!.size[0].toDouble() / 2)
                        it.degrees = 0.toFloat()
                    }
                    // The photo's existing sticker list object moves to the new page, so no
                    // sticker is lost, only repositioned.
                    page.stickers = item.page!!.stickers
                }
                item.page = page
            } else {
                // If no page has the same layout in the other orientation, the item keeps its
                // page and nothing changes.
                return
            }
        } catch (e: Exception) {
            // Failures are ignored
        }
        // An exception in the lookup above does not return, so these resets still run. Zero crop
        // values make getCreationItem write the frame as [0, 0, 0, 0].
        item.apply {
            rotation  = 0
            panX      = 0.0
            panY      = 0.0
            zoomFactor = 1.0
            panXtoPass = 0
            panYtoPass = 0
            width     = 0
            height    = 0
        }
        // The processed URL is rebuilt from the actual image alone, so any earlier processing is
        // dropped from the preview.
        item.processedImageUrl = FrescoImageUtils.wrapWithRotation(item.actualImageUrl,mActivity)

        imageAdapter.notifyItemChanged(position)
        // commit writes synchronously, so the read on the next statement already sees the empty
        // value; onItemClick then gets an empty tool name and takes the branch that hides every
        // sub-panel.
        ZoomIn.getInstance().getSharedPreferences(PreferanceUtil.preferenceFileName, Context.MODE_PRIVATE)
            .edit().apply {
                putString("ItemsViewModel", "")
                commit()
            }
        onItemClick(ItemsViewModel(ZoomIn.getInstance().getSharedPreferences(PreferanceUtil.preferenceFileName, Context.MODE_PRIVATE).getString("ItemsViewModel","") ?: "",true))
    }

    /**
     * Result of the last successful background request. When non-empty, filter and background taps
     * pass it instead of selectedPhoto.actualImageUrl.
     */
    var originalPhotoUrl: String = ""

    /**
     * Photos as passed in the arguments; handed unchanged to the zoom editors as the full
     * selection.
     */
    private var selectedPhotosList = ArrayList<SelectedPhotos>()

    /**
     * Entries of the tools row, appended once by initilize_list.
     */
    private val data = ArrayList<ItemsViewModel>()

    /**
     * View type of a sticker that matches the search; it takes one grid cell.
     */
    private val VIEW_TYPE_VISIBLE = 0

    /**
     * View type of a sticker hidden by the search; the span lookup gives it a whole row.
     */
    private val VIEW_TYPE_HIDDEN = 1

    /**
     * Opens the sticker editor for one sticker id on a clone of the current photo. The result
     * returns through onUpdateStickersList, which replaces the photo by imageId.
     */
    private fun addfunsticker(stickerId: String) {
        var isExitStickers = false
        // Before cloning, an actual URL that is present is re-wrapped so the editor gets a freshly
        // built processed URL.
        if (loadedPhotoList[binding.vpPrints.currentItem].actualImageUrl != "") {
            loadedPhotoList[binding.vpPrints.currentItem].processedImageUrl =
                FrescoImageUtils.wrapWithRotation(
                    loadedPhotoList[binding.vpPrints.currentItem].actualImageUrl, mActivity
                )
        }
        // The flag handed to the editor below is true only when no loaded photo carries any
        // sticker yet.
        for (loadedPhotos in loadedPhotoList) {
            if (!loadedPhotos.page?.stickers.isNullOrEmpty()) {
                isExitStickers = true
                break
            }
        }
        val selectedPhotos = SelectedPhotos.clone(loadedPhotoList[binding.vpPrints.currentItem])
        mActivity.showFragment(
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
     * mode 0 selects the non-live size endpoint. Any other value selects the live one.
     */
    private fun callFilestackImageSizeAPI(selectedPhotos: SelectedPhotos): Observable<SelectedPhotos> {
        // The endpoint follows PhotoPickerConstants.mode: 0 uses the non-live call, anything else
        // the live one. Each result is mapped through a handler bound to this photo, so the stream
        // emits SelectedPhotos and initializePages can add the items in order.
        if (PhotoPickerConstants.mode == 0) {
            return WebApiClient.webApiForFilestack()
                .getFilestackImageSizeAPI(
                    FrescoImageUtils.getFilestackUrl(selectedPhotos.actualImageUrl, mActivity),
                    true
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ImageSizeResponseHandler1(selectedPhotos)::applyImageSize)
        }
        return WebApiClient.webApiForFilestack()
            .getFilestackImageSizeAPILive(
                FrescoImageUtils.getFilestackUrl(selectedPhotos.actualImageUrl, mActivity),
                true
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ImageSizeResponseHandler2(selectedPhotos)::applyImageSize)
    }

    /**
     * Saves the creation on the server. On success the record is read back from the local database
     * by the returned id, its localId is kept, the save icon is shown, creation observers are told
     * and the companion listener gets the record. Messages from the call are shown in a dialog.
     */
    private fun callSaveCreationAPI() {
        try {
            val creationItem = getCreationItem()
            // The order object is parsed from the JSON string just built, so the object and the
            // string describe the same pages.
            creationItem.orderJson = Gson().fromJson(creationItem.orderJsonString, OrderJson::class.java)
            ApiUtil.performAddEditCreation(
                mActivity,
                creationItem,
                function = { id ->
                    creationsItem = ZoomIn.database.creationsDao().getCreationById(id)
                    creationsItem?.let {
                        creationLocalId = it.localId
                    }
                    setSaveIcon()
                    CreationStatusNotifier.notifyCreationAddedEdited()
                    onUserSaveCreation?.onCreationSaved(creationsItem)
                }
            ) { isShowMessage, s ->
                if (isShowMessage) {
                    // After a Save & Exit from the back dialog, dismissing the message presses
                    // back; the return skips the plain dialog below.
                    if (isClickBack) {
                        mActivity.showMessageDialogWithCallback(s) {
                            mActivity.onBackPressed()
                        }
                        return@performAddEditCreation
                    }
                    mActivity.showMessageDialog(s)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Listeners passed to newInstance are kept here rather than in the bundle, so every instance
     * shares them and each newInstance call overwrites the previous ones.
     */
    companion object {
        /**
         * Receives loadedPhotoList when Proceed is tapped outside the product-details flow.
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
         * Told after a successful server save, with the record read back from the local database.
         */
        private var onUserSaveCreation: CreationSavedListener? = null

        const val BACKGROUND_ID: String = "background"

        const val BACKGROUND_COLOR_ID: String = "bg-color"

        /**
         * Builds the fragment. Parcelable values go into the bundle read by getBundle; -1 ids mean
         * none. The two listeners go into the companion at once, before the fragment is attached.
         */
        fun newInstance(
            product: Product? = null,
            selectedPhotoList: ArrayList<SelectedPhotos>? = null,
            isFromProductDetails: Boolean = false,
            isForEdit: Boolean = false,
            cartItemId: Long = -1,
            creationLocalId: Long = -1,
            onPagesEdit: PageEditedObserver? = null,
            onUserSaveCreation: CreationSavedListener? = null,
            isFromCreation: Boolean = false
        ): PrintsEditPageFragment {
            val fragment = PrintsEditPageFragment()
            val bundle = Bundle()
            bundle.putParcelable("product", product)
            bundle.putParcelableArrayList("selectedPhotoList", selectedPhotoList)
            bundle.putBoolean("IS_FROM_PRODUCT_DETAILS", isFromProductDetails)
            bundle.putBoolean("IS_FOR_EDIT", isForEdit)
            bundle.putLong("CART_ITEM_ID", cartItemId)
            bundle.putLong("CREATION_LOCAL_ID", creationLocalId)
            bundle.putBoolean("isFromCreation", isFromCreation)
            setPrintsEditPage(onPagesEdit)
            setOnUserSaveCreation(onUserSaveCreation)
            fragment.arguments = bundle
            return fragment
        }

        fun setOnUserSaveCreation(onUserSaveCreation: CreationSavedListener?) {
            Companion.onUserSaveCreation = onUserSaveCreation
        }

        fun getOnUserSaveCreation(): CreationSavedListener? {
            return onUserSaveCreation
        }
    }

    /**
     * Created in setUpRecyclerView; editor callbacks notify it, so they expect the pager to have
     * been set up first.
     */
    lateinit var imageAdapter: ImageAdapter

    //recycler view adapters
    //image view-layout
    inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.PhotoPageHolder>() {

        /**
         * Card ratio for print and polaroid products, built once from the template size and shared
         * by all holders. Example: size [4, 6] gives "4.00:6.00" with US number format, so the
         * decimal point does not depend on the device locale.
         */
        var aspectRatio = ""
        /**
         * Last ConstraintSet applied by a holder; it is rebuilt for each new holder.
         */
        var constraintSet: ConstraintSet? = null

        inner class PhotoPageHolder(val binding: RowPrintsBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                // Runs once per created holder, so recycled holders keep the ratio they were
                // given.
                configureLayout()
            }

            private fun configureLayout() {
                if (product?.slug in ProductCatalog.printProducts ||
                    product?.slug in ProductCatalog.polaroidPrintProducts
                ) {
                    // Computed only while the ratio is still empty; it also records the portrait
                    // card size that initiateFraming's portrait formula divides by.
                    if (!StringUtils.isNotEmpty(aspectRatio)) {
                        if (productDetails?.template != null) {
                            val template = productDetails!!.template!!
                            val size = template.size
                            if (!size.isNullOrEmpty()) {
                                suggestedPortraitCardWidth = size[0].toDouble()
                                suggestedPortraitCardHeight = size[1].toDouble()
                                aspectRatio = String.format(
                                    Locale.US, "%.02f:%.02f",
                                    size[0],
                                    size[1]
                                )
                            }
                        }
                    }
                    // The ratio is applied to the preview inside the outer frame, so the preview
                    // keeps the card shape at any width.
                    constraintSet = ConstraintSet()
                    constraintSet!!.clone(binding.constraintFrame)
                    constraintSet!!.setDimensionRatio(binding.constraintPreview.id, aspectRatio)
                    constraintSet!!.applyTo(binding.constraintFrame)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoPageHolder {
            return PhotoPageHolder(RowPrintsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        /**
         * Shows the content-mode toggle only for small book and print products whose page is not a
         * designer page, lays out the page, and wires the toggle.
         */
        override fun onBindViewHolder(holder: PhotoPageHolder, position: Int) {
            val binding = holder.binding
            val fragContext = this@PrintsEditPageFragment

            if (product?.slug in ProductCatalog.smallBookAndPrintProducts) {
                binding.fabContentMode.visibility =
                    if (loadedPhotoList[holder.adapterPosition].page?.type == "designer") View.GONE else View.VISIBLE
            } else {
                binding.fabContentMode.visibility = View.GONE
            }

            // Rebuilds the page preview for this position; recycled holders are cleared inside
            // initiateFraming first.
            initiateFraming(holder.binding, holder.adapterPosition)

            // Toggles the photo between aspectFill and aspectFit on a clone of the page. The loop
            // only checks that some placeholder is of type photo; the change itself is applied to
            // placeholders[0], and the handler returns after the first match.
            binding.fabContentMode.setOnClickListener {
                val page = loadedPhotoList[holder.adapterPosition].page
                page?.let {
                    val updatedPage = ProductDetailsPages.CREATOR.clone(it)
                    // A page without placeholders is left unchanged.
                    if (updatedPage.placeholders.isEmpty()) return@let

                    for (placeholder in updatedPage.placeholders) {
                        if (placeholder.type == "photo") {
                            fragContext.isAnythingUpdate = true
                            updatedPage.placeholders[0].contentMode =
                                if (updatedPage.placeholders[0].contentMode == "aspectFill")
                                    "aspectFit" else "aspectFill"

                            updatedPage.placeholders[0].selectedPhoto?.apply {
                                // Switching to aspectFit clears crop, pan and zoom before the URL
                                // is built, so the URL carries crop=0,0,0,0. Switching to
                                // aspectFill builds the URL with the existing crop and clears the
                                // values afterwards.
                                if (updatedPage.placeholders[0].contentMode == "aspectFit") {
                                    panXtoPass = 0; panYtoPass = 0
                                    width = 0; height = 0
                                    panX = 0.0; panY = 0.0; zoomFactor = 1.0
                                }
                                // The processing endpoint follows the same mode switch as the size
                                // lookup: mode 0 uses one endpoint, any other value the other.
                                processedImageUrl = if (PhotoPickerConstants.mode == 0)
                                    "https://images.example/photouploader_imageprocess_pdfer?key=$actualImageUrl&rotate=$rotation&crop=$panXtoPass,$panYtoPass,$width,$height"
                                else
                                    "https://images.example/appuploader_imageprocess_pdfer?key=$actualImageUrl&rotate=$rotation&crop=$panXtoPass,$panYtoPass,$width,$height"
                                uploaderImageUrl = actualImageUrl

                                if (updatedPage.placeholders[0].contentMode == "aspectFill") {
                                    panXtoPass = 0; panYtoPass = 0
                                    width = 0; height = 0
                                    panX = 0.0; panY = 0.0; zoomFactor = 1.0
                                }
                            }

                            // The edited clone replaces the page; rebinding the item re-runs
                            // initiateFraming with the new mode.
                            loadedPhotoList[holder.adapterPosition].page = updatedPage
                            this@ImageAdapter.notifyItemChanged(holder.adapterPosition)

                            // Saves only in the product-details flow, like every call of this
                            // method.
                            saveCreationAndGetCreationId()
                            return@setOnClickListener
                        }
                    }
                }
            }
        }

        /**
         * One pager page per loaded photo.
         */
        override fun getItemCount(): Int = loadedPhotoList.size
    }

    /**
     * Tools row adapter; clearSelection is called after a tool finishes so no tool stays
     * highlighted.
     */
    private var adapterUpgradeType: ToolsAdapter? = null

    /**
     * Border layouts list, recreated each time Borders opens.
     */
    private var pagesAdapter: PagesAdapter? = null

    private var backgroundHorizontalAdapter: BackgroundPhotoAdapter? = null

    private var filterHorizontalAdapter: FilterHorizontalAdapter? = null

    private lateinit var stickersAdapter: StickersAdapter

    private lateinit var categoryAdapter: CategoryAdapter

    private var variantsAdapter: OptionAdapter? = null

    /**
     * "width:height" of the current placeholder frame, passed to the zoom editors. Example: frame
     * [x, y, 300, 450] gives "300.00:450.00".
     */
    private var imageRatio = ""

    /**
     * Inflated content of the variant dialog.
     */
    private var chooseVariantView: View? = null

    /**
     * Card size in template units for portrait: width is template size[0] and height is size[1].
     */
    var suggestedPortraitCardWidth: Double = 0.0

    var suggestedPortraitCardHeight = 0.0

    /**
     * Card size in template units for landscape, with the template sides swapped: width is size[1]
     * and height is size[0].
     */
    var suggestedLandScapeCardWidth: Double = 0.0

    var suggestedLandScapeCardHeight: Double = 0.0

    /**
     * Tells setPreviewPage which pair of card sizes to divide by; set by initiateFraming for each
     * page it lays out.
     */
    var isPortraitImage = false

    /**
     * Set by most edits. While false in the product-details flow for non small-book products,
     * setPreviewPage passes the face-centre-crop flag when loading the photo.
     */
    var isAnythingUpdate: Boolean = false

    var isOnlyPhotoUpdate = false

    /**
     * Requests a background-coloured version of the selected photo. The source URL comes from
     * preferences, with filtered first, then uploader, then original; the single swatch colour is
     * sent as a one-item list. On success the filtered URL is kept in originalPhotoUrl and
     * selectedPhoto switches to the background-removed URL.
     */
    private fun callToGetBackgroundImage(colorCode: String, selectedItem: String) {
        var originalUrl = PreferanceUtil.getString("original_url")
        val backgroundURL = PreferanceUtil.getString("background_url")
        val filteredUrl = PreferanceUtil.getString("filtered_url")
        val uploaderUrl = PreferanceUtil.getString("uploader_url")
        // Example: filtered "" and uploader "u" send "u"; a non-empty filtered URL is used
        // whatever the others hold.
        if (filteredUrl != "") {
            originalUrl = filteredUrl
        } else if (uploaderUrl != "") {
            originalUrl = uploaderUrl
        }

        val list = ArrayList<String>()
        list.add(selectedItem)
        val colorFilterUploadRequest = FilterPhotoRequest()
        colorFilterUploadRequest.url = originalUrl
        colorFilterUploadRequest.color = list
        // The progress dialog is dismissed in both the success and the error consumer.
        ProgressDialogManager.showProgress(mActivity)
        val requestCall = WebApiClient.webApiForColorBackground()
            .getColorBackgroundFilterAPI(colorFilterUploadRequest)
        disposable =
            requestCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    ProgressDialogManager.dismissSafely(mActivity)
                    // A failed status or a missing body only dismisses the dialog; no URL changes.
                    if (it.isSuccessful && it.body() != null) {
                        originalPhotoUrl = it.body()?.filteredImageUrl.toString()
                        PreferanceUtil.putString(
                            backgroundURL,
                            it.body()?.bgRemovedUrl.toString()
                        )

                        Log.e("bgRemovedUrl-->", it.body()!!.bgRemovedUrl)
                        selectedPhoto.originalImageUrl = it.body()!!.bgRemovedUrl
                        Log.e("originalImageUrl 114>>", selectedPhoto.originalImageUrl)
                        selectedPhoto.actualImageUrl = it.body()!!.bgRemovedUrl
                        // The photo is marked ready for editing once its URLs point to the new
                        // image.
                        selectedPhoto.isImageReadyForEdition = true
                        selectedPhoto.processedImageUrl = it.body()!!.bgRemovedUrl
                        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].actualImageUrl =
                            it.body()!!.bgRemovedUrl
                        // The first selected photo is replaced by selectedPhoto, which the Remove
                        // Background branch takes from that same index.
                        selectedPhotosList[0] = selectedPhoto
                    }
                }, Consumer {
                    ProgressDialogManager.dismissSafely(mActivity)
                })
    }

    /**
     * Clearing the text fires the TextWatcher, whose filterData("") marks every sticker visible
     * because every id contains the empty string.
     */
    private fun clearSearchData() {
        binding.searchEditText.text?.clear()
        binding.searchEditText.clearFocus()
        hideKeyboard(binding.searchEditText)
    }

    /**
     * Marks each sticker in the current category visible when its id contains the query, ignoring
     * case, then rebinds the grid. Example: "cat" matches "Cat_01"; non-matching stickers switch
     * to the hidden view type. If the sticker adapter has not been built yet, the exception is
     * printed and nothing changes.
     */
    private fun filterData(query: String) {
        try {
            selectedCategoryStickersList.forEach { item ->
                item.visibleItem = item.id.contains(query, ignoreCase = true)
            }
            stickersAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Function to get data from the Bundle
    private fun getBundle() {
        // Each key is read only when present, so missing arguments keep the field defaults: -1
        // ids, false flags and an empty photo list.
        arguments?.let { bundle ->
            if (bundle.containsKey("product")) {
                product = bundle.getParcelable("product")
            }
            if (bundle.containsKey("selectedPhotoList")) {
                selectedPhotosList = bundle.getParcelableArrayList("selectedPhotoList") ?: ArrayList()
            }
            if (bundle.containsKey("IS_FROM_PRODUCT_DETAILS")) {
                isFromProductDetails = bundle.getBoolean("IS_FROM_PRODUCT_DETAILS")
            }
            if (bundle.containsKey("IS_FOR_EDIT")) {
                isForEdit = bundle.getBoolean("IS_FOR_EDIT")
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
     * Builds the creation record from loadedPhotoList: the cover image from the first photo, one
     * order page per photo with a single photo placeholder, template identity, theme type and
     * price, and the local and server ids when the creation already exists. A photo whose page
     * fails to convert is left out of the order.
     */
    private fun getCreationItem(): CreationsItem {
        val creationsItem = CreationsItem()
        val orderJson = OrderJson()
        val orderPagesJson = arrayListOf<OrderJsonPages>()
        loadedPhotoList.forEachIndexed { index, selectedPhoto ->
            if(index==0) {
                // The cover uses a cropped URL only when face-centre crop is needed and the crop
                // has both a width and a height; otherwise it uses the processed URL.
                creationsItem.coverImage = if (selectedPhoto.isFaceCentreCropRequired && selectedPhoto.width != 0 && selectedPhoto.height != 0) {
                    if (PhotoPickerConstants.mode == 0)
                        "https://images.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&crop=${selectedPhoto.panXtoPass},${selectedPhoto.panYtoPass},${selectedPhoto.width},${selectedPhoto.height}"
                    else
                        "https://images.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&crop=${selectedPhoto.panXtoPass},${selectedPhoto.panYtoPass},${selectedPhoto.width},${selectedPhoto.height}"
                }else 
                    selectedPhoto.processedImageUrl
            }
            try {
                val orderJsonPage = OrderJsonPages()
                orderJsonPage.id = selectedPhoto.page?.id.toString()
                val placeHolder = OrderJsonPlaceHolder()
                // The placeholder frame is the crop as x offset, y offset, width, height.
                placeHolder.frame = arrayListOf(
                    selectedPhoto.panXtoPass,
                    selectedPhoto.panYtoPass,
                    selectedPhoto.width,
                    selectedPhoto.height
                )
                placeHolder.degree = selectedPhoto.rotation
                placeHolder.zoomScale = selectedPhoto.zoomFactor
                placeHolder.photourl = selectedPhoto.actualImageUrl
                // The original URL is recorded only when the original is a local /storage path and
                // the actual image already lies in either S3 bucket.
                if (selectedPhoto.originalImageUrl.contains("/storage") && (selectedPhoto.actualImageUrl.contains(
                        requireContext().getString(StringResources.s3_bucket_name))||selectedPhoto.actualImageUrl.contains(
                        requireContext().getString(StringResources.s3_bucket_name_live))
                    )
                )
                    placeHolder.originalImageUrl = selectedPhoto.actualImageUrl
                placeHolder.imageProvider = selectedPhoto.imageProvider
                // Reads placeholders[0]; a page without placeholders throws here and that photo's
                // page is left out of the order.
                placeHolder.contentMode =
                    (selectedPhoto.page!!.placeholders[0] as ProductDetailsPlaceHolder).contentMode
                placeHolder.type = "photo"
                orderJsonPage.placeholders = arrayListOf(placeHolder)
                orderJsonPage.stickers = selectedPhoto.page?.stickers ?: arrayListOf()
                orderPagesJson.add(orderJsonPage)
                // Any page with stickers marks the order designer; the when block below can set
                // the theme type again.
                if (orderJson.themeType != "designer" && orderJsonPage.stickers.size > 0)
                    orderJson.themeType = "designer"
            } catch (e: Exception) {
            }
        }
        try {
            orderJson.pages = orderPagesJson
            orderJson.id = productDetails!!.template!!.id
            orderJson.version = productDetails!!.template!!.version
            orderJson.category = productDetails!!.template!!.category
        } catch (e: Exception) {
        }
        try {
            creationsItem.productId = product!!.id
            creationsItem.productName = product!!.name
            // Polaroid products charge the designer price when any selected photo's page has
            // stickers. Example: price 100 and designerThemePrice 20 give 120. Without stickers
            // the theme type keeps the value left by the page loop.
            when {
                (ProductCatalog.polaroidPrintProducts.contains(product?.slug)) -> {
                    selectedPhotosList.run {
                        if(isNotEmpty()&&this.any{!it.page?.stickers.isNullOrEmpty()} ) {
                            orderJson.themeType = "designer"
                            creationsItem.productPrice =
                                product!!.price + product!!.designerThemePrice
                        } else
                            creationsItem.productPrice = product!!.price
                    }
                }

                // Other products count as designer when any selected photo has a designer page or
                // stickers; the else branch sets the theme to default and charges the base price.
                selectedPhotosList.run { isNotEmpty() && this.any{it.page?.type == "designer"} }||selectedPhotosList.run { isNotEmpty() && this.any{ !it.page?.stickers.isNullOrEmpty()} } -> {
                    orderJson.themeType = "designer"
                    creationsItem.productPrice =
                        product!!.price + product!!.designerThemePrice
                }

                else -> {
                    orderJson.themeType = "default"
                    creationsItem.productPrice = product!!.price
                }
            }

            val json: String = Gson().toJson(orderJson, OrderJson::class.java)
            creationsItem.orderJsonString = json
            creationsItem.slug = product!!.slug
            // For an existing local creation the record keeps its local id and stored name, and
            // takes the server id and update time from creationsItem when it is known.
            if (creationLocalId != -1L) {
                creationsItem.localId = creationLocalId
                creationsItem.creationName =
                    ZoomIn.initDatabase().creationsDao().getCreationById(creationLocalId)?.creationName
                        ?: ""
                this.creationsItem?.let {
                    creationsItem.creationId = it.creationId
                    creationsItem.updatedAt = it.updatedAt
                }
            }
        } catch (e: Exception) {
        }
        // Set even when the blocks above failed, so every returned record carries a save time.
        creationsItem.lastSavedAt = currentTimeSeconds()
        return creationsItem
    }

    // Function to hide the keyboard
    private fun hideKeyboard(editText: EditText) {
        // Hides the soft keyboard for the window that holds the given field.
        val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     *  FILE STACK IMAGE HANDLING
     */
    private fun initializePages() {
        // concatMap runs the size lookups one at a time in selection order, so loadedPhotoList
        // keeps the order of selectedPhotosList. Lookups run on the io scheduler and results are
        // added on the main thread. A photo whose size lookup fails is kept with its sizes unchanged.
        disposable = Observable.fromIterable(selectedPhotosList)
            .concatMap { item ->
                callFilestackImageSizeAPI(item).onErrorReturnItem(item)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { selectedPhoto ->
                    loadedPhotoList.add(selectedPhoto)
                },
                { error ->
                    error.printStackTrace()
                },
                { // onComplete
                    // The recycler view is set up only on completion.
                    setUpRecyclerView()
                }
            )
    }

    /**
     * Builds the tools row: Edit always, Orientation only for standard print products that are not
     * polaroid, Borders only when the catalogue has more than one page layout, and Stickers
     * always. Example: a polaroid product with three layouts gets Edit, Borders, Stickers. Entries
     * are appended, so the row expects a single call.
     */
    private fun initilize_list() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerviewEvent.layoutManager = layoutManager
        data.add(ItemsViewModel("Edit",false))
        product?.let {
            if (ProductCatalog.standardPrintProducts.contains(it.slug) &&
                !ProductCatalog.polaroidPrintProducts.contains(it.slug))
                data.add(ItemsViewModel("Orientation",false))
        }
        if ((productDetails?.pages?.size ?: 0) > 1)
            data.add(ItemsViewModel("Borders",false))
        data.add(ItemsViewModel("Stickers",false))
        adapterUpgradeType = ToolsAdapter(requireContext(), data, this)
        binding.recyclerviewEvent.adapter = adapterUpgradeType
        // A fresh list, filled when the Stickers panel opens.
        categoriesList = ArrayList()
        binding.recyclerviewEventclick.visibility = View.GONE
        binding.recyclerviewEvent.visibility = View.VISIBLE
    }

    /**
     * Opens the Borders panel as if its tool were tapped, marks it selected and scrolls to it;
     * without a Borders entry nothing happens.
     */
    private fun selectBordersItem(){
        data.forEachIndexed { index, itemsViewModel ->
            if(itemsViewModel.text == "Borders"){
                onItemClick(itemsViewModel)
                itemsViewModel.status=true
                binding.recyclerviewEvent.scrollToPosition(index)
                binding.recyclerviewEvent.adapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * End icon of the search field: clears the query, which shows every sticker again.
     */
    private fun onClearSearchClick(view: View?) {
        clearSearchData()
    }

    /**
     * On Next or Done the query is applied and the keyboard closed. It returns true for every
     * action, so the field never passes an editor action on.
     */
    private fun onSearchEditorAction(v: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
        if (i == EditorInfo.IME_ACTION_NEXT || i == EditorInfo.IME_ACTION_DONE) {
            binding.searchEditText.clearFocus()
            hideKeyboard(binding.searchEditText)
            filterData(binding.searchEditText.text.toString())
        }
        return true
    }

    /**
     * Closes the sticker drawer and the sub-list, and deselects the tool.
     */
    private fun onCloseSearchClick(view: View?) {
        clearSearchData()
        binding.recyclerviewEcategoryContainer.visibility = View.GONE
        binding.recyclerviewEventclick.visibility = View.GONE
        adapterUpgradeType?.clearSelection()
    }

    /**
     * Opens the creations list when a product is known.
     */
    private fun onBackPressedAction() {
        if (product != null) {
             mActivity.showFragment(CreationsFragment.newInstance())
        }
    }

    /**
     * Re-selects the remembered tab and shows its layouts: tag "0" (ALL) keeps every layout, any
     * other tag keeps layouts whose categoryid equals it. Then scrolls to the last tapped layout.
     */
    private fun refreshPagesForSelectedTab() {
        binding.tbFilters.getTabAt(selectedTapPos)?.select()
        val filteredList = pagesList.filter {
            binding.tbFilters.getTabAt(selectedTapPos)?.tag == "0" ||
                    it.categoryid == binding.tbFilters.getTabAt(selectedTapPos)?.tag
        } as ArrayList<ProductDetailsPages>
        pagesAdapter?.setPages(filteredList)
        binding.recyclerviewEventclick.scrollToPosition(scollToTapPos)
    }

    /**
     * Saves locally only in the product-details flow; the returned id is kept so getCreationItem
     * reuses it on every later save.
     */
    fun saveCreationAndGetCreationId() {
        try {
            if (isFromProductDetails) {
                creationLocalId = AppUtils.saveCreationItem(getCreationItem())
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Proceed button gets its label and style; Save starts disabled and is enabled by
     * setUpRecyclerView once the pager exists.
     */
    private fun setHeaderedit(){

        binding.btnAddEdit1.setVisibility(View.VISIBLE)
        binding.btnAddEdit1.setText(getResources().getString(StringResources.proceed))
        binding.btnAddEdit1.setBackground(ContextCompat.getDrawable(mActivity, DrawableResources.selector_button_done))
        binding.btnAddEdit1.setOnClickListener(this)
        binding.btnSave2.isEnabled = false
        setSaveIcon()

    }

    /**
     * Save is offered only outside the cart flow.
     */
    private fun setSaveIcon() {
        if (cartItemId == -1L) {
            binding.btnSave2.setVisibility(View.VISIBLE)
            binding.btnSave2.setOnClickListener(this)
        }
    }

    /**
     * Builds the pager once loadedPhotoList is ready. With several photos in the product-details
     * flow Proceed starts inactive and becomes active when the last page is shown; for example
     * with five photos it activates at index 4, and a tap before that shows the instruction error.
     * A single photo gets an active Proceed and no arrows.
     */
    private fun setUpRecyclerView() {
        if (!binding.btnSave2.isEnabled)
            binding.btnSave2.isEnabled = true
        if (selectedPhotosList.size > 1) {
            binding.btnAddEdit1.isActivated = !isFromProductDetails
        } else {
            binding.btnAddEdit1.isActivated = true
            binding.ivPrev.setVisibility(View.GONE)
            binding.ivNext.setVisibility(View.GONE)
        }


        // Keeps up to three pages on each side bound, so nearby previews are already laid out when
        // swiped to.
        binding.vpPrints.offscreenPageLimit = 3
       imageAdapter = ImageAdapter()
        binding.vpPrints.adapter = imageAdapter
        if (loadedPhotoList.size > 1) {
            binding.vpPrints.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The first page hides Prev, the last hides Next, middle pages show both;
                    // INVISIBLE keeps the arrows' space.
                    if (position == 0) {
                        binding.ivPrev.visibility = View.INVISIBLE
                        binding.ivNext.visibility = View.VISIBLE
                    } else if (position == loadedPhotoList.size - 1) {
                        if (isFromProductDetails && !binding.btnAddEdit1.isActivated) {
                            binding.btnAddEdit1.isActivated = true
                        }
                        binding.ivPrev.visibility = View.VISIBLE
                        binding.ivNext.visibility = View.INVISIBLE
                    } else {
                        binding.ivPrev.visibility = View.VISIBLE
                        binding.ivNext.visibility = View.VISIBLE
                    }
                }
            })
        }
        // Outside the product-details flow the pager opens on the photo marked selected.
        if (!isFromProductDetails) {
            val selectedImage = loadedPhotoList.firstOrNull {
                it.isSelected
            }
            binding.vpPrints.setCurrentItem(loadedPhotoList.indexOf(selectedImage), false)
        }
        binding.progressBar.setVisibility(View.GONE)

        binding.clMain.setVisibility(View.VISIBLE)
            // Saves the initial state in the product-details flow, giving later edits a creation
            // id to update.
            saveCreationAndGetCreationId()

    }

    /**
     * Loads sticker categories and stickers and builds both lists. Categories are copied, then an
     * All Stickers entry using the first category's first image is put in front and selected. The
     * grid has three vertical columns. It runs every time the sticker picker opens, clearing the
     * categories first so entries are not duplicated.
     */
    private fun setUpStickersList() {
        stickerDetails = getProductDetails("sticker")
        if (stickerDetails != null) {
            if (!stickerDetails!!.category.isEmpty()) {
                categoriesList.clear()
                stickerDetails!!.category.forEach {
                    categoriesList.add(Category.clone(it))
                }
                // Extra category in front that shows every sticker
                val category = Category()
                category.categoryid = "All Stickers"
                category.categoryname = "All Stickers"
                category.categoryimages = arrayListOf(categoriesList[0].categoryimages!![0])
                category.isSelected = true
                categoriesList.add(0, category)
            }

            if (!stickerDetails!!.pages.isEmpty()) {
                allStickersList = stickerDetails!!.pages
                // The selected list is the full list object itself, matching the All Stickers
                // entry selected above.
                selectedCategoryStickersList = allStickersList
            }
            binding.recyclerviewEcategory.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            categoryAdapter = CategoryAdapter()
            binding.recyclerviewEcategory.adapter = categoryAdapter
            stickersAdapter = StickersAdapter()
            binding.recyclerviewEventclickSticker.adapter = stickersAdapter
            val stickerLayoutManager = GridLayoutManager(context, 3, 1, false)
            stickerLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                // Hidden items take the whole row
                override fun getSpanSize(position: Int): Int {
                    return when (stickersAdapter.getItemViewType(position)) {
                        VIEW_TYPE_VISIBLE -> 1
                        // A hidden sticker spans all three columns, so hidden items never leave
                        // gaps between visible ones.
                        VIEW_TYPE_HIDDEN -> stickerLayoutManager.spanCount
                        else -> 1
                    }
                }
            })
            binding.recyclerviewEventclickSticker.layoutManager = stickerLayoutManager
        }
    }

    /**
     * Shows a bottom dialog listing the variants of one sticker; tapping one adds it as a sticker.
     * Any failure while building the dialog is swallowed and no dialog appears.
     */
    private fun showChooseVariantPopup(textList : ArrayList<String>) {
        try {
            alertDialog = AlertDialog.Builder(mActivity, Style2.NewStickerDialog)
                .create()
            chooseVariantView =
                LayoutInflater.from(mActivity).inflate(Layout.dialog_choose_variant, null, false)

            rvVariant = chooseVariantView?.findViewById(ViewIds.rvVariant)
            val cross = chooseVariantView?.findViewById<ImageView>(ViewIds.imgCancelSticker)
            // Edge spacing of 5 dp converted to pixels for this display.
            rvVariant?.addItemDecoration(EdgeSpacingDecoration(AppUtils.convertDpToPixel(mActivity, 5f).toInt(), true))
            variantsAdapter = OptionAdapter(textList)
            rvVariant?.adapter = variantsAdapter

            alertDialog?.setView(chooseVariantView)
            alertDialog?.show()
            cross?.setOnClickListener {
                alertDialog?.dismiss()
            }
            alertDialog?.window?.setGravity(80)
            alertDialog?.window?.setLayout(-1, -2)
            alertDialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        } catch (e: Exception) {
        }
    }

    /**
     * Lays out one pager page. Children beyond the first two are removed first, because holders
     * are recycled and would otherwise keep frames and stickers from another photo. Standard
     * non-polaroid prints then get a card ratio from the template and orientation, and the card
     * size is either measured on the next layout pass or taken from stored frame data.
     */
    fun initiateFraming(holder: RowPrintsBinding, position: Int) {
        try {

            if (holder.constraintPreview.childCount > 2)
                holder.constraintPreview.removeViews(2, holder.constraintPreview.childCount - 2)
            if (ProductCatalog.standardPrintProducts.contains(product?.slug)) {
                if (!ProductCatalog.polaroidPrintProducts.contains(product?.slug)) {
                    if (!productDetails?.template?.size.isNullOrEmpty()) {
                        // Match the preview's aspect ratio to the template size
                        val overlay = productDetails?.template?.size
                        // Landscape swaps the template sides. Example: size [4, 6] gives a
                        // landscape ratio "6.00:4.00" and a portrait ratio "4.00:6.00".
                        if (loadedPhotoList[position].page!!.orientation == "landscape") {
                            suggestedLandScapeCardWidth = overlay!![1]
                            suggestedLandScapeCardHeight = overlay[0]
                        } else {
                            suggestedPortraitCardWidth = overlay!![0]
                            suggestedPortraitCardHeight = overlay[1]
                        }
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(holder.constraintFrame)
                        constraintSet.setDimensionRatio(
                            holder.constraintPreview.id,
                            if (loadedPhotoList[position].page!!.orientation == "landscape")
                                String.format(Locale.US, "%.02f:%.02f", overlay!![1], overlay[0])
                            else
                                String.format(Locale.US, "%.02f:%.02f", overlay!![0], overlay[1])
                        )
                        constraintSet.applyTo(holder.constraintFrame)
                    }
                }
            }
            if (loadedPhotoList[position].page!!.orientation == "landscape") {
                if (cordsDataBaseFrameLandscape == null) {
                    // With no stored landscape frame yet, a global layout listener on the
                    // background view takes over once the view has been measured.
                    holder.sdvBg.viewTreeObserver.addOnGlobalLayoutListener(
                        LandscapeFrameListener(
                            holder,
                            this,
                            position
                        )
                    )
                } else {
                    // Width comes from the stored frame and height follows the card ratio: width
                    // 900 with 6 wide and 4 high gives 4 / 6 * 900 = 600.
                    actualCardWidth = cordsDataBaseFrameLandscape!!.width.toInt()
                    actualCardHeight =
                        (suggestedLandScapeCardHeight / suggestedLandScapeCardWidth * actualCardWidth).toInt()
                    isPortraitImage = false
                    setPreviewPage(holder, position)
                }

            } else {
                if (cordsDataBaseFramePortrait == null) {
                    holder.sdvBg.viewTreeObserver.addOnGlobalLayoutListener(
                        PortraitFrameListener(
                            holder,
                            this,
                            position
                        )
                    )
                } else {
                    // Height comes from the stored frame and width follows the card ratio: height
                    // 900 with 4 wide and 6 high gives 4 / 6 * 900 = 600.
                    actualCardHeight = cordsDataBaseFramePortrait!!.height.toInt()
                    actualCardWidth =
                        (suggestedPortraitCardWidth / suggestedPortraitCardHeight * actualCardHeight).toInt()
                    isPortraitImage = true
                    setPreviewPage(holder, position)
                }
            }


        } catch (e: Exception) {
        }

    }

    /**
     * Fetches server details for an existing creation, then sets up the screen: instruction text,
     * product and sticker catalogues, the pager (directly or after size lookups), background
     * category tabs, the tools row, and a delayed opening of the Borders panel. It relies on
     * getBundle having run in onViewCreated, which the fragment lifecycle calls first.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var isAllOk = true
        try {
            if (creationLocalId != -1L) {
                val creationsLocal = ZoomIn.initDatabase().creationsDao().getCreationById(
                    creationLocalId
                )
                if (creationsLocal != null) {
                    // Details are requested only for a signed-in user and a creation that already
                    // has a server id; the result arrives in onGetCreationItemDetails.
                    if (mActivity.user != null && creationsLocal.creationId != 0L) {
                        ApiUtil.callCreationDetailsAPI(
                            mActivity,
                            creationsLocal.creationId,
                            this,
                            true
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // A database failure skips the whole setup block below; the listeners further down are
            // still attached.
            isAllOk = false
        }
        try {
            if (isAllOk) {
                product?.let {
                    if (ProductCatalog.polaroidPrintProducts.contains(product?.slug) && it.designerThemePrice > 0) {
                        binding.tvBorderStickerInstruction.text =
                            "Enhance your photos with 50+ fun & quirky stickers for just Rs.29"
                        binding.tvBorderStickerInstruction.visibility = View.VISIBLE
                    } else if (it.designerThemePrice > 0) {
                        binding.tvBorderStickerInstruction.text =
                            "Enhance your photos with 50+ fun & quirky stickers for just Rs.29"
                        binding.tvBorderStickerInstruction.visibility = View.VISIBLE
                    } else {
                        binding.tvBorderStickerInstruction.visibility = View.GONE
                    }
                    if (ProductCatalog.standardPrintProducts.contains(product?.slug)) {
                        if (ProductCatalog.polaroidPrintProducts.contains(product?.slug)) {
                            binding.groupOrientation.visibility = View.GONE
                        } else {
                            binding.groupOrientation.visibility = View.GONE
                        }
                    } else {
                        binding.groupOrientation.visibility = View.GONE
                    }


                    // With no catalogue for the slug the let block below is skipped, so no pager
                    // is built, while the tools row is still created.
                    productDetails = readProductDetails(product!!.slug)
                    productDetails?.pages?.size
                    binding.groupBorders.visibility = View.GONE

                    stickerDetails = readProductDetails("sticker")
                    stickerDetails?.pages?.isEmpty()
                    binding.groupSticker.visibility = View.GONE
                    productDetails?.let { productDetail ->
                        if (!isFromProductDetails || ProductCatalog.smallBookAndPrintProducts.contains(
                                product!!.slug
                            )
                        ) {
                            // Without size lookups, loadedPhotoList becomes the same list object
                            // as selectedPhotosList; otherwise initializePages fills it in
                            // selection order and builds the pager on completion.
                            loadedPhotoList = selectedPhotosList
                            setUpRecyclerView()
                        } else {
                            initializePages()
                        }
                        // Tabs are created only when background categories exist: ALL with tag "0"
                        // first, then one per category tagged with its categoryid.
                        if (productDetail.background_category.size > 0) {
                            binding.tbFilters.removeAllTabs()
                            val backgroundTab = binding.tbFilters.newTab()
                            backgroundTab.text = "ALL"
                            backgroundTab.tag = "0"
                            binding.tbFilters.addTab(backgroundTab)
                            for (backgroundCategory in productDetail.background_category) {
                                val tab = binding.tbFilters.newTab()
                                tab.text = backgroundCategory.categoryname
                                tab.tag = backgroundCategory.categoryid
                                binding.tbFilters.addTab(tab)
                            }
                            binding.tbFilters.addOnTabSelectedListener(object :
                                TabLayout.OnTabSelectedListener {
                                override fun onTabSelected(tab: TabLayout.Tab?) {
                                    tab?.let {
                                        // A category tab shows only layouts of its category and
                                        // ALL shows the whole pagesList; both scroll the category
                                        // row back to its start.
                                        if (!tab.tag?.equals("0")!!) {
                                            val filtetData = ArrayList<ProductDetailsPages>()
                                            for (item in pagesList) if (item.categoryid == tab.tag) filtetData.add(
                                                item
                                            )
                                            pagesAdapter?.setPages(filtetData)
                                            binding.recyclerviewEcategory.smoothScrollToPosition(0)
                                        } else {
                                            pagesAdapter?.setPages(pagesList)
                                            binding.recyclerviewEcategory.smoothScrollToPosition(0)

                                        }
                                        // Remembers the tab so reopening Borders restores it.
                                        isBorderTapClicked = true
                                        selectedTapPos = tab.position
                                    }
                                }

                                override fun onTabUnselected(tab: TabLayout.Tab?) {
                                    tab?.let { it.customView = null }

                                }

                                override fun onTabReselected(tab: TabLayout.Tab?) {
                                }

                            })
                        }
                    }
                    initilize_list()
                }
                val shredRef =
                    ZoomIn.initBridge().getSharedPreferences(PreferanceUtil.getPreferenceName(), Context.MODE_PRIVATE)
                val edits = shredRef.edit()
                // Clears the saved tool name so page arrows do not replay a tool from an earlier
                // session.
                edits.putString("ItemsViewModel", "")
                edits.commit()
            }
        } catch (e: Exception) {
        }
        // The text is set in every case; only the visibility above depends on the product.
        binding.tvBorderStickerInstruction.text =
            "Enhance your photos with 50+ fun & quirky stickers for just Rs.29"
        // Opens Borders after 1000 ms on the calling thread's looper, which for this lifecycle
        // call is the main looper.
        Handler(Looper.myLooper()!!).postDelayed({ selectBordersItem() }, 1000)
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(str: CharSequence?, i1: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(str: CharSequence?, i1: Int, i2: Int, i3: Int) {
                // Filters on every keystroke, so the grid follows the query as it is typed.
                filterData(str.toString())
            }
        })

        binding.textInputLayout.setEndIconOnClickListener { onClearSearchClick(it) }
        binding.searchEditText.setOnEditorActionListener { view, actionId, event ->
            onSearchEditorAction(view, actionId, event)
        }
        binding.imgCancelStickerDrawer.setOnClickListener { onCloseSearchClick(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful sign-in result with data notifies listeners; this fragment is one of
        // them, so a pending save continues in onSignInStatusChanged.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == REQUEST_SIGNIN) {
            SignInStatusNotifier.notifySignInStatusChanged()

        }
    }

    /**
     * Three exit paths: from a creation it clears the back stack and opens the creations list
     * after 200 ms; from the cart it asks before popping; otherwise it offers Save & Exit, which
     * clicks Save, or Exit, which clears the back stack and opens the product's details after 200
     * ms.
     */
    fun onBackPressed() {
        try {
            if (isFromCreation) {
                clearBackStack(mActivity)
                // The 200 ms delay lets the back-stack clearing finish before the next screen is
                // shown.
                Handler().postDelayed({
                    onBackPressedAction()
                }, 200)
            } else if (cartItemId != -1L) {
                showDialogWithPositiveButton(
                    mActivity,
                    resources.getString(StringResources.erase_all_work),
                    resources.getString(StringResources.are_you_sure),
                    resources.getString(StringResources.ok), true, true, {
                        mActivity.popBackStack()
                    })

            } else {
                // Makes the save's result message press back once it is dismissed.
                isClickBack = true
                mActivity.showDialogWithNeutralAction(
                    message = resources.getString(StringResources.are_you_sure),
                    title = resources.getString(StringResources.erase_all_work),
                    positiveButtonLabel = "Save & Exit",
                    showCancelButton = true,
                    cancelable = true,
                    showNeutralButton = true,
                    neutralButtonLabel = "Exit", function = {
                        binding.btnSave2.performClick()
                    },
                    neutralFunction = {
                        clearBackStack(mActivity)
                        Handler().postDelayed({
                            product?.let {
                                mActivity.replaceFragment(
                                    ProductDetailsFragment.newInstance(
                                        productSlug = it.slug
                                    )
                                )
                            }


                        }, 200)
                    })
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Dispatches clicks of the buttons registered in onViewCreated and setHeaderedit by view id.
     */
    override fun onClick(clickedButton: View?) {
        super.onClick(clickedButton)
        when (clickedButton?.id) {
            // An inactive Proceed shows the instruction error. In the product-details flow every
            // photo is cloned and the prints screen opens with this fragment as its save listener;
            // otherwise the observer receives the live list and the screen pops.
            ViewIds.btnAddEdit1 ->
                if (binding.btnAddEdit1.isActivated) {
                    when {
                        isFromProductDetails -> {
                            val updatedList = ArrayList<SelectedPhotos>()
                            for (photo in loadedPhotoList)
                                updatedList.add(SelectedPhotos.clone(photo))
                            mActivity.showFragmentWithOptions(PrintsFragment.newInstance(product, updatedList, creationLocalId = creationLocalId, isFromEditPage = true, onSave = this@PrintsEditPageFragment), true, animationType = AnimationType.RightInRightOut)
                        }
                        else -> {
                            printsEditPage?.onPageEdited(loadedPhotoList)
                            mActivity.popBackStack()
                        }
                    }

                } else {
                    mActivity.showErrorDialog(mActivity.getString(StringResources.prints_edit_page_instruction))
                }

            ViewIds.ivAdjust -> {
                // The ratio comes from the first placeholder's frame width and height, for example
                // 300 and 450 give "300.00:450.00".
                val index =
                    loadedPhotoList[binding.vpPrints.currentItem].page!!.placeholders[0] as ProductDetailsPlaceHolder
                val widthRatio = index.frame[2] as Number
                val heightRatio = index.frame[3] as Number

                imageRatio =
                    "%.02f:%.02f".format(Locale.US, widthRatio.toDouble(), heightRatio.toDouble())

                val selectedPhotos = ArrayList<SelectedPhotos>()
                val selectedImage = SelectedPhotos.clone(loadedPhotoList[binding.vpPrints.currentItem])
                selectedImage.isSelected = true
                selectedPhotos.add(selectedImage)

                // Small book and print photos in aspectFit open the fit-centre editor; all others
                // open the standard zoom editor. Results return through onZoomAndRotatePhotoList.
                if (smallBookAndPrintProducts.contains(product?.slug) && loadedPhotoList[binding.vpPrints.currentItem].page!!.placeholders[0].contentMode == "aspectFit"
                )
                    mActivity.showFragmentWithOptions(
                        ZoomAndRotationWithFitCenterFragment.newInstance(
                            selectedPhotosList, selectedPhotos, product?.slug ?: "", this, imageRatio, isForEdit),
                        true,
                        animationType = AnimationType.RightInZoomOut
                    )
                else
                    mActivity.showFragmentWithOptions(
                        ZoomAndRotationFragment.newInstance(
                            selectedPhotosList,
                            selectedPhotos,
                            product?.slug ?: "",
                            this,
                            imageRatio,isForEdit
                        ),
                        true,
                        animationType = AnimationType.RightInZoomOut
                    )
            }

            ViewIds.ivOrientation -> {
                isAnythingUpdate = true
                // Changes orientation at once when the photo has no stickers or the warning was
                // already shown; otherwise the warning shows once and the change runs only on
                // Continue.
                if (loadedPhotoList[binding.vpPrints.currentItem].page?.stickers.isNullOrEmpty() || !needToShowChangeOrientationWithStickerInstruction) {
                    doChangeOrientation()
                } else {
                    needToShowChangeOrientationWithStickerInstruction = false
                    mActivity.showDialogWithPositiveButton(mActivity.resources.getString(
                        StringResources.change_orientation_with_stickers_instruction), positiveButtonLabel = mActivity.resources.getString(
                        StringResources.continue_), cancelable = true, function = {
                        doChangeOrientation()
                    })
                }
            }

            ViewIds.ivBorders -> {
                val selectedImages = ArrayList<SelectedPhotos>()
                // The editor works on a clone; its result comes back through onBackgroundChanged.
                selectedImages.add(SelectedPhotos.clone(loadedPhotoList[binding.vpPrints.currentItem]))
                mActivity.showFragmentWithOptions(
                    ChangeBackgroundFragment.newInstance(
                        selectedImages, product!!, this, isForEdit
                    ),
                    true,
                    animationType = AnimationType.RightInZoomOut
                )
            }

            ViewIds.ivSticker -> {
                mActivity.showFragmentWithOptions(
                    AddStickerFragment.newPhotoInstance(
                        product!!, SelectedPhotos.clone(loadedPhotoList[binding.vpPrints.currentItem]), this, !loadedPhotoList.any { it.page?.stickers?.isNotEmpty() == true }, isForEdit
                    ),
                    true,
                    animationType = AnimationType.RightInZoomOut
                )
            }

            ViewIds.ivPrev -> {
                // Moves one page back, then replays the tool name stored under "ItemsViewModel";
                // an empty name only hides the sub-panels.
                binding.vpPrints.setCurrentItem(binding.vpPrints.currentItem - 1)
                onItemClick(
                    ItemsViewModel(
                        ZoomIn.appContext.getSharedPreferences(
                            PreferanceUtil.preferenceFileName,
                            Context.MODE_PRIVATE
                        ).getString("ItemsViewModel", "") ?: "", true
                    )
                )
            }

            ViewIds.ivNext -> {
                // Moves one page forward and replays the stored tool in the same way.
                binding.vpPrints.setCurrentItem(binding.vpPrints.currentItem + 1)
                onItemClick(
                    ItemsViewModel(
                        ZoomIn.appContext.getSharedPreferences(
                            PreferanceUtil.preferenceFileName,
                            Context.MODE_PRIVATE
                        ).getString("ItemsViewModel", "") ?: "", true
                    )
                )
            }
            ViewIds.btnSave2 -> {
                // Debounced so fast repeated taps do not start several saves.
                debounceClick(binding.btnSave2)
                isForSaveCreation = true
                // Signed-in users save at once; others go to sign-in first, and isForSaveCreation
                // makes the save run after a successful sign-in.
                if (mActivity.user != null) {
                    callSaveCreationAPI()
                } else
                    // not signed in: open the sign-in screen first
                    startActivityForResult(
                        Intent(
                            mActivity,
                            LRFActivity::class.java
                        ), REQUEST_SIGNIN
                    )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created here and its root is the fragment's view.
        binding = FragmentPrintsEditPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onGetCreationItemDetails(
        creationsItem: CreationsItem,
        productData: Product,
        isEditing: Boolean
    ) {
        // Only the record is kept; getCreationItem later reads its server id and update time.
        this.creationsItem = creationsItem
    }

    /**
     * Only the first updated photo is used. It replaces the loaded photo with the same imageId;
     * when none matches, the result is ignored.
     */
    override fun onBackgroundChanged(updatedPhotoList: java.util.ArrayList<SelectedPhotos>) {
        isAnythingUpdate = true
        val ind = loadedPhotoList.indexOf(loadedPhotoList.find {
            it.imageId == updatedPhotoList[0].imageId
        })
        if (ind != -1) {
            loadedPhotoList[ind] = updatedPhotoList[0]
            imageAdapter.notifyItemChanged(ind)
            saveCreationAndGetCreationId()
        }
    }

    /**
     * A null creation is ignored; otherwise the record is kept and the save icon shown.
     */
    override fun onCreationSaved(creation: CreationsItem?) {
        if (creation != null)
            try {
                creationsItem = creation
                setSaveIcon()
            } catch (e: Exception) {
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Disposes only the latest subscription and unregisters from sign-in updates; RxJava
            // disposal is idempotent, so running this again from onDestroyView and onDestroy is
            // harmless.
            disposable?.dispose()
            SignInStatusNotifier.removeListener(this)
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            disposable?.dispose()
            SignInStatusNotifier.removeListener(this)
        } catch (e: Exception) {
        }
    }

    /*
     * Runs when a tool in the editor's panel is tapped: switches the visible
     * panels and opens the matching editor.
     */
    override fun onItemClick(dataModel: ItemsViewModel) {
        // The current page id is written to "pageid" and read back; when the current photo has no
        // page, the id stored earlier is used instead.
        var pageid: String?

        try {
            val size = loadedPhotoList[binding.vpPrints.currentItem].page?.id
            if (size != null) {
                PreferanceUtil.putString("pageid", size)
            }
        } catch (e: Exception) {

        }
        pageid = PreferanceUtil.getString2("pageid")
        // Edit: picks the first URL that already lies in either S3 bucket, checking actual,
        // uploader, original, then processed, and "" when none does. It then hides the sub-panels
        // and opens the zoom editor on a clone of the current photo.
        if (dataModel.text.equals("Edit", true)) {

            // Prefer the first image URL that already points to one of the S3 buckets
            val url = if (loadedPhotoList.isNotEmpty()) {
                val selectedImageSlectPhoto = loadedPhotoList[binding.vpPrints.currentItem]
                val selectedImage = when {
                    selectedImageSlectPhoto.actualImageUrl.contains(getString(StringResources.s3_bucket_name)) ||
                            selectedImageSlectPhoto.actualImageUrl.contains(getString(StringResources.s3_bucket_name_live)) ->
                        selectedImageSlectPhoto.actualImageUrl

                    selectedImageSlectPhoto.uploaderImageUrl.contains(getString(StringResources.s3_bucket_name)) ||
                            selectedImageSlectPhoto.uploaderImageUrl.contains(getString(StringResources.s3_bucket_name_live)) ->
                        selectedImageSlectPhoto.uploaderImageUrl

                    selectedImageSlectPhoto.originalImageUrl.contains(getString(StringResources.s3_bucket_name)) ||
                            selectedImageSlectPhoto.originalImageUrl.contains(getString(StringResources.s3_bucket_name_live)) ->
                        selectedImageSlectPhoto.originalImageUrl

                    selectedImageSlectPhoto.processedImageUrl.contains(getString(StringResources.s3_bucket_name)) ||
                            selectedImageSlectPhoto.processedImageUrl.contains(getString(StringResources.s3_bucket_name_live)) ->
                        selectedImageSlectPhoto.processedImageUrl

                    else -> ""
                }

                selectedImage
            } else {
                ""
            }

            // All four keys get the same URL, so callToGetBackgroundImage's preference order
            // yields this URL until one of them changes.
            PreferanceUtil.putString("uploader_url", url)
            PreferanceUtil.putString("original_url", url)
            PreferanceUtil.putString("filtered_url", url)
            PreferanceUtil.putString("background_url", url)

            binding.tbFiltersContainer.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.GONE
            try {
                val userSelectedPhoto = loadedPhotoList[binding.vpPrints.currentItem].page!!
                val frame = userSelectedPhoto.placeholders[0].frame
                // Ratio from the first placeholder's frame width and height, as in the adjust
                // button.
                this.imageRatio = "%.02f:%.02f".format(Locale.US, frame[2].toDouble(), frame[3].toDouble())

                val updatedPhoto = ArrayList<SelectedPhotos>()
                val selectedPhoto = SelectedPhotos.clone(loadedPhotoList.get(binding.vpPrints.currentItem))
                selectedPhoto.isSelected = true
                updatedPhoto.add(selectedPhoto)

                // The editor choice follows the content mode, as in the adjust button; the tool
                // highlight is cleared afterwards.
                if (smallBookAndPrintProducts.contains(product?.slug) &&
                    userSelectedPhoto.placeholders[0].contentMode ==
                    "aspectFit"
                ) {
                    val fragment =
                        ZoomAndRotationWithFitCenterFragment.newInstance(
                            selectedPhotosList, updatedPhoto, product?.slug ?: "", this,
                            imageRatio, isForEdit
                        )
                    mActivity.showFragment(
                        fragment,
                        addToStack = true,
                        animationType = AnimationType.RightInZoomOut
                    )
                } else {
                    mActivity.showFragment(
                        ZoomAndRotationFragment.newInstance(
                            selectedPhotosList, updatedPhoto, product?.slug ?: "", this,
                            imageRatio, isForEdit
                        ),
                        addToStack = true,
                        animationType = AnimationType.RightInZoomOut
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            adapterUpgradeType?.clearSelection()
        } else if (dataModel.text.equals("Borders", true)) {
            // Borders: shows the category tabs and the layout list.
            binding.tbFiltersContainer.visibility = View.VISIBLE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.VISIBLE
            this.pagesList = ArrayList()
            // The layout list needs the stored page id to match a catalogue page; otherwise
            // onItemClick returns with the panels already shown.
            val currentPage =
                productDetails!!.pages.firstOrNull { it -> it.id == pageid } ?: return
            val updatedPhotos = ArrayList<SelectedPhotos>()
            try {
                updatedPhotos.add(SelectedPhotos.clone(loadedPhotoList[binding.vpPrints.currentItem]))
            } catch (e: Exception) {
            }
            try {
                product ?: return
                // Re-reading and cloning the catalogue keeps the isSelected flags set here off the
                // catalogue used elsewhere. Only layouts of the current page's orientation are
                // listed, for example only landscape layouts for a landscape page.
                productDetails = readProductDetails(product!!.slug)
                val localProductDetails = productDetails
                localProductDetails?.let {
                    this.pagesList = ArrayList(
                        ProductDetails.clone(it).pages.filter { it.orientation == currentPage.orientation })

                    var selectedValue = this.pagesList.find { it.id == currentPage.id }
                    selectedValue?.isSelected = true

                    binding.recyclerviewEventclick.layoutManager =
                        LinearLayoutManager(
                            mActivity,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    pagesAdapter = PagesAdapter()
                    pagesAdapter?.setPages(pagesList)
                    binding.recyclerviewEventclick.adapter = pagesAdapter
                    // Once a tab has been tapped, that tab is re-selected 500 ms later, after the
                    // new adapter has been set.
                    if (isBorderTapClicked) {
                        Handler(Looper.myLooper()!!).postDelayed({
                            refreshPagesForSelectedTab()
                        }, 500)
                    }
                }
            } catch (e: Exception) {
            }
        } else if (dataModel.text.equals("Orientation", true)) {

            // Orientation: hides the sub-panels and swaps the layout of the current photo.
            binding.tbFiltersContainer.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.GONE

            try {
                val idOfCurrentPage = PreferanceUtil.getString2("pageid")

                val currentPage =
                    productDetails!!.pages.firstOrNull { it -> it.id == idOfCurrentPage }

                currentPage?.let { page ->
                    isAnythingUpdate = true

                    // Checks stickers on the catalogue page found by the stored id; the warning
                    // shows once when that page has stickers, and otherwise the swap happens at
                    // once.
                    val hasStickers = page.stickers?.isNotEmpty() ?: false

                    if (hasStickers && needToShowChangeOrientationWithStickerInstruction) {
                        needToShowChangeOrientationWithStickerInstruction = false

                        mActivity.showDialogWithPositiveButton(
                            message = mActivity.resources.getString(
                                StringResources.change_orientation_with_stickers_instruction
                            ),
                            positiveButtonLabel = mActivity.resources.getString(StringResources.continue_),
                            cancelable = true
                        ) {
                            doChangeOrientation()
                        }

                    } else doChangeOrientation()

                }

            } catch (e: Exception) {
            }
            adapterUpgradeType?.clearSelection()
        } else if (dataModel.text.equals("Stickers", true)) {
            try {
                val stickers =
                    loadedPhotoList[binding.vpPrints.currentItem].page?.stickers
                // Stickers: a photo without stickers gets the sticker picker drawer; a photo that
                // has stickers opens the sticker editor directly on a clone and the method
                // returns.
                if (stickers == null || stickers.isEmpty()) {
                    binding.tbFiltersContainer.visibility = View.GONE
                    binding.recyclerviewEvent.visibility = View.VISIBLE
                    binding.recyclerviewEcategoryContainer.visibility = View.VISIBLE
                    binding.recyclerviewEventclick.visibility = View.GONE
                    try {
                        setUpStickersList()
                    } catch (e: Exception) {
                    }

                } else {
                    binding.tbFiltersContainer.visibility = View.GONE
                    binding.recyclerviewEvent.visibility = View.VISIBLE
                    binding.recyclerviewEcategoryContainer.visibility = View.GONE
                    binding.recyclerviewEventclick.visibility = View.GONE
                    val selectedPhoto = SelectedPhotos.clone(loadedPhotoList.get(binding.vpPrints.currentItem))
                    val fragment = AddStickerFragment.newPhotoInstance(
                        product!!, selectedPhoto, this,
                        loadedPhotoList.any { it.page?.stickers?.isNotEmpty() == true }
                            .not(), isForEdit
                    )
                    mActivity.showFragment(
                        fragment,
                        addToStack = true,
                        animationType = AnimationType.RightInZoomOut
                    )
                    adapterUpgradeType?.clearSelection()
                    return
                }
            } catch (e: Exception) {
                // Fall back to the stickers list when the sticker editor cannot be opened
                binding.tbFiltersContainer.visibility = View.GONE
                binding.recyclerviewEvent.visibility = View.VISIBLE
                binding.recyclerviewEcategoryContainer.visibility = View.VISIBLE
                binding.recyclerviewEventclick.visibility = View.GONE
                try {
                    setUpStickersList()
                } catch (e: Exception) {
                }
            }
        } else if (dataModel.text.equals("Filters", true)) {
            // Filters: keeps a clone of the current photo in selectedPhoto and shows the filter
            // swatches.
            binding.tbFiltersContainer.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.VISIBLE
            try {

                val selectedPhotosList = ArrayList<SelectedPhotos>()
                val selectedPhoto = SelectedPhotos.clone(loadedPhotoList.get(binding.vpPrints.currentItem))
                selectedPhoto.isSelected = true
                selectedPhotosList.add(selectedPhoto)
                this.selectedPhoto = selectedPhoto

                // Each swatch pairs an icon with the filter id sent to the filter service; id 0
                // restores the original image.
                filterPhotoList = arrayListOf(
                    FilterViewModel(
                        DrawableResources.none_filter,
                        0
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_14,
                        14
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_13,
                        13
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_11,
                        11
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_10,
                        10
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_9,
                        9
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_8,
                        8
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_7,
                        7
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_6,
                        6
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_5,
                        5
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_3,
                        3
                    ),
                    FilterViewModel(DrawableResources.image_filter_2, 2),
                    FilterViewModel(
                        DrawableResources.image_filter_1,
                        1
                    )
                )
                filterHorizontalAdapter = FilterHorizontalAdapter()
                binding.recyclerviewEventclick.layoutManager =
                    LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )

                binding.recyclerviewEventclick.adapter = filterHorizontalAdapter
                filterHorizontalAdapter?.notifyDataSetChanged()
            } catch (e: Exception) {

            }
        } else if (dataModel.text.equals("Remove Background", true)) {


            binding.tbFiltersContainer.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.VISIBLE
            try {

                // Remove Background works on the first selected photo, whichever page is showing.
                selectedPhoto = selectedPhotosList[0]
                // Colour swatches in display order; the swatch at index 0 restores the original
                // image.
                backgroundPhotoList = arrayListOf("#000000",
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
                    "#fff2dc")
                backgroundHorizontalAdapter = BackgroundPhotoAdapter()
                binding.recyclerviewEventclick.layoutManager =
                    LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )

                binding.recyclerviewEventclick.adapter = backgroundHorizontalAdapter
                backgroundHorizontalAdapter?.notifyDataSetChanged()
            } catch (e: Exception) {

            }
        } else if (dataModel.text.equals("", true)) {
            // An empty tool name, as sent by doChangeOrientation and by page arrows with nothing
            // stored, hides every sub-panel.
            binding.tbFiltersContainer.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.GONE
        }
    }

    override fun onSignInStatusChanged() {
        try {
            // The flag is cleared before the call, so each sign-in retries a pending save at most
            // once.
            if (isForSaveCreation) {
                isForSaveCreation = false
                callSaveCreationAPI()
            }
        }catch (ex:Exception){}
    }

    /**
     * Stores the sticker editor's result over the photo with the same imageId, rebinds it and
     * saves; an unknown imageId is ignored.
     */
    override fun onUpdateStickersList(updatedPhoto: SelectedPhotos) {
        isAnythingUpdate = true
        val photo = loadedPhotoList.find {
            it.imageId == updatedPhoto.imageId
        }
        val index = loadedPhotoList.indexOf(photo)
        if (index != -1) {
            loadedPhotoList[index] = updatedPhoto
            imageAdapter.notifyItemChanged(index)
            saveCreationAndGetCreationId()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and removed in onDestroyView and onDestroy.
        SignInStatusNotifier.addListener(this)
        // Arguments are read before setHeaderedit, because setSaveIcon checks cartItemId.
        getBundle()
        setHeaderedit()
        //adjust buttons adn text are invisible
        binding.tvAdjust.visibility = View.GONE
        binding.ivAdjust.visibility = View.GONE
        binding.ivAdjust.setOnClickListener(this)
        binding.ivOrientation.setOnClickListener(this)

        binding.ivBorders.setOnClickListener(this)
        binding.ivSticker.setOnClickListener(this)
        binding.ivPrev.setOnClickListener(this)
        binding.ivNext.setOnClickListener(this)
    }

    /**
     * Stores the zoom editor's first result over the photo with the same imageId; an unknown
     * imageId is ignored.
     */
    override fun onZoomAndRotatePhotoList(updatedPhotoList: ArrayList<SelectedPhotos>) {
        isOnlyPhotoUpdate = true
        val photo = loadedPhotoList.find {
            it.imageId == updatedPhotoList[0].imageId
        }
        val index = loadedPhotoList.indexOf(photo)
        if (index != -1) {
            loadedPhotoList[index] = updatedPhotoList[0]
            imageAdapter.notifyItemChanged(index)
            saveCreationAndGetCreationId()
        }
    }

    /**
     * Places the photo frames and stickers of a page preview, sizing and positioning
     * each view against the card dimensions.
     */
    fun setPreviewPage(holder: RowPrintsBinding, position: Int) {
        if (productDetails?.pages!!.isNotEmpty()) {

            // The catalogue page is matched by the photo page's id, and its background image is
            // loaded at the card's pixel size.
            val descriptionPage =
                productDetails!!.pages.find { it.id == loadedPhotoList[position].page!!.id }
            descriptionPage?.let {
                getPagePngPath(productDetails!!.template!!.id, it.id)?.let { url ->
                    FrescoImageUtils.loadImageSized(
                        holder.sdvBg, url, actualCardWidth,
                        actualCardHeight
                    )
                }
                if (it.placeholders.isNotEmpty())
                    for ((i, placeholder) in it.placeholders.withIndex()) {
                        if (StringUtils.isNotBlank(placeholder.id)) {
                            val deviceWidth: Double
                            // Pixels per template unit: portrait divides the card height by the
                            // template height, landscape the card width by the template width.
                            // Example: card 600 x 900 and height 6 give 150; frame [0.2, 0.3, 3.6,
                            // 5.4] then becomes x 30, y 45, size 540 x 810.
                            deviceWidth = if (isPortraitImage)
                                actualCardHeight / suggestedPortraitCardHeight
                            else
                                actualCardWidth / suggestedLandScapeCardWidth
                            if (placeholder.type == "photo") {
                                if (placeholder.frame.isNotEmpty()) {
                                    val x = deviceWidth * placeholder.frame[0]
                                    val y = deviceWidth * placeholder.frame[1]
                                    val imageView = SimpleDraweeView(mActivity)
                                    imageView.hierarchy.setPlaceholderImage(DrawableResources.placeholder)
                                    // Content mode decides cropping only for small book and print
                                    // products: aspectFill crops to fill, anything else fits
                                    // inside.
                                    if (ProductCatalog.smallBookAndPrintProducts.contains(product?.slug))
                                        imageView.hierarchy.actualImageScaleType =
                                            if (loadedPhotoList[position].page!!.placeholders[i].contentMode == "aspectFill")
                                                ScalingUtils.ScaleType.CENTER_CROP
                                            else
                                                ScalingUtils.ScaleType.FIT_CENTER
                                    val widthLayoutVariant = deviceWidth * placeholder.frame[2]
                                    val heightLayoutVariant =
                                        deviceWidth * placeholder.frame[3]
                                    // Placeholder views take their index as id; stickers start at
                                    // the placeholder count, so ids do not clash within a preview.
                                    imageView.id = i
                                    imageView.tag = placeholder.id
                                    val imageWidthXPosition = widthLayoutVariant.roundToInt()
                                    val imageHeightYPosition = heightLayoutVariant.roundToInt()
                                    // The face-centre-crop flag is passed only in the
                                    // product-details flow, for non small-book products, while
                                    // nothing has been edited yet.
                                    if (isFromProductDetails && !ProductCatalog.smallBookAndPrintProducts.contains(
                                            product?.slug
                                        ) && !isAnythingUpdate
                                    ) {
                                        FrescoImageUtils.loadImageWithCrop(
                                            imageView,
                                            FrescoImageUtils.appendWidth(
                                                loadedPhotoList[position].processedImageUrl,
                                                mActivity,
                                                if (imageWidthXPosition > imageHeightYPosition) imageWidthXPosition else imageHeightYPosition
                                            ),
                                            imageWidthXPosition,
                                            imageHeightYPosition,
                                            loadedPhotoList[position].isFaceCentreCropRequired
                                        )
                                    } else {
                                        FrescoImageUtils.loadImageWithCrop(
                                            imageView,
                                            FrescoImageUtils.appendWidth(
                                                loadedPhotoList[position].processedImageUrl,
                                                mActivity,
                                                if (imageWidthXPosition > imageHeightYPosition) imageWidthXPosition else imageHeightYPosition
                                            ),
                                            imageWidthXPosition,
                                            imageHeightYPosition
                                        )
                                    }
                                    holder.constraintPreview.addView(imageView)

                                    val params =
                                        imageView.layoutParams as ConstraintLayout.LayoutParams
                                    params.width = (deviceWidth * placeholder.frame[2]).roundToInt()
                                    params.height =
                                        (deviceWidth * placeholder.frame[3]).roundToInt()

                                    // The frame's pixel size is also stored on the photo.
                                    loadedPhotoList[position].previewWidth = params.width
                                    loadedPhotoList[position].previewHeight = params.height

                                    imageView.layoutParams = params

                                    val constraintSet = ConstraintSet()
                                    constraintSet.clone(holder.constraintPreview)

                                    // Position is set with top and start margins from the
                                    // preview's edges.
                                    constraintSet.connect(
                                        imageView.id,
                                        ConstraintSet.TOP,
                                        holder.constraintPreview.id,
                                        ConstraintSet.TOP,
                                        y.toInt()
                                    )
                                    constraintSet.connect(
                                        imageView.id,
                                        ConstraintSet.START,
                                        holder.constraintPreview.id,
                                        ConstraintSet.START,
                                        x.toInt()
                                    )
                                    constraintSet.applyTo(holder.constraintPreview)
                                }
                            }
                        }
                    }
            }
        }
        if (loadedPhotoList[position].page?.stickers?.isNotEmpty() == true) {

            // Stickers are drawn after the placeholders; frame[0] and frame[1] give the centre and
            // frame[2] and frame[3] the size, all in template units, with landscape dividing x by
            // size[1] and y by size[0]. Example: card 600 x 900, template [4, 6] and frame [2, 3,
            // 2, 2] give centre (300, 450), size 300 x 300 and top-left (150, 300).
            for (i in 0 until loadedPhotoList[position].page!!.stickers.size) {
                // Stickers whose frame does not hold exactly four values are skipped.
                if (loadedPhotoList[position].page!!.stickers[i].frame.size == 4) {
                    val imageView = ImageView(mActivity)
                    imageView.id = loadedPhotoList[position].page!!.placeholders.size + i
                    // Stored degrees become the view's rotation around its centre.
                    imageView.rotation =
                        loadedPhotoList[position].page!!.stickers[i].degrees.toFloat()
                    val x =
                        if (loadedPhotoList[position].page!!.orientation == "landscape") actualCardWidth * (loadedPhotoList[position].page!!.stickers[i].frame[0]) / (productDetails!!.template!!.size[1]) else actualCardWidth.toDouble() * (loadedPhotoList[position].page!!.stickers[i].frame[0]) / (productDetails!!.template!!.size[0])
                    var y =
                        if (loadedPhotoList[position].page!!.orientation == "landscape") actualCardHeight * (loadedPhotoList[position].page!!.stickers[i].frame[1]) / (productDetails!!.template!!.size[0]) else actualCardHeight.toDouble() * (loadedPhotoList[position].page!!.stickers[i].frame[1]) / (productDetails!!.template!!.size[1])

                    holder.constraintPreview.addView(imageView)

                    val xWidth =
                        if (loadedPhotoList[position].page!!.orientation == "landscape") actualCardWidth * (loadedPhotoList[position].page!!.stickers[i].frame[2]) / (productDetails!!.template!!.size[1]) else actualCardWidth.toDouble() * (loadedPhotoList[position].page!!.stickers[i].frame[2]) / (productDetails!!.template!!.size[0])
                    val yHeight =
                        if (loadedPhotoList[position].page!!.orientation == "landscape") actualCardHeight * (loadedPhotoList[position].page!!.stickers[i].frame[3]) / (productDetails!!.template!!.size[0]) else actualCardHeight.toDouble() * (loadedPhotoList[position].page!!.stickers[i].frame[3]) / (productDetails!!.template!!.size[1])
                    var finalX = x - xWidth / 2
                    var finalY = y - yHeight / 2

                    val params =
                        imageView.layoutParams as ConstraintLayout.LayoutParams
                    params.width = xWidth.roundToInt()
                    params.height = yHeight.roundToInt()

                    imageView.layoutParams = params

                    // A negative left or top offset is moved into translation and its margin set
                    // to 0, so stickers partly off the card keep their position.
                    if (finalX < 0) {
                        imageView.translationX = finalX.toFloat()
                        finalX = 0.0
                    }

                    if (finalY < 0) {
                        imageView.translationY = finalY.toFloat()
                        finalY = 0.0
                    }


                    getStickerImagePath(
                        loadedPhotoList[position].page!!.stickers[i].id
                    ).let {
                        // Glide shows a loading indicator while the sticker loads and the
                        // placeholder drawable if it fails.
                        Glide.with(mActivity).load(
                            it
                        )
                            .placeholder(AppUtils.createLoadingIndicator(mActivity))
                            .error(
                                ContextCompat.getDrawable(
                                    mActivity,
                                    DrawableResources.placeholder
                                )
                            )
                            .into(imageView)
                    }

                    val constraintSet = ConstraintSet()
                    constraintSet.clone(holder.constraintPreview)

                    constraintSet.connect(
                        imageView.id,
                        ConstraintSet.TOP,
                        holder.constraintPreview.id,
                        ConstraintSet.TOP,
                        finalY.roundToInt()
                    )
                    constraintSet.connect(
                        imageView.id,
                        ConstraintSet.START,
                        holder.constraintPreview.id,
                        ConstraintSet.START,
                        finalX.roundToInt()
                    )
                    constraintSet.applyTo(holder.constraintPreview)
                }
            }
        }
    }

    /**
     * A failed details request leaves creationsItem unchanged.
     */
    override fun onErrorWhileGettingCreationItemDetails() {

    }

    /**
     * Sticker category chips above the grid; exactly one category is selected at a time.
     */
    inner class CategoryAdapter :
        RecyclerView.Adapter<PrintsEditPageFragment.CategoryAdapter.CategoryViewHolder>() {

        inner class CategoryViewHolder(val binding: CategoryStickerRowBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            return CategoryViewHolder(
                CategoryStickerRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            bindCategory(holder, position)
        }

        private fun bindCategory(holder: CategoryViewHolder, position: Int) {
            val category = categoriesList[position]
            holder.binding.apply {
                ctvCategory.text = category.categoryname
                llCategoryParent.isSelected = category.isSelected
                ctvCategory.isChecked = category.isSelected
                // Black text by default, white when selected.
                ctvCategory.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        ColorResources.black
                    )
                )
                if (category.isSelected) {
                    ctvCategory.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            ColorResources.white
                        )
                    )
                }
                root.setOnClickListener(View.OnClickListener {
                    // Tapping the selected category does nothing. Otherwise every category and
                    // sticker is deselected, the grid list is rebuilt, and both lists rebind.
                    if (!category.isSelected) {
                        for (item in categoriesList) {
                            item.isSelected = false
                        }
                        category.isSelected = true
                        for (selectedItem in allStickersList) {
                            selectedItem.isSelected = false
                        }
                        // All Stickers shows the full list object; other categories get a new list
                        // of the matching stickers.
                        if (category.categoryid == "All Stickers") {
                            selectedCategoryStickersList = allStickersList
                        } else {
                            selectedCategoryStickersList = ArrayList()
                            for (selectedItem in allStickersList) {
                                if (selectedItem.categoryid == category.categoryid) {
                                    selectedCategoryStickersList.add(selectedItem)
                                }
                            }
                        }
                        notifyDataSetChanged()
                        stickersAdapter.notifyDataSetChanged()
                    }
                })
            }
        }

        override fun getItemCount(): Int {
            return categoriesList.size
        }
    }

    /**
     * Colour swatches for background replacement.
     */
    inner class BackgroundPhotoAdapter :
        RecyclerView.Adapter<PrintsEditPageFragment.BackgroundPhotoAdapter.BackgroundViewHolder>() {

        inner class BackgroundViewHolder(val binding: RowFilterBackgroundBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundViewHolder {
            return BackgroundViewHolder(
                RowFilterBackgroundBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
            bindBackground(holder, position)
        }

        private fun bindBackground(holder: BackgroundViewHolder, position: Int) {
            val backgroundData = backgroundPhotoList[position]
            holder.binding.apply {
                try {
                    // A string that cannot be parsed as a colour leaves the swatch unpainted
                    // instead of failing the bind.
                    val colorInt = Color.parseColor(backgroundData)
                    sdvItemBackground.setBackgroundColor(colorInt)
                } catch (e: Exception) {
                }
                sdvItemBackground.setOnClickListener(View.OnClickListener {
                    // The first entry restores the original image
                    if (position.toString() == "0") {
                        actualimageshow()
                    } else {
                        // The last background result is used as the source when there is one;
                        // otherwise the selected photo's actual image.
                        if (originalPhotoUrl == "") {
                            callToGetBackgroundImage(
                                selectedPhoto.actualImageUrl,
                                backgroundData
                            )
                        } else {
                            callToGetBackgroundImage(originalPhotoUrl, backgroundData)
                        }
                    }
                })
            }
        }

        override fun getItemCount(): Int {
            return backgroundPhotoList.size
        }
    }

    /**
     * Filter swatches for the current photo; each non-zero swatch sends its filter id to the
     * filter service.
     */
    inner class FilterHorizontalAdapter() : RecyclerView.Adapter<FilterHorizontalAdapter.FilterHolder>() {
        inner class FilterHolder(val binding: RowFilterBackgroundBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Snapshots the current page under "MyObject" so actualimageshow can restore it, works out
         * the source URL, saves the original under "svoriginalImageUrl", then requests the
         * filtered image.
         */
        private fun callToGetFilterImage(filterName: String, filterId: String) {
            var imageUrl = ""
            var originalUrl = ""
            var backgroundUrl = ""

            try {
                if (loadedPhotoList?.get(binding.vpPrints.currentItem)?.page != null) {
                    val prefs: SharedPreferences =
                        ZoomIn.getContext().getSharedPreferences(PreferanceUtil.preferenceFileName, 0)
                    val prefsEditor: SharedPreferences.Editor = prefs.edit()
                    val gson = Gson()
                    val json = gson.toJson(loadedPhotoList?.get(binding.vpPrints.currentItem)?.page)
                    prefsEditor.putString("MyObject", json)
                    prefsEditor.commit()
                }
                val item = loadedPhotoList?.get(binding.vpPrints.currentItem)?.page
                android.util.Log.e("loadedPhotoList orientation 1 >>", item!!.id)
            } catch (e: Exception) {
            }

            try {
                imageUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.uploaderImageUrl!!
                originalUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.originalImageUrl!!
                // backgroundUrl ends as the actual URL, because the second assignment overwrites
                // the processed one.
                backgroundUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.processedImageUrl!!
                backgroundUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.actualImageUrl!!
                // An empty uploader URL is filled from the actual URL.
                if (loadedPhotoList?.get(binding.vpPrints.currentItem)?.uploaderImageUrl == "") {
                    loadedPhotoList?.get(binding.vpPrints.currentItem)?.uploaderImageUrl =
                        loadedPhotoList?.get(binding.vpPrints.currentItem)?.actualImageUrl!!
                }
                android.util.Log.e(
                    "PREF_UPLOADERURL processedImageUrl >>>",
                    loadedPhotoList?.get(binding.vpPrints.currentItem)?.uploaderImageUrl!!
                )

                // a local original is replaced by its copy in an S3 bucket
                if (originalUrl.contains("/storage") &&
                    (loadedPhotoList?.get(binding.vpPrints.currentItem)?.actualImageUrl?.contains(
                        requireContext().getString(StringResources.s3_bucket_name)
                    ) == true ||
                            loadedPhotoList?.get(binding.vpPrints.currentItem)?.actualImageUrl?.contains(
                                requireContext().getString(StringResources.s3_bucket_name_live)
                            ) == true)
                ) {
                    originalUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.actualImageUrl!!
                    loadedPhotoList?.get(binding.vpPrints.currentItem)?.originalImageUrl =
                        loadedPhotoList?.get(binding.vpPrints.currentItem)?.actualImageUrl!!

                    val prefs = ZoomIn.getContext().getSharedPreferences(PreferanceUtil.preferenceFileName, 0)
                    val editor = prefs.edit()
                    editor.putString("svoriginalImageUrl", loadedPhotoList?.get(binding.vpPrints.currentItem)?.originalImageUrl!!)
                    editor.commit()
                }
                originalUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.originalImageUrl!!
                loadedPhotoList?.get(binding.vpPrints.currentItem)?.originalImageUrl =
                    loadedPhotoList?.get(binding.vpPrints.currentItem)?.originalImageUrl!!

                val prefs = ZoomIn.getContext().getSharedPreferences(PreferanceUtil.preferenceFileName, 0)
                val editor = prefs.edit()
                editor.putString("svoriginalImageUrl", originalUrl)
                editor.commit()

                // the first URL that already points at an S3 bucket is used
                if (loadedPhotoList?.get(binding.vpPrints.currentItem)?.actualImageUrl?.contains(
                        requireContext().getString(
                            StringResources.s3_bucket_name
                        )
                    ) == true ||
                    loadedPhotoList?.get(binding.vpPrints.currentItem)?.actualImageUrl?.contains(
                        requireContext().getString(
                            StringResources.s3_bucket_name_live
                        )
                    ) == true
                ) {
                    imageUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.actualImageUrl!!
                } else if (loadedPhotoList?.get(binding.vpPrints.currentItem)?.uploaderImageUrl?.contains(
                        requireContext().getString(
                            StringResources.s3_bucket_name
                        )
                    ) == true ||
                    loadedPhotoList?.get(binding.vpPrints.currentItem)?.uploaderImageUrl?.contains(
                        requireContext().getString(
                            StringResources.s3_bucket_name_live
                        )
                    ) == true
                ) {
                    imageUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.uploaderImageUrl!!
                } else if (loadedPhotoList?.get(binding.vpPrints.currentItem)?.originalImageUrl?.contains(
                        requireContext().getString(
                            StringResources.s3_bucket_name
                        )
                    ) == true ||
                    loadedPhotoList?.get(binding.vpPrints.currentItem)?.originalImageUrl?.contains(
                        requireContext().getString(
                            StringResources.s3_bucket_name_live
                        )
                    ) == true
                ) {
                    imageUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.originalImageUrl!!
                } else if (loadedPhotoList?.get(binding.vpPrints.currentItem)?.processedImageUrl?.contains(
                        requireContext().getString(
                            StringResources.s3_bucket_name
                        )
                    ) == true ||
                    loadedPhotoList?.get(binding.vpPrints.currentItem)?.processedImageUrl?.contains(
                        requireContext().getString(
                            StringResources.s3_bucket_name_live
                        )
                    ) == true
                ) {
                    imageUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.processedImageUrl!!
                } else {
                    imageUrl = ""
                }
            } catch (e: Exception) {
            }

            android.util.Log.e("PREF_UPLOADERURL processedImageUrl >>>", imageUrl)
            android.util.Log.e("PREF_ORIGINALURL processedImageUrl >>>", originalUrl)
            android.util.Log.e("PREF_BACKGROUNDURL processedImageUrl >>>", backgroundUrl)

            /**
             * A non-empty original wins; otherwise a bucket URL; otherwise the actual URL.
             * Example: original "" with no bucket match sends the actual URL.
             */
            imageUrl = if (originalUrl != "") {
                originalUrl
            } else if (imageUrl == "") {
                backgroundUrl
            } else {
                imageUrl
            }

            val request = FilterPhotoRequest().apply {
                url = imageUrl
                this.filterId = filterId
            }
            /**
             * Progress is shown before subscribing and is hidden on both success and error. A
             * successful response puts the filtered image on the selected photo.
             */
            ProgressDialogManager.instance.showProgress(mActivity)

            disposable = WebApiClient.webApiForFilter().getPhotoFilterAPI(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The response handler is bound to this fragment and receives the full
                    // response.
                    FilterImageResponseHandler(this@PrintsEditPageFragment)(it)
                }, {
                    ProgressDialogManager.instance.hideProgress()
                })
        }

        override fun getItemCount() = filterPhotoList.size

        override fun onBindViewHolder(holder: FilterHolder, position: Int) {
            val filterPhotoData = filterPhotoList[position]
            var binding = holder.binding
            var fragment = this@PrintsEditPageFragment
            try {
                // An icon that fails to load leaves the swatch empty.
                binding.sdvItemBackground.setImageResource(filterPhotoData.icon_filter)
            } catch (e: Exception) {
            }

            //apply filter
            binding.sdvItemBackground.setOnClickListener { view ->
                if (filterPhotoData.position_filter.toString() == "0") {
                    fragment.actualimageshow()
                    return@setOnClickListener
                }

                if (fragment.originalPhotoUrl == "") {
                    callToGetFilterImage(
                        fragment.selectedPhoto.actualImageUrl,
                        filterPhotoData.position_filter.toString()
                    )
                } else {
                    callToGetFilterImage(fragment.originalPhotoUrl, filterPhotoData.position_filter.toString())
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterHolder {
            val binding = RowFilterBackgroundBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FilterHolder(binding)
        }
    }

    //region Pages Adapter
    inner class OptionAdapter(private var variants: ArrayList<String>) :
        RecyclerView.Adapter<OptionAdapter.VariantViewHolder>() {

        inner class VariantViewHolder(val binding: StickerVariantRowBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                val layoutParams = binding.root.layoutParams
                // Each variant cell takes a third of the screen width minus 74 dp, so three fit in
                // a row. Example: a 1080 px screen at 3 px per dp gives (1080 - 222) / 3 = 286 px.
                layoutParams.width =
                    ((AppUtils.getScreenWidth(mActivity) - AppUtils.dpToPx(
                        mActivity,
                        62 + 12f
                    )) / 3).roundToInt()
                binding.root.layoutParams = layoutParams
            }
        }

        override fun getItemCount(): Int = variants.size


        override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
            val variantData = variants[position]
            with(holder.binding) {
                val imagePath = getStickerImagePath(variantData)
                FrescoImageUtils.loadImageScaledByDivisor(stickerImage, imagePath)
                // Adds the chosen variant, closes the dialog, clears the search and closes the
                // drawer.
                root.setOnClickListener {
                    addfunsticker(variantData)
                    alertDialog?.dismiss()
                    clearSearchData()
                    binding.recyclerviewEcategoryContainer.visibility = View.GONE
                    binding.recyclerviewEventclick.visibility = View.GONE
                    adapterUpgradeType?.clearSelection()
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ) = VariantViewHolder(
            StickerVariantRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    }

    /**
     * Border layouts for the current orientation. A tap applies the layout to the current photo,
     * or to every photo when the all-pages toggle is on, keeping each photo's image, size data,
     * provider and stickers.
     */
    inner class PagesAdapter : RecyclerView.Adapter<PagesAdapter.PagesViewHolder>() {
        /**
         * Own copy of the shown layouts; setPages replaces its contents.
         */
        private var pages = ArrayList<ProductDetailsPages>()
        override fun getItemCount() = pages.size
        inner class PagesViewHolder(val binding: RowImageBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: PagesViewHolder, position: Int) {
            val pageListData = pages[position]

            with(holder.binding) {
                val productTemplate = productDetails!!.template!!
                val imagePath = getLayoutPngPath(productTemplate.id, pageListData.id)
                val height = sdvItem.layoutParams.height
                FrescoImageUtils.loadImageScaledWidthSafe(
                    sdvItem,
                    imagePath,
                    height,
                    sdvItem.aspectRatio
                )
                // The selected layout is highlighted.
                layout.isSelected = pageListData.isSelected
                root.setOnClickListener {
                    try {
                        scollToTapPos = position
                        // With the all-pages toggle on, the first tap asks for confirmation;
                        // otherwise only the current photo changes, and only when the layout is
                        // not already selected.
                        if (binding.toggleButtonBorder.isChecked) {
                            if (!isSelectAllBorderPopupShown) {
                                isSelectAllBorderPopupShown = true
                                mActivity.showConfirmationDialog(object : CommonYesCallback {
                                    override fun yesButton() {
                                        scrollToFirstPage()
                                        isSelectAllBorderPopupShown = false
                                        // Each photo is rebuilt as a new SelectedPhotos with its
                                        // id, actual URL, freshly wrapped processed URL,
                                        // dimensions and provider; crop, pan, zoom and rotation
                                        // are not copied.
                                        val itemsList = ArrayList<SelectedPhotos>()
                                        for (i in loadedPhotoList.indices) {
                                            itemsList.add(SelectedPhotos.CREATOR.clone(loadedPhotoList[i]))
                                        }
                                        isAnythingUpdate = false
                                        for (i in 0 until itemCount) {
                                            pages[i].isSelected = false
                                        }
                                        pageListData.isSelected = true
                                        for (i in itemsList.indices) {
                                            val mPhotoData = SelectedPhotos()
                                            mPhotoData.imageId = itemsList[i].imageId
                                            mPhotoData.actualImageUrl = itemsList[i].actualImageUrl
                                            mPhotoData.processedImageUrl =
                                                FrescoImageUtils.wrapWithRotation(
                                                    itemsList[i].actualImageUrl,
                                                    mActivity
                                                )
                                            mPhotoData.imageActualWidth = itemsList[i].imageActualWidth
                                            mPhotoData.imageActualHeight = itemsList[i].imageActualHeight
                                            mPhotoData.imageProvider = itemsList[i].imageProvider

                                            // Apply contentMode for small books and prints
                                            if (ProductCatalog.getSmallBookAndPrintProducts()
                                                    .contains(product?.slug)
                                            ) {
                                                // Small book and print products: a designer layout
                                                // forces aspectFill; otherwise the photo keeps its
                                                // first placeholder's mode, defaulting to aspectFit.
                                                pageListData.placeholders.forEach { placeholder ->
                                                    val contentMode = try {
                                                        if (pageListData.type == "designer") {
                                                            "aspectFill"
                                                        } else {
                                                            itemsList[i].page?.placeholders?.get(0)?.contentMode
                                                                ?: "aspectFit"
                                                        }
                                                    } catch (_: Exception) {
                                                        "aspectFit"
                                                    }

                                                    placeholder.contentMode = contentMode
                                                }
                                                // The photo's stickers are carried onto the layout
                                                // before it is cloned, so each photo's clone holds
                                                // its own stickers.
                                                pageListData.stickers =
                                                    itemsList[i].page?.stickers ?: arrayListOf()
                                            } else {
                                                pageListData.stickers =
                                                    itemsList[i].page?.stickers ?: arrayListOf()
                                            }
                                            mPhotoData.page = ProductDetailsPages.clone(pageListData)
                                            itemsList[i] = mPhotoData
                                        }
                                        isAnythingUpdate = true
                                        for (i in loadedPhotoList.indices) {
                                            loadedPhotoList[i] = itemsList[i]
                                            imageAdapter.notifyItemChanged(i)
                                            // One save is posted per photo to the pager's queue,
                                            // so the saves run after the rebinds.
                                            binding.vpPrints.post {
                                                saveCreationAndGetCreationId()
                                            }
                                        }
                                        notifyDataSetChanged()
                                    }

                                    override fun noButton() {
                                        isSelectAllBorderPopupShown = false
                                    }
                                })
                            } else {
                                val itemsList = ArrayList<SelectedPhotos>()
                                for (i in loadedPhotoList.indices) {
                                    itemsList.add(SelectedPhotos.CREATOR.clone(loadedPhotoList[i]))
                                }
                                isAnythingUpdate = true
                                for (i in 0 until itemCount) {
                                    pages[i].isSelected = false
                                }
                                pageListData.isSelected = true
                                for (i in itemsList.indices) {
                                    val mPhotoData = SelectedPhotos()
                                    mPhotoData.imageId = itemsList[i].imageId
                                    mPhotoData.actualImageUrl = itemsList[i].actualImageUrl
                                    mPhotoData.processedImageUrl =
                                        FrescoImageUtils.wrapWithRotation(
                                            itemsList[i].actualImageUrl,
                                            mActivity
                                        )
                                    mPhotoData.imageActualWidth = itemsList[i].imageActualWidth
                                    mPhotoData.imageActualHeight = itemsList[i].imageActualHeight
                                    mPhotoData.imageProvider = itemsList[i].imageProvider

                                    // Apply contentMode for small books and prints
                                    if (ProductCatalog.getSmallBookAndPrintProducts()
                                            .contains(product?.slug)
                                    ) {
                                        pageListData.placeholders.forEach { placeholder ->
                                            val contentMode = if (pageListData.type == "designer") {
                                                "aspectFill"
                                            } else {
                                                itemsList[i].page?.placeholders?.get(0)?.contentMode
                                                    ?: "aspectFit"
                                            }
                                            placeholder.contentMode = contentMode
                                        }
                                        pageListData.stickers =
                                            itemsList[i].page?.stickers ?: arrayListOf()
                                    } else {
                                        pageListData.stickers =
                                            itemsList[i].page?.stickers ?: arrayListOf()
                                    }
                                    // The photo gets the layout object directly here, without a
                                    // clone.
                                    mPhotoData.page = pageListData
                                    itemsList[i] = mPhotoData
                                }
                                isAnythingUpdate = true
                                for (i in loadedPhotoList.indices) {
                                    loadedPhotoList[i] = itemsList[i]
                                    imageAdapter.notifyItemChanged(i)
                                    binding.vpPrints.post {
                                        scrollToFirstPage()
                                    }
                                    saveCreationAndGetCreationId()
                                }
                                notifyDataSetChanged()
                            }
                        } else {
                            // Re-tapping the selected layout does nothing.
                            if (!pageListData.isSelected) {
                                val itemsList = ArrayList<SelectedPhotos>()
                                try {

                                    itemsList.add(
                                        SelectedPhotos.CREATOR.clone(
                                            loadedPhotoList[binding.vpPrints.currentItem]
                                        )
                                    )
                                } catch (e: Exception) {

                                }
                                isAnythingUpdate = true
                                for (i in 0 until itemCount) {
                                    pages[i].isSelected = false
                                }
                                pageListData.isSelected = true
                                val mPhotoData = SelectedPhotos()
                                mPhotoData.imageId = itemsList[0].imageId
                                mPhotoData.actualImageUrl = itemsList[0].actualImageUrl
                                mPhotoData.processedImageUrl =
                                    FrescoImageUtils.wrapWithRotation(
                                        itemsList[0].actualImageUrl,
                                        mActivity
                                    )
                                mPhotoData.imageActualWidth = itemsList[0].imageActualWidth
                                mPhotoData.imageActualHeight = itemsList[0].imageActualHeight
                                mPhotoData.imageProvider = itemsList[0].imageProvider

                                // Apply contentMode for small books and prints
                                if (ProductCatalog.getSmallBookAndPrintProducts()
                                        .contains(product?.slug)
                                ) {
                                    pageListData.placeholders.forEach { placeholder ->
                                        val contentMode = if(pageListData.type=="designer"){
                                            "aspectFill"
                                        }
                                        else    itemsList[0].page?.placeholders?.get(0)?.contentMode
                                            ?: "aspectFit"
                                        placeholder.contentMode = contentMode
                                    }
                                    pageListData.stickers =
                                        itemsList[0].page?.stickers ?: arrayListOf()
                                } else {
                                    pageListData.stickers =
                                        itemsList[0].page?.stickers ?: arrayListOf()
                                }
                                mPhotoData.page = ProductDetailsPages.clone(pageListData)
                                itemsList[0] = mPhotoData
                                isAnythingUpdate = true
                                // The rebuilt photo replaces the loaded photo with the same
                                // imageId.
                                val itemIndex = loadedPhotoList.indexOfFirst{ it.imageId == itemsList[0].imageId }
                                if (itemIndex != -1){
                                    loadedPhotoList[itemIndex] = itemsList[0]
                                    imageAdapter.notifyItemChanged(itemIndex)
                                    saveCreationAndGetCreationId()
                                }
                                notifyDataSetChanged()
                            }
                        }
                    } catch (_: Exception) {

                    }
                }


            }
        }

        private fun scrollToFirstPage() {
            // Smoothly shows the first photo.
            binding.vpPrints.setCurrentItem(0, true)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PagesViewHolder {
            return PagesViewHolder(
                RowImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        fun setPages(productDetails: ArrayList<ProductDetailsPages>) {

            // Copies the given items into its own list, so later changes to the source list do not
            // alter what is shown until the next call.
            pages.clear()
            pages.addAll(productDetails)
            notifyDataSetChanged()
        }

        /**
         * Returns the live list, not a copy.
         */
        fun getPages2() = pages

    }

    //endregion

    //region Stickers Adapter
    inner class StickersAdapter : RecyclerView.Adapter<ViewHolder>() {
        /**
         * Hidden stickers still count as items; they only get the full-row hidden view type.
         */
        override fun getItemCount() = selectedCategoryStickersList.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            if (viewType == VIEW_TYPE_VISIBLE) {
                return VisibleStickerViewHolder(
                    StickerRowBinding2.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            } else {
                return HiddenStickerViewHolder(
                    ItemHiddenBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }

        override fun getItemViewType(position: Int): Int {
            // visibleItem, set by filterData, chooses between a grid cell and a full-row hidden
            // item.
            return if (selectedCategoryStickersList[position].visibleItem) {
                VIEW_TYPE_VISIBLE
            } else {
                VIEW_TYPE_HIDDEN
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val currentDetails = selectedCategoryStickersList[position]
            when (holder) {
                is VisibleStickerViewHolder -> {
                    with(holder.binding) {
                        val imagePath = getStickerImagePath(currentDetails.id)
                        FrescoImageUtils.loadImageScaledByDivisor(sdvSticker, imagePath)
                        root.setOnClickListener {
                        // A sticker with variants opens the variant chooser; one without variants
                        // is added at once.
                        if (currentDetails.variant.isNotEmpty()){
                            showChooseVariantPopup(currentDetails.variant)
                        }
                        else{
                            addfunsticker(currentDetails.id)
                        }

                        }

                    }

                }
                is HiddenStickerViewHolder -> {
                    with(holder.binding) {
                        // Hidden items keep the same click handling as visible ones.
                        root.setOnClickListener {
                            if (currentDetails.variant.isNotEmpty()){
                                showChooseVariantPopup(currentDetails.variant)
                            }
                            else{
                                addfunsticker(currentDetails.id)
                            }
                        }

                    }

                }
            }
        }

        /**
         * Visible sticker cell showing the sticker image.
         */
        inner class VisibleStickerViewHolder(val binding: StickerRowBinding2) :
            ViewHolder(binding.root)

        /**
         * Full-row item for a sticker hidden by the search; no image is loaded for it.
         */
        inner class HiddenStickerViewHolder(val binding: ItemHiddenBinding) :
            ViewHolder(binding.root)
    }
}
