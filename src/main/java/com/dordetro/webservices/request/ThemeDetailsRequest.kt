/*
 * Gson request body with a theme_id string and a nullable coupon that defaults to null.
 */
package com.dordetro.webservices.request

import com.google.gson.annotations.SerializedName

class ThemeDetailsRequest {
    @SerializedName("coupon")
    var coupon: String?=null
    @SerializedName("theme_id")
    var theme_id= ""
}
