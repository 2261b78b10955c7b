/*
 * Response whose "data" array is parsed into PaymentGateway entries, leaving an empty list when
 * the key is absent.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.model.PaymentGateway
import java.util.ArrayList

class PaymentGatewayResponse : BaseResponse() {
    @SerializedName("data")
    var data = ArrayList<PaymentGateway>()

}
