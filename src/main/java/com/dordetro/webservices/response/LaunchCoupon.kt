/*
 * Gson model for a launch coupon, holding its code, status, URL and two separate image keys.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class LaunchCoupon {
    @SerializedName("code")
    var code: String = ""

    @SerializedName("launch_coupon_image")
    var launchCouponImage: String = ""

    /**
     * Status arrives as a string, not a flag, and no values are checked here.
     */
    @SerializedName("launch_coupon_status")
    var launchCouponStatus: String = ""

    @SerializedName("launch_coupon_url")
    var launchCouponUrl: String = ""

    @SerializedName("launch_coupon_image_app")
    var launch_coupon_image_app: String = ""

}
