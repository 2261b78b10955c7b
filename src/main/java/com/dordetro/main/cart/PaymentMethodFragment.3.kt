package com.dordetro.main.cart

import android.view.View
import androidx.lifecycle.n
import com.dordetro.interfaces.BankSelectionListener
import com.dordetro.interfaces.OfferListener
import com.dordetro.interfaces.PaymentOptionListener
import com.dordetro.interfaces.PaymentResultListener
import com.dordetro.interfaces.SavedCardListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.OrderSummary
import com.dordetro.model.PaymentGateway
import com.dordetro.model.RetryOrder
import com.dordetro.model.SavedCardList
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.showAlert
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.ConfigurationRequest
import com.dordetro.webservices.response.PaymentGatewayResponse
import com.dordetro.webservices.response.SavedCardListResponse
import com.dordetro.zoominphotoprints.databinding.FragmentPaymentMethodBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PaymentMethodFragment : BaseMainFragment(), n, View.OnClickListener, PaymentOptionListener, SavedCardListener, BankSelectionListener, PaymentResultListener, OfferListener {

    private lateinit var binding: FragmentPaymentMethodBinding
    private var orderSummary: OrderSummary? = null
    private var disposable: Disposable? = null
    private var postalCode = ""
    private var orderStatus = ""
    private var isCredEligible = false
    private var credSubText: String = ""
    private var retryOrder: RetryOrder? = null

    /**
     * paymentGateway is only tested for null. Non-null means the bank list is fetched after the
     * cards; null means payment options are set up straight away.
     */
    private fun callGetSavedCardListAPI(paymentGateway: PaymentGateway? = null) {
        // Every result callback first checks disposable: once it is null, the result is dropped
        // and binding is never touched.
        disposable = WebApiClient.webApi()
            .getSavedCardListAPI()
            .subscribeOn(Schedulers.b())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ onResponse ->
                if (disposable == null)
                    return@subscribe
                if (onResponse.isSuccessful && onResponse.body() != null) {
                    val savedCardListResponse: SavedCardListResponse = onResponse.body()!!
                    if (savedCardListResponse.status == 0) {
                        if (savedCardListResponse.data != null) {
                            val savedCardListRes: SavedCardList = savedCardListResponse.data!!
                            // Cleared before refilling so a repeated load does not duplicate
                            // cards; an empty card list from the server leaves it empty.
                            savedCardList.clear()
                            if (savedCardListRes.cards.isNotEmpty()) {
                                savedCardList.addAll(savedCardListRes.cards)
                            }
                            if (paymentGateway != null)
                                callBankListAPI()
                            else
                                setUpPaymentOptions()
                        }
                    } else {
                        // Any status other than 0 counts as failure: the spinner is hidden and
                        // retry is offered.
                        showAlert(mActivity, savedCardListResponse.message)
                        binding.tvRetry.visibility = View.VISIBLE
                        binding.progressBar.visibility = View.GONE
                    }
                } else {
                    ErrorUtil.showError(onResponse, mActivity)
                    binding.tvRetry.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                }
            }) { throwable ->
                if (disposable == null)
                    return@subscribe
                ErrorUtil.setExceptionMessage(throwable)
                binding.tvRetry.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            }
    }

    private fun callPaymentGatewayAPI() {
        // Checked before the spinner is shown, so going offline never leaves a spinner running.
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }
        binding.progressBar.visibility = View.VISIBLE

        val paymentGatewayRequest =
            ConfigurationRequest().apply {
                this.postal_code = postalCode
                // Without a retry order an empty orderId is sent.
                this.orderId = retryOrder?.orderId ?: ""
                // orderSummary must be set before this call; a null value throws here.
                this.order_amount = orderSummary!!.totalAmount.toString()
                // "payment_pending" maps to "retry_payment", "delivered" to "re_order", and any
                // other status, including an empty one, to "new_order".
                this.order_type = when (orderStatus) {
                    "payment_pending"->{
                        "retry_payment"
                    }
                    "delivered"->{
                        "re_order"
                    }
                    else->{
                        "new_order"
                    }
                }
                this.eligible = isCredEligible
                this.credOfferText = credSubText
                this.isGPayEligible = mActivity.isGPayEligible()
            }
        // This disposable is replaced by the follow-up saved-card call when one starts.
        disposable = WebApiClient.webApi()
            .paymentGatewayAPI(paymentGatewayRequest)
            .subscribeOn(Schedulers.b())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ onResponse ->
                if (disposable == null)
                    return@subscribe
                if (onResponse.isSuccessful && onResponse.body() != null) {
                    val paymentGatewayResponse: PaymentGatewayResponse = onResponse.body()!!
                    if (paymentGatewayResponse.status == 0) {
                        // Cleared even when data is empty, so a stale gateway list is never kept
                        // alongside the retry prompt.
                        paymentGateways.clear()
                        if (paymentGatewayResponse.data != null && paymentGatewayResponse.data!!.isNotEmpty()) {
                            paymentGateways.addAll(paymentGatewayResponse.data!!)
                            // Saved cards and the bank list are only loaded for gateways that offer options
                            val paymentGatewayCards = paymentGatewayResponse.data!!.find { it.paymentMethodType == "CARD" }
                            val paymentGatewayNb = paymentGatewayResponse.data!!.find { it.paymentMethodType == "NB" }
                            // Both CARD and NB with options: cards, then banks. Only CARD: cards,
                            // then options. Only NB: banks. Neither: options directly.
                            if (paymentGatewayCards != null && paymentGatewayCards.paymentList != null && paymentGatewayCards.paymentList!!.isNotEmpty() &&
                                paymentGatewayNb != null && paymentGatewayNb.paymentList != null && paymentGatewayNb.paymentList!!.isNotEmpty()
                            )
                                callGetSavedCardListAPI(paymentGatewayNb)
                            else if (paymentGatewayCards != null && paymentGatewayCards.paymentList != null && paymentGatewayCards.paymentList!!.isNotEmpty())
                                callGetSavedCardListAPI()
                            else if (paymentGatewayNb != null && paymentGatewayNb.paymentList != null && paymentGatewayNb.paymentList!!.isNotEmpty())
                                callBankListAPI()
                            else
                                setUpPaymentOptions()
                        } else {
                            binding.tvRetry.visibility = View.VISIBLE
                            binding.progressBar.visibility = View.GONE
                        }
                    } else {
                        showAlert(mActivity, paymentGatewayResponse.message)
                        binding.tvRetry.visibility = View.VISIBLE
                        binding.progressBar.visibility = View.GONE
                    }
                } else {
                    ErrorUtil.showError(onResponse, mActivity)
                    binding.tvRetry.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                }
            }) { throwable ->
                if (disposable == null)
                    return@subscribe
                ErrorUtil.setExceptionMessage(throwable)
                binding.tvRetry.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            }
    }

}
