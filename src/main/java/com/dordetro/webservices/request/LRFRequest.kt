/*
 * Gathers account credentials, OTP and password reset or change fields, notification choices and
 * device details into one Gson body. Every field has a default, so a caller fills in only what a
 * given call needs.
 */
package com.dordetro.webservices.request

import com.google.gson.annotations.SerializedName

class LRFRequest {
    @SerializedName("country_id")
    var country_id: Long = 0

    @SerializedName("email_mobile")
    var emailMobile: String = ""

    @SerializedName("password")
    var password: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("contact_number")
    var contactNumber: String = ""

    @SerializedName("otp")
    var otp: String = ""

    @SerializedName("reset_password_token")
    var resetPasswordToken: String = ""

    @SerializedName("old_password")
    var oldPassword: String = ""

    @SerializedName("new_password")
    var newPassword: String = ""

    /**
     * Notification choices are sent as strings and default to "0" rather than a boolean.
     */
    @SerializedName("news_notification")
    var newsNotification: String = "0"

    @SerializedName("mobile_alert_notification")
    var mobileAlertNotification: String = "0"

    @SerializedName("refer_code")
    var referCode: String = ""

    /**
     * Defaults to android, so callers need not set the platform.
     */
    @SerializedName("device_type")
    var deviceType: String = "android"

    @SerializedName("device_token")
    var deviceToken: String = ""

    @SerializedName("device_arn")
    var deviceARN: String = ""

    @SerializedName("login_type")
    var login_type: String = ""

    @SerializedName("token")
    var token: String = ""
}
