/*
 * Shows a paged, pull-to-refresh list of classic orders fetched through WebApiClient into a
 * RecyclerView. onViewCreated builds the layout manager and adapter, and onActivityCreated then
 * adds a scroll listener and requests page 1. Each request runs on the IO scheduler and delivers
 * its result on the main thread, where it merges rows into ordersList and advances page. The
 * adapter reads ordersList directly and shows a progress row while a later page loads. The
 * isLoading, page and totalRecords fields are shared by the scroll listener and the request
 * method, and they decide when another page is fetched.
 */
package com.dordetro.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dordetro.itemdecoration.MarginDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.OrderHistory
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.formatAmount
import com.dordetro.utils.reformatDate
import com.dordetro.utils.setStyledText
import com.dordetro.utils.showAlertDialog
import com.dordetro.utils.showToast
import com.dordetro.utils.StringUtils.toTitleCase
import com.dordetro.utils.LOAD_MORE
import com.dordetro.utils.OTHER
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.PaginationRequest
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.ClassicOrderHistoryBinding
import com.dordetro.zoominphotoprints.databinding.RowOrderHistoryBinding
import com.dordetro.zoominphotoprints.databinding.RowProgressBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ClassicOrderHistoryFragment : BaseMainFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the latest request subscription. It is set to null when the view or fragment is
     * destroyed, and both callbacks return early when it is null, so late responses do not touch
     * the UI.
     */
    private var disposable: Disposable? = null
    private lateinit var binding: ClassicOrderHistoryBinding
    /**
     * Created on the first request and reused for later ones; only its page is changed each time.
     */
    private var paginationRequest: PaginationRequest? = null

    /**
     * Backs the adapter directly and also holds the transient progress placeholder while a later
     * page is loading.
     */
    var ordersList = ArrayList<OrderHistory>()
    /**
     * The next page to request. It starts at 1, goes up only after a response with status 0, and
     * is reset to 1 by onRefresh.
     */
    var page: Int = 1
    var isLoading = false
    /**
     * The server's total count, compared with itemCount to decide whether more pages exist.
     */
    var totalRecords: Long = 0
    lateinit var orderHistoryAdapter: OrderHistoryAdapter
    lateinit var linearLayoutManager: LinearLayoutManager

    private fun getBundle() {
        if (arguments?.containsKey("") == true) {
        }
    }

    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.classic_order_history)
    }

    // On Activity Created >>
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered here rather than in onViewCreated, so linearLayoutManager and
        // orderHistoryAdapter already exist when it fires.
        binding.orderHistoryList.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loads more only when the last row is visible, fewer rows than the total are
                // shown, and no request is in flight. For example, with 20 rows, a total of 25 and
                // last visible position 19, page 2 is requested.
                if (linearLayoutManager.findLastVisibleItemPosition() == orderHistoryAdapter.itemCount - 1
                    && orderHistoryAdapter.itemCount < totalRecords && !isLoading
                ) {
                    callClassicOrderHistoryListAPI()
                }
            }
        })
        callClassicOrderHistoryListAPI()
    }


    private fun callClassicOrderHistoryListAPI() {
        // Without a network it stops the refresh spinner and returns before setting isLoading, so
        // a later scroll or refresh can try again.
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            if (binding.swipeRefresh.isRefreshing) binding.swipeRefresh.isRefreshing = false
            return
        } else {
            // Page 1 uses the swipe spinner. Later pages append one default OrderHistory as a
            // progress row, unless a row passing the same id check is already present.
            when (page) {
                1 -> binding.swipeRefresh.isRefreshing = true
                else -> if (!ordersList.any { it.id == "" }) {
                    ordersList.add(OrderHistory())
                    orderHistoryAdapter.notifyDataSetChanged()
                }
            }
        }
        if (paginationRequest == null) {
            paginationRequest = PaginationRequest()
        }
        paginationRequest!!.page = page
        isLoading = true
        // The request is subscribed on the IO scheduler, and its results are observed on the main
        // thread, so the list and views are changed only on the UI thread.
        WebApiClient.webApi().classicOrderHistoryListAPI(paginationRequest!!).subscribeOn(Schedulers.io())?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribe({ loginResponse ->
            if (disposable == null) return@subscribe
            if (loginResponse.isSuccessful && loginResponse.body() != null) {
                val data = loginResponse.body()
                when (data!!.status) {
                    0 -> {
                        // The old rows are cleared only once a page-1 response arrives, so a
                        // refresh keeps showing the previous list until then.
                        if (page == 1) ordersList.clear()
                        if (data.data.isNotEmpty()) {
                            ordersList.addAll(data.data)
                        }
                        page += 1
                        totalRecords = data.total
                    }

                    else -> {
                        mActivity.showAlertDialog(data.message)
                    }
                }
            } else {
                ErrorUtil.showError(loginResponse, mActivity)
            }
            // If the spinner was showing, this was a page-1 load and it is stopped. Otherwise the
            // progress placeholder row is removed.
            if (binding.swipeRefresh.isRefreshing) binding.swipeRefresh.isRefreshing = false
            else if (ordersList.isNotEmpty())
                ordersList.removeAll { it.id == "" }
            orderHistoryAdapter.notifyDataSetChanged()
            binding.tvNoDataFound.visibility = if (ordersList.isEmpty())
                View.VISIBLE
            else
                View.GONE
            // Cleared last, after the list is settled, so the scroll listener cannot start an
            // overlapping request.
            isLoading = false
        },
            {
                // The error path repeats the same UI cleanup. It leaves page unchanged, so the
                // next scroll retries the same page.
                if (disposable == null) return@subscribe
                if (binding.swipeRefresh.isRefreshing) binding.swipeRefresh.isRefreshing = false
                else if (ordersList.isNotEmpty()) ordersList.removeAll { it.id == "" }
                orderHistoryAdapter.notifyDataSetChanged()
                binding.tvNoDataFound.visibility = if (ordersList.isEmpty()) View.VISIBLE else View.GONE
                isLoading = false
                ErrorUtil.setExceptionMessage(it)
            }).also { disposable = it }
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {

        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot set to false; the returned root is attached by the fragment
        // framework.
        binding = ClassicOrderHistoryBinding.inflate(layoutInflater, viewGroup, false)
        return binding.root
    }

    // On Destroy >>
    override fun onDestroy() {
        disposable = null
        super.onDestroy()
    }

    // On Destroy View >>
    override fun onDestroyView() {
        disposable = null
        super.onDestroyView()
    }

    /**
     * Resets to page 1 so the next response replaces the list rather than appending to it.
     */
    override fun onRefresh() {
        page = 1
        callClassicOrderHistoryListAPI()
    }

    // On View Created >>
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener and layout manager are set up here, before onActivityCreated triggers the
        // first load that depends on them.
        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                mActivity,
                ColorResources.red
            )
        )
        binding.swipeRefresh.setOnRefreshListener(this)
        getBundle()
        setHeader()
        linearLayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)

        binding.orderHistoryList.layoutManager = linearLayoutManager

        binding.orderHistoryList.addItemDecoration(
            MarginDecoration(
                mActivity
            )
        )
        // Must be assigned before any request, because the page > 1 path and the response
        // callbacks call notifyDataSetChanged on it.
        orderHistoryAdapter = OrderHistoryAdapter()
        binding.orderHistoryList.adapter = orderHistoryAdapter
    }

    inner class OrderHistoryAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Counts the placeholder row as well, which is why the scroll check in onActivityCreated
         * can see itemCount one higher while a page is loading.
         */
        override fun getItemCount(): Int {
            return ordersList.size
        }

        // An item with an empty id is the loading placeholder (1101); real orders use 1102
        override fun getItemViewType(position: Int): Int {
            return when (ordersList[position].id.length) {
                0 -> LOAD_MORE
                else -> OTHER
            }
        }

        /**
         * Only order rows are bound; the loading row just shows its inflated progress layout.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is OrderViewHolder -> {
                    val item = ordersList[position]
                    holder.binding.tvOrderID.setStyledText(
                        mActivity.getString(StringResources.order_id),
                        item.orderCode,
                        color = ContextCompat.getColor(mActivity, ColorResources.orange)
                    )
                    holder.binding.tvOrderStatus.text = toTitleCase(item.orderStatus, true)
                    // The text size is set on every bind, so recycled views always show the same
                    // size.
                    holder.binding.tvAddress.textSize = 13f
                    holder.binding.tvAddress.text = item.paymentGateway
                    holder.binding.tvAmount.text = item.orderTotalAmount.toString().formatAmount()
                    // Converts the order date from the 24-hour "yyyy-MM-dd HH:mm:ss" form into a
                    // month-name, 12-hour display form.
                    holder.binding.tvDate.text = reformatDate(item.orderDate, "yyyy-MM-dd HH:mm:ss", "MMM dd, yyyy hh:mm aa")
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // LOAD_MORE inflates the progress row; every other view type becomes an order row.
            return when (viewType) {
                LOAD_MORE -> {
                    val binding = RowProgressBinding.inflate(layoutInflater, parent, false)
                    LoadingViewHolder(binding)
                }
                else -> {
                    val binding = RowOrderHistoryBinding.inflate(layoutInflater, parent, false)
                    OrderViewHolder(binding)
                }
            }
        }

        inner class LoadingViewHolder(private val binding: RowProgressBinding) :
            RecyclerView.ViewHolder(binding.root)

        inner class OrderViewHolder(val binding: RowOrderHistoryBinding) :
            RecyclerView.ViewHolder(binding.root)

    }

    companion object {
        /**
         * Attaches an empty Bundle as the fragment's arguments.
         */
        fun newInstance(): ClassicOrderHistoryFragment {
            val args = Bundle()
            val fragment = ClassicOrderHistoryFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
