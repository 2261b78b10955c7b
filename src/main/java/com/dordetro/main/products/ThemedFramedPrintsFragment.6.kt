package com.dordetro.main.products

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.ZoominPreferences
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.FaceDetectedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Colors
import com.dordetro.model.CordsData
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.utils.applyFontFile
import com.dordetro.utils.downloadFonts
import com.dordetro.utils.findFontFile
import com.dordetro.utils.getFontsFolderName
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.getStickerImagePath
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.ThemedFramedPrintsBinding
import java.io.File
import kotlin.math.roundToInt

/**
 * Builds the page preview on constraintPreview from template coordinates scaled to the card's
 * on-screen size. Framed products get a second overlay layer on constraintPreviewColor.
 */
class ThemedFramedPrintsFragment : BaseMainFragment(), ZoomRotateListener, View.OnClickListener,
    SignInStatusListener, CartItemDetailsListener, DownloadListener,
    FaceDetectedListener, CreationItemDetailsListener, StickersListListener, ToolsAdapter.ItemClickListener, StickersSelectedListener {

    var selectedPhoto: SelectedPhotos? = null
    private lateinit var binding: ThemedFramedPrintsBinding
    private var actualCardWidth: Double = 0.0
    private var actualCardHeight: Double = 0.0
    private var suggestedCardWidth: Double = 0.0
    private var updatedPage: ProductDetailsPages? = null
    private var productDetails: ProductDetails? = null
    private var selectedTheme: Theme? = null
    var selectedPhotoList: ArrayList<SelectedPhotos> = ArrayList()
    private var colorsList: ArrayList<Colors> = ArrayList()
    private var cordsDataBaseFrame: CordsData? = null
    /**
     * -1 means no cart item. Together with creationLocalId it decides cropping and whether the
     * caption prompt is shown.
     */
    private var cartItemId: Long = -1
    private var creationLocalId: Long = -1
    private var addedCaptionList = ArrayList<String>()
    private var multiTextListData: ArrayList<MultiTextData> = ArrayList()
    /**
     * Stays false until the first text placeholder has been rendered, then stays true.
     */
    private var isFirstTimeNotShown: Boolean = false

    /**
     * Replaces the caption of placeholder i; updatedPage must be non-null and i in range. The old
     * caption is dropped from addedCaptionList first. Because remove takes only the first match,
     * duplicate captions keep one entry per remaining placeholder. A blank input clears the
     * caption and is not recorded.
     */
    private fun onAddCaptionConfirm(fragment: ThemedFramedPrintsFragment, i: Int, text: EditText, alertDialog: AlertDialog, view: View) {
        if (StringUtils.isNotBlank(fragment.updatedPage!!.placeholders[i].captionText)) {
            if (fragment.addedCaptionList.contains(fragment.updatedPage!!.placeholders[i].captionText)) {
                fragment.addedCaptionList.remove(fragment.updatedPage!!.placeholders[i].captionText)
            }
        }

        fragment.updatedPage!!.placeholders[i].captionText = text.text.toString()
        if (StringUtils.isNotBlank(text.text.toString())) {
            fragment.addedCaptionList.add(text.text.toString())
        }
        fragment.showUpdatedPage()
        alertDialog.dismiss()
    }

    /**
     * Closes the dialog and leaves the caption unchanged.
     */
    private fun onAddCaptionCancel(alertDialog: AlertDialog, view: View) {
        alertDialog.dismiss()
    }

    /**
     * Rebuilds the whole preview: background, photo slots, captions, then stickers. It does
     * nothing beyond saving the uploader URL unless cordsDataBaseFrame is set, and nothing past
     * the clearing step unless updatedPage is set.
     */
    private fun showUpdatedPage() {
        // Stores the first photo's uploader URL. The outer catch lets an empty photo list skip
        // this without stopping the redraw, and a failed save stores an empty value instead.
        try {
            if (selectedPhotoList[0].uploaderImageUrl != "") {
                try {
                    PreferanceUtil.saveValue("uploader_url", selectedPhotoList[0].uploaderImageUrl)
                } catch (e: Exception) {
                    PreferanceUtil.saveValue("uploader_url", "")
                }
            }
        } catch (e: Exception) {

        }
        if (cordsDataBaseFrame != null) {
            try {
                // Child 0 is kept and every later child is rebuilt below, so repeated redraws do
                // not stack views. Errors here are swallowed so that rendering still goes on.
                if (binding.constraintPreview.childCount > 1) {
                    binding.constraintPreview.removeViews(1, binding.constraintPreview.childCount - 1)
                    if (ProductCatalog.framedPrintAndPhotoFrameProducts.contains(productDetails!!.template!!.id)) {
                        binding.constraintPreviewColor.removeViews(1, binding.constraintPreviewColor.childCount - 1)
                    }
                }
            } catch (e: Exception) {
            }
            if (updatedPage != null) {
                // Framed products take their background from the selected colour id joined to the
                // orientation. For example, "black" and "landscape" give "black-landscape". Other
                // products key the background by page id. A null path leaves the background as it
                // was.
                if (ProductCatalog.framedPrintAndPhotoFrameProducts.contains(productDetails!!.template!!.id)) {
                    val pageName = getPagePngPath(
                        productDetails!!.template!!.id, (colorsList.find { it.isSelected }?.id
                            ?: "") + "-" + selectedTheme!!.orientation
                    )
                    pageName?.let { s ->
                        FrescoImageUtils.loadImageSized(
                            binding.sdvBg, s, actualCardWidth.toInt(), actualCardHeight.toInt()
                        )
                    }
                } else {
                    val pageName = getPagePngPath(productDetails!!.template!!.id, updatedPage!!.id)
                    pageName?.let { s ->
                        FrescoImageUtils.loadImageSized(
                            binding.sdvBg, s, actualCardWidth.toInt(), actualCardHeight.toInt()
                        )
                    }
                }
                if (updatedPage!!.placeholders.isNotEmpty()) {
                    multiTextListData.clear()
                    // The placeholder index becomes the view id, so ids are stable across redraws.
                    // Stickers take ids from placeholders.size upward so they do not collide.
                    for ((index,placeholder) in updatedPage!!.placeholders.withIndex()) {
                        // Placeholders with a blank id get no view, which leaves a gap in the ids.
                        if (StringUtils.isNotBlank(placeholder.id)) {
                            // Converts template units to preview pixels; suggestedCardWidth must
                            // be nonzero. For example, 500 / 1000 gives 0.5, so frame [200, 100,
                            // 300, 400] is placed at left 100, top 50 with a size of 150x200.
                            val ratio = actualCardWidth / suggestedCardWidth
                            when (placeholder.type) {
                                "photo" -> {
                                    // displayFrame takes precedence over frame. Indices 0 to 3 are
                                    // read as left, top, width and height, and an empty layout
                                    // produces no view.
                                    val layout = if (placeholder.displayFrame.isNullOrEmpty())
                                        placeholder.frame
                                    else
                                        placeholder.displayFrame!!


                                    if (layout.isNotEmpty()) {
                                        val boxL: Double
                                        val boxT: Double
                                        // The truncating offset moves the frame origin before
                                        // scaling. Framed products always use the template's
                                        // offset. Other products use the page's offset, or no
                                        // offset when the page has none. For example, (120 - 20) *
                                        // 0.5 = 50.
                                        if (ProductCatalog.framedPrintAndPhotoFrameProducts.contains(
                                                productDetails!!.template!!.id
                                            )
                                        ) {

                                            boxL =
                                                (layout[0] - productDetails!!.template!!.displayTruncatingOffset[0]) * ratio
                                            boxT =
                                                (layout[1] - productDetails!!.template!!.displayTruncatingOffset[1]) * ratio
                                        } else {
                                            if (updatedPage!!.displayTruncatingOffset.isEmpty()) {
                                                boxL = layout[0] * ratio
                                                boxT = layout[1] * ratio
                                            } else {
                                                boxL =
                                                    (layout[0] - updatedPage!!.displayTruncatingOffset[0]) * ratio
                                                boxT =
                                                    (layout[1] - updatedPage!!.displayTruncatingOffset[1]) * ratio
                                            }
                                        }

                                        val imageView = SimpleDraweeView(mActivity)
                                        imageView.hierarchy.setPlaceholderImage(
                                            DrawableResources.placeholder
                                        )
                                        imageView.id = index
                                        imageView.tag = placeholder.id

                                        if (placeholder.selectedPhoto == null) {
                                            val photoPlaceholderList =
                                                updatedPage!!.placeholders.filter { it.type == "photo" }
                                            val index =
                                                photoPlaceholderList.indexOfFirst { it.id == placeholder.id }

                                            // An empty photo slot shows a 1-based number: its
                                            // position in the full placeholder list, not its
                                            // position among photos. For example, placeholders
                                            // [text, photo, photo] number the photo slots 2 and 3.
                                            // Lookup is by id, so duplicate ids share the number
                                            // of the first match.
                                            imageView.hierarchy.setPlaceholderImage(
                                                AppUtils.createTextBanner(
                                                    mActivity,
                                                    (updatedPage!!.placeholders.indexOf(
                                                        photoPlaceholderList[index]
                                                    ) + 1).toString()
                                                )
                                            )
                                        } else {
                                            // The image is requested at its larger side so one
                                            // fetch covers both dimensions. For example, 150x200
                                            // requests a width of 200.
                                            val width = (layout[2] * ratio).roundToInt()
                                            val height = (layout[3] * ratio).roundToInt()
                                            // Face-centred cropping is honoured only while neither
                                            // a cart item nor a saved creation is being edited.
                                            // Otherwise it is always off.
                                            if (cartItemId == -1L && creationLocalId == -1L) {
                                                FrescoImageUtils.loadImageWithCrop(
                                                    imageView,
                                                    FrescoImageUtils.appendWidth(
                                                        placeholder.selectedPhoto!!.processedImageUrl,
                                                        mActivity,
                                                        if (width > height) width else height
                                                    ),
                                                    width,
                                                    height,
                                                    placeholder.selectedPhoto!!.isFaceCentreCropRequired
                                                )
                                            } else {
                                                FrescoImageUtils.loadImageWithCrop(
                                                    imageView,
                                                    FrescoImageUtils.appendWidth(
                                                        placeholder.selectedPhoto!!.processedImageUrl,
                                                        mActivity,
                                                        if (width > height) width else height
                                                    ),
                                                    width,
                                                    height,
                                                    false
                                                )
                                            }


                                        }

                                        binding.constraintPreview.addView(imageView)

                                        // This cast must come after addView. A new view has no
                                        // LayoutParams until the ConstraintLayout assigns its
                                        // defaults, so reading them earlier would fail.
                                        val params =
                                            imageView.layoutParams as ConstraintLayout.LayoutParams
                                        params.width = (layout[2] * ratio).roundToInt()
                                        params.height = (layout[3] * ratio).roundToInt()

                                        // Uses the rounded size actually given to the view.
                                        placeholder.selectedPhoto?.previewWidth = params.width
                                        placeholder.selectedPhoto?.previewHeight = params.height

                                        imageView.layoutParams = params
                                        // The set is cloned after addView so that it includes the
                                        // new view. The top and start margins then place the view
                                        // at an absolute pixel offset.
                                        val set = ConstraintSet()
                                        set.clone(binding.constraintPreview)
                                        set.connect(
                                            imageView.id,
                                            ConstraintSet.TOP,
                                            binding.constraintPreview.id,
                                            ConstraintSet.TOP,
                                            boxT.toInt()
                                        )
                                        set.connect(
                                            imageView.id,
                                            ConstraintSet.START,
                                            binding.constraintPreview.id,
                                            ConstraintSet.START,
                                            boxL.toInt()
                                        )
                                        set.applyTo(binding.constraintPreview)

                                        // Records the truncated pixel origin actually used for the
                                        // margins.
                                        placeholder.viewStartX = boxL.toInt()
                                        placeholder.viewStartY = boxT.toInt()


                                        if (ProductCatalog.framedPrintAndPhotoFrameProducts.contains(
                                                productDetails!!.template!!.id
                                            )
                                        ) {
                                            // The overlay starts at the negated template offset so
                                            // that it lines up with the untruncated template
                                            // origin. For example, offset [40, 60] with ratio 0.5
                                            // gives margins -20 and -30.
                                            val boxL2 =
                                                (0.0 - productDetails!!.template!!.displayTruncatingOffset[0]) * ratio
                                            val boxT2 =
                                                (0.0 - productDetails!!.template!!.displayTruncatingOffset[1]) * ratio

                                            val imageView2 = SimpleDraweeView(mActivity)
                                            imageView2.hierarchy.setPlaceholderImage(
                                                DrawableResources.placeholder
                                            )
                                            imageView2.id = index
                                            imageView2.tag = placeholder.id

                                            val pageName = getPagePngPath(
                                                productDetails!!.template!!.fetchTheme,
                                                selectedTheme!!.themeid
                                            )
                                            pageName?.let { s ->
                                                FrescoImageUtils.loadImageSized(
                                                    imageView2, s, actualCardWidth.toInt(), actualCardHeight.toInt()
                                                )
                                            }
                                            binding.constraintPreviewColor.addView(imageView2)

                                            val params2 =
                                                imageView2.layoutParams as ConstraintLayout.LayoutParams
                                            // In landscape the template size is swapped. For
                                            // example, size [800, 1000] with ratio 0.5 gives a
                                            // 500x400 overlay in landscape and 400x500 otherwise.
                                            if (selectedTheme!!.orientation == "landscape") {
                                                params2.width =
                                                    (productDetails!!.template!!.size[1] * ratio).roundToInt()
                                                params2.height =
                                                    (productDetails!!.template!!.size[0] * ratio).roundToInt()
                                            } else {
                                                params2.width =
                                                    (productDetails!!.template!!.size[0] * ratio).roundToInt()
                                                params2.height =
                                                    (productDetails!!.template!!.size[1] * ratio).roundToInt()
                                            }
                                            // For framed products this overwrites the photo's
                                            // preview size set above with the full overlay size.
                                            // The final stored value therefore depends on this
                                            // order.
                                            placeholder.selectedPhoto?.previewWidth =
                                                params2.width
                                            placeholder.selectedPhoto?.previewHeight =
                                                params2.height


                                            imageView2.layoutParams = params2
                                            val set2 = ConstraintSet()
                                            set2.clone(binding.constraintPreviewColor)
                                            set2.connect(
                                                imageView2.id,
                                                ConstraintSet.TOP,
                                                binding.constraintPreviewColor.id,
                                                ConstraintSet.TOP,
                                                boxT2.toInt()
                                            )
                                            set2.connect(
                                                imageView2.id,
                                                ConstraintSet.START,
                                                binding.constraintPreviewColor.id,
                                                ConstraintSet.START,
                                                boxL2.toInt()
                                            )
                                            set2.applyTo(binding.constraintPreviewColor)
                                        }
                                        imageView.setOnClickListener {
                                            onPhotoPlaceholderClick(placeholder, this, it)
                                        }
                                        // Long-press and drag handlers are attached only when the
                                        // page has more than one photo placeholder.
                                        if (updatedPage!!.placeholders.filter { it.type == "photo" }.size > 1) {
                                            imageView.setOnLongClickListener {
                                                onPhotoPlaceholderLongClick(placeholder, it)
                                            }
                                            imageView.setOnDragListener { v, event ->
                                                onPhotoPlaceholderDrag(this, v, event)
                                            }
                                        }
                                    }
                                }

                                "text" -> {
                                    val layout = if (placeholder.displayFrame.isNullOrEmpty())
                                        placeholder.frame
                                    else
                                        placeholder.displayFrame!!
                                    if (layout.isNotEmpty()) {
                                        val boxL: Double
                                        val boxT: Double
                                        if (ProductCatalog.framedPrintAndPhotoFrameProducts.contains(
                                                productDetails!!.template!!.id
                                            )
                                        ) {
                                            boxL =
                                                ratio * (layout[0] - productDetails!!.template!!.displayTruncatingOffset[0])
                                            boxT =
                                                ratio * (layout[1] - productDetails!!.template!!.displayTruncatingOffset[1])
                                        } else {
                                            if (updatedPage!!.displayTruncatingOffset.isEmpty()) {
                                                boxL = ratio * layout[0]
                                                boxT = ratio * layout[1]
                                            } else {
                                                boxL =
                                                    ratio * (layout[0] - updatedPage!!.displayTruncatingOffset[0])
                                                boxT =
                                                    ratio * (layout[1] - updatedPage!!.displayTruncatingOffset[1])
                                            }

                                        }

                                        val txtCaption = AppCompatTextView(mActivity)
                                        txtCaption.layoutParams =
                                            ConstraintLayout.LayoutParams(
                                                (layout[2] * ratio).toInt(),
                                                (layout[3] * ratio).toInt()
                                            )
                                        txtCaption.id = index
                                        txtCaption.tag = placeholder.id
                                        txtCaption.text =
                                            if (StringUtils.isNotBlank(placeholder.captionText)) placeholder.captionText else resources.getString(
                                                StringResources.caption_hint
                                            )

                                        // Only themes with questions feed the multi-text dialog.
                                        // The question is looked up by this placeholder's id and
                                        // is null when no key matches. The character limit
                                        // defaults to 20 when the placeholder sets none.
                                        selectedTheme?.let {
                                            if (!it.questions.isNullOrEmpty()) {
                                                val questionsList = selectedTheme!!.questions!!
                                                val matchingQuestions = mutableMapOf<String, String>()
                                                selectedTheme?.questions?.let {
                                                    if (selectedTheme != null) {
                                                        for ((key, value) in questionsList) {
                                                            if (key == placeholder.id) {
                                                                matchingQuestions[key] = value
                                                            }
                                                        }
                                                    }
                                                }
                                                multiTextListData.add(
                                                    MultiTextData(
                                                        placeholder.id,
                                                        matchingQuestions[placeholder.id],
                                                        placeholder.inputType,
                                                        placeholder.captionText,
                                                        placeholder.characterLimit ?: 20
                                                    )
                                                )
                                            }
                                        }
                                        txtCaption.maxLines =
                                            placeholder.numberOfLines

                                        // Takes both the scaled height in pixels and the unscaled
                                        // template height.
                                        AppUtils.setAutoSizeText(
                                            mActivity,
                                            txtCaption,
                                            (layout[3] * ratio).toInt(),
                                            placeholder.minFontSize,
                                            placeholder.fontSize,
                                            placeholder.numberOfLines,
                                            layout[3].toInt()
                                        )
                                        // Color.parseColor throws on a malformed string such as
                                        // "red1". The exception is caught, so the caption keeps
                                        // its default colour.
                                        placeholder.color?.let {
                                            if (it.isNotBlank()) {
                                                try {
                                                    txtCaption.setTextColor(
                                                        Color.parseColor(placeholder.color)
                                                    )
                                                    txtCaption.setHintTextColor(
                                                        Color.parseColor(placeholder.color)

                                                    )
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                            }
                                        }

                                        var fontFamily: String? = null
                                        // A cached font file is applied at once. Otherwise the
                                        // font URL is derived from the stored template path by
                                        // swapping "template.json" for the fonts folder plus
                                        // "<fontName>.ttf". If no path is stored, fontFamily stays
                                        // null for downloadFonts. FileReadyCallback applies the
                                        // font to this caption once the file is ready.
                                        val cachedFont = findFontFile(
                                            productDetails!!.template!!.id,
                                            placeholder.fontName
                                        )
                                        if (cachedFont != null) {
                                            applyFontFile(cachedFont, txtCaption)
                                        } else {
                                            fontFamily = ZoominPreferences.getInstance(
                                                ZoomIn.appContext
                                            )?.getString(productDetails!!.template!!.id)
                                                ?.replace(
                                                    "template.json",
                                                    "${getFontsFolderName()}${File.separator}${placeholder.fontName}.ttf"
                                                )
                                            downloadFonts(
                                                fontFamily,
                                                productDetails!!.template!!.id,
                                                placeholder.fontName,
                                                mActivity,
                                                FileReadyCallback(
                                                    txtCaption
                                                )
                                            )

                                        }

                                        // The value "all" turns on all caps and any other
                                        // non-blank value turns it off. A blank value leaves the
                                        // default.
                                        if (StringUtils.isNotBlank(placeholder.textCapitalization)) {
                                            txtCaption.isAllCaps =
                                                placeholder.textCapitalization == "all"
                                        }
                                        if (StringUtils.isNotBlank(placeholder.textalign)) {
                                            // Unknown alignment values keep the default gravity.
                                            when (placeholder.textalign) {
                                                "center" -> txtCaption.gravity = Gravity.CENTER
                                                "left" -> txtCaption.gravity =
                                                    Gravity.START
                                                "right" -> txtCaption.gravity =
                                                    Gravity.END
                                            }
                                        }

                                        binding.constraintPreview.addView(txtCaption)

                                        val set = ConstraintSet()
                                        set.clone(binding.constraintPreview)
                                        set.connect(
                                            txtCaption.id,
                                            ConstraintSet.TOP,
                                            binding.constraintPreview.id,
                                            ConstraintSet.TOP,
                                            boxT.toInt()
                                        )
                                        set.connect(
                                            txtCaption.id,
                                            ConstraintSet.START,
                                            binding.constraintPreview.id,
                                            ConstraintSet.START,
                                            boxL.toInt()
                                        )
                                        set.applyTo(binding.constraintPreview)

                                        updatedPage!!.placeholders[index].captionText =
                                            placeholder.captionText

                                        txtCaption.setOnClickListener {
                                            onTextPlaceholderClick(
                                                this,
                                                txtCaption,
                                                index,
                                                it
                                            )
                                        }

                                        // The caption prompt is shown at most once per fragment
                                        // instance, on the first text placeholder rendered, and
                                        // only when there is no cart item. Themes with questions
                                        // get the multi-text dialog; otherwise the single caption
                                        // popup opens for this index.
                                        if (!isFirstTimeNotShown) {
                                            isFirstTimeNotShown = true
                                            initilize_list()
                                            if (cartItemId == -1L) {
                                                if (multiTextListData.isNotEmpty() && multiTextListData.size > 0) {
                                                    val dialog = MultiTextDialog(
                                                        mActivity,
                                                        multiTextListData,
                                                        this,
                                                        null,
                                                        null
                                                    )
                                                    dialog.setCanceledOnTouchOutside(false)
                                                    dialog.show()
                                                } else {
                                                    // When the caption still shows the hint, the popup
                                                    // opens empty so the hint is never saved as a
                                                    // caption.
                                                    showAddCaptionPopup(
                                                        if (txtCaption.text
                                                                .toString() == resources.getString(
                                                                StringResources.caption_hint
                                                            )
                                                        ) "" else txtCaption.text.toString(),
                                                        index
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (updatedPage!!.stickers.isNotEmpty()) {
                    for (i in 0 until updatedPage!!.stickers.size) {

                        // Stickers whose frame does not have exactly four values are skipped.
                        if (updatedPage!!.stickers[i].frame.size == 4) {
                            val imageView = ImageView(mActivity)
                            imageView.id = updatedPage!!.placeholders.size + i
                            // Rotation is applied about the view centre, which matches the frame
                            // being read as a centre point.
                            imageView.rotation = updatedPage!!.stickers[i].degrees.toFloat()

                            val boardSize =
                                if (productDetails!!.template!!.displaySize.isNullOrEmpty()) productDetails!!.template!!.size else productDetails!!.template!!.displaySize!!
                            val boxW: Double
                            val boxH: Double

                            // Landscape swaps the board axes: boardSize[1] spans the card width
                            // and boardSize[0] spans the card height. The size calculation below
                            // repeats this rule.
                            if (selectedTheme!!.orientation == "landscape") {
                                boxW =
                                    ((actualCardWidth * updatedPage!!.stickers[i].frame[0]) / boardSize[1])
                                boxH =
                                    ((actualCardHeight * updatedPage!!.stickers[i].frame[1]) / boardSize[0])
                            } else {
                                boxW =
                                    ((actualCardWidth * updatedPage!!.stickers[i].frame[0]) / boardSize[0])
                                boxH =
                                    ((actualCardHeight * updatedPage!!.stickers[i].frame[1]) / boardSize[1])
                            }
                            binding.constraintPreview.addView(imageView)

                            val boxWidth: Double
                            val boxHeight: Double

                            if (selectedTheme!!.orientation == "landscape") {
                                boxWidth =
                                    ((actualCardWidth * updatedPage!!.stickers[i].frame[2]) / boardSize[1])
                                boxHeight =
                                    ((actualCardHeight * updatedPage!!.stickers[i].frame[3]) / boardSize[0])
                            } else {
                                boxWidth =
                                    ((actualCardWidth * updatedPage!!.stickers[i].frame[2]) / boardSize[0])
                                boxHeight =
                                    ((actualCardHeight * updatedPage!!.stickers[i].frame[3]) / boardSize[1])
                            }

                            // ImageView's center point
                            val stickerCenterX = boxW
                            val stickerCenterY = boxH

                            var recalculatedX = stickerCenterX - (boxWidth / 2)
                            var recalculatedY = stickerCenterY - (boxHeight / 2)

                            val params =
                                imageView.layoutParams as ConstraintLayout.LayoutParams
                            params.width = boxWidth.roundToInt()
                            params.height = boxHeight.roundToInt()

                            imageView.layoutParams = params

                            // A sticker whose left edge falls before the container start keeps
                            // that overshoot as translationX and gets a zero margin, so it can
                            // hang past the left edge. For example, a centre x of 30 with a width
                            // of 100 gives -20: translationX becomes -20 and the margin becomes 0.
                            // The same applies to the top edge below.
                            if (recalculatedX < 0) {
                                imageView.translationX = recalculatedX.toFloat()
                                recalculatedX = 0.0
                            }
                            if (recalculatedY < 0) {
                                imageView.translationY = recalculatedY.toFloat()
                                recalculatedY = 0.0
                            }
                            // A loading indicator shows until the sticker loads, and the
                            // placeholder drawable replaces it on error.
                            Glide.with(mActivity)
                                .load(getStickerImagePath(updatedPage!!.stickers[i].id))
                                .placeholder(
                                    AppUtils.createLoadingIndicator(
                                        mActivity
                                    )
                                )
                                .error(
                                    ContextCompat.getDrawable(
                                        mActivity,
                                        DrawableResources.placeholder
                                    )
                                )
                                .into(imageView)

                            val set = ConstraintSet()
                            set.clone(binding.constraintPreview)
                            set.connect(
                                imageView.id,
                                ConstraintSet.TOP,
                                binding.constraintPreview.id,
                                ConstraintSet.TOP,
                                recalculatedY.roundToInt()
                            )
                            set.connect(
                                imageView.id,
                                ConstraintSet.START,
                                binding.constraintPreview.id,
                                ConstraintSet.START,
                                recalculatedX.roundToInt()
                            )
                            set.applyTo(binding.constraintPreview)
                        }
                    }
                }
                // Runs after every full redraw, so each caption change also passes through here.
                saveCreationAndGetCreationId()
            }
        }
    }
}
