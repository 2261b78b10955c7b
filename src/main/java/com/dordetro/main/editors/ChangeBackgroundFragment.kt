/*
 * Shows the first selected photo on a product page and lets the user swap that page for another
 * layout with the same orientation, then reports the edited photo list back to a listener.
 * newInstance packs the arguments and stores the listener. onViewCreated reads them, and
 * onActivityCreated loads the product details, sets the preview's aspect ratio and waits for the
 * first layout to measure the background view. initiateFraming then draws the page image, the
 * photo placeholders and the stickers. It runs again whenever a new page is picked in PagesAdapter
 * or an edited photo comes back through onZoomAndRotatePhotoList. Only element 0 of
 * selectedPhotosList is ever read or replaced.
 */
package com.dordetro.main.editors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.tabs.TabLayout
import com.dordetro.interfaces.BackgroundChangeListener
import com.dordetro.interfaces.FaceDetectedListener
import com.dordetro.interfaces.FaceDetectionNotifier
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.CordsData
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.utils.appendWidth
import com.dordetro.utils.getLayoutPngPath
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.getStickerImagePath
import com.dordetro.utils.loadImageScaledWidthSafe
import com.dordetro.utils.loadImageSized
import com.dordetro.utils.loadImageWithCrop
import com.dordetro.utils.loadImageWithFaceCrop
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showInstructionDialog
import com.dordetro.utils.showTwoButtonDialog
import com.dordetro.utils.wrapWithRotation
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.ChangeBackgroundBinding
import com.dordetro.zoominphotoprints.databinding.RowImageBinding
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Receives edited photos back from the zoom/rotate screens through ZoomRotateListener. Receives
 * face coordinates for the shown photo through FaceDetectedListener, which feed the pan and crop
 * values stored on that photo.
 */
class ChangeBackgroundFragment : BaseMainFragment(), View.OnClickListener,
    ZoomRotateListener, FaceDetectedListener {

    lateinit var binding: ChangeBackgroundBinding
    var pagesAdapter: PagesAdapter? = null

    /**
     * On-screen pixel size of the card. Both values stay 0 until the global layout callback in
     * onActivityCreated has measured sdvBg, so initiateFraming must not run before that.
     */
    private var actualCardWidth = 0.0
    private var actualCardHeight = 0.0


    /**
     * Filled from the fragment arguments in getBundle; every method here uses only index 0, and
     * replacing that element is how a page or photo change is recorded.
     */
    private var selectedPhotosList: ArrayList<SelectedPhotos> = arrayListOf()
    private var product: Product? = null
    /**
     * In edit mode photos load with a plain crop instead of the face-aware crop.
     */
    private var isForEdit = false
    /**
     * Set when the user picks a different page; makes onBackPressed ask before discarding.
     */
    private var isAnythingUpdate = false
    /**
     * Set when a zoom/rotate result arrives; onBackPressed then saves without asking.
     */
    private var isOnlyPhotoUpdate = false
    /**
     * Pages of the template whose orientation matches the current page, used as the unfiltered
     * source for the page list and the category tabs.
     */
    private var pagesList: ArrayList<ProductDetailsPages> = ArrayList()
    private var productDetails: ProductDetails? = null

    /**
     * Template size in template units, already swapped so that width is the horizontal side for
     * the current orientation.
     */
    private var suggestedCardWidth = 0.0
    private var suggestedCardHeight = 0.0
    /**
     * Decides which measured side of the card drives scaling: height for portrait, width for
     * landscape.
     */
    private var isPortraitImage = true

    /**
     * Position and size of sdvBg captured once after layout.
     */
    private var cordsDataBaseFrame: CordsData? = null

    companion object {

        /**
         * Held in the companion, so all instances share one listener and each newInstance call
         * replaces it. The update button passes the photo list to it.
         */
        private var changeBackground: BackgroundChangeListener? = null
        fun setChangeBackground(backgroundChangeListener: BackgroundChangeListener?) {
            changeBackground = backgroundChangeListener
        }

        /**
         * The bundle keys used here must match the ones read back in getBundle.
         */
        fun newInstance(
            selectedPhotosList: ArrayList<SelectedPhotos>, product: Product?,
            changeBackground: BackgroundChangeListener, isForEdit: Boolean
        ): ChangeBackgroundFragment {
            val changeBackgroundFragment = ChangeBackgroundFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("selectedPhotoList", selectedPhotosList)
            bundle.putParcelable("product", product)
            bundle.putBoolean("IS_FOR_EDIT", isForEdit)
            setChangeBackground(changeBackground)
            changeBackgroundFragment.arguments = bundle
            return changeBackgroundFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ChangeBackgroundBinding.inflate(inflater, container, false)
        return binding.root
    }


    /**
     * Registers for face detection before the photos load, so results for this photo reach
     * onFaceDetected. getBundle has to run before any code that reads selectedPhotosList or
     * product.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FaceDetectionNotifier.addListener(this)
        getBundle()
        setHeader()
        binding.btnUpdate.setOnClickListener(this)

        // A stored counter makes the instruction dialog appear automatically only the first time;
        // afterwards the info icon in the header shows it.
        if (PreferanceUtil.getInt("change_background_edit_photo_instruction") < 1) {
            val message = resources.getString(StringResources.edit_photo_instruction)
            mActivity.showInstructionDialog(message)
            PreferanceUtil.putInt(
                "change_background_edit_photo_instruction",
                PreferanceUtil.getInt("change_background_edit_photo_instruction") + 1
            )
        }
    }

    /**
     * Does nothing except call checKList when product is null or its details cannot be read,
     * leaving the page list and preview empty.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val product1 = product
        if (product1 != null) {
            val prodDetails = readProductDetails(product1.slug)
            productDetails = prodDetails
            if (prodDetails != null) {
                val details = prodDetails.template
                if (details != null) {
                    val s = details.size
                    if (s != null && s.isNotEmpty()) {
                        // The template size is stored short side first, and landscape swaps it.
                        // For example, size [4.0, 6.0] on a landscape page gives the ratio
                        // "6.00:4.00" with width 6 and height 4; on a portrait page it gives
                        // "4.00:6.00".
                        val sizeString: String = if (
                            selectedPhotosList[0].page!!.orientation == "landscape"
                        ) {
                            suggestedCardWidth = s[1]
                            suggestedCardHeight = s[0]
                            isPortraitImage = false
                            String.format(Locale.US, "%.02f:%.02f", s[1], s[0])
                        } else {
                            suggestedCardWidth = s[0]
                            suggestedCardHeight = s[1]
                            isPortraitImage = true
                            String.format(
                                Locale.US,
                                "%.02f:%.02f",
                                s[0],
                                s[1]
                            )
                        }
                        // Applies the ratio to constraintPreview so the preview box has the card's
                        // proportions before it is measured.
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(binding.constraintFrame)
                        constraintSet.setDimensionRatio(binding.constraintPreview.id, sizeString)
                        constraintSet.applyTo(binding.constraintFrame)
                    }
                }
                // sdvBg has no size until the first layout pass, so the card size is computed
                // there. The listener removes itself so the measurement and the first framing
                // happen once.
                binding.sdvBg.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            binding.sdvBg.viewTreeObserver
                                .removeOnGlobalLayoutListener(this)
                            cordsDataBaseFrame = CordsData()
                            cordsDataBaseFrame?.apply{
                                x = binding.sdvBg.x.toDouble()
                                y = binding.sdvBg.y.toDouble()
                                width = binding.sdvBg.width.toDouble()
                                height = binding.sdvBg.height.toDouble()
                            }

                            // Portrait example: sdvBg measured 1200 px high with a 4×6 template
                            // gives actualCardHeight 1200 and actualCardWidth 4/6 × 1200 = 800.
                            // Landscape keeps the measured width and derives the height the same
                            // way.
                            if (isPortraitImage) {
                                actualCardHeight = cordsDataBaseFrame!!.height
                                actualCardWidth = (suggestedCardWidth / suggestedCardHeight) *
                                        actualCardHeight
                            } else {
                                actualCardWidth = cordsDataBaseFrame!!.width
                                actualCardHeight = (suggestedCardHeight / suggestedCardWidth) *
                                        actualCardWidth
                            }
                            // Draws the frame only now that the actual card size is known.
                            initiateFraming()
                        }
                    }
                )

                // only pages with the same orientation as the current page can be picked
                pagesList = ProductDetails.clone(prodDetails).pages.filterTo(ArrayList()) { pd ->
                    pd.orientation == selectedPhotosList[0].page!!.orientation
                }
                // Marks the page currently used by the photo so its row is highlighted. No row is
                // highlighted if the page is not in the filtered list.
                val selected = pagesList.firstOrNull { model -> model.id == selectedPhotosList[0].page!!.id }
                selected?.isSelected = true

                binding.rvPages.layoutManager = LinearLayoutManager(
                    mActivity,
                    LinearLayoutManager.HORIZONTAL, false
                )
                // The decoration adds 10 dp of spacing, converted to pixels for this device.
                binding.rvPages.addItemDecoration(
                    EdgeSpacingDecoration(
                        AppUtils.dpToPx(
                            mActivity,
                            10f
                        ).toInt(), true
                    )
                )
                // The adapter keeps its own copy of the list, so pagesList stays unchanged when
                // the category tabs show a subset.
                val adapter = PagesAdapter()
                pagesAdapter = adapter
                adapter.setPages(pagesList)
                binding.rvPages.adapter = pagesAdapter
            }
        }
        // Runs even when product is null; checKList then returns at once because productDetails is
        // still null.
        checKList()
    }

    private fun setHeader() {
        binding.header.ivInfo.visibility = View.VISIBLE
        binding.header.ivInfo.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.edit_border)
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
    }


    /**
     * There are three outcomes. After a page change the user is asked whether to save (same path
     * as the update button) or leave. After a photo edit alone the changes are saved silently.
     * With no change the screen simply closes.
     */
    fun onBackPressed() {
        if (isAnythingUpdate) {
            showTwoButtonDialog(
                mActivity,
                resources.getString(StringResources.erase_all_work),
                resources.getString(StringResources.are_you_sure),
                resources.getString(StringResources.save_changes),
                resources.getString(StringResources.go_back), true,
                { binding.btnUpdate.performClick() }, { mActivity.popBackStack() }
            )
        } else if (isOnlyPhotoUpdate) {
            binding.btnUpdate.performClick()
        } else {
            mActivity.popBackStack()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ViewIds.ivInfo -> {
                val message = resources.getString(StringResources.edit_photo_instruction)
                mActivity.showInstructionDialog(message)
            }
            // Hands the current list, including any new page or edited photo, to the shared
            // listener before closing the screen.
            ViewIds.btnUpdate -> {
                changeBackground?.onBackgroundChanged(selectedPhotosList)
                mActivity.popBackStack()
            }
        }
    }

    /* filter tab */
    fun checKList() {
        // Builds the category tabs only when the template has background categories. The first
        // tab, tagged "0", is a label and never filters; each other tab is tagged with its
        // category id.
        val details = productDetails
        if (details != null && details.background_category.size > 0) {
            val filterTab = binding.tbFilters.newTab()
            filterTab.setText("FILTER BY:")
            filterTab.setTag("0")
            binding.tbFilters.addTab(filterTab)
            details.background_category.forEach {
                val categoryTab = binding.tbFilters.newTab()
                categoryTab.setText(it.categoryname)
                categoryTab.setTag(it.categoryid)
                binding.tbFilters.addTab(categoryTab)
            }
            val tab0 = binding.tbFilters.getTabAt(0)
            // Makes the label tab ignore taps, so the user cannot select it directly; code can
            // still select it, as onTabReselected does.
            tab0?.view?.isClickable = false
            // A single inflated TextView is reused as the custom view of whichever category tab is
            // selected; onTabUnselected detaches it from the old tab.
            val selectedTabText = LayoutInflater.from(context)
                .inflate(Layout.change_background_selected_tab, null) as TextView
            selectedTabText.isAllCaps = true
            binding.tbFilters.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        // Every tab gets a tag in the code above, so the tag is never null here.
                        if (tab.tag!! == "0") {
                            tab.setCustomView(null)
                        } else {
                            selectedTabText.text = tab.text
                            tab.setCustomView(selectedTabText)
                            // doing filter here
                            val pList = ArrayList<ProductDetailsPages>()
                            // Shows only pages whose categoryid equals the tab's tag. For example,
                            // a tab tagged with category 3 keeps just the pages of category 3; a
                            // category with no pages yields an empty list.
                            pagesList.forEach { model ->
                                if (model.categoryid == tab.tag) {
                                    pList.add(model)
                                }
                            }
                            // Clears the selection flag on the shown pages, so none appears
                            // highlighted, even the one in use.
                            pList.forEach { model -> model.isSelected = false }
                            pagesAdapter?.setPages(pList)
                            binding.rvPages.smoothScrollToPosition(0)
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.setCustomView(null)
                }

                // Tapping the selected category tab again cancels the filter: it switches to the
                // label tab and restores the full pagesList with no page highlighted.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    tab?.let {
                        it.setCustomView(null)
                        val tabTag = tab.tag
                        if (tabTag != null && tabTag != "0") {
                            binding.tbFilters.selectTab(filterTab)
                            pagesAdapter?.setPages(pagesList)
                            pagesList.forEach { model -> model.isSelected = false }
                            binding.rvPages.smoothScrollToPosition(0)
                        }
                    }
                }
            })
        }
    }


    /**
     * Rebuilds the whole preview from selectedPhotosList[0]. It can be called repeatedly: after
     * layout, after a page change and after a photo edit.
     */
    private fun initiateFraming() {
        // Child 0 is kept and every view added by an earlier call is removed, so photos and
        // stickers do not pile up on redraw.
        if (binding.constraintPreview.childCount > 1) {
            binding.constraintPreview.removeViews(
                1, binding.constraintPreview.childCount - 1
            )
        }
        // The page is looked up by id in the full template, not the filtered list, so any page
        // picked in the adapter is found.
        val page = productDetails!!.pages.firstOrNull{ model ->   model.id == selectedPhotosList[0].page!!.id }
        if (page != null) {
            val pagPath: String? = getPagePngPath(productDetails!!.template!!.id, page.id)
            if (pagPath != null) {
                binding.sdvBg.loadImageSized(
                    pagPath, actualCardWidth.toInt(),
                    actualCardHeight.toInt()
                )
            }
            if (page.placeholders!!.isNotEmpty()) {
                val size = page.placeholders!!.size
                var index = 0
                while (index < size) {
                    val holder = page.placeholders!![index]
                    if (StringUtils.isNotBlank(holder.id)) {
                        // Converts template units to pixels along the driving side. Portrait
                        // example: 1200 px / 6 = 200. A frame [0.5, 0.5, 3, 5] then lands at x = y
                        // = 100 px with size 600 × 1000 px.
                        val factor: Double = if (isPortraitImage) actualCardHeight /
                                suggestedCardHeight else actualCardWidth / suggestedCardWidth
                        if (holder.type == "photo") {
                            // Put Photo to Screen
                            val frame = holder.frame
                            if (frame.isNotEmpty()) {
                                val x = frame[0] * factor
                                val y = frame[1] * factor

                                val imageView = SimpleDraweeView(mActivity)
                                imageView.hierarchy.setPlaceholderImage(DrawableResources.placeholder)
                                // For the small book and print products, the photo is cropped to
                                // fill with aspectFill and fitted whole otherwise. Other products
                                // keep the view's default scale type.
                                if (ProductCatalog.smallBookAndPrintProducts.contains(product?.slug)) {
                                    imageView.hierarchy.setActualImageScaleType(
                                        if (selectedPhotosList[0].page!!.placeholders!![index]
                                                .contentMode == "aspectFill"
                                        ) {
                                            ScalingUtils.ScaleType.CENTER_CROP
                                        } else {
                                            ScalingUtils.ScaleType.FIT_CENTER
                                        }
                                    )
                                }
                                // The placeholder index serves as the view id so ConstraintSet can
                                // address it; sticker ids start after the last placeholder index.
                                imageView.id = index
                                imageView.tag = holder.id
                                // Set Image in imageview
                                val width = (frame[2] * factor).roundToInt()
                                val height = (frame[3] * factor).roundToInt()
                                // The image is requested at the larger side, so in the example
                                // above 1000 px is asked for and the crop never has to upscale.
                                var reqWidth = width
                                if (height > reqWidth) reqWidth = height
                                // Only new, non-edit photos of other products use the face-aware
                                // crop. Edit mode and the small products use the plain crop.
                                if (!isForEdit && !ProductCatalog.smallBookAndPrintProducts.contains(product?.slug)) {
                                    val imgUrl = selectedPhotosList[0].processedImageUrl


                                    imageView.loadImageWithFaceCrop(
                                        appendWidth(
                                            imgUrl, mActivity, reqWidth
                                        ), width, height, selectedPhotosList[0].isFaceCentreCropRequired
                                    )
                                } else {
                                    imageView.loadImageWithCrop(
                                        appendWidth(
                                            selectedPhotosList[0].processedImageUrl,
                                            mActivity, reqWidth
                                        ), width, height
                                    )
                                }

                                binding.constraintPreview.addView(imageView)
                                var layoutParams =
                                    imageView.layoutParams as ConstraintLayout.LayoutParams
                                // The preview size is also written onto the photo, because
                                // onFaceDetected needs it to map face coordinates back to the real
                                // image.
                                layoutParams.width = (frame[2] * factor).roundToInt()
                                layoutParams.height = (frame[3] * factor).roundToInt()
                                selectedPhotosList[0].apply {
                                    previewWidth = layoutParams.width
                                    previewHeight = layoutParams.height
                                }
                                imageView.layoutParams = layoutParams
                                // Positions the photo by margins from the preview's top and start
                                // edges, truncating the scaled x and y to whole pixels.
                                val constraintSet = ConstraintSet()
                                constraintSet.clone(binding.constraintPreview)
                                constraintSet.connect(
                                    imageView.id, ConstraintSet.TOP,
                                    binding.constraintPreview.id, ConstraintSet.TOP, y.toInt()
                                )
                                constraintSet.connect(
                                    imageView.id, ConstraintSet.START,
                                    binding.constraintPreview.id, ConstraintSet.START, x.toInt()
                                )
                                constraintSet.applyTo(binding.constraintPreview)
                                // Opens the zoom/rotate editor on a copy of the photo, with this
                                // fragment as the listener that receives the result.
                                imageView.setOnClickListener {
                                    // The unscaled frame proportions become the crop ratio for the
                                    // editor, for example a frame of 3 × 5 gives "3.00:5.00".
                                    val rectRatio = String.format(Locale.US, "%.02f:%.02f", holder.frame[2], holder.frame[3])
                                    val photoToChange = ArrayList<SelectedPhotos>()
                                    val photoData = SelectedPhotos.clone(selectedPhotosList[0])
                                    photoData.isSelected = true
                                    photoToChange.add(photoData)
                                    // The fit-center editor is used only for the small products
                                    // when the current page's first placeholder is aspectFit.
                                    if (ProductCatalog.smallBookAndPrintProducts.contains(product?.slug)
                                        && selectedPhotosList[0].page!!.placeholders!![0].contentMode == "aspectFit") {
                                        mActivity.showFragmentWithOptions(
                                            ZoomAndRotationWithFitCenterFragment.newInstance(
                                                selectedPhotosList, photoToChange,
                                                product?.slug ?: "", this,
                                                rectRatio, isForEdit
                                            ), true,
                                            animationType = AnimationType.RightInZoomOut
                                        )
                                    } else {
                                        mActivity.showFragmentWithOptions(
                                            ZoomAndRotationFragment.newInstance(
                                                selectedPhotosList, photoToChange,
                                                product?.slug ?: "",
                                                this, rectRatio, isForEdit
                                            ), true,
                                            animationType = AnimationType.RightInZoomOut
                                        )
                                    }
                                }
                            }
                        }
                    }
                    index++
                }
            }
        }
        // Stickers come from the photo's page, which PagesAdapter copies over from the previous
        // page on each page change; only frames of exactly four values are drawn.
        if (!selectedPhotosList[0].page?.stickers.isNullOrEmpty()) {
            for (stickerCounter in 0 until selectedPhotosList[0].page!!.stickers!!.size) {
                if (selectedPhotosList[0].page!!.stickers!![stickerCounter].frame.size == 4) {
                    val imageView = ImageView(mActivity)
                    // Offset by the placeholder count so sticker ids never clash with the photo
                    // view ids set above.
                    imageView.id = selectedPhotosList[0].page!!.placeholders!!.size + stickerCounter
                    imageView.rotation = selectedPhotosList[0].page!!.stickers!![stickerCounter].degrees
                    var x = 0.0
                    var y = 0.0
                    var width = 0.0
                    var height = 0.0
                    var widthFactor = 0.0
                    var heightFactor = 0.0
                    // widthFactor and heightFactor are the sticker's centre in pixels. The
                    // template size is indexed so that the horizontal axis is divided by the
                    // horizontal template side.
                    widthFactor = if (selectedPhotosList[0].page!!.orientation == "landscape") {
                        (actualCardWidth * selectedPhotosList[0].page!!.stickers!![stickerCounter].frame[0] /
                                productDetails!!.template!!.size[1])
                    } else {
                        (actualCardWidth * selectedPhotosList[0].page!!.stickers!![stickerCounter].frame[0] /
                                productDetails!!.template!!.size[0])
                    }
                    heightFactor = if (selectedPhotosList[0].page!!.orientation == "landscape") {
                        (actualCardHeight * selectedPhotosList[0].page!!.stickers!![stickerCounter].frame[1] /
                                productDetails!!.template!!.size[0])
                    } else {
                        (actualCardHeight * selectedPhotosList[0].page!!.stickers!![stickerCounter].frame[1] /
                                productDetails!!.template!!.size[1])
                    }

                    // Put sticker to screen
                    binding.constraintPreview.addView(imageView)

                    // Landscape example: a 900 × 600 px card with template size [4, 6] and sticker
                    // frame [3, 2, 1, 1] gives centre (450, 300), size 150 × 150, and a top-left
                    // corner at (375, 225).
                    if (selectedPhotosList[0].page!!.orientation == "landscape") {
                        width = (actualCardWidth * selectedPhotosList[0].page!!.stickers!![stickerCounter]
                            .frame[2] / productDetails!!.template!!.size[1])
                        height = (actualCardHeight * selectedPhotosList[0].page!!.stickers!![stickerCounter]
                            .frame[3] / productDetails!!.template!!.size[0])
                    } else {
                        width = (actualCardWidth * selectedPhotosList[0].page!!.stickers!![stickerCounter]
                            .frame[2] / productDetails!!.template!!.size[0])
                        height = (actualCardHeight * selectedPhotosList[0].page!!.stickers!![stickerCounter]
                            .frame[3] / productDetails!!.template!!.size[1])
                    }
                    // the sticker frame gives its centre; turn it into the top-left corner
                    x = widthFactor - width / 2
                    y = heightFactor - height / 2
                    var layoutParams =
                        imageView.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.width = width.roundToInt()
                    layoutParams.height = height.roundToInt()
                    imageView.layoutParams = layoutParams
                    // Constraint margins cannot be negative, so a sticker that sticks out past the
                    // top or start edge is placed at 0 and moved back by a translation of the same
                    // amount.
                    if (x < 0) {
                        imageView.translationX = x.toFloat()
                        x = 0.0
                    }
                    if (y < 0) {
                        imageView.translationY = y.toFloat()
                        y = 0.0
                    }
                    // Shows a loading indicator while the sticker image loads and the placeholder
                    // drawable if loading fails.
                    Glide.with(mActivity)
                        .load(getStickerImagePath(selectedPhotosList[0].page!!.stickers!![stickerCounter].id))
                        .placeholder(AppUtils.createLoadingIndicator(mActivity))
                        .error(
                            ContextCompat.getDrawable(
                                mActivity,
                                DrawableResources.placeholder
                            )
                        )
                        .into(imageView)
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.constraintPreview)
                    constraintSet.connect(
                        imageView.id, ConstraintSet.TOP,
                        binding.constraintPreview.id, ConstraintSet.TOP, y.roundToInt()
                    )
                    constraintSet.connect(
                        imageView.id, ConstraintSet.START,
                        binding.constraintPreview.id, ConstraintSet.START, x.roundToInt()
                    )
                    constraintSet.applyTo(binding.constraintPreview)
                }
            }
        }
    }


    /**
     * Any result sets the silent-save flag, even when it is ignored. The photo is replaced and
     * redrawn only if it still belongs to the page on screen, so a result for a page the user has
     * since replaced is dropped.
     */
    override fun onZoomAndRotatePhotoList(updatedPhotoList: ArrayList<SelectedPhotos>) {
        isOnlyPhotoUpdate = true
        if (selectedPhotosList[0].page!!.id == updatedPhotoList[0].page!!.id) {
            selectedPhotosList[0] = updatedPhotoList[0]
            initiateFraming()
        }
    }

    /**
     * Inner class so that a page tap can change the fragment's photo list, flags and preview
     * directly.
     */
    inner class PagesAdapter : RecyclerView.Adapter<PagesAdapter.PageViewHolder>() {
        private var list: ArrayList<ProductDetailsPages> = ArrayList()

        /**
         * Copies the items into the adapter's own list; the page objects themselves are shared, so
         * selection flags set here also change pagesList.
         */
        fun setPages(list: ArrayList<ProductDetailsPages>) {
            this.list.clear()
            this.list.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder =
            PageViewHolder(RowImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            // Reads by adapter position at bind time.
            val pageListData = list[holder.adapterPosition]
            val binding = holder.binding
            binding.sdvItem.loadImageScaledWidthSafe(
                getLayoutPngPath(productDetails!!.template!!.id, pageListData.id),
                binding.sdvItem.layoutParams.height,
                binding.sdvItem.aspectRatio
            )
            binding.layout.isSelected = pageListData.isSelected
            binding.root.setOnClickListener {
                // Tapping the page already in use does nothing; otherwise the photo is moved onto
                // the tapped page.
                if (!pageListData.isSelected) {
                    isAnythingUpdate = true
                    list.forEach { model -> model.isSelected = false }
                    pageListData.isSelected = true
                    val photoList = selectedPhotosList
                    val replace = selectedPhotosList[0]
                    // Builds a new photo from the original image data only. processedImageUrl is
                    // rebuilt from actualImageUrl, so zoom, rotation and pan from the previous
                    // page are dropped.
                    val clone = SelectedPhotos()
                    clone.imageId = replace.imageId
                    clone.actualImageUrl = replace.actualImageUrl
                    clone.processedImageUrl = replace.actualImageUrl.wrapWithRotation(mActivity)
                    clone.imageActualWidth = replace.imageActualWidth
                    clone.imageActualHeight = replace.imageActualHeight
                    clone.originalImageUrl = replace.originalImageUrl
                    clone.imageProvider = replace.imageProvider
                    // For the small products, designer pages always fill their placeholders. Other
                    // pages keep the previous page's first content mode, or aspectFit when none is
                    // known.
                    if (ProductCatalog.smallBookAndPrintProducts.contains(product?.slug)) {
                        pageListData.placeholders!!.forEach { model ->
                            model.contentMode = if (pageListData.type == "designer") "aspectFill" else {
                                replace.page?.placeholders?.get(0)?.contentMode ?: "aspectFit"
                            }
                        }
                    }
                    //update sticker list
                    pageListData.stickers = replace.page?.stickers ?: ArrayList()
                    // Binding the tapped page object itself to the photo means the sticker and
                    // content-mode changes above travel with it.
                    clone.page = pageListData
                    photoList[0] = clone
                    // Redraws the preview for the new page and refreshes the rows so only the
                    // tapped page is highlighted.
                    initiateFraming()
                    notifyDataSetChanged()
                }
            }
        }

        override fun getItemCount(): Int = list.size

        inner class PageViewHolder(val binding: RowImageBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Ignores results for any image other than the one in the preview. Coordinates arrive in
     * preview pixels and are scaled to the real image size.
     */
    override fun onFaceDetected(imageUrl: String, xCord: Float, yCord: Float) {
        if (StringUtils.isNotBlank(imageUrl)) {
            if (selectedPhotosList[0].processedImageUrl == imageUrl){
                val photos = selectedPhotosList[0]
                if (photos.imageActualWidth > 0 && photos.imageActualHeight > 0) {
                    // Example: a 4000 px wide image shown 800 px wide with a face at x = 100 gives
                    // panXtoPass 4000 × 100 / 800 = 500; y is scaled the same way.
                    photos.panXtoPass = (abs(photos.imageActualWidth * xCord / photos.previewWidth).roundToLong()).toInt()
                    photos.panYtoPass = (abs(photos.imageActualHeight * yCord / photos.previewHeight).roundToLong()).toInt()

                    // The crop keeps the preview's proportions at full image resolution. A 4000 ×
                    // 3000 image in an 800 × 600 preview gives 800 × 3000 / 600 = 4000 by 3000.
                    // Portrait images fix the width and derive the height instead.
                    if (photos.imageActualWidth > photos.imageActualHeight) {
                        photos.width = (abs(photos.previewWidth *
                                photos.imageActualHeight / photos.previewHeight).toInt())
                        photos.height = (photos.imageActualHeight.toInt())
                    } else {
                        photos.width = (photos.imageActualWidth.toInt())
                        photos.height = (abs(photos.previewHeight *
                                photos.imageActualWidth / photos.previewWidth).toInt())
                    }
                } else {
                    // Without a known image size the coordinates cannot be scaled, so the
                    // face-centred crop is turned off for this photo.
                    photos.isFaceCentreCropRequired = (false)
                }
            }
        }
    }

    /**
     * Unregisters the fragment from face detection when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        FaceDetectionNotifier.removeListener(this)
    }
    /**
     * Unregisters the fragment from face detection when its view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        FaceDetectionNotifier.removeListener(this)
    }
    /**
     * Missing keys leave the defaults in place: an empty photo list, no product and edit mode off.
     */
    private fun getBundle() {
        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("selectedPhotoList")) {
                selectedPhotosList = bundle.getParcelableArrayList("selectedPhotoList") ?: ArrayList()
            }
            if (bundle.containsKey("product")) {
                product = bundle.getParcelable("product")
            }
            if (bundle.containsKey("IS_FOR_EDIT")) {
                isForEdit = bundle.getBoolean("IS_FOR_EDIT")
            }
        }
    }
}
