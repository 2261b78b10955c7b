/*
 * Builds, previews and saves a customised mug design from a product's theme layouts.
 * onActivityCreated picks the source of the design (cart item, saved creation, or a fresh product
 * with a chosen theme). It reaches setMugDetails either directly or through the cart and creation
 * callbacks and setProductDetails. After the first layout pass, showUpdatedPage turns every
 * placeholder of updatedPage into a scaled photo or text view on constraintPreview, and stores the
 * state locally as a creation. Photo picks, zoom and rotate results, drag swaps, caption edits and
 * theme switches all change updatedPage and then redraw it. Continue captures the preview as two
 * JPEG halves for MugPreviewFragment, and save sends the order JSON built by getCreationItem.
 */
package com.dordetro.main.products

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.TextUtils
import android.view.DragEvent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.utils.REQUEST_FILESTACK
import com.dordetro.utils.REQUEST_SIGNIN
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.database.ZoominPreferences
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.FaceDetectionNotifier
import com.dordetro.interfaces.FaceDetectedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.itemdecoration.HeaderSpacingDecoration
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.editors.ZoomAndRotationFragment
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.model.CordsData
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.photopicker.Config
import com.dordetro.photopicker.PhotoPickerActivity
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.photopicker.Selection
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.TextInputFilter
import com.dordetro.utils.appendWidth
import com.dordetro.utils.applyFontFile
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.utils.downloadFonts
import com.dordetro.utils.findFontFile
import com.dordetro.utils.getFontsFolder
import com.dordetro.utils.getImageKey
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.loadImage
import com.dordetro.utils.loadImageSized
import com.dordetro.utils.loadImageWithCrop
import com.dordetro.utils.loadScaledHeightImage
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showDialogWithCallback
import com.dordetro.utils.showDialogWithNeutralAction
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showInstructionDialog
import com.dordetro.utils.wrapWithRotation
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FragmentMugBinding
import com.dordetro.zoominphotoprints.databinding.RowHorizontalThemeBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class MugFragment : BaseMainFragment(),
    ZoomRotateListener,
    CartItemDetailsListener, DownloadListener, FaceDetectedListener,
    CreationItemDetailsListener,
    SignInStatusListener {

    /**
     * Comes from the arguments, or is replaced by the product returned with cart or creation
     * details. Its slug selects the product details, and its id, name and price are written into
     * every saved creation.
     */
    var product: Product? = null
    private lateinit var binding: FragmentMugBinding
    private var productDetails: ProductDetails? = null
    private var cartData: CartItem? = null
    private var creationsItem: CreationsItem? = null
    /**
     * -1 means the screen was not opened from a cart item. Any other value makes onActivityCreated
     * load cart details, hides the save icon, and stops saveCreationAndGetCreationId from storing
     * a local creation.
     */
    private var cartItemId: Long = -1L
    /**
     * -1 means no local creation exists yet. saveCreationAndGetCreationId and the save callback
     * replace it with the stored local id, and from then on callSaveCreationAPI sends saves as
     * updates.
     */
    private var creationLocalId: Long = -1L
    /**
     * Holds only the most recent size-lookup chain. A new lookup overwrites it, and onDestroyView
     * and onDestroy dispose whichever chain is current.
     */
    private var disposable: Disposable? = null
    private var isFromCreation = false
    private var themesList = arrayListOf<Theme>()
    private var selectedTheme: Theme? = null
    /**
     * The page that is shown and edited. Photo picks, drag swaps, captions, zoom results and theme
     * switches all write into its placeholders before showUpdatedPage redraws from it.
     */
    private var updatedPage: ProductDetailsPages? = null

    /**
     * Position and size of sdvBg, captured after the first layout pass. showUpdatedPage returns
     * early until this is set.
     */
    private var cordsDataBaseFrame: CordsData? = null
    /**
     * The suggested sizes are the template size in template units, and the actual sizes are
     * on-screen pixels. actualCardWidth / suggestedCardWidth is the scale applied to every
     * placeholder frame.
     */
    private var suggestedCardWidth = 0.0
    private var suggestedCardHeight = 0.0
    private var actualCardWidth = 0.0
    private var actualCardHeight = 0.0
    /**
     * Every photo used on the page, identified by imageId. A theme switch hands photos out from
     * this list in order, which is why a drag swap also swaps the matching entries here.
     */
    private var selectedPhotoList = arrayListOf<SelectedPhotos>()
    /**
     * Non-blank captions in the order they were added. A theme switch fills text placeholders from
     * this list in the same order.
     */
    private var addedCaptionList = arrayListOf<String>()
    /**
     * Cursors into selectedPhotoList and addedCaptionList. Both are reset to zero at the start of
     * each theme switch.
     */
    private var selectedPhotoIndex = 0
    private var selectedCaptionIndex = 0
    private lateinit var imageAdapter: ImageAdapter
    private var selection = arrayListOf<Selection>()
    /**
     * Number of empty photo placeholders when the picker was opened. It is used as both the
     * minimum and the maximum pick count.
     */
    private var noOfPhotosToUpload = 0

    companion object {
        /**
         * Writes every argument, even a null theme or a -1 id. getBundle therefore finds each key
         * present, and these defaults decide the mode: a cart id, a local creation id, or a
         * product with a theme for a fresh design.
         */
        fun newInstance(product: Product? = null,
                        theme: Theme? = null,
                        cartItemId: Long = -1L,
                        creationLocalId: Long = -1L,
                        isFromCreation: Boolean = false): MugFragment {
            val fragment = MugFragment()
            val args = Bundle()
            args.putParcelable("product", product)
            args.putParcelable("selectedTheme", theme)
            args.putLong("CART_ITEM_ID", cartItemId)
            args.putLong("CREATION_LOCAL_ID", creationLocalId)
            args.putBoolean("isFromCreation", isFromCreation)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These registrations are undone in onDestroyView and onDestroy, so download and
        // face-detection callbacks only reach a fragment that has a live view.
        DownloadAndExtractNotifier.addListener(this)
        FaceDetectionNotifier.addListener(this)
        // Must run before setHeader, because setSaveIcon reads cartItemId and creationLocalId to
        // decide whether the save icon appears and which icon it shows.
        getBundle()
        setHeader()
        binding.btnContinue.setOnClickListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is created here, before onViewCreated, which is the first place that touches
        // its views.
        binding = FragmentMugBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Chooses the source in priority order: cart item, then saved creation, then a fresh
        // product. The API helpers receive this fragment as listener, and their results come back
        // through onGetCartItemDetails or onGetCreationItemDetails, which call setProductDetails.
        if (cartItemId != -1L) {
            ApiUtil.callCartDetailsAPI(mActivity, cartItemId, this)
            return
        }
        if (creationLocalId != -1L) {
            ZoomIn.getAppDB().creationsDao().getCreationByLocalId(creationLocalId)?.let { localCreation ->
                if (mActivity.getUser() != null && localCreation.creationId != 0L) {
                    ApiUtil.callCreationDetailsAPI(mActivity, localCreation.creationId, this)
                    return
                }
                ZoomIn.getAppDB().creationsDao().getCreationByLocalId(creationLocalId)?.let { creation ->
                    creation.orderJson = Gson().fromJson(creation.orderJsonString, OrderJson::class.java)
                    ApiUtil.callProductListBySlugAPI(mActivity, creationData = creation, getCreationItemDetails = this)
                    return
                }
            }
        } else {
            // Fresh design: if readProductDetails gives null or no theme was passed, nothing is
            // rendered here. A later onSuccessfullyDownloadAndExtract runs setProductDetails
            // instead.
            val product = this.product
            if (product != null) {
                // Photo sizes are looked up before rendering, and getSelectedImagesWidthAndHeight
                // calls setMugDetails on completion.
                productDetails = readProductDetails(product.slug)
                if (productDetails != null && selectedTheme != null) {
                    getSelectedImagesWidthAndHeight()
                }
            }
        }
    }

    /**
     * Each field keeps its declared default when its key is absent, so a fragment created without
     * arguments opens as a fresh design with no product.
     */
    private fun getBundle() {
        arguments?.let { args ->
            args.takeIf { it.containsKey("product") }?.let { product = args.getParcelable("product") }
            args.takeIf { it.containsKey("selectedTheme") }?.let { selectedTheme = args.getParcelable("selectedTheme") }
            args.takeIf { it.containsKey("CART_ITEM_ID") }?.let { cartItemId = args.getLong("CART_ITEM_ID") }
            args.takeIf { it.containsKey("CREATION_LOCAL_ID") }?.let { creationLocalId = args.getLong("CREATION_LOCAL_ID") }
            args.takeIf { it.containsKey("isFromCreation") }?.let { isFromCreation = args.getBoolean("isFromCreation") }
        }
    }

    /**
     * The save icon starts disabled and only setMugDetails enables it, so it cannot be used before
     * a page has been built.
     */
    private fun setHeader() {
        binding.header.ivInfo.visibility = View.VISIBLE
        binding.header.ivInfo.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.preview)
        binding.header.ivSave.isEnabled = false
        setSaveIcon()
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
    }

    /**
     * Runs once a theme and product details are known. It seeds selectedPhotoList and
     * addedCaptionList from the theme's first layout, wires the theme strip, fixes the preview's
     * aspect ratio, and waits for layout before any placeholder is drawn.
     */
    private fun setMugDetails() {
        if (!binding.header.ivSave.isEnabled) {
            binding.header.ivSave.isEnabled = true
        }
        // updatedPage is the theme's first layout object itself, not a copy. Edits therefore also
        // change selectedTheme's layout until a theme switch replaces updatedPage with a clone.
        updatedPage = selectedTheme?.layouts?.get(0)
        updatedPage?.placeholders?.forEach { placeholder ->
            if (placeholder.type == "photo" && placeholder.selectedPhoto != null) {
                selectedPhotoList.add(placeholder.selectedPhoto!!)
            } else if (placeholder.type == "text" && placeholder.captionText.isNotBlank()) {
                addedCaptionList.add(placeholder.captionText)
            }
        }
        binding.llThemeSelection.rvThemes.apply {
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            addItemDecoration(HeaderSpacingDecoration(mActivity))
            imageAdapter = ImageAdapter()
            adapter = imageAdapter
        }
        // The template size gives the preview ratio. For example, a size of [8.0, 3.5] becomes the
        // string "8.00:3.50", so constraintPreview keeps that shape at whatever width the layout
        // gives it.
        productDetails?.template?.let { template ->
            template.size?.let { size ->
                if (size.isNotEmpty()) {
                    suggestedCardWidth = size[0]
                    suggestedCardHeight = size[1]
                    // Reset to zero so the layout listener below recomputes them from the new
                    // on-screen width.
                    actualCardWidth = 0.0
                    actualCardHeight = 0.0
                    ConstraintSet().apply {
                        clone(binding.constraintFrame)
                        setDimensionRatio(binding.constraintPreview.id, String.format(Locale.US, "%.02f:%.02f", size[0], size[1]))
                    }.applyTo(binding.constraintFrame)
                }
            }
        }
        // Get Position and Height of Card
        binding.sdvBg.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // One-shot: the listener removes itself first, then records the bounds of sdvBg.
            // Example: a suggested size of 8.0 by 3.5 with an on-screen width of 800 px gives
            // actualCardHeight 3.5 / 8.0 * 800 = 350 px before the page is drawn.
            override fun onGlobalLayout() {
                try { binding.sdvBg.viewTreeObserver.removeOnGlobalLayoutListener(this) } catch (ignored: Exception) { }
                cordsDataBaseFrame = CordsData().apply {
                    x = binding.sdvBg.x.toDouble()
                    y = binding.sdvBg.y.toDouble()
                    width = binding.sdvBg.width.toDouble()
                    height = binding.sdvBg.height.toDouble()
                }
                try {
                    actualCardWidth = cordsDataBaseFrame!!.width
                    actualCardHeight = suggestedCardHeight / suggestedCardWidth * actualCardWidth
                    showUpdatedPage()
                } catch (ignored: Exception) { }
            }
        })
        // The spinner is hidden and the preview group shown at once; the placeholders themselves
        // appear only after the layout callback above.
        binding.progressBar.visibility = View.GONE
        binding.groupPreview.visibility = View.VISIBLE
        // The instruction dialog is shown while the stored count is below 3, so it appears on the
        // first three visits (counts 0, 1 and 2). The count is raised by one after each showing.
        if (PreferanceUtil.getInt2("edit_photo_instruction") < 3) {
            mActivity.showInstructionDialog(resources.getString(StringResources.edit_photo_instruction))
            PreferanceUtil.putInt("edit_photo_instruction", PreferanceUtil.getInt2("edit_photo_instruction") + 1)
        }
        // Scrolls the strip to each selected theme in turn. Only one theme is marked selected on
        // the paths into this method, so the strip ends on it.
        if (themesList.isNotEmpty()) {
            themesList.forEachIndexed { index, theme -> if (theme.isSelected) binding.llThemeSelection.rvThemes.scrollToPosition(index) }
        }
    }

    private fun getSelectedImagesWidthAndHeight() {
        // Sizes are fetched one photo at a time, in placeholder order. A failed size request is
        // skipped. Completion fills themesList, marks the chosen theme and builds the page.
        disposable = Observable
            .fromIterable(selectedTheme!!.layouts[0].placeholders
                .filter { placeholder -> placeholder.type == "photo" && placeholder.selectedPhoto != null }
                .map { placeholder -> placeholder.selectedPhoto!! })
            .concatMap {
            callFilestackImageSizeAPI(it).onErrorResumeNext(Observable.empty<SelectedPhotos>())
        }.subscribe({ }, { it.printStackTrace() }) {
            // Also runs when no photo needed a lookup, because an empty source completes at once.
            // themesList takes the product's full theme list, and the entry with the same themeid
            // is marked selected for the strip.
            themesList = productDetails!!.theme
            themesList.firstOrNull { theme -> theme.themeid == selectedTheme!!.themeid }?.isSelected = true
            setMugDetails()
        }
    }

    private fun getUploadedImagesWidthAndHeight() {
        // The progress dialog is dismissed when every size call has completed or when one fails.
        ProgressDialogManager.showProgress(mActivity)
        // Only photos that need face-centred cropping and still have both actual dimensions at
        // zero are looked up. Other photos either have sizes already or do not use them for
        // cropping.
        disposable = Observable
            .fromIterable(updatedPage?.placeholders
                ?.filter { placeholder ->
                    placeholder.type == "photo" && placeholder.selectedPhoto != null &&
                        placeholder.selectedPhoto!!.isFaceCentreCropRequired &&
                        placeholder.selectedPhoto!!.imageActualWidth == 0L && placeholder.selectedPhoto!!.imageActualHeight == 0L
                }?.map { placeholder -> placeholder.selectedPhoto!! })
            .concatMap {
            // Unlike getSelectedImagesWidthAndHeight, a failed lookup ends the whole chain here
            // and goes to the error block.
            callFilestackImageSizeAPI(it)
        }.subscribe({ }, {
            it.printStackTrace()
            showUpdatedPage()
            ProgressDialogManager.dismissSafely(mActivity)
        }) {
            // Both the error path and the completion path redraw the page and dismiss the progress
            // dialog, so newly picked photos appear either way.
            showUpdatedPage()
            ProgressDialogManager.dismissSafely(mActivity)
        }
    }

    private fun callFilestackImageSizeAPI(selectedPhoto: SelectedPhotos): Observable<SelectedPhotos> {
        // PhotoPickerConstants.mode picks the endpoint and the mapper. Mode 0 uses
        // getFilestackImageSizeAPI with ImageSizeResponseHandler1; any other mode uses the Live
        // variant with ImageSizeResponseHandler2. The request runs on the io scheduler, and each
        // response is mapped through applyImageSize on the main thread.
        return if (PhotoPickerConstants.mode == 0) {
            WebApiClient.webApiForFilestack().getFilestackImageSizeAPI(getImageKey(selectedPhoto.actualImageUrl, mActivity), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ImageSizeResponseHandler1(selectedPhoto)::applyImageSize)
        } else {
            WebApiClient.webApiForFilestack().getFilestackImageSizeAPILive(getImageKey(selectedPhoto.actualImageUrl, mActivity), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ImageSizeResponseHandler2(selectedPhoto)::applyImageSize)
        }
    }

    private fun showUpdatedPage() {
        // Needs the layout bounds, so a call before the first layout pass does nothing. Each call
        // rebuilds the whole preview from updatedPage.
        cordsDataBaseFrame ?: return
        // Keeps the first child of constraintPreview and removes every view added by an earlier
        // render, so placeholders are never stacked twice.
        if (binding.constraintPreview.childCount > 1) {
            binding.constraintPreview.removeViews(1, binding.constraintPreview.childCount - 1)
        }
        updatedPage ?: return
        // The page background PNG for this template and page id is loaded at the on-screen card
        // size computed in the layout callback.
        getPagePngPath(productDetails!!.template!!.id, updatedPage!!.id)?.let {
            loadImageSized(binding.sdvBg, it, actualCardWidth.toInt(), actualCardHeight.toInt())
        }
        updatedPage?.let { page ->
            if (page.placeholders.isNotEmpty()) {
                page.placeholders.forEachIndexed { index, placeholder ->
                    if (placeholder.id.isNotBlank()) {
                        // scale turns template units into pixels. With an 800 px width and a
                        // template width of 8.0 the scale is 100, so a frame of [1.0, 0.5, 3.0,
                        // 2.0] becomes a 300 by 200 view placed at (100, 50).
                        val scale = actualCardWidth / suggestedCardWidth
                        when (placeholder.type) {
                            "photo" -> {
                                val frame = placeholder.frame
                                if (frame.isNotEmpty()) {
                                    // Only photo frames are shifted by displayTruncatingOffset.
                                    // With an offset of [0.5, 0], the example x becomes (1.0 -
                                    // 0.5) * 100 = 50. Text frames below use no offset.
                                    val positionX = if (page.displayTruncatingOffset.isNotEmpty()) (frame[0] - page.displayTruncatingOffset[0]) * scale else frame[0] * scale
                                    val positionY = if (page.displayTruncatingOffset.isNotEmpty()) (frame[1] - page.displayTruncatingOffset[1]) * scale else frame[1] * scale
                                    val simpleDraweeView = SimpleDraweeView(mActivity).apply {
                                        hierarchy.setPlaceholderImage(DrawableResources.placeholder)
                                        // The view id is the placeholder's index in the page,
                                        // which the ConstraintSet calls use to attach it. The tag
                                        // carries the placeholder id.
                                        id = index
                                        tag = placeholder.id
                                        if (placeholder.selectedPhoto != null) {
                                            // The longer side of the view becomes the requested
                                            // image width; for example, a 300 by 200 view asks for
                                            // 300.
                                            val width = (frame[2] * scale).roundToInt()
                                            val height = (frame[3] * scale).roundToInt()
                                            // Designs reopened from a cart item or a creation use
                                            // loadImage. A fresh design uses loadImageWithCrop and
                                            // passes the photo's face-crop flag.
                                            if (cartItemId != -1L || creationLocalId != -1L) {
                                                loadImage(
                                                    imageUrl = appendWidth(
                                                        imageUrl = placeholder.selectedPhoto!!.processedImageUrl,
                                                        mActivity = mActivity,
                                                        requiredWidth = if (width > height) width else height
                                                    ), width = width, height = height
                                                )
                                            } else {
                                                loadImageWithCrop(
                                                    imagePath = appendWidth(
                                                        imageUrl = placeholder.selectedPhoto!!.processedImageUrl,
                                                        mActivity = mActivity,
                                                        requiredWidth = if (width > height) width else height
                                                    ), width = width, height = height,
                                                    shouldCropFace = placeholder.selectedPhoto!!.isFaceCentreCropRequired
                                                )
                                            }
                                        }
                                        binding.constraintPreview.addView(this)
                                    }.apply {
                                        updateLayoutParams<ConstraintLayout.LayoutParams> {
                                            width = (frame[2] * scale).roundToInt()
                                            height = (frame[3] * scale).roundToInt()
                                            // previewWidth and previewHeight are recorded for
                                            // onFaceDetected, which divides detected face
                                            // coordinates by them.
                                            placeholder.selectedPhoto?.let {
                                                it.previewWidth = width
                                                it.previewHeight = height
                                            }
                                        }
                                    }
                                    // The view is pinned to the top-start corner of
                                    // constraintPreview by margins. The rounded offsets are stored
                                    // on the placeholder because the drop handler finds its target
                                    // by matching them to the drop view's x and y.
                                    ConstraintSet().apply {
                                        clone(binding.constraintPreview)
                                        connect(simpleDraweeView.id, ConstraintSet.TOP, binding.constraintPreview.id, ConstraintSet.TOP, positionY.toInt())
                                        connect(simpleDraweeView.id, ConstraintSet.START, binding.constraintPreview.id, ConstraintSet.START, positionX.toInt())
                                    }.apply {
                                        applyTo(binding.constraintPreview)
                                        placeholder.viewStartX = positionX.toInt()
                                        placeholder.viewStartY = positionY.toInt()
                                    }
                                    // A filled slot opens ZoomAndRotationFragment with a clone
                                    // flagged as selected, so the placeholder stays unchanged
                                    // until onZoomAndRotatePhotoList returns the result. The ratio
                                    // string comes from the frame; for example, 3.0 by 2.0 gives
                                    // "3.00:2.00". An empty slot opens the picker.
                                    simpleDraweeView.setOnClickListener {
                                        if (placeholder.selectedPhoto != null) {
                                            val ratio = String.format(Locale.US, "%.02f:%.02f", placeholder.frame[2].toDouble(), placeholder.frame[3].toDouble())
                                            mActivity.showFragmentWithOptions(
                                                fragment = ZoomAndRotationFragment.newInstance(
                                                    allProductPhotos = selectedPhotoList,
                                                    selectedPhotosList = arrayListOf(SelectedPhotos.clone(placeholder.selectedPhoto!!).apply { isSelected = true }),
                                                    productSlug = product?.slug ?: "",
                                                    zoomAndRotatePhotoList = this@MugFragment,
                                                    imageRatio = ratio,
                                                    isForEdit = cartItemId != -1L || creationLocalId != -1L
                                                ), addToStack = true, animationType = AnimationType.RightInZoomOut
                                            )
                                        } else {
                                            openFilestackPicker()
                                        }
                                    }
                                    // Drag-to-swap is only set up when the page has more than one
                                    // photo placeholder. The clip data carries the dragged
                                    // placeholder id as plain text.
                                    placeholder.takeIf { page.placeholders.filter { it.type == "photo" }.size > 1 }?.let {
                                        simpleDraweeView.setOnLongClickListener {
                                            val shadowBuilder = View.DragShadowBuilder(it)
                                            val clipData = ClipData(placeholder.id, arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN), ClipData.Item(placeholder.id))
                                            // startDragAndDrop exists from API 24 (N); older
                                            // versions use startDrag with the same arguments.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                it.startDragAndDrop(clipData, shadowBuilder, null, 0)
                                            } else {
                                                it.startDrag(clipData, shadowBuilder, null, 0)
                                            }
                                        }
                                        // Only ACTION_DROP does work. The listener returns true
                                        // for every event, so the view keeps receiving the drag.
                                        // The target placeholder is found by its stored start
                                        // position, not by its id.
                                        simpleDraweeView.setOnDragListener { dropView, dragEvent ->
                                            if (dragEvent.action == DragEvent.ACTION_DROP) {
                                                updatedPage!!.placeholders.firstOrNull { it.id == dragEvent.clipData.getItemAt(0).text }?.let { draggingPlaceholder ->
                                                    updatedPage!!.placeholders.firstOrNull { it.viewStartX == dropView.x.toInt() && it.viewStartY == dropView.y.toInt() }?.let { droppingPlaceholder ->
                                                        val updatedDraggingPlaceholder = if (draggingPlaceholder.selectedPhoto != null) {
                                                            SelectedPhotos().apply {
                                                                draggingPlaceholder.selectedPhoto?.let {
                                                                    id = droppingPlaceholder.id
                                                                    imageId = it.imageId
                                                                    actualImageUrl = it.actualImageUrl
                                                                    processedImageUrl = wrapWithRotation(it.actualImageUrl, mActivity)
                                                                    imageActualWidth = it.imageActualWidth
                                                                    imageActualHeight = it.imageActualHeight
                                                                    originalImageUrl = it.originalImageUrl
                                                                    imageProvider = it.imageProvider
                                                                }
                                                            }
                                                        } else null
                                                        val updatedDroppingPlaceholder = if (droppingPlaceholder.selectedPhoto != null) {
                                                            SelectedPhotos().apply {
                                                                droppingPlaceholder.selectedPhoto?.let {
                                                                    id = draggingPlaceholder.id
                                                                    imageId = it.imageId
                                                                    actualImageUrl = it.actualImageUrl
                                                                    processedImageUrl = wrapWithRotation(it.actualImageUrl, mActivity)
                                                                    imageActualWidth = it.imageActualWidth
                                                                    imageActualHeight = it.imageActualHeight
                                                                    originalImageUrl = it.originalImageUrl
                                                                    imageProvider = it.imageProvider
                                                                }
                                                            }
                                                        } else null
                                                        // selectedPhotoList entries are swapped only when
                                                        // both placeholders held a photo. Moving a photo
                                                        // into an empty slot leaves the list order
                                                        // unchanged.
                                                        updatedDraggingPlaceholder?.let {
                                                            updatedDroppingPlaceholder?.let {
                                                                selectedPhotoList.indexOf(selectedPhotoList.firstOrNull { it.imageId == updatedDraggingPlaceholder.imageId })
                                                                    .apply {
                                                                        Collections.swap(selectedPhotoList, this, selectedPhotoList.indexOf(selectedPhotoList.firstOrNull { it.imageId == updatedDroppingPlaceholder.imageId }))
                                                                    }
                                                            }
                                                        }
                                                        // Assigning the copies crosswise completes the swap,
                                                        // and an empty source leaves the target slot empty.
                                                        // The redraw recreates every view and listener.
                                                        draggingPlaceholder.selectedPhoto = updatedDroppingPlaceholder
                                                        droppingPlaceholder.selectedPhoto = updatedDraggingPlaceholder
                                                        showUpdatedPage()
                                                    }
                                                }
                                            }
                                            true
                                        }
                                    }
                                }
                            }
                            "text" -> {
                                val frame = placeholder.frame
                                if (frame.isNotEmpty()) {
                                    // Text frames use the same scale as photos, but no truncating
                                    // offset.
                                    val positionX = frame[0] * scale
                                    val positionY = frame[1] * scale
                                    val appCompatTextView = AppCompatTextView(mActivity).apply {
                                        layoutParams = ConstraintLayout.LayoutParams((frame[2] * scale).toInt(), (frame[3] * scale).toInt())
                                        id = index
                                        tag = placeholder.id
                                        // A blank caption shows the caption_hint string. The click
                                        // handler maps that hint text back to an empty string
                                        // before opening the editor.
                                        text = if (placeholder.captionText.isNotBlank()) placeholder.captionText else resources.getString(StringResources.caption_hint)
                                        maxLines = placeholder.numberOfLines
                                        // Auto-sizing gets the on-screen box height, the
                                        // placeholder's minimum and nominal font sizes, its line
                                        // count, and the unscaled frame height.
                                        AppUtils.setAutoSizeText(
                                            mActivity, this,
                                            (frame[3] * scale).toInt(), placeholder.minFontSize,
                                            placeholder.fontSize, placeholder.numberOfLines, frame[3].toInt()
                                        )
                                        // A colour string that Color.parseColor cannot read is
                                        // caught and logged, and the view keeps its default text
                                        // colour.
                                        if (placeholder.color?.isNotBlank() == true) {
                                            try {
                                                setTextColor(Color.parseColor(placeholder.color))
                                                setHintTextColor(Color.parseColor(placeholder.color))
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                        // A font already on disk is applied at once. Otherwise the
                                        // download URL is built by replacing "template.json" in
                                        // the template's stored URL with the fonts folder and
                                        // "<fontName>.ttf". downloadFonts then receives a
                                        // ZipDownloadCallback for this view.
                                        val fontFile = findFontFile(productDetails!!.template!!.id, placeholder.fontName)
                                        if (fontFile != null) {
                                            applyFontFile(fontFile, this)
                                        } else {
                                            val templateJsonUrl = ZoominPreferences.getInstance(ZoomIn.getAppContext())
                                                ?.getString(productDetails!!.template!!.id)
                                                ?.replace("template.json", "${getFontsFolder()}${File.separator}${placeholder.fontName}.ttf")
                                            downloadFonts(templateJsonUrl, productDetails!!.template!!.id, placeholder.fontName, mActivity, ZipDownloadCallback(this))
                                        }
                                        // Only "all" turns on all caps; any other non-blank value
                                        // turns it off, and a blank value leaves the view's
                                        // default.
                                        if (placeholder.textCapitalization.isNotBlank()) {
                                            if (placeholder.textCapitalization == "all") {
                                                isAllCaps = true
                                            } else {
                                                isAllCaps = false
                                            }
                                        }
                                        // "center", "left" and "right" map to CENTER, START and
                                        // END. Any other value keeps the default gravity.
                                        if (placeholder.textalign.isNotBlank()) {
                                            when (placeholder.textalign) {
                                                "center" -> gravity = Gravity.CENTER
                                                "left" -> gravity = Gravity.START
                                                "right" -> gravity = Gravity.END
                                            }
                                        }
                                        binding.constraintPreview.addView(this)
                                    }
                                    ConstraintSet().apply {
                                        clone(binding.constraintPreview)
                                        connect(appCompatTextView.id, ConstraintSet.TOP, binding.constraintPreview.id, ConstraintSet.TOP, positionY.toInt())
                                        connect(appCompatTextView.id, ConstraintSet.START, binding.constraintPreview.id, ConstraintSet.START, positionX.toInt())
                                    }.applyTo(binding.constraintPreview)
                                    updatedPage!!.placeholders[index].captionText = placeholder.captionText
                                    // Tapping a caption opens the editor with the current text, or
                                    // with an empty field when only the hint is showing.
                                    appCompatTextView.setOnClickListener {
                                        showAddCaptionPopup(
                                            if (appCompatTextView.text.toString() == resources.getString(StringResources.caption_hint)) {
                                                ""
                                            } else {
                                                appCompatTextView.text.toString()
                                            },
                                            index
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // Every render that reaches this point stores the creation locally, so the local
                // record follows each edit.
                saveCreationAndGetCreationId()
            }
        }
    }

    private fun saveCreationAndGetCreationId() {
        // Cart edits are never stored as creations. Otherwise AppUtils.saveCreation receives the
        // current state, and its result becomes creationLocalId, which getCreationItem uses as
        // localId on the next call.
        if (cartItemId == -1L) creationLocalId = AppUtils.saveCreation(getCreationItem())
    }

    private fun setSaveIcon() {
        // Shown only outside cart mode. The icon is save_selected when the stored local creation
        // has a nonzero creationId, and save_unselected when it has none or no record exists.
        if (cartItemId == -1L) {
            with(binding.header.ivSave) {
                visibility = View.VISIBLE
                setOnClickListener(this@MugFragment)
                setImageDrawable(ContextCompat.getDrawable(mActivity, ZoomIn.getAppDB().creationsDao().getCreationByLocalId(creationLocalId)?.run {
                    if (creationId == 0L) DrawableResources.save_unselected else DrawableResources.save_selected
                } ?: DrawableResources.save_unselected)
                )
            }
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            ViewIds.btnContinue -> {
                try {
                    // The height argument 0 skips re-measuring, so the bitmap has the current
                    // on-screen size of constraintPreview. That bitmap is cut into left and right
                    // halves, and each half is written as a JPEG whose path goes to
                    // MugPreviewFragment.
                    val fullBitmap: Bitmap = createBitmapFromView(binding.constraintPreview, binding.constraintPreview.width, 0)
                    val leftImagePath = saveLeftImageToInternalStorage(mActivity, splitBitmap(fullBitmap)[0])
                    val rightImagePath = saveRightImageToInternalStorage(mActivity, splitBitmap(fullBitmap)[1])
                    mActivity.showFragmentWithOptions(
                        fragment = MugPreviewFragment.newInstance(
                            product = product, selectedThemeType = selectedTheme!!.themeType,
                            selectedThemeId = selectedTheme!!.layouts[0].id, selectedPage = updatedPage!!,
                            leftImagePath = leftImagePath.absolutePath, rightImagePath = rightImagePath.absolutePath,
                            item = cartData, cartItemId = cartItemId, creationLocalId = creationLocalId
                        ), addToStack = true, animationType = AnimationType.RightInZoomOut
                    )
                } catch (e: Exception) {
                }
            }
            ViewIds.ivInfo -> {
                mActivity.showInstructionDialog(resources.getString(StringResources.edit_photo_instruction))
            }
            ViewIds.ivSave -> {
                // Without a user, the sign-in screen opens under REQUEST_SIGNIN. onActivityResult
                // then notifies SignInStatusNotifier, and onSignInStatusChanged runs
                // callSaveCreationAPI.
                AppUtils.debounceClick(binding.header.ivSave)
                if (mActivity.getUser() == null) {
                    startActivityForResult(Intent(mActivity, LRFActivity::class.java), REQUEST_SIGNIN)
                } else {
                    callSaveCreationAPI()
                }
            }
        }
    }

    private fun callSaveCreationAPI() {
        // The freshly serialised order JSON string is parsed back into orderJson before sending.
        // The request is an update whenever creationLocalId is set.
        val creationsItem = getCreationItem().apply {
            orderJson = Gson().fromJson(orderJsonString, OrderJson::class.java)
        }
        // The first callback receives an id and reloads the record through getCreationByLocalId
        // with it. It stores that record and its localId, refreshes the icon, and notifies
        // creation listeners. The second callback shows the message and pops back only on success.
        ApiUtil.performAddEditCreation(mActivity, creationsItem, isForCreationUpdate = creationLocalId != -1L, function = { creationId ->
            ZoomIn.getAppDB().creationsDao().getCreationByLocalId(creationId).apply {
                this@MugFragment.creationsItem = this
                this?.let { creationLocalId = it.localId }
            }
            setSaveIcon()
            CreationStatusNotifier.notifyCreationAddedEdited()
        }) { isSuccessFull, message ->
            if (isSuccessFull) mActivity.showDialogWithCallback(message = message, callback = { mActivity.popBackStack() })
        }
    }

    /**
     * Serialises updatedPage into an OrderJson with a single page whose placeholders follow the
     * page's order. Photo placeholders carry pan, crop size, rotation, zoom and URLs from their
     * photo; text placeholders carry the caption. A photo slot with no photo keeps only its id and
     * type.
     */
    private fun getCreationItem(): CreationsItem {
        val creationsItem = CreationsItem()
        val orderJson = OrderJson()
        val orderJsonPages = arrayListOf<OrderJsonPages>()
        updatedPage?.let { page ->
            orderJsonPages.add(OrderJsonPages().apply {
                id = page.id
                placeholders = arrayListOf()
                page.placeholders.forEachIndexed { index, placeholder ->
                    (placeholders as ArrayList<OrderJsonPlaceHolder>).add(OrderJsonPlaceHolder().apply {
                        id = placeholder.id
                        type = placeholder.type
                        if (placeholder.type == "photo" && placeholder.selectedPhoto != null) {
                            // Only a photo in the first placeholder position sets coverImage. With
                            // face cropping and nonzero width and height, the URL adds a crop of
                            // panX, panY, width and height on the host chosen by mode; otherwise
                            // processedImageUrl is used.
                            if (index == 0) {
                                creationsItem.coverImage = when {
                                    placeholder.selectedPhoto!!.isFaceCentreCropRequired && placeholder.selectedPhoto!!.width != 0 && placeholder.selectedPhoto!!.height != 0 -> {
                                        if (PhotoPickerConstants.mode == 0) {
                                            "https://cdn.example/photouploader_imageprocess_pdfer?key=${placeholder.selectedPhoto!!.actualImageUrl}&crop=" +
                                                "${placeholder.selectedPhoto!!.panXtoPass},${placeholder.selectedPhoto!!.panYtoPass},${placeholder.selectedPhoto!!.width},${placeholder.selectedPhoto!!.height}"
                                        } else {
                                            "https://cdn.example/mainuploader_imageprocess_pdfer?key=${placeholder.selectedPhoto!!.actualImageUrl}&crop=" +
                                                "${placeholder.selectedPhoto!!.panXtoPass},${placeholder.selectedPhoto!!.panYtoPass},${placeholder.selectedPhoto!!.width},${placeholder.selectedPhoto!!.height}"
                                        }
                                    }
                                    else -> placeholder.selectedPhoto!!.processedImageUrl
                                }
                            }
                            // The placeholder's id is overwritten with the photo's id, which shows
                            // the placeholder id assigned in onActivityResult, the drag swap or
                            // onZoomAndRotatePhotoList.
                            placeholder.selectedPhoto!!.let { selectedPhoto ->
                                id = selectedPhoto.id
                                frame = arrayListOf(selectedPhoto.panXtoPass, selectedPhoto.panYtoPass, selectedPhoto.width, selectedPhoto.height)
                                degree = selectedPhoto.rotation
                                zoomScale = selectedPhoto.zoomFactor
                                photourl = selectedPhoto.actualImageUrl
                                type = "photo"
                                originalImageUrl = selectedPhoto.originalImageUrl
                                imageProvider = selectedPhoto.imageProvider
                            }
                        }
                        if (placeholder.type == "text") {
                            id = placeholder.id
                            text = placeholder.captionText
                            type = "text"
                        }
                    })
                }
                // A page that has any stickers forces themeType to "designer".
                if (orderJson.themeType != "designer" && stickers.size > 0) {
                    orderJson.themeType = "designer"
                }
            })
        }
        orderJson.pages = orderJsonPages
        // The template, theme and colour fields are filled in one try block. An exception at any
        // step leaves that field and every later one at its default.
        try {
            orderJson.id = productDetails!!.template!!.id
            orderJson.version = productDetails!!.template!!.version
            orderJson.themeid = selectedTheme!!.themeid
            orderJson.category = productDetails!!.template!!.category
            orderJson.colorid = productDetails!!.colors[0].id
        } catch (e: Exception) {
        }
        // product must be set at this point. When a local creation exists, its localId, stored
        // name and, once loaded, the creation's creationId and updatedAt are carried over so the
        // save targets the same record. lastSavedAt is the current time in seconds.
        creationsItem.apply {
            productId = product!!.id
            productName = product!!.name
            productPrice = product!!.price
            orderJsonString = Gson().toJson(orderJson, OrderJson::class.java)
            slug = product!!.slug
            if (creationLocalId != -1L) {
                localId = creationLocalId
                creationName = ZoomIn.getAppDB().creationsDao().getCreationByLocalId(creationLocalId)?.run { creationName } ?: ""
                this@MugFragment.creationsItem?.let {
                    creationId = it.creationId
                    updatedAt = it.updatedAt
                }
            }
            if (cartItemId != -1L) cartId = cartItemId
            lastSavedAt = currentTimeSeconds()
        }
        return creationsItem
    }

    /**
     * Writes a full-quality JPEG into the app-private Images directory. The name has minute
     * resolution, so two captures within the same minute share a path and the later one overwrites
     * the earlier. An IOException is logged and the File is still returned.
     */
    private fun saveLeftImageToInternalStorage(context: Context, imageBitmap: Bitmap): File {
        File(ContextWrapper(context).getDir("Images", Context.MODE_PRIVATE), "snapLeft_${SimpleDateFormat("ddMMyyyy_HHmm").format(Date())}.jpg").apply {
            try {
                FileOutputStream(this).apply {
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
                    flush()
                    close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return this
        }
    }

    /**
     * Same as the left-half writer, but with the snapRight_ prefix; it is called with the right
     * half of the split bitmap.
     */
    private fun saveRightImageToInternalStorage(context: Context, imageBitmap: Bitmap): File {
        File(ContextWrapper(context).getDir("Images", Context.MODE_PRIVATE), "snapRight_${SimpleDateFormat("ddMMyyyy_HHmm").format(Date())}.jpg").apply {
            try {
                FileOutputStream(this).apply {
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
                    flush()
                    close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return this
        }
    }

    /**
     * With a positive width and height, the view is re-measured at those values converted from dp
     * to px. Otherwise its last measured size is used, so the view must already have been laid
     * out.
     */
    private fun createBitmapFromView(view: View, width: Int, height: Int): Bitmap {
        if (width > 0 && height > 0) {
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(AppUtils.dpToPx(mActivity, width.toFloat()).toInt(), View.MeasureSpec.EXACTLY)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(AppUtils.dpToPx(mActivity, height.toFloat()).toInt(), View.MeasureSpec.EXACTLY)
            view.measure(widthMeasureSpec, heightMeasureSpec)
        }
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.background?.apply { draw(canvas) }
        view.draw(canvas)
        return bitmap
    }

    /**
     * The halves use integer division. For example, a width of 801 gives two 400 px halves
     * starting at x 0 and x 400, so the last column is not included.
     */
    private fun splitBitmap(input: Bitmap): Array<Bitmap> {
        return arrayOf(
            Bitmap.createBitmap(input, 0, 0, input.width / 2, input.height),
            Bitmap.createBitmap(input, (input.width / 2), 0, input.width / 2, input.height)
        )
    }

    /**
     * Restores a saved design into the theme's layouts, then renders it through setMugDetails.
     */
    private fun setProductDetails() {
        product?.let { product ->
            productDetails = readProductDetails(product.slug)
            // The order JSON comes from the cart item in cart mode, from the loaded creation in
            // creation mode, and is otherwise null.
            val orderJson = if (cartItemId != -1L) {
                cartData?.orderJson
            } else if (creationLocalId != -1L) {
                creationsItem?.orderJson
            } else null
            productDetails?.apply {
                // The saved theme is found by themeid among the product's themes; with no match,
                // selectedTheme becomes null. With no order JSON the passed-in theme is kept.
                if (orderJson != null) selectedTheme = theme.firstOrNull { it.themeid == orderJson.themeid }
                // themesList and its selection mark are set only when a theme was found, either
                // from the order JSON or passed in with the arguments.
                if (selectedTheme != null) {
                    themesList = theme
                    themesList.firstOrNull { it.themeid == selectedTheme?.themeid }?.isSelected = true
                }
            }
            // Saved pages are matched to layouts by page id, and saved placeholders to layout
            // placeholders by placeholder id; unmatched entries are skipped. An exception anywhere
            // stops the restore, but setMugDetails still runs with whatever was restored.
            try {
                // running image id for the restored photos, counted across all pages
                var restoredImageId = 0
                selectedTheme!!.layouts.forEach { productDetailsPage ->
                    if (orderJson?.pages?.firstOrNull { it.id == productDetailsPage.id } != null) {
                        orderJson.pages?.firstOrNull { it.id == productDetailsPage.id }?.let { orderJsonPage ->
                            productDetailsPage.placeholders.forEach { productDetailsPlaceHolder ->
                                if (orderJsonPage.placeholders.firstOrNull { it.id == productDetailsPlaceHolder.id } != null) {
                                    orderJsonPage.placeholders.firstOrNull { it.id == productDetailsPlaceHolder.id }?.let { orderJsonPlaceHolder ->
                                        when (orderJsonPlaceHolder.type) {
                                            "photo" -> {
                                                orderJsonPlaceHolder.photourl?.takeIf { it.isNotBlank() }?.let { url ->
                                                    SelectedPhotos().apply {
                                                        id = productDetailsPlaceHolder.id
                                                        // imageIds start at 1 and increase across all pages;
                                                        // for example, three restored photos get 1, 2 and 3.
                                                        // onActivityResult continues numbering from
                                                        // selectedPhotoList.size + 1.
                                                        restoredImageId += 1
                                                        imageId = restoredImageId
                                                        actualImageUrl = url
                                                        // With a nonzero saved crop width and height, the
                                                        // URL carries the rotation and a crop made of the
                                                        // four frame values; otherwise it carries only the
                                                        // rotation. The host depends on
                                                        // PhotoPickerConstants.mode.
                                                        processedImageUrl = when {
                                                            orderJsonPlaceHolder.frame[2] != 0 && orderJsonPlaceHolder.frame[3] != 0 -> {
                                                                if (PhotoPickerConstants.mode == 0) {
                                                                    "https://cdn.example/photouploader_imageprocess_pdfer?key=${orderJsonPlaceHolder.photourl}" +
                                                                        "&rotate=${orderJsonPlaceHolder.degree}&crop=${orderJsonPlaceHolder.frame[0]},${orderJsonPlaceHolder.frame[1]},${orderJsonPlaceHolder.frame[2]},${orderJsonPlaceHolder.frame[3]}"
                                                                } else {
                                                                    "https://cdn.example/mainuploader_imageprocess_pdfer?key=${orderJsonPlaceHolder.photourl}" +
                                                                        "&rotate=${orderJsonPlaceHolder.degree}&crop=${orderJsonPlaceHolder.frame[0]},${orderJsonPlaceHolder.frame[1]},${orderJsonPlaceHolder.frame[2]},${orderJsonPlaceHolder.frame[3]}"
                                                                }
                                                            }
                                                            PhotoPickerConstants.mode == 0 -> {
                                                                "https://cdn.example/photouploader_imageprocess_pdfer?key=${orderJsonPlaceHolder.photourl}&rotate=${orderJsonPlaceHolder.degree}"
                                                            }
                                                            else -> {
                                                                "https://cdn.example/mainuploader_imageprocess_pdfer?key=${orderJsonPlaceHolder.photourl}&rotate=${orderJsonPlaceHolder.degree}"
                                                            }
                                                        }
                                                        panXtoPass = orderJsonPlaceHolder.frame[0]
                                                        panYtoPass = orderJsonPlaceHolder.frame[1]
                                                        width = orderJsonPlaceHolder.frame[2]
                                                        height = orderJsonPlaceHolder.frame[3]
                                                        zoomFactor = orderJsonPlaceHolder.zoomScale
                                                        rotation = orderJsonPlaceHolder.degree
                                                        originalImageUrl = orderJsonPlaceHolder.originalImageUrl
                                                        imageProvider = orderJsonPlaceHolder.imageProvider
                                                    }.apply { productDetailsPlaceHolder.selectedPhoto = this }
                                                }
                                            }
                                            "text" -> {
                                                // A saved caption replaces the layout placeholder's
                                                // caption, and setMugDetails then copies it into
                                                // addedCaptionList if it is not blank.
                                                productDetailsPlaceHolder.captionText = orderJsonPlaceHolder.text
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
            setMugDetails()
        }
    }

    override fun onGetCartItemDetails(cartData: CartItem, productData: Product, shouldSetDetails: Boolean) {
        // Ignored once the fragment is detached or hidden. When shouldSetDetails is false, the
        // data is stored without rendering.
        if (isAdded && !isHidden) {
            this.cartData = cartData
            product = productData
            if (shouldSetDetails) setProductDetails()
        }
    }

    /**
     * On failure only the spinner is hidden, and the preview group stays invisible.
     */
    override fun onErrorWhileGettingCartItemDetails() {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onGetCreationItemDetails(creationsItem: CreationsItem, productData: Product, shouldSetDetails: Boolean) {
        // Mirrors the cart callback: stores the creation and product, and renders only when
        // shouldSetDetails is true.
        if (isAdded && !isHidden) {
            this.creationsItem = creationsItem
            product = productData
            if (shouldSetDetails) setProductDetails()
        }
    }

    override fun onErrorWhileGettingCreationItemDetails() {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun openFilestackPicker() {
        // Counts the empty photo placeholders and asks the picker for exactly that many images;
        // for example, two empty slots give min_limit and max_limit of 2. When no slot is empty,
        // nothing opens.
        noOfPhotosToUpload = updatedPage?.placeholders?.filter { it.type == "photo" && it.selectedPhoto == null }?.size ?: 0
        if (noOfPhotosToUpload > 0) {
            Intent(mActivity, PhotoPickerActivity::class.java).apply {
                putExtra("config", Config(""))
                putExtra("mimeTypes", arrayOf("image/*"))
                putIntegerArrayListExtra("required_image_width_height", AppUtils.getPrintSizePixels(productDetails?.template))
                putExtra("max_limit", noOfPhotosToUpload)
                putExtra("min_limit", noOfPhotosToUpload)
                startActivityForResult(this, REQUEST_FILESTACK)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with a data Intent is handled; a cancelled picker or sign-in changes
        // nothing.
        if (resultCode == Activity.RESULT_OK && null != data) {
            when (requestCode) {
                REQUEST_FILESTACK -> {
                    // Selections are paired with empty photo placeholders by position. The filter
                    // builds its list before the loop, so filling a slot does not change the
                    // order. The result must hold at least one selection per empty slot.
                    selection = data.getSerializableExtra("selectionList") as ArrayList<Selection>
                    updatedPage?.placeholders?.let {
                        it.filter { placeholder -> placeholder.type == "photo" && placeholder.selectedPhoto == null }.forEachIndexed { indexPlaceholder, placeholder ->
                            val selection = selection[indexPlaceholder]
                            val selectedImage = SelectedPhotos().apply {
                                id = placeholder.id
                                // imageId grows from the list size; for example, with two photos
                                // already listed, the new ones get 3 and then 4.
                                imageId = selectedPhotoList.size + 1
                                actualImageUrl = selection.fileStackUrl
                                processedImageUrl = wrapWithRotation(selection.fileStackUrl, mActivity)
                                originalImageUrl = selection.path
                                imageProvider = selection.provider
                            }
                            selectedPhotoList.add(selectedImage)
                            placeholder.selectedPhoto = selectedImage
                        }
                    }
                    // Sizes are fetched only for photos that need face cropping, and both outcomes
                    // of that lookup redraw the page.
                    getUploadedImagesWidthAndHeight()
                }
                REQUEST_SIGNIN -> {
                    // Signals the sign-in change; saving continues from onSignInStatusChanged.
                    SignInStatusNotifier.notifySignInStatusChanged()
                }
            }
        }
    }

    fun onDownloadProgressUpdate(progress: Int) {
        // nothing to implement
    }

    /**
     * A failed download only hides the spinner.
     */
    override fun onErrorWhileDownloadAndExtract(message: String, isFinal: Boolean, errorCode: Int) {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onSuccessfullyDownloadAndExtract(success: Boolean) {
        // A completed download and extract re-runs the full restore and render, but only while the
        // fragment is attached and visible.
        if (isAdded && !isHidden) {
            setProductDetails()
        }
    }

    override fun onFaceDetected(imageUrl: String, x: Float, y: Float) {
        // The photo is found by processedImageUrl. With known actual dimensions, the face point in
        // the preview is scaled to the image. For example, a 4000 by 3000 image in a 400 by 300
        // preview with a face at (100, 50) gives panX 1000 and panY 500.
        updatedPage!!.placeholders.firstOrNull { it.type == "photo" && it.selectedPhoto != null && it.selectedPhoto!!.processedImageUrl == imageUrl }?.let { placeholder ->
            when {
                placeholder.selectedPhoto!!.imageActualWidth > 0 && placeholder.selectedPhoto!!.imageActualHeight > 0 -> {
                    placeholder.selectedPhoto!!.panXtoPass =
                        Math.abs((placeholder.selectedPhoto!!.imageActualWidth * x) / (placeholder.selectedPhoto!!.previewWidth)).roundToInt()
                    placeholder.selectedPhoto!!.panYtoPass =
                        Math.abs((placeholder.selectedPhoto!!.imageActualHeight * y) / (placeholder.selectedPhoto!!.previewHeight)).roundToInt()
                    // A landscape image keeps its full height and takes a width in the preview's
                    // aspect ratio, rounded down (400 * 3000 / 300 = 4000 in the example).
                    // Portrait and square images keep the full width and derive the height the
                    // same way.
                    if (placeholder.selectedPhoto!!.imageActualWidth > placeholder.selectedPhoto!!.imageActualHeight) {
                        placeholder.selectedPhoto!!.width = Math.abs((placeholder.selectedPhoto!!.previewWidth * placeholder.selectedPhoto!!.imageActualHeight) / (placeholder.selectedPhoto!!.previewHeight)).toInt()
                        placeholder.selectedPhoto!!.height = placeholder.selectedPhoto!!.imageActualHeight.toInt()
                    } else {
                        placeholder.selectedPhoto!!.width = placeholder.selectedPhoto!!.imageActualWidth.toInt()
                        placeholder.selectedPhoto!!.height =
                            Math.abs((placeholder.selectedPhoto!!.previewHeight * placeholder.selectedPhoto!!.imageActualWidth) / (placeholder.selectedPhoto!!.previewWidth)).toInt()
                    }
                }
                else -> {
                    // Without actual dimensions, face cropping is switched off for that photo.
                    placeholder.selectedPhoto!!.isFaceCentreCropRequired = false
                }
            }
        }
    }

    fun onBackPressed() {
        // Opened from creations, the fragment simply pops. In cart mode a confirmation dialog
        // comes first. Otherwise the dialog offers "Save & Exit", which clicks the save icon, or
        // "Exit", which clears the back stack and navigates 200 ms later.
        if (isFromCreation) {
            mActivity.popBackStack()
        } else if (cartItemId != -1L) {
            mActivity.showDialogWithPositiveButton(
                title = resources.getString(StringResources.erase_all_work),
                message = resources.getString(StringResources.are_you_sure),
                positiveButtonLabel = resources.getString(StringResources.ok),
                showCancelButton = true, cancelable = true,
                function = { mActivity.popBackStack() }
            )
        } else {
            mActivity.showDialogWithNeutralAction(
                title = resources.getString(StringResources.erase_all_work),
                message = resources.getString(StringResources.are_you_sure),
                positiveButtonLabel = "Save & Exit",
                showCancelButton = true, cancelable = true, showNeutralButton = true,
                neutralButtonLabel = "Exit",
                function = { binding.header.ivSave.performClick() },
                neutralFunction = {
                    mActivity.clearBackStack()
                    Handler().postDelayed({
                        // Nothing opens if product is null. ThemeDetailsFragment is used when
                        // ProductCatalog is enabled with non-empty locale and region codes;
                        // otherwise ProductDetailsFragment opens for the product's slug.
                        product?.let {
                            if (ProductCatalog.isEnabled && !TextUtils.isEmpty(ProductCatalog.localeCode) && !TextUtils.isEmpty(
                                    ProductCatalog.regionCode
                                )
                            ) {
                                mActivity.showFragmentAnimated(
                                    fragment = ThemeDetailsFragment.newInstance(localeCode = ProductCatalog.localeCode, regionCode = ProductCatalog.regionCode, currencyCode = ProductCatalog.currencyCode),
                                    shouldReplace = true,
                                    animationType = AnimationType.RightInZoomOut
                                )
                            } else {
                                mActivity.showFragment(
                                    fragment = ProductDetailsFragment.newInstance(productSlug = it.slug)
                                )
                            }
                        }
                    }, 200)
                }
            )
        }
    }

    override fun onZoomAndRotatePhotoList(updatedPhotoList: ArrayList<SelectedPhotos>) {
        // Only the first photo of the returned list is used. It replaces the list entry that has
        // the same imageId.
        selectedPhotoList.firstOrNull { it.imageId == updatedPhotoList[0].imageId }?.apply {
            selectedPhotoList.set(selectedPhotoList.indexOf(this), updatedPhotoList[0])
        }
        updatedPage!!.placeholders.firstOrNull { it.selectedPhoto != null && it.selectedPhoto!!.imageId == updatedPhotoList[0].imageId }?.apply {
            // The returned photo takes over the placeholder's id before replacing its photo, so
            // the id matches the placeholder. If no placeholder has that imageId, the page is not
            // redrawn.
            updatedPhotoList[0].id = selectedPhoto?.id ?: ""
            selectedPhoto = updatedPhotoList[0]
            showUpdatedPage()
        }
    }

    /**
     * index addresses updatedPage.placeholders and decides both the character limit and which
     * caption is replaced.
     */
    private fun showAddCaptionPopup(caption: String, index: Int) {
        val alertDialog = AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        val inflater = LayoutInflater.from(mActivity).inflate(Layout.dialog_add_caption, null, false)
        val tvAddCaption = inflater.findViewById<TextInputLayout>(ViewIds.tilCaption)
        val etAddCaption = inflater.findViewById<EditText>(ViewIds.etAddCaption)
        val btnCancel = inflater.findViewById<Button>(ViewIds.btnCancel)
        val btnAdd = inflater.findViewById<Button>(ViewIds.btnAdd)
        alertDialog.setView(inflater)
        // With a maxCharacterLimit set, the counter shows that limit and a LengthFilter enforces
        // it next to TextInputFilter; without one, only TextInputFilter applies.
        if (updatedPage!!.placeholders[index].maxCharacterLimit != null) {
            tvAddCaption.apply {
                isCounterEnabled = true
                counterMaxLength = updatedPage!!.placeholders[index].maxCharacterLimit!!
            }
            etAddCaption.filters = arrayOf(TextInputFilter(), InputFilter.LengthFilter(updatedPage!!.placeholders[index].maxCharacterLimit!!))
        } else {
            etAddCaption.filters = arrayOf(TextInputFilter())
        }
        if (caption.isNotBlank()) {
            etAddCaption.setText(caption)
        }
        // The first occurrence of the old caption is removed from addedCaptionList and a non-blank
        // new caption is appended, so an edited caption moves to the end of the order used by
        // theme switches. Saving an empty field clears the caption, which then renders as the
        // hint.
        btnAdd.setOnClickListener {
            if (updatedPage!!.placeholders[index].captionText.isNotBlank() && addedCaptionList.contains(updatedPage!!.placeholders[index].captionText)) {
                addedCaptionList.remove(updatedPage!!.placeholders[index].captionText)
            }
            updatedPage!!.placeholders[index].captionText = etAddCaption.text.toString()
            if (etAddCaption.text.toString().isNotBlank()) {
                addedCaptionList.add(etAddCaption.text.toString())
            }
            showUpdatedPage()
            alertDialog.dismiss()
        }
        btnCancel.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    override fun onSignInStatusChanged() {
        // Saves directly once sign-in status changes, without checking which request started the
        // sign-in.
        callSaveCreationAPI()
    }

    override fun onDestroy() {
        // Repeats the cleanup from onDestroyView, covering a destroy that arrives without a prior
        // view teardown.
        super.onDestroy()
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
        FaceDetectionNotifier.removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
        FaceDetectionNotifier.removeListener(this)
    }

    /**
     * Shows themesList in the horizontal strip and marks the selected theme through the
     * container's selected state.
     */
    inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ThemeViewHolder>() {
        override fun getItemCount(): Int = themesList.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
            return ThemeViewHolder(RowHorizontalThemeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
            val theme = themesList[holder.adapterPosition]
            holder.binding.apply {
                sdvTheme.run {
                    // The first theme image is loaded scaled to the row's layout width and the
                    // view's aspect ratio; themeimages must hold at least one entry.
                    loadScaledHeightImage(theme.themeimages!![0], llThemeParent.layoutParams.width, sdvTheme.aspectRatio)
                }
                tvTheme.text = theme.themeLabel
                container.isSelected = theme.isSelected
                root.setOnClickListener {
                    // Tapping an unselected theme clones it, clones its first layout, and keeps
                    // the current pageId. Photos and captions fill the matching placeholders in
                    // order until either list runs out; for example, three photos on a theme with
                    // two photo slots use the first two. The copies keep actual sizes but drop
                    // pan, zoom and rotation.
                    if (!theme.isSelected) {
                        themesList.forEach { it.isSelected = false }
                        theme.isSelected = true
                        selectedTheme = Theme.CREATOR.clone(theme)
                        val mugFrontIPDP = ProductDetailsPages.CREATOR.clone(selectedTheme!!.layouts[0])
                        mugFrontIPDP.pageId = updatedPage!!.pageId
                        selectedCaptionIndex = 0; selectedPhotoIndex = 0
                        mugFrontIPDP.placeholders.forEach { placeholder ->
                            if (placeholder.type == "photo" && selectedPhotoIndex < selectedPhotoList.size) {
                                placeholder.selectedPhoto = SelectedPhotos().apply {
                                    id = placeholder.id
                                    imageId = selectedPhotoList[selectedPhotoIndex].imageId
                                    actualImageUrl = selectedPhotoList[selectedPhotoIndex].actualImageUrl
                                    processedImageUrl = wrapWithRotation(selectedPhotoList[selectedPhotoIndex].actualImageUrl, mActivity)
                                    imageActualWidth = selectedPhotoList[selectedPhotoIndex].imageActualWidth
                                    imageActualHeight = selectedPhotoList[selectedPhotoIndex].imageActualHeight
                                    originalImageUrl = selectedPhotoList[selectedPhotoIndex].originalImageUrl
                                    imageProvider = selectedPhotoList[selectedPhotoIndex].imageProvider
                                }
                                selectedPhotoIndex += 1
                            }
                            if (placeholder.type == "text" && selectedCaptionIndex < addedCaptionList.size) {
                                placeholder.captionText = addedCaptionList[selectedCaptionIndex]
                                selectedCaptionIndex += 1
                            }
                        }
                        // The filled page is cloned again into updatedPage and redrawn, and the
                        // strip rebinds to show the new selection.
                        updatedPage = ProductDetailsPages.CREATOR.clone(mugFrontIPDP)
                        showUpdatedPage()
                        notifyDataSetChanged()
                    }
                }
            }
        }

        inner class ThemeViewHolder(val binding: RowHorizontalThemeBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
