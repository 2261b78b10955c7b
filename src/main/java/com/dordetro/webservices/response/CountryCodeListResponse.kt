/*
 * BaseResponse whose data array becomes a list of CountryCodeData entries.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class CountryCodeListResponse : BaseResponse() {

    @SerializedName(value = "data")
    var data: ArrayList<CountryCodeData>  = ArrayList()
}
