/*
 * Shows a two-sided preview of a customised mug and then sends the design on to an upgrade or
 * display step, or straight into the cart. getBundle reads the arguments that newInstance packs.
 * onActivityCreated then loads the product details, picks a color and calls
 * fetchSelectedMugImages, which resolves the image paths for each color and fills two HTML
 * templates that draw the left and right views in web views. The path fields, the selected page
 * and the -1 sentinels for the cart and creation ids are shared by the preview, navigation and
 * cart-building code. Continue needs a signed-in user; after sign-in the notifier callback resumes
 * the same path, and getCartItem turns the page and color into the order JSON used by every next
 * step.
 */
package com.dordetro.main.products

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.model.Colors
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.photopicker.PhotoPicker
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.ManifestCallback
import com.dordetro.utils.REQUEST_SIGNIN
import com.dordetro.utils.StringUtils
import com.dordetro.utils.fetchManifest
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.getColorGifPath
import com.dordetro.utils.getColorPngPath
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.logProductPreview
import com.dordetro.utils.openFragment
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showAlertMessage
import com.dordetro.utils.showEditorInstructionDialog
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.request.CartRequest
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.MugPreviewBinding
import com.dordetro.zoominphotoprints.databinding.RowChooseMugColorBinding

/**
 * Handles clicks for the header back and reload icons, the preview toggle and continue, and
 * listens for sign-in changes so that an interrupted continue can resume.
 */
class MugPreviewFragment : BaseMainFragment(), View.OnClickListener, SignInStatusListener {

    /**
     * Assigned in onCreateView; every other method reaches views through it, so none may run
     * before the view is inflated.
     */
    private lateinit var binding: MugPreviewBinding
    /**
     * Dereferenced with !! in onActivityCreated, continueToNextStep and getCartItem, so the
     * arguments must carry a non-null product.
     */
    private var product: Product? = null
    /**
     * Stays null until onActivityCreated reads it by the product slug, so a setHeader call before
     * then sees no template id.
     */
    private var productDetails: ProductDetails? = null
    private var selectedThemeType: String = ""
    private var selectedThemeId: String = ""
    /**
     * The page whose placeholders are checked for missing photos and copied into the order JSON;
     * several methods dereference it with !!.
     */
    private var selectedPage: ProductDetailsPages? = null
    private var leftImagePath: String = ""
    private var rightImagePath: String = ""

    /**
     * Left-side layer paths that replace the tokens in mugLeftImage.html; fetchSelectedMugImages
     * overwrites each one only when the chosen color names that part.
     */
    private var mugLeftHandleSourceImage: String = ""
    private var cylinderLeftSourceImage: String = ""
    private var mugLeftMaskSourceImage: String = ""

    /**
     * Right-side counterparts of the left layer paths. The water flow image is shared by both
     * sides and resolved through the GIF path helper, while the other layers use the PNG helper.
     */
    private var mugRightHandleSourceImage: String = ""
    private var cylinderRightSourceImage: String = ""
    private var mugRightMaskSourceImage: String = ""
    private var waterFlowSourceImage: String = ""
    /**
     * The isSelected flags on these Colors objects are the only record of the chosen color;
     * getCartItem reads the flagged entry for colorid.
     */
    private var mugColorList: ArrayList<Colors> = arrayListOf()

    private lateinit var colorAdapter: ColorAdapter
    /**
     * Cart entry being edited; when cartItemId is not -1, getCartItem copies its id, quantity and
     * creation id.
     */
    private var cartData: CartItem? = null
    /**
     * -1 means a new design not yet in the cart; any other value marks a cart edit, which skips
     * the instruction dialog and the add-to-cart analytics event.
     */
    private var cartItemId: Long = -1
    var manifestDetails: ManifestDetails? = null
    /**
     * -1 means no saved creation is being edited; any other value is the key used to look up the
     * creation in the local database.
     */
    private var creationLocalId: Long = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MugPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Registers as a sign-in listener before wiring the clicks, so a sign-in that finishes while
     * this fragment is shown resumes continueToNextStep.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SignInStatusNotifier.addListener(this)
        getBundle()
        setHeader()

        binding.ivPreview.setOnClickListener(this)
        binding.btnContinue.setOnClickListener(this)
    }

    /**
     * Called from onViewCreated while productDetails is still null, which hides reload, and again
     * from onActivityCreated once the template is known.
     */
    private fun setHeader() {
        binding.header.tvTitle.text = resources.getString(StringResources.preview)
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.ivReload.setOnClickListener(this)
        // Reload is shown only when the template id starts with "magic" in any case: "MagicMug"
        // shows it, "classic" or a missing template hides it.
        val templateCategory: String = productDetails?.template?.id?:""
        if(templateCategory.startsWith("magic", ignoreCase = true)) {
            binding.header.ivReload.visibility = View.VISIBLE
        } else {
            binding.header.ivReload.visibility = View.GONE
        }
    }

    /**
     * Builds the left view by reading the asset template and replacing each placeholder token, at
     * every occurrence, with the current layer path, then loading the text into webViewLeft.
     */
    private fun showPreviewLeft() {
        val waterFlowSourceImage = waterFlowSourceImage
        val wrappingSourceImage = "file://$leftImagePath"
        val cylinderSourceImage = cylinderLeftSourceImage
        val mugHandleSourceImage = mugLeftHandleSourceImage
        val mugMaskSourceImage = mugLeftMaskSourceImage
        // The mask layer is drawn at opacity 1 when a left mask path exists and at 0 when the path
        // is empty, so the template can keep its mask element either way.
        val mugMaskOpacity = if (StringUtils.isNotNullOrEmpty(mugLeftMaskSourceImage)) 1 else 0
        val inputStream = mActivity.assets.open("mugLeftImage.html")
        // The buffer is sized by available() and filled by a single read before the stream is
        // closed.
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()
        var htmlContent = String(buffer)
        htmlContent = htmlContent.replace("waterFlowSourceImage", waterFlowSourceImage)
        htmlContent = htmlContent.replace("wrappingSourceImage", wrappingSourceImage)
        htmlContent = htmlContent.replace("cylinderSourceImage", cylinderSourceImage)
        htmlContent = htmlContent.replace("mugHandleSourceImage", mugHandleSourceImage)
        htmlContent = htmlContent.replace("mugMaskSourceImage", mugMaskSourceImage)
        htmlContent = htmlContent.replace("mugMaskOpacity", "$mugMaskOpacity")

        binding.webViewLeft.loadDataWithBaseURL("", htmlContent, "text/html", "utf-8", "")
    }

    /**
     * Same steps as showPreviewLeft, but with the right-side paths, mugRightImage.html and
     * webViewRight.
     */
    private fun showPreviewRight() {
        val waterFlowSourceImage = waterFlowSourceImage
        val wrappingSourceImage = "file://$rightImagePath"
        val cylinderSourceImage = cylinderRightSourceImage
        val mugHandleSourceImage = mugRightHandleSourceImage
        val mugMaskSourceImage = mugRightMaskSourceImage
        val mugMaskOpacity = if (StringUtils.isNotNullOrEmpty(mugRightMaskSourceImage)) 1 else 0
        val inputStream = mActivity.assets.open("mugRightImage.html")
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()

        var htmlContent = String(buffer)
        htmlContent = htmlContent.replace("waterFlowSourceImage", waterFlowSourceImage)
        htmlContent = htmlContent.replace("wrappingSourceImage", wrappingSourceImage)
        htmlContent = htmlContent.replace("cylinderSourceImage", cylinderSourceImage)
        htmlContent = htmlContent.replace("mugHandleSourceImage", mugHandleSourceImage)
        htmlContent = htmlContent.replace("mugMaskSourceImage", mugMaskSourceImage)
        htmlContent = htmlContent.replace("mugMaskOpacity", "$mugMaskOpacity")
        binding.webViewRight.loadDataWithBaseURL("", htmlContent, "text/html", "utf-8", "")
    }

    /**
     * The base fragment's click handling runs first, then the view id picks the action.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Re-reads both templates and reloads both web views with the current paths, without
            // resolving the color images again.
            ViewIds.ivReload -> {
                showPreviewLeft()
                showPreviewRight()
            }

            ViewIds.ivPreview -> {
                // Toggles between the two sides, so after each tap exactly one of the two web
                // views is visible.
                if (binding.webViewLeft.visibility == View.VISIBLE) {
                    binding.webViewLeft.visibility = View.GONE
                    binding.webViewRight.visibility = View.VISIBLE
                } else {
                    binding.webViewLeft.visibility = View.VISIBLE
                    binding.webViewRight.visibility = View.GONE
                }
            }

            ViewIds.btnContinue -> {
                // Without a user, sign-in is launched for a result and continue stops here;
                // onActivityResult and onSignInStatusChanged later call continueToNextStep.
                if(mActivity.user == null){
                    startActivityForResult(Intent(mActivity, LRFActivity::class.java), REQUEST_SIGNIN)
                    return
                }
                continueToNextStep()
            }

        }
    }

    /**
     * Checks for empty photo slots, then fetches the product manifest. When the manifest lists
     * display or upgrade options, the next step is UpgradeFragment if upgradeTo is non-empty, or
     * else DisplayFragment; otherwise the item is added to the cart. A new design always goes
     * through the instruction dialog first. An edited creation sees the dialog only while its
     * stored show count is below 1. A cart edit goes straight on.
     */
    private fun continueToNextStep() {

        if (isAnyPhotoMissing()) {
            mActivity.showAlertMessage(getString(StringResources.missed_photo))
            return
        }

        // The manifest is kept in the public manifestDetails field so that the dialog callbacks
        // read the latest value.
        fetchManifest(product!!.id, object : ManifestCallback {
            override fun onSuccessManifest(manifest: ManifestDetails?) {
                manifestDetails = manifest
                if (manifestDetails != null && (manifestDetails?.display
                        ?.isNotEmpty() == true || manifestDetails?.upgradeTo?.isNotEmpty() == true)
                ) {
                    // Both ids -1 means a brand-new design. The first dialog callback moves
                    // forward and the second pops back with onBackPressed.
                    if (cartItemId == -1L && creationLocalId == -1L) {
                        showEditorInstructionDialog(mActivity,"COMMON_GIF",
                            function1 = {
                                if (manifestDetails?.upgradeTo?.isNotEmpty() == true) {
                                    mActivity.openFragment(
                                        UpgradeFragment.newInstance(
                                            manifestDetails = manifestDetails!!,
                                            cartItem = getCartItem()
                                        ),
                                        addToBackStack = true,
                                        animationType = AnimationType.RightInZoomOut
                                    )
                                } else {
                                    mActivity.openFragment(
                                        DisplayFragment.newInstance(
                                            manifestDetails = manifestDetails!!,
                                            cartItem = arrayListOf(getCartItem())
                                        ),
                                        addToBackStack = true,
                                        animationType = AnimationType.RightInZoomOut
                                    )
                                }
                            },
                            function2 = {
                                mActivity.onBackPressed()
                            }
                        )
                    } else if (creationLocalId != -1L) {
                        // Editing a saved creation: the show count is raised and stored before the
                        // dialog opens, so it still counts as shown if the user backs out. If
                        // findById returns null, the let block is skipped and nothing follows.
                        val editItem = ZoomIn.appDB.getCreationsItemDao().findById(creationLocalId)
                        editItem?.let {
                            if (it.editorInstructionShowCount < 1) {
                                editItem.editorInstructionShowCount += 1
                                ZoomIn.appDB.getCreationsItemDao().insert(editItem)
                                showEditorInstructionDialog(mActivity, "COMMON_GIF",
                                    function1 = {
                                        if (manifestDetails?.upgradeTo?.isNotEmpty() == true) {
                                            mActivity.openFragment(
                                                UpgradeFragment.newInstance(
                                                    manifestDetails = manifestDetails!!,
                                                    cartItem = getCartItem()
                                                ),
                                                addToBackStack = true,
                                                animationType = AnimationType.RightInZoomOut
                                            )
                                        } else {
                                            mActivity.openFragment(
                                                DisplayFragment.newInstance(
                                                    manifestDetails = manifestDetails!!,
                                                    cartItem = arrayListOf(getCartItem())
                                                ),
                                                addToBackStack = true,
                                                animationType = AnimationType.RightInZoomOut
                                            )
                                        }
                                    },
                                    function2 = {
                                        mActivity.onBackPressed()
                                    }
                                )
                            } else {
                                // The dialog has been shown for this creation before, so
                                // navigation follows directly.
                                if (manifestDetails?.upgradeTo?.isNotEmpty() == true) {
                                    mActivity.openFragment(
                                        UpgradeFragment.newInstance(
                                            manifestDetails = manifestDetails!!,
                                            cartItem = getCartItem()
                                        ),
                                        addToBackStack = true,
                                        animationType = AnimationType.RightInZoomOut
                                    )
                                } else {
                                    mActivity.openFragment(
                                        DisplayFragment.newInstance(
                                            manifestDetails = manifestDetails!!,
                                            cartItem = arrayListOf(getCartItem())
                                        ),
                                        addToBackStack = true,
                                        animationType = AnimationType.RightInZoomOut
                                    )
                                }
                            }
                        }
                    } else {
                        // Cart edit without a saved creation: no dialog, straight to the upgrade
                        // or display step.
                        if (manifestDetails?.upgradeTo?.isNotEmpty() == true) {
                            mActivity.openFragment(
                                UpgradeFragment.newInstance(
                                    manifestDetails = manifestDetails!!,
                                    cartItem = getCartItem()
                                ),
                                addToBackStack = true,
                                animationType = AnimationType.RightInZoomOut
                            )
                        } else {
                            mActivity.openFragment(
                                DisplayFragment.newInstance(
                                    manifestDetails = manifestDetails!!,
                                    cartItem = arrayListOf(getCartItem())
                                ),
                                addToBackStack = true,
                                animationType = AnimationType.RightInZoomOut
                            )
                        }
                    }
                }else{
                    // A null manifest, or one with neither display nor upgradeTo entries, keeps
                    // the same dialog rules but ends in callAddToCartAPI instead of navigation.
                    if (cartItemId == -1L && creationLocalId == -1L) {
                        showEditorInstructionDialog(mActivity,"COMMON_GIF",
                            function1 = {
                                callAddToCartAPI()
                            },
                            function2 = {
                                mActivity.onBackPressed()
                            }
                        )
                    } else if (creationLocalId != -1L) {
                        val editItem = ZoomIn.appDB.getCreationsItemDao().findById(creationLocalId)
                        editItem?.let {
                            if (it.editorInstructionShowCount < 1) {
                                editItem.editorInstructionShowCount += 1
                                ZoomIn.appDB.getCreationsItemDao().insert(editItem)
                                showEditorInstructionDialog(mActivity, "COMMON_GIF",
                                    function1 = {
                                        callAddToCartAPI()
                                    },
                                    function2 = {
                                        mActivity.onBackPressed()
                                    }
                                )
                            } else {
                                callAddToCartAPI()
                            }
                        }
                    }else{
                        callAddToCartAPI()
                    }
                }

            }
            // A failed manifest fetch falls back to adding straight to the cart, with the same
            // dialog rules as a manifest that has no options.
            override fun onErrorManifest(manifest: ManifestDetails?) {
                if (cartItemId == -1L && creationLocalId == -1L) {
                    showEditorInstructionDialog(mActivity,"COMMON_GIF",
                        function1 = {
                            callAddToCartAPI()
                        },
                        function2 = {
                            mActivity.onBackPressed()
                        }
                    )
                } else if (creationLocalId != -1L) {
                    val editItem = ZoomIn.appDB.getCreationsItemDao().findById(creationLocalId)
                    editItem?.let {
                        if (it.editorInstructionShowCount < 1) {
                            editItem.editorInstructionShowCount += 1
                            ZoomIn.appDB.getCreationsItemDao().insert(editItem)
                            showEditorInstructionDialog(mActivity,"COMMON_GIF",
                                function1 = {
                                    callAddToCartAPI()
                                },
                                function2 = {
                                    mActivity.onBackPressed()
                                }
                            )
                        } else {
                            callAddToCartAPI()
                        }
                    }
                } else {
                    callAddToCartAPI()
                }
            }
        })
    }


    /**
     * Sends a single-item cart request built by getCartItem. The trailing lambda clears local
     * file-store entries for the placed photos, logs analytics for new items only, and opens the
     * cart.
     */
    fun callAddToCartAPI() {
        val request = CartRequest()
        request.products.add(getCartItem())
        ApiUtil.callAddEditCartAPI(mActivity, request, true) {
            // The file-store key is the text after the first "/": "up/abc/1.jpg" becomes
            // "abc/1.jpg". With no "/", indexOf gives -1, so the start index is 0 and the whole
            // url is used.
            for (placeholder in selectedPage!!.placeholders) {
                if (placeholder.type == "photo" && placeholder.selectedPhoto != null) {
                    val photo = placeholder.selectedPhoto!!
                    val cleanedUrl =
                        photo.actualImageUrl!!.substring(photo.actualImageUrl!!.indexOf("/") + 1)
                    PhotoPicker.initBridge().fileStore.remove(cleanedUrl)
                }
            }
            // Edits already counted when the item first entered the cart, so only a -1 cart id
            // logs the add-to-cart event.
            if (cartItemId == -1L) {
                logAddToCart(
                    product!!.name,
                    product!!.price,
                    formatTimestamp(System.currentTimeMillis().toString(), "EEE MMM dd HH:mm:ss yyyy")
                )
            }
            mActivity.openCartAfterDelay()
        }
    }

    /**
     * True when any photo placeholder has no chosen photo; text placeholders never count, and a
     * page with no placeholders returns false.
     */
    private fun isAnyPhotoMissing(): Boolean {
        return selectedPage!!.placeholders.find {
            it.type == "photo" && it.selectedPhoto == null
        } != null
    }

    /**
     * Builds a fresh CartItem whose order JSON holds one page mirroring selectedPage, plus the
     * template id, version, category, theme id and selected color. Cart-edit fields come from
     * cartData, and the creation id from the local database.
     */
    fun getCartItem(): CartItem {
        val cartItem = CartItem()
        val orderJson = OrderJson()

        val pagesList = ArrayList<OrderJsonPages>()
        if (selectedPage != null) {
            val page = OrderJsonPages()
            page.id = selectedPage!!.id
            val placeholders = ArrayList<OrderJsonPlaceHolder>()
            // Each placeholder first copies its own id and type; a filled photo slot then replaces
            // the id with the photo's id and adds its geometry.
            selectedPage!!.placeholders.forEachIndexed { index, placeholder ->
                val newPlaceholder = OrderJsonPlaceHolder()
                newPlaceholder.id = placeholder.id
                newPlaceholder.type = placeholder.type

                if (placeholder.type == "photo" && placeholder.selectedPhoto != null) {
                    val selectedPhoto = placeholder.selectedPhoto
                    // Only the placeholder at index 0 can supply the cover image, and only when it
                    // is a photo slot with a chosen photo; otherwise coverImage keeps its default.
                    if (index == 0) {
                        cartItem.coverImage =
                            if (selectedPhoto!!.isFaceCentreCropRequired && selectedPhoto!!.width != 0 &&
                                selectedPhoto.height != 0
                            ) {
                                // With face-centre crop and non-zero size, the cover is a
                                // processing URL: mode 0 picks the first host. For url u, pan 10
                                // and 20, and size 300 by 400, the suffix reads
                                // u&crop=10,20,300,400. Otherwise the processed image url is used
                                // as is.
                                val host = if(PhotoPickerConstants.mode==0){
                                    "https://image-process.example/photouploader_imageprocess_pdfer?key="
                                }else{
                                    "https://image-process.example/appuploader_imageprocess_pdfer?key="
                                }
                                host +
                                        selectedPhoto.actualImageUrl + "&crop=" + selectedPhoto.panXtoPass + "," + selectedPhoto.panYtoPass + "," + selectedPhoto.width + "," + selectedPhoto.height
                            } else {
                                selectedPhoto.processedImageUrl
                            }
                    }
                    newPlaceholder.id = selectedPhoto!!.id
                    // The frame is stored in the order x pan, y pan, width, height, the same order
                    // as the crop parameter.
                    newPlaceholder.frame = arrayListOf(
                        selectedPhoto.panXtoPass,
                        selectedPhoto.panYtoPass,
                        selectedPhoto.width,
                        selectedPhoto.height
                    )
                    newPlaceholder.degree = selectedPhoto.rotation
                    newPlaceholder.zoomScale = selectedPhoto.zoomFactor
                    newPlaceholder.photourl = selectedPhoto.actualImageUrl
                    newPlaceholder.type = "photo"
                    newPlaceholder.originalImageUrl = selectedPhoto.originalImageUrl
                    newPlaceholder.imageProvider = selectedPhoto.imageProvider
                }

                // Text slots carry only their id, the caption text and the type.
                if (placeholder.type == "text") {
                    newPlaceholder.id = placeholder.id
                    newPlaceholder.text = placeholder.captionText
                    newPlaceholder.type = "text"
                }
                placeholders.add(newPlaceholder)
            }
            page.placeholders = placeholders
            pagesList.add(page)

            // Set theme type
            if (orderJson.themeType != "designer" && page.stickers.size > 0) {
                // Sets themeType to "designer" when the built page carries stickers; otherwise the
                // OrderJson default stays.
                orderJson.themeType = "designer"
            }
        }

        orderJson.pages = pagesList
        // The template is dereferenced with !!, so product details must have loaded with a
        // template before a cart item can be built.
        orderJson.id = productDetails!!.template!!.id
        orderJson.version = productDetails!!.template!!.version
        orderJson.themeid = selectedThemeId
        orderJson.category = productDetails!!.template!!.category
        // With no selected color, colorid is an empty string.
        orderJson.colorid = mugColorList.find { it.isSelected }?.id ?: ""

        // cartItem
        cartItem.productId = product!!.id
        cartItem.productName = product!!.name
        cartItem.productPrice = product!!.price
        // The designer theme price is copied only when it is above 0.0, so a zero price leaves the
        // order JSON value unset.
        if (product!!.designerThemePrice > 0.0) orderJson.designerThemePrice = product!!.designerThemePrice

        cartItem.orderJson = orderJson

        // A cart edit keeps the existing cart row's id, quantity and creation id; a new item
        // starts at quantity 1.
        if (cartItemId != -1L) {
            cartData?.let {
                cartItem.id = it.id
                cartItem.quantity = it.quantity
                cartItem.creationId = it.creationId
            }
        } else {
            cartItem.quantity = 1
        }
        cartItem.localId = creationLocalId
        // A stored creation's id overrides the one copied from cartData, because this lookup runs
        // after the cart copy.
        ZoomIn.appDB.getCreationsItemDao().findById(creationLocalId)?.let {
            cartItem.creationId = it.creationId
        }
        return cartItem
    }

    /**
     * With no selected color the previews are shown with the current paths. A part the new color
     * lacks keeps the path from the previously shown color.
     */
    private fun fetchSelectedMugImages() {

        // Each present part name is turned into a path under the template id. The template is read
        // with !!, which holds whenever a color is selected, since colors come only from
        // productDetails.
        val selectedColor = mugColorList.find { it.isSelected }
        if (selectedColor == null) {
            showPreviewLeft()
            showPreviewRight()
            return
        }
        if (!TextUtils.isEmpty(selectedColor.flow)) {
            waterFlowSourceImage = getColorGifPath(productDetails!!.template!!.id, selectedColor.flow).toString()
        }
        if (!TextUtils.isEmpty(selectedColor.handle_left)) {
            mugLeftHandleSourceImage = getColorPngPath(productDetails!!.template!!.id, selectedColor.handle_left).toString()
        }
        if (!TextUtils.isEmpty(selectedColor.cylinder_left)) {
            cylinderLeftSourceImage = getColorPngPath(productDetails!!.template!!.id, selectedColor.cylinder_left).toString()
        }
        if (!TextUtils.isEmpty(selectedColor.mask_left)) {
            mugLeftMaskSourceImage = getColorPngPath(productDetails!!.template!!.id, selectedColor.mask_left).toString()
        }
        if (!TextUtils.isEmpty(selectedColor.handle_right)) {
            mugRightHandleSourceImage = getColorPngPath(productDetails!!.template!!.id, selectedColor.handle_right).toString()
        }
        if (!TextUtils.isEmpty(selectedColor.cylinder_right)) {
            cylinderRightSourceImage = getColorPngPath(productDetails!!.template!!.id, selectedColor.cylinder_right).toString()
        }
        if (!TextUtils.isEmpty(selectedColor.mask_right)) {
            mugRightMaskSourceImage = getColorPngPath(productDetails!!.template!!.id, selectedColor.mask_right).toString()
        }
        showPreviewLeft()
        showPreviewRight()
    }

    /**
     * Each key is optional; a missing key keeps the field default, so the ids stay -1, the strings
     * stay empty and the objects stay null.
     */
    private fun getBundle() {
        val arguments = arguments
        if (arguments == null) return

        if (arguments.containsKey("product")) {
            product = arguments.getParcelable("product")
        }

        if (arguments.containsKey("selectedThemeType")) {
            selectedThemeType = arguments.getString("selectedThemeType") ?: ""
        }

        if (arguments.containsKey("selectedThemeId")) {
            selectedThemeId = arguments.getString("selectedThemeId") ?: ""
        }

        if (arguments.containsKey("selectedPage")) {
            selectedPage = arguments.getParcelable("selectedPage")
        }

        if (arguments.containsKey("leftImagePath")) {
            leftImagePath = arguments.getString("leftImagePath") ?: ""
        }

        if (arguments.containsKey("rightImagePath")) {
            rightImagePath = arguments.getString("rightImagePath") ?: ""
        }

        if (arguments.containsKey("cartData")) {
            cartData = arguments.getParcelable("cartData")
        }

        if (arguments.containsKey("CART_ITEM_ID")) {
            cartItemId = arguments.getLong("CART_ITEM_ID")
        }

        if (arguments.containsKey("CREATION_LOCAL_ID")) {
            creationLocalId = arguments.getLong("CREATION_LOCAL_ID")
        }
    }

    /**
     * Runs after onViewCreated. It logs the preview, sets up both web views, loads the product
     * details, chooses the starting color, builds the color picker and draws the first preview.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Dereferences product with !!, so a null product fails here before any preview is drawn.
        logProductPreview(product!!.name, mActivity.userName)

        // Enable JavaScript, zoom, DOM storage and file access
        binding.webViewLeft.settings.javaScriptEnabled = true
        binding.webViewLeft.settings.builtInZoomControls = true
        binding.webViewLeft.settings.setSupportZoom(true)
        binding.webViewLeft.settings.domStorageEnabled = true
        binding.webViewLeft.settings.allowFileAccess = true

        binding.webViewRight.settings.javaScriptEnabled = true
        binding.webViewRight.settings.builtInZoomControls = true
        binding.webViewRight.settings.setSupportZoom(true)
        binding.webViewRight.settings.domStorageEnabled = true
        binding.webViewRight.settings.allowFileAccess = true
        product?.let {
            // setHeader runs again because the template id, which decides whether reload is shown,
            // is known only now.
            productDetails = readProductDetails(it.slug)
            setHeader()
            if(productDetails!=null && productDetails!!.colors.isNotEmpty()){
                mugColorList = productDetails!!.colors
                // A cart edit preselects the color whose id matches the stored colorid; if none
                // matches or there is no cart data, the first color is used. A new design always
                // starts on the first color.
                if (cartItemId != -1L) {
                    cartData?.let {
                        val selected =
                            mugColorList.find { color -> color.id == it.orderJson?.colorid }
                        selected?.isSelected = true
                    }

                    if (!mugColorList.any { color -> color.isSelected }) {
                        mugColorList[0].isSelected = true
                    }
                } else {
                    mugColorList[0].isSelected = true
                }
            }
        }
        // The picker appears only when there is a real choice; with one or no colors it stays
        // hidden and colorAdapter is never created.
        if(mugColorList.size>1) {
            binding.rvPages.visibility = View.VISIBLE
            binding.txtChangeColor.visibility = View.VISIBLE
            binding.rvPages.layoutManager =
                LinearLayoutManager(
                    mActivity,
                    RecyclerView.HORIZONTAL,
                    false
                )
            colorAdapter = ColorAdapter()
            // Spacing of 10dp is converted to pixels for the current screen density before the
            // decoration is added.
            val edgeSpacing = AppUtils.dpToPx(mActivity, 10f).toInt()
            binding.rvPages.addItemDecoration(EdgeSpacingDecoration(edgeSpacing))
            binding.rvPages.adapter = colorAdapter
        }else {
            binding.rvPages.visibility = View.GONE
            binding.txtChangeColor.visibility = View.GONE
        }

        // Draws the first preview. With no colors, no color is selected, so the current (empty)
        // layer paths are used.
        fetchSelectedMugImages()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful sign-in that returns data notifies the listeners, which re-enters
        // continueToNextStep through onSignInStatusChanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                REQUEST_SIGNIN -> {
                    SignInStatusNotifier.notifySignInStatusChanged()
                }
            }
        }
    }

    /**
     * Lists mugColorList with one swatch per color; tapping a swatch moves the selection to it and
     * redraws the mug.
     */
    inner class ColorAdapter : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

        override fun getItemCount() = mugColorList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = RowChooseMugColorBinding.inflate(layoutInflater, parent, false)
            return ColorViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
            // Color.parseColor throws IllegalArgumentException when a color code is not in a
            // format it accepts.
            val color = mugColorList[holder.adapterPosition]
            holder.binding.viewColor.setBackgroundColor(Color.parseColor(color.code))
            holder.binding.rootFrame.isSelected = color.isSelected
            holder.binding.root.setOnClickListener {
                // Tapping the selected swatch does nothing but rebind. Another swatch clears every
                // flag, marks itself and re-resolves the layer paths, so exactly one color stays
                // selected.
                if (!color.isSelected) {
                    mugColorList.forEach { colorItem -> colorItem.isSelected = false }
                    color.isSelected = true
                    fetchSelectedMugImages()
                }
                // Runs on every tap so that each row's selection frame matches the flags.
                notifyDataSetChanged()
            }
        }

        inner class ColorViewHolder(val binding: RowChooseMugColorBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Reached after sign-in, so the user lands back in the continue flow without pressing continue
     * again.
     */
    override fun onSignInStatusChanged() {
        continueToNextStep()
    }

    /**
     * Repeats the removal done in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        SignInStatusNotifier.removeListener(this)
    }

    /**
     * The listener is removed once the view is gone, so a later sign-in no longer drives this
     * fragment's continue flow.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        SignInStatusNotifier.removeListener(this)
    }

    companion object {
        /**
         * Packs the arguments under the keys getBundle reads. Pass -1 for cartItemId or
         * creationLocalId when not editing that kind of item, and a non-null product, which later
         * code dereferences with !!.
         */
        fun newInstance(
            product: Product?,
            selectedThemeType: String,
            selectedThemeId: String,
            selectedPage: ProductDetailsPages,
            leftImagePath: String,
            rightImagePath: String,
            item: CartItem?,
            cartItemId:Long,
            creationLocalId:Long
        ): MugPreviewFragment {
            val fragment = MugPreviewFragment()
            val args = Bundle()
            args.putParcelable("product", product)
            args.putString("selectedThemeType", selectedThemeType)
            args.putString("selectedThemeId", selectedThemeId)
            args.putParcelable("selectedPage", selectedPage)
            args.putString("leftImagePath", leftImagePath)
            args.putString("rightImagePath", rightImagePath)
            args.putParcelable("cartData", item)
            args.putLong("CART_ITEM_ID", cartItemId)
            args.putLong("CREATION_LOCAL_ID", creationLocalId)
            fragment.arguments = args
            return fragment
        }
    }



}
