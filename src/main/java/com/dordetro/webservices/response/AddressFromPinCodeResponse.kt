/*
 * Response model whose data array becomes a list of PostOffice objects. Unlike the list responses
 * that extend BaseResponse, it declares its own status and message, and keys missing from the JSON
 * keep their defaults.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.model.PostOffice
import java.util.ArrayList

class AddressFromPinCodeResponse {

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("message")
    var message: String = ""

    @SerializedName("data")
    var postOfficeList: ArrayList<PostOffice> = ArrayList()


}
