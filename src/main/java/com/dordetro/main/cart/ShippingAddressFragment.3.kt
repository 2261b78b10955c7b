package com.dordetro.main.cart

import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.n
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrenor.muthootandroidapp.accountscreen.adapter.PhotoTrackerAdapter
import com.calrenor.muthootandroidapp.accountscreen.model.PhotoTrackerModelProvider
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.interfaces.AddressListener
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
import com.dordetro.utils.AppUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.formatPrice
import com.dordetro.utils.logPayment
import com.dordetro.utils.showAlert
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.ConfigurationRequest
import com.dordetro.webservices.request.PlaceOrderRequest
import com.dordetro.zoominphotoprints.databinding.ShippingAddressBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Objects

class ShippingAddressFragment : BaseMainFragment(), View.OnClickListener, AddressListener,
    CouponListener, CouponRemovedListener,SkipVerificationListener, n {

    /**
     * Placing an order requires this to be non-null, because callPlaceOrderAPI force-unwraps it.
     */
    var orderSummary: OrderSummary? = null
    var retryOrder: RetryOrder? = null

    var cartList = ArrayList<CartItem>()
    lateinit var binding: ShippingAddressBinding


    private var disposable: Disposable? = null

    private var morderAdapter: PhotoTrackerAdapter? = null

    var orderStatus: String = ""
    private var couponDetails: OrderSummary? = null
    private var postalCode: String = ""
    var subTotal = 0.00
    private var donation: Double = 0.0
    private var shippingTaxCharge = 0.00
    private var codDetails: Cod? = null

    private var shippingMethodsList = ArrayList<ShippingMethod>()
    private var allShippingMethodsList = ArrayList<ShippingMethod>()
    private var shippingMethodsIconList = ArrayList<ImageView>()

    private var couponEligibleShippingMethodNames: String = ""
    private var couponEligibleProductNames: String = ""
    private var couponEligiblePaymentMethodNames: String = ""
    private var isSkiped = "0"

    private fun callPlaceOrderAPI() {

        if (!NetworkUtil.instance.isConnected()) {

            showToast("No internet connection.")

            return

        }

        ProgressDialogManager.instance.showProgress(getMActivity())

        // On a retry, the existing order id replaces the summary's id, so the server gets the
        // earlier order rather than a new one.
        retryOrder?.let {
            orderSummary?.orderId = it.orderId
        }

        // The skip flag is copied onto the summary before the request is built, so the request
        // always carries the value held at call time.
        orderSummary!!.skip = isSkiped

        val placeOrderRequest = PlaceOrderRequest()
        val placeOrderData: OrderSummary = orderSummary!!

        // Maps the current status to a request type. "payment_pending" becomes "retry_payment",
        // "delivered" becomes "re_order", and anything else, including the empty default, becomes
        // "new_order".
        placeOrderRequest.order_type = when {
            orderStatus == "payment_pending" -> "retry_payment"
            orderStatus == "delivered" -> "re_order"
            else -> "new_order"
        }

        placeOrderRequest.paymentId = 99
        placeOrderRequest.addressId = placeOrderData.addressId
        placeOrderRequest.couponCode = placeOrderData.couponCode
        // Amounts go out as Double.toString text, so 12.5 is sent as "12.5" and 0.0 as "0.0".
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
        logPayment("free", getMActivity().userName)


        val apiObservable =
            WebApiClient.webApi().placeOrderAPI(placeOrderRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // Both API calls store their subscription in this one field, so starting a new call
        // replaces the reference to the earlier one.
        disposable = apiObservable.subscribe(
            {
                // Results are dropped whenever this field is null on delivery, so clearing it
                // keeps a late response from touching the UI. The same check guards the error
                // callback.
                if (disposable == null) return@subscribe

                if (it.isSuccessful && it.body() != null) {

                    val response = it.body()

                    // Check status of api response

                    val status = response!!.status

                    if (status == 0) {

                        if (response.data != null) {
                            val data = response.data!!

                            // Only a status of 0 with non-null data reaches this redirect switch.
                            // Any code not handled below shows the server message.
                            when (data.redirect) {

                                3 -> {
                                    // Throws if there is no user or no contact number, because
                                    // both are force-unwrapped.
                                    showFragmentWithOptions(
                                        getMActivity(),
                                        VerificationFragment.newInstance(
                                            getMActivity().user?.contactNumber!!,
                                            ShippingMethodFragment::class.java.canonicalName!!
                                        ),
                                        true,
                                        false,
                                        AnimationType.RightInZoomOut
                                    )
                                }

                                4 -> {
                                    showAddMobileNumberPopup()
                                }

                                5 -> {
                                    setSkiped("0")
                                    showAlert(getMActivity(), response.message)
                                }

                                99 -> {

                                    updateUserRewards(data.rewardPoint)
                                    setOrder_id(data.orderID)
                                    // The back stack is cleared first. The confirmation screen is
                                    // then posted 200 ms later on the main thread's looper, so it
                                    // lands on an empty stack.
                                    clearBackStack(getMActivity())
                                    Handler().postDelayed({
                                        // Proceed to final screen

                                        showFragment(
                                            getMActivity(),
                                            OrderConfirmationFragment.newInstance(getOrder_id()),
                                            false
                                        )

                                    }, 200)

                                }
                                else -> {
                                    showAlert(getMActivity(), response.message)

                                }
                            }

                        } else {

                            showAlert(getMActivity(), response.message)
                        }

                    } else {

                        showAlert(getMActivity(), response.message)
                    }

                } else {

                    ErrorUtil.showError(it, getMActivity())
                }
                (ProgressDialogManager.instance).dismissSafely(getMActivity())
            }, { e: Throwable ->
                if (disposable == null) return@subscribe
                (ProgressDialogManager.instance).dismissSafely(getMActivity())
                ErrorUtil.setExceptionMessage(e)
            })


    }


    /**
     * Call shipping method api at initial stage
     */
    fun callShippingMethod() {
        orderSummary?.let {
            // Throws if a summary exists but its cart list is null. A null subtotal falls back to
            // 0.00.
            cartList = orderSummary?.cartItemList!!
            subTotal = orderSummary?.subtotal ?: 0.00
        }

        retryOrder?.let {
            couponDetails = it.coupon
            couponDetails?.let {
                couponEligibleProductNames =
                    it.product.map { product -> product.productName }.joinToString("\n*")
                couponEligibleShippingMethodNames =
                    it.shippingMethod.map { shipping -> shipping.shippingMethodIdText }
                        .joinToString(", ")
                couponEligiblePaymentMethodNames =
                    it.paymentMethod.map { paymentMethod -> paymentMethod.paymentMethodName }
                        .joinToString(", ")
            }

            if (it.isRewardUsed)
                setUpRewardDetails()

            // The donation is only overwritten when the retry order carries one. Otherwise it
            // keeps its previous value, which starts at 0.0.
            it.donation?.let { donation -> this.donation = donation.donationAmount }

        }
        // The icons are kept in economy, standard, express order.
        shippingMethodsIconList = arrayListOf(binding.ivEconomy, binding.ivStandard, binding.ivExpress)


        binding.tvPoints.text = getMActivity().user?.rewardPoint.toString()

        setTaxDetailsLink()

        AppUtils.addCartItemRows(
            getMActivity(),
            cartList,
            binding.viewOrderSummary.llOrders
        )
        binding.viewOrderSummary.tvSubtotal.text = formatPrice(subTotal.toString())

        updateOrderSummary()


        // An empty cart returns here, before any shipping lookup.
        if (Objects.nonNull(cartList) && cartList.isEmpty())
            return
        // The API is called at most once, and only if some item is not a digital book set product.
        // A cart made up entirely of those products skips the lookup.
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
                        // The lists are reset only on status 0. On any other status they keep
                        // their earlier contents.
                        shippingMethodsList.clear()
                        allShippingMethodsList.clear()
                        if (response.data != null) {
                            val data = response.data!!
                            val user = getMActivity().user
                            user?.let {
                                it.rewardPoint = data.rewardPoint
                                it.rewardPointValue = data.rewardPointValue
                                it.platFormFee = data.platformFee
                                // The refreshed reward and fee values are written to the local
                                // database before the shipping views are built.
                                ZoomIn.appDatabase.userDao().updateUser(it)
                            }
                            if (retryOrder != null && retryOrder!!.isRewardUsed)
                                setUpRewardDetails()

                            codDetails = data.cod
                            shippingTaxCharge = data.shippingTaxRate
                            setJustPayUserID(data.user_dortarix_id)
                            // The full list is filled even when no selectable methods arrive, but
                            // the view setup below runs only for a non-empty shippingMethod list.
                            if (!data.allShippingMethod.isNullOrEmpty())
                                allShippingMethodsList.addAll(
                                    data.allShippingMethod!!
                                )

                            if (data.shippingMethod != null && data.shippingMethod!!.isNotEmpty()) {
                                shippingMethodsList.addAll(data.shippingMethod!!)
                                setUpShippingMethodView()
                            }

                        }
                        // The empty-state view also shows when the response has no data at all,
                        // since the list was cleared above.
                        binding.tvNoDataFound.visibility = if (shippingMethodsList.isEmpty()) View.VISIBLE else View.GONE
                    } else {
                        showAlert(getMActivity(), response.message)
                    }
                } else {
                    ErrorUtil.showError(it, getMActivity())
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

        val modelProvider = PhotoTrackerModelProvider()

        morderAdapter =
            PhotoTrackerAdapter(
                getMActivity(),
                modelProvider.checkoutSteps, step
            )

        // Checkout steps are laid out horizontally, and the step index is passed to the adapter.
        binding.rvOrderStatus.layoutManager =
            LinearLayoutManager(getMActivity(), LinearLayoutManager.HORIZONTAL, false)

        binding.rvOrderStatus.adapter = morderAdapter

    }
}
