package com.dordetro.main.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.R
import com.dordetro.database.CartItem
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.itemdecoration.MarginDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.OrderSummary
import com.dordetro.model.RetryOrder
import com.dordetro.model.ShippingMethod
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.utils.showToast
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.DialogTaxDetailsBinding
import com.dordetro.zoominphotoprints.databinding.DialogUpgradeShippingBinding
import com.dordetro.zoominphotoprints.databinding.RowTaxDetailsBinding
import com.dordetro.zoominphotoprints.databinding.ShippingMethodBinding

class ShippingMethodFragment : BaseMainFragment(), View.OnClickListener, CouponListener,
    CouponRemovedListener, SkipVerificationListener {

    private lateinit var binding: ShippingMethodBinding

    private var selectedShippingMethod: ShippingMethod? = null
    private var shippingMethodsList = ArrayList<ShippingMethod>()
    private var upgradableShippingMethodsList = ArrayList<ShippingMethod>()
    private var cartList = ArrayList<CartItem>()
    private var retryOrder: RetryOrder? = null

    private var subTotal = 0.00
    private var shippingTax = 0.00
    private var totalTax = 0.00

    /**
     * Holds "0" or "1" as a string, and becomes "1" when the mobile number prompt is skipped.
     */
    private var isSkiped: String = "0"

    companion object {
        fun newInstance(
            placeOrderRequest: OrderSummary?,
            retryOrder: RetryOrder?,
            postalCode: String,
            orderStatus: String
        ): ShippingMethodFragment {
            // These argument keys must match the names used when the arguments are read back.
            return ShippingMethodFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("placeOrderRequest", placeOrderRequest)
                    putParcelable("retryOrder", retryOrder)
                    putString("postalCode", postalCode)
                    putString("orderStatus", orderStatus)
                }
            }
        }
    }

    private fun setUpShippingMethodView() {
        for (shippingMethod in shippingMethodsList) {
            // Ids other than these three are ignored, so their frames keep the visibility set in
            // the layout.
            when (shippingMethod.id) {
                "standard" -> {
                    binding.flStandard.visibility = View.VISIBLE
                    binding.tvStandard.text = shippingMethod.name
                    binding.tvStandardDuration.text = resources.getString(
                        StringResources.shipping_duration, shippingMethod.minEstimateDays,
                        shippingMethod.estimateDays
                    )
                    binding.tvStandardPrice.text = resources.getString(
                        StringResources.price_text,
                        StringUtils.formatNumber(shippingMethod.normalRate.toString()),
                        StringUtils.formatNumber(shippingMethod.increaseRate.toString())
                    )
                    binding.viewBottomStandard.visibility =
                        if (shippingMethod.recommendedMethod) View.VISIBLE else View.GONE
                    // Inactive methods stay visible but are drawn at 30% opacity. They are never
                    // auto-selected below.
                    binding.flStandard.alpha = if (shippingMethod.status) 1f else 0.3f
                }

                "express" -> {
                    binding.flExpress.visibility = View.VISIBLE
                    binding.tvExpress.text = shippingMethod.name
                    binding.tvExpressDuration.text = resources.getString(
                        StringResources.shipping_duration, shippingMethod.minEstimateDays,
                        shippingMethod.estimateDays
                    )
                    binding.tvExpressPrice.text = resources.getString(
                        StringResources.price_text,
                        StringUtils.formatNumber(shippingMethod.normalRate.toString()),
                        StringUtils.formatNumber(shippingMethod.increaseRate.toString())
                    )
                    binding.viewBottomExpress.visibility =
                        if (shippingMethod.recommendedMethod) View.VISIBLE else View.GONE
                    binding.flExpress.alpha = if (shippingMethod.status) 1f else 0.3f
                }

                "economy" -> {
                    binding.flEconomy.visibility = View.VISIBLE
                    binding.tvEconomy.text = shippingMethod.name
                    binding.tvEconomyDuration.text = resources.getString(
                        StringResources.shipping_duration, shippingMethod.minEstimateDays,
                        shippingMethod.estimateDays
                    )
                    binding.tvEconomyPrice.text = resources.getString(
                        StringResources.price_text,
                        StringUtils.formatNumber(shippingMethod.normalRate.toString()),
                        StringUtils.formatNumber(shippingMethod.increaseRate.toString())
                    )
                    binding.viewBottomEconomy.visibility =
                        if (shippingMethod.recommendedMethod) View.VISIBLE else View.GONE
                    binding.flEconomy.alpha = if (shippingMethod.status) 1f else 0.3f
                }
            }
        }

        // Auto-select based on what shipping method was picked on the original order (for retry orders)
        // or fall back to threshold/default logic for fresh orders.
        selectedShippingMethod = if (retryOrder?.shippingMethod != null) {
            // For a retry order, only the original method is restored, and only while it is still
            // active. The threshold rules below are not used in that case.
            shippingMethodsList.filter { it.status }
                .firstOrNull { it.id == retryOrder!!.shippingMethod!!.id }
        } else {
            // Thresholds are tried from highest to lowest, so the highest one the subtotal reaches
            // wins. For example, with thresholds 0, 500 and 1000 and a subtotal of 750, the 500
            // method is picked. If no threshold matches, the active recommended method is used.
            shippingMethodsList.filter { it.status }
                .sortedByDescending { it.threshold }
                .firstOrNull { subTotal >= it.threshold }
                ?: shippingMethodsList.filter { it.status }
                    .find { it.recommendedMethod }
        }
        // Assumes at least one method is active: if none are, indexing the empty filtered list
        // throws. A retry order whose original method is no longer active also lands here, taking
        // the first active entry.
        selectedShippingMethod = selectedShippingMethod
            ?: shippingMethodsList.filter { it.status }[0]
        showSelectedShippingMethod()
    }

    private fun showAddMobileNumberPopup() {
        val builder = AlertDialog.Builder(mActivity, Style2.NewDialog)
        val dialogView = LayoutInflater.from(mActivity).inflate(Layout.dialog_add_mobile, null, false)
        builder.setView(dialogView)

        val etMobile = dialogView.findViewById<EditText>(ViewIds.etMobile)

        // The prompt cannot be cancelled, so the user must either add a number or skip before the
        // order is placed.
        builder.setCancelable(false)
        builder.setPositiveButton(mActivity.resources.getString(StringResources.add)) { dialog, _ ->
            val mobile = etMobile.text.toString()
            if (StringUtils.isNotBlank(mobile) && (StringUtils.isTenDigits(mobile))) {
                callEditProfileAPI(mobile)
            } else {
                // Fragment resources throw if the fragment is no longer attached, so a failed
                // toast is ignored.
                try {
                    showToast(resources.getString(StringResources.valid_mobile_req))
                } catch (e: Exception) {
                }
            }
            // The dialog closes even when the number is rejected, leaving only the toast as
            // feedback.
            dialog.dismiss()
        }
        builder.setNegativeButton(mActivity.resources.getString(StringResources.skip)) { dialog, _ ->
            isSkiped = "1"
            callPlaceOrderAPI()
            dialog.cancel()
        }

        builder.show()
    }

    /**
     * The selection is drawn before the summary is recomputed from it.
     */
    private fun showSelectedShippingMethod(isOnPlaceOrderClick: Boolean = false) {
        setShippingMethodSelection()
        updateOrderSummary(isOnPlaceOrderClick)
    }
    
    private fun showTaxDetailDialog() {
        val dialogBuilder = AlertDialog.Builder(mActivity, Style2.NewDialogAlert1)
        val alertDialog = dialogBuilder.create()

        val dialogBinding = DialogTaxDetailsBinding.inflate(layoutInflater, null, false)
        dialogBinding.llTaxDetails.removeAllViews()
        for (cartItem in cartList) {
            val rowBinding = RowTaxDetailsBinding.inflate(
                LayoutInflater.from(mActivity), null, false
            )
            rowBinding.tvProductName.text = "${cartItem.quantity} x ${cartItem.productName}"
            // Tax is taken on the discounted price only for eligible items. For example, a price
            // of 200 at a tax rate of 18 gives 36.
            val transactionTax = if (cartItem.isDiscountEligible) {
                cartItem.productDiscountedPrice * cartItem.taxRate / 100
            } else {
                cartItem.productFinalPrice * cartItem.taxRate / 100
            }

            rowBinding.tvProductTax.text = StringUtils.formatNumber(transactionTax.toString())
            dialogBinding.llTaxDetails.addView(rowBinding.root)
        }

        // The shipping tax row is added only when at least one item is not a digital book set. The
        // total tax text is also filled in only in that case.
        val isShippingAvailable = cartList.any { !ProductCatalog.digitalBookSetProducts.contains(it.slug) }
        if (isShippingAvailable) {
            val rowBinding =
                RowTaxDetailsBinding.inflate(LayoutInflater.from(mActivity), null, false)
            rowBinding.tvProductName.text = mActivity.resources.getString(StringResources.shipping_taxes)
            rowBinding.tvProductTax.text = StringUtils.formatNumber(shippingTax.toString())
            dialogBinding.tvTotalTax.text = StringUtils.formatNumber(totalTax.toString())
            dialogBinding.llTaxDetails.addView(rowBinding.root)
        }

        dialogBinding.btnCloseButton.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setView(dialogBinding.root)
        alertDialog.show()

        // The dialog is sized to 90% of the screen width, for example 1080 px gives 972 px.
        val displayWidth = resources.displayMetrics.widthPixels
        val width = (displayWidth * 0.9).toInt()

        // The window size is applied after show(), because the dialog sets its own window layout
        // when it is shown.
        alertDialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    
    private fun showUpgradeShippingDialog() {
        val bottomSheetDialog = BottomSheetDialog(mActivity, Style2.BottomSheetDialogSlideTheme)
        val dialogBinding = DialogUpgradeShippingBinding.inflate(
            LayoutInflater.from(mActivity), null, false
        )
        dialogBinding.ivClose.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        dialogBinding.rvUpgradeShippingMethods.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        dialogBinding.rvUpgradeShippingMethods.addItemDecoration(
            MarginDecoration(
                mActivity, useFirstTop = false
            )
        )
        dialogBinding.rvUpgradeShippingMethods.adapter = ShippingMethodAdapter()

        dialogBinding.btnContinuePayment.setOnClickListener {
            // This is null when no upgrade entry is flagged as selected.
            selectedShippingMethod = upgradableShippingMethodsList.find { it.isSelected }
            showSelectedShippingMethod()
            continuePayment()
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.setContentView(dialogBinding.root)
        // The sheet container exists only after setContentView, so the rounded background is
        // swapped in here.
        bottomSheetDialog.findViewById<View>(
            R.id.design_bottom_sheet
        )?.background =
            ContextCompat.getDrawable(
                mActivity,
                DrawableResources.bg_bottomsheet_rounded
            )
        bottomSheetDialog.show()
    }
}
