package com.dordetro.main.products

import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.ZoominPreferences
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.LayoutChangeListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.CordsData
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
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
import com.dordetro.zoominphotoprints.databinding.RowPrintsBinding
import java.io.File
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Fragment for editing a photo book page. setPhotoBookPreview draws a page's background, photo and
 * text placeholders and stickers into a RowPrintsBinding.
 */
class PhotoBookEditPageFragment : BaseMainFragment(), SignInStatusListener,
    CreationItemDetailsListener, ZoomRotateListener, LayoutChangeListener,
    StickersListListener, CreationSavedListener, ToolsAdapter.ItemClickListener {
    var cordsDataBaseFrame: CordsData? = null
    private var productDetails: ProductDetails? = null
    var selectedPhoto: SelectedPhotos? = null
    var photoBookPagesList: ArrayList<ProductDetailsPages> = ArrayList()
    /**
     * Width of the card in template units. Placeholder frames are scaled by actualCardWidth /
     * suggestedCardWidth, so it must be non-zero before a preview is built.
     */
    var suggestedCardWidth = 0.0
    var actualCardWidth = 0.0
    var actualCardHeight = 0.0
    private var productSlug: String = ""


    /**
     * Rebuilds the preview of page position in one row. It does nothing while cordsDataBaseFrame
     * is null. The only guard on position is that the list is non-empty, so an index at or past
     * its size throws. Can be called again on the same binding.
     */
    fun setPhotoBookPreview(binding: RowPrintsBinding, position: Int) {
        // Views added by an earlier call are removed first, so repeated calls replace the overlays
        // instead of stacking them.
        if (cordsDataBaseFrame!= null) {
            // Keep only the first two children of the preview
            if (binding.constraintPreview.childCount > 2) binding.constraintPreview.removeViews(
                2,
                binding.constraintPreview.childCount - 2
            )
            if (photoBookPagesList.isNotEmpty()) {
                val photoBookPage = photoBookPagesList[position]
                // A page background image wins over the page's own image. When getPagePngPath
                // returns null, sdvBg is not loaded by this call.
                if (photoBookPage.backgroundId.isNotEmpty()) {
                    var path: String

                    getPagePngPath(
                        productSlug,
                        photoBookPage.backgroundId
                    )?.let { path = it
                        FrescoImageUtils.loadImageSized(
                            binding.sdvBg,
                            path,
                            actualCardWidth.toInt(),
                            actualCardHeight.toInt(),
                        )
                    }
                    } else {
                    var path: String
                    getPagePngPath(
                        productSlug,
                        photoBookPage.id
                    )?.let { path = it
                        FrescoImageUtils.loadImageSized(binding.sdvBg,
                            path,
                            actualCardWidth.toInt(),
                            actualCardHeight.toInt())
                    }

                }
                if (photoBookPage.placeholders.isNotEmpty()) {
                    photoBookPage.placeholders.forEachIndexed { index, it ->
                        if (StringUtils.isNotBlank(it.id)) {
                            // Placeholders scale by width alone, for both axes. For example, a
                            // card 1080 wide with suggestedCardWidth 540 gives ratio 2.0, so a
                            // frame x of 100 becomes a 200 px margin.
                            val ratio = actualCardWidth / suggestedCardWidth
                            when (it.type) {
                                "photo" -> {
                                    if (it.frame.isNotEmpty()) {
                                        val marginTop: Double
                                        val marginStart: Double
                                        // The page-level offset takes priority over the
                                        // placeholder's own offset. It is subtracted before
                                        // scaling: frame[0] 150 minus offset 50, times ratio 2.0,
                                        // gives marginStart 200.
                                        if (photoBookPage.displayTruncatingOffset.isNotEmpty()) {
                                            marginStart =
                                                (it.frame[0] - photoBookPage.displayTruncatingOffset[0]) * ratio
                                            marginTop =
                                                (it.frame[1] - photoBookPage.displayTruncatingOffset[1]) * ratio
                                        } else if (it.displayTruncatingOffset.isNotEmpty()) {
                                            marginStart =
                                                (it.frame[0] - it.displayTruncatingOffset[0]) * ratio
                                            marginTop =
                                                (it.frame[1] - it.displayTruncatingOffset[1]) * ratio
                                        } else {
                                            marginStart = it.frame[0] * ratio
                                            marginTop = it.frame[1] * ratio
                                        }

                                        val sdvImage = SimpleDraweeView(this.mActivity)
                                        val hierarchy: GenericDraweeHierarchy =
                                            sdvImage.hierarchy
                                        hierarchy.u(DrawableResources.placeholder)
                                        if (ProductCatalog.smallBookAndPrintProducts.contains(
                                                productSlug
                                            )
                                        ) {
                                            hierarchy.r(if (it.contentMode == "aspectFill") ScalingUtils.a_2.i else ScalingUtils.a_2.e)
                                        }
                                        // The view id is the placeholder's index in the page,
                                        // which the ConstraintSet connects by. Sticker ids start
                                        // after placeholders.size so the two never share an id.
                                        sdvImage.id = index
                                        // The tag keeps the placeholder id so the view can be
                                        // matched back to its placeholder.
                                        sdvImage.tag = it.id
                                        if (it.selectedPhoto == null) {
                                            // Empty photo slot: show its 1-based position among the page's placeholders
                                            hierarchy.v(
                                                AppUtils.createTextBanner(
                                                    mActivity,
                                                    (photoBookPage.placeholders.indexOf(
                                                        photoBookPage.placeholders.filter { it.type == "photo" }
                                                            .firstOrNull { photo ->
                                                                photo.id == it.id
                                                            }
                                                    ) + 1).toString()
                                                )
                                            )
                                        } else {
                                            // Size uses only the placeholder's own offset, never
                                            // the page offset that the margins may use.
                                            val width: Int
                                            val height: Int
                                            if (it.displayTruncatingOffset.isNotEmpty()) {
                                                width =
                                                    ((it.frame[2] - it.displayTruncatingOffset[2]) * ratio).roundToInt()
                                                height =
                                                    ((it.frame[3] - it.displayTruncatingOffset[3]) * ratio).roundToInt()
                                            } else {
                                                width = (it.frame[2] * ratio).roundToInt()
                                                height = (it.frame[3] * ratio).roundToInt()
                                            }
                                            // The URL asks for the longer side, so one image
                                            // covers the slot in either orientation. For example,
                                            // 600 x 400 requests 600.
                                            FrescoImageUtils.loadImageBounded(
                                                sdvImage,
                                                FrescoImageUtils.appendWidthAndLog(
                                                    mActivity,
                                                    it.selectedPhoto!!.processedImageUrl,
                                                    max(width, height),
                                                ),
                                                width,
                                                height,
                                                false
                                            )
                                            Log.e("value==",it.selectedPhoto!!.processedImageUrl)
                                        }
                                        // The view must be added before its layoutParams are read.
                                        // addView gives it default ConstraintLayout.LayoutParams,
                                        // which the cast relies on.
                                        binding.constraintPreview.addView(sdvImage)
                                        val params1 =
                                            sdvImage.layoutParams as ConstraintLayout.LayoutParams
                                        if (it.displayTruncatingOffset.isNotEmpty()) {
                                            params1.width =
                                                (ratio * (it.frame[2] - it.displayTruncatingOffset[2])).roundToInt()
                                            params1.height =
                                                (ratio * (it.frame[3] - it.displayTruncatingOffset[3])).roundToInt()
                                        } else {
                                            params1.width = (it.frame[2] * ratio).roundToInt()
                                            params1.height = (it.frame[3] * ratio).roundToInt()
                                        }
                                        sdvImage.layoutParams = params1
                                        // The set is cloned after addView so it includes the new
                                        // view. applyTo rewrites constraints for every child, so
                                        // each view gets a fresh clone.
                                        val cons1 = ConstraintSet()
                                        cons1.clone(binding.constraintPreview)
                                        cons1.connect(
                                            sdvImage.id, ConstraintSet.TOP, binding.constraintPreview.id,
                                            ConstraintSet.TOP,
                                            marginTop.toInt()
                                        )
                                        cons1.connect(
                                            sdvImage.id,
                                            ConstraintSet.START,
                                            binding.constraintPreview.id,
                                            ConstraintSet.START,
                                            marginStart.toInt()
                                        )
                                        cons1.applyTo(binding.constraintPreview)
                                        // The click hands over this placeholder, the fragment and
                                        // the clicked view.
                                        sdvImage.setOnClickListener { view ->
                                            onPlaceholderPreviewClick(
                                                it,
                                                this,
                                                view,
                                            )
                                        }
                                    }
                                }
                                "text" -> {
                                    // Margins are computed the same way as for photos. Here
                                    // marginTop is scaled after the branch instead of inside it,
                                    // and the result is the same.
                                    if (it.frame.isNotEmpty()) {
                                        var marginTop: Double
                                        var marginStart: Double
                                        if (photoBookPage.displayTruncatingOffset.isNotEmpty()) {
                                            marginStart =
                                                ratio * (it.frame[0] - photoBookPage.displayTruncatingOffset[0])
                                            marginTop =
                                                (it.frame[1] - photoBookPage.displayTruncatingOffset[1])
                                        } else if (it.displayTruncatingOffset.isNotEmpty()) {
                                            marginStart =
                                                ratio * (it.frame[0] - it.displayTruncatingOffset[0])
                                            marginTop =
                                                (it.frame[1] - it.displayTruncatingOffset[1])
                                        } else {
                                            marginStart = it.frame[0] * ratio
                                            marginTop =
                                                it.frame[1]
                                        }
                                        marginTop *= ratio

                                        val editTextPost = AppCompatTextView(mActivity)
                                        // Text boxes truncate with toInt where photo slots round.
                                        // For example, 2.7 px becomes 2 here but 3 for a photo.
                                        val width: Int
                                        val height: Int
                                        if (it.displayTruncatingOffset.isNotEmpty()) {
                                            width =
                                                (ratio * (it.frame[2] - it.displayTruncatingOffset[2])).toInt()
                                            height =
                                                (ratio * (it.frame[3] - it.displayTruncatingOffset[3])).toInt()
                                        } else {
                                            width =
                                                (it.frame[2] * ratio).toInt()
                                            height =
                                                (it.frame[3] * ratio).toInt()
                                        }
                                        editTextPost.layoutParams =
                                            ConstraintLayout.LayoutParams(
                                                width,
                                                height
                                            )
                                        editTextPost.id = index
                                        editTextPost.tag = it.id
                                        editTextPost.text =
                                            if (StringUtils.isNotBlank(it.captionText)) it.captionText else resources.getString(
                                                StringResources.caption_hint
                                            )
                                        // numberOfLines caps the rendered lines and is also passed
                                        // to the auto-size step.
                                        editTextPost.maxLines = it.numberOfLines
                                        // Auto-size gets the scaled box height together with the
                                        // unscaled frame height.
                                        AppUtils.setAutoSizeText(
                                            mActivity,
                                            editTextPost,
                                            height,
                                            it.minFontSize,
                                            it.fontSize,
                                            it.numberOfLines,
                                            it.frame[3].toInt()
                                        )
                                        // Color.parseColor throws IllegalArgumentException on an
                                        // unknown colour string. It is caught, and the view keeps
                                        // its default text and hint colours.
                                        it.color?.let { color ->
                                            if (!color.isNullOrBlank()) {
                                                try {
                                                    editTextPost.setTextColor(Color.parseColor(color))
                                                    editTextPost.setHintTextColor(Color.parseColor(color))
                                                } catch (exception: Exception) {
                                                    exception.printStackTrace()
                                                }
                                            }
                                        }
                                        // productDetails and its template must be set whenever a
                                        // text placeholder is drawn; otherwise the !! throws
                                        // NullPointerException.
                                        val fontFile = findFontFile(
                                            productDetails!!.template!!.id,
                                            it.fontName
                                        )
                                        if (fontFile != null) {
                                            (fontFile.applyFontFile(editTextPost))
                                        } else {
                                            // Font not on disk yet: derive its URL from the stored template URL and download it
                                            val fontUrl =
                                                ZoominPreferences.getInstance(ZoomIn.context)?.getString(
                                                    productDetails!!.template!!.id
                                                )
                                                    ?.replace(
                                                        "template.json",
                                                        "${getFontsFolderName()}${File.separator}${it.fontName}.ttf"
                                                    )
                                            fontUrl.downloadFonts(
                                                productDetails!!.template!!.id,
                                                it.fontName, mActivity, ZipFileCallback(editTextPost)
                                            )
                                        }
                                        // A blank value leaves isAllCaps at its default. Any
                                        // non-blank value other than "all" turns all caps off.
                                        if (StringUtils.isNotBlank(it.textCapitalization)) {
                                            if (it.textCapitalization == "all") {
                                                editTextPost.isAllCaps = true
                                            } else {
                                                editTextPost.isAllCaps = false
                                            }
                                        }
                                        // An alignment other than center, left or right keeps the
                                        // view's default gravity.
                                        if (StringUtils.isNotBlank(it.textalign)) {
                                            when (it.textalign) {
                                                "center" -> {
                                                    editTextPost.gravity = Gravity.CENTER;
                                                }

                                                "left" -> {
                                                    editTextPost.gravity = Gravity.START
                                                }

                                                "right" -> {
                                                    editTextPost.gravity = Gravity.END
                                                }
                                            }
                                        }
                                        binding.constraintPreview.addView(editTextPost)
                                        val cons1 = ConstraintSet()
                                        cons1.clone(binding.constraintPreview)
                                        cons1.connect(
                                            editTextPost.id, ConstraintSet.TOP, binding.constraintPreview.id,
                                            ConstraintSet.TOP, marginTop.toInt()
                                        )
                                        cons1.connect(
                                            editTextPost.id, ConstraintSet.START, binding.constraintPreview.id,
                                            ConstraintSet.START, marginStart.toInt()
                                        )
                                        cons1.applyTo(binding.constraintPreview)
                                        photoBookPage.placeholders[index].captionText =
                                            it.captionText
                                        // The click passes the text view and its placeholder
                                        // index.
                                        editTextPost.setOnClickListener { view ->
                                            onTextPreviewClick(
                                                this,
                                                editTextPost,
                                                index,
                                                view,
                                            )
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
                if (photoBookPagesList[position].stickers.isNotEmpty()) {
                    for (index in photoBookPagesList[position].stickers.indices) {
                        // Only stickers with exactly four frame values are drawn; the others are
                        // skipped.
                        if (photoBookPagesList[position].stickers[index].frame.size == 4) {
                            val imageView = ImageView(mActivity)
                            imageView.id =
                                index + photoBookPagesList[position].placeholders.size
                            // Rotation is set before layout and is applied about the view's
                            // centre.
                            imageView.rotation =
                                photoBookPagesList[position].stickers[index].degrees
                            // Sticker frames hold center and size in template units; scale them to the card
                            val centerX =
                                (actualCardWidth * photoBookPagesList[position].stickers[index].frame[0] / productDetails!!.template!!.size[0])
                            val centerY =
                                (actualCardHeight * photoBookPagesList[position].stickers[index].frame[1] / productDetails!!.template!!.size[1])
                            binding.constraintPreview.addView(imageView)
                            // Unlike placeholders, stickers scale each axis by its own
                            // card-to-template ratio.
                            val width =
                                (actualCardWidth * photoBookPagesList[position].stickers[index].frame[2] / productDetails!!.template!!.size[0])
                            val height =
                                (actualCardHeight * photoBookPagesList[position].stickers[index].frame[3] / productDetails!!.template!!.size[1])
                            // This turns the centre into a top-left corner. For example, with card
                            // 1080 x 1080, template 540 x 540 and frame [270, 270, 100, 100], the
                            // centre is 540, the size is 200 and both margins are 440.
                            var marginTop = centerY - height / 2.0
                            var marginStart = centerX - width / 2.0
                            val params =
                                imageView.layoutParams as ConstraintLayout.LayoutParams
                            params.width = width.roundToInt()
                            params.height = height.roundToInt()
                            imageView.layoutParams = params
                            // Negative offsets are applied as translation, the margin is clamped to zero
                            if (marginStart < 0.0) {
                                // For example, marginStart -20 becomes translationX -20 with a
                                // margin of 0, so the sticker sticks 20 px past the left edge.
                                imageView.translationX = marginStart.toFloat()
                                marginStart = 0.0
                            }
                            if (marginTop < 0.0) {
                                imageView.translationY = marginTop.toFloat()
                                marginTop = 0.0
                            }
                            // A loading indicator shows while the sticker loads, and the
                            // placeholder drawable is shown if the load fails.
                            Glide.with(mActivity)
                                .load(
                                    getStickerImagePath(
                                        photoBookPagesList[position].stickers[index].id
                                    )
                                ).placeholder(AppUtils.createLoadingIndicator(mActivity))
                                .error(
                                     ContextCompat.getDrawable(
                                        mActivity, DrawableResources.placeholder
                                    )
                                )
                                .into(imageView)
                            // The set is cloned after addView so it includes this sticker. Sticker
                            // margins round, while placeholder margins truncate with toInt.
                            val cons = ConstraintSet()
                            cons.clone(binding.constraintPreview)
                            cons.connect(
                                imageView.id, ConstraintSet.TOP,
                                binding.constraintPreview.id, ConstraintSet.TOP, marginTop.roundToInt()
                            )
                            cons.connect(
                                imageView.id, ConstraintSet.START,
                                binding.constraintPreview.id, ConstraintSet.START, marginStart.roundToInt()
                            )
                            cons.applyTo(binding.constraintPreview)
                        }
                    }
                }
            }
        }
    }

}
