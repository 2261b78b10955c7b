/*
 * Request body that links an order, given by string id, to an address, given by a numeric id that
 * defaults to 0.
 */
package com.dordetro.webservices.request

import com.google.gson.annotations.SerializedName

class UpdateOrderAddressRequest {
    @SerializedName(value = "address_id")
    var addressId : Long = 0L

    @SerializedName(value = "order_id")
    var orderId : String = ""
}
