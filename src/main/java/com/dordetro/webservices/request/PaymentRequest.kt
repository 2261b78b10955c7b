/*
 * Extends BaseRequest with the order id as its only JSON field.
 */
package com.dordetro.webservices.request

import com.google.gson.annotations.SerializedName

class PaymentRequest : BaseRequest() {
    @SerializedName("order_id")
    var orderId: String = ""
}
