/*
 * Runs the checkout step where the user picks a shipping method, applies a coupon or reward
 * points, and sees the order summary before payment. On start it copies the cart and subtotal from
 * the fragment arguments, draws a first summary, asks the server for the shipping methods for the
 * postal code, and half a second later tries a saved or automatic coupon. Every change to the
 * coupon, the rewards or the shipping method goes through updateOrderSummary, which recomputes the
 * discounts, amountValidForCouponsAndRewards, shipping, tax and total held in shared fields.
 * getShippingCharge reads those fields, so it gives current results only after that recomputation.
 * Continuing to payment copies the totals into orderSummary and then either places the order at
 * once, when the payable amount is below 1.00, or checks the user's mobile status on the server
 * first.
 */
package com.dordetro.main.cart

import androidx.lifecycle.LifecycleObserver
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.database.User
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.OrderSummaryNotifier
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.itemdecoration.MarginDecoration
import com.dordetro.lrf.VerificationFragment
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.MainFragment
import com.dordetro.model.Cod
import com.dordetro.model.OrderSummary
import com.dordetro.model.RetryOrder
import com.dordetro.model.ShippingMethod
import com.dordetro.photopicker.internal.Util
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.addFragment
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.formatNumber
import com.dordetro.utils.getFutureDate
import com.dordetro.utils.hasText
import com.dordetro.utils.logApplyPromoCode
import com.dordetro.utils.logApplyReward
import com.dordetro.utils.logPayment
import com.dordetro.utils.logShipping
import com.dordetro.utils.replaceFragment
import com.dordetro.utils.showActionDialog
import com.dordetro.utils.showAlert
import com.dordetro.utils.showAlertMessage
import com.dordetro.utils.showConfirmAlert
import com.dordetro.utils.showDialogWithOkAction
import com.dordetro.utils.showErrorAlert
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.showSuccessAlert
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.ConfigurationRequest
import com.dordetro.webservices.request.LRFRequest
import com.dordetro.webservices.request.PlaceOrderRequest
import com.dordetro.webservices.ApiParam
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.DialogTaxDetailsBinding
import com.dordetro.zoominphotoprints.databinding.DialogUpgradeShippingBinding
import com.dordetro.zoominphotoprints.databinding.RowTaxDetailsBinding
import com.dordetro.zoominphotoprints.databinding.ShippingMethodBinding
import com.dordetro.zoominphotoprints.databinding.UpgradeShippingRowBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import kotlin.math.ceil

/**
 * The click listener, coupon listener, coupon-removed listener and skip-verification listener are
 * all this fragment, so each callback works on the same shared pricing fields. Views registered in
 * onViewCreated route their clicks through onClick.
 */
class ShippingMethodFragment : BaseMainFragment(), View.OnClickListener,
    CouponListener,
    CouponRemovedListener, SkipVerificationListener {
    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException, and network callbacks that arrive later still write to
     * it unless they return early on a null disposable.
     */
    lateinit var binding: ShippingMethodBinding
    /**
     * Read from the arguments. When present, its coupon, reward flag, donation, order id and
     * shipping method seed the state, and applyDefaultCoupon treats a non-empty coupon code on it
     * as a coupon that is already applied.
     */
    private var retryOrder: RetryOrder? = null

    /**
     * Stays null until setUpShippingMethodView picks a method. getShippingCharge returns 0.0 for
     * null on every branch, so the summary shows free shipping until the configuration response
     * arrives.
     */
    private var selectedShippingMethod: ShippingMethod? = null
    /**
     * Pre-discount cart amount, copied from orderSummary.subtotal in onActivityCreated. Coupon
     * requests, the automatic coupon range check and the first choice of method all use this value
     * and not the discounted amount.
     */
    private var subTotal: Double = 0.0
    /**
     * Recomputed by each updateOrderSummary pass. getUpgradableShippingMethods and the upgrade
     * rows compare other methods' charges against this value to show the extra cost.
     */
    private var shippingCharge: Double = 0.0
    /**
     * Percentage rate from the configuration response. shippingTax is shippingCharge *
     * shippingTaxCharge / 100, for example 40 at 18 gives 7.2.
     */
    private var shippingTaxCharge: Double = 0.0
    /**
     * Payable amount without donation and platform fee. updateOrderSummary sets it, and
     * setUpRewardDetails and the use-points check read it.
     */
    private var total: Double = 0.0
    /**
     * Holds the subscription of whichever call ran last; each new call overwrites it. Every
     * callback first checks it for null, and onDestroyView and onDestroy null it, so results that
     * arrive after the view is gone are ignored.
     */
    private var disposable: Disposable? = null
    private var totalDiscount: Double = 0.0
    private var totalRewardsDiscount: Double = 0.0
    /**
     * Taken from the user's platFormFee on each summary pass and forced to 0.0 when total plus
     * donation is below 1. The payable-amount check in continuePayment adds it.
     */
    private var platformFee: Double = 0.0
    /**
     * Set only from a retry order's donation. It is added to the shown total and to the below-1.00
     * payable check, but not to total itself.
     */
    private var donation: Double = 0.0
    /**
     * Applied coupon; null means no coupon. Type "promo" discounts every cart item and leaves
     * shipping priced as without a coupon. Other types discount only the coupon's products and
     * change shipping through the coupon's shipping methods.
     */
    private var couponDetails: OrderSummary? = null
    /**
     * Cash-on-delivery details from the configuration response, passed on unchanged to
     * PaymentMethodFragment.
     */
    private var codDetails: Cod? = null

    /**
     * Reset to false on each successful coupon response, then set true only when a non-promo
     * coupon lists the productId of at least one cart item.
     */
    private var isCouponApplicable: Boolean = false
    /**
     * Non-null means reward points are in use. updateOrderSummary fills appliedRewardPoints and
     * appliedRewardPointsValue, and sets it back to null when nothing is left to discount after
     * the coupon.
     */
    private var rewardDetails: OrderSummary? = null
    /**
     * Set when a saved or automatic coupon is sent to the server. onCouponApplied shows the
     * auto-applied dialog only while this is true, then clears it.
     */
    private var isToShowAutoAppliedCouponPopup: Boolean = false
    /**
     * Amount the shipping thresholds are compared against. It is first set to subtotal minus
     * coupon discount, then, after rewards, to subtotal minus both discounts; getShippingCharge
     * reads whichever value was set last.
     */
    private var amountValidForCouponsAndRewards: Double = 0.0
    /**
     * True while the coupon being tried came from the saved preference. A rejected coupon then
     * opens the saved-coupon dialog in checkIfSessionSavedCouponApplied; for typed codes that
     * method does nothing.
     */
    private var isShowingSessionSavedCoupon: Boolean = false
    /**
     * Makes the delayed default-coupon block run its lookup once. It also stops that lookup for
     * retry orders that already carry a coupon code.
     */
    private var autoCouponAlreadyApplied: Boolean = false
    private var upgradeShippingDialog: AlertDialog? = null
    /**
     * Code sent to the apply-coupon call, taken from the input field, the saved preference or the
     * auto-coupon string resource, and quoted in the auto-applied dialog title.
     */
    private var couponCode: String = ""
    /**
     * Active and inactive methods from the configuration response. Tiles, selection, thresholds
     * and charges all come from this list, which is cleared before each refill.
     */
    private var shippingMethodsList: ArrayList<ShippingMethod> = ArrayList()
    private var allShippingMethodsList: ArrayList<ShippingMethod> = ArrayList()
    /**
     * Replaced in onActivityCreated by the same list object held in orderSummary.cartItemList.
     * updateOrderSummary writes per-item discount fields onto these items, so those items always
     * carry the latest pass.
     */
    private var cartList: ArrayList<CartItem> = ArrayList()
    /**
     * Summary passed in the arguments and later handed to PaymentMethodFragment.
     * setPlaceOrderRequest overwrites its pricing fields just before payment or order placement.
     */
    private var orderSummary: OrderSummary? = null
    private var couponEligibleShippingMethodNames: String = ""
    private var couponEligibleProductNames: String = ""
    private var couponEligiblePaymentMethodNames: String = ""
    /**
     * Sent in the configuration request and passed on to the payment screen.
     */
    private var postalCode: String = ""
    /**
     * String flag "0" or "1" sent as skip. It becomes "1" when the user skips adding or verifying
     * a mobile number, and goes back to "0" when the server answers that a mobile number is
     * required.
     */
    private var isSkiped: String = "0"
    private var order_id: String = ""
    /**
     * Filled from user_dortarix_id in the configuration response and passed to
     * PaymentMethodFragment.
     */
    private var justPayUserID: String = ""
    private var totalTax: Double = 0.0
    private var shippingTax: Double = 0.0
    /**
     * From the arguments. callPlaceOrderAPI maps it to order_type, and it is passed to the payment
     * screen.
     */
    private var orderStatus: String = ""
    /**
     * Backs the upgrade bottom sheet adapter. It is cleared and refilled in place, so the adapter
     * always reads the same list object. The isSelected flag on its items marks the row the user
     * will continue with.
     */
    private var upgradableShippingMethodsList: ArrayList<ShippingMethod> = ArrayList()

    companion object {
        // The bundle keys must match the ones getBundle reads. Either parcelable may be null, in
        // which case getBundle leaves the field null.
        fun newInstance(
            placeOrderRequestBody: OrderSummary?,
            retryOrder: RetryOrder?,
            postalCode: String,
            orderStatus: String
        ): ShippingMethodFragment {

            val shippingMethodFragment = ShippingMethodFragment()
            val bundle = Bundle()
            bundle.putParcelable("placeOrderRequest", placeOrderRequestBody)
            bundle.putParcelable("retryOrder", retryOrder)
            bundle.putString("postalCode", postalCode)
            bundle.putString("orderStatus", orderStatus)
            shippingMethodFragment.arguments = bundle
            return shippingMethodFragment
        }
    }

    /**
     * Built with the looper of the thread that constructs the fragment; the !! throws if that
     * thread has none. applyDefaultCoupon replaces it, and both destroy callbacks clear its
     * pending work.
     */
    private var handlerEvent = Handler(Looper.myLooper()!!)

    private fun applyDefaultCoupon() {
        // Cancels any earlier pending run before scheduling, so at most one delayed coupon attempt
        // is queued.
        handlerEvent.removeCallbacksAndMessages(null)
        handlerEvent = Handler(Looper.myLooper()!!)
        handlerEvent.postDelayed({
            // A retry order that carries a non-empty coupon code counts as already applied, so
            // neither the saved nor the automatic coupon replaces it.
            if (retryOrder?.coupon?.code != null && !TextUtils.isEmpty(retryOrder?.coupon?.code)) {
                autoCouponAlreadyApplied = true
            }
            if (!autoCouponAlreadyApplied) {
                var appliedCoupon = ""
                try {
                    // Any exception while reading the preference is printed and leaves
                    // appliedCoupon empty, which falls through to the automatic coupon path.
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
                    // A saved coupon takes precedence over the automatic one. Marking it as
                    // session-saved makes a server rejection show the saved-coupon dialog.
                    isToShowAutoAppliedCouponPopup = true
                    AppUtils.hideKeyboard(mActivity)
                    couponCode = appliedCoupon
                    isShowingSessionSavedCoupon = true
                    if (StringUtils.isValid(couponCode)) {
                        callApplyRemoveCouponAPI()
                    }
                }
            }
            autoCouponAlreadyApplied = true
        }, 500)
    }

    /**
     * Sends couponCode with subTotal and, on status 0 with data, accepts a promo coupon outright,
     * or a product coupon only if some cart item matches its products. Accepted coupons go to
     * onCouponApplied, which drops any reward points. When rewards are in use and the coupon has
     * isRewardsApplicable "no", a confirmation is shown whose action only runs
     * checkIfSessionSavedCouponApplied, and the coupon is not applied. Any other outcome runs
     * checkIfSessionSavedCouponApplied.
     */
    private fun callApplyRemoveCouponAPI() {
        if (NetworkUtil.isNetworkAvailable()) {
            ProgressDialogManager.showProgress(mActivity)
            val request = OrderSummary()
            request.code = couponCode
            request.orderAmount = subTotal
            // Runs on the io scheduler and delivers on the main thread, so the callbacks may touch
            // views. Each callback first returns if disposable was nulled by a destroy callback.
            disposable = WebApiClient.webApi().applyRemoveCouponAPI(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                if (disposable == null) return@subscribe

                if (response.isSuccessful && response.body() != null) {
                    val orderSummaryResponse = response.body()!!
                    if (orderSummaryResponse.status == 0) {
                        isCouponApplicable = false
                        if (orderSummaryResponse.data != null) {
                            if (orderSummaryResponse.data?.type == "promo") {
                                if (rewardDetails != null && orderSummaryResponse.data?.isRewardsApplicable == "no") {
                                    val message = resources.getString(com.dordetro.zoominphotoprints.R.string.coupon_not_applicable_over_reward_points)
                                    mActivity.showConfirmAlert(message, positiveButtonText = resources.getString(com.dordetro.zoominphotoprints.R.string.yes), showCancelButton = true) {
                                        checkIfSessionSavedCouponApplied()
                                    }
                                    // Dismissed here because returning from the callback skips the
                                    // shared dismiss at the end.
                                    ProgressDialogManager.dismissSafely(mActivity)
                                    return@subscribe
                                }
                                binding.etCouponCode?.setText("")
                                // Arguments map to skipRewardData=true and isCouponApplied=true in
                                // handleCouponData, so rewards are cleared and the coupon's
                                // eligible names are built.
                                onCouponApplied(orderSummaryResponse.data!!, true, true)
                            } else if (orderSummaryResponse.data?.product != null && !orderSummaryResponse.data?.product.isNullOrEmpty()) {
                                // Stops at the first cart item whose productId appears in the
                                // coupon's products. One match is enough for the whole coupon to
                                // be accepted.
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
                                    // Here isCouponApplied is false, so handleCouponData clears
                                    // the eligible-name strings instead of building them.
                                    onCouponApplied(orderSummaryResponse.data!!, true, false)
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
                    // Non-success HTTP codes and empty bodies are reported by ErrorUtil; no coupon
                    // state changes.
                    ErrorUtil.showError(response, mActivity)
                }
                ProgressDialogManager.dismissSafely(mActivity)
            }, { error ->
                if (disposable == null) return@subscribe
                ProgressDialogManager.dismissSafely(mActivity)
                ErrorUtil.setExceptionMessage(error)
            })
        } else {
            // With no network only a toast is shown; no progress dialog is opened and no state
            // changes.
            showToast("No internet connection.")
        }
    }

    /**
     * Saves a new contact number under the current user's name. On success the returned user,
     * carrying the existing token, replaces the stored one and the activity reloads it.
     * Verification status "0" shows the server message and "3" opens VerificationFragment with
     * this fragment as its skip listener; other statuses only update the stored user. The !! on
     * the name requires a logged-in user.
     */
    private fun callEditProfileAPI(contactNumber: String) {
        if (NetworkUtil.isNetworkAvailable()) {
            ProgressDialogManager.showProgress(mActivity)
            val request = LRFRequest()
            request.name = mActivity.user?.name!!
            request.contactNumber = contactNumber
            disposable = WebApiClient.webApi().editProfileAPI(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                if (disposable == null) return@subscribe
                if (response.isSuccessful && response.body() != null) {
                    val lrfResponse = response.body()!!
                    if (lrfResponse.status == 0) {
                        if (lrfResponse.data != null) {
                            val user: User = lrfResponse.data!!
                            // Copies the current token onto the returned user before saving, so
                            // the stored record keeps it.
                            user.token = mActivity.user?.token.orEmpty()
                            // Save data to database
                            ZoomIn.initDatabase().userDao().insert(user)
                            // Now load the user data
                            mActivity.loadUserData()
                            // Status "0" shows the message, status "3" opens the verification screen
                            val verificationStatus = lrfResponse.verificationStatus
                            if (verificationStatus == "0") {
                                mActivity.showSuccessAlert(mActivity, lrfResponse.message)
                            } else if (verificationStatus == "3") {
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

    /**
     * Places the order directly and is used only when the payable amount is below 1.00. It reads
     * orderSummary, which continuePayment fills through setPlaceOrderRequest first; the !! needs
     * it non-null. The server's redirect value decides the next step, and only
     * REDIRECT_STATUS_FREE_ORDER ends on the confirmation screen.
     */
    private fun callPlaceOrderAPI() {

        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }

        ProgressDialogManager.showProgress(mActivity)
        // A retry reuses the existing order id instead of creating a new order.
        if (retryOrder != null && orderSummary != null)
            orderSummary!!.orderId = retryOrder?.orderId
        orderSummary!!.skip = isSkiped

        val request = PlaceOrderRequest()

        // For example, "delivered" becomes "re_order", "payment_pending" becomes "retry_payment",
        // and an empty or other status becomes "new_order".
        request.order_type = when (orderStatus) {
            "delivered" -> "re_order"
            "payment_pending" -> "retry_payment"
            else -> "new_order"
        }
        request.paymentId = 99
        request.addressId = orderSummary?.addressId
        request.couponCode = orderSummary?.couponCode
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
        logPayment("free", mActivity.userName)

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
                                ApiParam.REDIRECT_STATUS_VERIFY_MOBILE -> {
                                    val canonicalName =
                                        com.dordetro.main.cart.ShippingMethodFragment::class.java.canonicalName
                                    showFragmentWithOptions(
                                        mActivity, VerificationFragment.newInstance(
                                            mActivity.user?.contactNumber!!,
                                            canonicalName!!,
                                        ), true, false, AnimationType.RightInZoomOut
                                    )
                                }

                                ApiParam.REDIRECT_STATUS_ADD_MOBILE -> {
                                    showAddMobileNumberPopup()

                                }

                                // The server insists on a mobile number, so the skip flag is reset
                                // and later attempts send "0" again.
                                ApiParam.REDIRECT_STATUS_MOBILE_REQUIRED -> {
                                    isSkiped = "0"
                                    showAlert(mActivity, data.message)
                                }

                                ApiParam.REDIRECT_STATUS_FREE_ORDER -> {

                                    // Stores the reward balance returned with the free order
                                    // before the screens change.
                                    updateUserRewards(data.data!!.rewardPoint)
                                    order_id = data.data!!.orderID

                                    // The back stack is cleared first and the confirmation screen
                                    // is added 200 ms later, without being put on the back stack.
                                    clearBackStack(mActivity)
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
                ProgressDialogManager.dismissSafely(mActivity)
            }, { e ->
                if (disposable == null)
                    return@subscribe
                ProgressDialogManager.dismissSafely(mActivity)
                ErrorUtil.setExceptionMessage(e)
            })
    }

    /**
     * Loads the configuration for the postal code. It refreshes the user's reward and platform-fee
     * data, stores COD details, shipping tax rate and the user id, then fills the method lists.
     * Only a non-empty method list reaches setUpShippingMethodView, which selects a method and
     * recomputes the summary. Progress is shown with the inline bar, not the dialog.
     */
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
                        // Both lists are cleared on every status-0 response, so a repeated call
                        // does not duplicate methods, even when data is null.
                        shippingMethodsList.clear()
                        allShippingMethodsList.clear()

                        if (data.data != null) {
                            val user = mActivity.user
                            if (user != null) {
                                // Updates the user object returned by mActivity.user and writes it
                                // to the database. Later reward and platform-fee math reads these
                                // values from mActivity.user.
                                user.rewardPoint = data.data!!.rewardPoint
                                user.rewardPointValue = data.data!!.rewardPointValue
                                user.platFormFee = data.data!!.platformFee
                                ZoomIn.initDatabase().getUserDao().updateUser(user)
                            }

                            // Rebuilds the reward state for a retry that used rewards, with the
                            // refreshed balance. The next updateOrderSummary recomputes the
                            // applied points anyway.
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
                                setUpShippingMethodView()
                            }
                        }
                        // Also shown when data is null, because the lists were cleared above.
                        binding.tvNoDataFound.visibility =
                            if (shippingMethodsList.isEmpty()) View.VISIBLE else View.GONE
                    } else
                        showAlert(mActivity, data.message)
                } else
                    ErrorUtil.showError(response, mActivity)
                binding.progressBar.visibility = View.GONE
            }, { e ->
                if (disposable == null)
                    return@subscribe
                binding.progressBar.visibility = View.GONE
                ErrorUtil.setExceptionMessage(e)
            })
    }


    /**
     * Asks the server about the user's mobile status, sending only the skip flag. Verified users
     * go to PaymentMethodFragment with the current summary and the returned clientAuthToken. The
     * other redirects mirror callPlaceOrderAPI: verification screen, add-number popup, or a reset
     * of the skip flag with an alert.
     */
    private fun checkMobileVerification() {

        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }

        ProgressDialogManager.showProgress(mActivity)

        // The status check sends a request with only the skip flag set.
        val request = PlaceOrderRequest()
        request.skip = isSkiped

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
                                    ApiParam.REDIRECT_STATUS_MOBILE_VERIFIED -> {
                                        // orderSummary!! relies on setPlaceOrderRequest, which has
                                        // already created orderSummary, having run in
                                        // continuePayment.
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

                                    ApiParam.REDIRECT_STATUS_VERIFY_MOBILE -> {
                                        val canonicalName =
                                            com.dordetro.main.cart.ShippingMethodFragment::class.java.canonicalName
                                        showFragmentWithOptions(
                                            mActivity, VerificationFragment.newInstance(
                                                mActivity.user?.contactNumber!!,
                                                canonicalName!!,
                                            ), true, false, AnimationType.RightInZoomOut
                                        )
                                    }

                                    ApiParam.REDIRECT_STATUS_ADD_MOBILE -> {
                                        showAddMobileNumberPopup()
                                    }

                                    ApiParam.REDIRECT_STATUS_MOBILE_REQUIRED -> {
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

    /**
     * Copies the latest totals into orderSummary, then picks the route by payable amount. For
     * example total 0.40 with donation 0.30 gives 0.70: updateOrderSummary has already zeroed the
     * platform fee because 0.70 is below 1, so the order is placed directly. A total of 1.20 goes
     * through the mobile check.
     */
    private fun continuePayment() {
        selectedShippingMethod?.let { logShipping(it.name, mActivity.userName) }

        this.setPlaceOrderRequest()

        // Orders below 1.00 in total are placed directly without mobile verification
        if (orderSummary?.totalAmount!! + donation + platformFee < 1.00) {
            callPlaceOrderAPI()
        } else {
            checkMobileVerification()
        }
    }

    /**
     * Must run before onActivityCreated, which reads orderSummary. A null or wrongly typed
     * placeOrderRequest throws inside the try and is swallowed, leaving orderSummary null. Missing
     * strings become empty.
     */
    private fun getBundle() {
        arguments?.let {
            try {
                if (it.containsKey("placeOrderRequest")) {
                    orderSummary =
                        (it.getParcelable("placeOrderRequest") as OrderSummary?)!!
                }
            } catch (e: java.lang.Exception) {
            }

            if (it.containsKey("retryOrder")) {
                retryOrder = it.getParcelable("retryOrder")
            }
            if (it.containsKey("postalCode")) {
                postalCode = it.getString("postalCode") ?: ""
            }
            if (it.containsKey("orderStatus")) {
                orderStatus = it.getString("orderStatus") ?: ""
            }
        }
    }

    // Extra charge of the given method compared to the highest method the order
    // already qualifies for, taking a non-promo coupon's shipping methods and products into account.
    private fun getShippingCharge(shippingMethod: ShippingMethod?): Double {
        // With no coupon, or a promo coupon, the charge is 0 once amountValidForCouponsAndRewards
        // reaches the method's threshold. Below the threshold it is priced relative to H, the
        // highest method already reached. Example: express has threshold 1000, normal 100 and
        // increase 20, and the amount is 400. With no H, 3 chargeable units give 3*20=60 plus base
        // 100-20=80, so 140. With H standard at threshold 300, normal 50 and increase 10, the
        // units give 3*(20-10)=30 plus base 100-50=50, so 80.
        var calculatedCoupons: Double
        var redeemedCoupons: Double
        var baseCharge: Double
        var rateDiff: Double

        if (couponDetails == null) {
            return if (shippingMethod != null && amountValidForCouponsAndRewards < shippingMethod.threshold) {
                val highestEligibleMethod = shippingMethodsList
                    .filter { it.threshold <= amountValidForCouponsAndRewards }
                    .maxByOrNull { it.threshold }
                val selectedShippingItems = cartList.filter { it.shippingChargesApplicable == "yes" }
                calculatedCoupons = if (highestEligibleMethod == null) {
                    selectedShippingItems.sumOf { it.quantity * shippingMethod.increaseRate }
                } else {
                    selectedShippingItems.sumOf { it.quantity * (shippingMethod.increaseRate - highestEligibleMethod.increaseRate) }
                }
                baseCharge = if (highestEligibleMethod == null) {
                    // The base part is added only when some unit was charged. A cart with no item
                    // marked "yes" for shippingChargesApplicable therefore costs 0.
                    if (calculatedCoupons > 0) shippingMethod.normalRate - shippingMethod.increaseRate else 0.0
                } else {
                    rateDiff = shippingMethod.normalRate - highestEligibleMethod.normalRate
                    if (rateDiff > 0) rateDiff else 0.0
                }
                calculatedCoupons + baseCharge
            } else {
                0.0
            }
        }

        // A promo coupon uses the same formula as no coupon, so it changes shipping only through
        // the lower amount after its discount.
        if (couponDetails?.type == "promo") {
            return if (shippingMethod != null && amountValidForCouponsAndRewards < shippingMethod.threshold) {
                val highestEligibleMethod = shippingMethodsList
                    .filter { it.threshold <= amountValidForCouponsAndRewards }
                    .maxByOrNull { it.threshold }
                val selectedShippingItems = cartList.filter { it.shippingChargesApplicable == "yes" }
                calculatedCoupons = if (highestEligibleMethod == null) {
                    selectedShippingItems.sumOf { it.quantity * shippingMethod.increaseRate }
                } else {
                    selectedShippingItems.sumOf { it.quantity * (shippingMethod.increaseRate - highestEligibleMethod.increaseRate) }
                }
                baseCharge = if (highestEligibleMethod == null) {
                    if (calculatedCoupons > 0) shippingMethod.normalRate - shippingMethod.increaseRate else 0.0
                } else {
                    rateDiff = shippingMethod.normalRate - highestEligibleMethod.normalRate
                    if (rateDiff > 0) rateDiff else 0.0
                }
                calculatedCoupons + baseCharge
            } else {
                0.0
            }
        }

        // Non-promo coupon from here on. H is recomputed for the coupon case.
        val highestEligibleMethod = shippingMethodsList
            .filter { it.threshold <= amountValidForCouponsAndRewards }
            .maxByOrNull { it.threshold }
        // Methods already covered: the coupon's own methods, unless the order amount reaches a higher one
        val availableShippingMethods: MutableList<ShippingMethod> = mutableListOf()
        // Example: the coupon covers economy(0) and standard(300), and the amount reaches
        // express(1000). The coupon's highest threshold 300 is below 1000, so only express is
        // available. If the amount reached only standard, both coupon methods stay available.
        if (couponDetails?.shippingMethod.isNullOrEmpty()) {
            if (highestEligibleMethod != null) {
                availableShippingMethods.add(highestEligibleMethod)
            }
        } else if (highestEligibleMethod != null) {
            val couponHighestMethod = couponDetails?.shippingMethod?.maxByOrNull { it.threshold }!!
            if (couponHighestMethod.threshold < highestEligibleMethod.threshold) {
                availableShippingMethods.add(highestEligibleMethod)
            } else {
                availableShippingMethods.addAll(couponDetails?.shippingMethod!!)
            }
        } else {
            availableShippingMethods.addAll(couponDetails?.shippingMethod!!)
        }

        // A method whose threshold is already reached costs 0 and skips all of the branches below.
        if (shippingMethod != null && amountValidForCouponsAndRewards < shippingMethod.threshold) {
            if (availableShippingMethods.isNotEmpty()) {
                // The method is one of the available ones, so units of the coupon's products ship
                // at no charge and other chargeable units pay the full increase. Example: product
                // A in the coupon with 2 units and product B with 1 unit, increase 15 and normal
                // 60, give 0 + 15 + base 45 = 60. With only A in the cart the charge is 0.
                availableShippingMethods.find { it.id == shippingMethod.id }?.let {
                    val eligibleItems =
                        cartList.filter { item -> item.shippingChargesApplicable == "yes" }
                    calculatedCoupons = eligibleItems.sumOf { item ->
                        val product = couponDetails?.product?.find { product -> product.id == item.productId }
                        if (product != null) {
                            0.0
                        } else {
                            item.quantity * shippingMethod.increaseRate
                        }
                    }
                    baseCharge = if (calculatedCoupons > 0) {
                        shippingMethod.normalRate - shippingMethod.increaseRate
                    } else {
                        0.0
                    }
                    return calculatedCoupons + baseCharge
                }
            }

            if (availableShippingMethods.isNotEmpty()) {
                val selectedEligibleItems =
                    cartList.filter { item -> item.shippingChargesApplicable == "yes" }
                if (selectedEligibleItems.isNotEmpty()) {
                    // Taken at the first chargeable item that belongs to the coupon. Coupon
                    // products pay only the increase above the highest available method, other
                    // items pay the full increase, and the normal-rate gap is floored at 0. If any
                    // chargeable item lies outside the coupon's products, the base (normal minus
                    // increase) is added once more before returning.
                    selectedEligibleItems.forEach { item ->
                        if (couponDetails?.product?.map { product -> product.id }
                                ?.contains(item.productId) == true) {
                            calculatedCoupons = cartList.filter {
                                it.shippingChargesApplicable == "yes"
                            }.sumOf { cartItem ->
                                val matchedProduct = couponDetails?.product?.find {
                                    it.id == cartItem.productId
                                }
                                if (matchedProduct != null) {
                                    cartItem.quantity * (shippingMethod.increaseRate - availableShippingMethods.maxByOrNull { availableMethod ->
                                        availableMethod.threshold
                                    }!!.increaseRate)
                                } else {
                                    cartItem.quantity * shippingMethod.increaseRate
                                }
                            }
                            baseCharge = shippingMethod.normalRate - availableShippingMethods.maxByOrNull { method ->
                                method.threshold
                            }!!.normalRate
                            baseCharge = if (baseCharge > 0) baseCharge else 0.0
                            redeemedCoupons = calculatedCoupons + baseCharge
                            val eligibleItems = cartList.filter { cartItem ->
                                cartItem.shippingChargesApplicable == "yes"
                            }
                            // Any item outside the coupon's products adds the base surcharge once
                            redeemedCoupons += if (eligibleItems.isNotEmpty()) {
                                eligibleItems.forEach { cartItem ->
                                    if (couponDetails?.product?.map { product -> product.id }?.contains(cartItem.productId) == false) {
                                        redeemedCoupons += shippingMethod.normalRate - shippingMethod.increaseRate
                                        return redeemedCoupons
                                    }
                                }
                                return redeemedCoupons
                            } else {
                                0.0
                            }
                            return redeemedCoupons
                        }
                    }
                }
            }

            // Reached when no coupon product is in the cart or nothing is available. Pricing then
            // falls back to the no-coupon formula against H.
            val eligibleShippingMethods = shippingMethodsList
                .filter { it.threshold <= amountValidForCouponsAndRewards }
            val highestEligibleMethodForSummary =
                eligibleShippingMethods.maxByOrNull { it.threshold }
            val eligibleItems = cartList.filter { it.shippingChargesApplicable == "yes" }
            calculatedCoupons = if (highestEligibleMethodForSummary == null) {
                eligibleItems.sumOf { it.quantity * shippingMethod.increaseRate }
            } else {
                eligibleItems.sumOf {
                    it.quantity * (shippingMethod.increaseRate - highestEligibleMethodForSummary.increaseRate)
                }
            }
            baseCharge = if (highestEligibleMethodForSummary == null) {
                if (calculatedCoupons > 0) shippingMethod.normalRate - shippingMethod.increaseRate else 0.0
            } else {
                rateDiff = shippingMethod.normalRate - highestEligibleMethodForSummary.normalRate
                if (rateDiff > 0) rateDiff else 0.0
            }
            return calculatedCoupons + baseCharge
        }

        // Reached when the method is null or its threshold is already met.
        return 0.0
    }

    /**
     * Keeps active methods with a threshold above the current selection that would cost strictly
     * more than the current shippingCharge, sorted by threshold, highest first. The !! needs a
     * selected method; the only caller runs inside selectedShippingMethod?.let.
     */
    private fun getUpgradableShippingMethods(): ArrayList<ShippingMethod> {
        upgradableShippingMethodsList.clear()
        upgradableShippingMethodsList.addAll(shippingMethodsList.filter { shippingMethod ->
            if (shippingMethod.status && shippingMethod.threshold > selectedShippingMethod!!.threshold) {
                val currentShippingCharge = getShippingCharge(shippingMethod)
                (currentShippingCharge - shippingCharge) > 0.0
            } else {
                false
            }
        }.sortedByDescending { it.threshold })
        return upgradableShippingMethodsList
    }


    /**
     * Stores the coupon and optionally drops reward points. If the coupon's highest-threshold
     * method is active and differs from the current selection, that method is selected and the
     * summary is recomputed through showSelectedShippingMethod(true). The early return keeps the
     * summary from being computed twice. Otherwise the summary is recomputed once with shipping
     * validation. Example: the coupon covers standard(300) and express(1000) while economy is
     * selected, so express becomes selected if it is active.
     */
    private fun handleCouponData(
        orderSummary: OrderSummary, skipRewardData: Boolean = false,
        isCouponApplied: Boolean = false
    ) {
        if (skipRewardData) {
            rewardDetails = null
        }
        this.couponDetails = orderSummary
        if (isCouponApplied) {
            // The !! calls expect the server to send product, shipping and payment lists with any
            // coupon applied this way.
            couponEligibleProductNames = couponDetails!!.product.joinToString("\n*") {
                it.name
            }

            couponEligibleShippingMethodNames = couponDetails?.shippingMethod!!.joinToString(", ") {
                it.id
            }

            couponEligiblePaymentMethodNames = couponDetails?.paymentMethod!!.joinToString(", ") {
                it.name
            }
        } else {
            couponEligibleProductNames = ""
            couponEligibleShippingMethodNames = ""
            couponEligiblePaymentMethodNames = ""
        }
        couponDetails?.let { details ->
            val highestThresholdMethod = details.shippingMethod.maxByOrNull { it.threshold }
            highestThresholdMethod?.let { method ->
                if (selectedShippingMethod != null && selectedShippingMethod!!.id != method.id) {
                    // Find the full shipping method object from shippingMethodsList
                    val apiShippingMethod = shippingMethodsList
                        .filter { it.status } // Only consider active methods
                        .find { it.id == method.id }

                    // Switch to the coupon's method with the highest threshold
                    apiShippingMethod?.let { apiMethod ->
                        selectedShippingMethod = apiMethod
                        showSelectedShippingMethod(true)
                        return
                    }
                }
            }
        }
        updateOrderSummary(true)
    }

    /**
     * Creates orderSummary if missing and overwrites its pricing fields with the values from the
     * last updateOrderSummary pass, so call it after any recomputation. Without a coupon the
     * coupon fields are blanked; without rewards the reward fields become zero.
     */
    private fun setPlaceOrderRequest() {
        if (orderSummary == null) {
            orderSummary = OrderSummary()
        }
        orderSummary!!.cartItemList = cartList
        orderSummary!!.subtotal = subTotal
        orderSummary!!.discount = totalDiscount
        orderSummary!!.shippingType = selectedShippingMethod?.id ?: ""
        orderSummary!!.shippingAmount = shippingCharge
        orderSummary!!.shippingTaxCharge = shippingTax
        orderSummary!!.tax = totalTax
        orderSummary!!.totalAmount = total
        if (couponDetails != null) {
            orderSummary!!.couponCode = couponDetails!!.code
            orderSummary!!.couponDiscount = couponDetails!!.couponDiscount
            orderSummary!!.paymentMethod = couponDetails!!.paymentMethod
        } else {
            orderSummary!!.couponCode = ""
            orderSummary!!.couponDiscount = 0.00
            orderSummary!!.paymentMethod = ArrayList()
        }
        if (rewardDetails != null) {
            orderSummary!!.rewardDiscount = rewardDetails!!.appliedRewardPointsValue
            orderSummary!!.rewardPoint = rewardDetails!!.appliedRewardPoints
        } else {
            orderSummary!!.rewardDiscount = 00.00
            orderSummary!!.rewardPoint = 0
        }
    }
    /**
     * Highlights the tile and icon of the selected method's id and resets the other two. An id
     * other than the three known ones leaves the tiles as they were; any exception is printed.
     */
    private fun setShippingMethodSelection() {
        try {
            selectedShippingMethod?.let {
                when (it.id) {
                    "standard" -> {
                        binding.flEconomy.setBackgroundResource(DrawableResources.bg_corner_choose_shopping)
                        binding.flStandard.setBackgroundResource(DrawableResources.bg_corner_choose_shopping_selected)
                        binding.flExpress.setBackgroundResource(DrawableResources.bg_corner_choose_shopping)
                        binding.imgEconomyIcon.setImageResource(DrawableResources.economy)
                        binding.imgStandardIcon.setImageResource(DrawableResources.standard_selected)
                        binding.imgExpressIcon.setImageResource(DrawableResources.express)
                    }

                    "express" -> {
                        binding.flEconomy.setBackgroundResource(DrawableResources.bg_corner_choose_shopping)
                        binding.flStandard.setBackgroundResource(DrawableResources.bg_corner_choose_shopping)
                        binding.flExpress.setBackgroundResource(DrawableResources.bg_corner_choose_shopping_selected)
                        binding.imgEconomyIcon.setImageResource(DrawableResources.economy)
                        binding.imgStandardIcon.setImageResource(DrawableResources.standard)
                        binding.imgExpressIcon.setImageResource(DrawableResources.express_selected)
                    }

                    "economy" -> {
                        binding.flEconomy.setBackgroundResource(DrawableResources.bg_corner_choose_shopping_selected)
                        binding.flStandard.setBackgroundResource(DrawableResources.bg_corner_choose_shopping)
                        binding.flExpress.setBackgroundResource(DrawableResources.bg_corner_choose_shopping)
                        binding.imgEconomyIcon.setImageResource(DrawableResources.economy_selected)
                        binding.imgStandardIcon.setImageResource(DrawableResources.standard)
                        binding.imgExpressIcon.setImageResource(DrawableResources.express)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Colors seven characters starting where the details string first occurs in the taxes label.
     * The span start comes from indexOf, so the label text is expected to contain the details
     * text.
     */
    private fun setTaxDetailsLink() {
        val detailsString = resources.getString(StringResources.details)
        val redCcolor = ForegroundColorSpan(
            ContextCompat.getColor(mActivity, ColorResources.new_red_color)
        )
        val text = resources.getString(StringResources.taxes_with_details)
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            redCcolor,
            text.indexOf(detailsString),
            text.indexOf(detailsString) + 7,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.orderSummary.tvTaxesLabel.text = spannableString
    }

    /**
     * Sets the applied points to the smaller of the user's balance and the integer part of total:
     * balance 500 with total 320.75 gives 320. updateOrderSummary later replaces this with its own
     * point count. The !! requires a logged-in user.
     */
    private fun setUpRewardDetails() {
        rewardDetails = OrderSummary()
        if ((mActivity.user?.rewardPoint!! <= total)) {
            rewardDetails!!.appliedRewardPoints = mActivity.user?.rewardPoint!!.toInt()
        } else {
            rewardDetails!!.appliedRewardPoints =
                total.toInt() // Cap the applied points at the order total
        }
    }

    /**
     * Fills a tile for each of the three known ids present in the list, showing the recommended
     * marker and dimming inactive methods to 0.3 alpha. Tiles for missing ids keep their layout
     * visibility. It then selects a method and recomputes the summary without shipping validation.
     */
    private fun setUpShippingMethodView() {
        for (shippingMethod in shippingMethodsList) {
            when (shippingMethod.id) {
                "standard" -> {
                    binding.flStandard.visibility = View.VISIBLE
                    binding.tvStandard.text = shippingMethod.name
                    binding.tvStandardDuration.text = resources.getString(
                        StringResources.shipping_duration, shippingMethod.minEstimateDays,
                        shippingMethod.estimateDays
                    )
                    binding.tvStandardPrice.text = resources.getString(
                        StringResources.price_text,
                        StringUtils.formatNumber(shippingMethod.normalRate.toString()),
                        StringUtils.formatNumber(shippingMethod.increaseRate.toString())
                    )
                    binding.viewBottomStandard.visibility =
                        if (shippingMethod.recommendedMethod) View.VISIBLE else View.GONE
                    binding.flStandard.alpha = if (shippingMethod.status) 1f else 0.3f
                }

                "express" -> {
                    binding.flExpress.visibility = View.VISIBLE
                    binding.tvExpress.text = shippingMethod.name
                    binding.tvExpressDuration.text = resources.getString(
                        StringResources.shipping_duration, shippingMethod.minEstimateDays,
                        shippingMethod.estimateDays
                    )
                    binding.tvExpressPrice.text = resources.getString(
                        StringResources.price_text,
                        StringUtils.formatNumber(shippingMethod.normalRate.toString()),
                        StringUtils.formatNumber(shippingMethod.increaseRate.toString())
                    )
                    binding.viewBottomExpress.visibility =
                        if (shippingMethod.recommendedMethod) View.VISIBLE else View.GONE
                    binding.flExpress.alpha = if (shippingMethod.status) 1f else 0.3f
                }

                "economy" -> {
                    binding.flEconomy.visibility = View.VISIBLE
                    binding.tvEconomy.text = shippingMethod.name
                    binding.tvEconomyDuration.text = resources.getString(
                        StringResources.shipping_duration, shippingMethod.minEstimateDays,
                        shippingMethod.estimateDays
                    )
                    binding.tvEconomyPrice.text = resources.getString(
                        StringResources.price_text,
                        StringUtils.formatNumber(shippingMethod.normalRate.toString()),
                        StringUtils.formatNumber(shippingMethod.increaseRate.toString())
                    )
                    binding.viewBottomEconomy.visibility =
                        if (shippingMethod.recommendedMethod) View.VISIBLE else View.GONE
                    binding.flEconomy.alpha = if (shippingMethod.status) 1f else 0.3f
                }
            }
        }

        // Auto-select based on what shipping method was picked on the original order (for retry orders)
        // or fall back to threshold/default logic for fresh orders.
        selectedShippingMethod = if (retryOrder?.shippingMethod != null) {
            shippingMethodsList.filter { it.status }
                .firstOrNull { it.id == retryOrder!!.shippingMethod!!.id }
        } else {
            shippingMethodsList.filter { it.status }
                .sortedByDescending { it.threshold }
                .firstOrNull { subTotal >= it.threshold }
                ?: shippingMethodsList.filter { it.status }
                    .find { it.recommendedMethod }
        }
        // The last fallback is the first active method; indexing [0] needs at least one active
        // method in the list.
        selectedShippingMethod = selectedShippingMethod
            ?: shippingMethodsList.filter { it.status }[0]
        showSelectedShippingMethod()
    }

    /**
     * The dialog cannot be cancelled. Add sends the number to callEditProfileAPI only if
     * StringUtils accepts it as non-blank and ten digits, otherwise a toast is shown, and the
     * dialog closes either way. Skip sets the skip flag and continues with the payable-amount
     * rule.
     */
    private fun showAddMobileNumberPopup() {
        val builder = AlertDialog.Builder(mActivity, Style2.NewDialog)
        val dialogView = LayoutInflater.from(mActivity).inflate(Layout.dialog_add_mobile, null, false)
        builder.setView(dialogView)

        val etMobile = dialogView.findViewById<EditText>(ViewIds.etMobile)

        builder.setCancelable(false)
        builder.setPositiveButton(mActivity.resources.getString(StringResources.add)) { dialog, _ ->
            val mobile = etMobile.text.toString()
            if (StringUtils.isNotBlank(mobile) && (StringUtils.isTenDigits(mobile))) {
                callEditProfileAPI(mobile)
            } else {
                try {
                    showToast(resources.getString(StringResources.valid_mobile_req))
                } catch (e: Exception) {
                }
            }
            dialog.dismiss()
        }
        builder.setNegativeButton(mActivity.resources.getString(StringResources.skip)) { dialog, _ ->
            isSkiped = "1"
            // As in continuePayment, only orders below 1.00 are placed directly.
            if (orderSummary?.totalAmount!! + donation + platformFee < 1.00) callPlaceOrderAPI() else checkMobileVerification()
            dialog.cancel()
        }

        builder.show()
    }

    /**
     * Highlights the tile before recomputing. The flag is passed to updateOrderSummary as
     * isShippingValidate, and that pass may change the selection again.
     */
    private fun showSelectedShippingMethod(isOnPlaceOrderClick: Boolean = false) {
        setShippingMethodSelection()
        updateOrderSummary(isOnPlaceOrderClick)
    }
    
    /**
     * Lists one row per cart item, with tax taken from the discounted price when
     * isDiscountEligible is set and from the final price otherwise. Example: final 200, discounted
     * 150, rate 12 gives 18 with the discount and 24 without. The shipping tax row and the total
     * tax are filled only when the cart has a non-digital product.
     */
    private fun showTaxDetailDialog() {
        val dialogBuilder = AlertDialog.Builder(mActivity, Style2.NewDialogAlert1)
        val alertDialog = dialogBuilder.create()

        val dialogBinding = DialogTaxDetailsBinding.inflate(layoutInflater, null, false)
        dialogBinding.llTaxDetails.removeAllViews()
        for (cartItem in cartList) {
            val rowBinding = RowTaxDetailsBinding.inflate(
                LayoutInflater.from(mActivity), null, false
            )
            rowBinding.tvProductName.text = "${cartItem.quantity} x ${cartItem.productName}"
            val transactionTax = if (cartItem.isDiscountEligible) {
                cartItem.productDiscountedPrice * cartItem.taxRate / 100
            } else {
                cartItem.productFinalPrice * cartItem.taxRate / 100
            }

            rowBinding.tvProductTax.text = StringUtils.formatNumber(transactionTax.toString())
            dialogBinding.llTaxDetails.addView(rowBinding.root)
        }

        val isShippingAvailable = cartList.any { !ProductCatalog.digitalBookSetProducts.contains(it.slug) }
        if (isShippingAvailable) {
            val rowBinding =
                RowTaxDetailsBinding.inflate(LayoutInflater.from(mActivity), null, false)
            rowBinding.tvProductName.text = mActivity.resources.getString(StringResources.shipping_taxes)
            rowBinding.tvProductTax.text = StringUtils.formatNumber(shippingTax.toString())
            dialogBinding.tvTotalTax.text = StringUtils.formatNumber(totalTax.toString())
            dialogBinding.llTaxDetails.addView(rowBinding.root)
        }

        dialogBinding.btnCloseButton.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setView(dialogBinding.root)
        alertDialog.show()

        val displayWidth = resources.displayMetrics.widthPixels
        // Example: a 1080-pixel-wide screen gives a 972-pixel dialog. The size is set after
        // show().
        val width = (displayWidth * 0.9).toInt()

        alertDialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    
    /**
     * Lists upgradableShippingMethodsList. Continue takes the row flagged isSelected, which may be
     * the current method, recomputes the summary and proceeds to payment. The onClick caller flags
     * one row beforehand, and row clicks only move that flag, so exactly one row is flagged when
     * Continue is pressed.
     */
    private fun showUpgradeShippingDialog() {
        val bottomSheetDialog = BottomSheetDialog(mActivity, Style2.BottomSheetDialogSlideTheme)
        val dialogBinding = DialogUpgradeShippingBinding.inflate(
            LayoutInflater.from(mActivity), null, false
        )
        dialogBinding.ivClose.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        dialogBinding.rvUpgradeShippingMethods.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        dialogBinding.rvUpgradeShippingMethods.addItemDecoration(
            MarginDecoration(
                mActivity, includeTopSpacing = false
            )
        )
        dialogBinding.rvUpgradeShippingMethods.adapter = ShippingMethodAdapter()

        dialogBinding.btnContinuePayment.setOnClickListener {
            selectedShippingMethod = upgradableShippingMethodsList.find { it.isSelected }
            showSelectedShippingMethod()
            continuePayment()
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.setContentView(dialogBinding.root)
        // Puts the rounded background on the Material bottom sheet container.
        bottomSheetDialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )?.background =
            ContextCompat.getDrawable(
                mActivity,
                DrawableResources.bg_bottomsheet_rounded
            )
        bottomSheetDialog.show()
    }

    // Applies coupon and reward discounts to each cart item, works out shipping,
    // tax, donation and platform fee, and refreshes the summary views.
    private fun updateOrderSummary(isShippingValidate: Boolean = false) {
        // Totals and every item's discount fields are reset first; otherwise repeated passes would
        // add discounts on top of earlier ones.
        totalDiscount = 0.0
        totalRewardsDiscount = 0.0
        shippingCharge = 0.0
        var freeShip = false
        shippingTax = 0.0
        totalTax = 0.0

        for (c in cartList) {
            c.discountEligible = false
            c.productDiscountPrice = 0.0
            c.productDiscountedPrice = 0.0
        }
        var amtSum = 0.0
        if (couponDetails != null) {
            if (couponDetails!!.type == "promo") {
                when (couponDetails!!.couponValueType) {
                    "percentage" -> {
                        // Most expensive items first, each capped at its price and at the coupon's
                        // maximum. Example: 10% with a maximum of 50 on items of 400 and 200 gives
                        // 40, then 20 cut to 10, so 50 in total, and any later item gets 0.
                        for (c in cartList.sortedByDescending { it.productFinalPrice }) {

                            var disc = c.productFinalPrice * couponDetails!!.discountValue / 100
                            if (disc > c.productFinalPrice) disc = c.productFinalPrice
                            if (couponDetails!!.maxDiscountValue > 0 && totalDiscount + disc > couponDetails!!.maxDiscountValue)
                                disc = couponDetails!!.maxDiscountValue - totalDiscount
                            c.productDiscountedPrice = c.productFinalPrice - disc
                            c.productDiscountPrice = disc
                            c.discountEligible = true
                            totalDiscount += disc
                        }
                    }

                    "amount" -> {
                        // A fixed amount is used up from the most expensive item down: 300 over
                        // items of 250 and 100 gives 250 and 50.
                        var cd = couponDetails!!.discountValue
                        for (c in cartList.sortedByDescending { it.productFinalPrice }) {
                            val dd = if (cd > c.productFinalPrice) c.productFinalPrice else cd
                            c.productDiscountedPrice = c.productFinalPrice - dd
                            c.productDiscountPrice = dd
                            c.discountEligible = true
                            totalDiscount += dd
                            cd -= dd
                        }
                    }

                    "reward" -> {

                    }
                }
            } else {
                // Non-promo coupons apply the same percentage and amount rules, but only to cart
                // items whose productId is in the coupon's products.
                when (couponDetails!!.couponValueType) {
                    "percentage" -> {
                        for (c in cartList.sortedByDescending { it.productFinalPrice }) {
                            if (couponDetails!!.product.any { it.id == c.productId }) {
                                for (cp in couponDetails!!.product) {
                                    if (c.productId == cp.id) {
                                        var disc = c.productFinalPrice * couponDetails!!.discountValue / 100
                                        if (disc > c.productFinalPrice) disc = c.productFinalPrice
                                        if (couponDetails!!.maxDiscountValue > 0 && totalDiscount + disc > couponDetails!!.maxDiscountValue)
                                            disc = couponDetails!!.maxDiscountValue - totalDiscount
                                        c.productDiscountedPrice = c.productFinalPrice - disc
                                        c.productDiscountPrice = disc
                                        c.discountEligible = true
                                        totalDiscount += disc
                                    }
                                }
                            }

                        }
                    }

                    "amount" -> {
                        var cd = couponDetails!!.discountValue
                        for (cp in couponDetails!!.product) {
                            val sortList = arrayListOf<CartItem>()
                            for (c in cartList) {
                                if (c.productId == cp.id) sortList.add(c)
                            }
                            sortList.size
                        }

                        for (c in cartList.sortedByDescending { it.productFinalPrice }) {

                            if (couponDetails!!.product.any { it.id == c.productId }) {
                                for (cp in couponDetails!!.product) {
                                    if (c.productId == cp.id) {
                                        val dd = if (cd > c.productFinalPrice) c.productFinalPrice
                                        else cd
                                        c.productDiscountedPrice = c.productFinalPrice - dd
                                        c.productDiscountPrice = dd
                                        c.discountEligible = true
                                        totalDiscount += dd
                                        cd -= dd
                                    }
                                }
                            }
                        }
                    }
                }

            }
            // The discount never exceeds the subtotal, so the amount after the coupon cannot go
            // below zero.
            if (totalDiscount > subTotal) totalDiscount = subTotal
            binding.couponDiscount.tvAppliedCouponCode.text = couponDetails!!.code + " Applied!"
            binding.couponDiscount.root.visibility = View.VISIBLE
            binding.layoutApplyCoupon.visibility = View.GONE
            binding.ivRemoveCoupon.visibility = View.VISIBLE
        }
        amtSum = subTotal - totalDiscount
        amountValidForCouponsAndRewards = amtSum

        val rewards = rewardDetails
        // Points needed = ceil(amount / point value): 245.5 at 0.5 needs 491. With a balance of
        // 300 only 300 are used, worth 150. That value is spread from the most expensive item
        // down, each item limited to what is left of it after the coupon.
        if (rewards != null && amtSum > 0) {
            val rp =
                ceil(amtSum / mActivity.user!!.rewardPointValue).toInt()

            var usefulPoints =
                if (mActivity.user!!.rewardPoint < rp) mActivity.user!!.rewardPoint
                else rp

            var reward = usefulPoints * mActivity.user!!.rewardPointValue
            // Example: balance 1000 at value 1 and amount 245.5 give 246 points worth 246, cut to
            // 245.5.
            if (reward > amountValidForCouponsAndRewards) reward =
                amountValidForCouponsAndRewards
            var rewardAmount = reward

            for (c in cartList.sortedByDescending { it.productFinalPrice }) {
                val dd =
                    if (rewardAmount > (c.productFinalPrice - c.productDiscountPrice))
                        (c.productFinalPrice - c.productDiscountPrice)
                    else
                        rewardAmount
                c.productDiscountedPrice =
                    c.productFinalPrice - c.productDiscountPrice - dd
                c.discountEligible = true
                totalRewardsDiscount += dd
                c.productDiscountPrice += dd
                rewardAmount -= dd
            }
            rewardDetails!!.appliedRewardPoints = usefulPoints
            rewardDetails!!.appliedRewardPointsValue = reward
            logApplyReward(rewardDetails!!.appliedRewardPoints, mActivity.userName)
            binding.tvReward.text = resources.getString(
                StringResources.use_reward,
                rewardDetails!!.appliedRewardPoints.toString()
            )
            binding.tvPoints.text =
                (mActivity.user!!.rewardPoint - rewardDetails!!.appliedRewardPoints).toString()
            binding.btnUsePoints.visibility = View.GONE
            binding.btnRemovePoints.visibility = View.VISIBLE
            binding.tvReward.visibility = View.VISIBLE
        } else {
            // No rewards, or nothing left after the coupon: the reward state is dropped, so a
            // coupon covering the whole subtotal also removes any applied points.
            rewardDetails = null
            binding.tvPoints.text = mActivity.user?.rewardPoint.toString()
            binding.btnRemovePoints.visibility = View.GONE
            binding.tvReward.visibility = View.GONE
            binding.btnUsePoints.visibility = View.VISIBLE
        }
        for (c in cartList) {
            // Tax is charged on each item's price after both discounts: final 200 with 30 off at
            // 12% gives 20.4.
            totalTax += ((c.productFinalPrice - c.productDiscountPrice) * c.taxRate / 100)
        }

        amtSum = subTotal - totalDiscount - totalRewardsDiscount

        amountValidForCouponsAndRewards = amtSum
        // H is the highest method the amount now reaches. The selection moves to H when it sits
        // below H, or when it sits above H and would cost extra. Example: standard(300) is
        // selected and the amount is 1200 with express at 1000, so express is picked and shipping
        // stays free.
        if (isShippingValidate && selectedShippingMethod != null) {
            val updatedSelectedShippingMethod = shippingMethodsList.filter {
                it.threshold <= amountValidForCouponsAndRewards
            }.maxByOrNull { it.threshold }
            updatedSelectedShippingMethod?.let {
                if ((selectedShippingMethod!!.threshold > it.threshold && getShippingCharge(
                        selectedShippingMethod!!
                    ) > 0.0) || selectedShippingMethod!!.threshold < it.threshold
                ) {
                    selectedShippingMethod = updatedSelectedShippingMethod
                    setShippingMethodSelection()
                }
            }
        }
        shippingCharge = getShippingCharge(selectedShippingMethod)
        if (couponDetails == null) {
            binding.couponDiscount.root.visibility = View.GONE
            binding.layoutApplyCoupon.visibility = View.VISIBLE
            binding.ivRemoveCoupon.visibility = View.GONE
        } else {
            binding.couponDiscount.root.visibility = View.VISIBLE
            binding.layoutApplyCoupon.visibility = View.GONE
            binding.ivRemoveCoupon.visibility = View.VISIBLE
        }

        if (totalDiscount == 0.0) {
            binding.orderSummary.groupDiscounts.visibility = View.GONE
        } else {
            binding.orderSummary.groupDiscounts.visibility = View.VISIBLE
            binding.orderSummary.tvDiscounts.text = StringUtils.formatPrice(totalDiscount.toString(), true)
        }
        if (totalRewardsDiscount == 0.0) {
            binding.orderSummary.groupRewardsDiscounts.visibility = View.GONE
        } else {
            binding.orderSummary.groupRewardsDiscounts.visibility = View.VISIBLE
            binding.orderSummary.tvRewardsDiscounts.text = StringUtils.formatPrice(totalRewardsDiscount.toString(), true)
        }
        if (totalDiscount + totalRewardsDiscount == 0.0) {
            binding.orderSummary.groupCartTotal.visibility = View.GONE
        } else {
            binding.orderSummary.groupCartTotal.visibility = View.VISIBLE
            binding.orderSummary.tvCartTotal.text = StringUtils.formatNumber(amtSum.toString())
        }
        if (shippingMethodsList.isNotEmpty()) {
            binding.orderSummary.groupShipping.visibility = View.VISIBLE
            if (shippingCharge == 0.0) {
                binding.orderSummary.tvShipping.text = resources.getString(StringResources.free)
                binding.orderSummary.tvShipping.setTextColor(ContextCompat.getColor(mActivity, ColorResources.orange))
            } else {
                binding.orderSummary.tvShipping.text = StringUtils.formatNumber(shippingCharge.toString())
                binding.orderSummary.tvShipping.setTextColor(binding.orderSummary.tvShippingLabel.textColors.defaultColor)
            }
        } else {
            binding.orderSummary.groupShipping.visibility = View.GONE
        }
        // shippingTax was reset to 0 at the start, so a free or missing method adds no shipping
        // tax.
        if (shippingMethodsList.isNotEmpty() && shippingCharge > 0.0) {
            shippingTax = shippingCharge * shippingTaxCharge / 100
        }
        totalTax += shippingTax

        if (couponDetails != null) {
            // The server's message wins. Otherwise a reward coupon shows discountValue times the
            // point value plus any shipping or tax cashback, rounded up: 100 points at 0.5 plus 40
            // shipping gives 90.
            binding.couponDiscount.tvCouponDiscount.text = if (StringUtils.isNotBlank(couponDetails!!.message)) {
                couponDetails!!.message
            } else {
                when {
                    couponDetails!!.couponValueType == "reward" -> {
                        var rc = couponDetails!!.discountValue * (mActivity.user?.rewardPointValue ?: 1.0)
                        if ("yes" == couponDetails!!.isShippingAsCashback)
                            rc += shippingCharge
                        if ("yes" == couponDetails!!.isTaxesAsCashback) rc += totalTax
                        mActivity.resources.getString(
                            StringResources.reward_discount_message,
                            StringUtils.formatNumber(ceil(rc).toString())
                        )
                    }

                    else -> {
                        // The free-shipping flags are compared without case, but the cashback
                        // flags below must be exactly "yes".
                        freeShip =
                            "yes".equals(couponDetails!!.free_standard_shipping, true) ||
                                    "yes".equals(
                                        couponDetails!!.free_express_shipping,
                                        true
                                    ) ||
                                    "yes".equals(
                                        couponDetails!!.free_economy_shipping,
                                        true
                                    )
                        if ("yes" == couponDetails!!.isShippingAsCashback || "yes" == couponDetails!!.isTaxesAsCashback) {
                            var rc = 0.0
                            if ("yes" == couponDetails!!.isShippingAsCashback) {
                                rc += shippingCharge

                            }
                            if ("yes" == couponDetails!!.isTaxesAsCashback) {
                                rc += totalTax

                            }
                            if (rc > 0)
                                mActivity.resources.getString(
                                    StringResources.coupon_discount_msg_with_cashback,
                                    StringUtils.formatNumber(totalDiscount.toString()),
                                    StringUtils.formatNumber(ceil(rc).toInt().toString())
                                )
                            else {
                                if (freeShip)
                                    mActivity.resources.getString(
                                        StringResources.coupon_discount_message_with_free_ship,
                                        StringUtils.formatNumber(
                                            totalDiscount.toString()
                                        )
                                    )
                                else
                                    mActivity.resources.getString(
                                        StringResources.coupon_discount_message,
                                        StringUtils.formatNumber(totalDiscount.toString())
                                    )
                            }
                        } else {

                            if (freeShip)
                                mActivity.resources.getString(
                                    StringResources.coupon_discount_message_with_free_ship,
                                    StringUtils.formatNumber(totalDiscount.toString())
                                )
                            else
                                mActivity.resources.getString(
                                    StringResources.coupon_discount_message,
                                    StringUtils.formatNumber(totalDiscount.toString())
                                )
                        }
                    }
                }
            }
        }
        if (totalTax == 0.0) {
            binding.orderSummary.groupTaxes.visibility = View.GONE
        } else {
            binding.orderSummary.groupTaxes.visibility = View.VISIBLE
            binding.orderSummary.tvTaxes.text = StringUtils.formatNumber(totalTax.toString())
        }
        if (donation > 0) {
            binding.orderSummary.groupDonation.visibility = View.VISIBLE
            binding.orderSummary.tvTotalDonation.text = StringUtils.formatNumber(donation.toString())
        } else {
            binding.orderSummary.groupDonation.visibility = View.GONE
        }
        // Example: subtotal 1000, coupon 100, shipping 40, tax 110, rewards 50 give 1000.
        total = subTotal - totalDiscount + (shippingCharge) + totalTax - totalRewardsDiscount
        platformFee = mActivity.user?.platFormFee ?: 0.0
        // The fee applies only when it is positive and total plus donation reaches 1. The shown
        // total adds donation and the fee to total.
        if (platformFee > 0 && total + donation >= 1) {
            binding.orderSummary.groupPlatFormFee.visibility = View.VISIBLE
            binding.orderSummary.tvPlatFormFee.text = StringUtils.formatNumber(platformFee.toString())
        } else {
            platformFee = 0.0
            binding.orderSummary.groupPlatFormFee.visibility = View.GONE
        }
        binding.orderSummary.tvTotal.text =
            StringUtils.formatNumber((total + donation + platformFee).toString())

        if (selectedShippingMethod != null) {
            if (shippingMethodsList.isNotEmpty()) {
                updateShippingOfferView()
            }
        }
        binding.orderSummary.clOrderSummaryDetails.requestLayout()
    }

    /**
     * Runs after onViewCreated, so getBundle has already filled orderSummary and retryOrder. The
     * first summary pass runs with no shipping methods, so shipping is shown as free until the
     * configuration call completes. The delayed coupon attempt is scheduled last.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
            if (orderSummary != null) {
                // Takes the same list object as orderSummary.cartItemList, so discounts written to
                // these items are visible through orderSummary as well.
                cartList = orderSummary!!.cartItemList
                subTotal = orderSummary!!.subtotal
            }
            if (retryOrder != null) {
                couponDetails = retryOrder?.coupon
                if (couponDetails != null) {
                    couponEligibleProductNames = retryOrder?.coupon!!.product.joinToString("\n*") {
                        CouponProductNameSelector.getProductName(it)
                    }
                    couponEligibleShippingMethodNames = retryOrder?.coupon!!.shippingMethod.joinToString(", ") {
                        CouponShippingMethodIdSelector.getShippingMethodIdText(it)
                    }
                    couponEligiblePaymentMethodNames = retryOrder?.coupon!!.paymentMethod.joinToString(", ") {
                        CouponPaymentMethodNameSelector.getPaymentMethodName(it)
                    }
                }
                if(retryOrder!!.isRewardUsed){
                    // total is still 0.0 here, so the applied points start capped at 0 unless the
                    // balance is not above 0. The next updateOrderSummary recomputes them.
                    setUpRewardDetails()
                }
                  if(retryOrder!!.donation !=null) {
                    donation = retryOrder!!.donation!!.donationAmount
                }
            }

        binding.tvPoints.text = mActivity.user?.rewardPoint.toString()

        setTaxDetailsLink()
        AppUtils.addCartItemViews(mActivity, cartList, binding.orderSummary.llOrders)
        binding.orderSummary.groupSubTotal.visibility = View.VISIBLE
        binding.orderSummary.tvSubtotal.text = StringUtils.formatNumber(subTotal.toString(), false)

        updateOrderSummary(false)
        callShippingMethodAPI()
        applyDefaultCoupon()
    }

    private fun updateShippingOfferView() {
        // Example: threshold 1000 and amount 650 put 350 in the remaining-amount argument. When
        // shipping is free, the free-shipping text replaces it.
        var shippingOffer = resources.getString(R.string.threshold_text, selectedShippingMethod!!.name, StringUtils.formatNumber(selectedShippingMethod!!.threshold.toString(), false), StringUtils.formatNumber((selectedShippingMethod!!.threshold - amountValidForCouponsAndRewards).toString(), false))
        if (shippingCharge <= 0) {
            shippingOffer = resources.getString(R.string.free_shipping)
        }
        val shippingNotifier = SpannableStringBuilder(shippingOffer)
        if (shippingCharge > 0) {
            // Bold the first line of the offer text
            val startOfText = shippingOffer.indexOf("\n", 0, false)
            // Bolds the text before the first newline, only when a line break exists after the
            // first character.
            if (startOfText > 0) {
                shippingNotifier.setSpan(StyleSpan(Typeface.BOLD), 0, startOfText, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
    }
        binding.tvOffer.text = shippingNotifier
        binding.tvOfferContainer.visibility = View.VISIBLE
    }

    //Stores the user's updated reward points
    private fun updateUserRewards(userRewardPoint: Int) {
        // Writes the new balance onto the user object and updates the stored record; with no user
        // nothing happens.
        val user = mActivity.user
        if (user != null) {
            user.rewardPoint = userRewardPoint
            ZoomIn.getDbInstance().userDao().update(user)
        }
    }

    /**
     * Acts only when the rejected coupon came from the saved preference. After the dialog it tries
     * the automatic coupon if the subtotal is in [150, 700), and otherwise clears the saved coupon
     * so it is not offered again.
     */
    fun checkIfSessionSavedCouponApplied(){
        if (isShowingSessionSavedCoupon){
            mActivity.showDialogWithOkAction(getString(R.string.saved_coupon_invalid_alert), function = {
                isShowingSessionSavedCoupon = false
                if (subTotal >= 150 && subTotal < 700) {
                    isToShowAutoAppliedCouponPopup = true
                    AppUtils.hideKeyboard(mActivity)
                    couponCode = mActivity.resources.getString(R.string.auto_applied_coupon)
                    if (StringUtils.isNotBlank(couponCode)) {
                        callApplyRemoveCouponAPI()
                    }
                } else {
                    isToShowAutoAppliedCouponPopup = false
                    Util.saveString(mActivity, "SESSION_SAVED_COUPON", "")
                }
            })

        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // Clicks are matched by view id; ids not listed here do nothing beyond the base class
        // handling.
        when (view?.id) {
            ViewIds.clOrderSummary -> {
                if (binding.orderSummary.clOrderSummaryDetails.visibility == View.VISIBLE) {
                    binding.orderSummary.tvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableResources.orange_down,
                        0,
                        0,
                        0
                    )
                    binding.orderSummary.clOrderSummaryDetails.visibility = View.GONE
                } else {
                    binding.orderSummary.tvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableResources.orange_up,
                        0,
                        0,
                        0
                    )
                    binding.orderSummary.clOrderSummaryDetails.visibility = View.VISIBLE
                }
            }
            ViewIds.tvTaxesLabel -> {
                showTaxDetailDialog()
            }
            ViewIds.tvApplyPromoCode -> {
                val fm = requireFragmentManager()
                val transaction = fm.beginTransaction()
                // The current coupon code, or an empty string, is passed so the dialog knows what
                // is applied; this fragment receives its callbacks.
                ApplyCouponsFragment.newInstance(retryOrder?.orderId?: "", cartList, subTotal, rewardDetails,this, couponDetails?.code?: "").show(transaction, "dialog")
            }
            // Removing the coupon recomputes without shipping validation, so the chosen method is
            // kept even if it now costs extra.
            ViewIds.ivRemoveCoupon -> {
                couponEligibleShippingMethodNames = ""
                couponEligibleProductNames = ""
                couponEligiblePaymentMethodNames = ""
                couponDetails = null
                binding.couponDiscount.root.visibility = View.GONE
                binding.layoutApplyCoupon.visibility = View.VISIBLE
                binding.ivRemoveCoupon.visibility = View.GONE

                updateOrderSummary()
            }
            ViewIds.btnUsePoints -> {
                // Requires a positive balance, a positive total and something left after the
                // coupon. The !! needs a logged-in user. If the coupon forbids rewards, confirming
                // removes the coupon and then applies the points.
                if ((mActivity.user?.rewardPoint)!! > 0) {
                    if (total > 0 && subTotal - totalDiscount > 0) {
                        if (couponDetails != null && (couponDetails?.isRewardsApplicable == "no")) {
                            mActivity.showActionDialog(
                                getResources().getString(
                                    StringResources.reward_points_not_applicable_over_coupon
                                ),
                                positiveButton = getResources().getString(StringResources.confirm),
                                isCancelable = true,
                                click = {
                                    couponEligibleShippingMethodNames = ""
                                    couponEligibleProductNames = ""
                                    couponEligiblePaymentMethodNames = ""
                                    couponDetails = null
                                    binding.couponDiscount.root.visibility = View.GONE
                                    binding.layoutApplyCoupon.visibility = View.VISIBLE
                                    binding.ivRemoveCoupon.visibility = View.GONE
                                    setUpRewardDetails()
                                    updateOrderSummary()
                                }
                            )
                        } else {
                            setUpRewardDetails()
                            updateOrderSummary()
                        }
                    } else {
                        mActivity.showAlertMessage(
                            mActivity.getResources()
                                .getString(StringResources.reward_points_can_not_be_redeemed)
                        )
                    }
                } else {
                    mActivity.showAlertMessage(
                        mActivity.getResources().getString(StringResources.reward_points_req)
                    )
                }

            }

            ViewIds.btnRemovePoints -> {
                rewardDetails = null
                updateOrderSummary()
            }
            ViewIds.clEconomy -> {
                // An inactive method shows its server message instead of being selected; an id
                // missing from the list does nothing.
                shippingMethodsList.firstOrNull { it.id == "economy" }?.let { method ->
                    if (method.status) {
                        selectedShippingMethod = shippingMethodsList.firstOrNull { it.id == "economy" }
                        showSelectedShippingMethod()
                    } else {
                        mActivity.showAlertMessage(method.message)
                    }
                }
            }
            ViewIds.clStandard ->{
                shippingMethodsList.firstOrNull { it.id == "standard" }?.let { method ->
                    if (method.status) {
                        selectedShippingMethod = shippingMethodsList.firstOrNull { it.id == "standard" }
                        showSelectedShippingMethod()
                    } else {
                        mActivity.showAlertMessage(method.message)
                    }
                }
            }
            ViewIds.clExpress ->{
                shippingMethodsList.firstOrNull { it.id == "express" }?.let { method ->
                    if (method.status) {
                        selectedShippingMethod = shippingMethodsList.firstOrNull { it.id == "express" }
                        showSelectedShippingMethod()
                    } else {
                        mActivity.showAlertMessage(method.message)
                    }
                }
            }
            ViewIds.btnApply -> {
                AppUtils.hideKeyboard(mActivity)
                couponCode = binding.etCouponCode.text.toString()
                // A typed code is never treated as session-saved, so its rejection shows no
                // saved-coupon dialog.
                isShowingSessionSavedCoupon = false
                if (couponCode.hasText()) {
                    callApplyRemoveCouponAPI()
                } else {
                    mActivity.showAlertMessage(
                        resources.getString(StringResources.please_enter_coupon_code)
                    )
                }
            }
            ViewIds.tvOffer -> {
                // Only the threshold text is clickable in effect. Confirming clears the back stack
                // and opens the main screen 200 ms later.
                if (binding.tvOffer.text.toString() != resources.getString(StringResources.free_shipping)) {
                    mActivity.showActionDialog(
                        getString(StringResources.want_to_shop_more),
                        isCancelable = true,
                        click =  {clearBackStack(mActivity);
                            val handler = Handler()
                            handler.postDelayed({
                                mActivity.showFragment(MainFragment.newInstance(0)) },200)
                        }
                    )

                }
            }
            ViewIds.btnContinuePayment -> {
                // Digital-only carts need no shipping method
                val isPhysicalProductPresent = cartList.any {
                    !ProductCatalog.digitalBookSetProducts.contains(it.slug)
                }

                // With physical products a method must be selected. When upgrades exist, the
                // current method is appended after them, so it shows last, below the upgrades that
                // are sorted by threshold, highest first. The cheapest upgrade, the lowest
                // threshold above the current one, starts selected. Digital-only carts skip
                // straight to payment.
                if (isPhysicalProductPresent) {
                    selectedShippingMethod?.let { currentShippingMethod: ShippingMethod ->
                        if (getUpgradableShippingMethods().isNotEmpty()) {
                            shippingMethodsList.firstOrNull { it.id == currentShippingMethod.id }?.let {
                                upgradableShippingMethodsList.add(
                                    it
                                )
                            }
                            upgradableShippingMethodsList.forEach { shippingMethod ->
                                shippingMethod.isSelected = false
                            }
                            upgradableShippingMethodsList.sortedBy { it.threshold }
                                .firstOrNull()
                            { it.threshold > currentShippingMethod.threshold }?.isSelected = true

                            showUpgradeShippingDialog()
                        } else {
                            continuePayment()
                        }

                    } ?: run {
                        mActivity.showAlertMessage(
                            getString(StringResources.select_shipping_method)
                        )
                    }
                } else {
                    continuePayment()
                }
            }
        }
    }

    /**
     * Maps isAutoApplied to skipRewardData and isFromSession to isCouponApplied in
     * handleCouponData, which recomputes shippingCharge and totalDiscount before the dialog text
     * reads them. The auto-applied dialog also needs ProductCatalog.isSessionSavedCouponPending();
     * showing it clears the saved coupon and the popup flag.
     */
    override fun onCouponApplied(
        couponData: OrderSummary,
        isAutoApplied: Boolean,
        isFromSession: Boolean
    ) {
        logApplyPromoCode(couponData.code, mActivity.userName)

        handleCouponData(couponData, isAutoApplied, isFromSession)

        if (autoCouponAlreadyApplied && isToShowAutoAppliedCouponPopup) {

            if (ProductCatalog.isSessionSavedCouponPending()) {
                Util.saveString(mActivity, "SESSION_SAVED_COUPON", "")
                isToShowAutoAppliedCouponPopup = false
                ProductCatalog.setActive(false)
                if (shippingCharge == 0.0) {
                    mActivity.showMessageDialog(
                        mActivity.getResources().getString(
                            StringResources.auto_applied_coupon_message,
                            totalDiscount.toString().formatNumber()
                        ),
                        "'$couponCode'\n" + mActivity.getResources()
                            .getString(StringResources.auto_applied_coupon_title)
                    )
                } else {
                    mActivity.showMessageDialog(
                        mActivity.getResources().getString(
                            StringResources.auto_applied_coupon_message_new,
                            totalDiscount.toString().formatNumber()
                        ),
                        "'$couponCode'\n" + mActivity.getResources()
                            .getString(StringResources.auto_applied_coupon_title)
                    )
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The only assignment of binding; onViewCreated and every later method rely on it.
        binding = ShippingMethodBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read here so onActivityCreated, which runs afterwards, can use
        // orderSummary and retryOrder.
        getBundle()
        binding.orderSummary.clOrderSummary.setOnClickListener(this)
        binding.orderSummary.tvTaxesLabel.setOnClickListener(this)
        binding.tvApplyPromoCode.setOnClickListener(this)
        binding.ivRemoveCoupon.setOnClickListener(this)
        binding.btnUsePoints.setOnClickListener(this)
        binding.btnRemovePoints.setOnClickListener(this)
        binding.clEconomy.setOnClickListener(this)
        binding.clStandard.setOnClickListener(this)
        binding.clExpress.setOnClickListener(this)
        binding.btnApply.setOnClickListener(this)
        binding.tvOffer.setOnClickListener(this)
        binding.btnContinuePayment.setOnClickListener(this)
    }

    /**
     * Clears the coupon, recomputes, then copies the new totals into orderSummary before notifying
     * OrderSummaryNotifier listeners, so they see the coupon-free values.
     */
    override fun onCouponRemoved() {
        try {
            couponEligibleShippingMethodNames = ""
            couponEligibleProductNames = ""
            couponEligiblePaymentMethodNames = ""
            couponDetails = null
        } catch (e: Exception) {
            try {
                couponEligibleShippingMethodNames = ""
                couponEligibleProductNames = ""
                couponEligiblePaymentMethodNames = ""
                couponDetails = null
            } catch (e1: Exception) {
            }
        }
        try {
            binding.couponDiscount.root.visibility = View.GONE
            binding.layoutApplyCoupon.visibility = View.VISIBLE
            binding.ivRemoveCoupon.visibility = View.GONE
        } catch (e: Exception) {
        }
        updateOrderSummary()
        setPlaceOrderRequest()
        OrderSummaryNotifier.notifyOrderSummaryUpdated()
    }

    /**
     * Same reset and recomputation as onCouponRemoved, but orderSummary is not updated and no one
     * is notified.
     */
    override fun onCouponRemovedNew() {
        couponEligibleShippingMethodNames = ""
        couponEligibleProductNames = ""
        couponEligiblePaymentMethodNames = ""
        couponDetails = null
        binding.couponDiscount.root.visibility = View.GONE
        binding.layoutApplyCoupon.visibility = View.VISIBLE
        binding.ivRemoveCoupon.visibility = View.GONE
        updateOrderSummary()
    }

    /**
     * The skip flag is set before the order call or the status check is made.
     */
    override fun onSkipVerification() {
        isSkiped = "1"
        // orderSummary.totalAmount comes from the last setPlaceOrderRequest; the !! throws if
        // orderSummary is null.
        if (orderSummary?.totalAmount!! + donation + platformFee < 1.00) callPlaceOrderAPI() else checkMobileVerification()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending callbacks now return early and the delayed coupon attempt is cancelled.
        disposable = null
        upgradeShippingDialog?.dismiss()
        handlerEvent.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulled here as well because the view can be destroyed without the fragment; callbacks
        // would otherwise write to a dead binding.
        disposable = null
        upgradeShippingDialog?.dismiss()
        handlerEvent.removeCallbacksAndMessages(null)
    }


    /**
     * Reads upgradableShippingMethodsList, selectedShippingMethod and shippingCharge straight from
     * the fragment, so refill the list before notifying the adapter.
     */
    inner class ShippingMethodAdapter : RecyclerView.Adapter<ShippingMethodAdapter.ShippingMethodViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingMethodViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding:UpgradeShippingRowBinding = UpgradeShippingRowBinding.inflate(layoutInflater, parent, false)
            return ShippingMethodViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ShippingMethodViewHolder, position: Int) = with(holder) {
            val shippingMethod = upgradableShippingMethodsList[position]

            // bindRow returns a function, which is applied at once to the holder's binding.
            bindRow(shippingMethod)(binding)
        }
        override fun getItemCount(): Int = upgradableShippingMethodsList.size

        // used to bind each view element in each row
        private fun bindRow(shippingMethod:ShippingMethod):(fragmentBinding:UpgradeShippingRowBinding) -> Unit
        {
            val fragment = this@ShippingMethodFragment
            // Row background and icon follow isSelected. Ids other than the three known ones get
            // the placeholder icon.
            return {

                if (shippingMethod.isSelected)
                    it.frameLayout.setBackgroundResource(R.drawable.bg_corner_choose_shopping_selected)
                else
                    it.frameLayout.setBackgroundResource(R.drawable.bg_corner_choose_shopping)

                when(shippingMethod.id){
                    "economy"->{
                        it.ivLogo.setImageDrawable(
                            if (shippingMethod.isSelected) {
                                ContextCompat.getDrawable(
                                    mActivity,
                                    R.drawable.economy_selected
                                )
                            }
                            else{
                                ContextCompat.getDrawable(
                                    mActivity,
                                    R.drawable.economy)
                            }
                        )
                    }
                    "standard"->{
                        it.ivLogo.setImageDrawable(
                            if (shippingMethod.isSelected) {
                                ContextCompat.getDrawable(
                                    mActivity,
                                    R.drawable.standard_selected
                                )
                            }
                            else{
                                ContextCompat.getDrawable(
                                    mActivity,
                                    R.drawable.standard)
                            }
                        )
                    }
                    "express"->{
                        it.ivLogo.setImageDrawable(
                            if (shippingMethod.isSelected) {
                                ContextCompat.getDrawable(
                                    mActivity,
                                    R.drawable.express_selected
                                )
                            }
                            else{
                                ContextCompat.getDrawable(
                                    mActivity,
                                    R.drawable.express)
                            }
                        )
                    }

                    else->{
                        it.ivLogo.setImageDrawable(
                            ContextCompat.getDrawable(
                                mActivity,
                                R.drawable.placeholder
                            )
                        )
                    }
                }

                it.tvShippingMethodName.text = shippingMethod.name

                // The date is estimateDays ahead, worked out by getFutureDate.
                it.tvShippingDeliveryDate.text =
                    mActivity.resources.getString(R.string.delivered_by, getFutureDate(shippingMethod.estimateDays))

                // The current method's row hides its price but keeps its space. Other rows show
                // the extra cost: a charge of 80 against a current 40 shows 40.
                if (selectedShippingMethod!!.id == shippingMethod.id) {
                    it.tvUpgradePrice.visibility = View.INVISIBLE
                }
                else {
                    val upgradePrice =
                        getShippingCharge(shippingMethod) - shippingCharge
                    val upgradePriceString = upgradePrice.toString().formatNumber()
                    val additionalString = mActivity.resources.getString(R.string.additional)
                    it.tvUpgradePrice.text = "$additionalString $upgradePriceString"
                    it.tvUpgradePrice.visibility = View.VISIBLE
                }

                it.frameLayout.setOnClickListener {v ->
                    onShippingMethodClick(shippingMethod, fragment, this@ShippingMethodAdapter, v)
                }
            }

        }

        inner class ShippingMethodViewHolder(val binding:UpgradeShippingRowBinding): RecyclerView.ViewHolder(binding.root)
        /**
         * Single selection: clicking an unselected row clears every flag, sets this one and
         * rebinds all rows. Clicking the selected row does nothing.
         */
        private fun onShippingMethodClick(
            upgradeShippingData: ShippingMethod,
            upgradeShippingDialogFragment: ShippingMethodFragment,
            eventListAdapter: ShippingMethodAdapter,
            v: View
        ){
            if (!upgradeShippingData.isSelected) {
                for (x in upgradeShippingDialogFragment.upgradableShippingMethodsList) {
                    x.isSelected = false
                }
                upgradeShippingData.isSelected = true
                eventListAdapter.notifyDataSetChanged()
            }
        }
    }
}
