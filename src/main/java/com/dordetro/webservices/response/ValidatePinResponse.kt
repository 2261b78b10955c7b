/*
 * Wraps a pin check reply whose "data" array lists the ShippingMethod entries returned.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.model.ShippingMethod

class ValidatePinResponse : BaseResponse() {

    @SerializedName("data")
    var data: ArrayList<ShippingMethod> = arrayListOf()

}
