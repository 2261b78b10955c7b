package com.dordetro.main.cart

import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.n
import com.calrenor.muthootandroidapp.accountscreen.adapter.PhotoTrackerAdapter
import com.dordetro.database.CartItem
import com.dordetro.interfaces.AddressListener
import com.dordetro.interfaces.ConfirmationDialogListener
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Address
import com.dordetro.model.Cod
import com.dordetro.model.OrderSummary
import com.dordetro.model.RetryOrder
import com.dordetro.model.ShippingMethod
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.showAlertDialog
import com.dordetro.utils.showConfirmationDialog
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.ShippingAddressBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import androidx.appcompat.app.b_2

/**
 * This fragment shows the shipping addresses, lets the user add or edit one, and applies or
 * removes coupons against the cart subtotal. It also acts as the listener for the address and
 * coupon callbacks.
 */
class ShippingAddressFragment : BaseMainFragment(), View.OnClickListener, AddressListener,
    CouponListener,
    CouponRemovedListener, SkipVerificationListener, n {

    lateinit var binding : ShippingAddressBinding
    private var addressAdapter: AddressAdapter? = null
    private var morderAdapter: PhotoTrackerAdapter? = null
    private var couponDetails: OrderSummary? = null
    private var rewardDetails: OrderSummary? = null
    private var codDetails: Cod? = null
    private var isForEligibility: Boolean = false
    private var isAppInBackground: Boolean = false
    var orderSummary: OrderSummary? = null
    private var couponCode: String = ""
    private var isCouponApplicable: Boolean = false
    private var shippingMethodsList = ArrayList<ShippingMethod>()
    private var allShippingMethodsList = ArrayList<ShippingMethod>()
    private var upgradableShippingMethodsList = ArrayList<ShippingMethod>()
    var addressList = ArrayList<Address>()
    var addressList1 = ArrayList<Address>()
    var savedaddressList = ArrayList<Address>()
    var cartList = ArrayList<CartItem>()
    var orderStatus= ""
    private var firstName: String = ""
    private var lastName: String = ""
    private var country: String = ""
    private var address1: String = ""
    private var address2: String = ""
    private var address3: String = ""
    private var city: String = ""
    private var state: String = ""
    private var postalCode: String = ""
    private var mobile: String = ""
    private var addressType: String = ""
    private var makeItDefault: String = ""
    private var shippingMethodsIconList = ArrayList<ImageView>()
    private var couponEligibleShippingMethodNames: String = ""
    private var couponEligibleProductNames: String = ""
    private var couponEligiblePaymentMethodNames: String = ""
    private var clientAuthToken: String = ""
    private var justPayUserID: String = ""
    private var selectedShippingMethod: ShippingMethod? = null
    private var disposable: Disposable? = null
    private var isSkiped: String = "0"
    var runnable: Runnable? = null
    var handler: Handler? = null
    private var order_id: String = ""
    var retryOrder : RetryOrder?=null
    var subTotal : Double = 0.0
    private var shippingCharge : Double = 0.0
    private var shippingTax : Double = 0.0
    private var shippingTaxCharge : Double = 0.0
    private var amountValidForCouponsAndRewards : Double = 0.0
    private var donation : Double = 0.0
    private var platformFee : Double = 0.0
    private var total : Double = 0.0
    private var totalDiscount : Double = 0.0
    private var totalRewardsDiscount : Double = 0.0
    private var totalTax : Double = 0.0
    private var boolean_delivery: Boolean = false
    private var boolean_delivery_change: Boolean = true
    private var upgradeShippingDialog: b_2? = null

    private fun callAddEdiAddressAPI() {

        // The offline check returns before any progress dialog is shown, so no dialog is left open
        // when there is no connection.
        if (!NetworkUtil.isNetworkConnected()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(getMActivity())
        // The request body is built from the form fields held on this fragment. mobile maps to
        // contactNumber and makeItDefault maps to defaultAddress.
        val address = Address().apply {
            this.firstName = this@ShippingAddressFragment.firstName
            this.lastName = this@ShippingAddressFragment.lastName
            this.address1 = this@ShippingAddressFragment.address1
            this.address2 = this@ShippingAddressFragment.address2
            this.address3 = this@ShippingAddressFragment.address3
            this.city = this@ShippingAddressFragment.city
            this.state = this@ShippingAddressFragment.state
            this.postalCode = this@ShippingAddressFragment.postalCode
            this.contactNumber = this@ShippingAddressFragment.mobile
            this.addressType = this@ShippingAddressFragment.addressType
            this.defaultAddress = this@ShippingAddressFragment.makeItDefault
        }
        disposable = WebApiClient.webApi().addEditAddressAPI(address)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                    if (disposable == null) return@subscribe
                    // A successful HTTP response with a null body is passed to ErrorUtil like any
                    // other failed response.
                    if (response.isSuccessful && response.body() != null) {
                        val addressListResponse = response.body()!!
                        when (addressListResponse.status) {
                            // On status 0 the returned list replaces the shown addresses through
                            // updateAddressList. Other statuses show the server message instead.
                            0 -> updateAddressList(addressListResponse.data)
                            else -> getMActivity().showAlertDialog(addressListResponse.message)
                        }
                    } else {
                        ErrorUtil.showError(response, getMActivity())
                    }
                    // The progress dialog is dismissed only after the response has been handled,
                    // on both the success and the error branch.
                    ProgressDialogManager.dismissSafely(getMActivity())
                },
                { t ->
                    if (disposable == null) return@subscribe
                    // On a thrown error the dialog is dismissed first, then the message is passed
                    // to ErrorUtil.
                    ProgressDialogManager.dismissSafely(getMActivity())
                    ErrorUtil.setExceptionMessage(t)
                })
    }

    private fun callAddressListAPI() {
        if (!NetworkUtil.isNetworkConnected()) {
            showToast("No internet connection.")
            return
        }
        // The inline progress bar is used here, not the modal dialog that the other calls use.
        binding.progressBar.visibility= View.VISIBLE
        disposable = WebApiClient.webApi().addressListAPI()
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                    if (disposable == null) return@subscribe
                    // The response is handled after a short delay
                    runnable = Runnable {
                        // Errors from touching the view here are swallowed on purpose, so the rest
                        // of this delayed block still runs.
                        try {
                            binding.progressBar.visibility= View.GONE
                        }catch (e: Exception){
                        }
                        if (response.isSuccessful && response.body() != null) {
                            val addressListResponse = response.body()!!
                            when (addressListResponse.status) {
                                0 -> updateAddressList(addressListResponse.data)
                                else -> getMActivity().showAlertDialog(addressListResponse.message)
                            }
                        } else {
                            ErrorUtil.showError(response, getMActivity())
                        }
                        // The bottom toolbar is revealed only after the delayed block has handled
                        // the response, whether it succeeded or failed.
                        try {
                            binding.bottomToolBar.visibility= View.VISIBLE
                        }catch (e: Exception){
                        }
                    }
                    // The result is only handled 1.5 seconds later, and only if handler is set.
                    // When handler is null nothing is posted, so the progress bar stays visible
                    // and the bottom toolbar stays hidden.
                    handler?.postDelayed(runnable!!, 1500L)


                },
                { t ->
                    if (disposable == null) return@subscribe
                    // On failure the progress bar is hidden at once, with no 1.5 second delay as
                    // on success.
                    binding.progressBar.visibility= View.GONE
                    ErrorUtil.setExceptionMessage(t)
                })
    }

    private fun callApplyRemoveCouponAPI() {
        if (!NetworkUtil.isNetworkConnected()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(getMActivity())
        // This local orderSummary hides the property of the same name. The request carries only
        // the coupon code and the current subTotal.
        val orderSummary = OrderSummary().apply {
            this.code = this@ShippingAddressFragment.couponCode
            this.orderAmount = this@ShippingAddressFragment.subTotal
        }
        disposable = WebApiClient.webApi().applyRemoveCouponAPI(orderSummary)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                if (disposable == null) return@subscribe
                if (response.isSuccessful && response.body() != null) {
                    val orderSummaryResponse = response.body()!!
                    // Status 0 means the server accepted the request. Any other status shows the
                    // server's own message.
                    when (orderSummaryResponse.status) {
                        0 -> {
                            // This flag is reset before each evaluation, so a match from an
                            // earlier coupon never carries over to this one.
                            isCouponApplicable = false
                            when {
                                orderSummaryResponse.data != null -> when {
                                    // A promo coupon is applied without checking cart products.
                                    // Any other type must name at least one product that is in the
                                    // cart.
                                    orderSummaryResponse.data!!.type == "promo" -> {
                                        // If reward points are already applied and the coupon says
                                        // rewards are not applicable, the user must confirm first.
                                        // The coupon is applied only when the user confirms.
                                        // Otherwise the typed code stays in the field.
                                        if (rewardDetails != null && orderSummaryResponse.data!!.isRewardsApplicable == "no") {
                                            getMActivity().showConfirmationDialog(
                                                resources.getString(
                                                    R.string.coupon_not_applicable_over_reward_points
                                                ),
                                                null,
                                                resources.getString((R.string.yes)),
                                                true,
                                                false,
                                                object : ConfirmationDialogListener {
                                                    override fun doOnConfirmed() {
                                                        // The code field is cleared before applying, so a
                                                        // confirmed coupon no longer shows as typed input.
                                                        binding.etCouponCode.setText("")
                                                        applyCoupon(
                                                            orderSummaryResponse.data!!
                                                        )
                                                    }
                                                })
                                        } else {
                                            binding.etCouponCode.setText("")
                                            applyCoupon(
                                                orderSummaryResponse.data!!
                                            )
                                        }
                                    }
                                    else -> {
                                        // An empty product list is treated as an invalid coupon.
                                        // The !! means a null product list throws here instead.
                                        if (orderSummaryResponse.data?.product!!.isNotEmpty()) {
                                            // This stops at the first cart item whose productId
                                            // matches any coupon product. For example, with 3 cart
                                            // items and a match on the second, the third is never
                                            // checked.
                                            for (i in 0 until cartList.size) {
                                                val matchingProduct =
                                                    orderSummaryResponse.data!!.product.firstOrNull { product ->
                                                        product.id == cartList[i].productId
                                                    }
                                                // One matching product is enough to make the whole
                                                // coupon applicable.
                                                if (matchingProduct != null) {
                                                    isCouponApplicable = true
                                                    break
                                                }
                                            }
                                            if (isCouponApplicable) {
                                                if (rewardDetails != null && orderSummaryResponse.data!!.isRewardsApplicable == "no") {
                                                    getMActivity().showConfirmationDialog(
                                                        resources.getString(
                                                            R.string.coupon_not_applicable_over_reward_points
                                                        ),
                                                        null,
                                                        resources.getString((R.string.confirm)),
                                                        true,
                                                        false,
                                                        object : ConfirmationDialogListener {
                                                            override fun doOnConfirmed() {
                                                                binding.etCouponCode.setText("")
                                                                applyCoupon(
                                                                    orderSummaryResponse.data!!,
                                                                    isProductCoupon = true
                                                                )
                                                            }
                                                        })
                                                } else {
                                                    binding.etCouponCode.setText("")
                                                    applyCoupon(
                                                        orderSummaryResponse.data!!,
                                                        isProductCoupon = true
                                                    )
                                                }
                                            } else {
                                                getMActivity().showAlertDialog(
                                                    getString(R.string.invalid_coupon)
                                                )
                                            }
                                        } else {
                                            getMActivity().showAlertDialog(
                                                getString(R.string.invalid_coupon)
                                            )
                                        }
                                    }
                                }
                                else -> getMActivity().showAlertDialog(
                                    getString(R.string.invalid_coupon)
                                )
                            }
                        }
                        else -> getMActivity().showAlertDialog(orderSummaryResponse.message)
                    }
                } else {
                    ErrorUtil.showError(response, getMActivity())
                }
                ProgressDialogManager.dismissSafely(getMActivity())
            },
                { t ->
                    if (disposable == null) return@subscribe
                    ProgressDialogManager.dismissSafely(getMActivity())
                    ErrorUtil.setExceptionMessage(t)
                })
    }

}
