/*
 * Shows the current user's reward point total and a paged, swipe-refreshable list of reward
 * transactions fetched from the web API. onCreateView inflates the binding, onViewCreated sets up
 * the refresh colours, header and RecyclerView adapter, and onActivityCreated then loads the
 * banner, attaches the scroll listener and requests page 1, so the adapter must exist before the
 * first request. Each successful response appends or replaces rows in rewardsList, advances page,
 * stores totalRecords and writes the returned point balance back to the stored user. While a later
 * page is in flight, an entry with id 0 sits at the end of the list as a loading row.
 */
package com.dordetro.main.profile

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dordetro.ZoomIn
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.RewardHistory
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.getScreenWidth
import com.dordetro.utils.loadScaledHeightImage
import com.dordetro.utils.reformatDate
import com.dordetro.utils.getRewardBannerUrl
import com.dordetro.utils.showAlertDialog
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.PaginationRequest
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FragmentRewardHistoryBinding
import com.dordetro.zoominphotoprints.databinding.RowProgressBinding
import com.dordetro.zoominphotoprints.databinding.RowRewardHistoryBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class RewardHistoryFragment : BaseMainFragment(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: FragmentRewardHistoryBinding
    lateinit var rewardHistoryAdapter: RewardHistoryAdapter
    /**
     * Created on the first request and reused; only its page field changes between calls.
     */
    private var paginationRequest: PaginationRequest? = null
    /**
     * Next page to request: it starts at 1, onRefresh resets it to 1, and it is incremented only
     * after a response with status 0, so a page that failed is requested again on the next scroll.
     */
    var page = 1
    /**
     * Total count reported by the server; the scroll listener stops requesting pages once the
     * adapter holds at least this many rows.
     */
    var totalRecords: Long = 0

    /**
     * True from the start of a request until either callback finishes, so the scroll listener
     * cannot start overlapping requests.
     */
    var isLoading: Boolean = false
    lateinit var linearLayoutManager: LinearLayoutManager
    var rewardsList: ArrayList<RewardHistory> = ArrayList()

    /**
     * Set to null in onDestroyView and onDestroy; both callbacks check it and return early, so a
     * response that arrives after the view is gone skips all binding updates.
     */
    private var disposable: Disposable? = null
    private fun callRewardHistoryAPI() {

        // Without a network the request is skipped entirely, leaving isLoading and page unchanged,
        // and any refresh spinner is stopped.
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            if (binding.swipeRefresh.isRefreshing) {
                binding.swipeRefresh.isRefreshing = false
            }
            return
        }

        isLoading = true

        // Later pages append a loading row to the list, at most once; page 1 uses the
        // swipe-refresh spinner instead.
        if (page != 1) {
            if (!rewardsList.any { it.id == 0L }) {
                rewardsList.add(RewardHistory())
                rewardHistoryAdapter.notifyDataSetChanged()
            }
        } else
            binding.swipeRefresh.isRefreshing = true


        if (paginationRequest == null) {
            paginationRequest = PaginationRequest()
        }
        paginationRequest?.page = page

        // paginationRequest cannot be null here because it was created just above.
        disposable = WebApiClient.webApi().rewardHistoryListAPI(paginationRequest!!)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { response ->
                    if (disposable == null)
                        return@subscribe

                    // A body status of 0 means success; any other status shows the server's
                    // message and leaves page unchanged.
                    if (response.isSuccessful && response.body() != null) {
                        response.body()!!.apply {
                            if (this.status == 0) {
                                // A first-page response replaces the whole list, which is how a
                                // pull to refresh discards old rows.
                                if (page == 1)
                                    rewardsList.clear()

                                if (this.data.isNullOrEmpty().not())
                                    rewardsList.addAll(this.data!!)

                                page++
                                totalRecords = this.total

                                updateUserRewards(this.rewardPoint)

                                // This code only ever makes the expiry layout visible, and it
                                // converts the date from the API's ISO-style timestamp to
                                // day/month/year.
                                if (this.rewardPoint > 0 && this.rewardExpiredAt.isNotEmpty()) {
                                    binding.expiryLayout.visibility = View.VISIBLE
                                    binding.rewardExpiryText.text =
                                        mActivity.resources.getString(
                                            StringResources.text_reward_expiry_date,
                                            reformatDate(this.rewardExpiredAt, "yyyy-MM-dd'T'HH:mm:ssZZ","dd/MM/yyyy")
                                        )
                                }
                            } else {
                                mActivity.showAlertDialog(this.message)
                            }
                        }
                    } else {
                        ErrorUtil.showError(response, mActivity)
                    }

                    // If the spinner was showing, this was a first-page load with no loading row;
                    // otherwise the id-0 loading row added for a later page is removed.
                    if (binding.swipeRefresh.isRefreshing)
                        binding.swipeRefresh.isRefreshing = false
                    else if (rewardsList.isNullOrEmpty().not())
                        rewardsList.removeAll { it.id == 0L }

                    rewardHistoryAdapter.notifyDataSetChanged()

                    // The empty-state text is shown only when no rows remain after the update.
                    binding.noDataText.visibility =
                        if (rewardsList.isEmpty()) View.VISIBLE else View.GONE

                    // This flag is cleared last, so the scroll listener can request the next page
                    // only after the list reflects this response.
                    isLoading = false
                },
                { throwable ->

                    if (disposable == null)
                        return@subscribe

                    if (binding.swipeRefresh.isRefreshing)
                        binding.swipeRefresh.isRefreshing = false
                    else if (rewardsList.isNullOrEmpty().not())
                        rewardsList.removeAll { it.id == 0L }

                    rewardHistoryAdapter.notifyDataSetChanged()

                    binding.noDataText.visibility =
                        if (rewardsList.isEmpty()) View.VISIBLE else View.GONE

                    isLoading = false

                    // The error is reported only after the spinner, loading row and empty-state
                    // text have been updated.
                    ErrorUtil.setExceptionMessage(throwable)
                })
    }

    private fun getBundle() {
        arguments?.containsKey("")
    }

    /**
     * Both the header info icon and the reward info image use this fragment as their click
     * listener; onClick decides which id shows the notice.
     */
    private fun setHeader() {
        binding.header.ivInfo.visibility = View.VISIBLE
        binding.header.ivInfo.setOnClickListener(this)
        binding.rewardInfoImage.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.reward_history)
    }

    private fun updateRewardPoints() {
        val user = mActivity.user
        user?.let {
            binding.totalPointsText.text = user.rewardPoint.toString()
        }
    }

    /**
     * Stores the balance from the latest response in the activity's user, saves it through the
     * user DAO and refreshes the total on screen; it does nothing when there is no user.
     */
    private fun updateUserRewards(rewardPoint: Int) {
        val user = mActivity.user
        user?.let {
            user.rewardPoint = rewardPoint
            ZoomIn.initDatabase().userDao().updateUser(user)
            updateRewardPoints()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //App user rewards
        updateRewardPoints()

        // The last argument is the width / height ratio as a float. For example, 1080 / 360 gives 3,
        // and 1080 / 400 gives 2.7.
        binding.bannerImage.loadScaledHeightImage(
            getRewardBannerUrl(),
            mActivity.getScreenWidth(),
            (mActivity.getScreenWidth().toFloat() / binding.bannerImage.layoutParams.height)
        )

        //Loading reward history
        binding.rewardHistoryList.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Loads the next page when scrolling stops with the last row visible, fewer rows
                // than totalRecords and no request running. Example: with 20 rows, totalRecords 45
                // and the last visible index at 19, page 2 is requested; once 45 rows are present,
                // loading stops.
                if (((linearLayoutManager.findLastVisibleItemPosition() == rewardHistoryAdapter.itemCount - 1) && (rewardHistoryAdapter.itemCount < totalRecords) && !isLoading)) {
                    callRewardHistoryAPI()
                }
            }
        })

        // Initial load of page 1; onViewCreated has already created the adapter and layout manager
        // this uses.
        callRewardHistoryAPI()
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        // Only the view with id ivRewardInfo shows the expiry notice; other clicks go only to the
        // base class handler.
        if (v?.id == ViewIds.ivRewardInfo) {
            mActivity.showAlertDialog(
                "Your Reward Points expires after 90 days from the issue date"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRewardHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable = null
    }

    /**
     * Restarting at page 1 makes the next successful response clear the list before it adds rows.
     */
    override fun onRefresh() {
        page = 1
        callRewardHistoryAPI()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                mActivity,
                ColorResources.red
            )
        )
        binding.swipeRefresh.setOnRefreshListener(this)

        getBundle()
        setHeader()

        // These are set up here, before onActivityCreated runs, because the scroll listener and
        // the first request read linearLayoutManager and rewardHistoryAdapter.
        linearLayoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        binding.rewardHistoryList.layoutManager = linearLayoutManager
        rewardHistoryAdapter = RewardHistoryAdapter()
        binding.rewardHistoryList.adapter = rewardHistoryAdapter
    }

    inner class RewardHistoryAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // An item with id 0 is the loading row shown while the next page is fetched
        override fun getItemViewType(position: Int): Int {
            // 1101 selects the progress row and 1102 the transaction row; onCreateViewHolder
            // switches on the same values.
            return if (rewardsList[position].id == 0L)
                1101
            else
                1102
        }

        override fun getItemCount(): Int {
            return rewardsList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is RewardViewHolder) {
                val history = rewardsList[position]
                // The message's hashKey is swapped for hashValue, and the first occurrence of that
                // value becomes clickable. Example: the message "Used on KEY" with hashKey "KEY"
                // and hashValue "#ZO12" becomes "Used on #ZO12", with startIndex 8 and the span
                // covering 8 to 13.
                val msg = history.message.replace(history.hashKey, history.hashValue)
                val spanString = SpannableString(msg)
                val span = RewardHistorySpan(this@RewardHistoryFragment, history)
                val startIndex = msg.indexOf(history.hashValue)
                // No span is set when hashValue does not appear in the text.
                if (startIndex >= 0)
                    spanString.setSpan(
                        span,
                        startIndex,
                        startIndex + history.hashValue.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )

                holder.binding.apply {
                    // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                    tvMessage.movementMethod = LinkMovementMethod.getInstance()
                    tvMessage.text = spanString
                    // Credit shows the points converted with toInt(), and debit shows them with a
                    // minus sign in front, both matched ignoring case; any other type leaves the
                    // points blank.
                    tvPoints.text =
                        if (history.transactionType.equals(
                                "credit",
                                true
                            )
                        ) history.rewardPoint.toInt()
                            .toString()
                        else if (history.transactionType.equals("debit", true))
                            "-" + history.rewardPoint.toInt()
                        else ""
                    // The timestamp is converted to a month-name date with 12-hour time.
                    tvDate.text = reformatDate(history.createdAt, 
                        "yyyy-MM-dd'T'HH:mm:ssZZ",
                        "MMM dd, yyyy hh:mm aa"
                    )
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Loading rows get the progress layout; every other view type gets a transaction row.
            if (viewType == 1101) {
                val binding = RowProgressBinding.inflate(inflater, parent, false)
                return LoadingViewHolder(binding)
            }

            return RewardViewHolder(
                RowRewardHistoryBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }

        inner class RewardViewHolder(val binding: RowRewardHistoryBinding) :
            RecyclerView.ViewHolder(binding.root)

        inner class LoadingViewHolder(private val binding: RowProgressBinding) :
            RecyclerView.ViewHolder(binding.root)
    }


    companion object {
        /**
         * The fragment starts with an empty argument bundle.
         */
        fun newInstance() = RewardHistoryFragment().apply {
            arguments = Bundle()
        }
    }
}
