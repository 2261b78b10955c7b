/*
 * Runs a per-photo crop editor: the user zooms, pans and turns each selected photo inside a frame
 * whose aspect ratio comes from the product page. The result is written back onto each
 * SelectedPhotos entry as a processed-image URL plus pan, zoom, crop size and rotation values.
 * Arguments are read in onViewCreated. onActivityCreated then loads product details, picks the
 * selected photo and calls setPreviewRatio, whose one-shot layout listener measures the view and
 * calls showSelectedImage. While the user drags or zooms, onBoundUpdated turns the gesture view's
 * bounds into bitmap-pixel crop values, and saveProcessedParams writes them out when the user
 * switches thumbnails or presses Update. Update then hands the whole list to a ZoomRotateListener
 * kept in the companion.
 */
package com.dordetro.main.editors

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.xw.repo.BubbleSeekBar
import com.dordetro.customgesture.GestureBoundsListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.ProductDetails
import com.dordetro.model.Theme
import com.dordetro.photopicker.Config
import com.dordetro.photopicker.PhotoPickerActivity
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.photopicker.Selection
import com.dordetro.photopicker.internal.ImageDetails
import com.dordetro.utils.AppUtils
import com.dordetro.utils.DebugLog
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showInstructionDialog
import com.dordetro.utils.showTwoButtonDialog
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.RowImageBinding
import com.dordetro.zoominphotoprints.databinding.ZoomAndRotationBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Registered as the gesture view's bounds listener, so onBoundUpdated is the only source of crop
 * values. Also the click listener for the replace, rotate, back and Update controls; ids its
 * onClick does not match reach only the super.onClick call there.
 */
class ZoomAndRotationWithFitCenterFragment : BaseMainFragment(), View.OnClickListener, GestureBoundsListener {
    private lateinit var binding: ZoomAndRotationBinding
    private var selectedPhotosList: ArrayList<SelectedPhotos> = ArrayList()
    /**
     * Change flag, set by seek bar changes, touches on the image, rotations, replacements and
     * thumbnail switches; onBackPressed reads it to decide whether to ask before leaving.
     */
    private var isAnythingUpdate = false
    /**
     * True for products in the photobook55Products list; only these fetch the replaced photo's
     * real size and orientation.
     */
    private var isEasyBookProduct = false
    private var productSlug: String = ""
    /**
     * Dimension ratio string for the image view in "W:H" form, such as "4.00:6.00"; it is rebuilt
     * from the page frame whenever the photo or its page changes.
     */
    private var imageRatio: String = ""
    /**
     * When true, showSelectedImage rebuilds the on-screen pan from the photo's saved bitmap-pixel
     * crop origin before placing the image.
     */
    private var isForEdit = false
    /**
     * Selects where thumbnail switches look up the page: in the theme matching selectedThemeId
     * instead of the product's own pages.
     */
    private var isFromCalendars = false
    private var selectedThemeId: String = ""
    /**
     * The photo being edited. It must be an element of selectedPhotosList, because several methods
     * find its slot with indexOf. It is replaced on a thumbnail tap or a picker result.
     */
    private lateinit var selectedPhoto: SelectedPhotos
    /**
     * zoomFactor, panX and panY hold the gesture view's state for the current photo: pan is the
     * view offset divided by the scale (see onBoundUpdated). Each turn resets them to zoom 1 and
     * pan 0.
     */
    private var zoomFactor: Double = 1.0
    private var panX: Double = 0.0
    private var panY: Double = 0.0
    /**
     * Degrees as the buttons step it: 0 to 270 after right turns, down to -270 after left turns.
     * It is converted to 0..359 before it goes into a URL or onto the photo.
     */
    private var rotation: Float = 0.0f
    private lateinit var productDetails: ProductDetails
    /**
     * Pixel size of the last bitmap decoded for the current angle, so width and height swap after
     * a quarter turn; onBoundUpdated's crop math depends on it.
     */
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0
    /**
     * Measured size of the gesture view, captured once per setPreviewRatio layout pass.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * Crop size in bitmap pixels from onBoundUpdated. Both stay 0 until the first bounds callback,
     * and saveProcessedParams leaves the crop out of the URL while they do.
     */
    private var width: Int = 0
    private var height: Int = 0
    /**
     * Crop origin in bitmap pixels: the left and top of the visible area.
     */
    private var panXtoPass: Int = 0
    private var panYtoPass: Int = 0
    private var horizontalAdapter: ThumbnailAdapter? = null
    /**
     * Every photo of the product, used only to fill the picker's selection list.
     */
    private var allProductPhotos: ArrayList<SelectedPhotos> = ArrayList()
    /**
     * Pending image-size request, disposed in onDestroyView and onDestroy.
     */
    private var disposable: Disposable? = null

    /**
     * Asks before leaving only when something changed. Choosing save clicks Update, which saves
     * and returns the list. Choosing go back pops without calling the ZoomRotateListener.
     */
    fun onBackPressed() {
        if (isAnythingUpdate) {
            showTwoButtonDialog(
                mActivity,
                resources.getString(R.string.erase_all_work),
                resources.getString(R.string.are_you_sure),
                resources.getString(R.string.save_changes),
                resources.getString(R.string.go_back),
                true,
                {
                    binding.btnUpdateEdit.performClick()
                },
                {
                    mActivity.popBackStack()
                })
        } else {
            mActivity.popBackStack()
        }
    }

    private fun updatePhotoInAllPhotos(newPhoto: SelectedPhotos?, photo: SelectedPhotos?) {
    }

    /**
     * Reads each argument only when its key is present, so a missing key keeps the field default:
     * an empty string, false or an empty list. A present PRODUCT_SLUG or imageRatio key holding
     * null throws on the !!.
     */
    private fun getBundle() {
        if (arguments != null) {
            if (requireArguments().containsKey(SELECTED_PHOTOS_LIST)) {
                selectedPhotosList = requireArguments().getParcelableArrayList(SELECTED_PHOTOS_LIST) ?: ArrayList()
            }
            if (requireArguments().containsKey(PRODUCT_SLUG)) {
                productSlug = requireArguments().getString(PRODUCT_SLUG)!!
            }
            if (requireArguments().containsKey("imageRatio")) {
                imageRatio = requireArguments().getString("imageRatio")!!
            }
            if (requireArguments().containsKey("IS_FOR_EDIT")) {
                isForEdit = requireArguments().getBoolean("IS_FOR_EDIT")
            }
            if (requireArguments().containsKey("isFromCalendars")) {
                isFromCalendars = requireArguments().getBoolean("isFromCalendars")
            }
            if (requireArguments().containsKey(SELECTED_THEME_ID)) {
                selectedThemeId = requireArguments().getString(SELECTED_THEME_ID) ?: ""
            }
            if (requireArguments().containsKey("productPhotoList")) {
                allProductPhotos = requireArguments().getParcelableArrayList("productPhotoList") ?: ArrayList()
            }
        }
    }

    /**
     * Runs after onViewCreated, so getBundle has already filled productSlug. Nothing below is set
     * up when the slug is blank or no product details can be read, which leaves productDetails and
     * selectedPhoto uninitialized.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (StringUtils.isNotBlank(productSlug)) {
            val productDetailsRead: ProductDetails? = readProductDetails(productSlug)
            if (productDetailsRead != null) {
                productDetails = productDetailsRead
                isEasyBookProduct = productSlug in ProductCatalog.photobook55Products
                // Requires at least one entry flagged isSelected; with none, the !! throws.
                selectedPhoto = selectedPhotosList.firstOrNull { it.isSelected }!!
                // Must come before any image load: showSelectedImage is reached only from the
                // layout callback this registers, once the view has its size.
                setPreviewRatio()
                // From here on, gestures on the image call onBoundUpdated.
                binding.zivImage.setGestureBoundsListener(this)
                // Initializing layout manager and adapter
                binding.rvImages.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
                // 10 dp spacing, converted to pixels for the decoration.
                binding.rvImages.addItemDecoration(EdgeSpacingDecoration(AppUtils.dpToPx(mActivity, 10f).toInt(), true))
                horizontalAdapter = ThumbnailAdapter()
                binding.rvImages.adapter = horizontalAdapter
                // The thumbnail strip is shown only when there is more than one photo to switch
                // between.
                if (selectedPhotosList.size > 1) {
                    binding.toolbar.visibility = View.VISIBLE
                }else{
                    binding.toolbar.visibility = View.GONE
                }

                binding.seekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
                    override fun getProgressOnActionUp(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float) {
                    }

                    override fun getProgressOnFinally(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                    }

                    // fromUser is not checked, so every reported change marks the screen as
                    // changed and zooms the image without animation.
                    override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                        isAnythingUpdate = true
                        binding.zivImage.zoomTo(progressFloat, false)
                    }
                })

                binding.zivImage.setOnTouchListener { _, _ ->
                    isAnythingUpdate = true
                    // Returning false leaves the touch unconsumed, so the image view still handles
                    // pinch and drag; the listener only records that the user touched it.
                    false
                }
            }
        }
    }

    /**
     * Fetches the current photo's real pixel size with a progress dialog shown and stores width,
     * height and an orientation on its list entry. For example, 4000 by 3000 gives landscape, 3000
     * by 4000 portrait, and equal sides square. An unsuccessful or empty response sets square
     * without sizes, and a transport error only closes the dialog. The request runs on the IO
     * scheduler and the result is handled on the main thread.
     */
    private fun callToGetWidthHeight() {
        ProgressDialogManager.showProgress(mActivity)
        // The subscription is kept in disposable so the lifecycle methods can cancel it.
        disposable = WebApiClient.webApiForFilestack().getFilestackImageSizeAPI(
            FrescoImageUtils.getImageKey(selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].actualImageUrl, mActivity),
            true
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    ProgressDialogManager.dismissSafely(mActivity)
                    if (response.isSuccessful && response.body() != null) {
                        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageActualWidth = response.body()!!.width
                        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageActualHeight = response.body()!!.height
                        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].orientation = when {
                            response.body()!!.width > response.body()!!.height -> "landscape"
                            response.body()!!.width < response.body()!!.height -> "portrait"
                            else -> "square"
                        }
                    } else {
                        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].orientation = "square"
                    }
                },
                { _ ->
                    ProgressDialogManager.dismissSafely(mActivity)
                })

    }

    /**
     * Runs before onActivityCreated, which is why arguments are read and the header and buttons
     * are wired here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val count: Int = PreferanceUtil.getInt2("zoom_rotate_photo_instruction")
        // The instruction dialog appears only while the stored count is below 3, and the count is
        // raised each time it is shown, so it appears on the first three visits.
        if (count < 3) {
            showInstructionDialog(mActivity, resources.getString(R.string.tap_to_zoom_and_pan))
            PreferanceUtil.putInt("zoom_rotate_photo_instruction", PreferanceUtil.getInt2("zoom_rotate_photo_instruction") + 1)
        }
        getBundle()
        setHeaderEdit()
        binding.zivImage.setTransformation(0, 17)
        binding.flReplace.setOnClickListener(this)
        binding.flRotateRight.setOnClickListener(this)
        binding.flRotateLeft.setOnClickListener(this)
        // The back arrow has no branch in this class's onClick; only the super.onClick call there
        // sees it.
        binding.header.ivBack.setOnClickListener(this)
    }


    /**
     * Handles the picker result started with request code 1001. Standard prints other than
     * polaroid ones decode the new image first, so its orientation can choose a page and with it
     * the frame ratio. All other products keep the current photo's page and ratio and show the
     * image at once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            isAnythingUpdate = true
            // Statuses are renumbered 1..n in selection order. Only the first selection is used
            // below, so an empty list throws at index 0.
            val selectionList: ArrayList<Selection> = data.getSerializableExtra("selectionList") as ArrayList<Selection>
            selectionList.forEachIndexed { index, selection -> selection.status = index + 1 }

            if (ProductCatalog.standardPrintProducts.contains(productDetails.template?.id) && !ProductCatalog.polaroidPrintProducts.contains(productDetails.template?.id)) {
                // Decoded only to read its dimensions: submit() delivers to a future target, not
                // to a view. The timeout is 300000 ms, five minutes.
                Glide.with(mActivity).asBitmap().load(selectionList[0].fileStackUrl).fitCenter().apply(
                    RequestOptions.timeoutOf(300000)
                ).listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap?>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Returning false leaves failure handling to Glide; nothing on this screen
                        // changes.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // A wider bitmap takes the first landscape page. A taller or square one
                        // takes the first portrait page. Either lookup gives null if the product
                        // has no page of that orientation.
                        if (resource.width > resource.height) {
                            selectedPhoto.page = productDetails.pages.firstOrNull { it.orientation == "landscape" }
                        } else {
                            selectedPhoto.page = productDetails.pages.firstOrNull { it.orientation == "portrait" }
                        }
                        when (requestCode) {
                            1001 -> {
                                val newPhoto: SelectedPhotos = SelectedPhotos().apply {
                                    // Keeps the replaced photo's id when it has one. Otherwise it
                                    // builds one from the current millisecond clock truncated to
                                    // Int, plus the selection status, which is 1 for the first
                                    // selection.
                                    imageId = if (selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageId != 0) {
                                        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageId
                                    } else {
                                        Calendar.getInstance().timeInMillis.toInt() + selectionList[0].status
                                    }
                                    isSelected = true
                                    actualImageUrl = selectionList[0].fileStackUrl
                                    // Starts with the rotation-wrapped URL and no crop;
                                    // saveProcessedParams replaces it once the user edits and
                                    // saves.
                                    processedImageUrl = FrescoImageUtils.wrapWithRotation(selectionList[0].fileStackUrl, mActivity)
                                    originalImageUrl = selectionList[0].displayName
                                    imageProvider = selectionList[0].provider
                                    page = selectedPhoto.page
                                }
                                // Replaced in place, so the photo keeps its position in the list
                                // and in the thumbnail strip.
                                selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)] = newPhoto
                                selectedPhoto = newPhoto
                                selectedPhoto.isSelected = true
                                // Throws if the chosen page was null or is not in
                                // productDetails.pages.
                                val page = productDetails.pages.firstOrNull { it.id == selectedPhoto.page?.id }!!
                                val frame = page.placeholders[0].frame
                                // Ratio from the third and fourth values of the first
                                // placeholder's frame, with two decimals and US formatting so the
                                // decimal separator is a dot: 4 and 6 give "4.00:6.00".
                                imageRatio = "%.02f:%.02f".format(
                                    Locale.US,
                                    frame[2],
                                    frame[3]
                                )
                                // setPreviewRatio re-measures the view and then loads the new
                                // photo. The guard skips this if the fragment was detached or
                                // hidden while the bitmap loaded.
                                mActivity.runOnUiThread {
                                    if (isAdded && !isHidden) {
                                        setPreviewRatio()
                                        horizontalAdapter?.notifyDataSetChanged()
                                    }
                                }
                                // Posted to the UI thread so the progress dialog and subscription
                                // start there.
                                if (isEasyBookProduct) {
                                    mActivity.runOnUiThread { callToGetWidthHeight() }
                                }
                                return false
                            }
                            else -> return false
                        }
                    }
                }).submit()
            } else if (requestCode == 1001) {

                val tempPhotos: SelectedPhotos = selectedPhoto
                val newPhoto: SelectedPhotos = SelectedPhotos().apply {
                    imageId = if (selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageId != 0) {
                        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageId
                    } else {
                        Calendar.getInstance().timeInMillis.toInt() + selectionList[0].status
                    }
                    isSelected = true
                    actualImageUrl = selectionList[0].fileStackUrl
                    processedImageUrl = FrescoImageUtils.wrapWithRotation(selectionList[0].fileStackUrl, mActivity)
                    originalImageUrl = selectionList[0].displayName
                    imageProvider = selectionList[0].provider
                    // The new photo takes the old photo's page, so the frame ratio stays the same
                    // in this branch.
                    page = selectedPhoto.page
                }
                selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)] = newPhoto
                updatePhotoInAllPhotos(newPhoto, tempPhotos)
                selectedPhoto = newPhoto
                selectedPhoto.isSelected = true
                // Loads at once, because the view size from the last layout pass still matches the
                // unchanged ratio.
                showSelectedImage()
                horizontalAdapter?.notifyDataSetChanged()
                if (isEasyBookProduct) {
                    callToGetWidthHeight()
                }
            }
        }
    }

    /**
     * Writes the editor state into selectedPhoto and its list slot, then clears isSelected on
     * every photo. State is written only after the current bitmap has loaded
     * (isImageReadyForEdition). Otherwise the photo keeps its earlier values, but the flags are
     * still cleared. Callers set a new selection afterwards when they need one.
     */
    private fun saveProcessedParams() {
        if (selectedPhoto.isImageReadyForEdition) {
            // Left turns are stored as positive angles: -90 becomes 270 and -180 becomes 180,
            // while 0 to 270 pass through.
            val roundedRotation = (if (rotation < 0.0f) 360 - abs(rotation) else rotation).roundToInt()
            // The crop is appended only after onBoundUpdated has produced a size. Example query
            // ending: rotate=90&crop=500,0,1000,1500, that is the origin followed by width and
            // height in bitmap pixels.
            if ((width != 0) && (height != 0)) {
                // PhotoPickerConstants.mode 0 uses one processing path and any other value uses
                // the other; the query parameters are the same for both.
                if (PhotoPickerConstants.mode == 0) {
                    selectedPhoto.processedImageUrl = "https://images.example/photouploader_imageprocess_pdfer?key=" +
                        "${selectedPhoto.actualImageUrl}&rotate=$roundedRotation&crop=$panXtoPass,$panYtoPass,$width,$height"
                } else {
                    selectedPhoto.processedImageUrl = "https://images.example/mediauploader_imageprocess_pdfer?key=" +
                        "${selectedPhoto.actualImageUrl}&rotate=$roundedRotation&crop=$panXtoPass,$panYtoPass,$width,$height"
                }
            } else {
                if (PhotoPickerConstants.mode == 0) {
                    selectedPhoto.processedImageUrl = "https://images.example/photouploader_imageprocess_pdfer?key=" +
                        "${selectedPhoto.actualImageUrl}&rotate=$roundedRotation"
                } else {
                    selectedPhoto.processedImageUrl = "https://images.example/mediauploader_imageprocess_pdfer?key=" +
                        "${selectedPhoto.actualImageUrl}&rotate=$roundedRotation"
                }
            }
            // Stored next to the URL so showSelectedImage can restore the view when this photo is
            // selected again.
            selectedPhoto.panXtoPass = panXtoPass
            selectedPhoto.panYtoPass = panYtoPass
            selectedPhoto.width = width
            selectedPhoto.height = height
            selectedPhoto.panX = panX
            selectedPhoto.panY = panY
            selectedPhoto.zoomFactor = zoomFactor
            selectedPhoto.rotation = roundedRotation
            selectedPhoto.isFaceCentreCropRequired = false
            // Writes to the slot of the first entry still flagged isSelected, which is expected to
            // be the current photo's slot; if none is flagged, indexOf gives -1 and the assignment
            // throws.
            selectedPhotosList[selectedPhotosList.indexOf(selectedPhotosList.firstOrNull { it.isSelected })] = selectedPhoto
        }
        // From here on no photo is flagged until the thumbnail handler or the caller sets one.
        selectedPhotosList.forEach { it.isSelected = false }
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Saves the current photo, passes the full list to the listener stored in the
            // companion, and leaves. If no listener was ever set, the save still happens but
            // nobody is notified.
            R.id.btnUpdateEdit -> {
                saveProcessedParams()
                zoomAndRotatePhotoList?.onZoomAndRotatePhotoList(selectedPhotosList)
                mActivity.popBackStack()
            }

            // Shows the same instruction text as the first-visit dialog, without changing the
            // stored count.
            R.id.ivInfo -> {
                showInstructionDialog(mActivity, resources.getString(R.string.tap_to_zoom_and_pan))
                return
            }

            // The result comes back through onActivityResult with request code 1001.
            R.id.flReplace -> {
                openFilestackPicker()
                return
            }

            R.id.flRotateRight -> {
                isAnythingUpdate = true
                when {
                    // rotation holds 0, 90, 180, 270, or after left turns 0, -90, -180, -270. A
                    // negative angle is turned a further 90 and rewritten as its positive
                    // equivalent on this tap, so -90 becomes 0 and -180 becomes 270.
                    rotation < 0.0f -> {
                        // (450 - |r|) % 360 is the positive form of r + 90, so -270 gives 180.
                        rotation = (450 - abs(rotation)) % 360
                    }

                    // 270 wraps to 0, closing the cycle 0, 90, 180, 270.
                    rotation >= 270.0f -> {
                        rotation = 0.0f
                    }

                    else -> {
                        rotation += 90.0f
                    }
                }
                // same as reset of cropping parameters
                panX = 0.0
                panY = 0.0
                zoomFactor = 1.0
                panXtoPass = 0
                panYtoPass = 0
                // The old crop and zoom were measured against the unturned image, so the seek bar
                // and the view go back to zoom 1 without animation.
                binding.seekBar.setProgress(zoomFactor.toFloat())
                binding.zivImage.zoomTo(zoomFactor.toFloat(), false)

                // Update stays disabled, and saveProcessedParams skips this photo, until the
                // bitmap for the new angle is decoded.
                selectedPhoto.isImageReadyForEdition = false
                binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                binding.flLoader.visibility = View.VISIBLE
                val imagePath: String
                // Right turns always leave rotation between 0 and 270, so it goes into the URL
                // unchanged.
                if (PhotoPickerConstants.mode == 0) {
                    imagePath = "https://images.example/photouploader_imageprocess_pdfer?key=" +
                        selectedPhoto.actualImageUrl + "&rotate=" + rotation.roundToInt()
                } else {
                    imagePath = "https://images.example/mediauploader_imageprocess_pdfer?key=" +
                        selectedPhoto.actualImageUrl + "&rotate=" + rotation.roundToInt()
                }
                // loading image into the image view and reading its bitmap size
                Glide.with(mActivity).load(imagePath)
                    .apply(RequestOptions.timeoutOf(300000))
                    .fitCenter()
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
                    .into(binding.zivImage)

                // Separate from the display request above; only this request's listener updates
                // the editor state.
                Glide.with(mActivity).asBitmap().load(imagePath)
                    .apply(RequestOptions.timeoutOf(300000))
                    .fitCenter()
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap?>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // A failed decode only hides the loader; Update stays disabled for
                            // this photo.
                            mActivity.runOnUiThread {
                                if (isAdded && !isHidden) {
                                    binding.flLoader.visibility = View.GONE
                                }
                            }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap?>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // The new size, swapped after a quarter turn, is what later
                            // onBoundUpdated calls use for the crop.
                            imageWidth = resource.width
                            imageHeight = resource.height
                            DebugLog.log("### zr editor : rr imageWidth = $imageWidth")
                            DebugLog.log("### zr editor : rr imageHeight = $imageHeight")
                            mActivity.runOnUiThread {
                                if (isAdded && !isHidden) {
                                    // Applies the reset zoom 1 and pan 0 with the image in place,
                                    // then enables Update.
                                    binding.zivImage.moveTo(zoomFactor.toFloat(), panX.toFloat(), panY.toFloat(), true)
                                    selectedPhoto.isImageReadyForEdition = true
                                    binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                                    binding.flLoader.visibility = View.GONE
                                }
                            }
                            return false
                        }
                    }).submit()
            }

            R.id.flRotateLeft -> {
                isAnythingUpdate = true
                when {
                    // Left turns step 0, -90, -180, -270 and then wrap to 0. From a positive angle
                    // they just subtract, so 180 becomes 90.
                    rotation <= -270.0f -> {
                        rotation = 0.0f
                    }

                    else -> {
                        rotation -= 90f
                    }
                }
                // same as reset of cropping parameters
                panX = 0.0
                panY = 0.0
                zoomFactor = 1.0
                panXtoPass = 0
                panYtoPass = 0
                binding.seekBar.setProgress(zoomFactor.toFloat())
                binding.zivImage.zoomTo(zoomFactor.toFloat(), false)

                selectedPhoto.isImageReadyForEdition = false
                binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                binding.flLoader.visibility = View.VISIBLE
                val imagePath: String
                if (PhotoPickerConstants.mode == 0) {
                    imagePath = "https://images.example/photouploader_imageprocess_pdfer?key=" +
                        selectedPhoto.actualImageUrl + "&rotate=" +
                        (if (rotation < 0.0f) {
                            360 - abs(rotation)
                        } else {
                            rotation
                        }).roundToInt()
                } else {
                    imagePath = "https://images.example/mediauploader_imageprocess_pdfer?key=" +
                        selectedPhoto.actualImageUrl + "&rotate=" +
                        (if (rotation < 0.0f) {
                            360 - abs(rotation)
                        } else {
                            rotation
                        }).roundToInt()
                }
                // loading image into the image view and reading its bitmap size
                Glide.with(mActivity).load(imagePath).fitCenter()
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
                    .into(binding.zivImage)

                Glide.with(mActivity).asBitmap().load(imagePath).fitCenter()
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap?>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // As with the right turn, a failure leaves Update disabled.
                            mActivity.runOnUiThread {
                                if (isAdded && !isHidden) {
                                    binding.flLoader.visibility = View.GONE
                                }
                            }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap?>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // These dimensions replace the previous angle's size for the crop
                            // math.
                            imageWidth = resource.width
                            imageHeight = resource.height
                            DebugLog.log("### zr editor : rl imageWidth = $imageWidth")
                            DebugLog.log("### zr editor : rl imageHeight = $imageHeight")
                            mActivity.runOnUiThread {
                                if (isAdded && !isHidden) {
                                    binding.zivImage.moveTo(zoomFactor.toFloat(), panX.toFloat(), panY.toFloat(), true)
                                    selectedPhoto.isImageReadyForEdition = true
                                    binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                                    binding.flLoader.visibility = View.GONE
                                }
                            }
                            return false
                        }
                    }).submit()
            }
        }
    }

    /**
     * Shows the Update button and sends its clicks to onClick. onBackPressed also triggers it
     * through performClick.
     */
    private fun setHeaderEdit() {
        binding.btnUpdateEdit.visibility = View.VISIBLE
        binding.btnUpdateEdit.text = resources.getString(R.string.update)
        binding.btnUpdateEdit.setOnClickListener(this)
    }

    /**
     * Opens the photo picker for a single image file with request code 1001, which
     * onActivityResult matches. Before launch the picker's shared selection list is cleared and
     * refilled from allProductPhotos, and the print size in pixels for the product's template is
     * passed along.
     */
    private fun openFilestackPicker() {
        val intent = Intent(mActivity, PhotoPickerActivity::class.java)
        val config = Config("")
        intent.putExtra("config", config)
        PhotoPickerConstants.resetSelections()
        PhotoPickerConstants.selectedList.addAll(getSelectedImageList())
        intent.putExtra("mimeTypes", arrayOf("image/*"))
        intent.putExtra("comingFrom", "ZoomAndRotationWithFitCenterFragment")
        intent.putExtra("multipleFiles", false)
        intent.putIntegerArrayListExtra("required_image_width_height", AppUtils.getPrintSizePixels(productDetails.template))
        startActivityForResult(intent, 1001)
    }

    /**
     * Copies only the original URL and provider of each product photo. Any exception ends the loop
     * and is logged, and the entries built so far are returned.
     */
    private fun getSelectedImageList(): ArrayList<ImageDetails> {
        val imageDetailsList: ArrayList<ImageDetails> = ArrayList()
        try {
            for (photo in allProductPhotos) {
                val imageDetails = ImageDetails()
                imageDetails.originalImageUrl = photo.originalImageUrl
                imageDetails.imageProvider = photo.imageProvider
                imageDetailsList.add(imageDetails)
            }
        } catch (e: Exception) {
            e.message?.let { Log.e("getSelectedImageList", it) }
        }
        return imageDetailsList
    }

    /**
     * Applies imageRatio as the image view's dimension ratio inside clMain, then waits for the
     * next layout pass to learn the resulting size. The listener removes itself on its first run
     * with the fragment attached and visible, so each call measures once and loads the image once.
     * showSelectedImage needs viewWidth and viewHeight for its fit math, which is why the load
     * waits for layout.
     */
    private fun setPreviewRatio() {
        val set = ConstraintSet()
        set.clone(binding.clMain)
        set.setDimensionRatio(R.id.zivImage, imageRatio)
        set.applyTo(binding.clMain)
        binding.zivImage.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mActivity.runOnUiThread {
                    if (isAdded && !isHidden) {
                        binding.zivImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        viewWidth = binding.zivImage.width
                        viewHeight = binding.zivImage.height
                        DebugLog.log("### zr editor : viewWidth = $viewWidth")
                        DebugLog.log("### zr editor : viewHeight = $viewHeight")
                        showSelectedImage()
                    }
                }
            }
        })
    }

    /**
     * Loads the selected photo at its stored rotation and places it at its stored zoom and pan.
     * One Glide request displays the image and a second decodes it to read its size. The view is
     * moved and Update enabled only when that decode succeeds; when editing, the saved
     * bitmap-pixel crop origin is first turned back into view pan values.
     */
    private fun showSelectedImage() {
        // Aligns the editor's rotation with the photo, so later turns start from its saved angle,
        // which saveProcessedParams always stores as 0..359.
        rotation = selectedPhoto.rotation.toFloat()
        val photo: SelectedPhotos = selectedPhoto
        // The seek bar reflects the photo's saved zoom before the image arrives.
        binding.seekBar.setProgress(photo.zoomFactor.toFloat())
        photo.isImageReadyForEdition = false
        binding.btnUpdateEdit.isEnabled = photo.isImageReadyForEdition
        binding.flLoader.visibility = View.VISIBLE

        val imagePath: String = if (PhotoPickerConstants.mode == 0) {
            "https://images.example/photouploader_imageprocess_pdfer?key=" +
                photo.actualImageUrl + "&rotate=" + photo.rotation
        } else {
            "https://images.example/mediauploader_imageprocess_pdfer?key=" +
                photo.actualImageUrl + "&rotate=" + photo.rotation
        }

        Glide.with(mActivity).load(imagePath)
            .apply(RequestOptions.timeoutOf(300000))
            .fitCenter()
            .placeholder(AppUtils.createLoadingIndicator(mActivity))
            .error(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
            .into(binding.zivImage)

        Glide.with(mActivity).asBitmap().load(imagePath)
            .apply(RequestOptions.timeoutOf(300000))
            .fitCenter()
            .placeholder(AppUtils.createLoadingIndicator(mActivity))
            .error(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
            .listener(object : RequestListener<Bitmap> {
            // A failure hides the loader and leaves Update disabled.
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap?>,
                isFirstResource: Boolean,
            ): Boolean {
                mActivity.runOnUiThread {
                    if (isAdded && !isHidden) {
                        binding.flLoader.visibility = View.GONE
                    }
                }
                return false
            }

            override fun onResourceReady(
                resource: Bitmap,
                model: Any,
                target: Target<Bitmap?>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                imageWidth = resource.width
                imageHeight = resource.height
                DebugLog.log("### zr editor : imageWidth = $imageWidth")
                DebugLog.log("### zr editor : imageHeight = $imageHeight")
                if (isForEdit) {
                    // size of the fitted image inside the view
                    val aAnimatableWidth: Int = when {
                        // Square view: the longer side of the image fills the view.
                        viewWidth == viewHeight -> {
                            if (imageWidth > imageHeight) {
                                viewWidth
                            } else {
                                ((viewHeight * imageWidth).toDouble() / imageHeight).roundToInt()
                            }
                        }

                        // Landscape view: a landscape image whose ratio is wider than the view's
                        // fills the width; otherwise the height decides. Example: view 1000 by 500
                        // and image 3000 by 2000 give ratio 2, which is not below 1.5, so width =
                        // 500 * 3000 / 2000 = 750.
                        viewWidth > viewHeight -> {
                            if (imageWidth > imageHeight) {
                                if ((viewWidth.toDouble() / viewHeight) < (imageWidth.toDouble() / imageHeight)) {
                                    viewWidth
                                } else {
                                    ((viewHeight * imageWidth).toDouble() / imageHeight).roundToInt()
                                }
                            } else {
                                ((viewHeight * imageWidth).toDouble() / imageHeight).roundToInt()
                            }
                        }

                        else -> {
                            // Portrait view: a landscape image fills the width, and a portrait
                            // image fills the height only when its height-to-width ratio exceeds
                            // the view's.
                            if (imageWidth > imageHeight) {
                                viewWidth
                            } else {
                                if ((viewHeight.toDouble() / viewWidth) < (imageHeight.toDouble() / imageWidth)) {
                                    ((viewHeight * imageWidth).toDouble() / imageHeight).roundToInt()
                                } else {
                                    viewWidth
                                }
                            }
                        }
                    }
                    // Mirror of the width logic; for the 1000 by 500 view and 3000 by 2000 image
                    // it gives 500, the full view height.
                    val aAnimatableHeight: Int = when {
                        viewWidth == viewHeight -> {
                            if (imageWidth > imageHeight) {
                                ((viewWidth * imageHeight).toDouble() / imageWidth).roundToInt()
                            } else {
                                viewHeight
                            }
                        }

                        viewWidth > viewHeight -> {
                            if (imageWidth > imageHeight) {
                                if ((viewWidth.toDouble() / viewHeight) < (imageWidth.toDouble() / imageHeight)) {
                                    ((viewWidth * imageHeight).toDouble() / imageWidth).roundToInt()
                                } else {
                                    viewHeight
                                }
                            } else {
                                viewHeight
                            }
                        }

                        else -> {
                            if (imageWidth > imageHeight) {
                                ((viewWidth * imageHeight).toDouble() / imageWidth).roundToInt()
                            } else {
                                if ((viewHeight.toDouble() / viewWidth) < (imageHeight.toDouble() / imageWidth)) {
                                    viewHeight
                                } else {
                                    ((viewWidth * imageHeight).toDouble() / imageWidth).roundToInt()
                                }

                            }
                        }

                    }

                    // Scales the saved crop origin from bitmap pixels to on-screen pixels at the
                    // saved zoom. Continuing the example with panXtoPass 600 and zoom 2: 600 *
                    // (750 * 2) / 3000 = 300.
                    val aTrueX: Int = ((selectedPhoto.panXtoPass) * (aAnimatableWidth * (selectedPhoto.zoomFactor)) / (imageWidth)).roundToInt()
                    val aTrueY: Int = ((selectedPhoto.panYtoPass) * (aAnimatableHeight * (selectedPhoto.zoomFactor)) / (imageHeight)).roundToInt()

                    // Reduces to -aTrueX / zoomFactor, so 300 at zoom 2 gives -150.
                    selectedPhoto.panX = -((aTrueX * aAnimatableWidth).toDouble() / (aAnimatableWidth * (selectedPhoto.zoomFactor)))
                    selectedPhoto.panY = -((aTrueY * aAnimatableHeight).toDouble() / (aAnimatableHeight * (selectedPhoto.zoomFactor)))
                    DebugLog.log("### zr editor : selectedPhoto.panX = ${selectedPhoto.panX}")
                    DebugLog.log("### zr editor : selectedPhoto.panY = ${selectedPhoto.panY}")
                }
                // Uses the photo's stored zoom and pan, rebuilt just above when editing.
                mActivity.runOnUiThread {
                    if (isAdded && !isHidden) {
                        binding.zivImage.moveTo(photo.zoomFactor.toFloat(), photo.panX.toFloat(), photo.panY.toFloat(), true)
                        photo.isImageReadyForEdition = true
                        binding.btnUpdateEdit.isEnabled = photo.isImageReadyForEdition
                        binding.flLoader.visibility = View.GONE
                    }
                }
                return false
            }
        }).submit()
    }

    companion object {
        private const val SELECTED_PHOTOS_LIST = "selectedPhotoList"
        private const val PRODUCT_SLUG = "productSlug"
        private const val SELECTED_THEME_ID = "selectedThemeId"

        /**
         * Kept in the companion, so it is shared by every instance and outlives each of them; each
         * newInstance call replaces it.
         */
        private var zoomAndRotatePhotoList: ZoomRotateListener? = null
        /**
         * Packs the arguments under the keys getBundle reads and stores the listener in the
         * companion, not in the Bundle.
         */
        fun newInstance(allProductPhotos: ArrayList<SelectedPhotos>,selectedPhotosList: ArrayList<SelectedPhotos>, productSlug: String, zoomAndRotatePhotoList: ZoomRotateListener,imageRatio:String,isForEdit: Boolean = false,isFromCalendars: Boolean = false,selectedThemeId:String = "") = ZoomAndRotationWithFitCenterFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(SELECTED_PHOTOS_LIST, selectedPhotosList)
                putString(PRODUCT_SLUG, productSlug)
                putString("imageRatio", imageRatio)
                putBoolean("IS_FOR_EDIT", isForEdit)
                putBoolean("isFromCalendars", isFromCalendars)
                putString(SELECTED_THEME_ID, selectedThemeId)
                putParcelableArrayList("productPhotoList", allProductPhotos)
            }
            setZoomAndRotatePhotoListener(zoomAndRotatePhotoList)
        }

        fun setZoomAndRotatePhotoListener(zoomAndRotatePhotoList: ZoomRotateListener) {
            Companion.zoomAndRotatePhotoList = zoomAndRotatePhotoList
        }
    }

    /**
     * Called by the gesture view whenever its bounds change. Turns the drawable's offset and scale
     * into view pan values and a crop rectangle in bitmap pixels, which saveProcessedParams later
     * puts into the URL.
     */
    override fun onBoundUpdated(offsetX: Double, offsetY: Double, scale: Double, drawableWidth: Int, drawableHeight: Int) {
        DebugLog.log("### zr editor : drawableWidth = $drawableWidth")
        DebugLog.log("### zr editor : drawableHeight = $drawableHeight")
        DebugLog.log("### zr editor : scale = $scale")
        //scale between image and screen
        val scaledDrawableWidth = drawableWidth.toDouble() * scale
        val scaledDrawableHeight = drawableHeight.toDouble() * scale
        DebugLog.log("### zr editor : scaledDrawableWidth = $scaledDrawableWidth")
        DebugLog.log("### zr editor : scaledDrawableHeight = $scaledDrawableHeight")
        //calculate new panX and panY param
        panX = (drawableWidth * offsetX) / scaledDrawableWidth
        panY = (drawableHeight * offsetY) / scaledDrawableHeight
        // Offset converted to bitmap pixels. With imageWidth 2000 and a 1000-wide drawable shown
        // at scale 2 (2000 wide), offsetX -500 gives an origin of 500.
        panXtoPass = abs((offsetX * imageWidth) / scaledDrawableWidth).roundToInt()
        panYtoPass = abs((offsetY * imageHeight) / scaledDrawableHeight).roundToInt()

        // The view's zoom is read only while attached, since binding is used.
        if (isAdded && !isHidden) {
            zoomFactor = binding.zivImage.zoom.toDouble()
        }

        // Visible view width in bitmap pixels: a 1000-wide view over that same 2000-wide scaled
        // drawable covers 1000 of the 2000 bitmap pixels.
        width = abs((viewWidth * imageWidth) / scaledDrawableWidth).roundToInt()
        height = abs((viewHeight * imageHeight) / scaledDrawableHeight).roundToInt()

        // When the scaled image is narrower than the view, all of it is visible, so the crop spans
        // the full width from 0. Example: at scale 0.5 the drawable is 500 wide, the formula gives
        // 4000, and the clamp brings it to 2000.
        if (width > imageWidth) {
            width = imageWidth
            panXtoPass = 0
        }

        // Same clamp for the height.
        if (height > imageHeight) {
            height = imageHeight
            panYtoPass = 0
        }

        DebugLog.log("### zr editor : panX = $panX")
        DebugLog.log("### zr editor : panY = $panY")
        DebugLog.log("### zr editor : panXtoPass = $panXtoPass")
        DebugLog.log("### zr editor : panYtoPass = $panYtoPass")
        DebugLog.log("### zr editor : zoomFactor = $zoomFactor")
        DebugLog.log("### zr editor : width = $width")
        DebugLog.log("### zr editor : height = $height")
    }

    /**
     * Creates binding, which every other method uses; it must run before onViewCreated touches any
     * view.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = ZoomAndRotationBinding.inflate(inflater, parent, false)
        return binding.root
    }

    /**
     * Lists selectedPhotosList as thumbnails and switches the edited photo on tap. Its handler and
     * pending runnable are shared by all rows, so a new tap cancels a switch that has not run yet.
     */
    inner class ThumbnailAdapter : RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder>() {
        private var pendingRunnable: Runnable? = null
        private val handler: Handler = Handler()

        /**
         * Reads the fragment's list directly, so replacements and switches show after
         * notifyDataSetChanged.
         */
        override fun getItemCount(): Int = selectedPhotosList.size

        override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
            val selectedImages = selectedPhotosList[holder.adapterPosition]
            val binding = holder.binding

            // Highlights the entry whose isSelected flag is set.
            binding.layout.isSelected = selectedImages.isSelected
            // The thumbnail URL is the rotation-wrapped photo URL plus a width tied to the row's
            // height, loaded at that height and the view's aspect ratio.
            FrescoImageUtils.loadScaledWidthImage(binding.sdvItem, FrescoImageUtils.appendWidth(FrescoImageUtils.wrapWithRotation(selectedPhotosList[position].actualImageUrl, mActivity), mActivity, binding.sdvItem.layoutParams.height),binding.sdvItem.layoutParams.height,binding.sdvItem.aspectRatio)

            binding.root.setOnClickListener {
                // Tapping the photo already selected does nothing.
                if (!selectedImages.isSelected) {
                    isAnythingUpdate = true

                    pendingRunnable?.let { handler.removeCallbacks(it) }
                    pendingRunnable = null
                    // switching photos is debounced so quick taps only apply the last one
                    pendingRunnable = Runnable {
                        if (isAdded && !isHidden) {
                            // Saves the outgoing photo first, which clears every flag, then flags
                            // and selects the tapped one.
                            saveProcessedParams()
                            selectedImages.isSelected = true
                            selectedPhoto = selectedImages
                            // Calendar products take the page from the theme matching
                            // selectedThemeId, and others from the product's pages. Both throw if
                            // no theme or page matches.
                            val frame = if (isFromCalendars) {
                                val theme: Theme = productDetails.theme.firstOrNull { it.themeid == selectedThemeId }!!
                                val page = theme.pages.firstOrNull { it.id == selectedPhotosList[position].page?.id }!!
                                page.placeholders[0].frame
                            } else {
                                val page = productDetails.pages.firstOrNull { it.id == selectedPhotosList[position].page?.id }!!
                                page.placeholders[0].frame
                            }

                            // Same "W:H" ratio as after a replacement, built from the third and
                            // fourth frame values.
                            imageRatio = "%.02f:%.02f".format(
                                Locale.US,
                                frame[2],
                                frame[3]
                            )

                            mActivity.runOnUiThread {
                                // The qualified binding is the fragment's, not the row binding of
                                // the same name declared above.
                                this@ZoomAndRotationWithFitCenterFragment.binding.seekBar.setProgress(zoomFactor.toFloat())
                                // Re-measures the view, then loads the tapped photo at its own
                                // zoom, pan and rotation.
                                setPreviewRatio()
                                notifyDataSetChanged()
                            }
                        }
                    }
                    // Runs after 200 ms; any earlier pending switch was removed above, so only the
                    // last quick tap takes effect.
                    handler.postDelayed(pendingRunnable!!, 200)
                }
            }
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
            val binding = RowImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ThumbnailViewHolder(binding)
        }

        inner class ThumbnailViewHolder(val binding: RowImageBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Cancels a pending size request so its callback does not run against a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    /**
     * Disposing an already disposed subscription has no further effect.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }
}
