package com.dordetro.main.products

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.BackgroundChangeListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.utils.AppUtils
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.getStickerImagePath
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.RowPrintsBinding
import com.dordetro.zoominphotoprints.DrawableResources
import kotlin.math.roundToInt

class PrintsEditPageFragment : BaseMainFragment(), SignInStatusListener,
    CreationItemDetailsListener,
    ZoomRotateListener, BackgroundChangeListener,
    StickersSelectedListener, CreationSavedListener, ToolsAdapter.ItemClickListener {

    companion object {
        const val BACKGROUND_ID: String = "background"
        const val BACKGROUND_COLOR_ID: String = "bg-color"
    }

    private var product: Product? = null
    private var productDetails: ProductDetails? = null
    private var loadedPhotoList = ArrayList<SelectedPhotos>()
    private var isFromProductDetails: Boolean = false
    private var suggestedPortraitCardHeight = 0.0
    private var suggestedLandScapeCardWidth = 0.0
    private var actualCardWidth: Int = 0 //real width of card on screen
    private var actualCardHeight: Int = 0 //real height of card on screen

    private var isPortraitImage: Boolean = false
    private var isAnythingUpdate: Boolean = false

    /**
     * Places the photo frames and stickers of a page preview, sizing and positioning
     * each view against the card dimensions.
     */
    fun setPreviewPage(holder: RowPrintsBinding, position: Int) {
        // The !! throws if productDetails or its pages are null. An empty page list skips photos
        // but still draws stickers below.
        if (productDetails?.pages!!.isNotEmpty()) {

            val descriptionPage =
                productDetails!!.pages.find { it.id == loadedPhotoList[position].page!!.id }
            descriptionPage?.let {
                getPagePngPath(productDetails!!.template!!.id, it.id)?.let { url ->
                    FrescoImageUtils.loadImageSized(
                        holder.sdvBg, url, actualCardWidth,
                        actualCardHeight
                    )
                }
                if (it.placeholders.isNotEmpty())
                    for ((i, placeholder) in it.placeholders.withIndex()) {
                        // Placeholders with a blank id get no view.
                        if (StringUtils.isNotBlank(placeholder.id)) {
                            val deviceWidth: Double
                            // Scale from template units to screen pixels: portrait pages scale by
                            // card height, landscape by card width. With actualCardHeight 600 and
                            // suggestedPortraitCardHeight 300 the factor is 2.0, so frame [10, 20,
                            // 100, 50] becomes x 20, y 40, width 200, height 100.
                            deviceWidth = if (isPortraitImage)
                                actualCardHeight / suggestedPortraitCardHeight
                            else
                                actualCardWidth / suggestedLandScapeCardWidth
                            if (placeholder.type == "photo") {
                                // An empty frame skips the placeholder. Any non-empty frame is
                                // read as four values: x, y, width, height.
                                if (placeholder.frame.isNotEmpty()) {
                                    val x = deviceWidth * placeholder.frame[0]
                                    val y = deviceWidth * placeholder.frame[1]
                                    val imageView = SimpleDraweeView(getMActivity())
                                    imageView.hierarchy.setPlaceholderImage(DrawableResources.placeholder)
                                    // Only small book and print products take their scale type
                                    // from the placeholder's contentMode. Other products keep the
                                    // hierarchy default.
                                    if (ProductCatalog.smallBookAndPrintProducts.contains(product?.slug))
                                        imageView.hierarchy.actualImageScaleType =
                                            if (loadedPhotoList[position].page!!.placeholders[i].contentMode == "aspectFill")
                                                ScalingUtils.ScaleType.CENTER_CROP
                                            else
                                                ScalingUtils.ScaleType.FIT_CENTER
                                    val widthLayoutVariant = deviceWidth * placeholder.frame[2]
                                    val heightLayoutVariant =
                                        deviceWidth * placeholder.frame[3]
                                    // Photo views take the placeholder index as id, and stickers
                                    // start after the placeholder count. This keeps ids distinct
                                    // inside constraintPreview so each connect targets one view.
                                    imageView.id = i
                                    imageView.tag = placeholder.id
                                    val imageWidthXPosition = widthLayoutVariant.roundToInt()
                                    val imageHeightYPosition = heightLayoutVariant.roundToInt()
                                    // The face-centre crop flag is passed only for a first preview
                                    // opened from product details, on products outside
                                    // smallBookAndPrintProducts. Otherwise the plain crop is used.
                                    if (isFromProductDetails && !ProductCatalog.smallBookAndPrintProducts.contains(
                                            product?.slug
                                        ) && !isAnythingUpdate
                                    ) {
                                        FrescoImageUtils.loadImageWithCrop(
                                            imageView,
                                            FrescoImageUtils.appendWidth(
                                                loadedPhotoList[position].processedImageUrl,
                                                getMActivity(),
                                                if (imageWidthXPosition > imageHeightYPosition) imageWidthXPosition else imageHeightYPosition
                                            ),
                                            imageWidthXPosition,
                                            imageHeightYPosition,
                                            loadedPhotoList[position].isFaceCentreCropRequired
                                        )
                                    } else {
                                        FrescoImageUtils.loadImageWithCrop(
                                            imageView,
                                            FrescoImageUtils.appendWidth(
                                                loadedPhotoList[position].processedImageUrl,
                                                getMActivity(),
                                                if (imageWidthXPosition > imageHeightYPosition) imageWidthXPosition else imageHeightYPosition
                                            ),
                                            imageWidthXPosition,
                                            imageHeightYPosition
                                        )
                                    }
                                    // The view must be added before its layoutParams are read.
                                    // Until it has a parent they are null, and ConstraintLayout
                                    // supplies ConstraintLayout.LayoutParams on addView.
                                    holder.constraintPreview.addView(imageView)

                                    val params =
                                        imageView.layoutParams as ConstraintLayout.LayoutParams
                                    params.width = (deviceWidth * placeholder.frame[2]).roundToInt()
                                    params.height =
                                        (deviceWidth * placeholder.frame[3]).roundToInt()

                                    // Each photo placeholder overwrites these, so the entry keeps
                                    // the size of the last photo frame placed.
                                    loadedPhotoList[position].previewWidth = params.width
                                    loadedPhotoList[position].previewHeight = params.height

                                    imageView.layoutParams = params

                                    // Clone only after addView so the new view is in the set.
                                    // applyTo rewrites the constraints of every child of
                                    // constraintPreview, not only this one.
                                    val constraintSet = ConstraintSet()
                                    constraintSet.clone(holder.constraintPreview)

                                    constraintSet.connect(
                                        imageView.id,
                                        ConstraintSet.TOP,
                                        holder.constraintPreview.id,
                                        ConstraintSet.TOP,
                                        y.toInt()
                                    )
                                    constraintSet.connect(
                                        imageView.id,
                                        ConstraintSet.START,
                                        holder.constraintPreview.id,
                                        ConstraintSet.START,
                                        x.toInt()
                                    )
                                    constraintSet.applyTo(holder.constraintPreview)
                                }
                            }
                        }
                    }
            }
        }
        // Stickers come from the selected photo's own page, not the template page found above.
        if (loadedPhotoList[position].page?.stickers?.isNotEmpty() == true) {

            for (i in 0 until loadedPhotoList[position].page!!.stickers.size) {
                // Stickers whose frame is not exactly four values are skipped and get no view.
                if (loadedPhotoList[position].page!!.stickers[i].frame.size == 4) {
                    val imageView = ImageView(getMActivity())
                    // Sticker ids begin at the page's placeholder count so they don't reuse a
                    // photo view's id.
                    imageView.id = loadedPhotoList[position].page!!.placeholders.size + i
                    // Rotation pivots on the view's centre, which matches the frame's centre
                    // point.
                    imageView.rotation =
                        loadedPhotoList[position].page!!.stickers[i].degrees.toFloat()
                    // Sticker frame values are in template units and give the sticker's centre.
                    // Landscape pages swap which template size divides x and y. With card width
                    // 400 and template size [200, 300], frame[0] 100 gives x 200 in portrait and
                    // about 133 in landscape.
                    val x =
                        if (loadedPhotoList[position].page!!.orientation == "landscape") actualCardWidth * (loadedPhotoList[position].page!!.stickers[i].frame[0]) / (productDetails!!.template!!.size[1]) else actualCardWidth.toDouble() * (loadedPhotoList[position].page!!.stickers[i].frame[0]) / (productDetails!!.template!!.size[0])
                    var y =
                        if (loadedPhotoList[position].page!!.orientation == "landscape") actualCardHeight * (loadedPhotoList[position].page!!.stickers[i].frame[1]) / (productDetails!!.template!!.size[0]) else actualCardHeight.toDouble() * (loadedPhotoList[position].page!!.stickers[i].frame[1]) / (productDetails!!.template!!.size[1])

                    holder.constraintPreview.addView(imageView)

                    val xWidth =
                        if (loadedPhotoList[position].page!!.orientation == "landscape") actualCardWidth * (loadedPhotoList[position].page!!.stickers[i].frame[2]) / (productDetails!!.template!!.size[1]) else actualCardWidth.toDouble() * (loadedPhotoList[position].page!!.stickers[i].frame[2]) / (productDetails!!.template!!.size[0])
                    val yHeight =
                        if (loadedPhotoList[position].page!!.orientation == "landscape") actualCardHeight * (loadedPhotoList[position].page!!.stickers[i].frame[3]) / (productDetails!!.template!!.size[0]) else actualCardHeight.toDouble() * (loadedPhotoList[position].page!!.stickers[i].frame[3]) / (productDetails!!.template!!.size[1])
                    // Convert the centre to the top-left corner. A centre x of 200 with width 80
                    // gives 160.
                    var finalX = x - xWidth / 2
                    var finalY = y - yHeight / 2

                    val params =
                        imageView.layoutParams as ConstraintLayout.LayoutParams
                    params.width = xWidth.roundToInt()
                    params.height = yHeight.roundToInt()

                    imageView.layoutParams = params

                    // Constraint margins are kept at zero or above. Any overflow past the left
                    // edge moves into translationX, so a sticker can still hang off the card:
                    // finalX -15 gives translation -15 and margin 0.
                    if (finalX < 0) {
                        imageView.translationX = finalX.toFloat()
                        finalX = 0.0
                    }

                    // Same as for x: overflow past the top edge becomes translationY and the top
                    // margin is clamped to 0.
                    if (finalY < 0) {
                        imageView.translationY = finalY.toFloat()
                        finalY = 0.0
                    }


                    // While the sticker loads, a loading indicator is shown. A failed load shows
                    // the shared placeholder drawable.
                    getStickerImagePath(
                        loadedPhotoList[position].page!!.stickers[i].id
                    ).let {
                        Glide.with(getMActivity()).load(
                            it
                        )
                            .placeholder(AppUtils.createLoadingIndicator(getMActivity()))
                            .error(
                                ContextCompat.getDrawable(
                                    getMActivity(),
                                    DrawableResources.placeholder
                                )
                            )
                            .into(imageView)
                    }

                    val constraintSet = ConstraintSet()
                    constraintSet.clone(holder.constraintPreview)

                    constraintSet.connect(
                        imageView.id,
                        ConstraintSet.TOP,
                        holder.constraintPreview.id,
                        ConstraintSet.TOP,
                        finalY.roundToInt()
                    )
                    constraintSet.connect(
                        imageView.id,
                        ConstraintSet.START,
                        holder.constraintPreview.id,
                        ConstraintSet.START,
                        finalX.roundToInt()
                    )
                    constraintSet.applyTo(holder.constraintPreview)
                }
            }
        }
    }


    override fun onErrorWhileGettingCreationItemDetails() {

    }

}
