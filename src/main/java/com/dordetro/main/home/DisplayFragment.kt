/*
 * Shows a list of display add-on products for one cart item, lets the user pick quantities for
 * plain products or for individual themes, keeps a running add-on price and total, and then either
 * opens the digital add-on screen or submits everything to the cart API. Arguments are read in
 * onViewCreated, and the product list is fetched by slug once the activity is created. The
 * response replaces displayProducts, which both nested adapters read directly. Counter clicks
 * change Product and theme objects in place and then call setUpDisplayPrice, so the price labels
 * are rebuilt from the current list. getCartItems turns that list into the items passed onward.
 */
package com.dordetro.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.database.CartItem
import com.dordetro.itemdecoration.MarginDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.photopicker.PhotoPicker
import com.dordetro.utils.StringUtils
import com.dordetro.utils.AnimationType
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.formatPrice
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.isNotBlank
import com.dordetro.utils.loadScaledHeightImage
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.logDisplay
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.showToast
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.CartRequest
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FragmentUpgradeDisplayBinding
import com.dordetro.zoominphotoprints.databinding.RowDisplayBinding
import com.dordetro.zoominphotoprints.databinding.RowDisplayThemeBinding
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Fragment that handles both its own Next button and the header Skip button through one onClick.
 */
class DisplayFragment : BaseMainFragment(), View.OnClickListener {

    private lateinit var binding: FragmentUpgradeDisplayBinding

    /**
     * Read from arguments in getBundle; its display slugs drive the fetch, its digital list
     * decides the next screen, and its productSummary supplies row descriptions.
     */
    private lateinit var manifestDetails: ManifestDetails
    /**
     * Replaced wholesale by the API response; the adapters hold no copy, so they see the new list
     * once notified.
     */
    private var displayProducts = ArrayList<Product>()
    /**
     * Sum of all chosen add-ons, recomputed from zero on every change rather than adjusted by
     * increments.
     */
    private var displayPrice = 0.0
    private lateinit var displayItemsAdapter: ProductAdapter
    /**
     * Only the first element of the cart item list passed to newInstance; it is the base product
     * that add-ons are attached to.
     */
    private lateinit var cartItem: CartItem
    /**
     * Pending product-list request, kept so it can be disposed when the view or fragment is
     * destroyed.
     */
    private var disposable: Disposable? = null

    companion object {
        /**
         * Packs the manifest and cart items under the same keys that getBundle reads back.
         */
        fun newInstance(manifestDetails: ManifestDetails, cartItem: ArrayList<CartItem>): DisplayFragment {
            val fragment = DisplayFragment()
            val bundle = Bundle()
            bundle.putParcelable("manifestDetails", manifestDetails)
            bundle.putParcelableArrayList("cartItem", cartItem)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUpgradeDisplayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first, because setUpgradableProducts, the click handlers and the adapters all
        // read manifestDetails and cartItem.
        getBundle()

        setHeader()

        binding.tvUpgradeDisplayPriceLabel.text = mActivity.resources.getString(StringResources.display_price)

        binding.rvUpgradeDisplay.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        binding.rvUpgradeDisplay.addItemDecoration(MarginDecoration(mActivity))

        displayItemsAdapter = ProductAdapter()
        binding.rvUpgradeDisplay.adapter = displayItemsAdapter
        binding.btnNext.setOnClickListener(this)

    }

    /**
     * Runs after onViewCreated, so the arguments are already loaded when manifestDetails is read
     * here; with no display slugs nothing is fetched and the list stays empty.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (manifestDetails.display.isNotEmpty()) {
            callProductListBySlugAPI(manifestDetails.display)
        }

    }

    /**
     * If a key is missing, the matching lateinit field stays unset and its first read throws; if
     * the key holds null, the !! throws at once.
     */
    private fun getBundle() {
        arguments?.apply {
            if (containsKey("manifestDetails")) {
                manifestDetails = getParcelable<ManifestDetails>("manifestDetails")!!
            }
            if (containsKey("cartItem")) {
                // An empty list here throws IndexOutOfBoundsException, so callers must pass at
                // least one cart item.
                cartItem = getParcelableArrayList<CartItem>("cartItem")!![0]
            }
        }
    }

    /**
     * Skip passes getCartItems(true), which holds only the base item, while Next also includes the
     * chosen add-ons. When the manifest has a non-empty digital list, both buttons go to the
     * digital add-on screen; otherwise they go straight to the cart API.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            ViewIds.tvSkip -> {
                manifestDetails.digital?.apply {
                    if (isNotEmpty()) {
                        mActivity.showFragmentWithOptions(DigitalAddOnFragment.newInstance(manifestDetails, getCartItems(true)), true, false, AnimationType.RightInZoomOut)
                        return
                    }
                }
                callAddToCartAPI(true)
            }
            ViewIds.btnNext -> {
                manifestDetails.digital?.apply {
                    if (isNotEmpty()) {
                        mActivity.showFragmentWithOptions(DigitalAddOnFragment.newInstance(manifestDetails, getCartItems()), true, false, AnimationType.RightInZoomOut)
                        return
                    }
                }
                callAddToCartAPI()
            }
        }
    }

    /**
     * Also sets the Next listener, which onViewCreated sets again; setting it twice only replaces
     * the same listener.
     */
    private fun setHeader() {
        binding.btnNext.visibility = View.VISIBLE
        binding.btnNext.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.display)
        binding.header.tvSkip.visibility = View.VISIBLE
        binding.header.tvSkip.setOnClickListener(this)

    }

    /**
     * Stops before showing the progress bar when offline, so the list stays empty and no request
     * is stored in disposable.
     */
    private fun callProductListBySlugAPI(slug: ArrayList<String>) {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        binding.progressbar.visibility = View.VISIBLE

        // A fresh request object that shadows the cartItem field; it only carries the slugs, for
        // example "frame,stand", and the type "display".
        val cartItem = CartItem()
        cartItem.slug = slug.joinToString(",")
        cartItem.type = "display"

        disposable = WebApiClient.webApi().productListBySlugAPI(cartItem).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // A status of 0 in the body means success; any other status shows the server message
            // and leaves displayProducts unchanged.
            if (it.isSuccessful && it.body() != null) {
                it.body()?.also { response ->
                    if (response.status == 0) {
                        displayProducts = response.data
                        setUpgradableProducts()
                    } else {
                        mActivity.showMessageDialog(response.message)
                    }
                }
            } else ErrorUtil.showError(it, mActivity)

            // Also reached after an error dialog, so the progress bar is hidden on every outcome
            // except a thrown exception, which the error handler below covers.
            binding.progressbar.visibility = View.GONE
        }) {
            binding.progressbar.visibility = View.GONE
            ErrorUtil.setExceptionMessage(it)
        }
    }

    /**
     * Called only after a fresh fetch, when displayPrice is still 0, so the total starts out equal
     * to the product price (plus the designer theme price).
     */
    private fun setUpgradableProducts() {
        displayItemsAdapter.notifyDataSetChanged()
        binding.tvNoDataFound.visibility = if (displayProducts.isEmpty()) View.VISIBLE else View.GONE
        if (displayProducts.isNotEmpty()) {
            binding.tvProductName.text = cartItem.productName
            when {
                // Designer themes carry an extra price that is added to the base product price in
                // both the product and total labels.
                cartItem.orderJson!!.themeType == "designer" -> {
                    binding.tvProductPrice.text = (cartItem.productPrice + cartItem.orderJson!!.designerThemePrice).toString().formatPrice()
                    binding.tvTotalPrice.text = (cartItem.productPrice + cartItem.orderJson!!.designerThemePrice + displayPrice).toString().formatPrice()
                }
                else -> {
                    binding.tvProductPrice.text = cartItem.productPrice.toString().formatPrice()
                    binding.tvTotalPrice.text = (cartItem.productPrice + displayPrice).toString().formatPrice()
                }
            }
            binding.toolbar.visibility = View.VISIBLE
        } else
            binding.toolbar.visibility = View.GONE
    }

    /**
     * Each added product or selected theme costs its full price for the first unit and otherPrice
     * for each further unit. For example, price 100, otherPrice 80 and quantity 3 give 100 + 2 ×
     * 80 = 260.
     */
    private fun setUpDisplayPrice() {
        displayPrice = 0.0
        displayProducts.filter { it.isAddedOrUpgraded }.forEach { product ->
            displayPrice += when {
                product.quantity > 1 -> product.price + (product.quantity - 1) * product.otherPrice
                else -> product.price
            }
        }
        // Themed products are priced per selected theme using the product's own price and
        // otherPrice, so two themes at quantity 1 each cost twice the product price.
        displayProducts.filter { it.theme != null && it.theme!!.isNotEmpty() && it.theme!!.any { th -> th.isSelected } }.forEach { it ->
            it.theme?.filter { th -> th.isSelected }?.forEach { theme ->
                displayPrice += when {
                    theme.quantity > 1 -> it.price + (theme.quantity - 1) * it.otherPrice
                    else -> it.price
                }
            }
        }
        binding.tvUpgradeDisplayPrice.text = displayPrice.toString().formatPrice()
        when {
            // Same designer-theme rule as in setUpgradableProducts, so the total is comparable
            // whichever method set it last.
            cartItem.orderJson!!.themeType == "designer" -> binding.tvTotalPrice.text = (cartItem.productPrice + cartItem.orderJson!!.designerThemePrice + displayPrice).toString().formatPrice()
            else -> binding.tvTotalPrice.text = (cartItem.productPrice + displayPrice).toString().formatPrice()
        }
        // The add-on price row is hidden while nothing is chosen, and also when every chosen item
        // is free.
        binding.groupUpgradeDisplayPrice.visibility = if (displayPrice > 0) View.VISIBLE else View.GONE
    }

    /**
     * isUpgradable true means the base item alone is sent, matching the Skip path.
     */
    private fun callAddToCartAPI(isUpgradable: Boolean = false) {
        val cartRequest = CartRequest()
        cartRequest.products.addAll(getCartItems(isUpgradable))
        ApiUtil.callAddEditCartAPI(mActivity, cartRequest, true) {
            // Inside the callback given to ApiUtil, the local copies of photos used in the order's
            // pages are deleted before the cart opens.
            if (!cartItem.orderJson?.pages.isNullOrEmpty()) {
                val placeholders = ArrayList<OrderJsonPlaceHolder>()
                cartItem.orderJson?.pages.orEmpty().forEach { placeholders.addAll(it.placeholders) }
                placeholders.filter { it.type == "photo" && StringUtils.isNotBlank(it.photourl) }.forEach {
                    // Drops everything up to and including the first slash: "dir/a.jpg" becomes
                    // "a.jpg", and a path with no slash gives indexOf -1, so the whole string is
                    // used.
                    PhotoPicker.initBridge().database().deleteFile(it.photourl.substring(it.photourl.indexOf("/") + 1))
                }
            }
            logAddToCart(cartItem.productName, cartItem.productPrice, formatTimestamp(System.currentTimeMillis().toString(), "EEE MMM dd HH:mm:ss yyyy"))
            mActivity.openCartAfterDelay()
        }
    }

    /**
     * The base item is always first, and add-ons are appended only when isUpgraded is false.
     */
    private fun getCartItems(isUpgraded: Boolean = false): ArrayList<CartItem> {
        val cartItems = ArrayList<CartItem>()
        cartItems.add(cartItem)
        if (!isUpgraded) {
            // For digital book set products, each add-on gets a clone of the base order JSON with
            // its id and version replaced, so it carries the same pages and cover image.
            when (cartItem.orderJson?.id) {
                in ProductCatalog.getDigitalBookSetProducts() -> {
                    displayProducts.filter { it.isAddedOrUpgraded }.forEach {
                        val product = CartItem()
                        product.productId = it.id
                        product.quantity = it.quantity
                        product.coverImage = cartItem.coverImage
                        product.orderJson = OrderJson.CREATOR.clone(cartItem.orderJson!!).also { json ->
                            json.id = it.slug
                            json.version = it.version
                        }
                        product.productName = it.name
                        product.productPrice = it.price
                        cartItems.add(product)
                    }
                }
                else -> {
                    // Other base products get plain add-on items with only id, quantity and the
                    // add-on's own image.
                    displayProducts.filter { it.isAddedOrUpgraded }.forEach {
                        val product = CartItem()
                        product.productId = it.id
                        product.quantity = it.quantity
                        product.coverImage = it.media_mobile_homepage_image
                        cartItems.add(product)
                    }
                    // One cart item is created for each selected theme, using the theme's quantity
                    // and its first image, or an empty string if it has no images.
                    displayProducts.filter { it.theme != null && it.theme!!.isNotEmpty() && it.theme!!.any { th -> th.isSelected } }.forEach { it ->
                        it.theme?.filter { th -> th.isSelected }?.forEach { theme ->
                            val product = CartItem()
                            product.productId = it.id
                            product.themeid = theme.themeid
                            product.quantity = theme.quantity
                            product.coverImage = theme.themeimages?.firstOrNull().orEmpty()
                            cartItems.add(product)
                        }
                    }
                }
            }
        }
        return cartItems
    }

    /**
     * Inner class so it can read displayProducts, manifestDetails and mActivity from the fragment
     * directly.
     */
    inner class ProductAdapter : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

        override fun getItemCount(): Int = displayProducts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val binding = RowDisplayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ProductViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            holder.bindProduct(position)
        }

        inner class ProductViewHolder(val binding: RowDisplayBinding) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Set up once per holder; the nested adapter is swapped on each bind, but the layout
             * manager and decoration are not added again.
             */
            init {
                binding.themeList.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
                binding.themeList.addItemDecoration(MarginDecoration(mActivity, topSpacing = 8f, leftSpacing = 0f, rightSpacing = 0f))
            }

            /**
             * Reads the row from adapterPosition rather than the position parameter.
             */
            fun bindProduct(position: Int) {
                val displayProduct = displayProducts[adapterPosition]
                binding.apply {
                    when {
                        // A product with themes is counted per theme through the nested list, so
                        // its own counter is hidden; a product without themes uses the counter.
                        !displayProduct.theme.isNullOrEmpty() -> {
                            themeList.adapter = ThemeAdapter(displayProduct)
                            themeList.visibility = View.VISIBLE
                            counter.root.visibility = View.GONE
                        }
                        else -> {
                            themeList.visibility = View.GONE
                            counter.root.visibility = View.VISIBLE
                        }
                    }
                    itemImage.loadScaledHeightImage(displayProduct.media_mobile_homepage_image, com.dordetro.utils.AppUtils.getScreenWidth(mActivity), itemImage.aspectRatio)
                    name.text = displayProduct.name
                    description.visibility = View.GONE
                    // The description shows only when the manifest has a summary whose slug
                    // matches this product, and stays hidden otherwise.
                    manifestDetails.productSummary.firstOrNull { it.slug == displayProduct.slug }?.let {
                        description.text = it.summary
                        description.visibility = View.VISIBLE
                    }
                    // A price of zero or below shows the localized "free" label instead of a
                    // formatted amount.
                    price.text = when {
                        displayProduct.price > 0 -> displayProduct.price.toString().formatPrice()
                        else -> mActivity.resources.getString(StringResources.free)
                    }
                    counter.tvCount.text = displayProduct.quantity.toString()
                    // The listeners capture this row's Product and change it in place, and the
                    // refreshed row then reads the new quantity.
                    counter.ivMinus.setOnClickListener {
                        decreaseQuantity(displayProduct, this@ProductAdapter, this@ProductViewHolder, this@DisplayFragment, it)
                    }
                    counter.ivPlus.setOnClickListener {
                        increaseQuantity(displayProduct, this@DisplayFragment, this@ProductAdapter, this@ProductViewHolder, it)
                    }
                }
            }
        }
    }

    /**
     * Holds one product's theme list; counts and selection are written back into those theme
     * objects, which getCartItems and setUpDisplayPrice read later.
     */
    inner class ThemeAdapter(private val displayProduct: Product) : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

        /**
         * Only attached when the theme list is non-empty, so the !! holds for as long as that list
         * is not cleared.
         */
        override fun getItemCount(): Int = displayProduct.theme!!.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
            val binding = RowDisplayThemeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ThemeViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
            holder.bindTheme(position)
        }

        inner class ThemeViewHolder(val binding: RowDisplayThemeBinding) : RecyclerView.ViewHolder(binding.root) {

            fun bindTheme(position: Int) {
                // If the theme has no images, the previous image stays in a recycled view because
                // nothing is loaded.
                val theme = displayProduct.theme!![adapterPosition]
                binding.apply {
                    if (!theme.themeimages.isNullOrEmpty())
                        sdvThemeImage.loadScaledHeightImage(theme.themeimages!![0], sdvThemeImage.layoutParams.width, sdvThemeImage.aspectRatio)
                    tvThemeName.text = theme.themeLabel
                    themeCounter.tvCount.text = theme.quantity.toString()
                    themeCounter.ivMinus.setOnClickListener {
                        // Quantity stays within 0 to 99, and isSelected is true exactly when it is
                        // above zero, which is the flag the price and cart code filter on.
                        when {
                            theme.quantity > 0 -> {
                                theme.quantity--
                                theme.isSelected = theme.quantity != 0
                                this@ThemeAdapter.notifyItemChanged(adapterPosition)
                                setUpDisplayPrice()
                            }
                        }
                    }
                    themeCounter.ivPlus.setOnClickListener {
                        when {
                            // The add event is logged before the increment and only when the cap
                            // of 99 has not been reached.
                            theme.quantity < 99 -> {
                                logDisplay(displayProduct.name, theme.themeLabel, mActivity.userName)
                                theme.quantity++
                                theme.isSelected = theme.quantity != 0
                                this@ThemeAdapter.notifyItemChanged(adapterPosition)
                                setUpDisplayPrice()
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Taps at 99 do nothing; otherwise the quantity rises, the added flag follows it, the row
     * redraws and prices are recomputed.
     */
    private fun increaseQuantity(displayProduct: Product, fragment: DisplayFragment, adapter: ProductAdapter, holder: ProductAdapter.ProductViewHolder, it: View) {
        when {
            displayProduct.quantity < 99 -> {
                logDisplay(displayProduct.name, "", fragment.mActivity.userName)
                displayProduct.quantity++
                displayProduct.isAddedOrUpgraded = displayProduct.quantity != 0
                adapter.notifyItemChanged(holder.adapterPosition)
                fragment.setUpDisplayPrice()
            }
        }
    }

    /**
     * Taps at 0 do nothing; reaching 0 clears isAddedOrUpgraded, which removes the product from
     * pricing and from getCartItems.
     */
    private fun decreaseQuantity(displayProduct: Product, adapter: ProductAdapter, holder: ProductAdapter.ProductViewHolder, fragment: DisplayFragment, it: View) {
        when {
            displayProduct.quantity > 0 -> {
                displayProduct.quantity--
                displayProduct.isAddedOrUpgraded = displayProduct.quantity != 0
                adapter.notifyItemChanged(holder.adapterPosition)
                fragment.setUpDisplayPrice()
            }
        }
    }


    /**
     * Disposing here stops a pending product request from updating the view after it is torn down;
     * onDestroy disposes again for the case where the view was never destroyed first.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

}
