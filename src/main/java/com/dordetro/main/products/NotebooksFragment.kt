/*
 * Shows a swipeable preview of a personalized notebook or item, lets the user pick a theme and an
 * inside-page style, and lets them fill the text placeholders; it then saves the design as a
 * creation or sends it to the cart. Data comes in from the fragment arguments and then from the
 * cart or creation detail callbacks, or from locally read product details. setProductDetails or
 * onActivityCreated resolve the selected theme and call setupPreview, which wires up the theme,
 * style and page adapters. updatedLayouts is the shared working copy of the pages: every adapter,
 * both caption dialogs and multiTextFinalData edit it, and getCreationItem and getCartItem
 * serialize it into an OrderJson. Page text is positioned only after the first layout pass has
 * measured the background image, because template frame coordinates are scaled by that measured
 * width.
 */
package com.dordetro.main.products

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.dordetro.utils.REQUEST_SIGNIN
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.database.ZoominPreferences
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.itemdecoration.HeaderSpacingDecoration
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.model.CordsData
import com.dordetro.model.InsidePage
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
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.TextInputFilter
import com.dordetro.utils.applyFontFile
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.utils.debounceClick
import com.dordetro.utils.downloadFonts
import com.dordetro.utils.dpToPx
import com.dordetro.utils.fetchManifest
import com.dordetro.utils.findFontFile
import com.dordetro.utils.findImageUrl
import com.dordetro.utils.fontsFolderName
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.isNotBlank
import com.dordetro.utils.loadImageSized
import com.dordetro.utils.loadImageWithCrop
import com.dordetro.utils.loadScaledHeightImage
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.logProductPreview
import com.dordetro.utils.logProductPreviewAction
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.saveCreation
import com.dordetro.utils.setAutoSizeText
import com.dordetro.utils.showDialogWithNeutralAction
import com.dordetro.utils.showDialogWithOkAction
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.toTitleCase
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.request.CartRequest
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.NotebookAlertConfirmationBinding
import com.dordetro.zoominphotoprints.databinding.NotebookRowBinding
import com.dordetro.zoominphotoprints.databinding.NotebookTextAndStyleRowBinding
import com.dordetro.zoominphotoprints.databinding.NotebooksBinding
import com.dordetro.zoominphotoprints.databinding.RowHorizontalThemeBinding
import com.dordetro.zoominphotoprints.databinding.RowInsidePageStyleBinding
import com.dordetro.zoominphotoprints.databinding.RowNotebooksPreviewBinding
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Locale

/**
 * Receives sign-in, cart detail, creation detail and download/extract callbacks. The two notifier
 * registrations are made in onViewCreated and removed again in onDestroyView and onDestroy.
 */
class NotebooksFragment :
    BaseMainFragment(),
    View.OnClickListener,
    SignInStatusListener,
    CartItemDetailsListener,
    DownloadListener,
    CreationItemDetailsListener {

    /**
     * Holds the single caption-entry dialog. showAddCaptionPopup returns early while this dialog
     * is showing, so a second tap cannot stack another dialog on top.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * -1 means there is no local creation row yet. It is set from the arguments, from the id
     * saveCreation returns, or from the save API callback, and it decides whether getCreationItem
     * reuses an existing row's identity.
     */
    private var creationLocalId: Long = -1
    /**
     * Ensures the caption editor opens automatically only once per fragment instance, on the first
     * text placeholder drawn, even though pages are redrawn on every refresh.
     */
    private var isDialogAutoShown = false
    /**
     * Pixel size of the page image when it is fitted to the measured view width, filled in by
     * calculateActualCardWidthAndHeight. Placeholder frames are scaled by actualCardWidth /
     * suggestedCardWidth.
     */
    var actualCardWidth = 0.0
    var actualCardHeight = 0.0
    /**
     * Used only by name_stickers: 0 shows the first page with Prev hidden, and 1 shows the second
     * page with Continue. The single pager item switches pages on this value instead of by
     * swiping.
     */
    var screenPosition = 0
    /**
     * Template page size in template units, taken from displaySize or size in NotebookViewHolder's
     * init. It is the denominator of the pixel scale factor in setNotebookPreview.
     */
    var suggestedCardWidth = 0.0
    var suggestedCardHeight = 0.0
    private var disposable: Disposable? = null
    var product: Product? = null
    private var productDetails: ProductDetails? = null
    /**
     * -1 means the design is new and does not edit an existing cart entry. It decides whether the
     * save icon is shown, whether local drafts are written, the cart quantity and id, and which
     * back-press dialog appears.
     */
    private var cartItemId: Long = -1
    private var cartData: CartItem? = null
    /**
     * Themes in the same category and colour as the chosen one. This is the data behind
     * ThemeAdapter, and isSelected on exactly one entry marks the current theme.
     */
    private var themesList: ArrayList<Theme?>? = ArrayList()
    /**
     * Inside-page styles of the product. Entries carry an isSelected flag that the pager and the
     * style adapter keep in step with the style of the visible page.
     */
    private var insidePageStyleList: ArrayList<InsidePage?>? = ArrayList()
    /**
     * Working state of every page: its inside style, its placeholders and their caption text.
     * Everything the user edits ends up here, and the order and creation builders read only this
     * list.
     */
    var updatedLayouts = arrayListOf<ProductDetailsPages?>()
    private var selectedTheme: Theme? = null
    private lateinit var imageAdapter: ThemeAdapter
    private lateinit var insidePageStyleAdapter: InsidePageStyleAdapter
    private lateinit var binding: NotebooksBinding
    var manifestDetails: ManifestDetails? = null
    /**
     * Rebuilt each time setNotebookPreview draws a page: one entry per text placeholder, added
     * only when the theme defines questions. A non-empty list switches taps from the
     * single-caption popup to MultiTextDialog.
     */
    var multiTextListData: ArrayList<MultiTextData?>? = ArrayList()
    /**
     * Remembers whether the pending sign-in was started by Save (true) or by Continue (false).
     * onSignInStatusChanged reads it to resume the right action.
     */
    private var isForSaveCreation = false
    private var creationsItem: CreationsItem? = null
    /**
     * When true, back press pops the fragment straight away with no discard confirmation.
     */
    private var isFromCreation = false
    /**
     * Stays null until ThemeAdapter binds a selected theme. At that point the adapter is created
     * and attached to the pager, so every refresh call before then does nothing.
     */
    private var notebooksAdapter: NotebookAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = NotebooksBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens before any data is loaded, because a finished download or extract
        // calls setProductDetails, which builds the whole preview.
        DownloadAndExtractNotifier.addListener(this)
        SignInStatusNotifier.addListener(this)
        // Must run before setHeader, because setSaveIcon reads cartItemId and creationLocalId,
        // which only the arguments supply.
        getBundle()
        setHeader()
        binding.btnPreview.setOnClickListener(this)
        binding.btnContinue.setOnClickListener(this)
    }

    /**
     * Copies only the keys that are present, so missing keys keep the field defaults (-1 ids,
     * false flag, null product and theme).
     */
    private fun getBundle() {
        arguments?.let {
            if (it.containsKey("product")) {
                product = it.getParcelable("product")
            }
            if (it.containsKey("selectedTheme")) {
                selectedTheme = it.getParcelable("selectedTheme")
            }
            if (it.containsKey("CART_ITEM_ID")) {
                cartItemId = it.getLong("CART_ITEM_ID")
            }
            if (it.containsKey("CREATION_LOCAL_ID")) {
                creationLocalId = it.getLong("CREATION_LOCAL_ID")
            }
            if (it.containsKey("isFromCreation")) {
                isFromCreation = it.getBoolean("isFromCreation")
            }
        }
    }

    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(R.string.preview)
        // Save stays disabled until setupPreview has a theme and its layouts, so getCreationItem
        // cannot run before selectedTheme and productDetails exist.
        binding.header.ivSave.isEnabled = false
        setSaveIcon()
    }

    /**
     * The icon is shown only for new designs. It looks selected when the stored creation has a
     * non-zero server creationId; for example, a draft saved only locally (creationId 0) shows the
     * unselected icon. It is called again after a successful save so the icon follows the new
     * state.
     */
    private fun setSaveIcon() {
        if (cartItemId == -1L) {
            binding.header.ivSave.visibility = View.VISIBLE
            binding.header.ivSave.setOnClickListener(this)
            binding.header.ivSave.setImageDrawable(
                mActivity?.let {
                    val savedCreation =
                        ZoomIn.appDB
                            .creationsDao()
                            .getCreationByLocalId(creationLocalId)
                    ContextCompat.getDrawable(
                        it,
                        if (savedCreation != null && savedCreation.creationId != 0L) {
                            R.drawable.save_selected
                        } else {
                            R.drawable.save_unselected
                        },
                    )
                },
            )
        }
    }

    /**
     * Resets both labels first and then applies the step. Step 0 hides Prev and shows the
     * instruction text; step 1 shows Prev, relabels Next as Continue, and keeps the instruction's
     * space with INVISIBLE rather than GONE.
     */
    private fun setButtonPos() {
        binding.btnPreview.text = mActivity?.resources?.getText(R.string.prev)
        binding.btnContinue.text = mActivity?.resources?.getText(R.string.next)
        if (screenPosition == 0) {
            binding.btnPreview.visibility = View.GONE
            binding.tvInstructionPage.visibility = View.VISIBLE
        } else {
            binding.btnContinue.text = mActivity?.resources?.getText(R.string.continue_)
            binding.btnPreview.visibility = View.VISIBLE
            binding.tvInstructionPage.visibility = View.INVISIBLE
        }
    }

    /**
     * Requires selectedTheme to be non-null. The cast does not copy, so until a theme click
     * replaces it, updatedLayouts is the same list object as selectedTheme.layouts, and edits to
     * pages change the theme's layouts too.
     */
    private fun setupPreview() {
        if (product?.slug == "name_stickers") {
            setButtonPos()
        }
        updatedLayouts =
            selectedTheme!!.layouts as ArrayList<ProductDetailsPages?>
        // Pages without a style get the style at the same index, or the last style once the pages
        // outnumber the styles. For example, 3 pages and styles [a, b] give a, b, b. Pages that
        // already have a style keep it.
        if (!insidePageStyleList.isNullOrEmpty()) {
            for ((index, item) in updatedLayouts.withIndex()) {
                if (!isNotBlank(item?.insidePageStyle)) {
                    item?.insidePageStyle = if (index < insidePageStyleList!!.size) {
                        insidePageStyleList!![index]?.id ?: ""
                    } else {
                        insidePageStyleList!!.last()?.id ?: ""
                    }
                }
            }
        }

        // Personalized items hide the style row. Notebook products show it and create
        // insidePageStyleAdapter here, which is the only place it is initialized. Any other slug
        // leaves the row's visibility as the layout sets it.
        when (product?.slug) {
            in ProductCatalog.personalizedItemProducts -> {
                binding.tvInsidePageStyles.visibility = View.GONE
                binding.rvInsidePageStyles.visibility = View.GONE
            }

            in ProductCatalog.notebookProducts -> {
                binding.tvInsidePageStyles.visibility = View.VISIBLE
                binding.rvInsidePageStyles.visibility = View.VISIBLE
                binding.rvInsidePageStyles.layoutManager =
                    LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
                // Adds 10 dp between style thumbnails and 16 dp before the first and after the
                // last.
                binding.rvInsidePageStyles.addItemDecoration(
                    EdgeSpacingDecoration(
                        mActivity.dpToPx(10F).toInt(),
                        edgeSpacing = mActivity.dpToPx(16F).toInt(),
                    ),
                )
                insidePageStyleAdapter = InsidePageStyleAdapter()
                binding.rvInsidePageStyles.adapter = insidePageStyleAdapter
            }
        }

        // With clipping off and three offscreen pages kept alive, the neighbouring pages stay laid
        // out and can be drawn beside the current page.
        binding.vpNotebooks.apply {
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
        }

        val pageMarginPx =
            resources.getDimensionPixelOffset(R.dimen.pageMargin)
        val offsetPx = resources.getDimensionPixelOffset(R.dimen.offset)
        // Shifts each page toward the centre by its pager position times (2 × offset + margin).
        // For example, with offset 20 px and margin 10 px, the next page (position 1) moves 50 px
        // left, so its edge peeks into view.
        binding.vpNotebooks.setPageTransformer { page, position ->
            val viewPager2 = page.parent.parent as ViewPager2
            val offset = position *
                -(
                    2 * offsetPx + pageMarginPx
                )
            if (viewPager2.orientation == LinearLayoutManager.HORIZONTAL) {
                // In right-to-left layouts pages sit mirrored, so the shift is negated to still
                // pull the neighbour toward the centre.
                if (ViewCompat.getLayoutDirection(viewPager2) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    page.translationX = -offset
                } else {
                    page.translationX = offset
                }
            } else {
                page.translationY = offset
            }
        }
        // When a page becomes visible, the style list marks that page's style as selected. If no
        // style id matches the page's style, the previous selection is left unchanged.
        binding.vpNotebooks.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    insidePageStyleList?.firstOrNull { it?.id == updatedLayouts[position]?.insidePageStyle }
                        ?.let { matchedPage ->
                            insidePageStyleList?.forEach { it?.isSelected = false }
                            matchedPage.isSelected = true
                            insidePageStyleAdapter.notifyDataSetChanged()
                        }
                }
            },
        )

        // The theme strip is horizontal, with spacing supplied by HeaderSpacingDecoration.
        binding.rvThemes.layoutManager =
            LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        binding.rvThemes.addItemDecoration(
            HeaderSpacingDecoration(
                mActivity,
            ),
        )
        imageAdapter = ThemeAdapter()
        binding.rvThemes.adapter = imageAdapter

        // By this point a theme and its layouts exist, so the spinner is hidden and Save is
        // enabled for getCreationItem.
        binding.progressBar.visibility = View.GONE
        if (!binding.header.ivSave.isEnabled) {
            binding.header.ivSave.isEnabled = true
        }
        logProductPreview(product!!.name, mActivity.userName)

        // Scrolls to the selected theme and rebinds it. That bind is what creates NotebookAdapter
        // the first time; if the adapter already exists, it is refreshed.
        themesList?.forEachIndexed { index, theme ->
            if (theme?.isSelected == true) {
                binding.rvThemes.scrollToPosition(index)
                imageAdapter.notifyItemChanged(index)
                notebooksAdapter?.refresh()
            }
        }

        if (product!!.slug == "name_stickers") {
            setButtonPos()
        }
    }

    /**
     * Called when product files finish extracting or when cart or creation details arrive. leaf is
     * the saved order to restore, and a cart entry wins over a creation when both ids are set.
     */
    private fun setProductDetails() {
        product?.let { safeProduct ->
            productDetails = readProductDetails(safeProduct.slug)

            val leaf: OrderJson? =
                when {
                    cartItemId != -1L -> cartData?.orderJson
                    creationLocalId != -1L -> creationsItem?.orderJson
                    else -> null
                }

            // Replaces the style list with the product's own list. It then picks the theme whose
            // themeid equals the saved order's themeid, so selectedTheme is null when nothing
            // matches or there is no saved order.
            productDetails?.let { details ->
                insidePageStyleList = details.insidePage as ArrayList<InsidePage?>?

                selectedTheme =
                    details.theme.firstOrNull { theme ->
                        theme.themeid == leaf?.themeid
                    }

                // Keeps the themes in the selected theme's category whose colour equals the id of
                // the currently selected style, or an empty string when no style is selected. The
                // saved theme is then flagged as selected inside that filtered list.
                selectedTheme?.let {
                    themesList =
                        details.theme
                            .filter { theme ->
                                theme.categoryid == selectedTheme?.categoryid &&
                                    theme.color ==
                                    (insidePageStyleList?.firstOrNull { it?.isSelected == true }?.id ?: "")
                            }.toMutableList() as ArrayList<Theme?>?

                    themesList?.firstOrNull { it?.themeid == selectedTheme?.themeid }?.isSelected = true
                }
            }

            // Copies saved state into the theme's layouts, matching pages by id and placeholders
            // by id. A page takes the saved inside style, and only text placeholders take the
            // saved text; pages or placeholders missing from the saved order keep their template
            // values.
            selectedTheme!!.layouts.let { layouts ->
                for (page in layouts) {
                    val matchedPage = leaf?.pages?.firstOrNull { it.id == page.id }
                    if (matchedPage != null) {
                        page.insidePageStyle = matchedPage.insidePageStyle

                        for (placeholder in page.placeholders) {
                            val matchedPlaceholder =
                                matchedPage.placeholders?.firstOrNull {
                                    it.id == placeholder.id
                                }

                            if (matchedPlaceholder?.type == "text") {
                                placeholder.captionText = matchedPlaceholder.text
                            }
                        }
                    }
                }
            }

            // setupPreview then fills in any missing styles and builds the adapters on top of the
            // restored layouts.
            setupPreview()
        }
    }

    /**
     * Prev and the first Continue only switch the name_stickers step and redraw. Every other
     * Continue, and Save, needs a signed-in user. Without one, the sign-in screen opens and
     * onSignInStatusChanged later resumes the step chosen through isForSaveCreation.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btnPreview -> {
                screenPosition = 0
                setButtonPos()
                notebooksAdapter?.refresh()
            }

            R.id.btnContinue -> {
                if (product!!.slug == "name_stickers" && screenPosition == 0) {
                    screenPosition = 1
                    setButtonPos()
                    notebooksAdapter?.refresh()
                } else {
                    isForSaveCreation = false
                    if (mActivity?.getUser() == null) {
                        startActivityForResult(
                            Intent(
                                mActivity,
                                LRFActivity::class.java,
                            ),
                            REQUEST_SIGNIN,
                        )
                    } else {
                        continueToNextStep()
                    }
                }
            }

            R.id.ivSave -> {
                // Guards the save icon against rapid repeated taps before the save request starts.
                debounceClick(binding.header.ivSave)
                isForSaveCreation = true
                if (mActivity?.getUser() == null) {
                    startActivityForResult(
                        Intent(
                            mActivity,
                            LRFActivity::class.java,
                        ),
                        REQUEST_SIGNIN,
                    )
                } else {
                    callSaveCreationAPI()
                }
            }
        }
    }

    /**
     * Builds the creation and parses its JSON string back into orderJson, so the item carries both
     * forms. On success, the callback gets the local id, reloads that row, adopts its localId,
     * repaints the save icon and tells other screens a creation changed. A failure dialog appears
     * only when the failed flag is set.
     */
    private fun callSaveCreationAPI() {
        val creationItem = getCreationItem()
        creationItem.orderJson =
            Gson().fromJson(
                creationItem.orderJsonString,
                OrderJson::class.java,
            )
        ApiUtil.performAddEditCreation(
            mActivity,
            creationItem,
            function = { id ->
                creationsItem = ZoomIn.appDB.creationsDao().getCreationByLocalId(id)
                creationsItem?.let { creationLocalId = it.localId }
                setSaveIcon()
                CreationStatusNotifier.notifyCreationAddedEdited()
            },
            function1 = { failed, message ->
                if (failed) {
                    mActivity?.showDialogWithOkAction(
                        message = message,
                        function = {},
                    )
                }
            },
        )
    }

    /**
     * Snapshots updatedLayouts into an OrderJson. Each page keeps its id and style; each
     * placeholder keeps its id and type, and only text placeholders carry text. The cover is the
     * theme's first image, or a product image when the theme has no image list.
     */
    private fun getCreationItem(): CreationsItem {
        val creationItem = CreationsItem()
        creationItem.coverImage =
            selectedTheme?.themeimages?.get(0) ?: findImageUrl(
                product!!.productImageUrls,
            )
        val orderJson = OrderJson()
        val pages = ArrayList<OrderJsonPages>()
        for (page in updatedLayouts) {
            val orderJsonPage = OrderJsonPages()
            orderJsonPage.id = page?.id ?: ""
            orderJsonPage.insidePageStyle = page?.insidePageStyle ?: ""
            val placeholders = ArrayList<OrderJsonPlaceHolder>()
            page?.placeholders?.forEach { placeholder ->
                val orderPlaceholder = OrderJsonPlaceHolder()
                orderPlaceholder.id = placeholder.id
                orderPlaceholder.type = placeholder.type
                if (placeholder.type == "text") {
                    orderPlaceholder.text = placeholder.captionText
                }
                placeholders.add(orderPlaceholder)
            }
            orderJsonPage.placeholders = placeholders
            pages.add(orderJsonPage)
            // themeType is switched to "designer" once any page's stickers list is non-empty.
            // Otherwise it keeps whatever value OrderJson starts with.
            if (orderJson.themeType != "designer" &&
                orderJsonPage.stickers.size > 0
            ) {
                orderJson.themeType = "designer"
            }
        }

        orderJson.pages = pages
        // These lines need productDetails.template and selectedTheme to be non-null; they come
        // from setupPreview's preconditions.
        orderJson.id = productDetails!!.template!!.id
        orderJson.version = productDetails!!.template!!.version
        orderJson.themeid = selectedTheme!!.themeid

        // Personalized item products always get the "bags" category, and every other product uses
        // the template's category. Any exception leaves the category unset instead of aborting the
        // save.
        try {
            if (product != null) {
                val productSlug = product!!.slug
                if (ProductCatalog.personalizedItemProducts.contains(productSlug)) {
                    orderJson.category = "bags"
                } else {
                    orderJson.category = productDetails!!.template!!.category
                }
            }
        } catch (_: Exception) {
        }

        creationItem.productId = product!!.id
        creationItem.productName = product!!.name
        // A designer theme adds the designer surcharge to the base price. For example, a price of
        // 499 plus a designerThemePrice of 100 gives 599, while any other theme type stays at 499.
        creationItem.productPrice =
            if (selectedTheme!!.themeType == "designer") {
                product!!.price + product!!.designerThemePrice
            } else {
                product!!.price
            }
        creationItem.orderJsonString =
            Gson().toJson(
                orderJson,
                OrderJson::class.java,
            )
        creationItem.slug = product!!.slug

        // For an existing local creation, the local id and stored name are reused (an empty name
        // if the row is gone). The server creationId and updatedAt come from creationsItem when it
        // was loaded, so the item identifies the existing creation.
        if (creationLocalId != -1L) {
            creationItem.localId = creationLocalId
            creationItem.creationName =
                ZoomIn.appDB
                    .creationsDao()
                    .getCreationByLocalId(creationLocalId)
                    ?.creationName ?: ""
            if (creationsItem != null) {
                creationItem.creationId = creationsItem!!.creationId
                creationItem.updatedAt = creationsItem!!.updatedAt
            }
        }

        // Links the creation to the cart entry being edited, when there is one.
        if (cartItemId != -1L) {
            creationItem.cartId = cartItemId
        }

        // Stamps the save time in seconds.
        creationItem.lastSavedAt = currentTimeSeconds()
        return creationItem
    }

    /**
     * Only a successful sign-in that returns data broadcasts the status change. A cancelled
     * sign-in leaves the pending Save or Continue abandoned.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_SIGNIN) {
                SignInStatusNotifier.notifySignInStatusChanged()
            }
        }
    }

    /**
     * Sends a single-item cart request. On success, the add-to-cart event is logged only for new
     * items (cartItemId -1, so edits are not counted), and then the cart opens.
     */
    fun callAddToCartAPI() {
        val cartRequest = CartRequest()
        val cartItem = getCartItem()
        cartRequest.products.add(cartItem)
        ApiUtil.callAddEditCartAPI(
            mActivity,
            cartRequest,
            showProgress = true,
            function = {
                if (cartItemId == -1L) {
                    logAddToCart(
                        product?.name!!,
                        product?.price!!,
                        formatTimestamp(
                            System.currentTimeMillis().toString(),
                            "EEE MMM dd HH:mm:ss yyyy",
                        ),
                    )
                }
                mActivity?.openCartAfterDelay()
            },
        )
    }

    /**
     * Builds pages exactly as getCreationItem does, but stores the OrderJson object directly and
     * records a positive designer surcharge in the order. Editing keeps the cart entry's id and
     * quantity; a new item starts at quantity 1. If editing and cartData has not arrived, the id
     * and quantity keep their CartItem defaults.
     */
    fun getCartItem(): CartItem {
        val cartItem = CartItem()
        cartItem.coverImage =
            selectedTheme?.themeimages?.get(0) ?: findImageUrl(
                product!!.productImageUrls,
            )
        val orderJson = OrderJson()
        val pages = ArrayList<OrderJsonPages>()
        for (page in updatedLayouts) {
            val orderJsonPage = OrderJsonPages()
            orderJsonPage.id = page?.id ?: ""
            orderJsonPage.insidePageStyle = page?.insidePageStyle ?: ""
            val placeholders = ArrayList<OrderJsonPlaceHolder>()
            page?.placeholders?.forEach { placeholder ->
                val orderPlaceholder = OrderJsonPlaceHolder()
                orderPlaceholder.id = placeholder.id
                orderPlaceholder.type = placeholder.type
                if (placeholder.type == "text") {
                    orderPlaceholder.text = placeholder.captionText
                }
                placeholders.add(orderPlaceholder)
            }
            orderJsonPage.placeholders = placeholders
            pages.add(orderJsonPage)

            if (orderJson.themeType != "designer" &&
                orderJsonPage.stickers.size > 0
            ) {
                orderJson.themeType = "designer"
            }
        }
        orderJson.pages = pages
        orderJson.id = productDetails!!.template!!.id
        orderJson.version = productDetails!!.template!!.version
        orderJson.themeid = selectedTheme!!.themeid

        try {
            if (product != null) {
                val productSlug = product!!.slug
                if (ProductCatalog.personalizedItemProducts.contains(productSlug)) {
                    orderJson.category = "bags"
                } else {
                    orderJson.category = productDetails!!.template!!.category
                }
            }
        } catch (_: java.lang.Exception) {
        }

        cartItem.productId = product!!.id
        cartItem.productName = product!!.name
        cartItem.productPrice =
            if (selectedTheme!!.themeType == "designer") {
                product!!.price + product!!.designerThemePrice
            } else {
                product!!.price
            }
        if (product!!.designerThemePrice > 0) {
            orderJson.designerThemePrice = product!!.designerThemePrice
        }
        cartItem.orderJson = orderJson
        if (cartItemId != -1L) {
            if (cartData != null) {
                cartItem.id = cartData!!.id
                cartItem.quantity = cartData!!.quantity
            }
        } else {
            cartItem.quantity = 1
        }

        // The local creation link is copied even when it is -1, and the server creation id only
        // when a creation was loaded.
        cartItem.localId = creationLocalId
        if (creationsItem != null) {
            cartItem.creationId = creationsItem!!.creationId
        }
        return cartItem
    }

    /**
     * Writes a local draft only for new designs, and keeps the returned local id so later saves
     * reuse that row. It runs on every refresh, style change, first theme bind and multi-text
     * result, so the draft follows each edit.
     */
    private fun saveCreationAndGetCreationId() {
        if (cartItemId == -1L) {
            creationLocalId = saveCreation(getCreationItem())
        }
    }

    /**
     * The first pass (true) stops at a missing-text warning. Its Continue re-enters with false,
     * which skips both that check and the text-and-style confirmation. After the manifest fetch, a
     * true pass always goes through the confirmation to callAddToCartAPI; only a false pass with
     * display or upgrade data opens those screens instead of adding directly.
     */
    private fun continueToNextStep(isShowConfirmationDialog: Boolean = true) {
        if (isShowConfirmationDialog && isAnyTextMissing()) {
            mActivity?.showDialogWithPositiveButton(
                message = this.mActivity!!.resources.getString(R.string.missed_text),
                positiveButtonLabel = this.mActivity!!.resources.getString(R.string.continue_),
                showCancelButton = true,
                cancelable = true,
            ) {
                continueToNextStep(false)
            }
            return
        }
        fetchManifest(
            product!!.id,
            object : ManifestCallback {
                override fun onErrorManifest(manifestDetails: ManifestDetails?) {
                    if (isShowConfirmationDialog) {
                        showTextAndStyleConfirmationDialog {
                            callAddToCartAPI()
                        }
                    } else {
                        callAddToCartAPI()
                    }
                }

                override fun onSuccessManifest(manifest: ManifestDetails?) {
                    manifestDetails = manifest
                    // An empty or null display list and upgradeTo list both count as absent.
                    val showDisplaySheet = !manifestDetails?.display.isNullOrEmpty()
                    val showUpgradeSheet = !manifestDetails?.upgradeTo.isNullOrEmpty()

                    if (showDisplaySheet || showUpgradeSheet) {
                        if (isShowConfirmationDialog) {
                            showTextAndStyleConfirmationDialog {
                                callAddToCartAPI()
                            }
                        } else {
                            // When the manifest has both, the upgrade screen takes priority over
                            // the display screen. Each screen gets a freshly built cart item.
                            if (showUpgradeSheet) {
                                mActivity.showFragmentWithOptions(
                                    UpgradeFragment.newInstance(
                                        manifestDetails!!,
                                        getCartItem(),
                                    ),
                                    addToStack = true,
                                    animationType = AnimationType.RightInZoomOut,
                                )
                            } else {
                                mActivity.showFragmentWithOptions(
                                    DisplayFragment.newInstance(
                                        manifestDetails!!,
                                        arrayListOf(getCartItem()),
                                    ),
                                    addToStack = true,
                                    animationType = AnimationType.RightInZoomOut,
                                )
                            }
                        }
                    } else {
                        if (isShowConfirmationDialog) {
                            showTextAndStyleConfirmationDialog {
                                callAddToCartAPI()
                            }
                        } else {
                            callAddToCartAPI()
                        }
                    }
                }
            },
        )
    }

    /**
     * True when any text placeholder on any page has a caption that isNotBlank rejects. Null pages
     * and placeholder lists count as not missing, and non-text placeholders are ignored.
     */
    private fun isAnyTextMissing(): Boolean {
        return updatedLayouts.any { page ->
            page?.placeholders?.any {
                it.type == "text" && !isNotBlank(it.captionText)
            } == true
        }
    }

    /**
     * Binds the theme strip. Binding the selected theme lazily creates the page adapter and
     * attaches it to the pager; later binds of the selected theme refresh it instead.
     */
    inner class ThemeAdapter : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

        inner class ThemeViewHolder(
            val binding: RowHorizontalThemeBinding,
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ThemeViewHolder {
            val binding =
                RowHorizontalThemeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            return ThemeViewHolder(binding)
        }

        override fun getItemCount(): Int = themesList!!.size

        override fun onBindViewHolder(
            holder: ThemeViewHolder,
            position: Int,
        ) {
            // Every theme shown here must have at least one theme image, because the first image
            // is read unconditionally.
            val theme = themesList!![holder.adapterPosition]!!
            holder.binding.apply {
                sdvTheme.loadScaledHeightImage(
                    theme.themeimages!![0],
                    llThemeParent.layoutParams.width,
                    sdvTheme.aspectRatio,
                )
                tvTheme.text = theme.themeLabel

                container.isSelected = theme.isSelected

                // This runs on every bind of the selected theme, not only after a click. The first
                // time it also writes the initial local draft.
                if (theme.isSelected) {
                    if (notebooksAdapter == null) {
                        notebooksAdapter = NotebookAdapter()
                        binding.vpNotebooks.adapter = notebooksAdapter
                        saveCreationAndGetCreationId()
                    } else {
                        notebooksAdapter?.refresh()
                    }
                }

                // Switching theme works on clones of the tapped theme and of its layouts, made
                // through each CREATOR. Text on a new page takes the caption of the old
                // placeholder at the same page and placeholder index. For example, old page 0
                // captions [A, B] and a new page 0 with three text slots give A, B and the third
                // slot's own text.
                root.setOnClickListener {
                    if (!theme.isSelected) {
                        themesList!!.forEach { it?.isSelected = false }
                        theme.isSelected = true

                        selectedTheme = Theme.CREATOR.clone(theme)
                        val updatedPages = arrayListOf<ProductDetailsPages?>()

                        selectedTheme!!.layouts.forEachIndexed { pageIndex, layout ->
                            val layoutCopy = ProductDetailsPages.CREATOR.clone(layout)

                            layoutCopy.placeholders.forEachIndexed { placeholderIndex, placeholder ->
                                // Preserve only caption text from previous layout
                                if (placeholder.type == "text" &&
                                    pageIndex < updatedLayouts.size &&
                                    placeholderIndex < updatedLayouts[pageIndex]?.placeholders?.size ?: 0
                                ) {
                                    placeholder.captionText =
                                        updatedLayouts[pageIndex]!!.placeholders[placeholderIndex].captionText
                                }
                            }

                            // Pages that existed before keep their style, and extra pages in the
                            // new theme get the last style in the list.
                            layoutCopy.insidePageStyle =
                                if (pageIndex < updatedLayouts.size) {
                                    updatedLayouts[pageIndex]?.insidePageStyle ?: ""
                                } else {
                                    insidePageStyleList!!.last()?.id ?: ""
                                }

                            updatedPages.add(ProductDetailsPages.CREATOR.clone(layoutCopy))
                        }

                        // From here on, updatedLayouts is a new list of clones and no longer the
                        // theme's own layouts list.
                        updatedLayouts = updatedPages

                        // Go back to the first page
                        if (binding.vpNotebooks.currentItem != 0) {
                            binding.vpNotebooks.setCurrentItem(0, true)
                        }

                        // Rebinding the whole strip repaints the selection, and the selected
                        // theme's bind refreshes the pages.
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Single-choice style picker. Tapping a style applies it only to the page currently shown in
     * the pager, then saves the draft and repaints the strip.
     */
    inner class InsidePageStyleAdapter : RecyclerView.Adapter<InsidePageStyleAdapter.InsidePageStyleViewHolder>() {
        inner class InsidePageStyleViewHolder(
            val binding: RowInsidePageStyleBinding,
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): InsidePageStyleViewHolder =
            InsidePageStyleViewHolder(
                RowInsidePageStyleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )

        override fun getItemCount(): Int = insidePageStyleList?.size ?: 0

        override fun onBindViewHolder(
            holder: InsidePageStyleViewHolder,
            position: Int,
        ) {
            val insidePageStyle = insidePageStyleList?.get(holder.adapterPosition)
            holder.binding.apply {
                // The thumbnail is cropped to the view's layout size and is loaded only when the
                // style has at least one thumbnail.
                if (!insidePageStyle?.thumbImages.isNullOrEmpty()) {
                    sdvInsidePageStyle.loadImageWithCrop(
                        insidePageStyle?.thumbImages!![0],
                        sdvInsidePageStyle.layoutParams.width,
                        sdvInsidePageStyle.layoutParams.height,
                    )
                }
                sdvInsidePageStyle.isSelected = insidePageStyle?.isSelected == true
                // The caption under each thumbnail shows the style id.
                tvInsidePageStyle.text = insidePageStyle?.id
                sdvInsidePageStyle.setOnClickListener {
                    if (insidePageStyle?.isSelected != true) {
                        insidePageStyleList?.forEach { it?.isSelected = false }
                        insidePageStyle?.isSelected = true

                        updatedLayouts[binding.vpNotebooks.currentItem]?.insidePageStyle = insidePageStyle?.id ?: ""

                        saveCreationAndGetCreationId()
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Page previews. name_stickers uses one item whose page depends on screenPosition; every other
     * product has one item per page in updatedLayouts.
     */
    inner class NotebookAdapter : RecyclerView.Adapter<NotebookAdapter.NotebookViewHolder>() {
        inner class NotebookViewHolder(
            val binding: ViewBinding,
        ) : RecyclerView.ViewHolder(binding.root) {
            /**
             * The aspect ratio is worked out once, by the first holder, because displaySizeText is
             * empty only until then. For example, displaySize [5.5, 8.5] sets the suggested size
             * to 5.5 × 8.5 and the ratio to "5.50:8.50". Locale.US keeps the decimal point as a
             * dot in every locale.
             */
            init {
                if (!isNotBlank(displaySizeText)) {
                    productDetails?.template?.apply {
                        val displaySize =
                            if (!this.displaySize.isNullOrEmpty()) {
                                this.displaySize
                            } else {
                                this.size
                            }

                        displaySize?.takeIf { it.isNotEmpty() }?.let { size ->
                            suggestedCardWidth = size[0]
                            suggestedCardHeight = size[1]
                            displaySizeText = String.format(Locale.US, "%.02f:%.02f", size[0], size[1])
                        }
                    }
                }

                // The ratio is applied to the preview container inside the row, so the page keeps
                // the template's proportions whatever the pager's size. The row root must be a
                // ConstraintLayout for the cast to succeed.
                ConstraintSet().apply {
                    val constraintResId =
                        when (binding) {
                            is NotebookRowBinding -> binding.constraintPreview.id
                            is RowNotebooksPreviewBinding -> binding.previewLayout.id
                            else -> throw IllegalStateException("Unknown binding type")
                        }

                    clone(binding.root as ConstraintLayout)
                    setDimensionRatio(constraintResId, displaySizeText)
                    applyTo(binding.root as ConstraintLayout)
                }
            }

            /**
             * The first draw waits for a layout pass, then measures the card and computes the
             * frame data. Once cordsDataBaseFrame is set, later binds draw directly using the
             * sizes already measured.
             */
            fun bind(position: Int) {
                val imageView =
                    when (binding) {
                        is NotebookRowBinding -> binding.backgroundImage
                        is RowNotebooksPreviewBinding -> binding.background
                        else -> throw IllegalStateException("Unknown binding type")
                    }

                if (cordsDataBaseFrame == null) {
                    // Wait for layout to measure parentImageView
                    imageView.viewTreeObserver.addOnGlobalLayoutListener(
                        object : OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // The listener stays attached until a pass reports a non-zero
                                // width, so a view that was not yet laid out simply waits for the
                                // next pass.
                                if (imageView.width > 0) {
                                    imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                    // Computed relative to the measured image view size
                                    multiPageSuggestedCordsContainer(position, imageView)
                                    setNotebookPreview(this@NotebookViewHolder.binding, position)
                                }
                            }
                        },
                    )
                } else {
                    // With two or more pages, the single name_stickers item shows page 0 or page 1
                    // according to screenPosition; with only one page, the adapter position (0) is
                    // used.
                    if (product!!.slug == "name_stickers") {
                        if (updatedLayouts.size > 1) {
                            if (screenPosition == 0) {
                                setNotebookPreview(this@NotebookViewHolder.binding, 0)
                            } else {
                                setNotebookPreview(this@NotebookViewHolder.binding, 1)
                            }
                        } else {
                            setNotebookPreview(this@NotebookViewHolder.binding, position)
                        }
                    } else {
                        setNotebookPreview(this@NotebookViewHolder.binding, position)
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): NotebookViewHolder {
            val binding =
                if (product!!.slug == "name_stickers") {
                    RowNotebooksPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                } else {
                    NotebookRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                }
            return NotebookViewHolder(binding)
        }

        /**
         * name_stickers always has exactly one pager item, and its two steps are switched by
         * screenPosition.
         */
        override fun getItemCount(): Int =
            if (product!!.slug == "name_stickers") {
                1
            } else {
                updatedLayouts.size
            }

        override fun onBindViewHolder(
            holder: NotebookViewHolder,
            position: Int,
        ) {
            holder.bind(position)
        }

        fun refresh() {
            saveCreationAndGetCreationId()
            notifyDataSetChanged()
        }

        /**
         * Shared by all holders of this adapter. It holds the ratio string once computed, or stays
         * empty when the template has no size.
         */
        var displaySizeText = ""
    }

    /**
     * Stays null until the first measurement finds a placeholder with a frame, which gates
     * setNotebookPreview. Every placeholder that has a frame overwrites it, so the last such
     * placeholder decides the stored values.
     */
    var cordsDataBaseFrame: CordsData? = null

    /**
     * Measures the card for this page first, then derives frame data from its placeholders.
     * Placeholders with an empty frame are skipped, and a page with none of them leaves
     * cordsDataBaseFrame unchanged.
     */
    private fun multiPageSuggestedCordsContainer(
        position: Int,
        parentImageView: SimpleDraweeView,
    ) {
        calculateActualCardWidthAndHeight(position, parentImageView)
        // A page counts as single-text when it has exactly one placeholder, whatever that
        // placeholder's type.
        val isSingleText = updatedLayouts[position]?.placeholders?.size == 1

        updatedLayouts[position]?.placeholders?.forEach {
            if (it.frame.isNotEmpty()) {
                cordsDataBaseFrame = CordsData(0.0, 0.0, 0.0, 0.0)
                cordsDataBaseFrame?.suggestWidth = suggestedCardWidth
                cordsDataBaseFrame?.suggestHeight = suggestedCardHeight
                cordsDataBaseFrame?.actualWidth = actualCardWidth
                cordsDataBaseFrame?.actualHeight = actualCardHeight

                var offsetX = 0.0
                var offsetY = 0.0
                // For name_stickers: always use cover page (i=0) frame for text positioning
                // For multi-page products with single text (inner card, back cover): use page-specific frame
                // For multi-page products with multiple texts (front cover): use frame:0 (cover) for all
                // For other products: use frame:0 (cover) for all
                val frame =
                    when {
                        product?.slug == "name_stickers" -> {
                            // name_stickers always use cover page frame
                            if (it.displayTruncatingOffset.isNotEmpty()) {
                                offsetX = it.displayTruncatingOffset[0]
                                offsetY = it.displayTruncatingOffset[1]
                            }
                            productDetails?.template?.frames?.get(0)?.frame ?: it.frame
                        }
                        product?.isMultiPage == true && isSingleText -> {
                            // Multi-page product with single text (inner card, back cover) - use page-specific frame
                            if (updatedLayouts[position]?.displayTruncatingOffset?.isNotEmpty() == true) {
                                offsetX = updatedLayouts[position]!!.displayTruncatingOffset[0]
                                offsetY = updatedLayouts[position]!!.displayTruncatingOffset[1]
                            }
                            productDetails?.template?.frames?.get(position)?.frame ?: it.frame
                        }
                        product?.isMultiPage == true -> {
                            // Multi-page product with multiple texts (front cover) - use frame:0 (cover)
                            if (it.displayTruncatingOffset.isNotEmpty()) {
                                offsetX = it.displayTruncatingOffset[0]
                                offsetY = it.displayTruncatingOffset[1]
                            }
                            productDetails?.template?.frames?.get(0)?.frame ?: it.frame
                        }
                        else -> {
                            // Other products - use frame:0 (cover)
                            if (it.displayTruncatingOffset.isNotEmpty()) {
                                offsetX = it.displayTruncatingOffset[0]
                                offsetY = it.displayTruncatingOffset[1]
                            }
                            productDetails?.template?.frames?.get(0)?.frame ?: it.frame
                        }
                    }

                // The position ratios must be computed before actualWidth and actualHeight are
                // overwritten below, because they divide by the card size. For example, frame x 10
                // with offset 2 on a 1000 px card gives actualX 8 and a ratio of 0.008.
                cordsDataBaseFrame?.actualX = frame[0] - offsetX
                cordsDataBaseFrame?.actualY = frame[1] - offsetY
                cordsDataBaseFrame?.actualXPercentage =
                    cordsDataBaseFrame?.actualX!! / cordsDataBaseFrame?.actualWidth!!
                cordsDataBaseFrame?.actualYPercentage =
                    cordsDataBaseFrame?.actualY!! / cordsDataBaseFrame?.actualHeight!!

                // After this, actualWidth and actualHeight hold the frame's own size minus the
                // offsets instead of the card size. For example, a frame width of 100 with offset
                // 2 gives 98.
                cordsDataBaseFrame?.actualWidth = frame[2] - offsetX
                cordsDataBaseFrame?.actualHeight = frame[3] - offsetY
                cordsDataBaseFrame?.actualWidthPercentage =
                    cordsDataBaseFrame?.actualWidth!! / cordsDataBaseFrame?.actualWidth!!
                cordsDataBaseFrame?.actualHeightPercentage =
                    cordsDataBaseFrame?.actualHeight!! / cordsDataBaseFrame?.actualHeight!!
            }
        }
    }

    /**
     * Draws one page: the background PNG at the measured card size, then one text view per text
     * placeholder, placed by top and start margins. It does nothing until cordsDataBaseFrame has
     * been set.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setNotebookPreview(
        binding: ViewBinding,
        position: Int,
    ) {
        if (cordsDataBaseFrame != null) {
            val constraintLayout: ConstraintLayout =
                when (binding) {
                    is NotebookRowBinding -> binding.constraintPreview
                    is RowNotebooksPreviewBinding -> binding.previewLayout
                    else -> return
                }
            // Remove old text views, keeping the background
            if (constraintLayout.childCount > 1) {
                constraintLayout.removeViews(1, constraintLayout.childCount - 1)
            }
            if (updatedLayouts.isNotEmpty()) {
                // Cleared on every draw, so the list holds only the entries of the page drawn most
                // recently.
                multiTextListData?.clear()
                val pageData = updatedLayouts[position]
                if (pageData == null) return
                val imageView =
                    when (binding) {
                        is NotebookRowBinding -> binding.backgroundImage
                        is RowNotebooksPreviewBinding -> binding.background
                        else -> return
                    }
                val template = productDetails!!.template!!
                // A page without a rendered PNG keeps whatever the image view already shows.
                val pngPath = getPagePngPath(template.id, pageData.id)
                if (pngPath != null && imageView != null) {
                    imageView.loadImageSized(pngPath, actualCardWidth.toInt(), actualCardHeight.toInt())
                }
                if (pageData.placeholders.isNotEmpty()) {
                    // Placeholders without an id are skipped, and non-text placeholders add no
                    // view.
                    pageData.placeholders.forEachIndexed { placeholderIndex, placeholder ->
                        if (!isNotBlank(placeholder.id)) return@forEachIndexed

                        // Pixels per template unit. For example, a 1000 px card over a suggested
                        // width of 8 gives 125, so a template x of 2 lands 250 px from the left.
                        val multiFactor = (actualCardWidth / suggestedCardWidth)
                        if (placeholder.type == "text") {
                            val frame0 =
                                if (placeholder.frame.isNotEmpty()) {
                                    placeholder.frame
                                } else {
                                    return@forEachIndexed
                                }

                            var left: Double
                            var top: Double
                            // A page-level offset takes priority over a placeholder offset, and
                            // with neither the raw frame value is scaled. For example, x 2 with a
                            // page offset of 0.5 and a factor of 125 gives a left margin of 187.5,
                            // which becomes 187 when converted.
                            left =
                                if (pageData.displayTruncatingOffset.isNotEmpty()) {
                                    (frame0[0] - pageData.displayTruncatingOffset[0]) * multiFactor
                                } else if (placeholder.displayTruncatingOffset.isEmpty()) {
                                    frame0[0] * multiFactor
                                } else {
                                    (frame0[0] - placeholder.displayTruncatingOffset[0]) * multiFactor
                                }
                            top =
                                if (pageData.displayTruncatingOffset.isNotEmpty()) {
                                    (frame0[1] - pageData.displayTruncatingOffset[1]) * multiFactor
                                } else if (placeholder.displayTruncatingOffset.isEmpty()) {
                                    frame0[1] * multiFactor
                                } else {
                                    (frame0[1] - placeholder.displayTruncatingOffset[1]) * multiFactor
                                }

                            // Width and height subtract only the placeholder's offset (entries 2
                            // and 3), never the page offset. For example, width 4 with offset 1 at
                            // factor 125 gives 375 px.
                            val frameWidth =
                                run {
                                    if (placeholder.displayTruncatingOffset.isNotEmpty()) {
                                        (multiFactor * (frame0[2] - placeholder.displayTruncatingOffset[2])).toInt()
                                    } else {
                                        (frame0[2] * multiFactor).toInt()
                                    }
                                }

                            val frameHeight =
                                run {
                                    if (placeholder.displayTruncatingOffset.isNotEmpty()) {
                                        (multiFactor * (frame0[3] - placeholder.displayTruncatingOffset[3])).toInt()
                                    } else {
                                        (frame0[3] * multiFactor).toInt()
                                    }
                                }

                            val multiText =
                                AppCompatTextView(mActivity!!).apply {
                                    layoutParams = ConstraintLayout.LayoutParams(frameWidth, frameHeight)
                                    // The placeholder index serves as the view id, which the
                                    // ConstraintSet below needs to connect the view; the tag holds
                                    // the placeholder id.
                                    id = placeholderIndex
                                    tag = placeholder.id
                                    // A blank caption shows the hint string, and the click
                                    // handlers turn that hint back into empty text before editing.
                                    text =
                                        if (isNotBlank(placeholder.captionText)) {
                                            placeholder.captionText
                                        } else {
                                            resources.getString(R.string.caption_hint)
                                        }
                                    // Only questions keyed by this placeholder's id are kept, and
                                    // their text becomes the entry's hint. The character limit
                                    // defaults to 20 when the placeholder has none.
                                    if (!selectedTheme?.questions.isNullOrEmpty()) {
                                        val matchingQuestions =
                                            selectedTheme?.questions?.filter { entry ->
                                                entry.key == placeholder.id
                                            } as Map<String, String>
                                        multiTextListData!!.add(
                                            MultiTextData(
                                                placeholder.id,
                                                matchingQuestions[placeholder.id],
                                                placeholder.inputType,
                                                placeholder.captionText,
                                                placeholder.characterLimit ?: 20,
                                            ),
                                        )
                                    }

                                    // Autosizing gets the scaled box height and the template's
                                    // unscaled height, between the placeholder's minimum and
                                    // maximum font sizes.
                                    maxLines = placeholder.numberOfLines
                                    mActivity?.setAutoSizeText(
                                        this,
                                        frameHeight,
                                        placeholder.minFontSize,
                                        placeholder.fontSize,
                                        placeholder.numberOfLines,
                                        frame0[3].toInt(),
                                    )

                                    // An unparseable colour string is caught and printed, and the
                                    // view keeps its default text and hint colours.
                                    placeholder.color?.let {
                                        if (it.isNotBlank()) {
                                            try {
                                                this.setTextColor(Color.parseColor(it))
                                                this.setHintTextColor(Color.parseColor(it))
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }

                                    // Uses the font file extracted with the template when it
                                    // exists. Otherwise the font URL is built by replacing
                                    // template.json in the stored template URL with the fonts
                                    // folder and <fontName>.ttf, and the font is downloaded with a
                                    // callback that holds this text view.
                                    val fontFile =
                                        findFontFile(productDetails!!.template!!.id, placeholder.fontName)
                                    if (fontFile != null) {
                                        applyFontFile(fontFile, this)
                                    } else {
                                        val zipUrl =
                                            ZoominPreferences
                                                .getInstance(ZoomIn.appContext)
                                                ?.getString(productDetails!!.template!!.id)
                                                ?.replace(
                                                    "template.json",
                                                    "$fontsFolderName${File.separator}${placeholder.fontName}.ttf",
                                                )
                                        downloadFonts(
                                            zipUrl,
                                            productDetails!!.template!!.id,
                                            placeholder.fontName,
                                            mActivity,
                                            ZipFileCallback(this),
                                        )
                                    }
                                    // "all" turns all-caps on; any other non-blank value turns it
                                    // off; a blank value leaves the default.
                                    if (isNotBlank(placeholder.textCapitalization)) {
                                        isAllCaps = (placeholder.textCapitalization == "all")
                                    }
                                    // Alignment values other than right, left and center keep the
                                    // view's default gravity.
                                    if (isNotBlank(placeholder.textalign)) {
                                        when (placeholder.textalign) {
                                            "right" -> gravity = Gravity.END
                                            "left" -> gravity = Gravity.START
                                            "center" -> gravity = Gravity.CENTER
                                        }
                                    }
                                }

                            // The view must be added before the set is cloned. Only top and start
                            // are connected, so the margins alone place the view's top-left corner
                            // at (left, top) inside the page.
                            constraintLayout.addView(multiText)
                            ConstraintSet()
                                .apply {
                                    clone(constraintLayout)
                                    connect(
                                        multiText.id,
                                        ConstraintSet.TOP,
                                        constraintLayout.id,
                                        ConstraintSet.TOP,
                                        top.toInt(),
                                    )
                                    connect(
                                        multiText.id,
                                        ConstraintSet.START,
                                        constraintLayout.id,
                                        ConstraintSet.START,
                                        left.toInt(),
                                    )
                                }.applyTo(constraintLayout)

                            updatedLayouts[position]!!.placeholders[placeholderIndex].captionText =
                                placeholder.captionText
                            // Themes with questions open the multi-field dialog for the whole
                            // page. Otherwise the single caption popup edits just this
                            // placeholder, starting from empty text when only the hint is showing.
                            multiText.setOnClickListener {
                                if (!multiTextListData.isNullOrEmpty() && multiTextListData!!.size > 0) {
                                    MultiTextDialog(
                                        mActivity,
                                        multiTextListData,
                                        null,
                                        null,
                                        this@NotebooksFragment,
                                    ).apply {
                                        setCanceledOnTouchOutside(false)
                                        show()
                                    }
                                } else {
                                    showAddCaptionPopup(
                                        if (multiText.text.toString() == resources.getString(R.string.caption_hint)) {
                                            ""
                                        } else {
                                            multiText.text.toString()
                                        },
                                        position,
                                        placeholderIndex,
                                    )
                                }
                            }
                            // Fires once per fragment, half a second after the first text view is
                            // drawn, and only for new designs. When editing a cart entry, the flag
                            // is still spent, so the prompt never appears.
                            if (!isDialogAutoShown) {
                                isDialogAutoShown = true
                                Handler(Looper.myLooper()!!).postDelayed(
                                    {
                                        if (cartItemId == -1L) {
                                            if (!multiTextListData.isNullOrEmpty() && multiTextListData!!.size > 0) {
                                                MultiTextDialog(
                                                    mActivity,
                                                    multiTextListData,
                                                    null,
                                                    null,
                                                    this@NotebooksFragment,
                                                ).apply {
                                                    setCanceledOnTouchOutside(false)
                                                    show()
                                                }
                                            } else {
                                                showAddCaptionPopup(
                                                    if (multiText.text.toString() ==
                                                        resources.getString(
                                                                R.string.caption_hint,
                                                            )
                                                    ) {
                                                        ""
                                                    } else {
                                                        multiText.text.toString()
                                                    },
                                                    position,
                                                    placeholderIndex,
                                                )
                                            }
                                        }
                                    },
                                    500L,
                                )
                            }
                        }
                    }
                    // Tapping anywhere on the page opens the caption editor only when the page has
                    // exactly one placeholder and it is text.
                    binding.root.setOnClickListener {
                        if (pageData.placeholders.size == 1) {
                            if (pageData.placeholders[0].type == "text") {
                                showAddCaptionPopup(
                                    if (pageData.placeholders[0].captionText == resources.getString(R.string.caption_hint)) {
                                        ""
                                    } else {
                                        pageData.placeholders[0].captionText
                                    },
                                    position,
                                    0,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the first page's PNG when the template id is name_stickers, and otherwise the PNG of
     * the page at pos. The sizes change only when getImageDimensionsWithinWidth can read the file
     * and the view has a width.
     */
    private fun calculateActualCardWidthAndHeight(
        pos: Int,
        parentImageView: SimpleDraweeView,
    ) {
        val imageUrl =
            if (productDetails?.template?.id == "name_stickers") {
                getPagePngPath(
                    productDetails!!.template!!.id,
                    productDetails!!.pages[0].id,
                )
            } else {
                getPagePngPath(
                    productDetails!!.template!!.id,
                    productDetails!!.pages[pos].id,
                )
            }
        getImageDimensionsWithinWidth(imageUrl, parentImageView) { width, height ->
            actualCardWidth = width.toDouble()
            actualCardHeight = height.toDouble()
        }
    }

    /** The size the page image takes when fitted to the view's width, read from the image file's bounds. */
    private fun getImageDimensionsWithinWidth(imagePath: String?, view: SimpleDraweeView, onSize: (Int, Int) -> Unit) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imagePath, bounds)
        // Integer maths keeps the image's aspect ratio at the view's width. For example, a 1000 px
        // view and a 2000 × 1500 image give 1000 × 750. If decoding yields no width, the callback
        // is skipped.
        if (bounds.outWidth > 0 && view.width > 0) onSize(view.width, view.width * bounds.outHeight / bounds.outWidth)
    }

    /**
     * Opens a caption editor for one placeholder; tapping again while it is open does nothing. A
     * non-null maximum length enables the counter and truncates input at that length, for example
     * 15 characters; without a maximum, only TextInputFilter applies.
     */
    private fun showAddCaptionPopup(
        captionText: String,
        position: Int,
        placeholderIndex: Int,
    ) {
        if (alertDialog != null && alertDialog?.isShowing == true) {
            return
        }
        alertDialog =
            mActivity
                ?.let { AlertDialog.Builder(it, R.style.NewDialog) }
                ?.create()
        val inflater = LayoutInflater.from(mActivity)
        val alertLayout =
            inflater.inflate(
                R.layout.dialog_add_caption,
                null,
                false,
            )
        val tilCaption = alertLayout.findViewById(R.id.tilCaption) as TextInputLayout
        val etAddCaption = alertLayout.findViewById(R.id.etAddCaption) as EditText
        val btnCancel = alertLayout.findViewById(R.id.btnCancel) as Button
        val btnAdd = alertLayout.findViewById(R.id.btnAdd) as Button
        alertDialog?.setView(alertLayout)

        updatedLayouts[position]?.placeholders?.get(placeholderIndex)?.maxCharacterLimit?.let { max_limit->
            tilCaption.isCounterEnabled = true
            tilCaption.counterMaxLength = max_limit
            etAddCaption.filters =
                arrayOf(
                    TextInputFilter(),
                    InputFilter.LengthFilter(
                        updatedLayouts[position]?.placeholders?.get(
                            placeholderIndex,
                        )?.maxCharacterLimit!!,
                    ),
                )
        }?:run {
            etAddCaption.filters =
                arrayOf(
                    TextInputFilter(),
                )
        }

        // Pre-fills the field only when there is existing text, so the hint-derived empty string
        // shows an empty field.
        if (isNotBlank(captionText)) {
            etAddCaption.setText(captionText)
        }
        // For the name_stickers template, the text goes into every placeholder on every page;
        // otherwise it goes only to the chosen placeholder. The refresh then redraws the pages and
        // saves the local draft.
        btnAdd.setOnClickListener {
            if (productDetails?.template?.id == "name_stickers") {
                updatedLayouts.forEach { page ->
                    page?.placeholders?.forEach { placeholder ->
                        placeholder.captionText = etAddCaption.text.toString()
                    }
                }
            } else {
                updatedLayouts[position]?.placeholders?.get(placeholderIndex)?.captionText =
                    etAddCaption.text.toString()
            }
            notebooksAdapter?.refresh()
            alertDialog?.dismiss()
        }
        btnCancel.setOnClickListener {
            alertDialog?.dismiss()
        }

        alertDialog?.show()
    }

    /**
     * Stops the download and sign-in callbacks from reaching a fragment whose binding is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
    }

    /**
     * Runs the same cleanup again at final destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
    }

    fun onDownloadProgressUpdate(progress: Int) {}

    /**
     * Results are ignored while the fragment is detached or hidden, so a hidden instance does not
     * build its preview even when extraction finishes.
     */
    override fun onSuccessfullyDownloadAndExtract(message: Boolean) {
        if (!isAdded || isHidden) {
            return
        }
        setProductDetails()
    }

    override fun onErrorWhileDownloadAndExtract(
        message: String,
        isAnyNetworkProblem: Boolean,
        isTimeOut: Int,
    ) {
        if (!isAdded || isHidden) {
            return
        }
        binding.progressBar.visibility = View.GONE
    }

    override fun onErrorWhileGettingCartItemDetails() {
        if (!isAdded || isHidden) {
            return
        }
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Stores the cart entry and its product, but builds the preview only when showDialog is set.
     */
    override fun onGetCartItemDetails(
        cartData: CartItem,
        product: Product,
        showDialog: Boolean,
    ) {
        if (!isAdded || isHidden) {
            return
        }
        this.cartData = cartData
        this.product = product
        if (showDialog) {
            setProductDetails()
        }
    }

    /**
     * Stores the creation and its product, and restores the preview only when triggerNotify is
     * set.
     */
    override fun onGetCreationItemDetails(
        creationItem: CreationsItem,
        product: Product,
        triggerNotify: Boolean,
    ) {
        if (!isAdded || isHidden) {
            return
        }
        this.creationsItem = creationItem
        this.product = product
        if (triggerNotify) {
            setProductDetails()
        }
    }

    override fun onErrorWhileGettingCreationItemDetails() {
        if (!isAdded || isHidden) {
            return
        }
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Picks the data source. A cart entry loads through the cart API. A creation with a server id
     * and a signed-in user loads from the server; any other local creation is parsed from its
     * stored JSON and its product is looked up by slug. Otherwise the product from the arguments
     * is read locally and previewed only if a theme was passed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (cartItemId != -1L) {
            ApiUtil.callCartDetailsAPI(mActivity, cartItemId, this)
        } else if (creationLocalId != -1L) {
            val creationItem = ZoomIn.appDB.creationsDao().getCreationByLocalId(creationLocalId)
            if (creationItem != null) {
                if (mActivity?.getUser() != null && creationItem.creationId != 0L) {
                    ApiUtil.callCreationDetailsAPI(mActivity, creationItem.creationId, this)
                } else {
                    val localCreationItem = ZoomIn.appDB.creationsDao().getCreationByLocalId(creationLocalId)
                    if (localCreationItem != null) {
                        localCreationItem.orderJson =
                            Gson().fromJson(
                                localCreationItem.orderJsonString,
                                OrderJson::class.java,
                            )
                        ApiUtil.callProductListBySlugAPI(
                            mActivity,
                            creationData = localCreationItem,
                            getCreationItemDetails = this,
                        )
                    }
                }
            }
        } else if (product != null) {
            productDetails = readProductDetails(product!!.slug)
            if (productDetails != null) {
                insidePageStyleList = productDetails!!.insidePage as ArrayList<InsidePage?>?
                if (selectedTheme != null) {
                    // Here themes are filtered by the product's colorId, not by a selected style
                    // as in setProductDetails.
                    themesList =
                        productDetails!!.theme
                            .filter { theme ->
                                theme.categoryid == selectedTheme!!.categoryid &&
                                    theme.color ==
                                    product!!.colorId
                            }.toMutableList() as ArrayList<Theme?>?
                    themesList?.firstOrNull { it?.themeid == selectedTheme?.themeid }?.isSelected = true
                    setupPreview()
                }
            }
        }
    }

    /**
     * Any sign-in broadcast reaches this listener, not only sign-ins started here. Without a
     * pending save, it proceeds with Continue.
     */
    override fun onSignInStatusChanged() {
        if (isForSaveCreation) {
            isForSaveCreation = false
            callSaveCreationAPI()
        } else {
            continueToNextStep()
        }
    }

    /**
     * On the second name_stickers step, Back returns to the first step and goes no further.
     * Otherwise, creations pop immediately, cart edits ask before popping, and new designs offer
     * Save & Exit or Exit.
     */
    fun onBackPressed() {
        if (product!!.slug == "name_stickers" && screenPosition == 1) {
            screenPosition = 0
            setButtonPos()
            return
        }
        if (isFromCreation) {
            mActivity?.popBackStack()
        } else if (cartItemId != -1L) {
            mActivity?.showDialogWithPositiveButton(
                message = resources.getString(R.string.erase_all_work),
                title = resources.getString(R.string.are_you_sure),
                positiveButtonLabel = resources.getString(R.string.ok),
                showCancelButton = true,
                cancelable = true,
            ) {
                mActivity?.popBackStack()
            }
        } else {
            mActivity.showDialogWithNeutralAction(
                resources.getString(R.string.erase_all_work),
                resources.getString(R.string.are_you_sure),
                "Save & Exit",
                true,
                true,
                true,
                "Exit",
                {
                    // Save & Exit goes through the save icon's click path, so it still asks for
                    // sign-in when needed.
                    binding.header.ivSave.performClick()
                },
            ) {
                // After the back stack is cleared, a 200 ms delay is followed by either the theme
                // catalogue (when it is enabled and has locale and region codes) or the product's
                // details page.
                clearBackStack(mActivity)
                Handler().postDelayed(
                    {
                        product?.let {
                            if (ProductCatalog.isEnabled && !TextUtils.isEmpty(ProductCatalog.localeCode) && !TextUtils.isEmpty(ProductCatalog.regionCode)) {
                                mActivity.showFragmentAnimated(
                                    ThemeDetailsFragment.newInstance(
                                        localeCode = ProductCatalog.localeCode,
                                        regionCode = ProductCatalog.regionCode,
                                        currencyCode = ProductCatalog.currencyCode,
                                    ),
                                    true,
                                    AnimationType.RightInZoomOut,
                                )
                            } else {
                                mActivity.showFragmentAnimated(ProductDetailsFragment.newInstance(productSlug = it.slug))
                            }
                        }
                    },
                    200,
                )
            }
        }
    }

    /**
     * Applies the dialog's values to the text placeholders of the page currently in the pager,
     * matching by caption id. Placeholders with no matching entry keep their text. The page must
     * not be null.
     */
    fun multiTextFinalData(data: ArrayList<MultiTextData?>?) {
        if (updatedLayouts.isNotEmpty()) {
            val layout = updatedLayouts[binding.vpNotebooks.currentItem]
            if (layout!!.placeholders.isNotEmpty()) {
                layout.placeholders.forEachIndexed { index, placeholder ->
                    if (isNotBlank(placeholder.id)) {
                        if (placeholder.type == "text") {
                            placeholder.captionText =
                                data
                                    ?.find { it?.captionID == placeholder.id }
                                    ?.captionValue?.toString() ?: placeholder.captionText
                        }
                    }
                }
            }
            // Saves the draft and then redraws, so the preview and the local creation both show
            // the new text.
            saveCreationAndGetCreationId()
            notebooksAdapter?.refresh()
        }
    }

    /**
     * Builds the final review dialog. For personalized items it lists hint and value pairs when
     * multi-text data exists; otherwise it shows an HTML sentence for each page's first text
     * placeholder, and each later page overwrites the earlier one. Notebook products show one row
     * per page that has text.
     */
    fun showTextAndStyleConfirmationDialog(function: () -> Unit) {
        val dialog = AlertDialog.Builder(mActivity!!, R.style.NewDialog).create()
        val inflater = LayoutInflater.from(mActivity!!)
        val dialogBinding = NotebookAlertConfirmationBinding.inflate(inflater, null, false)
        when (product?.slug) {
            in ProductCatalog.personalizedItemProducts -> {
                try {
                    if (!multiTextListData.isNullOrEmpty() && multiTextListData!!.size > 0) {
                        var text = ""
                        for (i in multiTextListData!!.indices) {
                            text +=
                                "\n" + multiTextListData!![i]?.captionHint + "\n" +
                                multiTextListData!![i]?.captionValue
                        }
                        val instructionText =
                            mActivity!!.resources.getString(R.string.digital_cotton_text_and_style_instruction3) + " " + product!!.name + "." + text + "\n" + mActivity!!.resources.getString(R.string.digital_cotton_text_and_style_instruction4)
                        dialogBinding.tvDesc.text = instructionText
                    } else {
                        updatedLayouts.forEachIndexed { index, page ->
                            page!!.placeholders.find { it.type == "text" }?.let { placeholder ->
                                val instructionText =
                                    mActivity!!.resources.getString(R.string.digital_cotton_text_and_style_instruction1) + " name <b>" + placeholder.captionText + "</b> for your <b>" + product!!.name + "</b>" + mActivity!!.resources.getString(R.string.digital_cotton_text_and_style_instruction2)
                                dialogBinding.tvDesc.text = Html.fromHtml(instructionText)
                            }
                        }
                    }
                } catch (_: Exception) {
                    try {
                        updatedLayouts.forEach { page ->
                            page!!.placeholders.find { it.type == "text" }?.let { placeholder ->
                                val instructionText =
                                    mActivity!!.resources.getString(R.string.digital_cotton_text_and_style_instruction1) + " " + placeholder.captionText + " for your " + product!!.name + mActivity!!.resources.getString(R.string.digital_cotton_text_and_style_instruction2)
                                dialogBinding.tvDesc.text = instructionText
                            }
                        }
                    } catch (_: Exception) {
                    }
                }
            }

            in ProductCatalog.notebookProducts -> {
                dialogBinding.tvDesc.text =
                    mActivity!!.resources.getString(R.string.digital_notebook_text_and_style_instruction)
                updatedLayouts.forEachIndexed { index, page ->
                    page!!.placeholders.find { it.type == "text" }?.let { placeholder ->
                        val row = NotebookTextAndStyleRowBinding.inflate(LayoutInflater.from(mActivity))
                        row.apply {
                            // The row shows the 1-based page number, the page's first caption and
                            // its style in title case.
                            textView.text =
                                mActivity!!.getString(
                                    R.string.notebook_entered_text_and_selected_style,
                                    index + 1,
                                    placeholder.captionText,
                                    page.insidePageStyle.toTitleCase(),
                                )
                            dialogBinding.llTextAndStyles.addView(root)
                        }
                    }
                }
            }
        }

        // Proceed logs the action with the stored user's email, or an empty string, then runs the
        // continuation before closing. Edit only logs and closes.
        dialogBinding.btnProceed.setOnClickListener {
            val user = ZoomIn.appDB.userDao().data
            val userEmail = user?.email.orEmpty()
            logProductPreviewAction("Continue", userEmail)
            function.invoke()
            dialog.dismiss()
        }

        dialogBinding.btnEdit.setOnClickListener {
            val user = ZoomIn.appDB.userDao().data
            val userEmail = user?.email.orEmpty()
            logProductPreviewAction("Review", userEmail)
            dialog.dismiss()
        }
        dialog.setView(dialogBinding.root)
        dialog.show()
    }

    fun showErrorMessageDialog() {
        mActivity.showMessageDialog(
            this.mActivity!!.resources.getString(R.string.missed_text_for_multiple_res),
        )
    }

    companion object {
        /**
         * All five keys are always written, so getBundle's checks pass for instances built here.
         * The -1 defaults mark a new design with no cart entry or local creation.
         */
        fun newInstance(
            product: Product? = null,
            selectedTheme: Theme? = null,
            cartItemId: Long = -1,
            creationLocalId: Long = -1,
            isFromCreation: Boolean = false,
        ) = NotebooksFragment().apply {
            val args = Bundle()
            args.putParcelable("product", product)
            args.putParcelable("selectedTheme", selectedTheme)
            args.putLong("CART_ITEM_ID", cartItemId)
            args.putLong("CREATION_LOCAL_ID", creationLocalId)
            args.putBoolean("isFromCreation", isFromCreation)
            arguments = args
        }
    }
}
