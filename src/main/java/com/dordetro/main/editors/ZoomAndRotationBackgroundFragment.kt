/*
 * Edits one photo of a multi-photo product. The user can zoom and pan in a gesture view, rotate in
 * 90-degree steps, swap the photo through the picker, or send it to remote filter and background
 * services. onActivityCreated resolves the product and the selected photo, then sizes the preview
 * so its first layout starts loadPreview. Each image change runs two Glide loads of one URL: one
 * displays it, the other reads the bitmap size and re-enables the update button. onBoundUpdated
 * turns gesture bounds into pan and crop values. applyEdits bakes these into a processed URL, and
 * the list is returned through the companion callback.
 */
package com.dordetro.main.editors

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.xw.repo.BubbleSeekBar
import com.dordetro.R
import com.dordetro.customgesture.GestureBoundsListener
import com.dordetro.interfaces.ZoomAndRotatePhotoList
import com.dordetro.itemdecoration.HorizontalDividerDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.FilterViewModel
import com.dordetro.model.ProductDetails
import com.dordetro.photopicker.Config
import com.dordetro.photopicker.PhotoPickerActivity
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.photopicker.Selection
import com.dordetro.photopicker.internal.ImageDetails
import com.dordetro.utils.AppUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.EASY_BOOK_PRODUCTS
import com.dordetro.utils.GlideApp
import com.dordetro.utils.POLAROID_PRINT_PRODUCTS
import com.dordetro.utils.PRINT_PRODUCTS
import com.dordetro.utils.PreferanceUtil.Companion.getIntPref
import com.dordetro.utils.PreferanceUtil.Companion.getStringPref
import com.dordetro.utils.PreferanceUtil.Companion.setPref
import com.dordetro.utils.ProgressDialogUtil.hideProgressDialog
import com.dordetro.utils.ProgressDialogUtil.showProgressDialog
import com.dordetro.utils.appendViewWidth
import com.dordetro.utils.convertDpToPixel
import com.dordetro.utils.convertToProcessedUrl
import com.dordetro.utils.getCircularProgressDrawable
import com.dordetro.utils.getImageKey
import com.dordetro.utils.getProductDetails
import com.dordetro.utils.getRequiredImageWidthHeight
import com.dordetro.utils.hideDialog
import com.dordetro.utils.isRequiredField
import com.dordetro.utils.loadFrescoImageAccordingToHeightAndRatio
import com.dordetro.utils.showDialog
import com.dordetro.utils.showDialogWithActions
import com.dordetro.utils.syso
import com.dordetro.webservices.WebApiClient.Companion.webApiForColorBackground
import com.dordetro.webservices.WebApiClient.Companion.webApiForFilestack
import com.dordetro.webservices.WebApiClient.Companion.webApiForFilter
import com.dordetro.webservices.request.FilterPhotoRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.response.FilestackImageSizeResponse
import com.dordetro.webservices.response.FilterResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_zoom_and_rotation_backgrond.*
import kotlinx.android.synthetic.main.row_filter_background.view.*
import kotlinx.android.synthetic.main.row_image.view.*
import retrofit2.Response
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Acts as the click listener for the buttons and tool labels, and as the GestureBoundsListener
 * that zivImage calls after each gesture. The fragment's mutable pan, zoom, crop and rotation
 * fields hold the edit in progress until applyEdits copies them onto selectedPhoto.
 */
class ZoomAndRotationBackgroundFragment : BaseMainFragment(), View.OnClickListener, GestureBoundsListener {

    /**
     * Photos shown in the thumbnail strip and returned to the caller. Edits replace entries at
     * indexOf(selectedPhoto), so selectedPhoto must stay an element of this list whenever it is
     * reassigned.
     */
    private var selectedPhotoList: ArrayList<SelectedPhotos> = ArrayList()
    /**
     * Rebuilt on every showFilterList call. Each entry pairs a thumbnail drawable with the filter
     * id sent to the filter service.
     */
    private var filterList: ArrayList<FilterViewModel> = ArrayList()
    /**
     * Colour strings shown by BackgroundHorizontalAdapter. Tapping position 0 restores the
     * uploaded image instead of requesting a background.
     */
    private var backgroundPhotoList: ArrayList<String> = ArrayList()

    /**
     * Resolved through getProductDetails in onActivityCreated. The editor is set up only when that
     * lookup succeeds.
     */
    private var productSlug = ""
    /**
     * Chooses which tool strip opens at start: "filter" or "removebg", compared
     * case-insensitively.
     */
    private var stringContent = ""
    /**
     * Aspect ratio string in the "w:h" form that ConstraintSet.setDimensionRatio accepts. It is
     * recomputed from the page frame whenever the selected photo or its page changes.
     */
    private var imageRatio = ""
    /**
     * Assigned only inside the successful product lookup in onActivityCreated. Clicks, adapters
     * and results all read it, so they throw if that setup did not run.
     */
    private lateinit var selectedPhoto: SelectedPhotos
    private lateinit var productDetails: ProductDetails

    /**
     * Each adapter is created lazily. The filter and background adapters take turns on the same
     * rvImagesFilter list.
     */
    private var horizontalAdapter: HorizontalAdapter? = null
    private var filterHorizontalAdapter: FilterHorizontalAdapter? = null
    private var backgroundHorizontalAdapter: BackgroundHorizontalAdapter? = null

    /**
     * When true, loadPreview converts the photo's stored crop origin back into view pan before
     * restoring it.
     */
    private var isForEdit = false
    private var isEasyBookProduct = false
    /**
     * When true, a photo's page frame is looked up in the pages of the theme matching
     * selectedThemeId rather than in the product's own pages.
     */
    private var isFromCalendars = false
    private var selectedThemeId = ""

    /**
     * Measured size of zivImage after the dimension ratio is applied. onBoundUpdated uses it to
     * turn the visible area into a crop size.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Pixel size of the last bitmap decoded for the preview. It scales view coordinates into image
     * coordinates.
     */
    private var imageWidth = 0
    private var imageHeight = 0

    /**
     * Pan in drawable units, passed to zivImage.moveTo to restore a view position.
     */
    private var panX = 0.0
    private var panY = 0.0
    /**
     * Crop origin in image pixels, written into the processed URL.
     */
    private var panXtoPass = 0
    private var panYtoPass = 0
    /**
     * Current zoom of zivImage. It is reset to 1.0 on every rotation.
     */
    private var zoomFactor = 1.0
    /**
     * Crop size in image pixels. While either value is 0, applyEdits leaves the crop parameter out
     * of the URL.
     */
    private var cropWidth = 0
    private var cropHeight = 0

    /**
     * All photos of the product. The picker receives them as already-selected entries.
     */
    private var productPhotoList: ArrayList<SelectedPhotos> = ArrayList()

    private var selectedPhotoBackup: ArrayList<SelectedPhotos> = ArrayList()

    /**
     * Rotation in degrees, kept between -270 and 270 in steps of 90. Negative values are mapped to
     * 0..359 before they go into a URL.
     */
    private var rotation = 0f
    /**
     * Set by any zoom, pan, rotation, replacement, selection change or service result. While set,
     * leaving through onBackPressed asks before discarding.
     */
    private var hasChanges = false

    // Web Service
    private var disposable: Disposable? = null

    // Background removal and filter results
    private var resultUrl: String = ""
    private var pendingUrl = ""
    private var pendingSlug = ""

    /**
     * The callback is stored in the companion rather than in the arguments, so one value is shared
     * by every instance and each getInstance call replaces it.
     */
    companion object {
        var zoomAndRotatePhotoList: ZoomAndRotatePhotoList? = null

        /**
         * Packs every argument under the keys that readArguments looks for. Only the callback
         * bypasses the bundle.
         */
        fun getInstance(
            stringContent: String,
            allProductPhotos: ArrayList<SelectedPhotos>,
            selectedPhotosList: ArrayList<SelectedPhotos>,
            productSlug: String,
            zoomAndRotatePhotoList: ZoomAndRotatePhotoList,
            imageRatio: String,
            isForEdit: Boolean = false,
            isFromCalendars: Boolean = false,
            selectedThemeId: String = ""
        ): ZoomAndRotationBackgroundFragment {
            val zoomAndRotationWithBackgroundFragment = ZoomAndRotationBackgroundFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("selectedPhotoList", selectedPhotosList)
            bundle.putString("productSlug", productSlug)
            bundle.putString("stringContent", stringContent)
            bundle.putString("imageRatio", imageRatio)
            bundle.putBoolean("IS_FOR_EDIT", isForEdit)
            bundle.putBoolean("isFromCalendars", isFromCalendars)
            bundle.putString("selectedThemeId", selectedThemeId)
            bundle.putParcelableArrayList("productPhotoList", allProductPhotos)
            // Here this is the companion object, so the assignment sets the shared callback field.
            this.zoomAndRotatePhotoList = zoomAndRotatePhotoList
            zoomAndRotationWithBackgroundFragment.arguments = bundle
            return zoomAndRotationWithBackgroundFragment
        }
    }

    /**
     * Inflates the layout whose synthetic view properties the rest of the fragment uses.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_zoom_and_rotation_backgrond, container, false)

    /**
     * Shows the zoom/pan hint, reads the arguments, then wires the buttons and tool labels.
     * Product-dependent setup is deferred to onActivityCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The counter is bumped each time the hint shows. Stored values 0, 1 and 2 show the hint,
        // and once it reaches 3 it stops appearing.
        if (getIntPref("zoom_rotate_photo_instruction") < 3) {
            val alertMessage = resources.getString(R.string.tap_to_zoom_and_pan)
            showDialog(mActivity, alertMessage)
            PreferanceUtil.putInt("zoom_rotate_photo_instruction", getIntPref("zoom_rotate_photo_instruction") + 1)
        }

        // Must run before onActivityCreated, which depends on productSlug, selectedPhotoList and
        // imageRatio being filled.
        readArguments()
        setupButtons()

        tvReplace.setOnClickListener(this)
        tvRotateRight.setOnClickListener(this)
        tvRotateLeft.setOnClickListener(this)
        tvFilter.setOnClickListener(this)
        tvBackground.setOnClickListener(this)
    }

    /**
     * Builds the editor for the selected photo and then opens the tool strip that stringContent
     * asks for.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // If the slug check or the product lookup fails, selectedPhoto and productDetails stay
        // uninitialised and none of the views below are wired.
        if (productSlug.isRequiredField()) {
            val temProductDetails = getProductDetails(productSlug)
            if (temProductDetails != null) {
                productDetails = temProductDetails
                isEasyBookProduct = EASY_BOOK_PRODUCTS.contains(productSlug)
                // Exactly one photo is expected to carry isSelected. With none, the non-null
                // assertion throws.
                selectedPhoto = selectedPhotoList.firstOrNull { it.isSelected }!!
                // This original URL is the fallback source for filter and background requests.
                // "uploader_url" is this photo's upload, which loadUploadedImage restores.
                setPref("original_url", selectedPhoto.actualImageUrl)
                // An empty uploader URL falls back to the actual URL, so the restore action always
                // has a source to load.
                setPref("uploader_url", selectedPhoto.uploaderImageUrl.ifEmpty { selectedPhoto.actualImageUrl })

                // Applies the ratio now. The image itself loads only after the next layout pass
                // has measured zivImage.
                setupPreviewRatio()

                // From here on, zivImage reports its bounds to onBoundUpdated after each gesture.
                zivImage.setGestureBoundsListener(this)
                // Horizontal thumbnail strip with a 10 dp divider between items.
                rvImages.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
                rvImages.addItemDecoration(HorizontalDividerDecoration(convertDpToPixel(mActivity, 10f).toInt(), true))
                horizontalAdapter = HorizontalAdapter()
                rvImages.adapter = horizontalAdapter

                // The photo strip toolbar is shown only when there is more than one photo to
                // switch between.
                if (selectedPhotoList.size > 1) {
                    toolbar.visibility = View.VISIBLE
                } else {
                    toolbar.visibility = View.GONE
                }

                // Lets the seek bar drive the zoom level of zivImage.
                seekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
                    override fun onProgressChanged(
                        bubbleSeekBar: BubbleSeekBar?,
                        progress: Int,
                        progressFloat: Float,
                        fromUser: Boolean
                    ) {
                        // Only user drags zoom the view. Code calls to setProgress therefore
                        // neither mark changes nor feed back into the view.
                        if (fromUser) {
                            hasChanges = true
                            zivImage.zoomTo(progressFloat.toFloat(), false)
                        }
                    }

                    override fun getProgressOnActionUp(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float) {
                        // do nothing
                    }

                    override fun getProgressOnFinally(
                        bubbleSeekBar: BubbleSeekBar?,
                        progress: Int,
                        progressFloat: Float,
                        fromUser: Boolean
                    ) {
                        // do nothing
                    }
                })

                // Touches only flag a change. Returning false leaves the event to the gesture
                // view's own handling.
                zivImage.setOnTouchListener(fun(view: View, event: MotionEvent): Boolean {
                    hasChanges = true
                    return false
                })
            }
        }

        //setup Filter and Remove Back
        if (stringContent.equals("filter", ignoreCase = true)) {
            // Both modes hide ll_frame and fill rvImagesFilter. Any other stringContent leaves the
            // tool strip as the layout defines it.
            tv_label.text = "Filter"
            ll_frame.visibility = View.GONE
            showFilterList()
        } else if (stringContent.equals("removebg", ignoreCase = true)) {
            tv_label.text = "removebg"
            ll_frame.visibility = View.GONE
            showColorBackgrounds()
        }
    }

    /**
     * Handles the photo picker's result. The chosen images arrive as the serializable
     * "selectionList" extra, and only RESULT_OK with data is processed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                hasChanges = true
                val selectionList = data.getSerializableExtra("selectionList") as ArrayList<Selection>
                // set Id to the elements in the list
                selectionList.forEachIndexed { index, selection -> selection.status = index + 1 }

                // Print products other than polaroid prints decode the new image first, so the
                // page can follow its orientation before the photo is swapped.
                if (PRINT_PRODUCTS.contains(productDetails.template?.id) && !POLAROID_PRINT_PRODUCTS.contains(
                        productDetails.template?.id
                    )
                ) {
                    // The decoded bitmap is used only to compare its width with its height. The
                    // display load happens later through setupPreviewRatio and loadPreview.
                    GlideApp.with(mActivity)
                        .asBitmap()
                        .apply(RequestOptions.timeoutOf(300000))
                        .load(selectionList[0].fileStackUrl)
                        .listener(object : RequestListener<Bitmap> {
                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any, target: Target<Bitmap>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (resource != null) {

                                    // A wider image gets the landscape page. A taller or square
                                    // image gets the portrait page, and find leaves the page null
                                    // if no page has that orientation.
                                    if (resource.width > resource.height) {
                                        selectedPhoto.page = productDetails.pages.find { it.orientation == "landscape" }
                                    } else {
                                        selectedPhoto.page = productDetails.pages.find { it.orientation == "portrait" }
                                    }
                                    // Only request code 1001, the one openPhotoPicker uses, leads
                                    // to a replacement.
                                    if (requestCode == 1001) {
                                        val photos = SelectedPhotos()
                                        // A replaced slot keeps its existing imageId. Without one,
                                        // the id is built from the current millisecond time
                                        // truncated to Int plus the selection's status; for status
                                        // 1 that is the truncated time plus 1.
                                        if (selectedPhotoList[selectedPhotoList.indexOf(selectedPhoto)].imageId != 0) {
                                            photos.imageId = selectedPhotoList[selectedPhotoList.indexOf(selectedPhoto)].imageId
                                        } else {
                                            photos.imageId = Calendar.getInstance().timeInMillis.toInt() + selectionList[0].status
                                        }
                                        photos.isSelected = true
                                        photos.actualImageUrl = selectionList[0].fileStackUrl!!
                                        photos.processedImageUrl = selectionList[0].fileStackUrl!!.convertToProcessedUrl(mActivity)
                                        photos.originalImageUrl = selectionList[0].displayName
                                        photos.imageProvider = selectionList[0].provider!!
                                        photos.page = selectedPhoto.page
                                        // indexOf runs while selectedPhoto still refers to the old
                                        // entry. Reassigning selectedPhoto first would make the
                                        // lookup return -1.
                                        selectedPhotoList[selectedPhotoList.indexOf(selectedPhoto)] = photos
                                        selectedPhoto = photos
                                        selectedPhoto.isSelected = true

                                        // The new page's first placeholder frame gives the preview
                                        // ratio from its third and fourth values. For example, 4.0
                                        // and 6.0 format as "4.00:6.00". Locale.US keeps the dot
                                        // as the decimal separator.
                                        val productPage = productDetails.pages.find { it.id == selectedPhoto.page?.id }!!
                                        val tempFrame = productPage.placeholders[0].frame
                                        imageRatio = String.format(
                                            Locale.US,
                                            "%.02f:%.02f",
                                            tempFrame[2],
                                            tempFrame[3]
                                        )

                                        // UI work is posted to the main thread and skipped if the
                                        // fragment has been detached or hidden since the load
                                        // began.
                                        mActivity.runOnUiThread {
                                            if (isAdded && !isHidden) {
                                                setupPreviewRatio()
                                                horizontalAdapter?.notifyDataSetChanged()
                                            }
                                        }
                                        if (isEasyBookProduct) {
                                            mActivity.runOnUiThread { requestFilestackSize() }
                                        }
                                        // Returning false lets Glide go on with its normal
                                        // delivery of the resource.
                                        return false
                                    }
                                }
                                return false
                            }

                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                                return false
                            }
                        })
                        .submit()
                } else if (requestCode == 1001) {
                    val photos = SelectedPhotos()
                    if (selectedPhotoList[selectedPhotoList.indexOf(selectedPhoto)].imageId != 0) {
                        photos.imageId = selectedPhotoList[selectedPhotoList.indexOf(selectedPhoto)].imageId
                    } else {
                        photos.imageId = Calendar.getInstance().timeInMillis.toInt() + selectionList[0].status
                    }
                    photos.isSelected = true
                    photos.actualImageUrl = selectionList[0].fileStackUrl!!
                    photos.processedImageUrl = selectionList[0].fileStackUrl!!.convertToProcessedUrl(mActivity)
                    photos.originalImageUrl = selectionList[0].displayName
                    photos.imageProvider = selectionList[0].provider!!
                    photos.page = selectedPhoto.page
                    selectedPhotoList[selectedPhotoList.indexOf(selectedPhoto)] = photos
                    handlePhotoSwap(photos, selectedPhoto)
                    selectedPhoto = photos
                    selectedPhoto.isSelected = true
                    // The new SelectedPhotos carries no saved rotation, zoom or pan of its own, so
                    // loadPreview restores whatever its defaults are.
                    loadPreview()
                    horizontalAdapter?.notifyDataSetChanged()
                    if (isEasyBookProduct) {
                        requestFilestackSize()
                    }
                }
            }
        }
    }

    /**
     * With unsaved changes, the dialog's first action commits through the update button's click
     * handler and its second leaves without saving. With no changes it leaves at once.
     */
    fun onBackPressed() {
        if (hasChanges) {
            showDialogWithActions(
                mActivity,
                resources.getString(R.string.erase_all_work),
                resources.getString(R.string.are_you_sure),
                resources.getString(R.string.save_changes),
                resources.getString(R.string.go_back),
                true,
                {
                    btnUpdateEdit.performClick()
                },
                {
                    mActivity.onBackPressed()
                })
        } else {
            mActivity.onBackPressed()
        }
    }

    /**
     * Both teardown callbacks dismiss the dialog and dispose the pending request. Because each
     * request overwrites disposable, only the latest one is tracked.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideDialog(mActivity)
        disposable?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        hideDialog(mActivity)
        disposable?.dispose()
    }

    /**
     * Each field is read only if its key is present, so a missing key keeps the default. The
     * non-null assertions throw if a string key is present but holds null.
     */
    private fun readArguments() {
        arguments?.let {
            if (it.containsKey("selectedPhotoList")) {
                it.getParcelableArrayList<SelectedPhotos>("selectedPhotoList").let { list ->
                    selectedPhotoList = list ?: ArrayList()
                }
            }
            if (it.containsKey("productSlug")) {
                productSlug = it.getString("productSlug")!!
            }
            if (it.containsKey("imageRatio")) {
                imageRatio = it.getString("imageRatio")!!
            }
            if (it.containsKey("IS_FOR_EDIT")) {
                isForEdit = it.getBoolean("IS_FOR_EDIT")
            }
            if (it.containsKey("isFromCalendars")) {
                isFromCalendars = it.getBoolean("isFromCalendars")
            }
            if (it.containsKey("selectedThemeId")) {
                selectedThemeId = it.getString("selectedThemeId") ?: ""
            }
            if (it.containsKey("productPhotoList")) {
                it.getParcelableArrayList<SelectedPhotos>("productPhotoList").let { list ->
                    productPhotoList = list ?: ArrayList()
                }
            }
            if (it.containsKey("stringContent")) {
                stringContent = it.getString("stringContent")!!
            }
        }
    }

    private fun handlePhotoSwap(photos: SelectedPhotos, selectedPhoto: SelectedPhotos) {
    }

    /**
     * Converts every product photo into the picker's ImageDetails form so the picker can show them
     * as already chosen. An exception is logged and the entries built so far are still returned.
     */
    private fun buildImageDetailsList(): ArrayList<ImageDetails> {
        val list = ArrayList<ImageDetails>()
        try {
            for (item in productPhotoList) {
                val imageDetails = ImageDetails()
                imageDetails.setImagePath(item.originalImageUrl)
                imageDetails.setImageProvider(item.imageProvider)
                list.add(imageDetails)
            }
        } catch (e: Exception) {
            e.message?.let { Log.e("getSelectedImageList", it) }
        }
        return list
    }

    /**
     * Dispatches clicks by view id.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Commits the edit: clears the source-chain preferences, bakes crop and rotation into
            // processedImageUrl, swaps in any filter or background result, hands the whole list to
            // the callback and leaves.
            com.dordetro.zoominphotoprints.R.id.btnUpdateEdit -> {

                setPref("background_url", "")
                setPref("filtered_url", "")
                setPref("original_url", "")
                applyEdits()
                // applyEdits builds processedImageUrl from actualImageUrl before this line runs. A
                // result URL set here only changes actualImageUrl. resultUrl is empty unless a
                // filter, background or restore has run since the last photo selection.
                selectedPhotoList[selectedPhotoList.indexOf(selectedPhoto)].actualImageUrl = if (resultUrl == "") selectedPhoto.actualImageUrl else resultUrl
                zoomAndRotatePhotoList?.onZoomAndRotatePhotoList(selectedPhotoList)
                mActivity.onBackPressed()
            }
            com.dordetro.zoominphotoprints.R.id.btnCancel -> onBackPressed()
            com.dordetro.zoominphotoprints.R.id.ivInfo -> {
                showDialog(mActivity, resources.getString(R.string.tap_to_zoom_and_pan))
            }
            com.dordetro.zoominphotoprints.R.id.tvReplace -> {
                openPhotoPicker()
            }
            com.dordetro.zoominphotoprints.R.id.tvFilter -> {
                showFilterList()
            }
            com.dordetro.zoominphotoprints.R.id.tvBackground -> {
                showColorBackgrounds()
            }
            // Each tap subtracts 90, cycling 0, -90, -180, -270 and back to 0. Pan, zoom and crop
            // origin reset because the old position does not fit the rotated image.
            com.dordetro.zoominphotoprints.R.id.tvRotateLeft -> {
                hasChanges = true
                if (rotation <= -270f) {
                    rotation = 0f
                } else {
                    rotation -= 90f
                }
                panX = 0.0
                panY = 0.0
                zoomFactor = 1.0
                panXtoPass = 0
                panYtoPass = 0

                seekBar.setProgress(zoomFactor.toFloat())
                zivImage.zoomTo(zoomFactor.toFloat(), false)
                // Update stays disabled until the rotated bitmap's size is known, so applyEdits
                // cannot run with the old image dimensions.
                selectedPhoto.isImageReadyForEdition = false
                btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                flLoader.visibility = View.VISIBLE
                // Negative angles are normalised before the request: -90 becomes 270 and -180
                // becomes 180. PhotoPickerConstants.mode picks which processing path the key is
                // sent to.
                val url = if (PhotoPickerConstants.mode == 0) {
                    "https://images.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${(if (rotation < 0.0f) 360 - Math.abs(rotation) else rotation).roundToInt()}"
                } else {
                    "https://images.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${(if (rotation < 0.0f) 360 - Math.abs(rotation) else rotation).roundToInt()}"
                }
                // This load only fills the view. The bitmap load below reads the image size.
                GlideApp.with(mActivity)
                    .load(url)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(getCircularProgressDrawable(mActivity))
                    .error(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
                    .into(zivImage)

                GlideApp.with(mActivity)
                    .asBitmap()
                    .load(url)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(getCircularProgressDrawable(mActivity))
                    .error(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
                    .listener(object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any, target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Records the rotated image's size, which onBoundUpdated uses for crop
                            // maths. The view is then reset to the cleared zoom and pan.
                            if (resource != null) {
                                imageWidth = resource.width
                                imageHeight = resource.height
                                syso("### zr editor : rl imageWidth = $imageWidth")
                                syso("### zr editor : rl imageHeight = $imageHeight")
                                mActivity.runOnUiThread {
                                    if (isAdded && !isHidden) {
                                        zivImage.moveTo(zoomFactor.toFloat(), panX.toFloat(), panY.toFloat(), true)
                                        selectedPhoto.isImageReadyForEdition = true
                                        btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                                        flLoader.visibility = View.GONE
                                    }
                                }
                            }
                            return false
                        }

                        // On failure only the loader is hidden. Update stays disabled because the
                        // image is not marked ready.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                            mActivity.runOnUiThread {
                                if (isAdded && !isHidden) {
                                    flLoader.visibility = View.GONE
                                }
                            }
                            return false
                        }
                    })
                    .submit()
            }
            // Each tap adds 90, cycling 0, 90, 180, 270 and back to 0. It then follows the same
            // reset-and-reload sequence as left rotation.
            com.dordetro.zoominphotoprints.R.id.tvRotateRight -> {
                hasChanges = true
                if (rotation >= 270f) {
                    rotation = 0f
                } else {
                    rotation += 90f
                }
                panX = 0.0
                panY = 0.0
                zoomFactor = 1.0
                panXtoPass = 0
                panYtoPass = 0

                seekBar.setProgress(zoomFactor.toFloat())
                zivImage.zoomTo(zoomFactor.toFloat(), false)
                selectedPhoto.isImageReadyForEdition = false
                btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                flLoader.visibility = View.VISIBLE
                val url = if (PhotoPickerConstants.mode == 0)
                    "https://images.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${(if (rotation < 0.0f) 360 - Math.abs(rotation) else rotation).roundToInt()}"
                else
                    "https://images.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${(if (rotation < 0.0f) 360 - Math.abs(rotation) else rotation).roundToInt()}"
                GlideApp.with(mActivity)
                    .load(url)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(getCircularProgressDrawable(mActivity))
                    .error(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
                    .into(zivImage)

                GlideApp.with(mActivity)
                    .asBitmap()
                    .load(url)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(getCircularProgressDrawable(mActivity))
                    .error(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
                    .listener(object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any, target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (resource != null) {
                                imageWidth = resource.width
                                imageHeight = resource.height
                                syso("### zr editor : rr imageWidth = $imageWidth")
                                syso("### zr editor : rr imageHeight = $imageHeight")
                                mActivity.runOnUiThread {
                                    if (isAdded && !isHidden) {
                                        zivImage.moveTo(zoomFactor.toFloat(), panX.toFloat(), panY.toFloat(), true)
                                        selectedPhoto.isImageReadyForEdition = true
                                        btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                                        flLoader.visibility = View.GONE
                                    }
                                }
                            }
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                            mActivity.runOnUiThread {
                                if (isAdded && !isHidden) {
                                    flLoader.visibility = View.GONE
                                }
                            }
                            return false
                        }
                    })
                    .submit()
            }
        }
    }

    /**
     * Converts the view's pan and scale into editor state. Example: drawable 1000 wide, scale 2,
     * so the scaled width is 2000. A pan of 500 gives panX 1000*500/2000 = 250. With a 4000-pixel
     * image, panXtoPass is 500*4000/2000 = 1000. An 800-pixel view gives cropWidth 800*4000/2000 =
     * 1600.
     */
    override fun onBoundUpdated(panedX: Double, panedY: Double, scale: Double, drawableWidth: Int, drawableHeight: Int) {
        syso("### zr editor : drawableWidth = $drawableWidth")
        syso("### zr editor : drawableHeight = $drawableHeight")
        syso("### zr editor : scale = $scale")

        val scaledDrawableWidth = drawableWidth * scale
        val scaledDrawableHeight = drawableHeight * scale

        syso("### zr editor : scaledDrawableWidth = $scaledDrawableWidth")
        syso("### zr editor : scaledDrawableHeight = $scaledDrawableHeight")

        // Dividing by the scaled width and multiplying by the drawable width is the same as panedX
        // divided by scale. This puts the pan in drawable units for moveTo.
        panX = drawableWidth * panedX / scaledDrawableWidth
        panY = drawableHeight * panedY / scaledDrawableHeight

        // Crop origin and size in pixels of the loaded image
        panXtoPass = Math.abs(panedX * imageWidth / scaledDrawableWidth).roundToInt()
        panYtoPass = Math.abs(panedY * imageHeight / scaledDrawableHeight).roundToInt()

        // The zoom is read from the view only while it is attached. Otherwise the previous
        // zoomFactor is kept.
        if (isAdded && !isHidden) {
            zoomFactor = zivImage.zoom.toDouble()
        }

        // The visible view extent is mapped into image pixels, so the crop matches exactly what is
        // on screen.
        cropWidth = Math.abs(viewWidth * imageWidth / scaledDrawableWidth).roundToInt()
        cropHeight = Math.abs(viewHeight * imageHeight / scaledDrawableHeight).roundToInt()

        syso("### zr editor : panX = $panX")
        syso("### zr editor : panY = $panY")
        syso("### zr editor : panXtoPass = $panXtoPass")
        syso("### zr editor : panYtoPass = $panYtoPass")
        syso("### zr editor : zoomFactor = $zoomFactor")
        syso("### zr editor : width = $cropWidth")
        syso("### zr editor : height = $cropHeight")
    }

    /**
     * The update button is always visible. Its enabled state is managed by the image loads.
     */
    private fun setupButtons() {
        btnUpdateEdit.visibility = View.VISIBLE
        btnUpdateEdit.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
    }

    /**
     * Applies imageRatio to zivImage, then waits for one layout pass to measure it. The listener
     * removes itself, so each call loads the preview only once and always after viewWidth and
     * viewHeight are known.
     */
    private fun setupPreviewRatio() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(clMain)
        constraintSet.setDimensionRatio(com.dordetro.zoominphotoprints.R.id.zivImage, imageRatio)
        constraintSet.applyTo(clMain)
        zivImage.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mActivity.runOnUiThread {
                    if (isAdded && !isHidden) {
                        zivImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        viewWidth = zivImage.width
                        viewHeight = zivImage.height
                        syso("### zr editor : viewWidth = $viewWidth")
                        syso("### zr editor : viewHeight = $viewHeight")
                        loadPreview()
                    }
                }
            }
        })
    }

    /**
     * Reloads the selected photo with its saved state. Inside apply, rotation, zoomFactor, panX
     * and panY resolve to the photo's fields, not the fragment's, so the view returns to the
     * photo's last committed zoom and pan. The fragment's rotation is copied from the photo first.
     */
    private fun loadPreview() {
        selectedPhoto.apply {
            this@ZoomAndRotationBackgroundFragment.rotation = rotation.toFloat()
            seekBar.setProgress(zoomFactor.toFloat())
            isImageReadyForEdition = false
            btnUpdateEdit.isEnabled = this.isImageReadyForEdition
            flLoader.visibility = View.VISIBLE
            // The photo's stored rotation goes into the URL as it is. applyEdits stores it already
            // in the 0..359 range.
            val url = if (PhotoPickerConstants.mode == 0) {
                "https://images.example/photouploader_imageprocess_pdfer?key=$actualImageUrl&rotate=$rotation"
            } else {
                "https://images.example/appuploader_imageprocess_pdfer?key=$actualImageUrl&rotate=$rotation"
            }
            GlideApp.with(mActivity)
                .load(url)
                .apply(RequestOptions.timeoutOf(300000))
                .placeholder(getCircularProgressDrawable(mActivity))
                .error(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
                .into(zivImage)

            GlideApp.with(mActivity)
                .asBitmap()
                .load(url)
                .apply(RequestOptions.timeoutOf(300000))
                .placeholder(getCircularProgressDrawable(mActivity))
                .error(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any, target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (resource != null) {
                            imageWidth = resource.width
                            imageHeight = resource.height
                            syso("### zr editor : imageWidth = $imageWidth")
                            syso("### zr editor : imageHeight = $imageHeight")

                            // Rebuilds view pan from the stored crop origin by first computing the
                            // image size when fitted to the view. Example: view 800x600 and image
                            // 4000x2000. The view ratio 1.33 is below 2, so height is 600 and
                            // width is 1200. With panXtoPass 1000 and zoom 2, scaledPanX is
                            // 1000*2*1200/4000 = 600, and panX is -600/2 = -300.
                            if (isForEdit) {
                                // Size of the image when fitted to the preview
                                val width: Int
                                val height: Int
                                // The branches pick the side that makes the image cover the view,
                                // so the fitted image is never smaller than the view in either
                                // direction.
                                if (viewWidth > viewHeight) {
                                    if (imageWidth > imageHeight) {
                                        if (viewWidth.toDouble() / viewHeight < imageWidth.toDouble() / imageHeight) {
                                            height = viewHeight
                                            width = ((viewHeight * imageWidth).toDouble() / imageHeight).roundToInt()
                                        } else {
                                            width = viewWidth
                                            height = ((viewWidth * imageHeight).toDouble() / imageWidth).roundToInt()
                                        }
                                    } else {
                                        width = viewWidth
                                        height = ((viewWidth * imageHeight).toDouble() / imageWidth).roundToInt()
                                    }
                                } else {
                                    if (imageWidth > imageHeight) {
                                        height = viewHeight
                                        width = ((viewHeight * imageWidth).toDouble() / imageHeight).roundToInt()
                                    } else {
                                        if (viewHeight.toDouble() / viewWidth < imageHeight.toDouble() / imageWidth) {
                                            width = viewWidth
                                            height = ((viewWidth * imageHeight).toDouble() / imageWidth).roundToInt()
                                        } else {
                                            height = viewHeight
                                            width = ((viewHeight * imageWidth).toDouble() / imageHeight).roundToInt()
                                        }
                                    }
                                }
                                // Scales the crop origin from image pixels to zoomed fitted
                                // pixels. The panX and panY lines then divide by the zoom and
                                // negate to get the offset moveTo expects.
                                val scaledPanX = (this@ZoomAndRotationBackgroundFragment.selectedPhoto.panXtoPass * (this@ZoomAndRotationBackgroundFragment.selectedPhoto.zoomFactor * width) / imageWidth).roundToInt()
                                val scaledPanY = (this@ZoomAndRotationBackgroundFragment.selectedPhoto.panYtoPass * (this@ZoomAndRotationBackgroundFragment.selectedPhoto.zoomFactor * height) / imageHeight).roundToInt()
                                this@ZoomAndRotationBackgroundFragment.selectedPhoto.panX =
                                    -((scaledPanX * width).toDouble() / (width * this@ZoomAndRotationBackgroundFragment.selectedPhoto.zoomFactor))
                                this@ZoomAndRotationBackgroundFragment.selectedPhoto.panY =
                                    -((scaledPanY * height).toDouble() / (height * this@ZoomAndRotationBackgroundFragment.selectedPhoto.zoomFactor))

                                syso("### zr editor : selectedPhoto.panX = ${this@ZoomAndRotationBackgroundFragment.selectedPhoto.panX}")
                                syso("### zr editor : selectedPhoto.panY = ${this@ZoomAndRotationBackgroundFragment.selectedPhoto.panY}")
                            }
                            // Because of the apply receiver, moveTo uses the photo's pan values,
                            // including those just recomputed above.
                            mActivity.runOnUiThread {
                                if (isAdded && !isHidden) {
                                    zivImage.moveTo(zoomFactor.toFloat(), panX.toFloat(), panY.toFloat(), true)
                                    isImageReadyForEdition = true
                                    btnUpdateEdit.isEnabled = this@apply.isImageReadyForEdition
                                    flLoader.visibility = View.GONE
                                }
                            }
                        }
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                        mActivity.runOnUiThread {
                            if (isAdded && !isHidden) {
                                flLoader.visibility = View.GONE
                            }
                        }
                        return false
                    }
                })
                .submit()
        }
    }

    /**
     * Restores the photo's uploaded image. The filter and background preferences are cleared, so
     * the next request starts again from the upload rather than stacking on earlier results.
     */
    private fun loadUploadedImage() {
        hasChanges = true
        resultUrl = getStringPref("uploader_url")
        setPref("filtered_url", "")
        setPref("background_url", "")
        selectedPhoto.originalImageUrl = resultUrl
        selectedPhoto.actualImageUrl = resultUrl
        selectedPhoto.isImageReadyForEdition = false
        selectedPhoto.processedImageUrl = resultUrl
        // Only the size is re-read here. Pan and zoom in the view are not reset.
        btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
        flLoader.visibility = View.VISIBLE

        GlideApp.with(mActivity)
            .load(resultUrl)
            .apply(RequestOptions.timeoutOf(300000))
            .placeholder(getCircularProgressDrawable(mActivity))
            .error(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
            .into(zivImage)

        GlideApp.with(mActivity)
            .asBitmap()
            .load(resultUrl)
            .apply(RequestOptions.timeoutOf(300000))
            .placeholder(getCircularProgressDrawable(mActivity))
            .error(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any, target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    if (resource != null) {
                        imageWidth = resource.width
                        imageHeight = resource.height
                        syso("### zr editor : rr imageWidth = $imageWidth")
                        syso("### zr editor : rr imageHeight = $imageHeight")
                        mActivity.runOnUiThread {
                            if (isAdded && !isHidden) {
                                selectedPhoto.isImageReadyForEdition = true
                                btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                                flLoader.visibility = View.GONE
                            }
                        }
                    }
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                    mActivity.runOnUiThread {
                        if (isAdded && !isHidden) {
                            flLoader.visibility = View.GONE
                        }
                    }
                    return false
                }
            })
            .submit()
    }

    /**
     * Copies the current edit onto selectedPhoto, but only if its image finished loading. The
     * rotation is normalised and, once both crop sizes are known, a crop of x,y,width,height is
     * added, for example crop=1000,500,1600,1200. Every selection flag is cleared afterwards, even
     * when nothing was copied.
     */
    private fun applyEdits() {
        if (selectedPhoto.isImageReadyForEdition) {
            val roundedRotation = (if (rotation < 0.0f) 360 - Math.abs(rotation) else rotation).roundToInt()
            if (cropWidth != 0 && cropHeight != 0) {
                if (PhotoPickerConstants.mode == 0)
                    selectedPhoto.processedImageUrl =
                        "https://images.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=$roundedRotation&crop=$panXtoPass,$panYtoPass,$cropWidth,$cropHeight"
                else
                    selectedPhoto.processedImageUrl =
                        "https://images.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=$roundedRotation&crop=$panXtoPass,$panYtoPass,$cropWidth,$cropHeight"
            } else {
                if (PhotoPickerConstants.mode == 0)
                    selectedPhoto.processedImageUrl =
                        "https://images.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=$roundedRotation"
                else
                    selectedPhoto.processedImageUrl =
                        "https://images.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=$roundedRotation"
            }

            selectedPhoto.panXtoPass = panXtoPass
            selectedPhoto.panYtoPass = panYtoPass
            selectedPhoto.width = cropWidth
            selectedPhoto.height = cropHeight
            selectedPhoto.panX = panX
            selectedPhoto.panY = panY
            selectedPhoto.zoomFactor = zoomFactor
            selectedPhoto.rotation = roundedRotation
            selectedPhoto.isFaceCentreCropRequired = false

            // Writes the photo back at the position of the first selected entry. With no entry
            // selected, indexOf gives -1 and the assignment throws, which is why the selection
            // flags are cleared only after this.
            selectedPhotoList[selectedPhotoList.indexOf(selectedPhotoList.firstOrNull { it.isSelected })] = selectedPhoto
        }
        selectedPhotoList.forEach { it.isSelected = false }
    }

    /**
     * Opens the picker for a single image of any image type. The picker's shared selections are
     * reset and then seeded with all product photos, and the required print size in pixels is
     * passed. The result returns to onActivityResult with request code 1001.
     */
    private fun openPhotoPicker() {
        val intent = Intent(mActivity, PhotoPickerActivity::class.java)
        val config = Config("")
        intent.putExtra("config", config)

        PhotoPickerConstants.resetSelections()
        PhotoPickerConstants.selectedList.addAll(buildImageDetailsList())
        val mimeType = arrayOf("image/*")
        intent.putExtra("mimeTypes", mimeType)
        intent.putExtra("comingFrom", "ZoomAndRotationFragment")
        intent.putExtra("mimeTypes", mimeType)
        intent.putExtra("multipleFiles", false)
        intent.putIntegerArrayListExtra("required_image_width_height", AppUtils.getPrintSizePixels(productDetails.template))
        startActivityForResult(intent, 1001)
    }

    /**
     * Shows the filter strip. Id 0 restores the uploaded image, and every other id is sent to the
     * filter service. Installing this adapter replaces any background adapter on rvImagesFilter.
     */
    private fun showFilterList() {
        toolbar2.visibility = View.VISIBLE
                filterList = arrayListOf(
                    FilterViewModel(R.drawable.none_filter, 0),
                    FilterViewModel(R.drawable.image_filter_14, 14),
                    FilterViewModel(R.drawable.image_filter_13, 13),
                    FilterViewModel(R.drawable.image_filter_11, 11),
                    FilterViewModel(R.drawable.image_filter_10, 10),
                    FilterViewModel(R.drawable.image_filter_9, 9),
                    FilterViewModel(R.drawable.image_filter_8, 8),
                    FilterViewModel(R.drawable.image_filter_7, 7),
                    FilterViewModel(R.drawable.image_filter_6, 6),
                    FilterViewModel(R.drawable.image_filter_5, 5),
                    FilterViewModel(R.drawable.image_filter_3, 3),
                    FilterViewModel(R.drawable.image_filter_2, 2),
                    FilterViewModel(R.drawable.image_filter_1, 1)
                )
                filterHorizontalAdapter = FilterHorizontalAdapter()
                rvImagesFilter.adapter = filterHorizontalAdapter
                filterHorizontalAdapter?.notifyDataSetChanged()

    }

    /**
     * Shows the colour strip in the same list the filters use. The first entry acts as a restore
     * rather than a colour request.
     */
    private fun showColorBackgrounds() {
        toolbar2.visibility = View.VISIBLE
        backgroundPhotoList =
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

        backgroundHorizontalAdapter = BackgroundHorizontalAdapter()
        rvImagesFilter.adapter = backgroundHorizontalAdapter
        backgroundHorizontalAdapter?.notifyDataSetChanged()

    }

    /**
     * Picks the source image from preferences: a background result first, then the uploaded image,
     * then the original. A filter therefore applies on top of a background change, but never on
     * top of an earlier filter.
     */
    private fun requestPhotoFilter(url: String, filterId: String) {
        var pendingUrl = getStringPref("original_url")
        val bgremoveUrl = getStringPref("background_url")
        val uploaderUrl = getStringPref("uploader_url")

        if (bgremoveUrl != "") pendingUrl = bgremoveUrl else if (uploaderUrl != "") pendingUrl = uploaderUrl

        val photoFilterRequest = FilterPhotoRequest().also {
            it.setUrl(pendingUrl)
            it.setFilterId(filterId)
        }
        // The progress dialog stays up until the response or error handler runs on the main
        // thread.
        showProgressDialog(mActivity)
        disposable = webApiForFilter().getPhotoFilterAPI(photoFilterRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onPhotoFilterResponse(this@ZoomAndRotationBackgroundFragment, "filtered_url", response) },
                { error -> onPhotoFilterError(this@ZoomAndRotationBackgroundFragment, error) })
    }

    /**
     * On success, the filtered URL becomes the pending result, is saved under filteredPref, and
     * replaces the photo's original, actual and processed URLs. The image then reloads like the
     * other changes. An unsuccessful response only hides the dialog.
     */
    private fun onPhotoFilterResponse(fragment: ZoomAndRotationBackgroundFragment, filteredPref: String, response: Response<*>) {
        hideProgressDialog(fragment.mActivity)
        if (response.isSuccessful && response.body() != null) {
            fragment.hasChanges = true
            fragment.resultUrl = (response.body() as FilterResponse?)?.filteredImageUrl.toString()
            setPref(filteredPref, (response.body() as FilterResponse?)?.filteredImageUrl.toString())

            fragment.selectedPhoto.originalImageUrl = (response.body() as FilterResponse).filteredImageUrl
            fragment.selectedPhoto.actualImageUrl = (response.body() as FilterResponse).filteredImageUrl
            fragment.selectedPhoto.isImageReadyForEdition = false
            fragment.selectedPhoto.processedImageUrl = (response.body() as FilterResponse).filteredImageUrl
            // Update is disabled until the filtered bitmap's size has been read, so applyEdits
            // does not use the previous image's dimensions.
            fragment.btnUpdateEdit.isEnabled = fragment.selectedPhoto.isImageReadyForEdition
            fragment.flLoader.visibility = View.VISIBLE

            val filteredImage = (response.body() as FilterResponse).filteredImageUrl
            GlideApp.with(fragment.mActivity)
                .load(filteredImage)
                .apply(RequestOptions.timeoutOf(300000))
                .placeholder(getCircularProgressDrawable(fragment.mActivity))
                .error(ContextCompat.getDrawable(fragment.mActivity, R.drawable.placeholder))
                .into(fragment.zivImage)


            GlideApp.with(fragment.mActivity)
                .asBitmap()
                .load(filteredImage)
                .apply(RequestOptions.timeoutOf(300000))
                .placeholder(getCircularProgressDrawable(fragment.mActivity))
                .error(ContextCompat.getDrawable(fragment.mActivity, R.drawable.placeholder))
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any, target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (resource != null) {
                            fragment.imageWidth = resource.width
                            fragment.imageHeight = resource.height
                            syso("### zr editor : rr imageWidth = ${fragment.imageWidth}")
                            syso("### zr editor : rr imageHeight = ${fragment.imageHeight}")
                            fragment.mActivity.runOnUiThread {
                                if (fragment.isAdded && !fragment.isHidden) {
                                    fragment.selectedPhoto.isImageReadyForEdition = true
                                    fragment.btnUpdateEdit.isEnabled = fragment.selectedPhoto.isImageReadyForEdition
                                    fragment.flLoader.visibility = View.GONE
                                }
                            }
                        }
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                        fragment.mActivity.runOnUiThread {
                            if (fragment.isAdded && !fragment.isHidden) {
                                fragment.flLoader.visibility = View.GONE
                            }
                        }
                        return false
                    }
                })
                .submit()

        }
    }

    /**
     * Errors only hide the dialog. The photo and the preferences are left as they were.
     */
    private fun onPhotoFilterError(fragment: ZoomAndRotationBackgroundFragment, error: Throwable) {
        hideProgressDialog(fragment.mActivity)
    }


    /**
     * Picks the source image from preferences: a filter result first, then the uploaded image,
     * then the original. The colour is sent as a one-element list.
     */
    private fun requestColorBackground(url: String, color: String) {
        var pendingUrl = getStringPref("original_url")
        val filterUrl = getStringPref("filtered_url")
        val uploaderUrl = getStringPref("uploader_url")

        if (filterUrl != "") pendingUrl = filterUrl else if (uploaderUrl != "") pendingUrl = uploaderUrl

        val colorValue = ArrayList<String>()
        colorValue.add(color)
        val photoFilterRequest = FilterPhotoRequest().also {
            it.setUrl(pendingUrl)
            it.setColor(colorValue)
        }
        showProgressDialog(mActivity)
        disposable = webApiForColorBackground().getColorBackgroundFilterAPI(photoFilterRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onColorBackgroundResponse(this@ZoomAndRotationBackgroundFragment, "background_url", response) },
                { error -> onColorBackgroundError(this@ZoomAndRotationBackgroundFragment, error) })
    }

    /**
     * Follows the same success path as the filter response, but with bgRemovedUrl saved under
     * backgroundUrlPref. A later filter request will then start from this image.
     */
    private fun onColorBackgroundResponse(fragment: ZoomAndRotationBackgroundFragment, backgroundUrlPref: String, response: Response<*>) {
        hideProgressDialog(fragment.mActivity)
        if (response.isSuccessful && response.body() != null) {
            fragment.hasChanges = true
            fragment.resultUrl = (response.body() as FilterResponse?)?.bgRemovedUrl.toString()
            setPref(backgroundUrlPref, (response.body() as FilterResponse?)?.bgRemovedUrl.toString())

            fragment.selectedPhoto.originalImageUrl = (response.body() as FilterResponse).bgRemovedUrl
            fragment.selectedPhoto.actualImageUrl = (response.body() as FilterResponse).bgRemovedUrl
            fragment.selectedPhoto.isImageReadyForEdition = false
            fragment.selectedPhoto.processedImageUrl = (response.body() as FilterResponse).bgRemovedUrl
            fragment.btnUpdateEdit.isEnabled = fragment.selectedPhoto.isImageReadyForEdition
            fragment.flLoader.visibility = View.VISIBLE

            val bgRemovedUrl = (response.body() as FilterResponse).bgRemovedUrl
            GlideApp.with(fragment.mActivity)
                .load(bgRemovedUrl)
                .apply(RequestOptions.timeoutOf(300000))
                .placeholder(getCircularProgressDrawable(fragment.mActivity))
                .error(ContextCompat.getDrawable(fragment.mActivity, R.drawable.placeholder))
                .into(fragment.zivImage)

            GlideApp.with(fragment.mActivity)
                .asBitmap()
                .load(bgRemovedUrl)
                .apply(RequestOptions.timeoutOf(300000))
                .placeholder(getCircularProgressDrawable(fragment.mActivity))
                .error(ContextCompat.getDrawable(fragment.mActivity, R.drawable.placeholder))
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any, target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (resource != null) {
                            fragment.imageWidth = resource.width
                            fragment.imageHeight = resource.height
                            syso("### zr editor : rr imageWidth = ${fragment.imageWidth}")
                            syso("### zr editor : rr imageHeight = ${fragment.imageHeight}")
                            fragment.mActivity.runOnUiThread {
                                if (fragment.isAdded && !fragment.isHidden) {
                                    fragment.selectedPhoto.isImageReadyForEdition = true
                                    fragment.btnUpdateEdit.isEnabled = fragment.selectedPhoto.isImageReadyForEdition
                                    fragment.flLoader.visibility = View.GONE
                                }
                            }
                        }
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                        fragment.mActivity.runOnUiThread {
                            if (fragment.isAdded && !fragment.isHidden) {
                                fragment.flLoader.visibility = View.GONE
                            }
                        }
                        return false
                    }
                })
                .submit()

        }
    }

    /**
     * Errors only hide the dialog. The photo keeps its previous image.
     */
    private fun onColorBackgroundError(fragment: ZoomAndRotationBackgroundFragment, error: Throwable) {
        hideProgressDialog(fragment.mActivity)
    }

    /**
     * Asks the size service for the current photo's image key. This runs after a replacement on
     * easy book products so the new photo's real size and orientation are recorded.
     */
    private fun requestFilestackSize() {
        showProgressDialog(mActivity)
        disposable = webApiForFilestack().getFilestackImageSizeAPI(
            getImageKey(selectedPhotoList[selectedPhotoList.indexOf(selectedPhoto)].actualImageUrl, mActivity),
            true
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onFilestackSizeResponse(this@ZoomAndRotationBackgroundFragment, response) },
                { error -> onFilestackSizeError(this@ZoomAndRotationBackgroundFragment, error) })
    }

    /**
     * Stores the reported width and height on the current photo and derives its orientation. For
     * example, 3000x2000 is landscape, 2000x3000 is portrait, and equal sides are square. An
     * unsuccessful response also sets square.
     */
    private fun onFilestackSizeResponse(fragment: ZoomAndRotationBackgroundFragment, response: Response<*>) {
        hideProgressDialog(fragment.mActivity)
        if (response.isSuccessful && response.body() != null) {
            fragment.selectedPhotoList[fragment.selectedPhotoList.indexOf(fragment.selectedPhoto)].imageActualWidth = (response.body() as FilestackImageSizeResponse).width
            fragment.selectedPhotoList[fragment.selectedPhotoList.indexOf(fragment.selectedPhoto)].imageActualHeight = (response.body() as FilestackImageSizeResponse).height
            fragment.selectedPhotoList[fragment.selectedPhotoList.indexOf(fragment.selectedPhoto)].orientation = when {
                (response.body() as FilestackImageSizeResponse).width > (response.body() as FilestackImageSizeResponse).height -> "landscape"
                (response.body() as FilestackImageSizeResponse).width < (response.body() as FilestackImageSizeResponse).height -> "portrait"
                else -> "square"
            }
        } else {
            fragment.selectedPhotoList[fragment.selectedPhotoList.indexOf(fragment.selectedPhoto)].orientation = "square"
        }
    }

    /**
     * A failed request only hides the dialog. The photo's size fields stay as they were.
     */
    private fun onFilestackSizeError(fragment: ZoomAndRotationBackgroundFragment, error: Throwable) {
        hideProgressDialog(fragment.mActivity)
    }

    /**
     * Thumbnail strip for switching the photo being edited. The handler delays a switch by 200 ms
     * so that only the last of several quick taps takes effect.
     */
    inner class HorizontalAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val mHandler = Handler()
        var mRunnable: Runnable? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_image, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount() = selectedPhotoList.size

        /**
         * Highlights the selected item and loads its thumbnail from the processed form of the
         * actual URL, sized to the row height.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val selectedPhotos = selectedPhotoList[holder.adapterPosition]
            holder.itemView.apply {
                llContent.isSelected = selectedPhotos.isSelected
                sdvItem.loadFrescoImageAccordingToHeightAndRatio(
                    selectedPhotoList[position].actualImageUrl.convertToProcessedUrl(mActivity).appendViewWidth(mActivity, sdvItem.layoutParams.height),
                    sdvItem.layoutParams.height,
                    sdvItem.aspectRatio
                )

                setOnClickListener { onItemClick(selectedPhotos, this@ZoomAndRotationBackgroundFragment, this@HorizontalAdapter, position, it) }
            }
        }

        /**
         * Taps on the photo already selected are ignored. A pending switch is cancelled before a
         * new one is scheduled.
         */
        private fun onItemClick(selectedPhotos: SelectedPhotos, fragment: ZoomAndRotationBackgroundFragment, adapter: HorizontalAdapter, i: Int, v: View) {
            if (!selectedPhotos.isSelected) {
                fragment.hasChanges = true

                adapter.mRunnable?.let { adapter.mHandler.removeCallbacks(it) }
                adapter.mRunnable = null

                adapter.mRunnable = Runnable {
                    applySelectionDelayed(fragment, selectedPhotos, i, adapter)
                }

                adapter.mHandler.postDelayed(adapter.mRunnable!!, 200)
            }
        }

        /**
         * Commits the current photo's edit before switching. applyEdits must run while
         * selectedPhoto still refers to the old photo, or the crop would be written onto the new
         * one. After that the result URL and source-chain preferences are reset for the new photo.
         */
        private fun applySelectionDelayed(
            fragment: ZoomAndRotationBackgroundFragment,
            selectedPhotos: SelectedPhotos,
            i: Int,
            adapter: HorizontalAdapter
        ) {
            if (!fragment.isAdded || fragment.isHidden) return

            fragment.applyEdits()

            selectedPhotos.isSelected = true
            fragment.selectedPhoto = selectedPhotos
            fragment.resultUrl = ""
            setPref("original_url", selectedPhotos.actualImageUrl)
            setPref("uploader_url", selectedPhotos.uploaderImageUrl.ifEmpty { selectedPhotos.actualImageUrl })
            setPref("filtered_url", "")
            setPref("background_url", "")

            // The ratio comes from the page frame of the newly chosen photo. For calendars the
            // page is looked up inside the selected theme. A missing theme or page makes the
            // non-null assertions throw.
            var tempFrame: ArrayList<Double> = if (fragment.isFromCalendars) {
                val selectedTheme = fragment.productDetails.theme.find { it.themeid == fragment.selectedThemeId }!!
                val productPage = selectedTheme.pages.find { it.id == fragment.selectedPhotoList[i].page?.id }!!
                productPage.placeholders[0].frame
            } else {
                val productPage = fragment.productDetails.pages.find { it.id == fragment.selectedPhotoList[i].page?.id }!!
                productPage.placeholders[0].frame
            }
            fragment.imageRatio = String.format(Locale.US,
                "%.02f:%.02f",
                tempFrame[2],
                tempFrame[3]
            )


            // The handler already runs on the main thread, so this posts nothing extra and the
            // update runs straight away.
            fragment.mActivity.runOnUiThread {
                updateAfterSelection(fragment, selectedPhotos, adapter)
            }
        }

        /**
         * Moves the seek bar to the new photo's saved zoom. setupPreviewRatio then re-lays out the
         * preview and, after measuring, calls loadPreview, while the strip redraws its highlight.
         */
        private fun updateAfterSelection(
            fragment: ZoomAndRotationBackgroundFragment,
            selectedPhotos: SelectedPhotos,
            adapter: HorizontalAdapter
        ) {
            fragment.seekBar.setProgress(selectedPhotos.zoomFactor.toFloat())
            fragment.setupPreviewRatio()
            adapter.notifyDataSetChanged()
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    }

    /**
     * Filter strip. Each item shows the filter's icon, and a failed icon load is ignored.
     */
    inner class FilterHorizontalAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_filter_background, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount() = filterList.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = filterList[holder.adapterPosition]
            holder.itemView.apply {
                try {
                    sdvItemBackground.setImageResource(item.icon_filter)
                } catch (exception: Exception) {
                }

                sdvItemBackground.setOnClickListener {
                    // Filter id 0 restores the uploaded image. Any other id is sent as a string,
                    // and either branch ends in requestPhotoFilter, which reads its source from
                    // preferences.
                    if (filterList[holder.adapterPosition].position_filter.toString() == "0") loadUploadedImage() else if (resultUrl == "") {
                        requestPhotoFilter(selectedPhoto.actualImageUrl, filterList[holder.adapterPosition].position_filter.toString())
                    } else {
                        requestPhotoFilter(resultUrl, filterList[holder.adapterPosition].position_filter.toString())
                    }
                }
            }
        }

    }


    /**
     * Colour strip for background replacement. Each swatch is filled with its parsed colour.
     */
    inner class BackgroundHorizontalAdapter : RecyclerView.Adapter<BackGroundViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackGroundViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_filter_background, parent, false)
            return BackGroundViewHolder(view)
        }

        override fun getItemCount() = backgroundPhotoList.size

        override fun onBindViewHolder(holder: BackGroundViewHolder, position: Int) {
            var temp = backgroundPhotoList[holder.adapterPosition]
            holder.itemView.apply {
                try {
                    // Color.parseColor throws on a string it cannot parse. The catch leaves such a
                    // swatch with its default background.
                    sdvItemBackground.setBackgroundColor(Color.parseColor(temp))
                } catch (exception: Exception) {
                }

                sdvItemBackground.setOnClickListener {
                    // Position 0 is checked using the position captured when the row was bound,
                    // and it restores the uploaded image. The other positions request a background
                    // with their colour string.
                    if (position.toString() == "0") loadUploadedImage() else if (resultUrl == "") {
                        requestColorBackground(selectedPhoto.actualImageUrl, backgroundPhotoList[holder.adapterPosition])
                    } else {
                        requestColorBackground(resultUrl, backgroundPhotoList[holder.adapterPosition])
                    }
                }
            }


        }

    }

    /**
     * Plain holders. The bind methods reach row views through synthetic properties on itemView.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class BackGroundViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
