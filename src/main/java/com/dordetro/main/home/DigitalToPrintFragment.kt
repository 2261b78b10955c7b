/*
 * Lists print products for one sub-order, lets the user pick exactly one, and adds that product to
 * the cart as a copy of the sub-order. The flow runs from newInstance arguments, read in
 * getBundle, to a product fetch by manifest slugs in onActivityCreated, whose results fill
 * printProducts for the adapter. Each product's isAddedOrUpgraded flag is the shared selection
 * state: the adapter writes it, updateButtonState reads it for the button, and getCartItems reads
 * it to build the cart line. Tapping the button fetches the sub-order's details, sends the cart
 * request, and then clears photo handles, logs the event and opens the cart.
 */
package com.dordetro.main.home

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.database.CartItem
import com.dordetro.itemdecoration.MarginDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.photopicker.PhotoPicker
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.formatPrice
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.hasText
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.showToast
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.CartRequest
import com.dordetro.webservices.request.SubOrderRequest
import com.dordetro.webservices.response.BestSellersResponse
import com.dordetro.webservices.response.CartItemResponse
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FragmentDigitalToPrintBinding
import com.dordetro.zoominphotoprints.databinding.RowUpgradeBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class DigitalToPrintFragment : BaseMainFragment(), View.OnClickListener {

    /**
     * Holds only the most recent subscription, so a second call replaces the reference to the
     * first.
     */
    private var disposable: Disposable? = null
    /**
     * Replaced wholesale by the fetch response; the adapter and getCartItems both read this field
     * at call time, so they see the new list without being handed it.
     */
    private var printProducts = ArrayList<Product>()
    /**
     * Lateinit: if the arguments lack "manifestDetails", the first read in onActivityCreated or
     * onBindViewHolder throws UninitializedPropertyAccessException.
     */
    private lateinit var manifestDetails: ManifestDetails
    private lateinit var binding: FragmentDigitalToPrintBinding
    private lateinit var printItemsAdapter: PrintItemsAdapter
    /**
     * Stays empty when the argument is absent, and the empty id is still sent in the sub-order
     * request.
     */
    private var subOrderId = ""

    companion object {
        fun newInstance(
            subOrderId: String,
            manifestDetails: ManifestDetails
        ) = DigitalToPrintFragment().apply {
            // The keys here must match the ones getBundle checks.
            val bundle = Bundle()
            bundle.putString("sub_order_id", subOrderId)
            bundle.putParcelable("manifestDetails", manifestDetails)
            arguments = bundle
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDigitalToPrintBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before anything reads manifestDetails or subOrderId.
        getBundle()
        setHeader()

        // Kept disabled until updateButtonState finds a selected product.
        binding.btnAddToCart.isEnabled = false
        binding.rvPrint.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        binding.rvPrint.addItemDecoration(MarginDecoration(mActivity))

        printItemsAdapter = PrintItemsAdapter()
        binding.rvPrint.adapter = printItemsAdapter

        binding.btnAddToCart.setOnClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so binding and manifestDetails are already set; with no print
        // slugs nothing is fetched and the list stays empty.
        if (manifestDetails.print.isNotEmpty()) callProductListBySlugAPI(manifestDetails.print)
    }

    private fun getBundle() {
        arguments?.apply {
            if (containsKey("sub_order_id")) subOrderId = getString("sub_order_id") ?: ""
            if (containsKey("manifestDetails")) manifestDetails =
                getParcelable<Parcelable>("manifestDetails")!! as ManifestDetails
        }
    }

    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)

        binding.header.tvTitle.text = resources.getString(StringResources.print)
    }

    // ------------------------ API Handling -------------------------- //
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Only the add-to-cart button is handled here; the back arrow's click goes to
            // super.onClick alone.
            ViewIds.btnAddToCart -> callSubOrderDetailAPI()
        }
    }

    private fun callProductListBySlugAPI(printProducts: ArrayList<String>) {
        if (NetworkUtil.isNetworkAvailable().not()) {
            showToast("No internet connection.")
            return
        }

        binding.progressBar.visibility = View.VISIBLE
        val request = CartItem()
        // The slugs are sent as one comma-separated string, e.g. ["a","b"] becomes "a,b".
        request.slug = printProducts.joinToString(",")
        disposable = WebApiClient.webApi().productListBySlugAPI(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: Response<BestSellersResponse> ->
                if (disposable == null) return@subscribe

                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    // A status of 0 counts as success; any other status shows the server message
                    // and leaves the list unchanged.
                    if (body.status == 0) {
                        this.printProducts = body.data
                        setPrintProducts()
                    } else
                        mActivity.showMessageDialog(body.message)
                } else
                    ErrorUtil.showError(response, mActivity)

                // Hidden on every response path, but only after the error or success handling.
                binding.progressBar.visibility = View.GONE
            }, { throwable: Throwable ->
                if (disposable == null) return@subscribe

                binding.progressBar.visibility = View.GONE
                ErrorUtil.setExceptionMessage(throwable)
            })
    }

    private fun callSubOrderDetailAPI() {
        if (NetworkUtil.isNetworkAvailable().not()) {
            showToast("No internet connection.")
            return
        }

        // On the success path with data this method leaves the dialog showing and passes control
        // to callAddToCartAPI; every other path dismisses it here.
        ProgressDialogManager.showProgress(mActivity)
        val request = SubOrderRequest()
        request.subOrderId = subOrderId
        disposable = WebApiClient.webApi().subOrderDetailsAPI(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: Response<CartItemResponse?> ->
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    if (body.status == 0) {
                        body.data?.apply {
                            callAddToCartAPI(this)
                        } ?: ProgressDialogManager.dismissSafely(mActivity)
                    } else {
                        ProgressDialogManager.dismissSafely(mActivity)
                        mActivity.showMessageDialog(body.message)
                    }
                } else {
                    ProgressDialogManager.dismissSafely(mActivity)
                    ErrorUtil.showError(response, mActivity)
                }
            }, { throwable: Throwable ->
                ProgressDialogManager.dismissSafely(mActivity)
                ErrorUtil.setExceptionMessage(throwable)
            })
    }

    private fun callAddToCartAPI(subOrder: CartItem) {
        val request = CartRequest()
        // Holds at most one product, because getCartItems uses find.
        request.products.addAll(getCartItems(subOrder))
        ApiUtil.callAddEditCartAPI(mActivity, request, true) {
            // Everything in this lambda runs from the callback given to callAddEditCartAPI.
            subOrder.orderJson?.pages?.apply {
                val allPlaceholders = arrayListOf<OrderJsonPlaceHolder>()
                // Placeholders from every page are flattened into one list before filtering.
                forEach { allPlaceholders.addAll(it.placeholders) }

                allPlaceholders.forEach {
                    if (it.type == "photo" && it.photourl.hasText()) {
                        // Drops everything up to the first slash, e.g. "abc/XYZ" gives "XYZ"; with
                        // no slash indexOf returns -1, so the whole url is used.
                        val filestackHandle = it.photourl.substring(it.photourl.indexOf("/") + 1)
                        PhotoPicker.initBridge().filestackDB.remove(filestackHandle)
                    }
                }
            }

            logAddToCart(
                subOrder.productName,
                subOrder.productPrice,
                formatTimestamp(System.currentTimeMillis().toString(), "EEE MMM dd HH:mm:ss yyyy")
            )
            mActivity.openCartAfterDelay()
        }
    }

    /**
     * Returns an empty list when nothing is selected, which the disabled button normally prevents.
     */
    private fun getCartItems(subOrder: CartItem): ArrayList<CartItem> {
        val cartItems = ArrayList<CartItem>()

        printProducts.find { it.isAddedOrUpgraded }?.apply {
            // Starts from the sub-order's data and overrides only the product fields, quantity and
            // orderJson id/version.
            val cartItem = CartItem.copyOf(subOrder)
            cartItem.productId = this.id
            cartItem.quantity = 1
            cartItem.productName = this.name
            cartItem.productPrice = this.price
            // When orderJson is null these two assignments are skipped, but the item is still
            // added.
            cartItem.orderJson?.id = this.slug
            cartItem.orderJson?.version = this.version
            cartItems.add(cartItem)
        }

        return cartItems
    }

    inner class PrintItemsAdapter : RecyclerView.Adapter<PrintItemsAdapter.ViewHolder>() {
        override fun getItemCount(): Int {
            return printProducts.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = RowUpgradeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(inflater)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Reads the product by holder.adapterPosition instead of the position parameter.
            val print = printProducts[holder.adapterPosition]
            val binding = holder.binding

            binding.tvName.text = print.name

            binding.ctvUpgradeDiscard.isChecked = print.isAddedOrUpgraded
            binding.ctvUpgradeDiscard.text =
                if (print.isAddedOrUpgraded) resources.getString(StringResources.discard) else resources.getString(StringResources.print)

            // Reset on every bind so a recycled row never keeps another product's summary; it is
            // shown only when a manifest summary shares this product's slug.
            binding.tvDescription.visibility = View.GONE
            manifestDetails.productSummary.find { it.slug == print.slug }?.apply {
                binding.tvDescription.text = this.summary
                binding.tvDescription.visibility = View.VISIBLE
            }

            binding.tvPrice.text = print.price.toString().formatPrice()
            // The listener captures this row's product, so a tap changes that product's flag.
            binding.ctvUpgradeDiscard.setOnClickListener { toggleItem(print, binding, it) }
        }

        // Only one print product can be selected at a time
        private fun toggleItem(print: Product, binding: RowUpgradeBinding, view: View) {
            if (!print.isAddedOrUpgraded)
                // Selecting clears all other flags first; e.g. with A selected, tapping B leaves
                // only B selected, while tapping a selected row just unselects it.
                printProducts.filter { p -> p.isAddedOrUpgraded }.forEach { p -> p.isAddedOrUpgraded = false }

            print.isAddedOrUpgraded = !print.isAddedOrUpgraded
            binding.ctvUpgradeDiscard.text =
                if (print.isAddedOrUpgraded) resources.getString(StringResources.discard) else resources.getString(StringResources.print)
            // Also rebinds every row, so rows that were unselected here show their new label.
            updateButtonState()
        }

        /**
         * Enables the button when any product is selected and rebinds all rows; setPrintProducts
         * calls it too, to show a newly fetched list.
         */
        fun updateButtonState() {
            val any = printProducts.any { it.isAddedOrUpgraded }
            binding.btnAddToCart.isEnabled = any
            notifyDataSetChanged()
        }

        inner class ViewHolder(val binding: RowUpgradeBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                // The image view is hidden for every row at creation, so binds never touch it.
                binding.sdvItem.visibility = View.GONE
            }
        }
    }

    private fun setPrintProducts() {
        printItemsAdapter.updateButtonState()
        // The empty-state text shows only when the response list has no products.
        binding.tvNoDataFound.visibility = if (printProducts.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Disposing here stops pending callbacks from touching binding after the view is gone.
        disposable?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Called again here; a second dispose on an already disposed Disposable has no effect.
        disposable?.dispose()
    }
}
