/*
 * Base editor for single-design products. onViewCreated reads the arguments. onActivityCreated
 * then loads a cart item from the server, a creation from the app database or the server, or the
 * product's details from its slug. Every one of these paths ends in placePhotos, which takes the
 * template pages, fills their photo placeholders with selectedPhotoList in order and calls the
 * subclass's showPreview. The photo editor, theme changes and filter callbacks all feed changes
 * back into selectedPhotoList and rerun placePhotos. Save and Continue both serialize
 * selectedPages into an OrderJson, and restore reverses that for reopened items.
 */
package com.dordetro.main.products

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dordetro.utils.REQUEST_SIGNIN
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.editors.ZoomAndRotationFragment
import com.dordetro.model.CordsData
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.utils.AnimationType
import com.dordetro.utils.ManifestCallback
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.addFragment
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.utils.fetchManifest
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showAlertDialog
import com.dordetro.utils.showConfirmation
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.request.CartRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.StringResources
import java.util.Locale

/**
 * The shared core of the one-design product editors (gifts, home décor, bag tags, feltboard prints, calendars,
 * single-print calendars): the photos from the picker are placed into the photo placeholders of the product's
 * template page (or the chosen theme's layout), a photo is edited with ZoomAndRotationFragment, and the design is
 * saved as a creation or added to the cart (through the manifest's upgrade/display screens when it names them).
 * A cart item or a creation is reopened from its order JSON.
 */
abstract class PhotoProductEditorFragment : BaseMainFragment(), CartItemDetailsListener, CreationItemDetailsListener,
    ZoomRotateListener {

    var product: Product? = null
    var selectedTheme: Theme? = null
    var themesList = ArrayList<Theme>()
    var selectedPhotoList = ArrayList<SelectedPhotos>()
    /**
     * Set from the first photo once any photo exists. Reading it while no photo has arrived
     * throws, which is why placePhotos checks isInitialized.
     */
    lateinit var selectedPhoto: SelectedPhotos
    var originalPhotoUrl = ""
    var manifestDetails: ManifestDetails? = null
    var productDetails: ProductDetails? = null
    /** The design's pages, filled with the photos: the template's pages, or one page per photo. */
    var selectedPages = ArrayList<ProductDetailsPages>()
    /**
     * Written by the card layout listeners after layout, and null until then.
     */
    var cordsDataBaseFrame: CordsData? = null
    var actualCardWidth = 0.0
    var actualCardHeight = 0.0
    /**
     * Template width and height from productDetails; both stay 0.0 when the template gives fewer
     * than two values.
     */
    var suggestedCardWidth = 0.0
    var suggestedCardHeight = 0.0
    /**
     * Empty unless the arguments or a restored order JSON set it, and written into the order JSON
     * exactly as held.
     */
    var selectedOrientation = ""
    /**
     * -1 means a new design; a missing argument, 0 or a negative id all become -1 in
     * onViewCreated.
     */
    var cartItemId = -1L
    var creationLocalId = -1L
    var isFromCreation = false
    /**
     * The cart line as the server returned it; its quantity is kept when the design is sent again.
     */
    var cartData: CartItem? = null
    var creationsItem: CreationsItem? = null

    /** The cart line built from the current design. */
    @get:JvmName("currentCartItem")
    val cartItem: CartItem get() = getCartItem()

    /** True where each photo is its own print (feltboard prints): the template's first page repeats per photo. */
    open val pagePerPhoto = false

    /** Draws the pages with their photos into the screen's preview. */
    abstract fun showPreview()

    /** The product's own steps after the manifest: open the upgrade or display screen, add to the cart when the
     *  manifest names neither, add to the cart when the manifest can't be read; and where a confirmed failed save
     *  leads. */
    protected abstract val openUpgradeOrDisplay: () -> Unit
    protected abstract val addToCartAfterManifest: () -> Unit
    protected abstract val addToCartOnManifestError: () -> Unit
    protected abstract val afterSaveConfirmation: () -> Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            product = args.getParcelable("product")
            selectedTheme = args.getParcelable("selectedTheme")
            selectedOrientation = args.getString("selectedOrientation") ?: ""
            selectedPhotoList = args.getParcelableArrayList("selectedPhotoList") ?: ArrayList()
            // 0 and negative ids become -1 just as a missing one does, while 42 stays 42.
            cartItemId = args.getLong("CART_ITEM_ID", -1L).takeIf { it > 0L } ?: -1L
            creationLocalId = args.getLong("CREATION_LOCAL_ID", -1L).takeIf { it > 0L } ?: -1L
            isFromCreation = args.getBoolean("isFromCreation")
        }
        // A theme chosen before the editor carries its photos in its layouts' placeholders.
        selectedTheme?.let { theme ->
            themesList = arrayListOf(theme.apply { isSelected = true })
            // themesList starts as only the chosen theme, marked selected. Photos are taken from
            // the theme's layouts only when the arguments brought none, in page and then
            // placeholder order, skipping placeholders without a photo.
            if (selectedPhotoList.isEmpty()) theme.layouts.forEach { page ->
                page.placeholders.forEach { it.selectedPhoto?.let { photo -> selectedPhotoList.add(photo) } }
            }
        }
        // selectedPhoto stays uninitialized when no photo has arrived.
        if (selectedPhotoList.isNotEmpty()) selectedPhoto = selectedPhotoList[0]
        // A new design (not a cart item's) can be saved: the header's save icon shows.
        if (cartItemId == -1L) view.findViewById<View>(R.id.ivSave).visibility = View.VISIBLE
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A cart item id takes precedence over a creation id, and the product from the arguments
        // is used only when neither id is set.
        if (cartItemId != -1L) {
            // The dialog is closed in placePhotos on success, or in
            // onErrorWhileGettingCartItemDetails on failure.
            ProgressDialogManager.showProgress(mActivity)
            ApiUtil.callCartDetailsAPI(mActivity, cartItemId, this)
        } else if (creationLocalId != -1L) {
            // A creation id with no row in the app database does nothing here, so no preview is
            // drawn.
            ZoomIn.getAppDB().creationsDao().getCreationById(creationLocalId)?.let {
                // A synced creation is read from the server (detail-creation), as the other editors do.
                if (mActivity.user != null && it.creationId != 0L) ApiUtil.callCreationDetailsAPI(mActivity, it.creationId, this)
                else {
                    // Without a signed-in user or a server id, the stored JSON is parsed here, and
                    // the product is then requested by slug with this fragment as the listener.
                    it.orderJson = Gson().fromJson(it.orderJsonString, OrderJson::class.java)
                    ApiUtil.callProductListBySlugAPI(mActivity, creationData = it, getCreationItemDetails = this)
                }
            }
        } else product?.let {
            productDetails = readProductDetails(it.slug)
            placePhotos()
        }
    }

    /** The ids of the design's pages in order (a cart item's or creation's); null: all. */
    var pageIds: List<String>? = null

    /** The template pages: the chosen theme's layouts, else the product's pages; those of pageIds when set. */
    protected open fun templatePages(): List<ProductDetailsPages> {
        // The theme's layouts are used when it has any. An empty layouts list falls back to the
        // product's pages, and missing details give no pages at all.
        val pages = selectedTheme?.layouts?.takeIf { it.isNotEmpty() } ?: productDetails?.pages ?: arrayListOf()
        // pageIds keeps the saved page order and drops ids the template no longer has, and if none
        // match, all pages are used. Pages [a, b, c] with ids [c, a, x] give [c, a].
        val chosen = pageIds?.mapNotNull { id -> pages.find { it.id == id } }?.takeIf { it.isNotEmpty() } ?: pages
        return chosen.map { ProductDetailsPages.clone(it) }
    }

    /** Puts the photos into the pages' photo placeholders in order and redraws the preview. */
    fun placePhotos() {
        val template = templatePages()
        // With pagePerPhoto, the first template page is repeated once per photo, so three photos
        // give three copies of page 0.
        selectedPages = ArrayList(if (pagePerPhoto && template.isNotEmpty())
            selectedPhotoList.map { ProductDetailsPages.clone(template[0]) } else template)
        // The template size is taken only when it has at least two values; otherwise the previous
        // width and height stay.
        productDetails?.template?.size?.takeIf { it.size > 1 }?.let {
            suggestedCardWidth = it[0]
            suggestedCardHeight = it[1]
        }
        // One running index spans all pages. Photo placeholders take photos in order until the
        // list runs out, so two photos on three photo slots leave the third slot empty.
        var index = 0
        selectedPages.forEach { page ->
            page.placeholders.forEach { placeholder ->
                if (placeholder.type == "photo" && index < selectedPhotoList.size) {
                    placeholder.selectedPhoto = selectedPhotoList[index++]
                    // The photo takes its placeholder's id, so the photo records which slot holds
                    // it.
                    placeholder.selectedPhoto!!.id = placeholder.id
                }
            }
        }
        // Covers the restore path, where photos arrive after onViewCreated left selectedPhoto
        // unset.
        if (selectedPhotoList.isNotEmpty() && !::selectedPhoto.isInitialized) selectedPhoto = selectedPhotoList[0]
        ProgressDialogManager.dismissSafely(mActivity)
        showPreview()
    }

    /** The photo placed on [position]'s page, if any. */
    fun photoOfPage(position: Int): SelectedPhotos? =
        selectedPages.getOrNull(position)?.placeholders?.firstOrNull { it.type == "photo" }?.selectedPhoto

    /** Redraws the preview after a photo of selectedPhotoList changed (filter, background removal). */
    fun updatesceentoview() = placePhotos()

    fun doSelectTheme(theme: Theme) {
        // A new theme changes the template pages, so placePhotos reruns with the same photos in
        // the new layout.
        selectedTheme = theme
        placePhotos()
    }

    /** The photo the photo editor was opened for (pages may share their placeholders' ids). */
    private var editingPosition = -1

    /** Opens the photo editor for the photo at [position]; the result comes back in onZoomAndRotatePhotoList. */
    fun redirectToEditPage(position: Int = 0) {
        // An index past the last photo does nothing, so on an empty list even position 0 returns
        // here.
        if (position >= selectedPhotoList.size) return
        editingPosition = position
        // The photo placeholders of all pages are flattened in the same order placePhotos fills
        // them, so position 2 is the third photo's slot.
        val frame = selectedPages.flatMap { page -> page.placeholders.filter { it.type == "photo" } }.getOrNull(position)?.frame
        // The editor gets the slot's width:height as text with two decimals, so a frame of [0, 0,
        // 3, 2] gives "3.00:2.00"; without a full frame it gets "1:1".
        val ratio = if (frame != null && frame.size > 3) String.format(Locale.US, "%.02f:%.02f", frame[2], frame[3]) else "1:1"
        // The editor gets a clone marked selected; the list entry is replaced only in
        // onZoomAndRotatePhotoList.
        val photo = SelectedPhotos.clone(selectedPhotoList[position]).apply { isSelected = true }
        addFragment(
            mActivity,
            ZoomAndRotationFragment.newInstance(selectedPhotoList, arrayListOf(photo), product?.slug ?: "", this, ratio,
                cartItemId != -1L || creationLocalId != -1L),
            true, false, AnimationType.RightInZoomOut
        )
    }

    override fun onZoomAndRotatePhotoList(photoList: ArrayList<SelectedPhotos>) {
        // The first returned photo replaces the one at editingPosition; an empty result or a
        // position outside the list changes nothing.
        photoList.firstOrNull()?.let { if (editingPosition in selectedPhotoList.indices) selectedPhotoList[editingPosition] = it }
        // selectedPhoto is reset to photo 0, whichever photo was edited.
        if (selectedPhotoList.isNotEmpty()) selectedPhoto = selectedPhotoList[0]
        placePhotos()
    }

    /**
     * True when there are no pages or any photo placeholder is empty, so two photo slots with one
     * photo give true.
     */
    fun isAnyPhotoMissing(): Boolean =
        selectedPages.isEmpty() || selectedPages.any { page -> page.placeholders.any { it.type == "photo" && it.selectedPhoto == null } }

    private fun orderJson(): OrderJson {
        // Each page is written with its id and month, and each placeholder with its id and type; a
        // photo placeholder without a photo keeps only those two values.
        val jsonPages = selectedPages.map { selectedPage -> OrderJsonPages().apply {
            id = selectedPage.id
            month = selectedPage.month
            selectedPage.placeholders.forEach { placeholder ->
                placeholders.add(OrderJsonPlaceHolder().apply {
                    id = placeholder.id
                    type = placeholder.type
                    // The frame order is pan x, pan y, width, height, which is the order restore
                    // reads back.
                    placeholder.selectedPhoto?.takeIf { placeholder.type == "photo" }?.let { photo ->
                        frame = arrayListOf(photo.panXtoPass, photo.panYtoPass, photo.width, photo.height)
                        degree = photo.rotation
                        zoomScale = photo.zoomFactor
                        // The actual URL is saved, not the processed one, so the processed URL is
                        // not part of the order JSON.
                        photourl = photo.actualImageUrl
                        originalImageUrl = photo.originalImageUrl
                        imageProvider = photo.imageProvider
                    }
                    // Text placeholders carry their caption; placeholders of any other type carry
                    // neither text nor a photo.
                    if (placeholder.type == "text") text = placeholder.captionText
                })
            }
        } }
        return OrderJson().apply {
            pages = ArrayList(jsonPages)
            // Template id, version and category come only from productDetails, and stay unset when
            // no details are loaded.
            productDetails?.template?.let { id = it.id; version = it.version; category = it.category }
            themeid = selectedTheme?.themeid ?: ""
            orientation = selectedOrientation
        }
    }

    /**
     * The first photo's processed URL, else its actual URL, else empty text when there are no
     * photos.
     */
    private fun coverImage() = selectedPhotoList.firstOrNull()?.let { it.processedImageUrl.ifEmpty { it.actualImageUrl } } ?: ""

    fun getCartItem(): CartItem = CartItem().apply {
        // Requires product to be set; the non-null assertion throws without it.
        productId = product!!.id
        productName = product!!.name
        productPrice = product!!.price
        slug = product!!.slug
        coverImage = coverImage()
        orderJson = orderJson()
        themeid = selectedTheme?.themeid ?: ""
        quantity = cartData?.quantity ?: 1
        // Only a reopened cart line carries its id; a new line leaves id as CartItem sets it.
        if (cartItemId != -1L) id = cartItemId
        localId = creationLocalId
        creationsItem?.let { creationId = it.creationId }
    }

    fun getCreationItem(): CreationsItem = CreationsItem().apply {
        productId = product!!.id
        productName = product!!.name
        productPrice = product!!.price
        slug = product!!.slug
        coverImage = coverImage()
        orderJsonString = Gson().toJson(orderJson(), OrderJson::class.java)
        // The item is linked to the local creation, its name and its server id only when a
        // creation is being edited.
        if (creationLocalId != -1L) {
            localId = creationLocalId
            // The name is read back from the app database, since this editor doesn't hold it.
            creationName = ZoomIn.getAppDB().creationsDao().getCreationById(creationLocalId)?.creationName ?: ""
            creationsItem?.let { creationId = it.creationId; updatedAt = it.updatedAt }
        }
        if (cartItemId != -1L) cartId = cartItemId
        // Stamped with the current time in seconds on every build.
        lastSavedAt = currentTimeSeconds()
    }

    fun callAddToCartAPI() {
        val request = CartRequest()
        request.products.add(getCartItem())
        ApiUtil.callAddEditCartAPI(mActivity, request, true) {
            // Add-to-cart is logged only for new lines, not when an existing cart item is edited.
            if (cartItemId == -1L) logAddToCart(product!!.name, product!!.price,
                formatTimestamp(System.currentTimeMillis().toString(), "EEE MMM dd HH:mm:ss yyyy"))
            mActivity.openCartAfterDelay()
        }
    }

    /** Saves the design as a creation (new or the one being edited) and keeps its local id; signs in first. */
    fun saveCreationAndGetCreationId() {
        // Checked before sign-in, so an incomplete design never opens the sign-in screen.
        if (isAnyPhotoMissing()) {
            showAlertDialog(mActivity, getString(StringResources.missed_photo))
            return
        }
        if (mActivity.user == null) {
            // The sign-in screen's OK result comes back as request 1002 and the save goes on from there.
            startActivityForResult(Intent(mActivity, LRFActivity::class.java), REQUEST_SIGNIN)
            return
        }
        val item = getCreationItem()
        // The JSON string is parsed back, so the item carries both the string and the object for
        // the save call.
        item.orderJson = Gson().fromJson(item.orderJsonString, OrderJson::class.java)
        // The flag passed is true exactly when creationLocalId is set.
        ApiUtil.performAddEditCreation(mActivity, item, false, creationLocalId != -1L, { id ->
            creationsItem = ZoomIn.getAppDB().creationsDao().getCreationById(id)
            // The saved creation's local id is kept, so the next getCreationItem carries it.
            creationsItem?.let { creationLocalId = it.localId }
            CreationStatusNotifier.notifyCreationAddedEdited()
            onCreationSaved(creationsItem)
        }, { isConfirmation, message ->
            if (isConfirmation) mActivity.showConfirmation(message, listener = afterSaveConfirmation)
            else showAlertDialog(mActivity, message)
        })
    }

    /** Told after a creation is saved (a screen that opened this editor may want to know). */
    protected open fun onCreationSaved(item: CreationsItem?) {}

    /** Continue: every photo placeholder must be filled; then the manifest decides upgrade/display or the cart. */
    fun continueToNextStep() {
        if (isAnyPhotoMissing()) {
            showAlertDialog(mActivity, getString(StringResources.missed_photo))
            return
        }
        fetchManifest(product!!.id, object : ManifestCallback {
            override fun onSuccessManifest(details: ManifestDetails?) {
                manifestDetails = details
                // A non-empty upgradeTo or display list opens the subclass's next screen, while
                // null details or both lists empty go straight to the cart.
                if (details?.upgradeTo?.isNotEmpty() == true || details?.display?.isNotEmpty() == true) openUpgradeOrDisplay()
                else addToCartAfterManifest()
            }

            // A manifest error still lets the design through to the cart, by way of the subclass's
            // callback.
            override fun onErrorManifest(details: ManifestDetails?) = addToCartOnManifestError()
        })
    }

    /** Restores the photos of a cart item or creation from its order JSON. */
    private fun restore(orderJson: OrderJson?, productData: Product) {
        // Called from the cart and creation detail callbacks, and replaces product and details
        // with the loaded ones.
        product = productData
        productDetails = readProductDetails(productData.slug)
        // A theme passed in the arguments is kept; otherwise the theme is matched by the order's
        // themeid.
        if (selectedTheme == null) selectedTheme = productDetails?.theme?.find { it.themeid == orderJson?.themeid }
        selectedOrientation = orderJson?.orientation ?: ""
        // The saved page ids make templatePages pick the same pages again, in the same order.
        pageIds = orderJson?.pages?.map { it.id }
        // Photos come from the order only when none came in, and placeholders with a blank URL are
        // skipped, so slots shift. Saved slots [p1, blank, p3] give the photos p1 and p3, which
        // placePhotos puts into the first two slots.
        if (selectedPhotoList.isEmpty()) orderJson?.pages?.flatMap { it.placeholders }?.forEach { placeholder ->
            if (placeholder.type == "photo" && placeholder.photourl.isNotBlank()) selectedPhotoList.add(SelectedPhotos().apply {
                id = placeholder.id
                actualImageUrl = placeholder.photourl
                originalImageUrl = placeholder.originalImageUrl
                imageProvider = placeholder.imageProvider
                rotation = placeholder.degree
                zoomFactor = placeholder.zoomScale
                // A frame with fewer than four values leaves pan and size at their defaults.
                if (placeholder.frame.size > 3) {
                    panXtoPass = placeholder.frame[0]; panYtoPass = placeholder.frame[1]
                    width = placeholder.frame[2]; height = placeholder.frame[3]
                }
            })
        }
        placePhotos()
    }

    override fun onGetCartItemDetails(item: CartItem, product: Product, isEditable: Boolean) {
        // A reply arriving after the fragment has left its activity is dropped.
        if (!isAdded) return
        cartData = item
        restore(item.orderJson, product)
    }

    override fun onGetCreationItemDetails(item: CreationsItem, product: Product, isEditable: Boolean) {
        if (!isAdded) return
        creationsItem = item
        // Uses the parsed order when the item has one, otherwise parses its JSON string.
        restore(item.orderJson ?: Gson().fromJson(item.orderJsonString, OrderJson::class.java), product)
    }

    override fun onErrorWhileGettingCartItemDetails() = ProgressDialogManager.dismissSafely(mActivity)

    override fun onErrorWhileGettingCreationItemDetails() = ProgressDialogManager.dismissSafely(mActivity)

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The save resumes only when the sign-in screen returned OK and a user now exists.
        if (requestCode == REQUEST_SIGNIN && resultCode == Activity.RESULT_OK && mActivity.user != null) saveCreationAndGetCreationId()
    }

    open fun onBackPressed() {
        mActivity.supportFragmentManager.popBackStack()
    }
}
