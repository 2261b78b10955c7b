/*
 * Gson fills this reply directly; it has its own status, total and message fields, and the JSON
 * "data" array goes into reviewDetails.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class ReviewProductDetailResponse {

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("total")
    var total: Int = 0

    @SerializedName("message")
    var message: String = ""

    @SerializedName("data")
    var reviewDetails: ArrayList<ReviewDetails> = arrayListOf()

}
