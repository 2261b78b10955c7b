/*
 * Runs a photo editor screen where the user zooms, pans, rotates, replaces, filters or recolours
 * the background of one photo from a passed list, and hands the edited list back through the
 * listener stored by getInstance. Arguments are read in onViewCreated, and the product and photo
 * are set up in onActivityCreated; setPreviewRatio then waits for layout before showSelectedImage
 * loads the photo through a processing URL that carries its rotation. Gesture callbacks in
 * onBoundUpdated keep pan, zoom and crop values in pixels of the loaded image, and
 * saveProcessedParams writes them into the photo when the user switches photo or presses update.
 * Filter and background requests pick their base URL from four PreferanceUtil keys, so each effect
 * is applied on top of the other's latest result. Most image loads come in pairs: one paints the
 * zoom view, and one fetches a bitmap whose measured size unlocks the update button.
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
import com.dordetro.utils.showTwoButtonDialog
import com.dordetro.utils.showZoomInstructionDialog
import com.dordetro.webservices.WebApi
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.FilterPhotoRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.response.FilestackImageSizeResponse
import com.dordetro.webservices.response.FilterResponse
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.RowFilterBackgroundBinding
import com.dordetro.zoominphotoprints.databinding.RowImageBinding
import com.dordetro.zoominphotoprints.databinding.ZoomAndRotationBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Acts as the View.OnClickListener for the editor's buttons and as the GestureBoundsListener that
 * the zoom view reports pan and scale to. The three inner adapters read the fragment's lists
 * directly, so a replaced list must be followed by setting or notifying its adapter.
 */
class ZoomAndRotationPhotobookFragment : BaseMainFragment(), View.OnClickListener,
    GestureBoundsListener {

    /**
     * Assigned in onCreateView; handlers and Glide callbacks read views through it, which is why
     * the callbacks check isAdded and !isHidden before touching it.
     */
    lateinit var binding: ZoomAndRotationBinding

    /**
     * Thumbnail strip adapter for selectedPhotosList, created in onActivityCreated and notified
     * after a replacement or a new selection.
     */
    private var horizontalAdapter: PhotoAdapter? = null
    /**
     * Read from productSlug in onActivityCreated; its pages and placeholders give the preview
     * ratio, so code that uses it must run after that setup.
     */
    private lateinit var productDetails: ProductDetails
    /**
     * Taken from the arguments; when true, selectPhoto looks the page up among the pages of the
     * theme matching selectedThemeId instead of the product's own pages.
     */
    private var isFromCalendars = false
    private var selectedThemeId: String = ""
    /**
     * The photo currently on screen. It starts as the first entry flagged isSelected and is
     * reassigned by a replacement pick or a thumbnail tap.
     */
    lateinit var selectedPhoto: SelectedPhotos


    /**
     * Measured size of the zoom view in pixels, filled by the one-shot layout listener in
     * setPreviewRatio; both stay 0 until that listener has run.
     */
    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * Pixel size of the most recent bitmap load; every onResourceReady in this class overwrites
     * it, and onBoundUpdated scales pan and crop values by it.
     */
    var imageWidth = 0
    var imageHeight = 0

    /**
     * Pan offsets divided by the gesture scale; they are saved into the photo and replayed through
     * moveTo when the image is shown again.
     */
    private var panX: Double = 0.0
    private var panY: Double = 0.0
    /**
     * Crop origin in pixels of the loaded image, sent as the first two numbers of the crop
     * parameter.
     */
    private var panXtoPass: Int = 0
    private var panYtoPass: Int = 0
    /**
     * Copied from the zoom view in onBoundUpdated and reset to 1.0 by either rotate button.
     */
    private var zoomFactor: Double = 1.0
    /**
     * Crop size in pixels of the loaded image; while either is 0, saveProcessedParams builds a URL
     * with rotation only.
     */
    private var width = 0
    private var height = 0

    /**
     * Holds only the latest web request subscription; each request overwrites it, and the destroy
     * callbacks dispose whatever it points to.
     */
    private var disposable: Disposable? = null

    /**
     * The list edited by this screen and handed back through the listener; entries are replaced in
     * place by index.
     */
    private var selectedPhotosList: ArrayList<SelectedPhotos> = arrayListOf()
    /**
     * Filter thumbnails, filled when the filter button is tapped; each entry pairs a drawable with
     * the filter id sent to the server.
     */
    private var filterPhotoList: ArrayList<FilterViewModel> = arrayListOf()
    /**
     * Hex colour swatches for the background picker, filled when the background button is tapped.
     */
    private var backgroundPhotoList = ArrayList<String>()
    private var productSlug: String = ""
    /**
     * Width:height string applied as the zoom view's dimension ratio; rebuilt from the page's
     * first placeholder frame when the page changes.
     */
    private var imageRatio: String = ""
    /**
     * Rotation in degrees. The rotate buttons move it by 90 and wrap at 270 and -270, and negative
     * values are turned into the 0..359 form before being sent.
     */
    private var rotation: Float = 0f
    /**
     * When true, showSelectedImage turns the saved crop origin back into pan values before moving
     * the view.
     */
    private var isForEdit = false
    /**
     * True for slugs in the Photobook55 list; for these, a replaced photo's size and orientation
     * are fetched from Filestack.
     */
    private var isEasyBookProduct = false
    private var filterHorizontalAdapter: FilterAdapter? = null
    private var backgroundHorizontalAdapter: BackgroundAdapter? = null
    /**
     * Photos of the whole product, passed to the picker as its preselected list.
     */
    private var allProductPhotos = ArrayList<SelectedPhotos>()
    private var tempallProductPhotos = ArrayList<SelectedPhotos>()
    /**
     * Result URL of the last filter, background or reset applied since the current photo was
     * selected. Empty means none; on update, a non-empty value becomes the entry's actualImageUrl.
     */
    private var originalPhotoUrl: String = ""
    private var filterPhotoUrl: String = ""
    private var backgroundColorUrl: String = ""


    /**
     * Reverts the photo to its uploader URL, dropping any filter or background, and reloads it.
     * The update button stays disabled until the bitmap load reports the new size.
     */
    private fun actualimageshow(){
        val actualUrl = PreferanceUtil.getString2("uploader_url")
        isAnythingUpdate = true
        originalPhotoUrl = actualUrl
        // Clearing both result keys makes the next filter or background request start again from
        // the uploader URL.
        PreferanceUtil.putString("filtered_url","")
        PreferanceUtil.putString("background_url","")
        selectedPhoto.originalImageUrl = actualUrl
        selectedPhoto.actualImageUrl = actualUrl
        // Disabled here and re-enabled only in onResourceReady, so parameters cannot be saved
        // against the old image's dimensions.
        selectedPhoto.isImageReadyForEdition = false
        selectedPhoto.processedImageUrl = actualUrl
        binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
        binding.flLoader.visibility = View.VISIBLE
        // This load only paints the zoom view; the second load below exists to learn the bitmap's
        // pixel size. The timeout is 300000 ms, five minutes.
        Glide.with(mActivity).load(actualUrl)
            .apply(RequestOptions.timeoutOf(300000))
            .placeholder(AppUtils.createLoadingIndicator(mActivity))
            .error(
                ContextCompat.getDrawable(
                    mActivity,
                    DrawableResources.placeholder
                )
            )
            .into(binding.zivImage)

        // submit() runs the load without a view target, so the listener is the only consumer of
        // the bitmap.
        Glide.with(mActivity).asBitmap()
            .load(actualUrl)
            .apply(RequestOptions.timeoutOf(300000))
            .placeholder(AppUtils.createLoadingIndicator(mActivity))
            .error(
                ContextCompat.getDrawable(
                    mActivity,
                    DrawableResources.placeholder
                )
            )
            .listener(object : RequestListener<Bitmap> {
                // On failure only the loader is hidden; the update button stays disabled because
                // isImageReadyForEdition remains false.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Posted to the UI thread so the view change happens on the main thread,
                    // whichever thread delivers the callback.
                    mActivity.runOnUiThread {
                        hideProgressIndicator()
                    }
                    // Returning false lets Glide carry on with its normal handling of the failure.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // These dimensions feed onBoundUpdated, which converts on-screen pan and view
                    // size into crop pixels of this bitmap.
                    imageWidth = resource.width
                    imageHeight = resource.height
                    DebugLog.log("### zr editor : rr imageWidth = $imageWidth")
                    DebugLog.log("### zr editor : rr imageHeight = $imageHeight")
                    mActivity.runOnUiThread {
                        markImageReadyForEdition()
                    }
                    return false
                }

                private fun markImageReadyForEdition() {
                    // Skips view work if the fragment was removed or hidden while the load was
                    // running.
                    if (isAdded && !isHidden) {
                        selectedPhoto.isImageReadyForEdition = true
                        binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                        binding.flLoader.visibility = View.GONE
                    }
                }

                private fun hideProgressIndicator() {
                    if (isAdded && !isHidden) {
                        binding.flLoader.visibility = View.GONE
                    }
                }
            }).submit()

    }

    /**
     * Asks the colour background service to recolour the current image with one colour and, on
     * success, makes the result the photo's image. The base URL follows the stored filter result,
     * so the two effects stack.
     */
    private fun callToGetBackgroundImage(ImageUrl: String, colorID: String){
        var orignalImageUrl = PreferanceUtil.getString2("original_url")
        val BackgroundUrl = PreferanceUtil.getString2("background_url")
        val FilterUrl = PreferanceUtil.getString2("filtered_url")
        val actualUrl = PreferanceUtil.getString2("uploader_url")
        // Base priority: the last filter result, else the uploader URL, else the stored original
        // URL. Example: after filter 5, choosing a colour sends the filtered image rather than the
        // upload.
        if (FilterUrl != ""){
            orignalImageUrl = FilterUrl
        }else{
            if (actualUrl != ""){
                orignalImageUrl = actualUrl
            }
        }
        // The request takes a list, but only the one tapped colour is sent.
        val colorList = arrayListOf(colorID)
        val requestObj = FilterPhotoRequest()
        requestObj.url = orignalImageUrl
        requestObj.color = colorList
        // The progress dialog is dismissed in both the success handler and the error handler.
        ProgressDialogManager.showProgress(mActivity)

        // The call runs on the IO scheduler and results come back on the main thread, so the
        // handlers can touch views directly.
        val observable: Observable<Response<FilterResponse>> = WebApiClient.webApiForColorBackground().getColorBackgroundFilterAPI(requestObj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // Overwrites any earlier subscription held in disposable.
        disposable = observable.subscribe({ result: Response<FilterResponse> ->

            ProgressDialogManager.dismissSafely(mActivity)

            // A failed HTTP status or an empty body leaves the image unchanged; only the dialog is
            // dismissed.
            if (result.isSuccessful && result.body() != null) {
                isAnythingUpdate = true
                originalPhotoUrl = "${result.body()?.bgRemovedUrl}"
                // Stored so that a later filter request uses this recoloured image as its base.
                PreferanceUtil.putString("background_url", "${result.body()?.bgRemovedUrl}")

                val alteredImageUrl = result.body()!!.bgRemovedUrl
                // All three URLs point to the result, so the save URL and the thumbnails use it.
                selectedPhoto.originalImageUrl = alteredImageUrl
                selectedPhoto.actualImageUrl = alteredImageUrl
                // Editing stays locked until the new bitmap's size is known.
                selectedPhoto.isImageReadyForEdition = false
                selectedPhoto.processedImageUrl = alteredImageUrl
                binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                binding.flLoader.visibility = View.VISIBLE




                    // Same pair of loads as in actualimageshow: one to display, one to measure.
                    Glide.with(mActivity).load(alteredImageUrl)
                        .apply(RequestOptions.timeoutOf(300000))
                        .placeholder(AppUtils.createLoadingIndicator(mActivity))
                        .error(
                            ContextCompat.getDrawable(
                                mActivity,
                                DrawableResources.placeholder
                            )
                        )
                        .into(binding.zivImage)


                // Bitmap load used only to read the result's width and height for the crop math.
                Glide.with(mActivity).asBitmap()
                    .load(alteredImageUrl)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(
                        ContextCompat.getDrawable(
                            mActivity,
                            DrawableResources.placeholder
                        )
                    )
                    .listener(object : RequestListener<Bitmap> {
                        // Failure hides the loader and keeps the update button disabled.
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

                        // Records the new size and unlocks editing if the fragment is still
                        // showing.
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            imageWidth = resource.width
                            imageHeight = resource.height
                            mActivity.runOnUiThread {
                                if (isAdded && !isHidden) {
                                    selectedPhoto.isImageReadyForEdition = true
                                    binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                                    binding.flLoader.visibility = View.GONE
                                }
                            }
                            return false
                        }
                    })
                    .submit()
            }

        }, { throwable: Throwable? ->
            // handle failure
            ProgressDialogManager.dismissSafely(mActivity)

        })
    }

    /**
     * Applies server filter filterID to the current image and shows the result. The base URL
     * follows the stored background result, so a filter lands on top of a chosen colour.
     */
    private fun callToGetFilterImage(ImageUrl: String, filterID: String){

        var orignalImageUrl = PreferanceUtil.getString2("original_url")
        val BackgroundUrl = PreferanceUtil.getString2("background_url")
        val FilterUrl = PreferanceUtil.getString2("filtered_url")
        val actualUrl = PreferanceUtil.getString2("uploader_url")
        // Base priority: the last background result, else the uploader URL, else the stored
        // original URL. Because onActivityCreated stores the uploader URL under background_url,
        // the first filter starts from the upload.
        if (BackgroundUrl != ""){
            orignalImageUrl = BackgroundUrl
        }else{
            if (actualUrl != ""){
                orignalImageUrl = actualUrl
            }
        }
        val requestObj = FilterPhotoRequest()
        requestObj.url = orignalImageUrl
        // The id is the FilterViewModel position value as a string, for example 14 for the second
        // thumbnail.
        requestObj.filterId = filterID
        ProgressDialogManager.showProgress(mActivity)

        // The call runs on the IO scheduler and the result handlers run on the main thread.
        val observable: Observable<Response<FilterResponse>> = WebApiClient.webApiForFilter().getPhotoFilterAPI(requestObj)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        disposable = observable.subscribe({ result: Response<FilterResponse> ->

            ProgressDialogManager.dismissSafely(mActivity)

            // A non-success status or an empty body only dismisses the dialog, and the current
            // image stays.
            if (result.isSuccessful && result.body() != null) {
                isAnythingUpdate = true
                originalPhotoUrl = "${result.body()?.filteredImageUrl}"
                // Kept so that a later background request recolours the filtered image.
                PreferanceUtil.putString("filtered_url", "${result.body()?.filteredImageUrl}")

                val alteredImageUrl = result.body()!!.filteredImageUrl
                // Every URL of the photo points at the filtered image, so saveProcessedParams and
                // the update path use it.
                selectedPhoto.originalImageUrl = alteredImageUrl
                selectedPhoto.actualImageUrl = alteredImageUrl
                selectedPhoto.isImageReadyForEdition = false
                selectedPhoto.processedImageUrl = alteredImageUrl
                binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                binding.flLoader.visibility = View.VISIBLE




                // Display load; the bitmap load below supplies the dimensions.
                Glide.with(mActivity).load(alteredImageUrl)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(
                        ContextCompat.getDrawable(
                            mActivity,
                            DrawableResources.placeholder
                        )
                    )
                    .into(binding.zivImage)


                // Measuring load; its onResourceReady unlocks the update button.
                Glide.with(mActivity).asBitmap()
                    .load(alteredImageUrl)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(
                        ContextCompat.getDrawable(
                            mActivity,
                            DrawableResources.placeholder
                        )
                    )
                    .listener(object : RequestListener<Bitmap> {
                        // On failure the loader is hidden and editing stays locked.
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

                        // Stores the filtered bitmap's size and marks the photo ready if the
                        // fragment is still visible.
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            imageWidth = resource.width
                            imageHeight = resource.height
                            mActivity.runOnUiThread {
                                if (isAdded && !isHidden) {
                                    selectedPhoto.isImageReadyForEdition = true
                                    binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                                    binding.flLoader.visibility = View.GONE
                                }
                            }
                            return false
                        }
                    })
                    .submit()
            }


        }, { throwable: Throwable? ->
            // handle failure
            ProgressDialogManager.dismissSafely(mActivity)

        })
    }




    /**
     * Fetches the pixel size of the selected photo's image from Filestack and records width,
     * height and orientation on its list entry.
     */
    private fun callToGetWidthHeight(){
        ProgressDialogManager.showProgress(mActivity)

        val api: WebApi = WebApiClient.webApiForFilestack()
        // The lookup key is derived from the entry's actualImageUrl by
        // FrescoImageUtils.getImageKey; indexOf finds the entry equal to selectedPhoto.
        val imgKey = FrescoImageUtils.getImageKey(selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].actualImageUrl, mActivity)
        val observable: Observable<Response<FilestackImageSizeResponse>> = api.getFilestackImageSizeAPI(imgKey, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Replaces disposable with this request.
        disposable = observable.subscribe({ t: Response<FilestackImageSizeResponse> ->

            ProgressDialogManager.dismissSafely(mActivity)

            // Orientation follows the returned size: 3000x2000 is landscape, 2000x3000 is portrait
            // and 2000x2000 is square.
            if (t.isSuccessful && t.body() != null) {

                val sizeResponse: FilestackImageSizeResponse = t.body()!!

                selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageActualWidth = sizeResponse.width
                selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageActualHeight = sizeResponse.height
                selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].orientation = if (sizeResponse.width > sizeResponse.height) "landscape" else if (sizeResponse.width < sizeResponse.height) "portrait" else "square"
            } else {
                // An unsuccessful response still sets an orientation, falling back to square,
                // while width and height keep their earlier values.
                selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].orientation = "square"
            }

        }, { throwable: Throwable? ->
            // handle failure
            ProgressDialogManager.dismissSafely(mActivity)

        })

    }

    /**
     * Sets up the editor once the arguments are read. It loads product details, picks the photo to
     * edit, seeds the stored base URLs, sizes the preview and wires the strip and the zoom slider.
     * Nothing is set up if productSlug is blank.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // productSlug comes from getBundle, which onViewCreated calls before this lifecycle
        // callback.
        if (StringUtils.isNotBlank(productSlug)) {
            // If no details exist for the slug, the method returns early and the screen stays
            // unwired.
            productDetails = readProductDetails(productSlug) ?: return
            // Easy book products trigger a Filestack size lookup after a photo is replaced.
            isEasyBookProduct =
                ProductCatalog.getPhotobook55Products().contains(productSlug)

            // The photo being edited is the one marked as selected in the passed list.
            selectedPhoto = selectedPhotosList.firstOrNull { it.isSelected }!!

            // An empty uploader URL falls back to the actual URL, so reset and filter have a base
            // to start from.
            if(selectedPhoto.uploaderImageUrl.count() == 0){
                selectedPhoto.uploaderImageUrl = selectedPhoto.actualImageUrl
            }

            // uploader_url is the reset target. background_url gets the same value so that the
            // first filter request starts from the upload.
            PreferanceUtil.putString("uploader_url",selectedPhoto.uploaderImageUrl)
            PreferanceUtil.putString("background_url",selectedPhoto.uploaderImageUrl)
            // If a processed URL exists, it becomes the actual URL, so the editor opens on the
            // previously processed image.
            if (selectedPhoto.processedImageUrl.count() > 0){
                selectedPhoto.actualImageUrl = selectedPhoto.processedImageUrl
            }

            // original_url is the last fallback base for filter and background requests.
            PreferanceUtil.putString("original_url",selectedPhoto.actualImageUrl)

            // setPreviewRatio waits for layout and then calls showSelectedImage, which loads the
            // photo.
            setPreviewRatio()
            // From here on, pan and zoom gestures call onBoundUpdated.
            binding.zivImage.setGestureBoundsListener(this)

            binding.rvImages.layoutManager =
                LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            // Adds 10 dp of edge spacing, converted to pixels.
            binding.rvImages.addItemDecoration(
                EdgeSpacingDecoration(
                    AppUtils.dpToPx(
                        mActivity,
                        10f
                    ).toInt(), true
                )
            )

            horizontalAdapter = PhotoAdapter()
            binding.rvImages.adapter = horizontalAdapter
            // The thumbnail toolbar is shown only when there is more than one photo to switch
            // between.
            if (selectedPhotosList.size > 1) {
                binding.toolbarSecond.visibility = View.VISIBLE
            } else {
                binding.toolbarSecond.visibility = View.GONE
            }
            binding.seekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
                // Moving the slider zooms the view at once, without animation, and marks the
                // screen as changed.
                override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                    isAnythingUpdate = true
                    binding.zivImage.zoomTo(progressFloat, false)

                }

                // Required by the listener interface; nothing is done at the end of a drag.
                override fun getProgressOnFinally(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                }

                override fun getProgressOnActionUp(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float) {
                }
            })

            // Returning false leaves the touch to the zoom view; the listener only records that
            // the user touched the image.
            binding.zivImage.setOnTouchListener { v: View?, event: MotionEvent? ->
                isAnythingUpdate = true
                false
            }
        }
    }





    /**
     * State held here is shared by every instance of the fragment.
     */
    companion object {

        // Receives the edited photo list when the update button is pressed.
        private var zoomAndRotatePhotoList: ZoomRotateListener? = null

        /**
         * Stores the listener statically before creating the fragment, so the latest call decides
         * who receives the result of every open instance.
         */
        fun getInstance(_zoomAndRotatePhotoList: ZoomRotateListener?): ZoomAndRotationPhotobookFragment {
            zoomAndRotatePhotoList = _zoomAndRotatePhotoList
            return ZoomAndRotationPhotobookFragment()
        }
    }

    /**
     * Copies the arguments into fields; absent keys keep the field defaults.
     */
    private fun getBundle() {
        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("selectedPhotoList")) {
                // A missing or null list yields an empty list.
                selectedPhotosList =
                    bundle.getParcelableArrayList("selectedPhotoList")
                        ?: arrayListOf()
            }

            if (bundle.containsKey("productSlug")) {
                // Because of !!, a present key must hold a non-null string, otherwise this throws.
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
                selectedThemeId =
                    bundle.getString("selectedThemeId") ?: ""
            }

            // Used only to preselect photos in the picker.
            if (bundle.containsKey("productPhotoList")) {
                allProductPhotos =
                    bundle.getParcelableArrayList("productPhotoList")
                        ?: arrayListOf()
            }
        }
    }

    /**
     * Converts allProductPhotos into picker ImageDetails, each carrying the photo's original URL
     * and provider.
     */
    private fun getSelectedImageList(): java.util.ArrayList<ImageDetails> {
        val selectedList = arrayListOf<ImageDetails>()
        // Any exception stops the loop, logs its message and returns the items built so far.
        try {
            for (photos in allProductPhotos) {
                val imageDetails = ImageDetails()
                imageDetails.setImageUrl(photos.originalImageUrl)
                imageDetails.setProvider(photos.imageProvider)
                selectedList.add(imageDetails)
            }
        } catch (e: Exception) {
            e.message?.let { Log.e("getSelectedImageList", it) }
        }

        return selectedList
    }

    /**
     * Opens the photo picker to replace the current photo with one image; the result arrives in
     * onActivityResult.
     */
    private fun openFilestackPicker() {
        val intent = Intent(mActivity, PhotoPickerActivity::class.java)
        intent.putExtra("config", Config(""))
        // Clears the picker selections held in the shared constants, then preloads the product's
        // photos as already selected.
        PhotoPickerConstants.resetSelections()
        PhotoPickerConstants.selectedList.addAll(getSelectedImageList())
        val pdfMimeTypeString = arrayOf("image/*")
        // Limits picking to image MIME types.
        intent.putExtra(
            "mimeTypes",
            pdfMimeTypeString
        )
        intent.putExtra("comingFrom","ZoomAndRotationFragment")
        intent.putExtra(
            "mimeTypes",
            pdfMimeTypeString
        )
        // Only one image may be picked.
        intent.putExtra(
            "multipleFiles",
            false
        )
        // Passes the print size in pixels for the product template to the picker.
        intent.putIntegerArrayListExtra(
            "required_image_width_height", AppUtils.getPrintSizePixels(productDetails.template)
        )
        // Request code 1001 is the value onActivityResult checks before replacing the photo.
        startActivityForResult(intent,1001)

    }

    private fun updatePhotoInAllPhotos(newPhoto: SelectedPhotos, oldPhoto: SelectedPhotos){
    }

    /**
     * Set by any edit, pick or thumbnail change; decides whether leaving asks for confirmation.
     */
    private var isAnythingUpdate = false
    /**
     * With no changes, this pops the back stack directly. Otherwise it shows a two-button dialog:
     * one action runs the update button's click, which saves and returns the list, and the other
     * pops the back stack without calling the listener.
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
                {
                    binding.btnUpdateEdit.performClick()
                }) {
                mActivity.popBackStack()
            }
        } else {
            mActivity.popBackStack()
        }
    }

    /**
     * Handles the picker result by replacing the selected photo with the first picked image,
     * keeping its page and id where possible.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or empty results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                isAnythingUpdate = true
                // The cast requires the picker to return a java.util.ArrayList of Selection under
                // selectionList.
                val selectionList = (data.getSerializableExtra("selectionList") as java.util.ArrayList<Selection>)
                // Numbers the picks from 1 in pick order; the first pick's status (1) is added to
                // the fallback image id below.
                for (i in selectionList.indices){
                    val sel = selectionList[i]
                    sel.status = i + 1
                }

                // For these templates the page is chosen by the orientation of the picked image.
                if (ProductCatalog.getStandardPrintProducts().contains(productDetails.template?.id) &&
                    !ProductCatalog.getPolaroidPrintProducts().contains(productDetails.template?.id)) {
                    // For these templates the bitmap is loaded first, so the page can be chosen
                    // from its orientation before the photo is replaced.
                    Glide.with(mActivity)
                        .asBitmap()
                        .apply(RequestOptions.timeoutOf(300000))
                        .load(selectionList[0].fileStackUrl)
                        .listener(object : RequestListener<Bitmap> {
                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: Target<Bitmap>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // The page choice and the replacement run on the UI thread because
                                // the load result may arrive on a background thread.
                                mActivity.runOnUiThread {
                                // An image wider than tall gets the first landscape page; a square
                                // or taller image gets the first portrait page. The page becomes
                                // null if none matches.
                                if (resource.width > resource.height) {
                                    selectedPhoto.page = productDetails
                                        .pages.firstOrNull { it.orientation == "landscape" }
                                } else {
                                    selectedPhoto.page = productDetails
                                        .pages.firstOrNull { it.orientation == "portrait" }
                                }
                                // Only a result for request 1001 replaces the photo; the page
                                // change above still applies to the old object.
                                if (requestCode == 1001) {
                                    val replacedPhoto = SelectedPhotos()
                                    // Keeps the existing image id when it is non-zero. Otherwise
                                    // it uses the millisecond time truncated to Int (its low 32
                                    // bits) plus the pick status, e.g. truncated time T plus 1.
                                    replacedPhoto.imageId =
                                        if (selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageId != 0)
                                            selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageId else Calendar.getInstance().timeInMillis.toInt() + selectionList[0].status
                                    replacedPhoto.isSelected = true
                                    replacedPhoto.actualImageUrl = selectionList[0].fileStackUrl
                                    replacedPhoto.processedImageUrl = FrescoImageUtils.wrapWithRotation(selectionList[0].fileStackUrl,mActivity)
                                    replacedPhoto.originalImageUrl =
                                        selectionList[0].displayName
                                    replacedPhoto.imageProvider = selectionList[0].getProvider()
                                    replacedPhoto.page = selectedPhoto.page
                                    // Replaces the entry in place, so the thumbnail strip and the
                                    // returned list see the new photo.
                                    selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)] =
                                        replacedPhoto
                                    // From now on every edit applies to the new object; none of
                                    // the old photo's pan, zoom, crop or rotation values are
                                    // copied across.
                                    selectedPhoto = replacedPhoto
                                    selectedPhoto.isSelected = true
                                    // The page's first placeholder frame gives the ratio, with
                                    // entries 2 and 3 formatted as width:height: a frame holding
                                    // 8.0 and 10.0 becomes 8.00:10.00. The !! requires a page with
                                    // the chosen id to exist.
                                    val cPage = productDetails.pages.firstOrNull { it.id == selectedPhoto.page?.id }
                                    val frame = cPage!!.placeholders[0].frame
                                    imageRatio = String.format(Locale.US, "%.02f:%.02f", frame[2], frame[3])
                                    // The ratio change triggers a layout pass, after which
                                    // setPreviewRatio's listener shows the new photo.
                                    mActivity.runOnUiThread {
                                        if (isAdded && !isHidden) {
                                            setPreviewRatio()
                                            horizontalAdapter?.notifyDataSetChanged()
                                        }
                                    }
                                    // Easy book products then fetch the new image's size and
                                    // orientation.
                                    if (isEasyBookProduct) {
                                        callToGetWidthHeight()
                                    }
                                }
                                }
                                return false
                            }

                            // If the picked image cannot be loaded, nothing is replaced.
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        })
                        .submit()
                } else {
                    // Other templates keep the current page and preview ratio and replace the
                    // photo right away.
                    if (requestCode == 1001) {
                        val replacedPhoto = SelectedPhotos()
                        replacedPhoto.imageId =
                            if (selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageId != 0)
                                selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].imageId else Calendar.getInstance().timeInMillis.toInt() + selectionList[0].status
                        replacedPhoto.isSelected = true
                        replacedPhoto.actualImageUrl = selectionList[0].fileStackUrl
                        replacedPhoto.processedImageUrl = FrescoImageUtils.wrapWithRotation(selectionList[0].fileStackUrl,mActivity)
                        replacedPhoto.originalImageUrl =
                            selectionList[0].displayName
                        replacedPhoto.imageProvider = selectionList[0].getProvider()
                        replacedPhoto.page = selectedPhoto.page
                        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)] =
                            replacedPhoto
                        updatePhotoInAllPhotos(replacedPhoto,selectedPhoto)
                        selectedPhoto = replacedPhoto
                        selectedPhoto.isSelected = true
                        // Loads the new photo into the view with its rotation; the ratio is
                        // unchanged, so no new layout pass is awaited.
                        showSelectedImage()
                        horizontalAdapter?.notifyDataSetChanged()
                        if (isEasyBookProduct) {
                            callToGetWidthHeight()
                        }
                    }
                }
            }
        }
    }

    /**
     * Called by the zoom view on pan or zoom with the pan offsets, the scale and the drawable's
     * unscaled size. It converts them into pan values for replay and into a crop rectangle in
     * pixels of the loaded image.
     */
    override fun onBoundUpdated(
        _panX: Double,
        _panY: Double,
        scaleFactor: Double,
        drawableWidth: Int,
        drawableHeight: Int
    ) {
        DebugLog.log("### zr editor : drawableWidth = $drawableWidth")
        DebugLog.log("### zr editor : drawableHeight = $drawableHeight")
        DebugLog.log("### zr editor : scale = $scaleFactor")
        // Size of the drawable as drawn at the current scale.
        val scaledDrawableWidth = scaleFactor * drawableWidth
        val scaledDrawableHeight = scaleFactor * drawableHeight
        DebugLog.log("### zr editor : scaledDrawableWidth = $scaledDrawableWidth")
        DebugLog.log("### zr editor : scaledDrawableHeight = $scaledDrawableHeight")

        // Dividing by the scaled size removes the scale. With drawableWidth 1000, scale 2 and
        // _panX -300, the scaled width is 2000 and panX is -150; with imageWidth 4000, panXtoPass
        // becomes abs(-300*4000/2000) = 600.
        panX = drawableWidth * _panX / scaledDrawableWidth
        panY = drawableHeight * _panY / scaledDrawableHeight

        // panXtoPass, panYtoPass relative to the loaded image's width & height.
        panXtoPass = Math.abs(_panX * imageWidth / scaledDrawableWidth).roundToInt()
        // Same conversion on the vertical axis; Math.abs drops the sign of the pan offset, so the
        // crop origin is a pixel count.
        panYtoPass = Math.abs(_panY * imageHeight / scaledDrawableHeight).roundToInt()

        // The view's zoom is read only while the fragment is showing; otherwise the previous
        // zoomFactor stays.
        if (isAdded && !isHidden) {
            zoomFactor = binding.zivImage.zoom.toDouble()
        }

        // width, height relative to the loaded image's width & height.
        this.width = Math.abs(viewWidth * imageWidth / scaledDrawableWidth).roundToInt()
        // The view size maps to the crop size the same way: viewWidth 1000, imageWidth 4000 and
        // scaled width 2000 give width 2000 image pixels, half the image at 2x zoom.
        this.height = Math.abs(viewHeight * imageHeight / scaledDrawableHeight).roundToInt()

        DebugLog.log("### zr editor : panX = $panX")
        DebugLog.log("### zr editor : panY = $panY")
        DebugLog.log("### zr editor : panXtoPass = $panXtoPass")
        DebugLog.log("### zr editor : panYtoPass = $panYtoPass")
        DebugLog.log("### zr editor : zoomFactor = $zoomFactor")
        DebugLog.log("### zr editor : width = $width")
        DebugLog.log("### zr editor : height = $height")
    }

    /**
     * Writes the on-screen edit into the selected photo: builds its processed URL with rotation
     * and crop, stores pan, zoom and crop values, puts it back into the list, then clears every
     * isSelected flag. Callers that select another photo must mark it after this runs.
     */
    private fun saveProcessedParams() {

        // If the image is still loading, nothing is saved, but the selection flags are cleared
        // anyway.
        if (selectedPhoto.isImageReadyForEdition) {

            // Normalises rotation to 0..359: -90 becomes 270, -270 becomes 90 and 180 stays 180.
            val round = (if (rotation < 0) 360 - Math.abs(rotation) else rotation).roundToInt()
            // A crop is added only after onBoundUpdated has produced a non-zero size; otherwise
            // only the rotation is sent.
            if (width != 0 && height != 0) {
                // Picker mode 0 selects the photouploader processing path; any other mode selects
                // the appuploader path.
                val isZoomInPdfer: Boolean = PhotoPickerConstants.mode == 0
                if (isZoomInPdfer) {
                    selectedPhoto.processedImageUrl = ("https://images.example/photouploader_imageprocess_pdfer?key="
                            + selectedPhoto.actualImageUrl + "&rotate=" + round + "&crop=" + panXtoPass + "," + panYtoPass + "," + width + "," + height)
                } else {
                    selectedPhoto.processedImageUrl = ("https://images.example/appuploader_imageprocess_pdfer?key="
                            + selectedPhoto.actualImageUrl + "&rotate=" + round + "&crop=" + panXtoPass + "," + panYtoPass + "," + width + "," + height)
                }
            } else {
                // Same path choice as above, without the crop parameter.
                val isZoomInPdfer: Boolean = PhotoPickerConstants.mode == 0
                if (isZoomInPdfer) {
                    selectedPhoto.processedImageUrl = ("https://images.example/photouploader_imageprocess_pdfer?key="
                            + selectedPhoto.actualImageUrl + "&rotate=" + round)
                } else {
                    selectedPhoto.processedImageUrl = ("https://images.example/appuploader_imageprocess_pdfer?key="
                            + selectedPhoto.actualImageUrl + "&rotate=" + round)
                }
            }
            // These values let showSelectedImage restore the view when the photo is reselected or
            // reopened.
            selectedPhoto.panXtoPass = panXtoPass
            selectedPhoto.panYtoPass = panYtoPass
            selectedPhoto.width = width
            selectedPhoto.height = height
            selectedPhoto.panX = panX
            selectedPhoto.panY = panY
            selectedPhoto.zoomFactor = zoomFactor
            selectedPhoto.rotation = round
            selectedPhoto.isFaceCentreCropRequired = false
            // The entry still flagged isSelected is located and replaced by the edited photo
            // before the flags are cleared below.
            val oldSelectedPhoto = selectedPhotosList.firstOrNull{ it.isSelected }
            selectedPhotosList[selectedPhotosList.indexOf(oldSelectedPhoto)] = selectedPhoto
        }
        // Clears the flag on every photo, including the one just saved; the caller sets the new
        // selection.
        for (selectedPhoto in selectedPhotosList) {
            selectedPhoto.isSelected = false
        }
    }

    /**
     * Applies imageRatio to the zoom view and, after the next layout, records the view's size and
     * shows the selected photo. Showing waits for layout so that the covering-size math in
     * showSelectedImage and the crop math in onBoundUpdated use the resized view.
     */
    private fun setPreviewRatio() {
        // Copies the current constraints, changes only the zoom view's ratio and writes them back.
        val cSet = ConstraintSet()
        cSet.clone(binding.clMain)
        cSet.setDimensionRatio(ViewIds.zivImage, imageRatio)
        cSet.applyTo(binding.clMain)
        binding.zivImage.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mActivity.runOnUiThread {
                    if (isAdded && !isHidden) {
                        // Removed on first use, so each ratio change shows the photo once.
                        binding.zivImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        viewWidth = binding.zivImage.width
                        viewHeight = binding.zivImage.height
                        DebugLog.log("### zr editor : viewWidth = $viewWidth")
                        DebugLog.log("### zr editor : viewHeight = $viewHeight")
                        // Reached only once viewWidth and viewHeight hold the new measured size.
                        showSelectedImage()
                    }
                }
            }
        })
    }

    /**
     * Loads the selected photo with its saved rotation into the zoom view. Once the bitmap size is
     * known, it restores the saved zoom and pan and unlocks the update button.
     */
    private fun showSelectedImage() {
        // The rotate buttons continue from the photo's saved rotation.
        rotation = selectedPhoto.rotation.toFloat()
        // The slider shows the photo's saved zoom.
        binding.seekBar.setProgress(selectedPhoto.zoomFactor.toFloat())
        // Editing is locked until the measuring load finishes.
        selectedPhoto.isImageReadyForEdition = false
        binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
        binding.flLoader.visibility = View.VISIBLE
        // No crop is included here; zoom and pan are replayed on the view instead.
        val isZoomInPdfer: Boolean = PhotoPickerConstants.mode == 0
        val path: String
        if (isZoomInPdfer) {
            path = ("https://images.example/photouploader_imageprocess_pdfer?key="
                    + selectedPhoto.actualImageUrl + "&rotate=" + selectedPhoto.rotation)
        } else {
            path = ("https://images.example/appuploader_imageprocess_pdfer?key="
                    + selectedPhoto.actualImageUrl + "&rotate=" + selectedPhoto.rotation)
        }


        // Display load; the bitmap load below measures the same URL.
        Glide.with(mActivity)
            .load(path)
            .apply(RequestOptions.timeoutOf(300000))
            .placeholder(AppUtils.createLoadingIndicator(mActivity))
            .error(
                ContextCompat.getDrawable(
                    mActivity,
                    DrawableResources.placeholder
                )
            )
            .into(binding.zivImage)


        Glide.with(mActivity).asBitmap()
            .load(path)
            .apply(RequestOptions.timeoutOf(300000))
            .placeholder(AppUtils.createLoadingIndicator(mActivity))
            .error(
                ContextCompat.getDrawable(
                    mActivity,
                    DrawableResources.placeholder
                )
            )
            .listener(object : RequestListener<Bitmap> {
                // Captured when the listener is built, so a late callback restores the zoom and
                // pan of the photo it was loaded for, even if the selection has changed meanwhile.
                val photo: SelectedPhotos = selectedPhoto
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    mActivity.runOnUiThread {
                        hideProgressIndicator()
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
                    // For an edit reopened from saved data, pan is rebuilt from the stored crop
                    // origin, which is in image pixels.
                    if (isForEdit) {
                        // Size of the image when fitted into the preview, used to turn the saved crop offsets back into pan values.
                        val nearestWidth: Int
                        val nearestHeight: Int
                        // Computes the size at which the image, keeping its aspect ratio, just
                        // covers the view. Example: view 1000x500 and image 3000x1000 give 2 < 3,
                        // so height 500 and width 1500. A square view takes the else branch.
                        if (viewWidth > viewHeight) {
                            if (imageWidth > imageHeight) {
                                if (viewWidth / viewHeight.toDouble() < imageWidth / imageHeight.toDouble()) {
                                    nearestHeight = viewHeight
                                    nearestWidth =
                                        (viewHeight * imageWidth / imageHeight.toDouble()).roundToInt()
                                } else {
                                    nearestWidth = viewWidth
                                    nearestHeight =
                                        (viewWidth * imageHeight / imageWidth.toDouble()).roundToInt()
                                }
                            } else {
                                nearestWidth = viewWidth
                                nearestHeight =
                                    (viewWidth * imageHeight / imageWidth.toDouble()).roundToInt()
                            }
                        } // viewHeight >= viewWidth
                        else {
                            // For a portrait or square view, a landscape image matches the view
                            // height: view 500x1000 with image 3000x2000 gives 1500x1000.
                            if (imageWidth > imageHeight) {
                                nearestHeight = viewHeight
                                nearestWidth =
                                    (viewHeight * imageWidth / imageHeight.toDouble()).roundToInt()
                            } else {
                                // For a portrait view and portrait image, a relatively taller
                                // image matches the view width; otherwise it matches the height.
                                if (viewHeight / viewWidth.toDouble() < imageHeight / imageWidth.toDouble()) {
                                    nearestWidth = viewWidth
                                    nearestHeight =
                                        (viewWidth * imageHeight / imageWidth.toDouble()).roundToInt()
                                } else {
                                    nearestHeight = viewHeight
                                    nearestWidth =
                                        (viewHeight * imageWidth / imageHeight.toDouble()).roundToInt()
                                }
                            }
                        }
                        // Converts the saved origin from image pixels to on-screen pixels at the
                        // saved zoom: origin 600, image width 3000, covering width 1500 and zoom 2
                        // give 600*3000/3000 = 600.
                        val calculatedPanXtoPass =
                            (selectedPhoto.panXtoPass * (nearestWidth * selectedPhoto.zoomFactor) / imageWidth.toDouble()).roundToInt()
                        val calculatedPanYtoPass =
                            (selectedPhoto.panYtoPass * (nearestHeight * selectedPhoto.zoomFactor) / imageHeight.toDouble()).roundToInt()
                        // The width factors cancel, leaving the negated on-screen offset divided
                        // by zoom: 600 at zoom 2 becomes -300.
                        selectedPhoto.panX =
                            (-(calculatedPanXtoPass * nearestWidth) / (nearestWidth * selectedPhoto.zoomFactor))
                        selectedPhoto.panY =
                            (-(calculatedPanYtoPass * nearestHeight) / (nearestHeight * selectedPhoto.zoomFactor))
                        DebugLog.log("### zr editor : selectedPhoto.panX = " + selectedPhoto.panX)
                        DebugLog.log("### zr editor : selectedPhoto.panY = " + selectedPhoto.panY)
                    }
                    // View work goes to the UI thread, and the captured photo supplies the values
                    // to replay.
                    mActivity.runOnUiThread { markImageReadyForEdition(photo) }
                    return false
                }

                private fun markImageReadyForEdition(photo: SelectedPhotos) {
                    if (isAdded && !isHidden) {
                        // Replays the saved zoom and pan on the view with animation, then unlocks
                        // the update button.
                        binding.zivImage.moveTo(photo.zoomFactor.toFloat(), photo.panX.toFloat(), photo.panY.toFloat(), true)
                        photo.isImageReadyForEdition = true
                        binding.btnUpdateEdit.isEnabled = photo.isImageReadyForEdition
                        binding.flLoader.visibility = View.GONE
                    }
                }

                // A load failure only hides the loader; the update button stays disabled.
                private fun hideProgressIndicator() {
                    if (isAdded && !isHidden) {
                        binding.flLoader.visibility = View.GONE
                    }
                }
            }).submit()
    }

    /**
     * Shows and labels the update button and routes its clicks to onClick.
     */
    private fun setHeaderEdit() {
        binding.btnUpdateEdit.visibility = View.VISIBLE
        binding.btnUpdateEdit.text = resources.getString(StringResources.update)
        binding.btnUpdateEdit.setOnClickListener(this)
    }

    /**
     * Routes the editor's buttons by view id; the editing branches work on selectedPhoto.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Saves the current edit, hands the whole list to the listener and leaves the screen.
            ViewIds.btnUpdateEdit -> {

                // Clears the stored base URLs so the next editing session does not start from this
                // photo's results.
                PreferanceUtil.putString("background_url","")
                PreferanceUtil.putString("filtered_url","")
                PreferanceUtil.putString("original_url","")

                // Runs before the URL assignment below and clears every isSelected flag.
                saveProcessedParams()
                // If a filter, background or reset was applied, its result becomes the entry's
                // actualImageUrl; otherwise the current one is kept.
                selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].actualImageUrl = if (originalPhotoUrl == "") selectedPhoto.actualImageUrl else originalPhotoUrl
                // The listener comes from getInstance; if none was given, the list is not
                // delivered.
                zoomAndRotatePhotoList?.onZoomAndRotatePhotoList(selectedPhotosList)
                mActivity.popBackStack()
            }

            ViewIds.ivInfo -> {
                showZoomInstructionDialog(mActivity, resources.getString(StringResources.tap_to_zoom_and_pan))
            }

            // Replacing goes through the picker, and the outcome is handled in onActivityResult.
            ViewIds.flReplace -> {
                openFilestackPicker()
            }

            // Shows the shared effect strip and fills it with filter thumbnails.
            ViewIds.flFilter -> {
                binding.rvImagesFilter.visibility = View.VISIBLE
                // The first entry, id 0, is the reset option handled in FilterAdapter.onItemClick;
                // the other ids are sent to the server.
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
                    FilterViewModel(DrawableResources.image_filter_1, 1)
                )
                // A new adapter replaces whatever the strip showed, including the colour swatches.
                filterHorizontalAdapter = FilterAdapter()
                binding.rvImagesFilter.adapter = filterHorizontalAdapter
                filterHorizontalAdapter?.notifyDataSetChanged()
            }

            // Reuses the same strip for colour swatches.
            ViewIds.flBackground -> {
                binding.rvImagesFilter.visibility = View.VISIBLE
                // Position 0 of this list acts as a reset in BackgroundAdapter.onItemClick rather
                // than being sent as a colour.
                backgroundPhotoList = arrayListOf(
                    "#000000","#ffffff","#2c4569","#4e2650","#5f89c7","#6efffb","#7f2c48","#8da0e9","#9fffaf",
                    "#40d2b7","#53bcbc","#56bd8b","#87c8ed","#93bae3","#96d5d7","#529ed6","#22664a",
                    "#63260e","#186565","#945897","#a5d7bb","#c3d564","#cde3e8","#d3a6cc","#d6e8da",
                    "#dee595","#eb5a86","#ed6d47","#f2d6ec","#f05c4a","#f7ab58","#f9d4d4","#f9e0cf",
                    "#f48eb0", "#f69de8", "#fbbd89", "#fc8a81",
                    "#fece5f", "#ff9c85", "#ffd768", "#ffda98", "#ffe5a4", "#ffe269", "#fff2dc"
                )
                // Replaces the filter adapter on the shared strip.
                backgroundHorizontalAdapter = BackgroundAdapter()
                binding.rvImagesFilter.adapter = backgroundHorizontalAdapter
                backgroundHorizontalAdapter?.notifyDataSetChanged()
            }


            // Adds 90 degrees to the rotation, resets zoom and pan, and reloads the photo through
            // the processing URL with the new rotation.
            ViewIds.flRotateRight -> {
                isAnythingUpdate = true
                // Cycles 0, 90, 180, 270 and back to 0; from a negative value it climbs by 90,
                // e.g. -270 becomes -180.
                rotation = if (rotation >= 270) 0f else rotation + 90f

                // The old pan and crop offsets belong to the previous orientation, so they are
                // zeroed and the zoom returns to 1.
                panX = 0.0
                panY = 0.0
                zoomFactor = 1.0
                panXtoPass = 0
                panYtoPass = 0
                binding.seekBar.setProgress(zoomFactor.toFloat())
                binding.zivImage.zoomTo(zoomFactor.toFloat(), false)

                // Editing locks until the rotated bitmap's size is known.
                selectedPhoto.isImageReadyForEdition = false
                binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                binding.flLoader.visibility = View.VISIBLE

                // The rotate parameter uses the 0..359 form, so -90 would be sent as 270.
                val isZoomInPdfer: Boolean = PhotoPickerConstants.mode == 0
                val path: String
                if (isZoomInPdfer) {
                    path = "https://images.example/photouploader_imageprocess_pdfer?key=" + selectedPhoto.actualImageUrl + "&rotate=" + (if (rotation < 0) 360 - Math.abs(rotation) else rotation).roundToInt()
                } else {
                    path = ("https://images.example/appuploader_imageprocess_pdfer?key=" + selectedPhoto.actualImageUrl + "&rotate=" + (if (rotation < 0) 360 - Math.abs(rotation) else rotation).roundToInt())
                }


                // Display load of the rotated image.
                Glide.with(mActivity).load(path)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(
                        ContextCompat.getDrawable(
                            mActivity,
                            DrawableResources.placeholder
                        )
                    )
                    .into(binding.zivImage)


                // Measuring load; its result replaces imageWidth and imageHeight for the crop
                // math.
                Glide.with(mActivity).asBitmap()
                    .load(path)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(
                        ContextCompat.getDrawable(
                            mActivity,
                            DrawableResources.placeholder
                        )
                    )
                    .listener(object : RequestListener<Bitmap> {
                        // Failure hides the loader, and update stays disabled.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            mActivity.runOnUiThread {
                                hideProgressIndicator()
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
                            mActivity.runOnUiThread {
                                markRotatedImageReady()
                            }
                            return false
                        }

                        // Moves the view to the reset zoom and pan and unlocks update, provided
                        // the fragment is still showing.
                        private fun markRotatedImageReady() {
                            if (isAdded && !isHidden) {
                                binding.zivImage.moveTo(zoomFactor.toFloat(), panX.toFloat(), panY.toFloat(), true)
                                selectedPhoto.isImageReadyForEdition = true
                                binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                                binding.flLoader.visibility = View.GONE
                            }
                        }

                        private fun hideProgressIndicator() {
                            if (isAdded && !isHidden) {
                                binding.flLoader.visibility = View.GONE
                            }
                        }
                    }).submit()
            }

            // Mirror of rotate right: subtracts 90 degrees, resets zoom and pan and reloads.
            ViewIds.flRotateLeft -> {
                isAnythingUpdate = true
                // Cycles 0, -90, -180, -270 and back to 0; from a positive value it drops by 90,
                // e.g. 270 becomes 180.
                rotation = if (rotation <= -270) 0f else rotation - 90f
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

                // Same path choice and 0..359 rotation form as rotate right, so -90 is sent as
                // 270.
                val isZoomInPdfer: Boolean = PhotoPickerConstants.mode == 0
                val path: String
                if (isZoomInPdfer) {
                    path = "https://images.example/photouploader_imageprocess_pdfer?key=" + selectedPhoto.actualImageUrl + "&rotate=" + (if (rotation < 0) 360 - Math.abs(rotation) else rotation).roundToInt()
                } else {
                    path = ("https://images.example/appuploader_imageprocess_pdfer?key=" + selectedPhoto.actualImageUrl + "&rotate=" + (if (rotation < 0) 360 - Math.abs(rotation) else rotation).roundToInt())
                }

                // Display load of the rotated image.
                Glide.with(mActivity).load(path)
                    .apply(RequestOptions.timeoutOf(300000))
                    .placeholder(AppUtils.createLoadingIndicator(mActivity))
                    .error(
                        ContextCompat.getDrawable(
                            mActivity,
                            DrawableResources.placeholder
                        )
                    )
                    .into(binding.zivImage)


                // Measuring load that supplies the rotated size and unlocks editing.
                Glide.with(mActivity).asBitmap()
                    .load(path)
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
                                hideProgressIndicator()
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
                                markRotatedImageReady()
                            }
                            return false
                        }

                        private fun markRotatedImageReady() {
                            if (isAdded && !isHidden) {
                                binding.zivImage.moveTo(zoomFactor.toFloat(), panX.toFloat(), panY.toFloat(), true)
                                selectedPhoto.isImageReadyForEdition = true
                                binding.btnUpdateEdit.isEnabled = selectedPhoto.isImageReadyForEdition
                                binding.flLoader.visibility = View.GONE
                            }
                        }

                        private fun hideProgressIndicator() {
                            if (isAdded && !isHidden) {
                                binding.flLoader.visibility = View.GONE
                            }
                        }
                    }).submit()
            }
        }
    }

    /**
     * Inflates the layout and keeps the binding for all later view access.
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
     * Closes any open alert dialog and disposes the latest request.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissAlertDialog(mActivity)
        disposable?.dispose()
    }

    /**
     * Same cleanup when the view goes away, so the disposed request's result handlers are no
     * longer called.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissAlertDialog(mActivity)
        disposable?.dispose()
    }

    /**
     * Shows the zoom hint for the first visits, reads the arguments and wires the buttons;
     * onActivityCreated relies on the fields set here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The hint shows while the stored counter is below 3, and each showing adds 1, so once the
        // counter reaches 3 it is no longer shown here.
        val sessionCount= PreferanceUtil.getInt2("zoom_rotate_photo_instruction")
        if (sessionCount< 3) {
            showZoomInstructionDialog(mActivity, resources.getString(StringResources.tap_to_zoom_and_pan))
            PreferanceUtil.putInt("zoom_rotate_photo_instruction", PreferanceUtil.getInt2("zoom_rotate_photo_instruction") + 1)
        }


        // Must run before onActivityCreated reads productSlug and the photo list.
        getBundle()

        // Wires the update button; the other buttons are wired just below.
        setHeaderEdit()

        binding.flReplace.setOnClickListener(this)
        binding.flRotateRight.setOnClickListener(this)
        binding.flRotateLeft.setOnClickListener(this)
        binding.flFilter.setOnClickListener(this)
        binding.flBackground.setOnClickListener(this)
    }


    /**
     * Lists colour swatches from backgroundPhotoList; tapping a swatch asks the server for that
     * background colour, except the first, which resets the image.
     */
    inner class BackgroundAdapter : RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder>() {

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
            bindHolder(holder, position)
        }

        override fun getItemCount(): Int {
            return backgroundPhotoList.size
        }

        /**
         * Paints the swatch and wires its click. The data comes from adapterPosition, while the
         * click passes the bind-time position.
         */
        fun bindHolder(holder: BackgroundViewHolder, position: Int) {
            val backgroundData = backgroundPhotoList[holder.adapterPosition]
            val binding =
                holder.binding
            val fragment = this@ZoomAndRotationPhotobookFragment


            // A string that Color.parseColor rejects leaves the swatch unpainted instead of
            // failing the bind.
            try {
                binding.sdvItemBackground.setBackgroundColor(Color.parseColor(backgroundData))
            } catch (_: Exception) {
            }


            binding.sdvItemBackground.setOnClickListener { view: View ->
                onItemClick(
                    position, fragment,backgroundData,
                    view
                )
            }

        }

        inner class BackgroundViewHolder(val binding: RowFilterBackgroundBinding) :
            RecyclerView.ViewHolder(binding.root)

    /**
     * Position 0 resets the image; any other swatch requests that colour. The first argument
     * passed to callToGetBackgroundImage is the last result URL when one exists, else the photo's
     * actual URL.
     */
    private fun onItemClick(position:Int,fragment: ZoomAndRotationPhotobookFragment,backGroundUrl : String,v: View){
        // The first entry restores the original image.
        if (position.toString() == "0") {

            fragment.actualimageshow()
        } else {
            if (originalPhotoUrl == "") {
                fragment.callToGetBackgroundImage(selectedPhoto.actualImageUrl, backGroundUrl)
            } else {
                fragment.callToGetBackgroundImage(originalPhotoUrl, backGroundUrl)
            }

        }
    }
    }



    /**
     * Thumbnail strip of selectedPhotosList; tapping an unselected thumbnail saves the current
     * edit and switches the editor to that photo after a short delay.
     */
    inner class PhotoAdapter : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {
        /**
         * The delayed selection waiting to run; a new tap cancels it.
         */
        private var pendingRunnable: Runnable? = null
        /**
         * The no-argument Handler uses the looper of the thread that creates the adapter, the main
         * thread in onActivityCreated, so the delayed selection runs there.
         */
        private val handler = Handler()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
            return PhotoViewHolder(
                RowImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
            bindHolder(holder, position)
        }

        override fun getItemCount(): Int {
            return selectedPhotosList.size
        }

        /**
         * Marks the selected photo's row and loads a rotation-wrapped thumbnail sized to the
         * item's height.
         */
        fun bindHolder(holder: PhotoViewHolder, position: Int) {
            val photos = selectedPhotosList[holder.adapterPosition]
            val binding = holder.binding
            val fragment = this@ZoomAndRotationPhotobookFragment

            // The selected state lets the row layout highlight the current photo.
            binding.layout.setSelected(photos.isSelected)
            // The URL is wrapped with rotation and given a width matching the layout height before
            // loading at the view's aspect ratio.
            FrescoImageUtils.loadScaledWidthImage(
                binding.sdvItem,
                FrescoImageUtils.appendWidth(
                    FrescoImageUtils.wrapWithRotation(selectedPhotosList[position].actualImageUrl,fragment.mActivity),
                    fragment.mActivity,
                    binding.sdvItem.layoutParams.height
                ),
                binding.sdvItem.layoutParams.height,
                binding.sdvItem.aspectRatio
            )

            // The click captures this bind's photo and position.
            binding.root.setOnClickListener { view: View ->
                onPhotoClick(
                    photos, fragment, position,
                    view
                )
            }

        }

        /**
         * Ignores taps on the photo already selected; other taps are debounced.
         */
        private fun onPhotoClick(
            selectedPhotoData: SelectedPhotos,
            fragment: ZoomAndRotationPhotobookFragment,
            photoPosition: Int,
            v: View
        ) {
            if (!selectedPhotoData.isSelected) {
                isAnythingUpdate = true

                // Debounce quick taps: only the last selection within 200 ms is applied.
                if (pendingRunnable != null)
                    handler.removeCallbacks(pendingRunnable!!)
                pendingRunnable = null

                pendingRunnable = Runnable {
                    selectPhoto(fragment, selectedPhotoData, photoPosition)
                }
                // Example: taps on thumbnails 2 and then 3 within 200 ms cancel the first
                // runnable, so only photo 3 is selected.
                handler.postDelayed(pendingRunnable!!, 200)
            }
        }

        /**
         * Switches editing to another photo: saves the current one, marks the new one, resets the
         * stored base URLs and recomputes the preview ratio from its page.
         */
        private fun selectPhoto(
            fragment: ZoomAndRotationPhotobookFragment,
            selectedPhotoData: SelectedPhotos,
            photoPosition: Int
        ) {
            // A delayed tap that fires after the fragment was removed or hidden does nothing.
            if (fragment.isAdded && !fragment.isHidden) {
                // Must come before marking the new photo, because saveProcessedParams finds the
                // photo to store back by its isSelected flag and then clears all flags.
                fragment.saveProcessedParams()
                selectedPhotoData.isSelected = true
                selectedPhoto = selectedPhotoData
                // The stored bases and the last result belong to the previous photo, so they are
                // reset for the newly selected one.
                originalPhotoUrl = ""
                // The new photo's reset target is its uploader URL, or its actual URL when that is
                // empty.
                PreferanceUtil.putString("uploader_url", selectedPhoto.uploaderImageUrl.ifEmpty { selectedPhoto.actualImageUrl })
                PreferanceUtil.putString("background_url", "")
                PreferanceUtil.putString("filtered_url", "")
                // Calendars take the page from the theme matching selectedThemeId; other products
                // take it from their own pages. The !! requires the theme and the page to exist.
                val currentPage =
                    if (isFromCalendars) {
                        val theme = productDetails.theme.firstOrNull { it.themeid == selectedThemeId }!!
                        theme.pages.firstOrNull { it.id == selectedPhotosList[photoPosition].page?.id }!!
                    } else productDetails.pages.firstOrNull { it.id == selectedPhotosList[photoPosition].page?.id }!!
                // The ratio comes from the first placeholder frame, with entries 2 and 3 as
                // width:height, e.g. 6.0 and 4.0 give 6.00:4.00.
                val frame = currentPage.placeholders[0].frame
                imageRatio = String.format(Locale.US, "%.02f:%.02f", frame[2], frame[3])

                // Already on the main thread through the handler, so runOnUiThread runs this at
                // once. setPreviewRatio then shows the new photo after layout, and
                // showSelectedImage sets the slider to that photo's saved zoom.
                fragment.mActivity.runOnUiThread {
                    fragment.binding.seekBar.setProgress(fragment.zoomFactor.toFloat())
                    fragment.setPreviewRatio()
                    notifyDataSetChanged()
                }
            }
        }

        inner class PhotoViewHolder(val binding: RowImageBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Lists filter thumbnails from filterPhotoList; tapping one applies that filter through the
     * server, except id 0, which resets the image.
     */
    inner class FilterAdapter : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
            return FilterViewHolder(
                RowFilterBackgroundBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
            bindHolder(holder, position)
        }

        override fun getItemCount(): Int {
            return filterPhotoList.size
        }

        /**
         * Shows the filter's preview drawable and wires its click to that entry.
         */
        fun bindHolder(holder: FilterViewHolder, position: Int) {
            val filterPhotoData = filterPhotoList[holder.adapterPosition]
            val binding =
                holder.binding
            val fragment = this@ZoomAndRotationPhotobookFragment


            // A drawable that fails to load leaves the thumbnail empty instead of failing the
            // bind.
            try {
                binding.sdvItemBackground.setImageResource(filterPhotoData.icon_filter)
            } catch (_: Exception) {
            }


            binding.sdvItemBackground.setOnClickListener { view: View ->
                onItemClick(
                    filterPhotoData, fragment,
                    view
                )
            }

        }

        /**
         * Filter id 0 restores the uploader image. Any other id goes to callToGetFilterImage, with
         * the last result URL when one exists, else the photo's actual URL.
         */
        private fun onItemClick(
            fiterphotoData: FilterViewModel,
            fragment: ZoomAndRotationPhotobookFragment,
            v: View
        ) {

            // Filter 0 restores the original image.
            if (fiterphotoData.position_filter.toString() == "0") {

                fragment.actualimageshow()
            } else {
                if (originalPhotoUrl == "") {
                    fragment.callToGetFilterImage(selectedPhoto.actualImageUrl, fiterphotoData.position_filter.toString())
                } else {
                    fragment.callToGetFilterImage(originalPhotoUrl, fiterphotoData.position_filter.toString())
                }
            }
        }

        inner class FilterViewHolder(val binding: RowFilterBackgroundBinding) :
            RecyclerView.ViewHolder(binding.root)
    }



}
