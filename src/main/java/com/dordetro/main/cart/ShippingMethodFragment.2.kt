package com.dordetro.main.cart

import android.os.Bundle
import android.view.View

import com.dordetro.ZoomIn
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.lrf.VerificationFragment
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Cod
import com.dordetro.model.OrderSummary
import com.dordetro.model.RetryOrder
import com.dordetro.model.ShippingMethod
import com.dordetro.utils.AnimationType
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.addFragment
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.logPayment
import com.dordetro.utils.showAlert
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.ConfigurationRequest
import com.dordetro.webservices.request.PlaceOrderRequest
import com.dordetro.zoominphotoprints.databinding.ShippingMethodBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

// This excerpt is part 2 of 9 of ShippingMethodFragment. It covers the network calls that place the
// order, load the shipping configuration and check mobile verification, and how their responses are handled.
// Members used here and declared in other parts:
//   fun setUpRewardDetails()
//   fun setUpShippingMethodView()
//   fun showAddMobileNumberPopup()
//   fun updateUserRewards(i: Int)
//   var justPayUserID: String
//   var order_id: String
class ShippingMethodFragment : BaseMainFragment(), View.OnClickListener, CouponListener, CouponRemovedListener,
    SkipVerificationListener {

    lateinit var binding: ShippingMethodBinding
    private var orderSummary: OrderSummary? = null
    private var codDetails: Cod? = null // cash on delivery
    private var shippingTaxCharge: Double = 0.0
    private var disposable: Disposable? = null
    private var retryOrder: RetryOrder? = null
    private var postalCode: String = ""
    var orderStatus: String = ""

    private fun callPlaceOrderAPI() {

        // The network check runs before any progress UI is shown, so an offline call leaves
        // nothing visible to dismiss.
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }

        ProgressDialogManager.showProgress(mActivity)
        // For a retry, the summary takes the id of the order being retried, so request.orderId
        // below sends that id instead of the summary's own.
        if (retryOrder != null && orderSummary != null)
            orderSummary!!.orderId = retryOrder?.orderId
        // The current skip flag is copied into the summary on every call, so a reset of isSkiped
        // takes effect on the next request.
        orderSummary!!.skip = isSkiped

        val request = PlaceOrderRequest()

        // Any other status, including the empty default, places a new order.
        request.order_type = when (orderStatus) {
            "delivered" -> "re_order"
            "payment_pending" -> "retry_payment"
            else -> "new_order"
        }
        request.paymentId = 99
        request.addressId = orderSummary?.addressId
        request.couponCode = orderSummary?.couponCode
        // Kotlin's toString on a nullable value gives the text "null" when the summary or the
        // field is null, so these string fields are never null themselves.
        request.couponDiscount = orderSummary?.couponDiscount.toString()
        request.discount = orderSummary?.discount.toString()
        request.orderId = orderSummary?.orderId
        request.rewardPoint = orderSummary?.appliedRewardPoints
        request.shippingAmount = orderSummary?.shippingAmount.toString()
        request.shippingType = orderSummary?.shippingType
        request.skip = orderSummary?.skip
        request.subtotal = orderSummary?.subtotal.toString()
        request.tax = orderSummary?.tax.toString()
        request.totalAmount = orderSummary?.totalAmount.toString()
        logPayment("free", mActivity.getUserName())

        disposable = WebApiClient.webApi().placeOrderAPI(request)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                if (disposable == null)
                    return@subscribe
                if (response.isSuccessful && response.body() != null) {
                    val data = response.body()!!
                    if (data.status == 0) {
                        if (data.data != null) {
                            when (data.data?.redirect) {
                                3 -> {
                                    val canonicalName =
                                        com.dordetro.main.cart.ShippingMethodFragment::class.java.canonicalName
                                    showFragmentWithOptions(
                                        mActivity, VerificationFragment.newInstance(
                                            mActivity.getUser()?.contactNumber!!,
                                            canonicalName!!,
                                        ), true, false, AnimationType.RightInZoomOut
                                    )
                                }

                                4 -> {
                                    showAddMobileNumberPopup()

                                }

                                5 -> {
                                    // Redirect 5 resets the skip flag to "0", so the next order
                                    // request goes out with skip "0".
                                    isSkiped = "0"
                                    showAlert(mActivity, data.message)
                                }

                                99 -> {

                                    updateUserRewards(data.data!!.rewardPoint)
                                    order_id = data.data!!.orderID

                                    clearBackStack(mActivity)
                                    // The confirmation screen is added 200 ms after the back stack
                                    // is cleared, in a later main-thread message. The lambda reads
                                    // order_id when it runs, so the field must already hold the
                                    // new id.
                                    android.os.Handler().postDelayed({
                                        addFragment(
                                            mActivity,
                                            OrderConfirmationFragment.newInstance(order_id),
                                            false
                                        )
                                    }, 200)
                                }

                                else -> {
                                    showAlert(mActivity, data.message)
                                }
                            }
                        } else
                            showAlert(mActivity, data.message)
                    } else
                        showAlert(mActivity, data.message)
                } else
                    ErrorUtil.showError(response, mActivity)
                // The dialog is dismissed on every handled outcome, including after navigation has
                // started.
                ProgressDialogManager.dismissSafely(mActivity)
            }, { e ->
                if (disposable == null)
                    return@subscribe
                ProgressDialogManager.dismissSafely(mActivity)
                ErrorUtil.setExceptionMessage(e)
            })
    }


    private var shippingMethodsList = ArrayList<ShippingMethod>()
    private var allShippingMethodsList = ArrayList<ShippingMethod>()

    private fun callShippingMethodAPI() {
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }

        val request = ConfigurationRequest()
        request.postal_code = postalCode

        binding.progressBar.visibility = View.VISIBLE
        disposable = WebApiClient.webApi().configurationAPI(request)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                if (disposable == null)
                    return@subscribe
                if (response.isSuccessful && response.body() != null) {
                    val data = response.body()!!
                    if (data.status == 0) {
                        // Both lists are emptied before refilling, so a repeated call never
                        // duplicates entries. This also happens when data is null, which then
                        // shows the no-data label.
                        shippingMethodsList.clear()
                        allShippingMethodsList.clear()

                        if (data.data != null) {
                            val user = mActivity.getUser()
                            if (user != null) {
                                user.rewardPoint = data.data!!.rewardPoint
                                user.rewardPointValue = data.data!!.rewardPointValue
                                user.platFormFee = data.data!!.platformFee
                                // Reward points, their value and the platform fee from the server
                                // overwrite the locally stored user.
                                ZoomIn.initDatabase().getUserDao().updateUser(user)
                            }

                            // This runs after the stored user has been given the server's reward
                            // values. It runs only for a retried order that used rewards.
                            if (retryOrder != null && retryOrder!!.isRewardUsed)
                                setUpRewardDetails()

                            codDetails = data.data!!.cod
                            shippingTaxCharge = data.data!!.shippingTaxRate
                            justPayUserID = data.data!!.user_dortarix_id

                            if (data.data!!.allShippingMethod.isNotEmpty()) {
                                allShippingMethodsList.addAll(data.data!!.allShippingMethod)
                            }
                            if (data.data!!.shippingMethod.isNotEmpty()) {
                                shippingMethodsList.addAll(data.data!!.shippingMethod)
                                // The view is rebuilt only when there are methods. With none, the
                                // old view stays and only the no-data label changes.
                                setUpShippingMethodView()
                            }
                        }
                        // Visibility depends on the selectable methods only, not on
                        // allShippingMethodsList.
                        binding.tvNoDataFound.visibility =
                            if (shippingMethodsList.isEmpty()) View.VISIBLE else View.GONE
                    } else
                        showAlert(mActivity, data.message)
                } else
                    ErrorUtil.showError(response, mActivity)
                // The progress bar is hidden on every outcome except results dropped by the
                // null-disposable check.
                binding.progressBar.visibility = View.GONE
            }, { e ->
                if (disposable == null)
                    return@subscribe
                binding.progressBar.visibility = View.GONE
                ErrorUtil.setExceptionMessage(e)
            })
    }

    /**
     * Kept as a string flag, "0" by default, and copied into orderSummary.skip when an order is
     * placed.
     */
    var isSkiped = "0"


    private fun checkMobileVerification() {

        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }

        ProgressDialogManager.showProgress(mActivity)

        // The status check sends a request with no fields set.
        val request = PlaceOrderRequest()

        disposable =
            WebApiClient.webApi().checkMobileStatusApi(request)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ response ->
                    if (disposable == null)
                        return@subscribe
                    if (response.isSuccessful && response.body() != null) {
                        val data = response.body()!!
                        if (data.status == 0) {
                            if (data.data != null) {
                                when (data.data?.redirect) {
                                    // Redirect 7 opens payment with the server's client auth
                                    // token. orderSummary must be non-null here or this throws.
                                    7 -> {
                                        showFragmentWithOptions(
                                            mActivity, PaymentMethodFragment.newInstance(
                                                codDetails,
                                                orderSummary!!,
                                                this,
                                                retryOrder,
                                                postalCode,
                                                data.data!!.clientAuthToken,
                                                orderStatus,
                                                justPayUserID,
                                            ), true, false, AnimationType.RightInZoomOut
                                        )
                                    }

                                    3 -> {
                                        val canonicalName =
                                            com.dordetro.main.cart.ShippingMethodFragment::class.java.canonicalName
                                        showFragmentWithOptions(
                                            mActivity, VerificationFragment.newInstance(
                                                mActivity.getUser()?.contactNumber!!,
                                                canonicalName!!,
                                            ), true, false, AnimationType.RightInZoomOut
                                        )
                                    }

                                    4 -> {
                                        showAddMobileNumberPopup()
                                    }

                                    5 -> {
                                        isSkiped = "0"
                                        showAlert(mActivity, data.message)
                                    }

                                    else -> {
                                        showAlert(mActivity, data.message)
                                    }
                                }
                            } else
                                showAlert(mActivity, data.message)
                        } else
                            showAlert(mActivity, data.message)
                    } else
                        ErrorUtil.showError(response, mActivity)
                    ProgressDialogManager.dismissSafely(mActivity)
                }, { e ->
                    if (disposable == null)
                        return@subscribe
                    ProgressDialogManager.dismissSafely(mActivity)
                    ErrorUtil.setExceptionMessage(e)
                })

    }


    companion object {

        fun newInstance(
            orderSummary: OrderSummary?, retryOrder: RetryOrder?,
            postalCode: String, orderStatus: String
        ): ShippingMethodFragment {
            val fragment = ShippingMethodFragment()
            val args = Bundle()
            // The OrderSummary is stored under the key "placeOrderRequest". The reading side must
            // use these exact keys.
            args.putParcelable("placeOrderRequest", orderSummary)
            args.putParcelable("retryOrder", retryOrder)
            args.putString("postalCode", postalCode)
            args.putString("orderStatus", orderStatus)
            fragment.arguments = args
            return fragment
        }
    }

}
