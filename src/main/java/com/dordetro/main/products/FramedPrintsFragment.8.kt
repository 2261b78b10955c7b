package com.dordetro.main.products

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.FaceDetectedListener
import com.dordetro.interfaces.LayoutSelectedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SizeSelectedListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.CordsData
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.AppUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.StringUtils
import com.dordetro.utils.appendWidth
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.getStickerImagePath
import com.dordetro.utils.loadImageSized
import com.dordetro.utils.loadImageWithCrop
import com.dordetro.utils.loadImageWithoutFaceCrop
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.FramedPrintsBinding
import kotlin.math.roundToInt

/**
 * Builds the framed-print preview: the page background, one photo view per "photo" placeholder,
 * then the page's stickers, all laid out inside constraintPreview.
 */
class FramedPrintsFragment : BaseMainFragment(), View.OnClickListener, ZoomRotateListener, SignInStatusListener,
    CartItemDetailsListener, DownloadListener, LayoutSelectedListener, SizeSelectedListener, FaceDetectedListener,
    CreationItemDetailsListener, ToolsAdapter.ItemClickListener, StickersSelectedListener {

    private lateinit var binding: FramedPrintsBinding
    private var selectedOrientation = ""
    var selectedPhotosList: ArrayList<SelectedPhotos> = arrayListOf()
    private var productDetails: ProductDetails? = null
    private var pageDetails: ProductDetailsPages? = null
    private var actualCardWidth = 0.0
    private var actualCardHeight = 0.0
    private var suggestedCardWidth = 0.0
    private var suggestedCardHeight = 0.0
    private var cordsDataBaseFrame: CordsData? = null
    /**
     * -1 means no cart item or saved creation; both at -1 selects the face-crop path when loading
     * photos.
     */
    private var cartItemId: Long = -1L
    private var creationLocalId: Long = -1L

    /**
     * Every step sits in a try block, so a failure stops that step quietly. Views already added
     * before an exception stay on screen.
     */
    fun initiateFraming() {
        try {
            // Only the first selected photo's uploader URL is saved. An empty list throws here and
            // the catch skips the save.
            if (selectedPhotosList[0].uploaderImageUrl != "") {
                try {
                    PreferanceUtil.saveString("uploader_url", selectedPhotosList[0].uploaderImageUrl)
                } catch (e: Exception) {
                    PreferanceUtil.saveString("uploader_url", "")
                }
            }
        } catch (e: Exception) {
        }
        try {
            // Nothing is drawn until the base frame coordinates are set.
            if (cordsDataBaseFrame == null) return
        } catch (e: Exception) {
        }
        try {
            // Keeps the first child and removes every view added by an earlier run, so calling
            // this again does not stack duplicate placeholders or stickers.
            if (binding.constraintPreview.childCount > 1) binding.constraintPreview.removeViews(
                1,
                binding.constraintPreview.childCount - 1
            )
        } catch (e: Exception) {
        }
        try {
            if (productDetails?.pages!!.isNotEmpty()) {
                pageDetails = productDetails?.pages!!
                    .firstOrNull { it.id == selectedPhotosList[0].page!!.id }
                if (pageDetails != null) {
                    pageDetails!!.stickers = selectedPhotosList[0].page?.stickers ?: ArrayList()
                    val imageUrl = getPagePngPath(productDetails?.template!!.id, pageDetails!!.id)
                    if (imageUrl != null) {
                        binding.sdvBg.loadImageSized(
                            imageUrl,
                            actualCardWidth.toInt(),
                            actualCardHeight.toInt()
                        )
                    }
                    if (pageDetails!!.placeholders.isNotEmpty()) {
                        for (q in pageDetails!!.placeholders.indices) {
                            val placeholders = pageDetails!!.placeholders[q]
                            if (StringUtils.isNotBlank(placeholders.id)) {
                                // Scale factor from the suggested card size to the on-screen card size
                                val point = if (selectedOrientation == "landscape") {
                                    val xCord = actualCardWidth / suggestedCardWidth
                                    xCord
                                } else {
                                    val xCord = actualCardHeight / suggestedCardHeight
                                    xCord
                                }
                                if (placeholders.type == "photo") {
                                    if (placeholders.displayFrame.isNotEmpty()) {
                                        // displayFrame is read as [start, top, width, height] in
                                        // suggested-card units.
                                        val topCords = placeholders.displayFrame[1] * point
                                        val startCords = placeholders.displayFrame[0] * point
                                        val jumiusImageView = SimpleDraweeView(getMActivity())
                                        jumiusImageView.hierarchy.u(R.drawable.placeholder)
                                        // The view id and the selectedPhotosList index are both
                                        // the placeholder index q. The list needs an entry at
                                        // every photo placeholder's index.
                                        jumiusImageView.id = q
                                        jumiusImageView.tag = placeholders.id
                                        var wPixels = placeholders.displayFrame[2] * point
                                        var hPixels = placeholders.displayFrame[3] * point
                                        // Rounded the same way as the layout size below, so the
                                        // requested image width matches the view.
                                        wPixels = wPixels.roundToInt().toDouble()
                                        hPixels = hPixels.roundToInt().toDouble()
                                        // Face-centred cropping applies only to a new creation.
                                        // Cart items and saved creations load without it.
                                        if (cartItemId == -1L && creationLocalId == -1L) {
                                            try {
                                                jumiusImageView.loadImageWithCrop(
                                                    appendWidth(
                                                        selectedPhotosList[q].processedImageUrl,
                                                        getMActivity(),
                                                        if (wPixels > hPixels) wPixels.toInt() else hPixels.toInt()
                                                    ),
                                                    wPixels.toInt(),
                                                    hPixels.toInt(),
                                                    selectedPhotosList[q].isFaceCentreCropRequired
                                                )
                                            } catch (e: Exception) {
                                            }
                                        } else {
                                            jumiusImageView.loadImageWithoutFaceCrop(
                                                appendWidth(
                                                    selectedPhotosList[q].processedImageUrl,
                                                    getMActivity(),
                                                    if (wPixels > hPixels) wPixels.toInt() else hPixels.toInt()
                                                ),
                                                wPixels.toInt(),
                                                hPixels.toInt()
                                            )
                                        }
                                        // The view must be added first. addView assigns
                                        // ConstraintLayout.LayoutParams, which the cast below
                                        // relies on.
                                        binding.constraintPreview.addView(jumiusImageView)
                                        val layoutParams =
                                            jumiusImageView.layoutParams as ConstraintLayout.LayoutParams
                                        layoutParams.width = (placeholders.displayFrame[2] * point).roundToInt()
                                        layoutParams.height = (placeholders.displayFrame[3] * point).roundToInt()
                                        // The preview size is stored on the photo so later steps
                                        // can use the on-screen frame size.
                                        selectedPhotosList[q].previewWidth = layoutParams.width
                                        selectedPhotosList[q].previewHeight = layoutParams.height
                                        jumiusImageView.layoutParams = layoutParams
                                        // Cloning the live layout keeps the constraints of views
                                        // placed earlier. Applying a fresh set would drop them.
                                        val constraintSet = ConstraintSet()
                                        constraintSet.clone(binding.constraintPreview)
                                        constraintSet.connect(
                                            jumiusImageView.id, ConstraintSet.TOP,
                                            binding.constraintPreview.id, ConstraintSet.TOP, topCords.toInt()
                                        )
                                        constraintSet.connect(
                                            jumiusImageView.id, ConstraintSet.START,
                                            binding.constraintPreview.id, ConstraintSet.START, startCords.toInt()
                                        )
                                        constraintSet.applyTo(binding.constraintPreview)
                                        val q1 = q
                                        jumiusImageView.setOnClickListener {
                                            this.onFrameClick(
                                                placeholders.displayFrame,
                                                this,
                                                q1,
                                                it
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Stickers are added after the photos, so they draw on top of them.
                if (pageDetails?.stickers != null && pageDetails!!.stickers.isNotEmpty()) {
                    for (i in pageDetails!!.stickers.indices) {
                        // Stickers whose frame does not hold exactly four values are skipped.
                        if (pageDetails!!.stickers[i].frame.size == 4) {
                            val imageView = ImageView(getMActivity())
                            // Ids start after the placeholder ids (0 until placeholders.size), so
                            // they do not collide.
                            imageView.id = pageDetails!!.placeholders.size + i
                            // Default pivot is the view centre, and the view is positioned by its
                            // centre, so the sticker rotates in place.
                            imageView.rotation = pageDetails!!.stickers[i].degrees.toFloat()
                            // Falls back to the template size when displaySize is null or empty.
                            // Index 0 is read as width and 1 as height in portrait.
                            val displaySize =
                                if (!productDetails!!.template!!.displaySize.isNullOrEmpty()) productDetails!!.template!!.displaySize else productDetails!!.template!!.size
                            // Sticker centre point on the card; landscape pages swap the template's width and height
                            val wPixels: Double
                            val hPixels: Double
                            if (pageDetails!!.orientation == "landscape") {
                                wPixels =
                                    actualCardWidth * pageDetails!!.stickers[i].frame[0] / displaySize[1]
                                hPixels =
                                    actualCardHeight * pageDetails!!.stickers[i].frame[1] / displaySize[0]
                            } else {
                                wPixels =
                                    actualCardWidth * pageDetails!!.stickers[i].frame[0] / displaySize[0]
                                hPixels =
                                    actualCardHeight * pageDetails!!.stickers[i].frame[1] / displaySize[1]
                            }
                            binding.constraintPreview.addView(imageView)

                            val w_pixels: Double
                            val h_pixels: Double
                            if (pageDetails!!.orientation == "landscape") {
                                w_pixels =
                                    actualCardWidth * pageDetails!!.stickers[i].frame[2] / displaySize[1]
                                h_pixels =
                                    actualCardHeight * pageDetails!!.stickers[i].frame[3] / displaySize[0]
                            } else {
                                w_pixels =
                                    actualCardWidth * pageDetails!!.stickers[i].frame[2] / displaySize[0]
                                h_pixels =
                                    actualCardHeight * pageDetails!!.stickers[i].frame[3] / displaySize[1]
                            }

                            // frame[0] and frame[1] are the sticker centre, so half the size is
                            // subtracted to get the top-left corner.
                            var leftMargin = wPixels - w_pixels / 2
                            var topMargin = hPixels - h_pixels / 2

                            val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
                            layoutParams.width = w_pixels.roundToInt()
                            layoutParams.height = h_pixels.roundToInt()

                            imageView.layoutParams = layoutParams
                            // Negative margins are not allowed, so overflow is applied as a translation
                            if (leftMargin < 0) {
                                imageView.translationX = leftMargin.toFloat()
                                leftMargin = 0.0
                            }
                            if (topMargin < 0) {
                                imageView.translationY = topMargin.toFloat()
                                topMargin = 0.0
                            }
                            // Shows a loading indicator while fetching, and the placeholder
                            // drawable if loading fails.
                            Glide.with(getMActivity())
                                .load(getStickerImagePath(pageDetails!!.stickers[i].id))
                                .placeholder(AppUtils.createLoadingIndicator(getMActivity()))
                                .error(ContextCompat.getDrawable(getMActivity(), R.drawable.placeholder))
                                .into(imageView)
                            val constraintSet = ConstraintSet()
                            constraintSet.clone(binding.constraintPreview)
                            constraintSet.connect(
                                imageView.id, ConstraintSet.TOP,
                                binding.constraintPreview.id, ConstraintSet.TOP, topMargin.roundToInt()
                            )
                            constraintSet.connect(
                                imageView.id, ConstraintSet.START,
                                binding.constraintPreview.id, ConstraintSet.START, leftMargin.roundToInt()
                            )
                            constraintSet.applyTo(binding.constraintPreview)
                        }
                    }
                }
                // Runs whenever the product has pages, even if no page matched the first photo.
                saveCreationAndGetCreationId()
            }
        } catch (e: Exception) {
        }
    }

}
