/*
 * Shows one placed order, fetched by its unique id, with its items, totals, taxes, shipping
 * address and payment method. It also lets the user pay again, reorder, edit the address or act on
 * digital photobooks. The id arrives in the arguments and is read in onViewCreated, then sent to
 * the order-details endpoint from onActivityCreated. The response is kept in orderDetails, which
 * setOrderDetail, showOrderSummary, the item adapter and both dialogs all read, and setOrderDetail
 * computes totalTax and shippingTax before the summary and tax dialog use them. Pay-now and
 * reorder fetch cart items, price them per product id and open the shipping address screen, while
 * address edits and digital print results come back through the two listener interfaces. All
 * network subscriptions share one disposable field, disposed when the view or the fragment is
 * destroyed.
 */
package com.dordetro.main.cart

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dordetro.database.CartItem
import com.dordetro.interfaces.AddressListener
import com.dordetro.interfaces.DigitalBookListener
import com.dordetro.lrf.CMSFragment
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.home.DigitalToPrintFragment
import com.dordetro.main.profile.ReferFriendsFragment
import com.dordetro.model.Address
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderConfirmation
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.loadImageWithCrop
import com.dordetro.utils.loadScaledHeightImage
import com.dordetro.utils.reformatDate
import com.dordetro.utils.replaceFragment
import com.dordetro.utils.showAlert
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showToast
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.PaymentRequest
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.DialogTaxDetailsBinding
import com.dordetro.zoominphotoprints.databinding.DonationInfoBinding
import com.dordetro.zoominphotoprints.databinding.FragmentOrderDetailsBinding
import com.dordetro.zoominphotoprints.databinding.RowProductInfoBinding
import com.dordetro.zoominphotoprints.databinding.RowTaxDetailsBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Acts as the click listener for its own views, as the AddressListener handed to
 * SelectAddressFragment, and as the DigitalBookListener passed to the product-by-slug call used
 * for digital printing.
 */
class OrderDetailsFragment : BaseMainFragment(), View.OnClickListener, AddressListener, DigitalBookListener {

    /**
     * Assigned in onCreateView; every view access in this class goes through it, so nothing may
     * touch it before that call.
     */
    private lateinit var binding: FragmentOrderDetailsBinding

    /**
     * Holds the last successful order-details payload and stays null until callOrderDetailsAPI
     * succeeds; the item adapter and the tax dialog dereference it with !!.
     */
    var orderDetails: OrderConfirmation? = null
    /**
     * Shipping tax plus product tax, plus the COD difference for cash on delivery; computed in
     * setOrderDetail and read by showOrderSummary and the tax dialog.
     */
    var totalTax :Double = 0.0
    /**
     * Shipping tax alone, shown as its own row in the tax dialog when the order has a physical
     * product.
     */
    var shippingTax :Double = 0.0
    /**
     * Id of the shipping address currently shown; set by setUserShippingAddress and passed to
     * SelectAddressFragment when the edit icon is tapped.
     */
    var addressId: Long = 0
    /**
     * Holds only the most recent subscription: each API call overwrites it, and the destroy
     * callbacks dispose whatever it holds at that moment.
     */
    private var disposable: Disposable? = null

    /**
     * Stays empty when no id was passed in; the request then goes out without an order id.
     */
    var orderUniqueId = ""

    companion object {
        /**
         * Stores the id under the same key that getBundle reads back.
         */
        fun newInstance(orderUniqueId: String): OrderDetailsFragment {
            val fragment = OrderDetailsFragment()
            val bundle = Bundle()
            bundle.putString("orderUniqueId", orderUniqueId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        binding = FragmentOrderDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before onActivityCreated starts the request, so orderUniqueId is filled by the time
        // it is sent.
        getBundle()
        setHeader()

        // Every listener set here is this fragment, so all these taps end up in onClick and are
        // told apart by view id.
        binding.viewOrderDetails.tvReffer.setOnClickListener(this)
        binding.viewOrderSummary.tvTaxesLabel.setOnClickListener(this)
        binding.viewOrderSummary.tvDonationLabel.setOnClickListener(this)
        binding.viewOrderDetails.ivEdit.setOnClickListener(this)
        binding.btnPayNow.setOnClickListener(this)
        binding.btnReOrder.setOnClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loading starts only after the view exists, because the response handlers write straight
        // into binding.
        callOrderDetailsAPI()
    }

    /**
     * Leaves orderUniqueId empty when arguments are missing or the key is absent; a stored null
     * also becomes empty through orEmpty.
     */
    private fun getBundle() {
        arguments?.let {
            if (it.containsKey("orderUniqueId")) {
                orderUniqueId = it.getString("orderUniqueId").orEmpty()
            }
        }
    }

    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.order_details)
    }


    /**
     * Loads the order and fills the screen. When offline it hides the spinner, shows a toast and
     * stops without data. For a received response, status 0 with data fills the views and hides
     * the full-screen progress layer, status 0 without data shows the no-data text, other statuses
     * show the server message, and unsuccessful HTTP responses go to ErrorUtil.
     */
    private fun callOrderDetailsAPI() {
        if (!NetworkUtil.isConnected()) {
            binding.progressbar.visibility = View.GONE
            showToast("No internet connection.")
            return
        }
        // orderId keeps the PaymentRequest default when the id is blank.
        val paymentRequest = PaymentRequest()
        if (StringUtils.isNotBlank(orderUniqueId)) {
            paymentRequest.orderId = orderUniqueId
        }
        // Network work runs on the io scheduler and results come back on the main thread, which is
        // why the handlers can change views directly.
        disposable = WebApiClient.webApi().orderDetailsAPI(paymentRequest)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                if (disposable == null) {
                    return@subscribe
                }

                // The non-null check here is what the !! on the next line relies on.
                if (response.isSuccessful && response.body() != null) {
                    val orderResponse = response.body()!!
                    // A status of 0 is treated as success; any other value carries a message that
                    // is shown in an alert.
                    if (orderResponse.status == 0) {
                        if (orderResponse.data != null) {
                            orderDetails = orderResponse.data
                            setOrderDetail()
                            binding.flProgress.visibility = View.GONE
                        } else {
                            binding.tvNoDataFound.visibility = View.VISIBLE
                        }
                    } else {
                        mActivity.showAlert(orderResponse.message)
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                }
                // Reached after every branch of a received response, so the small progress bar is
                // hidden whatever the outcome.
                binding.progressbar.visibility = View.GONE

            }, { error ->
                if (disposable == null) {
                    return@subscribe
                }
                binding.progressbar.visibility = View.GONE
                // Errors thrown by the call itself, as opposed to HTTP error codes, arrive here
                // and are handed to ErrorUtil.
                ErrorUtil.setExceptionMessage(error)
            })
    }


    /**
     * Fills the order-level views from orderDetails. It colors the tax label first, computes the
     * tax totals, and only then calls showOrderSummary, which reads totalTax; calling the summary
     * earlier would show the previous tax value. It then attaches the item adapter, writes ids,
     * dates, status and payment, shows or hides the shipping views and picks which bottom button
     * appears.
     */
    private fun setOrderDetail() {
        setTaxDetailsLink()
        orderDetails?.let { orderDetails ->
            shippingTax = orderDetails.shippingTaxCharge
            // For cash on delivery, the tax total also includes cod.amount minus cod.codCharge,
            // which is the same figure the tax dialog shows on its COD row. For example, amount 59
            // and codCharge 50 add 9. A COD order without cod details adds nothing.
            totalTax =  if (orderDetails.payment?.cod == "1" && orderDetails.cod != null) {
                // The !! operators rest on the non-null cod check in the condition above.
                orderDetails.shippingTaxCharge + orderDetails.totalTaxCharge + (orderDetails.cod?.amount!! - orderDetails.cod?.codCharge!!)
            } else {
                orderDetails.shippingTaxCharge + orderDetails.totalTaxCharge
            }
            showOrderSummary()
            binding.viewOrderDetails.rvProductInfo.layoutManager =
                LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            // Attached only here, after orderDetails has been set, because the adapter reads it
            // with !! for its count and rows.
            binding.viewOrderDetails.rvProductInfo.adapter = OrderItemAdapter()

            val isValidCouponCode = StringUtils.isNotBlank(orderDetails.couponCode)
            if (isValidCouponCode) {
                binding.viewOrderDetails.tvCouponCodeLabel.visibility = View.GONE
                binding.viewOrderDetails.tvCouponCode.visibility = View.GONE
                binding.viewOrderDetails.tvCouponCode.text = orderDetails.coupon!!.message
            } else {
                binding.viewOrderDetails.tvCouponCodeLabel.visibility = View.GONE
                binding.viewOrderDetails.tvCouponCode.visibility = View.GONE
            }

            binding.viewOrderDetails.tvOrderId.text = orderDetails.orderUniqueId
            binding.viewOrderDetails.tvDeliveryDate.text = orderDetails.deliveryExpTime
            binding.viewOrderDetails.tvStatus.text =
                StringUtils.toTitleCase(orderDetails.orderStatus, true)
            // Parses the server timestamp with a pattern that includes a zone offset and writes it
            // as month name, day, year and 12-hour time with an AM/PM marker.
            binding.viewOrderDetails.tvOrderDate.text = reformatDate(orderDetails.date, 
                "yyyy-MM-dd'T'HH:mm:ssZZ",
                "MMM dd, yyyy hh:mm aa"
            )

            binding.viewOrderDetails.tvPaymentMethod.text = orderDetails.payment?.name
            val gson: Gson = Gson()
            // Logs the payment object as JSON at error level under the tag PAYMENT on every load.
            Log.e("PAYMENT", "payment : ${gson.toJson(orderDetails.payment)}")
            // True when at least one product slug is outside the digital book set list; a null
            // product list gives false, so such an order hides the shipping views like a
            // digital-only one.
            val hasNonDigitalProduct = orderDetails.products?.any {
                !ProductCatalog.getDigitalBookSetProducts().contains(it.slug)
            } == true

            if (hasNonDigitalProduct) {
                binding.viewOrderDetails.tvShippingType.text = StringUtils.formatLabel(orderDetails.shippingMethod)
                binding.viewOrderDetails.lltv.visibility = View.VISIBLE
                // User Shipping Address
                orderDetails.userShippingAddress?.let {
                    binding.viewOrderDetails.ivEdit.visibility =
                        if (orderDetails.isAllowEditAddress == "1") View.VISIBLE else View.GONE
                    setUserShippingAddress(it)
                }

                binding.viewOrderDetails.groupShippingType.visibility = View.VISIBLE
                binding.viewOrderDetails.view.visibility = View.VISIBLE

            } else {
                binding.viewOrderDetails.lltv.visibility = View.GONE
                binding.viewOrderDetails.groupShippingType.visibility = View.GONE
                binding.viewOrderDetails.view.visibility = View.GONE
            }

            // The bottom bar needs a signed-in user and either a pending payment or reorder
            // permission. Pending payment takes priority: an order that is payment_pending and
            // also reorderable shows only Pay Now. If neither holds, the bar keeps its layout
            // state.
            if (mActivity.user != null && (orderDetails.orderStatus == "payment_pending"
                        || orderDetails.isAllowReorder == 1)
            ) {
                binding.bottomView.visibility = View.VISIBLE
                if (orderDetails.orderStatus == "payment_pending") {
                    binding.btnPayNow.visibility = View.VISIBLE
                } else if (orderDetails.isAllowReorder == 1) {
                    binding.btnReOrder.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // The base class handles the click first; then the view id picks the action here.
        super.onClick(view)
        when (view?.id) {
            ViewIds.tv_reffer -> {
                mActivity.showFragmentWithOptions(
                    ReferFriendsFragment.newInstance(),
                    true,
                    animationType = AnimationType.RightInZoomOut
                )
            }

            // Toggles the summary details and swaps the arrow to match: down when collapsed, up
            // when expanded.
            ViewIds.clOrderSummary -> {
                // Toggle collapse/expand state
                if (binding.viewOrderSummary.clOrderSummaryDetails.visibility == View.VISIBLE) {
                    binding.viewOrderSummary.clOrderSummaryDetails.visibility = View.GONE
                    binding.viewOrderSummary.tvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableResources.orange_down,
                        0,
                        0,
                        0
                    )
                } else {
                    binding.viewOrderSummary.clOrderSummaryDetails.visibility =
                        View.VISIBLE
                    binding.viewOrderSummary.tvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableResources.orange_up,
                        0,
                        0,
                        0
                    )
                }
            }
            ViewIds.tvTaxesLabel -> {
                showTaxDetailDialog()
            }
            ViewIds.tvDonationLabel -> {
                showDonationInfoDialog()
            }
            ViewIds.ivEdit -> {
                // This fragment is passed as the listener, so the chosen address comes back
                // through onAddEditAddress.
                mActivity.showFragmentWithOptions(
                    SelectAddressFragment.newInstance(this, orderUniqueId, addressId),
                    true,
                    animationType = AnimationType.RightInZoomOut
                )

            }
            ViewIds.btnPayNow -> {
                // Both order actions send the id from the arguments, not
                // orderDetails.orderUniqueId.
                callRetryOrderAPI(orderUniqueId)
            }
            ViewIds.btnReOrder -> {
                callReorderAPI(orderUniqueId)
            }

        }
    }

    // Reorder API Call
    private fun callReorderAPI(orderId: String) {
        // The offline check comes before the progress dialog, so an early return leaves nothing to
        // dismiss.
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        // Dismissed again after a received response and in the error handler.
        ProgressDialogManager.showProgress(mActivity)
        val paymentRequest = PaymentRequest()
        if (StringUtils.isNotBlank(orderId)) {
            paymentRequest.orderId = orderId
        }
        disposable = WebApiClient.webApi().reOrderAPI(paymentRequest)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                if (disposable == null) {
                    return@subscribe
                }

                if (response.isSuccessful && response.body() != null) {
                    val reOrderResponse = response.body()!!
                    if (reOrderResponse.status == 0) {
                        if (reOrderResponse.data != null) {
                            // Sets each cart item's final price. Rows sharing a product id are
                            // priced as one group: the first row in list order pays productPrice
                            // for one unit and productOtherPrice for the rest, and later rows pay
                            // productOtherPrice for every unit. Example: productPrice 500,
                            // productOtherPrice 300, first row quantity 3 gives 500 + 2 × 300 =
                            // 1100; a second row of that product with quantity 2 gives 2 × 300 =
                            // 600.
                            reOrderResponse.data!!.product.forEach { cartItem ->

                                val productWithSameProductId =
                                    reOrderResponse.data!!.product.filter { it.productId == cartItem.productId }

                                if (productWithSameProductId.size > 1) {
                                    val productWithSameProductId =
                                        reOrderResponse.data!!.product.filter { it.productId == cartItem.productId }
                                    // The first row of a group is found by matching ids, so the
                                    // result depends on the order of rows the server returns.
                                    if (productWithSameProductId.firstOrNull()?.id == cartItem.id) {
                                        // Price for the first item
                                        cartItem.productFinalPrice =
                                            cartItem.productPrice + (cartItem.quantity - 1) * cartItem.productOtherPrice
                                    } else {
                                        // Price for other items
                                        cartItem.productFinalPrice =
                                            cartItem.quantity * cartItem.productOtherPrice
                                    }
                                } else {
                                    // Price if only one item with this productId
                                    cartItem.productFinalPrice =
                                        cartItem.productPrice + (cartItem.quantity - 1) * cartItem.productOtherPrice
                                }

                            }
                            // Opens the shipping address screen with the priced items, their
                            // subtotal from getSubTotal, the whole response data and the string
                            // "delivered"; the retry path passes "payment_pending" in the same
                            // slot.
                            mActivity.showFragmentWithOptions(
                                ShippingAddressFragment.newInstance(
                                    reOrderResponse.data!!.product,
                                    getSubTotal(reOrderResponse.data!!.product),
                                    reOrderResponse.data,
                                    "delivered"
                                ),
                                true,
                                animationType = AnimationType.RightInZoomOut
                            )
                        }
                    } else {
                        // A non-zero status shows the server message, and the progress dialog is
                        // still dismissed below.
                        mActivity.showAlert(reOrderResponse.message)
                    }

                } else {
                    ErrorUtil.showError(response, mActivity)
                }
                ProgressDialogManager.dismissSafely(mActivity)

            }, { error ->
                if (disposable == null) {
                    return@subscribe
                }

                ProgressDialogManager.dismissSafely(mActivity)
                ErrorUtil.setExceptionMessage(error)
            })
    }

    /**
     * Adds up the same per-row prices the API handlers store in productFinalPrice, recomputing
     * them rather than reading that field. With the example rows priced 1100 and 600 it returns
     * 1700; an empty list returns 0.0.
     */
    private fun getSubTotal(products: ArrayList<CartItem>): Double {
        var subTotal: Double = 0.0

        products.forEach { cartItem ->

            val itemTotal = if (products.filter { it.productId == cartItem.productId }.size > 1) {
                // A row is the first of its product group when its id equals the id of the first
                // row carrying the same productId.
                val productWithSameProductId =
                    products.filter { it.productId == cartItem.productId }
                if (productWithSameProductId.firstOrNull()?.id == cartItem.id) {
                    // Price for the first item
                    (cartItem.quantity - 1) * cartItem.productOtherPrice + cartItem.productPrice
                } else {
                    // Price for other items
                    cartItem.quantity * cartItem.productOtherPrice
                }
            } else {
                // Price if only one item with this productId
                (cartItem.quantity - 1) * cartItem.productOtherPrice + cartItem.productPrice
            }
            // Each row's price is added to the running total.
            subTotal = subTotal.plus(itemTotal)
        }

        return subTotal
    }

    // Retry Order API Call
    private fun callRetryOrderAPI(orderId: String) {
        // Same offline handling as the reorder call: a toast and an early return before any
        // progress dialog.
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }

        ProgressDialogManager.showProgress(mActivity)
        val paymentRequest = PaymentRequest()
        if (StringUtils.isNotBlank(orderId)) {
            paymentRequest.orderId = orderId
        }


        // Retries payment for a pending order; the response decides whether the order is already
        // paid or must go back through checkout.
        disposable = WebApiClient.webApi().retryOrderAPI(paymentRequest)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                if (disposable == null) {
                    return@subscribe
                }

                if (response.isSuccessful && response.body() != null) {
                    val retryOrderResponse = response.body()!!
                    if (retryOrderResponse.status == 0) {
                        if (retryOrderResponse.data != null) {

                            // The comparison ignores case, so "SUCCESS" or "Success" also count as
                            // a completed payment.
                            if (retryOrderResponse.data!!.orderStatus.equals(
                                    "success",
                                    true
                                )
                            ) {
                                // Clears the back stack, then posts the switch to the confirmation
                                // screen 200 ms later through a Handler bound to the current
                                // thread's looper, which is the main thread here.
                                clearBackStack(mActivity)
                                val handler = Handler()
                                handler.postDelayed({
                                    mActivity.replaceFragment(
                                        OrderConfirmationFragment.newInstance(
                                            retryOrderResponse.data!!.orderId
                                        )
                                    )
                                }, 200)


                            } else {
                                // Same grouped pricing as in callReorderAPI, applied when the
                                // retry did not complete the payment.
                                retryOrderResponse.data!!.product.forEach { cartItem ->

                                    val productWithSameProductId =
                                        retryOrderResponse.data!!.product.filter { it.productId == cartItem.productId }

                                    if (productWithSameProductId.size > 1) {
                                        val productWithSameProductId =
                                            retryOrderResponse.data!!.product.filter { it.productId == cartItem.productId }
                                        if (productWithSameProductId.firstOrNull()?.id == cartItem.id) {
                                            // Price for the first item
                                            cartItem.productFinalPrice =
                                                cartItem.productPrice + (cartItem.quantity - 1) * cartItem.productOtherPrice
                                        } else {
                                            // Price for other items
                                            cartItem.productFinalPrice =
                                                cartItem.quantity * cartItem.productOtherPrice
                                        }
                                    } else {
                                        // Price if only one item with this productId
                                        cartItem.productFinalPrice =
                                            cartItem.productPrice + (cartItem.quantity - 1) * cartItem.productOtherPrice
                                    }

                                }

                                // Opens checkout with the repriced items and "payment_pending" in
                                // the slot where the reorder path passes "delivered".
                                mActivity.showFragmentWithOptions(
                                    ShippingAddressFragment.newInstance(
                                        retryOrderResponse.data!!.product,
                                        getSubTotal(retryOrderResponse.data!!.product),
                                        retryOrderResponse.data,
                                        "payment_pending"
                                    ),
                                    true,
                                    animationType = AnimationType.RightInZoomOut
                                )
                            }
                        }
                    } else {
                        mActivity.showAlert(retryOrderResponse.message)
                    }

                } else {
                    ErrorUtil.showError(response, mActivity)
                }
                ProgressDialogManager.dismissSafely(mActivity)

            }, { error ->
                if (disposable == null) {
                    return@subscribe
                }

                ProgressDialogManager.dismissSafely(mActivity)
                ErrorUtil.setExceptionMessage(error)
            })
    }


    /**
     * Records the address id for later edits and renders name, address and phone. The name joins
     * first and last name with a space; the address joins three address lines, city, state, the
     * country string resource and the postal code with ", ".
     */
    private fun setUserShippingAddress(userShippingAddress: Address) {
        addressId = userShippingAddress.id
        binding.viewOrderDetails.ctvName.text =
            userShippingAddress.firstName + " " + userShippingAddress.lastName
        binding.viewOrderDetails.tvAddress.text =
            userShippingAddress.address1 + ", " + userShippingAddress.address2 + ", " + userShippingAddress.address3 + ", " + userShippingAddress.city + ", " + userShippingAddress.state + ", " + resources.getString(
                StringResources.india
            ) + ", " + userShippingAddress.postalCode
        // The number is passed to prefixCountryCode together with its country code.
        binding.viewOrderDetails.tvMobile.text = StringUtils.prefixCountryCode(
            userShippingAddress.contactNumber, userShippingAddress.countryCode
        )
    }


    /**
     * Fills the price summary from orderDetails and reads totalTax, so setOrderDetail must compute
     * that first. Each optional row belongs to a group that is shown only when its amount is
     * non-zero.
     */
    private fun showOrderSummary() {
        orderDetails?.let {
            // Only the subtotal label is hidden; the subtotal value below is still set.
            binding.viewOrderSummary.tvSubtotalLabel.visibility = View.GONE
            // Sub-total
            binding.viewOrderSummary.tvSubtotal.text =
                StringUtils.formatAmount(it.subTotalPrice.toString())

            // Discount - Coupon
            if (it.couponDiscount > 0) {
                binding.viewOrderSummary.groupDiscounts.visibility = View.VISIBLE
                // The label gets the coupon code in parentheses after the discounts text.
                binding.viewOrderSummary.tvDiscountsLabel.text =
                    resources.getString(StringResources.discounts) + " (" + it.couponCode + ")"
                binding.viewOrderSummary.tvDiscounts.text =
                    StringUtils.formatPrice(it.couponDiscount.toString(), true)
            } else {
                binding.viewOrderSummary.groupDiscounts.visibility = View.GONE
            }

            // Discount - Reward points
            if ((it.rewardPointUsed * it.rewardPointValue) > 0) {
                // The reward discount is points used times value per point, e.g. 200 points at
                // 0.25 each give 50.
                binding.viewOrderSummary.groupRewardsDiscounts.visibility = View.VISIBLE
                binding.viewOrderSummary.tvRewardsDiscounts.text =
                    StringUtils.formatPrice((it.rewardPointUsed * it.rewardPointValue).toString(), true)
            } else {
                binding.viewOrderSummary.groupRewardsDiscounts.visibility = View.GONE
            }

            // Total after discounts
            if ((it.couponDiscount + (it.rewardPointUsed * it.rewardPointValue)) == 0.0) {
                // The cart total row appears only when some discount applies; with none it would
                // simply repeat the subtotal.
                binding.viewOrderSummary.groupCartTotal.visibility = View.GONE
            } else {
                // Example: subtotal 400, coupon 300 and rewards 150 give -50, which the next check
                // raises to 0.
                var totalAfterDiscount =
                    it.subTotalPrice - it.couponDiscount - (it.rewardPointUsed * it.rewardPointValue)
                if (totalAfterDiscount < 0) {  // Avoid negative value
                    totalAfterDiscount = 0.0
                }
                binding.viewOrderSummary.groupCartTotal.visibility = View.VISIBLE
                binding.viewOrderSummary.tvCartTotal.text =
                    StringUtils.formatAmount(totalAfterDiscount.toString())
            }

            // Shipping
            val hasNonDigitalProduct = it.products?.any {
                !ProductCatalog.getDigitalBookSetProducts().contains(it.slug)
            } == true

            if (hasNonDigitalProduct) {
                // Exactly zero shows the free text in orange; any other amount takes the label's
                // default color, so a row once shown as free does not stay orange.
                if (it.shippingCharge == 0.0) {
                    binding.viewOrderSummary.tvShipping.text =
                        resources.getString(StringResources.free)
                    binding.viewOrderSummary.tvShipping.setTextColor(
                        ContextCompat.getColor(
                            mActivity, ColorResources.orange
                        )
                    )
                } else {
                    binding.viewOrderSummary.tvShipping.text =
                        StringUtils.formatAmount(it.shippingCharge.toString())
                    binding.viewOrderSummary.tvShipping.setTextColor(
                        binding.viewOrderSummary.tvShippingLabel.textColors.defaultColor
                    )
                }
                binding.viewOrderSummary.groupShipping.visibility = View.VISIBLE
            } else {
                binding.viewOrderSummary.groupShipping.visibility = View.GONE

            }

            // COD Charge
            if (it.payment?.cod == "1" && it.cod != null) {
                // Needs both the COD flag "1" and cod details, the same condition that adds the
                // COD difference into totalTax.
                binding.viewOrderSummary.groupCod.visibility = View.VISIBLE
                binding.viewOrderSummary.tvCod.text =
                    StringUtils.formatAmount(it.cod!!.codCharge.toString())
            } else {
                binding.viewOrderSummary.groupCod.visibility = View.GONE
            }

            // Tax

            if (totalTax == 0.0) {
                // A zero tax total hides the whole taxes group, including the label that opens the
                // tax dialog.
                binding.viewOrderSummary.groupTaxes.visibility = View.GONE
            } else {
                binding.viewOrderSummary.groupTaxes.visibility = View.VISIBLE
                binding.viewOrderSummary.tvTaxes.text =
                    StringUtils.formatAmount(totalTax.toString())
            }

            // Total Card Discount
            if (it.total_card_discount.length > 0 && it.total_card_discount != "0") {
                // The card discount arrives as a string; it shows when non-empty and not exactly
                // "0", so a value such as "0.00" is still shown.
                binding.viewOrderSummary.llcarddicount.visibility = View.VISIBLE
                binding.viewOrderSummary.tvCardDiscount.text =
                    StringUtils.formatAmount(it.total_card_discount.toString())
            } else {
                binding.viewOrderSummary.llcarddicount.visibility = View.GONE
            }

            // Donation
            if (it.donation != null && it.donation!!.donationAmount > 0) {
                // The donation label is colored only when a donation exists; without one, this
                // method leaves the donation group as it was.
                setDonationDetailsLink()
                binding.viewOrderSummary.groupDonation.visibility = View.VISIBLE
                binding.viewOrderSummary.tvTotalDonation.text =
                    StringUtils.formatAmount(it.donation!!.donationAmount.toString())
            }

            // Platform fee
            if (it.platFormFee > 0) {
                // The platform fee row appears only for a positive fee.
                binding.viewOrderSummary.groupPlatFormFee.visibility = View.VISIBLE
                binding.viewOrderSummary.tvPlatFormFee.text =
                    StringUtils.formatAmount(it.platFormFee.toString())
            } else {
                binding.viewOrderSummary.groupPlatFormFee.visibility = View.GONE
            }

            // Total
            binding.viewOrderSummary.tvTotal.text =
                StringUtils.formatAmount(it.totalPrice.toString())
        }
    }

    /**
     * Colors a fixed run of seven characters starting where the details string first appears
     * inside the taxes label string. Both strings come from resources, so the position follows the
     * current locale's text. The label is the tap target for the tax dialog.
     */
    private fun setTaxDetailsLink() {
        val link = resources.getString(StringResources.details)
        val linkColorSpan =
            ForegroundColorSpan(ContextCompat.getColor(mActivity, ColorResources.new_red_color))
        val text: String = resources.getString(StringResources.taxes_with_details)
        val spannable = SpannableString(text)
        spannable.setSpan(
            linkColorSpan,
            text.indexOf(link),
            text.indexOf(link) + 7,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.viewOrderSummary.tvTaxesLabel.text = spannable
    }

    /**
     * Same coloring as setTaxDetailsLink, applied to the donation label, whose tap opens the
     * donation dialog.
     */
    private fun setDonationDetailsLink() {
        val link = resources.getString(StringResources.details)
        val linkColorSpan =
            ForegroundColorSpan(ContextCompat.getColor(mActivity, ColorResources.new_red_color))
        val text: String = resources.getString(StringResources.donation_with_details)
        val spannable = SpannableString(text)
        spannable.setSpan(
            linkColorSpan,
            text.indexOf(link),
            text.indexOf(link) + 7,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.viewOrderSummary.tvDonationLabel.text = spannable
    }

    /**
     * Lists orderDetails.products; it is an inner class so it can read orderDetails and mActivity
     * directly. Both the count and each bind read orderDetails with !!, so the adapter must not be
     * attached before the order loads.
     */
    inner class OrderItemAdapter : RecyclerView.Adapter<OrderItemAdapter.ItemViewHolder>() {

        override fun getItemCount(): Int = orderDetails!!.products.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            // Each row gets its own binding, kept in the holder for reuse.
            val binding = RowProductInfoBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ItemViewHolder(binding)
        }

        /**
         * Binds one product row and picks its buttons. Digital book set items hide tracking;
         * Photobook55 items show share and view, digital photobook items show share, print and
         * view, and other digital set items show none. Physical items hide all three buttons and
         * show the tracking group only when a tracking number exists.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val orderItem = orderDetails!!.products[position]
            holder.binding.apply {
                // Image
                sdvItem.loadScaledHeightImage(
                    orderItem.coverImage, sdvItem.layoutParams.width, sdvItem.aspectRatio
                )
                // Name and variant color
                if (StringUtils.isNotBlank(orderItem.color)) {
                    // The color follows a dash, e.g. name "Mug" with color "Red" shows "Mug -
                    // Red".
                    tvName.text = "${orderItem.productName} - ${orderItem.color}"
                } else {
                    tvName.text = orderItem.productName
                }

                // Quantity
                tvQuantity.text = orderItem.quantity.toString()
                // Price
                tvPrice.text = StringUtils.formatAmount(orderItem.productFinalPrice.toString())
                // Status
                tvStatus.text = StringUtils.toTitleCase(orderItem.subOrderStatus, true)
                // Sub-order id
                tvSubOrder.text = orderItem.subOrderId

                // Every branch sets all three buttons and the tracking group, so a recycled row
                // never keeps the previous item's state.
                if (ProductCatalog.getDigitalBookSetProducts().contains(orderItem.slug)) {
                    groupTracking.visibility = View.GONE

                    if (ProductCatalog.getPhotobook55Products().contains(orderItem.slug)) {
                        btnShare.visibility = View.VISIBLE
                        btnPrint.visibility = View.GONE
                        btnView.visibility = View.VISIBLE
                    } else if (ProductCatalog.getDigitalPhotobookProducts()
                            .contains(orderItem.slug)
                    ) {
                        // For Digital photobook set - All buttons

                        btnShare.visibility = View.VISIBLE
                        btnPrint.visibility = View.VISIBLE
                        btnView.visibility = View.VISIBLE
                    } else {
                        btnShare.visibility = View.GONE
                        btnPrint.visibility = View.GONE
                        btnView.visibility = View.GONE
                    }
                } else {

                    // Tracking number
                    if (StringUtils.isNotBlank(orderItem.trackingNumber)) {
                        btnShare.visibility = View.GONE
                        btnPrint.visibility = View.GONE
                        btnView.visibility = View.GONE

                        tvTrackingId.text = orderItem.trackingNumber
                        groupTracking.visibility = View.VISIBLE
                    } else {
                        btnShare.visibility = View.GONE
                        btnPrint.visibility = View.GONE
                        btnView.visibility = View.GONE
                        groupTracking.visibility = View.GONE
                    }
                }

                // Listeners are set again on every bind, replacing the previous ones, so each
                // captures the item now shown in the row.
                btnShare.setOnClickListener {
                    // Passed the button before anything else runs in this listener.
                    AppUtils.debounceClick(btnShare)

                    // With a blank video URL an alert with the under-processing text is shown
                    // instead of the share sheet.
                    if (StringUtils.isNotBlank(orderItem.videoURL)) {
                        AppUtils.shareText(
                            mActivity,
                            mActivity.resources.getString(
                                StringResources.share_digital_photobook_message, orderItem.videoURL
                            )
                        )
                    } else {
                        mActivity.showAlert(
                            mActivity.resources.getString(StringResources.digital_photobook_under_processing)
                        )
                    }

                }
                // Shows progress and asks for the product by slug for printing;
                // onGetDigitalBookPrinted or onCancelOrErrorWhileDigitalBookPrinted closes it,
                // which works because this fragment is passed as the listener.
                btnPrint.setOnClickListener {
                    ProgressDialogManager.showProgress(mActivity)
                    ApiUtil.callProductListBySlugAPI(
                        mActivity,
                        productSlug = orderItem.slug,
                        isForDigitalBookPrint = true,
                        getDigitalBookPrint = this@OrderDetailsFragment,
                        subOrderId = orderItem.subOrderId
                    )
                }
                // Opens the video URL through a browser chooser, with the same under-processing
                // alert when it is blank.
                btnView.setOnClickListener {
                    if (StringUtils.isNotBlank(orderItem.videoURL)) {
                        AppUtils.openInBrowserChooser(mActivity, orderItem.videoURL)
                    } else {
                        mActivity.showAlert(
                            mActivity.resources.getString(StringResources.digital_photobook_under_processing)
                        )
                    }
                }
                // Track shipment
                tvTrackShipment.setOnClickListener {
                    // Opens the CMS screen with the track-shipment id and the item's tracking URL;
                    // this listener is set on every row, including those whose tracking group is
                    // hidden.
                    mActivity.showFragmentWithOptions(
                        CMSFragment.newInstance(
                            CMSFragment.trackShipmentId, orderItem.trackingUrl
                        ),
                        true,
                        animationType = AnimationType.RightInZoomOut
                    )
                }
            }
        }

        /**
         * Holds the row binding so onBindViewHolder reaches its views without lookups.
         */
        inner class ItemViewHolder(val binding: RowProductInfoBinding) :
            RecyclerView.ViewHolder(binding.root)
    }


    /**
     * Builds a fresh donation dialog on each tap. With no loaded order or no donation it still
     * shows, with only the title, the Close button and the layout's default content.
     */
    private fun showDonationInfoDialog() {
        val builder = AlertDialog.Builder(mActivity, Style2.NewDialog)
        val alertDialog: AlertDialog = builder.create()
        val binding: DonationInfoBinding =
            DonationInfoBinding.inflate(layoutInflater, null, false)
        alertDialog.setTitle(resources.getString(StringResources.donation_info))
        alertDialog.setView(binding.root)

        orderDetails?.let {
            it.donation?.let { donation ->
                binding.tvDonationTitle.text = donation.title
                binding.tvDonation.text =
                    StringUtils.formatAmount(donation.donationAmount.toString())
                binding.tvDescription.text = donation.description
                // The image is cropped to the view's layout width and height.
                binding.sdvDonation.loadImageWithCrop(
                    donation.image,
                    binding.sdvDonation.layoutParams.width,
                    binding.sdvDonation.layoutParams.height
                )
            }

        }

        // Close only dismisses; nothing else in the fragment changes.
        alertDialog.setButton(
            DialogInterface.BUTTON_POSITIVE, resources.getString(StringResources.close)
        ) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * Builds the tax breakdown dialog: one row per product with quantity times name and its
     * taxRate, a shipping-tax row when some product is physical, and a COD row when paying cash on
     * delivery with cod details. The footer shows totalTax as computed in setOrderDetail.
     */
    private fun showTaxDetailDialog() {
        val builder = AlertDialog.Builder(mActivity, Style2.NewDialogAlert1)
        val alertDialog = builder.create()
        val dialogBinding: DialogTaxDetailsBinding =
            DialogTaxDetailsBinding.inflate(layoutInflater, null, false)
        alertDialog.setCancelable(true)
        // The list is emptied before rows are added.
        dialogBinding.llTaxDetails.removeAllViews()
        for (product in orderDetails?.products!!) {
            val productRow: RowTaxDetailsBinding =
                RowTaxDetailsBinding.inflate(LayoutInflater.from(mActivity), null, false)
            productRow.tvProductName.text = product.quantity.toString() + " x " + product.productName
            productRow.tvProductTax.text =
                StringUtils.formatAmount(product.taxRate.toString())
            dialogBinding.llTaxDetails.addView(productRow.root)
        }

        val hasNonDigitalProduct = orderDetails?.products?.any {
            !ProductCatalog.getDigitalBookSetProducts().contains(it.slug)
        } == true
        if (hasNonDigitalProduct) {
            val shipping: RowTaxDetailsBinding =
                RowTaxDetailsBinding.inflate(LayoutInflater.from(mActivity), null, false)
            shipping.tvProductName.text = mActivity.resources.getString(StringResources.shipping_taxes)
            shipping.tvProductTax.text =
                StringUtils.formatAmount(shippingTax.toString())
            dialogBinding.llTaxDetails.addView(shipping.root)
        }
        // The COD row shows amount minus codCharge, e.g. amount 118 and codCharge 100 give 18, the
        // same difference added into totalTax.
        if (orderDetails?.payment?.cod == "1") {
            orderDetails?.cod?.let {
                val cod: RowTaxDetailsBinding =
                    RowTaxDetailsBinding.inflate(LayoutInflater.from(mActivity), null, false)
                cod.tvProductName.text = mActivity.resources.getString(StringResources.cod)
                cod.tvProductTax.text =
                    StringUtils.formatAmount((it.amount - it.codCharge).toString())
                dialogBinding.llTaxDetails.addView(cod.root)
            }

        }
        dialogBinding.tvTotalTax.text = StringUtils.formatAmount(totalTax.toString())

        dialogBinding.btnCloseButton.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setView(dialogBinding.root)
        alertDialog.show()
        // The dialog width is 90 percent of the screen, e.g. 1080 px gives 972 px, applied to the
        // window after show() with wrap-content height.
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val dialogWidth = (screenWidth * 0.9).toInt()
        val window = alertDialog.window
        window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Called after the print lookup started from btnPrint succeeds; closes the progress dialog and
     * opens the print flow for that sub-order.
     */
    override fun onGetDigitalBookPrinted(subOrderId: String, manifestDetails: ManifestDetails) {
        ProgressDialogManager.dismissSafely(mActivity)
        mActivity.showFragmentWithOptions(
            DigitalToPrintFragment.newInstance(subOrderId, manifestDetails),
            true,
            animationType = AnimationType.RightInZoomOut
        )

    }

    /**
     * Only closes the progress dialog, leaving the user on this screen.
     */
    override fun onCancelOrErrorWhileDigitalBookPrinted() {
        ProgressDialogManager.dismissSafely(mActivity)
    }

    /**
     * Called back by the address screen; finds the selected id in the returned list and redraws
     * the address, which also updates addressId. If the id is not in the list nothing changes, and
     * orderDetails is left untouched either way.
     */
    override fun onAddEditAddress(
        updatedAddressList: ArrayList<Address>,
        selectedAddressId: Long,
        addressInEditMode: Boolean
    ) {
        var selectedAddress =
            updatedAddressList.find { address -> address.id == selectedAddressId }
        selectedAddress?.let {
            setUserShippingAddress(it)
        }
    }

    /**
     * Both destroy callbacks dispose the held subscription; RxJava's dispose is idempotent, so the
     * second call has no further effect.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    /**
     * Disposing here stops pending results from being delivered to handlers that write into this
     * view's binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()

    }
}
