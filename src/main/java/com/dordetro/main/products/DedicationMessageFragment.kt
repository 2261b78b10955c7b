/*
 * Lets the user pick a dedication-message theme for a product, fill in its text placeholders, see
 * a scaled preview and write the result into an order JSON. getBundle reads the arguments first.
 * onActivityCreated then loads the product details, picks the starting theme from the cart item or
 * the creation, restores its saved captions and builds the theme strip. initializeFraming waits
 * for the background's first layout before setUpPreview draws caption views at scaled positions,
 * and each redraw saves the creation when no cart item is being edited. Caption edits, theme
 * switches and the continue button all rewrite the shared selectedTheme and addedCaptionList.
 */
package com.dordetro.main.products

import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.database.ZoominPreferences
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.model.CordsData
import com.dordetro.model.DedicationMessage
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.photopicker.PhotoPicker
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.FileDownloadCallback
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.ManifestCallback
import com.dordetro.utils.StringUtils
import com.dordetro.utils.TextInputFilter
import com.dordetro.utils.applyFontFile
import com.dordetro.utils.applyFontFileToCaption
import com.dordetro.utils.downloadFonts
import com.dordetro.utils.fetchManifest
import com.dordetro.utils.findFontFile
import com.dordetro.utils.getFontsFolderName
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.request.CartRequest
import com.dordetro.zoominphotoprints.databinding.FragmentDedicationMessageBinding
import com.dordetro.zoominphotoprints.databinding.RowGiftCardAndWrapThemeBinding
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import java.io.File
import java.util.Locale

class DedicationMessageFragment : BaseMainFragment(), View.OnClickListener {

    /**
     * Cursor into addedCaptionList used only while a theme click copies captions onto the new
     * theme's text placeholders; it is reset to 0 on each switch.
     */
    private var selectedCaptionIndex = 0
    /**
     * -1 means no cart item is being edited. Any other value restores the theme from cartData,
     * skips saving the creation, asks for confirmation on back and skips the add-to-cart log.
     */
    private var cartItemId: Long = -1
    /**
     * Overwritten with the result of AppUtils.saveCreation on every preview redraw while no cart
     * item is being edited.
     */
    private var creationLocalId: Long = -1
    private var cartData: CartItem? = null
    private var creationsItem: CreationsItem? = null
    private var product: Product? = null
    private lateinit var binding: FragmentDedicationMessageBinding
    private var themesList: ArrayList<DedicationMessage> = ArrayList()
    private lateinit var themeAdapter: ThemeAdapter
    private var selectedTheme: DedicationMessage? = null
    private var productDetails: ProductDetails? = null
    /**
     * Preview size in pixels. The width is taken from the laid-out background, and the height is
     * derived from the template's ratio.
     */
    private var actualCardWidth: Double = 0.0
    private var actualCardHeight: Double = 0.0
    /**
     * Template size in template units, from template.size[0] and [1]. The ratio actualCardWidth /
     * suggestedCardWidth is the scale applied to every placeholder frame.
     */
    private var suggestedCardWidth: Double = 0.0
    private var suggestedCardHeight: Double = 0.0
    /**
     * Frame of the laid-out background. setUpPreview does nothing while this is null, so no
     * caption is drawn before the first layout pass.
     */
    private var cordsDataBaseFrame: CordsData? = null
    private var manifestDetails: ManifestDetails? = null
    /**
     * Non-blank captions in the order they were entered, reused when another theme is picked.
     * Entries are removed by value, so the first equal string is the one removed.
     */
    private var addedCaptionList = ArrayList<String>()
    private var disposable: io.reactivex.disposables.Disposable? = null

    companion object {
        /**
         * Stores every argument under the keys getBundle reads back. The -1 and null defaults
         * describe a new creation rather than an edit of a cart item.
         */
        fun newInstance(
            product: Product,
            cartItemId: Long = -1,
            creationLocalId: Long = -1,
            cartItem: CartItem? = null,
            creationItem: CreationsItem? = null
        ): DedicationMessageFragment {
            return DedicationMessageFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable("product", product)
                    putLong("CART_ITEM_ID", cartItemId)
                    putLong("CREATION_LOCAL_ID", creationLocalId)
                    putParcelable("cartItem", cartItem)
                    putParcelable("creationItem", creationItem)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDedicationMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before onActivityCreated, which relies on product, cartItemId, cartData and
        // creationsItem being read.
        getBundle()
        setHeader()
        binding.continueButton.setOnClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a product argument, neither the theme strip nor the preview is built.
        product?.let {
            productDetails = readProductDetails(it.slug)

            productDetails?.let { details ->
                if (details.dedicationmessage.isNotEmpty()) {
                    themesList = details.dedicationmessage
                    // When editing a cart item, the theme is matched by id against the first saved
                    // dedication page. A missing page gives the id "", which is compared against
                    // every theme id.
                    selectedTheme = if (cartItemId != -1L && cartData != null) {
                        val dedicationId = cartData?.orderJson?.dedicationmessage?.get(0)?.id ?: ""
                        themesList.find { it?.id == dedicationId }
                    } else {
                        // Parses the creation's stored JSON so its saved dedication pages are
                        // available. With no saved page, the first theme is the default.
                        creationsItem!!.orderJson = Gson().fromJson(
                            creationsItem!!.orderJsonString,
                            OrderJson::class.java
                        )
                        val orderJson = creationsItem!!.orderJson
                        if (orderJson?.dedicationmessage.isNullOrEmpty()) {
                            themesList[0]
                        } else {
                            themesList.find { it?.id == creationsItem!!.orderJson!!.dedicationmessage[0].id }
                        }
                    }

                    selectedTheme?.let {
                        val dedications = if (cartItemId != -1L && cartData != null) {
                            cartData?.orderJson?.dedicationmessage
                        } else {
                            creationsItem?.orderJson?.dedicationmessage
                        }
                        // Restore the captions saved in the order for the selected theme
                        if (!dedications.isNullOrEmpty()) {
                            // Copies saved text into the theme's placeholders, matched by
                            // placeholder id and limited to text placeholders. This changes the
                            // entry inside themesList itself, so the clone made later carries
                            // these captions.
                            selectedTheme!!.placeholders.forEach { placeholder ->
                                val placeholderFromJson = dedications[0].placeholders.find { p -> p.id == placeholder.id }
                                if (placeholderFromJson != null && placeholderFromJson.type == "text") {
                                    placeholder.captionText = placeholderFromJson.text
                                }
                            }
                        }
                    }
                }

                // Flags the entry in the list. initializeFraming and the adapter both find the
                // current theme through this flag.
                selectedTheme?.isSelected = true

                binding.themeList.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
                val spacePx = AppUtils.dpToPx(mActivity, 10f)
                binding.themeList.addItemDecoration(EdgeSpacingDecoration(spacePx.toInt(), true))
                themeAdapter = ThemeAdapter()
                binding.themeList.adapter = themeAdapter
            }

            // Runs even when product details could not be read. In that case no theme is flagged
            // and the preview shows no captions.
            initializeFraming()
            binding.previewGroup.visibility = View.VISIBLE
        }
    }

    private fun initializeFraming() {
        // Replaces selectedTheme with a clone of the flagged list entry; caption edits then go to
        // selectedTheme rather than the list entry. If no entry is flagged, selectedTheme becomes
        // null.
        val copy = themesList.find { it.isSelected }?.let { DedicationMessage.CREATOR.clone(it) }
        selectedTheme = copy

        // Seeds addedCaptionList with the restored non-blank captions in placeholder order, so a
        // later theme switch can reuse them.
        for (placeholderAfter in selectedTheme?.placeholders.orEmpty()) {
            if (placeholderAfter.type == "text") {
                if (StringUtils.isNotBlank(placeholderAfter.captionText)) {
                    addedCaptionList.add(placeholderAfter.captionText)
                }
            }
        }

        productDetails?.let { details ->
            details.template?.let { template ->
                template.size?.let {
                    // Reads only indexes 0 and 1, so a non-empty size list needs at least two
                    // entries.
                    if (it.isNotEmpty()) {
                        suggestedCardWidth = it[0].toDouble()
                        suggestedCardHeight = it[1].toDouble()
                        actualCardWidth = 0.0
                        actualCardHeight = 0.0

                        ConstraintSet().apply {
                            clone(binding.constraintFrame)
                            // Gives the preview the card's shape, e.g. sizes 400 and 600 give the
                            // ratio "400.00:600.00".
                            setDimensionRatio(binding.constraintPreview.id, String.format(Locale.US, "%.02f:%.02f", it[0], it[1]))
                            applyTo(binding.constraintFrame)
                        }
                    }
                }
            }
        }

        // The preview is drawn once the background has its final size
        binding.background.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once, so the preview is set up from this listener once per call
                // instead of after every later layout.
                binding.background.viewTreeObserver.removeOnGlobalLayoutListener(this)
                cordsDataBaseFrame = CordsData().apply {
                    x = binding.background.x.toDouble()
                    y = binding.background.y.toDouble()
                    width = binding.background.width.toDouble()
                    height = binding.background.height.toDouble()
                }
                actualCardWidth = cordsDataBaseFrame!!.width.toDouble()
                // Height follows the template ratio rather than the measured height, e.g. a
                // 400x600 template with an 800 px wide background gives 600 / 400 * 800 = 1200.
                actualCardHeight = suggestedCardHeight / suggestedCardWidth * actualCardWidth

                setUpPreview()
            }
        })
    }

    private fun getBundle() {
        arguments?.let {
            // Each key is read only when present; otherwise the field keeps its default.
            if (it.containsKey("product")) {
                product = it.getParcelable("product")
            }

            if (it.containsKey("CART_ITEM_ID")) {
                cartItemId = it.getLong("CART_ITEM_ID")
            }

            if (it.containsKey("CREATION_LOCAL_ID")) {
                creationLocalId = it.getLong("CREATION_LOCAL_ID")
            }

            if (it.containsKey("cartItem")) {
                cartData = it.getParcelable("cartItem")
            }

            if (it.containsKey("creationItem")) {
                creationsItem = it.getParcelable("creationItem")
            }
        }
    }

    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = mActivity.resources.getString(StringResources.dedication_message)
    }

    private fun setUpPreview() {
        // Rebuilds every caption view from selectedTheme. It is called after the first layout,
        // after each caption edit and after each theme switch.
        if (cordsDataBaseFrame != null) {
            // Keep only the background, drop previously added caption views
            if (binding.constraintPreview.childCount > 1) {
                // Child 0 is the background, which every caption view is positioned against, so
                // only views after it are removed.
                binding.constraintPreview.removeViews(1, binding.constraintPreview.childCount - 1)
            }

            selectedTheme?.let { theme ->
                val pagePngPath = getPagePngPath(productDetails!!.template!!.id, theme.id)
                if (pagePngPath != null) {
                    FrescoImageUtils.loadImageSized(binding.background, pagePngPath, actualCardWidth.toInt(), actualCardHeight.toInt())
                }

                if (selectedTheme!!.placeholders.isNotEmpty()) {
                    selectedTheme!!.placeholders.forEachIndexed { index, it ->
                        if (StringUtils.isNotBlank(it?.id) && it?.type == "text") {
                            // With a background 800 px wide and a template 400 wide, the scale is
                            // 2.0, so a frame [20, 30, 100, 40] becomes a 200x80 view at left 40,
                            // top 60.
                            val scale = actualCardWidth / suggestedCardWidth
                            val mFrame = it.frame

                            if (mFrame.isNotEmpty()) {
                                val textViewLeft = mFrame[0].toDouble() * scale
                                val textViewTop = mFrame[1].toDouble() * scale

                                val textView = AppCompatTextView(mActivity)
                                textView.layoutParams = ConstraintLayout.LayoutParams((mFrame[2].toDouble() * scale).toInt(), (mFrame[3].toDouble() * scale).toInt())

                                // The placeholder index doubles as the view id
                                textView.id = index
                                textView.tag = it.id
                                // A blank caption shows the hint text. The click handler compares
                                // against the same hint so the popup opens empty.
                                textView.text = if (StringUtils.isNotBlank(it.captionText)) it.captionText else resources.getString(StringResources.gift_card_caption_hint)
                                textView.maxLines = it.numberOfLines
                                // Auto-size is bounded by the scaled frame height, the
                                // placeholder's min and max font sizes, its line count and the
                                // unscaled height.
                                AppUtils.setAutoSizeText(mActivity, textView, (mFrame[3].toDouble() * scale).toInt(), it.minFontSize, it.fontSize, it.numberOfLines, mFrame[3].toDouble().toInt())
                                if (!it.color.isNullOrBlank()) {
                                    try {
                                        // Color.parseColor throws for a string it cannot parse.
                                        // Catching that keeps the caption in its default color
                                        // instead of aborting the preview.
                                        textView.setTextColor(Color.parseColor(it.color))
                                        textView.setHintTextColor(Color.parseColor(it.color))
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                // A local font is used when found. Otherwise the download URL is
                                // made by replacing "template.json" in the stored template path
                                // with the fonts folder and "<fontName>.ttf", and the font is
                                // applied to this view when the file arrives.
                                val fontFile = findFontFile(productDetails!!.template!!.id, it.fontName)

                                if (fontFile != null) {
                                    applyFontFile(fontFile, textView)
                                } else {
                                    downloadFonts(
                                        ZoominPreferences.getInstance(ZoomIn.getAppContext())?.getString(productDetails!!.template!!.id)
                                            ?.replace("template.json", getFontsFolderName() + File.separator + it.fontName + ".ttf"),
                                        productDetails!!.template!!.id,
                                        it.fontName,
                                        mActivity,
                                        object : FileDownloadCallback {
                                            override fun onFileDownloaded(file: File?) {
                                                file?.let { f ->
                                                    applyFontFileToCaption(f, textView)
                                                }
                                            }
                                        }
                                    )
                                }

                                if (StringUtils.isNotBlank(it.textCapitalization)) {
                                    // "all" turns capitals on, and any other non-blank value turns
                                    // them off.
                                    textView.isAllCaps = it.textCapitalization == "all"
                                }

                                if (StringUtils.isNotBlank(it.textalign)) {
                                    // An unknown alignment keeps the view's current gravity.
                                    textView.gravity = when (it.textalign) {
                                        "left" -> Gravity.START or Gravity.CENTER_VERTICAL
                                        "right" -> Gravity.END or Gravity.CENTER_VERTICAL
                                        "center" -> Gravity.CENTER
                                        else -> textView.gravity
                                    }
                                }

                                // The view must be added before the ConstraintSet clones the
                                // layout, so the clone includes it.
                                binding.constraintPreview.addView(textView)

                                ConstraintSet().apply {
                                    clone(binding.constraintPreview)
                                    // Top and start margins set to the scaled frame offsets place
                                    // the caption relative to the preview's corner.
                                    connect(textView.id, ConstraintSet.TOP, binding.constraintPreview.id, ConstraintSet.TOP, textViewTop.toInt())
                                    connect(textView.id, ConstraintSet.START, binding.constraintPreview.id, ConstraintSet.START, textViewLeft.toInt())
                                    applyTo(binding.constraintPreview)
                                }

                                selectedTheme!!.placeholders[index].captionText = it.captionText

                                textView.setOnClickListener {
                                    // The popup gets the current caption, or "" while the hint is
                                    // shown, along with the placeholder index and selectedTheme,
                                    // so the edit lands in the selected theme.
                                    showAddCaptionPopup(if (textView.text.toString() == this@DedicationMessageFragment.resources.getString(StringResources.gift_card_caption_hint)) "" else textView.text.toString(), index, selectedTheme!!)
                                }
                            }
                        }
                    }
                }
                // Every redraw stores the current theme and captions as the creation.
                saveCreationAndGetCreationId()
            }
        }
    }

    private fun saveCreationAndGetCreationId() {
        // Only a new creation is saved here; an edited cart item is written only through the cart
        // request on continue.
        if (cartItemId == -1L) {
            creationLocalId = AppUtils.saveCreation(getCreationItem())
        }
    }

    private fun getCreationItem(): CreationsItem {
        // Copies the creation and replaces the dedication pages in its order JSON with a single
        // page for selectedTheme. When selectedTheme is null, the page list is empty.
        val c = CreationsItem.CREATOR.copy(creationsItem!!)
        val json = Gson().fromJson(creationsItem!!.orderJsonString, OrderJson::class.java)
        val pages = ArrayList<OrderJsonPages>()
        val p = OrderJsonPages()
        selectedTheme?.let { theme ->
            p.id = theme.id
            p.label = theme.label

            val placeholders = ArrayList<OrderJsonPlaceHolder>()

            // Every placeholder is written with its id and type, but only text placeholders carry
            // their caption.
            theme.placeholders.forEach { pl ->
                val place = OrderJsonPlaceHolder()
                place.id = pl.id
                place.type = pl.type
                if (pl.type == "text")
                    place.text = pl.captionText
                placeholders.add(place)
            }

            p.placeholders = placeholders

            pages.add(p)
        }

        json.dedicationmessage = pages

        val obj = Gson().toJson(json, OrderJson::class.java)
        c.orderJsonString = obj

        c.lastSavedAt = currentTimeSeconds()

        return c
    }

    private fun continueCreation() {
        // The manifest decides the next screen; both a null result and an error fall back to
        // adding straight to the cart.
        fetchManifest(product!!.id, object : ManifestCallback {
            override fun onSuccessManifest(details: ManifestDetails?) {
                manifestDetails = details
                if (manifestDetails != null) {
                    // Upgrade offers take precedence over display options
                    if (manifestDetails?.display.isNullOrEmpty() && manifestDetails?.upgradeTo.isNullOrEmpty()) {
                        callAddToCartAPI()
                    } else if (!manifestDetails?.upgradeTo.isNullOrEmpty()) {
                        showFragmentWithOptions(mActivity, UpgradeFragment.newInstance(manifestDetails!!, getCartItem()), true, false, AnimationType.RightInZoomOut)
                    } else {
                        showFragmentWithOptions(mActivity, DisplayFragment.newInstance(manifestDetails!!, arrayListOf(getCartItem())), true, false, AnimationType.RightInZoomOut)
                    }
                } else {
                    callAddToCartAPI()
                }
            }

            override fun onErrorManifest(details: ManifestDetails?) {
                callAddToCartAPI()
            }
        })
    }

    fun onBackPressed() {
        // Leaving an edited cart item asks for confirmation first. A new creation leaves at once,
        // since every preview redraw has already saved it.
        if (cartItemId != -1L) {
            showDialogWithPositiveButton(
                mActivity,
                resources.getString(StringResources.erase_all_work),
                resources.getString(StringResources.are_you_sure),
                resources.getString(StringResources.ok),
                true,
                true
            ) {
                mActivity.popBackStack()
            }
        } else {
            mActivity.popBackStack()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            ViewIds.btnContinue -> {
                // Only the first text placeholder is checked. If its caption is blank, a dialog
                // warns the user and still lets them continue.
                if (StringUtils.isNotBlank(selectedTheme?.placeholders?.find { it?.type == "text" }?.captionText)) {
                    continueCreation()
                } else {
                    showDialogWithPositiveButton(
                        mActivity, mActivity.resources.getString(StringResources.missed_text), null, mActivity.resources.getString(StringResources.continue_), true, true, function = {
                            continueCreation()
                        })
                }
            }
        }
    }

    private fun callAddToCartAPI() {
        val request = CartRequest()
        // Sends one cart item built from cartData and the selected theme; the API call has its
        // third argument set to true.
        request.products.add(getCartItem())
        ApiUtil.callAddEditCartAPI(mActivity, request, true) {
            // After the cart call, every photo placeholder in the sent pages has the file name
            // after the last "/" of its URL marked as added to the cart.
            request.products[0]?.orderJson?.pages?.forEach { p ->
                p.placeholders.forEach {
                    if (it.type == "photo" && StringUtils.isNotBlank(it.photourl)) {
                        PhotoPicker.initBridge().photoFileStore().markAddedToCart(it.photourl!!.substring(it.photourl!!.lastIndexOf("/") + 1))
                    }
                }
            }

            // The add-to-cart event is logged only for a new item, not for an edit.
            if (cartItemId == -1L) {
                logAddToCart(product!!.name, product!!.price, formatTimestamp(System.currentTimeMillis().toString(), "EEE MMM dd HH:mm:ss yyyy"))
            }
            mActivity.openCartAfterDelay()
        }
    }

    private fun getCartItem(): CartItem {
        // Works on copies of the cart item and of its order JSON, so cartData keeps its original
        // dedication pages. Those pages are then replaced as in getCreationItem.
        val c = CartItem.CREATOR.copy(cartData!!)
        val json = OrderJson.CREATOR.clone(cartData!!.orderJson!!)

        val pageList = ArrayList<OrderJsonPages>()

        val p = OrderJsonPages()

        selectedTheme?.let { theme ->
            p.id = theme.id
            p.label = theme.label

            val placeholders = ArrayList<OrderJsonPlaceHolder>()

            theme.placeholders.forEach { pl ->
                val place = OrderJsonPlaceHolder()
                place.id = pl.id
                place.type = pl.type
                if (pl.type == "text")
                    place.text = pl.captionText
                placeholders.add(place)
            }

            p.placeholders = placeholders

            pageList.add(p)
        }

        json.dedicationmessage = pageList

        // The designer theme price is copied only when positive; otherwise the cloned JSON keeps
        // its own value.
        if (product!!.designerThemePrice > 0) {
            json.designerThemePrice = product!!.designerThemePrice
        }

        c.orderJson = json

        return c
    }

    private fun showAddCaptionPopup(text: String, index: Int, theme: DedicationMessage) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(mActivity, Style2.NewDialog)
        val dialog = builder.create()
        val inflater = LayoutInflater.from(mActivity)
        val inflate = inflater.inflate(Layout.dialog_add_caption, null, false)

        val til = inflate.findViewById<TextInputLayout>(ViewIds.tilCaption)
        val etAddCaption = inflate.findViewById<EditText>(ViewIds.etAddCaption)
        val btnAdd = inflate.findViewById<Button>(ViewIds.btnAdd)
        val btnCancel = inflate.findViewById<Button>(ViewIds.btnCancel)

        dialog.setView(inflate)

        // The placeholder's limit sets both the counter and the length filter, and defaults to 250
        // when it is null.
        val textCount = theme.placeholders[index].maxCharacterLimit?.toInt() ?: 250
        til.isCounterEnabled = true
        til.counterMaxLength = textCount

        etAddCaption.filters = arrayOf(TextInputFilter(), InputFilter.LengthFilter(textCount))

        if (StringUtils.isNotBlank(text)) {
            etAddCaption.setText(text)
        }

        btnAdd.setOnClickListener {
            // Drops the old caption from addedCaptionList before the new one is stored, e.g.
            // changing "Hi" to "Hello" removes "Hi" and appends "Hello" at the end.
            if (StringUtils.isNotBlank(theme.placeholders[index].captionText)) {
                if (addedCaptionList.contains(theme.placeholders[index].captionText)) {
                    addedCaptionList.remove(theme.placeholders[index].captionText)
                }
            }

            // Empty input clears the caption, and the next redraw shows the hint again.
            theme.placeholders[index].captionText = etAddCaption.text.toString()

            if (StringUtils.isNotBlank(etAddCaption.text.toString())) {
                addedCaptionList.add(etAddCaption.text.toString())
            }

            // Redrawing also saves the creation when no cart item is being edited.
            setUpPreview()
            dialog.dismiss()
        }

        btnCancel.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    /**
     * Horizontal strip over themesList. Selection lives in each entry's isSelected flag, and this
     * fragment's fields are changed directly on a click.
     */
    inner class ThemeAdapter : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

        override fun getItemCount(): Int {
            return themesList.size
        }

        override fun onBindViewHolder(h: ThemeViewHolder, position: Int) {
            // Reads the entry through the holder's adapter position rather than the position
            // argument.
            val theme = themesList[h.adapterPosition]

            h.binding.sdvTheme.isSelected = theme.isSelected
            h.binding.ivSelection.visibility = if (theme.isSelected) View.VISIBLE else View.GONE

            val pagePngPath = getPagePngPath(product!!.slug, theme.id)
            if (pagePngPath != null) {
                FrescoImageUtils.loadImageAspectSafe(h.binding.sdvTheme, pagePngPath, h.binding.sdvTheme.layoutParams.width, h.binding.sdvTheme.aspectRatio)
            }

            h.binding.tvTitle.text = theme.label

            h.binding.root.setOnClickListener {
                onThemeClick(theme, this@DedicationMessageFragment, this@ThemeAdapter, it)
            }
        }

        inner class ThemeViewHolder(val binding: RowGiftCardAndWrapThemeBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
            return ThemeViewHolder(RowGiftCardAndWrapThemeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        private fun onThemeClick(theme: DedicationMessage, fragment: DedicationMessageFragment, themeAdapter: ThemeAdapter, v: View) {
            // Clicking the theme that is already selected does nothing.
            if (!theme.isSelected) {
                fragment.themesList.forEach { it.isSelected = false }
                theme.isSelected = true

                // selectedTheme becomes a clone of the clicked entry; its text captions are then
                // overwritten below.
                fragment.selectedTheme = DedicationMessage.CREATOR.clone(theme)

                // Carry the captions entered so far over to the newly selected theme
                fragment.selectedCaptionIndex = 0
                // Fills text placeholders in order from addedCaptionList. For example, ["A", "B"]
                // on a theme with three text placeholders sets A and B, and the third keeps the
                // caption its clone already had.
                fragment.selectedTheme?.placeholders?.forEach {
                    if (it.type == "text") {
                        if (fragment.selectedCaptionIndex < fragment.addedCaptionList.size) {
                            it.captionText = fragment.addedCaptionList[fragment.selectedCaptionIndex]
                            fragment.selectedCaptionIndex += 1
                        }
                    }
                }

                // Redraws the preview for the new theme, which also saves the creation when no
                // cart item is being edited.
                fragment.setUpPreview()

                // Rebinds every row so the old selection mark is hidden and the new one shown.
                themeAdapter.notifyDataSetChanged()
            }
        }
    }
}
