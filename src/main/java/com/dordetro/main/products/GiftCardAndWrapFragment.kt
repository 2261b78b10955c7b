/*
 * A gift card or wrap product is customised here and added to the cart, with an optional "special
 * gift" product offered in a popup. onActivityCreated picks the path: with a cart item id it loads
 * the saved item through ApiUtil (edit mode), otherwise it fetches products by slug and checks
 * whether the template is current. Template downloads finish in onSuccessfullyDownloadAndExtract,
 * which re-enters setProductDetails; that fills price, description and themes, then
 * initializeFraming waits for layout before setGiftCardPreview draws caption text views over the
 * card image. product, productDetails, selectedTheme and selectedPage are shared by all these
 * steps and read back by getCartItem when Add or Update builds the cart request.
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
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrenor.muthootandroidapp.accountscreen.adapter.PhotoTrackerAdapter
import com.calrenor.muthootandroidapp.accountscreen.model.PhotoTrackerModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.dordetro.ZoomIn
import com.dordetro.adapters.BannerRecylerAdapter
import com.dordetro.database.CartItem
import com.dordetro.database.ZoominPreferences
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.cart.ShippingAddressFragment
import com.dordetro.model.CordsData
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.main.products.ImageFileCallback
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.TextInputFilter
import com.dordetro.utils.applyFontFile
import com.dordetro.utils.downloadFonts
import com.dordetro.utils.findFontFile
import com.dordetro.utils.formatPrice
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.getFontsFolderName
import com.dordetro.utils.getPageJpgPath
import com.dordetro.utils.hasText
import com.dordetro.utils.isProductUpToDate
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.logProductPreview
import com.dordetro.utils.logSelectGiftCardOrWrap
import com.dordetro.utils.logSelectSpecialGift
import com.dordetro.utils.logSkipGiftCardOrWrap
import com.dordetro.utils.logSkipSpecialGift
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showAlertDialog
import com.dordetro.utils.showConfirmationDialog
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showToast
import com.dordetro.utils.startDownloadTask
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.BaseRequest
import com.dordetro.webservices.request.CartRequest
import com.dordetro.webservices.response.BestSellersResponse
import com.dordetro.webservices.response.MessageListResponse
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.DialogTraditionalProductBinding
import com.dordetro.zoominphotoprints.databinding.GiftCardAndWrapBinding
import com.dordetro.zoominphotoprints.databinding.RowGiftCardAndWrapThemeBinding
import com.dordetro.zoominphotoprints.databinding.RowSummaryCartBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale
import retrofit2.Response

class GiftCardAndWrapFragment : BaseMainFragment(), View.OnClickListener, CartItemDetailsListener,
    DownloadListener {
    /**
     * Inflated in onCreateView; every method that touches views goes through it, so none of them
     * may run before onCreateView.
     */
    private lateinit var binding: GiftCardAndWrapBinding
    /**
     * Holds only the latest subscription: the slug call, startDownloadTask and the message loader
     * each overwrite it, so onDestroyView disposes whichever was assigned last.
     */
    private var disposable: Disposable? = null
    /**
     * Filled from the "cartList" argument and used by the summary list, updateTotalAmount and both
     * shipping paths; newInstance puts no such key, so a fragment built by it starts with an empty
     * list.
     */
    private var cartList = ArrayList<CartItem>()
    private var subTotal: Double = 0.0
    private var morderAdapter: PhotoTrackerAdapter? = null
    /**
     * Handed unchanged to ShippingAddressFragment when the user skips; the checkout button passes
     * "new_order" instead.
     */
    private var orderStatus: String = ""
    /**
     * -1 means a new gift card; any other value is an existing cart entry being edited, which
     * changes the API path, the slug requested, theme restoring, which buttons show and how
     * quantity is set in getCartItem.
     */
    private var cartItemId: Long = -1L
    /**
     * When true the special gift is already in the cart, so the slug request leaves out
     * "special_gift" and setProductDetails neither fetches nor downloads it.
     */
    private var isTraditionalProductAddedToCart: Boolean = false
    /**
     * Product with slug "giftcard_wrap" whose template drives the editor and the cart item.
     */
    private var product: Product? = null
    /**
     * Product with slug "special_gift", offered through showTraditionProductPopup; stays null when
     * the server returns none.
     */
    private var traditionalProduct: Product? = null
    /**
     * Lets edit mode fetch the special gift only once: the slug callback calls setProductDetails
     * again when traditionalProduct is still null, and without this flag that would request the
     * list again.
     */
    private var isSpecialGiftRequested: Boolean = false
    private var productDetails: ProductDetails? = null
    private var traditionalProductDetails: ProductDetails? = null
    private var cartData: CartItem? = null
    /**
     * Themes from the template; their isSelected flags mark the highlighted entry, and
     * initializeFraming needs one of them set.
     */
    private var themesList: ArrayList<Theme> = arrayListOf()
    private lateinit var themeAdapter: ThemeAdapter
    /**
     * Set from the theme list, then through Theme.CREATOR.clone in initializeFraming and
     * onThemeClicked; its themeid and first image go into the cart item.
     */
    private var selectedTheme: Theme? = null
    /**
     * First layout of the selected theme; its placeholders hold the caption text that the preview
     * shows and getCartItem sends.
     */
    private var selectedPage: ProductDetailsPages? = null
    /**
     * Position and size of sdvBg measured after layout; setGiftCardPreview returns early while
     * this is null.
     */
    private var cordsDataBaseFrame: CordsData? = null
    /**
     * Captions the user has entered, in entry order; a theme switch copies them onto the new
     * layout's text placeholders.
     */
    private var addedCaptionList: ArrayList<String> = arrayListOf()
    /**
     * Cursor into addedCaptionList while onThemeClicked hands captions out; reset to 0 on each
     * switch.
     */
    private var selectedCaptionIndex = 0
    /**
     * Card size from template.size, in template units; together with actualCardWidth it gives the
     * ratio used to scale placeholder frames.
     */
    private var suggestedCardWidth: Double = 0.0
    private var suggestedCardHeight: Double = 0.0
    /**
     * Pixel size of the background image, known only after layout; reset to 0 in initializeFraming
     * until the layout listener fills it.
     */
    private var actualCardWidth: Double = 0.0
    private var actualCardHeight: Double = 0.0
    /**
     * Sum from updateTotalAmount, shown in tvTotal and passed to the shipping page on checkout.
     */
    var total = 0.0
    lateinit var cartItemsSummaryAdapter: CartItemsSummaryAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = GiftCardAndWrapBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Registers for download callbacks before any download can start, and reads arguments before
     * setup code that depends on cartList is run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DownloadAndExtractNotifier.addListener(this)
        getBundle()
        setHeader()
        binding.btnSkip.setOnClickListener(this)
        binding.btnAddToCart.setOnClickListener(this)
        binding.btnUpdate.setOnClickListener(this)
        binding.btnCheckout.setOnClickListener(this)
        // Builds the checkout step tracker with step index 0.
        cartStatus(0)
        binding.rvCartSummaryItems.layoutManager = LinearLayoutManager(
            mActivity, LinearLayoutManager.VERTICAL, false
        )
        val cartItemsDivider = DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL)
        val divider = ContextCompat.getDrawable(mActivity, DrawableResources.divider)
        cartItemsDivider.setDrawable(divider!!)
        binding.rvCartSummaryItems.addItemDecoration(cartItemsDivider)
        cartItemsSummaryAdapter = CartItemsSummaryAdapter()
        binding.rvCartSummaryItems.adapter = cartItemsSummaryAdapter
        // Runs after the summary adapter is set; cartList here is the list read from arguments.
        updateTotalAmount()
        // The two arrows toggle between a collapsed bar and the expanded order-status panel; each
        // hides itself and shows the other.
        binding.llDownArrow.setOnClickListener {
            binding.llDown.visibility = View.GONE
            binding.llOrderStatus.visibility = View.VISIBLE
            binding.llUpArrow.visibility = View.VISIBLE
        }
        binding.llUpArrow.setOnClickListener {
            binding.llOrderStatus.visibility = View.GONE
            binding.llUpArrow.visibility = View.GONE
            binding.llDown.visibility = View.VISIBLE
        }
    }

    /**
     * Each key is read only when present, so missing ones keep the defaults: empty cartList,
     * subTotal 0, orderStatus "", cartItemId -1, flag false.
     */
    private fun getBundle() {
        arguments?.let {
            if (it.containsKey("cartList")) {
                // A null parcelable list falls back to an empty list.
                cartList =
                    it.getParcelableArrayList<CartItem>("cartList") as ArrayList<CartItem>?
                        ?: arrayListOf()
            }

            if (it.containsKey("subTotal")) {
                subTotal = it.getDouble("subTotal")
            }
            if (it.containsKey("orderStatus")) {
                orderStatus = it.getString("orderStatus") ?: ""
            }
            if (it.containsKey("CART_ITEM_ID")) {
                cartItemId = it.getLong("CART_ITEM_ID")
            }
            if (it.containsKey("isTraditionalProductAddedToCart")) {
                isTraditionalProductAddedToCart = it.getBoolean("isTraditionalProductAddedToCart")
            }
        }
    }

    /**
     * Recreates the tracker adapter from PhotoTrackerModelProvider.checkoutSteps and the given
     * step index, laid out horizontally.
     */
    private fun cartStatus(orderStatus: Int) {
        val photoTrackerModelProvider = PhotoTrackerModelProvider()
        // Set up RecyclerView
        morderAdapter = PhotoTrackerAdapter(
            mActivity, photoTrackerModelProvider.checkoutSteps, orderStatus
        )
        binding.rvOrderStatus.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvOrderStatus.adapter = morderAdapter
    }

    /**
     * Does nothing until product is set, so it is called again once either API path has filled
     * product.
     */
    private fun setHeaderTitle() {
        product?.let {
            binding.header.tvTitle.text = it.name
        }
    }

    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
    }

    /**
     * Edit mode loads the cart entry first and answers in onGetCartItemDetails; a new order goes
     * straight to the slug request.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (cartItemId != -1L) {
            binding.progressBar.visibility = View.VISIBLE
            ApiUtil.callCartDetailsAPI(mActivity, cartItemId, this)
        } else {
            callProductListBySlugAPI()
        }
    }

    private fun callProductListBySlugAPI() {
        // Without a connection only a toast is shown and no product is loaded.
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
        } else {
            val bestSellersRequest = CartItem()
            // The slug string picks what the server returns: edit mode asks only for
            // "special_gift"; a new order asks for "giftcard_wrap" alone when the special gift is
            // already in the cart, otherwise for both joined by a comma.
            bestSellersRequest.slug = if(cartItemId != -1L) "special_gift" else if(isTraditionalProductAddedToCart) "giftcard_wrap" else  "giftcard_wrap,special_gift"
            binding.progressBar.visibility = View.VISIBLE
            val networkRequest =
                WebApiClient.webApi().productListBySlugAPI(bestSellersRequest).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            this.disposable =
                networkRequest.subscribe({ result: Response<BestSellersResponse?>? ->
                    disposable?.let {
                        if (result?.isSuccessful == true && result.body() != null) {
                            val response = result.body()!!
                            // Status 0 is treated as success; any other status shows the server
                            // message in a dialog.
                            if (response.status == 0) {
                                if (response.data.isNotEmpty()) {
                                    // New order: both products are picked by slug, so either can
                                    // stay null when the list lacks it; only the gift card goes on
                                    // to the template check.
                                    if (cartItemId == -1L) {
                                        product = response.data.firstOrNull { res -> res.slug == "giftcard_wrap" }
                                        traditionalProduct = response.data.firstOrNull { res -> res.slug == "special_gift" }
                                        setHeaderTitle()
                                        checkForProductDetails()
                                    } else {
                                        // Edit mode asked only for "special_gift", so the first
                                        // entry is taken as the special gift and setProductDetails
                                        // resumes.
                                        traditionalProduct = response.data[0]
                                        setProductDetails()
                                    }
                                }
                            } else {
                                showAlertDialog(mActivity, response.message)
                            }
                        } else {
                            // Covers non-2xx responses and an empty body.
                            ErrorUtil.showError(result!!, mActivity)
                        }
                        // Edit-mode fallback: when no special gift came back (empty list, non-zero
                        // status or HTTP error), setProductDetails still runs so the editor
                        // renders; isSpecialGiftRequested is already true, so it does not fetch
                        // again.
                        binding.progressBar.visibility = View.GONE
                        if (cartItemId != -1L && traditionalProduct == null) {
                            setProductDetails()
                        }
                    }
                }, Consumer { throwable: Throwable? ->
                    disposable?.let {
                        binding.progressBar.visibility = View.GONE
                        // Same fallback as the success path, so a failed request in edit mode
                        // still renders the editor.
                        ErrorUtil.setExceptionMessage(throwable!!)
                        if (cartItemId != -1L && traditionalProduct == null) {
                            setProductDetails()
                        }
                    }
                })
        }
    }

    /**
     * When the cached template is current it is used at once; otherwise a download starts behind a
     * progress dialog and onSuccessfullyDownloadAndExtract later calls setProductDetails.
     */
    private fun checkForProductDetails() {
        product?.let {
            if (isProductUpToDate(it.slug, it.version, it.updatedDate)) {
                setProductDetails()
            } else {
                ProgressDialogManager.instance.showProgress(mActivity)
                disposable = startDownloadTask(
                    it.slug, it.templateUrl, it.updatedDate
                )
            }
        }
    }

    /**
     * May run several times before it finishes. In edit mode it first fetches the special gift
     * once; then, if the special gift is not in the cart and its template is stale, it starts that
     * download and returns, to be re-entered by the download callback. Only after those stages
     * does it read the gift card template and build the editor, and finally it reads the special
     * gift's details.
     */
    private fun setProductDetails() {
        if (!isTraditionalProductAddedToCart && cartItemId != -1L && traditionalProduct == null && !isSpecialGiftRequested) {
            isSpecialGiftRequested = true
            callProductListBySlugAPI()
        } else {
            // Returning here keeps the editor unbuilt until the special gift template is current;
            // when the download callback re-enters, the check is repeated.
            if (!isTraditionalProductAddedToCart && traditionalProduct != null) {
                if (!isProductUpToDate(
                        traditionalProduct!!.slug, traditionalProduct!!.version,
                        traditionalProduct!!.updatedDate
                    )
                ) {
                    ProgressDialogManager.instance.showProgress(mActivity)
                    disposable = startDownloadTask(
                        traditionalProduct!!.slug, traditionalProduct!!.templateUrl,
                        traditionalProduct!!.updatedDate
                    )
                    return
                }
            }

            product?.let {
                // If no details come back for the slug, nothing in this block runs and no action
                // buttons appear.
                productDetails = it.slug.readProductDetails()
                productDetails?.let { productDetail ->
                    logProductPreview(it.name, mActivity.userName)
                    productDetail.template?.let { template ->
                        template.id = it.slug
                        binding.tvDescription.text = template.description
                    }
                    binding.tvPrice.text = it.price.toString().formatPrice()
                    if (productDetail.theme.isNotEmpty()) {
                        themesList = productDetail.theme
                        // Edit mode restores the saved design: the theme whose id matches the
                        // saved themeid, or the first one. Saved text is copied into the matching
                        // placeholders by page id and placeholder id; for example, saved page "p1"
                        // with text placeholder "t1" = "Happy" sets captionText "Happy" on layout
                        // p1, placeholder t1.
                        if (cartItemId != -1L) {
                            cartData?.let { cartData ->
                                selectedTheme = themesList.firstOrNull {
                                    it.themeid == cartData.orderJson?.themeid
                                } ?: themesList[0]
                                // selectedTheme here is the list element itself, so the captions
                                // land on the theme in themesList and are carried by the clone
                                // initializeFraming takes.
                                selectedTheme?.let { theme ->
                                    theme.layouts.forEach { layout ->
                                        val orderJsonPage = cartData.orderJson?.pages?.firstOrNull { page ->
                                                page.id == layout.id
                                            }
                                        if (orderJsonPage != null) {
                                            layout.placeholders.forEach { placeHolder ->
                                                    val orderJsonPlaceHolder =
                                                        orderJsonPage.placeholders.firstOrNull { page ->
                                                            page.id == placeHolder.id
                                                        }
                                                    if (orderJsonPlaceHolder != null) {
                                                        if (orderJsonPlaceHolder.type == "text") {
                                                            placeHolder.captionText =
                                                                orderJsonPlaceHolder.text
                                                        }
                                                    }
                                                }
                                        }
                                    }
                                }
                            }
                        } else {
                            // A new order starts on the first theme.
                            selectedTheme = themesList[0]
                        }
                        // initializeFraming finds the theme through this flag.
                        selectedTheme?.isSelected = true
                        binding.rvTheme.layoutManager = LinearLayoutManager(
                            mActivity, LinearLayoutManager.HORIZONTAL, false
                        )
                        // Adds 10dp edge spacing between theme cards.
                        binding.rvTheme.addItemDecoration(
                            EdgeSpacingDecoration(
                                AppUtils.dpToPx(mActivity, 10f).toInt(), true
                            )
                        )
                        themeAdapter = ThemeAdapter()
                        binding.rvTheme.adapter = themeAdapter
                    }

                    initializeFraming()
                    // Edit mode offers only Update; a new order offers Skip and Add to cart.
                    if (cartItemId != -1L) {
                        binding.btnUpdate.visibility = View.VISIBLE
                    } else {
                        binding.btnSkip.visibility = View.VISIBLE
                        binding.btnAddToCart.visibility = View.VISIBLE
                    }
                }
            }

            // These details decide in onClick whether the special gift popup appears and supply
            // its description.
            if(traditionalProduct != null){
                traditionalProductDetails = traditionalProduct!!.slug.readProductDetails()
            }


        }
    }

    /**
     * Fixes the working theme and page, records captions already present, sizes the preview to the
     * template ratio and defers drawing until sdvBg has been measured.
     */
    private fun initializeFraming() {
        selectedTheme = Theme.CREATOR.clone(themesList.firstOrNull { theme -> theme.isSelected }!!)
        selectedTheme?.let {
            selectedPage = it.layouts[0]
        }
        // In edit mode these are the restored captions, so a later theme switch carries them over.
        selectedPage?.placeholders?.forEach {
            if (it.type == "text" && it.captionText.hasText()) {
                addedCaptionList.add(it.captionText)
            }
        }

        productDetails?.let { productDetail ->
            productDetail.template?.let { template ->
                template.size?.let { size ->
                    if (size.isNotEmpty()) {
                        suggestedCardWidth = size[0].toDouble()
                        suggestedCardHeight = size[1].toDouble()
                        actualCardWidth = 0.0
                        actualCardHeight = 0.0
                        val constraintFrameSet = ConstraintSet()
                        constraintFrameSet.clone(binding.constraintFrame)
                        constraintFrameSet.setDimensionRatio(
                            binding.constraintPreview.id,
                            String.format(Locale.US, "%.02f:%.02f", size[0], size[1])
                        )
                        constraintFrameSet.applyTo(binding.constraintFrame)
                    }
                }
            }
        }

        // Pixel sizes exist only after a layout pass; the listener removes itself at once, so it
        // fires once for each initializeFraming call.
        binding.sdvBg.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.sdvBg.viewTreeObserver.removeOnGlobalLayoutListener(this)
                cordsDataBaseFrame = CordsData()
                cordsDataBaseFrame?.x = binding.sdvBg.x.toDouble()
                cordsDataBaseFrame?.y = binding.sdvBg.y.toDouble()
                cordsDataBaseFrame?.width = binding.sdvBg.width.toDouble()
                cordsDataBaseFrame?.height = binding.sdvBg.height.toDouble()
                cordsDataBaseFrame?.let {
                    actualCardWidth = it.width
                    // Height follows the template ratio, e.g. template 100 × 150 and a measured
                    // width of 600 px gives 900 px.
                    actualCardHeight = (suggestedCardHeight / suggestedCardWidth) * actualCardWidth
                }
                setGiftCardPreview()
            }
        })

    }

    /**
     * Pricing rule: within entries sharing a productId, the first by list order pays productPrice
     * for one unit and productOtherPrice for the rest, while later entries pay productOtherPrice
     * for every unit. Example with price 500, other price 300: entries of quantity 2 and 1 give
     * (500 + 300) + 300 = 1100; a single entry of quantity 3 gives 500 + 2 × 300 = 1100.
     */
    private fun updateTotalAmount() {
        total = 0.0
        cartList.forEach { repeatingItem ->
            total += if(cartList.filter { i -> i.productId == repeatingItem.productId }.size > 1){
                if(cartList.filter { i -> i.productId == repeatingItem.productId }
                        .map { i -> i.id }.firstOrNull() == repeatingItem.id) {
                    repeatingItem.productPrice + ((repeatingItem.quantity-1) * repeatingItem.productOtherPrice)
                } else {
                    repeatingItem.productOtherPrice * repeatingItem.quantity
                }
            } else {
                repeatingItem.productPrice + ((repeatingItem.quantity-1) * repeatingItem.productOtherPrice)
            }
        }
        binding.tvTotal.text = total.toString().formatPrice()
    }

    /**
     * Rebuilds the overlay from selectedPage: loads the page image at the measured size, then adds
     * one positioned text view per text placeholder that has an id and a frame. It runs again
     * after each caption edit and theme switch.
     */
    private fun setGiftCardPreview() {
        //region Preview
        try {
            if (cordsDataBaseFrame == null) {
                return
            }
        } catch (ex: Exception) {
        }

        try {
            // The first child stays and every later one is removed, so a redraw does not stack old
            // caption views on top of new ones.
            if (binding.constraintPreview.childCount > 1) {
                binding.constraintPreview.removeViews(
                    1, binding.constraintPreview.childCount - 1
                )
            }
        } catch (ex: Exception) {
        }

        selectedPage?.let { page ->
            val frame2ImagePath =
                getPageJpgPath(
                    productDetails!!.template!!.id, page.id
                )
            frame2ImagePath?.let {
                FrescoImageUtils.loadImageSized(
                    binding.sdvBg, it, actualCardWidth.toInt(), actualCardHeight.toInt()
                )
            }
            if (page.placeholders.isNotEmpty()) {
                page.placeholders.forEachIndexed placeholders@{ index, placeholder ->
                    if (placeholder.id.hasText() && placeholder.type == "text" && placeholder.frame.isNotEmpty()) {
                        // Frames are [x, y, width, height] in template units scaled to pixels;
                        // with width 600 px over 100 units the ratio is 6, so frame [10, 20, 80,
                        // 15] becomes left 60, top 120, size 480 × 90.
                        val mm_to_pix_ratio: Double = actualCardWidth / suggestedCardWidth
                        val marginTop =
                            mm_to_pix_ratio * placeholder.frame[1].toDouble()
                        val marginLeft =
                            mm_to_pix_ratio * placeholder.frame[0].toDouble()
                        val textViewWidth =
                        (mm_to_pix_ratio * placeholder.frame[2].toDouble()).toInt()
                        val textViewHeight =
                            (mm_to_pix_ratio * placeholder.frame[3].toDouble()).toInt()
                        val textView = AppCompatTextView(mActivity)
                        textView.layoutParams =
                            ConstraintLayout.LayoutParams(
                                textViewWidth, textViewHeight
                            )
                        // The index serves as the view id that the ConstraintSet calls refer to;
                        // the tag keeps the placeholder id.
                        textView.id = index
                        textView.tag = placeholder.id
                        // An empty caption shows the hint string; the click handler turns that
                        // hint back into "" so the dialog opens empty.
                        textView.text =
                            if (placeholder.captionText.hasText()) {
                                placeholder.captionText
                            } else {
                                getString(StringResources.gift_card_caption_hint)
                            }
                        textView.maxLines = placeholder.numberOfLines
                        // Passes the pixel height, the font size range, the line count and the
                        // unscaled frame height to AppUtils.setAutoSizeText.
                        AppUtils.setAutoSizeText(
                            mActivity,
                            textView,
                            textViewHeight,
                            placeholder.minFontSize,
                            placeholder.fontSize,
                            placeholder.numberOfLines,
                            placeholder.frame[3].toDouble().toInt()
                        )
                        // A colour string that Color.parseColor rejects leaves the default colours
                        // in place.
                        if (!placeholder.color.isNullOrBlank()) {
                            try {
                                textView.setTextColor(Color.parseColor(placeholder.color))
                                textView.setHintTextColor(Color.parseColor(placeholder.color)) // Hint text color
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }

                        // With no local font file, the download path is built from the stored
                        // template path by replacing "template.json" with the fonts folder and
                        // "<fontName>.ttf"; ImageFileCallback receives the text view so the
                        // downloaded font can be applied to it.
                        val fontFile: File? = findFontFile(
                            productDetails!!.template!!.id,
                            placeholder.fontName
                        )
                        if (fontFile != null) {
                            applyFontFile(fontFile, textView)
                        } else {
                            val sharedPreference =
                                ZoominPreferences.getInstance(ZoomIn.getAppContext())
                            var fontDir =
                                sharedPreference?.getString(productDetails!!.template!!.id)
                            fontDir = fontDir?.replace(
                                "template.json",
                                getFontsFolderName() + File.separator + placeholder.fontName + ".ttf"
                            ) // Replace paths
                            downloadFonts(
                                fontDir,
                                productDetails!!.template!!.id,
                                placeholder.fontName,
                                mActivity,
                                ImageFileCallback(textView)
                            )
                        }
                        // Only "all" turns on all caps; any other non-empty value turns it off,
                        // and an empty value keeps the default.
                        if (placeholder.textCapitalization.hasText()) {
                            if (placeholder.textCapitalization == "all") {
                                textView.isAllCaps = true
                            } else {
                                textView.isAllCaps = false
                            }

                        }
                        // Values other than right, left and center keep the default gravity.
                        if (placeholder.textalign.hasText()) {
                            when (placeholder.textalign) {
                                "right" -> textView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                                "left" -> textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                                "center" -> textView.gravity = Gravity.CENTER
                            }
                        }
                        // The view is added before the set is applied, because applyTo only
                        // affects children already in the layout.
                        binding.constraintPreview.addView(textView)
                        val textViewSet = ConstraintSet()
                        textViewSet.clone(binding.constraintPreview)
                        textViewSet.connect(
                            textView.id, ConstraintSet.TOP, binding.constraintPreview.id,
                            ConstraintSet.TOP, marginTop.toInt()
                        )
                        textViewSet.connect(
                            textView.id, ConstraintSet.START, binding.constraintPreview.id,
                            ConstraintSet.START, marginLeft.toInt()
                        )
                        textViewSet.applyTo(binding.constraintPreview)

                        selectedPage!!.placeholders[index].captionText =
                            placeholder.captionText
                        // Tapping a caption opens the edit dialog for that placeholder index on
                        // the current page.
                        textView.setOnClickListener {
                            val captionText =
                                if (textView.text.toString() == getString(StringResources.gift_card_caption_hint)) "" else textView.text.toString()
                            showAddCaptionPopup(captionText, index, selectedPage!!)
                        }

                    }
                }
            }
        }
        //endregion
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Skip offers the special gift first only when its template sets skip; otherwise it
            // goes straight to shipping.
            ViewIds.btnSkip -> {
                logSkipGiftCardOrWrap(mActivity.userName)
                if(traditionalProductDetails != null && traditionalProductDetails?.template?.skip == true){
                    showTraditionProductPopup()
                } else {
                    moveToShippingAddressPage()
                }
            }
            ViewIds.btnAddToCart, ViewIds.btnUpdate -> {
                logSelectGiftCardOrWrap(mActivity.userName)
                // Only the first text placeholder is checked; with no caption there the user must
                // confirm through the missed-text dialog before continuing.
                val captionText =
                    selectedPage?.placeholders?.firstOrNull { placeHolder -> placeHolder.type == "text" }
                        ?.captionText
                if (captionText != null && captionText.hasText()) {
                    // When the special gift template sets addToCart, the popup decides whether it
                    // joins the gift card in one request; otherwise only the gift card is sent.
                    if(traditionalProductDetails != null && traditionalProductDetails?.template?.addToCart == true){
                        showTraditionProductPopup(true)
                    } else {
                        callAddToCartAPI(true)
                    }
                } else {
                    mActivity.showDialogWithPositiveButton(
                        message = mActivity.resources.getString(StringResources.missed_text),
                        positiveButtonLabel = mActivity.resources.getString(StringResources.continue_),
                        showCancelButton = true,
                        cancelable = true) {
                        if(traditionalProductDetails != null && traditionalProductDetails?.template?.addToCart == true){
                            showTraditionProductPopup(true)
                        } else {
                            callAddToCartAPI(true)
                        }
                    }
                }
            }
            // Checkout passes the computed total and "new_order", while the skip path passes
            // subTotal and orderStatus.
            ViewIds.btnCheckout -> {
                showFragmentWithOptions(
                    mActivity,
                    ShippingAddressFragment.newInstance(
                        cartList,
                        total,
                        null,
                        "new_order"
                    ),
                    addToStack = true,
                    animationType = AnimationType.RightInZoomOut
                )
            }
        }
    }

    /**
     * Builds the gift card cart entry: one page from selectedPage with every placeholder's id and
     * type plus caption text for text ones, the template id, version and category, the theme id
     * and first theme image, and the product id, name and price. Each field sits in its own try,
     * so a missing value leaves only that field at its default instead of aborting the item.
     */
    private fun getCartItem(): CartItem {
        val cartItem = CartItem()
        // Create orderJson
        val orderJson = OrderJson()
        val pages: ArrayList<OrderJsonPages> = ArrayList()
        try {
            selectedPage?.let { page ->
                val orderJsonPages = OrderJsonPages()
                orderJsonPages.id = page.id
                // Create text placeholders
                val orderJsonPlaceHolders: ArrayList<OrderJsonPlaceHolder> = ArrayList()
                selectedPage?.let { selectedPage ->
                    selectedPage.placeholders?.let { placeholders ->
                        placeholders.forEach { placeholder ->
                            val orderJsonPlaceHolder = OrderJsonPlaceHolder()
                            orderJsonPlaceHolder.id = placeholder.id
                            orderJsonPlaceHolder.type = placeholder.type
                            if (placeholder.type == "text") {
                                orderJsonPlaceHolder.id = placeholder.id
                                orderJsonPlaceHolder.text = placeholder.captionText
                                orderJsonPlaceHolder.type = "text"
                            }
                            orderJsonPlaceHolders.add(orderJsonPlaceHolder)
                        }
                    }
                }
                orderJsonPages.placeholders = orderJsonPlaceHolders
                pages.add(orderJsonPages)
            }
        } catch (ex: Exception) {
            //Do nothing
        }

        try {
            orderJson.pages = pages
        } catch (ex: Exception) {
            //Do nothing
        }
        try {
            orderJson.id = productDetails!!.template!!.id
        } catch (ex: Exception) {
            //Do nothing
        }
        try {
            orderJson.version = productDetails!!.template!!.version
        } catch (ex: Exception) {
            //Do nothing
        }
        try {
            orderJson.category = productDetails!!.template!!.category
        } catch (ex: Exception) {
            //Do nothing
        }
        try {
            orderJson.themeid = selectedTheme!!.themeid
        } catch (ex: Exception) {
            //Do nothing
        }
        try {
            cartItem.coverImage = selectedTheme!!.themeimages!![0]
        } catch (ex: Exception) {
            //Do nothing
        }
        try {
            cartItem.productId = product!!.id
        } catch (ex: Exception) {
            //Do nothing
        }
        try {
            cartItem.productName = product!!.name
        } catch (ex: Exception) {
            //Do nothing
        }
        try {
            cartItem.productPrice = product!!.price
        } catch (ex: Exception) {
            //Do nothing
        }
        try {
            cartItem.orderJson = orderJson
        } catch (ex: Exception) {
            //Do nothing
        }

        try {
            // Editing reuses the existing entry id and quantity so the request updates it; a new
            // entry starts at quantity 1.
            if (cartItemId != -1L) {
                cartData?.let {
                    cartItem.id = it.id
                    cartItem.quantity = it.quantity
                }
            } else {
                cartItem.quantity = 1
            }
        } catch (ex: Exception) {
            //Do nothing
        }
        return cartItem
    }

    /**
     * Reached only from the special gift popup, which itself needs traditionalProduct; the entry
     * carries the first product image, the id and quantity 1.
     */
    private fun getTraditionalCartItem(): CartItem {
        val cartItem = CartItem()
        cartItem.coverImage = traditionalProduct!!.productImageUrls[0]
        cartItem.productId = traditionalProduct!!.id
        cartItem.quantity = 1
        return cartItem
    }

    /**
     * The flags choose what the request holds: (true, false) only the gift card, (false, true)
     * only the special gift, (true, true) both. After the call succeeds, an add-to-cart event is
     * logged for new orders only, then the cart opens.
     */
    private fun callAddToCartAPI(isGiftCardAdded :Boolean = false, isTraditionalProductAdded :Boolean = false) {
        val cartRequest = CartRequest()
        if(isGiftCardAdded) {
            cartRequest.products.add(getCartItem())
        }
        if(isTraditionalProductAdded) {
            cartRequest.products.add(getTraditionalCartItem())
        }
        ApiUtil.callAddEditCartAPI(mActivity, cartRequest, true) {
            if (cartItemId == -1L) {
                logAddToCart(
                    productName = product!!.name,
                    price = product!!.price,
                    date = formatTimestamp(System.currentTimeMillis().toString(), "EEE MMM dd HH:mm:ss yyyy")
                )
            }
            mActivity.openCartAfterDelay()
        }
    }

    /**
     * Lists themesList and reads and writes the fragment's selection state directly.
     */
    inner class ThemeAdapter : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): ThemeViewHolder {
            val binding = RowGiftCardAndWrapThemeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ThemeViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ThemeAdapter.ThemeViewHolder, position: Int) {
            bindTheme(holder, position)
        }

        private fun bindTheme(
            holder: ThemeViewHolder, position: Int
        ) {
            // Reads the holder's current adapter position rather than the bound position argument.
            val theme = themesList[holder.adapterPosition]
            with(holder.binding) {
                container.isSelected = theme.isSelected
                FrescoImageUtils.loadScaledHeightImage(
                    sdvTheme,
                    theme.themeimages!![0],
                    sdvTheme.layoutParams.width,
                    sdvTheme.aspectRatio
                )
                tvTitle.text = theme.themeLabel
                root.setOnClickListener { onThemeClicked(theme, this@GiftCardAndWrapFragment, this@ThemeAdapter, it) }
            }
        }

        /**
         * Clicking the highlighted theme does nothing. Otherwise the flags move to the tapped
         * theme and its first layout becomes the page, keeping the previous pageId. Text
         * placeholders are refilled from addedCaptionList in order; with ["A", "B"] and three text
         * placeholders, the first two get A and B and the third keeps its own text. The preview
         * redraws and the full rebind updates the highlight.
         */
        private fun onThemeClicked(
            themeData: Theme, fragment: GiftCardAndWrapFragment, adapter: ThemeAdapter, view: View
        ) {
            if (!themeData.isSelected) {
                fragment.themesList.forEach { it.isSelected = false }
                themeData.isSelected = true
                fragment.selectedTheme = Theme.CREATOR.clone(themeData)
                val page =
                    ProductDetailsPages.CREATOR.clone(fragment.selectedTheme!!.layouts[0])
                page.pageId = fragment.selectedPage!!.pageId
                fragment.selectedCaptionIndex = 0
                page.placeholders.forEach {
                    if (it.type == "text") {
                        if (fragment.selectedCaptionIndex < fragment.addedCaptionList.size) {
                            it.captionText = fragment.addedCaptionList[fragment.selectedCaptionIndex]
                            fragment.selectedCaptionIndex += 1
                        }
                    }
                }
                fragment.selectedPage = ProductDetailsPages.CREATOR.clone(page)
                fragment.setGiftCardPreview()
                adapter.notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return themesList.count()
        }

        inner class ThemeViewHolder(val binding: RowGiftCardAndWrapThemeBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Switches the progress dialog message at 0, 50 and 90 and ignores other values; runOnUiThread
     * moves the update onto the UI thread from any caller thread.
     */
    fun onDownloadProgressUpdate(progressValue: Int) {
        if (isAdded && !isHidden) {
            try {
                mActivity.runOnUiThread {
                    when (progressValue) {
                        0 -> {
                            ProgressDialogManager.instance.updateMessage(
                                mActivity, resources.getString(StringResources.progress_msg1)
                            )
                        }

                        50 -> {
                            ProgressDialogManager.instance.updateMessage(
                                mActivity, resources.getString(StringResources.progress_msg2)
                            )
                        }

                        90 -> {
                            ProgressDialogManager.instance.updateMessage(
                                mActivity, resources.getString(StringResources.progress_msg3)
                            )
                        }
                    }
                }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Edit-mode result: stores the saved entry and its product. When isNeedToDownload is true the
     * editor is built now; otherwise only the progress dialog is shown, and it stays until a
     * download callback dismisses it.
     */
    override fun onGetCartItemDetails(cartData: CartItem, productData: Product, isNeedToDownload: Boolean) {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
            this.cartData = cartData
            this.product = productData
            setHeaderTitle()
            if (isNeedToDownload) {
                setProductDetails()
            } else {
                ProgressDialogManager.instance.showProgress(mActivity)
            }
        }
    }

    override fun onErrorWhileGettingCartItemDetails() {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * The same callback ends both gift card and special gift downloads; setProductDetails
     * re-checks which stage is still pending.
     */
    override fun onSuccessfullyDownloadAndExtract(isTaskFromNative: Boolean) {
        if (isAdded && !isHidden) {
            ProgressDialogManager.instance.dismissSafely(mActivity)
            setProductDetails()
        }
    }

    /**
     * Only the dialog is dismissed; the editor stays unbuilt.
     */
    override fun onErrorWhileDownloadAndExtract(
        message: String, isTaskFromNative: Boolean, errorType: Int
    ) {
        if (isAdded && !isHidden) {
            ProgressDialogManager.instance.dismissSafely(mActivity)
        }
    }

    /**
     * The limit is 250 characters unless the placeholder sets maxCharacterLimit; the counter and
     * LengthFilter share it.
     */
    private fun showAddCaptionPopup(caption: String, index: Int, page: ProductDetailsPages) {
        val dialogBuilder = AlertDialog.Builder(mActivity, Style2.NewDialog)
        val innerDialogBinding =
            LayoutInflater.from(mActivity).inflate(Layout.dialog_add_caption, null, false)
        val textInputLayoutAddCaption =
            innerDialogBinding.findViewById<TextInputLayout>(ViewIds.tilCaption)
        val editTextCaption = innerDialogBinding.findViewById<EditText>(ViewIds.etAddCaption)
        val buttonAdd = innerDialogBinding.findViewById<Button>(ViewIds.btnAdd)
        val buttonCancel = innerDialogBinding.findViewById<Button>(ViewIds.btnCancel)
        dialogBuilder.setView(innerDialogBinding)
        val dialog = dialogBuilder.create()
        var maxCharacterLimit = 250
        if (page.placeholders[index].maxCharacterLimit != null) {
            maxCharacterLimit = page.placeholders[index].maxCharacterLimit!!.toInt()
        }
        textInputLayoutAddCaption.isCounterEnabled = true
        textInputLayoutAddCaption.counterMaxLength = maxCharacterLimit
        editTextCaption.filters =
            arrayOf(TextInputFilter(), InputFilter.LengthFilter(maxCharacterLimit))
        if (caption.hasText()) {
            editTextCaption.setText(caption)
        }
        // Keeps addedCaptionList in step with the page: the old caption is removed once and the
        // new non-blank one appended. For example, ["Hi", "Bye"] with "Hi" edited to "Hello"
        // becomes ["Bye", "Hello"], which changes the order used on the next theme switch.
        buttonAdd.setOnClickListener {
            if (page.placeholders[index].captionText.hasText()) {
                if (addedCaptionList.contains(page.placeholders[index].captionText)) {
                    addedCaptionList.remove(page.placeholders[index].captionText)
                }
            }
            // page is selectedPage here, so the new text goes straight into what the preview and
            // getCartItem read.
            page.placeholders[index].captionText = editTextCaption.text.toString()
            if (editTextCaption.text.toString().hasText()) {
                addedCaptionList.add(editTextCaption.text.toString())
            }
            setGiftCardPreview()
            dialog.dismiss()
        } // Add
        buttonCancel.setOnClickListener {
            dialog.dismiss()
        } // Cancel
        dialog.show()
    }

    /**
     * Shows the special gift with an image pager, name, description and price. When
     * isCallGiftCardAddToCartAPIToo is true the gift card is still pending, so Skip adds only the
     * gift card and Add sends both; otherwise Skip goes to shipping and Add sends only the special
     * gift. The dialog cannot be cancelled, so one of the two buttons must be chosen.
     */
    private fun showTraditionProductPopup(isCallGiftCardAddToCartAPIToo: Boolean = false) {
        val dialogBuilder = AlertDialog.Builder(mActivity, Style2.NewDialog)
        val innerBinding = DialogTraditionalProductBinding.inflate(LayoutInflater.from(mActivity), null, false)
        dialogBuilder.setView(innerBinding.root)
        val dialog = dialogBuilder.create()
        val images = traditionalProduct!!.productImageUrls
        innerBinding.previewPager.adapter = BannerRecylerAdapter(mActivity, Layout.row_theme_preview, null, images, true)
        innerBinding.itemTitle.text = traditionalProduct!!.name
        innerBinding.itemDescription.text = traditionalProductDetails!!.template?.description
        innerBinding.itemPrice.text = traditionalProduct!!.price.toString().formatPrice()
        // Previous and next move the pager one page and animate.
        innerBinding.previous.setOnClickListener {
            innerBinding.previewPager.setCurrentItem(innerBinding.previewPager.currentItem - 1, true)
        }
        innerBinding.next.setOnClickListener {
            innerBinding.previewPager.setCurrentItem(innerBinding.previewPager.currentItem + 1, true)
        }
        innerBinding.skip.setOnClickListener {
            logSkipSpecialGift(mActivity.userName)
            if(isCallGiftCardAddToCartAPIToo) {
                callAddToCartAPI(isCallGiftCardAddToCartAPIToo)
            } else {
                moveToShippingAddressPage()
            }
            dialog.dismiss()
        }
        innerBinding.addToCart.setOnClickListener {
            logSelectSpecialGift(mActivity.userName)
            callAddToCartAPI(isCallGiftCardAddToCartAPIToo, true)
            dialog.dismiss()
        }
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Marks ProductCatalog active and opens shipping with the original cartList, subTotal and
     * orderStatus.
     */
    private fun moveToShippingAddressPage() {
        ProductCatalog.setActive(true)
        showFragmentWithOptions(
            mActivity,
            ShippingAddressFragment.newInstance(
                cartList,
                subTotal,
                null, orderStatus
            ),
            addToStack = true,
            animationType = AnimationType.RightInZoomOut
        )
    }



    /**
     * Stops the latest subscription and unregisters the download listener registered in
     * onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
    }

    /**
     * Replaces the progress message with server text for progress 0, 50 and 90, reading entries 1,
     * 2 and 3 of response.data.
     */
    private fun callMessageLoaderAPI(progressValue: Int) {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
        } else {
            val baseRequest = BaseRequest()
            val networkRequest =
                WebApiClient.webApi().messageLoaderAPI(baseRequest).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            this.disposable =
                networkRequest.subscribe({ result: Response<MessageListResponse?>? ->
                    disposable?.let {
                        if (result?.isSuccessful == true && result.body() != null) {
                            val response = result.body()!!
                            if (response.status == 0 && response.data.isNotEmpty()) {
                                when (progressValue) {
                                    0 -> ProgressDialogManager.instance.updateMessage(
                                        mActivity,
                                        response.data[1].message
                                    )

                                    50 -> ProgressDialogManager.instance.updateMessage(
                                        mActivity,
                                        response.data[2].message
                                    )

                                    90 -> ProgressDialogManager.instance.updateMessage(
                                        mActivity,
                                        response.data[3].message
                                    )
                                }
                            }
                        }
                    }
                }, Consumer { throwable: Throwable? ->
                    disposable?.let {
                        // Do nothing
                    }
                })
        }
    }

    companion object {
        /**
         * Only the cart entry id and the special gift flag are stored; pass -1 to start a new gift
         * card.
         */
        fun newInstance(cartData: Long, isTradionalProduct : Boolean): GiftCardAndWrapFragment {
            val fragment = GiftCardAndWrapFragment()
            val args = Bundle().apply {
                putLong("CART_ITEM_ID", cartData)
                putBoolean("isTraditionalProductAddedToCart", isTradionalProduct)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Shows each cart entry with its quantity, name and row price.
     */
    inner class CartItemsSummaryAdapter :
        RecyclerView.Adapter<CartItemsSummaryAdapter.CartItemViewHolder>() {
        private var itemTotal: Double = 0.0
        inner class CartItemViewHolder(val binding: RowSummaryCartBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder {
            val binding = RowSummaryCartBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return CartItemViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return cartList.count()
        }

        override fun onBindViewHolder(holder: CartItemViewHolder, position: Int) {
            bindItem(holder, position)
        }

        private fun bindItem(holder: CartItemViewHolder, position: Int) {
            with(holder.binding) {
                val cartItem = cartList[position]
                // creationName and productName are joined with no separator.
                tvSummaryName.text = cartItem.quantity.toString() + " x " + cartItem.creationName + cartItem.productName
                cartItem.quantity.toString()
                // Row price follows the same rule as updateTotalAmount and is written into
                // productFinalPrice, so every row that has been bound carries its computed price
                // when cartList is passed on.
                val cartItemSize = cartList.filter { i -> i.productId == cartItem.productId }.size
                itemTotal = if(cartItemSize > 1){
                    if(cartList.filter { i -> i.productId == cartItem.productId }
                            .map { i -> i.id }.firstOrNull() == cartItem.id) {
                        cartItem.productPrice + ((cartItem.quantity-1) * cartItem.productOtherPrice)
                    } else {
                        cartItem.productOtherPrice * cartItem.quantity
                    }
                } else {
                    cartItem.productPrice + ((cartItem.quantity-1) * cartItem.productOtherPrice)
                }
                tvAmount.text = itemTotal.toString().formatPrice()
                cartItem.productFinalPrice = itemTotal
            }
        }


    }
}
