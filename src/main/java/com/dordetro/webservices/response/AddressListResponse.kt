/*
 * Adds to the shared BaseResponse fields a data array that is deserialized into Address objects.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.model.Address
import java.util.ArrayList

class AddressListResponse : BaseResponse() {
    @SerializedName(value = "data")
    var data: ArrayList<Address> = ArrayList()
}
