/*
 * Holds a coupon code and its message, filled in from JSON by Gson.
 */
package com.dordetro.model

import com.google.gson.annotations.SerializedName

class Coupon {
    @SerializedName("coupon_code")
    var couponCode: String = ""
    @SerializedName("message")
    var message: String = ""
}
