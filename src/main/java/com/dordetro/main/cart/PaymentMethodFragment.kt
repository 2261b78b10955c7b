/*
 * Runs the checkout payment screen. It loads the payment gateways offered for the order and builds
 * collapsible sections from them, lets the user pick a method, then places the order with that
 * method, an optional donation and a platform fee. At startup an eligibility request goes through
 * mActivity.dortarixServices. Its answer in onProcessResult starts callPaymentGatewayAPI, which
 * chains the saved-card and bank-list calls before setUpPaymentOptions rebuilds the list. Every
 * inner adapter appends its methods to paymentMethodsList, the shared list that selection,
 * eligibility marking and the COD totals read. Online payments are handed to the Dortarix service
 * and end in a status check that opens order confirmation or order history.
 */
package com.dordetro.main.cart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dordetro.ZoomIn
import com.dordetro.interfaces.CardAddedListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.DortaRixCallbackNotifier
import com.dordetro.interfaces.MobileVerifiedListener
import com.dordetro.interfaces.OrderSummaryListener
import com.dordetro.interfaces.OrderSummaryNotifier
import com.dordetro.interfaces.ProcessResultListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.lrf.VerificationFragment
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.profile.NewOrderHistoryFragment
import com.dordetro.model.Bank
import com.dordetro.model.Card
import com.dordetro.model.Cod
import com.dordetro.model.DeleteSavedCard
import com.dordetro.model.DonationCampaign
import com.dordetro.model.OrderSummary
import com.dordetro.model.PaymentGateway
import com.dordetro.model.PaymentMethod
import com.dordetro.model.ProcessPayloadResp
import com.dordetro.model.RetryOrder
import com.dordetro.model.SavedCardList
import com.dordetro.model.VPAData
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.addCartItemRows
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.debounceClick
import com.dordetro.utils.digitalBookSetProducts
import com.dordetro.utils.formatDiscount
import com.dordetro.utils.formatNumber
import com.dordetro.utils.formatPrice
import com.dordetro.utils.hasText
import com.dordetro.utils.StringUtils.isNotBlank
import com.dordetro.utils.isTenDigits
import com.dordetro.utils.isValidString
import com.dordetro.utils.loadImageWithCrop
import com.dordetro.utils.logDonation
import com.dordetro.utils.logPayment
import com.dordetro.utils.showAlert
import com.dordetro.utils.showAlertDialog
import com.dordetro.utils.showConfirmAlert
import com.dordetro.utils.showCrouton
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.showToast
import com.dordetro.utils.toTitleCase
import com.dordetro.utils.REQUEST_PAYMENT
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.ConfigurationRequest
import com.dordetro.webservices.request.LRFRequest
import com.dordetro.webservices.request.PaymentRequest
import com.dordetro.webservices.request.PlaceOrderRequest
import com.dordetro.webservices.request.VPARequest
import com.dordetro.webservices.response.BankListResponse
import com.dordetro.webservices.response.DonationCampaignListResponse
import com.dordetro.webservices.response.LRFResponse
import com.dordetro.webservices.response.PaymentGatewayResponse
import com.dordetro.webservices.response.PaymentStatusResponse
import com.dordetro.webservices.response.PlaceOrderResponse
import com.dordetro.webservices.response.SavedCardInfoResponse
import com.dordetro.webservices.response.SavedCardListResponse
import com.dordetro.webservices.ApiParam
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.BankRowBinding
import com.dordetro.zoominphotoprints.databinding.DialogTaxDetailsBinding
import com.dordetro.zoominphotoprints.databinding.FragmentPaymentMethodBinding
import com.dordetro.zoominphotoprints.databinding.PaymentMethodRowBinding
import com.dordetro.zoominphotoprints.databinding.PopularBankItemBinding
import com.dordetro.zoominphotoprints.databinding.RowSavedCardBinding
import com.dordetro.zoominphotoprints.databinding.RowTaxDetailsBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.simpl.android.fingerprint.SimplFingerprint
import com.stripe.android.model.CardBrand
import com.stripe.android.model.CardParams
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

class PaymentMethodFragment : BaseMainFragment(), LifecycleObserver, View.OnClickListener,
    OrderSummaryListener, SkipVerificationListener, CardAddedListener, MobileVerifiedListener,
    ProcessResultListener {

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance. Each newInstance call
         * replaces it, and the add-card flow passes it on to AddNewCardFragment.
         */
        var couponRemoved: CouponRemovedListener? = null
        /**
         * Builds the fragment and its argument bundle. The bundle keys must match the ones
         * getBundle reads back; note that justPayUserId is stored under "justPayUserID". Nullable
         * parcelables are stored as given, so getBundle can read back null for codDetails or
         * retryOrder.
         */
        fun newInstance(
            codDetails: Cod?,
            placeOrderRequest: OrderSummary,
            couponRemovedCB: CouponRemovedListener?,
            retryOrder: RetryOrder?,
            postalCode: String,
            clientAuthToken: String,
            orderStatus: String,
            justPayUserId: String
        ): PaymentMethodFragment {
            val fragment = PaymentMethodFragment()
            val bundle = Bundle()
            bundle.putParcelable("codDetails", codDetails)
            bundle.putParcelable("placeOrderRequest", placeOrderRequest)
            bundle.putParcelable("retryOrder", retryOrder)
            bundle.putString("clientAuthToken", clientAuthToken)
            bundle.putString("postalCode", postalCode)
            bundle.putString("orderStatus", orderStatus)
            bundle.putString("justPayUserID", justPayUserId)
            couponRemoved = couponRemovedCB
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     * Assigned in onCreateView. Like any lateinit property, reading it before then throws, so no
     * binding access may happen earlier in the lifecycle.
     */
    private lateinit var binding: FragmentPaymentMethodBinding
    /**
     * Read from the arguments and then changed in place. showOrderSummary adds and removes COD tax
     * and charge on it, and getPlaceOrderRequestFromOrderSummary writes orderId and skip into it
     * before each order request.
     */
    var orderSummary: OrderSummary? = null
    private var codDetails: Cod? = null
    /**
     * The COD amount last added into orderSummary.totalAmount, with codTax as its tax part.
     * Keeping them lets the next showOrderSummary subtract the old values before adding new ones,
     * so repeated calls do not stack the charge.
     */
    private var codCharge: Double = 0.0
    private var codTax: Double = 0.0
    /**
     * The donation in rupees. It starts at the campaign default set by setDonationCampaigns, is
     * raised by the +5/+10/+20 buttons, and is reset to zero by Clear. It is added to the
     * displayed total and to the order request's totalAmount.
     */
    private var donation: Double = 0.0
    /**
     * Recomputed by each showOrderSummary from the user's platFormFee. It is forced to zero when
     * the order plus donation is below 1, and sent as platFormFee with every order request.
     */
    private var platformFee: Double = 0.0
    /**
     * The last displayed total as text (order total plus donation plus platform fee).
     * AddNewCardFragment receives it as the amount to charge.
     */
    private var stTotal: String = ""
    /**
     * Both are set only by onNewCardAdded and copied into every card order request, including
     * later requests for a saved card.
     */
    private var discountamount1: String = ""
    private var new_total_amount1: String = ""
    /**
     * Replaced by each successful gateway call. Section building and the card and bank method
     * lookups read the CARD and NB gateways from here.
     */
    private var paymentGateways: ArrayList<PaymentGateway> = ArrayList()
    /**
     * The shared registry of every method shown on screen. Each adapter's init block appends to
     * it, and setUpPaymentOptions and onMobileVerified clear it. Selection clears isSelected
     * across this list before marking one entry.
     */
    var paymentMethodsList: ArrayList<PaymentMethod> = ArrayList()
    /**
     * Filled from orderSummary.paymentMethod. While it is non-empty, methods whose isEligible is
     * false need confirmation or are refused; onOrderSummaryUpdated empties it, which turns that
     * gating off.
     */
    private var eligiblePaymentMethodsList: ArrayList<PaymentMethod> = ArrayList()
    /**
     * The method callPlaceOrderAPI uses. It must be set before that call, because
     * callPlaceOrderAPI dereferences it with !!.
     */
    var selectedPaymentMethod: PaymentMethod? = null
    private var order_id: String = ""
    private var postalCode: String = ""
    private var orderStatus: String = ""
    private var retryOrder: RetryOrder? = null
    private var paymentType: String = ""
    private var justPayID: String = ""
    private var clientAuthToken: String = ""
    /**
     * Sent as the order's skip flag, "1" after the user skips adding or verifying a mobile number.
     * A MOBILE_REQUIRED redirect sets it back to "0".
     */
    private var isSkiped: String = "0"
    private var processPayloadResp: ProcessPayloadResp? = null
    /**
     * Holds a payment-status response that arrived while the app was paused. Its presence makes
     * onFragmentResume query the status again.
     */
    private var checkPaymentresponse: Response<PaymentStatusResponse>? = null

    /**
     * Holds the adapters of the current sections as Any. notifyAdapters refreshes only the three
     * adapter types it matches, so BanksAdapter entries would not be refreshed there.
     */
    private var paymentMethodAdapters: ArrayList<Any> = ArrayList()
    /**
     * The one section open at a time. It is cleared whenever the sections are rebuilt so that
     * toggleExpandedView never compares against a removed section.
     */
    private var currentlyExpandedSection: ExpandableSection? = null
    private val expandableSections: MutableList<ExpandableSection> = ArrayList()
    private var bankList: ArrayList<Bank> = ArrayList()
    private var popularBankList: ArrayList<Bank> = ArrayList()
    private var savedCardList: ArrayList<Card> = ArrayList()
    private var donationCampaigns: ArrayList<DonationCampaign> = ArrayList()

    private var credSubText:String = ""
    private var isCredEligible: Boolean = false
    private var isForEligibility: Boolean = false
    /**
     * Set by the pause and resume lifecycle callbacks. It decides whether a payment-status
     * response is acted on now or parked in checkPaymentresponse.
     */
    private var isAppInBackground: Boolean = false
    /**
     * Set by UPI validation and reset by every selectMethod. It enables the UPI row's continue
     * button, so switching methods requires the VPA to be validated again.
     */
    internal var isVerifiedUPI: Boolean = false
    /**
     * Built on the first "view all banks" tap and reused afterwards, so its bank list reflects
     * bankList as it was at that first tap.
     */
    private var allBanksDialog: com.google.android.material.bottomsheet.BottomSheetDialog? = null

    /**
     * One field shared by every request in this class; each new call overwrites it. The lifecycle
     * teardown sets it to null, and each callback returns early when it is null, so late results
     * are ignored after the view is gone.
     */
    private var disposable: Disposable? = null

    private fun addCommonPaymentMethods(gateway: PaymentGateway) {
        // A null or empty method list adds nothing: no view is inflated and no expandable section
        // is registered.
        if (gateway.paymentList == null || gateway.paymentList.isEmpty())
            return

        val layoutInflater: LayoutInflater = LayoutInflater.from(mActivity)
        val view = layoutInflater.inflate(Layout.payment_section_common, null, false)
        val tvTitle = view.findViewById<TextView>(ViewIds.tvCommonSectionTitle)
        val tvOfferCount = view.findViewById<TextView>(ViewIds.tvCommonSectionTitleOffer)
        val layoutTitle = view.findViewById<RelativeLayout>(ViewIds.tvCommonSectionTitleContainer)

        val line = view.findViewById<View>(ViewIds.lineCommonPayMethod)
        val layoutExpand = view.findViewById<RelativeLayout>(ViewIds.layoutExpandCommonPaymentMethod)
        val layoutClickable = view.findViewById<RelativeLayout>(ViewIds.layoutCommonPaymentMethod)
        val imgLayoutOpened = view.findViewById<RelativeLayout>(ViewIds.imgLayoutOpened)
        val imgLayoutClosed = view.findViewById<RelativeLayout>(ViewIds.imgLayoutClosed)

        // Sections are registered in the order they are added, and expandFirstSectionIfAvailable
        // opens index 0, so the first gateway built is the one shown open.
        val section = ExpandableSection(layoutExpand, imgLayoutOpened, imgLayoutClosed)
        expandableSections.add(section)
        layoutClickable.setOnClickListener {
            toggleExpandedView(section)
        }

        // The CRED-only branch is chosen by the gateway's display name, compared ignoring case,
        // not by paymentMethodType. addCreditDebitCardPaymentMethod calls this method for such a
        // gateway.
        if (gateway.name.equals("CREDIT/DEBIT CARDS", ignoreCase = true)){

            // Card gateway: only its CRED entries are listed here, without a section header
            val paymentMethods = ArrayList<PaymentMethod>()
            for (paymentMethod in gateway.paymentList) {
                if (paymentMethod.paymentMethod.equals("CRED", ignoreCase = true)) {
                    paymentMethods.add(paymentMethod)
                }
            }

            // Title, offer badge, title container and divider are all hidden, so the CRED rows sit
            // directly under the card section with no header of their own.
            tvTitle.visibility = View.GONE
            tvOfferCount.visibility = View.GONE
            layoutTitle.visibility = View.GONE
            line.visibility = View.GONE

            val rv = view.findViewById<RecyclerView>(ViewIds.rvPaymentMethods)
            rv.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            // Creating the adapter appends these CRED methods to paymentMethodsList through its
            // init block, and that is what makes them selectable.
            val adapter = CommonPaymentMethodAdapter(paymentMethods)
            paymentMethodAdapters.add(adapter)
            rv.adapter = adapter

        } else {

            layoutTitle.visibility = View.VISIBLE
            line.visibility = View.VISIBLE
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = gateway.name

            // Methods with a description (other than COD) count as offers
            val offerCount = gateway.paymentList?.count {
                !it.description.isNullOrBlank() && it.paymentMethod != "COD"
            } ?: 0

            // Badge text example: 3 methods where 2 have descriptions and one of those is COD
            // gives offerCount 1 and "1 Offer"; two qualifying methods give "2 Offers"; none hides
            // the badge.
            if (offerCount > 0){
                tvOfferCount.visibility = View.VISIBLE
                tvOfferCount.text = if (offerCount > 1) "$offerCount Offers" else "$offerCount Offer"
            } else {
                tvOfferCount.visibility = View.GONE
            }

            val rv = view.findViewById<RecyclerView>(ViewIds.rvPaymentMethods)
            rv.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            val adapter = CommonPaymentMethodAdapter(gateway.paymentList)
            paymentMethodAdapters.add(adapter)
            rv.adapter = adapter
        }

        // Views are appended in call order, so the on-screen order follows the order of
        // paymentGateways in setUpPaymentOptions.
        binding.llPaymentMethods.addView(view)
    }

    private fun addCreditDebitCardPaymentMethod(gateway: PaymentGateway) {
        if (gateway.paymentList.isEmpty())
            return

        val layoutInflater: LayoutInflater = LayoutInflater.from(mActivity)
        val view = layoutInflater.inflate(Layout.payment_section_credit_debit_cards, null, false)
        val tvTitle = view.findViewById<TextView>(ViewIds.tvCardSectionTitle)
        val tvOutageMessage = view.findViewById<TextView>(ViewIds.tvCardOutageTitle)
        val rv = view.findViewById<RecyclerView>(ViewIds.rvSavedCards)
        val clAddCard = view.findViewById<Button>(ViewIds.clAddNewCard)

        tvTitle.text = gateway.name

        // The outage banner appears only when the gateway carries a non-blank outageMessage;
        // otherwise it is removed from layout.
        if (StringUtils.isNotBlank(gateway.outageMessage)) {
            tvOutageMessage.visibility = View.VISIBLE
            tvOutageMessage.text = gateway.outageMessage
        } else {
            tvOutageMessage.visibility = View.GONE
        }

        val layoutExpand = view.findViewById<LinearLayout>(ViewIds.layoutAddNewCard)
        val layoutClickable = view.findViewById<RelativeLayout>(ViewIds.layoutCreditCardMethod)
        val imgLayoutOpened = view.findViewById<RelativeLayout>(ViewIds.imgLayoutOpened)
        val imgLayoutClosed = view.findViewById<RelativeLayout>(ViewIds.imgLayoutClosed)

        val section = ExpandableSection(layoutExpand, imgLayoutOpened, imgLayoutClosed)
        expandableSections.add(section)
        layoutClickable.setOnClickListener {
            toggleExpandedView(section)
        }

        // Saved cards are listed only when callGetSavedCardListAPI filled savedCardList. Cards
        // whose type matches no method of the CARD gateway are dropped by
        // getCardPaymentMethodList.
        if (savedCardList.isNotEmpty()) {
            rv.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            val cardPaymentMethodList = getCardPaymentMethodList()
            val adapter = SavedCardsAdapter(cardPaymentMethodList)
            paymentMethodAdapters.add(adapter)
            rv.adapter = adapter
        }

        // Clearing every selection first makes showOrderSummary drop any COD charge from the
        // total. As a result, the stTotal passed to AddNewCardFragment never includes COD.
        clAddCard.setOnClickListener {

            for (paymentMethod in paymentMethodsList) {
                paymentMethod.isSelected = false
            }
            showOrderSummary()
            notifyAdapters()

            // This fragment is passed as the CardAddedListener, so a card entered in the sheet
            // comes back through onNewCardAdded, which places the order.
            val addNewCardFragment = AddNewCardFragment.newInstance(gateway, eligiblePaymentMethodsList, couponRemoved, stTotal, this)
            addNewCardFragment.show(parentFragmentManager, "AddNewCardFragment")
        }

        binding.llPaymentMethods.addView(view)

        // One extra common section is added per CRED entry, and each one lists all CRED entries.
        // One CRED method gives one extra section right after the card section; two give two
        // identical sections.
        for (paymentMethod in gateway.paymentList) {
            if (paymentMethod.paymentMethod.equals("CRED", ignoreCase = true)) {
                addCommonPaymentMethods(gateway)
            }
        }

        // The card section starts collapsed; only expandFirstSectionIfAvailable or a tap on the
        // header opens it.
        layoutExpand.visibility = View.GONE
    }

    private fun addNetBankingPaymentMethod(gateway: PaymentGateway) {
        // The net-banking section is skipped when the gateway has no methods or when both bank
        // lists from callBankListAPI are empty.
        if (gateway.paymentList.isEmpty() || (popularBankList.isEmpty() && bankList.isEmpty()))
            return

        val layoutInflater: LayoutInflater = LayoutInflater.from(mActivity)
        val view = layoutInflater.inflate(Layout.payment_section_net_banking, null, false)
        val tvTitle = view.findViewById<TextView>(ViewIds.tvBankingSectionTitle)
        val tvOutageMessage = view.findViewById<TextView>(ViewIds.tvCardOutageTitle)
        val layoutExpand = view.findViewById<LinearLayout>(ViewIds.layoutNetBanking)

        tvTitle.text = gateway.name

        if (StringUtils.isNotBlank(gateway.outageMessage)) {
            tvOutageMessage.visibility = View.VISIBLE
            tvOutageMessage.text = gateway.outageMessage
        } else {
            tvOutageMessage.visibility = View.GONE
        }

        val rv = view.findViewById<RecyclerView>(ViewIds.rvPopularBanks)
        val divider = view.findViewById<View>(ViewIds.divider)
        val tvViewAllBanks = view.findViewById<TextView>(ViewIds.tvAllBanks)
        val layoutClickable = view.findViewById<RelativeLayout>(ViewIds.layoutNetBankingMethod)
        val imgLayoutOpened = view.findViewById<RelativeLayout>(ViewIds.imgLayoutOpened)
        val imgLayoutClosed = view.findViewById<RelativeLayout>(ViewIds.imgLayoutClosed)

        val section = ExpandableSection(layoutExpand, imgLayoutOpened, imgLayoutClosed)
        expandableSections.add(section)
        layoutClickable.setOnClickListener {
            toggleExpandedView(section)
        }

        if (popularBankList.isNotEmpty()) {
            rv.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            // The NB method to clone is looked up in paymentGateways rather than taken from the
            // gateway argument, so the two must describe the same gateway.
            val bankPaymentMethodList = getBankPaymentMethodList(popularBankList)
            val adapter = PopularBanksAdapter(bankPaymentMethodList)
            paymentMethodAdapters.add(adapter)
            rv.adapter = adapter
            rv.visibility = View.VISIBLE
        } else {
            divider.visibility = View.GONE
            rv.visibility = View.GONE
        }

        // The "all banks" link opens the cached bottom sheet. Without a full bank list both the
        // link and the divider are hidden.
        if (bankList.isNotEmpty()) {
            tvViewAllBanks.setOnClickListener {
                showSelectBankDialog()
            }
            tvViewAllBanks.visibility = View.VISIBLE
        } else {
            // Combined with the popular-bank branch, the divider stays visible only when both
            // popular banks and the full bank list are present.
            divider.visibility = View.GONE
            tvViewAllBanks.visibility = View.GONE
        }

        binding.llPaymentMethods.addView(view)

        // Net banking also starts collapsed, matching the card section.
        layoutExpand.visibility = View.GONE
    }

    private fun callBankListAPI() {
        disposable = WebApiClient.webApi().bankListAPI()
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ response: Response<BankListResponse> ->
                // Ignore results once the subscription has been cleared
                if (disposable == null) return@subscribe
                if (response.isSuccessful && response.body() != null) {
                    val imagesData = response.body()!!
                    // Only status 0 counts as success here. Any other status shows the server
                    // message and the retry link instead of building options.
                    if (imagesData.status == 0) {
                        if (imagesData.data != null) {
                            // Both lists are replaced, not merged, so a retry never duplicates
                            // banks.
                            popularBankList.clear()
                            bankList.clear()
                            //Add PopularBanks from the API
                            popularBankList.addAll(imagesData.data!!.popularBanks)
                            //Add all banks from the API
                            bankList.addAll(imagesData.data!!.allBanks)

                            // Reached only after the bank data arrives. This is the final step of
                            // the gateway chain, so the options are rebuilt with the bank lists in
                            // place.
                            setUpPaymentOptions()
                        } else {
                            binding.tvRetry.visibility = View.VISIBLE
                            binding.progressbar.visibility = View.GONE
                        }
                    } else {
                        showAlert(mActivity, imagesData.message)
                        binding.tvRetry.visibility = View.VISIBLE
                        binding.progressbar.visibility = View.GONE
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                    binding.tvRetry.visibility = View.VISIBLE
                    binding.progressbar.visibility = View.GONE
                }
            }) { t: Throwable? ->
                if (disposable == null) return@subscribe
                ErrorUtil.setExceptionMessage(t)
                binding.tvRetry.visibility = View.VISIBLE
                binding.progressbar.visibility = View.GONE
            }
    }

    private fun callCheckPaymentStatusAPI() {
        //Check whether Internet is On/Off
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
        val paymentRequest = PaymentRequest()
        // orderId is set only when a previous place-order response stored one; otherwise the
        // request is sent without it.
        if (hasText(order_id)) {
            paymentRequest.orderId = order_id
        }

        disposable = WebApiClient.webApi().checkPaymentStatusAPI(paymentRequest)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ response: Response<PaymentStatusResponse> ->
                if (disposable == null) return@subscribe
                // While paused, the response is only stored and the progress dialog stays up.
                // onFragmentResume then requests the status again.
                if (isAppInBackground) {
                    // Keep the result until the app comes back to the foreground
                    checkPaymentresponse = response
                } else {
                    checkAndRedirect(response = response)
                    ProgressDialogManager.dismissSafely(mActivity)
                }
            }) { t: Throwable? ->
                if (disposable == null) return@subscribe
                // A network failure does not retry: the user is sent to order history, where the
                // order's state can be seen.
                redirectToOrderHistory()
                ProgressDialogManager.dismissSafely(mActivity)
            }
    }

    private fun callEditProfileAPI(number: String) {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
        val lrfRequest = LRFRequest()
        // The current user's name is copied with !!, so this throws when no user is loaded.
        lrfRequest.name = mActivity.user?.name!!
        lrfRequest.contactNumber = number

        val webApi = WebApiClient.webApi()
        disposable = webApi.editProfileAPI(lrfRequest)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ imagesData: Response<LRFResponse> ->
                if (disposable == null) return@subscribe
                if (imagesData.isSuccessful && imagesData.body() != null) {
                    val immagesData = imagesData.body()!!
                    if (immagesData.status == 0) {
                        if (immagesData.data != null) {
                            val user = immagesData.data!!
                            // The returned user has no token of its own here. It keeps the stored
                            // user's session token before being saved and reloaded into the
                            // activity.
                            user.token = mActivity.user?.token.orEmpty()
                            ZoomIn.initDatabase().userDao().insertUser(user)
                            mActivity.loadUserData()
                            // Only "0" (show the message) and "3" (open VerificationFragment with
                            // this fragment as both listeners) act further. Any other value only
                            // saves and reloads the user.
                            when (immagesData.verificationStatus) {
                                "0" -> {
                                    showAlert(mActivity, immagesData.message)
                                }
                                "3" -> {
                                    showFragment(
                                        mActivity,
                                        VerificationFragment.newInstance(
                                            number,
                                            PaymentMethodFragment::class.java.canonicalName!!,
                                            this,
                                            this
                                        ),
                                        true, false,
                                        AnimationType.RightInZoomOut
                                    )
                                }
                            }
                        } else {
                            showAlert(mActivity, immagesData.message)
                        }
                    } else {
                        showAlert(mActivity, immagesData.message)
                    }
                } else {
                    ErrorUtil.showError(imagesData, mActivity)
                }
                // The progress dialog is dismissed on every response path; the error path below
                // dismisses it as well.
                ProgressDialogManager.dismissSafely(mActivity)
            }) { t: Throwable? ->
                if (disposable == null) return@subscribe
                ErrorUtil.setExceptionMessage(t)
                ProgressDialogManager.dismissSafely(mActivity)
            }
    }

    private fun callGetDonationCampaignListAPI() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
         // No progress or retry UI here. Failures and non-zero statuses are ignored, and the
         // donation card keeps whatever visibility it already had.
         disposable = WebApiClient.webApi().getDonationCampaignListAPI()
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ imagesData: Response<DonationCampaignListResponse> ->
                if (disposable == null) return@subscribe
                val data = imagesData.body()
                if (imagesData.isSuccessful && data != null) {
                    if (data.status == 0) {
                        // The old campaigns are dropped before the empty check. An empty result
                        // therefore leaves donationCampaigns empty, so no donation is sent with
                        // the order, and setDonationCampaigns is not called.
                        donationCampaigns.clear()
                        if (data.data.isNotEmpty()){
                            donationCampaigns.addAll(data.data)
                            //Show the Donation Campaigns
                            setDonationCampaigns()
                        }
                    }
                }
            }) { t: Throwable? ->
                if (disposable == null) return@subscribe
            }
    }

    /**
     * The argument is used only as a flag: non-null continues to callBankListAPI, null goes
     * straight to setUpPaymentOptions. A successful status with null data continues neither way.
     */
    private fun callGetSavedCardListAPI(paymentGateway: PaymentGateway? = null) {
        disposable = WebApiClient.webApi()
            .getSavedCardListAPI()
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ onResponse ->
                if (disposable == null)
                    return@subscribe
                if (onResponse.isSuccessful && onResponse.body() != null) {
                    val savedCardListResponse: SavedCardListResponse = onResponse.body()!!
                    if (savedCardListResponse.status == 0) {
                        if (savedCardListResponse.data != null) {
                            val savedCardListRes: SavedCardList = savedCardListResponse.data!!
                            savedCardList.clear()
                            if (savedCardListRes.cards.isNotEmpty()) {
                                savedCardList.addAll(savedCardListRes.cards)
                            }
                            if (paymentGateway != null)
                                callBankListAPI()
                            else
                                setUpPaymentOptions()
                        }
                    } else {
                        showAlert(mActivity, savedCardListResponse.message)
                        binding.tvRetry.visibility = View.VISIBLE
                        binding.progressbar.visibility = View.GONE
                    }
                } else {
                    ErrorUtil.showError(onResponse, mActivity)
                    binding.tvRetry.visibility = View.VISIBLE
                    binding.progressbar.visibility = View.GONE
                }
            }) { throwable ->
                if (disposable == null)
                    return@subscribe
                ErrorUtil.setExceptionMessage(throwable)
                binding.tvRetry.visibility = View.VISIBLE
                binding.progressbar.visibility = View.GONE
            }
    }

    private fun callPaymentGatewayAPI() {
        // Connectivity is checked before the progress bar is shown, so offline taps only show a
        // toast.
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }
        binding.progressbar.visibility = View.VISIBLE

        val paymentGatewayRequest =
            ConfigurationRequest().apply {
                this.postal_code = postalCode
                // A retry order's id is sent when present; a new order sends an empty id.
                this.orderId = retryOrder?.orderId ?: ""
                this.order_amount = orderSummary!!.totalAmount.toString()
                // Maps orderStatus to the order type, for example "payment_pending" to
                // "retry_payment". getPlaceOrderRequestFromOrderSummary uses the same mapping, and
                // the two must stay in step.
                this.order_type = when (orderStatus) {
                    "payment_pending"->{
                        "retry_payment"
                    }
                    "delivered"->{
                        "re_order"
                    }
                    else->{
                        "new_order"
                    }
                }
                // These come from the CRED entry of the eligibility result in onProcessResult.
                // They are sent with the default false and empty text when no such answer was
                // parsed.
                this.isEligible = isCredEligible
                this.credOfferText = credSubText
                // Reflects the value that an isDeviceReady result stored through
                // mActivity.setDeviceReady.
                this.isGPayEligible = mActivity.isDeviceReady()
            }
        disposable = WebApiClient.webApi()
            .paymentGatewayAPI(paymentGatewayRequest)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ onResponse ->
                if (disposable == null)
                    return@subscribe
                if (onResponse.isSuccessful && onResponse.body() != null) {
                    val paymentGatewayResponse: PaymentGatewayResponse = onResponse.body()!!
                    if (paymentGatewayResponse.status == 0) {
                        // The old gateways are cleared before the data is checked. An empty data
                        // list leaves the screen with no gateways and only the retry link.
                        paymentGateways.clear()
                        if (paymentGatewayResponse.data != null && paymentGatewayResponse.data!!.isNotEmpty()) {
                            paymentGateways.addAll(paymentGatewayResponse.data!!)
                            // Saved cards and the bank list are only loaded for gateways that offer options
                            val paymentGatewayCards = paymentGatewayResponse.data!!.find { it.paymentMethodType == "CARD" }
                            val paymentGatewayNb = paymentGatewayResponse.data!!.find { it.paymentMethodType == "NB" }
                            // Chooses the next call from which gateways have methods. CARD and NB
                            // both present: saved cards, then banks, then setUpPaymentOptions.
                            // Only CARD: saved cards, then options. Only NB: banks, then options.
                            // Neither: options directly.
                            if (paymentGatewayCards != null && paymentGatewayCards.paymentList != null && paymentGatewayCards.paymentList!!.isNotEmpty() &&
                                paymentGatewayNb != null && paymentGatewayNb.paymentList != null && paymentGatewayNb.paymentList!!.isNotEmpty()
                            )
                                callGetSavedCardListAPI(paymentGatewayNb)
                            else if (paymentGatewayCards != null && paymentGatewayCards.paymentList != null && paymentGatewayCards.paymentList!!.isNotEmpty())
                                callGetSavedCardListAPI()
                            else if (paymentGatewayNb != null && paymentGatewayNb.paymentList != null && paymentGatewayNb.paymentList!!.isNotEmpty())
                                callBankListAPI()
                            else
                                setUpPaymentOptions()
                        } else {
                            binding.tvRetry.visibility = View.VISIBLE
                            binding.progressbar.visibility = View.GONE
                        }
                    } else {
                        showAlert(mActivity, paymentGatewayResponse.message)
                        binding.tvRetry.visibility = View.VISIBLE
                        binding.progressbar.visibility = View.GONE
                    }
                } else {
                    ErrorUtil.showError(onResponse, mActivity)
                    binding.tvRetry.visibility = View.VISIBLE
                    binding.progressbar.visibility = View.GONE
                }
            }) { throwable ->
                if (disposable == null)
                    return@subscribe
                ErrorUtil.setExceptionMessage(throwable)
                binding.tvRetry.visibility = View.VISIBLE
                binding.progressbar.visibility = View.GONE
            }
    }

  /**
   * Builds and sends the order for selectedPaymentMethod. The optional arguments are used only for
   * a newly entered card, which onNewCardAdded passes with isSavedCard set to true.
   */
  private fun callPlaceOrderAPI(params: CardParams? = null, response: SavedCardInfoResponse? = null, saveToLocker: String = "false", isSavedCard: Boolean = false) {
        if (NetworkUtil.isNetworkAvailable()) {
            ProgressDialogManager.showProgress(mActivity)
            val placeOrderRequest: PlaceOrderRequest = getPlaceOrderRequestFromOrderSummary()
            // Sets only the fields that the selected method's type needs. A type not listed here
            // leaves paymentMethod at the request default.
            when (selectedPaymentMethod!!.paymentMethodType) {
                "REWARD" -> placeOrderRequest.paymentMethod = selectedPaymentMethod!!.paymentMethod
                "WALLET" -> placeOrderRequest.paymentMethod = selectedPaymentMethod!!.paymentMethod
                "NB" -> placeOrderRequest.paymentMethod = selectedPaymentMethod!!.bank?.paymentMethod.orEmpty()
                "APP" -> placeOrderRequest.paymentMethod = selectedPaymentMethod!!.paymentMethod
                "COD" -> placeOrderRequest.paymentMethod = selectedPaymentMethod!!.paymentMethod
                "UPI" -> {
                    placeOrderRequest.paymentMethod = selectedPaymentMethod!!.paymentMethod
                    // The VPA is the text that onPlaceOrderClicked copied from the UPI field.
                    placeOrderRequest.upiVpa = selectedPaymentMethod!!.upiVpa
                }
                "CARD" -> {
                    if (selectedPaymentMethod!!.paymentMethod.equals("CRED", ignoreCase = true)) {
                        placeOrderRequest.paymentMethod = selectedPaymentMethod!!.paymentMethod
                    } else {
                        // The true branch runs only for a card just entered in AddNewCardFragment.
                        // The false branch serves a card picked from the saved list, whose CVV was
                        // stored by SavedCardsAdapter.
                        if (isSavedCard) {
                            //for card from Saved Card
                            placeOrderRequest.paymentMethod = response?.brand ?: ""
                            val cardParams = params?.typeDataParams
                            if (cardParams != null) {
                                // Values are read from the Stripe card params by key. Because
                                // Kotlin's toString on a null gives "null", a missing key is sent
                                // as that text rather than as an empty value.
                                placeOrderRequest.cardNumber = cardParams["number"].toString()
                                placeOrderRequest.cardExpYear = cardParams["exp_year"].toString()
                                placeOrderRequest.cardExpMonth = cardParams["exp_month"].toString()
                                placeOrderRequest.cardSecurityCode = cardParams["cvc"].toString()
                            } else {
                                placeOrderRequest.cardNumber = ""
                                placeOrderRequest.cardExpYear = ""
                                placeOrderRequest.cardExpMonth = ""
                                placeOrderRequest.cardSecurityCode = ""
                            }
                            placeOrderRequest.nameOnCard = response?.nameOnCard ?: ""
                            // saveToLocker carries the needToSaveCardDetails flag from the
                            // add-card sheet.
                            placeOrderRequest.saveToLocker = saveToLocker
                            placeOrderRequest.new_total_amount=new_total_amount1
                            placeOrderRequest.total_card_discount = discountamount1
                        } else {
                            // for Card from Add card.
                            placeOrderRequest.paymentMethod = selectedPaymentMethod!!.card?.cardBrand ?: ""
                            placeOrderRequest.cardSecurityCode = selectedPaymentMethod!!.card?.cardSecurityCode ?: ""


                            // A saved card is identified by its token plus the CVV typed in its
                            // row; the card number itself is not sent.
                            placeOrderRequest.cardToken = selectedPaymentMethod!!.card?.cardToken ?: ""
                            placeOrderRequest.new_total_amount=new_total_amount1
                            placeOrderRequest.total_card_discount = discountamount1
                        }

                    }
                }
            }
            // Type and id are sent for every method, whichever branch ran above.
            placeOrderRequest.paymentMethodType = selectedPaymentMethod!!.paymentMethodType
            placeOrderRequest.paymentId = selectedPaymentMethod!!.id
            // The donation is attached only when a campaign list was loaded, and always to the
            // first campaign.
            if (donationCampaigns.isNotEmpty()) {
                placeOrderRequest.donationId = donationCampaigns[0].id
                placeOrderRequest.donationAmount = donation
            }
            // Uses the fee as left by the last showOrderSummary, which zeroes it for orders under
            // 1.
            placeOrderRequest.platFormFee = platformFee


            logPayment(placeOrderRequest.paymentMethod, mActivity.userName)
            disposable = WebApiClient.webApi().placeOrderAPI(placeOrderRequest)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ result: Response<PlaceOrderResponse> ->
                    if (disposable == null) return@subscribe
                    if (result.isSuccessful && result.body() != null) {
                        val response = result.body()!!
                        if (response.status == 0) {
                            if (response.data != null) {
                                // Stored for the later payment-status request and for the
                                // confirmation screen.
                                order_id = response.data!!.orderID
                                paymentType = response.data!!.paymentMethod
                                when (response.data!!.redirect) {
                                    // No payment step is needed: rewards are updated and the back
                                    // stack cleared, and the confirmation opens on a Handler 200
                                    // ms later.
                                    ApiParam.REDIRECT_STATUS_COD, ApiParam.REDIRECT_STATUS_FREE_ORDER -> {
                                        //Call Order Confirmation
                                        updateUserRewards(response.data!!.rewardPoint)
                                        mActivity.dortarixServices?.terminate()
                                        clearBackStack(mActivity)
                                        Handler().postDelayed({
                                            showFragment(
                                                mActivity, OrderConfirmationFragment.newInstance(order_id, paymentType),
                                                false
                                            )
                                        }, 200)

                                    }
                                    ApiParam.REDIRECT_STATUS_MOBILE_REQUIRED -> {
                                        // Resetting the flag means the next attempt no longer
                                        // carries a previous skip.
                                        isSkiped = "0"
                                        showAlertDialog(mActivity, response.message)
                                    }
                                    ApiParam.REDIRECT_STATUS_ADD_MOBILE -> {
                                        // The popup either saves a ten-digit number through
                                        // callEditProfileAPI or skips and re-places the order.
                                        showAddMobileNumberPopup()
                                    }
                                    ApiParam.REDIRECT_STATUS_VERIFY_MOBILE -> {
                                        // Mobile number verification
                                        showFragmentWithOptions(
                                            mActivity,
                                            VerificationFragment.newInstance(
                                                mActivity.user?.contactNumber!!,
                                                PaymentMethodFragment::class.java.canonicalName!!, this, this
                                            ), true, false, AnimationType.RightInZoomOut
                                        )
                                    }
                                    ApiParam.REDIRECT_STATUS_ONLINE_PAYMENT -> {
                                        // Hand the payload to Dortarix for processing
                                            response.data!!.payload?.let { it ->
                                                mActivity.dortarixServices?.apply {
                                                    // The request wraps the server payload with a fresh
                                                    // random requestId and the service name from
                                                    // resources. The payload is rebuilt by parsing its
                                                    // string form.
                                                    val obj = JSONObject()
                                                    obj.put("requestId", UUID.randomUUID().toString())
                                                    obj.put("service",requireActivity().resources.getString(R.string.dortarix_service))
                                                    obj.put("payload", JSONObject(it.toString()))
                                                    obj.toString()
                                                    // Nothing more happens here. A later result
                                                    // delivered to onProcessResult whose action is
                                                    // neither eligibility nor isDeviceReady leads to the
                                                    // payment-status check.
                                                    process(obj)
                                                }
                                            }
                                    }
                                    else -> {
                                        showAlertDialog(mActivity, response.message)
                                    }
                                }

                            } else {
                                showAlertDialog(mActivity, response.message)
                            }
                        } else {
                            showAlertDialog(mActivity, response.message)
                        }
                    } else {
                        ErrorUtil.showError(result, mActivity)
                    }
                    // Reached on every path of this callback, including after the Dortarix hand-off.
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
     * Turns a payment-status response into navigation. Only a successful call with status 0, data
     * present and orderStatus "success" (case ignored) opens confirmation; every other outcome
     * opens order history.
     */
    private fun checkAndRedirect(response: Response<PaymentStatusResponse>) {
        if (response.isSuccessful && response.body() != null) {
            val mResponse = response.body()!!
            if (mResponse.status == 0) {
                if (mResponse.data != null) {
                    // Rewards are written whenever data is present, even when the order status is
                    // not success.
                    updateUserRewards(mResponse.data!!.rewardPoint)
                    if (mResponse.data!!.orderStatus.equals("success", ignoreCase = true)) {
                        // The hyper instance is cleared before Dortarix is terminated.
                        clearHyperInstance()
                        mActivity.dortarixServices?.terminate()
                        clearBackStack(mActivity)

                        // The confirmation is posted 200 ms after clearBackStack, with the
                        // order_id and paymentType saved from the place-order response.
                        Handler().postDelayed({
                            showFragment(
                                mActivity,
                                OrderConfirmationFragment.newInstance(order_id, paymentType),
                                false
                            )
                        }, 200)
                    } else {
                        redirectToOrderHistory()
                    }
                } else {
                    redirectToOrderHistory()
                }
            } else {
                redirectToOrderHistory()
            }
        } else {
            redirectToOrderHistory()
        }
    }
    /**
     * Reads payload.status from a callback object and starts the status check. The casts throw
     * ClassCastException if payload is not a JSONObject or status is not a String.
     */
    fun doProcess(obj: JSONObject?) {
        if (obj != null) {
            if (obj.has("payload")) {
                val outerPayload = obj["payload"] as JSONObject
                if (outerPayload.has("status")) {
                    val mStatus = outerPayload["status"] as String
                    if (mStatus != null) {
                        Log.i("DortarixWebView", "status :: $mStatus")
                        // The defaults select onWeekendPaymentStatusAPI and treat the outcome as
                        // success, so the response goes to checkAndRedirect.
                        checkPaymentStatus(mStatus)
                    }
                }
            }
        }
    }

    /*
* Checks the payment status and redirects on the result
*/
    private fun checkPaymentStatus(status: String, isFromWebView: Boolean = false, isSuccess: Boolean = true) {
        // Shows progress, then calls webViewPaymentStatusAPI when isFromWebView is true and
        // onWeekendPaymentStatusAPI otherwise. With isSuccess false the response is not inspected
        // and the user goes to order history.
        ProgressDialogManager.showProgress(mActivity)
        if (isFromWebView) disposable = WebApiClient.webApi().webViewPaymentStatusAPI(status)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ result: Response<PaymentStatusResponse> ->
                if (disposable == null) return@subscribe
                ProgressDialogManager.dismissSafely(mActivity)
                if (isSuccess) checkAndRedirect(result)
                else redirectToOrderHistory()
            }, { throwable ->
                if (disposable == null) return@subscribe
                ProgressDialogManager.dismissSafely(mActivity)
                ErrorUtil.setExceptionMessage(throwable)
            })
        else disposable =
            WebApiClient.webApi().onWeekendPaymentStatusAPI(status).subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ result ->
                if (disposable == null) return@subscribe
                ProgressDialogManager.dismissSafely(mActivity)
                if (isSuccess) checkAndRedirect(result)
                else redirectToOrderHistory()
            }, { throwable ->
                if (disposable == null) return@subscribe
                ProgressDialogManager.dismissSafely(mActivity)
                ErrorUtil.setExceptionMessage(throwable)
            })
        // The failure toast is shown as soon as the request is started, before any response comes
        // back.
        if (!isSuccess) showToast("Payment failed, please try again.")
    }



    private fun checkEligibity(){
        var fingerprintData = ""

        // SimplFingerprint is set up with the user's contact number and email, each falling back
        // to an empty string when there is no user.
        SimplFingerprint.init(
            mActivity,
            mActivity.user?.contactNumber ?: "",
            mActivity.user?.email ?: ""
        )
        // The fingerprint is sent along as gateway data once it is available
        SimplFingerprint.getInstance().generateFingerprint { data ->
            data?.let {
                // The payload below reads fingerprintData when it is built, so it carries whatever
                // this callback has stored by that point and the initial value otherwise.
                fingerprintData = data
            }
        }

        // If dortarixServices is null, no request is sent and isForEligibility keeps its previous
        // value.
        val hyperInstance = mActivity.dortarixServices

        val eligibilityRequest = JSONObject()
        hyperInstance?.let { hyperServiceInstance ->

            isForEligibility = true

            // Each eligibility request gets a new random UUID as its requestId.
            eligibilityRequest.put("requestId", UUID.randomUUID().toString())

            eligibilityRequest.put(
                "service",
                this@PaymentMethodFragment.requireActivity().resources.getString(StringResources.dortarix_service)
            )


            val payload = JSONObject()
            payload.put("action", "eligibility")
            if(orderSummary != null)
                // The amount is the order total through formatPrice, or the fixed "1.00" when no
                // order summary was passed in.
                payload.put("amount", orderSummary!!.totalAmount.toString().formatPrice())
            else
                payload.put("amount", "1.00")
            // The data object is attached before it is filled. org.json stores the reference, so
            // the apps and wallets added below are still part of the payload when it is sent.
            val data = JSONObject()
            payload.put("data", data)

            payload.put("clientAuthToken", clientAuthToken)

            payload.put("gateway_data", fingerprintData)

            val apps = JSONArray()
            data.put("apps", apps)
            val appsdata = JSONObject()
            val checkType = JSONArray()
            // The apps entry asks for the "cred" and "TWID" checks against the user's mobile.
            // Kotlin's toString turns a missing number into the text "null".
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
            // customerId fallback: a non-empty justPayID wins, then the logged-in user's id, then
            // "0". For example, with an empty justPayID and a user present, the user id is sent.
            simplData.put("customerId", if (!TextUtils.isEmpty(justPayID)) justPayID else if (mActivity.user != null) mActivity.user?.id else "0")
            wallets.put(simplData)
            data.put("wallets", wallets)

            eligibilityRequest.put("payload", payload)

            eligibilityRequest.toString()
            // The answer arrives in onProcessResult with action "eligibility", and that is what
            // starts callPaymentGatewayAPI.
            hyperServiceInstance.process(eligibilityRequest)

        }

    }



    /**
     * Opens index 0 of expandableSections, which is the first section setUpPaymentOptions added.
     */
    private fun expandFirstSectionIfAvailable() {
        if (expandableSections.isNotEmpty()) {
            toggleExpandedView(expandableSections[0])
        }
    }

    /**
     * Turns each bank into a payment method. It takes the NB gateway's method whose paymentMethod
     * is "NB", clones it through PaymentMethod.CREATOR.clone and attaches the bank. For example,
     * three banks give three methods. When there is no such gateway or method, the result is
     * empty.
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
     * Copies the arguments from newInstance into fields. A missing key keeps the field's default,
     * and any exception is swallowed, which leaves the defaults in place.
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
     * Builds one method per saved card. A card takes a clone of the CARD gateway method whose
     * paymentMethod equals its cardType, ignoring case; cards with no match are left out.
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
        retryOrder?.let {
            // For a retry, the retry order's id overwrites the summary's orderId, so the request
            // goes against the existing order.
            orderSummary?.orderId = it.orderId
        }

        // The skip flag goes through orderSummary into the request's skip field.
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
            // Example: totalAmount 430.0, donation 5.0 and platformFee 10.0 give "445.0".
            // orderSummary.totalAmount already includes any COD charge that showOrderSummary
            // added.
            totalAmount = (summary.totalAmount + donation + platformFee).toString()
            tax = summary.tax.toString()
            subtotal = summary.subtotal.toString()
            discount = summary.discount.toString()
            skip = summary.skip

            // Uses the same orderStatus mapping as callPaymentGatewayAPI.
            order_type = when (orderStatus) {
                "payment_pending" -> "retry_payment"
                "delivered" -> "re_order"
                else -> "new_order"
            }
        }

        return request
    }


    /**
     * Uses hide rather than dismiss, so showSelectBankDialog can show the cached sheet again.
     */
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
     * Rebinds every row, because a selection change can alter rows in several sections at once.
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

    /**
     * Replays the parked status response through checkAndRedirect. It needs checkPaymentresponse
     * to be set; the !! throws otherwise.
     */
    private fun resumeWithPaymentStatus() {
        checkAndRedirect(checkPaymentresponse!!)
        ProgressDialogManager.dismissSafely(mActivity)
    }

    /**
     * Clearing the back stack may throw, and that is ignored. The order history screen is then
     * shown on a Handler 200 ms later.
     */
    private fun redirectToOrderHistory() {
        clearHyperInstance()
        try {
            mActivity.clearBackStack()
        } catch (_: Exception) {
        }
        Handler().postDelayed({
            mActivity.showFragmentWithOptions(
                NewOrderHistoryFragment.newInstance()
            )
        }, 200)

    }

    private fun setHeader() {
        // The back arrow's clicks go to this fragment's onClick, which passes every click to
        // super.onClick before its own cases.
        binding.header.ivBack.apply {
            visibility = View.VISIBLE
            setOnClickListener(this@PaymentMethodFragment)
        }
        binding.header.tvTitle.text = resources.getString(StringResources.payment)
    }

    /**
     * Only colors the "details" word inside the taxes label. The tap itself is handled by onClick
     * on tvTaxesLabel, which opens the tax dialog.
     */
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

        spannableString.setSpan(
            clickableSpan,
            fullText.indexOf(clickableText, 0, false),
            fullText.indexOf(clickableText, 0, false) + 7,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.viewOrderSummaryLayout.tvTaxesLabel.text = spannableString
    }

    private fun setUpPaymentOptions() {
        // Rebuilds the whole list from paymentGateways. Old views, sections, adapters and
        // registered methods are cleared first so that nothing is listed twice.
        binding.apply {
            tvRetry.visibility = View.GONE
            progressbar.visibility = View.GONE
            llPaymentMethods.removeAllViews()
            expandableSections.clear()
            currentlyExpandedSection = null
            paymentMethodAdapters.clear()
            paymentMethodsList.clear()

            // Each gateway type is routed to its section builder; a type not listed here gets no
            // section.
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

        // Hides the divider of the last section. The lookup finds nothing when the last child's
        // layout has no lineCommonPayMethod view.
        val childCount = binding.llPaymentMethods.childCount
        if (childCount > 0) {
            binding.llPaymentMethods.getChildAt(childCount - 1)
                ?.findViewById<View>(ViewIds.lineCommonPayMethod)
                ?.visibility = View.INVISIBLE
        }

        // Must run after the sections are built, because paymentMethodsList is filled by the
        // adapters' init blocks. Matching is by id, and flags are only ever set to true here.
        if(eligiblePaymentMethodsList.isNotEmpty()) {
            for (eligibleMethod in eligiblePaymentMethodsList) {
                val matchingMethods = paymentMethodsList.filter { it.id == eligibleMethod.id }
                for (method in matchingMethods) {
                    method.isEligible = true
                }
            }
        }

        // On a retry, the method that was used before is selected again. It must match the gateway
        // id, be "active", and, while eligibility applies, be marked eligible; otherwise nothing
        // is preselected.
        retryOrder?.paymentGateway?.let { paymentGateway ->
            paymentMethodsList.firstOrNull { method ->
                method.id == paymentGateway.id && method.status == "active" && (if(eligiblePaymentMethodsList.isNotEmpty()) method.isEligible else true)
            }?.let { method ->
                // Deselect all methods and select the matched one
                paymentMethodsList.forEach { it.isSelected = false }
                method.isSelected = true
                selectedPaymentMethod = method
            }
        }

    }

    /**
     * Placing an order is a no-op until a method is selected, which keeps callPlaceOrderAPI's !!
     * dereferences from failing.
     */
    fun setUpPlaceOrderRequest() {
        if(selectedPaymentMethod != null) {
            AppUtils.hideKeyboard(mActivity)
            callPlaceOrderAPI()
        }
    }




    private fun showAddMobileNumberPopup() {
        val alertDialog = AlertDialog.Builder(mActivity)
        val view =
            LayoutInflater.from(mActivity).inflate(R.layout.dialog_add_mobile, null, false)

        val etMobile = view.findViewById<EditText>(R.id.etMobile)
        alertDialog.setView(view)
        alertDialog.setCancelable(false)

        alertDialog.setPositiveButton(
            mActivity.resources.getString(R.string.add)
        ) { dialog, _ ->

            val mobileNo: String = etMobile.text.toString()
            // Only a non-empty ten-digit entry is sent. Anything else shows a notice, and the
            // dialog still closes without placing the order.
            if (mobileNo.hasText() && mobileNo.isTenDigits()) {
                callEditProfileAPI(mobileNo)
            } else {
                mActivity.showCrouton(resources.getString(R.string.valid_mobile_req))
            }
            dialog.dismiss()
        }
        alertDialog.setNegativeButton(
            mActivity.resources.getString(R.string.skip)
        ) { dialog, _ ->

            isSkiped = "1"

            callPlaceOrderAPI()

            dialog.cancel()

        }
        alertDialog.show()
    }

    /**
     * Refreshes the summary panel and recomputes the totals. With isRetry true, as the donation
     * buttons call it, the item, discount, COD and tax rows are left alone and only the donation,
     * platform fee and total are refreshed.
     */
    fun showOrderSummary(isRetry: Boolean = false) {
        try {
            val orderSummary = orderSummary!!
            if (!isRetry) {
                binding.viewOrderSummaryLayout.tvSubtotal.text =
                    formatPrice(orderSummary.subtotal.toString())

                if (orderSummary.discount == 0.0) {
                    binding.viewOrderSummaryLayout.groupDiscounts.visibility = View.GONE
                } else {
                    binding.viewOrderSummaryLayout.groupDiscounts.visibility = View.VISIBLE
                    binding.viewOrderSummaryLayout.tvDiscounts.text =
                        formatDiscount(
                            orderSummary.discount.toString(),
                            true
                        )
                }
                if (orderSummary.rewardDiscount == 0.0) {
                    binding.viewOrderSummaryLayout.groupRewardsDiscounts.visibility = View.GONE
                } else {
                    binding.viewOrderSummaryLayout.groupRewardsDiscounts.visibility = View.VISIBLE
                    binding.viewOrderSummaryLayout.tvRewardsDiscounts.text = formatDiscount(
                        orderSummary.rewardDiscount.toString(),
                        true
                    )
                }

                // The cart total appears only when there is some discount. Example: subtotal 500,
                // discount 50 and reward discount 20 show 430.
                if ((orderSummary.discount + orderSummary.rewardDiscount) == 0.0) {
                    binding.viewOrderSummaryLayout.groupCartTotal.visibility = View.GONE
                } else {
                    binding.viewOrderSummaryLayout.groupCartTotal.visibility = View.VISIBLE
                    binding.viewOrderSummaryLayout.tvCartTotal.text =
                        formatPrice(
                            (orderSummary.subtotal - orderSummary.discount - orderSummary.rewardDiscount).toString()
                        )
                }

                // Shipping is shown if any item is outside digitalBookSetProducts. A zero amount
                // shows the "free" text in orange, and a non-zero amount uses the label's default
                // color.
                val selectedItem =
                    orderSummary.cartItemList.find { !digitalBookSetProducts.contains(it.slug) }
                if (selectedItem != null) {
                    if (orderSummary.shippingAmount == 0.0) {
                        binding.viewOrderSummaryLayout.tvShipping.text = resources.getString(R.string.free)
                        binding.viewOrderSummaryLayout.tvShipping.setTextColor(
                            ContextCompat.getColor(
                                mActivity,
                                R.color.orange
                            )
                        )
                    } else {
                        binding.viewOrderSummaryLayout.tvShipping.text =
                            formatPrice(orderSummary.shippingAmount.toString())
                        binding.viewOrderSummaryLayout.tvShipping.setTextColor(binding.viewOrderSummaryLayout.tvShippingLabel.textColors.defaultColor)
                    }
                    binding.viewOrderSummaryLayout.groupShipping.visibility = View.VISIBLE
                } else {
                    binding.viewOrderSummaryLayout.groupShipping.visibility = View.GONE
                }


                try {

                    // Applying COD is idempotent. With amount 50 and codCharge 42, the first call
                    // adds 50 to the total and 8 to the tax; a second call subtracts the stored 50
                    // and 8 and adds them back, with no net change. Deselecting COD subtracts them
                    // and resets both to zero.
                    if (paymentMethodsList.find {
                            it.isSelected && it.cod == "1"
                        } != null) {
                        codDetails?.let {
                            orderSummary.tax = orderSummary.tax - codTax
                            orderSummary.totalAmount = orderSummary.totalAmount - codCharge
                            codCharge = it.amount
                            binding.viewOrderSummaryLayout.tvCod.text =
                                formatPrice(it.codCharge.toString())
                            codTax = it.amount - it.codCharge
                            orderSummary.tax = orderSummary.tax + codTax
                            orderSummary.totalAmount = orderSummary.totalAmount + codCharge
                        }
                        binding.viewOrderSummaryLayout.groupCod.visibility = View.VISIBLE
                    } else {
                        orderSummary.tax = orderSummary.tax - codTax
                        orderSummary.totalAmount = orderSummary.totalAmount - codCharge

                        codTax = 0.0
                        codCharge = 0.0
                        binding.viewOrderSummaryLayout.groupCod.visibility = View.GONE
                    }
                } catch (_: Exception) {
                }

                if (orderSummary.tax == 0.0) {
                    binding.viewOrderSummaryLayout.groupTaxes.visibility = View.GONE
                } else {
                    binding.viewOrderSummaryLayout.groupTaxes.visibility = View.VISIBLE
                    binding.viewOrderSummaryLayout.tvTaxes.text =
                        formatPrice(orderSummary.tax.toString())
                }
            }

            if (donation > 0) {
                binding.groupDonationCounter.visibility = View.VISIBLE
                binding.viewOrderSummaryLayout.groupDonation.visibility = View.VISIBLE
                // DecimalFormat("#.##") drops trailing zeros, so 15.0 shows as "₹15" and 12.5 as
                // "₹12.5".
                binding.tvDonation.text = "₹" + DecimalFormat("#.##").format(donation)
                binding.viewOrderSummaryLayout.tvTotalDonation.text = formatPrice(donation.toString())
            } else {
                binding.groupDonationCounter.visibility = View.GONE
                binding.viewOrderSummaryLayout.groupDonation.visibility = View.GONE
            }

            // The fee is re-read from the user on every call. Example: fee 10 with total 0.5 and
            // no donation is below 1, so the fee is zeroed and hidden; with a donation of 5 the
            // sum is 5.5, so the fee is shown and the total becomes 15.5.
            platformFee = mActivity.user?.platFormFee ?: 0.0
            if (platformFee > 0 && ((orderSummary.totalAmount + donation) >= 1)) {
                binding.viewOrderSummaryLayout.groupPlatFormFee.visibility = View.VISIBLE
                binding.viewOrderSummaryLayout.tvPlatFormFee.text = formatPrice(platformFee.toString())
            } else {
                platformFee = 0.0
                binding.viewOrderSummaryLayout.groupPlatFormFee.visibility = View.GONE
            }

            binding.viewOrderSummaryLayout.tvTotal.text =
                formatPrice((orderSummary.totalAmount + donation + platformFee).toString())

            // Saved for AddNewCardFragment. Any exception in this method, including a null
            // orderSummary, is swallowed and leaves the panel and stTotal unchanged.
            stTotal = (orderSummary.totalAmount + donation + platformFee).toString()
        } catch (_: Exception) {
        }
    }

    private fun showSelectBankDialog() {

        // The sheet is built only on the first call. Its BanksAdapter init then appends the bank
        // methods to paymentMethodsList once, at that moment.
        if (allBanksDialog == null) {
            val view =
                LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_bank, null, false)
            val close = view.findViewById<ImageView>(R.id.close)
            val rvBanks = view.findViewById<RecyclerView>(R.id.rvBanks)

            close.setOnClickListener { allBanksDialog?.dismiss() }

            rvBanks.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            rvBanks.adapter =
                BanksAdapter(getBankPaymentMethodList(bankList))


            allBanksDialog = BottomSheetDialog(mActivity)
            allBanksDialog?.setContentView(view)
            // Makes the bottom sheet container transparent when shown, so the inflated layout's
            // own background is what appears.
            allBanksDialog?.setOnShowListener { dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    bottomSheet.setBackgroundResource(android.R.color.transparent)
                }
            }
        }
        allBanksDialog?.show()
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = super.defaultViewModelCreationExtras

    /**
     * Lists per-item tax, shipping tax and the COD tax part in a dialog, with summary.tax as the
     * total. Without an order summary the dialog opens with no rows filled.
     */
    private fun showTaxDetailDialog() {

        var processCancelDialog: AlertDialog? = null

        var taxDetailDialogBuilder: AlertDialog.Builder =
            AlertDialog.Builder(mActivity, Style2.NewDialogAlert1)

        val bindingTaxDetails = DialogTaxDetailsBinding.inflate(layoutInflater, null, false)
        processCancelDialog = taxDetailDialogBuilder.create()
        processCancelDialog.setCancelable(true)

        // Check if orderSummary exists
        orderSummary?.let { summary ->
            bindingTaxDetails.llTaxDetails.removeAllViews()
            val cartList = summary.cartItemList
            for (cartItem in cartList) {
                var rowTaxDetailsBinding = RowTaxDetailsBinding.inflate(
                    LayoutInflater.from(mActivity),
                    (null),
                    false
                )
                rowTaxDetailsBinding.tvProductName.text =
                    cartItem.quantity.toString() + " x " + cartItem.productName
                var tax: String = "0"
                if (cartItem.isDiscountEligible) {
                    tax =
                        (((cartItem.productDiscountedPrice * cartItem.taxRate) / 100).toString()).formatNumber()
                } else {
                    tax =
                        (((cartItem.productFinalPrice * cartItem.taxRate) / 100).toString()).formatNumber()
                }
                rowTaxDetailsBinding.tvProductTax.text = tax
                bindingTaxDetails.llTaxDetails.addView(rowTaxDetailsBinding.root)
            }
            // Shipping tax is shown unless every item is a digital book set product
            val isDigitalBookCleared =
                cartList.all { it.slug in ProductCatalog.digitalBookSetProducts }
            if (!isDigitalBookCleared) {
                val rowTaxDetailsBinding = RowTaxDetailsBinding.inflate(
                    LayoutInflater.from(mActivity),
                    (null),
                    false
                )
                rowTaxDetailsBinding.tvProductName.text =
                    mActivity.resources.getString(StringResources.shipping_taxes)
                val tax =
                    summary.shippingTaxCharge.toString().formatNumber()
                rowTaxDetailsBinding.tvProductTax.text = tax
                bindingTaxDetails.llTaxDetails.addView(rowTaxDetailsBinding.root)
            }
            try {
                // The COD row is added only when a selected method has cod "1" and COD details
                // exist. Its tax is amount minus codCharge, the same split showOrderSummary adds
                // to summary.tax.
                var isCodSelected = paymentMethodsList.firstOrNull { it.isSelected && it.cod == "1" }
                if (isCodSelected != null) {
                    val codDetails = this.codDetails
                    if (codDetails != null) {
                        val rowTaxDetailsBinding = RowTaxDetailsBinding.inflate(
                            LayoutInflater.from(mActivity),
                            (null),
                            false
                        )
                        rowTaxDetailsBinding.tvProductName.text =
                            mActivity.resources.getString(StringResources.cod)
                        val tax =
                            (codDetails.amount - codDetails.codCharge).toString().formatNumber()
                        rowTaxDetailsBinding.tvProductTax.text = tax
                        bindingTaxDetails.llTaxDetails.addView(rowTaxDetailsBinding.root)
                    }
                }
            } catch (ex: Exception) {

            }
            bindingTaxDetails.tvTotalTax.text =
                summary.tax.toString().formatNumber()
        }
        bindingTaxDetails.btnCloseButton.setOnClickListener(View.OnClickListener {
            processCancelDialog.dismiss()
        })

        processCancelDialog.setView(bindingTaxDetails.root)
        processCancelDialog.show()
        // Set dialog width to 90% of screen width
        val width = (resources.displayMetrics.widthPixels * 0.90).toInt()
        processCancelDialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    // Collapses the section if it is already expanded, otherwise expands it and collapses all others
    private fun toggleExpandedView(section: ExpandableSection) {
        // A second tap on the open section closes it and leaves no section open.
        if (currentlyExpandedSection == section && section.expandedView.visibility == View.VISIBLE) {
            section.expandedView.visibility = View.GONE
            section.imgOpened.visibility = View.GONE
            section.imgClosed.visibility = View.VISIBLE
            currentlyExpandedSection = null
            return
        }
        // Every section is closed before the tapped one opens, so at most one is expanded.
        expandableSections.forEach {
            it.expandedView.visibility = View.GONE
            it.imgOpened.visibility = View.GONE
            it.imgClosed.visibility = View.VISIBLE
        }
        section.expandedView.visibility = View.VISIBLE
        section.imgOpened.visibility = View.VISIBLE
        section.imgClosed.visibility = View.GONE
        currentlyExpandedSection = section
    }

    /**
     * Overwrites the stored reward points with the server's value rather than adding to them. For
     * example, a stored 120 with 150 received becomes 150. Nothing happens without a loaded user.
     */
    private fun updateUserRewards(newRewardsEarned: Int) {
        mActivity.user?.let { currentUser ->
            currentUser.rewardPoint = newRewardsEarned
            ZoomIn.database.userDao().update(currentUser)
        }
    }

    /**
     * Sends the VPA for validation. The callback runs only for a successful HTTP response with a
     * body, and that body's data is read with !!. HTTP errors and failures only show an error.
     */
    private fun validateEnteredUPID(enteredUPID: String, onReceiveValidationData: (VPAData, Int?) -> Unit) {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
        val requestModel = VPARequest()
        requestModel.vpaID = enteredUPID
        disposable =
            WebApiClient.webApi().validateVPA(requestModel).subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { response ->
                        if (disposable == null) {
                            return@subscribe
                        }
                        if (response.isSuccessful && response.body() != null) {
                            val returnedResponse = response.body()
                            val vpaBody = returnedResponse!!.data!!
                            onReceiveValidationData(vpaBody, returnedResponse.status)
                        } else {
                            ErrorUtil.showError(response, mActivity)
                        }
                        ProgressDialogManager.dismissSafely(mActivity)
                    },
                    { throwable ->
                        if (disposable == null) {
                            return@subscribe
                        }
                        ProgressDialogManager.dismissSafely(mActivity)
                        ErrorUtil.setExceptionMessage(throwable)
                    }
                )
    }

    /**
     * Asks the server to delete a saved card by token. Only a response with status 0 and deleted
     * set to true changes the screen.
     */
    fun callDeleteSavedCardAPI(cardDetails: Card) {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }

        val reqClass = DeleteSavedCard()
        reqClass.cardToken = cardDetails.cardToken

        disposable =
            WebApiClient.webApi().deleteSavedCardAPI(reqClass).subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ response ->
                    if (disposable == null) return@subscribe

                    if (response.isSuccessful && response.body() != null) {
                        val returnedResponse = response.body()!!

                        if (returnedResponse.status == 0) {
                            val deletedCardDetails = returnedResponse.data
                            if (deletedCardDetails != null) {
                                if (deletedCardDetails.deleted) {

                                    // The card's method is found by token. If it was selected, the
                                    // selection is cleared so a deleted card cannot be ordered
                                    // with.
                                    val item = paymentMethodsList.find { it.card?.cardToken == deletedCardDetails.cardToken }
                                    item?.let {
                                        if (it.isSelected) {
                                            selectedPaymentMethod = null
                                        }
                                        paymentMethodsList.remove(it)
                                        val index = paymentMethodAdapters.find { it is SavedCardsAdapter }
                                        index?.let {
                                            val adapter = it as SavedCardsAdapter
                                            // The saved-card adapter is reset to the remaining
                                            // CARD methods that carry a card, then every adapter
                                            // is refreshed.
                                            adapter.setPaymentMethods(paymentMethodsList.filter { it.paymentMethodType == "CARD" && it.card != null } as ArrayList<PaymentMethod>)
                                        }
                                        notifyAdapters()
                                    }
                                } else {
                                    mActivity.showAlert(
                                        mActivity.resources
                                            .getString(StringResources.remove_saved_card_error_message)
                                    )
                                }
                            }
                        } else {
                            mActivity.showAlert(returnedResponse.message)
                        }
                    } else {
                        ErrorUtil.showError(response, mActivity)
                    }
                }, { throwable ->
                    if (disposable == null) return@subscribe
                    ErrorUtil.setExceptionMessage(throwable)
                })
    }

    // Method to handle fragment resume lifecycle
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onFragmentResume() {
        // If a status response was parked while paused, progress is shown and the status is
        // requested again on the next main-loop message, rather than reusing the stored response.
        isAppInBackground = false
        checkPaymentresponse?.let {
            ProgressDialogManager.showProgress(mActivity)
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
        // From here on, status responses are parked instead of acted on.
        isAppInBackground = true
    }

    // onCreateView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaymentMethodBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Initialize listeners
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before the header and listeners are set, so the fields they fill are
        // ready for onActivityCreated.
        getBundle()
        setHeader()

        // Set the click listeners
        binding.viewOrderSummaryLayout.clOrderSummary.setOnClickListener(this)
        binding.viewOrderSummaryLayout.tvTaxesLabel.setOnClickListener(this)
        binding.tvAdd5.setOnClickListener(this)
        binding.tvAdd10.setOnClickListener(this)
        binding.tvAdd20.setOnClickListener(this)
        binding.tvClear.setOnClickListener(this)
        binding.tvRetry.setOnClickListener(this)

        // Add observer to lifecycle
        lifecycle.addObserver(this)
    }

    // Activity created lifecycle method
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registering here lets summary updates and Dortarix results reach this fragment; the
        // teardown methods remove both registrations.
        OrderSummaryNotifier.addListener(this)
        DortaRixCallbackNotifier.addCallback(this)
        setTaxDetailsLink()

        orderSummary?.let {
            // Set up order summary UI
                binding.viewOrderSummaryLayout.root.visibility = View.VISIBLE

            addCartItemRows(mActivity, orderSummary!!.cartItemList, binding.viewOrderSummaryLayout.llOrders)
            showOrderSummary()
            if (orderSummary?.paymentMethod != null && orderSummary?.paymentMethod?.isNotEmpty() == true) {
                // A non-empty method list from the summary turns on eligibility gating for this
                // checkout.
                eligiblePaymentMethodsList = orderSummary?.paymentMethod!!
            }
        }

        // The donation list and the eligibility request start together. The gateway list loads
        // only after the eligibility answer reaches onProcessResult.
        callGetDonationCampaignListAPI()
        ininitHyperInstance()
    }

    // Handle activity result for payment
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful REQUEST_PAYMENT result that carries data triggers the status check.
        if (requestCode == REQUEST_PAYMENT && resultCode == Activity.RESULT_OK && data != null) {
            callCheckPaymentStatusAPI()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the field does not cancel the request; it makes any pending callback return
        // early. The same cleanup runs in onDestroyView.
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
                if (binding.viewOrderSummaryLayout.clOrderSummaryDetails.visibility == View.VISIBLE) {
                    binding.viewOrderSummaryLayout.clOrderSummaryDetails.visibility = View.GONE
                    binding.viewOrderSummaryLayout.tvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.orange_down, 0, 0, 0)
                } else {
                    binding.viewOrderSummaryLayout.clOrderSummaryDetails.visibility = View.VISIBLE
                    binding.viewOrderSummaryLayout.tvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.orange_up, 0, 0, 0)
                }
            }

            R.id.tvTaxesLabel -> {
                showTaxDetailDialog()
            }

            R.id.tvAdd5, R.id.tvAdd10, R.id.tvAdd20 -> {
                logDonation("Add", mActivity.userName)
                // Donations add up: a default of 5 followed by +10 gives 15. Clear sets the
                // donation back to zero.
                donation += when (view?.id) {
                    R.id.tvAdd5 -> 5.0
                    R.id.tvAdd10 -> 10.0
                    R.id.tvAdd20 -> 20.0
                    else -> 0.0
                }
                showOrderSummary(true)
            }

            R.id.tvClear -> {
                logDonation("Clear", mActivity.userName)
                donation = 0.0
                showOrderSummary(true)
            }

            R.id.tvRetry -> {
                // Retry re-requests the gateways; later steps of the chain follow from that
                // response.
                binding.tvRetry.debounceClick()
                callPaymentGatewayAPI()
            }
        }
    }

    // Call order summary updated
    override fun onOrderSummaryUpdated() {
        // A changed summary drops eligibility gating, so afterwards every active method can be
        // chosen directly.
        showOrderSummary()
        eligiblePaymentMethodsList = ArrayList()
    }

    // Call when card is added
    override fun onNewCardAdded(cardDetails: CardParams, discountamount: String, new_total_amount: String, cardInfo: SavedCardInfoResponse, needToSaveCardDetails: String, cardPaymentMethod: PaymentMethod) {
        // The new card's method becomes the selection. The discount and new total are stored for
        // the request, and the order is placed with the raw card params.
        selectedPaymentMethod = cardPaymentMethod
        discountamount1 = discountamount
        new_total_amount1 = new_total_amount
        callPlaceOrderAPI(cardDetails, cardInfo, needToSaveCardDetails, true)
    }

    // Call when mobile is verified
    override fun onMobileVerified() {
        // After verification everything is reset and reloaded from the gateway call, because the
        // available methods may differ for a verified number.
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
        // Same path as skipping in the add-mobile popup: the flag is set and the order is placed
        // again.
        isSkiped = "1"
        callPlaceOrderAPI()
    }

    // Handle DortaRix process result
    override fun onProcessResult(data: String) {
        try {
            // Dispatches on payload.action. "eligibility" stores the CRED answer and loads
            // gateways, "isDeviceReady" stores readiness and loads gateways, and any other action
            // checks the payment status. A missing inner payload returns without doing anything.
            processPayloadResp = Gson().fromJson(data, ProcessPayloadResp::class.java)
            val payload = processPayloadResp?.payload?.payload ?: return
            if (payload.action == "eligibility") {
                val apps = payload.apps
                // The CRED answer is read from the first app entry only, and only its first CRED
                // element is used.
                if (apps.isNotEmpty() && apps[0].paymentMethodsEligibility.isNotEmpty()) {
                    val paymentMethodsEligibility = apps[0].paymentMethodsEligibility

                    val credPayment = paymentMethodsEligibility
                        .filter { methodEligibility ->
                            methodEligibility.paymentMethod == "CRED"
                        }
                    if (credPayment.isNotEmpty()) {
                        isCredEligible = credPayment[0].isEligible
                        credSubText = credPayment[0].layout?.subText ?: ""
                    }
                }
                // Gateways are loaded even when no eligibility data came back, in which case the
                // earlier CRED values are sent.
                callPaymentGatewayAPI()
            } else if (payload.action == "isDeviceReady") {
                mActivity.setDeviceReady(payload.status)
                callPaymentGatewayAPI()
            } else {
                callCheckPaymentStatusAPI()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A parse failure still loads the gateways, so the screen does not stay empty.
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

    /**
     * Shows the first campaign and sets the default donation. A retry order keeps its
     * donationAmount only when its campaign id matches the first campaign's; otherwise the
     * donation is 5. For example, a retry with a matching id and amount 20 keeps 20.
     */
    private fun setDonationCampaigns() {
        if (donationCampaigns.isEmpty().not()) {
            val campaign = donationCampaigns[0]
            binding.sdvDonation.loadImageWithCrop(
                campaign.image,
                binding.sdvDonation.layoutParams.width,
                binding.sdvDonation.layoutParams.height
            )
            binding.tvDonationTitle.text = campaign.title
            binding.tvDescription.text = campaign.description
            retryOrder?.donation?.let {
                donation = if (it.id == donationCampaigns[0].id)
                    it.donationAmount
                else
                    5.0
            } ?: run {
                donation = 5.0
            }
            showOrderSummary()
            binding.clDonation.visibility = View.VISIBLE
        } else {
            binding.clDonation.visibility = View.GONE
        }
    }

    private fun clearHyperInstance() {
        // Intentionally empty.
    }

    /**
     * Lists wallet, app, COD, UPI, reward and CRED methods. Its init registers them in
     * paymentMethodsList, and row clicks select or place an order through the fragment.
     */
    inner class CommonPaymentMethodAdapter(
        private val paymentMethods: List<PaymentMethod>
    ) : RecyclerView.Adapter<CommonPaymentMethodAdapter.CommonPaymentViewHolder>() {

        init {
            paymentMethodsList.addAll(paymentMethods)
        }

        inner class CommonPaymentViewHolder(
            val binding: PaymentMethodRowBinding
        ) : RecyclerView.ViewHolder(binding.root)

        private fun onPlaceOrderClicked(
            paymentMethodData: PaymentMethod,
            rowBinding: PaymentMethodRowBinding,
            fragment: PaymentMethodFragment,
            view: View
        ) {
            if (paymentMethodData.paymentMethod == "UPI") {
                // An empty UPI field stops here with a message. Otherwise the typed VPA is stored
                // on the method before the order is placed.
                if (!isNotBlank(rowBinding.etUpi.text.toString())) {
                    mActivity.showAlertDialog(
                        mActivity.resources.getString(
                            StringResources.upi_req
                        )
                    )
                    return
                }
                paymentMethodData.upiVpa = rowBinding.etUpi.text.toString()
                fragment.setUpPlaceOrderRequest()
            } else {
                if (paymentMethodData.paymentMethod == "COD") {
                    // COD asks for agreement first, showing the total plus donation and fee. The
                    // order is placed only from the agree button.
                    mActivity.showDialogWithPositiveButton(
                        mActivity.resources.getString(
                            StringResources.cod_charge_instruction,
                            (orderSummary?.totalAmount!! + donation + platformFee).toString().formatNumber()
                        ),
                        positiveButtonLabel = mActivity.resources.getString(StringResources.i_agree),
                        function = {
                            fragment.setUpPlaceOrderRequest()
                        })
                } else {
                    fragment.setUpPlaceOrderRequest()
                }
            }
        }

        private fun onUpiValidateClicked(
            paymentMethodData: PaymentMethod,
            rowBinding: PaymentMethodRowBinding,
            fragment: PaymentMethodFragment,
            view: View
        ) {
            if (paymentMethodData.paymentMethod == "UPI") {
                if (TextUtils.isEmpty(rowBinding.etUpi.text.toString().trim())) {
                    paymentMethodData.upiVpa = ""
                    mActivity.showAlertDialog(
                        mActivity.resources.getString(
                            StringResources.upi_req
                        )
                    )
                } else {
                    fragment.validateEnteredUPID(
                        rowBinding.etUpi.text.toString().trim()
                    ) { vpaData, statusCode ->
                        fragment.isVerifiedUPI = statusCode == 1 && vpaData.status == "VALID"
                        if (fragment.isVerifiedUPI) {
                            paymentMethodData.upiVpa = rowBinding.etUpi.text.toString().trim()
                        }
                        rowBinding.btnContinuePayment.isEnabled = fragment.isVerifiedUPI
                    }
                }
            }
        }

        private fun onItemClicked(
            paymentMethodData: PaymentMethod,
            fragment: PaymentMethodFragment,
            adapter: CommonPaymentMethodAdapter,
            view: View
        ) {
            // Inactive methods only show their message. Active ones go through the eligibility
            // check first when the eligibility list is non-empty.
            if (paymentMethodData.status == "active") {
                if (fragment.eligiblePaymentMethodsList != null && fragment.eligiblePaymentMethodsList.isEmpty()
                        .not() && paymentMethodData.isEligible.not()
                ) {
                    // An ineligible COD is refused outright. Any other ineligible method asks for
                    // confirmation and then selects it and places the order in one step.
                    if (paymentMethodData.paymentMethod == "COD") {
                        mActivity.showAlertDialog(fragment.getString(StringResources.ineligible_payment_method_cod))
                    } else {
                        mActivity.showDialogWithPositiveButton(
                            fragment.getString(StringResources.eligible_payment_method),
                            function = {
                                fragment.paymentMethodsList.forEach {
                                    it.isSelected = false
                                }
                                fragment.selectedPaymentMethod = paymentMethodData
                                val method = fragment.paymentMethodsList.find {
                                    it == fragment.selectedPaymentMethod
                                }
                                method?.isSelected = true
                                fragment.showOrderSummary()
                                fragment.notifyAdapters()
                                fragment.hideAllBankDialog()
                                fragment.setUpPlaceOrderRequest()
                            }
                        )
                    }
                } else {
                    if (paymentMethodData.paymentMethod == "COD") {
                        // COD can be selected only when at least one cart item has isCod equal to
                        // 1; otherwise an unavailable message is shown.
                        val isCodAllowed =
                            fragment.orderSummary?.cartItemList?.any { it.isCod == 1 }
                                ?: false
                        if (isCodAllowed) {
                            adapter.selectMethod(paymentMethodData)
                            return
                        }
                        fragment.mActivity.showAlertDialog(
                            fragment.getString(
                                StringResources.payment_method_cod_not_available
                            )
                        )
                    } else {
                        adapter.selectMethod(paymentMethodData)
                    }
                }
            } else {
                fragment.mActivity.showAlertDialog(paymentMethodData.message)
            }
        }


        /**
         * Clears every selection, marks this method, and refreshes totals and rows. Resetting
         * isVerifiedUPI requires a new VPA check.
         */
        private fun selectMethod(method: PaymentMethod) {
            isVerifiedUPI = false
            paymentMethodsList.forEach {
                it.isSelected = false
            }
            selectedPaymentMethod = method
            paymentMethodsList.find {
                it == selectedPaymentMethod
            }?.isSelected = true
            showOrderSummary()
            notifyAdapters()
        }

        override fun onBindViewHolder(holder: CommonPaymentViewHolder, position: Int) {
            val paymentMethodData = paymentMethods[position]
            val rowBinding = holder.binding
            val fragment = this@PaymentMethodFragment
            Glide.with(mActivity).load(paymentMethodData.icon).into(
                rowBinding.sdvPaymentIcon
            )
            // Methods with a description, other than COD, get a red "1 Offer" suffix; the span
            // covers exactly that suffix.
            if (isNotBlank(paymentMethodData.description)
                && paymentMethodData.paymentMethod != "COD"
            ) {
                val name = paymentMethodData.name + "  1 Offer"
                val string = SpannableString(name)
                string.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(holder.itemView.context, ColorResources.new_red_color)
                    ), name.indexOf("1 Offer"),
                    name.indexOf("1 Offer") + "1 Offer".length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                rowBinding.ctvName.text = string
            } else {
                rowBinding.ctvName.text = paymentMethodData.name
            }
            // The row divider is hidden on the last row of this list.
            rowBinding.viewPaymentDivider.visibility =
                if (position == itemCount - 1) View.GONE else View.VISIBLE
            rowBinding.tvDescription.text = paymentMethodData.description
            // The description is shown only for the selected row, and only when it is non-blank.
            if (paymentMethodData.isSelected && isNotBlank(paymentMethodData.description)) {
                rowBinding.tvDescription.visibility = View.VISIBLE
            } else {
                rowBinding.tvDescription.visibility = View.GONE
            }

            if (isNotBlank(paymentMethodData.outageMessage)) {
                rowBinding.tvOutage.visibility = View.VISIBLE
                rowBinding.tvOutage.text = paymentMethodData.outageMessage
            } else {
                rowBinding.tvOutage.visibility = View.GONE
            }

            rowBinding.ctvName.isChecked = paymentMethodData.isSelected
            if (paymentMethodData.paymentMethod == "UPI") {
                rowBinding.layoutUpet.visibility =
                    if (paymentMethodData.isSelected) View.VISIBLE else View.GONE
                // The UPI input appears only when UPI is selected, and the continue button stays
                // disabled until a VPA check passes.
                rowBinding.btnContinuePayment.isEnabled = fragment.isVerifiedUPI
                rowBinding.etUpi.addTextChangedListener(
                    UpiTextWatcher(
                        fragment, rowBinding,
                        paymentMethodData
                    )
                )
            }
            if (paymentMethodData.paymentMethod == "REWARD" || paymentMethodData.paymentMethod == "TWID") {
                rowBinding.llTwid.visibility = View.VISIBLE
            }
            rowBinding.btnContinuePayment.visibility =
                if (paymentMethodData.isSelected) View.VISIBLE else View.GONE
            // Inactive methods are dimmed to 30% but stay clickable, so onItemClicked can show
            // their message.
            rowBinding.root.alpha = if (paymentMethodData.status == "active") {
                1f
            } else {
                0.3f
            }
            rowBinding.root.setOnClickListener {
                onItemClicked(
                    paymentMethodData,
                    fragment,
                    this, it
                )
            }

            rowBinding.btnContinuePayment.setOnClickListener {
                onPlaceOrderClicked(
                    paymentMethodData,
                    rowBinding,
                    fragment, it
                )
            }

            rowBinding.btnVerifyUpi.setOnClickListener {
                onUpiValidateClicked(
                    paymentMethodData,
                    rowBinding,
                    fragment, it
                )
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CommonPaymentViewHolder = CommonPaymentViewHolder(
            PaymentMethodRowBinding.inflate(
                LayoutInflater.from(
                    mActivity
                ), parent, false
            )
        )

        override fun getItemCount() = paymentMethods.size

    }

    /**
     * Lists every bank in the bottom sheet. A tap on an eligible bank selects it, closes the sheet
     * and places the order at once.
     */
    inner class BanksAdapter(
        private val paymentMethods: ArrayList<PaymentMethod>
    ) : RecyclerView.Adapter<BanksAdapter.BanksViewHolder>() {

        init {
            paymentMethodsList.addAll(paymentMethods)
        }

        inner class BanksViewHolder(
            val binding: BankRowBinding
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: BanksViewHolder, position: Int) {
            val paymentMethodData = paymentMethods[position]
            val rowBinding = holder.binding
            val fragment = this@PaymentMethodFragment
            rowBinding.tvBankName.text = paymentMethodData.bank?.bank ?: ""

            rowBinding.root.setOnClickListener {
                // When eligibility gating is on and the bank is not eligible, the same
                // select-and-order step runs only after confirmation.
                if (fragment.eligiblePaymentMethodsList.isEmpty()
                        .not() && paymentMethodData.isEligible.not()
                ) {
                    fragment.mActivity.showDialogWithPositiveButton(
                        fragment.getString(StringResources.eligible_payment_method),
                        function = {
                            fragment.paymentMethodsList.forEach {
                                it.isSelected = false
                            }
                            fragment.selectedPaymentMethod = paymentMethodData
                            val method = fragment.paymentMethodsList.find {
                                it == fragment.selectedPaymentMethod
                            }
                            method?.isSelected = true
                            fragment.showOrderSummary()
                            fragment.notifyAdapters()
                            fragment.hideAllBankDialog()
                            fragment.setUpPlaceOrderRequest()
                        }
                    )
                } else {
                    fragment.paymentMethodsList.forEach {
                        it.isSelected = false
                    }
                    fragment.selectedPaymentMethod = paymentMethodData
                    val method = fragment.paymentMethodsList.find {
                        it == fragment.selectedPaymentMethod
                    }
                    method?.isSelected = true
                    fragment.showOrderSummary()
                    fragment.notifyAdapters()
                    fragment.hideAllBankDialog()
                    fragment.setUpPlaceOrderRequest()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BanksViewHolder {
            return BanksViewHolder(
                BankRowBinding.inflate(LayoutInflater.from(mActivity), parent, false)
            )
        }

        override fun getItemCount() = paymentMethods.size

    }


    inner class PopularBanksAdapter(private val paymentMethods: ArrayList<PaymentMethod>) :
        RecyclerView.Adapter<PopularBanksAdapter.PopularBankViewHolder>() {

        /**
         * Every popular bank is registered even though only four rows show. For example, six banks
         * add six methods, but only the first four appear on screen.
         */
        init {
            paymentMethodsList.addAll(paymentMethods)
            Log.d("KAYUNISHKIA", "payment methods: ${paymentMethodsList.size}")
        }

        inner class PopularBankViewHolder(
            val binding: PopularBankItemBinding
        ) : RecyclerView.ViewHolder(binding.root)


        // At most four popular banks are shown.
        override fun getItemCount(): Int = if (paymentMethods.size > 4) 4 else paymentMethods.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PopularBankViewHolder {
            val itemBinding = PopularBankItemBinding.inflate(
                LayoutInflater.from(mActivity),
                parent,
                false
            )
            return PopularBankViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: PopularBankViewHolder, position: Int) {
            with(holder) {
                with(paymentMethods[position]) {
                    binding.title.isChecked = isSelected
                    binding.continuePaymentButton.isVisible = isSelected
                    bank?.let { bank ->
                        Glide.with(this@PaymentMethodFragment.mActivity).load(bank.iconUrl)
                            .into(binding.bankIcon)
                        binding.title.text = bank.shortName
                    }
                    // A tap only selects the bank; the order is placed from the continue button.
                    binding.root.setOnClickListener {
                        paymentMethodsList.forEach { it.isSelected = false }
                        selectedPaymentMethod = this
                        paymentMethodsList.find { it == selectedPaymentMethod }
                            ?.isSelected = true
                        showOrderSummary()
                        notifyAdapters()
                    }
                    binding.continuePaymentButton.setOnClickListener {
                        // An ineligible bank gets a confirmation alert with CouponRemovedAction as
                        // its dismiss handle instead of placing the order.
                        if (eligiblePaymentMethodsList.isNotEmpty() && !isEligible) {
                            mActivity.showConfirmAlert(
                                getString(StringResources.eligible_payment_method),
                                null,
                                null,
                                true,
                                dismissHandle = CouponRemovedAction
                            )
                        } else setUpPlaceOrderRequest()
                    }
                }
            }
        }

    }

    /**
     * Lists saved cards with a CVV field. The CVV typed in the selected row is stored on the card
     * and sent by callPlaceOrderAPI's saved-card branch.
     */
    inner class SavedCardsAdapter(private var paymentMethods: ArrayList<PaymentMethod>) :
        RecyclerView.Adapter<SavedCardsAdapter.SavedCardViewHolder>() {

        init {
            paymentMethodsList.addAll(paymentMethods)
        }

        inner class SavedCardViewHolder(val binding: RowSavedCardBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = paymentMethods.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): SavedCardViewHolder {
            val itemBinding = RowSavedCardBinding.inflate(
                LayoutInflater.from(mActivity),
                parent,
                false
            )
            return SavedCardViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: SavedCardViewHolder, position: Int) {
            with(holder) {
                with(paymentMethods[position]) {
                    this.card?.let { card ->
                        binding.ivCardPaymentIcon.setImageResource(when {
                            card.cardBrand.equals(CardBrand.AmericanExpress.displayName, true) -> CardBrand.AmericanExpress.icon
                            card.cardBrand.equals(CardBrand.MasterCard.displayName, true) -> CardBrand.MasterCard.icon
                            card.cardBrand.equals(CardBrand.DinersClub.displayName, true) -> CardBrand.DinersClub.icon
                            card.cardBrand.equals(CardBrand.Discover.displayName, true) -> CardBrand.Discover.icon
                            card.cardBrand.equals(CardBrand.JCB.displayName, true) -> CardBrand.JCB.icon
                            card.cardBrand.equals(CardBrand.Visa.displayName, true) -> CardBrand.Visa.icon
                            card.cardBrand.equals(CardBrand.UnionPay.displayName, true) -> CardBrand.UnionPay.icon
                            else -> CardBrand.Unknown.icon
                        })
                        // The issuer and type are joined, trimmed and title-cased, so a missing
                        // issuer leaves no leading space.
                        binding.ctvName.text =
                            "${card.cardIssuer} ${card.cardType}".trim().toTitleCase()
                        binding.tvCardNumber.text = card.cardNumber
                        binding.ctvName.isChecked = isSelected
                        binding.etCvv.isVisible = isSelected
                        binding.btnContinuePayment.isVisible = isSelected
                        binding.root.setOnClickListener {
                            // An ineligible card opens a confirmation alert that carries a
                            // SavedCardSelectAction for this fragment and method instead of
                            // selecting it.
                            if (eligiblePaymentMethodsList.isNotEmpty() && !isEligible) {
                                mActivity.showConfirmAlert(
                                    getString(StringResources.eligible_payment_method),
                                    null,
                                    null,
                                    true,
                                    dismissHandle = SavedCardSelectAction(
                                        fragment = this@PaymentMethodFragment,
                                        method = this@with
                                    )
                                )
                            } else {
                                paymentMethodsList.forEach { it.isSelected = false }
                                selectedPaymentMethod = this@with
                                paymentMethodsList.find { it == selectedPaymentMethod }
                                    ?.isSelected = true
                                showOrderSummary()
                                notifyAdapters()
                            }
                        }
                        binding.ivDelete.setOnClickListener {
                            // The card is read at the holder's current adapter position at click
                            // time, so a row moved after binding still targets the right card.
                            paymentMethods[holder.adapterPosition].card?.let { card ->
                                mActivity.showConfirmAlert(
                                    resources.getString(StringResources.remove_saved_card_confirmation),
                                    null,
                                    resources.getString(StringResources.remove),
                                    true,
                                    true,
                                    DeleteSavedCardAction(
                                        fragment = this@PaymentMethodFragment,
                                        card = card
                                    ))
                            }
                        }
                        binding.btnContinuePayment.setOnClickListener {
                            // The order is not placed until the CVV passes isValidString.
                            if (!binding.etCvv.text.toString().isValidString()) {
                                mActivity.showMessageDialog(
                                    mActivity.resources.getString(StringResources.cvv_req)
                                )
                                return@setOnClickListener
                            }
                            this@with.card?.cardSecurityCode = binding.etCvv.text.toString()
                            setUpPlaceOrderRequest()
                        }
                    }
                }
            }
        }

        /**
         * Replaces the list and rebinds everything. The argument is cast to ArrayList, so a null
         * or a list of another type fails the cast.
         */
        fun setPaymentMethods(paymentMethods: List<PaymentMethod>?) {
            this.paymentMethods = paymentMethods as ArrayList<PaymentMethod>
            notifyDataSetChanged()
        }

    }
}
