package com.dordetro.main.cart

import android.view.View
import androidx.lifecycle.n
import com.dordetro.database.CartItem
import com.dordetro.interfaces.AddressListener
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.lrf.VerificationFragment
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Address
import com.dordetro.model.Cod
import com.dordetro.model.OrderSummary
import com.dordetro.model.RetryOrder
import com.dordetro.model.ShippingMethod
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.formatAmount
import com.dordetro.utils.isNotBlank
import com.dordetro.utils.isSixDigits
import com.dordetro.utils.isTenDigits
import com.dordetro.utils.logShipping
import com.dordetro.utils.showAlertDialog
import com.dordetro.utils.showCrouton
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.PlaceOrderRequest
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.ShippingAddressBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Objects
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shipping address step of checkout: it collects and validates the address, checks shipping
 * upgrades and mobile verification, then hands off to payment. It also implements several listener
 * interfaces for callbacks from other screens.
 */
class ShippingAddressFragment : BaseMainFragment(), View.OnClickListener, AddressListener,
    CouponListener, CouponRemovedListener, SkipVerificationListener, n {

    lateinit var binding: ShippingAddressBinding

    private var disposable: Disposable? = null
    private var selectedShippingMethod: ShippingMethod? = null
    private var isForEligibility: Boolean = false
    var subTotal: Double = 0.0
    var orderSummary: OrderSummary? = null
    private var shippingMethodsList: ArrayList<ShippingMethod> = ArrayList()

    var addressList: ArrayList<Address> = ArrayList()
    var cartList: ArrayList<CartItem> = ArrayList()
    var retryOrder: RetryOrder? = null
    var orderStatus: String = ""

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
    private var clientAuthToken: String = ""
    private var upgradableShippingMethodsList: ArrayList<ShippingMethod> = ArrayList()

    private fun getBundle() {
        arguments?.let { bundle ->
            try {
                // Each key is read only if present, so a missing argument keeps the field's
                // default. Any exception is swallowed, so fields read before the failure keep
                // their new values and the rest keep their defaults.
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

    private fun getPlaceOrderRequest(): OrderSummary {
        val orderSummary = OrderSummary()
        orderSummary.cartItemList = cartList
        orderSummary.subtotal = subTotal
        // Throws if no address in addressList has deliverAddress "1", so one delivery address must
        // be marked before this is called.
        orderSummary.addressId = addressList.find { it.deliverAddress == "1" }!!.id
        return orderSummary
    }

    private fun checkMobileVerification() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }

        ProgressDialogManager.showProgress(getMActivity())
        val placeOrderRequest = PlaceOrderRequest()
        disposable =
            WebApiClient.webApi()
                .checkMobileStatusApi(placeOrderRequest)
                .subscribeOn(Schedulers.b())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ responseNumber ->
                    if (disposable == null) return@subscribe
                    if (responseNumber.isSuccessful && responseNumber.body() != null) {
                        val body = responseNumber.body()!!
                        if (body.status == 0) {
                            body.data?.let { data ->
                                when (data.redirect) {
                                    4 -> {
                                        showAddMobileNumberPopup()
                                    }

                                    3 -> {
                                        getMActivity().showFragmentWithOptions(
                                            VerificationFragment.newInstance(
                                                getMActivity().user?.contactNumber!!,
                                                ShippingMethodFragment::class.java.canonicalName!!,
                                            ),
                                            true,
                                            animationType = AnimationType.RightInZoomOut
                                        )
                                    }

                                    7 -> {
                                        getMActivity().showFragmentWithOptions(
                                            PaymentMethodFragment.newInstance(
                                                codDetails,
                                                orderSummary!!,
                                                this@ShippingAddressFragment,
                                                retryOrder,
                                                postalCode,
                                                data.clientAuthToken,
                                                orderStatus,
                                                getJustPayUserID()
                                            ),
                                            true,
                                            animationType = AnimationType.RightInZoomOut
                                        )
                                    }

                                    5 -> {
                                        // Sets the skipped flag to "0" before showing the message.
                                        setSkiped("0")
                                        getMActivity().showAlertDialog(body.message)
                                    }

                                    else -> {
                                        getMActivity().showAlertDialog(body.message)
                                    }
                                }
                            } ?: getMActivity().showAlertDialog(body.message)
                        } else {
                            getMActivity().showAlertDialog(body.message)
                        }
                    } else {
                        ErrorUtil.showError(responseNumber, getMActivity())
                    }
                    // Reached after every response branch except a thrown callback error, so the
                    // progress dialog is closed once per successful network call.
                    ProgressDialogManager.dismissSafely(getMActivity())
                }, { throwable ->
                    if (disposable == null) return@subscribe
                    // The error path dismisses the dialog itself because the success callback
                    // never runs.
                    ProgressDialogManager.dismissSafely(getMActivity())
                    ErrorUtil.setExceptionMessage(throwable)
                })
    }

    private fun checkValidations(): Boolean {
        AppUtils.hideKeyboard(getMActivity())
        // All fields are copied into members before any check, so they hold the form contents even
        // when validation fails.
        firstName = binding.viewAddAddress.etFirstName.text.toString()
        lastName = binding.viewAddAddress.etLastName.text.toString()
        address1 = binding.viewAddAddress.etAddress1.text.toString()
        address2 = binding.viewAddAddress.etAddress2.text.toString()
        address3 = binding.viewAddAddress.etAddress3.text.toString()
        postalCode = binding.viewAddAddress.etPostalCode.text.toString()
        city = binding.viewAddAddress.etCity.text.toString()
        state = binding.viewAddAddress.etState.text.toString()
        country = binding.viewAddAddress.etCountry.text.toString()
        mobile = binding.viewAddAddress.mobileLayout.etMobile.text.toString()
        addressType = binding.viewAddAddress.etAddressType.text.toString()
        makeItDefault = "1"

        // Checks run in this order and only the first failure is shown. The second, third, country
        // and type fields are not checked.
        if (!isNotBlank(firstName)) {
            showCrouton(getMActivity(), getString(R.string.first_name_req))
            return false
        } else if (!isNotBlank(lastName)) {
            showCrouton(getMActivity(), getString(R.string.last_name_req))
            return false
        } else if (!isNotBlank(address1)) {
            showCrouton(getMActivity(), getString(R.string.address_one_req))
            return false
        } else if (!isNotBlank(postalCode)) {
            showCrouton(getMActivity(), getString(R.string.postal_code_req))
            return false
        } else if (!isSixDigits(postalCode)) {
            showCrouton(getMActivity(), getString(R.string.valid_postal_code_req))
            return false
        } else if (!isNotBlank(city)) {
            showCrouton(getMActivity(), getString(R.string.city_req))
            return false
        } else if (!isNotBlank(state)) {
            showCrouton(getMActivity(), getString(R.string.state_req))
            return false
        } else if (!isNotBlank(mobile)) {
            showCrouton(getMActivity(), getString(R.string.mobile_req))
            return false
        } else if (!isTenDigits(mobile)) {
            showCrouton(getMActivity(), getString(R.string.valid_mobile_req))
            return false
        }
        return true
    }

    private fun checkEligibity() {
        // Does nothing when the payment services object is null, and isForEligibility is then left
        // unchanged.
        val hyperServices = getMActivity().getDortarixServices()

        if (hyperServices != null) {
            val jsonObject = JSONObject()
            isForEligibility = true
            jsonObject.put("requestId", UUID.randomUUID().toString())
            jsonObject.put("service", requireActivity().resources.getString(R.string.dortarix_service))
            val payload = JSONObject()
            payload.put("action", "eligibility")
            // Without an order summary, a fixed amount of "1.00" is sent so the check still has a
            // value.
            if (orderSummary != null)
                payload.put(
                    "amount",
                    orderSummary!!.totalAmount.toString().formatAmount()
                )
            else
                payload.put("amount", "1.00")
            // The finished request looks like {requestId, service, payload:{action:"eligibility",
            // amount, clientAuthToken, data:{apps:[{mobile, checkType:["cred"]}]}}}.
            val dataObject = JSONObject()
            payload.put("data", dataObject)
            payload.put("clientAuthToken", clientAuthToken)
            val appsArray = JSONArray()
            dataObject.put("apps", appsArray)
            val app = JSONObject()
            val checkTypeArray = JSONArray()
            checkTypeArray.put("cred")
            // If the user is null, toString() sends the text "null" as the mobile.
            app.put("mobile", getMActivity().user?.contactNumber.toString())
            app.put("checkType", checkTypeArray)
            appsArray.put(app)
            jsonObject.put("payload", payload)
            jsonObject.toString()
            hyperServices.process(jsonObject)
        }
    }

    private var codDetails: Cod? = null
    private var platformFee: Double = 0.0
    private var donation: Double = 0.0

    private fun continuePayment() {
        selectedShippingMethod?.let {
            logShipping(it.name, getMActivity().userName)
        }
        setPlaceOrderRequest()
        // Totals below 1.0 skip mobile verification and place the order directly. For example,
        // 0.50 + 0 donation + 0.25 platform fee = 0.75, which goes to callPlaceOrderAPI. Throws if
        // orderSummary is null.
        if ((orderSummary?.totalAmount!! + donation + platformFee) < 1.0) {
            callPlaceOrderAPI()
        } else {
            checkMobileVerification()
        }
    }

    private fun continuePaymentMethod() {
        val list = cartList
        // An empty cart skips shipping method checks entirely.
        if (Objects.nonNull(list) && list.isNotEmpty()) {
            // shipping method selection applies only when the cart holds an item outside the excluded product list
            val hasShippableProduct =
                cartList.any { cartItem -> !ProductCatalog.digitalBookSetProducts.contains(cartItem.slug) }

            if (hasShippableProduct) {
                if (selectedShippingMethod != null) {
                    if (getUpgradableShippingMethods().isNotEmpty()) {
                        // The current method is added so it is compared alongside the upgrade
                        // options.
                        shippingMethodsList.find { it.id == selectedShippingMethod!!.id }?.let {
                            upgradableShippingMethodsList.add(it)
                        }
                        upgradableShippingMethodsList.forEach { it.selected = false }
                        // Picks the lowest threshold strictly above the current one. With
                        // thresholds 500 and 1000 and a current threshold of 300, 500 is marked
                        // selected. If none is higher, nothing is selected, but the dialog is
                        // still shown.
                        val selectedShipping = upgradableShippingMethodsList
                            .sortedBy { it.threshold }
                            .firstOrNull { candidate ->
                                candidate.threshold > selectedShippingMethod!!.threshold
                            }
                        selectedShipping?.selected = true
                        showUpgradeShippingDialog()
                    } else {
                        continuePayment()
                    }
                } else {
                    // A cart with a shippable item cannot continue until a shipping method is
                    // chosen.
                    getMActivity().showAlertDialog(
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
}
