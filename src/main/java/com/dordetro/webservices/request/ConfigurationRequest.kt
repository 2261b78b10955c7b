/*
 * Holds two boolean flags and order strings for Gson, with every field defaulting to false or
 * empty so unset values still serialize.
 */
package com.dordetro.webservices.request

import com.google.gson.annotations.SerializedName

class ConfigurationRequest {

    /**
     * Gson writes this field under the key is_cred_enable; the Kotlin property name never reaches
     * the wire.
     */
    @SerializedName("is_cred_enable")
    var isEligible: Boolean = false

    @SerializedName("is_gpay_enable")
    var isGPayEligible: Boolean = false

    @SerializedName("postal_code")
    var postal_code:String=""

    @SerializedName("order_id")
    var orderId: String = ""

    @SerializedName("order_amount")
    var order_amount: String = ""

    @SerializedName("order_type")
    var order_type: String = ""

    @SerializedName("cred_offer")
    var credOfferText: String = ""

}
