package com.dordetro.main.products

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.FaceDetectedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.editors.AddStickerFragment
import com.dordetro.main.editors.ZoomAndRotationFragment
import com.dordetro.model.FilterViewModel
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.utils.AnimationType
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.appendWidth
import com.dordetro.utils.createTextBanner
import com.dordetro.utils.framedPrintAndPhotoFrameProducts
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.isNotNullOrEmpty
import com.dordetro.utils.loadImage
import com.dordetro.utils.loadImageSized
import com.dordetro.utils.loadImageWithCrop
import com.dordetro.utils.openFragment
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.ThemedFramedPrintsBinding
import java.util.ArrayList
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Editor screen for themed framed prints. Tool taps place a placeholder's photo in the preview,
 * plus a frame overlay for framed templates, then open the zoom, filter, background, sticker,
 * colour, theme or text tool.
 */
class ThemedFramedPrintsFragment : BaseMainFragment(), ZoomRotateListener,
    View.OnClickListener,
    SignInStatusListener, CartItemDetailsListener,
    DownloadListener, FaceDetectedListener,
    CreationItemDetailsListener, StickersListListener,
    ToolsAdapter.ItemClickListener, StickersSelectedListener {

    var product: Product? = null
    private var productDetails: ProductDetails? = null
    /**
     * -1 means no cart item. Either this or creationLocalId being set makes photos load without
     * crop and can set the zoom screen's last flag.
     */
    private var cartItemId: Long = -1
    /**
     * -1 means no saved creation; it is checked together with cartItemId.
     */
    private var creationLocalId: Long = -1
    /**
     * This is the page being edited. Edit, Filters, Remove Background and EDIT TEXT read it
     * through !!.
     */
    private var updatedPage: ProductDetailsPages? = null
    private var themesList = ArrayList<Theme>()
    private lateinit var imageAdapter: ThemeAdapter
    /**
     * Divided by suggestedCardWidth, this gives the scale. It is also the width requested for the
     * frame overlay image.
     */
    private var actualCardWidth: Double = 0.0
    private var actualCardHeight: Double = 0.0
    /**
     * This is in the same units as displayFrame, and it must be non-zero before any tool places a
     * slot.
     */
    private var suggestedCardWidth: Double = 0.0
    private var selectedTheme: Theme? = null
    /**
     * Replaced with the fixed colour list each time Remove Background runs on a filled slot.
     */
    private var backgroundPhotoList: ArrayList<String> = ArrayList()
    private lateinit var colorsAdapter: ColorAdapter
    private var filterHorizontalAdapter: FilterHorizontalAdapter? = null
    private var backgroundHorizontalAdapter: BackgroundHorizontalAdapter? = null
    private var adapterUpgradeType: ToolsAdapter? = null
    /**
     * Replaced with the fixed filter list each time Filters runs on a filled slot.
     */
    private var filterPhotoList: ArrayList<FilterViewModel> = ArrayList()
    var selectedPhotoList: ArrayList<SelectedPhotos> = ArrayList()
    /**
     * Filters and Remove Background set this to the clone they pass on, not to the placeholder's
     * own photo.
     */
    var selectedPhoto: SelectedPhotos? = null
    /**
     * When non-empty, EDIT TEXT edits every entry in one dialog.
     */
    private var multiTextListData: ArrayList<MultiTextData> = ArrayList()

    private lateinit var binding: ThemedFramedPrintsBinding

    /**
     * Dispatches on the tool label, ignoring case. Labels other than the seven handled here do
     * nothing. Edit, Filters and Remove Background each add new views to the containers on every
     * tap.
     */
    override fun onItemClick(dataModel: ItemsViewModel) {
        if (dataModel.text.equals("Edit", ignoreCase = true)) {
            binding.layoutTools.visibility = View.VISIBLE
            binding.layoutBottomActions.visibility = View.GONE
            binding.layoutProductOptions.visibility = View.GONE
            binding.layoutPhotoToolsHeader.visibility = View.VISIBLE
            binding.rvStickers.visibility = View.GONE
            binding.rvToolOptions.visibility = View.GONE
            try {
                // With more than one photo slot the user picks one in a popup. Otherwise
                // placeholders[0] is used and must itself be the photo slot. An empty list throws
                // on [0] and lands in the catch. A first slot of another type does nothing, as the
                // when below has no other case.
                if (updatedPage!!.placeholders.count { it.type == "photo" } > 1) {
                    showonclickPopup("edit")
                } else {
                    val placeholders = updatedPage!!.placeholders
                    val placeholder = placeholders[0]
                    if (isNotNullOrEmpty(placeholder.id)) {
                        // Template coordinates become view pixels through this ratio. With
                        // actualCardWidth 900 and suggestedCardWidth 600 the scale is 1.5, so a
                        // displayFrame of [120, 80, 200, 300] gives a 300 x 450 view. Both widths
                        // must be set before this runs. While both are still 0.0 the ratio is NaN,
                        // roundToInt throws on NaN, and the catch at the end of this branch stops
                        // the step after only the visibility changes.
                        val scale = actualCardWidth / suggestedCardWidth
                        val currentX: Double
                        val currentY: Double
                        when (placeholder.type) {
                            "photo" -> {
                                // displayFrame is read as [x, y, width, height] and needs four
                                // entries. frame is the fallback when displayFrame is null or
                                // empty. If both are empty nothing is placed.
                                val displayFrame =
                                    if (!placeholder.displayFrame.isNullOrEmpty()) placeholder.displayFrame else placeholder.frame
                                if (!displayFrame.isNullOrEmpty()) {
                                    // Framed-print and photo-frame templates shift by the
                                    // template's displayTruncatingOffset. Other templates shift by
                                    // the page's offset, or not at all when the page has none.
                                    // With displayFrame x 120, offset 20 and scale 1.5, the view
                                    // starts at (120 - 20) * 1.5 = 150 px. Any offset used needs
                                    // at least two entries.
                                    if (framedPrintAndPhotoFrameProducts.contains(productDetails!!.template!!.id)) {
                                        currentX =
                                            (displayFrame[0] - productDetails!!.template!!.displayTruncatingOffset[0]) * scale
                                        currentY =
                                            (displayFrame[1] - productDetails!!.template!!.displayTruncatingOffset[1]) * scale
                                    } else {
                                        if (updatedPage!!.displayTruncatingOffset.isEmpty()) {
                                            currentX = (displayFrame[0] * scale)
                                            currentY = (displayFrame[1] * scale)
                                        } else {
                                            currentX =
                                                (displayFrame[0] - updatedPage!!.displayTruncatingOffset[0]) * scale
                                            currentY =
                                                (displayFrame[1] - updatedPage!!.displayTruncatingOffset[1]) * scale
                                        }
                                    }
                                    // The tag carries the placeholder id so the view can be
                                    // matched to its slot.
                                    val imageHolder = SimpleDraweeView(mActivity)
                                    imageHolder.hierarchy.u(DrawableResources.placeholder)
                                    imageHolder.id = 0
                                    imageHolder.tag = placeholder.id

                                    // An empty slot gets a number and a filled one gets its
                                    // processed image. The number is the slot's index in the whole
                                    // placeholders list plus one, with text slots counted: in
                                    // [text, photo] the photo slot shows 2.
                                    if (placeholder.selectedPhoto == null) {
                                        // Numbered banner showing the position of this photo slot
                                        imageHolder.hierarchy.v(
                                            createTextBanner(
                                                mActivity, "${
                                                    placeholders.indexOf(
                                                        placeholders.filter { it.type == "photo" }
                                                            .firstOrNull { it.id == placeholder.id }
                                                    ) + 1
                                                }"
                                            )
                                        )
                                    } else {
                                        // When a cart item or creation is open, the image is
                                        // loaded as stored. A new design goes through
                                        // loadImageWithCrop, which also gets the photo's
                                        // isFaceCentreCropRequired flag. appendWidth receives the
                                        // larger side, so a 300 x 450 view asks for 450.
                                        if (cartItemId != -1L || creationLocalId != -1L) {
                                            imageHolder.loadImage(
                                                appendWidth(
                                                    placeholder.selectedPhoto!!.processedImageUrl,
                                                    mActivity,
                                                    max(
                                                        (displayFrame[2] * scale).roundToInt(),
                                                        (displayFrame[3] * scale).roundToInt()
                                                    )
                                                ), (displayFrame[2] * scale).roundToInt(),
                                                (displayFrame[3] * scale).roundToInt()
                                            )
                                        } else {
                                            imageHolder.loadImageWithCrop(
                                                appendWidth(
                                                    placeholder.selectedPhoto!!.processedImageUrl,
                                                    mActivity,
                                                    max(
                                                        (displayFrame[2] * scale).roundToInt(),
                                                        (displayFrame[3] * scale).roundToInt()
                                                    )
                                                ),
                                                (displayFrame[2] * scale).roundToInt(),
                                                (displayFrame[3] * scale).roundToInt(),
                                                placeholder.selectedPhoto!!.isFaceCentreCropRequired
                                            )
                                        }
                                    }

                                    // The view has to be added before its layoutParams are read.
                                    // addView without params gives it the container's default
                                    // ConstraintLayout.LayoutParams. Before that, layoutParams is
                                    // null and the cast below would throw.
                                    binding.clPhotoContainer.addView(imageHolder)
                                    val params =
                                        imageHolder.layoutParams as ConstraintLayout.LayoutParams
                                    params.width =
                                        (displayFrame[2] * scale).roundToInt()
                                    params.height =
                                        (displayFrame[3] * scale).roundToInt()

                                    // previewWidth and previewHeight hold the slot's on-screen
                                    // size. For framed-print and photo-frame templates, the
                                    // overlay step below replaces them with the overlay's size.
                                    placeholder.selectedPhoto?.let {
                                        it.previewWidth = params.width
                                        it.previewHeight = params.height
                                    }

                                    imageHolder.layoutParams = params
                                    // The clone is taken after the new width and height are
                                    // assigned. clone copies every child's current layout params
                                    // and applyTo writes them back, so cloning earlier would put
                                    // the default size back on this view.
                                    val set = ConstraintSet()
                                    set.clone(binding.clPhotoContainer)
                                    set.connect(
                                        imageHolder.id,
                                        ConstraintSet.TOP,
                                        binding.clPhotoContainer.id,
                                        ConstraintSet.TOP,
                                        currentY.toInt()
                                    )
                                    set.connect(
                                        imageHolder.id,
                                        ConstraintSet.START,
                                        binding.clPhotoContainer.id,
                                        ConstraintSet.START,
                                        currentX.toInt()
                                    )
                                    set.applyTo(binding.clPhotoContainer)

                                    // The stored offsets are truncated, not rounded, so 150.9 px
                                    // becomes 150.
                                    placeholder.viewStartX = currentX.toInt()
                                    placeholder.viewStartY = currentY.toInt()


                                    // Frame overlay for framed print and photo frame templates
                                    if (framedPrintAndPhotoFrameProducts.contains(
                                            productDetails!!.template!!.id
                                        )
                                    ) {
                                        // The overlay starts at the template origin, shifted back
                                        // by the template offset. Offset [20, 30] at scale 1.5
                                        // puts it at (-30, -45). These values shadow the slot's
                                        // currentX and currentY inside this block only.
                                        val currentX =
                                            (0.0 - productDetails!!.template!!.displayTruncatingOffset[0]) * scale
                                        val currentY =
                                            (0.0 - productDetails!!.template!!.displayTruncatingOffset[1]) * scale

                                        // This second view goes into clFrameContainer, not
                                        // clPhotoContainer, and carries the same placeholder id as
                                        // its tag.
                                        val imageHolder = SimpleDraweeView(mActivity)
                                        imageHolder.hierarchy.u(DrawableResources.placeholder)
                                        imageHolder.id = 0
                                        imageHolder.tag = placeholder.id

                                        // When getPagePngPath returns null, the overlay view is
                                        // still added and sized, but no image is loaded into it.
                                        val fetchTheme = getPagePngPath(
                                            productDetails!!.template!!.fetchTheme,
                                            selectedTheme!!.themeid
                                        )

                                        fetchTheme?.let {
                                            // The image is requested at the full card size, while
                                            // the view itself is sized from template.size below.
                                            imageHolder.loadImageSized(
                                                fetchTheme,
                                                actualCardWidth.toInt(),
                                                actualCardHeight.toInt()
                                            )
                                        }

                                        binding.clFrameContainer.addView(imageHolder)
                                        val params =
                                            imageHolder.layoutParams as ConstraintLayout.LayoutParams

                                        // A landscape theme swaps the template's size entries.
                                        // Size [8, 10] at scale 50 gives a 500 x 400 view instead
                                        // of 400 x 500.
                                        if (selectedTheme!!.orientation == "landscape") {
                                            params.width =
                                                (productDetails!!.template!!.size[1] * scale).roundToInt()
                                            params.height =
                                                (productDetails!!.template!!.size[0] * scale).roundToInt()
                                        } else {
                                            params.width =
                                                (productDetails!!.template!!.size[0] * scale).roundToInt()
                                            params.height =
                                                (productDetails!!.template!!.size[1] * scale).roundToInt()
                                        }

                                        placeholder.selectedPhoto?.let {
                                            it.previewWidth = params.width
                                            it.previewHeight = params.height
                                        }

                                        imageHolder.layoutParams = params
                                        val set = ConstraintSet()
                                        set.clone(binding.clFrameContainer)
                                        set.connect(
                                            imageHolder.id,
                                            ConstraintSet.TOP,
                                            binding.clFrameContainer.id,
                                            ConstraintSet.TOP,
                                            currentY.toInt()
                                        )
                                        set.connect(
                                            imageHolder.id,
                                            ConstraintSet.START,
                                            binding.clFrameContainer.id,
                                            ConstraintSet.START,
                                            currentX.toInt()
                                        )
                                        set.applyTo(binding.clFrameContainer)
                                    }
                                    if (placeholder.selectedPhoto != null) {
                                        // The ratio comes from placeholder.frame, not
                                        // displayFrame, with two decimals: a 4 x 6 frame gives
                                        // "4.00:6.00". String.format uses the default locale, so
                                        // the decimal mark follows the device setting.
                                        val aspectRatio = String.format(
                                            "%.02f:%.02f",
                                            placeholder.frame[2],
                                            placeholder.frame[3]
                                        )

                                        val selectedPhoto = ArrayList<SelectedPhotos>()
                                        // The zoom screen receives a one-item list holding the
                                        // clone marked as selected, together with the whole
                                        // selectedPhotoList.
                                        SelectedPhotos.clone(placeholder.selectedPhoto!!).apply {
                                            isSelected = true
                                            selectedPhoto.add(this)

                                            try {
                                                this.uploaderImageUrl = this.actualImageUrl
                                            } catch (e: Exception) {
                                            }

                                            // uploader_url is first written with actualImageUrl,
                                            // then overwritten with uploaderImageUrl when that is
                                            // non-empty. A write that throws stores an empty
                                            // string instead.
                                            try {
                                                PreferanceUtil.putString(
                                                    "uploader_url",
                                                    this.actualImageUrl
                                                )
                                            } catch (e: Exception) {
                                                PreferanceUtil.putString("uploader_url", "")
                                            }

                                            try {
                                                if (this.uploaderImageUrl != "") {
                                                    try {
                                                        PreferanceUtil.putString(
                                                            "uploader_url",
                                                            this.uploaderImageUrl
                                                        )
                                                    } catch (e: Exception) {
                                                        PreferanceUtil.putString("uploader_url", "")
                                                    }

                                                }
                                            } catch (e: Exception) {
                                            }

                                            // The last argument is true only for an existing cart
                                            // item or creation whose pan X and pan Y both differ
                                            // from the frame origin. Pan (10, 5) against frame
                                            // origin (0, 0) gives true. Pan (10, 0) gives false
                                            // because Y matches.
                                            mActivity.openFragment(
                                                ZoomAndRotationFragment.newInstance(
                                                    selectedPhotoList, selectedPhoto,
                                                    product?.slug ?: "",
                                                    this@ThemedFramedPrintsFragment,
                                                    aspectRatio,
                                                    (cartItemId != -1L || creationLocalId != -1L) && this.panXtoPass != placeholder.frame[0].toInt() && this.panYtoPass != placeholder.frame[1].toInt()
                                                ), true, animationType = AnimationType.RightInZoomOut
                                            )
                                        }
                                    } else {
                                        // A slot with no photo yet goes straight to the picker.
                                        openFilestackPicker()
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {

            }
            // This runs after the try, so the tool selection is cleared even when placement
            // failed.
            adapterUpgradeType?.clearSelection()
        } else if (dataModel.text.equals("Stickers", ignoreCase = true)) {
            try {
                // updatedPage?.stickers!! throws when updatedPage is null, which ends in the empty
                // catch with no view change. With no stickers the inline sticker list opens. With
                // stickers, AddStickerFragment opens on a cloned page.
                if (updatedPage?.stickers!!.isEmpty()) {
                    binding.layoutTools.visibility = View.VISIBLE
                    binding.layoutBottomActions.visibility = View.GONE
                    binding.layoutProductOptions.visibility = View.GONE
                    binding.layoutPhotoToolsHeader.visibility = View.VISIBLE
                    binding.rvStickers.visibility = View.VISIBLE
                    binding.rvToolOptions.visibility = View.GONE
                    setUpStickersList()
                } else {
                    binding.layoutTools.visibility = View.VISIBLE
                    binding.layoutBottomActions.visibility = View.GONE
                    binding.layoutProductOptions.visibility = View.GONE
                    binding.layoutPhotoToolsHeader.visibility = View.VISIBLE
                    binding.rvStickers.visibility = View.GONE
                    binding.rvToolOptions.visibility = View.GONE
                    updatedPage?.let {
                        // The last argument is always true here, since this branch is reached only
                        // with a non-empty sticker list.
                        mActivity.openFragment(
                            AddStickerFragment.newPhotoBookInstance(
                                product!!, selectedTheme,
                                ProductDetailsPages.clone(updatedPage!!), this,
                                updatedPage!!.stickers.isNotEmpty()
                            ), true, animationType = AnimationType.RightInZoomOut
                        )
                    }
                    // Unlike Edit, the selection is cleared only when the sticker screen opens.
                    adapterUpgradeType?.clearSelection()
                }
            } catch (e: Exception) {

            }
        } else if (dataModel.text.equals("Filters", ignoreCase = true)) {
            try {
                // Filters places the slot as Edit does, then shows the filter strip. A failure
                // anywhere in this branch falls back to initilize_list() instead of being dropped.
                if (updatedPage!!.placeholders.count { it.type == "photo" } > 1) {
                    binding.layoutTools.visibility = View.VISIBLE
                    binding.layoutBottomActions.visibility = View.GONE
                    binding.layoutProductOptions.visibility = View.GONE
                    binding.layoutPhotoToolsHeader.visibility = View.VISIBLE
                    binding.rvStickers.visibility = View.GONE
                    binding.rvToolOptions.visibility = View.GONE
                    showonclickPopup("apply filter")
                } else {
                    binding.layoutTools.visibility = View.VISIBLE
                    binding.layoutBottomActions.visibility = View.GONE
                    binding.layoutProductOptions.visibility = View.GONE
                    binding.layoutPhotoToolsHeader.visibility = View.VISIBLE
                    binding.rvStickers.visibility = View.GONE
                    binding.rvToolOptions.visibility = View.VISIBLE
                    val placeholders = updatedPage!!.placeholders
                    val placeholder = placeholders[0]
                    if (isNotNullOrEmpty(placeholder.id)) {
                        val currentY: Double
                        val currentX: Double
                        val scale = actualCardWidth / suggestedCardWidth
                        if (placeholder.type == "photo") {
                            val displayFrame =
                                if (!placeholder.displayFrame.isNullOrEmpty()) placeholder.displayFrame else placeholder.frame
                            if (!displayFrame.isNullOrEmpty()) {
                                if (framedPrintAndPhotoFrameProducts.contains(productDetails!!.template!!.id)) {
                                    currentX =
                                        (displayFrame[0] - productDetails!!.template!!.displayTruncatingOffset[0]) * scale
                                    currentY =
                                        (displayFrame[1] - productDetails!!.template!!.displayTruncatingOffset[1]) * scale
                                } else {
                                    if (updatedPage!!.displayTruncatingOffset.isEmpty()) {
                                        currentX = (displayFrame[0] * scale)
                                        currentY = (displayFrame[1] * scale)
                                    } else {
                                        currentX =
                                            (displayFrame[0] - updatedPage!!.displayTruncatingOffset[0]) * scale
                                        currentY =
                                            (displayFrame[1] - updatedPage!!.displayTruncatingOffset[1]) * scale
                                    }
                                }
                                val imageHolder = SimpleDraweeView(mActivity)
                                imageHolder.hierarchy.u(DrawableResources.placeholder)
                                imageHolder.id = 0
                                imageHolder.tag = placeholder.id

                                // The slot number counts the slot's position in the full
                                // placeholders list, text slots included, plus one.
                                if (placeholder.selectedPhoto == null) {
                                    imageHolder.hierarchy.v(
                                        createTextBanner(
                                            mActivity, "${
                                                placeholders.indexOf(
                                                    placeholders.filter { it.type == "photo" }
                                                        .firstOrNull { it.id == placeholder.id }) + 1
                                            }"
                                        )
                                    )
                                } else {
                                    if (cartItemId != -1L || creationLocalId != -1L) {
                                        imageHolder.loadImage(
                                            appendWidth(
                                                placeholder.selectedPhoto!!.processedImageUrl,
                                                mActivity,
                                                max(
                                                    (displayFrame[2] * scale).roundToInt(),
                                                    (displayFrame[3] * scale).roundToInt()
                                                )
                                            ), (displayFrame[2] * scale).roundToInt(),
                                            (displayFrame[3] * scale).roundToInt()
                                        )
                                    } else {
                                        imageHolder.loadImageWithCrop(
                                            appendWidth(
                                                placeholder.selectedPhoto!!.processedImageUrl,
                                                mActivity,
                                                max(
                                                    (displayFrame[2] * scale).roundToInt(),
                                                    (displayFrame[3] * scale).roundToInt()
                                                )
                                            ), (displayFrame[2] * scale).roundToInt(),
                                            (displayFrame[3] * scale).roundToInt(),
                                            placeholder.selectedPhoto!!.isFaceCentreCropRequired
                                        )
                                    }
                                }

                                // As in Edit, the view is added before the cast and sized before
                                // the ConstraintSet clone.
                                binding.clPhotoContainer.addView(imageHolder)
                                val params =
                                    imageHolder.layoutParams as ConstraintLayout.LayoutParams
                                params.width =
                                    (displayFrame[2] * scale).roundToInt()
                                params.height =
                                    (displayFrame[3] * scale).roundToInt()

                                placeholder.selectedPhoto?.let {
                                    it.previewWidth = params.width
                                    it.previewHeight = params.height
                                }

                                imageHolder.layoutParams = params
                                val set = ConstraintSet()
                                set.clone(binding.clPhotoContainer)
                                set.connect(
                                    imageHolder.id,
                                    ConstraintSet.TOP,
                                    binding.clPhotoContainer.id,
                                    ConstraintSet.TOP,
                                    currentY.toInt()
                                )
                                set.connect(
                                    imageHolder.id,
                                    ConstraintSet.START,
                                    binding.clPhotoContainer.id,
                                    ConstraintSet.START,
                                    currentX.toInt()
                                )
                                set.applyTo(binding.clPhotoContainer)

                                placeholder.viewStartX = currentX.toInt()
                                placeholder.viewStartY = currentY.toInt()


                                if (framedPrintAndPhotoFrameProducts.contains(
                                        productDetails!!.template!!.id
                                    )
                                ) {
                                    // This is the frame overlay for framed-print and photo-frame
                                    // templates, placed at the template origin minus the template
                                    // offset.
                                    val currentX =
                                        (0.0 - productDetails!!.template!!.displayTruncatingOffset[0]) * scale
                                    val currentY =
                                        (0.0 - productDetails!!.template!!.displayTruncatingOffset[1]) * scale

                                    val imageHolder = SimpleDraweeView(mActivity)
                                    imageHolder.hierarchy.u(DrawableResources.placeholder)
                                    imageHolder.id = 0
                                    imageHolder.tag = placeholder.id

                                    val fetchTheme = getPagePngPath(
                                        productDetails!!.template!!.fetchTheme,
                                        selectedTheme!!.themeid
                                    )

                                    fetchTheme?.let {
                                        imageHolder.loadImageSized(
                                            fetchTheme,
                                            actualCardWidth.toInt(),
                                            actualCardHeight.toInt()
                                        )
                                    }

                                    binding.clFrameContainer.addView(imageHolder)
                                    val params =
                                        imageHolder.layoutParams as ConstraintLayout.LayoutParams

                                    // A landscape theme swaps size[0] and size[1] for width and
                                    // height.
                                    if (selectedTheme!!.orientation == "landscape") {
                                        params.width =
                                            (productDetails!!.template!!.size[1] * scale).roundToInt()
                                        params.height =
                                            (productDetails!!.template!!.size[0] * scale).roundToInt()
                                    } else {
                                        params.width =
                                            (productDetails!!.template!!.size[0] * scale).roundToInt()
                                        params.height =
                                            (productDetails!!.template!!.size[1] * scale).roundToInt()
                                    }

                                    placeholder.selectedPhoto?.let {
                                        it.previewWidth = params.width
                                        it.previewHeight = params.height
                                    }

                                    imageHolder.layoutParams = params
                                    val set = ConstraintSet()
                                    set.clone(binding.clFrameContainer)
                                    set.connect(
                                        imageHolder.id,
                                        ConstraintSet.TOP,
                                        binding.clFrameContainer.id,
                                        ConstraintSet.TOP,
                                        currentY.toInt()
                                    )
                                    set.connect(
                                        imageHolder.id,
                                        ConstraintSet.START,
                                        binding.clFrameContainer.id,
                                        ConstraintSet.START,
                                        currentX.toInt()
                                    )
                                    set.applyTo(binding.clFrameContainer)
                                }
                                // With no photo the picker opens. With a photo, the filter strip
                                // is built for a clone of it.
                                if (placeholder.selectedPhoto == null) {
                                    openFilestackPicker()
                                } else {
                                    val aspectRatio = String.format(
                                        "%.02f:%.02f",
                                        placeholder.frame[2],
                                        placeholder.frame[3]
                                    )

                                    val selectedPhoto = ArrayList<SelectedPhotos>()
                                    SelectedPhotos.clone(placeholder.selectedPhoto!!).apply {
                                        isSelected = true
                                        selectedPhoto.add(this)

                                        try {
                                            this.uploaderImageUrl = this.actualImageUrl
                                        } catch (e: Exception) {
                                        }

                                        try {
                                            PreferanceUtil.putString("uploader_url", this.actualImageUrl)
                                        } catch (e: Exception) {
                                            PreferanceUtil.putString("uploader_url", "")
                                        }

                                        try {
                                            if (this.uploaderImageUrl != "") {
                                                try {
                                                    PreferanceUtil.putString(
                                                        "uploader_url",
                                                        this.uploaderImageUrl
                                                    )
                                                } catch (e: Exception) {
                                                    PreferanceUtil.putString("uploader_url", "")
                                                }

                                            }
                                        } catch (e: Exception) {
                                        }

                                        try {
                                            // From here on, the fragment's selectedPhoto is the
                                            // clone, not placeholder.selectedPhoto, and
                                            // original_url holds its actualImageUrl.
                                            this@ThemedFramedPrintsFragment.selectedPhoto = this
                                            PreferanceUtil.putString(
                                                "original_url",
                                                this.actualImageUrl
                                            )

                                            // The no-filter entry (id 0) comes first, then ids 14
                                            // down to 1. Ids 12 and 4 are not in the list.
                                            this@ThemedFramedPrintsFragment.filterPhotoList =
                                                arrayListOf(
                                                    FilterViewModel(
                                                        DrawableResources.none_filter, 0
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_14, 14
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_13, 13
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_11, 11
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_10, 10
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_9, 9
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_8, 8
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_7, 7
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_6, 6
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_5, 5
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_3, 3
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_2, 2
                                                    ),
                                                    FilterViewModel(
                                                        DrawableResources.image_filter_1, 1
                                                    )
                                                )
                                            // A fresh adapter and a horizontal layout manager
                                            // replace whatever rvToolOptions showed before.
                                            this@ThemedFramedPrintsFragment.filterHorizontalAdapter =
                                                FilterHorizontalAdapter()
                                            binding.rvToolOptions.layoutManager =
                                                LinearLayoutManager(
                                                    context,
                                                    LinearLayoutManager.HORIZONTAL, false
                                                )
                                            binding.rvToolOptions.adapter =
                                                this@ThemedFramedPrintsFragment.filterHorizontalAdapter
                                            this@ThemedFramedPrintsFragment.filterHorizontalAdapter?.notifyDataSetChanged()

                                        } catch (e: Exception) {
                                            // A failure while building the strip falls back to
                                            // initilize_list().
                                            initilize_list()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                initilize_list()
            }
        } else if (dataModel.text.equals("Remove Background", ignoreCase = true)) {
            try {
                // Remove Background shows layoutToolsHeader instead of layoutPhotoToolsHeader.
                // With several photo slots it leaves rvStickers and rvToolOptions as they were.
                if (updatedPage!!.placeholders.count { it.type == "photo" } > 1) {
                    binding.layoutTools.visibility = View.VISIBLE
                    binding.layoutBottomActions.visibility = View.GONE
                    binding.layoutProductOptions.visibility = View.GONE
                    binding.layoutToolsHeader.visibility = View.VISIBLE
                    showonclickPopup("remove background")
                } else {
                    binding.layoutTools.visibility = View.VISIBLE
                    binding.layoutBottomActions.visibility = View.GONE
                    binding.layoutProductOptions.visibility = View.GONE
                    binding.layoutToolsHeader.visibility = View.VISIBLE
                    binding.rvStickers.visibility = View.GONE
                    binding.rvToolOptions.visibility = View.VISIBLE
                    val placeholders = updatedPage!!.placeholders
                    val placeholder = placeholders[0]
                    if (isNotNullOrEmpty(placeholder.id)) {
                        val scale = actualCardWidth / suggestedCardWidth
                        val currentX: Double
                        val currentY: Double
                        if (placeholder.type == "photo") {
                            val displayFrame =
                                if (!placeholder.displayFrame.isNullOrEmpty()) placeholder.displayFrame else placeholder.frame
                            if (!displayFrame.isNullOrEmpty()) {
                                if (framedPrintAndPhotoFrameProducts.contains(
                                        productDetails!!.template!!.id
                                    )
                                ) {
                                    currentX =
                                        (displayFrame[0] - productDetails!!.template!!.displayTruncatingOffset[0]) * scale
                                    currentY =
                                        (displayFrame[1] - productDetails!!.template!!.displayTruncatingOffset[1]) * scale
                                } else {
                                    if (updatedPage!!.displayTruncatingOffset.isEmpty()) {
                                        currentX = (displayFrame[0] * scale)
                                        currentY = (displayFrame[1] * scale)
                                    } else {
                                        currentX =
                                            (displayFrame[0] - updatedPage!!.displayTruncatingOffset[0]) * scale
                                        currentY =
                                            (displayFrame[1] - updatedPage!!.displayTruncatingOffset[1]) * scale
                                    }
                                }
                                val imageHolder = SimpleDraweeView(mActivity)
                                imageHolder.hierarchy.u(DrawableResources.placeholder)
                                imageHolder.id = 0
                                imageHolder.tag = placeholder.id

                                // As in Edit, the number is the slot's index in the whole
                                // placeholders list plus one.
                                if (placeholder.selectedPhoto == null) {
                                    imageHolder.hierarchy.v(
                                        createTextBanner(
                                            mActivity, "${
                                                placeholders.indexOf(
                                                    placeholders.filter { it.type == "photo" }
                                                        .firstOrNull { it.id == placeholder.id }
                                                ) + 1
                                            }"
                                        )
                                    )
                                } else {
                                    if (cartItemId != -1L || creationLocalId != -1L) {
                                        imageHolder.loadImage(
                                            appendWidth(
                                                placeholder.selectedPhoto!!.processedImageUrl,
                                                mActivity,
                                                max(
                                                    (displayFrame[2] * scale).roundToInt(),
                                                    (displayFrame[3] * scale).roundToInt()
                                                )
                                            ), (displayFrame[2] * scale).roundToInt(),
                                            (displayFrame[3] * scale).roundToInt()
                                        )
                                    } else {
                                        imageHolder.loadImageWithCrop(
                                            appendWidth(
                                                placeholder.selectedPhoto!!.processedImageUrl,
                                                mActivity,
                                                max(
                                                    (displayFrame[2] * scale).roundToInt(),
                                                    (displayFrame[3] * scale).roundToInt()
                                                )
                                            ),
                                            (displayFrame[2] * scale).roundToInt(),
                                            (displayFrame[3] * scale).roundToInt(),
                                            placeholder.selectedPhoto!!.isFaceCentreCropRequired
                                        )
                                    }
                                }

                                // As in Edit, the view is added before the cast and sized before
                                // the ConstraintSet clone.
                                binding.clPhotoContainer.addView(imageHolder)
                                val params =
                                    imageHolder.layoutParams as ConstraintLayout.LayoutParams
                                params.width =
                                    (displayFrame[2] * scale).roundToInt()
                                params.height =
                                    (displayFrame[3] * scale).roundToInt()

                                placeholder.selectedPhoto?.let {
                                    it.previewWidth = params.width
                                    it.previewHeight = params.height
                                }

                                imageHolder.layoutParams = params
                                val set = ConstraintSet()
                                set.clone(binding.clPhotoContainer)
                                set.connect(
                                    imageHolder.id,
                                    ConstraintSet.TOP,
                                    binding.clPhotoContainer.id,
                                    ConstraintSet.TOP,
                                    currentY.toInt()
                                )
                                set.connect(
                                    imageHolder.id,
                                    ConstraintSet.START,
                                    binding.clPhotoContainer.id,
                                    ConstraintSet.START,
                                    currentX.toInt()
                                )
                                set.applyTo(binding.clPhotoContainer)

                                placeholder.viewStartX = currentX.toInt()
                                placeholder.viewStartY = currentY.toInt()


                                if (framedPrintAndPhotoFrameProducts.contains(
                                        productDetails!!.template!!.id
                                    )
                                ) {
                                    val currentX =
                                        (0.0 - productDetails!!.template!!.displayTruncatingOffset[0]) * scale
                                    val currentY =
                                        (0.0 - productDetails!!.template!!.displayTruncatingOffset[1]) * scale

                                    val imageHolder = SimpleDraweeView(mActivity)
                                    imageHolder.hierarchy.u(DrawableResources.placeholder)
                                    imageHolder.id = 0
                                    imageHolder.tag = placeholder.id

                                    val fetchTheme = getPagePngPath(
                                        productDetails!!.template!!.fetchTheme,
                                        selectedTheme!!.themeid
                                    )

                                    fetchTheme?.let {
                                        imageHolder.loadImageSized(
                                            fetchTheme,
                                            actualCardWidth.toInt(),
                                            actualCardHeight.toInt()
                                        )
                                    }

                                    binding.clFrameContainer.addView(imageHolder)
                                    val params =
                                        imageHolder.layoutParams as ConstraintLayout.LayoutParams

                                    // A landscape theme swaps size[0] and size[1] for width and
                                    // height.
                                    if (selectedTheme!!.orientation == "landscape") {
                                        params.width =
                                            (productDetails!!.template!!.size[1] * scale).roundToInt()
                                        params.height =
                                            (productDetails!!.template!!.size[0] * scale).roundToInt()
                                    } else {
                                        params.width =
                                            (productDetails!!.template!!.size[0] * scale).roundToInt()
                                        params.height =
                                            (productDetails!!.template!!.size[1] * scale).roundToInt()
                                    }

                                    placeholder.selectedPhoto?.let {
                                        it.previewWidth = params.width
                                        it.previewHeight = params.height
                                    }

                                    imageHolder.layoutParams = params
                                    val set = ConstraintSet()
                                    set.clone(binding.clFrameContainer)
                                    set.connect(
                                        imageHolder.id,
                                        ConstraintSet.TOP,
                                        binding.clFrameContainer.id,
                                        ConstraintSet.TOP,
                                        currentY.toInt()
                                    )
                                    set.connect(
                                        imageHolder.id,
                                        ConstraintSet.START,
                                        binding.clFrameContainer.id,
                                        ConstraintSet.START,
                                        currentX.toInt()
                                    )
                                    set.applyTo(binding.clFrameContainer)
                                }
                                // With no photo the picker opens. With a photo, the background
                                // colour strip is built for a clone of it.
                                if (placeholder.selectedPhoto == null) {
                                    openFilestackPicker()
                                } else {
                                    val aspectRatio = String.format(
                                        "%.02f:%.02f",
                                        placeholder.frame[2],
                                        placeholder.frame[3]
                                    )

                                    val selectedPhoto = ArrayList<SelectedPhotos>()
                                    SelectedPhotos.clone(placeholder.selectedPhoto!!).apply {
                                        isSelected = true
                                        selectedPhoto.add(this)

                                        try {
                                            this.uploaderImageUrl = this.actualImageUrl
                                        } catch (e: Exception) {
                                        }

                                        try {
                                            PreferanceUtil.putString("uploader_url", this.actualImageUrl)
                                        } catch (e: Exception) {
                                            PreferanceUtil.putString("uploader_url", "")
                                        }

                                        try {
                                            if (this.uploaderImageUrl != "") {
                                                try {
                                                    PreferanceUtil.putString(
                                                        "uploader_url",
                                                        this.uploaderImageUrl
                                                    )
                                                } catch (e: Exception) {
                                                    PreferanceUtil.putString("uploader_url", "")
                                                }

                                            }
                                        } catch (e: Exception) {
                                        }

                                        // These lines sit outside any inner try. A failure here
                                        // goes to the outer empty catch after the slot has already
                                        // been placed.
                                        this@ThemedFramedPrintsFragment.selectedPhoto = this
                                        PreferanceUtil.putString("original_url", this.actualImageUrl)

                                        // This is a list of 44 six-digit hex colours, rebuilt on
                                        // every visit.
                                        this@ThemedFramedPrintsFragment.backgroundPhotoList =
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
                                        // A fresh adapter and a horizontal layout manager replace
                                        // whatever rvToolOptions showed before.
                                        this@ThemedFramedPrintsFragment.backgroundHorizontalAdapter =
                                            BackgroundHorizontalAdapter()
                                        binding.rvToolOptions.layoutManager =
                                            LinearLayoutManager(
                                                context,
                                                LinearLayoutManager.HORIZONTAL, false
                                            )
                                        binding.rvToolOptions.adapter =
                                            this@ThemedFramedPrintsFragment.backgroundHorizontalAdapter
                                        this@ThemedFramedPrintsFragment.backgroundHorizontalAdapter?.notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {

            }
        } else if (dataModel.text.equals("Frame Color", ignoreCase = true)) {
            // A fresh ColorAdapter is built on every tap. A throw inside the try leaves the tool
            // panel visible with whatever rvToolOptions held.
            binding.layoutTools.visibility = View.VISIBLE
            binding.layoutBottomActions.visibility = View.GONE
            binding.layoutProductOptions.visibility = View.GONE
            binding.layoutToolsHeader.visibility = View.VISIBLE
            binding.rvStickers.visibility = View.GONE
            binding.rvToolOptions.visibility = View.VISIBLE
            try {
                colorsAdapter = ColorAdapter()
                binding.rvToolOptions.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                binding.rvToolOptions.adapter = colorsAdapter
                colorsAdapter.notifyDataSetChanged()
            } catch (e: Exception) {

            }
        } else if (dataModel.text.equals("Change Theme", ignoreCase = true)) {
            binding.layoutTools.visibility = View.VISIBLE
            binding.layoutBottomActions.visibility = View.GONE
            binding.layoutProductOptions.visibility = View.GONE
            binding.layoutToolsHeader.visibility = View.VISIBLE
            binding.rvStickers.visibility = View.GONE
            binding.rvToolOptions.visibility = View.VISIBLE
            try {
                // imageAdapter is only assigned here, so this branch must run before anything else
                // reads it.
                imageAdapter = ThemeAdapter()
                binding.rvToolOptions.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                binding.rvToolOptions.adapter = imageAdapter
                imageAdapter.notifyDataSetChanged()
                // The list scrolls to the selected theme's position. If several themes share the
                // themeid, the last one wins. A null selectedTheme throws after the adapter is
                // set, so the list shows without scrolling.
                themesList.forEachIndexed { index, theme ->
                    if (theme.themeid == selectedTheme!!.themeid) {
                        binding.rvToolOptions.scrollToPosition(index)
                    }
                }
            } catch (e: Exception) {

            }
        } else if (dataModel.text.equals("EDIT TEXT", ignoreCase = true)) {
            binding.layoutTools.visibility = View.VISIBLE
            binding.layoutBottomActions.visibility = View.GONE
            binding.layoutProductOptions.visibility = View.GONE
            binding.layoutToolsHeader.visibility = View.VISIBLE
            binding.rvStickers.visibility = View.GONE
            binding.rvToolOptions.visibility = View.GONE
            // With stored multi-text data, one dialog edits all of it and cannot be dismissed by
            // tapping outside. Otherwise each text placeholder opens its own caption popup.
            if (multiTextListData.isNotEmpty() && multiTextListData.size > 0) {
                val multiTextDialog =
                    MultiTextDialog(mActivity, multiTextListData, this@ThemedFramedPrintsFragment, null, null)
                multiTextDialog.setCanceledOnTouchOutside(false)
                multiTextDialog.show()
            } else {
                // updatedPage must be set here. This branch has no catch, so a null throws out of
                // onItemClick.
                if (updatedPage!!.placeholders.isNotEmpty()) {
                    updatedPage!!.placeholders.forEachIndexed { index, placeholderData ->
                        if (placeholderData.type == "text") {
                            // A caption equal to the caption_hint string is passed as empty, so
                            // the hint is not edited as text. The index is the position in the
                            // full placeholders list, not among text slots only.
                            showAddCaptionPopup(
                                if (placeholderData.captionText.toString() == "${resources.getString(
                                        StringResources.caption_hint
                                    )}"
                                ) "" else placeholderData.captionText.toString(), index
                            )
                        }
                    }
                }
            }
        }
    }

}
