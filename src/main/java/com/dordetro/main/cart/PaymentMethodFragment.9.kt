package com.dordetro.main.cart

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.n
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dordetro.interfaces.CardAddedListener
import com.dordetro.interfaces.MobileVerifiedListener
import com.dordetro.interfaces.OrderSummaryListener
import com.dordetro.interfaces.ProcessResultListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.DonationCampaign
import com.dordetro.model.OrderSummary
import com.dordetro.model.PaymentMethod
import com.dordetro.model.RetryOrder
import com.dordetro.utils.formatNumber
import com.dordetro.utils.isNotBlank
import com.dordetro.utils.loadImageWithCrop
import com.dordetro.utils.showAlertDialog
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.FragmentPaymentMethodBinding
import com.dordetro.zoominphotoprints.databinding.PaymentMethodRowBinding
import com.dordetro.zoominphotoprints.databinding.BankRowBinding
import java.util.ArrayList

class PaymentMethodFragment : BaseMainFragment(), n, View.OnClickListener,
    SkipVerificationListener, MobileVerifiedListener, ProcessResultListener,
    OrderSummaryListener,
    CardAddedListener {

    private lateinit var binding: FragmentPaymentMethodBinding
    var orderSummary: OrderSummary? = null
    var paymentMethodsList = ArrayList<PaymentMethod>()
    private var retryOrder: RetryOrder? = null
    var stTotal: String = ""
    private var donationCampaigns = ArrayList<DonationCampaign>()
    var isVerifiedUPI = false
    var donation: Double = 0.0

    private fun setDonationCampaigns() {
        // Only the first campaign is shown; with no campaigns the donation section is hidden and
        // the donation value is left as it was.
        if (donationCampaigns.isEmpty().not()) {
            val campaign = donationCampaigns[0]
            binding.sdvDonation.loadImageWithCrop(
                campaign.image,
                binding.sdvDonation.layoutParams.width,
                binding.sdvDonation.layoutParams.height
            )
            binding.tvDonationTitle.text = campaign.title
            binding.tvDescription.text = campaign.description
            // A retried order keeps its earlier donation amount only when it was for the same
            // campaign shown now; any other case, including no retry order, starts at 5.0.
            retryOrder?.donation?.let {
                donation = if (it.id == donationCampaigns[0].id)
                    it.donationAmount
                else
                    5.0
            } ?: run {
                donation = 5.0
            }
            // The order summary is redrawn after the donation changes so the displayed total
            // includes it.
            showOrderSummary()
            binding.clDonation.visibility = View.VISIBLE
        } else {
            binding.clDonation.visibility = View.GONE
        }
    }

    private fun clearHyperInstance() {
        // Intentionally empty.
    }

    inner class CommonPaymentMethodAdapter(
        private val paymentMethods: List<PaymentMethod>
    ) : RecyclerView.Adapter<CommonPaymentMethodAdapter.CommonPaymentViewHolder>() {

        init {
            // Every adapter built appends its rows to the shared paymentMethodsList, so building
            // one again for the same data adds duplicates; selection later finds rows by equality
            // and marks only the first match.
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
                // A blank UPI field stops here with an alert, so no order request is built without
                // a VPA.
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
                    // The amount shown is totalAmount + donation + platformFee, e.g. 500.0 + 5.0 +
                    // 10.0 gives 515.0 before formatting. orderSummary must be set here, since a
                    // null value throws.
                    mActivity.showDialogWithPositiveButton(
                        mActivity.resources.getString(
                            StringResources.cod_charge_instruction,
                            (orderSummary?.totalAmount!! + donation + platformFee).toString().formatNumber()
                        ),
                        hideTitle = true,
                        positiveBtnData = mActivity.resources.getString(StringResources.i_agree),
                        positiveButtonAction = {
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
                    // Clearing the stored VPA keeps an earlier verified address from being used
                    // once the field is emptied.
                    paymentMethodData.upiVpa = ""
                    mActivity.showAlertDialog(
                        mActivity.resources.getString(
                            StringResources.upi_req
                        )
                    )
                } else {
                    fragment.validateEnteredUPID(
                        rowBinding.etUpi.text.toString().trim()
                    ) { isVerified, _ ->
                        fragment.isVerifiedUPI = isVerified == true
                        // The VPA is stored only after a successful check, and the continue button
                        // is enabled only in that case.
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
            if (paymentMethodData.status == "active") {
                // A method counts as ineligible only when the eligible list is non-empty and this
                // method is not eligible; an empty or null list lets every active method through.
                if (fragment.eligiblePaymentMethodsList != null && fragment.eligiblePaymentMethodsList.isEmpty()
                        .not() && paymentMethodData.isEligible.not()
                ) {
                    if (paymentMethodData.paymentMethod == "COD") {
                        mActivity.showAlertDialog(fragment.getString(StringResources.ineligible_payment_method_cod))
                    } else {
                        // After confirming, the selection goes straight to setUpPlaceOrderRequest,
                        // with no separate continue button press.
                        mActivity.showDialogWithPositiveButton(
                            fragment.getString(StringResources.eligible_payment_method),
                            hideTitle = true,
                            positiveButtonAction = {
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
                        // COD is allowed when at least one cart item has isCod == 1; a missing
                        // summary or cart counts as not allowed.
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
                // Inactive methods are never selected; tapping one only shows its message.
                fragment.mActivity.showAlertDialog(paymentMethodData.message)
            }
        }


        private fun selectMethod(method: PaymentMethod) {
            // Any change of method clears UPI verification, so coming back to UPI needs a new
            // check before continuing.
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
            // COD rows never get the offer badge, even when they have a description.
            if (isNotBlank(paymentMethodData.description)
                && paymentMethodData.paymentMethod != "COD"
            ) {
                // The badge text is appended and coloured by position, e.g. "Card" becomes "Card
                // 1 Offer" and the span covers indices 6 to 13.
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
            // The divider is hidden on the last row only.
            rowBinding.viewPaymentDivider.visibility =
                if (position == itemCount - 1) View.GONE else View.VISIBLE
            rowBinding.tvDescription.text = paymentMethodData.description
            // The description shows only on the selected row and only when it is non-blank.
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
                // The continue button stays disabled on the UPI row until the entered VPA has been
                // verified.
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
            // Inactive rows are dimmed but stay clickable so that their message can be shown.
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

    inner class BanksAdapter(
        private val paymentMethods: ArrayList<PaymentMethod>
    ) : RecyclerView.Adapter<BanksAdapter.BanksViewHolder>() {

        init {
            // Bank rows join the same shared list as the other payment rows, so clearing
            // isSelected there clears it across both adapters and leaves a single selected method.
            paymentMethodsList.addAll(paymentMethods)
        }

        inner class BanksViewHolder(
            val binding: BankRowBinding
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: BanksViewHolder, position: Int) {
            val paymentMethodData = paymentMethods[position]
            val rowBinding = holder.binding
            val fragment = this@PaymentMethodFragment
            /**
             * A row with no bank shows an empty name.
             */
            rowBinding.tvBankName.text = paymentMethodData.bank?.bank ?: ""

            rowBinding.root.setOnClickListener {
                // Unlike the other list, this check does not test for a null eligible list first.
                if (fragment.eligiblePaymentMethodsList.isEmpty()
                        .not() && paymentMethodData.isEligible.not()
                ) {
                    fragment.mActivity.showDialogWithPositiveButton(
                        fragment.getString(StringResources.eligible_payment_method),
                        hideTitle = true,
                        positiveButtonAction = {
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
                    // Picking a bank selects it, closes the bank dialogs and builds the order
                    // request in one step.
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
}
