package com.dordetro.main.products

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
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.PhotoBookDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.utils.getBookProductSlugs
import com.dordetro.utils.isNotBlank
import com.dordetro.webservices.request.SelectedPhotos
import java.util.Random

class PhotoBookFragment : BaseMainFragment(),
    SignInStatusListener,
    CartItemDetailsListener,
    DownloadListener,
    CreationItemDetailsListener,
    ThemeChangeListener,
    PageEditedListener, StickerDetailsListener,
    PlaceholderListener,
    CreationSavedListener {

    private var cartData: CartItem? = null
    private var creationsItem: CreationsItem? = null
    private var isFromCreation = false
    private var isFromEditPage = false
    private var photoBookDetails: PhotoBookDetails? = null
    var product: Product? = null
    private var productDetails: ProductDetails? = null
    private var selectedTheme: Theme? = null
    private var cartItemId = -1L
    private var creationLocalId = -1L
    var productSlug = ""
    private var photoBookPagesList = ArrayList<ProductDetailsPages>()
    private var selectedPhotoList = ArrayList<SelectedPhotos>()

    private fun findLayoutAsPerOrientation(
        layoutsList: List<ProductDetailsPages>,
        index: Int
    ): ProductDetailsPages {
        layoutsList.shuffled()
        // Frame entries 2 and 3 are compared as width and height, the same order as the frame
        // built for the order JSON ([x, y, width, height]). A photo placeholder or frame that is
        // missing makes the !! throw.
        if (selectedPhotoList[index].orientation.equals("landscape", true)) {
            //For Landscape Orientation
            if (layoutsList.none { page ->
                    val flag1 =
                        page.placeholders.find { it.type == "photo" }?.frame?.get(2)?.toDouble()
                    val flag2 =
                        page.placeholders.find { it.type == "photo" }?.frame?.get(3)?.toDouble()
                    flag1!! > flag2!!
                }
            ) {
                // No layout's photo placeholder is wider than tall, so any layout is picked at
                // random. An empty layoutsList makes nextInt(0) throw IllegalArgumentException.
                return layoutsList[Random().nextInt(layoutsList.size)]
            }
            // A match is known to exist here, so the first matching layout in list order is
            // returned.
            for (i in layoutsList) {
                val flag1 = i.placeholders.find { it.type == "photo" }?.frame?.get(2)?.toDouble()
                val flag2 = i.placeholders.find { it.type == "photo" }?.frame?.get(3)?.toDouble()
                if (flag1!! > flag2!!)
                    return i
            }
        } else if (selectedPhotoList[index].orientation.equals("portrait", true)) {
            //For Portrait Orientation
            if (layoutsList.none { page ->
                    val flag1 =
                        page.placeholders.find { it.type == "photo" }?.frame?.get(2)?.toDouble()
                    val flag2 =
                        page.placeholders.find { it.type == "photo" }?.frame?.get(3)?.toDouble()
                    flag1!! < flag2!!
                }
            ) {
                return layoutsList[Random().nextInt(layoutsList.size)]
            }
            for (i in layoutsList) {
                val flag1 = i.placeholders.find { it.type == "photo" }?.frame?.get(2)?.toDouble()
                val flag2 = i.placeholders.find { it.type == "photo" }?.frame?.get(3)?.toDouble()
                if (flag1!! < flag2!!)
                    return i
            }
        } else if (selectedPhotoList[index].orientation.equals("square", true)) {
            //For Square Orientation
            if (layoutsList.none { page ->
                    val flag1 =
                        page.placeholders.find { it.type == "photo" }?.frame?.get(2)?.toDouble()
                    val flag2 =
                        page.placeholders.find { it.type == "photo" }?.frame?.get(3)?.toDouble()
                    flag1!! == flag2!!
                }
            ) {
                return layoutsList[Random().nextInt(layoutsList.size)]
            }
            for (i in layoutsList) {
                val flag1 = i.placeholders.find { it.type == "photo" }?.frame?.get(2)?.toDouble()
                val flag2 = i.placeholders.find { it.type == "photo" }?.frame?.get(3)?.toDouble()
                if (flag1!! == flag2!!)
                    return i
            }
        } else {
            // An orientation other than landscape, portrait or square gets a random layout.
            return layoutsList[Random().nextInt(layoutsList.size)]
        }
        // Only reached if no branch returned. Each loop above always finds a match once none() was
        // false, so this line only satisfies the return type.
        return layoutsList[Random().nextInt(layoutsList.size)]
    }

    /**
     * Keys that are absent leave the defaults in place: -1L for the ids, false for the flags and
     * null for the parcelables.
     */
    private fun getBundle() {
        arguments?.let {
            if (it.containsKey("product")) {
                this.product = it.getParcelable("product")
            }
            if (it.containsKey("photoBookDetails")) {
                this.photoBookDetails = it.getParcelable("photoBookDetails")
            }
            if (it.containsKey("CART_ITEM_ID")) {
                this.cartItemId = it.getLong("CART_ITEM_ID")
            }
            if (it.containsKey("CREATION_LOCAL_ID")) {
                this.creationLocalId = it.getLong("CREATION_LOCAL_ID")
            }
            if (it.containsKey("isFromEditPage")) {
                this.isFromEditPage = it.getBoolean("isFromEditPage")
            }
            if (it.containsKey("isFromCreation")) {
                this.isFromCreation = it.getBoolean("isFromCreation")
            }
        }
    }

    /**
     * Each optional source is read inside its own try. A null product, template or theme leaves
     * the matching fields at their defaults.
     */
    fun getCartItem(): CartItem {
        val cartItem = CartItem()

        val orderJson = OrderJson()
        val pages = arrayListOf<OrderJsonPages>()

        photoBookPagesList.forEachIndexed { _, i ->
            val orderJsonPages = OrderJsonPages()
            orderJsonPages.id = i.id

            val placeholders = arrayListOf<OrderJsonPlaceHolder>()
            i.placeholders.forEachIndexed { _, j ->
                val placeholder = OrderJsonPlaceHolder()
                placeholder.id = j.id
                placeholder.type = j.type
                if (j.type == "photo")
                    j.selectedPhoto?.apply {

                        // The first photo of the page becomes the cover image
                        if (!cartItem.coverImage.isNotBlank()) {
                            cartItem.coverImage =
                                i.placeholders.find { it.type == "photo" }!!.selectedPhoto!!.processedImageUrl
                        }

                        // Pan offsets go first, then the size, giving [x, y, width, height].
                        placeholder.frame = listOf(this.panXtoPass, panYtoPass, width, height)
                        placeholder.degree = rotation
                        placeholder.zoomScale = zoomFactor
                        placeholder.photourl = actualImageUrl
                        placeholder.contentMode = j.contentMode

                        placeholder.originalImageUrl = this.originalImageUrl
                        placeholder.imageProvider = this.imageProvider
                    }
                if (j.type == "text") {
                    placeholder.text = j.captionText
                }
                placeholders.add(placeholder)
            }

            // Products that are not books force aspectFill on every placeholder. This overrides
            // the contentMode copied above.
            if (!getBookProductSlugs().contains(productSlug))
                placeholders.forEach {
                    it.contentMode = "aspectFill"
                }

            orderJsonPages.placeholders = placeholders
            orderJsonPages.stickers = i.stickers
            orderJsonPages.backgroundId = i.backgroundId
            pages.add(orderJsonPages)

            // Once any page has stickers, themeType becomes "designer" and stays that way for the
            // remaining pages.
            if (orderJson.themeType != "designer") {
                //Check user has added stickers or not
                if (orderJsonPages.stickers.size > 0)
                    orderJson.themeType = "designer"
            }
        }
        orderJson.pages = pages
        try {
            this.productDetails!!.template!!.let {
                orderJson.id = it.id
            }
        } catch (e: Exception) {
        }
        try {
            this.productDetails!!.template!!.let {
                orderJson.version = it.version
            }
        } catch (e: Exception) {
        }
        try {
            this.selectedTheme!!.themeid.let {
                orderJson.themeid = it
            }
        } catch (e: Exception) {
        }
        try {
            this.productDetails!!.template!!.let {
                orderJson.category = it.category
            }
        } catch (e: Exception) {
        }
        // The dedication message is carried over from the existing cart entry, or is an empty list
        // when there is none.
        orderJson.dedicationmessage = cartData?.orderJson?.dedicationmessage ?: arrayListOf()

        try {
            cartItem.productId = this.product!!.id
        } catch (e: Exception) {
        }
        try {
            cartItem.productName = this.product!!.name
        } catch (e: Exception) {
        }
        // If product is null, this whole block is skipped. That includes attaching orderJson,
        // quantity, localId and creationId.
        try {
            cartItem.productPrice = this.product!!.price
            cartItem.coupon_code = this.product!!.coupon_code
            cartItem.productDiscountedPrice = this.product!!.offer_price

            // designerThemePrice is copied only when it is positive, so zero or a negative value
            // leaves the OrderJson default.
            if (this.product!!.designerThemePrice > 0)
                orderJson.designerThemePrice = this.product!!.designerThemePrice

            cartItem.orderJson = orderJson

            // -1L marks a new cart item, which starts at quantity 1. An existing item keeps its id
            // and quantity from cartData, and leaves them at defaults if cartData is null.
            if (cartItemId != -1L) {
                cartData?.let {
                    cartItem.id = it.id
                    cartItem.quantity = it.quantity
                }
            } else {
                cartItem.quantity = 1
            }
            cartItem.localId = creationLocalId
            this.creationsItem?.let {
                cartItem.creationId = it.creationId
            }
        } catch (e: Exception) {
        }

        return cartItem
    }
}
