/*
 * Lists orders page by page from the order-history web API in a RecyclerView, and lets each row
 * open order details, tracking, payment retry, reorder or digital-book actions. Results pile up in
 * ordersList, which the inner adapter reads directly. The fields page, totalRecords and
 * filterOption decide which page is fetched next, and a swipe refresh or a filter change resets
 * page to 1 so the next successful response replaces the list. Scrolling to the last row asks for
 * the next page while fewer rows than totalRecords are shown. Retry and reorder calls share one
 * disposable and the list call has its own. Views are bound in onViewCreated before
 * onActivityCreated attaches the scroll listener and starts the first load.
 */
package com.dordetro.main.profile

import android.os.Bundle
import android.os.Handler
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dordetro.database.CartItem
import com.dordetro.interfaces.DigitalBookListener
import com.dordetro.itemdecoration.MarginDecoration
import com.dordetro.lrf.CMSFragment
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.cart.OrderConfirmationFragment
import com.dordetro.main.cart.OrderDetailsFragment
import com.dordetro.main.cart.ShippingAddressFragment
import com.dordetro.main.home.DigitalToPrintFragment
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderHistory
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.formatPrice
import com.dordetro.utils.isNotBlank
import com.dordetro.utils.reformatDate
import com.dordetro.utils.replaceFragment
import com.dordetro.utils.setStyledText
import com.dordetro.utils.showAlert
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showToast
import com.dordetro.utils.toTitleCase
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.PaginationRequest
import com.dordetro.webservices.request.PaymentRequest
import com.dordetro.webservices.response.OrderHistoryListResponse
import com.dordetro.webservices.response.RetryOrderResponse
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.Menu
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.OrderHistoryBinding
import com.dordetro.zoominphotoprints.databinding.RowOrderHistoryBinding
import com.dordetro.zoominphotoprints.databinding.RowProgressBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Acts as its own click listener, swipe-refresh listener and DigitalBookListener, so the header
 * icons, the pull-to-refresh gesture and the digital-book print callbacks all return to methods of
 * this fragment.
 */
class OrderHistoryFragment : BaseMainFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, DigitalBookListener {

    /**
     * View types returned by the adapter, one for a loading row and one for an order row; the two
     * values only need to differ from each other.
     */
    private object ViewTypes {
        const val PROGRESS = 1101
        const val PRODUCT = 1102
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle, so reading arguments later finds a
         * bundle rather than null.
         */
        fun newInstance(): OrderHistoryFragment {
            return OrderHistoryFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Set in onCreateView and used by every later lifecycle method, so nothing may touch it before
     * the view exists.
     */
    private lateinit var binding: OrderHistoryBinding
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Backing list for the adapter, which reads it by position. Every change must be followed by
     * notifyDataSetChanged or the RecyclerView goes out of step with it.
     */
    var ordersList = ArrayList<OrderHistory>()
    var isLoading = false
    /**
     * Total count reported by the server for the current filter. The scroll listener compares it
     * with the adapter count to decide whether more pages remain.
     */
    var totalRecords: Long = 0
    lateinit var orderHistoryAdapter: OrderHistoryAdapter
    /**
     * Built on the first filter tap and kept afterwards, so the checked item stays the same each
     * time the popup is reopened.
     */
    var filterOptionMenu: PopupMenu? = null
    /**
     * Shared by the retry and reorder calls, so starting one cancels the other if it is still
     * running.
     */
    private var disposable: Disposable? = null
    private var listDisposable: Disposable? = null
    private var paginationRequest: PaginationRequest? = null
    /**
     * Next page number to request. Only a successful list response moves it forward, and refresh
     * or a filter change puts it back to 1.
     */
    var page = 1
    val FILTER_OPTION_ALL = "all"
    val FILTER_OPTION_DIGITAL_BOOK = "digital_book"
    /**
     * Filter value sent with each list request. It starts at the "all" option until the popup menu
     * changes it.
     */
    var filterOption = FILTER_OPTION_ALL

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToParent false because the fragment framework adds the returned root
        // to the container itself.
        binding = OrderHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Colours the refresh spinner. The spinner's refreshing state is also used later to tell a
        // first-page load from a next-page load.
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(mActivity, ColorResources.red))
        binding.swipeRefresh.setOnRefreshListener(this)
        getBundle()
        setHeader()
        binding.tvClassicOrderHistory.setOnClickListener(this)
        // The layout manager is kept in a field because the scroll listener asks it for the last
        // visible position.
        linearLayoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        binding.orderHistoryList.layoutManager = linearLayoutManager
        // The adapter is created once per view and reads ordersList, so data already fetched stays
        // and new pages are appended in place.
        binding.orderHistoryList.addItemDecoration(MarginDecoration(mActivity))
        orderHistoryAdapter = OrderHistoryAdapter()
        binding.orderHistoryList.adapter = orderHistoryAdapter
    }

    /**
     * Runs after onViewCreated, so linearLayoutManager and orderHistoryAdapter are already set
     * when the listener and the first request use them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.orderHistoryList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checked only when the scroll state changes, for example when a fling settles,
                // not for every scrolled pixel. The last adapter position counts as the end of the
                // list.
                if (linearLayoutManager.findLastVisibleItemPosition() == orderHistoryAdapter.itemCount - 1) {
                    // itemCount includes any loading row. Example: totalRecords 25 with 10 orders
                    // shown gives 10 < 25, so page 2 is requested; with 25 shown nothing more is
                    // fetched.
                    if (orderHistoryAdapter.itemCount < totalRecords && !isLoading) {
                        callOrderHistoryListAPI()
                    }
                }
            }
        })
        // First load of page 1. Because page is 1, the swipe spinner is shown instead of a loading
        // row.
        callOrderHistoryListAPI()
    }

    private fun getBundle() {
        arguments?.containsKey("")
    }

    /**
     * Shows the back and filter icons in the shared header and routes their taps to onClick.
     */
    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.order_history)
        binding.header.ivFilter.visibility = View.VISIBLE
        binding.header.ivFilter.setOnClickListener(this)
    }

    /**
     * The base class gets the click first, which covers the back icon handled nowhere below. This
     * method adds the filter popup and the classic-history link.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            ViewIds.ivFilter -> {
                if (filterOptionMenu == null) {
                    filterOptionMenu = PopupMenu(ContextThemeWrapper(mActivity, Style2.PopupMenuStyle), binding.header.ivFilter)
                    val menuInflater: MenuInflater = filterOptionMenu!!.menuInflater
                    menuInflater.inflate(Menu.menu_order_history_filter, filterOptionMenu!!.menu)
                    filterOptionMenu!!.setOnMenuItemClickListener { item ->
                        if (!item.isChecked) item.isChecked = true
                        val oldFilter = filterOption
                        filterOption = when (item.itemId) {
                            ViewIds.all -> FILTER_OPTION_ALL
                            ViewIds.digitalBook -> FILTER_OPTION_DIGITAL_BOOK
                            else -> ""
                        }
                        // Choosing the filter already active sends no request. A new filter
                        // restarts from page 1, and the list is cleared when that first page
                        // arrives.
                        if (oldFilter != filterOption) {
                            page = 1
                            callOrderHistoryListAPI()
                        }
                        true
                    }
                }
                filterOptionMenu?.show()
            }
            ViewIds.tvClassicOrderHistory -> {
                // Opens the older order history screen. The link to it is hidden once any list
                // request returns status 0.
                mActivity.showFragmentWithOptions(ClassicOrderHistoryFragment.newInstance(), true,
                    animationType = AnimationType.RightInZoomOut)
            }
        }
    }

    override fun onRefresh() {
        // Pull-to-refresh starts over at page 1. The existing rows stay on screen until the new
        // first page replaces them.
        page = 1
        callOrderHistoryListAPI()
    }

    /**
     * Fetches the page held in page with the current filter and merges it into ordersList. Page 1
     * replaces the list and later pages are appended.
     */
    private fun callOrderHistoryListAPI() {
        // With no network the request is skipped and the spinner is stopped, so a pull-to-refresh
        // does not spin forever.
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            if (binding.swipeRefresh.isRefreshing)
                binding.swipeRefresh.isRefreshing = false
            return
        }
        // Later pages show an inline loading row at the bottom, while page 1 uses the swipe
        // spinner. The check keeps a second loading row from being added when scrolling triggers
        // again.
        if (page != 1) {
            // An entry with an empty id is shown as the loading row at the end of the list
            if (!ordersList.any { it.id == "" }) {
                ordersList.add(OrderHistory())
                orderHistoryAdapter.notifyDataSetChanged()
            }
        } else {
            binding.swipeRefresh.isRefreshing = true
        }
        // One request object is reused across calls, with page and filter overwritten each time.
        if (paginationRequest == null)
            paginationRequest = PaginationRequest()
        paginationRequest!!.page = page
        paginationRequest!!.filter = filterOption
        // The list request has its own disposable. Starting a new list request cancels the one
        // still in flight.
        listDisposable?.dispose()
        // The network call runs on the io scheduler and results are delivered on the main thread,
        // so the handlers below can touch views and the adapter.
        listDisposable = WebApiClient.webApi()
            .orderHistoryListAPI(paginationRequest!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ orderHistoryResponse: Response<OrderHistoryListResponse> ->
                if (listDisposable == null) return@subscribe
                if (orderHistoryResponse.isSuccessful && orderHistoryResponse.body() != null) {
                    val optionsListResponse = orderHistoryResponse.body()!!
                    // A status of 0 marks success in the response body. Any other status shows the
                    // server message and leaves page and the list as they were.
                    if (optionsListResponse.status == 0) {
                        binding.tvClassicOrderHistory.visibility = View.GONE
                        // page is still the page just requested at this point, so page 1 clears
                        // old rows before the new ones are added. A page-1 response therefore also
                        // drops any loading row.
                        if (page == 1) {
                            ordersList.clear()
                        }
                        if (optionsListResponse.data.isNotEmpty()) {
                            ordersList.addAll(optionsListResponse.data)
                        }
                        // page moves forward and totalRecords is refreshed only on a status-0
                        // response, so a failed page is requested again on the next scroll.
                        page += 1
                        totalRecords = optionsListResponse.total
                    } else {
                        mActivity.showAlert(optionsListResponse.message)
                    }
                } else {
                    ErrorUtil.showError(orderHistoryResponse, mActivity)
                }
                // A running spinner means this was a page-1 load, so only the spinner is stopped.
                // Otherwise the loading row added for a later page is removed here.
                if (binding.swipeRefresh.isRefreshing) {
                    binding.swipeRefresh.isRefreshing = false
                } else {
                    if (ordersList.isNotEmpty()) {
                        ordersList.removeAll { it.id == "" }
                    }
                }
                orderHistoryAdapter.notifyDataSetChanged()
                // The empty-state text follows the list after every response, including an empty
                // first page or an emptied filter.
                binding.tvNoDataFound.visibility = if (ordersList.isEmpty()) View.VISIBLE else View.GONE
                isLoading = false
            }) {
                // Failure handler. It clears the same loading indicators as the success path so
                // the list is not left with a spinner or loading row, then passes the throwable to
                // ErrorUtil.
                if (listDisposable == null) return@subscribe
                if (binding.swipeRefresh.isRefreshing) {
                    binding.swipeRefresh.isRefreshing = false
                } else {
                    if (ordersList.isNotEmpty()) {
                        ordersList.removeAll { it.id == "" }
                    }
                }
                orderHistoryAdapter.notifyDataSetChanged()
                binding.tvNoDataFound.visibility = if (ordersList.isEmpty()) View.VISIBLE else View.GONE
                isLoading = false
                ErrorUtil.setExceptionMessage(it)
            }
    }

    /**
     * Callback from the digital-book print lookup started by the print button. It closes the
     * progress dialog opened there and opens the print screen for that sub-order.
     */
    override fun onGetDigitalBookPrinted(subOrderId: String, manifestDetails: ManifestDetails) {
        ProgressDialogManager.dismissSafely(mActivity)
        mActivity.showFragmentWithOptions(DigitalToPrintFragment.newInstance(subOrderId, manifestDetails), true,
            animationType = AnimationType.RightInZoomOut)
    }

    /**
     * Closes the progress dialog opened by the print button when that lookup is cancelled or
     * fails.
     */
    override fun onCancelOrErrorWhileDigitalBookPrinted() {
        ProgressDialogManager.dismissSafely(mActivity)
    }

    /**
     * Asks the server to rebuild an order as a new cart, prices each returned item, and opens the
     * shipping-address step with the "delivered" mode string.
     */
    private fun callReorderAPI(orderId: String) {
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }
        // The progress dialog is dismissed in both the success and failure handlers of this call.
        ProgressDialogManager.showProgress(mActivity)
        val paymentRequest = PaymentRequest()
        // A blank order id is not copied into the request, so the request goes out without one.
        if (orderId.isNotBlank()) {
            paymentRequest.orderId = orderId
        }
        // Cancels any retry or reorder call still running before this one replaces it in the
        // shared field.
        disposable?.dispose()
        disposable = WebApiClient.webApi()
            .reOrderAPI(paymentRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ orderDetailsResponse: Response<RetryOrderResponse> ->
                if (disposable == null) return@subscribe
                if (orderDetailsResponse.isSuccessful && orderDetailsResponse.body() != null) {
                    val reorderResponse = orderDetailsResponse.body()!!
                    if (reorderResponse.status == 0) {
                        if (reorderResponse.data != null) {
                            reorderResponse.data!!.product.forEach {
                                // Items that share a productId are priced as one group: only the
                                // first of them in list order gets productPrice for its first
                                // unit. Example with productPrice 100 and productOtherPrice 80: a
                                // single item with quantity 3 costs 100 + 2*80 = 260, and a
                                // repeated product with quantities 2 then 1 costs 100 + 80 = 180
                                // and 1*80 = 80.
                                val totalPrice = if (reorderResponse.data!!.product.filter { e -> e.productId == it.productId }.size > 1) {
                                    if (reorderResponse.data!!.product.filter { e -> e.productId == it.productId }.map { e -> e.id }.firstOrNull() == it.id) {
                                        it.productPrice + ((it.quantity - 1) * it.productOtherPrice)
                                    } else {
                                        (it.quantity * it.productOtherPrice)
                                    }
                                } else {
                                    it.productPrice + ((it.quantity - 1) * it.productOtherPrice)
                                }
                                // The price is stored on each item so the next screen gets
                                // per-line totals along with the subtotal.
                                it.productFinalPrice = totalPrice
                            }
                            mActivity.showFragmentWithOptions(
                                ShippingAddressFragment.newInstance(reorderResponse.data!!.product, getSubTotal(reorderResponse.data!!.product), reorderResponse.data, "delivered"),
                                true,
                                animationType = AnimationType.RightInZoomOut
                            )
                        }
                    } else {
                        mActivity.showAlert(reorderResponse.message)
                    }
                } else {
                    ErrorUtil.showError(orderDetailsResponse, mActivity)
                }
                // Dismissed after every handled response, even when data is null and no screen
                // opens.
                ProgressDialogManager.dismissSafely(mActivity)
            }) {
                if (disposable == null) return@subscribe
                ProgressDialogManager.dismissSafely(mActivity)
                ErrorUtil.setExceptionMessage(it)
            }
    }

    /**
     * Adds up the line prices using the same first-of-product rule as the retry and reorder
     * handlers. With the example above, 180 + 80 = 260 for the repeated product. An empty list
     * returns 0.0.
     */
    private fun getSubTotal(product: ArrayList<CartItem>): Double {
        var subTotal = 0.0
        product.forEach {
            val totalPrice = if (product.filter { e -> e.productId == it.productId }.size > 1) {
                if (product.filter { e -> e.productId == it.productId }.map { e -> e.id }.firstOrNull() == it.id) {
                    it.productPrice + ((it.quantity - 1) * it.productOtherPrice)
                } else {
                    (it.quantity * it.productOtherPrice)
                }
            } else {
                it.productPrice + ((it.quantity - 1) * it.productOtherPrice)
            }
            subTotal += totalPrice
        }
        return subTotal
    }

    /**
     * Retries payment for a pending order. If the server reports the order as already successful,
     * it goes to the confirmation screen; otherwise it reprices the items and reopens checkout
     * with the "payment_pending" mode string.
     */
    private fun callRetryOrderAPI(orderId: String) {
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
        val paymentRequest = PaymentRequest()
        if (orderId.isNotBlank()) {
            paymentRequest.orderId = orderId
        }
        // Shares the disposable with callReorderAPI, so a retry cancels a reorder still in flight
        // and the other way round.
        disposable?.dispose()
        disposable = WebApiClient.webApi()
            .retryOrderAPI(paymentRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ orderDetailsResponse: Response<RetryOrderResponse> ->
                if (disposable == null) return@subscribe
                if (orderDetailsResponse.isSuccessful && orderDetailsResponse.body() != null) {
                    val retryResponse = orderDetailsResponse.body()!!
                    if (retryResponse.status == 0) {
                        if (retryResponse.data != null) {
                            // The status is compared without regard to case, so "SUCCESS" and
                            // "success" both lead to the confirmation screen.
                            if ("success".equals(retryResponse.data!!.orderStatus, true)) {
                                // The back stack is cleared before the confirmation screen is
                                // shown, so back does not return to this list. The replace is
                                // posted 200 ms later on the handler.
                                mActivity.clearBackStack()
                                Handler().postDelayed({
                                    mActivity.replaceFragment(OrderConfirmationFragment.newInstance(orderId))
                                }, 200L)
                            } else {
                                // Same first-of-product pricing as in callReorderAPI; see the
                                // worked numbers there.
                                retryResponse.data!!.product.forEach {
                                    val totalPrice = if (retryResponse.data!!.product.filter { e -> e.productId == it.productId }.size > 1) {
                                        if (retryResponse.data!!.product.filter { e -> e.productId == it.productId }.map { e -> e.id }.firstOrNull() == it.id) {
                                            it.productPrice + ((it.quantity - 1) * it.productOtherPrice)
                                        } else {
                                            (it.quantity * it.productOtherPrice)
                                        }
                                    } else {
                                        it.productPrice + ((it.quantity - 1) * it.productOtherPrice)
                                    }
                                    it.productFinalPrice = totalPrice
                                }
                                mActivity.showFragmentWithOptions(
                                    ShippingAddressFragment.newInstance(retryResponse.data!!.product, getSubTotal(retryResponse.data!!.product), retryResponse.data, "payment_pending"),
                                    true,
                                    animationType = AnimationType.RightInZoomOut
                                )
                            }
                        }
                    } else {
                        mActivity.showAlert(retryResponse.message)
                    }
                } else {
                    ErrorUtil.showError(orderDetailsResponse, mActivity)
                }
                // Dismissed for every handled outcome, including the confirmation route above.
                ProgressDialogManager.dismissSafely(mActivity)
            }) {
                if (disposable == null) return@subscribe
                ProgressDialogManager.dismissSafely(mActivity)
                ErrorUtil.setExceptionMessage(it)
            }
    }

    /**
     * Stops both requests when the view goes away so their handlers do not touch a released
     * binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        listDisposable?.dispose()
    }

    /**
     * Disposes again on final destroy. Calling dispose on an RxJava disposable that is already
     * disposed does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        listDisposable?.dispose()
    }

    /**
     * Inner class so it can read ordersList, resources and mActivity of the fragment directly. It
     * turns each order into a row with up to three context buttons.
     */
    inner class OrderHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return ordersList.size
        }

        /**
         * The view type is chosen by the row id: rows whose id is empty render as the loading row,
         * and all others as orders.
         */
        override fun getItemViewType(position: Int): Int {
            return if (ordersList[position].id.isEmpty()) {
                ViewTypes.PROGRESS
            } else {
                ViewTypes.PRODUCT
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return if (viewType == ViewTypes.PROGRESS) {
                EmptyViewHolder(RowProgressBinding.inflate(layoutInflater, parent, false))
            } else {
                OrderViewHolder(RowOrderHistoryBinding.inflate(layoutInflater, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Loading rows need no binding, so only order holders are filled in.
            if (holder is OrderViewHolder) {
                val orderHistory = ordersList[position]
                holder.binding.tvOrderID.setStyledText(
                    resources.getString(StringResources.order_id), orderHistory.orderUniqueId,
                    color = ContextCompat.getColor(mActivity, ColorResources.orange))
                holder.binding.tvOrderStatus.text = orderHistory.orderStatus.toTitleCase(true)
                // The address lines, city, state, the country string from resources and the postal
                // code are joined with commas. A missing address gives empty text.
                holder.binding.tvAddress.text = if (orderHistory.userShippingAddress != null) {
                    orderHistory.userShippingAddress!!.address1 +
                            ", ${orderHistory.userShippingAddress!!.address2}," +
                            " ${orderHistory.userShippingAddress!!.address3}," +
                            " ${orderHistory.userShippingAddress!!.city}," +
                            " ${orderHistory.userShippingAddress!!.state}, ${resources.getString(StringResources.india)}," +
                            " ${orderHistory.userShippingAddress!!.postalCode}"
                } else {
                    ""
                }
                holder.binding.tvAmount.text = orderHistory.amount.toString().formatPrice()
                // Converts the server timestamp pattern into the month-name display pattern shown
                // on the row.
                holder.binding.tvDate.text = reformatDate(orderHistory.date, "yyyy-MM-dd'T'HH:mm:ssZZ", "MMM dd, yyyy hh:mm aa")

                // Digital books with a single sub-order get their own button set. Every branch
                // sets both text and visibility because holders are recycled, and an unset field
                // would keep the previous order's state.
                if (orderHistory.isDigitalBook == 1 && orderHistory.subOrderCount == 1) {
                    if (orderHistory.orderStatus != "payment_pending") {
                        holder.binding.btnOrderStatus.text = resources.getString(StringResources.view_book)
                        holder.binding.btnOrderStatus.visibility = View.VISIBLE
                    } else {
                        holder.binding.btnOrderStatus.text = resources.getString(StringResources.pay_now)
                        holder.binding.btnOrderStatus.visibility = View.VISIBLE
                    }
                } else {
                    // For the remaining orders, "track order" is shown only for non-digital orders
                    // with tracking enabled, then "pay now" for pending payment, and otherwise the
                    // button is hidden.
                    if (orderHistory.isDigitalBook != 1 && orderHistory.isShowTrack) {
                        holder.binding.btnOrderStatus.text = resources.getString(StringResources.track_order)
                        holder.binding.btnOrderStatus.visibility = View.VISIBLE
                    } else {
                        if (orderHistory.orderStatus == "payment_pending") {
                            holder.binding.btnOrderStatus.text = resources.getString(StringResources.pay_now)
                            holder.binding.btnOrderStatus.visibility = View.VISIBLE
                        } else {
                            holder.binding.btnOrderStatus.visibility = View.GONE
                            holder.binding.btnOrderStatus.text = ""
                        }
                    }
                }

                // The second button is "print" for a paid single digital book and "reorder" when
                // the server allows it. It is hidden whenever payment is pending.
                if (orderHistory.isDigitalBook == 1 && orderHistory.subOrderCount == 1) {
                    if (orderHistory.orderStatus != "payment_pending") {
                        holder.binding.btnReOrder.text = mActivity.resources.getString(StringResources.print)
                        holder.binding.btnReOrder.visibility = View.VISIBLE
                    } else {
                        holder.binding.btnReOrder.visibility = View.GONE
                        holder.binding.btnReOrder.text = ""
                    }
                } else {
                    if (orderHistory.orderStatus != "payment_pending" && orderHistory.isAllowReorder == 1) {
                        holder.binding.btnReOrder.text = mActivity.resources.getString(StringResources.reorder)
                        holder.binding.btnReOrder.visibility = View.VISIBLE
                    } else {
                        holder.binding.btnReOrder.visibility = View.GONE
                        holder.binding.btnReOrder.text = ""
                    }
                }

                // Sharing is offered only for a single-sub-order digital book that is not waiting
                // for payment.
                holder.binding.btnShare.visibility =
                    if (orderHistory.isDigitalBook == 1 && orderHistory.subOrderCount == 1) {
                        if (orderHistory.orderStatus != "payment_pending") View.VISIBLE else View.GONE
                    } else View.GONE

                // The click follows the same case split as the label, except that an order with
                // more than one sub-order opens its details instead of tracking.
                holder.binding.btnOrderStatus.setOnClickListener {
                    if (orderHistory.isDigitalBook == 1 && orderHistory.subOrderCount == 1) {
                        if (orderHistory.orderStatus != "payment_pending") {
                            // The video URL doubles as the readiness signal. Without it the user
                            // is told the digital photobook is still being processed.
                            if (orderHistory.videoURL.isNotBlank()) {
                                AppUtils.openInBrowserChooser(mActivity, orderHistory.videoURL)
                            } else {
                                mActivity.showAlert(
                                    mActivity.resources.getString(StringResources.digital_photobook_under_processing))
                            }
                        } else {
                            callRetryOrderAPI(orderHistory.orderUniqueId)
                        }
                    } else {
                        if (orderHistory.orderStatus == "payment_pending") {
                            callRetryOrderAPI(orderHistory.orderUniqueId)
                        } else if (orderHistory.subOrderCount > 1) {
                            mActivity.showFragmentWithOptions(OrderDetailsFragment.newInstance(orderHistory.orderUniqueId),
                                true, animationType = AnimationType.RightInZoomOut)
                        } else {
                            // A single-shipment order opens its tracking page in the CMS screen if
                            // a tracking URL exists, and otherwise an alert says it has not
                            // shipped.
                            if (orderHistory.trackingUrl.isNotBlank()) {
                                mActivity.showFragmentWithOptions(
                                    CMSFragment.newInstance(CMSFragment.trackShipmentId, orderHistory.trackingUrl),
                                    true, animationType = AnimationType.RightInZoomOut)
                            } else {
                                mActivity.showAlert(resources.getString(StringResources.order_not_shipped))
                            }
                        }
                    }
                }

                holder.binding.btnReOrder.setOnClickListener {
                    // For a paid single digital book this starts the print lookup with this
                    // fragment as the listener. The progress dialog shown here is dismissed by the
                    // DigitalBookListener callbacks above.
                    if (orderHistory.isDigitalBook == 1 && orderHistory.subOrderCount == 1
                        && orderHistory.orderStatus != "payment_pending") {
                        ProgressDialogManager.showProgress(mActivity)
                        ApiUtil.callProductListBySlugAPI(mActivity, productSlug = orderHistory.productSlug,
                            isForDigitalBookPrint = true, getDigitalBookPrint = this@OrderHistoryFragment,
                            subOrderId = orderHistory.subOrderId)
                    } else {
                        // Every other case, including a digital book with several sub-orders, goes
                        // through the reorder API.
                        callReorderAPI(orderHistory.orderUniqueId)
                    }
                }
                holder.binding.btnShare.setOnClickListener {
                    // Debounces the share button so a fast double tap does not open two share
                    // sheets.
                    AppUtils.debounceClick(holder.binding.btnShare)
                    if (orderHistory.videoURL.isNotBlank()) {
                        AppUtils.shareText(mActivity, mActivity.resources.getString(StringResources.share_digital_photobook_message, orderHistory.videoURL))
                    } else {
                        mActivity.showAlert(
                            mActivity.resources.getString(StringResources.digital_photobook_under_processing))
                    }
                }
                // Tapping anywhere else on the row opens the order details, whatever the order
                // type.
                holder.binding.root.setOnClickListener {
                    mActivity.showFragmentWithOptions(OrderDetailsFragment.newInstance(orderHistory.orderUniqueId),
                        true, animationType = AnimationType.RightInZoomOut)
                }
            }
        }

        /**
         * Exposes the row binding so onBindViewHolder can fill in its views.
         */
        inner class OrderViewHolder(val binding: RowOrderHistoryBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Holds the loading row. Nothing is bound to it after inflation.
         */
        inner class EmptyViewHolder(private val binding: RowProgressBinding) : RecyclerView.ViewHolder(binding.root)
    }

}
