package com.dordetro.main.cart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.n
import androidx.lifecycle.viewmodel.CreationExtras
import com.dordetro.ZoomIn
import com.dordetro.interfaces.CardAddedListener
import com.dordetro.interfaces.MobileVerifiedListener
import com.dordetro.interfaces.OrderSummaryListener
import com.dordetro.interfaces.ProcessResultListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Bank
import com.dordetro.model.Card
import com.dordetro.model.Cod
import com.dordetro.model.DeleteSavedCard
import com.dordetro.model.DonationCampaign
import com.dordetro.model.OrderSummary
import com.dordetro.model.PaymentGateway
import com.dordetro.model.PaymentMethod
import com.dordetro.model.ProcessPayloadResp
import com.dordetro.model.VPAData
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.formatNumber
import com.dordetro.utils.showAlert
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.VPARequest
import com.dordetro.webservices.response.PaymentStatusResponse
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.databinding.DialogTaxDetailsBinding
import com.dordetro.zoominphotoprints.databinding.RowTaxDetailsBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PaymentMethodFragment : BaseMainFragment(), n, View.OnClickListener, OrderSummaryListener,
    SkipVerificationListener, CardAddedListener, MobileVerifiedListener, ProcessResultListener {
    var donationCampaigns = ArrayList<DonationCampaign>()
    var bankList = ArrayList<Bank>()
    var popularBankList = ArrayList<Bank>()
    var savedCardList = ArrayList<Card>()
    var orderSummary: OrderSummary? = null
    var selectedPaymentMethod: PaymentMethod? = null
    var codCharge: Double = 0.0
    var codTax: Double = 0.0
    var donation: Double = 0.0
    var platformFee: Double = 0.0
    var discountamount1: String = ""
    var new_total_amount1: String = ""
    var allBanksDialog: com.google.android.material.bottomsheet.a_2? = null

    var order_id: String = ""
    var postalCode: String = ""
    var orderStatus: String = ""
    var isAppInBackground: Boolean = false

    var justPayID: String = ""
    var clientAuthToken: String = ""
    var isSkiped: String = "0"

    var paymentGateways: ArrayList<PaymentGateway> = ArrayList()

    private var paymentMethodAdapters: ArrayList<Any> = ArrayList()

    private var disposable: Disposable? = null
    var codDetails: Cod? = null
    var checkPaymentresponse: retrofit2.Response<PaymentStatusResponse>? = null
    var paymentMethodsList = ArrayList<PaymentMethod>()
    var eligiblePaymentMethodsList = ArrayList<PaymentMethod>()
    var processPayloadResp: ProcessPayloadResp? = null
    var stTotal: String = ""

    override val defaultViewModelCreationExtras: CreationExtras
        get() = androidx.lifecycle.i_2.a(this)

    private var currentlyExpandedSection: ExpandableSection? = null
    private val expandableSections: MutableList<ExpandableSection> = ArrayList()

    var paymentType: String = ""

    companion object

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
                // Tax is price × taxRate / 100, using the discounted price when the item is
                // discount eligible. For example, 200.0 at 18 gives 36.0 before formatting.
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
                // The COD row appears only when a selected payment method has cod "1" and
                // codDetails is loaded. Any exception here is swallowed so the dialog still opens
                // without that row.
                var isCodSelected = paymentMethodsList.firstOrNull { it.isSelected && it.cod == "1" }
                if (isCodSelected != null) {
                    // Copied to a local val so the mutable property can be smart-cast to non-null.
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
            // The total comes from summary.getTax(), not from adding up the rows above.
            bindingTaxDetails.tvTotalTax.text =
                summary.getTax().toString().formatNumber()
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
        // Both checks are needed. A section hidden some other way while still recorded as current
        // is expanded again rather than treated as open.
        if (currentlyExpandedSection == section && section.expandedView.visibility == View.VISIBLE) {
            section.expandedView.visibility = View.GONE
            section.imgOpened.visibility = View.GONE
            section.imgClosed.visibility = View.VISIBLE
            currentlyExpandedSection = null
            return
        }
        // Every section is collapsed first, including the target, so at most one section is open
        // after the call.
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
     * Replaces rewardPoint with the given value rather than adding to it, then saves the user to
     * the local database. Nothing happens when there is no user.
     */
    private fun updateUserRewards(newRewardsEarned: Int) {
        mActivity.user?.let { currentUser ->
            currentUser.rewardPoint = newRewardsEarned
            ZoomIn.database.userDao().update(currentUser)
        }
    }

    private fun validateEnteredUPID(enteredUPID: String, onReceiveValidationData: (VPAData, Int?) -> Unit) {
        // When offline, no progress is shown and onReceiveValidationData is never called.
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
        val requestModel = VPARequest()
        requestModel.vpaID = enteredUPID
        disposable =
            WebApiClient.webApi().validateVPA(requestModel).subscribeOn(Schedulers.b())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { response ->
                        if (disposable == null) {
                            return@subscribe
                        }
                        if (response.isSuccessful && response.body() != null) {
                            val returnedResponse = response.body()
                            // The status from the body is passed on with the data, so the caller
                            // decides whether the address is valid.
                            val vpaBody = returnedResponse!!.data!!
                            onReceiveValidationData(vpaBody, returnedResponse.status)
                        } else {
                            ErrorUtil.showError(response, mActivity)
                        }
                        // Progress is dismissed on success and on a server error. The throwable
                        // branch dismisses it separately.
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
     * Unlike UPI validation, this call shows no progress dialog.
     */
    fun callDeleteSavedCardAPI(cardDetails: Card) {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }

        val reqClass = DeleteSavedCard()
        reqClass.cardToken = cardDetails.cardToken

        disposable =
            WebApiClient.webApi().deleteSavedCardAPI(reqClass).subscribeOn(Schedulers.b())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ response ->
                    if (disposable == null) return@subscribe

                    if (response.isSuccessful && response.body() != null) {
                        val returnedResponse = response.body()!!

                        // Status 0 is the only success case. Other statuses show the server's
                        // message.
                        if (returnedResponse.status == 0) {
                            val deletedCardDetails = returnedResponse.data
                            if (deletedCardDetails != null) {
                                // deleted false means the server refused, so the card stays in the
                                // list and a generic error is shown.
                                if (deletedCardDetails.deleted) {

                                    // The card is matched by token, not by position. If no entry
                                    // matches, nothing changes locally.
                                    val item = paymentMethodsList.find { it.card?.cardToken == deletedCardDetails.cardToken }
                                    item?.let {
                                        // A deleted card must not stay as the selected payment
                                        // method.
                                        if (it.isSelected) {
                                            selectedPaymentMethod = null
                                        }
                                        // Removed from the shared list before the saved-cards
                                        // adapter is rebuilt from it.
                                        paymentMethodsList.remove(it)
                                        val index = paymentMethodAdapters.find { it is SavedCardsAdapter }
                                        index?.let {
                                            val adapter = it as SavedCardsAdapter
                                            // The saved-cards adapter only gets CARD entries that
                                            // have card details.
                                            adapter.setPaymentMethods(paymentMethodsList.filter { it.paymentMethodType == "CARD" && it.card != null } as ArrayList<PaymentMethod>)
                                        }
                                        // The other adapters are refreshed too, since they read
                                        // from the same list.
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
}
