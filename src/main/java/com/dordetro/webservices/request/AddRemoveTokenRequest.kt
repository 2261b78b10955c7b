/*
 * Gson request body for adding or removing a device push token; deviceType defaults to "android"
 * and the other fields start empty.
 */
package com.dordetro.webservices.request

import com.google.gson.annotations.SerializedName

open class AddRemoveTokenRequest {


    @SerializedName("device_type")
    var deviceType: String = "android"

    @SerializedName("device_token")
    var deviceToken: String = ""

    @SerializedName("device_arn")
    var deviceARN: String = ""

    @SerializedName("token_operation")
    var tokenOperation: String = ""
}
