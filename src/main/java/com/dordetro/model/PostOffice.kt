/*
 * Gson model of a post office record whose five string fields default to empty.
 */
package com.dordetro.model

import com.google.gson.annotations.SerializedName

class PostOffice {

    @SerializedName("id")
    var id = ""

    @SerializedName("pincode")
    var pincode = ""

    @SerializedName("city")
    var city = ""

    @SerializedName("state")
    var state = ""

    @SerializedName("status")
    var status = ""
}
