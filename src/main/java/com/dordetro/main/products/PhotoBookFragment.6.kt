package com.dordetro.main.products

import android.view.View
import androidx.core.content.ContextCompat
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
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
import com.dordetro.model.PhotoBookDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.utils.AnimationType
import com.dordetro.utils.isNotBlank
import com.dordetro.utils.isProductUpToDate
import com.dordetro.utils.photobook55Products
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showFragment
import com.dordetro.utils.startDownloadTask
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.NewPhotoBookBinding
import com.dordetro.zoominphotoprints.DrawableResources
import io.reactivex.disposables.Disposable

/**
 * Screen for a photo book. It rebuilds pages from a saved cart or creation order and opens the
 * page editor, receiving results through the listed listener callbacks.
 */
class PhotoBookFragment : BaseMainFragment(), SignInStatusListener, CartItemDetailsListener, DownloadListener, CreationItemDetailsListener, ThemeChangeListener, PageEditedListener, StickerDetailsListener,PlaceholderListener, CreationSavedListener {

    private lateinit var binding: NewPhotoBookBinding
    var product: Product? = null
    private var productDetails: ProductDetails? = null
    private var selectedTheme: Theme? = null
    private var photoBookDetails: PhotoBookDetails? = null
    /**
     * -1 means no cart item or creation is being edited. Any other value selects where the saved
     * order is read from.
     */
    private var cartItemId: Long = -1
    private var creationLocalId: Long = -1
    private var isFromCreation: Boolean = false
    private var cartData: CartItem? = null
    private var creationsItem: CreationsItem? = null
    private var disposable: Disposable? = null
    private var stickerProduct: Product? = null
    var productSlug: String = ""
    private var photoBookPagesList = arrayListOf<ProductDetailsPages>()
    private var isEasyBookProduct = false
    private var needBackgroundDownloaded = false

    /*Opening the edit page screen for the clicked preview page*/
    private fun onPhotoBookPreviewClick(position: Int, view: View) {
        // Only one page is selected at a time. position must be inside photoBookPagesList.
        photoBookPagesList.forEach { pages ->
            pages.selected = false
        }
        photoBookPagesList[position].selected = true
        // The edit screen gets a new PhotoBookDetails whose pages are rebuilt from CREATOR.clone
        // of each current page, including the selection just set.
        val details = PhotoBookDetails.CREATOR.clone(photoBookDetails!!)
        details.pages.clear()
        for (pages in photoBookPagesList) {
            details.pages.add(ProductDetailsPages.CREATOR.clone(pages))
        }
        // Not added to the back stack, so back does not return here through the fragment stack.
        showFragment(
            mActivity, PhotoBookEditPageFragment.newInstance(product!!, details, cartItemId = cartItemId, creationLocalId = creationLocalId, pageEditedListener = this, placeholderListener = this, isFromCreation = isFromCreation), addToBackStack = false, animType = AnimationType.RightInRightOut
        )
    }

    /*Set product data*/
    private fun setProductData() {
        product?.let {
            productSlug = it.slug
            productDetails = readProductDetails(it.slug)
            productDetails?.let { details ->
                selectedTheme = details.theme.find { theme ->
                    theme.themeid == photoBookDetails?.themeId
                }
                // The list is only set up when the saved themeId matches a theme of this product.
                selectedTheme?.let { theme ->
                    setUpRecyclerView()
                }
            }
        }
    }

    /*Mapping the saved OrderJson into the photo book pages*/
    private fun setProductDetails() {
        // Books whose slug is in photobook55Products are marked as needing their background
        // downloaded.
        needBackgroundDownloaded = product?.slug in photobook55Products

        // Pages are only built once stickerProduct is set. Until then this call only requests the
        // sticker listing.
        if (stickerProduct == null) {
            ApiUtil.callProductListBySlugAPI(
                mActivity, slug = "sticker", listener = this
            )
        } else {
            stickerProduct?.let {
                // When the sticker template is out of date, a download starts and no pages are
                // built in this call.
                if (!isProductUpToDate(it.slug, it.version, it.updatedDate)) {
                    disposable = startDownloadTask(it.slug, it.templateUrl, it.updatedDate, runKotlinCode = true)
                } else {
                    product?.let { p ->
                        p.stickerProductPrice = it.price
                        productSlug = p.slug
                        productDetails = readProductDetails(p.slug)

                        // A cart item takes precedence over a saved creation. With neither,
                        // orderJson is null and no pages are added.
                        val orderJson = when {
                            cartItemId != -1L -> cartData?.orderJson
                            creationLocalId != -1L -> creationsItem?.orderJson
                            else -> null
                        }

                        productDetails?.let { details ->
                            photoBookDetails = PhotoBookDetails()
                            photoBookDetails!!.themeId = orderJson?.themeid ?: ""
                            selectedTheme = details.theme.find { theme ->
                                theme.themeid == orderJson?.themeid
                            }
                        }

                        orderJson?.pages?.let { jsonPages ->
                            var pageId = 0
                            var imageId = 0
                            // Keeps the last matched page when a json page has no match in the theme
                            var newPage: ProductDetailsPages? = null
                            jsonPages.forEachIndexed { index, page2 ->
                                if (index == 0) {
                                    selectedTheme?.cover?.find { cover ->
                                        cover.id == page2.id
                                    }?.let { cover ->
                                        newPage = ProductDetailsPages().apply {
                                            id = cover.id
                                            displayTruncatingOffset = cover.displayTruncatingOffset
                                            placeholders = cover.placeholders
                                            pageId += 1
                                            this.pageId = pageId
                                        }
                                    }
                                } else {
                                    selectedTheme?.layouts?.find { layout ->
                                        layout.id == page2.id
                                    }?.let { layout ->
                                        newPage = ProductDetailsPages.CREATOR.clone(layout)!!.apply {
                                            pageId += 1
                                            this.pageId = pageId
                                        }
                                    }
                                }
                                newPage?.let { page ->
                                    page2.placeholders.forEach { placeholder2 ->
                                        page.placeholders.find { placeholder ->
                                            placeholder.id == placeholder2.id
                                        }?.apply {
                                            contentMode = placeholder2.contentMode

                                            // Only photo and text placeholders take saved content.
                                            // Other types receive only contentMode.
                                            when (type) {
                                                "photo" -> {
                                                    // With a blank photourl, selectedPhoto is left as it
                                                    // was on the theme page.
                                                    if (isNotBlank(placeholder2.photourl)) {
                                                        selectedPhoto = SelectedPhotos().apply {
                                                            id = placeholder2.id
                                                            imageId += 1
                                                            this.imageId = imageId
                                                            actualImageUrl = placeholder2.photourl
                                                            // frame is read as [x, y, width, height]. A non-Int
                                                            // value makes the cast null, which is not 0, so the
                                                            // crop branch below is taken.
                                                            val width = placeholder2.frame[2] as? Int
                                                            val height = placeholder2.frame[3] as? Int
                                                            // Zero width or height drops the crop parameter.
                                                            // With key "k", degree 90 and frame [10, 20, 300,
                                                            // 400], the else branch gives
                                                            // "…photo-process?key=k&rotate=90&crop=10,20,300,400".
                                                            processedImageUrl = when {
                                                                width == 0 || height == 0 -> {
                                                                    // Mode 0 builds photo-process URLs; any other mode
                                                                    // builds upload-process URLs.
                                                                    if (PhotoPickerConstants.mode == 0) {
                                                                        // A URL that already points at the process endpoint
                                                                        // is kept as is, so its parameters are not wrapped a
                                                                        // second time.
                                                                        if (placeholder2.photourl.contains("https://media.example/photo-process?")) {
                                                                            placeholder2.photourl
                                                                        } else {
                                                                            "https://media.example/photo-process?key=${placeholder2.photourl}&rotate=${placeholder2.degree}"
                                                                        }
                                                                    } else {
                                                                        if (placeholder2.photourl.contains("https://media.example/upload-process?")) {
                                                                            placeholder2.photourl
                                                                        } else {
                                                                            "https://media.example/upload-process?key=${placeholder2.photourl}&rotate=${placeholder2.degree}"
                                                                        }
                                                                    }
                                                                }

                                                                else -> {
                                                                    if (PhotoPickerConstants.mode == 0) {
                                                                        if (placeholder2.photourl.contains("https://media.example/photo-process?")) {
                                                                            placeholder2.photourl
                                                                        } else {
                                                                            "https://media.example/photo-process?key=${placeholder2.photourl}&rotate=${placeholder2.degree}&crop=${placeholder2.frame[0]},${placeholder2.frame[1]},${placeholder2.frame[2]},${placeholder2.frame[3]}"
                                                                        }
                                                                    } else {
                                                                        if (placeholder2.photourl.contains("https://media.example/upload-process?")) {
                                                                            placeholder2.photourl
                                                                        } else {
                                                                            "https://media.example/upload-process?key=${placeholder2.photourl}&rotate=${placeholder2.degree}&crop=${placeholder2.frame[0]},${placeholder2.frame[1]},${placeholder2.frame[2]},${placeholder2.frame[3]}"
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // toInt truncates any fractional frame value.
                                                            panXtoPass = placeholder2.frame[0].toInt()
                                                            panYtoPass = placeholder2.frame[1].toInt()
                                                            this.width = placeholder2.frame[2].toInt()
                                                            this.height = placeholder2.frame[3].toInt()
                                                            zoomFactor = placeholder2.zoomScale
                                                            rotation = placeholder2.degree
                                                            originalImageUrl = placeholder2.originalImageUrl
                                                            imageProvider = placeholder2.imageProvider
                                                        }
                                                    }
                                                }
                                                "text" -> {
                                                    captionText = placeholder2.text
                                                }
                                            }
                                        }
                                    }
                                    // Stickers and background come straight from the saved page,
                                    // not from the theme.
                                    page.stickers = page2.stickers
                                    page.backgroundId = page2.backgroundId
                                    photoBookDetails!!.pages.add(page)
                                }
                            }
                        }
                        // Runs even when no saved order exists, so the list is refreshed either
                        // way.
                        setUpRecyclerView()
                    }
                }
            }
        }
    }

    /*Setting save icon*/
    private fun setSaveIcon() {
        // The save icon is only shown when no cart item is being edited.
        if (cartItemId == -1L) {
            binding.linHeader.img_save.visibility = View.VISIBLE
            binding.linHeader.img_save.setOnClickListener(this)
            val creationItem = ZoomIn.instance.creationDAO().getCreationItemById(creationLocalId)
            binding.linHeader.img_save.setImageDrawable(
                ContextCompat.getDrawable(
                    mActivity, if (creationItem != null) {
                        if (creationItem.creationId == 0L) {
                            DrawableResources.selected_border_download
                        }else{
                            DrawableResources.selected_border_download
                        }
                    } else {
                        DrawableResources.selected_border_download
                    }
                )
            )
        }

    }

    /*Setting up recycler view*/
    private fun setUpRecyclerView() {
        try {
            if (!binding.linHeader.img_save.isEnabled) binding.linHeader.img_save.isEnabled = true
            // Falls back to an empty list when there are no details, so the filter below always
            // has a list.
            photoBookPagesList = photoBookDetails?.pages ?: arrayListOf()
            // This relies on productSlug being set before the call.
            isEasyBookProduct = productSlug in photobook55Products
            // Pages holding photos without known image dimensions go through initializePages(), the rest through setupPages()
            val pageHasPhotoImageWidthZero = photoBookPagesList.filter { pages -> pages.placeholders.find { placeholder -> placeholder.type == "photo" && placeholder.selectedPhoto?.imageActualWidth == 0L && placeholder.selectedPhoto?.imageActualHeight == 0L } != null }
            // Only photos with a selectedPhoto whose actual width and height are both 0 count
            // here. A photo placeholder with no selectedPhoto does not.
            if (pageHasPhotoImageWidthZero.isNotEmpty()) {
                initializePages()

            } else {
                setupPages()
            }
        } catch (ex: Exception) {
        }
    }
}
