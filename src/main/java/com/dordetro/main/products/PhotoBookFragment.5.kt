package com.dordetro.main.products

import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.ZoomIn
import com.dordetro.database.ZoominPreferences
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.PageEditedListener
import com.dordetro.interfaces.PlaceholderListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickerDetailsListener
import com.dordetro.interfaces.ThemeChangeListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.model.CordsData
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
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.RowGridImageBinding
import java.io.File
import kotlin.math.roundToInt

class PhotoBookFragment : BaseMainFragment(), SignInStatusListener,
	CartItemDetailsListener, DownloadListener, CreationItemDetailsListener,
	ThemeChangeListener, PageEditedListener, StickerDetailsListener,
	PlaceholderListener, CreationSavedListener {

	var productSlug = ""
	private var productDetails: ProductDetails? = null
	private var photoBookPagesList: java.util.ArrayList<ProductDetailsPages> = java.util.ArrayList()

	private var actualCardWidth: Double = 0.0
	private var actualCardHeight: Double = 0.0
	private var suggestedCardWidth: Double = 0.0
	private var cordsDataBaseFrame: CordsData? = null




	// Draws one page of the photo book preview: its background, text boxes, photo frames and stickers.
	fun setPhotoBookPreview(binding: RowGridImageBinding, pageNumber: Int) {
		// Nothing is drawn until cordsDataBaseFrame is set, so an earlier preview on this binding
		// stays as it was.
		if (cordsDataBaseFrame==null) return
		try {
			// Only the first child is kept. Views added by an earlier call are removed so a reused
			// binding does not stack old frames, texts and stickers under the new ones.
			if (binding.constraintPreview.childCount > 1) {
				val itemsToRemove = binding.constraintPreview.childCount - 1
				binding.constraintPreview.removeViews(1, itemsToRemove)
			}
		} catch (e: Exception) {
		}
		// An exception anywhere in the placeholder loop lands in the final catch, so the remaining
		// placeholders and all stickers of the page are skipped.
		try {
			if (photoBookPagesList.isNotEmpty()) {
				// pageNumber must be a valid index; otherwise the throw is caught below and only
				// the cleared preview remains.
				val pageDetails = photoBookPagesList[pageNumber]
				if (pageDetails != null) {
					binding.sdvBg.let { sdv ->
						if (pageDetails.backgroundId.isNotEmpty()) {
							val bgPath = getPagePngPath(productSlug, pageDetails.backgroundId)
							if (bgPath!=null) {
								FrescoImageUtils.loadImageSized(sdv, bgPath,
									actualCardWidth.toInt(), actualCardHeight.toInt())
							}
						} else {
							val bgPath = getPagePngPath(productSlug, pageDetails.id)
							if (bgPath!=null) {
								FrescoImageUtils.loadImageSized(sdv, bgPath,
									actualCardWidth.toInt(), actualCardHeight.toInt())
							}

						}
					}
					if (pageDetails.placeholders.isNotEmpty()) {

						val placeholders = pageDetails.placeholders
						for (i in placeholders.indices) {
							val placeholderModelObject: ProductDetailsPlaceHolder =
								placeholders[i]
							if (StringUtils.isNotBlank(placeholderModelObject.getId())) {
								// Scales template coordinates to card pixels. For example, a card
								// 600 wide with a suggested width of 1200 gives rx 0.5, so a frame
								// x of 200 is placed at 100 px. The same rx is used for both axes.
								val rx = (actualCardWidth) / suggestedCardWidth
								if (placeholderModelObject.getType() == "photo") {
									val frame = placeholderModelObject.getFrame()
									if (frame.isNotEmpty()) {
										val x: Double
										val y: Double
										// A frame is [x, y, width, height]. The page's truncating
										// offset takes precedence over the placeholder's for
										// position, but size uses only the placeholder's offset.
										if (pageDetails.displayTruncatingOffset.isNotEmpty()) {
											x =
												(frame.get(0) - pageDetails.displayTruncatingOffset[0]) * rx
											y =
												(frame.get(1) - pageDetails.displayTruncatingOffset[1]) * rx
										} else if (placeholderModelObject.displayTruncatingOffset.isNotEmpty()) {
											x =
												rx * (frame.get(0) - placeholderModelObject.displayTruncatingOffset[0])
											y =
												rx * (frame.get(1) - placeholderModelObject.displayTruncatingOffset[1])
										} else {
											x = frame.get(0) * rx
											y = frame.get(1) * rx
										}

										val sv = SimpleDraweeView(mActivity)
										sv.hierarchy.setPlaceholderImage(DrawableResources.placeholder)
										if (ProductCatalog.smallBookAndPrintProducts.contains(
												productSlug
											)
										) {
											sv.hierarchy.actualImageScaleType =
												if (placeholderModelObject.contentMode == "aspectFill") ScalingUtils.ScaleType.CENTER_CROP else ScalingUtils.ScaleType.FIT_CENTER
										}
										// ConstraintSet.connect works on view ids, so each
										// placeholder view gets its index as its id. Stickers use
										// ids after these.
										sv.id = i
										sv.tag = placeholderModelObject.id
										if (placeholderModelObject.selectedPhoto != null) {
											// The size matches the layout params set below, so the
											// image is decoded for the size it is shown at.
											var width: Int
											var height: Int
											if (placeholderModelObject.displayTruncatingOffset.isNotEmpty()) {
												width =
													(rx * (frame.get(2) - placeholderModelObject.displayTruncatingOffset[2])).roundToInt()
												height =
													((frame.get(3) - placeholderModelObject.displayTruncatingOffset[3]) * rx).roundToInt()
											} else {
												width = (rx * frame.get(2)).roundToInt()
												height = (rx * frame.get(3)).roundToInt()
											}
											try {
												val photoUrl =
													placeholderModelObject.selectedPhoto!!.processedImageUrl
												// Requests the image sized to the longer side. A
												// 300x200 frame asks for width 300.
												FrescoImageUtils.loadImageFitted(
													sv,
													FrescoImageUtils.appendWidth(
														photoUrl,
														mActivity, 
														if (width > height) width else height
													),
													width,
													height
												)
											} catch (ignored: Exception) {
											}
										}

										// addView must come before reading layoutParams:
										// ConstraintLayout supplies its own LayoutParams on add,
										// and the cast needs them.
										binding.constraintPreview.addView(sv)
										var lp =
											sv.layoutParams as ConstraintLayout.LayoutParams
										if (placeholderModelObject.displayTruncatingOffset.isNotEmpty()) {
											lp.width =
												((frame.get(2) - placeholderModelObject.displayTruncatingOffset[2]) * rx).roundToInt()
											lp.height =
												(rx * (frame.get(3) - placeholderModelObject.displayTruncatingOffset[3])).roundToInt()
										} else {
											lp.width = (frame.get(2) * rx).roundToInt()
											lp.height = (frame.get(3) * rx).roundToInt()

										}
										sv.layoutParams = lp
										val c = ConstraintSet()
										// Cloned after addView so the set contains the new view.
										// Each applyTo keeps the constraints of views placed
										// earlier in the loop.
										c.clone(binding.constraintPreview)
										// Margins are truncated toward zero, not rounded.
										c.connect( sv.getId(),  ConstraintSet.TOP,  binding.constraintPreview.getId(), ConstraintSet.TOP, y.toInt())
										c.connect( sv.getId(), ConstraintSet.START, binding.constraintPreview.getId(), ConstraintSet.START, x.toInt())

										c.applyTo(binding.constraintPreview)
									}
								} else if (placeholderModelObject.getType() == "text") {
									val frame = placeholderModelObject.getFrame()
									if (frame.isNotEmpty()) {
										val x: Double
										val y: Double
										val width: Int
										// Height stays in template units and is multiplied by rx
										// where used; setAutoSizeText also receives the unscaled
										// frame height.
										val height: Double

										if (pageDetails.displayTruncatingOffset.isNotEmpty()){
											x = (frame.get(0) - pageDetails.displayTruncatingOffset[0]) * rx
											y = (frame.get(1) - pageDetails.displayTruncatingOffset[1]) * rx

										} else if (placeholderModelObject.displayTruncatingOffset.isNotEmpty()) {
											x =
												rx * (frame.get(0) - placeholderModelObject.displayTruncatingOffset[0])
											y =
												rx * (frame.get(1) - placeholderModelObject.displayTruncatingOffset[1])

										} else {
											x = rx * frame.get(0)
											y = rx * frame.get(1)

										}
										val myText =
											AppCompatTextView(mActivity)
										if (placeholderModelObject.displayTruncatingOffset.isNotEmpty()){
											width = ((rx * (frame.get(2) - placeholderModelObject.displayTruncatingOffset[2]))).toInt()
											height = (frame.get(3) - placeholderModelObject.displayTruncatingOffset[3])


										} else{
											width = (frame.get(2) * rx).toInt()
											height =
												frame.get(3)}


										myText.layoutParams =
											ConstraintLayout.LayoutParams(
												width,
												(height * rx).toInt()
											)
										myText.id = i
										myText.tag = placeholderModelObject.id
										// A blank caption shows the hint string as the text
										// itself.
										myText.text =
											if (StringUtils.isNotBlank(
													placeholderModelObject.getCaptionText()
												)
											) placeholderModelObject.getCaptionText() else resources.getString(
												StringResources.caption_hint
											)
										myText.maxLines =
											placeholderModelObject.numberOfLines
										AppUtils.setAutoSizeText(
											mActivity,
											myText,
											(height * rx).toInt(),
											placeholderModelObject.minFontSize,
											placeholderModelObject.getFontSize(),
											placeholderModelObject.numberOfLines,
											frame.get(3).toInt()
										)
										// Color.parseColor throws on an unrecognised string; the
										// text then keeps its default colour.
										if ((placeholderModelObject.color != null) && (!placeholderModelObject.color!!.isBlank())) {
											try {
												myText.setTextColor(
													Color.parseColor(
														placeholderModelObject.color
													)
												)
												myText.setHintTextColor(
													Color.parseColor(
														placeholderModelObject.color
													)
												)
											} catch (e: Exception) {
												e.printStackTrace()
											}
										}
										// A font already on disk is applied at once. Otherwise it
										// is downloaded and applied by the callback, so the text
										// first draws in the default font.
										val file = findFontFile(
											productDetails!!.template!!.id,
											placeholderModelObject.fontName
										)
										if (file != null) {
											applyFontFile(file, myText)
										} else {
											val zoominPreferences =
												ZoominPreferences.getInstance(
													ZoomIn.context
												)
											// Swaps "template.json" at the end of the stored
											// template path for "<fonts folder>/<fontName>.ttf".
											// For example, "a/b/template.json" becomes "a/b/<fonts
											// folder>/Lato.ttf". With no stored path this is null.
											val fontsPath =
												if (zoominPreferences != null) (zoominPreferences.getString(
													productDetails!!.template!!.id
												))?.replace(
													"template.json",
													"${getFontsFolderName()}${File.separator}${placeholderModelObject.getFontName()}.ttf"
												) else null
											downloadFonts(
												fontsPath,
												productDetails!!.template!!.id,
												placeholderModelObject.fontName,
												mActivity,
												ZipDownloadCallback(myText)
											)
										}
										if (StringUtils.isNotBlank(
												placeholderModelObject.textCapitalization
											)
										) {
											// Only "all" turns caps on; any other non-blank value
											// turns them off. A blank value leaves the view
											// default.
											if (placeholderModelObject.textCapitalization == "all") {
												myText.isAllCaps = true
											} else {
												myText.isAllCaps = false
											}
										}
										if (StringUtils.isNotBlank(
												placeholderModelObject.textalign
											)
										) {
											// Other alignment values leave the default gravity.
											when (placeholderModelObject.textalign) {
												"center" -> myText.gravity =
													Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

												"left" -> myText.gravity =
													Gravity.START

												"right" -> myText.gravity =
													Gravity.END or Gravity.END
											}
										}
										binding.constraintPreview.addView(myText)
										val c = ConstraintSet()
										c.clone(binding.constraintPreview)
										c.connect(
											myText.id,
											ConstraintSet.TOP,
											binding.constraintPreview.id,
											ConstraintSet.TOP, y.toInt()
										)
										c.connect(
											myText.id,
											ConstraintSet.START,
											binding.constraintPreview.id,
											ConstraintSet.START, x.toInt()
										)

										c.applyTo(binding.constraintPreview)

										val temp =
											pageDetails.placeholders[i]
										temp.setCaptionText(
											placeholderModelObject.getCaptionText()
										)
									}
								}
							}

						}

					}
					// The page is read again at click time, so the preview reflects the list as it
					// is then. Only photo placeholders are passed, and only for an ACTIVE product.
					binding.root.setOnClickListener {
						val pageDetails = photoBookPagesList[pageNumber]
						var backPath: String? =null
						if (pageDetails.backgroundId.isNotEmpty()) {
							val bgPath=
								getPagePngPath(productSlug, pageDetails.backgroundId)
						} else {
							backPath = getPagePngPath(productSlug, pageDetails.id)

						}
						var placeHo = pageDetails.placeholders.filter { it.type == "photo" }



						if (getProductDetails()?.status == "ACTIVE") {
							onPreviewClicked(pageNumber, placeHo,backPath,pageDetails.stickers)
						}

					}
				}
			}
			// Stickers have their own catch, so a failing sticker stops the remaining stickers but
			// keeps the placeholders already drawn.
			try{
			if (photoBookPagesList[pageNumber].stickers.isNotEmpty()) {

				for (count in 0..<photoBookPagesList[pageNumber].stickers.size ) {
					val image: ImageView
					// Only frames with exactly four values are drawn.
					if ((photoBookPagesList[pageNumber].stickers[count].frame.size == 4)) {
						image = ImageView(mActivity)
						// Offset by the placeholder count so sticker ids never equal a placeholder
						// index.
						image.id = photoBookPagesList[pageNumber].placeholders.size + count
						image.rotation = photoBookPagesList[pageNumber].stickers[count].degrees
						// Sticker frames are [centerX, centerY, width, height] in template units,
						// scaled per axis by card size over template size. For example, a card 600
						// wide with a template 1200 wide and a frame [600, _, 200, _] gives a
						// centre at 300, a width of 100 and marginX 250.
						val x = (actualCardWidth*(photoBookPagesList[pageNumber].stickers[count].frame[0]))
						val originalWidth = x / this.productDetails!!.template!!.size[0]
						val y = (actualCardHeight*(photoBookPagesList[pageNumber].stickers[count].frame[1]))
						val originalHeight = y / this.productDetails!!.template!!.size[1]

					binding.constraintPreview.addView(image)
						val width =
							      (actualCardWidth* (photoBookPagesList[pageNumber].stickers[count].frame[2])) / this.productDetails!!.template!!.size[0]
						val height = (actualCardHeight*(photoBookPagesList[pageNumber].stickers[count].frame[3])) / this.productDetails!!.template!!.size[1]
						var marginX = originalWidth - (width/2)
						var marginY = (originalHeight - (height/2))
						val lp = image.layoutParams as ConstraintLayout.LayoutParams
						lp.width = width.roundToInt()
						lp.height = height.roundToInt()
						image.layoutParams = lp
						// A negative margin is moved into translation and the margin set to 0.
						// This lets a sticker overhang the top or left edge.
						if (marginX<0){
						image.translationX = marginX.toFloat()
						marginX=0.0}
						if (marginY<0) {
							image.translationY = marginY.toFloat()
							marginY=0.0
						}
						Glide.with(mActivity)
							.load(getStickerImagePath(photoBookPagesList[pageNumber].stickers[count].id))
							.placeholder(AppUtils.createLoadingIndicator(mActivity))
							.error(
								ContextCompat.getDrawable(
									mActivity,
									DrawableResources.placeholder
								)
							).into(image)
						val c = ConstraintSet()
						c.clone(binding.constraintPreview)
						c.connect( image.getId(),  ConstraintSet.TOP,  binding.constraintPreview.getId(),  ConstraintSet.TOP, marginY.roundToInt())
						c.connect( image.getId(),  ConstraintSet.START,  binding.constraintPreview.getId(),  ConstraintSet.START, marginX.roundToInt())

						c.applyTo(binding.constraintPreview)
					}
				}
			}
			}
			catch(e:Exception){}

		} catch (ignored: Exception) {
		}

	}

}
