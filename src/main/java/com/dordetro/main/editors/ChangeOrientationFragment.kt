/*
 * Shows a product page preview with the selected photo placed in each photo slot, lets the user
 * switch between portrait and landscape pages, and opens a zoom and rotate editor when a slot is
 * tapped. onCreateView inflates the binding, and onViewCreated reads the arguments and sets up the
 * header. onActivityCreated then picks the selected photo and calls setPreviewRatio, which sets
 * the preview's aspect ratio and waits for layout before calling initiateFraming. initiateFraming
 * sizes the card and adds one image view per photo placeholder. The suggested and actual card
 * sizes, cordsDataBaseFrame and isPortraitImage are shared between these steps, and
 * onZoomAndRotatePhotoList feeds an edited photo back into initiateFraming.
 */
package com.dordetro.main.editors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.interfaces.EmptyCallback
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.CordsData
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.AnimationType
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.addFragment
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.showAlertDialog
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.FragmentChangeOrientationBinding
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Also acts as the ZoomRotateListener handed to ZoomAndRotationFragment, so edits made there come
 * back to this fragment.
 */
class ChangeOrientationFragment : BaseMainFragment(), View.OnClickListener, ZoomRotateListener {

    private lateinit var binding: FragmentChangeOrientationBinding
    /**
     * Stays empty unless the arguments carry "selectedPhotosListCopy"; the whole list is passed on
     * to the zoom editor.
     */
    private var selectedPhotosList = ArrayList<SelectedPhotos>()
    private var productDetails: ProductDetails? = null
    /**
     * The product page whose id matches selectedPhoto's page; it is looked up again on every
     * framing pass.
     */
    var pageDetails: ProductDetailsPages? = null
    /**
     * Assigned in onActivityCreated; onClick and setPreviewRatio read it, so they must not run
     * before that point.
     */
    lateinit var selectedPhoto: SelectedPhotos
    /**
     * On-screen bounds of backgroundImage, taken after layout; initiateFraming does nothing while
     * this is null.
     */
    var cordsDataBaseFrame: CordsData? = null
    /**
     * Template size in template units, ordered by the page orientation: portrait keeps size[0] as
     * the width, any other value swaps the two sides.
     */
    var suggestedCardWidth:Double = 0.0
    var suggestedCardHeight:Double = 0.0
    /**
     * Card size in pixels after fitting the suggested ratio into cordsDataBaseFrame.
     */
    var actualCardWidth:Double = 0.0
    var actualCardHeight:Double = 0.0
    val position = 0
    /**
     * True when the card is bound by height; it decides which axis gives the template-to-pixel
     * ratio.
     */
    var isPortraitImage = false
    private var isForEdit = false

    /**
     * A missing key keeps the field's default, but a key that is present with a null value throws
     * because of the !! operator.
     */
    private fun getBundle() {
        arguments?.let {
            if (it.containsKey("selectedPhotosListCopy")) {
                selectedPhotosList = it.getParcelableArrayList<SelectedPhotos>("selectedPhotosListCopy")!!
            }
            if (it.containsKey("productDetails")) {
                productDetails = it.getParcelable<ProductDetails>("productDetails")!!
            }
            if (it.containsKey("IS_FOR_EDIT")) {
                isForEdit = it.getBoolean("IS_FOR_EDIT")
            }
        }
    }

    private fun setHeader() {
        binding.headerBinding.ivBack.apply {
            visibility = View.VISIBLE
            setOnClickListener(this@ChangeOrientationFragment)
        }
        binding.headerBinding.ivInfo.visibility = View.VISIBLE
        binding.headerBinding.tvTitle.text = resources.getString(R.string.change_layout)
    }

    /**
     * Example: template size [4.0, 6.0] on a landscape page gives suggestedCardWidth 6,
     * suggestedCardHeight 4 and the ratio string "6.00:4.00".
     */
    private fun setPreviewRatio() {
        binding.progressBar.visibility = View.GONE
        binding.constraintFrame.visibility = View.VISIBLE
        binding.changeOrientationTextView.visibility = View.VISIBLE
        val set = ConstraintSet()
        if (productDetails != null && productDetails?.template != null) {
            val template = productDetails!!.template!!
            val size = template.size

            if (size.isNotEmpty()) {
                val orientation = selectedPhoto.page?.orientation
                val aspectRatio = if (orientation == "portrait") {
                    suggestedCardWidth = size[0]
                    suggestedCardHeight = size[1]
                    String.format(Locale.US, "%.02f:%.02f", size[0], size[1])
                } else {
                    suggestedCardWidth = size[1]
                    suggestedCardHeight = size[0]
                    String.format(Locale.US, "%.02f:%.02f", size[1], size[0])
                }
                // Clears the values from the previous orientation before the next layout pass
                // computes them again.
                actualCardWidth = 0.0
                actualCardHeight = 0.0
                isPortraitImage = false

                // Clones the current constraints so that only the preview's dimension ratio
                // changes.
                set.clone(binding.constraintFrame)
                set.setDimensionRatio(binding.constraintPreview.id, aspectRatio)
                set.applyTo(binding.constraintFrame)
            }
        }
        // The new ratio only takes effect after layout, so measuring waits for the next global
        // layout; removing the listener makes it run once for each call of setPreviewRatio.
        binding.backgroundImage.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.backgroundImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val cordsData = CordsData()
                cordsData.x = binding.backgroundImage.x.toDouble()
                cordsData.y = binding.backgroundImage.y.toDouble()
                cordsData.width = binding.backgroundImage.width.toDouble()
                cordsData.height = binding.backgroundImage.height.toDouble()
                cordsDataBaseFrame = cordsData
                initiateFraming(set)
            }
        })
    }

    /**
     * Called without a ConstraintSet from onZoomAndRotatePhotoList; the percent constraints are
     * then skipped, and the card size is recomputed from the stored base frame.
     */
    fun initiateFraming(set: ConstraintSet? = null) {
        if (cordsDataBaseFrame != null) {
            val currentView = binding.constraintPreview
            // Keeps only the first child and drops the placeholder views from an earlier pass, so
            // reframing does not stack duplicate images.
            if (binding.constraintPreview.childCount > 1) {
                binding.constraintPreview.removeViews(1, binding.constraintPreview.childCount - 1)
            }
            // Example: suggested 4x6 in a 1000x800 frame gives height 800, width 800*4/6 ≈ 533 and
            // a percent width of ≈ 0.53. Suggested 6x4 in the same frame gives width 1000 and
            // height ≈ 667. Equal sides take the else branch.
            if (suggestedCardHeight > suggestedCardWidth) {
                actualCardHeight = cordsDataBaseFrame!!.height
                actualCardWidth = actualCardHeight * (suggestedCardWidth / suggestedCardHeight)
                set?.constrainPercentWidth(
                    currentView.id, (actualCardWidth / cordsDataBaseFrame!!.width).toFloat())
                isPortraitImage = true
            } else {
                actualCardWidth = cordsDataBaseFrame!!.width
                actualCardHeight = actualCardWidth * (suggestedCardHeight / suggestedCardWidth)
                set?.constrainPercentHeight(
                    currentView.id,
                    (actualCardHeight / cordsDataBaseFrame!!.height).toFloat())
                isPortraitImage = false
            }
            if (productDetails!!.pages.isNotEmpty()) {
                // If no page matches, or the list is empty, no template image or placeholders are
                // drawn.
                pageDetails =
                    productDetails!!.pages.find { it.id == selectedPhoto.page?.id }
                if(pageDetails != null) {
                    val templateImg: String? =
                        getPagePngPath(productDetails!!.template!!.id, pageDetails!!.id)
                    if (templateImg != null) {
                        FrescoImageUtils.loadImageSized(
                            binding.backgroundImage,
                            templateImg,
                            actualCardWidth.toInt(),
                            actualCardHeight.toInt()
                        )
                    }
                    if (pageDetails!!.placeholders.isNotEmpty()) {
                        pageDetails!!.placeholders.forEachIndexed { index, placeHolder ->
                            if (!placeHolder.id.isNullOrBlank()) {
                                // Pixels per template unit. Example: a height of 800 for a
                                // template height of 6 gives ≈ 133.3.
                                val ratio: Double = if (isPortraitImage) {
                                    (actualCardHeight / suggestedCardHeight)
                                } else {
                                    (actualCardWidth / suggestedCardWidth)
                                }

                                // frame holds [start, top, width, height] in template units.
                                // Example: [0.5, 1, 3, 4] at a ratio of 133.3 gives margins of 66
                                // and 133 and a view of 400x533.
                                if (placeHolder.type == "photo" && !placeHolder.frame.isEmpty()) {
                                    val frame: Double = placeHolder.frame[0] * ratio
                                    val frame2: Double = placeHolder.frame[1] * ratio
                                    val sdvImage = SimpleDraweeView(mActivity!!)
                                    sdvImage.hierarchy.setPlaceholderImage(R.drawable.placeholder)
                                    // Uses the placeholder index as the view id so that the
                                    // ConstraintSet calls below can address this view.
                                    sdvImage.id = index
                                    sdvImage.tag = placeHolder.id
                                    val viewWidth = (placeHolder.frame[2] * ratio).roundToInt()
                                    val viewHeight = (placeHolder.frame[3] * ratio).roundToInt()
                                    // Asks for an image whose width parameter is the view's longer
                                    // side, then crops it to the view size.
                                    FrescoImageUtils.loadImageWithCrop(
                                        sdvImage,
                                        FrescoImageUtils.appendWidth(
                                            selectedPhoto.processedImageUrl,
                                            mActivity!!,
                                            max(viewWidth, viewHeight)
                                        ),
                                        viewWidth,
                                        viewHeight,
                                        false
                                    )
                                    binding.constraintPreview.addView(sdvImage)
                                    val params =
                                        sdvImage.layoutParams as ConstraintLayout.LayoutParams
                                    params.width = (placeHolder.frame[2] * ratio).roundToInt()
                                    params.height = (placeHolder.frame[3] * ratio).roundToInt()
                                    sdvImage.layoutParams = params
                                    // Cloned after addView, so the new view is part of the set
                                    // before it is anchored to the preview's top and start.
                                    val constraintSet = ConstraintSet()
                                    constraintSet.clone(binding.constraintPreview)
                                    constraintSet.connect(
                                        sdvImage.id,
                                        ConstraintSet.TOP,
                                        binding.constraintPreview.id,
                                        ConstraintSet.TOP,
                                        frame2.toInt()
                                    )
                                    constraintSet.connect(
                                        sdvImage.id,
                                        ConstraintSet.START,
                                        binding.constraintPreview.id,
                                        ConstraintSet.START,
                                        frame.toInt()
                                    )
                                    constraintSet.applyTo(binding.constraintPreview)
                                    // For Zoom & Rotation on selection
                                    sdvImage.setOnClickListener {
                                        // Uses the placeholder's raw template units, since only
                                        // their proportion matters to the editor.
                                        val ratioClick = "%.02f:%.02f".format(
                                            Locale.US,
                                            placeHolder.frame[2],
                                            placeHolder.frame[3]
                                        )
                                        // The editor gets a single cloned copy of the current
                                        // photo, marked as selected, along with the full list.
                                        val list = arrayListOf<SelectedPhotos>()
                                        val cloneSelectedPhoto =
                                            SelectedPhotos.clone(selectedPhoto)
                                        cloneSelectedPhoto.isSelected = true
                                        list.add(cloneSelectedPhoto)
                                        mActivity!!.addFragment(
                                            ZoomAndRotationFragment.newInstance(
                                                selectedPhotosList,
                                                list,
                                                productDetails?.template?.id ?: "",
                                                this@ChangeOrientationFragment,
                                                ratioClick,
                                                isForEdit
                                            ), true, false, AnimationType.RightInZoomOut)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after onViewCreated, so getBundle has already filled selectedPhotosList; the !! throws
     * if no entry is selected.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.changeOrientationTextView.setOnClickListener(this@ChangeOrientationFragment)
        binding.doneButton.setOnClickListener(this@ChangeOrientationFragment)
        binding.headerBinding.ivInfo.setOnClickListener(this@ChangeOrientationFragment)
        selectedPhoto = SelectedPhotos.clone(selectedPhotosList.find { it.isSelected }!!)
        setPreviewRatio()
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.tvChangeOrientation -> {
                // Switches to the first page of the opposite orientation. If none exists the page
                // becomes null, and setPreviewRatio then takes its non-portrait branch.
                if (selectedPhoto.page?.orientation == "portrait") {
                    selectedPhoto.page =
                        productDetails!!.pages.find { it.orientation == "landscape" }
                } else {
                    selectedPhoto.page = productDetails!!.pages.find { it.orientation == "portrait" }
                }
                // Zoom, pan, rotation and size belong to the old page's slot, so they are reset
                // for the new one.
                selectedPhoto.rotation = 0
                selectedPhoto.panX = 0.0
                selectedPhoto.panY = 0.0
                selectedPhoto.zoomFactor = 1.0
                selectedPhoto.panXtoPass = 0
                selectedPhoto.panYtoPass = 0
                selectedPhoto.width = 0
                selectedPhoto.height = 0
                // Rebuilds the processed image URL from the original image, dropping earlier
                // edits.
                selectedPhoto.processedImageUrl =
                    FrescoImageUtils.wrapWithRotation(selectedPhoto.actualImageUrl, mActivity!!)
                // Adds a fresh layout listener, so cordsDataBaseFrame and the placeholders are
                // rebuilt for the new ratio.
                setPreviewRatio()
            }

            // Shows the same instruction dialog that onViewCreated shows once on first use.
            R.id.ivInfo -> mActivity!!.showAlertDialog(
                resources.getString(R.string.edit_photo_instruction))

            R.id.btnDone -> {
                mActivity!!.onBackPressed()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChangeOrientationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored counter goes up after the first showing, so the dialog appears only while it
        // is below 1.
        if (PreferanceUtil.getInt("change_orientation_edit_photo_instruction") < 1) {
            mActivity!!.showAlertDialog(resources.getString(R.string.edit_photo_instruction))
            PreferanceUtil.putInt(
                "change_orientation_edit_photo_instruction",
                PreferanceUtil.getInt("change_orientation_edit_photo_instruction") + 1
            )
        }
        getBundle()
        setHeader()
    }

    override fun onZoomAndRotatePhotoList(updatedPhotoList: ArrayList<SelectedPhotos>) {
        // Only the first photo of the returned list is used, matching the single-item list sent to
        // the editor.
        selectedPhoto = updatedPhotoList.get(0)
        initiateFraming()
    }


    companion object {
        private var changeOrientation: EmptyCallback? = null

    }
}
