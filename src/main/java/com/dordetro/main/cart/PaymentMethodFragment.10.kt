package com.dordetro.main.cart

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.n
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.stripe.android.model.CardBrand
import com.dordetro.interfaces.CardAddedListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.MobileVerifiedListener
import com.dordetro.interfaces.OrderSummaryListener
import com.dordetro.interfaces.ProcessResultListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Cod
import com.dordetro.model.OrderSummary
import com.dordetro.model.PaymentMethod
import com.dordetro.model.RetryOrder
import com.dordetro.utils.isValidString
import com.dordetro.utils.showConfirmAlert
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.toTitleCase
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.FragmentPaymentMethodBinding
import com.dordetro.zoominphotoprints.databinding.PopularBankItemBinding
import com.dordetro.zoominphotoprints.databinding.RowSavedCardBinding

/**
 * Lists the popular-bank and saved-card payment methods. The selected one places the order through
 * setUpPlaceOrderRequest.
 */
class PaymentMethodFragment : BaseMainFragment(), n, View.OnClickListener,
    OrderSummaryListener,
    SkipVerificationListener, CardAddedListener, MobileVerifiedListener,
    ProcessResultListener {
    private var binding: FragmentPaymentMethodBinding? = null
    private var postalCode: String = ""
    private var orderStatus: String = ""
    private var clientAuthToken: String = ""
    private var orderSummary: OrderSummary? = null

    companion object {
        var couponRemoved: CouponRemovedListener? = null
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
            // Keys must match the ones the fragment reads back. Nullable parcelables are stored as
            // null.
            bundle.putParcelable("codDetails", codDetails)
            bundle.putParcelable("placeOrderRequest", placeOrderRequest)
            bundle.putParcelable("retryOrder", retryOrder)
            bundle.putString("clientAuthToken", clientAuthToken)
            bundle.putString("postalCode", postalCode)
            bundle.putString("orderStatus", orderStatus)
            bundle.putString("justPayUserID", justPayUserId)
            // couponRemoved lives in the companion object rather than the bundle, so every
            // instance shares it and the last newInstance call sets it.
            couponRemoved = couponRemovedCB
            fragment.setArguments(bundle)
            return fragment
        }
    }


    inner class PopularBanksAdapter(private val paymentMethods: ArrayList<PaymentMethod>) :
        RecyclerView.Adapter<PopularBanksAdapter.PopularBankViewHolder>() {

        /**
         * Both adapters append their items to the shared paymentMethodsList, so one selection
         * spans popular banks and saved cards. Each new adapter appends again.
         */
        init {
            paymentMethodsList.addAll(paymentMethods)
            Log.e("KAYUNISHKIA", Gson().toJson(paymentMethodsList))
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
                    // isSelected drives both the checked state and whether the continue button
                    // shows.
                    binding.title.isChecked = isSelected
                    binding.continuePaymentButton.isVisible = isSelected
                    bank?.let { bank ->
                        Glide.with(this@PaymentMethodFragment.mActivity).load(bank.iconUrl)
                            .into(binding.bankIcon)
                        binding.title.text = bank.shortName
                    }
                    // Clears every flag in both lists before marking this one, so only one method
                    // is selected at a time. find matches by equality, so only the first equal
                    // entry is marked.
                    binding.root.setOnClickListener {
                        paymentMethodsList.forEach { it.isSelected = false }
                        selectedPaymentMethod = this
                        paymentMethodsList.find { it == selectedPaymentMethod }
                            ?.isSelected = true
                        showOrderSummary()
                        // Both adapters rebind, so the method selected before loses its check and
                        // button.
                        notifyAdapters()
                    }
                    binding.continuePaymentButton.setOnClickListener {
                        // An empty eligible list lets every method through. Otherwise an
                        // ineligible bank shows the alert and no order is placed.
                        if (eligiblePaymentMethodsList.isNotEmpty() && !isEligible) {
                            mActivity.showConfirmAlert(
                                getString(StringResources.eligible_payment_method),
                                null,
                                null,
                                true,
                                dismissHandle = PopularBankDismissHandler
                            )
                        } else setUpPlaceOrderRequest()
                    }
                }
            }
        }

    }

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
                            // Brands are matched case-insensitively against the Stripe display
                            // names. Anything that doesn't match gets the Unknown icon.
                            card.cardBrand.equals(CardBrand.AmericanExpress.displayName, true) -> CardBrand.AmericanExpress.icon
                            card.cardBrand.equals(CardBrand.MasterCard.displayName, true) -> CardBrand.MasterCard.icon
                            card.cardBrand.equals(CardBrand.DinersClub.displayName, true) -> CardBrand.DinersClub.icon
                            card.cardBrand.equals(CardBrand.Discover.displayName, true) -> CardBrand.Discover.icon
                            card.cardBrand.equals(CardBrand.JCB.displayName, true) -> CardBrand.JCB.icon
                            card.cardBrand.equals(CardBrand.Visa.displayName, true) -> CardBrand.Visa.icon
                            card.cardBrand.equals(CardBrand.UnionPay.displayName, true) -> CardBrand.UnionPay.icon
                            else -> CardBrand.Unknown.icon
                        })
                        // trim drops the joining space when issuer or type is empty. For example,
                        // issuer "" and type "debit" give " debit", then "debit" before title
                        // casing.
                        binding.ctvName.text =
                            "${card.cardIssuer} ${card.cardType}".trim().toTitleCase()
                        binding.tvCardNumber.text = card.cardNumber
                        binding.ctvName.isChecked = isSelected
                        // The CVV field and continue button show only on the selected card.
                        binding.etCvv.isVisible = isSelected
                        binding.btnContinuePayment.isVisible = isSelected
                        binding.root.setOnClickListener {
                            // The eligibility check comes before selection, so an ineligible card
                            // is never selected. The alert's action receives this card.
                            if (eligiblePaymentMethodsList.isNotEmpty() && !isEligible) {
                                mActivity.showConfirmAlert(
                                    getString(StringResources.eligible_payment_method),
                                    null,
                                    null,
                                    true,
                                    dismissHandle = SavedCardEligibilityAction(
                                        fragment = this@PaymentMethodFragment,
                                        paymentMethod = this@with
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
                            // Reads the position at click time instead of the bound position, so
                            // the card still matches the row after items have shifted.
                            paymentMethods[holder.adapterPosition].card?.let { card ->
                                mActivity.showConfirmAlert(
                                    resources.getString(StringResources.remove_saved_card_confirmation),
                                    null,
                                    resources.getString(StringResources.remove),
                                    true,
                                    true,
                                    RemoveSavedCardAction(
                                        fragment = this@PaymentMethodFragment,
                                        card = card
                                    ))
                            }
                        }
                        binding.btnContinuePayment.setOnClickListener {
                            // An invalid CVV stops here with a message, and no order request is
                            // built.
                            if (!binding.etCvv.text.toString().isValidString()) {
                                mActivity.showMessageDialog(
                                    mActivity.resources.getString(StringResources.cvv_req)
                                )
                                return@setOnClickListener
                            }
                            // The CVV is copied onto the card object before the order request is
                            // set up.
                            this@with.card?.cardSecurityCode = binding.etCvv.text.toString()
                            setUpPlaceOrderRequest()
                        }
                    }
                }
            }
        }

        fun setPaymentMethods(paymentMethods: List<PaymentMethod>?) {
            // The caller must pass a non-null ArrayList, or the cast throws. Unlike the
            // constructor, this does not append to paymentMethodsList.
            this.paymentMethods = paymentMethods as ArrayList<PaymentMethod>
            notifyDataSetChanged()
        }

    }


}
