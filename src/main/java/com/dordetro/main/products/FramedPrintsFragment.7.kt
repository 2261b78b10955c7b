package com.dordetro.main.products

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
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
import com.dordetro.model.Category
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJson
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.ManifestCallback
import com.dordetro.utils.StringUtils
import com.dordetro.utils.fetchManifest
import com.dordetro.utils.getLayoutPngPath
import com.dordetro.utils.readProductDetails
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.FramedPrintsBinding

class FramedPrintsFragment : BaseMainFragment(), View.OnClickListener, ZoomRotateListener,
    SignInStatusListener, CartItemDetailsListener, DownloadListener, LayoutSelectedListener,
    SizeSelectedListener, FaceDetectedListener, CreationItemDetailsListener,
    ToolsAdapter.ItemClickListener, StickersSelectedListener {
    /**
     * cartdata : cart item data
     */
    private var cartData: CartItem? = null

    /**
     * related variants of the product, fetched from the manifest
     */
    var manifestDetails: ManifestDetails? = null
    var product: Product? = null

    /**
     * Details for sticker related to product
     */
    private var stickerDetails: ProductDetails? = null

    /**
     * Details of the selected product
     */
    private var productDetails: ProductDetails? = null

    /**
     * All The Stickers in product
     */
    private var allStickersList = ArrayList<ProductDetailsPages>()

    /**
     * All The Stickers in selected category
     */
    private var selectedCategoryStickersList = ArrayList<ProductDetailsPages>()

    /**
     * All Categories in stickers
     */
    private val categoriesList = ArrayList<Category>()

    /**
     * selected orientation of product
     */
    private var selectedOrientation = ""

    /**
     * Adapter for selected Category
     */
    private lateinit var categoryAdapter: CategoryAdapter

    /**
     * Adapter for visible stickers in selected category
     */
    private lateinit var stickersAdapter: StickersAdapter

    /**
     * size used to show the selected layout image
     */
    private var actualCardWidth = 0.0
    /**
     * Passed to Fresco as whole pixels when loading the selected layout image.
     */
    private var actualCardHeight = 0.0

    /**
     * related size products for the selected size
     */
    private val relatedSizeProductsDetails = ArrayList<Product>()

    /**
     * All The Selcted Photos for each page
     */
    var selectedPhotosList = ArrayList<SelectedPhotos>()

    /**
     * Index into productDetails.pages of the page currently being edited.
     */
    private var selectedPageIndex = 0
    private lateinit var binding: FramedPrintsBinding

    /**
     * creation item being edited
     */
    private var creationsItem: CreationsItem? = null

    /**
     * id of the cart item being edited, -1 if none
     */
    private var cartItemId: Long = -1

    /**
     * local id of the creation being edited, -1 if none
     */
    private var creationLocalId: Long = -1

    /**
     * available layouts
     */
    private val layoutsList = ArrayList<ProductDetailsPages>()

    /**
     * selected color
     */
    private var selectedColor = ""

    /**
     * selected size
     */
    private var selectedSize = ""

    /**
     * selected layout
     */
    private var selectedLayout = ""

    private fun setSaveIcon() {
        // The save icon appears only when no cart item is being edited. It shows as selected when
        // the stored creation has a nonzero saved flag. A creation that is not found counts as
        // unsaved.
        if (cartItemId == (-1).toLong()) {
            binding.header.ivSave.visibility = View.VISIBLE
            binding.header.ivSave.setOnClickListener(this)
            binding.header.ivSave.setImageDrawable(
                ContextCompat.getDrawable(
                    mActivity,
                    if ((ZoomIn.initDatabase().creationsDao()
                            .getCreationByLocalId(creationLocalId)?.saved ?: 0L) != 0L
                    ) R.drawable.save_selected else R.drawable.save_unselected
                )
            )
        }
    }

    private fun setSelectedLayout() {
        val template = productDetails?.template
        if (template != null) {
            val templateFile = template.id
            var selectedLayoutPage: ProductDetailsPages? = null
            for (productDetailsPages in layoutsList) {
                if (productDetailsPages.isSelected) {
                    selectedLayoutPage = productDetailsPages
                    break
                }
            }
            // Relies on layoutsList holding at least one selected entry; the first selected one is
            // used.
            val selectedLayoutPath = getLayoutPngPath(templateFile, selectedLayoutPage!!.id)

            if (selectedLayoutPath != null) {
                FrescoImageUtils.loadImageSized(
                    binding.sdvSelectedLayout,
                    selectedLayoutPath,
                    actualCardWidth.toInt(),
                    actualCardHeight.toInt()
                )
            }
            // Always the longer display side over the shorter, so it is never below 1. Both 12x8
            // and 8x12 give 1.5.
            binding.sdvSelectedLayout.aspectRatio =
                if (template.displaySize[0] > template.displaySize[1]) (template.displaySize[0].toFloat() / template.displaySize[1].toFloat())
                else (template.displaySize[1].toFloat() / template.displaySize[0].toFloat())
            // Counts the layouts other than the selected one; 5 layouts show "+4".
            binding.tvAvailableLayouts.text = "+" + (layoutsList.size - 1)
        }
    }

    /**
     * setting selectedPhotos List if we have cart details or creation details
     */
    private fun setSelectedPhotosList() {
        // Runs only when a cart item or creation is being edited, no photos have been restored yet
        // and related sizes are still empty. In every other case the product is set up as new
        // through setProductDetails1.
        if ((cartItemId != (-1).toLong() || creationLocalId != (-1).toLong()) && (selectedPhotosList.isEmpty()) && relatedSizeProductsDetails.isEmpty()) {
            val orderJson: OrderJson? =
                if (cartItemId != (-1).toLong()) cartData?.orderJson else if (creationLocalId != (-1).toLong()) creationsItem?.orderJson else null
            if (orderJson != null && orderJson.pages != null) {
                for (page in orderJson.pages) {
                    // Restarts for each page, so imageId is the 1-based position of the
                    // placeholder within its page. Non-photo placeholders are counted too: for
                    // placeholders [text, photo, photo] the photos get ids 2 and 3.
                    var index = 0
                    for (placeHolder in page.placeholders) {
                        val imageId = ++index
                        if (placeHolder.type == "photo" && StringUtils.isNotBlank(placeHolder.photourl)) {
                            val selectedPhotos = SelectedPhotos()
                            selectedPhotos.imageId = imageId
                            selectedPhotos.actualImageUrl = placeHolder.photourl
                            // frame holds x, y, width and height, in that order, each truncated to
                            // Int.
                            selectedPhotos.panXtoPass =
                                placeHolder.frame[0].toInt()
                            selectedPhotos.panYtoPass =
                                placeHolder.frame[1].toInt()
                            selectedPhotos.width = placeHolder.frame[2].toInt()
                            selectedPhotos.height =
                                placeHolder.frame[3].toInt()

                            // crop only when the frame has both a width and a height
                            if ((placeHolder.frame[2] != 0) && (placeHolder.frame[3] != 0)) {
                                // Mode 0 uses the photouploader endpoint and any other mode uses
                                // appuploader. A frame of 10,20,300,400 becomes
                                // "&crop=10,20,300,400" after the rotate parameter.
                                if (PhotoPickerConstants.mode == 0) {
                                    selectedPhotos.processedImageUrl =
                                        "https://cdn.example/photouploader_imageprocess_pdfer?key=" + placeHolder.photourl + "&rotate=" + placeHolder.degree + "&crop=" + placeHolder.frame[0] + "," + placeHolder.frame[1] + "," + placeHolder.frame[2] + "," + placeHolder.frame[3]
                                } else selectedPhotos.processedImageUrl =
                                    "https://cdn.example/appuploader_imageprocess_pdfer?key=" + placeHolder.photourl + "&rotate=" + placeHolder.degree + "&crop=" + placeHolder.frame[0] + "," + placeHolder.frame[1] + "," + placeHolder.frame[2] + "," + placeHolder.frame[3]
                            } else {
                                if (PhotoPickerConstants.mode == 0) {
                                    selectedPhotos.processedImageUrl =
                                        "https://cdn.example/photouploader_imageprocess_pdfer?key=" + placeHolder.photourl + "&rotate=" + placeHolder.degree
                                } else {
                                    selectedPhotos.processedImageUrl =
                                        "https://cdn.example/appuploader_imageprocess_pdfer?key=" + placeHolder.photourl + "&rotate=" + placeHolder.degree
                                }
                            }
                            selectedPhotos.rotation = placeHolder.degree
                            selectedPhotos.zoomFactor = placeHolder.zoomScale
                            // The page is linked only when the product has pages, matched by id.
                            if (!productDetails!!.pages.isEmpty()) {
                                selectedPhotos.page =
                                    productDetails!!.pages.find { it.id == page.id }
                            }
                            selectedPhotos.originalImageUrl = placeHolder.originalImageUrl
                            selectedPhotos.imageProvider = placeHolder.imageProvider
                            selectedPhotosList.add(selectedPhotos)
                            // Ends as the page index of the last restored photo. It is -1 when
                            // that page id is not among productDetails.pages.
                            selectedPageIndex = productDetails!!.pages.indexOf(
                                productDetails!!.pages.find { it.id == page.id }
                            )
                        }
                    }
                }
            }
            // The callback stores the result on this fragment. The slug scan below reads
            // manifestDetails as it is held at that point.
            fetchManifest(product!!.id, object : ManifestCallback {
                override fun onSuccessManifest(manifestDetails: ManifestDetails) {
                    this@FramedPrintsFragment.manifestDetails = manifestDetails
                }

                override fun onErrorManifest(details: ManifestDetails) {
                }
            })
            // Collects the leaf slugs of the related-variant tree, down to four levels. A node
            // with no children adds its own slug. At the fourth level only childless nodes are
            // added, so anything deeper is dropped. For example, a top variant whose children are
            // "a" and "b", both childless, adds "a" and "b".
            val currentVariantNames = ArrayList<String>()
            if (manifestDetails != null && manifestDetails!!.related_variants != null && manifestDetails!!.related_variants.variants != null && manifestDetails!!.related_variants.variants.size > 0) {
                for (variants in manifestDetails!!.related_variants.variants) {
                    if (variants.variants != null && !variants.variants.isEmpty() && variants.variants.size > 0) {
                        for (variants1 in variants.variants) {
                            if (variants1.variants != null && !variants1.variants.isEmpty() && variants1.variants.size > 0) {
                                for (variants2 in variants1.variants) {
                                    if (variants2.variants != null && !variants2.variants.isEmpty() && variants2.variants.size > 0) {
                                        for (variants3 in variants2.variants) {
                                            if (variants3.variants == null || variants3.variants.isEmpty() || variants3.variants.size <= 0) {
                                                currentVariantNames.add(variants3.slug)
                                            }
                                        }
                                    } else {
                                        currentVariantNames.add(variants2.slug)
                                    }
                                }
                            } else {
                                currentVariantNames.add(variants1.slug)
                            }
                        }
                    } else {
                        currentVariantNames.add(variants.slug)
                    }
                }
            }
            // When related slugs were found, the related products are fetched by slug. Otherwise
            // the saved selections are applied straight away.
            if (!currentVariantNames.isEmpty()) {
                callProductListBySlugAPI(currentVariantNames)
            } else {
                setSelectionsFromCartItem()
            }
        } else {
            setProductDetails1()
        }

    }

    private fun setSelectionsFromCartItem() {
        var selectedPage: ProductDetailsPages? = null
        // The template id doubles as the size slug. Only the first related product with that slug
        // is marked selected.
        selectedSize = productDetails?.template?.id ?: ""
        for (product1 in relatedSizeProductsDetails) {
            if (product1.slug == selectedSize) {
                product1.isSelected = true
                break
            }
        }
        val orderJson: OrderJson? =
            if (cartItemId != (-1).toLong()) cartData?.orderJson else if (creationLocalId != (-1).toLong()) creationsItem?.orderJson else null
        if (orderJson != null) {
            if (!orderJson.pages.isEmpty()) {
                if (productDetails?.pages != null) {
                    for (productDetailsPages in productDetails!!.pages) {
                        // The selected page is the product page whose id matches the first page of
                        // the saved order.
                        if (productDetailsPages.id == orderJson.pages[0].id) {
                            selectedPage = productDetailsPages
                            break
                        }
                    }
                }
            }
        }
        if (selectedPage != null) {
            // Color and layout are taken only when the product offers them; orientation is always
            // copied.
            if (!productDetails?.colors!!.isEmpty()) {
                selectedColor = selectedPage.color
            }
            if (!productDetails?.layouts!!.isEmpty()) {
                selectedLayout = selectedPage.layout
            }
            selectedOrientation = selectedPage.orientation
        }
        setProductDetails()
    }

    /**
     * get stickers details for sticker option
     */
    private fun setUpStickersList() {
        stickerDetails = readProductDetails("sticker")
        if (stickerDetails != null) {
            if (!stickerDetails!!.category.isEmpty()) {
                categoriesList.clear()
                for (category in stickerDetails!!.category) {
                    categoriesList.add(Category.CREATOR.clone(category))
                }
                // Adds a synthetic "All Stickers" category at index 0, selected by default. It
                // borrows the first image of the first real category, so that category must have
                // at least one image.
                val allCategory = Category()
                allCategory.categoryid = "All Stickers"
                allCategory.categoryname = "All Stickers"
                allCategory.categoryimages =
                    arrayListOf(categoriesList[0].categoryimages!![0])
                allCategory.isSelected = true
                categoriesList.add(0, allCategory)
            }
            if (!stickerDetails!!.pages.isEmpty()) {
                // Both lists now refer to the same page list from the sticker details. When there
                // are no pages they keep their previous contents.
                allStickersList = stickerDetails!!.pages
                selectedCategoryStickersList = allStickersList
            }
            binding.recyclerviewEcategory.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            categoryAdapter = CategoryAdapter()
            binding.recyclerviewEcategory.adapter = categoryAdapter
            binding.recyclerviewEventclick.isNestedScrollingEnabled = false
            binding.recyclerviewEventclick.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            stickersAdapter = StickersAdapter()
            binding.recyclerviewEventclick.adapter = stickersAdapter

        }
    }
}
