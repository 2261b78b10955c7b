package com.dordetro.main.cart

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.n
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.database.CartItem
import com.dordetro.interfaces.AddressListener
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.itemdecoration.MarginDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.RetryOrder
import com.dordetro.model.ShippingMethod
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.utils.showCrouton
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.DialogTaxDetailsBinding
import com.dordetro.zoominphotoprints.databinding.DialogUpgradeShippingBinding
import com.dordetro.zoominphotoprints.databinding.RowTaxDetailsBinding
import com.dordetro.zoominphotoprints.databinding.ShippingAddressBinding
import java.util.Objects

class ShippingAddressFragment : BaseMainFragment(), View.OnClickListener, AddressListener,
    CouponListener, CouponRemovedListener, SkipVerificationListener, n {
    var subTotal = 0.0
    private var totalTax = 0.0
    private var shippingTax = 0.0

    var retryOrder: RetryOrder? = null

    private var upgradableShippingMethodsList: java.util.ArrayList<ShippingMethod> = java.util.ArrayList()
    private var upgradeShippingDialog: AlertDialog? = null
    private var shippingMethodsList: java.util.ArrayList<ShippingMethod> = java.util.ArrayList()
    private var selectedShippingMethod: ShippingMethod? = null
    var cartList: ArrayList<CartItem> = ArrayList()
    /**
     * Holds "0" or "1" as a string, and becomes "1" only when the mobile number prompt is skipped.
     */
    private var isSkiped = "0"

    lateinit var binding: ShippingAddressBinding

    private fun setUpShippingMethodView() {
        for (shippingMethod in shippingMethodsList) {
            // The bottom marker is shown only for the recommended method.
            val showBottomView =
                if (shippingMethod.recommendedMethod) View.VISIBLE else View.GONE
            // Ids other than these three get no row here but can still be chosen by the selection
            // below. Rows for methods missing from the list keep their previous visibility.
            when (shippingMethod.id) {
                "standard" -> {
                    binding.flStandard.visibility = View.VISIBLE
                    binding.tvStandard.text = shippingMethod.name
                    binding.tvStandardDuration.text =
                        resources.getString(
                            StringResources.shipping_duration,
                            shippingMethod.minEstimateDays,
                            shippingMethod.estimateDays
                        )
                    binding.tvStandardPrice.text =
                        resources.getString(
                            StringResources.price_text,
                            StringUtils.formatNumber(
                                shippingMethod.normalRate.toString()
                            ),
                            StringUtils.formatNumber(
                                shippingMethod.increaseRate.toString()
                            )
                        )
                    binding.viewBottomStandard.visibility = showBottomView
                }

                "express" -> {
                    binding.flExpress.visibility = View.VISIBLE
                    binding.tvExpress.text = shippingMethod.name
                    binding.tvExpressDuration.text =
                        resources.getString(
                            StringResources.shipping_duration,
                            shippingMethod.minEstimateDays,
                            shippingMethod.estimateDays
                        )
                    binding.tvExpressPrice.text =
                        resources.getString(
                            StringResources.price_text,
                            StringUtils.formatNumber(
                                shippingMethod.normalRate.toString()
                            ),
                            StringUtils.formatNumber(
                                shippingMethod.increaseRate.toString()
                            )
                        )
                    binding.viewBottomExpress.visibility = showBottomView
                }

                "economy" -> {
                    binding.flEconomy.visibility = View.VISIBLE
                    binding.tvEconomy.text = shippingMethod.name
                    binding.tvEconomyDuration.text =
                        resources.getString(
                            StringResources.shipping_duration,
                            shippingMethod.minEstimateDays,
                            shippingMethod.estimateDays
                        )
                    binding.tvEconomyPrice.text =
                        resources.getString(
                            StringResources.price_text,
                            StringUtils.formatNumber(
                                shippingMethod.normalRate.toString()
                            ),
                            StringUtils.formatNumber(
                                shippingMethod.increaseRate.toString()
                            )
                        )
                    binding.viewBottomEconomy.visibility = showBottomView
                }
            }
        }
        // Falls back to the first active method when no other choice matches
        selectedShippingMethod =
            (if (retryOrder != null && retryOrder!!.shippingMethod != null) {
                shippingMethodsList.filter { it.status }
                    .find { it.id == retryOrder!!.shippingMethod!!.id }
            } else {
                shippingMethodsList.filter { it.status }.sortedByDescending { it.threshold }
                    .find { subTotal >= it.threshold }
                    ?: shippingMethodsList.filter { it.status }.find { it.recommendedMethod }
            }) ?: shippingMethodsList.filter { it.status }[0]
        showSelectedShippingMethod()
    }

    private fun showAddMobileNumberPopup() {
        val alertDialog = AlertDialog.Builder(mActivity, Style2.NewDialog)
        val itemView = LayoutInflater.from(mActivity)
            .inflate(Layout.dialog_add_mobile, null as ViewGroup?, false)
        val editText = itemView.findViewById<EditText>(ViewIds.etMobile)
        alertDialog.setView(itemView)
        alertDialog.b(false)
        alertDialog.i(mActivity.resources.getString(StringResources.add)) { dialog: DialogInterface, which: Int ->
            val mobile = editText.text.toString()
            // The number must be non-blank and ten digits. Either way the dialog closes below, so
            // a rejected number cannot be corrected in place.
            if (StringUtils.isNotBlank(mobile) && StringUtils.isTenDigits(mobile)) {
                callEditProfileAPI(mobile)
            } else {
                showCrouton(mActivity, resources.getString(StringResources.valid_mobile_req))
            }
            dialog.dismiss()
        }
        alertDialog.f(mActivity.resources.getString(StringResources.skip)) { dialog: DialogInterface, which: Int ->
            isSkiped = "1"
            callPlaceOrderAPI()
            dialog.cancel()
        }
        alertDialog.show()
    }

    /**
     * By default the summary is redrawn with updateSummary set to false.
     */
    private fun showSelectedShippingMethod(updateSummary: Boolean = false) {
        setShippingMethodSelection()
        updateOrderSummary(updateSummary)
    }

    private fun showTaxDetailDialog() {
        val taxDialog = AlertDialog.Builder(mActivity, Style2.NewDialogAlert1)
        val alertDialog = taxDialog.create()

        val binding = DialogTaxDetailsBinding.inflate(layoutInflater, null, false)
        // Clears any children defined in the layout, so the list holds only the rows built below.
        binding.llTaxDetails.removeAllViews()

        cartList.forEach { cartItem ->
            val taxInfoRowBinding = RowTaxDetailsBinding.inflate(
                LayoutInflater.from(mActivity), null, false
            )
            taxInfoRowBinding.tvProductName.text = cartItem.quantity.toString() + " x " + cartItem.productName
            // Tax is price × taxRate / 100, using the discounted price for eligible items. A price
            // of 200 at rate 18 shows 36.
            taxInfoRowBinding.tvProductTax.text =
                if (cartItem.isDiscountEligible) {
                    StringUtils.formatNumber(
                        (cartItem.productDiscountedPrice * cartItem.taxRate / 100).toString()
                    )
                } else {
                    StringUtils.formatNumber(
                        (cartItem.productFinalPrice * cartItem.taxRate / 100).toString()
                    )
                }
            binding.llTaxDetails.addView(taxInfoRowBinding.root)
        }

        // Shipping tax row is added once, only if some item is not a digital book set product
        run detect@{
            // cartList is a non-null type, so in practice this branch runs only when the cart has
            // items.
            if (!Objects.nonNull(cartList) || cartList.isNotEmpty()) {
                cartList.forEach { item ->
                    if (!ProductCatalog.digitalBookSetProducts.contains(item.slug)) {
                        val taxInfoRowBinding = RowTaxDetailsBinding.inflate(
                            LayoutInflater.from(mActivity), null, false
                        )
                        taxInfoRowBinding.tvProductName.text =
                            mActivity.resources.getString(StringResources.shipping_taxes)
                        taxInfoRowBinding.tvProductTax.text =
                            StringUtils.formatNumber(shippingTax.toString())
                        binding.tvTotalTax.text = StringUtils.formatNumber(totalTax.toString())
                        binding.llTaxDetails.addView(taxInfoRowBinding.root)
                        // Leaves the run block at the first item outside the digital book set
                        // products, so at most one shipping tax row is added. If every item is a
                        // digital book set product, tvTotalTax is never set.
                        return@detect
                    }
                }
            }
        }
        binding.btnCloseButton.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.i(binding.root)
        alertDialog.show()
        // The width is set after show(), because the dialog lays out its window on show and would
        // override an earlier size. A 1080 px wide screen gives a 972 px dialog.
        val screenWidth = resources.displayMetrics.widthPixels
        // The dialog takes 90% of the screen width.
        val newDialogWidth = (screenWidth * 0.90).toInt()
        alertDialog.window?.setLayout(newDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun showUpgradeShippingDialog() {
        val binding = DialogUpgradeShippingBinding.inflate(LayoutInflater.from(mActivity), null, false)
        // Each call builds a new dialog and replaces the stored one, so the close and continue
        // handlers act on the latest instance.
        upgradeShippingDialog = AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        binding.ivClose.setOnClickListener {
            upgradeShippingDialog?.dismiss()
        }
        binding.rvUpgradeShippingMethods.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        binding.rvUpgradeShippingMethods.addItemDecoration(MarginDecoration(mActivity, isHorizontal = false))
        binding.rvUpgradeShippingMethods.adapter = ShippingMethodAdapter()
        binding.btnContinuePayment.setOnClickListener {
            // If no upgradable method has isSelected set, selectedShippingMethod becomes null
            // before the summary is redrawn and payment continues.
            selectedShippingMethod = upgradableShippingMethodsList.find { it.isSelected }
            showSelectedShippingMethod()
            continuePayment()
            upgradeShippingDialog?.dismiss()
        }
        upgradeShippingDialog?.i(binding.root)
        upgradeShippingDialog?.show()
    }
}
