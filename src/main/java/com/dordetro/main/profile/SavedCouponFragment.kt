/*
 * Loads the user's saved coupons from the web API once the host activity is created, and shows
 * them in a vertical list through SavedCouponAdapter. The request runs on the IO scheduler and its
 * result is handled on the main thread. The Disposable returned by subscribe is kept in
 * disposable, and both callbacks do nothing while it is null. Only a successful HTTP response with
 * a body, status 0 and a non-empty data list attaches a layout manager and adapter. Any other
 * outcome leaves the list blank, and errors are handed to ErrorUtil.
 */
package com.dordetro.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.Log
import com.dordetro.main.BaseMainFragment
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.zoominphotoprints.databinding.FragmentSavedCouponProfileBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SavedCouponFragment : BaseMainFragment() {

    private lateinit var binding: FragmentSavedCouponProfileBinding
    /**
     * Holds the subscription of the coupon request. It stays null until subscribe has returned and
     * the assignment below has run.
     */
    private var disposable: Disposable? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSavedCouponProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The binding was inflated in onCreateView, which runs before this, so the response
        // handler can reach rvSavedCoupons.
        callGetListOfSavedCoupon()
    }

    private fun callGetListOfSavedCoupon() {
        // With no network the user only sees a toast. No request is made and nothing retries
        // later.
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }

        disposable =
            WebApiClient.webApi().getListOfSavedCoupon()
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe( {
                    // Skips handling while disposable is still null, that is, before the
                    // assignment above has taken place.
                    if (disposable == null) return@subscribe
                    if (it.isSuccessful && it.body() != null) {
                        val response = it.body()!!
                        // A null status skips everything. Only status 0 counts as success, so any
                        // other value shows no list.
                        response.status?.let {status->
                            if (status == 0) {
                                // An empty list attaches no adapter, so the RecyclerView stays
                                // blank instead of showing zero rows.
                                if (response.data.isNotEmpty()) {
                                    // Logs how many coupons arrived.
                                    Log.d(
                                        "JOHNDOE",
                                        "" + response.data.size
                                    )
                                    binding.rvSavedCoupons.layoutManager = LinearLayoutManager(mActivity,
                                        RecyclerView.VERTICAL,false)
                                    // The adapter reads response.data directly, so the row count
                                    // equals data.size. For example, 3 coupons give 3 rows.
                                    binding.rvSavedCoupons.adapter = SavedCouponAdapter(mActivity,response.data)
                                }
                            }
                        }
                    }
                }, {
                    // Uses the same null guard as the success callback. Past it, the throwable
                    // goes to ErrorUtil instead of being shown here.
                    if (disposable == null) return@subscribe
                    ErrorUtil.setExceptionMessage(it)
                })
    }

    companion object {
        /**
         * Creates the fragment with an empty argument Bundle, because the screen takes no
         * parameters.
         */
        fun newInstance() =
            SavedCouponFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }
}
