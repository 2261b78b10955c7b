package com.dordetro.main.cart

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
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
import com.dordetro.model.OrderSummary
import com.dordetro.model.ShippingMethod
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.ShippingAddressBinding

/**
 * This fragment is the single click listener for the header, shipping-method rows, promo, points
 * and payment buttons.
 */
class ShippingAddressFragment : BaseMainFragment(), View.OnClickListener,
        AddressListener, CouponListener, SkipVerificationListener, CouponRemovedListener, n {
    
    lateinit var binding: ShippingAddressBinding
    private lateinit var addressAdapter: AddressAdapter
    var cartList = ArrayList<CartItem?>()
    private var selectedShippingMethod: ShippingMethod? = null
    internal var orderSummary:OrderSummary?=null
    private var rewardDetails: OrderSummary? = null
    private var couponDetails: OrderSummary? = null
    /**
     * These amounts are only read by setPlaceOrderRequest, which copies them into the order
     * summary.
     */
    internal var subTotal: Double = 0.0
    private var totalDiscount: Double = 0.0
    private var shippingCharge: Double = 0.0
    private var shippingTax: Double = 0.0
        private var totalTax: Double = 0.0
        private var total: Double = 0.0
    
    private fun setHeader() {
        binding.header.backButton.visibility = View.VISIBLE
        binding.header.backButton.setOnClickListener(this)
        binding.header.titleText.text = resources.getString(StringResources.shipping_address)
    }
    
    private fun setPlaceOrderRequest() {
    
        if(orderSummary==null)
            orderSummary=OrderSummary()
    
        // Reuses any existing summary and overwrites every field from the fragment's current
        // state, so call this after the amounts and selections are final.
        orderSummary!!.apply {
            cartItemList = cartList
            subtotal = subTotal
            discount = totalDiscount
            // With no method selected, the shipping type is sent as an empty string rather than
            // null.
            shippingType = selectedShippingMethod?.id ?: ""
            shippingAmount = shippingCharge
            shippingTaxCharge = shippingTax
            tax = totalTax
            totalAmount = total
        
            if (couponDetails != null) {
                couponCode = couponDetails!!.code
                couponDiscount = couponDetails!!.couponDiscount
                paymentMethod = couponDetails!!.paymentMethod
            }
            else {
                couponCode = ""
                couponDiscount = 0.0
                paymentMethod = ArrayList()
            }
        
        
            if (rewardDetails != null) {
                this.rewardDiscount = rewardDetails!!.appliedRewardPointsValue
                this.rewardPoint = rewardDetails!!.appliedRewardPoints
            }
            else {
                this.rewardDiscount = 0.0
                this.rewardPoint = 0
            }
        
        }
    }
    
    // Shows the selected tick for the chosen shipping method and the plain icon for the others
    private fun setShippingMethodSelection(){
        
        // There is no else branch, so a null or unrecognised id leaves both icon sets exactly as
        // they were.
        when(selectedShippingMethod?.id) {
            
            "standard" -> {
                binding.ivEconomy.visibility = View.GONE
                binding.ivExpress.visibility = View.GONE
                binding.ivStandard.visibility = View.VISIBLE
    
                binding.ivEconomy1.visibility = View.VISIBLE
                binding.ivExpress1.visibility = View.VISIBLE
                binding.ivStandard1.visibility = View.GONE
            }
            "express" -> {
                binding.ivEconomy.visibility = View.GONE
                binding.ivStandard.visibility = View.GONE
                binding.ivExpress.visibility = View.VISIBLE
    
                binding.ivEconomy1.visibility = View.VISIBLE
                binding.ivExpress1.visibility = View.GONE
                binding.ivStandard1.visibility = View.VISIBLE
            }
            "economy" -> {
                binding.ivStandard.visibility = View.GONE
                binding.ivExpress.visibility = View.GONE
                binding.ivEconomy.visibility = View.VISIBLE
    
                binding.ivEconomy1.visibility = View.GONE
                binding.ivExpress1.visibility = View.VISIBLE
                binding.ivStandard1.visibility = View.VISIBLE
            }
        }
    }
    
    private fun setTaxDetailsLink(){
    
        val stringIdentifier = resources.getString(StringResources.details)
    
        val colorPrimary = ContextCompat.getColor(mActivity, ColorResources.new_red_color)
    
        val spanColorPrimary = ForegroundColorSpan(colorPrimary)
    
        val stringIdentifier2= resources.getString(StringResources.taxes_with_details)
    
        val spannableString = SpannableString(stringIdentifier2)
    
        // Colours the 7-character "details" word inside the taxes label
        spannableString.setSpan(spanColorPrimary, stringIdentifier2.indexOf(stringIdentifier),
                stringIdentifier2.indexOf(stringIdentifier)+7, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    
        binding.viewOrderSummary.layoutCouponDiscount.text = spannableString
    }
    
    private fun setUpRecyclerView() {
        binding.rvAddress.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        binding.rvAddress.addItemDecoration(MarginDecoration(mActivity = mActivity, isHorizontal = false))
        addressAdapter = AddressAdapter()
        binding.rvAddress.adapter = addressAdapter
    }
    
    /**
     * Replaces any earlier reward details, and depends on total already being set.
     */
    private fun setUpRewardDetails() {
        rewardDetails = OrderSummary()
        // Caps the applied reward points at the order total. For example, 500 points against a
        // total of 320.75 applies 320, since toInt truncates. The !! throws if there is no current
        // user or their reward points are null.
        if (mActivity.getCurrentUser()?.rewardPoint!! <= total)
            rewardDetails!!.appliedRewardPoints = mActivity.getCurrentUser()?.rewardPoint!!
        else
            rewardDetails!!.appliedRewardPoints = total.toInt()
    }
    
    private fun onclickmethods_shppingmethod()
    {
        binding.btnContinuePayment.setOnClickListener(this)
        binding.tvApplyPromoCode.setOnClickListener(this)
        binding.btnApply.setOnClickListener(this)
        binding.btnUsePoints.setOnClickListener(this)
        binding.btnRemovePoints.setOnClickListener(this)
    
        binding.clEconomy.setOnClickListener(this)
        binding.clStandard.setOnClickListener(this)
        binding.clExpress.setOnClickListener(this)
        binding.viewOrderSummary.layoutCouponDiscount.setOnClickListener(this)
        binding.tvOffer.setOnClickListener(this)
    }
    
}
