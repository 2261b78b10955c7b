/*
 * Shows the products that the current cart item can be upgraded to and lets the user choose at
 * most one of them. It then passes the resulting cart items to the display add-on screen, the
 * digital add-on screen or the add-to-cart API. newInstance stores the manifest and cart item in
 * the arguments, and onViewCreated reads them back and builds the list. onActivityCreated then
 * fetches the candidate products with RxJava, and those products fill the shared
 * upgradableProducts list. The adapter records the user's choice in each product's
 * isAddedOrUpgraded flag, which the price setup and getCartItems read later. Clicks launch
 * coroutines on the main dispatcher, tied to a job that is created per view and cancelled when the
 * view is destroyed.
 */
package com.dordetro.main.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.itemdecoration.MarginDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.photopicker.PhotoPicker
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.fetchProductDetails
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.isProductUpToDate
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.logDiscardProduct
import com.dordetro.utils.logProductUpsell
import com.dordetro.utils.logUpgradeProduct
import com.dordetro.utils.openFragment
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showInfoDialog
import com.dordetro.utils.showToast
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.CartRequest
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FragmentUpgradeDisplayBinding
import com.dordetro.zoominphotoprints.databinding.RowUpgradeBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Implements CoroutineScope so every launch here runs on the main dispatcher under the current
 * job. Back, skip and next all go to the single onClick.
 */
class UpgradeFragment : BaseMainFragment(), View.OnClickListener,
    CoroutineScope {

    companion object {
        /**
         * The bundle keys must match the ones getBundle looks for. If a key is missing, the
         * matching lateinit field stays unset and the first read of it throws.
         */
        fun newInstance(manifestDetails: ManifestDetails, cartItem: CartItem): UpgradeFragment {
            val fragment = UpgradeFragment()
            val bundle = Bundle()
            bundle.putParcelable("manifestDetails", manifestDetails)
            bundle.putParcelable("cartItem", cartItem)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FragmentUpgradeDisplayBinding
    private lateinit var upgradeItemsAdapter: UpgradeItemsAdapter
    private lateinit var manifestDetails: ManifestDetails
    /**
     * Read directly by the adapter, setUpUpgradePrice and getCartItems. The API response replaces
     * the whole list, and the isAddedOrUpgraded flags on its items are the only record of the
     * user's choice.
     */
    private var upgradableProducts = ArrayList<Product>()
    /**
     * Price of the chosen product minus the current cart item price. It is 0.0 while nothing is
     * chosen.
     */
    private var upgradePrice = 0.0
    lateinit var cartItem: CartItem
    /**
     * Only products whose slug is in this list show an image in their row. The list stays empty
     * when the database returns null or an empty list.
     */
    private var upSellImageSlugs = emptyList<String>()
    private var disposable: Disposable? = null
    /**
     * Replaced in onViewCreated and cancelled in onDestroyView, so coroutines started from clicks
     * stop with the view.
     */
    private var job = Job()

    /**
     * The getter reads job on each access, so launches made after onViewCreated use the fresh job
     * rather than a cancelled one.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * method to call addToCart api.
     */
    private fun callAddToCartAPI(shouldSkipCurrentProduct: Boolean = false) {
        // Runs inside a coroutine because getCartItems may suspend while it downloads template
        // details. The cart request is built only after that finishes.
        launch {
            val cartRequest = CartRequest()
            cartRequest.products.addAll(getCartItems(shouldSkipCurrentProduct))
            ApiUtil.callAddEditCartAPI(mActivity, cartRequest, true) {
                // Runs only after the cart call completes. It gathers every placeholder from the
                // original item's pages and removes the remote file of each non-blank photo
                // placeholder.
                cartItem.orderJson?.pages?.let { pages ->
                    val placeholders = mutableListOf<OrderJsonPlaceHolder>()
                    pages.forEach { page ->
                        placeholders.addAll(page.placeholders)
                    }
                    placeholders.forEach { placeholder ->
                        if (placeholder.type == "photo" && StringUtils.isNotBlank(
                                placeholder.photourl
                            )
                        ) {
                            //Delete Files From Filestack
                            val photoUrl = placeholder.photourl
                            // The handle is the text after the last slash of the photo URL; for
                            // example, a URL ending in /abc123 gives abc123.
                            val handle = photoUrl.substring(photoUrl.lastIndexOf("/") + 1)
                            val mFilestackApi =
                                PhotoPicker.initBridge().getFilestackApi()

                            mFilestackApi.deleteFile(handle)
                        }
                    }
                }

                logAddToCart(
                    cartItem.productName,
                    cartItem.productPrice,
                    formatTimestamp(System.currentTimeMillis().toString(), "EEE MMM dd HH:mm:ss yyyy")
                )
                mActivity.openCartAfterDelay()
            }
        }
    }

    /**
     * method to retrieve product by slug.
     */
    private fun callProductListBySlugAPI(slugs: ArrayList<String>) {
        // When offline, the method returns before the progress bar is shown, so the list simply
        // stays empty.
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }

        binding.progressbar.visibility = View.VISIBLE

        // A CartItem is reused as the request body. For example, the slugs [a, b] become "a,b",
        // and theme_slug carries the theme of the current order. The !! throws if the cart item
        // has no orderJson.
        val bestSellerRequest = CartItem()
        bestSellerRequest.slug = slugs.joinToString(",")
        bestSellerRequest.theme_slug = cartItem.orderJson!!.themeid
        Log.e("Tarvin", "Selected Theme in Upgrade222 : " + (cartItem.orderJson!!.themeid))

        // Kept so that onDestroy and onDestroyView can dispose the request. The response is
        // handled on the main thread. A body status of 0 replaces the product list and refreshes
        // the screen, and any other status shows the server message. HTTP errors and exceptions go
        // to ErrorUtil, and the progress bar is hidden on every path.
        disposable =
            WebApiClient.webApi().productListBySlugAPI(bestSellerRequest)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ response ->
                    if (response.isSuccessful && response.body() != null) {
                        val bestSellersResponse = response.body()!!
                        if (bestSellersResponse.status == 0) {
                            upgradableProducts = bestSellersResponse.data
                            setUpgradableProducts()
                        } else {
                            showInfoDialog(mActivity, bestSellersResponse.message)
                        }
                    } else {
                        ErrorUtil.showError(response, mActivity)
                    }
                    binding.progressbar.visibility = View.GONE
                }, { throwable: Throwable ->
                    binding.progressbar.visibility = View.GONE
                    ErrorUtil.setExceptionMessage(throwable)
                })
    }

    /**
     * Reads the upsell slugs from the database on the calling thread. It then attaches a vertical
     * list with margins and a new adapter, which shows nothing until the API fills
     * upgradableProducts.
     */
    private fun checkAndSetUpsellImage() {
        val upsellSlugs = ZoomIn.appDB.slugDao().getUpSellImageProducts()
        if (!upsellSlugs.isNullOrEmpty())
            upSellImageSlugs = upsellSlugs
        binding.rvUpgradeDisplay.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        binding.rvUpgradeDisplay.addItemDecoration(MarginDecoration(mActivity))
        upgradeItemsAdapter = UpgradeItemsAdapter()
        binding.rvUpgradeDisplay.adapter = upgradeItemsAdapter
    }

    /**
     * A key that is absent leaves its field unset. A key that is present but holds null throws at
     * the !!.
     */
    private fun getBundle() {
        arguments?.let { bundle ->
            if (bundle.containsKey("manifestDetails")) {
                manifestDetails =
                    bundle.getParcelable("manifestDetails")!!
            }
            if (bundle.containsKey("cartItem")) {
                cartItem =
                    bundle.getParcelable("cartItem")!!
            }
        }
    }

    /**
     * Copies the current cart item with CartItem.copy and overwrites the product id, name and
     * price. When orderJson exists, it also sets the order id to the product slug and the version
     * to the product version. Everything else in the design is carried over from the current item.
     */
    private fun productCartItem(product: Product): CartItem {
        return CartItem.copy(cartItem).apply {
            productId = product.id
            productName = product.name
            productPrice = product.price
            orderJson?.id = product.slug
            orderJson?.version = product.version
        }
    }

    /**
     * Builds the list handed to the next screen or to the cart API. With the skip flag set, with
     * no products loaded or with none chosen, the list holds only the unchanged current item. A
     * chosen product whose design has no stickers on any page gets a plain productCartItem. If the
     * design has stickers, the product goes through getUpgradedItemWithRequiredUpdates, using
     * cached template details when isProductUpToDate reports them current and otherwise
     * downloading them from templateUrl.
     */
    private suspend fun getCartItems(shouldSkipCurrentProduct: Boolean = false): ArrayList<CartItem> {
        val cartItems = arrayListOf<CartItem>()
        if (!shouldSkipCurrentProduct && upgradableProducts.isNotEmpty()) {
            val product = upgradableProducts.firstOrNull { it.isAddedOrUpgraded }
            product?.let {
                if (cartItem.orderJson?.pages?.any { page -> page.stickers.isNotEmpty() } == true) {
                    val productDetails = if (isProductUpToDate(
                            it.slug,
                            it.version,
                            it.updatedDate
                        )
                    ) {
                        getUpgradedItemWithRequiredUpdates(readProductDetails(it.slug), it)
                    } else {
                        // The progress dialog covers the download and is dismissed in the finally
                        // block even when fetchProductDetails throws. Such an exception then
                        // leaves getCartItems and the calling coroutine.
                        ProgressDialogManager.showProgress(mActivity)
                        val deferred = CompletableDeferred<ProductDetails?>()
                        try {
                            deferred.complete(fetchProductDetails(it.templateUrl))
                        } finally {
                            ProgressDialogManager.dismissSafely(mActivity)
                        }
                        // Returns immediately, because the deferred was completed just above.
                        val productDetails = deferred.await()
                        getUpgradedItemWithRequiredUpdates(productDetails, it)
                    }

                    cartItems.addAll(productDetails)
                } else {
                    cartItems.add(productCartItem(it))
                }
            } ?: cartItems.add(cartItem)
        } else {
            cartItems.add(cartItem)
        }
        return cartItems
    }

    /**
     * Adds exactly one item on every branch. The result is rescaled only when the new template and
     * the current design's template both have a size and their first or second dimension differs.
     * Missing details, a missing or empty size, or equal sizes all produce a plain
     * productCartItem.
     */
    private fun getUpgradedItemWithRequiredUpdates(
        productDetails: ProductDetails?,
        product: Product
    ): ArrayList<CartItem> {
        val cartItems = arrayListOf<CartItem>()
        //Load Current Theme product ProductDetails
        val existingProductDetails = readProductDetails(cartItem.orderJson?.id ?: "")
        productDetails?.let { details ->
            details.template?.size?.let { newSize ->
                if (newSize.isNotEmpty() && existingProductDetails != null) {
                    existingProductDetails.template?.size?.let { oldSize ->
                        if (oldSize.isNotEmpty()) {
                            // Frame entries 0 and 2 scale by the ratio of the first dimensions,
                            // and entries 1 and 3 by the ratio of the second. For example, old
                            // size [100, 200] and new size [150, 200] turn the frame [10, 20, 40,
                            // 60] into [15, 20, 60, 60]. Only the copy returned by productCartItem
                            // is changed here.
                            if (newSize[0] != oldSize[0] || newSize[1] != oldSize[1]) {
                                val upgradedCartItem = productCartItem(product)
                                //Upgrades Stickers Frame With Respect To New Template Size
                                upgradedCartItem.orderJson?.pages?.filter { it.stickers.isNotEmpty() }
                                    ?.forEach { page ->
                                        page.stickers.forEach { data ->
                                            data.frame = arrayListOf(
                                                (data.frame[0] * newSize[0]) / oldSize[0],
                                                (data.frame[1] * newSize[1]) / oldSize[1],
                                                (data.frame[2] * newSize[0]) / oldSize[0],
                                                (data.frame[3] * newSize[1]) / oldSize[1]
                                            )
                                        }
                                    }

                                //Add Upgraded Item To CartList
                                cartItems.add(upgradedCartItem)

                            } else {
                                cartItems.add(productCartItem(product))
                            }
                        } else {
                            cartItems.add(productCartItem(product))
                        }
                    } ?: cartItems.add(productCartItem(product))
                } else {
                    cartItems.add(productCartItem(product))
                }
            } ?: cartItems.add(productCartItem(product))
        } ?: cartItems.add(productCartItem(product))
        return cartItems
    }

    /**
     * method to set up the header views.
     */
    private fun setHeader() {
        // Back and skip are wired to this fragment's onClick, which passes each click to the base
        // class before handling skip and next itself.
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.upgrade)
        binding.header.tvSkip.visibility = View.VISIBLE
        binding.header.tvSkip.setOnClickListener(this)
    }

    /**
     * Recomputed from scratch after every toggle. For example, a current price of 20.0 and a
     * chosen product at 35.0 give an upgrade price of 15.0 and a total of 35.0. A designer theme
     * adds its designer theme price to the total. The price group is hidden when no product is
     * chosen.
     */
    private fun setUpUpgradePrice() {
        upgradePrice = 0.0
        upgradableProducts.firstOrNull { it.isAddedOrUpgraded }?.let { product ->
            upgradePrice = product.price - cartItem.productPrice
        }
        binding.tvUpgradeDisplayPrice.text = StringUtils.formatPrice(upgradePrice.toString())
        if (cartItem.orderJson!!.themeType == "designer") {
            binding.tvTotalPrice.text = StringUtils.formatPrice(
                (cartItem.productPrice + cartItem.orderJson!!.designerThemePrice + upgradePrice).toString()
            )
        } else {
            binding.tvTotalPrice.text =
                StringUtils.formatPrice((cartItem.productPrice + upgradePrice).toString())
        }
        binding.groupUpgradeDisplayPrice.visibility =
            if (upgradableProducts.any { it.isAddedOrUpgraded }) View.VISIBLE else View.GONE
    }

    /**
     * Called after the API replaces the list. It refreshes the adapter and shows the empty message
     * when there are no products. Otherwise it fills in the product name, the base price
     * (including the designer theme price for designer themes) and the total. The total uses
     * upgradePrice as setUpUpgradePrice last left it, which is 0.0 before any selection.
     */
    private fun setUpgradableProducts() {
        upgradeItemsAdapter.notifyDataSetChanged()
        binding.tvNoDataFound.visibility =
            if (upgradableProducts.isEmpty()) View.VISIBLE else View.GONE

        if (upgradableProducts.isNotEmpty()) {
            binding.tvProductName.text = cartItem.productName

            if (cartItem.orderJson!!.themeType == "designer") {
                binding.tvProductPrice.text = StringUtils.formatPrice(
                    (cartItem.productPrice + cartItem.orderJson!!.designerThemePrice).toString()
                )
                binding.tvTotalPrice.text = StringUtils.formatPrice(
                    (cartItem.productPrice + cartItem.orderJson!!.designerThemePrice + upgradePrice).toString()
                )
            } else {
                binding.tvProductPrice.text =
                    StringUtils.formatPrice(cartItem.productPrice.toString())
                binding.tvTotalPrice.text =
                    StringUtils.formatPrice((cartItem.productPrice + upgradePrice).toString())

            }

            binding.toolbar.visibility = View.VISIBLE
        } else
            binding.toolbar.visibility = View.GONE
    }

    /**
     * In the fragment lifecycle this runs after onViewCreated, so manifestDetails and the adapter
     * already exist when the fetch starts. With no upgradeTo slugs, no request is made.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (manifestDetails.upgradeTo.isNotEmpty())
            callProductListBySlugAPI(manifestDetails.upgradeTo)
    }

    /**
     * Skip and next choose the next step the same way: display add-ons if the manifest lists any,
     * otherwise digital add-ons, otherwise the add-to-cart API directly. The only difference is
     * that skip tells getCartItems to ignore the chosen upgrade.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ViewIds.tvSkip -> launch {
                when {
                    !manifestDetails.display.isNullOrEmpty() -> {
                        val cartItems = getCartItems(true)
                        mActivity.openFragment(
                            DisplayFragment.newInstance(manifestDetails, cartItems),
                            addToBackStack = true,
                            animationType = AnimationType.RightInZoomOut
                        )
                    }
                    !manifestDetails.digital.isNullOrEmpty() -> {
                        val cartItems = getCartItems(true)
                        mActivity.openFragment(
                            DigitalAddOnFragment.newInstance(manifestDetails, cartItems),
                            addToBackStack = true,
                            animationType = AnimationType.RightInZoomOut
                        )
                    }
                    else -> callAddToCartAPI(true)
                }
            }
            // The upsell event is logged only when a product is chosen, and it is logged before
            // the cart items are built.
            ViewIds.btnNext -> launch {
                //Add Event
                upgradableProducts.firstOrNull { it.isAddedOrUpgraded }?.let {
                    logProductUpsell(it.name, mActivity.userName)
                }
                when {
                    !manifestDetails.display.isNullOrEmpty() -> {
                        val cartItems = getCartItems()
                        mActivity.openFragment(
                            DisplayFragment.newInstance(manifestDetails, cartItems),
                            addToBackStack = true,
                            animationType = AnimationType.RightInZoomOut
                        )
                    }
                    !manifestDetails.digital.isNullOrEmpty() -> {
                        val cartItems = getCartItems()
                        mActivity.openFragment(
                            DigitalAddOnFragment.newInstance(manifestDetails, cartItems),
                            addToBackStack = true,
                            animationType = AnimationType.RightInZoomOut
                        )
                    }
                    else -> callAddToCartAPI()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUpgradeDisplayBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here as well as in onDestroyView covers a fragment destroyed without its view
        // having been destroyed first. Calling dispose twice is harmless for RxJava disposables.
        disposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        // Cancelling stops any pending navigation or cart coroutine. If the view is created again,
        // onViewCreated installs a new job.
        job.cancel()
    }

    /**
     * The order matters here. The job must exist before any click can launch a coroutine, and
     * getBundle must fill cartItem and manifestDetails before the adapter that reads them is
     * created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        job = Job()
        getBundle()
        setHeader()
        binding.tvUpgradeDisplayPriceLabel.text = mActivity.resources.getString(StringResources.upgrade_price)
        checkAndSetUpsellImage()
        binding.btnNext.setOnClickListener(this)
    }

    /**
     * Reads the fragment's upgradableProducts directly instead of holding its own copy, so every
     * replacement or flag change needs a notifyDataSetChanged.
     */
    inner class UpgradeItemsAdapter : RecyclerView.Adapter<UpgradeItemsAdapter.UpgradeViewHolder>() {

        override fun getItemCount(): Int = upgradableProducts.size

        /**
         * A row shows its image only when the product has image URLs and its slug is in
         * upSellImageSlugs. The price text is the difference from the current item price: 35.0
         * against 20.0 shows 15.0, and a zero or negative difference shows the free string
         * instead.
         */
        fun bindItem(holder: UpgradeViewHolder, position: Int) {
            val upgradeProductData = upgradableProducts[position]
            holder.binding.apply {
                if (!upgradeProductData.productImageUrls.isNullOrEmpty() && upSellImageSlugs.contains(
                        upgradeProductData.slug
                    )
                ) {
                    sdvItem.visibility = View.VISIBLE
                    FrescoImageUtils.loadScaledHeightImage(
                        sdvItem,
                        AppUtils.findImageUrl(upgradeProductData.productImageUrls),
                        AppUtils.getScreenWidth(mActivity),
                        sdvItem.aspectRatio
                    )
                } else
                    sdvItem.visibility = View.GONE
                tvName.text = upgradeProductData.name
                ctvUpgradeDiscard.isChecked = upgradeProductData.isAddedOrUpgraded
                ctvUpgradeDiscard.text =
                    if (upgradeProductData.isAddedOrUpgraded) resources.getString(StringResources.discard) else resources.getString(
                        StringResources.upgrade
                    )
                tvDescription.visibility = View.GONE
                // The description comes from the manifest summary keyed by the product slug. It is
                // hidden first, because recycled rows may still show an earlier product's text.
                manifestDetails.summary[upgradeProductData.slug]?.let { summary ->
                    tvDescription.text = summary
                    tvDescription.visibility = View.VISIBLE
                }
                cartItem.orderJson!!.themeType
                tvPrice.text =
                    ((upgradeProductData.price - cartItem.productPrice).let { itemPrice ->
                        if (itemPrice > 0) StringUtils.formatPrice(
                            itemPrice.toString()
                        ) else mActivity.resources.getString(StringResources.free)
                    })
                // Choosing a product clears every other flag first, so at most one product is
                // chosen at a time, and tapping the chosen product again clears it. The whole list
                // is then refreshed so the other rows update their labels, and the prices are
                // recomputed from the new flags.
                ctvUpgradeDiscard.setOnClickListener {
                    if (!upgradeProductData.isAddedOrUpgraded) {
                        //Remove Other Products
                        upgradableProducts.filter { it.isAddedOrUpgraded }.forEach { product ->
                            product.isAddedOrUpgraded = false
                        }
                    }
                    upgradeProductData.isAddedOrUpgraded = !upgradeProductData.isAddedOrUpgraded
                    ctvUpgradeDiscard.text =
                        if (upgradeProductData.isAddedOrUpgraded) {
                            //Upsell Product Added Event
                            logUpgradeProduct(
                                upgradeProductData.name,
                                mActivity.userName
                            )
                            resources.getString(StringResources.discard)
                        } else {
                            //Upsell Product Dismiss Event
                            logDiscardProduct(
                                upgradeProductData.name,
                                mActivity.userName
                            )
                            resources.getString(StringResources.upgrade)
                        }
                    this@UpgradeItemsAdapter.notifyDataSetChanged()
                    setUpUpgradePrice()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpgradeViewHolder {
            val itemBinding =
                RowUpgradeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return UpgradeViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: UpgradeViewHolder, position: Int) {
            bindItem(holder, position)
        }

        inner class UpgradeViewHolder(val binding: RowUpgradeBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                // The image starts hidden, and bindItem decides per row whether to show it.
                binding.sdvItem.visibility = View.GONE
            }
        }
    }
}
