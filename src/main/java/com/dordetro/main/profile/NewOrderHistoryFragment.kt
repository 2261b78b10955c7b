/*
 * Shows the user's orders as a paged, filterable list and starts the follow-up actions for each
 * order. Pages come from orderHistoryListAPI, with page, totalRecords and ordersList as the shared
 * state: a successful response moves them forward, and pull-to-refresh or a filter change resets
 * them to page 1. The scroll listener requests the next page once the last row is visible. Rows
 * with an empty id stand in for a bottom loading spinner. Row buttons lead to tracking, details,
 * paying again, reordering or the digital book screens, and reorder and retry price the returned
 * cart items before opening the shipping screen.
 */
package com.dordetro.main.profile

import android.os.Bundle
import android.os.Handler
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dordetro.database.CartItem
import com.dordetro.interfaces.DigitalBookListener
import com.dordetro.lrf.CMSFragment
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.cart.OrderConfirmationFragment
import com.dordetro.main.cart.OrderDetailsFragment
import com.dordetro.main.cart.ShippingAddressFragment
import com.dordetro.main.home.DigitalToPrintFragment
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderHistory
import com.dordetro.utils.AnimationType
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.debounceClick
import com.dordetro.utils.formatPrice
import com.dordetro.utils.StringUtils.isNotBlank
import com.dordetro.utils.openInBrowserChooser
import com.dordetro.utils.reformatDate
import com.dordetro.utils.shareText
import com.dordetro.utils.showAlert
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showToast
import com.dordetro.utils.LOAD_MORE
import com.dordetro.utils.OTHER
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.PaginationRequest
import com.dordetro.webservices.request.PaymentRequest
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.Menu
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.NewOrderHistoryBinding
import com.dordetro.zoominphotoprints.databinding.RowNewOrderHistoryBinding
import com.dordetro.zoominphotoprints.databinding.RowProgressBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class NewOrderHistoryFragment : BaseMainFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    DigitalBookListener {

    companion object {
        /**
         * Attaches an empty Bundle, so the fragment always has arguments even though no keys are
         * put in it.
         */
        fun newInstance() = NewOrderHistoryFragment().apply {
            val arguments = Bundle()
            setArguments(arguments)
        }
    }

    /**
     * Subscription of the current list page request, kept apart from actionDisposable so that list
     * loads and reorder or retry calls do not cancel each other.
     */
    private var disposable: Disposable? = null
    /**
     * Subscription of the current reorder or retry request. Both calls share it, so at most one of
     * them is observed at a time.
     */
    private var actionDisposable: Disposable? = null
    /**
     * Backing list for OrderHistoryAdapter. Apart from real orders, it can briefly hold one
     * placeholder entry with an empty id, which is drawn as the loading row.
     */
    var ordersList = ArrayList<OrderHistory>()
    private lateinit var binding: NewOrderHistoryBinding
    /**
     * Number of the next page to request. A successful list response increments it, and a refresh
     * or a filter change sets it back to 1, which also tells the next response to clear the list.
     */
    var page = 1
    /**
     * Total number of orders reported by the server for the current filter. The scroll listener
     * compares the adapter's item count against it to decide whether more pages exist.
     */
    var totalRecords = 0L
    var isLoading = false
    private var paginationRequest: PaginationRequest? = null
    lateinit var orderHistoryAdapter: OrderHistoryAdapter
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Filter popup. The first tap on the filter icon builds it, and later taps reuse the same
     * instance, keeping its checked item.
     */
    var filterOptionMenu: PopupMenu? = null
    val FILTER_OPTION_ALL = "all"
    val FILTER_OPTION_DIGITAL_BOOK = "digital_book"
    /**
     * Sent as the filter of every list request. Changing it in the popup reloads from page 1.
     */
    var filterOption = FILTER_OPTION_ALL

    /**
     * Runs after onViewCreated, so the layout manager and adapter used below already exist. This
     * is where the first page load is started.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.rvOrderHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loads the next page only when the bottom row is visible, the server reports more
                // records than the adapter shows, and no load is flagged as running. For example,
                // with totalRecords 25 and 20 orders shown, reaching row 19 requests page 2. The
                // adapter count includes a placeholder row if one is present.
                if (linearLayoutManager.findLastVisibleItemPosition() == orderHistoryAdapter.itemCount - 1) {
                    if (orderHistoryAdapter.itemCount < totalRecords) {
                        if (!isLoading) {
                            callOrderHistoryListAPI()
                        }
                    }
                }
            }
        })

        callOrderHistoryListAPI()
    }

    /**
     * Loads one page of orders for the current filter. It shows either the pull-to-refresh spinner
     * (page 1) or a placeholder row (later pages), then on response merges the page into
     * ordersList, advances page and updates the empty-state text.
     */
    private fun callOrderHistoryListAPI() {
        val netAvailable = NetworkUtil.isNetworkAvailable()
        if (!netAvailable) {
            // Offline, nothing is requested and page stays unchanged. Stopping the spinner keeps a
            // pull-to-refresh from spinning forever.
            showToast("No internet connection.")
            if (binding.swipeRefresh.isRefreshing) {
                binding.swipeRefresh.isRefreshing = false
            }
            return
        }

        // On page 1 the swipe spinner is the progress indicator. Later pages instead append one
        // placeholder row, which the adapter draws as a progress row.
        if (page == 1) {
            binding.swipeRefresh.isRefreshing = true
        } else {
            var orderHistory = ordersList.filter {
                it.id == ""
            }.firstOrNull()
            // The empty-id check keeps a second scroll event from adding a second placeholder
            // while one is already shown.
            if (orderHistory == null) {
                // Add empty order history for show progress
                ordersList.add(OrderHistory())
                orderHistoryAdapter.notifyDataSetChanged()
            }
        }

        // The request object is created once and reused, and only its page and filter are
        // rewritten before each call.
        if (paginationRequest == null) {
            paginationRequest = PaginationRequest()
        }

        paginationRequest?.page = page
        paginationRequest?.filter = filterOption

        // The list request has its own disposable. Starting a list load cancels one still in
        // flight, so that load's success and error callbacks never run.
        disposable?.dispose()
        val apiService = WebApiClient.webApi()
        disposable = apiService.orderHistoryListAPI(paginationRequest!!)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (disposable == null) {
                    return@subscribe
                }
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.status == 0) {
                        binding.tvClassicOrderHistory.visibility = if (response.body()!!.classicOrderExists == 1) View.VISIBLE else View.GONE
                        // A page-1 response replaces the whole list, which is how refresh and
                        // filter changes drop the old orders. Until this response arrives, the old
                        // rows stay on screen.
                        if (page == 1) {
                            ordersList.clear()
                        }
                        if (!response.body()!!.data.isEmpty()) {
                            ordersList.addAll(response.body()!!.data)
                        }
                        // page advances only on a status 0 response. After an error or a failed
                        // call the same page is requested again on the next scroll.
                        page++
                        totalRecords = response.body()!!.total
                    } else {
                        // A non-zero status is treated as an application error, and the server's
                        // message is shown as an alert.
                        mActivity.showAlert(response.body()!!.message)
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                }

                // The swipe spinner is on only for page-1 loads, so the else branch covers the
                // later-page case that appended a placeholder. That placeholder is removed here
                // after the new orders were appended behind it.
                if (binding.swipeRefresh.isRefreshing) {
                    binding.swipeRefresh.isRefreshing = false
                } else {
                    if (!ordersList.isEmpty()) {
                        // Remove the all order history with order id empty
                        ordersList.removeAll(ordersList.filter {
                            it.id == ""
                        })
                    }
                }
                orderHistoryAdapter.notifyDataSetChanged()
                // The "no data" view depends on the list after placeholder removal, so a failed
                // first load with no orders shows it too.
                binding.tvNoDataFound.visibility =
                    if (ordersList.isEmpty()) View.VISIBLE else View.GONE
                isLoading = false
            }, { throwable ->
                if (disposable == null) {
                    return@subscribe
                }
                // The error path undoes the same progress state as the success path, so the
                // spinner or placeholder row does not remain after a failed call.
                if (binding.swipeRefresh.isRefreshing) {
                    binding.swipeRefresh.isRefreshing = false
                } else {
                    if (!ordersList.isEmpty()) {
                        // Remove the all order history with order id empty
                        ordersList.removeAll(ordersList.filter {
                            it.id == ""
                        })
                    }
                }
                orderHistoryAdapter.notifyDataSetChanged()
                binding.tvNoDataFound.visibility =
                    if (ordersList.isEmpty()) View.VISIBLE else View.GONE
                isLoading = false
                ErrorUtil.setExceptionMessage(throwable)
            })
    }

    /**
     * Asks the server to rebuild the cart from a past order. On success it prices each returned
     * product and opens ShippingAddressFragment with the priced list, its subtotal and the tag
     * "delivered".
     */
    private fun callReorderAPI(orderId: String) {
        val netAvailable = NetworkUtil.isNetworkAvailable()
        if (!netAvailable) {
            showToast("No internet connection.")
            return
        }

        // A blocking progress dialog covers the call. Both callbacks dismiss it, and the offline
        // return above happens before it is shown.
        ProgressDialogManager.showProgress(mActivity)

        val paymentRequestModel = PaymentRequest()
        // A blank order id is not copied into the request, so the request keeps whatever orderId
        // PaymentRequest starts with.
        if (isNotBlank(orderId)) {
            paymentRequestModel.orderId = orderId
        }

        // This cancels a reorder or retry still in flight. A list page load keeps running.
        actionDisposable?.dispose()
        val apiService = WebApiClient.webApi()
        actionDisposable = apiService.reOrderAPI(paymentRequestModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (actionDisposable == null) {
                    return@subscribe
                }
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.status == 0) {
                        if (response.body()!!.data != null) {
                            // Sets productFinalPrice per item by the same rule getSubTotal uses.
                            // The first unit costs productPrice and every further unit costs
                            // productOtherPrice, but among several lines with the same productId
                            // only the last one gets the first-unit price. For example, with
                            // productPrice 500 and productOtherPrice 300, a single line of
                            // quantity 3 gets 500 + 2*300 = 1100.
                            response.body()!!.data!!.product.forEach {
                                val subtotal: Double
                                val duplicateCartItem =
                                    response.body()!!.data!!.product.filter { cartItem2 -> cartItem2.productId == it.productId }
                                // The product is repeated in the cart. Only the line whose id
                                // equals the id of the last matching line is charged the
                                // first-unit price. The other lines are charged productOtherPrice
                                // for every unit, so quantity 2 gives 2*300 = 600.
                                if (duplicateCartItem.size > 1) {
                                    val lastItemId =
                                        response.body()!!.data!!.product.filter { cartItem2 -> cartItem2.productId == it.productId }
                                            .map { cartItem2 -> cartItem2.id }
                                            .lastOrNull()
                                    if (lastItemId != null && lastItemId == it.id) {
                                        subtotal =
                                            it.productPrice + (((it.quantity - 1) * it.productOtherPrice))
                                    } else {
                                        subtotal = it.quantity * it.productOtherPrice
                                    }
                                } else {
                                    subtotal =
                                        it.productPrice + (((it.quantity - 1) * it.productOtherPrice))
                                }
                                it.productFinalPrice = subtotal
                            }
                            // The priced product list and its recomputed subtotal are passed
                            // together with the whole response data object, so the shipping screen
                            // gets both the lines and the order details.
                            mActivity.showFragmentWithOptions(ShippingAddressFragment.newInstance(response.body()!!.data!!.product, getSubTotal(response.body()!!.data!!.product), response.body()!!.data, "delivered"), true, false, AnimationType.RightInZoomOut)
                        }
                    } else {
                        mActivity.showAlert(response.body()!!.message)
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                }
                ProgressDialogManager.dismissSafely(mActivity)
            }, { throwable ->
                if (actionDisposable == null) {
                    return@subscribe
                }
                ProgressDialogManager.dismissSafely(mActivity)
                ErrorUtil.setExceptionMessage(throwable)
            })
    }

    /**
     * Asks the server to retry payment for a pending order. If the returned orderStatus is
     * "success" (any letter case), it goes to the confirmation screen. Otherwise it reprices the
     * cart and reopens shipping with the tag "payment_pending".
     */
    private fun callRetryOrderAPI(orderId: String) {
        val netAvailable = NetworkUtil.isNetworkAvailable()
        if (!netAvailable) {
            showToast("No internet connection.")
            return
        }

        ProgressDialogManager.showProgress(mActivity)

        val paymentRequestModel = PaymentRequest()
        if (isNotBlank(orderId)) {
            paymentRequestModel.orderId = orderId
        }

        // Shares actionDisposable with callReorderAPI, so starting a retry stops observing any
        // reorder still running, and the reverse.
        actionDisposable?.dispose()
        val apiService = WebApiClient.webApi()
        actionDisposable = apiService.retryOrderAPI(paymentRequestModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (actionDisposable == null) {
                    return@subscribe
                }
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.status == 0) {
                        if (response.body()!!.data != null) {
                            if (response.body()!!.data!!.orderStatus.equals(
                                    "success",
                                    true
                                )
                            ) {
                                // The back stack is cleared first, so the confirmation screen does
                                // not sit on top of the order history. The Handler is created on
                                // the main thread by observeOn, and it shows the confirmation
                                // screen 200 ms later on that thread.
                                clearBackStack(mActivity)
                                val handler = Handler()
                                handler.postDelayed({
                                    mActivity.showFragment(
                                        OrderConfirmationFragment.newInstance(orderId)
                                    )
                                }, 200)
                            } else {
                                // Same per-line pricing as in callReorderAPI and getSubTotal. All
                                // three copies must change together, or the line prices and the
                                // subtotal will disagree.
                                response.body()!!.data!!.product.forEach {
                                    val subtotal: Double
                                    val duplicateCartItem =
                                        response.body()!!.data!!.product.filter { cartItem2 -> cartItem2.productId == it.productId }
                                    if (duplicateCartItem.size > 1) {
                                        val lastItemId =
                                            response.body()!!.data!!.product.filter { cartItem2 -> cartItem2.productId == it.productId }
                                                .map { cartItem2 -> cartItem2.id }
                                                .lastOrNull()
                                        if (lastItemId != null && lastItemId == it.id) {
                                            subtotal =
                                                it.productPrice + (((it.quantity - 1) * it.productOtherPrice))
                                        } else {
                                            subtotal = it.quantity * it.productOtherPrice
                                        }
                                    } else {
                                        subtotal =
                                            it.productPrice + (((it.quantity - 1) * it.productOtherPrice))
                                    }
                                    it.productFinalPrice = subtotal
                                }
                                mActivity.showFragmentWithOptions(ShippingAddressFragment.newInstance(response.body()!!.data!!.product, getSubTotal(response.body()!!.data!!.product), response.body()!!.data, "payment_pending"), true, false, AnimationType.RightInZoomOut)
                            }
                        }
                    } else {
                        mActivity.showAlert(response.body()!!.message)
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                }
                ProgressDialogManager.dismissSafely(mActivity)
            }, { throwable ->
                if (actionDisposable == null) {
                    return@subscribe
                }
                ProgressDialogManager.dismissSafely(mActivity)
                ErrorUtil.setExceptionMessage(throwable)
            })
    }

    /**
     * Disposes only the list subscription. The view-bound subscriptions are already handled in
     * onDestroyView, which runs before this.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    /**
     * Both subscriptions end with the view, because their callbacks touch binding and the adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        actionDisposable?.dispose()
    }

    private fun getBundle() {
        if (arguments != null && arguments!!.containsKey("")) {
        }
    }

    /**
     * Adds up the cart using the repeated-product rule described in callReorderAPI. It computes
     * each line itself and does not read productFinalPrice. For example, with productPrice 500 and
     * productOtherPrice 300, two lines of one product with quantities 2 and 1 give 2*300 + (500 +
     * 0) = 1100.
     */
    private fun getSubTotal(cartList: ArrayList<CartItem>): Double {
        var subTotal = 0.00

        for (cartItem in cartList) {
            val subtotal: Double
            val duplicateCartItem =
                cartList.filter { cartItem2 -> cartItem2.productId == cartItem.productId }
            // The lookups are quadratic in the cart size, because every line filters the whole
            // list twice.
            if (duplicateCartItem.size > 1) {
                val lastItemId =
                    cartList.filter { cartItem2 -> cartItem2.productId == cartItem.productId }
                        .map { cartItem2 -> cartItem2.id }
                        .lastOrNull()
                if (lastItemId != null && lastItemId == cartItem.id) {
                    subtotal =
                        cartItem.productPrice + (((cartItem.quantity - 1) * cartItem.productOtherPrice))
                } else {
                    subtotal = cartItem.quantity * cartItem.productOtherPrice
                }
            } else {
                subtotal =
                    cartItem.productPrice + (((cartItem.quantity - 1) * cartItem.productOtherPrice))
            }
            subTotal += subtotal
        }
        return subTotal
    }

    /**
     * Wires the back and filter icons to onClick and makes the filter icon visible.
     */
    private fun setHeader1() {
        binding.ivBack.setOnClickListener(this)
        binding.tvTitle.text = resources.getString(StringResources.order_history)
        binding.ivFilter.visibility = View.VISIBLE
        binding.ivFilter.setOnClickListener(this)
    }

    /**
     * Only inflates the binding. Every listener and the adapter are set up in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NewOrderHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundle()
        setHeader1()
        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                mActivity,
                ColorResources.red
            )
        )
        binding.swipeRefresh.setOnRefreshListener(this)
        binding.tvClassicOrderHistory.setOnClickListener(this)

        // The layout manager is kept in a field because the scroll listener in onActivityCreated
        // asks it for the last visible position.
        linearLayoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        binding.rvOrderHistory.layoutManager = linearLayoutManager
        orderHistoryAdapter = OrderHistoryAdapter()
        binding.rvOrderHistory.adapter = orderHistoryAdapter
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ViewIds.ivBack1 -> mActivity.onBackPressed()

            // The popup is built on first use with a themed context and reused afterwards.
            // Choosing the item already selected does nothing, while choosing a different one
            // resets to page 1 and reloads with the new filter.
            ViewIds.ivFilter1 -> {
                if (filterOptionMenu == null) {
                    val wrapper = ContextThemeWrapper(
                        mActivity,
                        Style2.PopupMenuStyle
                    )
                    filterOptionMenu = PopupMenu(wrapper, binding.ivFilter)
                    filterOptionMenu!!.menuInflater.inflate(
                        Menu.menu_order_history_filter,
                        filterOptionMenu!!.menu
                    )
                    filterOptionMenu?.setOnMenuItemClickListener { item ->
                        if (!item.isChecked) {
                            item.isChecked = true
                        }
                        val previousFilterOption = filterOption
                        val selectedFilterOption = when (item.itemId) {
                            ViewIds.all -> FILTER_OPTION_ALL
                            ViewIds.digitalBook -> FILTER_OPTION_DIGITAL_BOOK
                            else -> ""
                        }
                        filterOption = selectedFilterOption
                        // Only a real change of filter triggers a reload, so reselecting the
                        // current option makes no network call.
                        if (previousFilterOption != selectedFilterOption) {
                            page = 1
                            callOrderHistoryListAPI()
                        }
                        return@setOnMenuItemClickListener true
                    }
                }
                filterOptionMenu?.show()
            }
            // Classic orders are shown on their own screen. The link to it is visible only when
            // the last list response reported classicOrderExists as 1.
            ViewIds.tvClassicOrderHistory -> {
                mActivity.showFragmentWithOptions(ClassicOrderHistoryFragment.newInstance(), true, false, AnimationType.RightInZoomOut)
            }
        }
    }

    /**
     * Pull-to-refresh restarts paging. The page-1 response then clears and refills the list.
     */
    override fun onRefresh() {
        page = 1
        callOrderHistoryListAPI()
    }

    /**
     * Callback from ApiUtil.callProductListBySlugAPI, started by the Print button. It closes the
     * progress dialog opened before that call and opens the print screen for the sub-order.
     */
    override fun onGetDigitalBookPrinted(
        subOrderId: String,
        manifestDetails: ManifestDetails
    ) {
        ProgressDialogManager.dismissSafely(mActivity)
        mActivity.showFragmentWithOptions(
            DigitalToPrintFragment.newInstance(subOrderId, manifestDetails),
            true,
            false,
            AnimationType.RightInZoomOut
        )
    }

    /**
     * Also closes the dialog from the Print button, here when that lookup is cancelled or fails.
     */
    override fun onCancelOrErrorWhileDigitalBookPrinted() {
        ProgressDialogManager.dismissSafely(mActivity)
    }

    /**
     * Draws ordersList directly, so every change to the list must be followed by a notify call
     * from the fragment.
     */
    inner class OrderHistoryAdapter() :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemViewType(position: Int): Int {
            // Entries with an empty id get the progress row layout, and all other entries get the
            // order row.
            return if (ordersList[position].id.isEmpty()) {
                LOAD_MORE
            } else {
                OTHER
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == LOAD_MORE) {
                val progressBinding = RowProgressBinding.inflate(inflater, parent, false)
                PlaceholderViewHolder(progressBinding)
            } else {
                val orderBinding =
                    RowNewOrderHistoryBinding.inflate(inflater, parent, false)
                OrderViewHolder(orderBinding)
            }
        }

        inner class OrderViewHolder(val binding: RowNewOrderHistoryBinding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * Binds one order and sets its three action buttons. A "single digital book"
         * (isDigitalBook 1, one sub-order, not payment_pending) shows View Book, Print and Share.
         * Otherwise the status button shows Pay Now, Track Order or nothing, and the second button
         * shows Reorder or nothing. The click listeners capture this bind's orderHistory.
         */
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            /**
             * Placeholder holders have nothing to bind.
             */
            if (holder is OrderViewHolder) {
                val orderHistory = ordersList[holder.adapterPosition]

                holder.binding.tvOrderId.text =
                    resources.getString(StringResources.order_id) + orderHistory.orderUniqueId
                // A null userShippingAddress makes the !! throw, and the catch leaves the name
                // blank instead of crashing the bind.
                try {
                    holder.binding.tvName.text =
                        orderHistory.userShippingAddress!!.firstName + " " + orderHistory.userShippingAddress!!.lastName
                } catch (e: Exception) {
                    try {
                        holder.binding.tvName.text = ""
                    } catch (e: Exception) {

                    }
                }
                holder.binding.tvOrderStatus.text =
                    orderHistory.orderStatus.uppercase(Locale.getDefault())
                // The country is a fixed string resource between state and postal code. The
                // address fields are joined with no check for empty parts, so an empty address2
                // still adds its comma.
                holder.binding.tvAddress.text = if (orderHistory.userShippingAddress != null) {
                    orderHistory.userShippingAddress!!.address1 + ", " +
                        orderHistory.userShippingAddress!!.address2 + ", " +
                        orderHistory.userShippingAddress!!.address3 + ", " +
                        orderHistory.userShippingAddress!!.city + ", " +
                        orderHistory.userShippingAddress!!.state + ", " +
                        resources.getString(StringResources.india) + ", " +
                        orderHistory.userShippingAddress!!.postalCode
                } else {
                    ""
                }
                holder.binding.tvAmount.text =
                    orderHistory.amount.toString().formatPrice()
                // Converts the server timestamp (ISO date-time with zone offset) to a month-name
                // date with a 12-hour time.
                holder.binding.tvDate.text = reformatDate(
                    orderHistory.date,
                    "yyyy-MM-dd'T'HH:mm:ssZZ",
                    "MMM dd, yyyy hh:mm aa"
                )

                if (orderHistory.isDigitalBook == 1 && orderHistory.subOrderCount == 1 && orderHistory.orderStatus != "payment_pending") {
                    holder.binding.btnOrderStatus.text =
                        resources.getString(StringResources.view_book)
                    holder.binding.btnOrderStatus.visibility = View.VISIBLE
                } else {
                    // A non-single digital book, or an order that is not trackable, shows Pay Now
                    // only while payment is pending and otherwise hides the status button.
                    // Trackable physical orders show Track Order.
                    if (orderHistory.isDigitalBook == 1 || !orderHistory.isShowTrack) {
                        if (orderHistory.orderStatus == "payment_pending") {
                            holder.binding.btnOrderStatus.text =
                                resources.getString(StringResources.pay_now)
                            holder.binding.btnOrderStatus.visibility = View.VISIBLE
                        } else {
                            holder.binding.btnOrderStatus.visibility = View.GONE
                            holder.binding.btnOrderStatus.text = ""
                        }
                    } else {
                        holder.binding.btnOrderStatus.text =
                            resources.getString(StringResources.track_order)
                        holder.binding.btnOrderStatus.visibility = View.VISIBLE
                    }
                }

                if (orderHistory.isDigitalBook == 1 && orderHistory.subOrderCount == 1 && orderHistory.orderStatus != "payment_pending") {
                    holder.binding.btnReOrder.text =
                        mActivity.resources.getString(StringResources.print)
                    holder.binding.btnReOrder.visibility = View.VISIBLE
                } else {
                    // Pending-payment orders, and orders whose isAllowReorder is not 1, get no
                    // reorder button.
                    if (orderHistory.orderStatus == "payment_pending" || orderHistory.isAllowReorder != 1) {
                        holder.binding.btnReOrder.visibility = View.GONE
                        holder.binding.btnReOrder.text = ""
                    } else {
                        holder.binding.btnReOrder.text =
                            mActivity.resources.getString(StringResources.reorder)
                        holder.binding.btnReOrder.visibility = View.VISIBLE
                    }
                }

                if (orderHistory.isDigitalBook == 1 && orderHistory.subOrderCount == 1 && orderHistory.orderStatus != "payment_pending") {
                    holder.binding.btnShare.visibility = View.VISIBLE
                } else {
                    holder.binding.btnShare.visibility = View.GONE
                }

                // The status button handles four cases. A single digital book opens its video URL
                // or shows that it is still processing. A pending payment retries the order.
                // Orders with several sub-orders open the details screen. Any other order opens
                // the tracking URL, or shows that it has not shipped when the URL is blank.
                holder.binding.btnOrderStatus.setOnClickListener {
                    if (orderHistory.isDigitalBook == 1 && orderHistory.subOrderCount == 1 && orderHistory.orderStatus != "payment_pending") {
                        if (isNotBlank(orderHistory.videoURL)) {
                            mActivity.openInBrowserChooser(orderHistory.videoURL)
                        } else {
                            mActivity.showAlert(
                                mActivity.resources.getString(StringResources.digital_photobook_under_processing)
                            )
                        }
                    } else {
                        if (orderHistory.orderStatus == "payment_pending") {
                            callRetryOrderAPI(orderHistory.orderUniqueId)
                        } else {
                            if (orderHistory.subOrderCount > 1) {
                                mActivity.showFragmentWithOptions(
                                    OrderDetailsFragment.newInstance(orderHistory.orderUniqueId),
                                    true,
                                    false,
                                    AnimationType.RightInZoomOut
                                )
                            } else {
                                if (isNotBlank(orderHistory.trackingUrl)) {
                                    mActivity.showFragmentWithOptions(
                                        CMSFragment.newInstance(
                                            CMSFragment.trackShipmentId,
                                            orderHistory.trackingUrl
                                        ),
                                        true,
                                        false,
                                        AnimationType.RightInZoomOut
                                    )
                                } else {
                                    mActivity.showAlert(
                                        resources.getString(StringResources.order_not_shipped)
                                    )
                                }
                            }
                        }
                    }
                }

                // For a single digital book this button is Print. It shows a progress dialog and
                // looks the product up by slug, with this fragment as listener, and one of the
                // DigitalBookListener callbacks later closes the dialog. For every other order it
                // calls the reorder API.
                holder.binding.btnReOrder.setOnClickListener {
                    if (orderHistory.isDigitalBook == 1 && orderHistory.subOrderCount == 1 && orderHistory.orderStatus != "payment_pending") {
                        ProgressDialogManager.showProgress(mActivity)
                        ApiUtil.callProductListBySlugAPI(
                            mActivity,
                            null,
                            null,
                            null,
                            null,
                            orderHistory.productSlug,
                            null,
                            null,
                            isForDigitalBookPrint = true,
                            getDigitalBookPrint = this@NewOrderHistoryFragment,
                            subOrderId = orderHistory.subOrderId
                        )
                    } else {
                        callReorderAPI(orderHistory.orderUniqueId)
                    }
                }

                // Shares a message built from the book's video URL, or shows that the book is
                // still processing when the URL is blank.
                holder.binding.btnShare.setOnClickListener {
                    holder.binding.btnShare.debounceClick()
                    if (isNotBlank(orderHistory.videoURL)) {
                        shareText(
                            mActivity,
                            mActivity.resources.getString(
                                StringResources.share_digital_photobook_message,
                                orderHistory.videoURL
                            )
                        )
                    } else {
                        mActivity.showAlert(
                            mActivity.resources.getString(StringResources.digital_photobook_under_processing)
                        )
                    }
                }

                // Opens the details screen for any order, whatever its buttons show.
                holder.binding.viewDetails.setOnClickListener {
                    mActivity.showFragmentWithOptions(
                        OrderDetailsFragment.newInstance(orderHistory.orderUniqueId),
                        true,
                        false,
                        AnimationType.RightInZoomOut
                    )
                }

            }
        }

        override fun getItemCount(): Int {
            return ordersList.size
        }

        inner class PlaceholderViewHolder(private val binding: RowProgressBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
