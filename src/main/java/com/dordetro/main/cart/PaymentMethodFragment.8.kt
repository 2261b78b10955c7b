package com.dordetro.main.cart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.stripe.android.model.CardParams
import com.dordetro.interfaces.CardAddedListener
import com.dordetro.interfaces.MobileVerifiedListener
import com.dordetro.interfaces.OrderSummaryListener
import com.dordetro.interfaces.OrderSummaryNotifier
import com.dordetro.interfaces.DortaRixCallbackNotifier
import com.dordetro.interfaces.ProcessResultListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Bank
import com.dordetro.model.Card
import com.dordetro.model.Cod
import com.dordetro.model.DonationCampaign
import com.dordetro.model.OrderSummary
import com.dordetro.model.PaymentGateway
import com.dordetro.model.PaymentMethod
import com.dordetro.model.ProcessPayloadResp
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.addCartItemRows
import com.dordetro.utils.debounceClick
import com.dordetro.utils.logDonation
import com.dordetro.webservices.response.PaymentStatusResponse
import com.dordetro.webservices.response.SavedCardInfoResponse
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.FragmentPaymentMethodBinding
import retrofit2.Response

class PaymentMethodFragment : BaseMainFragment(), LifecycleObserver, View.OnClickListener, OrderSummaryListener,
    SkipVerificationListener, CardAddedListener, MobileVerifiedListener, ProcessResultListener {

    // AllBanksDialog
    var allBanksDialog: BottomSheetDialog? = null

    private lateinit var binding: FragmentPaymentMethodBinding

    var checkPaymentresponse: Response<PaymentStatusResponse>? = null
    var isAppInBackground = false

    // Method to handle fragment resume lifecycle
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onFragmentResume() {
        isAppInBackground = false
        // A status re-check on resume happens only while a status response is held; with null, no
        // check runs and no progress dialog is shown.
        checkPaymentresponse?.let {
            ProgressDialogManager.showProgress(mActivity)
            // Posting runs the check after the current resume pass on the main thread, so the
            // progress dialog shown above can appear first.
            Handler().post {
                try {
                    callCheckPaymentStatusAPI()
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProgressDialogManager.dismissProgress()
                }
            }
        }
    }

    // Method to handle fragment pause lifecycle
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onFragmentPause() {
        // Set true on pause and false on resume, so it is true only between those two events.
        isAppInBackground = true
    }

    var discountamount1 = ""
    var new_total_amount1 = ""
    var selectedPaymentMethod: PaymentMethod? = null
    var codDetails: Cod? = null

    // Payment methods and gateways
    var paymentGateways: ArrayList<PaymentGateway> = ArrayList()
    var paymentMethodsList: ArrayList<PaymentMethod> = ArrayList()
    var eligiblePaymentMethodsList: ArrayList<PaymentMethod> = ArrayList()
    var orderSummary: OrderSummary? = null
    var processPayloadResp: ProcessPayloadResp? = null

    // Order details
    var order_id: String = ""
    var postalCode: String = ""
    var orderStatus: String = ""
    var justPayID: String = ""
    var clientAuthToken: String = ""
    var isSkiped: String = "0"
    var paymentType: String = ""

    // Payment methods list
    private var paymentMethodAdapters: ArrayList<Any> = ArrayList()

    // Bank list and savedCard list
    var bankList: ArrayList<Bank> = ArrayList()
    var popularBankList: ArrayList<Bank> = ArrayList()
    var savedCardList: ArrayList<Card> = ArrayList()

    // Donations and taxes
    var codTax: Double = 0.0
    var codCharge: Double = 0.0
    var platformFee: Double = 0.0
    var donation: Double = 0.0
    var donationCampaigns: ArrayList<DonationCampaign> = ArrayList()
    private var isCredEligible = false
    private var credSubText = ""

    private var disposable: io.reactivex.disposables.a? = null

    // onCreateView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaymentMethodBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Initialize listeners
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundle()
        setHeader()

        // Set the click listeners
        binding.orderSummaryLayout.clOrderSummary.setOnClickListener(this)
        binding.orderSummaryLayout.tvTaxesLabel.setOnClickListener(this)
        binding.tvAdd5.setOnClickListener(this)
        binding.tvAdd10.setOnClickListener(this)
        binding.tvAdd20.setOnClickListener(this)
        binding.tvClear.setOnClickListener(this)

        // Add observer to lifecycle
        lifecycle.addObserver(this)
    }

    // Activity created lifecycle method
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These registrations are removed in both onDestroyView and onDestroy.
        OrderSummaryNotifier.addListener(this)
        DortaRixCallbackNotifier.addCallback(this)
        setTaxDetailsLink()

        orderSummary?.let {
            // Set up order summary UI
            binding.orderSummaryLayout.llOrderSummaryPlaceholder.visibility = View.GONE
            binding.orderSummaryLayout.llOrderSummaryContent.visibility = View.VISIBLE

            addCartItemRows(mActivity, orderSummary!!.cartItemList, binding.orderSummaryLayout.llOrders)
            showOrderSummary()
            // The eligible list is replaced only when the summary carries a non-empty list;
            // otherwise the earlier list stays.
            if (orderSummary?.paymentMethod != null && orderSummary?.paymentMethod?.isNotEmpty() == true) {
                eligiblePaymentMethodsList = orderSummary?.paymentMethod!!
            }
        }

        callGetDonationCampaignListAPI()
        ininitHyperInstance()
    }

    // Handle activity result for payment
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Status is checked only for request 1115 that returned RESULT_OK with data; cancelled or
        // empty results are ignored.
        if (requestCode == 1115 && resultCode == Activity.RESULT_OK && data != null) {
            callCheckPaymentStatusAPI()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable = null
        hideAllBankDialog()
        OrderSummaryNotifier.removeListener(this)
        DortaRixCallbackNotifier.removeCallback(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable = null
        hideAllBankDialog()
        OrderSummaryNotifier.removeListener(this)
        DortaRixCallbackNotifier.removeCallback(this)
    }

    /**
     * Click Listener
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.clOrderSummary -> {
                if (binding.orderSummaryLayout.clOrderDetails.visibility == View.VISIBLE) {
                    binding.orderSummaryLayout.clOrderDetails.visibility = View.GONE
                    binding.orderSummaryLayout.tvOrderSummary.setCompoundDrawablesWithIntrinsicBounds(R.drawable.orange_down, 0, 0, 0)
                } else {
                    binding.orderSummaryLayout.clOrderDetails.visibility = View.VISIBLE
                    binding.orderSummaryLayout.tvOrderSummary.setCompoundDrawablesWithIntrinsicBounds(R.drawable.orange_up, 0, 0, 0)
                }
            }

            R.id.tvTaxesLabel -> {
                showTaxDetailDialog()
            }

            R.id.tvAdd5, R.id.tvAdd10, R.id.tvAdd20 -> {
                logDonation("Add", mActivity.getUserName())
                // Taps add up: Add 10 twice and then Add 5 gives a donation of 25.0. Only tvClear
                // sets it back to 0.0.
                donation += when (view?.id) {
                    R.id.tvAdd5 -> 5.0
                    R.id.tvAdd10 -> 10.0
                    R.id.tvAdd20 -> 20.0
                    else -> 0.0
                }
                showOrderSummary(true)
            }

            R.id.tvClear -> {
                logDonation("Clear", mActivity.getUserName())
                donation = 0.0
                showOrderSummary(true)
            }

            R.id.tvRetry -> {
                binding.tvRetry.debounceClick()
                callPaymentGatewayAPI()
            }
        }
    }

    // Call order summary updated
    override fun onOrderSummaryUpdated() {
        showOrderSummary()
        // After an update, the eligible list stays empty until it is set again.
        eligiblePaymentMethodsList = ArrayList()
    }

    // Call when card is added
    override fun onNewCardAdded(cardDetails: CardParams, discountamount: String, new_total_amount: String, cardInfo: SavedCardInfoResponse, needToSaveCardDetails: String, cardPaymentMethod: PaymentMethod) {
        // The card's method and amounts are stored before placing the order, which uses these
        // fields.
        selectedPaymentMethod = cardPaymentMethod
        discountamount1 = discountamount
        new_total_amount1 = new_total_amount
        callPlaceOrderAPI(cardDetails, cardInfo, needToSaveCardDetails, true)
    }

    // Call when mobile is verified
    override fun onMobileVerified() {
        // Views and every cached list are cleared before reloading, so the new gateway data starts
        // from empty rather than adding to the old entries.
        binding.llPaymentMethods.removeAllViews()
        selectedPaymentMethod = null
        paymentGateways.clear()
        paymentMethodsList.clear()
        paymentMethodAdapters.clear()
        bankList.clear()
        popularBankList.clear()
        savedCardList.clear()
        callPaymentGatewayAPI()
    }

    // Call when skip verification
    override fun onSkipVerification() {
        // The skip flag is a string, "0" by default; it is set to "1" here before the order is
        // placed.
        isSkiped = "1"
        callPlaceOrderAPI()
    }

    // Handle DortaRix process result
    override fun onProcessResult(data: String) {
        try {
            processPayloadResp = Gson().fromJson(data, ProcessPayloadResp::class.java)
            // A missing payload at any level returns without loading gateways or checking status.
            val payload = processPayloadResp?.payload?.payload ?: return
            // The payload action picks the path: "eligibility" records CRED eligibility,
            // "isDeviceReady" stores the device status, and any other action is treated as a
            // payment result and triggers a status check.
            if (payload.action == "eligibility") {
                val apps = payload.apps
                // Only the first app is inspected. If no CRED entry is found, isCredEligible and
                // credSubText keep their earlier values (false and "" at first).
                if (apps.isNotEmpty() && apps[0].paymentMethodsEligibility.isNotEmpty()) {
                    val paymentMethodsEligibility = apps[0].paymentMethodsEligibility

                    val credPayment = paymentMethodsEligibility
                        .filter { methodEligibility ->
                            methodEligibility.paymentMethod == "CRED"
                        }
                    if (credPayment.isNotEmpty()) {
                        // When several entries are named CRED, only the first one counts.
                        isCredEligible = credPayment[0].isEligible
                        credSubText = credPayment[0].layout?.subText ?: ""
                    }
                }
                callPaymentGatewayAPI()
            } else if (payload.action == "isDeviceReady") {
                mActivity.isDeviceReady = payload.status
                callPaymentGatewayAPI()
            } else {
                callCheckPaymentStatusAPI()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callPaymentGatewayAPI()
        }
    }

    // Lets the DortaRix SDK handle back first, otherwise clears it and leaves the screen
    fun onBackPressed() {
        val dortarixService = mActivity.dortarixServices
        // The DortaRix SDK gets the back press first. The screen is cleared and popped only when
        // there is no service or the SDK does not consume the press.
        if (dortarixService == null || !dortarixService.onBackPressed()) {
            clearHyperInstance()
            mActivity.popBackStack()
        }
    }
}
