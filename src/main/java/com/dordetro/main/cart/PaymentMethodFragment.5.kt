package com.dordetro.main.cart

import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.n
import com.simpl.android.fingerprint.SimplFingerprint
import com.dordetro.interfaces.CardAddedListener
import com.dordetro.interfaces.MobileVerifiedListener
import com.dordetro.interfaces.OrderSummaryListener
import com.dordetro.interfaces.ProcessResultListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.profile.NewOrderHistoryFragment
import com.dordetro.model.Bank
import com.dordetro.model.Card
import com.dordetro.model.Cod
import com.dordetro.model.OrderSummary
import com.dordetro.model.PaymentGateway
import com.dordetro.model.PaymentMethod
import com.dordetro.model.RetryOrder
import com.dordetro.utils.AppUtils
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.formatPrice
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.webservices.request.PlaceOrderRequest
import com.dordetro.webservices.response.PaymentStatusResponse
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FragmentPaymentMethodBinding
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

class PaymentMethodFragment : BaseMainFragment(), n, View.OnClickListener,
    OrderSummaryListener, SkipVerificationListener, CardAddedListener, MobileVerifiedListener,
    ProcessResultListener {

    companion object {
    }

    private lateinit var binding: FragmentPaymentMethodBinding
    private var paymentGateways: ArrayList<PaymentGateway> = ArrayList()
    private var paymentMethodsList: ArrayList<PaymentMethod> = ArrayList()
    private var eligiblePaymentMethodsList: ArrayList<PaymentMethod> = ArrayList()
    private var selectedPaymentMethod: PaymentMethod? = null
    private var allBanksDialog: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    private var orderSummary: OrderSummary? = null
    private var codDetails: Cod? = null
    private var postalCode: String = ""
    private var orderStatus: String = ""
    private var retryOrder: RetryOrder? = null
    private var justPayID: String = ""
    private var checkPaymentresponse: Response<PaymentStatusResponse>? = null
    private var isForEligibility = false
    private var clientAuthToken: String = ""

    private var isSkiped = "0"

    private var paymentMethodAdapters: ArrayList<Any> = ArrayList()
    private var platformFee = 0.0
    private var donation = 0.0
    private var savedCardList : ArrayList<Card> = ArrayList()

    // Expandable sections added to the screen; the first one is opened by default
    private val expandableSections = mutableListOf<ExpandableSection>()

    private fun checkEligibity(){
        var fingerprintData = ""

        SimplFingerprint.init(
            mActivity,
            mActivity.user?.contactNumber ?: "",
            mActivity.user?.email ?: ""
        )
        // The fingerprint is sent along as gateway data once it is available
        SimplFingerprint.getInstance().generateFingerprint { data ->
            data?.let {
                fingerprintData = data
            }
        }

        // If dortarixServices is null, no request is sent and isForEligibility keeps its previous
        // value.
        val hyperInstance = mActivity.dortarixServices

        val eligibilityRequest = JSONObject()
        hyperInstance?.let { hyperServiceInstance ->

            isForEligibility = true

            eligibilityRequest.put("requestId", UUID.randomUUID().toString())

            eligibilityRequest.put(
                "service",
                this@PaymentMethodFragment.requireActivity().resources.getString(StringResources.dortarix_service)
            )


            val payload = JSONObject()
            payload.put("action", "eligibility")
            // The amount is the order total run through formatPrice; without an order summary a
            // fixed "1.00" is sent instead.
            if(orderSummary != null)
                payload.put("amount", orderSummary!!.totalAmount.toString().formatPrice())
            else
                payload.put("amount", "1.00")
            val data = JSONObject()
            payload.put("data", data)

            payload.put("clientAuthToken", clientAuthToken)

            // gateway_data takes whatever fingerprintData holds at this moment, so a value the
            // fingerprint callback delivers after this line is not part of the request.
            payload.put("gateway_data", fingerprintData)

            val apps = JSONArray()
            data.put("apps", apps)
            val appsdata = JSONObject()
            val checkType = JSONArray()
            checkType.put("cred")
            checkType.put("TWID")
            appsdata.put("mobile", mActivity.user?.contactNumber.toString())
            appsdata.put("checkType", checkType)
            apps.put(appsdata)

            val wallets = JSONArray()
            val simplData = JSONObject()
            val simplCheckType = JSONArray()
            simplCheckType.put("simpl")
            simplData.put("mobile", mActivity.user?.contactNumber.toString())
            simplData.put("checkType", simplCheckType)
            // customerId comes from justPayID when it is non-empty, otherwise from the user's id,
            // and is "0" when there is no user.
            simplData.put("customerId", if (!TextUtils.isEmpty(justPayID)) justPayID else if (mActivity.user != null) mActivity.user?.id else "0")
            wallets.put(simplData)
            data.put("wallets", wallets)

            eligibilityRequest.put("payload", payload)

            eligibilityRequest.toString()
            hyperServiceInstance.process(eligibilityRequest)

        }

    }



    private fun expandFirstSectionIfAvailable() {
        if (expandableSections.isNotEmpty()) {
            toggleExpandedView(expandableSections[0])
        }
    }

    /**
     * Gives one entry per bank, each cloned from the NB gateway's NB method with that bank set. If
     * there is no NB gateway or NB entry, the list is empty.
     */
    private fun getBankPaymentMethodList(bankList: ArrayList<Bank>): ArrayList<PaymentMethod> {
        val paymentMethods = ArrayList<PaymentMethod>()
        bankList.forEach { bank ->
            paymentGateways.firstOrNull { it.paymentMethodType == "NB" }
                ?.paymentList?.firstOrNull { it.paymentMethod == "NB" }
                ?.let { method ->
                    val clonedMethod = PaymentMethod.CREATOR.clone(method)
                    clonedMethod.bank = bank
                    paymentMethods.add(clonedMethod)
                }
        }
        return paymentMethods
    }



    /**
     * Keys that are missing leave their fields at the defaults. Any exception while reading is
     * swallowed, keeping whatever was already assigned.
     */
    private fun getBundle() {
        try {
            val bundle = arguments
            bundle?.let {
                if (bundle.containsKey("codDetails")) {
                    codDetails = bundle.getParcelable("codDetails")
                }

                if (bundle.containsKey("placeOrderRequest")) {
                    orderSummary = bundle.getParcelable("placeOrderRequest")
                }

                if (bundle.containsKey("retryOrder")) {
                    retryOrder = bundle.getParcelable("retryOrder")
                }

                if (bundle.containsKey("clientAuthToken")) {
                    clientAuthToken = bundle.getString("clientAuthToken", "")
                }

                if (bundle.containsKey("postalCode")) {
                    postalCode = bundle.getString("postalCode", "")
                }

                if (bundle.containsKey("orderStatus")) {
                    orderStatus = bundle.getString("orderStatus", "")
                }

                if (bundle.containsKey("justPayUserID")) {
                    justPayID = bundle.getString("justPayUserID", "")
                }

            }
        } catch (_: Exception) {
        }
    }

    /**
     * Each saved card is matched to a CARD gateway method by card type, ignoring case. Cards with
     * no matching method are left out.
     */
    private fun getCardPaymentMethodList(): ArrayList<PaymentMethod> {
        val paymentMethods = ArrayList<PaymentMethod>()

        savedCardList.forEach { card ->
            paymentGateways
                .firstOrNull { it.paymentMethodType == "CARD" }
                ?.paymentList
                ?.firstOrNull { it.paymentMethod.equals(card.cardType, ignoreCase = true) }
                ?.let { method ->
                    val clonedMethod = PaymentMethod.CREATOR.clone(method)
                    clonedMethod.card = card
                    paymentMethods.add(clonedMethod)
                }
        }

        return paymentMethods
    }


    private fun getPlaceOrderRequestFromOrderSummary(): PlaceOrderRequest {
        // A retry order's id replaces the summary's orderId before the copy below, so the request
        // carries the retried order's id.
        retryOrder?.let {
            orderSummary?.orderId = it.orderId
        }

        // orderSummary must already be set (normally by getBundle); this line throws when it is
        // null. The skip flag is copied from isSkiped.
        orderSummary!!.skip = isSkiped


        val request = PlaceOrderRequest()
        val summary = orderSummary!!

        request.apply {
            shippingAmount = summary.shippingAmount.toString()
            couponCode = summary.couponCode
            shippingType = summary.shippingType
            rewardPoint = summary.rewardPoint
            couponDiscount = summary.couponDiscount.toString()
            addressId = summary.addressId
            orderId = summary.orderId
            // The sent total adds donation and platform fee to the summary total, e.g. 500.0 +
            // 10.0 + 5.0 gives "515.0".
            totalAmount = (summary.totalAmount + donation + platformFee).toString()
            tax = summary.tax.toString()
            subtotal = summary.subtotal.toString()
            discount = summary.discount.toString()
            skip = summary.skip

            // Orders with status "payment_pending" are sent as "retry_payment" and "delivered" as
            // "re_order". Any other status, including empty, is sent as "new_order".
            order_type = when (orderStatus) {
                "payment_pending" -> "retry_payment"
                "delivered" -> "re_order"
                else -> "new_order"
            }
        }

        return request
    }


    private fun hideAllBankDialog() {
        allBanksDialog?.let {
            if (it.isShowing) {
                it.hide()
            }
        }
    }

    private fun ininitHyperInstance() {
        checkEligibity()
    }

    /**
     * Only the three listed adapter types are refreshed; any other entry is skipped.
     */
    fun notifyAdapters() {
        paymentMethodAdapters.forEach { adapter ->
            when (adapter) {
                is CommonPaymentMethodAdapter -> adapter.notifyDataSetChanged()
                is SavedCardsAdapter -> adapter.notifyDataSetChanged()
                is PopularBanksAdapter -> adapter.notifyDataSetChanged()
            }
        }
    }

    private fun resumeWithPaymentStatus() {
        // checkPaymentresponse must be set before this runs, or the !! throws.
        checkAndRedirect(checkPaymentresponse!!)
        ProgressDialogManager.dismissSafely(mActivity)
    }

    private fun redirectToOrderHistory() {
        clearHyperInstance()
        try {
            mActivity.clearBackStack()
        } catch (_: Exception) {
        }
        // Order history is shown 200 ms after the back stack is cleared. A failed clear is ignored
        // and navigation still goes ahead.
        Handler().postDelayed({
            mActivity.showFragmentWithOptions(
                NewOrderHistoryFragment.newInstance()
            )
        }, 200)

    }

    private fun setHeader() {
        binding.header.backButton.apply {
            visibility = View.VISIBLE
            setOnClickListener(this@PaymentMethodFragment)
        }
        binding.header.titleText.text = resources.getString(StringResources.payment)
    }

    private fun setTaxDetailsLink() {
        val clickableText = resources.getString(StringResources.details)
        val clickableSpan = ForegroundColorSpan(
            androidx.core.content.ContextCompat.getColor(
                mActivity,
                ColorResources.new_red_color
            )
        )
        val fullText = resources.getString(StringResources.taxes_with_details)
        val spannableString = SpannableString(fullText)

        // The colour covers seven characters, starting at the first case-sensitive match of the
        // details text inside taxes_with_details.
        spannableString.setSpan(
            clickableSpan,
            fullText.indexOf(clickableText, 0, false),
            fullText.indexOf(clickableText, 0, false) + 7,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.orderSummaryLayout.tvTaxDetails.text = spannableString
    }

    private fun setUpPaymentOptions() {
        binding.apply {
            tvRetry.visibility = View.GONE
            progressBar.visibility = View.GONE
            llPaymentMethods.removeAllViews()

            // Sections follow the order of paymentGateways. WALLET, COD, APP, REWARD and UPI share
            // the common layout, and unknown types add nothing.
            paymentGateways.forEach { gateway ->
                when (gateway.paymentMethodType) {
                    "WALLET" -> addCommonPaymentMethods(gateway)
                    "NB" -> addNetBankingPaymentMethod(gateway)
                    "COD" -> addCommonPaymentMethods(gateway)
                    "CARD" -> addCreditDebitCardPaymentMethod(gateway)
                    "APP" -> addCommonPaymentMethods(gateway)
                    "REWARD" -> addCommonPaymentMethods(gateway)
                    "UPI" -> addCommonPaymentMethods(gateway)
                }
            }
        }

        expandFirstSectionIfAvailable()

        // Only the last row's divider is hidden. INVISIBLE keeps its space in the layout.
        val childCount = binding.llPaymentMethods.childCount
        if (childCount > 0) {
            binding.llPaymentMethods.getChildAt(childCount - 1)
                ?.findViewById<View>(ViewIds.lineCommonPayMethod)
                ?.visibility = View.INVISIBLE
        }

        // Methods are flagged eligible by matching id. Flags set earlier are not cleared here.
        if(eligiblePaymentMethodsList.isNotEmpty()) {
            for (eligibleMethod in eligiblePaymentMethodsList) {
                val matchingMethods = paymentMethodsList.filter { it.id == eligibleMethod.id }
                for (method in matchingMethods) {
                    method.isEligible = true
                }
            }
        }

        // A retry preselects its previous gateway only when that method is active and, if any
        // eligibility results exist, eligible. If nothing matches, the current selection stays.
        retryOrder?.paymentGateway?.let { paymentGateway ->
            paymentMethodsList.firstOrNull { method ->
                method.id == paymentGateway.id && method.status == "active" && (if(eligiblePaymentMethodsList.isNotEmpty()) method.isEligible else true)
            }?.let { method ->
                // Deselect all methods and select the matched one
                paymentMethodsList.forEach { it.selected = false }
                method.selected = true
                selectedPaymentMethod = method
            }
        }

    }

    fun setUpPlaceOrderRequest() {
        // Does nothing until a payment method has been selected.
        if(selectedPaymentMethod != null) {
            AppUtils.hideKeyboard(mActivity)
            callPlaceOrderAPI()
        }
    }


}
