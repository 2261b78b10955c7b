/*
 * Shows a scrollable preview of a calendar product's pages, lets the user pick a starting month
 * and then passes the chosen pages on to a cart, upgrade or display step. Page data comes from
 * product details read by the product slug, either directly for a new item or after a cart item is
 * fetched through ApiUtil and its order pages are matched against those details. onViewCreated
 * registers the listeners and reads the arguments, then onActivityCreated picks the path.
 * setCalendarPreview builds the month spinner, updateCalendarView chooses a month, and
 * onItemSelected rebuilds calendarPagesList, which the inner ImageAdapter renders. The frame size
 * measured from the first laid-out row is shared by every row and by the image loading, and
 * Continue needs a signed-in user before the manifest decides the next screen.
 */
package com.dordetro.main.products

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.database.CartItem
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.itemdecoration.GridSpacingDecoration
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.model.CordsData
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.AnimationType
import com.dordetro.utils.ManifestCallback
import com.dordetro.utils.REQUEST_SIGNIN
import com.dordetro.utils.dpToPx
import com.dordetro.utils.fetchManifest
import com.dordetro.utils.findImageUrl
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.getMonthLabelsBetween
import com.dordetro.utils.getMonthsBetween
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.isNotNullOrBlank
import com.dordetro.utils.loadImageSized
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.logProductPreview
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.reformatDate
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.request.CartRequest
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.ProductPagesBinding
import com.dordetro.zoominphotoprints.databinding.RowGridImageBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Implements the sign-in, cart-detail and download callbacks as well as the spinner selection, so
 * its state is filled in by whichever asynchronous reply arrives first.
 */
class DisplayCalendarsFragment : BaseMainFragment(),
        View.OnClickListener,
        SignInStatusListener,
        CartItemDetailsListener,
        DownloadListener,
        AdapterView.OnItemSelectedListener{
    /**
     * Position and size of the first laid-out row background; stays null until measured, and while
     * it is null every bound row waits for a layout pass before its page image is loaded.
     */
    var cordsDataBaseFrame: CordsData? = null

    /**
     * Pixel size used to load page images: the width is the measured background width and the
     * height is scaled from it by the template's aspect ratio.
     */
    var actualCardHeight = 0.0
    var actualCardWidth = 0.0
    /**
     * Template proportions taken from the product details, where the height is size[1] times
     * numberOfLayouts; only their ratio is used.
     */
    var suggestedCardHeight = 0.0
    var suggestedCardWidth =0.0
    private var product: Product? = null
    private var productDetails: ProductDetails? = null
    /**
     * Pages shown in the preview, cloned from the template pages with sequential pageIds starting
     * at 1; this same list becomes the order pages in getCartItem.
     */
    private var calendarPagesList = ArrayList<ProductDetailsPages>()
    private var imageAdapter: ImageAdapter? = null
    private lateinit var binding: ProductPagesBinding
    private var manifestDetails: ManifestDetails? = null
    /**
     * allMonths is searched with "yyyy-MM" keys in onItemSelected, while selectableMonths holds
     * the uppercase "MMM yyyy" labels shown in the spinner.
     */
    private var allMonths = ArrayList<String>()
    private var selectableMonths = ArrayList<String>()
    /**
     * Position in allMonths of the first month in the preview; indexOfFirst gives -1 when the
     * selected month is not found.
     */
    private var selectedPageIndex =0
    private var cartData: CartItem? = null
    /**
     * -1 marks a new item; any other value makes onActivityCreated load that cart item, and
     * getCartItem sends it back as the item id.
     */
    private var cartItemId: Long = -1

    companion object {
        /**
         * Creates a new instance of the DisplayCalendarsFragment with optional product and cartItemId.
         *
         * @param product The product to be used by the fragment.
         * @param cartItemId The ID of the cart item, default is -1 if not provided.
         * @return A new instance of DisplayCalendarsFragment containing the provided parameters.
         */
        fun create(product: Product? = null, cartItemId: Long = -1):DisplayCalendarsFragment{
            val fragment = DisplayCalendarsFragment()
            // The keys "product" and "CART_ITEM_ID" must match the ones read back in getBundle.
            Bundle().apply {
                putParcelable("product",product)
                putLong("CART_ITEM_ID",cartItemId)
                fragment.arguments = this
            }
            return fragment
        }
    }
    /**
     * Retrieves and assigns the product and cart item details from the fragment's arguments.
     */
    private fun getBundle() {
        // Each key is checked first, so a missing key leaves the defaults in place: a null product
        // and a cartItemId of -1.
        arguments?.let {
            if (it.containsKey("product")) {
                product = it.getParcelable("product")
            }
            if(it.containsKey("CART_ITEM_ID")){
                cartItemId = it.getLong("CART_ITEM_ID")
            }
        }
    }
    /**
     * Sets the header of the views for the calendar preview.
     */
    private fun setHeader() {
        binding.viewHeader.apply {
            ivBack.visibility = View.VISIBLE
            ivBack.setOnClickListener(this@DisplayCalendarsFragment)
            tvTitle.text = resources.getString(StringResources.preview)
        }
    }
    /**
     * Sets up the calendar page list and the month spinner.
     *
     * @param isReadFromCart A boolean value indicating whether the calendar data is read from the cart.
     */
    private fun setCalendarPreview(isReadFromCart:Boolean = false) {
        // Needs product, productDetails, its template and pagesSequenceKey; each is
        // force-unwrapped here, so a missing one throws.
        logProductPreview(product!!.name,mActivity.userName)
        binding.progressBar.visibility = View.GONE
        binding.llMain.visibility  = View.VISIBLE
        // A one-column grid with 16dp spacing, so each page row spans the full width.
        val gridLayoutManager = GridLayoutManager(mActivity, 1)
        binding.rvPages.layoutManager = gridLayoutManager
        val spacing = dpToPx(mActivity,16f).toInt()
        binding.rvPages.addItemDecoration(
            GridSpacingDecoration(spacing, 1)
        )
        val pagesKey = productDetails?.template!!.pagesSequenceKey
        allMonths = getMonthsBetween(pagesKey!!.initialKey,pagesKey.endKey)
        selectableMonths = getMonthLabelsBetween(pagesKey.initialKey,pagesKey.endKey)
        // The month picker is hidden when only one month can be chosen.
        binding.llCalenderView.visibility = if(selectableMonths.size >1) View.VISIBLE else View.GONE
        // Create ArrayAdapter for the selectable months
        val spinnerAdapter = ArrayAdapter(mActivity, Layout.view_calender_selected_month, selectableMonths)
        // Specify the layout to use when the list of choices appears
        spinnerAdapter.setDropDownViewResource(Layout.view_calender_selected_month)
        // Apply the adapter to the spinner
        binding.spCalender.adapter = spinnerAdapter
        // In the cart path no selection listener is set yet, so the setSelection below does not
        // call onItemSelected. calendarPagesList therefore keeps the pages taken from the cart
        // order instead of being rebuilt from the template.
        if(isReadFromCart){
            if(cartItemId != -1L && cartData != null){
                // Uses the first page that has a month; a "yyyy-MM" value becomes an uppercase
                // "MMM yyyy" label that matches the spinner entries. first throws if no page has a
                // month.
                var info = calendarPagesList.first { it.month.isNotNullOrBlank() }
                var formattedMonth = reformatDate(
                    info.month, mOldDateFormat = "yyyy-MM",
                    newDateFormat = "MMM yyyy"
                ).uppercase()
                if(formattedMonth.isNotNullOrBlank() && selectableMonths.contains(formattedMonth)){
                    binding.spCalender.setSelection(selectableMonths.indexOf(formattedMonth))
                    initOrNotifyImageAdapter()
                }
            }
        }
        else{
           // set listener on spinner
            binding.spCalender.onItemSelectedListener = this
        }
        updateCalendarView(isReadFromCart)
    }
    /**
     * Updates the index of calendar item selected from the list of calendar months.
     *
     * @param isReadFromCart A boolean value indicating whether the calendar data is read from the cart.
     */
    @SuppressLint("SimpleDateFormat")
    private fun updateCalendarView(isReadFromCart: Boolean = false) {
        var index: Int
        // For a new item the default is the current month, or the next month after the 15th. On
        // the 20th, for example, the following month is selected.
        if (cartItemId == -1L || cartData == null) {
            val currentCalendar = Calendar.getInstance()
            if (currentCalendar[Calendar.DAY_OF_MONTH] > 15)
                currentCalendar.add(Calendar.MONTH, 1)
            val formattedMonth = SimpleDateFormat("MMM yyyy").format(currentCalendar.time).uppercase()
            if (formattedMonth.isNotNullOrBlank() && selectableMonths.contains(formattedMonth)) {
                index = selectableMonths.indexOf(formattedMonth)
                // Calling setSelection with a different index makes the spinner fire
                // onItemSelected itself. When that index is already selected no callback arrives,
                // so onItemSelected is called directly to build the page list.
                if (index != binding.spCalender.selectedItemPosition) {
                    binding.spCalender.setSelection(selectableMonths.indexOf(formattedMonth))
                } else {
                    onItemSelected(
                        binding.spCalender,
                        binding.spCalender.selectedView,
                        binding.spCalender.selectedItemPosition,
                        binding.spCalender.selectedItemId
                    )
                }
            } else {
                // The default month is not offered here; when the spinner already sits at position
                // 0, the pages for that first label are built directly.
                if (binding.spCalender.selectedItemPosition != 0) {
                    binding.spCalender.setSelection(selectableMonths.indexOf(formattedMonth))
                } else {
                    onItemSelected(
                        binding.spCalender,
                        binding.spCalender.selectedView,
                        binding.spCalender.selectedItemPosition,
                        binding.spCalender.selectedItemId
                    )
                }
            }
        } else if (cartItemId != -1L && cartData != null) {
            val info = calendarPagesList.first { it.month.isNotNullOrBlank() }
            val formattedMonth = reformatDate(
                info.month, mOldDateFormat = "yyyy-MM",
                newDateFormat = "MMM yyyy"
            ).uppercase()
            if (formattedMonth.isNotNullOrBlank() && selectableMonths.contains(formattedMonth)) {
                // When the data was read from the cart, the listener is attached only after 300
                // ms, so the selection just made keeps the cart pages in place.
                if (isReadFromCart) {
                    Handler().postDelayed({
                        binding.spCalender.onItemSelectedListener = this
                    }, 300)
                } else {
                    // Same pattern as above: select the month when it differs, otherwise build the
                    // pages directly.
                    index = selectableMonths.indexOf(formattedMonth)
                    if (index != binding.spCalender.selectedItemPosition) {
                        binding.spCalender.setSelection(selectableMonths.indexOf(formattedMonth))
                    } else {
                        onItemSelected(
                            binding.spCalender,
                            binding.spCalender.selectedView,
                            binding.spCalender.selectedItemPosition,
                            binding.spCalender.selectedItemId
                        )
                    }
                }
            }
        }
    }
    /**
     * This method is called when an item is selected in the spinner for selecting calendar months.
     *
     * @param p0 The parent AdapterView where the selection happened
     * @param p1 The view within the AdapterView that was clicked
     * @param p2 The position of the view in the adapter
     * @param p3 The row id of the item that is selected
     */
    @SuppressLint("SimpleDateFormat")
    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
        // Turns the spinner label back into its "yyyy-MM" key so it can be found in allMonths and
        // compared with page months.
        val selectedMonth = reformatDate(selectableMonths[p2], mOldDateFormat = "MMM yyyy",
        newDateFormat = "yyyy-MM")
        selectedPageIndex = allMonths.indexOfFirst { it == selectedMonth }
        calendarPagesList.clear()
        // A page whose id contains "-cover" always comes first when present and takes pageId 1.
        var frontPageIndex = productDetails!!.pages.firstOrNull {
            it.id.contains("-cover")
        }
        var pageCount = 0
        frontPageIndex?.let {
            // The clone, not the template page, receives the running pageId.
            val pagesCloned = ProductDetailsPages.clone(it)
            pageCount +=1
            pagesCloned.pageId = pageCount
            calendarPagesList.add(pagesCloned)
        }
        // Covers twelve consecutive months starting at the selected one, with
        // startIndex..startIndex+11 inclusive; selecting index 2 gives positions 2 through 13. A
        // month with no matching page is skipped without using up a pageId, so pageIds stay
        // contiguous.
        val startIndex = selectedPageIndex
        val endIndex =startIndex +11
        for(position in startIndex .. endIndex){
           val month = allMonths[position]
           val monthIndex  = productDetails!!.pages.firstOrNull { it.month == month }
           monthIndex?.let {
               val pagesCloned = ProductDetailsPages.clone(it)
               pageCount +=1
               pagesCloned.pageId = pageCount
               calendarPagesList.add(pagesCloned)
           }
        }
        initOrNotifyImageAdapter()
    }

    /**
     * Clearing the selection leaves the current pages in place.
     */
    override fun onNothingSelected(p0: AdapterView<*>?) {}


    /**
     * Initializes or notifies the image adapter and binds it to the RecyclerView.
     */
    private fun initOrNotifyImageAdapter() {
        // The first call creates and attaches the adapter. Later calls only refresh it, because
        // calendarPagesList is changed in place and the adapter reads it through getItemCount.
        if (imageAdapter == null) {
             imageAdapter = ImageAdapter()
            binding.rvPages.adapter = imageAdapter
        } else {
            imageAdapter?.notifyDataSetChanged()
        }
    }

    // Adapter showing the calendar pages
   inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
       /**
        * Filled by the first view holder and reused by later ones as a "W:H" ratio with two
        * decimals. Locale.US keeps a dot as the decimal separator; a template of 8.5 by 11 with
        * one layout gives "8.50:11.00".
        */
       var sizeLabel = ""
       /**
        * Holds the ConstraintSet of the most recently created holder; the layout callback in
        * onBindViewHolder uses it.
        */
       var constraintSet: ConstraintSet? =null
       inner class ImageViewHolder(val binding: RowGridImageBinding) : RecyclerView.ViewHolder(binding.root) {
           init {
               if (!sizeLabel.isNotNullOrBlank()) {
                   productDetails?.let {
                       val size = productDetails?.template?.let {
                           it.size
                       }
                       // Reads size[0] and size[1], so the size needs at least two entries;
                       // numberOfLayouts is force-unwrapped.
                       if (size != null && size.isNotEmpty()) {
                           suggestedCardWidth = size[0]
                           suggestedCardHeight = size[1].times(productDetails?.template?.numberOfLayouts!!)
                           sizeLabel =
                               String.format(Locale.US, "%.02f:%.02f",
                                   size[0],
                                   size[1].times(productDetails?.template?.numberOfLayouts!!))
                       }
                   }
               }
               // Each holder clones its own container, sets the ratio on the preview and applies
               // it. The shared field is replaced by every new holder.
               constraintSet = ConstraintSet()
               constraintSet?.let {
                   it.clone(binding.container)
                   it.setDimensionRatio(binding.constraintPreview.id, sizeLabel)
                   it.applyTo(binding.container)
               }
           }
       }

       override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
           val binding = RowGridImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
           return ImageViewHolder(binding)
       }

       override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
           // The first bind waits for a global layout pass to measure the background. The listener
           // removes itself first so it runs only once.
           if (cordsDataBaseFrame == null) {
               val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                   override fun onGlobalLayout() {
                       holder.binding.sdvBackground.viewTreeObserver.removeOnGlobalLayoutListener(this)
                       val currentCords = CordsData()
                       currentCords.x = holder.binding.sdvBackground.x.toDouble()
                       currentCords.y = holder.binding.sdvBackground.y.toDouble()
                       currentCords.width = holder.binding.sdvBackground.width.toDouble()
                       currentCords.height = holder.binding.sdvBackground.height.toDouble()

                       cordsDataBaseFrame = currentCords

                       actualCardWidth = cordsDataBaseFrame!!.width
                       // Height is the template's height-to-width ratio times the measured width;
                       // a template of 8.5 by 11 with an 850px width gives 1100px.
                       actualCardHeight = suggestedCardHeight / suggestedCardWidth * actualCardWidth
                       // Sets the preview height as a fraction of the measured background height;
                       // 1100px over 1000px gives 1.1.
                       constraintSet!!.constrainPercentHeight(
                           holder.binding.constraintPreview.id, (actualCardHeight/cordsDataBaseFrame!!.height).toFloat()
                       )
                       // Uses adapterPosition because the row may have moved between binding and
                       // the layout callback.
                       initiateFraming(holder, holder.adapterPosition)
                   }
               }
               holder.binding.sdvBackground.viewTreeObserver.addOnGlobalLayoutListener(listener)
           }
           else{
               // Later binds reuse the frame that was already measured and frame immediately.
               initiateFraming(holder, holder.adapterPosition)
           }
       }

       override fun getItemCount(): Int {
           return calendarPagesList.size
       }

    }

    /**
     * Initiates framing for a specific holder and its position.
     *
     * @param holder The ImageViewHolder instance for framing.
     * @param position The position of the holder.
     */
    fun initiateFraming(holder: ImageAdapter.ImageViewHolder, position: Int) {
        // Does nothing until the frame has been measured, because the load size depends on it.
        if (cordsDataBaseFrame != null) {
            // Rows are recycled, so every child of the preview after index 0 is removed before
            // framing.
            if (holder.binding.constraintPreview.childCount > 1) {
                holder.binding.constraintPreview.removeViews(1, holder.binding.constraintPreview.childCount - 1)
            }
            // Requires productDetails and its pages, which are force-unwrapped here.
            if(productDetails?.pages!!.isNotEmpty()){
                val pageData = calendarPagesList[position]
                // The PNG path comes from the template id and the page id. When it is null the
                // image is not loaded; otherwise it is loaded at the measured card size in pixels.
                val pageImage = getPagePngPath(productDetails?.template!!.id, pageData.id)
                pageImage?.let { png ->
                    loadImageSized(
                        holder.binding.sdvBackground,
                        png,
                        this.actualCardWidth.toInt(),
                        this.actualCardHeight.toInt()
                    )
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProductPagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cart path is asynchronous and continues in onGetCartItemDetails. Otherwise the
        // details are read by slug, and when they are null no preview is built.
        if (cartItemId != -1L) {
            ApiUtil.callCartDetailsAPI(mActivity, cartItemId, this)
        } else {
            product?.let {
                productDetails = readProductDetails(it.slug)
                if (productDetails != null) {
                    setCalendarPreview(false)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Removes this fragment from both notifiers; onDestroy removes it again.
        super.onDestroyView()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
    }


    override fun onErrorWhileGettingCartItemDetails() {
        // The progress bar is only touched while the fragment is added and visible.
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onGetCartItemDetails(cartData: CartItem, productData: Product, isDownloadFrame: Boolean) {
        // Stores the cart item and product only while the fragment is added and visible. The
        // preview is built now only when isDownloadFrame is true; otherwise
        // onSuccessfullyDownloadAndExtract builds it later.
        if (isAdded && !isHidden) {
            this.cartData = cartData
            this.product = productData
            if (isDownloadFrame) {
                setProductDetails()
            }
        }
    }

    /**
     * Sets the product details for the calendar fragment.
     */
    private fun setProductDetails() {
        // Reloads the details by slug, then clones each template page whose id matches an order
        // page, numbering them in order. Order pages with no matching template page are skipped.
        product?.let { mProduct ->
            productDetails = readProductDetails(mProduct.slug)
            if (cartData != null) {
                var cloneObj: ProductDetailsPages? = null
                var pageCount = 0
                cartData!!.orderJson?.pages?.forEach { orderPage ->
                    cloneObj = null
                    productDetails?.pages?.firstOrNull { it.id == orderPage.id }?.let {
                        cloneObj = ProductDetailsPages.clone(it)
                        pageCount += 1
                        cloneObj!!.pageId = pageCount
                    }
                    if (cloneObj != null)
                        calendarPagesList.add(cloneObj!!)
                }
            }
            // Passes true only when cart data exists, so the cart's own pages and month are kept.
            setCalendarPreview(cartData != null)
        }
    }

    /**
     * Fetches the product manifest and opens the upgrade or display screen,
     * or adds the item to the cart when there is nothing to show.
     */
    private fun continueToNextStep() {
        // A null manifest, an error reply, or a manifest with neither display nor upgradeTo
        // entries goes straight to the cart. A non-empty upgradeTo opens the upgrade screen even
        // when display is also set, and only the remaining case opens the display screen with a
        // one-item list.
        product!!.let {
            fetchManifest(it.id, object : ManifestCallback {
                override fun onSuccessManifest(manifestJson: ManifestDetails?) {
                    manifestDetails = manifestJson
                    manifestDetails?.let { manifest ->
                        if (manifest.display.isNullOrEmpty() && manifest.upgradeTo.isNullOrEmpty()) {
                            callAddToCartAPI()
                        } else if (!manifest.upgradeTo.isNullOrEmpty()) {
                            // Go to upgrade
                            mActivity.showFragmentWithOptions(UpgradeFragment.newInstance(manifest,getCartItem()),true,animationType = AnimationType.RightInZoomOut)
                        } else {
                            // Go to display
                            mActivity.showFragmentWithOptions(DisplayFragment.newInstance(manifest, arrayListOf(getCartItem())), true,animationType = AnimationType.RightInZoomOut)
                        }
                    } ?: callAddToCartAPI()
                }
                override fun onErrorManifest(manifest: ManifestDetails?) {
                    callAddToCartAPI()
                }
            })
        }
    }
    /**
     * Calls the AddEditCart API to add the product to cart.
     */
    private fun callAddToCartAPI() {
        // The request carries a single item built from the current pages.
        val cartRequest = CartRequest()
        cartRequest.products.add(getCartItem())
        // The callback logs the add-to-cart event only for a new item, then opens the cart.
        ApiUtil.callAddEditCartAPI(mActivity,cartRequest,true) {
            // log add to cart event
            if(cartItemId ==-1L){
                logAddToCart(product!!.name, product!!.price,
                    formatTimestamp(System.currentTimeMillis().toString(), "EEE MMM dd HH:mm:ss yyyy"))
            }
            // open cart
            mActivity.openCartAfterDelay()
        }
    }

    /**
     * Returns the cart item built from the selected product and calendar pages.
     */
    private fun getCartItem(): CartItem {
        // Builds the order from product and calendarPagesList in list order, so the cover comes
        // first when present; template id, version and category come from productDetails.
        val cartItem = CartItem()
        val orderJson = OrderJson()
        product!!.let {
            cartItem.coverImage = findImageUrl(it.productImageUrls)
            val pagesList = ArrayList<OrderJsonPages>()
            calendarPagesList.forEach { mPages ->
                val pages = OrderJsonPages()
                pages.id = mPages.id
                pages.month = mPages.month
                pagesList.add(pages)
            }
            orderJson.pages = pagesList
            productDetails!!.template!!.apply {
                orderJson.id = id
                orderJson.version = version
                orderJson.category = category
            }

            cartItem.productId = it.id
            cartItem.productName = it.name
            cartItem.productPrice = it.price
            // The designer theme price is copied only when positive.
            if (it.designerThemePrice > 0) {
                orderJson.designerThemePrice = it.designerThemePrice
            }
            cartItem.orderJson = orderJson
        }
        // An existing item keeps its id and quantity from cartData; a new item gets a quantity of
        // 1.
        if (cartItemId != -1L) {
            cartData?.let {
                cartItem.id = it.id
                cartItem.quantity = it.quantity
            }
        } else {
            cartItem.quantity = 1
        }
        return cartItem
    }

    /**
     * Handles the click event of the views in the DisplayCalendarsFragment.
     *
     * @param view the View that was clicked
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        // Only Continue is handled here. Without a user, sign-in opens for a result and the flow
        // resumes through onSignInStatusChanged.
        when (view?.id) {
            ViewIds.btnContinue -> {
                when {
                    mActivity.user == null -> startActivityForResult(Intent(mActivity, LRFActivity::class.java), REQUEST_SIGNIN)
                    else -> continueToNextStep()
                }
            }
        }
    }

    /**
     * Leaves the screen only after the user confirms the dialog.
     */
    fun onBackPressed(){
        showDialogWithPositiveButton(mActivity,
            resources.getString(StringResources.erase_all_work),
            resources.getString(StringResources.are_you_sure),
            resources.getString(StringResources.ok),true,true){
            mActivity.popBackStack()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful sign-in that returns data notifies the listeners, and this fragment is
        // one of them.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_SIGNIN) {
                // Notify listeners that the user signed in
                SignInStatusNotifier.notifySignInStatusChanged()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
    }

    /**
     * In the cart path, this finished download is what builds the preview from the cart data.
     */
    override fun onSuccessfullyDownloadAndExtract(isAlreadyDownloadedAndExtracted: Boolean) {
        if (isAdded && !isHidden) {
            setProductDetails()
        }
    }

    fun onDownloadProgressUpdate(progress: Int) {
    }

    override fun onErrorWhileDownloadAndExtract(message: String, isAlreadyDownloadedAndExtracted: Boolean, progress: Int) {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }
    /**
     * Runs before onActivityCreated, so product and cartItemId are read here before
     * onActivityCreated needs them; the listeners are registered before any reply can arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DownloadAndExtractNotifier.addListener(this)
        SignInStatusNotifier.addListener(this)
        getBundle()
        setHeader()
        binding.btnContinue.setOnClickListener(this)
    }

    /**
     * Continues the pending Continue action once sign-in has finished.
     */
    override fun onSignInStatusChanged() {
        continueToNextStep()
    }
}
