/*
 * Shows a bottom sheet where the user types a card into a Stripe card input widget and a name on
 * the card, asks the server for a card discount, then looks up the card's type and hands the card
 * back through a listener. newInstance puts the gateway, the eligible methods and the total into
 * the arguments, and puts the two listeners and the cleared discount values into companion fields
 * shared by every instance. While the user types, the card callbacks enable Proceed and send the
 * first six digits and the total to the discount endpoint, which fills the companion discount
 * fields. Proceed sends the same six digits to a card-info lookup, matches the returned type to a
 * gateway payment method, checks eligibility and calls onNewCardAdded before dismissing. Responses
 * that arrive after teardown are skipped because disposable is null by then.
 */
package com.dordetro.main.cart

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.stripe.android.model.CardParams
import com.stripe.android.view.CardInputListener
import com.dordetro.interfaces.CardAddedListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.main.MainActivity
import com.dordetro.model.PaymentGateway
import com.dordetro.model.PaymentMethod
import com.dordetro.utils.AppUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.StringUtils
import com.dordetro.utils.showCrouton
import com.dordetro.utils.showEligibilityAlert
import com.dordetro.utils.showErrorAlert
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.CardDiscountOrderRequest
import com.dordetro.webservices.request.CardDiscountOrderResponse
import com.dordetro.webservices.response.SavedCardInfoResponse
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.AddNewCardBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Also the click listener for Proceed and the header back icon, but onClick has a branch only for
 * Proceed, so a back-icon click does nothing there; closeButton dismisses through its own lambda.
 */
class AddNewCardFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var binding: AddNewCardBinding
    /**
     * Read from the arguments in getBundle; its paymentList is searched for the entry whose
     * paymentMethod matches the card type that the lookup returns.
     */
    private var cardPaymentGateway: PaymentGateway? = null
    /**
     * Replaced in getBundle, and stays an empty list when the argument is missing.
     */
    private var eligiblePaymentMethodsList: ArrayList<PaymentMethod> = ArrayList()
    private lateinit var mActivity: MainActivity
    /**
     * Assigned only when the dialog is shown, so the focus listeners that expand the sheet do
     * nothing before that.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private val customTextWatcher = ButtonStateWatcher()
    /**
     * Holds the subscription of the latest request and is overwritten by each new one; both
     * response handlers read it at callback time and skip their work when it is null.
     */
    private var disposable: Disposable? = null

    companion object {
        /**
         * These live in the companion, not in the arguments, so all instances share them and each
         * newInstance call replaces them.
         */
        var addNewCard: CardAddedListener? = null
        var couponRemoved: CouponRemovedListener? = null
        /**
         * Copied from the arguments by getBundle and sent as totalAmount in every discount
         * request.
         */
        private var stTotal: String = ""
        /**
         * These are filled only by a successful discount response and then passed to
         * onNewCardAdded. Until that happens they hold an empty string.
         */
        var discountamount: String = ""
        var new_total_amount: String = ""

        /**
         * The discount fields are cleared here so that a value left by an earlier sheet is not
         * handed to onNewCardAdded.
         */
        fun newInstance(
            cardPaymentGateway: PaymentGateway,
            eligiblePaymentMethodsList: ArrayList<PaymentMethod>,
            couponRemoved: CouponRemovedListener?,
            stTotal: String,
            addNewCard: CardAddedListener
        ): AddNewCardFragment {
            return AddNewCardFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("cardPaymentGateway", cardPaymentGateway)
                    putParcelableArrayList("eligiblePaymentMethodsList", eligiblePaymentMethodsList)
                    putString("stTotal", stTotal)
                }
                // The class prefix is needed because the parameters with the same names shadow the
                // companion properties.
                AddNewCardFragment.couponRemoved = couponRemoved
                AddNewCardFragment.addNewCard = addNewCard
                discountamount = ""
                new_total_amount = ""
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogSlideTheme
    }

    /**
     * beforeTextChanged sees the text before the edit, but afterTextChanged runs last, so the
     * button ends in the state that matches the new name.
     */
    inner class ButtonStateWatcher : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            binding.btnProceed.isEnabled = checkValidations()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            binding.btnProceed.isEnabled = checkValidations()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.btnProceed.isEnabled = checkValidations()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MainActivity, or this cast throws ClassCastException; mActivity is
        // used later for crouton and alert messages.
        mActivity = activity as MainActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The superclass builds a BottomSheetDialog, which makes this cast hold.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container exists only once the dialog is shown, so the behavior is fetched
        // here rather than in onCreateView.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet =
                (dialogInterface as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                bottomSheetBehavior = BottomSheetBehavior.from(it)
                it.setBackgroundResource(android.R.color.transparent)
                // The sheet starts collapsed; focusing the name field or the card widget expands
                // it later.
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AddNewCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getBundle must run before any request, because the callbacks read stTotal and the
        // gateway that it sets.
        getBundle()
        setHeader()
        binding.btnProceed.setOnClickListener(this)
        binding.header.ivBack.setOnClickListener(this)

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        binding.etNameOnCard.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        binding.cardInputWidget.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        binding.etNameOnCard.addTextChangedListener(customTextWatcher)
        // Each callback recomputes Proceed. Card-complete, CVC-complete and every focus change
        // also start a discount lookup, so one card can trigger several lookups.
        binding.cardInputWidget.setCardInputListener(object : CardInputListener {
            override fun onCardComplete() {
                binding.btnProceed.isEnabled = checkValidations()
                // The widget returns null cardParams while it holds no valid card, and the lookup
                // then stops after its network check.
                callGetDiscountSavedCardInfoAPI(binding.cardInputWidget.cardParams)


                Log.e("com>>", "1")
            }

            override fun onCvcComplete() {

                binding.btnProceed.isEnabled = checkValidations()
                callGetDiscountSavedCardInfoAPI(binding.cardInputWidget.cardParams)
                Log.e("com>>", "3")
                // Moving focus to the name field also expands the sheet through that field's focus
                // listener.
                binding.etNameOnCard.requestFocus()
            }

            override fun onExpirationComplete() {
                binding.btnProceed.isEnabled = checkValidations()

            }

            // Fires on each move between card fields, so a lookup is attempted even while the card
            // is incomplete.
            override fun onFocusChange(focusField: CardInputListener.FocusField) {
                callGetDiscountSavedCardInfoAPI(binding.cardInputWidget.cardParams)
                Log.e("com>>", "2")
            }
        })
    }

    /**
     * True only with a valid card and a name that is not blank; for example a valid card with the
     * name "  " gives false, and so does any name while the card is incomplete.
     */
    private fun checkValidations(): Boolean {
        return if (binding.cardInputWidget.cardParams != null) {
            StringUtils.isNotBlank(binding.etNameOnCard.text.toString())
        } else {
            false
        }
    }

    /**
     * When there are no arguments, all three fields keep their defaults: a null gateway, an empty
     * list and the current stTotal.
     */
    private fun getBundle() {
        if (arguments != null) {
            cardPaymentGateway = requireArguments().getParcelable("cardPaymentGateway")

            eligiblePaymentMethodsList = requireArguments().getParcelableArrayList(
                "eligiblePaymentMethodsList"
            ) ?: ArrayList()


            stTotal = requireArguments().getString("stTotal") ?: ""
        }
    }

    private fun setHeader() {
        binding.header.apply {
            ivBack.visibility = View.VISIBLE
            tvTitle.text = getString(R.string.add_new_card)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnProceed -> {
                if (checkValidations()) {
                    AppUtils.debounceClick(binding.btnProceed)
                    // The discount values passed on later are whatever the last discount lookup
                    // stored, so a lookup that is still in flight when Proceed is pressed adds
                    // nothing and empty strings are sent.
                    callGetSavedCardInfoAPI(binding.cardInputWidget.cardParams)
                } else {
                    showCrouton(mActivity, getString(R.string.valid_card_details_req))
                }

            }
        }
    }

    /**
     * Sends the first six digits and stTotal to the discount endpoint. On success it stores the
     * discount and the new total in the companion and shows a savings line; otherwise it shows the
     * error. The fields are read later by callGetSavedCardInfoAPI.
     */
    fun callGetDiscountSavedCardInfoAPI(cardParams: CardParams?) {
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }

        cardParams?.typeDataParams?.let { typeDataParams ->
            // First six digits of the card number identify the issuer
            val binNumber = typeDataParams["number"]?.toString()?.substring(0, 6) ?: ""

            // Both are cleared before sending, so a failed or rejected lookup leaves them empty
            // instead of keeping an older discount.
            discountamount = ""
            new_total_amount = ""
            val request = CardDiscountOrderRequest().apply {
                cardNumber = binNumber
                totalAmount = stTotal
            }
            disposable = WebApiClient.webApi().placeOrderCardDiscountAPI(
                request
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: Response<CardDiscountOrderResponse> ->
                        if (disposable != null) {
                            // A body counts as success only with status 0 and non-null data; any
                            // other status shows its errorMessage.
                            if (response.isSuccessful && response.body() != null) {
                                with(response.body()) {
                                    val details = this
                                    if (details?.status == 0 && details.data != null) {
                                        // An exception while reading the data or setting the text
                                        // is caught and ignored, and any field assigned before it
                                        // keeps its value.
                                        try {
                                            discountamount = details.data!!.total_card_discount
                                            new_total_amount = details.data!!.new_total_amount

                                            // For example, "50.00" parses to 50.0 and shows "You
                                            // have saved additional Rs.50.00 on your order."; "0"
                                            // or unparseable text gives 0.0, and the view keeps
                                            // whatever it showed before.
                                            if ((discountamount.toDoubleOrNull() ?: 0.0) > 0.0) {
                                                binding.tvCardDiscountOffer.setText(
                                                    "You have saved additional Rs." + discountamount + " on your order."
                                                )
                                            }
                                        } catch (_: Exception) {

                                        }
                                    } else {
                                        showErrorAlert(mActivity, details?.errorMessage)
                                    }
                                }
                            } else {
                                // A non-2xx response or an empty body goes to ErrorUtil.showError.
                                ErrorUtil.showError(response, mActivity)
                            }
                        }
                    },
                    { throwable: Throwable? ->
                        if (disposable != null) {
                            // Transport errors and parse failures arrive here instead of in the
                            // success handler.
                            ErrorUtil.setExceptionMessage(throwable)
                        }
                    })

        }
    }


    /**
     * Looks up the card by its first six digits. It maps the returned type to a gateway payment
     * method, then either delivers the card at once or first asks the user to drop the coupon when
     * the method is not eligible.
     */
    fun callGetSavedCardInfoAPI(cardParams: CardParams?) {
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }

        cardParams?.typeDataParams?.let { typeDataParams ->
            val binNumber = typeDataParams["number"]?.toString()?.substring(0, 6) ?: ""
            // This lookup uses the DortaRix client. It sends only the first six digits of the card
            // number.
            disposable = WebApiClient.webApiForDortaRix().getSavedCardInfoAPI(binNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: Response<SavedCardInfoResponse> ->
                        if (disposable != null) {
                            if (response.isSuccessful && response.body() != null) {
                                with(response.body()) {
                                    val details = this
                                    // Status 0 is success; the typed name is copied onto the
                                    // response so the listener receives it together with the card
                                    // details.
                                    if (details?.status == 0) {
                                        details.nameOnCard =
                                            binding.etNameOnCard.text.toString()
                                        // The match ignores case, so a returned type "VISA"
                                        // matches an entry whose paymentMethod is "visa". With no
                                        // match, paymentMethod is null, the let block is skipped
                                        // and the sheet stays open with no message.
                                        val paymentMethod =
                                            cardPaymentGateway?.paymentList?.find {
                                                it.paymentMethod.equals(
                                                    details.type,
                                                    ignoreCase = true
                                                )
                                            }
                                        paymentMethod?.let {
                                            // Eligibility is decided by matching the id against
                                            // the list passed to newInstance; an empty list (no
                                            // coupon limits the methods) lets every card through.
                                            val isEligible = eligiblePaymentMethodsList.isEmpty() || eligiblePaymentMethodsList.any { pm ->
                                                pm.id == paymentMethod.id
                                            }
                                            // Passed on as the text "true" or "false", not as a
                                            // Boolean.
                                            val isSavedCard =
                                                if (binding.cbSaveCard.isChecked) "true" else "false"
                                            // An eligible card is delivered together with the
                                            // stored discount values, and then the sheet closes.
                                            if (isEligible) {
                                                addNewCard?.onNewCardAdded(
                                                    cardParams,
                                                    discountamount,
                                                    new_total_amount,
                                                    details,
                                                    isSavedCard,
                                                    paymentMethod
                                                )
                                                dismiss()
                                            } else {
                                                // The lambda passed to the alert calls
                                                // onCouponRemoved before delivering the card, so the
                                                // caller learns of the coupon removal before it
                                                // receives the card.
                                                showEligibilityAlert(
                                                    mActivity,
                                                    getString(R.string.eligible_payment_method),
                                                    null,
                                                    null,
                                                    true,
                                                    false
                                                ) {
                                                    couponRemoved?.onCouponRemoved()
                                                    addNewCard?.onNewCardAdded(
                                                        cardParams,
                                                        discountamount,
                                                        new_total_amount,
                                                        details,
                                                        isSavedCard,
                                                        paymentMethod
                                                    )
                                                    dismiss()
                                                }
                                            }
                                        }
                                    } else {
                                        showErrorAlert(mActivity, details?.errorMessage)
                                    }
                                }
                            } else {
                                ErrorUtil.showError(response, mActivity)
                            }
                        }
                    },
                    { throwable: Throwable? ->
                        if (disposable != null) {
                            ErrorUtil.setExceptionMessage(throwable)
                        }
                    })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The subscription is not disposed, so the request still completes, but both handlers then
        // find disposable null and skip their bodies, leaving the destroyed binding untouched.
        disposable = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the reference again at fragment destruction, with the same effect on any late
        // response.
        disposable = null
    }

}
