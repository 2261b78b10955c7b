/*
 * Handles the change-address callbacks for ShippingAddressFragment by changing that fragment's
 * state directly. Choosing a delivery address rewrites the deliverAddress flags in
 * savedaddressList so that only the chosen entry is "1". It then narrows addressList to that
 * entry, rebuilds orderSummary from the fragment's cart and subtotal, refreshes the adapter and
 * swaps a new ShippingMethodFragment into fm_shipping_method. Delete and make-default go to the
 * fragment's API calls, while edit and add open AddEditAddressFragment through the activity.
 */
package com.dordetro.main.cart

import android.view.View
import com.dordetro.main.profile.AddEditAddressFragment
import com.dordetro.model.Address
import com.dordetro.model.OrderSummary
import com.dordetro.utils.AnimationType
import com.dordetro.utils.openFragment
import com.dordetro.zoominphotoprints.R

class AddressActionListener(
    private val fragment: ShippingAddressFragment,
    private val adapter: ShippingAddressFragment.AddressAdapter
) : ChangeAddressNewFragment.AddressChangeListener {

    override fun onDeliverAddressSelected(id: Long) {
        fragment.boolean_delivery = false
        fragment.boolean_delivery_change = false
        fragment.binding.llNewAddAddress.setVisibility(View.GONE)
        for (item in fragment.savedaddressList) {
            // Acts only when the chosen address is not already the delivery one, so reselecting it
            // changes nothing; e.g. with ids 5 and 7 and 7 flagged "1", picking 5 clears both
            // flags and then flags 5.
            if (item.id == id && item.deliverAddress == "0") {
                for (address in fragment.savedaddressList) {
                    address.deliverAddress = "0"
                }
                item.deliverAddress = "1"
                val tk = fragment.savedaddressList.size - 1
                // With a single "1" left, addressList1 ends as a fresh list holding just the
                // selected address.
                for (tmpk in 0..tk) {
                    if (fragment.savedaddressList.get(tmpk).deliverAddress == "1") {
                        fragment.addressList1 = ArrayList()
                        fragment.addressList1.add(fragment.savedaddressList.get(tmpk))
                    }
                }
                // This cannot throw, since item was flagged "1" just above.
                val defaultAddress = fragment.savedaddressList.find { it.deliverAddress == "1" }!!
                val mId: Long = defaultAddress.id
                fragment.orderSummary = OrderSummary()
                fragment.orderSummary?.let {
                    it.addressId = item.id
                    it.cartItemList = fragment.cartList
                    it.subtotal = fragment.subTotal
                }
                fragment.addressList = fragment.addressList1
                adapter.notifyDataSetChanged()
                val items: ArrayList<Address> = ArrayList()
                (fragment as? ShippingAddressFragment)?.callShippingMethod()
                // The postal code comes from addressList, which now holds only the selected
                // address.
                val fragmentShipping = ShippingMethodFragment.newInstance(fragment.orderSummary!!,
                    fragment.retryOrder, fragment.addressList.find { it.deliverAddress == "1" }!!.postalCode, fragment.orderStatus)
                // Using replace rather than add keeps one shipping-method fragment in the
                // container after each selection.
                fragment.childFragmentManager.beginTransaction().replace(
                    R.id.fm_shipping_method,
                    fragmentShipping
                ).commit()
            }
        }
    }

    override fun onCloseRequested() {
        // Opens the address form with a new empty Address.
        fragment.mActivity.openFragment(
            AddEditAddressFragment.newInstance(Address(), fragment, true),
            true,
            false,
            AnimationType.RightInZoomOut
        )
    }

    override fun onDefaultAddressSet(id: Long) {
        fragment.callMakeDefaultAddressAPI(id)
    }

    override fun onAddressDeleted(id: Long) {
        fragment.callDeleteAddressAPI(id)
    }

    override fun onAddressEdited(id: Long) {
        for (itemAddress in fragment.savedaddressList) {
            if (itemAddress.id == id) {
                fragment.mActivity.openFragment(
                    AddEditAddressFragment.newInstance(itemAddress, fragment, true),
                    true,
                    false,
                    AnimationType.RightInZoomOut
                )
            }
        }
    }
}
