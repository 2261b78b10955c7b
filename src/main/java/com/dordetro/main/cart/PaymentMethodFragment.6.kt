package com.dordetro.main.cart

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.n
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dordetro.interfaces.CardAddedListener
import com.dordetro.interfaces.MobileVerifiedListener
import com.dordetro.interfaces.OrderSummaryListener
import com.dordetro.interfaces.ProcessResultListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Bank
import com.dordetro.model.Cod
import com.dordetro.model.OrderSummary
import com.dordetro.model.PaymentMethod
import com.dordetro.utils.digitalBookSetProducts
import com.dordetro.utils.formatDiscount
import com.dordetro.utils.formatPrice
import com.dordetro.utils.hasText
import com.dordetro.utils.isTenDigits
import com.dordetro.utils.showCrouton
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.FragmentPaymentMethodBinding
import java.text.DecimalFormat

class PaymentMethodFragment : BaseMainFragment(), n, View.OnClickListener,
    OrderSummaryListener, SkipVerificationListener, CardAddedListener, MobileVerifiedListener,
    ProcessResultListener {
    private var orderSummary: OrderSummary? = null
    private var codDetails: Cod? = null
    private var codCharge: Double = 0.0
    private var codTax: Double = 0.0
    private var platformFee: Double = 0.0
    private var donation: Double = 0.0
    private var allBanksDialog: BottomSheetDialog? = null
    private var stTotal = ""
    private lateinit var binding: FragmentPaymentMethodBinding
    private var paymentMethodsList: ArrayList<PaymentMethod> = ArrayList()
    private var bankList: ArrayList<Bank> = ArrayList()
    private var isSkiped: String = "0"




    /**
     * Asks for a mobile number before the order is placed. Add with a valid number goes to the
     * profile update. Skip places the order directly, marking it as skipped.
     */
    private fun showAddMobileNumberPopup() {
        val alertDialog = AlertDialog.Builder(mActivity)
        val view =
            LayoutInflater.from(mActivity).inflate(R.layout.dialog_add_mobile, null, false)

        val etMobile = view.findViewById(R.id.etMobile) as EditText
        alertDialog.setView(view)
        // The dialog can't be dismissed by back or an outside tap, so the user must pick Add or
        // Skip.
        alertDialog.setCancelable(false)

        alertDialog.setPositiveButton(
            mActivity.resources.getString(R.string.add)
        ) { dialog, _ ->

            val mobileNo: String = etMobile.text.toString()
            // An empty or non-ten-digit entry only shows an error and closes the dialog. No order
            // is placed and the popup is not shown again here.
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
     * With isRetry true the breakdown rows are left as they are. Only donation, platform fee and
     * the total are recomputed. Any exception, including a null orderSummary, leaves the view
     * partly or wholly unchanged.
     */
    private fun showOrderSummary(isRetry: Boolean = false) {
        try {
            val orderSummary = orderSummary!!
            if (!isRetry) {
                binding.orderSummaryLayout.tvSubtotal.text =
                    formatPrice(orderSummary.subtotal.toString())

                if (orderSummary.discount == 0.0) {
                    binding.orderSummaryLayout.groupDiscount.visibility = View.GONE
                } else {
                    binding.orderSummaryLayout.groupDiscount.visibility = View.VISIBLE
                    binding.orderSummaryLayout.tvDiscount.text =
                        formatDiscount(
                            orderSummary.discount.toString(),
                            true
                        )
                }
                if (orderSummary.rewardDiscount == 0.0) {
                    binding.orderSummaryLayout.groupRewardDiscount.visibility = View.GONE
                } else {
                    binding.orderSummaryLayout.groupRewardDiscount.visibility = View.VISIBLE
                    binding.orderSummaryLayout.tvRewardDiscount.text = formatDiscount(
                        orderSummary.rewardDiscount.toString(),
                        true
                    )
                }

                if ((orderSummary.discount + orderSummary.rewardDiscount) == 0.0) {
                    binding.orderSummaryLayout.groupDiscountedSubtotal.visibility = View.GONE
                } else {
                    binding.orderSummaryLayout.groupDiscountedSubtotal.visibility = View.VISIBLE
                    binding.orderSummaryLayout.tvDiscountedSubtotal.text =
                        formatPrice(
                            (orderSummary.subtotal - orderSummary.discount - orderSummary.rewardDiscount).toString()
                        )
                }

                // Shipping is shown only if at least one cart item is outside
                // digitalBookSetProducts. An empty cart hides it.
                val selectedItem =
                    orderSummary.cartItemList.find { !digitalBookSetProducts.contains(it.slug) }
                if (selectedItem != null) {
                    if (orderSummary.shippingAmount == 0.0) {
                        binding.orderSummaryLayout.tvShipping.text = resources.getString(R.string.free)
                        binding.orderSummaryLayout.tvShipping.setTextColor(
                            ContextCompat.getColor(
                                mActivity,
                                R.color.orange
                            )
                        )
                    } else {
                        binding.orderSummaryLayout.tvShipping.text =
                            formatPrice(orderSummary.shippingAmount.toString())
                        binding.orderSummaryLayout.tvShipping.setTextColor(binding.orderSummaryLayout.tvShippingLabel.textColors.defaultColor)
                    }
                    binding.orderSummaryLayout.groupShipping.visibility = View.VISIBLE
                } else {
                    binding.orderSummaryLayout.groupShipping.visibility = View.GONE
                }


                try {

                    // The COD charge is folded into tax and total, and codTax/codCharge remember
                    // what was added. For example, amount 59 with codCharge 50 gives codTax 9: tax
                    // rises by 9 and total by 59.
                    if (paymentMethodsList.find {
                            it.isSelected && it.cod == "1"
                        } != null) {
                        codDetails?.let {
                            codCharge = it.amount
                            binding.orderSummaryLayout.tvCodCharge.text =
                                formatPrice(it.codCharge.toString())
                            codTax = it.amount - it.codCharge
                            orderSummary.tax = orderSummary.tax + codTax
                            orderSummary.totalAmount = orderSummary.totalAmount + codCharge
                        }
                        binding.orderSummaryLayout.groupCodCharge.visibility = View.VISIBLE
                    } else {
                        // Takes back exactly what the COD branch added, then zeroes the amounts so
                        // a second pass subtracts nothing.
                        orderSummary.tax = orderSummary.tax - codTax
                        orderSummary.totalAmount = orderSummary.totalAmount - codCharge

                        codTax = 0.0
                        codCharge = 0.0
                        binding.orderSummaryLayout.groupCodCharge.visibility = View.GONE
                    }
                } catch (_: Exception) {
                }

                if (orderSummary.tax == 0.0) {
                    binding.orderSummaryLayout.groupTax.visibility = View.GONE
                } else {
                    binding.orderSummaryLayout.groupTax.visibility = View.VISIBLE
                    binding.orderSummaryLayout.tvTax.text =
                        formatPrice(orderSummary.tax.toString())
                }
            }

            if (donation > 0) {
                binding.groupDonationCounter.visibility = View.VISIBLE
                binding.orderSummaryLayout.groupDonation.visibility = View.VISIBLE
                // "#.##" drops trailing zeros: 10.0 shows as "₹10" and 10.5 as "₹10.5".
                binding.tvDonation.text = "₹" + DecimalFormat("#.##").format(donation)
                binding.orderSummaryLayout.tvDonationAmount.text = formatPrice(donation.toString())
            } else {
                binding.groupDonationCounter.visibility = View.GONE
                binding.orderSummaryLayout.groupDonation.visibility = View.GONE
            }

            // Read fresh on every call, so a stale fee from an earlier pass never carries over.
            platformFee = mActivity.getUser()?.platFormFee ?: 0.0
            // The fee applies only when the payable amount before it is at least 1. It is zeroed
            // otherwise so it stays out of stTotal.
            if (platformFee > 0 && ((orderSummary.totalAmount + donation) >= 1)) {
                binding.orderSummaryLayout.groupPlatformFee.visibility = View.VISIBLE
                binding.orderSummaryLayout.tvPlatformFee.text = formatPrice(platformFee.toString())
            } else {
                platformFee = 0.0
                binding.orderSummaryLayout.groupPlatformFee.visibility = View.GONE
            }

            binding.orderSummaryLayout.tvTotal.text =
                formatPrice((orderSummary.totalAmount + donation + platformFee).toString())

            // Same sum as the displayed total, kept as a raw Double string.
            stTotal = (orderSummary.totalAmount + donation + platformFee).toString()
        } catch (_: Exception) {
        }
    }

    private fun showSelectBankDialog() {

        // Built once and reused. The bank adapter is created only on this first call, from
        // bankList as it is at that moment.
        if (allBanksDialog == null) {
            val view =
                LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_bank, null, false)
            val close = view.findViewById(R.id.close) as ImageView
            val rvBanks = view.findViewById(R.id.rvBanks) as RecyclerView

            close.setOnClickListener { allBanksDialog?.dismiss() }

            rvBanks.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            rvBanks.adapter =
                BanksAdapter(getBankPaymentMethodList(bankList))


            allBanksDialog = BottomSheetDialog(mActivity)
            allBanksDialog?.setContentView(view)
            allBanksDialog?.setOnShowListener { dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    // Clears the sheet container's background so only the inflated layout's own
                    // background is drawn.
                    bottomSheet.setBackgroundResource(android.R.color.transparent)
                }
            }
        }
        allBanksDialog?.show()
    }
}
