/*
 * Shows a swipeable preview of a planner product's pages. Each page draws its background image and
 * overlays its text placeholders as tappable captions that the user can edit. Page layouts are
 * read locally by slug. Saved caption text is merged in from a cart item or a creation, which
 * arrive through API listener callbacks. Edits accumulate in updatedLayouts, which is later
 * converted into a cart item or a creation record. The first measured page image fixes the pixel
 * scale for every page. Saving and continuing both require a signed-in user; if there is none, a
 * sign-in activity runs first and the sign-in notifier resumes the pending action.
 */
package com.dordetro.main.products

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dordetro.utils.REQUEST_SIGNIN
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.database.AppPreferences
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.model.CordsData
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FileDownloadCallback
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.ManifestCallback
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.utils.TextInputFilter
import com.dordetro.utils.applyFontFile
import com.dordetro.utils.applyFontFileToCaption
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.utils.downloadFonts
import com.dordetro.utils.fetchManifest
import com.dordetro.utils.findFontFile
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.getFontsFolderName
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.logProductPreview
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showDialogWithNeutralAction
import com.dordetro.utils.showDialogWithOkAction
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.request.CartRequest
import com.dordetro.zoominphotoprints.DimensionResources
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FragmentPlannerBinding
import com.dordetro.zoominphotoprints.databinding.NotebookRowBinding
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Locale

/**
 * Fragment that hosts the planner preview and acts as the listener for the cart, creation,
 * download and sign-in callbacks. Those callbacks are ignored while the fragment is not added or
 * is hidden.
 */
class DisplayPlannerFragment : BaseMainFragment(),
    View.OnClickListener, SignInStatusListener, CartItemDetailsListener, DownloadListener, CreationItemDetailsListener {

    private lateinit var binding: FragmentPlannerBinding
    private var product: Product? = null
    /**
     * Server-side cart item being edited, or -1 when not editing a cart item. It selects where
     * saved captions come from, whether the save icon is shown, how the back button behaves and
     * which quantity a cart item gets.
     */
    private var cartItemId: Long = -1L
    /**
     * Pixel size of the rendered page. The width is measured from the background image and the
     * height is derived from the template's aspect ratio.
     */
    var actualCardHeight: Double = 0.0
    var actualCardWidth: Double = 0.0
    /**
     * Page size in template units, taken from template.size. Placeholder frames are expressed in
     * these units.
     */
    var suggestedCardHeight: Double = 0.0
    var suggestedCardWidth: Double = 0.0
    private var productDetails: ProductDetails? = null
    private var plannerAdapter: PlannerAdapter? = null
    private var disposable: Disposable? = null
    /**
     * Bounds of the first background image after layout. It stays null until measured; once set,
     * later binds skip the layout listener and reuse these values.
     */
    var cordsDataBaseFrame: CordsData? = null
    private var cartData: CartItem? = null
    private var creationsItem: CreationsItem? = null
    /**
     * After setupPreview this points at the same list as productDetails.pages, so caption edits
     * change the loaded product details directly.
     */
    private var updatedLayouts = ArrayList<ProductDetailsPages>()
    private var isFromCreation: Boolean = false
    /**
     * Local database id of the creation, or -1 when there is none. It is replaced after each local
     * save and after a successful creation API call.
     */
    private var creationLocalId: Long = -1L
    /**
     * Remembers whether the sign-in round trip was started by save (true) or by continue (false),
     * so onSignInStatusChanged resumes the right action.
     */
    private var isForSaveCreation: Boolean = false
    private var manifestDetails: ManifestDetails? = null

    companion object {
        /**
         * Packs the arguments under the keys that getBundle reads back. The default of -1 for
         * either id means "none".
         */
        fun newInstance(
            product: Product? = null,
            cartItemId: Long = -1,
            creationLocalId: Long = -1,
            isFromCreation: Boolean = false
        ): DisplayPlannerFragment {
            val fragment = DisplayPlannerFragment()
            val args = Bundle()
            args.putParcelable("product", product)
            args.putLong("CART_ITEM_ID", cartItemId)
            args.putLong("CREATION_LOCAL_ID", creationLocalId)
            args.putBoolean("isFromCreation", isFromCreation)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only keys that are present overwrite the field defaults. It runs from onViewCreated, which
     * comes before onActivityCreated reads cartItemId and creationLocalId.
     */
    private fun getBundle() {
        arguments?.let {
            if (it.containsKey("product"))
                product = it.getParcelable("product")

            if (it.containsKey("CART_ITEM_ID"))
                cartItemId = it.getLong("CART_ITEM_ID")

            if (it.containsKey("CREATION_LOCAL_ID"))
                creationLocalId = it.getLong("CREATION_LOCAL_ID")

            if (it.containsKey("isFromCreation"))
                isFromCreation = it.getBoolean("isFromCreation")
        }
    }

    /**
     * The save icon stays disabled until setupPreview has built the pages, so nothing can be saved
     * before layouts exist.
     */
    private fun setHeader() {
        binding.header.apply {
            ivBack.visibility = View.VISIBLE
            ivBack.setOnClickListener(this@DisplayPlannerFragment)
            tvTitle.text = resources.getString(StringResources.preview)
            ivSave.isEnabled = false
            setSaveIcon()
        }
    }

    /**
     * Only shown when not editing a cart item. The icon appears selected when a local creation
     * exists and its creationId is nonzero; otherwise it appears unselected. The database lookup
     * runs synchronously on the calling thread.
     */
    private fun setSaveIcon() {
        if (cartItemId == -1L) {
            binding.header.ivSave.visibility = View.VISIBLE
            binding.header.ivSave.setOnClickListener(this@DisplayPlannerFragment)
            val creationData = ZoomIn.getAppDB().creationsDao().getCreationByLocalId(creationLocalId)
            binding.header.ivSave.setImageDrawable(
                ContextCompat.getDrawable(
                    getMActivity(), if (creationData != null) {
                        if (creationData.creationId == 0.toLong()) DrawableResources.save_unselected else DrawableResources.save_selected
                    } else {
                        DrawableResources.save_unselected
                    }
                )
            )
        }
    }

    /**
     * Reloads the template pages for the current product, then copies saved text into matching
     * placeholders. Pages are matched by id, and placeholders within them by id. Only saved
     * placeholders of type "text" are copied. Pages or placeholders with no saved counterpart keep
     * their template defaults.
     */
    private fun setProductDetails() {
        product?.let { productData ->
            productDetails = readProductDetails(productData.slug)

            // The cart source wins over the creation source. For example, with cartItemId 5 and
            // creationLocalId 3, captions come from cartData. When both ids are -1, nothing is
            // merged.
            val orderJson: OrderJson? = if (cartItemId != -1L) cartData?.orderJson else if (creationLocalId != -1L) creationsItem?.orderJson else null

            if (productDetails != null) {
                if (productDetails!!.pages.isNotEmpty()) {
                    productDetails!!.pages.forEach { page ->
                        val orderSavedPage = orderJson?.pages?.find { it.id == page.id }
                        if (orderSavedPage != null) {
                            page.placeholders.forEach { placeholder ->
                                val orderSavedPlaceholder = orderSavedPage.placeholders.find { it.id == placeholder.id }
                                if (orderSavedPlaceholder != null && orderSavedPlaceholder.type == "text") {
                                    placeholder.captionText = orderSavedPlaceholder.text
                                }
                            }
                        }
                    }
                }
            }

            if (productDetails != null) setupPreview()
        }
    }

    /**
     * Configures the pager, attaches the adapter and swaps the progress bar for the preview. It
     * requires productDetails to be non-null.
     */
    private fun setupPreview() {
        updatedLayouts = productDetails!!.pages

        binding.notebooksPager.apply {
            // Disabling clipping and keeping three pages offscreen lets neighbouring pages stay
            // rendered and visible at the edges.
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
        }

        val pageMarginPx =
            resources.getDimensionPixelOffset(DimensionResources.pageMargin)
        val offsetPx = resources.getDimensionPixelOffset(DimensionResources.offset)


        // ViewPager2 hosts pages inside an internal RecyclerView, so the pager is the page's
        // grandparent.
        binding.notebooksPager.setPageTransformer { page, position ->
            val viewPager = page.parent.parent as ViewPager2
            // Each page shifts against its position by twice the offset plus the margin. For
            // example, with offsetPx 20 and pageMarginPx 10, the page at position 1 moves by -50
            // px toward the current page, so part of it peeks in. The sign is flipped for
            // right-to-left layouts.
            val offset = position * -(2 * offsetPx + pageMarginPx)
            if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                if (ViewCompat.getLayoutDirection(viewPager) == View.LAYOUT_DIRECTION_RTL) {
                    page.translationX = -offset
                } else {
                    page.translationX = offset
                }
            } else {
                page.translationY = offset
            }
        }

        plannerAdapter = PlannerAdapter()
        binding.notebooksPager.adapter = plannerAdapter
        binding.progressBar.visibility = View.GONE
        binding.previewGroup.visibility = View.VISIBLE

        // Saving becomes possible only once the pages exist.
        if (!binding.header.ivSave.isEnabled) binding.header.ivSave.isEnabled = true
        logProductPreview(product!!.name, getMActivity().userName)
    }

    /**
     * Opens a caption editor for one placeholder. On Add, the text is written into updatedLayouts
     * and the adapter refresh both saves the creation and redraws all pages. The positions must be
     * valid indexes into updatedLayouts and that page's placeholders.
     */
    private fun showAddCaptionPopup(
        captionText: String?, pagePosition: Int, placeHolderPosition: Int
    ) {
        val alertDialog =
            AlertDialog.Builder(getMActivity(), Style2.NewDialog)
                .create()
        val alertLayout = LayoutInflater.from(getMActivity())
            .inflate(Layout.dialog_add_caption, null, false)
        val tilCaption = alertLayout?.findViewById<TextInputLayout>(ViewIds.tilCaption)
        val etAddCaption = alertLayout?.findViewById<EditText>(ViewIds.etAddCaption)
        val btnCancel = alertLayout?.findViewById<Button>(ViewIds.btnCancel)
        val btnAdd = alertLayout?.findViewById<Button>(ViewIds.btnAdd)
        alertDialog.setView(alertLayout)
        // Despite the name, this is a character count. When it is null, only TextInputFilter
        // applies and no counter is shown.
        val isTextMaxLimit =
            updatedLayouts[pagePosition].placeholders[placeHolderPosition].maxCharacterLimit
        if (isTextMaxLimit != null) {
            tilCaption!!.isCounterEnabled = true
            tilCaption.counterMaxLength = isTextMaxLimit
            etAddCaption!!.filters = arrayOf<InputFilter>(
                TextInputFilter(),
                InputFilter.LengthFilter(isTextMaxLimit)
            )
        } else {
            etAddCaption!!.filters = arrayOf<InputFilter>(TextInputFilter())
        }
        // The caller passes "" instead of the hint text, so the hint is never preloaded as an
        // editable value.
        if (StringUtils.isNotBlank(captionText)) {
            etAddCaption.setText(captionText)
        }
        // Even an empty entry is stored; a blank caption is then rendered as the hint and counted
        // as missing by isAnyTextMissing.
        btnAdd?.setOnClickListener {
            updatedLayouts[pagePosition].placeholders[placeHolderPosition].captionText =
                etAddCaption.text.toString()
            plannerAdapter?.refresh()
            alertDialog.dismiss()
        }
        btnCancel?.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPlannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Picks the source of saved data. A cart item is fetched from the server. A creation with a
     * signed-in user and a nonzero server creationId is fetched from the server. Any other stored
     * creation is loaded locally and its product is fetched by slug. Without either id, the
     * template is shown with no saved captions. The API results arrive in onGetCartItemDetails or
     * onGetCreationItemDetails.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (cartItemId != -1L) {
            ApiUtil.callCartDetailsAPI(getMActivity(), cartItemId, this)
        } else if (creationLocalId != -1L) {
            val creationData = ZoomIn.getAppDB().creationsDao().getCreationByLocalId(creationLocalId)
            if (creationData != null) {
                if (getMActivity().getUser() != null && creationData.creationId != 0L) {
                    ApiUtil.callCreationDetailsAPI(getMActivity(), creationData.creationId, this)
                } else {
                    val storedCreation = ZoomIn.getAppDB().creationsDao().getCreationByLocalId(creationLocalId)
                    if (storedCreation != null) {
                        // The local record keeps the order only as a JSON string, so it is parsed
                        // back into orderJson before the product lookup uses it.
                        storedCreation.orderJson = Gson().fromJson(storedCreation.orderJsonString, OrderJson::class.java)
                        ApiUtil.callProductListBySlugAPI(getMActivity(), creationData = storedCreation, getCreationItemDetails = this)
                    }
                }
            }
        } else {
            if (product != null) {
                productDetails = readProductDetails(product!!.slug)
                if (productDetails != null) {
                    setupPreview()
                }
            }
        }
    }

    /**
     * Listeners registered here are removed in onDestroyView and onDestroy. getBundle must run
     * before setHeader because setSaveIcon reads cartItemId and creationLocalId.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DownloadAndExtractNotifier.addListener(this)
        SignInStatusNotifier.addListener(this)
        getBundle()
        setHeader()
        binding.continueButton.setOnClickListener(this)
    }

    /**
     * Without a user, both actions launch the sign-in activity. A successful result flows through
     * onActivityResult to SignInStatusNotifier and then to onSignInStatusChanged, which uses
     * isForSaveCreation to choose save or continue.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ViewIds.btnContinue -> {
                isForSaveCreation = false
                if (getMActivity().getUser() == null) {
                    startActivityForResult(
                        Intent(getMActivity(), LRFActivity::class.java),
                        REQUEST_SIGNIN
                    )
                } else {
                    continueToNextStep()
                }
            }
            ViewIds.ivSave -> {
                AppUtils.debounceClick(binding.header.ivSave)
                isForSaveCreation = true
                if (getMActivity().getUser() == null) {
                    startActivityForResult(
                        Intent(getMActivity(), LRFActivity::class.java),
                        REQUEST_SIGNIN
                    )
                } else {
                    callSaveCreationAPI()
                }
            }
        }
    }

    /**
     * Pager adapter with one item per template page. Each item is drawn by setPlannerPreview.
     */
    inner class PlannerAdapter : RecyclerView.Adapter<PlannerAdapter.PlannerViewHolder>() {
        /**
         * Built once, in the first view holder's init, from the template size; later holders reuse
         * it.
         */
        var aspectRatio: String = ""

        /**
         * The creation is saved first, except when editing a cart item, so each caption edit is
         * persisted locally; then every page is rebound.
         */
        fun refresh() {
            saveCreationAndGetCreationId()
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlannerViewHolder {
            val binding = NotebookRowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return PlannerViewHolder(binding)
        }

        /**
         * The adapter is only created in setupPreview after productDetails is known to be
         * non-null.
         */
        override fun getItemCount(): Int {
            return productDetails?.pages?.size!!
        }

        override fun onBindViewHolder(holder: PlannerViewHolder, position: Int) {
            val binding = holder.binding
            // Until a background image has been laid out, its size is unknown, so drawing waits
            // for the layout pass; the listener then records the bounds for all pages.
            if (cordsDataBaseFrame == null) {

                binding.backgroundImage.viewTreeObserver.addOnGlobalLayoutListener(
                    PlannerLayoutListener(binding, this@DisplayPlannerFragment, holder)
                )
            } else {
                setPlannerPreview(holder.binding, holder.adapterPosition)
            }
        }

        inner class PlannerViewHolder(val binding: NotebookRowBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                // For example, a template size of [6.0, 8.5] gives "6.00:8.50". Locale.US keeps
                // the decimal point a dot, as the ratio string requires. A size with fewer than
                // two entries would fail on size[1].
                if (!StringUtils.isNotBlank(aspectRatio)) {
                    if (productDetails?.template != null) {
                        val template = productDetails!!.template!!
                        val size = template.size
                        if (size != null && size.isNotEmpty()) {
                            val width = size[0] // here size[0] is width
                            val height = size[1] // here size[1] is height
                            suggestedCardWidth = width
                            suggestedCardHeight = height
                            aspectRatio = "%.02f".format(Locale.US, width) + ":" + "%.02f".format(Locale.US, height)
                        }
                    }
                }
                // Applies the page aspect ratio to constraintPreview, so every page box has the
                // template's proportions.
                val constraintSet = ConstraintSet()
                constraintSet.clone(this.binding.outerLayout)
                constraintSet.setDimensionRatio(
                    this.binding.constraintPreview.id,
                    aspectRatio
                )
                constraintSet.applyTo(this.binding.outerLayout)
            }
        }
    }

    /**
     * One-shot layout listener that captures the background image bounds, derives the rendered
     * page size and then draws the page.
     */
    internal class PlannerLayoutListener(
        private val binding: NotebookRowBinding,
        private val fragment: DisplayPlannerFragment,
        private val holder: PlannerAdapter.PlannerViewHolder
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener is removed first so later layout passes do not re-measure and redraw.
            binding.backgroundImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val matrix = CordsData()
            matrix.x = binding.backgroundImage.x.toDouble()
            matrix.y = binding.backgroundImage.y.toDouble()
            matrix.width = binding.backgroundImage.width.toDouble()
            matrix.height = binding.backgroundImage.height.toDouble()
            fragment.cordsDataBaseFrame = matrix
            fragment.run {
                cordsDataBaseFrame?.let {
                    actualCardWidth = it.width
                    // The height keeps the template ratio. For example, a suggested size of 6 by
                    // 8.5 with a measured width of 600 px gives 850 px.
                    actualCardHeight = suggestedCardHeight / suggestedCardWidth * actualCardWidth
                }
            }
            fragment.setPlannerPreview(binding, holder.adapterPosition)
        }
    }

    /**
     * Draws one page. It sets the page image, then adds a positioned TextView for each text
     * placeholder. This does nothing until cordsDataBaseFrame is set.
     */
    fun setPlannerPreview(binding: NotebookRowBinding, pagePosition: Int) {
        if (cordsDataBaseFrame != null) {
            // Every child after the first is a caption view from an earlier bind; they are removed
            // so rebinding does not stack duplicates.
            if (binding.constraintPreview.childCount > 1)
                binding.constraintPreview.removeViews(1, binding.constraintPreview.childCount - 1)

            if (updatedLayouts.isNotEmpty()) {
                updatedLayouts[pagePosition].let { page ->
                    val pageImagePath = getPagePngPath(productDetails!!.template!!.id, page.id)
                    if (pageImagePath != null) {
                        FrescoImageUtils.loadRoundedImage(
                            binding.backgroundImage,
                            pageImagePath,
                            actualCardWidth.toInt(),
                            actualCardHeight.toInt(),
                            0f, 0f, 50f, 50f
                        )
                    }

                    val placeholders = page.placeholders
                    if (placeholders.isNotEmpty()) {
                        // Placeholders with a blank id and those not of type "text" get no view.
                        placeholders.forEachIndexed { placeHolderPosition, placeholderItem ->
                            if (StringUtils.isNotBlank(placeholderItem.id)) {
                                // Pixels per template unit. For example, 600 px over 6 units gives
                                // 100.
                                val scale = actualCardWidth / suggestedCardWidth
                                if (placeholderItem.type == "text") {
                                    val frame = placeholderItem.frame
                                    if (frame.isNotEmpty()) {
                                        // For the position, the page's offset takes precedence
                                        // over the placeholder's own offset. For example, frame
                                        // [1, 2, 3, 0.5] with page offset [0.5, 1] at scale 100
                                        // gives leftX 50 and topY 100.
                                        val leftX =
                                            if (page.displayTruncatingOffset.isNotEmpty()) (frame[0] - page.displayTruncatingOffset[0]) * scale else {
                                                if (placeholderItem.displayTruncatingOffset.isNotEmpty()) ((frame[0]) - placeholderItem.displayTruncatingOffset[0]) * scale else frame[0] * scale
                                            }
                                        val topY =
                                            if (page.displayTruncatingOffset.isNotEmpty()) (frame[1] - page.displayTruncatingOffset[1]) * scale else {
                                                if (placeholderItem.displayTruncatingOffset.isNotEmpty()) ((frame[1]) - placeholderItem.displayTruncatingOffset[1]) * scale else frame[1] * scale
                                            }
                                        val textView = AppCompatTextView(getMActivity())

                                        // Width and height use only the placeholder's offset
                                        // (indexes 2 and 3), never the page's. For example,
                                        // frame[3] of 0.5 at scale 100 gives a 50 px height.
                                        val textHeight =
                                            if (placeholderItem.displayTruncatingOffset.isNotEmpty()) (scale * (frame[3] - placeholderItem.displayTruncatingOffset[3])).toInt() else (scale * frame[3]).toInt()
                                        val layoutParams = ConstraintLayout.LayoutParams(
                                            if (placeholderItem.displayTruncatingOffset.isNotEmpty()) (scale * (frame[2] - placeholderItem.displayTruncatingOffset[2])).toInt() else (scale * frame[2]).toInt(),
                                            textHeight
                                        )
                                        textView.layoutParams = layoutParams
                                        // The view id is the placeholder's index, which the
                                        // ConstraintSet calls below refer to. The placeholder's
                                        // own id is kept in the tag.
                                        textView.id = placeHolderPosition
                                        textView.tag = placeholderItem.id
                                        // A blank caption shows the hint. The click handler maps
                                        // the hint text back to "" before opening the editor.
                                        textView.text =
                                            if (StringUtils.isNotBlank(placeholderItem.captionText)) placeholderItem.captionText
                                            else resources.getString(StringResources.caption_hint)
                                        textView.maxLines =
                                            placeholderItem.numberOfLines

                                        // Receives the scaled box height, the minimum and maximum
                                        // font sizes, the line count and the unscaled frame
                                        // height.
                                        AppUtils.setAutoSizeText(
                                            getMActivity(),
                                            textView,
                                            textHeight,
                                            placeholderItem.minFontSize, placeholderItem.fontSize,
                                            placeholderItem.numberOfLines, frame[3].toInt()
                                        )

                                        // A colour string that Color.parseColor rejects is caught,
                                        // and the view keeps its default colour.
                                        placeholderItem.color?.let {
                                            if (!it.isBlank()) try {
                                                textView.setTextColor(Color.parseColor(it))
                                                textView.setHintTextColor(Color.parseColor(it))
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }

                                        val templateId = productDetails!!.template!!.id
                                        // A locally stored font is applied at once. Otherwise its
                                        // URL is derived from the stored template JSON URL by
                                        // replacing "template.json" with the fonts folder and the
                                        // font file name, and the font is applied when the
                                        // download finishes.
                                        val fontFile = findFontFile(templateId, placeholderItem.fontName)
                                        if (null != fontFile) {
                                            applyFontFile(fontFile, textView)
                                        } else {
                                            // Font is not stored locally yet: download it next to the template json
                                            val sharedPreferences =
                                                AppPreferences.getInstance(
                                                    ZoomIn.appContext
                                                )
                                            val templateJsonUrl =
                                                sharedPreferences?.getString(templateId)
                                            val fontsUrl =
                                                templateJsonUrl?.replace(
                                                    "template.json",
                                                    getFontsFolderName() + File.separator + placeholderItem.fontName + ".ttf"
                                                )
                                            downloadFonts(
                                                fontsUrl, templateId, placeholderItem.fontName,
                                                getMActivity(),
                                                object : FileDownloadCallback {
                                                    override fun onFileDownloaded(file: File?) {
                                                        file?.let {
                                                            applyFontFileToCaption(it, textView)
                                                        }
                                                    }
                                                })
                                        }


                                        // Only "all" turns on all caps; any other non-blank value
                                        // turns it off.
                                        if (StringUtils.isNotBlank(placeholderItem.textCapitalization)) textView.isAllCaps =
                                            placeholderItem.textCapitalization == "all"

                                        // Alignments other than left, center and right keep the
                                        // default gravity.
                                        if (StringUtils.isNotBlank(placeholderItem.textalign)) {
                                            when (placeholderItem.textalign) {
                                                "left" -> textView.gravity = Gravity.START
                                                "center" -> textView.gravity = Gravity.CENTER
                                                "right" -> textView.gravity = Gravity.END
                                            }
                                        }
                                        // The view must already be a child when the ConstraintSet
                                        // is cloned, or the clone would not include it.
                                        binding.constraintPreview.addView(textView)

                                        val constraintSetText = ConstraintSet()
                                        constraintSetText.clone(binding.constraintPreview)
                                        // Pins the caption's top and start edges to the page box,
                                        // using the scaled offsets as margins.
                                        constraintSetText.connect(
                                            textView.id,
                                            ConstraintSet.TOP,
                                            binding.constraintPreview.id,
                                            ConstraintSet.TOP,
                                            topY.toInt()
                                        )
                                        constraintSetText.connect(
                                            textView.id,
                                            ConstraintSet.START,
                                            binding.constraintPreview.id,
                                            ConstraintSet.START,
                                            leftX.toInt()
                                        )
                                        constraintSetText.applyTo(binding.constraintPreview)

                                        updatedLayouts[pagePosition].placeholders[placeHolderPosition].captionText =
                                            placeholderItem.captionText
                                        // The editor receives this placeholder's page and index,
                                        // so an edit updates exactly that entry in updatedLayouts.
                                        textView.setOnClickListener {
                                            showAddCaptionPopup(
                                                if (textView.text.toString() == resources.getString(
                                                        StringResources.caption_hint
                                                    )
                                                ) "" else textView.text.toString(),
                                                pagePosition, placeHolderPosition
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        // Tapping anywhere on the page opens the editor only when the page has a
                        // single placeholder and it is a text placeholder.
                        binding.root.setOnClickListener {
                            if (placeholders.size == 1 && placeholders[0].type == "text") {
                                val captionText = placeholders[0].captionText
                                showAddCaptionPopup(
                                    if (captionText == resources.getString(
                                            StringResources.caption_hint
                                        )
                                    ) "" else captionText, pagePosition, 0
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the cart item and product. The preview is built now only when downloadRequired is
     * true; otherwise a later onSuccessfullyDownloadAndExtract builds it from the stored data.
     */
    override fun onGetCartItemDetails(cartData: CartItem, productData: Product, downloadRequired: Boolean) {
        if (isAdded && !isHidden) {
            this.cartData = cartData
            product = productData
            if (downloadRequired)
                setProductDetails()
        }
    }

    /**
     * Only the spinner is hidden; the preview group stays hidden.
     */
    override fun onErrorWhileGettingCartItemDetails() {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }

    fun onDownloadProgressUpdate(progress: Int) {

    }

    /**
     * Rebuilds the details from whichever cart or creation data has arrived so far.
     */
    override fun onSuccessfullyDownloadAndExtract(isAssetDownload: Boolean) {
        if (isAdded && !isHidden) {
            setProductDetails()
        }
    }

    override fun onErrorWhileDownloadAndExtract(message: String, isAssetDownload: Boolean, downloadRetryCount: Int) {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Unregisters the listeners added in onViewCreated so their callbacks stop reaching this
     * fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
    }

    /**
     * Same flow as the cart callback, but the saved captions come from the creation.
     */
    override fun onGetCreationItemDetails(creationsItem: CreationsItem, productData: Product, downloadRequired: Boolean) {
        if (isAdded && !isHidden) {
            this.creationsItem = creationsItem
            product = productData
            if (downloadRequired)
                setProductDetails()
        }
    }

    override fun onErrorWhileGettingCreationItemDetails() {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Converts updatedLayouts into an order. Each page keeps its id and inside style, and each
     * placeholder its id and type; text is filled in only for text placeholders. An edited cart
     * item keeps its server id and quantity, while a new one gets quantity 1.
     */
    private fun getCartItem(): CartItem {
        val cartItem = CartItem()
        cartItem.coverImage = AppUtils.findImageUrl(product!!.productImageUrls)
        val orderJson = OrderJson()
        val updatedPage = ArrayList<OrderJsonPages>()
        updatedLayouts.forEachIndexed { _, pages ->
            val orderJsonItem = OrderJsonPages()
            orderJsonItem.id = pages.id
            orderJsonItem.insidePageStyle = pages.insidePageStyle

            val updatedPlaceholder = ArrayList<OrderJsonPlaceHolder>()

            pages.placeholders.forEachIndexed { _, placeholder ->
                val orderJsonPlaceholderItem = OrderJsonPlaceHolder()
                orderJsonPlaceholderItem.id = placeholder.id
                orderJsonPlaceholderItem.type = placeholder.type
                if (placeholder.type == "text") {
                    orderJsonPlaceholderItem.text = placeholder.captionText
                }
                updatedPlaceholder.add(orderJsonPlaceholderItem)
            }
            orderJsonItem.placeholders = updatedPlaceholder
            updatedPage.add(orderJsonItem)
        }
        orderJson.pages = updatedPage
        orderJson.id = productDetails!!.template!!.id
        orderJson.version = productDetails!!.template!!.version
        orderJson.category = productDetails!!.template!!.category
        cartItem.productId = product!!.id
        cartItem.productName = product!!.name
        cartItem.productPrice = product!!.price
        // The designer theme price is copied only when it is positive.
        if (product!!.designerThemePrice > 0.0) {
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
        // Links the cart entry to the local creation, and to the server creation when one has been
        // loaded.
        cartItem.localId = creationLocalId
        if (creationsItem != null)
            cartItem.creationId = creationsItem!!.creationId
        return cartItem
    }

    /**
     * Builds the same per-page order as getCartItem and stores it as a Gson JSON string. It also
     * carries the creation name, ids and timestamps needed to update an existing creation rather
     * than add a new one.
     */
    private fun getCreationItem(): CreationsItem {
        val creationsItem = CreationsItem()
        creationsItem.coverImage = AppUtils.findImageUrl(product!!.productImageUrls)
        val orderJson = OrderJson()
        val updatedPage = ArrayList<OrderJsonPages>()
        updatedLayouts.forEachIndexed { _, pages ->

            val orderJsonItem = OrderJsonPages()
            orderJsonItem.id = pages.id
            orderJsonItem.insidePageStyle = pages.insidePageStyle
            val updatedPlaceholder = ArrayList<OrderJsonPlaceHolder>()
            pages.placeholders.forEachIndexed { _, placeholder ->
                val orderJsonPlaceholderItem = OrderJsonPlaceHolder()
                orderJsonPlaceholderItem.id = placeholder.id
                orderJsonPlaceholderItem.type = placeholder.type
                if (placeholder.type == "text") {
                    orderJsonPlaceholderItem.text = placeholder.captionText
                }
                updatedPlaceholder.add(orderJsonPlaceholderItem)
            }
            orderJsonItem.placeholders = updatedPlaceholder
            updatedPage.add(orderJsonItem)
            if (orderJson.themeType != "designer" && orderJsonItem.stickers.size > 0) {
                orderJson.themeType = "designer"
            }
        }
        orderJson.pages = updatedPage
        orderJson.id = productDetails!!.template!!.id
        orderJson.version = productDetails!!.template!!.version
        orderJson.category = productDetails!!.template!!.category
        creationsItem.productId = product!!.id
        creationsItem.productName = product!!.name
        creationsItem.productPrice = product!!.price
        // Only the string form is set here; callers that need orderJson parse it back, as
        // callSaveCreationAPI does.
        val orderJsonString = Gson().toJson(orderJson, OrderJson::class.java)
        creationsItem.orderJsonString = orderJsonString
        creationsItem.slug = product!!.slug
        if (creationLocalId != -1L) {
            creationsItem.localId = creationLocalId
            val creationData = ZoomIn.getAppDB().creationsDao().getCreationByLocalId(creationLocalId)
            // Falls back to an empty name when no local record exists for creationLocalId.
            creationsItem.creationName = creationData?.creationName ?: ""
            if (this.creationsItem != null) {
                creationsItem.creationId = this.creationsItem!!.creationId
                creationsItem.updatedAt = this.creationsItem!!.updatedAt
            }
        }
        if (cartItemId != -1L) {
            creationsItem.cartId = cartItemId
        }
        // currentTimeSeconds() is in seconds, not milliseconds.
        creationsItem.lastSavedAt = currentTimeSeconds()
        return creationsItem
    }

    /**
     * Resumes whichever action started the sign-in. The flag is cleared first so a later sign-in
     * notification continues instead of saving again.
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
     * Does nothing while editing a cart item. The returned local id is kept so later saves reuse
     * that record.
     */
    private fun saveCreationAndGetCreationId() {
        if (cartItemId == -1L) {
            creationLocalId = AppUtils.saveCreation(getCreationItem())
        }
    }

    /**
     * Sends the current layouts as an add, or as an edit when a local id exists. On success, the
     * creation is reloaded from the database by the returned local id, and the id and save icon
     * are updated. On a failure that asks to go back, the back stack is cleared and the user is
     * sent to the catalog or the product page.
     */
    private fun callSaveCreationAPI() {
        val creationRequestItem = getCreationItem()
        // The request needs the object form, while getCreationItem only fills the JSON string.
        creationRequestItem.orderJson = Gson().fromJson(creationRequestItem.orderJsonString, OrderJson::class.java)
        ApiUtil.performAddEditCreation(getMActivity(), creationRequestItem, false, creationLocalId != -1L, { localId ->
            creationsItem = ZoomIn.getAppDB().creationsDao().getCreationByLocalId(localId)
            if (creationsItem != null)
                creationLocalId = creationsItem!!.localId
            setSaveIcon()
            CreationStatusNotifier.notifyCreationAddedEdited()
        }, { goBack, errorMessage ->
            if (goBack) {
                getMActivity().showDialogWithOkAction(errorMessage) {
                    getMActivity().run {
                        clearBackStack()
                    }
                    // Navigation runs in a post delayed by 200 ms on the current thread's Handler.
                    // When the catalog is enabled with locale and region codes, theme details are
                    // shown; otherwise the product page opens by slug.
                    Handler().postDelayed({
                        if (ProductCatalog.isEnabled && !TextUtils.isEmpty(ProductCatalog.localeCode) &&
                            !TextUtils.isEmpty(ProductCatalog.regionCode)) {
                            getMActivity().showFragmentAnimated(
                                ThemeDetailsFragment.newInstance(localeCode = ProductCatalog.localeCode,
                                    regionCode = ProductCatalog.regionCode, currencyCode = ProductCatalog.currencyCode),
                                true,
                                AnimationType.RightInZoomOut)
                        } else {
                            getMActivity().showFragment(
                                ProductDetailsFragment.newInstance(productSlug = product?.slug!!))
                        }
                    }, 200)
                }
            }
        })
    }

    /**
     * Only a successful sign-in that returns data resumes the pending action; a cancelled sign-in
     * leaves it pending.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_SIGNIN) {
                SignInStatusNotifier.notifySignInStatusChanged()
            }
        }
    }

    /**
     * Three cases. Opened from creations, back pops directly. Editing a cart item, it confirms
     * before popping. Otherwise it offers "Save & Exit", which clicks the save icon, or "Exit",
     * which clears the back stack and reopens the catalog or the product page.
     */
    fun onBackPressed() {
        if (isFromCreation)
            getMActivity().popBackStack()
        else if (cartItemId != -1L) {
            getMActivity().showDialogWithPositiveButton(
                resources.getString(StringResources.erase_all_work),
                resources.getString(StringResources.are_you_sure),
                resources.getString(StringResources.ok),
                showCancelButton = true,
                cancelable = true) {
                getMActivity().popBackStack()
            }
        } else {
            getMActivity().showDialogWithNeutralAction(
                resources.getString(StringResources.erase_all_work),
                resources.getString(StringResources.are_you_sure),
                "Save & Exit",
                showCancelButton = true, cancelable = true, showNeutralButton = true,
                neutralButtonLabel = "Exit",
                function = {
                    binding.header.ivSave.performClick()
                }, neutralFunction = {
                    getMActivity().run {
                        clearBackStack()
                    }
                    Handler().postDelayed({
                        product?.let { productData ->
                            if (ProductCatalog.isEnabled && !TextUtils.isEmpty(ProductCatalog.localeCode) &&
                                !TextUtils.isEmpty(ProductCatalog.regionCode)) {
                                getMActivity().showFragmentAnimated(
                                    ThemeDetailsFragment.newInstance(localeCode = ProductCatalog.localeCode,
                                        regionCode = ProductCatalog.regionCode, currencyCode = ProductCatalog.currencyCode),
                                    true,
                                    AnimationType.RightInZoomOut)
                            } else {
                                getMActivity().showFragment(
                                    ProductDetailsFragment.newInstance(productSlug = productData.slug))
                            }
                        }
                    }, 200)
                })
        }
    }

    /**
     * Returns true at the first text placeholder whose caption is blank. The return inside the
     * inline forEach exits the whole function. For example, pages with captions ["Hi", ""] return
     * true.
     */
    private fun isAnyTextMissing(): Boolean {
        updatedLayouts.forEachIndexed { _, pages ->
            pages.placeholders.forEachIndexed { _, placeholder ->
                if (placeholder.type == "text" && !StringUtils.isNotBlank(placeholder.captionText)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Sends the single current cart item. The add-to-cart event is logged only for new items, then
     * the cart opens after a delay.
     */
    private fun callAddToCartAPI() {
        val cartRequest = CartRequest()
        cartRequest.products.add(getCartItem())
        ApiUtil.callAddEditCartAPI(getMActivity(), cartRequest, true) {
            if (cartItemId == -1L) {
                logAddToCart(product!!.name, product!!.price, formatTimestamp(System.currentTimeMillis().toString(), "EEE MMM dd HH:mm:ss yyyy"))
            }
            getMActivity().openCartAfterDelay()
        }
    }

    /**
     * With isUserClick true, missing captions trigger a warning; choosing continue re-enters with
     * false, which skips the check. A manifest error goes straight to the cart. A non-empty
     * upgradeTo opens the upgrade screen; otherwise a non-empty display list opens the display
     * screen; otherwise the item is added to the cart.
     */
    private fun continueToNextStep(isUserClick: Boolean = true) {
        if (isUserClick && isAnyTextMissing()) {
            getMActivity().showDialogWithPositiveButton(getMActivity().resources.getString(StringResources.missed_text), null, getMActivity().resources.getString(StringResources.continue_), true, true) {
                continueToNextStep(false)
            }
        } else {
            fetchManifest(product!!.id, object : ManifestCallback {
                override fun onErrorManifest(details: ManifestDetails?) {
                    callAddToCartAPI()
                }
                override fun onSuccessManifest(details: ManifestDetails?) {
                    manifestDetails = details
                    // For example, display ["x"] with no upgradeTo opens DisplayFragment, while
                    // empty lists for both fall through to callAddToCartAPI.
                    if (manifestDetails != null && ((manifestDetails!!.display != null && manifestDetails!!.display!!.isNotEmpty()) ||
                            (manifestDetails!!.upgradeTo != null && manifestDetails!!.upgradeTo!!.isNotEmpty()))) {
                        if (manifestDetails!!.upgradeTo != null && manifestDetails!!.upgradeTo!!.isNotEmpty()) {
                            getMActivity().showFragmentWithOptions(UpgradeFragment.newInstance(manifestDetails!!, getCartItem()), true, false, AnimationType.RightInZoomOut)
                        } else {
                            getMActivity().showFragmentWithOptions(DisplayFragment.newInstance(manifestDetails!!, arrayListOf(getCartItem())), true, false, AnimationType.RightInZoomOut)
                        }
                    } else {
                        callAddToCartAPI()
                    }
                }
            })
        }
    }
}
