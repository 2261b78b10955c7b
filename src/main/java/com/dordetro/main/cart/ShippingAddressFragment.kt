package com.dordetro.main.cart

import android.content.Context
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrenor.muthootandroidapp.accountscreen.adapter.PhotoTrackerAdapter
import com.calrenor.muthootandroidapp.accountscreen.model.PhotoTrackerModelProvider
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.interfaces.AddressListener
import com.dordetro.interfaces.ConfirmationDialogListener
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.OrderSummaryNotifier
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.itemdecoration.MarginDecoration
import com.dordetro.lrf.VerificationFragment
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.profile.AddEditAddressFragment
import com.dordetro.model.Address
import com.dordetro.model.Cod
import com.dordetro.model.OrderSummary
import com.dordetro.model.RetryOrder
import com.dordetro.model.ShippingMethod
import com.dordetro.utils.showDialogWithAction
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.CouponUtils
import com.dordetro.utils.DateUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.formatAmount
import com.dordetro.utils.formatContactNumber
import com.dordetro.utils.formatNumber
import com.dordetro.utils.formatPrice
import com.dordetro.utils.StringUtils.isNotBlank
import com.dordetro.utils.StringUtils.isSixDigits
import com.dordetro.utils.StringUtils.isTenDigits
import com.dordetro.utils.isValidText
import com.dordetro.utils.logAddress
import com.dordetro.utils.logApplyReward
import com.dordetro.utils.logPayment
import com.dordetro.utils.logShipping
import com.dordetro.utils.replaceFragment
import com.dordetro.utils.showAlert
import com.dordetro.utils.showAlertDialog
import com.dordetro.utils.showConfirmationDialog
import com.dordetro.utils.showCrouton
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showInfoDialog
import com.dordetro.utils.showMessageDialog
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
import com.dordetro.zoominphotoprints.databinding.RowAddressBinding
import com.dordetro.zoominphotoprints.databinding.RowTaxDetailsBinding
import com.dordetro.zoominphotoprints.databinding.ShippingAddressBinding
import com.dordetro.zoominphotoprints.databinding.UpgradeShippingRowBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Objects
import java.util.UUID
import kotlin.math.ceil
import org.json.JSONArray
import org.json.JSONObject

class ShippingAddressFragment : BaseMainFragment(), View.OnClickListener, AddressListener,
    CouponListener,
    CouponRemovedListener, SkipVerificationListener, LifecycleObserver {

    /**
     * Assigned in onCreateView; methods that touch views can run only after that.
     */
    lateinit var binding : ShippingAddressBinding
    /**
     * Created by setUpRecyclerView, which must run before any address update calls
     * notifyDataSetChanged on it.
     */
    private lateinit var addressAdapter: AddressAdapter
    private var morderAdapter: PhotoTrackerAdapter? = null
    /**
     * The coupon in force, or null for none. handleCouponData and callShippingMethod set it, the
     * remove actions clear it, and getShippingCharge, updateOrderSummary and setPlaceOrderRequest
     * all branch on it.
     */
    private var couponDetails: OrderSummary? = null
    /**
     * Non-null while the user redeems points. setUpRewardDetails creates it, and
     * updateOrderSummary either fills in its applied points and value or drops it when nothing is
     * left to discount.
     */
    private var rewardDetails: OrderSummary? = null
    /**
     * Cash-on-delivery data from the configuration reply, handed to PaymentMethodFragment.
     */
    private var codDetails: Cod? = null
    private var isForEligibility: Boolean = false
    private var isAppInBackground: Boolean = false
    /**
     * The order being prepared. Address updates replace it with the address id, cart and subtotal,
     * and setPlaceOrderRequest adds the totals. callPlaceOrderAPI and checkMobileVerification read
     * it with !!.
     */
    var orderSummary: OrderSummary? = null
    private var couponCode: String = ""
    /**
     * True once any cart product matches a product-scoped coupon in the latest apply reply.
     */
    private var isCouponApplicable: Boolean = false
    /**
     * Methods offered for the current postal code, filled by callShippingMethodAPI; the thresholds
     * in this list drive both the selection and the charges.
     */
    private var shippingMethodsList = ArrayList<ShippingMethod>()
    private var allShippingMethodsList = ArrayList<ShippingMethod>()
    /**
     * Rebuilt by getUpgradableShippingMethods and shown by ShippingMethodAdapter in the upgrade
     * dialog.
     */
    private var upgradableShippingMethodsList = ArrayList<ShippingMethod>()
    /**
     * What AddressAdapter shows; after updateAddressList it holds only the default address.
     * savedaddressList keeps the full list for the change-address dialog, and addressList1 holds
     * the single chosen delivery address.
     */
    var addressList = ArrayList<Address>()
    var addressList1 = ArrayList<Address>()
    var savedaddressList = ArrayList<Address>()
    var cartList = ArrayList<CartItem>()
    /**
     * Decides the order type that callPlaceOrderAPI sends.
     */
    var orderStatus= ""
    /**
     * Address form values copied in by checkValidations and sent by callAddEdiAddressAPI;
     * postalCode is also used for the shipping-method request and for payment.
     */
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
    /**
     * Eligible product, shipping and payment names of the applied coupon. handleCouponData and
     * callShippingMethod set them, and they are cleared when the coupon is removed.
     */
    private var couponEligibleShippingMethodNames: String = ""
    private var couponEligibleProductNames: String = ""
    private var couponEligiblePaymentMethodNames: String = ""
    /**
     * Sent as clientAuthToken in the payload built by checkEligibity.
     */
    private var clientAuthToken: String = ""
    /**
     * Set from the configuration reply and passed to PaymentMethodFragment.
     */
    private var justPayUserID: String = ""
    /**
     * The current shipping choice. It drives the tick icons, getShippingCharge, the offer text and
     * the shippingType sent with the order.
     */
    private var selectedShippingMethod: ShippingMethod? = null
    /**
     * Holds the latest request's subscription; setting it to null on teardown is what makes
     * pending callbacks return early.
     */
    private var disposable: Disposable? = null
    /**
     * Holds 1 when the user skipped adding or verifying a mobile number and 0 otherwise;
     * callPlaceOrderAPI copies it into orderSummary.skip.
     */
    private var isSkiped: String = "0"
    /**
     * The delayed address-list handler posted on handler, kept so teardown can remove it before it
     * runs.
     */
    var runnable: Runnable? = null
    var handler: Handler? = null
    private var order_id: String = ""
    /**
     * The order being retried, read from the arguments. It supplies the order id, coupon, reward
     * use, donation, shipping method and shipping address to preselect.
     */
    var retryOrder : RetryOrder?=null
    var subTotal : Double = 0.0
    /**
     * Results of updateOrderSummary. shippingTax is shippingCharge times the shippingTaxCharge
     * rate, and amountValidForCouponsAndRewards is subTotal minus the coupon and reward discounts.
     */
    private var shippingCharge : Double = 0.0
    private var shippingTax : Double = 0.0
    private var shippingTaxCharge : Double = 0.0
    private var amountValidForCouponsAndRewards : Double = 0.0
    /**
     * Donation from a retried order; it is added to the shown total and to the payable check, but
     * not to total itself.
     */
    private var donation : Double = 0.0
    private var platformFee : Double = 0.0
    /**
     * subTotal minus discounts plus shipping and tax, without donation or platform fee.
     */
    private var total : Double = 0.0
    private var totalDiscount : Double = 0.0
    private var totalRewardsDiscount : Double = 0.0
    private var totalTax : Double = 0.0
    /**
     * Controls whether address rows show the deliver action.
     */
    var boolean_delivery: Boolean = false
    var boolean_delivery_change: Boolean = true
    /**
     * Kept so teardown can dismiss an upgrade dialog that is still on screen.
     */
    private var upgradeShippingDialog: AlertDialog? = null

    /**
     * Saves the address typed into the add-address form. checkValidations must run first, because
     * it copies the form into the private fields used here. A status 0 response carries the
     * refreshed address list, which updateAddressList turns into the address card and shipping
     * section.
     */
    private fun callAddEdiAddressAPI() {

        if (!NetworkUtil.isNetworkConnected()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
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
        // Runs the request on the IO scheduler and delivers both callbacks on the main thread,
        // where they touch views. Each callback returns at once when onDestroy or onDestroyView
        // has set disposable to null.
        disposable = WebApiClient.webApi().addEditAddressAPI(address)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                    if (disposable == null) return@subscribe
                    // A non-zero status is a server-side rejection whose message is shown as is;
                    // an unsuccessful HTTP response or an empty body goes to ErrorUtil instead.
                    if (response.isSuccessful && response.body() != null) {
                        val addressListResponse = response.body()!!
                        when (addressListResponse.status) {
                            0 -> updateAddressList(addressListResponse.data)
                            else -> mActivity.showAlertDialog(addressListResponse.message)
                        }
                    } else {
                        ErrorUtil.showError(response, mActivity)
                    }
                    // Dismissed after every branch of the success callback, so the dialog shown
                    // before the request cannot stay up after a reply.
                    ProgressDialogManager.dismissSafely(mActivity)
                },
                { t ->
                    if (disposable == null) return@subscribe
                    ProgressDialogManager.dismissSafely(mActivity)
                    ErrorUtil.setExceptionMessage(t)
                })
    }

    /**
     * Fetches the saved addresses while showing an inline progress bar. The reply is handled
     * inside a Runnable posted on handler, and runnable is kept in a field so onDestroy and
     * onDestroyView can remove it before it fires.
     */
    private fun callAddressListAPI() {
        if (!NetworkUtil.isNetworkConnected()) {
            showToast("No internet connection.")
            return
        }
        binding.progressBar.visibility= View.VISIBLE
        disposable = WebApiClient.webApi().addressListAPI()
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                    if (disposable == null) return@subscribe
                    // The response is handled after a short delay
                    runnable = Runnable {
                        try {
                            binding.progressBar.visibility= View.GONE
                        }catch (e: Exception){
                        }
                        // Same status handling as the add-address call: status 0 hands the list to
                        // updateAddressList, and anything else shows the server message.
                        if (response.isSuccessful && response.body() != null) {
                            val addressListResponse = response.body()!!
                            when (addressListResponse.status) {
                                0 -> updateAddressList(addressListResponse.data)
                                else -> mActivity.showAlertDialog(addressListResponse.message)
                            }
                        } else {
                            ErrorUtil.showError(response, mActivity)
                        }
                        try {
                            // Runs after updateAddressList, so the bottom toolbar ends up visible
                            // even when that method hid it for an empty list.
                            binding.bottomToolBar.visibility= View.VISIBLE
                        }catch (e: Exception){
                        }
                    }
                    // handler is created in onActivityCreated. While it is still null, the safe
                    // call skips posting and this reply is never processed.
                    handler?.postDelayed(runnable!!, 1500L)


                },
                { t ->
                    if (disposable == null) return@subscribe
                    // No runnable is posted on failure, so the progress bar is hidden here
                    // directly.
                    binding.progressBar.visibility= View.GONE
                    ErrorUtil.setExceptionMessage(t)
                })
    }

    /**
     * Checks the typed couponCode against subTotal on the server. A promo coupon applies to the
     * whole cart, while any other type needs at least one cart product among the coupon's
     * products. When points are already redeemed and the coupon says isRewardsApplicable is no,
     * the user must confirm first, because onCouponApplied is called with resetReward true and
     * drops the reward.
     */
    private fun callApplyRemoveCouponAPI() {
        if (!NetworkUtil.isNetworkConnected()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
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
                    when (orderSummaryResponse.status) {
                        0 -> {
                            // Reset on every status 0 reply, so a match from an earlier coupon
                            // cannot carry over to this one.
                            isCouponApplicable = false
                            when {
                                orderSummaryResponse.data != null -> when {
                                    orderSummaryResponse.data!!.type == "promo" -> {
                                        if (rewardDetails != null && orderSummaryResponse.data!!.isRewardsApplicable == "no") {
                                            mActivity.showConfirmationDialog(
                                                resources.getString(
                                                    R.string.coupon_not_applicable_over_reward_points
                                                ),
                                                null,
                                                resources.getString((R.string.yes)),
                                                true,
                                                false,
                                                object : ConfirmationDialogListener {
                                                    override fun doOnConfirmed() {
                                                        binding.etCouponCode.setText("")
                                                        // The third argument true makes handleCouponData
                                                        // list the coupon's products, shipping methods and
                                                        // payment methods. The code field is cleared only
                                                        // once the coupon is accepted.
                                                        onCouponApplied(orderSummaryResponse.data!!, true, true)
                                                    }
                                                })
                                        } else {
                                            binding.etCouponCode.setText("")
                                            onCouponApplied(orderSummaryResponse.data!!, true, true)
                                        }
                                    }
                                    else -> {
                                        // Product-scoped coupon: an empty product list is treated
                                        // as an invalid coupon, the same as a list that matches no
                                        // cart item.
                                        if (orderSummaryResponse.data?.product!!.isNotEmpty()) {
                                            // Stops at the first cart item whose productId appears
                                            // in the coupon's product list; one match is enough to
                                            // accept the coupon.
                                            for (i in 0 until cartList.size) {
                                                val matchingProduct =
                                                    orderSummaryResponse.data!!.product.firstOrNull { product ->
                                                        product.id == cartList[i].productId
                                                    }
                                                if (matchingProduct != null) {
                                                    isCouponApplicable = true
                                                    break
                                                }
                                            }
                                            if (isCouponApplicable) {
                                                if (rewardDetails != null && orderSummaryResponse.data!!.isRewardsApplicable == "no") {
                                                    mActivity.showConfirmationDialog(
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
                                                                // Passes false as the third argument, so
                                                                // handleCouponData clears the eligible-name strings
                                                                // instead of listing them.
                                                                onCouponApplied(orderSummaryResponse.data!!, true, false)
                                                            }
                                                        })
                                                } else {
                                                    binding.etCouponCode.setText("")
                                                    onCouponApplied(orderSummaryResponse.data!!, true, false)
                                                }
                                            } else {
                                                mActivity.showAlertDialog(
                                                    getString(R.string.invalid_coupon)
                                                )
                                            }
                                        } else {
                                            mActivity.showAlertDialog(
                                                getString(R.string.invalid_coupon)
                                            )
                                        }
                                    }
                                }
                                else -> mActivity.showAlertDialog(
                                    getString(R.string.invalid_coupon)
                                )
                            }
                        }
                        else -> mActivity.showAlertDialog(orderSummaryResponse.message)
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                }
                // Reached from every branch of the success callback, including the ones that only
                // opened a dialog.
                ProgressDialogManager.dismissSafely(mActivity)
            },
                { t ->
                    if (disposable == null) return@subscribe
                    ProgressDialogManager.dismissSafely(mActivity)
                    ErrorUtil.setExceptionMessage(t)
                })
    }

    /**
     * Looks up a postal code typed in the add-address form. On status 0 with at least one post
     * office, it fills city and state from the first entry and sets the country field to whatever
     * country currently holds; country is assigned only in checkValidations. A non-zero status or
     * an empty list leaves the fields untouched.
     */
    private fun callPinCodeAPI(pinCode: String) {
        if (NetworkUtil.isNetAvailable()) {
            val params = HashMap<String, String>()
            params["pincode"] = pinCode
            disposable = WebApiClient.webApi().getAddressFromPinCodeAPI(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (disposable == null) return@subscribe
                    when {
                        response.isSuccessful && response.body() != null -> {
                            response.body()?.also {
                                if (it.status == 0) {
                                    if (!it.postOfficeList.isEmpty()) {
                                        val postOffice = it.postOfficeList[0]
                                        binding.viewAddAddress.etCity.setText(postOffice.city)
                                        binding.viewAddAddress.etState.setText(postOffice.state)
                                        binding.viewAddAddress.etCountry.setText(country)
                                    }

                                }
                            }
                        }
                        else -> {
                            ErrorUtil.showError(response, mActivity)
                        }
                    }

                }, { throwable ->
                    if (disposable == null) return@subscribe
                    ErrorUtil.setExceptionMessage(throwable)
                })
        } else {
            showToast("No internet connection.")
        }

    }

      /**
       * Asks the server to mark addressId as the default address. On status 0, the returned list
       * replaces both addressList and savedaddressList and is pushed into the
       * ChangeAddressNewFragment found under the tag dialog, if one is showing.
       */
      fun callMakeDefaultAddressAPI(addressId: Long) {
        if (NetworkUtil.isNetAvailable()) {
            val address = Address()
            address.id = addressId


            disposable = WebApiClient.webApi().makeDefaultAddressAPI(address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (disposable == null) return@subscribe
                    when {
                        response.isSuccessful && response.body() != null -> {
                            response.body()?.also {
                                when (it.status) {
                                    0 -> {
                                        // Both lists are emptied before the check below, so an
                                        // empty reply leaves them empty and the dialog is not
                                        // updated.
                                        addressList.clear()
                                        savedaddressList.clear()
                                        if (!it.data.isEmpty()) {
                                            // Both fields now point to the same list instance, so
                                            // a change made through one is seen through the other.
                                            addressList = it.data
                                            savedaddressList = it.data

                                            ((requireFragmentManager().findFragmentByTag("dialog") as? ChangeAddressNewFragment)?.updateAfterDefaultAddressSet(
                                                savedaddressList
                                            ))
                                        }
                                    }
                                    else -> {
                                        showMessageDialog(mActivity, it.message)
                                    }
                                }
                            }
                        }
                        else -> {
                            ErrorUtil.showError(response, mActivity)
                        }
                    }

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
      * Saves trackAddress as the user's contact number and keeps the current name; mActivity.user
      * must be non-null because its name is read with !!. On success the returned user is stored
      * locally and reloaded, and verificationStatus decides the next step: 3 opens
      * VerificationFragment with this fragment passed in, 0 shows the server message in an info
      * dialog, and any other value does nothing further.
      */
     private fun callEditProfileAPI(trackAddress: String) {
        if (NetworkUtil.isNetAvailable()) {
            ProgressDialogManager.showDefaultProgress(mActivity)
            val userReq = LRFRequest()
            userReq.name = mActivity.user?.name!!
            userReq.contactNumber = trackAddress
            disposable = WebApiClient.webApi().editProfileAPI(userReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (disposable == null) return@subscribe
                    when {
                        response.isSuccessful && response.body() != null -> {
                            response.body()?.also {
                                when (it.status) {
                                    0 -> {
                                        if (it.data != null) {
                                            val userData = it.data!!
                                            // Copies the current session token onto the returned
                                            // user before it is written to the local user table.
                                            userData.token = mActivity.user?.token.orEmpty()

                                            ZoomIn.initDatabase().userDao().insertUser(userData)
                                            mActivity.loadUserData()

                                            val verificationStatus = it.verificationStatus
                                            if (verificationStatus=="3"){
                                                mActivity.replaceFragment(
                                                    fragment = VerificationFragment.newInstance(
                                                        trackAddress,
                                                        ShippingMethodFragment::class.java.canonicalName!!,
                                                        this
                                                    ),
                                                    addToBackStack = true,
                                                    animationType = AnimationType.RightInZoomOut
                                                )
                                            } else if(verificationStatus == "0"){
                                                showInfoDialog(
                                                    mActivity,
                                                    mActivity,
                                                    it.message
                                                )
                                            }

                                        } else {
                                            showMessageDialog(mActivity, it.message)
                                        }
                                    }
                                    else -> {
                                        showMessageDialog(mActivity, it.message)
                                    }
                                }
                            }
                        }
                        else -> {
                            ErrorUtil.showError(response, mActivity)
                        }
                    }

                    ProgressDialogManager.dismissSafely(mActivity)
                }, { throwable ->
                    if (disposable == null) return@subscribe
                    ErrorUtil.setExceptionMessage(throwable)
                    ProgressDialogManager.dismissSafely(mActivity)
                })
        } else {
            showToast("No internet connection.")
        }

    }


    /**
     * Deletes the address with addressId. On status 0 the server's remaining addresses go through
     * updateAddressList, which shows the add-address form again when none are left.
     */
    fun callDeleteAddressAPI(addressId: Long) {
        if (NetworkUtil.isNetAvailable()) {
            ProgressDialogManager.showDefaultProgress(mActivity)
            val address = Address()
            address.id = addressId
            disposable = WebApiClient.webApi().deleteAddressAPI(address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (disposable == null) return@subscribe
                    when {
                        response.isSuccessful && response.body() != null -> {
                            response.body()?.also {
                                when (it.status) {
                                    0 -> {
                                        updateAddressList( it.data)
                                    }
                                    else -> {
                                        showMessageDialog(mActivity, it.message)
                                    }
                                }
                            }
                        }
                        else -> {
                            ErrorUtil.showError(response, mActivity)
                        }
                    }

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
     * Places the order without a payment step. continuePayment calls it when less than 1.0 is
     * payable, and the skip paths call it with isSkiped set to 1. orderSummary must already be
     * filled by setPlaceOrderRequest, since it is read with !!.
     */
    private fun callPlaceOrderAPI() {

        if (!NetworkUtil.instance.isConnected()) {

            showToast("No internet connection.")

            return

        }

        ProgressDialogManager.instance.showProgress(mActivity)

        // A retried order sends its existing order id in the request.
        retryOrder?.let {
            orderSummary?.orderId = it.orderId
        }

        orderSummary!!.skip = isSkiped

        val placeOrderRequest = PlaceOrderRequest()
        val placeOrderData: OrderSummary = orderSummary!!

        // Example: orderStatus payment_pending sends retry_payment, delivered sends re_order, and
        // any other value, including the default, sends new_order.
        placeOrderRequest.order_type = when {
            orderStatus == "payment_pending" -> "retry_payment"
            orderStatus == "delivered" -> "re_order"
            else -> "new_order"
        }

        placeOrderRequest.paymentId = 99
        placeOrderRequest.addressId = placeOrderData.addressId
        placeOrderRequest.couponCode = placeOrderData.couponCode
        // Amounts travel as strings from Double.toString, so 12.5 is sent as 12.5 and 40 as 40.0.
        placeOrderRequest.couponDiscount = placeOrderData.couponDiscount.toString()
        placeOrderRequest.discount = placeOrderData.discount.toString()
        placeOrderRequest.orderId = placeOrderData.orderId
        placeOrderRequest.rewardPoint = placeOrderData.appliedRewardPoints
        placeOrderRequest.shippingAmount = placeOrderData.shippingAmount.toString()
        placeOrderRequest.shippingType = placeOrderData.shippingType
        placeOrderRequest.skip = placeOrderData.skip
        placeOrderRequest.subtotal = placeOrderData.subtotal.toString()
        placeOrderRequest.tax = placeOrderData.tax.toString()
        placeOrderRequest.totalAmount = placeOrderData.totalAmount.toString()
        logPayment("free", mActivity.userName)


        val apiObservable =
            WebApiClient.webApi().placeOrderAPI(placeOrderRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposable = apiObservable.subscribe(
            {
                if (disposable == null) return@subscribe

                if (it.isSuccessful && it.body() != null) {

                    val response = it.body()

                    // Check status of api response

                    val status = response!!.status

                    if (status == 0) {

                        if (response.data != null) {
                            val data = response.data!!

                            when (data.redirect) {

                                // The user's contact number is read with !!, so this branch needs
                                // a logged-in user with a number on record.
                                ApiParam.REDIRECT_STATUS_VERIFY_MOBILE -> {
                                    showFragmentWithOptions(
                                        mActivity,
                                        VerificationFragment.newInstance(
                                            mActivity.user?.contactNumber!!,
                                            ShippingMethodFragment::class.java.canonicalName!!
                                        ),
                                        true,
                                        false,
                                        AnimationType.RightInZoomOut
                                    )
                                }

                                ApiParam.REDIRECT_STATUS_ADD_MOBILE -> {
                                    showAddMobileNumberPopup()
                                }

                                // Resetting isSkiped makes the next placement attempt go out
                                // without the skip flag.
                                ApiParam.REDIRECT_STATUS_MOBILE_REQUIRED -> {
                                    isSkiped = "0"
                                    showAlert(mActivity, response.message)
                                }

                                // A free order is complete at this point. The new reward balance
                                // is saved, the back stack is cleared, and
                                // OrderConfirmationFragment is shown 200 ms later without being
                                // added to the back stack.
                                ApiParam.REDIRECT_STATUS_FREE_ORDER -> {

                                    updateUserRewards(data.rewardPoint)
                                    order_id = data.orderID
                                    clearBackStack(mActivity)
                                    Handler().postDelayed({
                                        // Proceed to final screen

                                        showFragment(
                                            mActivity,
                                            OrderConfirmationFragment.newInstance(order_id),
                                            false
                                        )

                                    }, 200)

                                }
                                else -> {
                                    showAlert(mActivity, response.message)

                                }
                            }

                        } else {

                            showAlert(mActivity, response.message)
                        }

                    } else {

                        showAlert(mActivity, response.message)
                    }

                } else {

                    ErrorUtil.showError(it, mActivity)
                }
                (ProgressDialogManager.instance).dismissSafely(mActivity)
            }, { e: Throwable ->
                if (disposable == null) return@subscribe
                (ProgressDialogManager.instance).dismissSafely(mActivity)
                ErrorUtil.setExceptionMessage(e)
            })


    }


    /**
     * Call shipping method api at initial stage
     */
    fun callShippingMethod() {
        // When orderSummary exists, its cart list and subtotal replace the values read from the
        // arguments. A null subtotal becomes 0.00, and a null cart list throws on !!.
        orderSummary?.let {
            cartList = orderSummary?.cartItemList!!
            subTotal = orderSummary?.subtotal ?: 0.00
        }

        // A retried order restores its coupon, the eligible-name strings, reward use and donation
        // before the summary is first drawn.
        retryOrder?.let {
            couponDetails = it.coupon
            couponDetails?.let {
                // Product names are joined with a newline and an asterisk, so products A and B
                // give A followed by a line that starts with *B.
                couponEligibleProductNames =
                    it.product.map { product -> ProductNameSelector.getProductName(product) }.joinToString("\n*")
                couponEligibleShippingMethodNames =
                    it.shippingMethod.map { shipping -> ShippingMethodIdSelector.getShippingMethodIdText(shipping) }
                        .joinToString(", ")
                couponEligiblePaymentMethodNames =
                    it.paymentMethod.map { paymentMethod -> PaymentMethodNameSelector.getPaymentMethodName(paymentMethod) }
                        .joinToString(", ")
            }

            // setUpRewardDetails reads the current value of total, which is whatever
            // updateTotalAmount or the last updateOrderSummary left there.
            if (it.isRewardUsed)
                setUpRewardDetails()

            it.donation?.let { donation -> this.donation = donation.donationAmount }

        }
        shippingMethodsIconList = arrayListOf(binding.ivEconomy, binding.ivStandard, binding.ivExpress)


        binding.tvPoints.text = mActivity.user?.rewardPoint.toString()

        setTaxDetailsLink()

        // Draws one row per cart item into the order summary's llOrders container.
        AppUtils.addCartItemRows(
            mActivity,
            cartList,
            binding.viewOrderSummary.llOrders
        )
        binding.viewOrderSummary.tvSubtotal.text = formatPrice(subTotal.toString())

        // On the first call shippingMethodsList is still empty, so the summary shows no shipping
        // row until callShippingMethodAPI loads methods and recomputes it.
        updateOrderSummary()


        // An empty cart needs no shipping methods, so the request is skipped.
        if (Objects.nonNull(cartList) && cartList.isEmpty())
            return
        // The shipping request is sent at most once, and only when some item's slug is outside
        // ProductCatalog.digitalBookSetProducts; a cart made up only of those products never loads
        // shipping methods.
        for (cartItem in cartList) {
            if (!ProductCatalog.digitalBookSetProducts.contains(cartItem.slug)) {
                callShippingMethodAPI()
                break
            }
        }

    }


    /**
     * Call shipping method api
     */
    private fun callShippingMethodAPI() {

        if (!NetworkUtil.instance.isConnected()) {

            showToast("No internet connection.")

            return

        }
        // Request the shipping methods for the postal code
        val request = ConfigurationRequest()
        // postalCode is assigned only in checkValidations, so it holds the last value taken from
        // the add-address form.
        request.postal_code = this.postalCode
        binding.progressBar.visibility = View.VISIBLE
        val apiObservable = WebApiClient.webApi().configurationAPI(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposable = apiObservable.subscribe(
            {
                if (disposable == null) return@subscribe
                if (it.isSuccessful && it.body() != null) {
                    val response = it.body()
                    if (response!!.status == 0) {
                        // Both lists are emptied before refilling, so a reply without data leaves
                        // no methods and makes the no-data text visible.
                        shippingMethodsList.clear()
                        allShippingMethodsList.clear()
                        if (response.data != null) {
                            val data = response.data!!
                            val user = mActivity.user
                            // The refreshed reward balance, point value and platform fee are
                            // written onto the user object and saved; updateOrderSummary later
                            // reads the fee and the point value from mActivity.user.
                            user?.let {
                                it.rewardPoint = data.rewardPoint
                                it.rewardPointValue = data.rewardPointValue
                                it.platFormFee = data.platformFee
                                ZoomIn.appDatabase.userDao().updateUser(it)
                            }
                            // Rebuilds the reward for a retried order using the balance just
                            // received.
                            if (retryOrder != null && retryOrder!!.isRewardUsed)
                                setUpRewardDetails()

                            codDetails = data.cod
                            // The percentage rate that updateOrderSummary applies to
                            // shippingCharge to produce shippingTax.
                            shippingTaxCharge = data.shippingTaxRate
                            justPayUserID = data.user_dortarix_id
                            if (!data.allShippingMethod.isNullOrEmpty())
                                allShippingMethodsList.addAll(
                                    data.allShippingMethod!!
                                )

                            if (data.shippingMethod != null && data.shippingMethod!!.isNotEmpty()) {
                                shippingMethodsList.addAll(data.shippingMethod!!)
                                // setUpShippingMethodView fills the method cards, picks
                                // selectedShippingMethod and recomputes the order summary, so it
                                // runs only when at least one method came back.
                                setUpShippingMethodView()
                            }

                        }
                        binding.tvNoDataFound.visibility = if (shippingMethodsList.isEmpty()) View.VISIBLE else View.GONE
                    } else {
                        showAlert(mActivity, response.message)
                    }
                } else {
                    ErrorUtil.showError(it, mActivity)
                }
                binding.progressBar.visibility = View.GONE
            }, { e: Throwable ->
                if (disposable == null) return@subscribe
                binding.progressBar.visibility = View.GONE
                ErrorUtil.setExceptionMessage(e)
            })
    }


    /**
     * Set up the order status list
     */
    private fun cartStatus(step:Int) {

        // Builds the horizontal checkout tracker from the provider's checkoutSteps, with step
        // marking the current position; onViewCreated passes 1.
        val modelProvider = PhotoTrackerModelProvider()

        morderAdapter =
            PhotoTrackerAdapter(
                mActivity,
                modelProvider.checkoutSteps, step
            )

        binding.rvOrderStatus.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)

        binding.rvOrderStatus.adapter = morderAdapter

    }

    /**
     * Reads the arguments written by newInstance. A missing key keeps the field's default, and any
     * exception while reading is ignored. It must run before updateTotalAmount, which totals
     * cartList.
     */
    private fun getBundle() {
        arguments?.let { bundle ->
            try {
                if (bundle.containsKey("cartList")) {
                    cartList = bundle.getParcelableArrayList("cartList") ?: arrayListOf()
                }
                if (bundle.containsKey("subTotal")) {
                    subTotal = bundle.getDouble("subTotal")
                }
                if (bundle.containsKey("orderStatus")) {
                    orderStatus = bundle.getString("orderStatus") ?: ""
                }
                if (bundle.containsKey("retryOrder")) {
                    retryOrder = bundle.getParcelable("retryOrder")
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Builds a minimal order summary for the address whose deliverAddress is 1. find returns null,
     * and the !! throws, when no such address is in addressList.
     */
    private fun getPlaceOrderRequest(): OrderSummary {
        val orderSummary = OrderSummary()
        orderSummary.cartItemList = cartList
        orderSummary.subtotal = subTotal
        orderSummary.addressId = addressList.find { it.deliverAddress == "1" }!!.id
        return orderSummary
    }

    /**
     * Asks the server where the user's mobile number stands before payment, sending a
     * PlaceOrderRequest with no fields set. The redirect value in the reply decides the next step:
     * add a number, verify it, go to payment, or show a message.
     */
    private fun checkMobileVerification() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }

        ProgressDialogManager.showProgress(mActivity)
        val placeOrderRequest = PlaceOrderRequest()
        disposable =
            WebApiClient.webApi()
                .checkMobileStatusApi(placeOrderRequest)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ responseNumber ->
                    if (disposable == null) return@subscribe
                    if (responseNumber.isSuccessful && responseNumber.body() != null) {
                        val body = responseNumber.body()!!
                        if (body.status == 0) {
                            // A status 0 reply with no data also falls back to showing the server
                            // message.
                            body.data?.let { data ->
                                when (data.redirect) {
                                    ApiParam.REDIRECT_STATUS_ADD_MOBILE -> {
                                        showAddMobileNumberPopup()
                                    }

                                    ApiParam.REDIRECT_STATUS_VERIFY_MOBILE -> {
                                        mActivity.showFragmentWithOptions(
                                            VerificationFragment.newInstance(
                                                mActivity.user?.contactNumber!!,
                                                ShippingMethodFragment::class.java.canonicalName!!,
                                            ),
                                            true,
                                            animationType = AnimationType.RightInZoomOut
                                        )
                                    }

                                    ApiParam.REDIRECT_STATUS_MOBILE_VERIFIED -> {
                                        // Payment receives codDetails, the filled orderSummary
                                        // (read with !!), this fragment, retryOrder, postalCode,
                                        // the client token from this reply, orderStatus and the
                                        // user id from the configuration call.
                                        mActivity.showFragmentWithOptions(
                                            PaymentMethodFragment.newInstance(
                                                codDetails,
                                                orderSummary!!,
                                                this@ShippingAddressFragment,
                                                retryOrder,
                                                postalCode,
                                                data.clientAuthToken,
                                                orderStatus,
                                                justPayUserID
                                            ),
                                            true,
                                            animationType = AnimationType.RightInZoomOut
                                        )
                                    }

                                    ApiParam.REDIRECT_STATUS_MOBILE_REQUIRED -> {
                                        // Clears the skip flag, so the next order placement goes
                                        // out without it.
                                        isSkiped = "0"
                                        mActivity.showAlertDialog(body.message)
                                    }

                                    else -> {
                                        mActivity.showAlertDialog(body.message)
                                    }
                                }
                            } ?: mActivity.showAlertDialog(body.message)
                        } else {
                            mActivity.showAlertDialog(body.message)
                        }
                    } else {
                        ErrorUtil.showError(responseNumber, mActivity)
                    }
                    ProgressDialogManager.dismissSafely(mActivity)
                }, { throwable ->
                    if (disposable == null) return@subscribe
                    ProgressDialogManager.dismissSafely(mActivity)
                    ErrorUtil.setExceptionMessage(throwable)
                })
    }

    /**
     * Copies every form field into the private fields before validating, so they hold the typed
     * values even when validation fails, and always sets makeItDefault to 1. Checks run in a fixed
     * order, and the first failure shows its message and returns false: first and last name, first
     * address line, postal code presence then isSixDigits, city, state, and mobile presence then
     * isTenDigits. The other address lines, country and address type are not checked.
     */
    private fun checkValidations(): Boolean {
        AppUtils.hideKeyboard(mActivity)
        firstName = binding.viewAddAddress.etFirstName.text.toString()
        lastName = binding.viewAddAddress.etLastName.text.toString()
        address1 = binding.viewAddAddress.etAddress1.text.toString()
        address2 = binding.viewAddAddress.etAddress2.text.toString()
        address3 = binding.viewAddAddress.etAddress3.text.toString()
        postalCode = binding.viewAddAddress.etPostalCode.text.toString()
        city = binding.viewAddAddress.etCity.text.toString()
        state = binding.viewAddAddress.etState.text.toString()
        country = binding.viewAddAddress.etCountry.text.toString()
        mobile = binding.viewAddAddress.mobileNumber.mobileInput.text.toString()
        addressType = binding.viewAddAddress.etAddressType.text.toString()
        makeItDefault = "1"

        if (!isNotBlank(firstName)) {
            showCrouton(mActivity, getString(R.string.first_name_req))
            return false
        } else if (!isNotBlank(lastName)) {
            showCrouton(mActivity, getString(R.string.last_name_req))
            return false
        } else if (!isNotBlank(address1)) {
            showCrouton(mActivity, getString(R.string.address_one_req))
            return false
        } else if (!isNotBlank(postalCode)) {
            showCrouton(mActivity, getString(R.string.postal_code_req))
            return false
        } else if (!isSixDigits(postalCode)) {
            showCrouton(mActivity, getString(R.string.valid_postal_code_req))
            return false
        } else if (!isNotBlank(city)) {
            showCrouton(mActivity, getString(R.string.city_req))
            return false
        } else if (!isNotBlank(state)) {
            showCrouton(mActivity, getString(R.string.state_req))
            return false
        } else if (!isNotBlank(mobile)) {
            showCrouton(mActivity, getString(R.string.mobile_req))
            return false
        } else if (!isTenDigits(mobile)) {
            showCrouton(mActivity, getString(R.string.valid_mobile_req))
            return false
        }
        return true
    }

    /**
     * Builds an eligibility request for the payment services object held by the activity and hands
     * it to process; when that object is null, nothing is sent. The request nests as requestId,
     * service and payload, where payload holds action, amount, clientAuthToken and data.apps, a
     * one-element array carrying the user's mobile number and a checkType array.
     */
    private fun checkEligibity() {
        val hyperServices = mActivity.dortarixServices

        if (hyperServices != null) {
            val jsonObject = JSONObject()
            isForEligibility = true
            jsonObject.put("requestId", UUID.randomUUID().toString())
            jsonObject.put("service", requireActivity().resources.getString(R.string.dortarix_service))
            val payload = JSONObject()
            payload.put("action", "eligibility")
            if (orderSummary != null)
                // The amount is orderSummary's totalAmount passed through formatAmount; without an
                // order summary, the fixed text 1.00 is sent.
                payload.put(
                    "amount",
                    orderSummary!!.totalAmount.toString().formatAmount()
                )
            else
                payload.put("amount", "1.00")
            val dataObject = JSONObject()
            payload.put("data", dataObject)
            payload.put("clientAuthToken", clientAuthToken)
            val appsArray = JSONArray()
            dataObject.put("apps", appsArray)
            val app = JSONObject()
            val checkTypeArray = JSONArray()
            checkTypeArray.put("cred")
            // A null user or number gives the text null here, because toString is called on the
            // nullable result.
            app.put("mobile", mActivity.user?.contactNumber.toString())
            app.put("checkType", checkTypeArray)
            appsArray.put(app)
            jsonObject.put("payload", payload)
            jsonObject.toString()
            hyperServices.process(jsonObject)
        }
    }

    /**
     * Logs the chosen shipping method, copies the latest totals into orderSummary, then compares
     * the payable amount with 1.0. Example: a total of 0.50 with no donation gives 0.50, so the
     * order is placed at once; a total of 250 goes through checkMobileVerification and on to
     * payment. updateOrderSummary has already set platformFee to 0 when total plus donation is
     * below 1.0.
     */
    private fun continuePayment() {
        selectedShippingMethod?.let {
            logShipping(it.name, mActivity.userName)
        }
        setPlaceOrderRequest()
        if ((orderSummary?.totalAmount!! + donation + platformFee) < 1.0) {
            callPlaceOrderAPI()
        } else {
            checkMobileVerification()
        }
    }

    /**
     * Runs after a shipping card is tapped. A cart that is empty or holds only excluded products
     * goes straight to continuePayment. Otherwise a selected method is required, and when a dearer
     * active method above it exists, the upgrade dialog is shown instead of continuing.
     */
    private fun continuePaymentMethod() {
        val list = cartList
        if (Objects.nonNull(list) && list.isNotEmpty()) {
            // shipping method selection applies only when the cart holds an item outside the excluded product list
            val hasShippableProduct =
                cartList.any { cartItem -> !ProductCatalog.digitalBookSetProducts.contains(cartItem.slug) }

            if (hasShippableProduct) {
                if (selectedShippingMethod != null) {
                    if (getUpgradableShippingMethods().isNotEmpty()) {
                        // The current method is appended to the upgrade list, so the dialog shows
                        // it too, without a price difference.
                        shippingMethodsList.find { it.id == selectedShippingMethod!!.id }?.let {
                            upgradableShippingMethodsList.add(it)
                        }
                        upgradableShippingMethodsList.forEach { it.isSelected = false }
                        // Preselects the nearest step up. Example: with thresholds 0, 500 and
                        // 1000, the 0 method selected and both higher methods upgradable, the list
                        // holds all three; sorting by threshold gives 0, 500, 1000, and the first
                        // one above 0 is the 500 method.
                        val selectedShipping = upgradableShippingMethodsList
                            .sortedBy { it.threshold }
                            .firstOrNull { candidate ->
                                candidate.threshold > selectedShippingMethod!!.threshold
                            }
                        selectedShipping?.isSelected = true
                        showUpgradeShippingDialog()
                    } else {
                        continuePayment()
                    }
                } else {
                    mActivity.showAlertDialog(
                        getString(R.string.select_shipping_method)
                    )
                }
            } else {
                continuePayment()
            }
        } else {
            continuePayment()
        }
    }

    /**
     * Shipping charge of the given method on top of the method the order total already qualifies for.
     */
    private fun getShippingCharge(selectedShipping: ShippingMethod?): Double {
        // All three branches pick nextHighestMethod, the method with the highest threshold not
        // above amountValidForCouponsAndRewards. They charge nothing when that amount already
        // reaches the selected method's threshold. Only cart items whose shippingChargesApplicable
        // is yes add per-item charges.
        var shippingCharge = 0.0
        if (couponDetails == null) {
            val nextHighestMethod = shippingMethodsList
                .filter { it.threshold <= amountValidForCouponsAndRewards }
                .maxByOrNull { it.threshold }

            // No coupon. The per-item part is quantity times the selected increaseRate minus the
            // qualifying method's increaseRate, and the base part is the difference in normalRate
            // when positive. Example: amount 300; selected threshold 500 with normalRate 60 and
            // increaseRate 20; qualifying method with normalRate 40 and increaseRate 10;
            // chargeable quantities 2 and 1. That gives 3 × 10 = 30, plus 60 − 40 = 20, for 50.
            selectedShipping?.let { selected ->
                if (amountValidForCouponsAndRewards < selected.threshold) {
                    val filteredData = cartList.filter {it.shippingChargesApplicable.equals("yes") }
                    val products = filteredData.map {
                        val increaseRate = if (nextHighestMethod == null) {
                            selected.increaseRate
                        } else {
                            selected.increaseRate - nextHighestMethod.increaseRate
                        }
                        it.quantity * increaseRate
                    }.sum()
                    shippingCharge = products
                    // With no qualifying method, the full increaseRate applies per item, and
                    // normalRate minus increaseRate is added once when any item was charged.
                    // Example: the same cart at increaseRate 20 gives 3 × 20 = 60, plus 60 − 20 =
                    // 40, for 100.
                    if (nextHighestMethod == null) {
                        if (products > 0) {
                            shippingCharge += selected.normalRate - selected.increaseRate
                        }
                    } else {
                        val finalShipping = selected.normalRate - nextHighestMethod.normalRate
                        if (finalShipping > 0) {
                            shippingCharge += selected.normalRate - nextHighestMethod.normalRate
                        }
                    }
                }
            }

            return shippingCharge
        } else {
            // Promo coupon: the same formula as the no-coupon case, written with nullable values;
            // a null selection has no threshold and returns 0.
            if (couponDetails?.type == "promo") {
                val nextHighestMethod = shippingMethodsList
                    .filter { it.threshold <= amountValidForCouponsAndRewards }
                    .maxByOrNull { it.threshold }
                val selectedMethodNormalRate = selectedShipping?.normalRate
                val selectedMethodIncreaseRate = selectedShipping?.increaseRate
                val orderTotal = amountValidForCouponsAndRewards
                val threshold = selectedShipping?.threshold
                if (threshold != null && orderTotal < threshold) {
                    val filteredData = cartList.filter { it.shippingChargesApplicable.equals("yes") }
                    val products = filteredData.map {
                        val increaseRate = if (nextHighestMethod == null) {
                            selectedMethodIncreaseRate
                        } else {
                            selectedMethodIncreaseRate?.minus(nextHighestMethod.increaseRate)
                        }
                        it.quantity * increaseRate!!
                    }.sum()
                    shippingCharge = products
                    if (nextHighestMethod == null) {
                        if (products > 0) {
                            shippingCharge += selectedMethodNormalRate!! - selectedMethodIncreaseRate!!
                        }
                    } else
                    {
                        val finalShipping = selectedMethodNormalRate!! - nextHighestMethod.normalRate
                        if (finalShipping > 0) {
                            shippingCharge += selectedMethodNormalRate - nextHighestMethod.normalRate
                        }
                    }
                }
                return shippingCharge
            } else {
                // Product-scoped coupon. couponShippingMethods holds the methods the coupon can
                // cover: the qualifying method alone when every coupon method sits below it, the
                // coupon's own methods otherwise, or just the qualifying method when the coupon
                // names none.
                val nextHighestMethod = shippingMethodsList
                    .filter { it.threshold <= amountValidForCouponsAndRewards }
                    .maxByOrNull { it.threshold }
                val couponShippingMethods = ArrayList<ShippingMethod>()
                if (couponDetails?.shippingMethod != null && couponDetails?.shippingMethod!!.isNotEmpty()) {
                    if (nextHighestMethod != null) {
                        val maxCouponShippingMethodThreshold = couponDetails?.shippingMethod!!.maxByOrNull { it.threshold }!!.threshold
                        if (maxCouponShippingMethodThreshold < nextHighestMethod.threshold) {
                            couponShippingMethods.add(nextHighestMethod)
                        } else {
                            couponShippingMethods.addAll(couponDetails?.shippingMethod!!)
                        }
                    } else {
                        couponShippingMethods.addAll(couponDetails?.shippingMethod!!)
                    }
                } else {
                    nextHighestMethod?.let { couponShippingMethods.add(it) }
                }
                // Charges apply only while the amount is below the selected threshold, as in the
                // other branches.
                selectedShipping?.let { selected ->
                    if (amountValidForCouponsAndRewards < selected.threshold) {
                        // True when the selected method is one the coupon covers.
                        val isCouponValidForShippingMethod = if (couponShippingMethods.isNotEmpty()) couponShippingMethods.firstOrNull { it.id == selected.id } != null else false
                        if (isCouponValidForShippingMethod) {
                            val filteredData = cartList.filter { it.shippingChargesApplicable.equals("yes") }
                            val products = filteredData.map {
                                // Coupon products ship without a per-item charge, and other items
                                // pay the full increaseRate. Example: selected normalRate 100 and
                                // increaseRate 30, a coupon item with quantity 2 and another item
                                // with quantity 1. That gives 0 + 30 = 30, plus 100 − 30 = 70, for
                                // 100.
                                if (couponDetails!!.product.firstOrNull { product -> product.id == it.productId } != null) {
                                    0.0
                                } else {
                                    it.quantity * selected.increaseRate
                                }
                            }.sum()
                            shippingCharge = products
                            if (products > 0) {
                                shippingCharge += selected.normalRate - selected.increaseRate
                            }
                        } else {
                            val couponProductIdList = couponDetails!!.product.map { it.id }
                            // The coupon covers other methods, and some chargeable item is a
                            // coupon product. Coupon items pay only the increaseRate above the
                            // coupon method with the highest threshold, and other items pay the
                            // full increaseRate. The positive normalRate gap over that coupon
                            // method is added, and normalRate minus increaseRate is added again
                            // when any chargeable item is not a coupon product.
                            if (couponShippingMethods.isNotEmpty() && cartList.filter { it.shippingChargesApplicable.equals("yes") }.isNotEmpty() && cartList.filter { it.shippingChargesApplicable.equals("yes") }
                                    .any { cartItem -> couponProductIdList.contains(cartItem.productId) }
                            ) {

                                val filteredData = cartList.filter { it.shippingChargesApplicable.equals("yes") }
                                val products = filteredData.map {
                                    val thresholdShipping = if (couponDetails!!.product.firstOrNull { product -> product.id == it.productId } != null) {
                                        val maxCouponShippingRate = couponShippingMethods.maxByOrNull { x -> x.threshold }!!
                                        it.quantity * (selected.increaseRate.minus(maxCouponShippingRate.increaseRate))
                                    } else {
                                        it.quantity * selected.increaseRate
                                    }
                                    thresholdShipping
                                }.sum() + if (selected.normalRate - couponShippingMethods.maxByOrNull { x -> x.threshold }!!.normalRate > 0) selected.normalRate - couponShippingMethods.maxByOrNull { x -> x.threshold }!!.normalRate else 0.0
                                shippingCharge = products + if (cartList.filter { it.shippingChargesApplicable.equals("yes") }.any { cartItem -> !couponProductIdList.contains(cartItem.productId) })
                                    selected.normalRate - selected.increaseRate else 0.0
                            } else {
                                // No coupon method, or no coupon product among the chargeable
                                // items: the same calculation as the no-coupon branch.
                                val nextHighestMethod = shippingMethodsList
                                    .filter { it.threshold <= amountValidForCouponsAndRewards }
                                    .maxByOrNull { it.threshold }
                                val itemThresholdShipping = cartList.filter { it.shippingChargesApplicable.equals("yes") }.map { cart ->
                                    val increaseRate = if (nextHighestMethod == null) {
                                        selected.increaseRate
                                    } else {
                                        selected.increaseRate - nextHighestMethod.increaseRate
                                    }
                                    cart.quantity * increaseRate
                                }.sum()
                                shippingCharge = itemThresholdShipping
                                if (nextHighestMethod == null) {
                                    if (itemThresholdShipping > 0) {

                                        shippingCharge += selected.normalRate - selected.increaseRate
                                    }
                                } else {
                                    val shippingRate = selected.normalRate - nextHighestMethod.normalRate
                                    if (shippingRate > 0)
                                        shippingCharge += shippingRate
                                }
                            }


                        }
                    }
                }
            }

            return shippingCharge
        }
    }

    /**
     * Collects the active methods with a higher threshold than the current selection whose charge
     * exceeds the current shippingCharge, highest threshold first. The list is cleared first, so
     * repeated calls do not stack entries. selectedShippingMethod must be non-null, and
     * shippingCharge comes from the latest updateOrderSummary.
     */
    private fun getUpgradableShippingMethods(): ArrayList<ShippingMethod> {
        upgradableShippingMethodsList.clear()
        upgradableShippingMethodsList.addAll(shippingMethodsList.filter {
            it.status && it.threshold > selectedShippingMethod!!.threshold && getShippingCharge(it) - shippingCharge > 0
        }.sortedByDescending { it.threshold })

        return upgradableShippingMethodsList
    }

    /**
     * Stores a newly applied coupon and refreshes the summary. resetReward drops redeemed points,
     * and isIncluded decides whether the eligible-name strings are built from the coupon or
     * cleared. When the coupon names shipping methods, its highest-threshold method is selected if
     * it is active and not already chosen. Every path ends in updateOrderSummary(true), directly
     * or through showSelectedShippingMethod(true), so the shipping method is re-checked against
     * the discounted amount.
     */
    private fun handleCouponData(
        couponOrderSummary: OrderSummary?,
        resetReward: Boolean,
        isIncluded: Boolean,
    ) {
        if (resetReward)
            rewardDetails = null
        couponDetails = couponOrderSummary
        if(isIncluded)
        {
            // couponOrderSummary is read with !!, so this path needs a non-null coupon. Product
            // names use the newline-and-asterisk separator, and methods use a comma.
            couponEligibleProductNames = couponOrderSummary!!.product.joinToString("\n*") { it.name }
            couponEligibleShippingMethodNames = couponDetails!!.shippingMethod.joinToString(", ") { it.name }
            couponEligiblePaymentMethodNames = couponDetails!!.paymentMethod.joinToString(", ") { it.name }
        }
        else
        {
            couponEligibleProductNames = ""
            couponEligibleShippingMethodNames = ""
            couponEligiblePaymentMethodNames = ""
        }
        if (couponDetails!!.shippingMethod != null && couponDetails!!.shippingMethod.isNotEmpty()) {
            val maxThresholdShippingMethod =
                couponDetails!!.shippingMethod.maxByOrNull { it.threshold }!!
            selectedShippingMethod?.let {
                if (it.id != maxThresholdShippingMethod.id) {
                    val finalShippingMethod = shippingMethodsList
                        .filter { method -> method.status }
                        .firstOrNull { method -> method.id == maxThresholdShippingMethod.id }
                    finalShippingMethod?.let {
                        selectedShippingMethod = finalShippingMethod
                        showSelectedShippingMethod(true)
                    } ?: run {
                        updateOrderSummary(true)
                    }
                } else {
                    updateOrderSummary(true)
                }
            } ?: run {
                updateOrderSummary(true)
            }
        } else {
            updateOrderSummary(true)
        }
    }
    
    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.shipping_address)
    }
    
    /**
     * Copies the values left by the latest updateOrderSummary into orderSummary, creating one if
     * needed; it must run after that method so the request carries current totals. Without a
     * coupon, the code is blank, the coupon discount is 0.0 and the payment methods are empty.
     * Without a reward, both reward fields are zero.
     */
    private fun setPlaceOrderRequest() {
    
        if(orderSummary==null)
            orderSummary=OrderSummary()
    
        orderSummary!!.apply {
            cartItemList = cartList
            subtotal = subTotal
            discount = totalDiscount
            shippingType = selectedShippingMethod?.id ?: ""
            shippingAmount = shippingCharge
            shippingTaxCharge = shippingTax
            tax = totalTax
            totalAmount = total
        
            if (couponDetails != null) {
                couponCode = couponDetails!!.code
                couponDiscount = couponDetails!!.couponDiscount
                paymentMethod = couponDetails!!.paymentMethod
            }
            else {
                couponCode = ""
                couponDiscount = 0.0
                paymentMethod = ArrayList()
            }
        
        
            if (rewardDetails != null) {
                this.rewardDiscount = rewardDetails!!.appliedRewardPointsValue
                this.rewardPoint = rewardDetails!!.appliedRewardPoints
            }
            else {
                this.rewardDiscount = 0.0
                this.rewardPoint = 0
            }
        
        }
    }
    
    // Shows the selected tick for the chosen shipping method and the plain icon for the others
    private fun setShippingMethodSelection(){
        
        // A null selection, or an id other than these three, leaves all six icons as they were.
        when(selectedShippingMethod?.id) {
            
            "standard" -> {
                binding.ivEconomy.visibility = View.GONE
                binding.ivExpress.visibility = View.GONE
                binding.ivStandard.visibility = View.VISIBLE
    
                binding.ivEconomy1.visibility = View.VISIBLE
                binding.ivExpress1.visibility = View.VISIBLE
                binding.ivStandard1.visibility = View.GONE
            }
            "express" -> {
                binding.ivEconomy.visibility = View.GONE
                binding.ivStandard.visibility = View.GONE
                binding.ivExpress.visibility = View.VISIBLE
    
                binding.ivEconomy1.visibility = View.VISIBLE
                binding.ivExpress1.visibility = View.GONE
                binding.ivStandard1.visibility = View.VISIBLE
            }
            "economy" -> {
                binding.ivStandard.visibility = View.GONE
                binding.ivExpress.visibility = View.GONE
                binding.ivEconomy.visibility = View.VISIBLE
    
                binding.ivEconomy1.visibility = View.GONE
                binding.ivExpress1.visibility = View.VISIBLE
                binding.ivStandard1.visibility = View.VISIBLE
            }
        }
    }
    
    /**
     * The taxes label is also clickable: onClick opens showTaxDetailDialog when it is tapped.
     */
    private fun setTaxDetailsLink(){
    
        val stringIdentifier = resources.getString(StringResources.details)
    
        val colorPrimary = ContextCompat.getColor(mActivity, ColorResources.new_red_color)
    
        val spanColorPrimary = ForegroundColorSpan(colorPrimary)
    
        val stringIdentifier2= resources.getString(StringResources.taxes_with_details)
    
        val spannableString = SpannableString(stringIdentifier2)
    
        // Colours the 7-character "details" word inside the taxes label
        spannableString.setSpan(spanColorPrimary, stringIdentifier2.indexOf(stringIdentifier),
                stringIdentifier2.indexOf(stringIdentifier)+7, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    
        binding.viewOrderSummary.tvTaxesLabel.text = spannableString
    }
    
    private fun setUpRecyclerView() {
        binding.rvAddress.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        binding.rvAddress.addItemDecoration(MarginDecoration(mActivity = mActivity))
        // The adapter reads addressList from this fragment on every bind, so code that reassigns
        // addressList only needs notifyDataSetChanged to change what is shown.
        addressAdapter = AddressAdapter()
        binding.rvAddress.adapter = addressAdapter
    }
    
    /**
     * Starts a reward redemption with the smaller of the user's balance and total cut to a whole
     * number. Example: a balance of 500 and a total of 320.75 give 320 points, while a balance of
     * 200 gives 200. updateOrderSummary later replaces this with its own figure, and a null user
     * throws on !!.
     */
    private fun setUpRewardDetails() {
        rewardDetails = OrderSummary()
        if (mActivity.user?.rewardPoint!! <= total)
            rewardDetails!!.appliedRewardPoints = mActivity.user?.rewardPoint!!
        else
            rewardDetails!!.appliedRewardPoints = total.toInt()
    }
    
    /**
     * Registers this fragment for the checkout buttons and shipping cards; onClick dispatches
     * every tap by view id.
     */
    private fun onclickmethods_shppingmethod()
    {
        binding.btnContinuePayment.setOnClickListener(this)
        binding.tvApplyPromoCode.setOnClickListener(this)
        binding.btnApply.setOnClickListener(this)
        binding.btnUsePoints.setOnClickListener(this)
        binding.btnRemovePoints.setOnClickListener(this)
    
        binding.clEconomy.setOnClickListener(this)
        binding.clStandard.setOnClickListener(this)
        binding.clExpress.setOnClickListener(this)
        binding.viewOrderSummary.tvTaxesLabel.setOnClickListener(this)
        binding.tvOffer.setOnClickListener(this)
        binding.addAddress.setOnClickListener(this)
    }

    /**
     * Shows a card for each returned method whose id is standard, express or economy, with its
     * name, delivery-day range, normal and increase rates and a recommended marker; other ids are
     * ignored. The selection then prefers the retried order's method if it is still active. Next
     * comes the active method with the highest threshold not above subTotal, then the active
     * recommended method. Example: subTotal 600 with active thresholds 0, 500 and 1000 selects the
     * 500 method.
     */
    private fun setUpShippingMethodView() {
        for (shippingMethod in shippingMethodsList) {
            val showBottomView =
                if (shippingMethod.recommendedMethod) View.VISIBLE else View.GONE
            when (shippingMethod.id) {
                "standard" -> {
                    binding.flStandard.visibility = View.VISIBLE
                    binding.tvStandard.text = shippingMethod.name
                    binding.tvStandardDuration.text =
                        resources.getString(
                            StringResources.shipping_duration,
                            shippingMethod.minEstimateDays,
                            shippingMethod.estimateDays
                        )
                    binding.tvStandardPrice.text =
                        resources.getString(
                            StringResources.price_text,
                            StringUtils.formatNumber(
                                shippingMethod.normalRate.toString()
                            ),
                            StringUtils.formatNumber(
                                shippingMethod.increaseRate.toString()
                            )
                        )
                    binding.viewBottomStandard.visibility = showBottomView
                }

                "express" -> {
                    binding.flExpress.visibility = View.VISIBLE
                    binding.tvExpress.text = shippingMethod.name
                    binding.tvExpressDuration.text =
                        resources.getString(
                            StringResources.shipping_duration,
                            shippingMethod.minEstimateDays,
                            shippingMethod.estimateDays
                        )
                    binding.tvExpressPrice.text =
                        resources.getString(
                            StringResources.price_text,
                            StringUtils.formatNumber(
                                shippingMethod.normalRate.toString()
                            ),
                            StringUtils.formatNumber(
                                shippingMethod.increaseRate.toString()
                            )
                        )
                    binding.viewBottomExpress.visibility = showBottomView
                }

                "economy" -> {
                    binding.flEconomy.visibility = View.VISIBLE
                    binding.tvEconomy.text = shippingMethod.name
                    binding.tvEconomyDuration.text =
                        resources.getString(
                            StringResources.shipping_duration,
                            shippingMethod.minEstimateDays,
                            shippingMethod.estimateDays
                        )
                    binding.tvEconomyPrice.text =
                        resources.getString(
                            StringResources.price_text,
                            StringUtils.formatNumber(
                                shippingMethod.normalRate.toString()
                            ),
                            StringUtils.formatNumber(
                                shippingMethod.increaseRate.toString()
                            )
                        )
                    binding.viewBottomEconomy.visibility = showBottomView
                }
            }
        }
        // Falls back to the first active method when no other choice matches
        selectedShippingMethod =
            (if (retryOrder != null && retryOrder!!.shippingMethod != null) {
                shippingMethodsList.filter { it.status }
                    .find { it.id == retryOrder!!.shippingMethod!!.id }
            } else {
                shippingMethodsList.filter { it.status }.sortedByDescending { it.threshold }
                    .find { subTotal >= it.threshold }
                    ?: shippingMethodsList.filter { it.status }.find { it.recommendedMethod }
            }) ?: shippingMethodsList.filter { it.status }[0]
        // Refreshes the tick icons and recomputes the order summary for the chosen method.
        showSelectedShippingMethod()
    }

    /**
     * A non-cancelable prompt for a mobile number. Add with a value accepted by isNotBlank and
     * isTenDigits saves it through callEditProfileAPI; any other value only shows a message. Skip
     * sets isSkiped to 1 and places the order at once. The dialog closes after either button, so
     * after an invalid entry the user has to start the payment step again.
     */
    private fun showAddMobileNumberPopup() {
        val alertDialog = AlertDialog.Builder(mActivity, Style2.NewDialog)
        val itemView = LayoutInflater.from(mActivity)
            .inflate(Layout.dialog_add_mobile, null as ViewGroup?, false)
        val editText = itemView.findViewById<EditText>(ViewIds.etMobile)
        alertDialog.setView(itemView)
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton(mActivity.resources.getString(StringResources.add)) { dialog: DialogInterface, which: Int ->
            val mobile = editText.text.toString()
            if (StringUtils.isNotBlank(mobile) && StringUtils.isTenDigits(mobile)) {
                callEditProfileAPI(mobile)
            } else {
                showCrouton(mActivity, resources.getString(StringResources.valid_mobile_req))
            }
            dialog.dismiss()
        }
        alertDialog.setNegativeButton(mActivity.resources.getString(StringResources.skip)) { dialog: DialogInterface, which: Int ->
            isSkiped = "1"
            callPlaceOrderAPI()
            dialog.cancel()
        }
        alertDialog.show()
    }

    /**
     * updateSummary true lets updateOrderSummary move the selection to the method the current
     * amount qualifies for; the default false keeps the chosen method.
     */
    private fun showSelectedShippingMethod(updateSummary: Boolean = false) {
        setShippingMethodSelection()
        updateOrderSummary(updateSummary)
    }

    /**
     * Lists each cart item's tax as price times taxRate / 100, using productDiscountedPrice when
     * isDiscountEligible is set and productFinalPrice otherwise. Example: a discounted price of
     * 200 at rate 18 shows 36.
     */
    private fun showTaxDetailDialog() {
        val taxDialog = AlertDialog.Builder(mActivity, Style2.NewDialogAlert1)
        val alertDialog = taxDialog.create()

        val binding = DialogTaxDetailsBinding.inflate(layoutInflater, null, false)
        binding.llTaxDetails.removeAllViews()

        cartList.forEach { cartItem ->
            val taxInfoRowBinding = RowTaxDetailsBinding.inflate(
                LayoutInflater.from(mActivity), null, false
            )
            taxInfoRowBinding.tvProductName.text = cartItem.quantity.toString() + " x " + cartItem.productName
            taxInfoRowBinding.tvProductTax.text =
                if (cartItem.isDiscountEligible) {
                    StringUtils.formatNumber(
                        (cartItem.productDiscountedPrice * cartItem.taxRate / 100).toString()
                    )
                } else {
                    StringUtils.formatNumber(
                        (cartItem.productFinalPrice * cartItem.taxRate / 100).toString()
                    )
                }
            binding.llTaxDetails.addView(taxInfoRowBinding.root)
        }

        // Shipping tax row is added once, only if some item is not a digital book set product
        run detect@{
            if (!Objects.nonNull(cartList) || cartList.isNotEmpty()) {
                cartList.forEach { item ->
                    if (!ProductCatalog.digitalBookSetProducts.contains(item.slug)) {
                        val taxInfoRowBinding = RowTaxDetailsBinding.inflate(
                            LayoutInflater.from(mActivity), null, false
                        )
                        taxInfoRowBinding.tvProductName.text =
                            mActivity.resources.getString(StringResources.shipping_taxes)
                        taxInfoRowBinding.tvProductTax.text =
                            StringUtils.formatNumber(shippingTax.toString())
                        binding.tvTotalTax.text = StringUtils.formatNumber(totalTax.toString())
                        binding.llTaxDetails.addView(taxInfoRowBinding.root)
                        return@detect
                    }
                }
            }
        }
        binding.btnCloseButton.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setView(binding.root)
        alertDialog.show()
        // Sized after show(), once the dialog window exists; on a screen 1080 pixels wide, the
        // dialog becomes 972 pixels wide.
        val screenWidth = resources.displayMetrics.widthPixels
        val newDialogWidth = (screenWidth * 0.90).toInt()
        alertDialog.window?.setLayout(newDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Shows upgradableShippingMethodsList through a ShippingMethodAdapter. Continue takes
     * whichever row is marked isSelected as the new method, refreshes the summary and proceeds
     * with continuePayment. When no row is marked, find returns null and the selection becomes
     * null.
     */
    private fun showUpgradeShippingDialog() {
        val binding = DialogUpgradeShippingBinding.inflate(LayoutInflater.from(mActivity), null, false)
        upgradeShippingDialog = AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        binding.ivClose.setOnClickListener {
            upgradeShippingDialog?.dismiss()
        }
        binding.rvUpgradeShippingMethods.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        binding.rvUpgradeShippingMethods.addItemDecoration(MarginDecoration(mActivity))
        binding.rvUpgradeShippingMethods.adapter = ShippingMethodAdapter()
        binding.btnContinuePayment.setOnClickListener {
            selectedShippingMethod = upgradableShippingMethodsList.find { it.isSelected }
            showSelectedShippingMethod()
            continuePayment()
            upgradeShippingDialog?.dismiss()
        }
        upgradeShippingDialog?.setView(binding.root)
        upgradeShippingDialog?.show()
    }

    /**
     * Updates the address list, its visibility and the shipping method section
     * @param addressList1
     */

    private fun updateAddressList(addressList1: ArrayList<Address>) {
        // Every step below runs inside try blocks whose exceptions are ignored.
        try {
            // Both lists get their own copies of the reply here, unlike updateAddressList1, where
            // they share one instance.
            addressList.clear()
            savedaddressList.clear()
            if (addressList1.isNotEmpty()) {
                addressList.addAll(addressList1)
                savedaddressList.addAll(addressList1)
            }

            //mark the retry order's shipping address as default and delivery address
            retryOrder?.let { retryOrder ->
                retryOrder.shippingAddress?.let { address ->

                    val selectedAddress = addressList.firstOrNull { it.id == address.id }
                    // Example: addresses 1, 2 and 3, with a retried order shipped to 2. If 2 is
                    // not yet the default, every default flag is set to 0 and then 2's is set to
                    // 1; the delivery flag is handled the same way. An address id missing from the
                    // list changes nothing.
                    selectedAddress?.let {
                        if(it.defaultAddress == "0") {
                            addressList.forEach {
                                it.defaultAddress = "0"
                            }
                            it.defaultAddress = "1"
                        }
                        if(it.deliverAddress == "0") {
                            addressList.forEach {
                                it.deliverAddress = "0"
                            }
                            it.deliverAddress = "1"
                        }
                    }

                }
            }


            /**If address do not exist then we allow user to add new address*/
            if (addressList.isEmpty()) {
                // No saved address: the add-address form and its continue button replace the
                // address card, the shipping section, the coupon section and the bottom toolbar.
                binding.viewAddAddress.root.visibility = VISIBLE
                binding.btnContinuePayment.visibility = VISIBLE
                binding.cvAddressLayout.visibility = VISIBLE
                binding.rvAddress.visibility = GONE
                binding.llNewAddAddress.visibility = GONE
                binding.llShippingMethod.visibility = GONE
                binding.llCoupon.visibility=GONE
                binding.header.toolbar.visibility=GONE
                binding.tvBottomContinueCheck.visibility=VISIBLE
                binding.llNewShippingMethod.visibility= GONE
                binding.bottomToolBar.visibility=GONE


            } else {
                try {
                    binding.tvBottomContinueCheck.visibility = GONE
                    binding.llNewAddAddress.visibility=GONE
                    binding.header.toolbar.visibility= GONE
                    binding.viewAddAddress.root.visibility = GONE
                    binding.btnContinuePayment.visibility = GONE
                    binding.rvAddress.visibility = VISIBLE
                    binding.cvAddressLayout.visibility = VISIBLE
                    binding.llShippingMethod.visibility = VISIBLE
                    binding.llCoupon.visibility= View.VISIBLE
                    binding.bottomToolBar.visibility= View.VISIBLE
                }catch (_:Exception){}

                try {
                    // addressList is narrowed to the addresses whose defaultAddress is 1, while
                    // savedaddressList keeps every address for the change-address dialog.
                    val list = ArrayList<Address>()
                    addressList.forEach {address->
                        if(address.defaultAddress == "1"){
                            list.add(address)
                        }
                    }
                    addressList = list
                    addressAdapter.notifyDataSetChanged()

                    binding.llNewShippingMethod.visibility= View.VISIBLE

                    // A fresh orderSummary is built for the shipping section from the cart, the
                    // subtotal and the address marked for delivery.
                    orderSummary = OrderSummary().apply {
                        cartItemList = cartList
                        subtotal = subTotal

                        // When no narrowed address is marked for delivery, first throws and the id
                        // falls back to the first narrowed address; with an empty narrowed list,
                        // addressId is not set.
                        try {
                            addressList.first{it.deliverAddress == "1" }.let {
                                addressId = it.id
                            }
                        } catch (e: Exception) {
                            if (addressList != null) {
                                try {
                                    if (addressList.size >= 1) {
                                        addressId = addressList[0].id
                                    } else {
                                        if (addressList != null) {
                                            if (addressList.size >= 1) {
                                                addressList.first{ it.defaultAddress == "1"}.let {
                                                    addressId = it.id
                                                }
                                            }
                                        } else {
                                        }
                                    }
                                }catch (e:Exception){ }

                            } else {
                                if (addressList != null) {
                                    if (addressList.size >= 1) {
                                        val shippingId = addressList.first{ it.deliverAddress == "1"}.let {
                                            it.id
                                        }
                                        addressId = addressList.first { it.deliverAddress == "1" }.id
                                    }
                                } else {
                                }
                            }
                        }
                    }

                    orderSummary?.let { orderSummary ->
                        try {
                            val shippingId = addressList.first{ it.deliverAddress == "1"}.let {
                                it.id
                            }
                            // Puts a new ShippingMethodFragment into fm_shipping_method with the
                            // delivery address's postal code. If no delivery address exists, the
                            // catch below uses the default address's postal code instead.
                            ShippingMethodFragment.newInstance(orderSummary, retryOrder,
                                addressList.first { it.deliverAddress == "1" }.postalCode, orderStatus
                            ).also {
                                childFragmentManager.beginTransaction().replace(R.id.fm_shipping_method, it).commit()
                            }
                        } catch (e: Exception) {
                            ShippingMethodFragment.newInstance(orderSummary, retryOrder,
                                addressList.first { it.defaultAddress == "1"}.postalCode, orderStatus
                            ).also {
                                childFragmentManager.beginTransaction().replace(R.id.fm_shipping_method, it).commit()
                            }
                        }
                    }




                } catch (_: Exception) {

                }

            }
        } catch (_: Exception) {
        }
    }

    /**
     * Updates the address list and selects the address with the given id for delivery
     * @param addressList1
     * @param deliveryPos
     */
    private fun updateAddressList1(addressList1: ArrayList<Address>, deliveryPos: Long) {
        // Called from onAddEditAddress when the list should not simply be refreshed. deliveryPos
        // is the id of the address to deliver to, and the given list instance becomes both
        // addressList and savedaddressList.
        try {
            addressList.clear()
            savedaddressList.clear()
            if (addressList1.isNotEmpty()) {
                addressList = addressList1
                savedaddressList = addressList1
            }

            /**If address do not exist then we allow user to add new address*/
            if (addressList.isEmpty()) {
                binding.viewAddAddress.root.visibility = VISIBLE
                binding.btnContinuePayment.visibility = VISIBLE
                binding.cvAddressLayout.visibility = VISIBLE
                binding.rvAddress.visibility = GONE
                binding.llNewAddAddress.visibility = GONE
                binding.llShippingMethod.visibility = GONE
                binding.llCoupon.visibility=GONE
                binding.header.toolbar.visibility=GONE
                binding.tvBottomContinueCheck.visibility=VISIBLE
                binding.llNewShippingMethod.visibility= GONE
                binding.bottomToolBar.visibility=GONE

            } else {
                try {
                    binding.tvBottomContinueCheck.visibility = GONE
                    binding.llNewAddAddress.visibility=GONE
                    binding.header.toolbar.visibility= GONE
                    binding.viewAddAddress.root.visibility = GONE
                    binding.btnContinuePayment.visibility = GONE
                    binding.rvAddress.visibility = VISIBLE
                    binding.cvAddressLayout.visibility = VISIBLE
                    binding.llShippingMethod.visibility = VISIBLE
                    binding.llCoupon.visibility= View.VISIBLE
                    binding.bottomToolBar.visibility= View.VISIBLE
                }catch (_:Exception){}
                try {
                    boolean_delivery = false
                    boolean_delivery_change = false
                    binding.llNewAddAddress.visibility = GONE

                    // Acts only on the address with id deliveryPos that is not yet the delivery
                    // address. If it already is, or the id is absent, the screen keeps its current
                    // address and shipping section.
                    for (address in addressList1) {
                        if (address.id == deliveryPos && address.deliverAddress == "0") {

                            // The chosen address becomes the only one with deliverAddress and
                            // defaultAddress set to 1.
                            addressList.forEach {
                                it.deliverAddress = "0"
                            }

                            address.deliverAddress = "1"

                            addressList.forEach {
                                it.defaultAddress = "0"
                            }

                            address.defaultAddress = "1"
                            val length = addressList.size - 1
                            // addressList1 ends up as a new one-element list holding the delivery
                            // address, which then becomes what the adapter shows.
                            for (x in 0..length) {
                                if (addressList[x].deliverAddress == "1") {
                                    this.addressList1 = ArrayList()
                                    this.addressList1.add(addressList[x])
                                }

                            }

                            val index = addressList.first{ it.deliverAddress == "1"}.let {
                                it.id
                            }
                            orderSummary = OrderSummary().apply {
                                addressId = address.id
                                cartItemList = cartList
                                subtotal = subTotal
                            }
                            addressList = this.addressList1
                            addressAdapter.notifyDataSetChanged()
                            val addressList2 = ArrayList<Address>()
                            // callShippingMethod takes the cart and subtotal from the orderSummary
                            // just built, redraws the summary and reloads shipping methods before
                            // the child fragment is replaced.
                            callShippingMethod()

                            ShippingMethodFragment.newInstance(orderSummary!!, retryOrder,
                                addressList.first { it.deliverAddress == "1" }.postalCode, orderStatus
                            ).also {

                                childFragmentManager.beginTransaction().replace(R.id.fm_shipping_method, it).commit()
                            }

                        }
                    }
                } catch (_: Exception) {

                }

            }
        } catch (_: Exception) {
        }
    }

    /**
     * Recalculates coupon and reward discounts, shipping, tax, donation and platform fee
     * and shows them in the order summary.
     */
    @SuppressLint("SetTextI18n")
    private fun updateOrderSummary(fromShippingCoupon: Boolean = false) {
        // Every run starts the accumulators from zero, so repeated calls recompute the figures
        // instead of adding to earlier results.
        totalDiscount = 0.0
        totalRewardsDiscount = 0.0
        shippingCharge = 0.0
        shippingTax = 0.0
        totalTax = 0.0


        // The per-item discount fields are cleared and rebuilt below. The reward and tax steps
        // read productDiscountPrice, so they must run after the coupon step.
        cartList.forEach {
            it.discountEligible = false
            it.productDiscountPrice = 0.0
            it.productDiscountedPrice = 0.0
        }

        couponDetails?.let { coupon ->

            if (coupon.type == "promo") {
                // Promo coupons cover every cart item, highest price with add-ons first, so a
                // capped discount lands on the most expensive items.
                when (coupon.couponValueType) {
                    "percentage" -> {
                        cartList.sortedByDescending { it.getFinalPriceWithAddon() }.forEach { cartItem ->
                            val price = cartItem.getFinalPriceWithAddon()

                            // Example: a 10% coupon capped at 50, on items of 400 and 200. The 400
                            // item gets 40; the 200 item would get 20, but the cap leaves 50 − 40
                            // = 10. totalDiscount is then 50, and any later item gets 0. A
                            // maxDiscountValue of 0 means no cap.
                            var discountAmount = price * coupon.discountValue / 100

                            if (discountAmount > price) {
                                discountAmount = price
                            }

                            if (coupon.maxDiscountValue > 0 && totalDiscount + discountAmount > coupon.maxDiscountValue) {
                                discountAmount = coupon.maxDiscountValue - totalDiscount
                            }

                            cartItem.productDiscountedPrice = price - discountAmount
                            cartItem.productDiscountPrice = discountAmount
                            cartItem.discountEligible = true

                            totalDiscount += discountAmount
                        }
                    }

                    "amount" -> {
                        // A fixed amount is spent item by item. Example: 300 over items of 250 and
                        // 100 gives 250, then 50, leaving nothing. Every item is still marked
                        // discount-eligible, even when its share is 0.
                        var amountLeftForDiscount = coupon.discountValue
                        cartList.sortedByDescending { it.getFinalPriceWithAddon() }.forEach { cartItem ->
                            val productPrice = cartItem.getFinalPriceWithAddon()

                            val discountAmount = if (amountLeftForDiscount > productPrice) {
                                productPrice
                            } else {
                                amountLeftForDiscount
                            }

                            cartItem.productDiscountedPrice = productPrice - discountAmount
                            cartItem.productDiscountPrice = discountAmount
                            cartItem.discountEligible = true

                            totalDiscount += discountAmount
                            amountLeftForDiscount -= discountAmount

                        }
                    }

                    "reward" -> {

                    }
                }
            } else {
                // Other coupon types apply the same percentage or amount rules, but only to cart
                // items whose productId is in the coupon's product list; all other items keep a
                // zero discount.
                when (coupon.couponValueType) {
                    "percentage" -> {

                        cartList.sortedByDescending { it.getFinalPriceWithAddon() }.forEach { cartItem ->

                            val couponCartItem = coupon.product.firstOrNull {
                                it.id == cartItem.productId
                            }
                            if (couponCartItem != null) {


                                for (couponProduct in coupon.product)
                                    if (cartItem.productId == couponProduct.id) {
                                        val price = cartItem.getFinalPriceWithAddon()

                                        var discountAmount = price * coupon.discountValue / 100

                                        if (discountAmount > price) {
                                            discountAmount = price
                                        }

                                        if (coupon.maxDiscountValue > 0 && totalDiscount + discountAmount > coupon.maxDiscountValue) {
                                            discountAmount = coupon.maxDiscountValue - totalDiscount
                                        }

                                        cartItem.productDiscountedPrice = price - discountAmount
                                        cartItem.productDiscountPrice = discountAmount
                                        cartItem.discountEligible = true

                                        totalDiscount += discountAmount
                                    }


                            }


                        }
                    }

                    "amount" -> {
                        var amountLeftForDiscount = coupon.discountValue
                        coupon.product.forEach { couponProduct ->
                            cartList.filter { it.productId == couponProduct.id }.size
                        }

                        cartList.sortedByDescending { it.getFinalPriceWithAddon() }.forEach { cartItem ->

                            val couponCartItem = coupon.product.firstOrNull {
                                it.id == cartItem.productId
                            }


                            if (couponCartItem != null) {

                                for (couponProduct in coupon.product)

                                    if (cartItem.productId == couponProduct.id) {

                                        val price = cartItem.getFinalPriceWithAddon()

                                        val discountAmount =
                                            if (amountLeftForDiscount > price) price else amountLeftForDiscount

                                        cartItem.productDiscountedPrice = price - discountAmount
                                        cartItem.productDiscountPrice = discountAmount
                                        cartItem.discountEligible = true

                                        totalDiscount += discountAmount
                                        amountLeftForDiscount -= discountAmount
                                    }

                            }


                        }
                    }

                    "reward" -> {

                    }
                }
            }

            // Keeps the coupon discount from exceeding subTotal.
            if (totalDiscount > subTotal) {
                totalDiscount = subTotal
            }

            (binding.layoutCouponDiscount.tvAppliedCouponCode).text = "${coupon.code} Applied!"
            binding.layoutCouponDiscount.root.visibility = View.VISIBLE
        }

        // The amount left after the coupon, used to size the reward redemption below.
        amountValidForCouponsAndRewards = subTotal - totalDiscount

        rewardDetails?.let { reward ->

            if (amountValidForCouponsAndRewards > 0) {

                // The points needed to cover the remaining amount, rounded up, then limited to the
                // user's balance. Example: an amount of 100.3 at 1.0 per point needs ceil(100.3) =
                // 101 points, worth 101, which is capped to 100.3. With a balance of 60, only 60
                // points, worth 60, are used.
                val maxApplicablePoints =
                    ceil(amountValidForCouponsAndRewards / mActivity.user!!.rewardPointValue).toInt()
                val userRewardPoints = mActivity.user!!.rewardPoint
                var applicableRewardPoints = maxApplicablePoints

                if (userRewardPoints < applicableRewardPoints) {
                    applicableRewardPoints = mActivity.user!!.rewardPoint
                }

                var priceLeft = applicableRewardPoints * mActivity.user!!.rewardPointValue
                if (priceLeft > amountValidForCouponsAndRewards) {
                    priceLeft = amountValidForCouponsAndRewards
                }
                val appliedRewardAmount = priceLeft

                // The reward is spread over the items with the most left after the coupon first.
                // productDiscountPrice accumulates both coupon and reward amounts, and items the
                // money does not reach get 0.
                cartList.sortedByDescending { it.getFinalPriceWithAddon() - it.productDiscountPrice }.forEach { cartItem ->
                    val availableAmountForDiscount =
                        cartItem.getFinalPriceWithAddon() - cartItem.productDiscountPrice
                    val discountAmount =
                        if (priceLeft > availableAmountForDiscount) availableAmountForDiscount else priceLeft

                    cartItem.productDiscountedPrice = cartItem.getFinalPriceWithAddon() - cartItem.productDiscountPrice - discountAmount
                    cartItem.discountEligible = true

                    totalRewardsDiscount += discountAmount
                    cartItem.productDiscountPrice += discountAmount
                    priceLeft -= discountAmount
                }

                // These values replace what setUpRewardDetails stored, and they are what
                // setPlaceOrderRequest later sends.
                reward.appliedRewardPoints = applicableRewardPoints

                reward.appliedRewardPointsValue = appliedRewardAmount

                logApplyReward(reward.appliedRewardPoints, mActivity.userName)

                binding.tvReward.text = resources.getString(
                    StringResources.use_reward, reward.appliedRewardPoints.toString()
                )
                // Shows the balance left after this redemption.
                binding.tvPoints.text =
                    (mActivity.user!!.rewardPoint - reward.appliedRewardPoints).toString()
                binding.btnUsePoints.visibility = View.GONE
                binding.btnRemovePoints.visibility = View.VISIBLE
                binding.tvReward.visibility = View.VISIBLE
            } else {
                // Nothing is left to discount after the coupon, so the redemption is dropped and
                // the use-points button returns.
                rewardDetails = null
                binding.tvPoints.text = mActivity.user?.rewardPoint.toString()
                binding.btnRemovePoints.visibility = View.GONE
                binding.tvReward.visibility = View.GONE
                binding.btnUsePoints.visibility = View.VISIBLE
            }
        } ?: run {
            // No redemption: the full balance and the use-points button are shown.
            rewardDetails = null
            binding.tvPoints.text = mActivity.user?.rewardPoint.toString()
            binding.btnRemovePoints.visibility = View.GONE
            binding.tvReward.visibility = View.GONE
            binding.btnUsePoints.visibility = View.VISIBLE
        }

        cartList.forEach {
            // Tax is charged on each item's price after coupon and reward. Example: a price of 500
            // with a 100 discount at rate 18 adds 72.
            totalTax += (it.getFinalPriceWithAddon() - it.productDiscountPrice) * it.taxRate / 100
        }
        // The amount after both discounts. getShippingCharge compares it with method thresholds,
        // and updateShippingOfferView shows the gap to the threshold.
        amountValidForCouponsAndRewards = subTotal - totalDiscount - totalRewardsDiscount

        if (fromShippingCoupon) {

            // After a coupon change, the selection follows the best method this amount qualifies
            // for: a higher selection that would cost something falls back to it, and a lower one
            // moves up to it. Example: with thresholds 0, 500 and 1000, the 1000 method chosen and
            // an amount that falls to 900, the 500 method is selected if the 1000 one now costs
            // more than 0. With no qualifying method, the selection stays.
            selectedShippingMethod?.let { selectedMethod ->


                val availableShipMethod = shippingMethodsList.filter {
                    it.threshold <= amountValidForCouponsAndRewards
                }.maxByOrNull { it.threshold }

                availableShipMethod?.let { currentSelectingMethod ->

                    if (selectedMethod.threshold > currentSelectingMethod.threshold) {
                        if (getShippingCharge(selectedMethod) > 0) {
                            selectedShippingMethod = currentSelectingMethod
                            setShippingMethodSelection()
                        }

                    } else if (selectedMethod.threshold < currentSelectingMethod.threshold) {
                        selectedShippingMethod = currentSelectingMethod
                        setShippingMethodSelection()
                    }
                }
            }
        }

        // A null selection yields a charge of 0.
        shippingCharge = getShippingCharge(selectedShippingMethod)

        if (couponDetails == null) {
            binding.layoutCouponDiscount.root.visibility = View.GONE
            binding.llApplyPromo.visibility = View.VISIBLE
        } else {
            binding.llApplyPromo.visibility = View.GONE
            binding.layoutCouponDiscount.root.visibility = View.VISIBLE
        }

        if (totalDiscount == 0.0) {
            binding.viewOrderSummary.groupDiscounts.visibility = View.GONE
        } else {
            binding.viewOrderSummary.groupDiscounts.visibility = View.VISIBLE
            binding.viewOrderSummary.tvDiscounts.text =
                StringUtils.formatPrice(totalDiscount.toString(), true)
        }

        if (totalRewardsDiscount == 0.0) {
            binding.viewOrderSummary.groupRewardsDiscounts.visibility = View.GONE
        } else {
            binding.viewOrderSummary.groupRewardsDiscounts.visibility = View.VISIBLE
            binding.viewOrderSummary.tvRewardsDiscounts.text =
                StringUtils.formatPrice(totalRewardsDiscount.toString(), true)
        }

        // The cart-total row appears only when some discount applies, and it shows the amount
        // after coupon and reward.
        if (totalDiscount + totalRewardsDiscount == 0.0) {
            binding.viewOrderSummary.groupCartTotal.visibility = View.GONE
        } else {
            binding.viewOrderSummary.groupCartTotal.visibility = View.VISIBLE
            binding.viewOrderSummary.tvCartTotal.text =
                StringUtils.formatAmount(amountValidForCouponsAndRewards.toString())
        }

        if (shippingMethodsList.isNotEmpty()) {
            binding.viewOrderSummary.groupShipping.visibility = View.VISIBLE
            // A zero charge shows the free text in orange. Otherwise the label's default colour is
            // set again, so the orange from an earlier free result does not remain.
            if (shippingCharge == 0.0) {
                binding.viewOrderSummary.tvShipping.text =
                    resources.getString(StringResources.free)
                binding.viewOrderSummary.tvShipping.setTextColor(
                    ContextCompat.getColor(mActivity, ColorResources.orange)
                )
            } else {
                binding.viewOrderSummary.tvShipping.text =
                    StringUtils.formatAmount(shippingCharge.toString())
                binding.viewOrderSummary.tvShipping.setTextColor(binding.viewOrderSummary.tvShippingLabel.textColors.defaultColor)
            }

        } else {
            binding.viewOrderSummary.groupShipping.visibility = View.GONE
        }

        // Shipping tax uses the configured rate. Example: a charge of 50 at rate 18 adds 9 to
        // totalTax.
        if (shippingMethodsList.isNotEmpty() && shippingCharge > 0) {
            shippingTax = shippingCharge * shippingTaxCharge / 100
        }
        totalTax += shippingTax

        couponDetails?.let {
            // A non-blank server message always wins. Reward coupons show discountValue converted
            // at rewardPointValue (1.0 without a user), plus shipping and tax when those are
            // flagged as cashback, rounded up. Other coupons show cashback savings when there are
            // any, otherwise a plain discount message, or the free-shipping variant when any of
            // the three free shipping flags is yes.
            binding.layoutCouponDiscount.tvCouponDiscount.text =
                if (StringUtils.isNotBlank(it.message)) {
                    it.message
                } else {
                    if (it.couponValueType == "reward") {
                        var rewardDiscount = it.discountValue * (mActivity.user?.rewardPointValue ?: 1.0)
                        if (it.isShippingAsCashback == "yes") {
                            rewardDiscount += shippingCharge
                        }

                        if (it.isTaxesAsCashback == "yes") {
                            rewardDiscount += totalTax
                        }

                        mActivity.resources.getString(
                            StringResources.reward_discount_message,
                            StringUtils.formatAmount(ceil(rewardDiscount).toString())

                        )
                    } else {
                        var savings = 0.0
                        if (it.isShippingAsCashback == "yes") {
                            savings += shippingCharge
                        }
                        if (it.isTaxesAsCashback == "yes") {
                            savings += totalTax
                        }
                        if (savings > 0) {
                            mActivity.resources.getString(
                                StringResources.coupon_discount_msg_with_cashback,
                                StringUtils.formatAmount(totalDiscount.toString()),
                                StringUtils.formatAmount(ceil(savings).toInt().toString())
                            )
                        } else if (!it.free_standard_shipping.equals(
                                "yes",
                                true
                            ) && !it.free_express_shipping.equals(
                                "yes",
                                true
                            ) && !it.free_economy_shipping.equals("yes", true)
                        ) {
                            mActivity.resources.getString(
                                StringResources.coupon_discount_message,
                                StringUtils.formatAmount(
                                    totalDiscount.toString()
                                )
                            )
                        } else {
                            mActivity.resources.getString(
                                StringResources.coupon_discount_message_with_free_ship,
                                StringUtils.formatAmount(
                                    totalDiscount.toString()
                                )
                            )
                        }
                    }
                }
        }

        if (totalTax == 0.0) {
            binding.viewOrderSummary.groupTaxes.visibility = View.GONE
        } else {
            binding.viewOrderSummary.groupTaxes.visibility = View.VISIBLE
            binding.viewOrderSummary.tvTaxes.text =
                StringUtils.formatAmount(totalTax.toString())
        }

        if (donation > 0.0) {
            binding.viewOrderSummary.groupDonation.visibility = View.VISIBLE
            binding.viewOrderSummary.tvTotalDonation.text =
                StringUtils.formatAmount(donation.toString())
        } else {
            binding.viewOrderSummary.groupDonation.visibility = View.GONE
        }

        // Example: a subtotal of 1000, coupon 100, shipping 50, tax 171 and reward 200 give 921.
        // Donation and platform fee are added only for display and for the payment check.
        total = subTotal - totalDiscount + shippingCharge + totalTax - totalRewardsDiscount
        // The fee comes from the user record and is kept only when it is positive; when it is
        // dropped, it is zeroed, so setPlaceOrderRequest and continuePayment also see 0.
        platformFee = mActivity.user?.platFormFee ?: 0.0

        // if total less than 1 disable platform fee
        if (platformFee > 0.0 && (total + donation) >= 1.0) {
            binding.viewOrderSummary.groupPlatFormFee.visibility = View.VISIBLE
            binding.viewOrderSummary.tvPlatFormFee.text =
                StringUtils.formatAmount(platformFee.toString())
        } else {
            platformFee = 0.0
            binding.viewOrderSummary.groupPlatFormFee.visibility = View.GONE
        }

        binding.viewOrderSummary.tvTotal.text =
            StringUtils.formatAmount((total + donation + platformFee).toString())

        // The offer line is shown only when a method is selected and methods are loaded.
        selectedShippingMethod?.let {
            if (shippingMethodsList.isNotEmpty()) {
                updateShippingOfferView()
            }
        }

        binding.viewOrderSummary.clOrderSummaryDetails.requestLayout()
    }

    /**
     * While shipping still costs something, the offer names the selected method, its threshold and
     * the amount still missing; otherwise it shows the free-shipping text. Example: a threshold of
     * 500 and an amount of 320 give 500 − 320 = 180 still missing.
     */
    private fun updateShippingOfferView() {
        // Shipping offer
        val freeText = resources.getString(StringResources.free)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(mActivity, ColorResources.new_red_color))

        val offerText = if (shippingCharge > 0) {
            buildString {
                append(
                    resources.getString(
                        StringResources.threshold_text,
                        selectedShippingMethod!!.name,
                        selectedShippingMethod!!.threshold.toString().formatNumber(),
                        (selectedShippingMethod!!.threshold - amountValidForCouponsAndRewards).toString().formatNumber(), // amount left to reach the free shipping threshold
                    )
                )
            }
        } else {
            resources.getString(StringResources.free_shipping)
        }

        val spannableString = SpannableString(offerText)
        val firstIndex = offerText.indexOf(freeText)
        // colour the four characters starting at the free text
        val endIndex = firstIndex + 4
        spannableString.setSpan(
            colorSpan,
            firstIndex,
            endIndex,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.tvOffer.text = spannableString
        binding.tvOffer.visibility = View.VISIBLE
    }

    /**
     * Shows an initial total from raw prices before any discount: a row costs productPrice for the
     * first unit and productOtherPrice for each further unit. Example: quantity 3 at 100 and 80
     * gives 260. When the same product appears in several rows, only the first of them gets
     * productPrice, and the others are charged quantity times productOtherPrice.
     * updateOrderSummary later overwrites both total and the shown text.
     */
    private fun updateTotalAmount() {
        total = 0.0
        for (cartItem in cartList) {
            total += if (cartList.filter { it.productId == cartItem.productId }.size > 1) {
                if (cartList.filter { it.productId == cartItem.productId }
                        .map { it.id }.firstOrNull() != cartItem.id
                ) {
                    (cartItem.quantity * cartItem.productOtherPrice)
                } else {
                    (cartItem.productPrice + ((cartItem.quantity - 1) * cartItem.productOtherPrice))
                }
            } else {
                (cartItem.productPrice + ((cartItem.quantity - 1) * cartItem.productOtherPrice))
            }
        }
        binding.viewOrderSummary.tvTotal.text = total.toString().formatNumber()
    }

    /**
     * Sets the user's stored balance to the figure the server returned for a free order.
     */
    private fun updateUserRewards(rewardPoints: Int) {
        // Store the new reward balance on the locally saved user
        val user = mActivity.user
        if (user != null) {
            user.rewardPoint = rewardPoints
            ZoomIn.getDatabase().userDao().update(user)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // AddEditAddressFragment receives this fragment as its AddressListener, so the saved
            // list comes back through onAddEditAddress.
            ViewIds.add_address -> {
                // Go to Add Address Screen
                mActivity.showFragment(
                    AddEditAddressFragment.newInstance(
                        Address(),
                        this
                    ),
                    true,
                    animationType = AnimationType.RightInZoomOut
                )
            }

            ViewIds.clOrderSummary -> {
                // Collapsible order summary view
                if (binding.viewOrderSummary.clOrderSummaryDetails.visibility == View.VISIBLE) {

                    // Collapsing shows the down arrow on the taxes label, and expanding shows the
                    // up arrow.
                    binding.viewOrderSummary.tvTaxesLabel.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableResources.orange_down, 0, 0, 0
                    )
                    binding.viewOrderSummary.clOrderSummaryDetails.visibility = View.GONE

                } else {
                    binding.viewOrderSummary.tvTaxesLabel.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableResources.orange_up, 0, 0, 0
                    )
                    binding.viewOrderSummary.clOrderSummaryDetails.visibility = View.VISIBLE
                }
            }

            ViewIds.tvTaxesLabel -> {
                // Show tax details dialog
                showTaxDetailDialog()
            }

            ViewIds.btnApply -> {
                // Apply coupon
                AppUtils.hideKeyboard(mActivity)
                couponCode = binding.etCouponCode.text.toString()
                // Only text accepted by isValidText is sent; otherwise a prompt asks for a code.
                if (couponCode.isValidText()) {
                    callApplyRemoveCouponAPI()
                } else {
                    mActivity.showMessageDialog(
                        resources.getString(
                            StringResources.please_enter_coupon_code
                        )
                    )
                }
            }

            ViewIds.tvApplyPromoCode -> {
                // Opens the coupon list as a dialog tagged dialog. It receives the retried order
                // id (or an empty id), the cart, the subtotal, the current reward, this fragment
                // as listener and the applied code, and its results return through onCouponApplied
                // and onCouponRemoved.
                ApplyCouponsFragment.newInstance(
                    retryOrder?.orderId ?: "",
                    cartList,
                    subTotal,
                    rewardDetails,
                    this,
                    couponDetails?.code ?: ""
                )
                    .show(requireFragmentManager().beginTransaction(), "dialog")
            }

            ViewIds.ivRemoveCoupon -> {
                // Remove coupon
                couponEligibleShippingMethodNames = ""
                // Unlike onCouponRemoved, this only recomputes the summary; orderSummary is not
                // updated and no notification is sent.
                couponEligibleProductNames = ""
                couponEligiblePaymentMethodNames = ""
                couponDetails = null
                binding.layoutCouponDiscount.root.visibility = View.GONE
                updateOrderSummary(false)
            }

            ViewIds.btnUsePoints -> {
                // Redemption needs a positive balance, a positive total and something left after
                // the coupon discount.
                if (mActivity.user?.rewardPoint!! > 0) {
                    if (total > 0 && (subTotal - totalDiscount) > 0) {
                        // If coupon are applied which are not rewards applicable then remove coupons
                        if (couponDetails != null && couponDetails?.isRewardsApplicable == "no") {
                            mActivity.showDialogWithAction(
                                resources.getString(StringResources.reward_points_not_applicable_over_coupon),
                                null,
                                resources.getString(StringResources.confirm),
                                true,
                                true,
                                function = {
                                    couponEligibleShippingMethodNames = ""
                                    couponEligibleProductNames = ""
                                    couponEligiblePaymentMethodNames = ""
                                    couponDetails = null
                                    binding.layoutCouponDiscount.root.visibility = View.GONE
                                    setUpRewardDetails()
                                    updateOrderSummary(false)
                                }
                            )
                        } else {
                            setUpRewardDetails()
                            updateOrderSummary(false)
                        }
                    } else {
                        mActivity.showMessageDialog(
                            mActivity.resources.getString(
                                StringResources.reward_points_can_not_be_redeemed
                            )
                        )
                    }
                } else {
                    mActivity.showMessageDialog(mActivity.resources.getString(StringResources.reward_points_req))
                }
            }

            ViewIds.btnRemovePoints -> {
                // Remove Points
                rewardDetails = null
                updateOrderSummary(false)
            }

            ViewIds.clEconomy -> {
                // Each shipping card acts only when the server returned that method, and a tap
                // both selects it and moves on through continuePaymentMethod.
                if (shippingMethodsList.firstOrNull { it.id == "economy" } != null) {
                    selectedShippingMethod = shippingMethodsList.firstOrNull { it.id == "economy" }
                    showSelectedShippingMethod()
                    continuePaymentMethod()
                }
            }

            ViewIds.clStandard -> {
                if (shippingMethodsList.firstOrNull { it.id == "standard" } != null) {
                    selectedShippingMethod = shippingMethodsList.firstOrNull { it.id == "standard" }
                    showSelectedShippingMethod()
                    continuePaymentMethod()
                }
            }

            ViewIds.clExpress -> {
                if (shippingMethodsList.firstOrNull { it.id == "express" } != null) {
                    selectedShippingMethod = shippingMethodsList.firstOrNull { it.id == "express" }
                    showSelectedShippingMethod()
                    continuePaymentMethod()
                }
            }

            ViewIds.btnContinuePayment -> {
                // The form is used only when no address exists; with saved addresses, the
                // short-circuit means checkValidations is not even run.
                if (addressList.isEmpty() && checkValidations()) {
                    // Call to add address API and proceed...
                    callAddEdiAddressAPI()
                }
            }
        }
    }

    /**
     * With shouldRefresh, the given list simply replaces both lists without redrawing. Otherwise
     * updateAddressList1 selects address addId for delivery and rebuilds the shipping section. An
     * empty list with shouldRefresh leaves both lists empty.
     */
    override fun onAddEditAddress(
        updatedAddressList: ArrayList<Address>,
        addId: Long,
        shouldRefresh: Boolean
    ) {
        if (shouldRefresh) {
            this.addressList.clear()
            savedaddressList.clear()
            if (updatedAddressList.isNotEmpty()) {
                this.addressList = updatedAddressList
                this.savedaddressList = updatedAddressList
            }
        } else {
            updateAddressList1(updatedAddressList, addId)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // handler must exist before callAddressListAPI runs, because that call posts its reply on
        // it.
        handler = Handler()
        logAddress(mActivity.userName)
        binding.rvAddress.setOnClickListener(this)
        setUpRecyclerView()
        // Addresses and the cart summary are loaded here; onFragmentResume sends the address
        // request again on every resume.
        callAddressListAPI()
        callShippingMethod()

        binding.viewAddAddress.etPostalCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Exactly six characters trigger a lookup of city and state. Any other length clears
            // both fields, so editing a complete code wipes the filled values.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.length == 6) {
                    callPinCodeAPI(binding.viewAddAddress.etPostalCode.text.toString().trim())
                } else {
                    binding.viewAddAddress.etCity.setText("")
                    binding.viewAddAddress.etState.setText("")
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })


        Handler().postDelayed({
            binding.clEconomy.visibility = View.VISIBLE
            binding.tvOffer.visibility = View.VISIBLE
        }, 350)
    }


    companion object {
        /**
         * Stores the values under the keys that getBundle reads; a null retryOrder is stored as
         * null and read back as null.
         */
        fun newInstance(
            cartList: ArrayList<CartItem>, subTotal: Double,
            retryOrder: RetryOrder? = null, orderStatus: String
        ): ShippingAddressFragment {
            val fragmentDemo = ShippingAddressFragment()
            val args = Bundle()
            args.putParcelableArrayList("cartList", cartList)
            args.putDouble("subTotal", subTotal)
            args.putString("orderStatus", orderStatus)
            args.putParcelable("retryOrder", retryOrder)
            fragmentDemo.arguments = args
            return fragmentDemo
        }

    }

    /**
     * Saves the code in the activity's private preferences, then passes isFromSession as
     * resetReward and isReapplied as isIncluded to handleCouponData.
     */
    override fun onCouponApplied(couponData: OrderSummary, isFromSession: Boolean, isReapplied: Boolean) {
        CouponUtils.saveAppliedCoupon(couponData.code, mActivity.getPreferences(Context.MODE_PRIVATE))
        handleCouponData(couponData, isFromSession, isReapplied)


    }

    /**
     * Clears the coupon, recomputes the summary while keeping the current method, copies the
     * totals into orderSummary and then calls OrderSummaryNotifier.
     */
    override fun onCouponRemoved() {
        couponEligibleShippingMethodNames = ""
        couponEligibleProductNames = ""
        couponEligiblePaymentMethodNames = ""
        couponDetails = null
        binding.layoutCouponDiscount.root.visibility = View.GONE
        updateOrderSummary()
        setPlaceOrderRequest()
        OrderSummaryNotifier.notifyOrderSummaryUpdated()
    }

    open fun checkIfSessionSavedCouponApplied() {
    }


    /**
     * Inflated without attaching to container; the returned root becomes the fragment's view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ShippingAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Removes a pending address-list runnable, sets disposable to null so late request callbacks
     * return early, and closes the upgrade dialog; onDestroyView does the same.
     */
    override fun onDestroy() {
        super.onDestroy()
        runnable?.let { handler?.removeCallbacks(it) }
        disposable = null

        upgradeShippingDialog?.dismiss()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        runnable?.let { handler?.removeCallbacks(it) }
        disposable = null
        upgradeShippingDialog?.dismiss()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onFragmentPause() {
        isAppInBackground = true
    }

    /**
     * Fetches addresses again each time the fragment resumes, and any exception thrown while
     * starting the call is ignored.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onFragmentResume() {
        isAppInBackground = false

        try{
              callAddressListAPI()
        }catch (e: Exception){

        }
    }

    /**
     * Places the order with the skip flag set when verification is skipped.
     */
    override fun onSkipVerification() {
        isSkiped = "1"
        callPlaceOrderAPI()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getBundle must run first, because updateTotalAmount totals the cartList it fills.
        getBundle()
        setHeader()
        cartStatus(1)
        binding.viewAddAddress.root.visibility = View.GONE

        onclickmethods_shppingmethod()
        onclickmethods_shipping()

        updateTotalAmount();
        
        // Observe this fragment's lifecycle events
        lifecycle.addObserver(this)
        
        // On a fresh instance addressList is still empty here, so the form's continue button
        // starts out visible until updateAddressList hides it.
        try {
            if(addressList.isEmpty()){
                binding.btnContinuePayment.visibility = View.VISIBLE
            } else{
                binding.btnContinuePayment.visibility = View.GONE

            }
        } catch (e: Exception) {

        }
    }

    private fun onclickmethods_shipping() {
        
    }

    override fun onCouponRemovedNew() {
    }

    /**
     * Shows addressList, which holds only the default address after updateAddressList and only the
     * chosen address after a delivery choice.
     */
    inner class AddressAdapter : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

        inner class AddressViewHolder(val binding: RowAddressBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * The delete and edit icons are hidden on every row.
             */
            init {
                binding.ivDelete.visibility = View.GONE
                binding.ivEdit.visibility = View.GONE
            }
        }

        override fun getItemCount(): Int {
            return addressList.size
        }

        override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
            val address = addressList[position]

            holder.binding.apply {
                ctvName.text = "Delivering to ${address.firstName} ${address.lastName}"

                // boolean_delivery decides whether the deliver action is offered; both places that
                // choose a delivery address set it to false.
                if( boolean_delivery){
                    tvDeliver.visibility= View.VISIBLE
                }
                else{
                    tvDeliver.visibility= View.GONE
                }

                // Update default address styling
                if (address.defaultAddress == "1") {
                    tvDefault.isChecked = true
                    tvDefault.text = "Default"
                } else {
                    tvDefault.isChecked = false
                    tvDefault.text = "Mark as Default"
                }
                // The country shown always comes from the india string resource, not from the
                // address.
                tvAddress.text = "${address.address1}, ${address.address2}, ${address.address3}, ${address.city}, ${address.state}, ${resources.getString(StringResources.india)}, ${address.postalCode}"
                tvMobile.text= formatContactNumber(address.contactNumber, address.countryCode)


                ivEdit.setOnClickListener {

                    mActivity.showFragmentWithOptions(
                        AddEditAddressFragment.newInstance(address, this@ShippingAddressFragment),
                        addToStack = true,
                        animationType = AnimationType.RightInZoomOut
                    )
                    
                }

                // Choosing a delivery address from the row makes it the only address with
                // deliverAddress set to 1 and narrows the list to it. orderSummary is then rebuilt
                // for it, callShippingMethod reloads the summary and methods, and a new
                // ShippingMethodFragment with its postal code replaces the child fragment.
                tvDeliver.setOnClickListener {
                    boolean_delivery=false
                    boolean_delivery_change=false
                    binding.llNewAddAddress.visibility = View.GONE
                    // Only act when this address is not the delivery address yet
                    if (address.deliverAddress == "0") {
                        for(i in addressList.indices){
                            addressList[i].deliverAddress = "0"
                        }
                        address.deliverAddress = "1"
                        for (i in addressList.indices) {
                            if (addressList[i].deliverAddress == "1") {
                                // addressList1 ends up as a one-element list holding the address
                                // just marked.
                                addressList1 = ArrayList<Address>()
                                addressList1.add(addressList[i])
                                continue
                            }
                        }

                        val deliverAddressObj = addressList.firstOrNull { it.deliverAddress == "1" }
                        val selectedAddressID = deliverAddressObj!!.id
                        
                        orderSummary = OrderSummary()
                        orderSummary?.apply {
                            addressId=address.id
                            cartItemList = cartList
                            subtotal=subTotal
                        }
                        
                        addressList = addressList1
                        notifyDataSetChanged()
                        
                        val relevantSKUs = arrayListOf<String>()

                        // Call shipping method API
                        callShippingMethod()

                        val orderSummary = orderSummary!!
                        val retryOrder = retryOrder
                        
                        val selectedAddress = addressList.firstOrNull { it.deliverAddress == "1" }
                        val pincode = selectedAddress!!.postalCode
                        
                        val shippingMethodFragment = ShippingMethodFragment.newInstance(
                            orderSummary,
                            retryOrder,pincode, orderStatus
                        )
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.replace(ViewIds.fm_shipping_method, shippingMethodFragment)
                            .commit()
                    }
                }

                tvChangeAddress.setOnClickListener {

                    // The dialog gets the full savedaddressList and is tagged dialog, the tag that
                    // callMakeDefaultAddressAPI uses to find it. AddressActionListener receives
                    // this fragment and this adapter.
                    val ft = requireFragmentManager().beginTransaction()
                    val newFragment = ChangeAddressNewFragment.newInstance(savedaddressList)
                    newFragment.setAddressChangeListener(AddressActionListener(this@ShippingAddressFragment, this@AddressAdapter))
                    newFragment.show(ft, "dialog")
                }

                // Marks this row as the only default address locally; no request is sent.
                tvDefault.setOnClickListener {
                    if (address.defaultAddress == "0") {
                        for(i in addressList.indices){
                            addressList[i].defaultAddress = "0"
                        }
                        address.defaultAddress = "1"
                        this@AddressAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
            return AddressViewHolder(
                RowAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    /**
     * Rows of the upgrade dialog, bound to upgradableShippingMethodsList; the isSelected flag on
     * each method holds the dialog's single choice.
     */
    inner class ShippingMethodAdapter: RecyclerView.Adapter<ShippingMethodAdapter.ShippingMethodViewHolder>(){


        inner class ShippingMethodViewHolder(val binding: UpgradeShippingRowBinding,
        ): RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingMethodViewHolder {
            val binding = UpgradeShippingRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ShippingMethodViewHolder(binding )
        }

        override fun getItemCount(): Int {
            return upgradableShippingMethodsList.size
        }

        override fun onBindViewHolder(holder: ShippingMethodViewHolder, position: Int) {
            val i = upgradableShippingMethodsList[position]
            
            with(holder.binding) {
                // Set shipping method logo based on ID
                ivLogo.setImageDrawable(
                    when (i.id) {
                        "standard" -> ContextCompat.getDrawable(
                            mActivity, 
                            DrawableResources.standard
                        )
                        "express" -> ContextCompat.getDrawable(
                            mActivity, 
                            DrawableResources.express
                        )
                        "economy" -> ContextCompat.getDrawable(
                            mActivity, 
                            DrawableResources.economy
                        )
                        else -> ContextCompat.getDrawable(
                            mActivity, 
                            DrawableResources.placeholder
                        )
                    }
                )

                tvShippingMethodName.text=mActivity.resources.getString(StringResources.shipping_with_name, i.name)
                // The delivery date is estimated from the method's estimateDays.
                tvShippingDeliveryDate.text=mActivity.resources.getString(StringResources.delivered_by, DateUtils.formatEstimatedDate(i.estimateDays))

                // Hide the price difference if this method is the selected one
                if(selectedShippingMethod!!.id == i.id) {
                    tvUpgradePrice.visibility= View.INVISIBLE
                }else{
                    // Example: a current charge of 40 and a row charge of 90 show 50.
                    // selectedShippingMethod must be non-null here, because it is read with !!.
                    val priceDiff = getShippingCharge(i) - shippingCharge
                    tvUpgradePrice.text = priceDiff.toString()
                        .formatPrice()
                    tvUpgradePrice.visibility= View.VISIBLE
                }

                // Set click listener
                frameLayout.setOnClickListener {
                    // A tap on an unselected row clears every other row's flag, so only one row
                    // stays marked for the continue button to pick up.
                    if (!i.isSelected) {
                        // Deselect all methods
                        upgradableShippingMethodsList.forEach { it.isSelected = false }
                        // Select this method
                        i.isSelected = true
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
