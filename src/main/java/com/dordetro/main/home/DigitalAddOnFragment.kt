/*
 * Shows the digital add-on products for a cart item, lets the user pick at most one, and sends the
 * handed cart items plus that pick to the cart API. getBundle loads the manifest details and
 * handed items, and onActivityCreated then fetches the products named by the manifest's digital
 * slugs. The response replaces digitalProducts and refreshes the list and price views. Toggling a
 * row flips the isAddedOrUpgraded flags that the adapter, the price setup and getCartItems all
 * read. Next or Skip posts the cart, and on success the code reports photo placeholders, logs the
 * add and refreshes the activity's cart.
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
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.formatPrice
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.isNotBlank
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.logDiscardProduct
import com.dordetro.utils.logProductUpsell
import com.dordetro.utils.logUpgradeProduct
import com.dordetro.utils.showErrorDialog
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

/**
 * The header back and skip views and the Next button all use this fragment as their listener, so
 * every tap arrives in onClick; ids other than skip and next are handled only by super.onClick.
 */
class DigitalAddOnFragment : BaseMainFragment(), View.OnClickListener {

    companion object {
        /**
         * The argument keys here must match the ones read in getBundle; the first element of the
         * cart item list is the base item, the rest are the display items chosen before.
         */
        fun newInstance(manifestDetails: ManifestDetails,cartItem: ArrayList<CartItem>): DigitalAddOnFragment {
            val fragment = DigitalAddOnFragment()
            val bundle = Bundle()
            bundle.putParcelable("manifestDetails", manifestDetails)
            bundle.putParcelableArrayList("cartItem", cartItem)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FragmentUpgradeDisplayBinding
    private lateinit var manifestDetails: ManifestDetails
    /**
     * This is the first element of handedItems. Its price, cover image and orderJson are the base
     * for every price shown and for the add-on item that gets built.
     */
    private lateinit var cartItem: CartItem
    /**
     * The full list is copied into every cart request, so the add-on is always sent after these
     * items.
     */
    private lateinit var handedItems: ArrayList<CartItem>
    /**
     * The API response replaces this list outright. The adapter reads it through the outer
     * fragment, so it sees the new list once notified.
     */
    private var digitalProducts = ArrayList<Product>()
    /**
     * Holds the product request. It is disposed in both onDestroyView and onDestroy because its
     * callbacks touch binding.
     */
    private var disposable: Disposable? = null
    private lateinit var digitalItemsAdapter: DigitalItemsAdapter
    /**
     * This is the price of the selected product, or 0.0 when none is selected. setDigitalProducts
     * adds it to the total, so a fresh load shows the base price only.
     */
    private var upgradePrice = 0.0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentUpgradeDisplayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before anything reads manifestDetails or cartItem. Both are lateinit and
        // throw if their argument key was absent.
        getBundle()
        setHeader()
        binding.tvUpgradeDisplayPriceLabel.text = mActivity.resources.getString(StringResources.upgrade_price)
        binding.rvUpgradeDisplay.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        binding.rvUpgradeDisplay.addItemDecoration(MarginDecoration(mActivity))
        digitalItemsAdapter = DigitalItemsAdapter()
        binding.rvUpgradeDisplay.adapter = digitalItemsAdapter
        binding.btnNext.setOnClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With an empty digital list no request is made, so the list, the no-data text and the
        // toolbar keep their layout defaults.
        if (manifestDetails.digital.isNotEmpty()) {
           callProductListBySlugAPI(manifestDetails.digital)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == ViewIds.tvSkip) {
           // Skip sends only the handed items, even if a product is flagged.
           callAddToCartAPI(true)
        } else if (v?.id == ViewIds.btnNext) {
            // The row toggle keeps at most one product flagged, so find returns the only selection
            // or null.
            val selectedProduct = digitalProducts.find { product -> product.isAddedOrUpgraded }
            selectedProduct?.let {
                logProductUpsell(it.name, mActivity.userName)
            }
           callAddToCartAPI()
        }
    }

    /**
     * The items handed on (the base item first) always start the result. With addEmptyData true,
     * or with no product selected, they are the only entries.
     */
    private fun getCartItems(addEmptyData: Boolean = false): ArrayList<CartItem> {
        // Copying the list means adding the add-on never changes handedItems, so repeated taps
        // send the same base list. The CartItem objects themselves are shared.
        val cartItems = ArrayList(handedItems)
        if (!addEmptyData) {
            if(digitalProducts.isEmpty())return cartItems
            val selectedProduct = digitalProducts.find { product -> product.isAddedOrUpgraded } ?: return cartItems
            val cartItem = CartItem()
            cartItem.productId = selectedProduct.id
            cartItem.quantity = 1
            cartItem.coverImage = this.cartItem.coverImage
            // The orderJson is cloned so that changing id, version and themeType leaves the base
            // item's orderJson alone. The !! throws if the base item has no orderJson.
            cartItem.orderJson = OrderJson.CREATOR.clone(this.cartItem.orderJson!!)
            cartItem.orderJson?.let {
                it.id = selectedProduct.slug
                it.version = selectedProduct.version
                // The add-on's copy carries a blank theme type, while the base item's may still be
                // "designer".
                it.themeType = ""
            }
            cartItem.productName = selectedProduct.name
            cartItem.productPrice = selectedProduct.price
            cartItems.add(cartItem)
        }
        return cartItems
    }

    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.digital_book)
        binding.header.tvSkip.visibility = View.VISIBLE
        binding.header.tvSkip.setOnClickListener(this)
    }

    private fun getBundle() {
        arguments?.let {
            if (it.containsKey("manifestDetails")) {
                manifestDetails = it.getParcelable("manifestDetails")!!
            }
            if (it.containsKey("cartItem")) {
                // The !! and the index 0 access need a non-empty list under this key; an empty
                // list throws here.
                handedItems = it.getParcelableArrayList<CartItem>("cartItem")!!
                cartItem = handedItems[0]

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    inner class DigitalItemsAdapter : RecyclerView.Adapter<DigitalItemsAdapter.DigitalViewHolder>() {

        inner class DigitalViewHolder(val binding: RowUpgradeBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return digitalProducts.size
        }

        private fun bindItem(holder: DigitalViewHolder, position: Int) {
            // The row is read by the holder's adapter position rather than by the position
            // parameter.
            val item = digitalProducts[holder.adapterPosition]
            val binding = holder.binding
            item.productImageUrls?.let { images ->
                if (images.isNotEmpty()) {
                    FrescoImageUtils.loadScaledHeightImage(binding.sdvItem, AppUtils.findImageUrl(images), AppUtils.getScreenWidth(mActivity), binding.sdvItem.aspectRatio)
                }
            }
            binding.tvName.text = item.name
            binding.ctvUpgradeDiscard.isChecked = item.isAddedOrUpgraded
            binding.ctvUpgradeDiscard.text = if (item.isAddedOrUpgraded) resources.getString(StringResources.remove) else resources.getString(StringResources.add)
            // The description is reset to hidden on every bind because holders are recycled. It is
            // shown only when a manifest summary has the same slug.
            binding.tvDescription.visibility = View.GONE
            manifestDetails.productSummary.find { product -> product.slug == item.slug }?.let{ summary ->
                binding.tvDescription.text = summary.summary
                binding.tvDescription.visibility = View.VISIBLE
            }
            binding.tvPrice.text = formatPrice(item.price.toString())
            binding.ctvUpgradeDiscard.setOnClickListener { _ ->
                // Only one digital product can be selected at a time
                if (!item.isAddedOrUpgraded) {
                    digitalProducts.filter { it.isAddedOrUpgraded }.forEach { selectedItem -> selectedItem.isAddedOrUpgraded = false }
                }
                item.isAddedOrUpgraded = !item.isAddedOrUpgraded
                binding.ctvUpgradeDiscard.text = if (item.isAddedOrUpgraded) {
                    logUpgradeProduct(item.name, mActivity.userName)
                    resources.getString(StringResources.remove)
                } else {
                    logDiscardProduct(item.name, mActivity.userName)
                    resources.getString(StringResources.add)
                }
                // A full rebind is needed so that the row cleared above also updates its check
                // state and label.
                notifyDataSetChanged()
                setUpUpgradePrice()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DigitalViewHolder {
            val binding = RowUpgradeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DigitalViewHolder(binding)
        }

        override fun onBindViewHolder(holder: DigitalViewHolder, position: Int) {
            bindItem(holder, position)
        }
    }

    /**
     * Setup Selected Upgrade Price
     */
    private fun setUpUpgradePrice() {
        // The total is reset before recomputing. Example: base 20.0, designer theme 3.0 and an
        // add-on at 5.0 give an upgrade price of 5.0 and a total of 28.0. The same case without
        // the designer theme gives 25.0.
        upgradePrice = 0.0
        digitalProducts.find { product -> product.isAddedOrUpgraded }?.let { selectedItem ->
            upgradePrice += selectedItem.price.toDouble()
        }
        binding.tvUpgradeDisplayPrice.text = formatPrice(upgradePrice.toString())
        if(cartItem.orderJson!!.themeType == "designer"){
            binding.tvTotalPrice.text = formatPrice((cartItem.productPrice + cartItem.orderJson!!.designerThemePrice + upgradePrice).toString())
        }else{
            binding.tvTotalPrice.text = formatPrice((cartItem.productPrice + upgradePrice).toString())
        }
        // The upgrade price row is hidden whenever nothing is selected.
        binding.groupUpgradeDisplayPrice.visibility = if (digitalProducts.any { it.isAddedOrUpgraded }) View.VISIBLE else View.GONE
    }

    /**
     * Call Add Edit Cart Api request
     */
    private fun callAddToCartAPI(addEmptyData:Boolean = false) {
        val cartRequest = CartRequest()
        cartRequest.products.addAll(getCartItems(addEmptyData))
        // The lambda passed here reports the base item's photos and logs the add. It uses only the
        // base item, never the add-on.
        ApiUtil.callAddEditCartAPI(mActivity, cartRequest, true) {
            cartItem.orderJson?.pages?.let {
                val photoIds: ArrayList<OrderJsonPlaceHolder> = arrayListOf()
                it.forEach { page -> photoIds.addAll(page.placeholders) }
                photoIds.forEach { photoId ->
                    if (photoId.type == "photo") {
                        if (StringUtils.isNotBlank(photoId.photourl)) {
                            // This drops everything up to and including the first '/'. For
                            // example, "albums/a.jpg" becomes "a.jpg". With no slash, indexOf is
                            // -1, so the whole string is kept.
                            val photourl = photoId.photourl!!.substring(photoId.photourl!!.indexOf("/") + 1)
                            PhotoPicker.initBridge().getPhotoStore().onPhotoAddedToCart(photourl)
                        }
                    }
                }
            }
            val selectedPackageName =  cartItem.productName
            // The log records the base item's name and price, with the current time formatted by
            // the pattern given.
            logAddToCart(selectedPackageName , cartItem.productPrice, formatTimestamp(System.currentTimeMillis().toString(),"EEE MMM dd HH:mm:ss yyyy"))
            mActivity.fetchCartItems()
        }
    }

    /**
     * Call Product list By Slug API Method
     *
     * @param productSlugs slugs of the products to load
     */
    private fun callProductListBySlugAPI(productSlugs: ArrayList<String>) {
        // When offline, the progress bar is never shown and the product list stays empty.
        if(!NetworkUtil.isConnected()){
            showToast("No internet connection.")
            return
        }
        binding.progressbar.visibility = View.VISIBLE
        val model = CartItem()
        // All slugs travel in one comma-joined field. For example, ["a","b"] is sent as "a,b".
        model.slug = productSlugs.joinToString(separator = ",") { it }
        disposable = WebApiClient.webApi().productListBySlugAPI(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // Only status 0 loads the products. Any other status shows the server's
                    // message and keeps the old list.
                    if (body.status == 0) {
                        // The fresh product objects arrive with whatever flags the server set, so
                        // earlier selections are not carried over.
                        digitalProducts = body.data
                        setDigitalProducts()
                    } else {
                        mActivity.showErrorDialog(body.message)
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                }
                // The progress bar is hidden on every success-path outcome as well as on error.
                binding.progressbar.visibility = View.GONE
            }, { throwable ->
                binding.progressbar.visibility = View.GONE
                ErrorUtil.setExceptionMessage(throwable)
            })
    }



    /**
     * Setup the Upgrades data
     */
    private fun setDigitalProducts() {
        digitalItemsAdapter.notifyDataSetChanged()
        // The no-data text and the toolbar are mutually exclusive. The toolbar, with the base name
        // and prices, appears only when products exist.
        binding.tvNoDataFound.visibility = if (digitalProducts.isEmpty()) View.VISIBLE else View.GONE
        if (digitalProducts.isNotEmpty()) {
            binding.tvProductName.text = cartItem.productName
            // The designer theme price is added only when the base item's theme type is exactly
            // "designer". The same rule is used in setUpUpgradePrice.
            if(cartItem.orderJson!!.themeType == "designer"){
                binding.tvProductPrice.text = formatPrice((cartItem.productPrice + cartItem.orderJson!!.designerThemePrice).toString())
                binding.tvTotalPrice.text = formatPrice((cartItem.productPrice + cartItem.orderJson!!.designerThemePrice + upgradePrice).toString())
            }else{
                binding.tvProductPrice.text = formatPrice(cartItem.productPrice.toString())
                binding.tvTotalPrice.text = formatPrice((cartItem.productPrice + upgradePrice).toString())
            }
            binding.toolbar.visibility = View.VISIBLE
        } else {
            binding.toolbar.visibility = View.GONE
        }
    }
}
