/*
 * Edits one photo of a list: zoom and pan in a gesture view, 90-degree rotation, a server filter
 * or colour background, replacement from the photo picker, and switching photos in a strip. Each
 * new image source is loaded with Glide twice: once into the view, and once as a bitmap whose
 * listener records its size and re-enables Update. The gesture view reports bounds to
 * onBoundUpdated, which keeps zoom, pan and crop in fields. Filter and background results are
 * chained through PreferanceUtil keys. On Update, saveProcessedParams bakes rotation and crop into
 * the processed URL, and the list goes to the listener stored by create.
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
import com.dordetro.model.FilterViewModel
import com.dordetro.model.ProductDetails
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
import com.dordetro.utils.dismissAlertDialog
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showInfoDialog
import com.dordetro.utils.showTwoButtonDialog
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.FilterPhotoRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.RowImageBinding
import com.dordetro.zoominphotoprints.databinding.RowFilterBackgroundBinding
import com.dordetro.zoominphotoprints.databinding.ZoomAndRotationBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

class ZoomAndRotationPhotobookEditFragment : BaseMainFragment(), View.OnClickListener, GestureBoundsListener {

    /**
     * View binding created in onCreateView. The Glide listener callbacks below touch it only after
     * checking isAdded and that the fragment is not hidden.
     */
    lateinit var binding: ZoomAndRotationBinding

    /**
     * The photo under edit. onActivityCreated first sets it to the first list entry flagged
     * isSelected. It is replaced when another strip row is tapped or a picked photo takes its
     * place, and reading it before onActivityCreated has set it throws.
     */
    lateinit var selectedPhoto: SelectedPhotos

    /**
     * Photos shown in the strip and handed to the listener on Update. Entries are replaced in
     * place at indexOf(selectedPhoto), so the selected photo must stay findable in this list by
     * equality.
     */
    private var selectedPhotosList: ArrayList<SelectedPhotos> = ArrayList()

    /**
     * Current zoom and pan of the gesture view, in the units onBoundUpdated works out. Either
     * rotation button resets them to 1.0, 0 and 0, and saveProcessedParams copies them onto the
     * photo.
     */
    private var zoomFactor: Double = 1.0
    private var panX: Double = 0.0
    private var panY: Double = 0.0
    /**
     * Crop origin in pixels of the loaded bitmap. It is never negative, because onBoundUpdated
     * stores absolute values, and it becomes the first two numbers of the crop parameter.
     */
    private var panXtoPass: Int = 0
    private var panYtoPass: Int = 0
    /**
     * Measured size of the image view, set by the layout callback in setPreviewRatio; both are
     * zero before the first measured layout.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * Crop size in bitmap pixels from onBoundUpdated. If either is zero, saveProcessedParams
     * leaves the crop parameter out of the processed URL.
     */
    private var width: Int = 0
    private var height: Int = 0

    /**
     * Pixel size of the latest bitmap loaded by the rotate, reset or showSelectedImage listeners.
     * onBoundUpdated scales pan and crop with it, and showSelectedImage fits it to the view.
     */
    var imageWidth: Int = 0
    var imageHeight: Int = 0

    /**
     * Rotation in degrees. Rotate right keeps it in 0..270, while rotate left steps it down to
     * -270. Before it goes into a URL or onto the photo it is mapped into 0..359, so -90 is sent
     * as 270.
     */
    private var rotation: Float = 0F

    /**
     * When true, showSelectedImage rebuilds the photo's saved panX and panY from its stored pixel
     * offsets before moving the view there.
     */
    private var isForEdit: Boolean = false

    /**
     * Chooses where a tapped strip row's frame comes from: the pages of the theme matching
     * selectedThemeId, or the product's own pages.
     */
    private var isFromCalendars: Boolean = false

    /**
     * productSlug keys readProductDetails and the easy-book check. imageRatio is a width:height
     * string applied to the image view as its dimension ratio. selectedThemeId picks the theme
     * when isFromCalendars is set.
     */
    private var productSlug: String = ""
    private var imageRatio: String = ""
    private var selectedThemeId: String = ""

    /**
     * Read in onActivityCreated only when stored details exist for productSlug. The picker's print
     * size, the page lookups and the frame ratios all come from it.
     */
    private lateinit var productDetails: ProductDetails

    /**
     * Strip adapter, created in onActivityCreated and refreshed after a switch or a replacement.
     */
    private var horizontalAdapter: PhotoAdapter? = null

    /**
     * The filter and background adapters take turns on the same recycler view, rvImagesFilter, and
     * whichever tool button was tapped last sets its adapter there.
     */
    private var filterHorizontalAdapter: FilterAdapter? = null

    private var backgroundHorizontalAdapter: BackgroundAdapter? = null

    /**
     * Holds only the latest network subscription. Each new request overwrites it, and
     * onDestroyView and onDestroy dispose whichever one is current.
     */
    private var disposable: Disposable? = null

    /**
     * Set by every zoom, touch, rotation, filter, background, reset, strip switch and replacement.
     * onBackPressed asks before leaving only when it is true.
     */
    private var isAnythingUpdate = false

    /**
     * In this class, the URL produced by the latest filter, background or reset, and empty when
     * none has happened for the current photo. Update copies it into actualImageUrl when it is not
     * empty, and a strip switch clears it. The two request methods declare a local of the same
     * name.
     */
    private var originalPhotoUrl: String = ""
    private var filterPhotoUrl: String = ""
    private var backgroundColorUrl: String = ""

    /**
     * Filled when the filter button is tapped. Each entry pairs an icon with the filter id sent to
     * the server, and id 0 restores the upload instead of calling the server.
     */
    private var filterPhotoList: ArrayList<FilterViewModel> = ArrayList()

    /**
     * Hex colour strings for the background tool. Row 0 restores the upload instead of calling the
     * server, and every other row sends its string as the colour.
     */
    private var backgroundPhotoList: ArrayList<String> = ArrayList()

    /**
     * True when productSlug is in ProductCatalog.easyBookProducts. A replaced photo then has its
     * size and orientation looked up with callToGetWidthHeight.
     */
    private var isEasyBookProduct: Boolean = false

    /**
     * Every photo of the product, passed in by create. getSelectedImageList turns them into the
     * picker's starting selection.
     */
    private var allProductPhotos: ArrayList<SelectedPhotos> = ArrayList()

    private var tempallProductPhotos: ArrayList<SelectedPhotos> = ArrayList()

    // Currently does nothing
    private fun updatePhotoInAllPhotos(
        newPhoto: SelectedPhotos,
        oldPhoto: SelectedPhotos
    ) {
    }

    /**
     * Closes any open alert dialog and disposes the current request, so its subscriber callbacks
     * no longer run.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissAlertDialog(mActivity)
        disposable?.dispose()
    }

    /**
     * Same clean-up as onDestroy, done as soon as the view goes away, because the request
     * callbacks write to binding views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissAlertDialog(mActivity)
        disposable?.dispose()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = ZoomAndRotationBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Shows the zoom hint, reads the arguments and wires the buttons. Setup that needs
     * productDetails waits for onActivityCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Counts how often the hint was shown. It appears while the stored count is below 3, so
        // only on the first three openings (counts 0, 1 and 2), and the count is read again before
        // it is incremented.
        var zoomAndRotatePhotoInstruction = PreferanceUtil.getInt("zoom_rotate_photo_instruction")

        if (zoomAndRotatePhotoInstruction < 3) {
            showInfoDialog(mActivity, resources.getString(StringResources.tap_to_zoom_and_pan))
            PreferanceUtil.putInt(
                "zoom_rotate_photo_instruction",
                PreferanceUtil.getInt("zoom_rotate_photo_instruction") + 1
            )
        }

        // Must run before onActivityCreated, which needs productSlug, selectedPhotosList and
        // imageRatio from the arguments.
        getBundle()
        setHeaderEdit()

        // The replace, filter, background and both rotate buttons all go to onClick; the Update
        // button is wired in setHeaderEdit.
        binding.flReplace.setOnClickListener(this)
        binding.flFilter.setOnClickListener(this)
        binding.flBackground.setOnClickListener(this)
        binding.flRotateRight.setOnClickListener(this)
        binding.flRotateLeft.setOnClickListener(this)
    }

    /**
     * Finishes setup once the arguments are read. Nothing here runs when productSlug is blank or
     * no details are stored for it, which leaves selectedPhoto and productDetails unset.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (StringUtils.isNotBlank(productSlug)) {
            val oldData = readProductDetails(productSlug)
            if (oldData == null) {
                return
            } else {
                productDetails = oldData
            }

            isEasyBookProduct = ProductCatalog.easyBookProducts.contains(productSlug)

            // Throws if no photo in the list is flagged isSelected; when several are flagged, the
            // first one is edited.
            selectedPhoto = selectedPhotosList.find { it.isSelected }!!

            // Kept as the last fallback source for filter and background requests. "uploader_url"
            // is this photo's upload, which the no-filter and first colour entries restore.
            PreferanceUtil.putString("original_url", selectedPhoto.actualImageUrl)
            PreferanceUtil.putString("uploader_url", selectedPhoto.uploaderImageUrl.ifEmpty { selectedPhoto.actualImageUrl })

            // Applies imageRatio to the view. Its layout callback then measures the view and loads
            // the photo through showSelectedImage.
            setPreviewRatio()

            // Bound changes from gestures are delivered to onBoundUpdated, which keeps zoom, pan
            // and crop current.
            binding.zivImage.setGestureBoundsListener(this)

            // Horizontal strip of all photos, with 10 dp converted to pixels passed to the spacing
            // decoration.
            binding.rvImages?.layoutManager =
                LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            binding.rvImages.addItemDecoration(
                EdgeSpacingDecoration(AppUtils.dpToPx(mActivity, 10F).toInt(), true)
            )
            horizontalAdapter = PhotoAdapter()
            binding.rvImages?.adapter = horizontalAdapter
            // The strip's toolbar appears only when there is another photo to switch to.
            if (selectedPhotosList.size > 1) {
                binding.toolbarSecond.visibility = View.VISIBLE
            } else binding.toolbarSecond.visibility = View.GONE

            // Only onProgressChanged acts. Each move marks the work as changed and zooms the view
            // to the bar's float value.
            binding.seekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
                override fun getProgressOnActionUp(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float) {
                }

                override fun getProgressOnFinally(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                }

                override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                    isAnythingUpdate = true
                    binding.zivImage.zoomTo(progressFloat, false)
                }
            })

            // Marks any touch as an edit. Returning false leaves the event unconsumed, so the
            // gesture view still receives it to zoom and pan.
            binding.zivImage.setOnTouchListener { v, event ->
                isAnythingUpdate = true
                false
            }
        }
    }

    /**
     * Dispatches the tool buttons by view id after the base class has handled the click.
     */
    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            // Update clears three shared URL keys so the next session starts without leftovers,
            // saves crop and rotation, passes the list to the listener and closes the screen.
            // uploader_url is not cleared here.
            ViewIds.btnUpdateEdit -> {
                PreferanceUtil.putString("background_url", "")
                PreferanceUtil.putString("filtered_url", "")
                PreferanceUtil.putString("original_url", "")
                // Must run before the list is handed on, because it writes the processed URL and
                // clears every isSelected flag.
                saveProcessedParams()
                // indexOf is -1 when selectedPhoto is no longer in the list by equality, and get
                // then throws.
                val currentSelectedPhoto =
                    selectedPhotosList.get(selectedPhotosList.indexOf(selectedPhoto))
                // A filter, background or reset result held in originalPhotoUrl becomes the
                // photo's actual URL; otherwise the current one is kept.
                currentSelectedPhoto.actualImageUrl =
                    if (originalPhotoUrl == "") selectedPhoto.actualImageUrl else originalPhotoUrl
                zoomAndRotatePhotoList?.onZoomAndRotatePhotoList(selectedPhotosList)
                mActivity.popBackStack()
            }

            ViewIds.ivInfo -> {
                showInfoDialog(mActivity, resources.getString(StringResources.tap_to_zoom_and_pan))
            }

            ViewIds.flReplace -> {
                openFilestackPicker()
            }

            // Filter tool: shows the label, rebuilds the filter list with id 0 first, and puts a
            // new FilterAdapter on the shared recycler view.
            ViewIds.flFilter -> {
                binding.tvFilter.visibility = View.VISIBLE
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
                    FilterViewModel(DrawableResources.image_filter_1, 1),
                )
                filterHorizontalAdapter = FilterAdapter()
                binding.rvImagesFilter?.adapter = filterHorizontalAdapter
                filterHorizontalAdapter?.notifyDataSetChanged()
            }

            // Background tool: uses the same shared recycler view, now with a BackgroundAdapter
            // over the colour list, whose first entry restores the upload.
            ViewIds.flBackground -> {
                binding.tvFilter.visibility = View.VISIBLE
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
                backgroundHorizontalAdapter = BackgroundAdapter()
                binding.rvImagesFilter?.adapter = backgroundHorizontalAdapter
                backgroundHorizontalAdapter?.notifyDataSetChanged()
            }

            ViewIds.flRotateRight -> {
                isAnythingUpdate = true
                // Steps clockwise through 0, 90, 180, 270 and back to 0. A negative value is first
                // mapped into 0..359, so -90 becomes 0 and -180 becomes 270.
                rotation = (if (rotation < 0) 360 - abs(rotation) else rotation).let { if (it >= 270) 0F else it + 90F }

                // Pan and zoom taken in the old orientation do not fit the turned image, so they
                // and the crop offsets are reset, and the seek bar and view go back to 1x.
                panX = 0.0
                panY = 0.0
                zoomFactor = 1.0

                panXtoPass = 0
                panYtoPass = 0

                binding.seekBar.setProgress(zoomFactor.toFloat())
                binding.zivImage.zoomTo(zoomFactor.toFloat(), false)

                // Update stays disabled and the loader stays shown until the bitmap listener below
                // reports the rotated image.
                selectedPhoto.isImageReadyForEdition = false
                binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                binding.flLoader.visibility = View.VISIBLE

                // Prefers processedImageUrl when it is not empty and holds no saved rotation. A URL
                // already on the processing endpoint gets a rotate parameter appended; any other URL
                // is passed as its key.
                // The rotation is written as a Float, such as 90.0. PhotoPickerConstants.mode 0
                // selects one of the two processing endpoints, any other value the other.
                val processedImageUrl =
                    if (PhotoPickerConstants.mode == 0) {
                        if (selectedPhoto.processedImageUrl.length > 0 && !selectedPhoto.processedImageUrl.contains("&rotate=")) {
                            if (selectedPhoto.processedImageUrl.contains("https://images.example/photouploader_imageprocess_pdfer?")) {
                                "${selectedPhoto.processedImageUrl}&rotate=${rotation}"
                            } else {
                                "https://images.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.processedImageUrl}&rotate=${rotation}"
                            }
                        } else {
                            if (selectedPhoto.actualImageUrl.contains("https://images.example/photouploader_imageprocess_pdfer?")) {
                                "${selectedPhoto.actualImageUrl}&rotate=${rotation}"
                            } else {
                                "https://images.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${rotation}"
                            }
                        }

                    } else {
                        if (selectedPhoto.processedImageUrl.length > 0 && !selectedPhoto.processedImageUrl.contains("&rotate=")) {
                            if (selectedPhoto.processedImageUrl.contains("https://images.example/appuploader_imageprocess_pdfer?")) {
                                "${selectedPhoto.processedImageUrl}&rotate=${rotation}"
                            } else {
                                "https://images.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.processedImageUrl}&rotate=${rotation}"
                            }
                        } else {
                            if (selectedPhoto.actualImageUrl.contains("https://images.example/appuploader_imageprocess_pdfer?")) {
                                "${selectedPhoto.actualImageUrl}&rotate=${rotation}"
                            } else {
                                "https://images.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${rotation}"
                            }
                        }

                    }
                // The first load shows the rotated image in the gesture view. The second loads the
                // same URL as a bitmap only to read its size and learn when it is ready.
                Glide.with(mActivity)
                    .load(processedImageUrl)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(ContextCompat.getDrawable(mActivity, DrawableResources.placeholder))
                    .into(binding.zivImage)

                Glide.with(mActivity)
                    .asBitmap()
                    .load(processedImageUrl)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(ContextCompat.getDrawable(mActivity, DrawableResources.placeholder))
                    .listener(object : RequestListener<Bitmap> {
                        // Records the rotated bitmap's size for onBoundUpdated. On the main thread
                        // it then reapplies the reset zoom and pan, re-enables Update and hides
                        // the loader, but only while the fragment is attached and visible.
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            imageWidth = resource.width
                            imageHeight = resource.height
                            DebugLog.log("### zr editor : rr imageWidth = $imageWidth")
                            DebugLog.log("### zr editor : rr imageHeight = $imageHeight")

                            mActivity.runOnUiThread {
                                if (isAdded && isHidden == false) {
                                    binding.zivImage.moveTo(
                                        zoomFactor.toFloat(),
                                        panX.toFloat(),
                                        panY.toFloat(),
                                        true
                                    )

                                    selectedPhoto.isImageReadyForEdition = true
                                    binding.btnUpdateEdit.isEnabled =
                                        selectedPhoto.isImageReadyForEdition
                                    binding.flLoader.visibility = View.GONE
                                }
                            }

                            // Returning false lets Glide finish the request normally.
                            return false
                        }

                        // On failure only the loader hides. isImageReadyForEdition stays false, so
                        // Update stays disabled and saveProcessedParams would skip this photo.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            mActivity.runOnUiThread {
                                if (isAdded && isHidden == false) {
                                    binding.flLoader.visibility = View.GONE
                                }
                            }

                            return false
                        }
                    })
                    .submit()
            }

            ViewIds.flRotateLeft -> {
                isAnythingUpdate = true
                // Steps 0, -90, -180, -270 and then back to 0. The URL below always starts from
                // actualImageUrl and sends the angle mapped into 0..359 and rounded, so -90 is
                // sent as 270.
                if (rotation <= -270) rotation = 0F else rotation -= 90F

                // Reset as in rotate right, so the seek bar, view and crop start again from 1x
                // with no pan.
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

                val processedImageUrl =
                    if (PhotoPickerConstants.mode == 0) {
                        "https://images.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${(if (rotation < 0) 360 - abs(rotation) else rotation).roundToInt()}"
                    } else {
                        "https://images.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${(if (rotation < 0) 360 - abs(rotation) else rotation).roundToInt()}"
                    }
                Glide.with(mActivity)
                    .load(processedImageUrl)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(ContextCompat.getDrawable(mActivity, DrawableResources.placeholder))
                    .into(binding.zivImage)

                Glide.with(mActivity)
                    .asBitmap()
                    .load(processedImageUrl)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(ContextCompat.getDrawable(mActivity, DrawableResources.placeholder))
                    .listener(object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            imageWidth = resource.width
                            imageHeight = resource.height
                            DebugLog.log("### zr editor : rl imageWidth = $imageWidth")
                            DebugLog.log("### zr editor : rl imageHeight = $imageHeight")

                            mActivity.runOnUiThread {
                                if (isAdded && isHidden == false) {
                                    binding.zivImage.moveTo(
                                        zoomFactor.toFloat(),
                                        panX.toFloat(),
                                        panY.toFloat(),
                                        true
                                    )

                                    selectedPhoto.isImageReadyForEdition = true
                                    binding.btnUpdateEdit.isEnabled =
                                        selectedPhoto.isImageReadyForEdition
                                    binding.flLoader.visibility = View.GONE
                                }
                            }

                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            mActivity.runOnUiThread {
                                if (isAdded && isHidden == false) {
                                    binding.flLoader.visibility = View.GONE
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
     * With unsaved edits, asks before leaving. The first action clicks Update, which saves and
     * returns the list; the second leaves without saving. Without edits it leaves at once.
     */
    fun onBackPressed() {
        if (isAnythingUpdate) {
            showTwoButtonDialog(
                mActivity,
                resources.getString(StringResources.erase_all_work),
                resources.getString(StringResources.are_you_sure),
                resources.getString(StringResources.save_changes),
                resources.getString(StringResources.go_back),
                true,
                { binding.btnUpdateEdit.performClick() },
                { mActivity.popBackStack() }
            )
        } else mActivity.popBackStack()

    }

    /**
     * Restores the photo stored under uploader_url, for the none filter and the first colour.
     * Clearing filtered_url and background_url makes the next filter or colour start from that
     * upload again. All three photo URLs point at it. Unlike the rotate paths, zoom, pan and
     * rotation are not reset here.
     */
    private fun actualimageshow() {

        val url = PreferanceUtil.getString("uploader_url")
        isAnythingUpdate = true
        // Update will write this upload URL into actualImageUrl.
        originalPhotoUrl = url

        PreferanceUtil.putString("filtered_url", "")
        PreferanceUtil.putString("background_url", "")

        selectedPhoto.originalImageUrl = url
        selectedPhoto.actualImageUrl = url
        selectedPhoto.isImageReadyForEdition = false
        selectedPhoto.processedImageUrl = url
        binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
        binding.flLoader.visibility = View.VISIBLE

        Glide.with(mActivity)
            .load(url)
            .apply(RequestOptions.timeoutOf(300000))
            .placeholder(AppUtils.createLoadingIndicator(mActivity))
            .error(ContextCompat.getDrawable(mActivity, DrawableResources.placeholder))
            .into(binding.zivImage)

        // This bitmap load only records the size and re-enables Update; the load above fills the
        // view.
        Glide.with(mActivity)
            .asBitmap()
            .load(url)
            .apply(RequestOptions.timeoutOf(300000))
            .placeholder(AppUtils.createLoadingIndicator(mActivity))
            .error(ContextCompat.getDrawable(mActivity, DrawableResources.placeholder))
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    imageWidth = resource.width
                    imageHeight = resource.height
                    DebugLog.log("### zr editor : rr imageWidth = $imageWidth")
                    DebugLog.log("### zr editor : rr imageHeight = $imageHeight")

                    mActivity.runOnUiThread {
                        if (isAdded && isHidden == false) {

                            selectedPhoto.isImageReadyForEdition = true
                            binding.btnUpdateEdit.isEnabled =
                                selectedPhoto.isImageReadyForEdition
                            binding.flLoader.visibility = View.GONE
                        }
                    }
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    mActivity.runOnUiThread {
                        if (isAdded && isHidden == false) {
                            binding.flLoader.visibility = View.GONE
                        }
                    }

                    return false
                }
            })
            .submit()
    }

    /**
     * Asks the filter service to apply filterid. The source is the latest background result, else
     * the upload, else the original URL, so a filter chosen after a colour is applied to the
     * coloured image.
     */
    private fun callToGetFilterImage(actualimage: String, filterid: String) {
        val originalPhotoUrl = PreferanceUtil.getString("original_url")
        val backgroundPhotoUrl = PreferanceUtil.getString("background_url")
        val uploaderUrl = PreferanceUtil.getString("uploader_url")

        val url = if (backgroundPhotoUrl != "") {
            backgroundPhotoUrl
        } else if ((uploaderUrl != "")) {
            uploaderUrl
        } else {
            originalPhotoUrl
        }
        val request = FilterPhotoRequest()
        request.url = url
        request.filterId = filterid
        // The progress dialog is closed in both the success and the error callback.
        ProgressDialogManager.showProgress(mActivity)
        disposable = WebApiClient.webApiForFilter().getPhotoFilterAPI(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    ProgressDialogManager.dismissSafely(mActivity)
                    // An unsuccessful response or an empty body only closes the dialog and leaves
                    // the photo unchanged.
                    if (result.isSuccessful && result.body() != null) {
                        isAnythingUpdate = true
                        // Qualified with the class name because the local originalPhotoUrl above
                        // shadows the field.
                        this@ZoomAndRotationPhotobookEditFragment.originalPhotoUrl =
                            result.body()?.filteredImageUrl.toString()
                        // Saved so a later background request builds on the filtered image.
                        PreferanceUtil.putString(
                            "filtered_url",
                            result.body()?.filteredImageUrl.toString()
                        )

                        // Every URL of the photo now points at the result, so a rotation and
                        // saveProcessedParams start from it.
                        selectedPhoto.originalImageUrl = result.body()!!.filteredImageUrl
                        selectedPhoto.actualImageUrl = result.body()!!.filteredImageUrl
                        selectedPhoto.isImageReadyForEdition = false
                        selectedPhoto.processedImageUrl = result.body()!!.filteredImageUrl

                        binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                        binding.flLoader.visibility = View.VISIBLE

                        val filteredImageUrl = result.body()!!.filteredImageUrl

                        Glide.with(mActivity)
                            .load(filteredImageUrl)
                            .apply(RequestOptions.timeoutOf(300000))
                            .placeholder(AppUtils.createLoadingIndicator(mActivity))
                            .error(ContextCompat.getDrawable(mActivity, DrawableResources.placeholder))
                            .into(binding.zivImage)

                        Glide.with(mActivity)
                            .asBitmap()
                            .load(filteredImageUrl)
                            .apply(RequestOptions.timeoutOf(300000))
                            .placeholder(AppUtils.createLoadingIndicator(mActivity))
                            .error(ContextCompat.getDrawable(mActivity, DrawableResources.placeholder))
                            .listener(object : RequestListener<Bitmap> {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    model: Any,
                                    target: Target<Bitmap>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    mActivity.runOnUiThread {
                                        if (isAdded && isHidden == false) {
                                            selectedPhoto.isImageReadyForEdition = true
                                            binding.btnUpdateEdit.isEnabled =
                                                selectedPhoto.isImageReadyForEdition
                                            binding.flLoader.visibility = View.GONE
                                        }
                                    }

                                    return false
                                }

                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Bitmap>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    mActivity.runOnUiThread {
                                        if (isAdded && isHidden == false) {
                                            binding.flLoader.visibility = View.GONE
                                        }
                                    }

                                    return false
                                }
                            })
                            .submit()
                    }
                },
                {
                    // Errors only close the dialog.
                    ProgressDialogManager.dismissSafely(mActivity)
                }
            )
    }

    /**
     * Counterpart of callToGetFilterImage for colour backgrounds. The source prefers the latest
     * filter result, then the upload, then the original, so a colour chosen after a filter keeps
     * the filter. The chosen colour is sent as a one-element list.
     */
    private fun callToGetBackgroundImage(actulaimage: String, background: String) {
        val originalPhotoUrl = PreferanceUtil.getString("original_url")
        val filterPhotoUrl = PreferanceUtil.getString("filtered_url")
        val uploaderUrl = PreferanceUtil.getString("uploader_url")

        val url = if (filterPhotoUrl != "") {
            filterPhotoUrl
        } else if ((uploaderUrl != "")) {
            uploaderUrl
        } else {
            originalPhotoUrl
        }

        val colorlist: ArrayList<String> = java.util.ArrayList()
        colorlist.add(background)
        val request = FilterPhotoRequest()
        request.url = url
        request.color = colorlist
        ProgressDialogManager.showProgress(mActivity)
        disposable = WebApiClient.webApiForColorBackground()
            .getColorBackgroundFilterAPI(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    ProgressDialogManager.dismissSafely(mActivity)
                    if (result.isSuccessful && result.body() != null) {
                        isAnythingUpdate = true
                        // Written to the field, not to the local of the same name. background_url
                        // lets a later filter build on this result.
                        this@ZoomAndRotationPhotobookEditFragment.originalPhotoUrl =
                            result.body()?.bgRemovedUrl.toString()
                        PreferanceUtil.putString(
                            "background_url",
                            result.body()?.bgRemovedUrl.toString()
                        )

                        // As with filters, all three photo URLs switch to the result.
                        selectedPhoto.originalImageUrl = result.body()!!.bgRemovedUrl
                        selectedPhoto.actualImageUrl = result.body()!!.bgRemovedUrl
                        selectedPhoto.isImageReadyForEdition = false
                        selectedPhoto.processedImageUrl = result.body()!!.bgRemovedUrl

                        binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                        binding.flLoader.visibility = View.VISIBLE

                        val bgRemovedUrl = result.body()!!.bgRemovedUrl

                        Glide.with(mActivity)
                            .load(bgRemovedUrl)
                            .apply(RequestOptions.timeoutOf(300000))
                            .placeholder(AppUtils.createLoadingIndicator(mActivity))
                            .error(ContextCompat.getDrawable(mActivity, DrawableResources.placeholder))
                            .into(binding.zivImage)

                        Glide.with(mActivity)
                            .asBitmap()
                            .load(bgRemovedUrl)
                            .apply(RequestOptions.timeoutOf(300000))
                            .placeholder(AppUtils.createLoadingIndicator(mActivity))
                            .error(ContextCompat.getDrawable(mActivity, DrawableResources.placeholder))
                            .listener(object : RequestListener<Bitmap> {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    model: Any,
                                    target: Target<Bitmap>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    mActivity.runOnUiThread {
                                        if (isAdded && isHidden == false) {
                                            selectedPhoto.isImageReadyForEdition = true
                                            binding.btnUpdateEdit.isEnabled =
                                                selectedPhoto.isImageReadyForEdition
                                            binding.flLoader.visibility = View.GONE
                                        }
                                    }

                                    return false
                                }

                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Bitmap>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    mActivity.runOnUiThread {
                                        if (isAdded && isHidden == false) {
                                            binding.flLoader.visibility = View.GONE
                                        }
                                    }

                                    return false
                                }
                            })
                            .submit()
                    }
                },
                {
                    ProgressDialogManager.dismissSafely(mActivity)
                }
            )
    }

    /**
     * Turns the gesture view's bounds into state. With drawableWidth 1000, scaleFactor 2 and x =
     * -300, scaledDrawableWidth is 2000 and panX is 1000 * -300 / 2000 = -150, which is x divided
     * by the scale.
     */
    override fun onBoundUpdated(
        x: Double,
        y: Double,
        scaleFactor: Double,
        drawableWidth: Int,
        drawableHeight: Int
    ) {
        DebugLog.log("### zr editor : drawableWidth = $drawableWidth")
        DebugLog.log("### zr editor : drawableHeight = $drawableHeight")
        DebugLog.log("### zr editor : scale = $scaleFactor")

        val scaledDrawableWidth = drawableWidth * scaleFactor
        val scaledDrawableHeight = drawableHeight * scaleFactor

        DebugLog.log("### zr editor : scaledDrawableWidth = $scaledDrawableWidth")
        DebugLog.log("### zr editor : scaledDrawableHeight = $scaledDrawableHeight")

        panX = (drawableWidth * x) / scaledDrawableWidth
        panY = (drawableHeight * y) / scaledDrawableHeight

        // Crop origin in bitmap pixels. With imageWidth 4000 this gives |-300 * 4000 / 2000| =
        // 600.
        panXtoPass = abs((x * imageWidth) / scaledDrawableWidth).roundToInt()
        panYtoPass = abs((y * imageHeight) / scaledDrawableHeight).roundToInt()

        // The zoom is read straight from the view, and only while the binding can be used.
        if (isAdded && isHidden == false) {
            zoomFactor = binding.zivImage.zoom.toDouble()
        }

        // Visible window size in bitmap pixels. With viewWidth 1000 this gives 1000 * 4000 / 2000
        // = 2000, so the crop becomes 600,y,2000,h. While no bitmap size is known, imageWidth is 0
        // and the width comes out 0.
        width = abs(viewWidth * imageWidth / scaledDrawableWidth).roundToInt()
        height = abs(viewHeight * imageHeight / scaledDrawableHeight).roundToInt()

        DebugLog.log("### zr editor : panX = $panX")
        DebugLog.log("### zr editor : panY = $panY")
        DebugLog.log("### zr editor : panXtoPass = $panXtoPass")
        DebugLog.log("### zr editor : panYtoPass = $panYtoPass")
        DebugLog.log("### zr editor : zoomFactor = $zoomFactor")
        DebugLog.log("### zr editor : width = $width")
        DebugLog.log("### zr editor : height = $height")
    }

    /**
     * Shows the Update button with its label and routes its clicks to onClick.
     */
    private fun setHeaderEdit() {

        binding.btnUpdateEdit.visibility = View.VISIBLE
        binding.btnUpdateEdit.text = resources.getString(StringResources.update)
        binding.btnUpdateEdit.setOnClickListener(this)
    }

    /**
     * Looks up the pixel size of the selected photo's actual URL, keyed through getImageKey, and
     * stores width, height and orientation on its list entry. Orientation is landscape when wider,
     * portrait when taller and square when equal. An unsuccessful reply sets square, and a failed
     * call changes nothing.
     */
    private fun callToGetWidthHeight() {
        ProgressDialogManager.showProgress(mActivity)
        disposable = WebApiClient.webApiForFilestack()
            .getFilestackImageSizeAPI(
                FrescoImageUtils.getImageKey(
                    selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].actualImageUrl,
                    mActivity
                ), true
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    ProgressDialogManager.dismissSafely(mActivity)
                    if (result.isSuccessful && result.body() != null) {
                        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageActualWidth =
                            result.body()?.width!!
                        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageActualHeight =
                            result.body()?.height!!
                        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].orientation =
                            if (result.body()?.width!! > result.body()?.height!!) "landscape" else if (result.body()?.width!! < result.body()?.height!!) "portrait" else "square"
                    } else {
                        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].orientation =
                            "square"
                    }
                },
                {
                    ProgressDialogManager.dismissSafely(mActivity)
                }
            )
    }

    /**
     * Copies the arguments written by create into fields, and absent keys leave the defaults.
     * productSlug and imageRatio use !!, so a present key holding null throws.
     */
    private fun getBundle() {
        arguments?.let { bundle ->
            if (bundle.containsKey("selectedPhotoList")) {
                selectedPhotosList =
                    bundle.getParcelableArrayList("selectedPhotoList") ?: ArrayList()
            }

            if (bundle.containsKey("productSlug")) {
                productSlug = bundle.getString("productSlug")!!
            }

            if (bundle.containsKey("imageRatio")) {
                imageRatio = bundle.getString("imageRatio")!!
            }

            if (bundle.containsKey("IS_FOR_EDIT")) {
                isForEdit = bundle.getBoolean("IS_FOR_EDIT")
            }

            if (bundle.containsKey("isFromCalendars")) {
                isFromCalendars = bundle.getBoolean("isFromCalendars")
            }

            if (bundle.containsKey("selectedThemeId")) {
                selectedThemeId = bundle.getString("selectedThemeId") ?: ""
            }

            if (bundle.containsKey("productPhotoList")) {
                allProductPhotos =
                    bundle.getParcelableArrayList("productPhotoList") ?: ArrayList()
            }

        }
    }

    /**
     * Builds the picker's starting selection from every product photo, with originalImageUrl as
     * the path. An exception stops the loop, and the entries built so far are returned.
     */
    private fun getSelectedImageList(): ArrayList<ImageDetails> {
        val currentUrls: ArrayList<ImageDetails> = ArrayList()
        try {
            for (photo in allProductPhotos) {
                val imageDetails = ImageDetails()
                imageDetails.setPath(photo.originalImageUrl)
                imageDetails.setProvider(photo.imageProvider)
                currentUrls.add(imageDetails)
            }
        } catch (e: Exception) {
            e.message?.let { Log.e("getSelectedImageList", it) }
        }
        return currentUrls
    }

    /**
     * Opens the photo picker for a single image. Its shared selection is reset and pre-filled with
     * the product's photos, and the template's print size in pixels is passed along. The result
     * arrives in onActivityResult under request code 1001.
     */
    private fun openFilestackPicker() {

        var intent = Intent(mActivity, PhotoPickerActivity::class.java)
        val config = Config("")
        PhotoPickerConstants.resetSelections()
        PhotoPickerConstants.selectedList.addAll(getSelectedImageList())
        val mimeTypes = arrayOf("image/*")
        intent.putExtra("config", config)
        intent.putExtra(
            "mimeTypes",
            mimeTypes
        )
        intent.putExtra(
            "comingFrom",
            "ZoomAndRotationFragment"
        )
        intent.putExtra(
            "mimeTypes",
            mimeTypes
        )
        intent.putExtra(
            "multipleFiles",
            false
        )
        intent.putIntegerArrayListExtra(
            "required_image_width_height",
            AppUtils.getPrintSizePixels(productDetails.template)
        )
        startActivityForResult(
            intent,
            1001
        )
    }

    /**
     * On any OK result with data, replaces the selected photo with the first picked one, after
     * numbering the selections from 1 in status. Standard print products other than polaroid
     * prints first load the bitmap to pick a page; the others keep the current page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            isAnythingUpdate = true
            val list =
                data.getSerializableExtra("selectionList") as ArrayList<Selection>
            list.forEachIndexed { index, selection ->
                selection.status = index + 1
            }

            // Products in the standard print list (except polaroid prints) take the page matching the new photo's orientation
            if (productDetails.template?.id in ProductCatalog.standardPrintProducts && productDetails.template?.id !in ProductCatalog.polaroidPrintProducts) {
                // Only the bitmap's size is used here, to choose the page.
                Glide.with(mActivity)
                    .asBitmap()
                    .apply(RequestOptions.timeoutOf(300000))
                    .load(list[0].fileStackUrl)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A wider image gets the first landscape page; a taller or square one
                            // gets the first portrait page; the page is null when none exists.
                            selectedPhoto.page = if (resource.width > resource.height) {
                                productDetails.pages.firstOrNull { it.orientation == "landscape" }
                            } else {
                                productDetails.pages.firstOrNull { it.orientation == "portrait" }
                            }
                            if (requestCode == 1001) {
                                var selectedImage = SelectedPhotos()
                                // Keeps the replaced photo's imageId when it is not 0. Otherwise
                                // it derives one from the current time in milliseconds, truncated
                                // to Int, plus the selection's status.
                                selectedImage.imageId = if (selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageId != 0)
                                    selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageId else {
                                    Calendar.getInstance().timeInMillis.toInt() + list[0].status
                                }
                                selectedImage.isSelected = true
                                selectedImage.actualImageUrl = list[0].fileStackUrl
                                selectedImage.processedImageUrl = FrescoImageUtils.wrapWithRotation(list[0].fileStackUrl, mActivity)
                                // originalImageUrl takes the picked file's display name.
                                selectedImage.originalImageUrl = list[0].displayName
                                selectedImage.imageProvider = list[0].provider
                                selectedImage.page = selectedPhoto.page
                                // The new entry takes the old one's slot, so the strip order is
                                // unchanged.
                                selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)] =
                                    selectedImage
                                selectedPhoto = selectedImage
                                selectedPhoto.isSelected = true

                                // Throws if the page chosen above is null or missing. The first
                                // placeholder's third and fourth frame values give the new ratio:
                                // 4.0 and 6.0 become "4.00:6.00", and Locale.US keeps a dot as the
                                // decimal separator.
                                val pages = productDetails.pages.firstOrNull { it.id == selectedPhoto.page?.id }!!
                                val frame = pages.placeholders[0].frame
                                imageRatio = String.format(Locale.US, "%.02f:%.02f", frame[2], frame[3])

                                // View work is posted to the main thread and skipped once the
                                // fragment is detached or hidden. setPreviewRatio then loads the
                                // new photo through its layout callback.
                                mActivity.runOnUiThread {
                                    if (isAdded && isHidden == false) {
                                        setPreviewRatio()
                                        horizontalAdapter?.notifyDataSetChanged()
                                    }
                                }
                                // The size lookup is posted to the main thread as well, since it
                                // shows a progress dialog.
                                if (isEasyBookProduct) mActivity.runOnUiThread { callToGetWidthHeight() }
                            }
                            return false
                        }

                        // A failed load leaves the selected photo unchanged.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    }).submit()
            } else {

                // Same replacement without a page change. The view ratio stays as it is, so the
                // image is shown right away through showSelectedImage.
                if (requestCode == 1001) {
                    var selectedImage = SelectedPhotos()
                    selectedImage.imageId = if (selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageId != 0)
                        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageId else {
                        Calendar.getInstance().timeInMillis.toInt() + list[0].status
                    }
                    selectedImage.isSelected = true
                    selectedImage.actualImageUrl = list[0].fileStackUrl
                    selectedImage.processedImageUrl = FrescoImageUtils.wrapWithRotation(list[0].fileStackUrl, mActivity)
                    selectedImage.originalImageUrl = list[0].displayName
                    selectedImage.imageProvider = list[0].provider
                    selectedImage.page = selectedPhoto.page
                    selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)] = selectedImage
                    updatePhotoInAllPhotos(selectedImage, selectedPhoto)
                    selectedPhoto = selectedImage
                    selectedPhoto.isSelected = true
                    showSelectedImage()
                    horizontalAdapter?.notifyDataSetChanged()
                    if (isEasyBookProduct) callToGetWidthHeight()
                }
            }
        }
    }

    /**
     * Writes the current edit onto the selected photo, but only when its image finished loading.
     * Rotation goes into the URL mapped into 0..359 and rounded. With the earlier example and
     * rotation 90, the suffix is rotate=90&crop=600,y,2000,h. The raw zoom, pan, crop and rotation
     * are stored too, for reopening with isForEdit.
     */
    private fun saveProcessedParams() {

        //Here we set the current Updated/Processed Image Params To Current Selected Photo
        if (selectedPhoto.isImageReadyForEdition) {
            val photoRotation = if (rotation < 0) 360 - abs(rotation) else rotation
            selectedPhoto.processedImageUrl =
                if (width != 0 && height != 0) {
                    if (PhotoPickerConstants.mode == 0)
                        "https://images.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${photoRotation.roundToInt()}&crop=${panXtoPass},${panYtoPass},${width},${height}"
                    else
                        "https://images.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${photoRotation.roundToInt()}&crop=${panXtoPass},${panYtoPass},${width},${height}"
                } else {
                    if (PhotoPickerConstants.mode == 0)
                        "https://images.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${photoRotation.roundToInt()}"
                    else
                        "https://images.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${photoRotation.roundToInt()}"
                }
            selectedPhoto.panXtoPass = panXtoPass
            selectedPhoto.panYtoPass = panYtoPass
            selectedPhoto.width = width
            selectedPhoto.height = height
            selectedPhoto.panX = panX
            selectedPhoto.panY = panY
            selectedPhoto.zoomFactor = zoomFactor
            selectedPhoto.rotation = photoRotation.roundToInt()
            selectedPhoto.isFaceCentreCropRequired = false
            // Writes back at the slot of the flagged photo. indexOf gives -1 when none is flagged,
            // and the assignment then throws.
            val selectedPhotoIndex = selectedPhotosList.indexOf(selectedPhotosList.find { it.isSelected })
            selectedPhotosList[selectedPhotoIndex] = selectedPhoto
        }

        // Every flag is cleared, even when nothing was saved. A caller that keeps editing must
        // flag the next photo itself.
        for (photo in selectedPhotosList) {
            photo.isSelected = false
        }
    }

    /**
     * Shows the selected photo with its saved rotation and zoom. The URL carries rotation only,
     * not crop, so the whole image loads and the saved zoom and pan are reapplied in the view.
     */
    private fun showSelectedImage() {

        // The rotation field takes the photo's saved angle, so the next rotate button steps from
        // it.
        rotation = selectedPhoto.rotation.toFloat()
        binding.seekBar.setProgress(selectedPhoto.zoomFactor.toFloat())

        selectedPhoto.isImageReadyForEdition = false
        binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
        binding.flLoader.visibility = View.VISIBLE

        val processedImageUrl =
            if (PhotoPickerConstants.mode == 0)
                "https://images.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${selectedPhoto.rotation}"
            else
                "https://images.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${selectedPhoto.rotation}"

        //Now this is just to get the actual image width and height to set [panX] and [panY] for the zoom
        Glide.with(mActivity)
            .load(processedImageUrl)
            .apply(RequestOptions.timeoutOf(300000))
            .placeholder(AppUtils.createLoadingIndicator(mActivity))
            .error(ContextCompat.getDrawable(mActivity, DrawableResources.placeholder))
            .into(binding.zivImage)

        // Captured so the move and the ready flag apply to this photo even if the selection
        // changes before the bitmap arrives.
        val currentSavedWorkingImage = selectedPhoto
        Glide.with(mActivity)
            .asBitmap()
            .load(processedImageUrl)
            .apply(RequestOptions.timeoutOf(300000))
            .placeholder(AppUtils.createLoadingIndicator(mActivity))
            .error(ContextCompat.getDrawable(mActivity, DrawableResources.placeholder))
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    imageWidth = resource.width
                    imageHeight = resource.height
                    DebugLog.log("### zr editor : imageWidth = $imageWidth")
                    DebugLog.log("### zr editor : imageHeight = $imageHeight")

                    if (isForEdit) {
                        var drawableWidth: Int
                        var drawableHeight: Int

                        // Size of the image when it fills the view (center crop)
                        if (viewWidth > viewHeight) {
                            // For example, a view of 1000 x 500 (ratio 2) with an image of 4000 x
                            // 3000 (ratio 1.33): the view is relatively wider, so the else branch
                            // gives width 1000 and height 1000 * 3000 / 4000 = 750.
                            if (imageWidth > imageHeight) {
                                if (viewWidth.toDouble() / viewHeight < imageWidth.toDouble() / imageHeight) {
                                    drawableHeight = viewHeight
                                    drawableWidth =
                                        ((viewHeight * imageWidth).toDouble() / imageHeight).roundToInt()
                                } else {
                                    drawableWidth = viewWidth
                                    drawableHeight =
                                        ((viewWidth * imageHeight).toDouble() / imageWidth).roundToInt()
                                }
                            } else {
                                drawableWidth = viewWidth
                                drawableHeight =
                                    ((viewWidth * imageHeight).toDouble() / imageWidth).roundToInt()
                            }
                        } else {
                            // A tall or square view with a landscape image: the height fills the
                            // view and the width overflows it.
                            if (imageWidth > imageHeight) {
                                drawableHeight = viewHeight
                                drawableWidth =
                                    ((viewHeight * imageWidth).toDouble() / imageHeight).roundToInt()
                            } else {
                                if (viewHeight.toDouble() / viewWidth < imageHeight.toDouble() / imageWidth) {
                                    drawableWidth = viewWidth
                                    drawableHeight =
                                        ((viewWidth * imageHeight).toDouble() / imageWidth).roundToInt()
                                } else {
                                    drawableHeight = viewHeight
                                    drawableWidth =
                                        ((viewHeight * imageWidth).toDouble() / imageHeight).roundToInt()
                                }
                            }
                        }

                        // Turns the saved pixel offsets back into drawable units at the saved
                        // zoom. With 600, drawableWidth 1000, zoom 2 and imageWidth 4000, this is
                        // 600 * 2000 / 4000 = 300.
                        val panXtoPass =
                            ((selectedPhoto.panXtoPass.toDouble() * (drawableWidth * selectedPhoto.zoomFactor)) / imageWidth).roundToInt()
                        val panYtoPass =
                            ((selectedPhoto.panYtoPass.toDouble() * (drawableHeight * selectedPhoto.zoomFactor)) / imageHeight).roundToInt()

                        val drawableWidthDiff = (panXtoPass * drawableWidth).toDouble()
                        val drawableHeightDiff = (panYtoPass * drawableHeight).toDouble()

                        // Then 300 * 1000 / (1000 * 2) gives 150, negated to -150, the panX that
                        // onBoundUpdated produced from x = -300. The result is never positive,
                        // because the stored offsets are absolute values.
                        selectedPhoto.panX =
                            -(drawableWidthDiff / (drawableWidth * selectedPhoto.zoomFactor))
                        selectedPhoto.panY =
                            -(drawableHeightDiff / (drawableHeight * selectedPhoto.zoomFactor))

                        DebugLog.log("### zr editor : selectedPhoto.panX = ${selectedPhoto.panX}")
                        DebugLog.log("### zr editor : selectedPhoto.panY = ${selectedPhoto.panY}")
                    }

                    // Reapplies the captured photo's saved zoom and pan; with isForEdit these are
                    // the values just rebuilt above.
                    mActivity.runOnUiThread {
                        if (isAdded && isHidden == false) {
                            binding.zivImage.moveTo(
                                currentSavedWorkingImage.zoomFactor.toFloat(),
                                currentSavedWorkingImage.panX.toFloat(),
                                currentSavedWorkingImage.panY.toFloat(),
                                true
                            )

                            currentSavedWorkingImage.isImageReadyForEdition = true
                            binding.btnUpdateEdit.isEnabled =
                                currentSavedWorkingImage.isImageReadyForEdition
                            binding.flLoader.visibility = View.GONE
                        }
                    }

                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    mActivity.runOnUiThread {
                        if (isAdded && isHidden == false) {
                            binding.flLoader.visibility = View.GONE
                        }
                    }

                    return false
                }
            })
            .submit()
    }

    /**
     * Applies imageRatio as the image view's dimension ratio, then waits for the next layout to
     * measure the view. The listener removes itself only when the fragment is attached and
     * visible; otherwise it stays and tries again on the next layout. Each measured layout calls
     * showSelectedImage, so a ratio change also reloads the photo.
     */
    private fun setPreviewRatio() {
        val cs = ConstraintSet()
        cs.clone(binding.clMain)
        cs.setDimensionRatio(ViewIds.zivImage, imageRatio)
        cs.applyTo(binding.clMain)

        binding.zivImage.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                mActivity.runOnUiThread {
                    if (isAdded && isHidden == false) {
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
     * Strip of all photos. A tap on an unselected row is delayed 200 ms, and a newer tap cancels
     * the pending one, so only the last tap in a quick series switches photos.
     */
    inner class PhotoAdapter() : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

        private var pendingRunnable: Runnable? = null
        /**
         * Created on the thread that builds the adapter, which is the main thread in
         * onActivityCreated, so the delayed switch runs there.
         */
        private val handler = Handler()

        override fun getItemCount(): Int {
            return selectedPhotosList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
            val binding = RowImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PhotoViewHolder(binding)
        }

        override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
            // Captured for the click handler; this same object gets its isSelected flag when the
            // row is tapped.
            val selectePhotoData = selectedPhotosList[holder.adapterPosition]
            val rowBinding = holder.binding

            rowBinding.layout.isSelected = selectePhotoData.isSelected

            with(rowBinding) {
                // The thumbnail URL is the actual URL wrapped with rotation and resized to the row
                // height.
                val reSizeImageUrl = FrescoImageUtils.getResizedImageUrl(
                    FrescoImageUtils.wrapWithRotation(
                        selectedPhotosList[position].actualImageUrl,
                        mActivity
                    ), mActivity, sdvItem.layoutParams.height
                )
                FrescoImageUtils.loadScaledWidthImage(
                    sdvItem,
                    reSizeImageUrl,
                    sdvItem.layoutParams.height,
                    sdvItem.aspectRatio
                )

                with(root) {
                    setOnClickListener {

                        // Tapping the row that is already selected does nothing.
                        if (!selectePhotoData.isSelected) {
                            isAnythingUpdate = true

                            pendingRunnable?.let { handler.removeCallbacks(it) }
                            pendingRunnable = null

                            val runnable = Runnable {
                                if (isAdded && isHidden == false) {
                                    // The current photo's edits are saved before the switch. This
                                    // also clears every flag, so the tapped photo is flagged right
                                    // after.
                                    saveProcessedParams()

                                    selectePhotoData.isSelected = true
                                    selectedPhoto = selectePhotoData
                                    // Filter and background state restart from the new photo.
                                    // uploader_url falls back to the actual URL when no upload URL
                                    // is stored.
                                    originalPhotoUrl = ""
                                    PreferanceUtil.putString("filtered_url", "")
                                    PreferanceUtil.putString("background_url", "")
                                    PreferanceUtil.putString("original_url", selectedPhoto.actualImageUrl)
                                    PreferanceUtil.putString("uploader_url", selectedPhoto.uploaderImageUrl.ifEmpty { selectedPhoto.actualImageUrl })
                                    // The frame ratio comes from the tapped photo's page, looked
                                    // up in the selected theme for calendars or in the product
                                    // pages. Each !! throws when nothing matches, and position is
                                    // the one this row was bound at.
                                    val frame = if (isFromCalendars) {
                                        val selectedTheme =
                                            productDetails.theme.firstOrNull { it.themeid == selectedThemeId }!!
                                        val pages =
                                            selectedTheme.pages.firstOrNull { it.id == selectedPhotosList[position].page?.id }!!
                                        pages.placeholders[0].frame
                                    } else {
                                        val pages =
                                            productDetails.pages.firstOrNull { it.id == selectedPhotosList[position].page?.id }!!
                                        pages.placeholders[0].frame
                                    }

                                    // Formatted as for a replacement, for example "4.00:6.00".
                                    // setPreviewRatio then triggers showSelectedImage for the new
                                    // photo.
                                    imageRatio = String.format(Locale.US, "%.02f:%.02f", frame[2], frame[3])
                                    mActivity.runOnUiThread {
                                        binding.seekBar.setProgress(zoomFactor.toFloat())
                                        setPreviewRatio()
                                        notifyDataSetChanged()
                                    }
                                }
                            }

                            pendingRunnable = runnable
                            handler.postDelayed(runnable, 200)
                        }
                    }
                }
            }

        }

        inner class PhotoViewHolder(val binding: RowImageBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Rows of filter icons. A tap on id 0 restores the upload, and any other id requests that
     * filter; exceptions in either path are caught and ignored.
     */
    inner class FilterAdapter() : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

        override fun getItemCount(): Int {
            return filterPhotoList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
            val binding = RowFilterBackgroundBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return FilterViewHolder(binding)
        }

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
            val filterPhotoData = filterPhotoList[holder.adapterPosition]
            val binding = holder.binding
            with(binding) {
                with(sdvItemBackground) {
                    try {
                        // A failing icon resource leaves the row without an image instead of
                        // failing the bind.
                        setImageResource(filterPhotoData.icon_filter)
                    } catch (e: Exception) {
                    }
                    setOnClickListener {
                        try {
                            // The id is compared as text, so only 0 triggers the reset.
                            if (filterPhotoData.position_filter.toString() == "0") {
                                actualimageshow()
                            } else {
                                // Both branches call the same request; only the first argument
                                // differs.
                                if (originalPhotoUrl == "") {
                                    callToGetFilterImage(
                                        selectedPhoto.actualImageUrl,
                                        filterPhotoData.position_filter.toString()
                                    )
                                } else {
                                    callToGetFilterImage(
                                        originalPhotoUrl,
                                        filterPhotoData.position_filter.toString()
                                    )
                                }
                            }
                        } catch (e: Exception) {
                        }

                    }
                }
            }

        }

        inner class FilterViewHolder(val binding: RowFilterBackgroundBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Rows of colour swatches from backgroundPhotoList. Row 0 restores the upload, and any other
     * row requests a background in that row's hex colour.
     */
    inner class BackgroundAdapter() :
        RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder>() {

        override fun getItemCount(): Int {
            return backgroundPhotoList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundViewHolder {
            val binding = RowFilterBackgroundBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BackgroundViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
            val filterPhotoData = backgroundPhotoList[holder.adapterPosition]
            val binding = holder.binding
            with(binding) {
                with(sdvItemBackground) {
                    try {
                        // A string that cannot be parsed leaves the swatch's default background.
                        val color = Color.parseColor(filterPhotoData)
                        this.setBackgroundColor(color)
                    } catch (e: Exception) {

                    }
                    setOnClickListener {
                        // position is the one from bind time, while the colour sent is read
                        // through adapterPosition at tap time.
                        if (position.toString() == "0") {
                            actualimageshow()
                        } else {
                            if (originalPhotoUrl == "") {
                                callToGetBackgroundImage(
                                    selectedPhoto.actualImageUrl,
                                    backgroundPhotoList[holder.adapterPosition]
                                )
                            } else {
                                callToGetBackgroundImage(
                                    originalPhotoUrl,
                                    backgroundPhotoList[holder.adapterPosition]
                                )
                            }
                        }
                    }
                }
            }

        }

        inner class BackgroundViewHolder(val binding: RowFilterBackgroundBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Holds the result listener in a static field, outside the arguments. Each create replaces it,
     * and Update passes the list to whichever listener was set last.
     */
    companion object {

        private var zoomAndRotatePhotoList: ZoomRotateListener? = null

        fun setZoomAndRotatePhotoList(zoomAndRotatePhotoList: ZoomRotateListener?) {
            Companion.zoomAndRotatePhotoList = zoomAndRotatePhotoList
        }

        /**
         * Packs the photos and options under the keys getBundle reads and stores the listener.
         * selectedPhotosList needs at least one entry flagged isSelected, and productSlug needs
         * stored details, or onActivityCreated fails or sets nothing up.
         */
        fun create(
            allProductPhotos: ArrayList<SelectedPhotos>,
            selectedPhotosList: ArrayList<SelectedPhotos>,
            productSlug: String,
            zoomAndRotatePhotoList: ZoomRotateListener,
            imageRatio: String,
            isForEdit: Boolean = false,
            isFromCalendars: Boolean = false,
            selectedThemeId: String = ""
        ): ZoomAndRotationPhotobookEditFragment {
            val fragment = ZoomAndRotationPhotobookEditFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(
                "selectedPhotoList",
                selectedPhotosList
            )
            bundle.putString("productSlug", productSlug)
            bundle.putString("imageRatio", imageRatio)
            bundle.putBoolean("IS_FOR_EDIT", isForEdit)
            bundle.putBoolean("isFromCalendars", isFromCalendars)
            bundle.putString("selectedThemeId", selectedThemeId)

            bundle.putParcelableArrayList(
                "productPhotoList",
                allProductPhotos
            )

            setZoomAndRotatePhotoList(zoomAndRotatePhotoList)
            fragment.arguments = bundle

            return fragment
        }
    }
}
