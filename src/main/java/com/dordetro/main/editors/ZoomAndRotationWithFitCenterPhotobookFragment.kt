/*
 * Lets the user zoom, pan and rotate one photo from a product's photo list inside a preview shaped
 * to the page placeholder's ratio, and stores the result on that photo as an image-processing URL
 * with rotate and crop parameters. Arguments are read in onViewCreated; onActivityCreated then
 * picks the entry flagged isSelected and sizes the preview through setPreviewRatio, which waits
 * for layout before showSelectedImage loads the rotated image and restores the saved zoom and pan.
 * As the user moves the image, onBoundUpdated turns the view's bounds into crop values in bitmap
 * pixels, held in fields that saveProcessedParams later writes out. The thumbnail strip switches
 * photos, the rotate buttons reload the image, the replace button opens the picker, and the update
 * button saves and hands the whole list to the static listener.
 */
package com.dordetro.main.editors

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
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
import com.dordetro.utils.showInfoDialog
import com.dordetro.utils.showTwoButtonDialog
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.RowImageBinding
import com.dordetro.zoominphotoprints.databinding.ZoomAndRotationBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

class ZoomAndRotationWithFitCenterPhotobookFragment : BaseMainFragment(), View.OnClickListener,
    GestureBoundsListener {
    private lateinit var binding: ZoomAndRotationBinding
    private lateinit var productDetails: ProductDetails
    /**
     * Photos shown in the thumbnail strip; the entry with isSelected set is the one being edited,
     * and saveProcessedParams writes back into it.
     */
    private var selectedPhotosList: ArrayList<SelectedPhotos> = ArrayList()
    private var horizontalAdapter: HorizontalAdapter? = null
    private var productSlug = ""
    private var imageRatio = ""
    private var isForEdit = false
    private var isFromCalendars = false
    private var selectedThemeId = ""
    /**
     * Zoom level of the preview view, restored from and saved to the selected photo; the rotate
     * buttons reset it to 1.0.
     */
    private var zoomFactor = 1.0
    /**
     * Pan offsets in the preview view's own units, passed to moveTo; onBoundUpdated derives them
     * from the drawable's left and top edges.
     */
    private var panX = 0.0
    private var panY = 0.0
    /**
     * Crop size in decoded-bitmap pixels, set by onBoundUpdated; if either value is 0,
     * saveProcessedParams builds the URL without a crop parameter.
     */
    private var width = 0
    private var height = 0
    /**
     * Pixel size of the bitmap decoded for the current URL; used to scale view bounds into bitmap
     * pixels.
     */
    private var imageWidth = 0
    private var imageHeight = 0
    /**
     * Measured size of the preview view after setPreviewRatio applies the aspect ratio; 0 until
     * the first layout pass reports it.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Rotation in degrees; the right button keeps it within 0..270, while the left button can
     * leave it at -90, -180 or -270 until it is mapped into 0..360 for URLs.
     */
    private var rotation: Float = 0.0f
    private lateinit var selectedPhoto: SelectedPhotos
    private var allProductPhotos: ArrayList<SelectedPhotos> = ArrayList()
    private var isEasyBookProduct = false
    /**
     * Crop origin in decoded-bitmap pixels, always non-negative because onBoundUpdated takes the
     * absolute value.
     */
    private var panXtoPass = 0
    private var panYtoPass = 0
    /**
     * Set by any zoom, touch, rotate, replace or thumbnail switch; when true, onBackPressed asks
     * before leaving.
     */
    private var isAnythingUpdate = false

    /**
     * Copies each recognised argument into its field, leaving a field at its default when the key
     * is absent. A key that is present with a null value gives an empty list for the two lists and
     * for selectedThemeId.
     */
    private fun getBundle() {
        arguments?.let { bundle ->
            if (bundle.containsKey("selectedPhotoList"))
                selectedPhotosList = bundle.getParcelableArrayList("selectedPhotoList") ?: ArrayList()
            if (bundle.containsKey("productSlug"))
                productSlug = bundle.getString("productSlug")!!
            if (bundle.containsKey("imageRatio"))
                imageRatio = bundle.getString("imageRatio")!!
            if (bundle.containsKey("IS_FOR_EDIT"))
                isForEdit = bundle.getBoolean("IS_FOR_EDIT")
            if (bundle.containsKey("isFromCalendars"))
                isFromCalendars = bundle.getBoolean("isFromCalendars")
            if (bundle.containsKey("selectedThemeId"))
                selectedThemeId = bundle.getString("selectedThemeId") ?: ""
            if (bundle.containsKey("productPhotoList"))
                allProductPhotos = bundle.getParcelableArrayList("productPhotoList") ?: ArrayList()
        }
    }

    /**
     * Turns every product photo into an ImageDetails carrying only its original URL and provider,
     * so the picker can show what the product already uses. If an exception occurs, it is logged
     * and the entries built so far are returned.
     */
    private fun getSelectedImageList(): ArrayList<ImageDetails> {
        val imageList = ArrayList<ImageDetails>()
        try {
            allProductPhotos.forEach {
                imageList.add(ImageDetails().apply {
                    this.originalImageUrl = it.originalImageUrl
                    this.imageProvider = it.imageProvider
                })
            }
        } catch (e: Exception) {
            e.message?.let { Log.e("getSelectedImageList", it) }
        }
        return imageList
    }

    /**
     * Opens the photo picker for a single image of any image type. The shared selection state is
     * cleared first and then filled with the product's current photos, so entries from an earlier
     * picker session are not carried over. The template's print size in pixels is passed along,
     * and the result comes back in onActivityResult under request code 1001.
     */
    private fun openFilestackPicker() {
        Intent(mActivity, PhotoPickerActivity::class.java).also { intent ->
            intent.putExtra(
                "config",
                com.dordetro.photopicker.Config("")
            )
            PhotoPickerConstants.resetSelections()
            PhotoPickerConstants.selectedList.addAll(getSelectedImageList())
            intent.putExtra("mimeTypes", arrayOf("image/*"))
            intent.putExtra("comingFrom", "ZoomAndRotationWithFitCenterFragment")
            intent.putExtra("multipleFiles", false)
            intent.putIntegerArrayListExtra(
                "required_image_width_height",
                AppUtils.getPrintSizePixels(productDetails.template)
            )
            startActivityForResult(intent, 1001)
        }
    }

    /**
     * Writes the current rotation, pan, zoom and crop onto the selected photo, but only once its
     * image has finished loading. Either way it then clears isSelected on every entry, so callers
     * that switch photos must mark the new one afterwards.
     */
    private fun saveProcessedParams() {
        if (selectedPhoto.isImageReadyForEdition) {
            // Maps a negative angle into 0..360, for example -90 becomes 270, and rounds it to
            // whole degrees for the rotate parameter.
            val rotation = if (rotation < 0) 360 - abs(rotation) else rotation
            val rotationToPass = rotation.roundToInt()
            // A crop is added only when onBoundUpdated has produced a non-zero size, for example
            // crop=1000,0,2000,3000 as originX,originY,width,height in bitmap pixels.
            if (width != 0 && height != 0) {
                // PhotoPickerConstants.mode chooses which of the two processing endpoints is used;
                // mode 0 selects the first, any other value the second.
                if (PhotoPickerConstants.mode == 0) {
                    selectedPhoto.processedImageUrl =
                        "https://images.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${rotationToPass}&crop=$panXtoPass,$panYtoPass,$width,$height"
                } else {
                    selectedPhoto.processedImageUrl =
                        "https://images.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${rotationToPass}&crop=$panXtoPass,$panYtoPass,$width,$height"
                }
            } else {
                if (PhotoPickerConstants.mode == 0) {
                    selectedPhoto.processedImageUrl =
                        "https://images.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${rotationToPass}"
                } else {
                    selectedPhoto.processedImageUrl =
                        "https://images.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${rotationToPass}"
                }
            }
            selectedPhoto.panXtoPass = panXtoPass
            selectedPhoto.panYtoPass = panYtoPass
            selectedPhoto.width = width
            selectedPhoto.height = height
            selectedPhoto.panX = panX
            selectedPhoto.panY = panY
            selectedPhoto.zoomFactor = zoomFactor
            selectedPhoto.rotation = rotationToPass
            selectedPhoto.isFaceCentreCropRequired = false
            // Replaces the list entry that is currently flagged as selected with the updated
            // object.
            selectedPhotosList[selectedPhotosList.indexOf(selectedPhotosList.firstOrNull { it.isSelected })] = selectedPhoto
        }

        selectedPhotosList.forEach {
            it.isSelected = false
        }
    }

    /**
     * Shows the update button and routes its clicks to onClick.
     */
    private fun setHeaderEdit() {
        binding.btnUpdateEdit.visibility = View.VISIBLE
        binding.btnUpdateEdit.text = resources.getString(StringResources.update)
        binding.btnUpdateEdit.setOnClickListener(this)
    }

    /**
     * Applies imageRatio (a "W:H" string) as the preview's dimension ratio, then waits for the
     * next layout pass to read the measured size. showSelectedImage relies on viewWidth and
     * viewHeight, so it is started only from here.
     */
    private fun setPreviewRatio() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.clMain)
        constraintSet.setDimensionRatio(ViewIds.zivImage, imageRatio)
        constraintSet.applyTo(binding.clMain)

        binding.zivImage.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mActivity.runOnUiThread {
                    // The listener stays registered until a layout pass happens while the fragment
                    // is attached and visible, so the size is read only once per call.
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
     * Loads the selected photo, rotated by its stored angle, into the preview and restores its
     * zoom and pan. Saving is disabled and the loader is shown until the bitmap arrives.
     */
    private fun showSelectedImage() {
        rotation = selectedPhoto.rotation.toFloat()
        binding.seekBar.setProgress(selectedPhoto.zoomFactor.toFloat())
        selectedPhoto.isImageReadyForEdition = false
        binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
        binding.flLoader.visibility = View.VISIBLE
        val url = if (PhotoPickerConstants.mode == 0) {
            "https://images.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${selectedPhoto.rotation}"
        } else {
            "https://images.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${selectedPhoto.rotation}"
        }
        // The first request draws the image in the zoom view; the second, below, decodes the same
        // URL to a bitmap only to learn its pixel size for the crop math.
        Glide.with(mActivity)
            .load(url)
            .apply(RequestOptions.timeoutOf(300000))
            .fitCenter()
            .placeholder(AppUtils.createLoadingIndicator(mActivity))
            .error(ContextCompat.getDrawable(mActivity, DrawableResources.placeholder))
            .into(binding.zivImage)

        // Captured here so the callback restores zoom and pan on the photo whose load was started.
        val scheduledSelectedPhoto = selectedPhoto
        Glide.with(mActivity)
            .asBitmap()
            .load(url)
            .apply(RequestOptions.timeoutOf(300000))
            .fitCenter()
            .placeholder(AppUtils.createLoadingIndicator(mActivity))
            .error(ContextCompat.getDrawable(mActivity, DrawableResources.placeholder))
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure only the loader is hidden; saving stays disabled because
                    // isImageReadyForEdition remains false.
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
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    imageWidth = resource.width
                    imageHeight = resource.height

                    DebugLog.log("### zr editor : imageWidth = $imageWidth")
                    DebugLog.log("### zr editor : imageHeight = $imageHeight")

                    // When re-editing a saved photo, its pan has to be rebuilt from the stored
                    // crop origin. The first step works out how large the image is drawn when
                    // fitted inside the view.
                    if (isForEdit) {
                        var displayedImageWidth = 0
                        var displayedImageHeight = 0
                        // Fit-center size: the image fills the dimension in which its aspect ratio
                        // is the larger one. For example, a 1000x1000 view and a 4000x3000 image
                        // give a displayed size of 1000x750.
                        if (viewWidth == viewHeight) {
                            if (imageWidth > imageHeight) {
                                displayedImageWidth = viewWidth
                                displayedImageHeight =
                                    (((viewWidth * imageHeight).toDouble()) / imageWidth).roundToInt()
                            } else {
                                displayedImageHeight = viewHeight
                                displayedImageWidth =
                                    (((viewHeight * imageWidth).toDouble()) / imageHeight).roundToInt()
                            }
                        } else {
                            if (viewWidth > viewHeight) {
                                if (imageWidth > imageHeight) {
                                    //image width scale
                                    if (viewWidth.toDouble() / viewHeight.toDouble() < imageWidth.toDouble() / imageHeight.toDouble()) {
                                        displayedImageWidth = viewWidth
                                        displayedImageHeight =
                                            (((viewWidth * imageHeight).toDouble()) / imageWidth).roundToInt()
                                    } else {
                                        //image height scale
                                        displayedImageHeight = viewHeight
                                        displayedImageWidth =
                                            (((viewHeight * imageWidth).toDouble()) / imageHeight).roundToInt()
                                    }
                                } else {
                                    displayedImageHeight = viewHeight
                                    displayedImageWidth =
                                        (((viewHeight * imageWidth).toDouble()) / imageHeight).roundToInt()
                                }
                            } else {
                                if (imageWidth > imageHeight) {
                                    displayedImageWidth = viewWidth
                                    displayedImageHeight =
                                        (((viewWidth * imageHeight).toDouble()) / imageWidth).roundToInt()
                                } else {
                                    //image height scale
                                    if (viewHeight.toDouble() / viewWidth.toDouble() < imageHeight.toDouble() / imageWidth.toDouble()) {
                                        displayedImageHeight = viewHeight
                                        displayedImageWidth =
                                            (((viewHeight * imageWidth).toDouble()) / imageHeight).roundToInt()
                                    } else {
                                        //image width scale
                                        displayedImageWidth = viewWidth
                                        displayedImageHeight =
                                            (((viewWidth * imageHeight).toDouble()) / imageWidth).roundToInt()
                                    }
                                }
                            }
                        }

                        // Scales the stored crop origin from bitmap pixels to zoomed display
                        // pixels. Example: origin x 1000, zoom 2, displayed width 1000, image
                        // width 4000 gives 1000*2000/4000 = 500.
                        val remappedPanXtoPass =
                            (selectedPhoto.panXtoPass.toDouble() * (selectedPhoto.zoomFactor * displayedImageWidth.toDouble()) / imageWidth.toDouble()).roundToInt()
                        val remappedPanYtoPass =
                            (selectedPhoto.panYtoPass.toDouble() * (selectedPhoto.zoomFactor * displayedImageHeight.toDouble()) / imageHeight.toDouble()).roundToInt()

                        // Reduces to -remapped/zoom, so 500 at zoom 2 gives panX -250. This is the
                        // same value onBoundUpdated produces for that crop, so the saved crop
                        // comes back at the same position.
                        selectedPhoto.panX =
                            -((remappedPanXtoPass * displayedImageWidth).toDouble() / (displayedImageWidth.toDouble() * selectedPhoto.zoomFactor))
                        selectedPhoto.panY =
                            -((remappedPanYtoPass * displayedImageHeight).toDouble() / (displayedImageHeight.toDouble() * selectedPhoto.zoomFactor))

                        DebugLog.log("### zr editor : selectedPhoto.panX = ${selectedPhoto.panX}")
                        DebugLog.log("### zr editor : selectedPhoto.panY = ${selectedPhoto.panY}")
                    }

                    // View updates are posted to the UI thread and skipped if the fragment has
                    // been removed or hidden in the meantime.
                    mActivity.runOnUiThread {
                        if (isAdded && !isHidden) {
                            binding.zivImage.moveTo(
                                scheduledSelectedPhoto.zoomFactor.toFloat(),
                                scheduledSelectedPhoto.panX.toFloat(),
                                scheduledSelectedPhoto.panY.toFloat(),
                                true
                            )
                            // Only now can saveProcessedParams write parameters, and the update
                            // button becomes usable.
                            scheduledSelectedPhoto.isImageReadyForEdition = true
                            binding.btnUpdateEdit.isEnabled =
                                scheduledSelectedPhoto.isImageReadyForEdition
                            binding.flLoader.visibility = View.GONE
                        }
                    }
                    return false
                }
            })
            .submit()
    }

    /**
     * Runs after onViewCreated, so the arguments are already read. If the product details can't be
     * read, it returns before any listener is set. The photo flagged isSelected must be present in
     * the list.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (StringUtils.isNotEmpty(productSlug)) {
            productDetails = readProductDetails(productSlug) ?: return
            isEasyBookProduct = ProductCatalog.getPhotobook55Products().contains(productSlug)

            selectedPhoto = selectedPhotosList.firstOrNull {
                it.isSelected
            }!!

            // Keeps the first URL the photo had as its uploader URL.
            if (selectedPhoto.uploaderImageUrl.isEmpty()) {
                selectedPhoto.uploaderImageUrl = selectedPhoto.actualImageUrl
            }

            // A photo that was already processed is edited starting from its processed URL, which
            // becomes the key of the URLs built later.
            if (selectedPhoto.processedImageUrl.isNotEmpty()) {
                selectedPhoto.actualImageUrl = selectedPhoto.processedImageUrl
            }

            setPreviewRatio()
            binding.zivImage.setGestureBoundsListener(this)
            binding.rvImages.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            binding.rvImages.addItemDecoration(EdgeSpacingDecoration(AppUtils.dpToPx(mActivity, 10f).toInt(), true))

            horizontalAdapter = HorizontalAdapter()
            binding.rvImages.adapter = horizontalAdapter

            // The thumbnail strip appears only when there is more than one photo to switch
            // between.
            if (selectedPhotosList.size > 1) {
                binding.toolbar.visibility = View.VISIBLE
            } else {
                binding.toolbar.visibility = View.GONE
            }

            binding.seekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
                override fun getProgressOnActionUp(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float) {
                }

                override fun getProgressOnFinally(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                }

                // Seek bar progress is used directly as the zoom level, without animation.
                override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                    isAnythingUpdate = true
                    binding.zivImage.zoomTo(progressFloat, false)
                }
            })
            // Returns false so the zoom view still receives the touch for its own gestures; the
            // listener only records that something changed.
            binding.zivImage.setOnTouchListener { _, _ ->
                isAnythingUpdate = true
                false
            }
        }
    }

    /**
     * Handles the picker result. A replacement photo takes the selected photo's list position, its
     * non-zero imageId and its page, and then becomes the selected photo.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            isAnythingUpdate = true
            @Suppress("UNCHECKED_CAST")
            val selectionList = data.getSerializableExtra("selectionList") as ArrayList<Selection>
            // Gives each returned selection a 1-based status, which the id fallback below adds to
            // the current time.
            selectionList.forEachIndexed { index, selection ->
                selection.status = index + 1
            }

            // For standard prints that are not polaroid products, the new image is decoded first
            // so its orientation can pick the page. The preview ratio is then taken from that
            // page's first placeholder.
            if (ProductCatalog.getStandardPrintProducts().contains(productDetails.template?.id)
                && !ProductCatalog.getPolaroidPrintProducts().contains(productDetails.template?.id)
            ) {
                Glide.with(mActivity).asBitmap().load(selectionList[0].fileStackUrl).fitCenter()
                    .apply(RequestOptions.timeoutOf(300000))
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
                            // A wider-than-tall bitmap takes the first landscape page, anything
                            // else the first portrait page; if no page matches, page becomes null.
                            if (resource.width > resource.height) {
                                selectedPhoto.page =
                                    productDetails.pages.firstOrNull { it.orientation == "landscape" }
                            } else {
                                selectedPhoto.page =
                                    productDetails.pages.firstOrNull { it.orientation == "portrait" }
                            }
                            if (requestCode == 1001) {
                                SelectedPhotos().apply {
                                    // Keeps the old entry's imageId when it is non-zero; otherwise
                                    // the id is the current time in milliseconds cut to an Int,
                                    // plus the selection's status.
                                    imageId = if (selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageId != 0) selectedPhotosList[selectedPhotosList.indexOf(
                                        selectedPhoto
                                    )].imageId else Calendar.getInstance().timeInMillis.toInt() + selectionList[0].status
                                    isSelected = true
                                    actualImageUrl = selectionList[0].fileStackUrl
                                    processedImageUrl =
                                        FrescoImageUtils.wrapWithRotation(
                                            selectionList[0].fileStackUrl,
                                            mActivity
                                        )
                                    originalImageUrl = selectionList[0].displayName
                                    imageProvider = selectionList[0].provider
                                    page = selectedPhoto.page
                                    selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)] =
                                        this
                                    selectedPhoto = this
                                    selectedPhoto.isSelected = true
                                    val frame =
                                        productDetails.pages.firstOrNull { it.id == selectedPhoto.page?.id }!!.placeholders[0].frame
                                    // Builds the ratio from the third and fourth entries of the
                                    // placeholder frame; 8.0 and 10.0 give "8.00:10.00". Locale.US
                                    // keeps a dot as the decimal separator.
                                    imageRatio = String.format(Locale.US, "%.02f:%.02f", frame[2], frame[3])
                                    mActivity.runOnUiThread {
                                        if (isAdded && !isHidden) {
                                            // setPreviewRatio calls showSelectedImage once layout
                                            // is done, so the new image is loaded with the new
                                            // ratio.
                                            setPreviewRatio()
                                            horizontalAdapter?.notifyDataSetChanged()
                                        }
                                    }
                                    // Easy-book products also fetch the new image's pixel size and
                                    // orientation from the server.
                                    if (isEasyBookProduct)
                                        mActivity.runOnUiThread { callToGetWidthHeight() }
                                }
                                return false
                            }
                            return false
                        }
                    })
                    .submit()
            } else {
                // Other products keep the current preview ratio and reload the image straight
                // away.
                if (requestCode == 1001) {
                    SelectedPhotos().apply {
                        imageId = if (selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageId != 0) selectedPhotosList[selectedPhotosList.indexOf(
                            selectedPhoto
                        )].imageId else Calendar.getInstance().timeInMillis.toInt() + selectionList[0].status
                        isSelected = true
                        actualImageUrl = selectionList[0].fileStackUrl
                        processedImageUrl =
                            FrescoImageUtils.wrapWithRotation(
                                selectionList[0].fileStackUrl,
                                mActivity
                            )
                        originalImageUrl = selectionList[0].displayName
                        imageProvider = selectionList[0].provider
                        page = selectedPhoto.page
                        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)] = this

                        updatePhotoInAllPhotos(this, selectedPhoto)

                        selectedPhoto = this
                        selectedPhoto.isSelected = true
                        showSelectedImage()
                        horizontalAdapter?.notifyDataSetChanged()
                        if (isEasyBookProduct)
                            callToGetWidthHeight()
                    }
                }
            }
        }
    }

    /**
     * Called with the new and the replaced photo after the list entry has been swapped.
     */
    private fun updatePhotoInAllPhotos(newPhoto: SelectedPhotos, oldPhoto: SelectedPhotos) {
    }

    /**
     * With pending changes, shows a dialog: the save choice performs the update button's click,
     * which saves and leaves, while the other choice leaves without saving.
     */
    fun onBackPressed() {
        if (isAnythingUpdate)
            mActivity.showTwoButtonDialog(
                resources.getString(StringResources.erase_all_work),
                resources.getString(StringResources.are_you_sure),
                resources.getString(StringResources.save_changes),
                resources.getString(StringResources.go_back),
                true, {
                    binding.btnUpdateEdit.performClick()
                },
                {
                    mActivity.popBackStack()
                })
        else
            mActivity.popBackStack()
    }

    /**
     * Called with the drawable's left and top edges in view units and its current scale. From
     * these it derives the view pan and the crop rectangle in decoded-bitmap pixels, which
     * saveProcessedParams uses later.
     */
    override fun onBoundUpdated(
        left: Double,
        top: Double,
        scale: Double,
        drawableWidth: Int,
        drawableHeight: Int
    ) {
        DebugLog.log("### zr editor : drawableWidth = $drawableWidth")
        DebugLog.log("### zr editor : drawableHeight = $drawableHeight")
        DebugLog.log("### zr editor : scale = $scale")

        val scaledDrawableWidth = drawableWidth * scale
        val scaledDrawableHeight = drawableHeight * scale

        DebugLog.log("### zr editor : scaledDrawableWidth = $scaledDrawableWidth")
        DebugLog.log("### zr editor : scaledDrawableHeight = $scaledDrawableHeight")

        // Example: drawable width 1000, scale 2 and left -500 give scaled width 2000 and panX =
        // 1000*-500/2000 = -250.
        panX = drawableWidth * left / scaledDrawableWidth
        panY = drawableHeight * top / scaledDrawableHeight

        // The same example with a 4000-pixel-wide bitmap gives a crop origin of |-500*4000/2000| =
        // 1000.
        panXtoPass =
            abs(left * imageWidth.toDouble() / scaledDrawableWidth).roundToInt()
        panYtoPass =
            abs(top * imageHeight.toDouble() / scaledDrawableHeight).roundToInt()
        // The zoom is read from the view only while its binding is live.
        if (isAdded && !isHidden) {
            zoomFactor = binding.zivImage.zoom.toDouble()
        }

        // The visible view span converted to bitmap pixels: a view width of 1000 gives
        // 1000*4000/2000 = 2000.
        width = abs(viewWidth * imageWidth / scaledDrawableWidth).roundToInt()
        height = abs(viewHeight * imageHeight / scaledDrawableHeight).roundToInt()
        // When the image is smaller than the view in a dimension, the crop covers the whole bitmap
        // in that dimension and starts at 0.
        if (width > imageWidth) {
            width = imageWidth
            panXtoPass = 0
        }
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
     * Dispatches the header and toolbar buttons. The update button saves, passes the full list to
     * the static listener (if one is set) and leaves the screen.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            ViewIds.btnUpdateEdit -> {
                saveProcessedParams()
                zoomAndRotatePhotoList?.onZoomAndRotatePhotoList(selectedPhotosList)
                mActivity.popBackStack()
            }
            ViewIds.tvRotateRight -> {
                isAnythingUpdate = true
                // Negative angles left by the left button are first mapped into 0..360, then 90 is
                // added, with 270 wrapping to 0; for example -90 becomes 270 and then 0.
                rotation = (if (rotation < 0f) 360 - abs(rotation) else rotation).let {
                    if (it >= 270f) 0f else it + 90f
                }
                // Rotating changes the image's shape, so pan, zoom and crop origin are reset and
                // the old crop no longer applies.
                panX = 0.0
                panY = 0.0
                zoomFactor = 1.0
                panXtoPass = 0
                panYtoPass = 0
                binding.seekBar.setProgress(zoomFactor.toFloat())
                binding.zivImage.zoomTo(zoomFactor.toFloat(), false)

                // As in showSelectedImage, saving is blocked until the rotated bitmap has been
                // decoded and its size is known.
                selectedPhoto.isImageReadyForEdition = false
                binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                binding.flLoader.visibility = View.VISIBLE

                val url =
                    if (PhotoPickerConstants.mode == 0) "https://images.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${rotation.roundToInt()}" else "https://images.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${rotation.roundToInt()}"
                Glide.with(mActivity)
                    .load(url)
                    .apply(RequestOptions.timeoutOf(300000))
                    .fitCenter()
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
                    .load(url)
                    .apply(RequestOptions.timeoutOf(300000))
                    .fitCenter()
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(
                        ContextCompat.getDrawable(
                            mActivity,
                            DrawableResources.placeholder
                        )
                    )
                    .listener(object : RequestListener<Bitmap> {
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

                            // Reapplies the reset zoom and pan to the freshly loaded rotated
                            // image.
                            mActivity.runOnUiThread {
                                if (isAdded && !isHidden) {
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
                    })
                    .submit()
            }
            ViewIds.tvRotateLeft -> {
                isAnythingUpdate = true
                // Steps down by 90 and wraps -270 back to 0, so the field stays within -270..0 on
                // this path.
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

                // The URL needs an angle in 0..360, so -90 is sent as rotate=270.
                val url =
                    if (PhotoPickerConstants.mode == 0) "https://images.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${(if (rotation < 0) 360 - abs(rotation) else rotation).roundToInt()}" else "https://images.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&rotate=${(if (rotation < 0) 360 - abs(rotation) else rotation).roundToInt()}"
                Glide.with(mActivity)
                    .load(url)
                    .fitCenter()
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
                    .load(url)
                    .fitCenter()
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(
                        ContextCompat.getDrawable(
                            mActivity,
                            DrawableResources.placeholder
                        )
                    )
                    .listener(object : RequestListener<Bitmap> {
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
                    })
                    .submit()
            }
            // Opens the picker to replace the selected photo; the result comes back in
            // onActivityResult.
            ViewIds.tvReplace -> {
                openFilestackPicker()
            }
            ViewIds.ivInfo -> {
                mActivity.showInfoDialog(
                    resources.getString(StringResources.tap_to_zoom_and_pan)
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ZoomAndRotationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the zoom-and-pan hint while the stored counter is below 3 and then raises the
        // counter, so the hint appears automatically on at most three visits.
        if (PreferanceUtil.getInt("zoom_rotate_photo_instruction") < 3) {
            mActivity.showInfoDialog(
                resources.getString(StringResources.tap_to_zoom_and_pan)
            )
            PreferanceUtil.putInt(
                "zoom_rotate_photo_instruction",
                PreferanceUtil.getInt("zoom_rotate_photo_instruction") + 1
            )
        }

        // Arguments have to be read here because onActivityCreated, which runs next, relies on
        // productSlug and the photo lists.
        getBundle()
        setHeaderEdit()
        binding.zivImage.setTransformation(0, Gravity.CENTER)
        binding.tvReplace.setOnClickListener(this)
        binding.tvRotateRight.setOnClickListener(this)
        binding.tvRotateLeft.setOnClickListener(this)
        binding.header.ivInfo.setOnClickListener(this)
    }

    /**
     * Thumbnail strip over selectedPhotosList. A thumbnail tap switches the edited photo after a
     * short delay, and a newer tap cancels the pending switch.
     */
    inner class HorizontalAdapter :
        RecyclerView.Adapter<HorizontalAdapter.PhotoViewHolder>() {
        /**
         * Created on the thread that builds the adapter (the main thread in onActivityCreated), so
         * the delayed switches run there.
         */
        private val handler = Handler()
        private var pendingSelection: Runnable? = null

        override fun getItemCount(): Int {
            return selectedPhotosList.size
        }

        inner class PhotoViewHolder(val binding: RowImageBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = RowImageBinding.inflate(layoutInflater, parent, false)
            return PhotoViewHolder(binding)
        }

        override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
            val data = selectedPhotosList[holder.adapterPosition]
            val binding = holder.binding

            // The highlighted state follows the photo's isSelected flag.
            binding.layout.isSelected = data.isSelected

            FrescoImageUtils.loadScaledWidthImage(
                binding.sdvItem, FrescoImageUtils.appendWidth(
                    FrescoImageUtils.wrapWithRotation(
                        selectedPhotosList[position].actualImageUrl,
                        mActivity
                    ), mActivity, binding.sdvItem.layoutParams.height
                ),
                binding.sdvItem.layoutParams.height,
                binding.sdvItem.aspectRatio
            )
            binding.root.setOnClickListener {
                onItemClick(data, position)
            }
        }

        private fun onItemClick(
            selectedPhotoData: SelectedPhotos,
            position: Int
        ) {
            // Tapping the thumbnail that is already selected does nothing. Otherwise any pending
            // switch is cancelled and a new one is scheduled.
            if (!selectedPhotoData.isSelected) {
                isAnythingUpdate = true
                pendingSelection?.let { handler.removeCallbacks(it) }
                pendingSelection = null
                pendingSelection = Runnable {
                    if (isAdded && !isHidden) {
                        // Saves the current photo first. That clears every isSelected flag, so
                        // only the tapped photo is marked selected afterwards.
                        saveProcessedParams()
                        selectedPhotoData.isSelected = true
                        selectedPhoto = selectedPhotoData

                        // Calendar products take the page from the chosen theme; others take it
                        // from the product's pages. The ratio comes from that page's first
                        // placeholder frame.
                        val frame = if (isFromCalendars) {
                            productDetails
                                .theme
                                .firstOrNull { it.themeid == selectedThemeId }!!
                                .pages.firstOrNull { it.id == selectedPhotosList[position].page?.id }!!
                                .placeholders[0].frame
                        } else {
                            productDetails.pages.firstOrNull { it.id == selectedPhotosList[position].page?.id }!!
                                .placeholders[0].frame
                        }
                        imageRatio = String.format(Locale.US, "%.02f:%.02f", frame[2], frame[3])

                        mActivity.runOnUiThread {
                            // setPreviewRatio then triggers showSelectedImage, which loads the new
                            // photo and applies its own zoom; notifyDataSetChanged moves the
                            // highlight.
                            binding.seekBar.setProgress(zoomFactor.toFloat())
                            setPreviewRatio()
                            notifyDataSetChanged()
                        }
                    }
                }
                // The switch runs 200 ms after the last tap.
                handler.postDelayed(pendingSelection!!, 200L)
            }
        }
    }

    companion object {
        /**
         * Receives the edited list when the user presses update; it is static, so it is set from
         * outside the fragment before the screen opens.
         */
        var zoomAndRotatePhotoList: ZoomRotateListener? = null
    }

    /**
     * The pending size request; it is disposed when the view or the fragment is destroyed, so its
     * result is not delivered to a dead screen.
     */
    private var disposable: Disposable? = null

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    /**
     * Asks the server for the pixel size of the selected photo's image, under a progress dialog.
     * The request runs on an IO thread and the result is handled on the main thread.
     */
    private fun callToGetWidthHeight() {
        ProgressDialogManager.showProgress(mActivity)
        disposable = WebApiClient.webApiForFilestack()
            .getFilestackImageSizeAPI(
                FrescoImageUtils.getImageKey(
                    selectedPhotosList[selectedPhotosList.indexOf(
                        selectedPhoto
                    )].actualImageUrl, mActivity
                ), true
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                ProgressDialogManager.dismissSafely(mActivity)
                // On success it stores the width and height and derives orientation, for example
                // 3000x2000 gives landscape and 2000x2000 gives square. An unsuccessful response
                // or an empty body sets square.
                if (response.isSuccessful && response.body() != null) {
                    selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageActualWidth =
                        response.body()!!.width
                    selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageActualHeight =
                        response.body()!!.height

                    selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].orientation =
                        if (response.body()!!.width > response.body()!!.height) {
                            "landscape"
                        } else if (response.body()!!.width < response.body()!!.height) {
                            "portrait"
                        } else {
                            "square"
                        }
                } else {
                    selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].orientation =
                        "square"
                }
            }, {
                // On an error only the progress dialog is closed, and the photo's size fields stay
                // as they were.
                ProgressDialogManager.dismissSafely(mActivity)
            })
    }
}
