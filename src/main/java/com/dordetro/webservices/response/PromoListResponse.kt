/*
 * Response whose "data" array becomes Json_dataResponsePromo1 items, beside inherited BaseResponse
 * fields.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class PromoListResponse : BaseResponse() {

    @SerializedName("data")
    var data = ArrayList<Json_dataResponsePromo1>()

}
