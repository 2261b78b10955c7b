package com.dordetro.main.cart

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.n
import com.dordetro.database.CartItem
import com.dordetro.interfaces.AddressListener
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Address
import com.dordetro.model.OrderSummary
import com.dordetro.model.RetryOrder
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.ShippingAddressBinding

/**
 * Checkout screen that lists saved addresses, keeps one address as both default and delivery
 * address, and hosts the shipping method child for it.
 */
class ShippingAddressFragment : BaseMainFragment(), View.OnClickListener, AddressListener,
        CouponListener, CouponRemovedListener, SkipVerificationListener, n {
    var subTotal: Double = 0.0
    lateinit var binding: ShippingAddressBinding
    private var boolean_delivery: Boolean = false
    private lateinit var addressAdapter: AddressAdapter
    var orderSummary: OrderSummary?=null
    var retryOrder: RetryOrder?=null
    private var boolean_delivery_change = true
    /**
     * Holds the list on screen, which ends up holding only the default or delivery address;
     * savedaddressList keeps every address that was passed in.
     */
    var addressList = ArrayList<Address>()
    var addressList1 = ArrayList<Address>()
    var savedaddressList = ArrayList<Address>()
    var cartList = ArrayList<CartItem>()
    var orderStatus=""

    /**
     * Updates the address list, its visibility and the shipping method section
     * @param addressList1
     */

    private fun updateAddressList(addressList1: ArrayList<Address>) {
        try {
            // Copies with addAll so that later clear() calls on these fields leave the caller's
            // list untouched.
            addressList.clear()
            savedaddressList.clear()
            if (addressList1.isNotEmpty()) {
                addressList.addAll(addressList1)
                savedaddressList.addAll(addressList1)
            }

            //mark the retry order's shipping address as default and delivery address
            retryOrder?.let { retryOrder ->
                retryOrder.shippingAddress?.let { address ->

                    val selectedAddress = addressList.firstOrNull { it.id == address.id }
                    // Makes the retry order's address the only default and the only delivery
                    // address. Every flag is reset to "0" first, so at most one address holds "1".
                    // Nothing changes if the id is not in the list.
                    selectedAddress?.let {
                        if(it.defaultAddress == "0") {
                            addressList.forEach {
                                it.defaultAddress = "0"
                            }
                            it.defaultAddress = "1"
                        }
                        if(it.deliverAddress == "0") {
                            addressList.forEach {
                                it.deliverAddress = "0"
                            }
                            it.deliverAddress = "1"
                        }
                    }

                }
            }


            /**If address do not exist then we allow user to add new address*/
            if (addressList.isEmpty()) {
                // With no addresses, only the add-address view and its continue actions stay
                // visible; the list, shipping, coupon and toolbar sections are hidden.
                binding.viewAddAddress.root.visibility = VISIBLE
                binding.btnContinuePayment.visibility = VISIBLE
                binding.cvAddressLayout.visibility = VISIBLE
                binding.rvAddress.visibility = GONE
                binding.llNewAddAddress.visibility = GONE
                binding.llShippingMethod.visibility = GONE
                binding.llCoupon.visibility=GONE
                binding.header.layoutHeader.visibility=GONE
                binding.tvBottomContinueCheck.visibility=VISIBLE
                binding.llNewShippingMethod.visibility= GONE
                binding.bottomToolBar.visibility=GONE


            } else {
                try {
                    binding.tvBottomContinueCheck.visibility = GONE
                    binding.llNewAddAddress.visibility=GONE
                    binding.header.layoutHeader.visibility= GONE
                    binding.viewAddAddress.root.visibility = GONE
                    binding.btnContinuePayment.visibility = GONE
                    binding.rvAddress.visibility = VISIBLE
                    binding.cvAddressLayout.visibility = VISIBLE
                    binding.llShippingMethod.visibility = VISIBLE
                    binding.llCoupon.visibility= View.VISIBLE
                    binding.bottomToolBar.visibility= View.VISIBLE
                }catch (_:Exception){}

                try {
                    // Keeps only addresses whose defaultAddress is "1". With the retry address
                    // marked above, that is normally a single address.
                    val list = ArrayList<Address>()
                    val temp = ArrayList<Address>()
                    addressList.forEach {address->
                        if(address.defaultAddress == "1"){
                            list.add(address)
                        }
                    }
                    addressList = list
                    addressAdapter.notifyDataSetChanged()

                    binding.llNewShippingMethod.visibility= View.VISIBLE

                    orderSummary = OrderSummary().apply {
                        cartItemList = cartList
                        subtotal = subTotal

                        try {
                            // first throws NoSuchElementException when no address has
                            // deliverAddress "1"; the catch then falls back to the first remaining
                            // address.
                            addressList.first{it.deliverAddress == "1" }.let {
                                addressId = it.id
                            }
                        } catch (e: Exception) {
                            if (addressList != null) {
                                try {
                                    if (addressList.size >= 1) {
                                        addressId = addressList[0].id
                                    } else {
                                        if (addressList != null) {
                                            if (addressList.size >= 1) {
                                                addressList.first{ it.defaultAddress == "1"}.let {
                                                    addressId = it.id
                                                }
                                            }
                                        } else {
                                        }
                                    }
                                }catch (e:Exception){ }

                            } else {
                                if (addressList != null) {
                                    if (addressList.size >= 1) {
                                        val shippingId = addressList.first{ it.deliverAddress == "1"}.let {
                                            it.id
                                        }
                                        addressId = addressList.first { it.deliverAddress == "1" }.id
                                    }
                                } else {
                                }
                            }
                        }
                    }

                    orderSummary?.let { orderSummary ->
                        try {
                            // If no address is marked for delivery, the catch uses the default
                            // address's postal code. If neither exists, that throw is swallowed by
                            // the outer catch and no shipping method child is shown.
                            val shippingId = addressList.first{ it.deliverAddress == "1"}.let {
                                it.id
                            }
                            ShippingMethodFragment.newInstance(orderSummary, retryOrder,
                                addressList.first { it.deliverAddress == "1" }.postalCode, orderStatus
                            ).also {
                                childFragmentManager.beginTransaction().r(R.id.fm_shipping_method, it).h()
                            }
                        } catch (e: Exception) {
                            ShippingMethodFragment.newInstance(orderSummary, retryOrder,
                                addressList.first { it.defaultAddress == "1"}.postalCode, orderStatus
                            ).also {
                                childFragmentManager.beginTransaction().r(R.id.fm_shipping_method, it).h()
                            }
                        }
                    }




                } catch (_: Exception) {

                }

            }
        } catch (_: Exception) {
        }
    }

    /**
     * Updates the address list and selects the address with the given id for delivery
     * @param addressList1
     * @param deliveryPos
     */
    private fun updateAddressList1(addressList1: ArrayList<Address>, deliveryPos: Long) {
        // deliveryPos is compared with Address.id, so it is an address id, not a list index.
        try {
            addressList.clear()
            savedaddressList.clear()
            if (addressList1.isNotEmpty()) {
                // Both fields now point to the caller's own list rather than a copy, so a later
                // clear() on them also empties that list.
                addressList = addressList1
                savedaddressList = addressList1
            }

            /**If address do not exist then we allow user to add new address*/
            if (addressList.isEmpty()) {
                binding.viewAddAddress.root.visibility = VISIBLE
                binding.btnContinuePayment.visibility = VISIBLE
                binding.cvAddressLayout.visibility = VISIBLE
                binding.rvAddress.visibility = GONE
                binding.llNewAddAddress.visibility = GONE
                binding.llShippingMethod.visibility = GONE
                binding.llCoupon.visibility=GONE
                binding.header.layoutHeader.visibility=GONE
                binding.tvBottomContinueCheck.visibility=VISIBLE
                binding.llNewShippingMethod.visibility= GONE
                binding.bottomToolBar.visibility=GONE

            } else {
                try {
                    binding.tvBottomContinueCheck.visibility = GONE
                    binding.llNewAddAddress.visibility=GONE
                    binding.header.layoutHeader.visibility= GONE
                    binding.viewAddAddress.root.visibility = GONE
                    binding.btnContinuePayment.visibility = GONE
                    binding.rvAddress.visibility = VISIBLE
                    binding.cvAddressLayout.visibility = VISIBLE
                    binding.llShippingMethod.visibility = VISIBLE
                    binding.llCoupon.visibility= View.VISIBLE
                    binding.bottomToolBar.visibility= View.VISIBLE
                }catch (_:Exception){}
                try {
                    boolean_delivery = false
                    boolean_delivery_change = false
                    binding.llNewAddAddress.visibility = GONE

                    for (address in addressList1) {
                        // Acts only when the matching address is not already the delivery address.
                        // Picking the current delivery address changes nothing.
                        if (address.id == deliveryPos && address.deliverAddress == "0") {

                            // The chosen address becomes the only delivery address and the only
                            // default address.
                            addressList.forEach {
                                it.deliverAddress = "0"
                            }

                            address.deliverAddress = "1"

                            addressList.forEach {
                                it.defaultAddress = "0"
                            }

                            address.defaultAddress = "1"
                            val length = addressList.size - 1
                            // A new list is created on each hit. Since every other flag was just
                            // reset, it ends up holding only the chosen address.
                            for (x in 0..length) {
                                if (addressList[x].deliverAddress == "1") {
                                    this.addressList1 = ArrayList()
                                    this.addressList1.add(addressList[x])
                                }

                            }

                            val index = addressList.first{ it.deliverAddress == "1"}.let {
                                it.id
                            }
                            orderSummary = OrderSummary().apply {
                                addressId = address.id
                                cartItemList = cartList
                                subtotal = subTotal
                            }
                            // The screen now shows just the chosen address, while savedaddressList
                            // still holds the full list.
                            addressList = this.addressList1
                            addressAdapter.notifyDataSetChanged()
                            val addressList2 = ArrayList<Address>()
                            callShippingMethod()

                            // orderSummary was assigned a few lines above, so !! does not throw
                            // here. The postal code comes from the address that was just marked
                            // for delivery.
                            ShippingMethodFragment.newInstance(orderSummary!!, retryOrder,
                                addressList.first { it.deliverAddress == "1" }.postalCode, orderStatus
                            ).also {

                                childFragmentManager.beginTransaction().r(R.id.fm_shipping_method, it).h()
                            }

                        }
                    }
                } catch (_: Exception) {

                }

            }
        } catch (_: Exception) {
        }
    }





}
