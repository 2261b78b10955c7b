package com.dordetro.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.main.MainActivity
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.response.ReviewDetails
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.databinding.ProductReviewListBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * d is the total review count; more pages are requested only while offset is below it. The
 * product id and d travel in the arguments, so the dialog is made again with them after a
 * rotation or a new process.
 */
class FullscreenDialog() : DialogFragment() {

    constructor(mProductID: String, d: Int) : this() {
        arguments = Bundle().apply { putString("productId", mProductID); putInt("totalCount", d) }
    }

    private lateinit var binding: ProductReviewListBinding
    private lateinit var activity: MainActivity
    private val productId: String by lazy { requireArguments().getString("productId")!! }
    /**
     * offset and page advance together, by one page of perPage items, only when a non-empty page
     * arrives.
     */
    private var offset = 0
    private var perPage = 20
    private var page = 1
    private val totalCount: Int by lazy { requireArguments().getInt("totalCount") }
    /**
     * Holds every page loaded so far, and the adapter is given the whole list each time.
     */
    private val reviews = arrayListOf<ReviewDetails>()
    private var adapter: ReviewAdapter? = null
    private var subscription: Disposable? = null
    fun getMActivity(): MainActivity {
        return activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = requireActivity() as MainActivity
        // Set the style with the custom full-screen theme
        setStyle(DialogFragment.STYLE_NORMAL, Style2.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout
        binding = ProductReviewListBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // Both result callbacks check for null here and drop any result that arrives after
        // destroy.
        subscription = null
    }

    override fun onStart() {
        super.onStart()
        // Set the dialog to match the parent's width and height for full screen
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starting the request before the adapter is set works because the result is delivered
        // later on the main thread, after this method returns.
        callProductReviewAPI()
        binding.rvProductReviews.layoutManager = LinearLayoutManager(
            activity, RecyclerView.VERTICAL, false
        )

        adapter = ReviewAdapter(activity)
        binding.rvProductReviews.adapter = adapter
        adapter!!.setReviews(reviews)
        // Set up the dismiss button click listener
        binding.ivMenuSelect.setOnClickListener {
            dismiss() // Close the dialog
        }
        binding.rvProductReviews.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Loads the next page only at the bottom of the list while scrolling down. With
                // perPage 20 and totalCount 45, pages 1 to 3 load, offset reaches 60 and loading
                // stops.
                if (!recyclerView.canScrollVertically(1) && dy > 0 && offset < totalCount) {
                    callProductReviewAPI()
                }
            }
        })
    }

    private fun callProductReviewAPI() {
        // Check network availability early
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")  // Show toast message if no network
            return
        }
        // Shown only after the network check passes, and dismissed in both result callbacks.
        ProgressDialogManager.showProgress(activity)
        val reviewUrl = "/api/v4/get-product-reviews/${productId}?page=$page&perPage=$perPage"
        subscription = WebApiClient.webApi().getProductReviewDetail(reviewUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    // Skip if the dialog has been destroyed
                    if (subscription == null) {
                        ProgressDialogManager.dismissSafely(getMActivity())
                        return@subscribe
                    }

                    if (response.isSuccessful && response.body() != null) {
                        val reviewsApiResponse = response.body()!!

                        // Get the reviews data
                        val reviewDetailResponse = reviewsApiResponse.reviewDetails

                        // Check if status is successful and reviews list is not null or empty
                        if (reviewsApiResponse.status == 0 && reviewDetailResponse != null && reviewDetailResponse.isNotEmpty() && reviewDetailResponse.size > 0) {
                            // An empty page or a non-zero status leaves page unchanged, so the
                            // next scroll requests the same page again.
                            offset += perPage
                            page++  // Increment page to fetch the next set of reviews
                            reviews.addAll(reviewDetailResponse)
                            adapter!!.setReviews(reviews)  // Update adapter with new reviews
                        }
                    } else {
                        // Handle response errors
                        ErrorUtil.showError(response, getMActivity())
                    }
                    // Runs after both successful and failed responses.
                    ProgressDialogManager.dismissSafely(getMActivity())
                },
                { throwable ->
                    // Skip if the dialog has been destroyed
                    ProgressDialogManager.dismissSafely(getMActivity())
                    if (subscription == null) return@subscribe
                    ErrorUtil.setExceptionMessage(throwable)
                }
            )
    }
}
