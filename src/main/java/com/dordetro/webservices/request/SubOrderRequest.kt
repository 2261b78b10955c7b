/*
 * Open request body that adds a sub_order_id string to BaseRequest.
 */
package com.dordetro.webservices.request

import com.google.gson.annotations.SerializedName

open class SubOrderRequest : BaseRequest() {
    @SerializedName("sub_order_id")
    var subOrderId = ""
}
