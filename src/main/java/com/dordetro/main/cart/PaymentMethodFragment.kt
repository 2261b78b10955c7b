package com.dordetro.main.cart

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.n
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.interfaces.CardAddedListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.MobileVerifiedListener
import com.dordetro.interfaces.OrderSummaryListener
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
import com.dordetro.model.RetryOrder
import com.dordetro.utils.StringUtils
import com.dordetro.webservices.response.PaymentStatusResponse
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FragmentPaymentMethodBinding
import retrofit2.Response

class PaymentMethodFragment : BaseMainFragment(), n, View.OnClickListener,
    OrderSummaryListener, SkipVerificationListener, CardAddedListener, MobileVerifiedListener,
    ProcessResultListener {

    companion object {
        /**
         * Held on the companion object, so one value is shared by every instance of this fragment
         * and passed on to AddNewCardFragment.
         */
        private var couponRemoved: CouponRemovedListener? = null
    }

    private lateinit var binding: FragmentPaymentMethodBinding
    private var orderSummary: OrderSummary? = null
    private var codDetails: Cod? = null
    private var codCharge: Double = 0.0
    private var codTax: Double = 0.0
    private var donation: Double = 0.0
    private var platformFee: Double = 0.0
    private var stTotal: String = ""
    private var discountamount1: String = ""
    private var new_total_amount1: String = ""
    private var paymentGateways: ArrayList<PaymentGateway> = ArrayList()
    private var paymentMethodsList: ArrayList<PaymentMethod> = ArrayList()
    private var eligiblePaymentMethodsList: ArrayList<PaymentMethod> = ArrayList()
    private var selectedPaymentMethod: PaymentMethod? = null
    private var order_id: String = ""
    private var postalCode: String = ""
    private var orderStatus: String = ""
    private var retryOrder: RetryOrder? = null
    private var paymentType: String = ""
    private var justPayID: String = ""
    private var clientAuthToken: String = ""
    private var isSkiped: String = "0"
    private var processPayloadResp: ProcessPayloadResp? = null
    private var checkPaymentresponse: Response<PaymentStatusResponse>? = null

    private var paymentMethodAdapters: ArrayList<Any> = ArrayList()
    private var currentlyExpandedSection: ExpandableSection? = null
    private val expandableSections: MutableList<ExpandableSection> = ArrayList()
    private var bankList: ArrayList<Bank> = ArrayList()
    private var popularBankList: ArrayList<Bank> = ArrayList()
    private var savedCardList: ArrayList<Card> = ArrayList()
    private var donationCampaigns: ArrayList<DonationCampaign> = ArrayList()

    private var credSubText:String = ""
    private var isCredEligible: Boolean = false
    private var isForEligibility: Boolean = false
    private var isAppInBackground: Boolean = false
    internal var isVerifiedUPI: Boolean = false

    private var allBanksDialog: com.google.android.material.bottomsheet.a_2? = null
    private var disposable: io.reactivex.disposables.a_2? = null

    /**
     * Builds one collapsible section for a gateway and appends it to llPaymentMethods. A gateway
     * with a null or empty paymentList adds nothing.
     */
    private fun addCommonPaymentMethods(gateway: PaymentGateway) {
        if (gateway.paymentList == null || gateway.paymentList.isEmpty())
            return

        val layoutInflater: LayoutInflater = LayoutInflater.from(mActivity)
        // With a null parent, the root's layout_* attributes in the XML are ignored, and addView
        // below gives the view default layout params.
        val view = layoutInflater.inflate(Layout.payment_section_common, null, false)
        val tvTitle = view.findViewById<TextView>(ViewIds.tvCommonSectionTitle)
        val tvOfferCount = view.findViewById<TextView>(ViewIds.tvCommonSectionTitleOffer)
        val layoutTitle = view.findViewById<RelativeLayout>(ViewIds.tvCommonSectionTitleContainer)

        val line = view.findViewById<View>(ViewIds.lineCommonPayMethod)
        val layoutExpand = view.findViewById<RelativeLayout>(ViewIds.layoutExpandCommonPaymentMethod)
        val layoutClickable = view.findViewById<RelativeLayout>(ViewIds.layoutCommonPaymentMethod)
        val imgLayoutOpened = view.findViewById<RelativeLayout>(ViewIds.imgLayoutOpened)
        val imgLayoutClosed = view.findViewById<RelativeLayout>(ViewIds.imgLayoutClosed)

        // The header row toggles this section's expand area and its opened and closed icons.
        val section = ExpandableSection(layoutExpand, imgLayoutOpened, imgLayoutClosed)
        expandableSections.add(section)
        layoutClickable.setOnClickListener {
            toggleExpandedView(section)
        }

        // The name is matched ignoring case, so "Credit/Debit Cards" also takes this branch.
        if (gateway.name.equals("CREDIT/DEBIT CARDS", ignoreCase = true)){

            // Card gateway: only its CRED entries are listed here, without a section header
            val paymentMethods = ArrayList<PaymentMethod>()
            for (paymentMethod in gateway.paymentList) {
                if (paymentMethod.paymentMethod.equals("CRED", ignoreCase = true)) {
                    paymentMethods.add(paymentMethod)
                }
            }

            tvTitle.visibility = View.GONE
            tvOfferCount.visibility = View.GONE
            layoutTitle.visibility = View.GONE
            line.visibility = View.GONE

            val rv = view.findViewById<RecyclerView>(ViewIds.rvPaymentMethods)
            rv.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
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

            if (offerCount > 0){
                tvOfferCount.visibility = View.VISIBLE
                // Singular at exactly 1, so this shows "1 Offer" or "3 Offers".
                tvOfferCount.text = if (offerCount > 1) "$offerCount Offers" else "$offerCount Offer"
            } else {
                tvOfferCount.visibility = View.GONE
            }

            val rv = view.findViewById<RecyclerView>(ViewIds.rvPaymentMethods)
            rv.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            // This passes the gateway's whole list, including methods with no description.
            val adapter = CommonPaymentMethodAdapter(gateway.paymentList)
            paymentMethodAdapters.add(adapter)
            rv.adapter = adapter
        }

        binding.llPaymentMethods.addView(view)
    }

    /**
     * Builds the card section: saved cards, an add-card button and an outage banner when an outage
     * message is set. The section starts collapsed.
     */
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

        // With no saved cards, the RecyclerView gets no layout manager or adapter and shows
        // nothing.
        if (savedCardList.isNotEmpty()) {
            rv.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            val cardPaymentMethodList = getCardPaymentMethodList()
            val adapter = SavedCardsAdapter(cardPaymentMethodList)
            paymentMethodAdapters.add(adapter)
            rv.adapter = adapter
        }

        clAddCard.setOnClickListener {

            // Every isSelected flag is cleared before showOrderSummary and notifyAdapters, so both
            // run with no method selected while the add-card sheet is open.
            for (paymentMethod in paymentMethodsList) {
                paymentMethod.isSelected = false
            }
            showOrderSummary()
            notifyAdapters()

            // The fragment itself is passed as the last argument; it implements CardAddedListener
            // among its listener interfaces.
            val addNewCardFragment = AddNewCardFragment.newInstance(gateway, eligiblePaymentMethodsList, couponRemoved, stTotal, this)
            addNewCardFragment.show(parentFragmentManager, "AddNewCardFragment")
        }

        binding.llPaymentMethods.addView(view)

        // Each CRED entry in the card gateway calls addCommonPaymentMethods, which adds a
        // CRED-only section without a header right after the card section.
        for (paymentMethod in gateway.paymentList) {
            if (paymentMethod.paymentMethod.equals("CRED", ignoreCase = true)) {
                addCommonPaymentMethods(gateway)
            }
        }

        // The section is hidden after it is added to the layout, so every card section starts
        // collapsed.
        layoutExpand.visibility = View.GONE
    }

    private fun addNetBankingPaymentMethod(gateway: PaymentGateway) {
        // The section is skipped when the gateway has no methods or when there are neither popular
        // banks nor a full bank list to show.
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

        // The divider stays visible only when both the popular-bank list and the "all banks" link
        // are shown. If either is missing, it is hidden.
        if (popularBankList.isNotEmpty()) {
            rv.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            val bankPaymentMethodList = getBankPaymentMethodList(popularBankList)
            val adapter = PopularBanksAdapter(bankPaymentMethodList)
            paymentMethodAdapters.add(adapter)
            rv.adapter = adapter
            rv.visibility = View.VISIBLE
        } else {
            divider.visibility = View.GONE
            rv.visibility = View.GONE
        }

        if (bankList.isNotEmpty()) {
            // The full list opens in a dialog, and the link appears only when bankList has
            // entries.
            tvViewAllBanks.setOnClickListener {
                showSelectBankDialog()
            }
            tvViewAllBanks.visibility = View.VISIBLE
        } else {
            divider.visibility = View.GONE
            tvViewAllBanks.visibility = View.GONE
        }

        binding.llPaymentMethods.addView(view)

        // Like the card section, net banking starts collapsed after it is added.
        layoutExpand.visibility = View.GONE
    }

}
