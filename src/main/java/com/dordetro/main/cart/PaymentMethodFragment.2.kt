package com.dordetro.main.cart

import android.view.View
import androidx.lifecycle.n
import com.dordetro.ZoomIn
import com.dordetro.interfaces.CardAddedListener
import com.dordetro.interfaces.MobileVerifiedListener
import com.dordetro.interfaces.OrderSummaryListener
import com.dordetro.interfaces.ProcessResultListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.lrf.VerificationFragment
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Bank
import com.dordetro.utils.AnimationType
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.hasText
import com.dordetro.utils.showAlert
import com.dordetro.utils.showFragment
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.LRFRequest
import com.dordetro.webservices.request.PaymentRequest
import com.dordetro.webservices.response.BankListResponse
import com.dordetro.webservices.response.DonationCampaignListResponse
import com.dordetro.webservices.response.LRFResponse
import com.dordetro.webservices.response.PaymentStatusResponse
import com.dordetro.zoominphotoprints.databinding.FragmentPaymentMethodBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

// Cart screen where the user picks how to pay.
class PaymentMethodFragment : BaseMainFragment(), n,
    View.OnClickListener, OrderSummaryListener, SkipVerificationListener, CardAddedListener, MobileVerifiedListener, ProcessResultListener {

    private lateinit var binding: FragmentPaymentMethodBinding

    /**
     * Holds only the most recent subscription. Every callback returns early once this is null, so
     * clearing it silences any pending result.
     */
    private var disposable: Disposable? = null

    var bankList = arrayListOf<Bank>()
    var popularBankList = arrayListOf<Bank>()

    private var order_id = ""

    private fun callBankListAPI() {
        disposable = WebApiClient.webApi().bankListAPI()
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ response: Response<BankListResponse> ->
                // Ignore results once the subscription has been cleared
                if (disposable == null) return@subscribe
                if (response.isSuccessful && response.body() != null) {
                    val imagesData = response.body()!!
                    if (imagesData.status == 0) {
                        if (imagesData.data != null) {
                            // Both lists are cleared before refilling, so a retry does not
                            // duplicate banks.
                            popularBankList.clear()
                            bankList.clear()
                            //Add PopularBanks from the API
                            popularBankList.addAll(imagesData.data!!.popularBanks)
                            //Add all banks from the API
                            bankList.addAll(imagesData.data!!.allBanks)

                            setUpPaymentOptions()
                        } else {
                            // Every failure path shows retry and hides the spinner, so the user
                            // can call again.
                            binding.tvRetry.visibility = View.VISIBLE
                            binding.progressBar.visibility = View.GONE
                        }
                    } else {
                        showAlert(mActivity, imagesData.message)
                        binding.tvRetry.visibility = View.VISIBLE
                        binding.progressBar.visibility = View.GONE
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                    binding.tvRetry.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                }
            }) { t: Throwable? ->
                if (disposable == null) return@subscribe
                ErrorUtil.setExceptionMessage(t)
                binding.tvRetry.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            }
    }

    /**
     * Tells the payment status callback to defer handling instead of redirecting.
     */
    var isAppInBackground: Boolean = false

    private fun callCheckPaymentStatusAPI() {
        //Check whether Internet is On/Off
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        // Shown before the request and dismissed in both callbacks, except when the result is
        // deferred while backgrounded.
        ProgressDialogManager.showProgress(mActivity)
        val paymentRequest = PaymentRequest()
        // With an empty order id, the request goes out with orderId left at its default.
        if (hasText(order_id)) {
            paymentRequest.orderId = order_id
        }

        disposable = WebApiClient.webApi().checkPaymentStatusAPI(paymentRequest)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ response: Response<PaymentStatusResponse> ->
                if (disposable == null) return@subscribe
                // While backgrounded, the response is stored and the progress dialog stays up. It
                // is handled and dismissed only on the other branch.
                if (isAppInBackground) {
                    // Keep the result until the app comes back to the foreground
                    checkPaymentresponse = response
                } else {
                    checkAndRedirect(response = response)
                    ProgressDialogManager.dismissSafely(mActivity)
                }
            }) { t: Throwable? ->
                if (disposable == null) return@subscribe
                // Any failure of the status check sends the user to order history. There is no
                // retry.
                redirectToOrderHistory()
                ProgressDialogManager.dismissSafely(mActivity)
            }
    }

    private fun callEditProfileAPI(number: String) {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
        val lrfRequest = LRFRequest()
        // Needs a loaded user with a name. The !! throws otherwise.
        lrfRequest.name = mActivity.user?.name!!
        lrfRequest.contactNumber = number

        val webApi = WebApiClient.webApi()
        disposable = webApi.editProfileAPI(lrfRequest)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ imagesData: Response<LRFResponse> ->
                if (disposable == null) return@subscribe
                if (imagesData.isSuccessful && imagesData.body() != null) {
                    val immagesData = imagesData.body()!!
                    if (immagesData.status == 0) {
                        if (immagesData.data != null) {
                            val user = immagesData.data!!
                            // The returned user has no token of its own here. It is given the
                            // stored email as token before being saved and reloaded into the
                            // activity.
                            user.token = mActivity.userEmail
                            ZoomIn.initDatabase().userDao().insertUser(user)
                            mActivity.loadUserData()
                            // "0" only shows the message. "3" opens verification with this
                            // fragment as both listeners. Any other status just keeps the saved
                            // profile.
                            when (immagesData.verificationStatus) {
                                "0" -> {
                                    showAlert(mActivity, immagesData.message)
                                }
                                "3" -> {
                                    showFragment(
                                        mActivity,
                                        VerificationFragment.newInstance(
                                            number,
                                            PaymentMethodFragment::class.java.canonicalName!!,
                                            this,
                                            this
                                        ),
                                        true, false,
                                        AnimationType.RightInZoomOut
                                    )
                                }
                            }
                        } else {
                            showAlert(mActivity, immagesData.message)
                        }
                    } else {
                        showAlert(mActivity, immagesData.message)
                    }
                } else {
                    ErrorUtil.showError(imagesData, mActivity)
                }
                // Dismissed on every success path, whatever the status.
                ProgressDialogManager.dismissSafely(mActivity)
            }) { t: Throwable? ->
                if (disposable == null) return@subscribe
                ErrorUtil.setExceptionMessage(t)
                ProgressDialogManager.dismissSafely(mActivity)
            }
    }

    private fun callGetDonationCampaignListAPI() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
         // Runs without a progress dialog, and failures are dropped silently.
         disposable = WebApiClient.webApi().getDonationCampaignListAPI()
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ imagesData: Response<DonationCampaignListResponse> ->
                if (disposable == null) return@subscribe
                val data = imagesData.body()
                if (imagesData.isSuccessful && data != null) {
                    if (data.status == 0) {
                        // Cleared before the emptiness check. An empty list leaves no campaigns,
                        // and setDonationCampaigns is not called for it.
                        donationCampaigns.clear()
                        if (data.data.isNotEmpty()){
                            donationCampaigns.addAll(data.data)
                            //Show the Donation Campaigns
                            setDonationCampaigns()
                        }
                    }
                }
            }) { t: Throwable? ->
                if (disposable == null) return@subscribe
            }
    }
    companion object {
    }

}
