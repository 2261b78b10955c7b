/*
 * Callback that delivers the updated address list and the id of the address added or edited.
 */
package com.dordetro.interfaces

import com.dordetro.model.Address

interface AddEditAddress {

    fun onAddEditAddress(updatedAddressList: ArrayList<Address>,addedEditedAddressID:Long)
}
