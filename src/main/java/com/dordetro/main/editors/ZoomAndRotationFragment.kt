/*
 * Lets the user edit one photo at a time from a list passed in the arguments: crop, zoom,
 * rotation, filter and background colour. When done, it hands the edited list back through a
 * static listener. getBundle reads the arguments, and onActivityCreated resolves the product and
 * the open photo. setPreviewRatio then sizes the preview to the page placeholder ratio, and its
 * layout callback runs showSelectedImage to load the photo and restore its stored zoom and pan.
 * onBoundUpdated turns gesture updates into pan and crop fields, which saveProcessedParams writes
 * into the photo. Filter, colour and restore actions share their source and result URLs through
 * PreferanceUtil keys.
 */
package com.dordetro.main.editors

import android.annotation.SuppressLint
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
import com.dordetro.utils.dismissAlert
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showConfirmationAlert
import com.dordetro.utils.showInfoAlert
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.FilterPhotoRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.RowFilterBackgroundBinding
import com.dordetro.zoominphotoprints.databinding.RowImageBinding
import com.dordetro.zoominphotoprints.databinding.ZoomAndRotationBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Implements GestureBoundsListener so the zoom view reports its offset and scale to
 * onBoundUpdated. Implements View.OnClickListener so one onClick handles the tool buttons, the
 * update button and the info icon.
 */
class ZoomAndRotationFragment : BaseMainFragment(), View.OnClickListener, GestureBoundsListener {

    lateinit var binding: ZoomAndRotationBinding
    /**
     * The photo open in the editor, one of the entries of selectedPhotosList. It is first taken
     * from the entry flagged isSelected in onActivityCreated, and is swapped for a new object
     * after a picker replacement or a thumbnail tap.
     */
    lateinit var selectedPhoto: SelectedPhotos
    private lateinit var productDetails: ProductDetails
    private var disposable: Disposable? = null
    /**
     * Photos being edited, from the "selectedPhotoList" argument. One entry is expected to carry
     * isSelected while a photo is open; saveProcessedParams clears the flag on all of them.
     */
    private var selectedPhotosList: ArrayList<SelectedPhotos> = ArrayList()
    /**
     * Filter choices, filled only when the filter button is tapped. Each entry pairs an icon with
     * the id sent to the filter API.
     */
    private var filterPhotoList: ArrayList<FilterViewModel> = ArrayList()
    /**
     * Colour swatches as hex strings, filled only when the background button is tapped; the entry
     * at position 0 restores the upload instead of being sent to the API.
     */
    private var backgroundPhotoList: ArrayList<String> = ArrayList()
    private var productSlug = ""
    /**
     * When true, showSelectedImage rebuilds the view pan from the photo's saved crop origin rather
     * than using the saved panX and panY as they are.
     */
    private var isForEdit = false
    /**
     * Makes PhotoAdapter read page frames from the theme matching selectedThemeId instead of from
     * the product's own pages.
     */
    private var isFromCalendars: Boolean = false
    /**
     * Set when the slug is in the photobook product list; after a replacement such products fetch
     * the new image's real size and orientation via callToGetWidthHeight.
     */
    private var isEasyBookProduct = false
    /**
     * Placeholder ratio as "W:H" text, e.g. "4.00:6.00", applied to the preview as its
     * ConstraintLayout dimension ratio.
     */
    private var imageRatio = ""
    private var selectedThemeId = ""
    /**
     * Rotation being edited, in steps of 90 degrees: right turns run 0, 90, 180, 270, 0 and left
     * turns 0, -90, -180, -270, 0. Negative values go into URLs as 360 minus their size, so -90 is
     * sent as 270.
     */
    private var rotation = 0f
    /**
     * View pan in drawable units, equal to the view offset divided by the scale as worked out in
     * onBoundUpdated; saved to the photo and later passed back to moveTo.
     */
    private var panX: Double = 0.0
    private var panY: Double = 0.0
    /**
     * Crop origin in pixels of the loaded bitmap, used as the first two numbers of the crop
     * parameter.
     */
    private var panXtoPass = 0
    private var panYtoPass = 0
    /**
     * Zoom copied from the view on each bound update; both rotation buttons reset it to 1.0.
     */
    private var zoomFactor = 1.0
    /**
     * Preview size in pixels, recorded by the layout callback in setPreviewRatio; it stays 0 until
     * the first layout pass.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Pixel size of the most recently loaded bitmap, set by the Bitmap load in each display path.
     */
    private var imageWidth = 0
    private var imageHeight = 0
    /**
     * Crop size in bitmap pixels from onBoundUpdated; while either is 0, saveProcessedParams
     * leaves the crop parameter out of the URL.
     */
    private var width = 0
    private var height = 0
    /**
     * Every photo of the product, used only to seed the picker's shared selection before it opens.
     */
    private var allProductPhotos: ArrayList<SelectedPhotos> = ArrayList()
    private var tempallProductPhotos: ArrayList<SelectedPhotos> = ArrayList()
    private var horizontalAdapter: PhotoAdapter? = null
    private var filterHorizontalAdapter: FilterAdapter? = null
    private var backgroundHorizontalAdapter: BackgroundAdapter? = null
    /**
     * Result URL of the latest filter, colour or restore action on the open photo, or "" when none
     * has run since a thumbnail opened it. On update it replaces the photo's actualImageUrl.
     */
    private var originalPhotoUrl: String = ""
    private var filterPhotoUrl: String = ""
    private var backgroundColorUrl: String = ""
    /**
     * Set by zoom, any touch on the preview, rotation, replacement, thumbnail switch and each
     * image action. onBackPressed asks for confirmation only when it is true.
     */
    private var isAnythingUpdate: Boolean = false

    /**
     * Inflates without attaching to the container; the fragment manager adds the returned root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ZoomAndRotationBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reads the arguments here so productSlug and the photo list are ready when onActivityCreated
     * runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val infCounter = PreferanceUtil.getInt2("zoom_rotate_photo_instruction")
        // The hint shows while the stored counter is below 3, so only on the first three openings,
        // and each showing adds one to the counter.
        if (infCounter <3) {
            showInfoAlert(mActivity, resources.getString(StringResources.tap_to_zoom_and_pan))
            PreferanceUtil.putInt("zoom_rotate_photo_instruction",PreferanceUtil.getInt2(
                "zoom_rotate_photo_instruction")+1
            )
        }
        getBundle()
        setHeaderEdit()
        binding.flReplace.setOnClickListener(this)
        binding.flRotateRight.setOnClickListener(this)
        binding.flRotateLeft.setOnClickListener(this)
        binding.flFilter.setOnClickListener(this)
        binding.flBackground.setOnClickListener(this)
    }

    /**
     * Setup that needs the product. It stops silently when the slug is blank or no product details
     * are found, which leaves the preview, the thumbnail strip and the seek bar listener unset.
     * selectedPhoto and the preference URLs must be set before setPreviewRatio, because its layout
     * callback calls showSelectedImage.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (!StringUtils.isNotBlank(productSlug)) return
        
        readProductDetails(productSlug)?.let { productDetails = it }
            ?: return

        isEasyBookProduct = ProductCatalog.getPhotobook55Products().contains(productSlug)

        // Precondition: at least one photo in the list has isSelected set, otherwise the !! throws
        // here.
        selectedPhoto = selectedPhotosList.firstOrNull { it.isSelected }!!
        // "original_url" is the last-resort source for filter and background requests, used when
        // no filtered, recoloured or uploaded URL is stored. "uploader_url" is this photo's
        // upload, which the no-filter and first colour entries restore.
        PreferanceUtil.putString("original_url", selectedPhoto.actualImageUrl)
        // When the photo has no separate upload URL its actual URL is stored instead, so a restore
        // has a URL to load.
        PreferanceUtil.putString("uploader_url", selectedPhoto.uploaderImageUrl.ifEmpty { selectedPhoto.actualImageUrl })
        setPreviewRatio()
        // From here on, every gesture on the preview updates the pan, zoom and crop fields through
        // onBoundUpdated.
        binding.zivImage.setGestureBoundsListener(this)
        binding.rvImages.layoutManager =
            LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        binding.rvImages.addItemDecoration(
            EdgeSpacingDecoration(AppUtils.dpToPx(mActivity, 10f).toInt(), true)
        )
        horizontalAdapter = PhotoAdapter()
        binding.rvImages.adapter = horizontalAdapter
        // The thumbnail strip is shown only when there is more than one photo to switch between.
        if (selectedPhotosList.size > 1) {
            binding.toolbarSecond.visibility = View.VISIBLE
        } else {
            binding.toolbarSecond.visibility = View.GONE
        }


        binding.seekBar.setOnProgressChangedListener(
            object : BubbleSeekBar.OnProgressChangedListener {
                override fun getProgressOnActionUp(bubbleSeekBar: BubbleSeekBar, i: Int, v: Float) {
                }

                // Each progress change zooms the preview to the bar's value with no animation and
                // marks the work as changed.
                override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, i: Int, v: Float, fromUser: Boolean) {
                    isAnythingUpdate = true
                    binding.zivImage.zoomTo(v, false)
                }

                override fun getProgressOnFinally(bubbleSeekBar: BubbleSeekBar, i: Int, v: Float, fromUser: Boolean) {
                }
            })

        // Any touch on the preview marks the work changed; returning false leaves the event to the
        // zoom view's own gesture handling.
        binding.zivImage.setOnTouchListener { v, event ->
            isAnythingUpdate = true
            false
        }
    }

    /**
     * Called by the zoom view with its offset x and y, its scale and the drawable's size. panX
     * works out to x / scale, and panXtoPass and width map the offset and the view width into
     * bitmap pixels. Example: drawableWidth 1000, scale 2.5, x -300, imageWidth 2000 and viewWidth
     * 800 give a scaled width of 2500, panX -120, panXtoPass 240 and width 640.
     */
    override fun onBoundUpdated(
        x: Double,
        y: Double,
        scale: Double,
        drawableWidth: Int,
        drawableHeight: Int
    ) {
        // Converts the view offsets into pan values and into crop values in image pixels.
        DebugLog.log("### zr editor : drawableWidth = $drawableWidth")
        DebugLog.log("### zr editor : drawableHeight = $drawableHeight")

        DebugLog.log("### zr editor : scale = $scale")

        val scaledDrawableWidth = drawableWidth * scale
        val scaledDrawableHeight = scale * drawableHeight

        DebugLog.log("### zr editor : scaledDrawableWidth = $scaledDrawableWidth")
        DebugLog.log("### zr editor : scaledDrawableHeight = $scaledDrawableHeight")

        // drawableWidth cancels out here, leaving x divided by scale.
        panX = drawableWidth * x / scaledDrawableWidth
        panY = drawableHeight * y / scaledDrawableHeight

        // abs makes the crop origin a non-negative pixel count whatever the sign of the offset.
        // roundToInt throws on NaN, which a zero scale or zero drawable size would produce.
        panXtoPass = abs(x * imageWidth / scaledDrawableWidth).roundToInt()
        panYtoPass = abs(y * imageHeight / scaledDrawableHeight).roundToInt()

        // When the fragment is detached or hidden, zoomFactor keeps its previous value.
        if (isAdded && !isHidden) zoomFactor = binding.zivImage.zoom.toDouble()

        // Crop size is the visible view area in bitmap pixels, scaled by the same ratio as the
        // crop origin.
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

    private fun updatePhotoInAllPhotos(
        newPhoto: SelectedPhotos,
        selectedPhoto: SelectedPhotos
    ) {
    }

    /**
     * Copies each argument that is present into its field, using the keys written by newInstance.
     * Missing keys leave the field defaults; a slug or ratio key that is present but null throws
     * at the !!.
     */
    private fun getBundle() {
        arguments?.let {
            if (it.containsKey("selectedPhotoList")) {
                selectedPhotosList =
                    it.getParcelableArrayList("selectedPhotoList") ?: ArrayList()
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
                allProductPhotos =
                    it.getParcelableArrayList("productPhotoList") ?: ArrayList()
            }
        }
    }

    /**
     * Builds one ImageDetails per product photo, carrying only its original URL and provider. If
     * any step throws, the message is logged and the entries built so far are returned.
     */
    private fun getSelectedImageList(): ArrayList<ImageDetails> {
        val listImageDetails = ArrayList<ImageDetails>()
        try {
            for (photo in allProductPhotos) {
                val imageDetails = ImageDetails()
                imageDetails.setOriginalImageUrl(photo.originalImageUrl)
                imageDetails.setImageProvider(photo.imageProvider)
                listImageDetails.add(imageDetails)
            }
        } catch (ex: Exception) {
            ex.message?.let { Log.e("getSelectedImageList", it) }
        }
        return listImageDetails
    }

    /**
     * Opens the photo picker for a single file with request code 1001, the code onActivityResult
     * checks for. The picker's shared selection is reset and then seeded with every product photo
     * before launch.
     */
    private fun openFilestackPicker() {
        val intent = Intent(mActivity, PhotoPickerActivity::class.java)
        val config = Config("")
        intent.putExtra("config", config)
        PhotoPickerConstants.resetSelections()
        val selectedImageDetailsList = getSelectedImageList()
        PhotoPickerConstants.selectedList.addAll(selectedImageDetailsList)
        val mimeTypes = arrayOf("image/*")
        intent.putExtra("mimeTypes", mimeTypes)
        intent.putExtra("comingFrom", "ZoomAndRotationFragment")
        intent.putExtra("mimeTypes", mimeTypes)
        intent.putExtra("multipleFiles", false)
        // The product template's print size in pixels is passed as an integer list under
        // "required_image_width_height".
        intent.putIntegerArrayListExtra("required_image_width_height", AppUtils.getPrintSizePixels(productDetails.template))
        startActivityForResult(intent, 1001)
    }

    /**
     * Handles the picker result. Only RESULT_OK with data goes on, and only the first selection is
     * used. For products in the standard print list but not in the second print list checked, the
     * picked image is first loaded as a bitmap to choose a page and ratio; other products keep the
     * current page and show the new photo at once. Either way a new SelectedPhotos replaces the
     * open photo at the same index and becomes selectedPhoto.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            isAnythingUpdate = true
            val list =
                data.getSerializableExtra("selectionList") as ArrayList<Selection>
            // Numbers the selections from 1 in list order; the first gets status 1, which feeds
            // the fallback id below.
            for (i in list.indices) {
                list[i].status = i + 1
            }

            if (ProductCatalog.getStandardPrintProducts().contains(productDetails.template?.id) &&
                !ProductCatalog.getPolaroidPrintProducts().contains(productDetails.template?.id)
            ) {
                // The bitmap gives the picked image's true width and height, and the page is
                // chosen from them in onResourceReady. If this load fails, nothing further happens
                // for the result.
                Glide.with(mActivity)
                    .asBitmap()
                    .apply(RequestOptions.timeoutOf(300000))
                    .load(list[0].fileStackUrl)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            mActivity.runOnUiThread {
                            // An image wider than tall gets the landscape page. Anything else,
                            // square included, gets the portrait page; find gives null when the
                            // product has no page of that orientation.
                            if (resource.width > resource.height) {
                                selectedPhoto.page =
                                    productDetails.pages.find { it.orientation == "landscape" }
                            } else {
                                selectedPhoto.page =
                                    productDetails.pages.find { it.orientation == "portrait" }
                            }
                            if (requestCode == 1001) {
                                val newPhoto = SelectedPhotos()
                                // A non-zero id of the replaced photo is kept. Otherwise the id is
                                // the current time in milliseconds, truncated to Int, plus the
                                // selection's status, e.g. plus 1 for the first selection.
                                newPhoto.imageId =
                                    if (selectedPhotosList[selectedPhotosList.indexOf(
                                            selectedPhoto
                                        )].imageId != 0
                                    ) {
                                        selectedPhotosList[selectedPhotosList.indexOf(
                                            selectedPhoto
                                        )].imageId
                                    } else {
                                        Calendar.getInstance().timeInMillis.toInt() + list[0].status
                                    }
                                newPhoto.isSelected = true
                                newPhoto.actualImageUrl = list[0].fileStackUrl
                                newPhoto.processedImageUrl =
                                    FrescoImageUtils.getRotatedBitmap(list[0].fileStackUrl, mActivity)
                                newPhoto.originalImageUrl = list[0].displayName
                                newPhoto.imageProvider = list[0].provider
                                newPhoto.page = selectedPhoto.page
                                selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)] =
                                    newPhoto
                                selectedPhoto = newPhoto
                                selectedPhoto.isSelected = true
                                // Precondition: the product has a page whose id matches the new
                                // photo's page, or the !! throws. The frame values at index 2 and
                                // 3 form the ratio, so values 4.0 and 6.0 give "4.00:6.00".
                                val selectedAspectRatio =
                                    productDetails.pages.find { productDetails -> productDetails.id == selectedPhoto.page?.id }!!.placeholders[0].frame
                                imageRatio =
                                    String.format(
                                        Locale.US,
                                        "%.02f:%.02f",
                                        selectedAspectRatio[2],
                                        selectedAspectRatio[3]
                                    )
                                // setPreviewRatio re-measures the preview, and its layout callback
                                // shows the new photo, so this branch does not call
                                // showSelectedImage itself.
                                mActivity.runOnUiThread {
                                    if (isAdded && !isHidden) {
                                        setPreviewRatio()
                                        horizontalAdapter?.notifyDataSetChanged()
                                    }
                                }
                                if (isEasyBookProduct) {
                                    callToGetWidthHeight()
                                }
                            }
                            }

                            return false
                        }
                    }).submit()
            } else {
                // Here the page comes from the replaced photo, so the ratio and the measured view
                // size still hold and the photo can be shown at once.
                if (requestCode == 1001) {
                    val newPhoto = SelectedPhotos()
                    newPhoto.imageId =
                        if (selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageId != 0) {
                            selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageId
                        } else {
                            Calendar.getInstance().timeInMillis.toInt() + list[0].status
                        }
                    newPhoto.isSelected = true
                    newPhoto.actualImageUrl = list[0].fileStackUrl
                    newPhoto.processedImageUrl =
                        FrescoImageUtils.getRotatedBitmap(list[0].fileStackUrl, mActivity)
                    newPhoto.originalImageUrl = list[0].displayName
                    newPhoto.imageProvider = list[0].provider
                    newPhoto.page = selectedPhoto.page
                    selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)] = newPhoto
                    updatePhotoInAllPhotos(newPhoto, selectedPhoto)
                    selectedPhoto = newPhoto
                    selectedPhoto.isSelected = true
                    showSelectedImage()
                    horizontalAdapter?.notifyDataSetChanged()
                    if (isEasyBookProduct) {
                        callToGetWidthHeight()
                    }
                }
            }
        }
    }

    /**
     * Both this and onDestroyView dismiss any open alert and dispose the subscription held in
     * disposable. That is only the most recently started filter, colour or size request.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissAlert(mActivity)
        if (null != disposable) {
            disposable!!.dispose()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissAlert(mActivity)
        if (null != disposable) {
            disposable!!.dispose()
        }
    }

    /**
     * Applies imageRatio to the preview through a cloned ConstraintSet, then waits for layout to
     * read the resulting size. The listener removes itself on the first pass it handles while the
     * fragment is added and visible; until then it stays registered and retries on later passes.
     * So each call leads to one showSelectedImage, with viewWidth and viewHeight set for the
     * edit-mode pan math and for onBoundUpdated.
     */
    private fun setPreviewRatio() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.clMain)
        constraintSet.setDimensionRatio(ViewIds.zivImage, imageRatio)
        constraintSet.applyTo(binding.clMain)
        binding.zivImage.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mActivity.runOnUiThread {
                        if (isAdded && !isHidden) {
                            binding.zivImage.viewTreeObserver.removeOnGlobalLayoutListener(
                                this
                            )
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
     * Shows selectedPhoto through the processing URL with its saved rotation and restores its
     * saved zoom and pan. The same URL is loaded twice: once into the view, and once as a Bitmap
     * submitted without a size, whose callback gives the full pixel size used by the crop math.
     * While loading, the photo is marked not ready, which disables Update and makes
     * saveProcessedParams skip it.
     */
    @SuppressLint("CheckResult")
    private fun showSelectedImage() {
        rotation = selectedPhoto.rotation.toFloat()
        // Captured so the callbacks below update the photo this load was started for, even if
        // selectedPhoto is reassigned before they run.
        val selectedPhotoLocal = selectedPhoto
        binding.seekBar.setProgress(selectedPhotoLocal.zoomFactor.toFloat())
        selectedPhotoLocal.isImageReadyForEdition = false
        binding.btnUpdateEdit.isEnabled = selectedPhotoLocal.isImageReadyForEdition
        binding.flLoader.visibility = View.VISIBLE
        val imageUrl: String
        // Mode 0 selects the first processing path and any other value the second; both take the
        // photo key and the rotation.
        if (PhotoPickerConstants.mode == 0)
            imageUrl =
                "https://d1boicrasyl7jn.cloudfront.net/photouploader_imageprocess_pdfer?key=${selectedPhotoLocal.actualImageUrl}&rotate=${selectedPhotoLocal.rotation}"
        else
            imageUrl =
                "https://d1boicrasyl7jn.cloudfront.net/zoominuploader_imageprocess_pdfer?key=${selectedPhotoLocal.actualImageUrl}&rotate=${selectedPhotoLocal.rotation}"
        Glide.with(mActivity)
            .load(imageUrl)
            .apply(RequestOptions.timeoutOf(300000))
            .placeholder(AppUtils.createLoadingIndicator(mActivity))
            .error(
                ContextCompat.getDrawable(
                    mActivity,
                    DrawableResources.placeholder
                )
            )
            .into(binding.zivImage)
        Glide.with(mActivity)
            .asBitmap()
            .load(imageUrl)
            .apply(RequestOptions.timeoutOf(300000))
            .placeholder(AppUtils.createLoadingIndicator(mActivity))
            .error(
                ContextCompat.getDrawable(
                    mActivity,
                    DrawableResources.placeholder
                )
            )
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
                    // In edit mode the pan is rebuilt from the saved crop origin. First the image
                    // is scaled to cover the preview by matching the side that leaves the other
                    // one overflowing. Example: view 1000x800 with image 4000x3000 gives 1.25 <
                    // 1.33, so the height is matched and the covering size is 1067x800.
                    if (isForEdit) {
                        var finalScaledUpWidth: Int
                        var finalScaledUpHeight: Int
                        // A square view goes to the else branch, and a square image goes to the
                        // branch for images that are not wider than tall.
                        if (viewWidth > viewHeight) {
                            if (imageWidth > imageHeight) {
                                if (viewWidth.toDouble() / viewHeight < imageWidth.toDouble() / imageHeight
                                ) {
                                    finalScaledUpWidth =
                                        ((viewHeight * imageWidth).toDouble() / imageHeight).roundToInt()
                                    finalScaledUpHeight = viewHeight
                                } else {
                                    finalScaledUpWidth = viewWidth
                                    finalScaledUpHeight =
                                        ((viewWidth * imageHeight).toDouble() / imageWidth).roundToInt()
                                }
                            } else {
                                finalScaledUpWidth = viewWidth
                                finalScaledUpHeight =
                                    ((viewWidth * imageHeight).toDouble() / imageWidth).roundToInt()
                            }
                        } else {
                            if (imageWidth > imageHeight) {
                                finalScaledUpWidth =
                                    ((viewHeight * imageWidth).toDouble() / imageHeight).roundToInt()
                                finalScaledUpHeight = viewHeight
                            } else {
                                if (viewHeight.toDouble() / viewWidth < imageHeight.toDouble() / imageWidth
                                ) {
                                    finalScaledUpHeight =
                                        ((viewWidth * imageHeight).toDouble() / imageWidth).roundToInt()
                                    finalScaledUpWidth = viewWidth
                                } else {
                                    finalScaledUpWidth =
                                        ((viewHeight * imageWidth).toDouble() / imageHeight).roundToInt()
                                    finalScaledUpHeight = viewHeight
                                }
                            }
                        }

                        // x1 is the saved crop origin in view pixels at the saved zoom, and panX
                        // then works out to -x1 / zoomFactor. Continuing the example with zoom 2
                        // and panXtoPass 600: x1 = 600*2*1067/4000 = 320, so panX = -160.
                        val x1 =
                            ((selectedPhoto.panXtoPass.toDouble() * (selectedPhoto.zoomFactor * finalScaledUpWidth.toDouble())) / imageWidth).roundToInt()
                        val y1 =
                            ((selectedPhoto.panYtoPass.toDouble() * (selectedPhoto.zoomFactor * finalScaledUpHeight.toDouble())) / imageHeight).roundToInt()

                        selectedPhoto.panX =
                            -((x1 * finalScaledUpWidth).toDouble().div(
                                finalScaledUpWidth.toDouble() * selectedPhoto.zoomFactor
                            ))
                        selectedPhoto.panY =
                            -((y1 * finalScaledUpHeight).toDouble().div(
                                finalScaledUpHeight.toDouble() * selectedPhoto.zoomFactor
                            ))

                        DebugLog.log("### zr editor : selectedPhoto.panX = " + selectedPhoto.panX)
                        DebugLog.log("### zr editor : selectedPhoto.panY = " + selectedPhoto.panY)
                    }

                    // UI changes are posted to the UI thread and skipped once the fragment is no
                    // longer added or is hidden; in that case the photo stays marked not ready.
                    mActivity.runOnUiThread {
                        if (isAdded && !isHidden) {
                            // moveTo applies the saved zoom and pan first; only after that is the
                            // photo marked ready and Update enabled again.
                            binding.zivImage.moveTo(
                                selectedPhotoLocal.zoomFactor.toFloat(),
                                selectedPhotoLocal.panX.toFloat(), selectedPhotoLocal.panY.toFloat(), true
                            )
                            selectedPhotoLocal.isImageReadyForEdition = true
                            binding.btnUpdateEdit.isEnabled =
                                selectedPhotoLocal.isImageReadyForEdition
                            binding.flLoader.visibility = View.GONE
                        }
                    }
                    return false
                }

                // On failure only the loader is hidden. The photo stays not ready, so Update stays
                // disabled and saveProcessedParams keeps the photo's stored values.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    mActivity.runOnUiThread {
                        if (isAdded && !isHidden) {
                            binding.flLoader.visibility = View.GONE
                        }
                    }
                    return false
                }
            }).submit()
    }

    /**
     * Shows the update button with its label and sends its clicks to onClick.
     */
    private fun setHeaderEdit() {
        binding.btnUpdateEdit.visibility = View.VISIBLE
        binding.btnUpdateEdit.text =
            resources.getString(StringResources.update)
        binding.btnUpdateEdit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Branches on the clicked view's id; a null view matches no branch.
        when {
            // Update clears the filter, colour and original source keys, leaving uploader_url as
            // it is. It then saves the open photo's parameters, writes the latest action result
            // back as its actual URL, hands the whole list to the shared listener and pops the
            // back stack.
            v?.id == ViewIds.btnUpdateEdit -> {
                PreferanceUtil.putString("background_url", "")
                PreferanceUtil.putString("filtered_url", "")
                PreferanceUtil.putString("original_url", "")

                // Must run before the list is handed over. It writes rotation, crop and zoom into
                // the photo and clears every isSelected flag.
                saveProcessedParams()
                // The latest filter, colour or restore result wins over the photo's current URL;
                // "" means no such action ran.
                selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].actualImageUrl =
                    if (originalPhotoUrl == "") {
                        selectedPhoto.actualImageUrl
                    } else {
                        originalPhotoUrl
                    }

                zoomAndRotatePhotoList?.onZoomAndRotatePhotoList(selectedPhotosList)
                mActivity.popBackStack()
            }

            v?.id == ViewIds.ivInfo -> {
                showInfoAlert(mActivity,
                    resources.getString(StringResources.tap_to_zoom_and_pan)
                )
            }

            // Replacing opens the picker; the result comes back in onActivityResult.
            v?.id == ViewIds.flReplace -> {
                openFilestackPicker()
            }

            // Shows the shared strip with filter choices; id 0 restores the upload. The list and
            // its adapter are rebuilt on every tap.
            v?.id == ViewIds.flFilter -> {
                binding.rvImagesFilter.visibility = View.VISIBLE
                filterPhotoList =
                    arrayListOf(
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
                        FilterViewModel(DrawableResources.image_filter_1, 1)
                    )
                filterHorizontalAdapter = FilterAdapter()
                binding.rvImagesFilter.adapter = filterHorizontalAdapter
                filterHorizontalAdapter?.notifyDataSetChanged()
            }

            // The background button reuses the same strip with colour swatches; the swatch at
            // position 0 restores the upload rather than requesting a colour.
            v?.id == ViewIds.flBackground -> {
                binding.rvImagesFilter.visibility = View.VISIBLE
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
                binding.rvImagesFilter.adapter = backgroundHorizontalAdapter
                backgroundHorizontalAdapter?.notifyDataSetChanged()
            }

            // A right turn adds 90 and wraps 270 to 0. Zoom, pan and crop origin are reset because
            // offsets measured on the old orientation no longer match the rotated image.
            v?.id == ViewIds.flRotateRight -> {
                isAnythingUpdate = true
                rotation = if (rotation >= 270f) 0f else rotation + 90f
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
                // Negative angles left by earlier left turns are sent as 360 minus their size,
                // e.g. -180 goes out as 180.
                val imageUrl: String
                if (PhotoPickerConstants.mode == 0)
                    imageUrl =
                        "https://d1boicrasyl7jn.cloudfront.net/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${(if (rotation < 0) 360 - abs(rotation) else rotation).roundToInt()}"
                else
                    imageUrl =
                        "https://d1boicrasyl7jn.cloudfront.net/zoominuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${(if (rotation < 0) 360 - abs(rotation) else rotation).roundToInt()}"
                Glide.with(mActivity)
                    .load(imageUrl)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(
                        ContextCompat.getDrawable(
                            mActivity,
                            DrawableResources.placeholder
                        )
                    )
                    .into(binding.zivImage)
                // The Bitmap load refreshes imageWidth and imageHeight for the rotated image. Its
                // callback then applies the reset zoom and pan and enables Update again.
                Glide.with(mActivity)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(
                        ContextCompat.getDrawable(
                            mActivity,
                            DrawableResources.placeholder
                        )
                    )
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
                                if (isAdded && !isHidden) {
                                    binding.zivImage.moveTo(
                                        zoomFactor.toFloat(),
                                        panX.toFloat(), panY.toFloat(), true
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
                                if (isAdded && !isHidden) {
                                    binding.flLoader.visibility = View.GONE
                                }
                            }
                            return false
                        }
                    }).submit()
            }

            // A left turn mirrors a right turn: the angle drops by 90 and -270 wraps to 0, while
            // an angle at 270 from right turns goes to 180. The reset and the two loads are the
            // same as for a right turn.
            v?.id == ViewIds.flRotateLeft -> {
                isAnythingUpdate = true
                rotation = if (rotation <= -270f) 0f else rotation - 90f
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
                val imageUrl: String
                if (PhotoPickerConstants.mode == 0)
                    // Example: one left turn from 0 gives -90, and the URL carries rotate=270.
                    imageUrl =
                        "https://d1boicrasyl7jn.cloudfront.net/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${(if (rotation < 0) 360 - abs(
                            rotation
                        ) else rotation).roundToInt()}"
                else
                    imageUrl =
                        "https://d1boicrasyl7jn.cloudfront.net/zoominuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${(if (rotation < 0) 360 - abs(
                            rotation
                        ) else rotation).roundToInt()}"
                Glide.with(mActivity)
                    .load(imageUrl)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(
                        ContextCompat.getDrawable(
                            mActivity,
                            DrawableResources.placeholder
                        )
                    )
                    .into(binding.zivImage)
                Glide.with(mActivity)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(
                        ContextCompat.getDrawable(
                            mActivity,
                            DrawableResources.placeholder
                        )
                    )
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
                                if (isAdded && !isHidden) {
                                    binding.zivImage.moveTo(
                                        zoomFactor.toFloat(),
                                        panX.toFloat(), panY.toFloat(), true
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
                                if (isAdded && !isHidden) {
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
     * Thumbnail strip over selectedPhotosList. Taps on an unselected thumbnail are debounced
     * through one shared Handler, and only the last tap's switch runs, 200 ms later, so quick
     * repeated taps switch photos once.
     */
    inner class PhotoAdapter : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

        private val handler = Handler()
        /**
         * The switch waiting to run; it is cancelled when another thumbnail is tapped first.
         */
        private var pendingRunnable: Runnable? = null

        override fun getItemCount(): Int {
            return selectedPhotosList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PhotoViewHolder {
            val binding = RowImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PhotoViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: PhotoViewHolder,
            position: Int
        ) {
            holder.bindItem(position)
        }

        inner class PhotoViewHolder(val binding: RowImageBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bindItem(position: Int) {
                // The model is read at bind time and captured by the click listener below, so a
                // tap acts on the photo this row showed when it was bound.
                val selectedPhotoModel = selectedPhotosList[adapterPosition]
                binding.layout.isSelected = selectedPhotoModel.isSelected
                // The thumbnail URL is sized to the row view's layout height.
                FrescoImageUtils.loadImage(binding.sdvItem, FrescoImageUtils.appendWidth(
                    FrescoImageUtils.getRotatedBitmap(
                        selectedPhotosList[position].actualImageUrl,
                        mActivity
                    ), mActivity, binding.sdvItem.layoutParams.height
                ), binding.sdvItem.layoutParams.height, binding.sdvItem.aspectRatio)
                binding.root.setOnClickListener {
                    // Tapping the photo that is already open does nothing.
                    if (!selectedPhotoModel.isSelected) {
                        isAnythingUpdate = true
                        pendingRunnable?.let { handler.removeCallbacks(it) }
                        pendingRunnable = null

                        // The switch first saves the open photo's edits, which clears every
                        // isSelected flag, and then flags the tapped photo. It clears the action
                        // result and resets the shared preference URLs for the new photo. Last, it
                        // works out the new ratio and re-measures the preview, and that reloads
                        // the image.
                        pendingRunnable = Runnable {
                            // Skipped if the fragment was detached or hidden during the 200 ms
                            // wait.
                            if (isAdded && !isHidden) {
                                saveProcessedParams()
                                selectedPhotoModel.isSelected = true
                                selectedPhoto = selectedPhotoModel
                                originalPhotoUrl = ""
                                PreferanceUtil.putString("original_url", selectedPhoto.actualImageUrl)
                                PreferanceUtil.putString("uploader_url", selectedPhoto.uploaderImageUrl.ifEmpty { selectedPhoto.actualImageUrl })
                                PreferanceUtil.putString("filtered_url", "")
                                PreferanceUtil.putString("background_url", "")
                                // Precondition: the page exists, and for calendars so does the
                                // theme matching selectedThemeId, or the !! throws. The ratio uses
                                // the frame values at index 2 and 3, formatted as in
                                // onActivityResult.
                                val imageRatioList = if (isFromCalendars) {
                                    productDetails.theme.find { theme -> theme.themeid == selectedThemeId }!!.pages.find { productDetailsPages ->
                                        productDetailsPages.id == selectedPhotosList[position].page?.id
                                    }!!.placeholders[0].frame
                                } else {
                                    productDetails.pages.find { productDetails -> productDetails.id == selectedPhotosList[position].page?.id }!!.placeholders[0].frame
                                }
                                imageRatio =
                                    String.format(
                                        Locale.US,
                                        "%.02f:%.02f",
                                        imageRatioList[2],
                                        imageRatioList[3]
                                    )
                                mActivity.runOnUiThread {
                                    // The bar is set from the fragment's zoomFactor here.
                                    // showSelectedImage, which runs after the layout pass, sets it
                                    // again from the new photo's saved zoom.
                                    this@ZoomAndRotationFragment.binding.seekBar.setProgress(zoomFactor.toFloat())
                                    setPreviewRatio()
                                    // Rebinds every row so the highlight follows the new
                                    // isSelected flags.
                                    notifyDataSetChanged()
                                }
                            }
                        }
                        handler.postDelayed(pendingRunnable!!, 200)
                    }
                }
            }
        }
    }

    /**
     * Filter rows in the shared strip. A tap on id 0 restores the upload; any other id requests
     * that filter from the API.
     */
    inner class FilterAdapter :
        RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

        override fun getItemCount(): Int {
            return filterPhotoList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): FilterViewHolder {
            val binding = RowFilterBackgroundBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return FilterViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: FilterViewHolder,
            position: Int
        ) {
            holder.bindItem(position)
        }

        inner class FilterViewHolder(val binding: RowFilterBackgroundBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bindItem(position: Int) {
                val filterData = filterPhotoList[adapterPosition]
                try {
                    // An icon that fails to load is ignored; the row stays clickable without it.
                    binding.sdvItemBackground.setImageResource(filterData.icon_filter)
                } catch (ex: Exception) {
                }
                binding.sdvItemBackground.setOnClickListener {

                    // The id is compared in its text form, so only id 0 leads to the restore.
                    if (filterData.position_filter.toString() == "0") {
                        actualimageshow()
                    } else {
                        // The URL passed is the latest action result when one exists;
                        // callToGetFilterImage picks the source it sends from the preference keys.
                        if (originalPhotoUrl == "") {
                            callToGetFilterImage(
                                selectedPhoto.actualImageUrl,
                                filterData.position_filter.toString()
                            )
                        } else {
                            callToGetFilterImage(
                                originalPhotoUrl,
                                filterData.position_filter.toString()
                            )
                        }

                    }
                }
            }
        }
    }

    /**
     * Colour swatch rows in the shared strip; each row shows its hex value as its background
     * colour.
     */
    inner class BackgroundAdapter :
        RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder>() {

        override fun getItemCount(): Int {
            return backgroundPhotoList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BackgroundViewHolder {
            val binding = RowFilterBackgroundBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BackgroundViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: BackgroundViewHolder,
            position: Int
        ) {
            holder.bindItem(position)
        }

        inner class BackgroundViewHolder(val binding: RowFilterBackgroundBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bindItem(position: Int) {
                val backgroundData = backgroundPhotoList[adapterPosition]
                try {
                    // parseColor throws for a value it cannot read, and the row is then left
                    // uncoloured.
                    val currColor = Color.parseColor(backgroundData)
                    binding.sdvItemBackground.setBackgroundColor(currColor)
                } catch (ex: Exception) {
                }
                binding.sdvItemBackground.setOnClickListener {
                    // The bind-time position, not the colour, decides the restore: the first
                    // swatch restores the upload, and every other swatch sends its hex string to
                    // the colour API.
                    if (position.toString() == "0") {
                        actualimageshow()
                    } else {
                        if (originalPhotoUrl == "") {
                            callToGetBackgroundImage(
                                selectedPhoto.actualImageUrl,
                                backgroundData
                            )
                        } else {
                            callToGetBackgroundImage(
                                originalPhotoUrl,
                                backgroundData
                            )
                        }

                    }
                }
            }
        }
    }

    /**
     * Restores the photo to its upload. The URL stored under uploader_url becomes the action
     * result and every URL of the photo, and the filter and colour keys are cleared, so later
     * actions start from the upload. Unlike showSelectedImage, it applies no rotation and does not
     * move the view to a saved zoom and pan. It only reloads the image and refreshes imageWidth
     * and imageHeight.
     */
    private fun actualimageshow() {
        val actualImage = "uploader_url"

        val uploaderImageUrl = PreferanceUtil.getString2(actualImage)
        this.isAnythingUpdate = true
        originalPhotoUrl = uploaderImageUrl
        PreferanceUtil.putString("filtered_url", "")
        PreferanceUtil.putString("background_url", "")
        selectedPhoto.originalImageUrl = uploaderImageUrl
        selectedPhoto.actualImageUrl = uploaderImageUrl
        selectedPhoto.isImageReadyForEdition = false
        selectedPhoto.processedImageUrl = uploaderImageUrl
        binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
        binding.flLoader.visibility = View.VISIBLE

        Glide.with(mActivity)
            .load(uploaderImageUrl)
            .apply(RequestOptions.timeoutOf(300000))
            .placeholder(AppUtils.createLoadingIndicator(mActivity))
            .error(
                ContextCompat.getDrawable(
                    mActivity,
                    DrawableResources.placeholder
                )
            )
            .into(binding.zivImage)
        Glide.with(mActivity)
            .asBitmap()
            .load(uploaderImageUrl)
            .apply(RequestOptions.timeoutOf(300000))
            .placeholder(AppUtils.createLoadingIndicator(mActivity))
            .error(
                ContextCompat.getDrawable(
                    mActivity,
                    DrawableResources.placeholder
                )
            )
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
                        if (isAdded && !isHidden) {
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
                        if (isAdded && !isHidden) {
                            binding.flLoader.visibility = View.GONE
                        }
                    }
                    return false
                }
            }).submit()

    }

    /**
     * Requests a recoloured copy of the photo for one colour. The source is filtered_url if set,
     * else uploader_url, else original_url, so a colour applied after a filter keeps that filter.
     * A progress dialog covers the call and is closed on both success and error.
     */
    @SuppressLint("CheckResult")
    private fun callToGetBackgroundImage(
        url: String,
        cardColor: String
    ) {
        val actualImage = "original_url"
        val selectedBackground = "background_url"
        val selectedFilter = "filtered_url"
        val planImage = "uploader_url"

        // The filtered image wins over the uploaded one as the source to recolour.
        var sourceUrl = PreferanceUtil.getString2(actualImage)
        val filteredUrl = PreferanceUtil.getString2(selectedFilter)
        val uploaderUrl = PreferanceUtil.getString2(planImage)
        if (filteredUrl != "") {
            sourceUrl = filteredUrl
        } else if (uploaderUrl != "") {
            sourceUrl = uploaderUrl
        }

        // The API takes a list of colours; this call sends exactly one.
        val colorList =
            ArrayList<String>()
        colorList.add(cardColor)

        val request =  FilterPhotoRequest()
        request.setUrl(sourceUrl)
        request.setColor(colorList)

        ProgressDialogManager.showProgress(mActivity)

        // Runs on the io scheduler and delivers on the main thread, so the result handler can
        // update views directly.
        val observable = WebApiClient.webApiForColorBackground()
            .getColorBackgroundFilterAPI(request)
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(AndroidSchedulers.mainThread())
        // A failed response or an error only closes the dialog, leaving the photo and preference
        // keys as they were.
        disposable = observable.subscribe({ result ->
            ProgressDialogManager.dismissSafely(mActivity)
            if(result.isSuccessful && result.body() != null)
            {
                isAnythingUpdate = true
                originalPhotoUrl = result.body()?.bgRemovedUrl.toString()
                // Storing the result under background_url makes it the source for the next filter
                // request.
                PreferanceUtil.putString(selectedBackground, result.body()?.bgRemovedUrl.toString())
                // The result replaces the original, actual and processed URLs of the photo, so
                // Update and any later save point at the recoloured copy.
                selectedPhoto.originalImageUrl = result.body()!!.bgRemovedUrl
                selectedPhoto.actualImageUrl = result.body()!!.bgRemovedUrl
                selectedPhoto.isImageReadyForEdition = false
                selectedPhoto.processedImageUrl = result.body()!!.bgRemovedUrl
                binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                binding.flLoader.visibility = View.VISIBLE

                val imageUrl: String = result.body()!!.bgRemovedUrl

                // Same two-load pattern as showSelectedImage: the view shows the image, and the
                // Bitmap load refreshes the pixel size and enables Update again. Zoom and pan are
                // not reapplied.
                Glide.with(mActivity)
                    .load(imageUrl)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(
                        ContextCompat.getDrawable(
                            mActivity,
                            DrawableResources.placeholder
                        )
                    )
                    .into(binding.zivImage)
                Glide.with(mActivity)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(
                        ContextCompat.getDrawable(
                            mActivity,
                            DrawableResources.placeholder
                        )
                    )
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
                                if (isAdded && !isHidden) {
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
                                if (isAdded && !isHidden) {
                                    binding.flLoader.visibility = View.GONE
                                }
                            }
                            return false
                        }
                    }).submit()


            }

        }, { error ->
            ProgressDialogManager.dismissSafely(mActivity)

        })

    }



    /**
     * Requests a filtered copy for one filter id, in the same way as callToGetBackgroundImage. The
     * source is background_url if set, else uploader_url, else original_url, so a filter applied
     * after a colour keeps that colour.
     */
    @SuppressLint("CheckResult")
    private fun callToGetFilterImage(
        url: String,
        filterId: String
    ) {
        val actualImage = "original_url"
        val selectedBackground = "background_url"
        val selectedFilter = "filtered_url"
        val planImage = "uploader_url"

        // The recoloured image wins over the uploaded one as the source to filter.
        var sourceUrl = PreferanceUtil.getString2(actualImage)
        val backgroundUrl = PreferanceUtil.getString2(selectedBackground)
        val uploaderUrl = PreferanceUtil.getString2(planImage)
        if (backgroundUrl != "") {
            sourceUrl = backgroundUrl
        } else if (uploaderUrl != "") {
            sourceUrl = uploaderUrl
        }
        val request =  FilterPhotoRequest()
        request.setUrl(sourceUrl)
        request.setFilterId(filterId)

        ProgressDialogManager.showProgress(mActivity)

        val observable = WebApiClient.webApiForFilter()
            .getPhotoFilterAPI(request)
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(AndroidSchedulers.mainThread())
        // A failed response or an error only closes the dialog; the photo and preference keys stay
        // as they were.
        disposable = observable.subscribe({ result ->
            ProgressDialogManager.dismissSafely(mActivity)
            if (result.isSuccessful && result.body() != null) {
                isAnythingUpdate = true
                originalPhotoUrl = result.body()?.filteredImageUrl.toString()
                // Storing the result under filtered_url makes it the source for the next colour
                // request.
                PreferanceUtil.putString(selectedFilter, result.body()?.filteredImageUrl.toString())
                selectedPhoto.originalImageUrl = result.body()!!.filteredImageUrl
                selectedPhoto.actualImageUrl = result.body()!!.filteredImageUrl
                selectedPhoto.isImageReadyForEdition = false
                selectedPhoto.processedImageUrl = result.body()!!.filteredImageUrl
                binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                binding.flLoader.visibility = View.VISIBLE
                val imageUrl: String = result.body()!!.filteredImageUrl
                Glide.with(mActivity)
                    .load(imageUrl)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(
                        ContextCompat.getDrawable(
                            mActivity,
                            DrawableResources.placeholder
                        )
                    )
                    .into(binding.zivImage)
                Glide.with(mActivity)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(
                        ContextCompat.getDrawable(
                            mActivity,
                            DrawableResources.placeholder
                        )
                    )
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
                                if (isAdded && !isHidden) {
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
                                if (isAdded && !isHidden) {
                                    binding.flLoader.visibility = View.GONE
                                }
                            }
                            return false
                        }
                    }).submit()
            }
        }, { error ->
            ProgressDialogManager.dismissSafely(mActivity)
        })

    }


    /**
     * Asks the image-size API about the open photo's key and stores the returned width, height and
     * an orientation in its list entry. Wider gives landscape, taller portrait and equal square,
     * so 3000x2000 is landscape. A response that is not successful marks the entry square, and a
     * network error changes nothing.
     */
    @SuppressLint("CheckResult")
    private fun callToGetWidthHeight() {
        ProgressDialogManager.showProgress(mActivity)
        val apiInterface = WebApiClient.webApiForFilestack()
        val observable = apiInterface.getFilestackImageSizeAPI(
            FrescoImageUtils.getImageKey(selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].actualImageUrl,mActivity),
            true
        )
            .subscribeOn(
                io.reactivex.schedulers.Schedulers.io()
            )
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        disposable = observable.subscribe({ result ->
            ProgressDialogManager.dismissSafely(mActivity)
            if (result.isSuccessful && result.body() != null) {
                // Each write looks the entry up with indexOf(selectedPhoto) when the response
                // arrives, so it lands on the photo open at that moment.
                selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageActualWidth =
                    result.body()!!.width
                selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageActualHeight =
                    result.body()!!.height
                selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].orientation =
                    if (result.body()!!.width > result.body()!!.height) {
                        "landscape"
                    } else if (result.body()!!.width < result.body()!!.height) {
                        "portrait"
                    } else {
                        "square"
                    }
            } else {
                selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].orientation =
                    "square"
            }
        }, { error ->
            ProgressDialogManager.dismissSafely(mActivity)
        })
    }

    /**
     * Saves the editing state into selectedPhoto, but only if its image finished loading;
     * otherwise its stored values are kept. The processing URL gets the non-negative rotation.
     * When onBoundUpdated produced a non-zero size, it also gets a crop of x,y,width,height in
     * bitmap pixels, e.g. crop=240,0,640,480. All isSelected flags are cleared either way, so
     * callers must flag the next photo themselves.
     */
    private fun saveProcessedParams() {
        if (selectedPhoto.isImageReadyForEdition) {
            // Turns -90 into 270 and -270 into 90; positive angles pass through unchanged.
            val rotate =
                (if (rotation < 0) 360 - abs(rotation) else rotation).roundToInt()
            if (width != 0 && height != 0) {
                if (PhotoPickerConstants.mode == 0)
                    selectedPhoto.processedImageUrl =
                        "https://d1boicrasyl7jn.cloudfront.net/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${rotate}&crop=${panXtoPass},${panYtoPass},${width},${height}"
                else
                    selectedPhoto.processedImageUrl =
                        "https://d1boicrasyl7jn.cloudfront.net/zoominuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${rotate}&crop=${panXtoPass},${panYtoPass},${width},${height}"
            } else {
                if (PhotoPickerConstants.mode == 0)
                    selectedPhoto.processedImageUrl =
                        "https://d1boicrasyl7jn.cloudfront.net/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${rotate}"
                else
                    selectedPhoto.processedImageUrl =
                        "https://d1boicrasyl7jn.cloudfront.net/zoominuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${rotate}"
            }
            selectedPhoto.panXtoPass = panXtoPass
            selectedPhoto.panYtoPass = panYtoPass
            selectedPhoto.width = width
            selectedPhoto.height = height
            selectedPhoto.panX = panX
            selectedPhoto.panY = panY
            selectedPhoto.zoomFactor = zoomFactor
            selectedPhoto.rotation = rotate
            // The face-centred crop is turned off, so the manual crop saved here is the one to
            // use.
            selectedPhoto.isFaceCentreCropRequired = false
            // Writes back to the entry still flagged selected; that entry must exist, since
            // indexOf(null) gives -1 and set then throws.
            selectedPhotosList[selectedPhotosList.indexOf(selectedPhotosList.find { it.isSelected })] = selectedPhoto
        }
        // Runs whether or not anything was saved above.
        selectedPhotosList.forEach {
            it.isSelected = false
        }
    }

    /**
     * The listener lives in the companion object rather than in the arguments. It is shared by all
     * instances, replaced by each newInstance call, and not restored from the bundle.
     */
    companion object {
        private var zoomAndRotatePhotoList: ZoomRotateListener? = null
        /**
         * Packs the lists and options under the keys getBundle reads, and sets the shared listener
         * before the fragment is returned.
         */
        fun newInstance(
            allProductPhotos: ArrayList<SelectedPhotos>,
            selectedPhotosList: ArrayList<SelectedPhotos>,
            productSlug: String,
            zoomAndRotatePhotoList: ZoomRotateListener,
            imageRatio: String,
            isForEdit: Boolean = false,
            isFromCalendars: Boolean = false,
            selectedThemeId: String = ""
        ): ZoomAndRotationFragment {
            val fragment = ZoomAndRotationFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("selectedPhotoList", selectedPhotosList)
            bundle.putString("productSlug", productSlug)
            bundle.putString("imageRatio", imageRatio)
            bundle.putBoolean("IS_FOR_EDIT", isForEdit)
            bundle.putBoolean("isFromCalendars", isFromCalendars)
            bundle.putString("selectedThemeId", selectedThemeId)
            bundle.putParcelableArrayList("productPhotoList", allProductPhotos)
            setZoomAndRotatePhotoList(zoomAndRotatePhotoList)
            fragment.arguments = bundle
            return fragment
        }

        fun setZoomAndRotatePhotoList(zoomRotateListener: ZoomRotateListener?) {
            zoomAndRotatePhotoList = zoomRotateListener
        }
    }

    /**
     * With unsaved changes, a confirmation is shown. One callback clicks the update button, which
     * saves, reports the list and pops; the other pops without saving. With no changes the
     * fragment pops at once.
     */
    fun onBackPressed() {
        if(isAnythingUpdate)
        {
            showConfirmationAlert(mActivity,resources.getString(StringResources.erase_all_work),
                resources.getString(StringResources.are_you_sure),resources.getString(StringResources.save_changes),resources.getString(StringResources.go_back),true,{
                    binding.btnUpdateEdit.performClick()
                },{
                    mActivity.popBackStack()
                })
        }
        else
        {
            mActivity.popBackStack()
        }

    }

}
