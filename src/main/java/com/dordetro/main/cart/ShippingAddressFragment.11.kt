package com.dordetro.main.cart

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.database.CartItem
import com.dordetro.interfaces.AddressListener
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.OrderSummaryNotifier
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.profile.AddEditAddressFragment
import com.dordetro.model.Address
import com.dordetro.model.OrderSummary
import com.dordetro.model.RetryOrder
import com.dordetro.model.ShippingMethod
import com.dordetro.utils.AnimationType
import com.dordetro.utils.CouponUtils
import com.dordetro.utils.DateUtils
import com.dordetro.utils.formatContactNumber
import com.dordetro.utils.formatPrice
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.RowAddressBinding
import com.dordetro.zoominphotoprints.databinding.ShippingAddressBinding
import com.dordetro.zoominphotoprints.databinding.UpgradeShippingRowBinding

/**
 * Checkout step where the delivery address and shipping method are chosen. It keeps the cart, the
 * totals and the coupon state. It also observes its own lifecycle so it can refresh the address
 * list on resume.
 */
class ShippingAddressFragment : BaseMainFragment(), View.OnClickListener, AddressListener
    , CouponListener,CouponRemovedListener,SkipVerificationListener,
    LifecycleObserver{

    lateinit var binding: ShippingAddressBinding
    var handler: Handler?=null
    var subTotal: Double = 0.0
    var total: Double = 0.0
    private var disposable: io.reactivex.disposables.a_2? = null
    private var selectedShippingMethod: ShippingMethod?=null
    private var shippingCharge: Double=0.0
    var donation=0.00
    var platformFee: Double=0.0
    var orderSummary: OrderSummary?=null
    private var couponDetails: OrderSummary? = null
    var isAppInBackground = false
    var runnable: Runnable? = null

    // Controls whether every address row shows its "deliver" button. It is cleared once an address
    // has been picked for delivery.
    var boolean_delivery=false
    var boolean_delivery_change=true
    var addressList=ArrayList<Address>()
    var addressList1=ArrayList<Address>()
    var savedaddressList=ArrayList<Address>()
    var cartList=ArrayList<CartItem>()
    var retryOrder: RetryOrder? = null
    var orderStatus = ""
    private var couponEligibleShippingMethodNames = ""
    private var couponEligibleProductNames = ""
    private var couponEligiblePaymentMethodNames = ""
    var clientAuthToken = ""
    var justPayUserID = ""
    // Kept as a string flag: "0" by default, and "1" once verification has been skipped before
    // placing the order.
    var isSkiped = "0"
    var order_id = ""


    companion object {
        /**
         * The argument keys "cartList", "subTotal", "orderStatus" and "retryOrder" must match the
         * keys used when the arguments are read back. retryOrder may be stored as null.
         */
        fun newInstance(
            cartList: ArrayList<CartItem>, subTotal: Double,
            retryOrder: RetryOrder? = null, orderStatus: String
        ): ShippingAddressFragment {
            val fragmentDemo = ShippingAddressFragment()
            val args = Bundle()
            args.putParcelableArrayList("cartList", cartList)
            args.putDouble("subTotal", subTotal)
            args.putString("orderStatus", orderStatus)
            args.putParcelable("retryOrder", retryOrder)
            fragmentDemo.arguments = args
            return fragmentDemo
        }

    }

    // The code is saved to coupon preferences before the data is applied, so it stays recorded for
    // a later session.
    override fun onCouponApplied(couponData: OrderSummary, isFromSession: Boolean, isReapplied: Boolean) {
        CouponUtils.saveAppliedCoupon(couponData.code, mActivity.getCouponPreferences())
        handleCouponData(couponData, isFromSession, isReapplied)


    }

    // The eligibility names and coupon details are cleared before the summary is rebuilt, so
    // updateOrderSummary and the place-order request no longer see the coupon. Other screens are
    // notified last, after the new totals exist.
    override fun onCouponRemoved() {
        couponEligibleShippingMethodNames = ""
        couponEligibleProductNames = ""
        couponEligiblePaymentMethodNames = ""
        couponDetails = null
        binding.layoutCouponDiscount.root.visibility = View.GONE
        updateOrderSummary()
        setPlaceOrderRequest()
        OrderSummaryNotifier.notifyOrderSummaryUpdated()
    }

    open fun checkIfSessionSavedCouponApplied() {
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ShippingAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        runnable?.let { handler?.removeCallbacks(it) }
        disposable = null

        upgradeShippingDialog?.dismiss()
    }
    // This repeats the cleanup in onDestroy because the view can be destroyed while the fragment
    // instance survives. Leaving it out would let a pending runnable or the dialog outlive the
    // view.
    override fun onDestroyView() {
        super.onDestroyView()
        runnable?.let { handler?.removeCallbacks(it) }
        disposable = null
        upgradeShippingDialog?.dismiss()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onFragmentPause() {
        isAppInBackground = true
    }

    // The address list is fetched again on every resume, for example after returning from the add
    // or edit screen. Any exception from the call is discarded so resuming does not crash.
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onFragmentResume() {
        isAppInBackground = false

        try{
              callAddressListAPI()
        }catch (e: Exception){

        }
    }

    // The flag must be set before callPlaceOrderAPI so the request carries it.
    override fun onSkipVerification() {
        isSkiped = "1"
        callPlaceOrderAPI()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundle()
        setHeader()
        cartStatus(1)
        binding.viewAddAddress.contentLayout.visibility = View.GONE

        onclickmethods_shppingmethod()
        onclickmethods_shipping()

        updateTotalAmount();
        
        // Observe this fragment's lifecycle events
        lifecycle.a(this)
        
        // With no addresses, the continue-payment button is shown; as soon as any address exists
        // it is hidden.
        try {
            if(addressList.isEmpty()){
                binding.btnContinuePayment.visibility = View.VISIBLE
            } else{
                binding.btnContinuePayment.visibility = View.GONE

            }
        } catch (e: Exception) {

        }
    }

    private fun onclickmethods_shipping() {
        
    }

    override fun onCouponRemovedNew() {
    }

    // Binds straight to the fragment's addressList. Replacing that list needs notifyDataSetChanged
    // to take effect.
    inner class AddressAdapter : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

        inner class AddressViewHolder(val binding: RowAddressBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * Editing and deleting are hidden on this screen, so the edit listener below is not
             * reachable while the icon stays gone.
             */
            init {
                binding.ivDelete.visibility = View.GONE
                binding.ivEdit.visibility = View.GONE
            }
        }

        override fun getItemCount(): Int {
            return addressList.size
        }

        override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
            val address = addressList[position]

            holder.binding.apply {
                ctvName.text = "Delivering to ${address.firstName} ${address.lastName}"

                if( boolean_delivery){
                    tvDeliver.visibility= View.VISIBLE
                }
                else{
                    tvDeliver.visibility= View.GONE
                }

                // Update default address styling
                if (address.defaultAddress == "1") {
                    tvDefault.isChecked = true
                    tvDefault.text = "Default"
                } else {
                    tvDefault.isChecked = false
                    tvDefault.text = "Mark as Default"
                }
                // The country part is always the India string resource, whatever the address
                // holds.
                tvAddress.text = "${address.address1}, ${address.address2}, ${address.address3}, ${address.city}, ${address.state}, ${resources.getString(StringResources.india)}, ${address.postalCode}"
                tvMobile.text= formatContactNumber(address.contactNumber, address.countryCode)


                ivEdit.setOnClickListener {

                    mActivity.showFragmentWithOptions(
                        AddEditAddressFragment.newInstance(address, this@ShippingAddressFragment),
                        addToBackStack = true,
                        animationType = AnimationType.RightInZoomOut
                    )
                    
                }

                // Picking an address clears the deliver flags and hides the new-address section,
                // even when this row is already the delivery address.
                tvDeliver.setOnClickListener {
                    boolean_delivery=false
                    boolean_delivery_change=false
                    binding.llNewAddAddress.visibility = View.GONE
                    // Only act when this address is not the delivery address yet
                    if (address.deliverAddress == "0") {
                        // Exactly one row ends up with deliverAddress "1": all rows are reset
                        // first, then this one is set.
                        for(i in addressList.indices){
                            addressList[i].deliverAddress = "0"
                        }
                        address.deliverAddress = "1"
                        for (i in addressList.indices) {
                            if (addressList[i].deliverAddress == "1") {
                                // A new list is created on each match. Because only one row is
                                // "1", addressList1 ends up holding just the chosen address.
                                addressList1 = ArrayList<Address>()
                                addressList1.add(addressList[i])
                                continue
                            }
                        }

                        val deliverAddressObj = addressList.firstOrNull { it.deliverAddress == "1" }
                        // This cannot be null, because this address is in addressList and was just
                        // set to "1".
                        val selectedAddressID = deliverAddressObj!!.id
                        
                        orderSummary = OrderSummary()
                        orderSummary?.apply {
                            addressId=address.id
                            cartItemList = cartList
                            subtotal=subTotal
                        }
                        
                        // From here on the list shows only the chosen address.
                        addressList = addressList1
                        notifyDataSetChanged()
                        
                        val relevantSKUs = arrayListOf<String>()

                        // Call shipping method API
                        callShippingMethod()

                        val orderSummary = orderSummary!!
                        val retryOrder = retryOrder
                        
                        val selectedAddress = addressList.firstOrNull { it.deliverAddress == "1" }
                        val pincode = selectedAddress!!.postalCode
                        
                        // A fresh ShippingMethodFragment is built with the chosen address's
                        // pincode, so the shipping options match the new destination.
                        val shippingMethodFragment = ShippingMethodFragment.newInstance(
                            orderSummary,
                            retryOrder,pincode, orderStatus
                        )
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.r(ViewIds.fm_shipping_method, shippingMethodFragment)
                            .h()
                    }
                }

                tvChangeAddress.setOnClickListener {

                    val ft = requireFragmentManager().beginTransaction()
                    val newFragment = ChangeAddressNewFragment.newInstance(savedaddressList)
                    newFragment.addressChangeListener = object : ChangeAddressNewFragment.AddressChangeListener {
                        override fun onAddressSelected(address: Address) {
                            TODO("Not yet implemented")
                        }
                        
                        // Exactly one row ends up flagged when the selected id is found. If the id
                        // is in neither list, every row is left at "0" and nothing is added, yet
                        // the summary still takes the selected id.
                        override fun onChangeAddress(text_show: String, selectedAddress: Address) {
                            newFragment.dismiss()
                            
                            // First try to find the address in the existing list
                            var found = false
                            var selectedPosition = -1
                            
                            // First check if the address is already in the list
                            for (i in addressList.indices) {
                                if (addressList[i].id == selectedAddress.id) {
                                    found = true
                                    selectedPosition = i
                                    addressList[i].deliverAddress = "1"
                                } else {
                                    addressList[i].deliverAddress = "0"
                                }
                            }
                            
                            // If not found in the list, check in the saved address list
                            if (!found) {
                                // Check in the saved address list
                                for (savedAddress in savedaddressList) {
                                    if (savedAddress.id == selectedAddress.id) {
                                        // Add the address from saved list instead of new one
                                        addressList.forEach { it.deliverAddress = "0" }
                                        val updatedAddress = savedAddress.copy().apply {
                                            deliverAddress = "1"
                                        }
                                        addressList.add(updatedAddress)
                                        selectedPosition = addressList.size - 1
                                        break
                                    }
                                }
                            }
                            
                            // Update the UI
                            notifyDataSetChanged()
                            
                            // Update orderSummary with the new address details
                            orderSummary = orderSummary?.apply {
                                // Update the address ID with the selected address ID
                                addressId = selectedAddress.id
                                cartItemList = cartList
                                subtotal = subTotal
                            }

                            // The retry order takes the current order_id before the place-order
                            // request is rebuilt.
                            retryOrder?.order_id = order_id
                            setPlaceOrderRequest()

                            // Call shipping method API with the new address ID
                            callShippingMethod()

                            // Update shipping method fragment
                            val shippingMethodFragment = ShippingMethodFragment.newInstance(
                                orderSummary!!,
                                retryOrder,selectedAddress.postalCode , orderStatus
                            )
                            val transaction = childFragmentManager.beginTransaction()
                            transaction.r(ViewIds.fm_shipping_method, shippingMethodFragment)
                                .h()
                        }


                    }
                    newFragment.show(ft, "dialog")
                }

                // This changes only the local flags and keeps a single default; nothing in this
                // listener saves the change.
                tvDefault.setOnClickListener {
                    if (address.defaultAddress == "0") {
                        for(i in addressList.indices){
                            addressList[i].defaultAddress = "0"
                        }
                        address.defaultAddress = "1"
                        this@AddressAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
            return AddressViewHolder(
                RowAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    private var upgradeShippingDialog: AlertDialog?=null
    private var upgradableShippingMethodsList= ArrayList<ShippingMethod>()

    // Lists upgradable shipping methods from upgradableShippingMethodsList and keeps at most one
    // of them selected.
    inner class ShippingMethodAdapter: RecyclerView.Adapter<ShippingMethodAdapter.ShippingMethodViewHolder>(){


        inner class ShippingMethodViewHolder(val binding: UpgradeShippingRowBinding,
        ): RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingMethodViewHolder {
            val binding = UpgradeShippingRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ShippingMethodViewHolder(binding )
        }

        override fun getItemCount(): Int {
            return upgradableShippingMethodsList.size
        }

        override fun onBindViewHolder(holder: ShippingMethodViewHolder, position: Int) {
            val i = upgradableShippingMethodsList[position]
            
            with(holder.binding) {
                // Set shipping method logo based on ID
                ivLogo.setImageDrawable(
                    when (i.id) {
                        "standard" -> ContextCompat.getDrawable(
                            mActivity, 
                            DrawableResources.standard
                        )
                        "express" -> ContextCompat.getDrawable(
                            mActivity, 
                            DrawableResources.express
                        )
                        "economy" -> ContextCompat.getDrawable(
                            mActivity, 
                            DrawableResources.economy
                        )
                        else -> ContextCompat.getDrawable(
                            mActivity, 
                            DrawableResources.placeholder
                        )
                    }
                )

                tvShippingMethodName.text=mActivity.resources.getString(StringResources.shipping_with_name, i.name)
                tvShippingDeliveryDate.text=mActivity.resources.getString(StringResources.delivered_by, DateUtils.formatEstimatedDate(i.estimateDays))

                // Hide the price difference if this method is the selected one
                if(selectedShippingMethod!!.id == i.id) {
                    tvUpgradePrice.visibility= View.INVISIBLE
                }else{
                    // The row shows the extra cost relative to the current charge. For example, a
                    // method costing 120 against a shippingCharge of 50 shows 70; a cheaper method
                    // shows a negative amount.
                    val priceDiff = getShippingCharge(i) - shippingCharge
                    tvUpgradePrice.text = priceDiff.toString()
                        .formatPrice()
                    tvUpgradePrice.visibility= View.VISIBLE
                }

                // Set click listener
                frameLayout.setOnClickListener {
                    // Tapping the selected row does nothing; tapping another row moves the single
                    // selection to it.
                    if (!i.isSelected) {
                        // Deselect all methods
                        upgradableShippingMethodsList.forEach { it.isSelected = false }
                        // Select this method
                        i.isSelected = true
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

}
