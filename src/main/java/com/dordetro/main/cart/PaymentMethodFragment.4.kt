package com.dordetro.main.cart

import android.os.Handler
import android.util.Log
import android.view.View
import androidx.lifecycle.n
import com.stripe.android.model.CardParams
import com.dordetro.interfaces.CardAddedListener
import com.dordetro.interfaces.MobileVerifiedListener
import com.dordetro.interfaces.OrderSummaryListener
import com.dordetro.interfaces.ProcessResultListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.lrf.VerificationFragment
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.DonationCampaign
import com.dordetro.model.PaymentMethod
import com.dordetro.utils.AnimationType
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.logPayment
import com.dordetro.utils.showAlertDialog
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.PlaceOrderRequest
import com.dordetro.webservices.response.PaymentStatusResponse
import com.dordetro.webservices.response.PlaceOrderResponse
import com.dordetro.webservices.response.SavedCardInfoResponse
import com.dordetro.zoominphotoprints.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import org.json.JSONObject
import retrofit2.Response

class PaymentMethodFragment : BaseMainFragment(), n, View.OnClickListener,
    OrderSummaryListener, SkipVerificationListener, CardAddedListener, MobileVerifiedListener,

    ProcessResultListener {

    private var selectedPaymentMethod: PaymentMethod? = null

    /**
     * Kept from the place-order response so the confirmation screen can be opened later, after the
     * Dortarix status check.
     */
    var order_id: String = ""
    var paymentType: String = ""


    var discountamount1 = ""
    var new_total_amount1=""

    private var disposable: Disposable? = null

    private var donationCampaigns: ArrayList<DonationCampaign> = ArrayList()

    private var donation: Double = 0.0
    private var platformFee: Double = 0.0

  private fun callPlaceOrderAPI(params: CardParams? = null, response: SavedCardInfoResponse? = null, saveToLocker: String = "false", isSavedCard: Boolean = false) {
        if (NetworkUtil.isNetworkAvailable()) {
            ProgressDialogManager.showProgress(mActivity)
            val placeOrderRequest: PlaceOrderRequest = getPlaceOrderRequestFromOrderSummary()
            // Throws if no method is selected. A type not listed here keeps whatever paymentMethod
            // getPlaceOrderRequestFromOrderSummary set.
            when (selectedPaymentMethod!!.paymentMethodType) {
                "REWARD" -> placeOrderRequest.paymentMethod = selectedPaymentMethod!!.paymentMethod
                "WALLET" -> placeOrderRequest.paymentMethod = selectedPaymentMethod!!.paymentMethod
                "NB" -> placeOrderRequest.paymentMethod = selectedPaymentMethod!!.bank?.paymentMethod.orEmpty()
                "APP" -> placeOrderRequest.paymentMethod = selectedPaymentMethod!!.paymentMethod
                "COD" -> placeOrderRequest.paymentMethod = selectedPaymentMethod!!.paymentMethod
                "UPI" -> {
                    placeOrderRequest.paymentMethod = selectedPaymentMethod!!.paymentMethod
                    placeOrderRequest.upiVpa = selectedPaymentMethod!!.upiVpa
                }
                "CARD" -> {
                    // CRED comes under the CARD type but is sent with no card fields or card
                    // discount.
                    if (selectedPaymentMethod!!.paymentMethod.equals("CRED", ignoreCase = true)) {
                        placeOrderRequest.paymentMethod = selectedPaymentMethod!!.paymentMethod
                    } else {
                        if (isSavedCard) {
                            //for card from Saved Card
                            placeOrderRequest.paymentMethod = response?.brand ?: ""
                            val cardParams = params?.typeDataParams
                            if (cardParams != null) {
                                // A key missing from typeDataParams gives null, and
                                // null.toString() sends the text "null", not an empty string.
                                placeOrderRequest.cardNumber = cardParams["number"].toString()
                                placeOrderRequest.cardExpYear = cardParams["exp_year"].toString()
                                placeOrderRequest.cardExpMonth = cardParams["exp_month"].toString()
                                placeOrderRequest.cardSecurityCode = cardParams["cvc"].toString()
                            } else {
                                // Without CardParams the saved-card fields are sent blank instead
                                // of being left unset.
                                placeOrderRequest.cardNumber = ""
                                placeOrderRequest.cardExpYear = ""
                                placeOrderRequest.cardExpMonth = ""
                                placeOrderRequest.cardSecurityCode = ""
                            }
                            placeOrderRequest.nameOnCard = response?.nameOnCard ?: ""
                            placeOrderRequest.saveToLocker = saveToLocker
                            // The discount strings are sent as they stand, and only for non-CRED
                            // card payments.
                            placeOrderRequest.new_total_amount=new_total_amount1
                            placeOrderRequest.total_card_discount = discountamount1
                        } else {
                            // for Card from Add card.
                            placeOrderRequest.paymentMethod = selectedPaymentMethod!!.card?.cardBrand ?: ""
                            placeOrderRequest.cardSecurityCode = selectedPaymentMethod!!.card?.cardSecurityCode ?: ""


                            placeOrderRequest.cardToken = selectedPaymentMethod!!.card?.cardToken ?: ""
                            placeOrderRequest.new_total_amount=new_total_amount1
                            placeOrderRequest.total_card_discount = discountamount1
                        }

                    }
                }
            }
            placeOrderRequest.paymentMethodType = selectedPaymentMethod!!.paymentMethodType
            placeOrderRequest.paymentId = selectedPaymentMethod!!.id
            // Only the first campaign is sent, and the donation amount goes only with it.
            if (donationCampaigns.isNotEmpty()) {
                placeOrderRequest.donationId = donationCampaigns[0].id
                placeOrderRequest.donationAmount = donation
            }
            // The platform fee is always sent, even when it is 0.0.
            placeOrderRequest.platFormFee = platformFee


            logPayment(placeOrderRequest.paymentMethod, mActivity.userName)
            // Both callbacks return early while disposable is null, so a result arriving after it
            // has been cleared shows nothing and leaves the progress dialog to whoever cleared it.
            disposable = WebApiClient.webApi().placeOrderAPI(placeOrderRequest)
                .subscribeOn(Schedulers.b())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ result: Response<PlaceOrderResponse> ->
                    if (disposable == null) return@subscribe
                    if (result.isSuccessful && result.body() != null) {
                        val response = result.body()!!
                        if (response.status == 0) {
                            if (response.data != null) {
                                order_id = response.data!!.orderID
                                paymentType = response.data!!.paymentMethod
                                when (response.data!!.redirect) {
                                    // 1 and 99 both mean the order is complete, so confirmation is
                                    // shown without a status check.
                                    1, 99 -> {
                                        //Call Order Confirmation
                                        updateUserRewards(response.data!!.rewardPoint)
                                        mActivity.dortarixServices?.terminate()
                                        clearBackStack(mActivity)
                                        // The confirmation is shown 200 ms after the back stack is
                                        // cleared, not in the same step.
                                        Handler().postDelayed({
                                            showFragment(
                                                mActivity, OrderConfirmationFragment.newInstance(order_id, paymentType),
                                                false
                                            )
                                        }, 200)

                                    }
                                    5 -> {
                                        setSkiped("0")
                                        showAlertDialog(mActivity, response.message)
                                    }
                                    4 -> {
                                        showAddMobileNumberPopup()
                                    }
                                    // The !! on contactNumber throws if the user or the number is
                                    // null.
                                    3 -> {
                                        // Mobile number verification
                                        showFragmentWithOptions(
                                            mActivity,
                                            VerificationFragment.newInstance(
                                                mActivity.user?.contactNumber!!,
                                                PaymentMethodFragment::class.java.canonicalName!!, this, this
                                            ), true, false, AnimationType.RightInZoomOut
                                        )
                                    }
                                    // The order is not confirmed here. The result comes back
                                    // through doProcess and is then checked with the server.
                                    6 -> {
                                        // Hand the payload to Dortarix for processing
                                            response.data!!.payload?.let { it ->
                                                mActivity.dortarixServices?.apply {
                                                    val obj = JSONObject()
                                                    // A new request id is made for each hand-off.
                                                    obj.put("requestId", UUID.randomUUID().toString())
                                                    obj.put("service",requireActivity().resources.getString(R.string.dortarix_service))
                                                    // The payload is parsed again from its string form
                                                    // and must be a JSON object.
                                                    obj.put("payload", JSONObject(it.toString()))
                                                    obj.toString()
                                                    process(obj)
                                                }
                                            }
                                    }
                                    else -> {
                                        showAlertDialog(mActivity, response.message)
                                    }
                                }

                            } else {
                                showAlertDialog(mActivity, response.message)
                            }
                        } else {
                            showAlertDialog(mActivity, response.message)
                        }
                    } else {
                        ErrorUtil.showError(result, mActivity)
                    }
                    // Reached on every path of this callback, including after the Dortarix hand-off.
                    ProgressDialogManager.dismissSafely(mActivity)
                }, { throwable ->
                    if (disposable == null) return@subscribe
                    ProgressDialogManager.dismissSafely(mActivity)
                    ErrorUtil.setExceptionMessage(throwable)
                })
        } else {
            showToast("No internet connection.")
        }
    }

    /**
     * Only an order status of "success" (any case) opens confirmation. Every failure or missing
     * field goes to order history.
     */
    private fun checkAndRedirect(response: Response<PaymentStatusResponse>) {
        if (response.isSuccessful && response.body() != null) {
            val mResponse = response.body()!!
            if (mResponse.status == 0) {
                if (mResponse.data != null) {
                    // Rewards are updated before the order status is checked, so a failed order
                    // still updates them.
                    updateUserRewards(mResponse.data!!.rewardPoint)
                    if (mResponse.data!!.orderStatus.equals("success", ignoreCase = true)) {
                        // The hyper instance is cleared before Dortarix is terminated.
                        clearHyperInstance()
                        mActivity.dortarixServices?.terminate()
                        clearBackStack(mActivity)

                        Handler().postDelayed({
                            showFragment(
                                mActivity,
                                OrderConfirmationFragment.newInstance(order_id, paymentType),
                                false
                            )
                        }, 200)
                    } else {
                        redirectToOrderHistory()
                    }
                } else {
                    redirectToOrderHistory()
                }
            } else {
                redirectToOrderHistory()
            }
        } else {
            redirectToOrderHistory()
        }
    }
    override fun doProcess(obj: JSONObject?) {
        if (obj != null) {
            if (obj.has("payload")) {
                // Throws ClassCastException if payload is not a JSONObject or status is not a
                // String.
                val outerPayload = obj["payload"] as JSONObject
                if (outerPayload.has("status")) {
                    val mStatus = outerPayload["status"] as String
                    if (mStatus != null) {
                        Log.i("DortarixWebView", "status :: $mStatus")
                        // Uses the defaults, so the status is checked with
                        // onWeekendPaymentStatusAPI and treated as a success path.
                        checkPaymentStatus(mStatus)
                    }
                }
            }
        }
    }

    /*
* Checks the payment status and redirects on the result
*/
    private fun checkPaymentStatus(status: String, isFromWebView: Boolean = false, isSuccess: Boolean = true) {
        ProgressDialogManager.showProgress(mActivity)
        // From a web view the value is sent as a sessionId. Otherwise it goes to
        // onWeekendPaymentStatusAPI.
        if (isFromWebView) disposable = WebApiClient.webApi().webViewPaymentStatusAPI(sessionId = status)
            .subscribeOn(Schedulers.b())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ result: Response<PaymentStatusResponse> ->
                if (disposable == null) return@subscribe
                ProgressDialogManager.dismissSafely(mActivity)
                // When isSuccess is false the response body is not read and the user always lands
                // on order history.
                if (isSuccess) checkAndRedirect(result)
                else redirectToOrderHistory()
            }, { throwable ->
                if (disposable == null) return@subscribe
                ProgressDialogManager.dismissSafely(mActivity)
                ErrorUtil.setExceptionMessage(throwable)
            })
        else disposable =
            WebApiClient.webApi().onWeekendPaymentStatusAPI(status).subscribeOn(Schedulers.b())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ result ->
                if (disposable == null) return@subscribe
                ProgressDialogManager.dismissSafely(mActivity)
                if (isSuccess) checkAndRedirect(result)
                else redirectToOrderHistory()
            }, { throwable ->
                if (disposable == null) return@subscribe
                ProgressDialogManager.dismissSafely(mActivity)
                ErrorUtil.setExceptionMessage(throwable)
            })
        // Shown at once, before the status request completes.
        if (!isSuccess) showToast("Payment failed, please try again.")
    }


    /*
* Function to called after Number Verification Completed
* */
    override fun onNumberVerificationCompleted(isVerified: Boolean, otp: String) {
        // An unverified number does nothing. The mobile number is updated only with a verified
        // OTP.
        if (isVerified) {
            callUpdateMobileAPI(otp)
        }
    }

}
