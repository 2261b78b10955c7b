package com.dordetro.main.cart

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.database.User
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.lrf.VerificationFragment
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Cod
import com.dordetro.model.OrderSummary
import com.dordetro.model.RetryOrder
import com.dordetro.model.ShippingMethod
import com.dordetro.photopicker.internal.Util
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.replaceFragment
import com.dordetro.utils.showConfirmAlert
import com.dordetro.utils.showErrorAlert
import com.dordetro.utils.showSuccessAlert
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.LRFRequest
import com.dordetro.zoominphotoprints.databinding.ShippingMethodBinding
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShippingMethodFragment : BaseMainFragment(), View.OnClickListener,
    CouponListener,
    CouponRemovedListener, SkipVerificationListener {
    lateinit var binding: ShippingMethodBinding
    private var retryOrder: RetryOrder? = null

    private var selectedShippingMethod: ShippingMethod? = null
    private var subTotal: Double = 0.0
    private var shippingCharge: Double = 0.0
    private var shippingTaxCharge: Double = 0.0
    private var total: Double = 0.0
    private var disposable: Disposable? = null
    private var totalDiscount: Double = 0.0
    private var totalRewardsDiscount: Double = 0.0
    private var platformFee: Double = 0.0
    private var donation: Double = 0.0
    private var couponDetails: OrderSummary? = null
    private var codDetails: Cod? = null

    private var isCouponApplicable: Boolean = false
    private var rewardDetails: OrderSummary? = null
    private var isToShowAutoAppliedCouponPopup: Boolean = false
    private var amountValidForCouponsAndRewards: Double = 0.0
    private var isShowingSessionSavedCoupon: Boolean = false
    private var autoCouponAlreadyApplied: Boolean = false
    private var upgradeShippingDialog: AlertDialog? = null
    private var couponCode: String = ""
    private var shippingMethodsList: ArrayList<ShippingMethod> = ArrayList()
    private var allShippingMethodsList: ArrayList<ShippingMethod> = ArrayList()
    private var cartList: ArrayList<CartItem> = ArrayList()
    private var orderSummary: OrderSummary? = null
    private var couponEligibleShippingMethodNames: String = ""
    private var couponEligibleProductNames: String = ""
    private var couponEligiblePaymentMethodNames: String = ""
    private var postalCode: String = ""
    private var isSkiped: String = "0"
    private var order_id: String = ""
    private var justPayUserID: String = ""
    private var totalTax: Double = 0.0
    private var shippingTax: Double = 0.0
    private var orderStatus: String = ""
    private var upgradableShippingMethodsList: ArrayList<ShippingMethod> = ArrayList()

    companion object {
        fun newInstance(
            orderSummary: OrderSummary?,
            order: RetryOrder?,
            postalCode: String,
            orderStatus: String
        ): ShippingMethodFragment {
            val fragment = ShippingMethodFragment()
            val bundle = Bundle()
            // The OrderSummary goes under "placeOrderRequest". Both parcelables may be null here.
            bundle.putParcelable("placeOrderRequest", orderSummary)
            bundle.putParcelable("retryOrder", order)
            bundle.putString("postalCode", postalCode)
            bundle.putString("orderStatus", orderStatus)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Bound to the looper of the thread that builds the fragment. Myooper() returns null on a
     * thread without a looper, and the !! makes construction throw.
     */
    private var handlerEvent = Handler(Looper.myLooper()!!)

    private fun applyDefaultCoupon() {
        // Clearing pending callbacks and making a fresh Handler debounces this method, so calls
        // made less than 500 ms apart run the body only once.
        handlerEvent.removeCallbacksAndMessages(null)
        handlerEvent = Handler(Looper.myLooper()!!)
        handlerEvent.postDelayed({
            // A retry order that already carries a coupon code counts as applied, so neither the
            // session coupon nor the auto coupon replaces it.
            if (retryOrder?.coupon?.code != null && !TextUtils.isEmpty(retryOrder?.coupon?.code)) {
                autoCouponAlreadyApplied = true
            }
            if (!autoCouponAlreadyApplied) {
                var appliedCoupon = ""
                try {
                    // If reading the preference throws, appliedCoupon stays empty and the
                    // auto-coupon branch runs instead.
                    val value = Util.getPreferenceValue(context, "SESSION_SAVED_COUPON", 0)
                    appliedCoupon = value?.toString() ?: ""
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Check for session saved coupon.
                if (TextUtils.isEmpty(appliedCoupon)) {
                    isShowingSessionSavedCoupon = false

                    // Auto Applied Coupon
                    if (subTotal >= 150 && subTotal < 700) {
                        isToShowAutoAppliedCouponPopup = true
                        AppUtils.hideKeyboard(mActivity)
                        couponCode = mActivity.resources.getString(com.dordetro.zoominphotoprints.R.string.auto_applied_coupon)
                        if (StringUtils.isValid(couponCode)) {
                            callApplyRemoveCouponAPI()
                        }
                    }
                } else {
                    isToShowAutoAppliedCouponPopup = true
                    AppUtils.hideKeyboard(mActivity)
                    couponCode = appliedCoupon
                    isShowingSessionSavedCoupon = true
                    if (StringUtils.isValid(couponCode)) {
                        callApplyRemoveCouponAPI()
                    }
                }
            }
            // Set after every run, whatever happened above, so the default coupon is tried at most
            // once per fragment instance, even if the request failed or there was no network.
            autoCouponAlreadyApplied = true
        }, 500)
    }

    private fun callApplyRemoveCouponAPI() {
        if (NetworkUtil.isNetworkAvailable()) {
            ProgressDialogManager.showProgress(mActivity)
            val request = OrderSummary()
            request.code = couponCode
            request.orderAmount = subTotal
            // The result is delivered on the main thread after this assignment, so the null checks
            // in the callbacks drop results only once disposable has been cleared. This field is
            // shared with callEditProfileAPI, so a later call overwrites it.
            disposable = WebApiClient.webApi().applyRemoveCouponAPI(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                if (disposable == null) return@subscribe

                if (response.isSuccessful && response.body() != null) {
                    val orderSummaryResponse = response.body()!!
                    // Only status 0 can apply a coupon. Any other status falls back to
                    // checkIfSessionSavedCouponApplied without showing an error.
                    if (orderSummaryResponse.status == 0) {
                        // Reset on each response so a match from an earlier coupon cannot carry
                        // over.
                        isCouponApplicable = false
                        if (orderSummaryResponse.data != null) {
                            if (orderSummaryResponse.data?.type == "promo") {
                                // When rewards are already applied and this coupon cannot be
                                // combined with them, the coupon is not applied here. Confirming
                                // the dialog runs the fallback instead.
                                if (rewardDetails != null && orderSummaryResponse.data?.isRewardsApplicable == "no") {
                                    val message = resources.getString(com.dordetro.zoominphotoprints.R.string.coupon_not_applicable_over_reward_points)
                                    mActivity.showConfirmAlert(message, positiveButtonText = resources.getString(com.dordetro.zoominphotoprints.R.string.yes), showCancelButton = true) {
                                        checkIfSessionSavedCouponApplied()
                                    }
                                    // This branch returns early and skips the dismiss at the end,
                                    // so the progress dialog is closed here.
                                    ProgressDialogManager.dismissSafely(mActivity)
                                    return@subscribe
                                }
                                binding.etCouponCode?.setText("")
                                applyCoupon(orderSummaryResponse.data!!)
                            } else if (orderSummaryResponse.data?.product != null && !orderSummaryResponse.data?.product.isNullOrEmpty()) {
                                for (i in 0 until cartList.size) {
                                    if (orderSummaryResponse.data!!.product.any { it.id == cartList[i].productId }) {
                                        isCouponApplicable = true
                                        break
                                    }
                                }
                                if (isCouponApplicable) {
                                    if (rewardDetails != null && orderSummaryResponse.data?.isRewardsApplicable == "no") {
                                        val message = resources.getString(com.dordetro.zoominphotoprints.R.string.coupon_not_applicable_over_reward_points)
                                        mActivity.showConfirmAlert(message, positiveButtonText = resources.getString(com.dordetro.zoominphotoprints.R.string.confirm), showCancelButton = true) {
                                            checkIfSessionSavedCouponApplied()
                                        }
                                        ProgressDialogManager.dismissSafely(mActivity)
                                        return@subscribe
                                    }
                                    binding.etCouponCode.setText("")
                                    applyCoupon(orderSummaryResponse.data!!, isProductCoupon = true)
                                } else {
                                    checkIfSessionSavedCouponApplied()
                                }
                            } else {
                                checkIfSessionSavedCouponApplied()
                            }
                        } else {
                            checkIfSessionSavedCouponApplied()
                        }
                    } else {
                        checkIfSessionSavedCouponApplied()
                    }
                } else {
                    // An HTTP failure shows the error and does not fall back to the session
                    // coupon.
                    ErrorUtil.showError(response, mActivity)
                }
                ProgressDialogManager.dismissSafely(mActivity)
            }, { error ->
                if (disposable == null) return@subscribe
                ProgressDialogManager.dismissSafely(mActivity)
                ErrorUtil.setExceptionMessage(error)
            })
        } else {
            showToast("No internet connection.")
        }
    }

    private fun callEditProfileAPI(contactNumber: String) {
        if (NetworkUtil.isNetworkAvailable()) {
            ProgressDialogManager.showProgress(mActivity)
            val request = LRFRequest()
            // Throws if the user or the name is null.
            request.name = mActivity.user?.name!!
            request.contactNumber = contactNumber
            disposable = WebApiClient.webApi().editProfileAPI(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                if (disposable == null) return@subscribe
                if (response.isSuccessful && response.body() != null) {
                    val lrfResponse = response.body()!!
                    if (lrfResponse.status == 0) {
                        if (lrfResponse.data != null) {
                            val user: User = lrfResponse.data!!
                            user.token = mActivity.getUserEmail()
                            // Save data to database
                            ZoomIn.initDatabase().userDao().insert(user)
                            // Now load the user data
                            mActivity.loadUserData()
                            // Status "0" shows the message, status "3" opens the verification screen
                            val verificationStatus = lrfResponse.verificationStatus
                            // Any verification status other than "0" or "3" saves the user but
                            // shows nothing.
                            if (verificationStatus == "0") {
                                mActivity.showSuccessAlert(mActivity, lrfResponse.message)
                            } else if (verificationStatus == "3") {
                                // This fragment is passed as the listener so the verification
                                // screen can report back through SkipVerificationListener.
                                mActivity.replaceFragment(VerificationFragment.newInstance(contactNumber, ShippingMethodFragment::class.java.canonicalName!!, this@ShippingMethodFragment), true, animationType = AnimationType.RightInZoomOut)
                            }
                        } else {
                            mActivity.showErrorAlert(lrfResponse.message)
                        }
                    } else {
                        mActivity.showErrorAlert(lrfResponse.message)
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                }
                ProgressDialogManager.dismissSafely(mActivity)
            }, { error ->
                if (disposable == null) return@subscribe
                ErrorUtil.setExceptionMessage(error)
                ProgressDialogManager.dismissSafely(mActivity)
            })
        } else {
            showToast("No internet connection.")
        }
    }

}
