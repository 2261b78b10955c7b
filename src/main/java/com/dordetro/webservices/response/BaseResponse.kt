/*
 * Open base class that most responses here extend. It holds a status, a message and other fields
 * that any endpoint may return, and subclasses add their own data field. Keys that a response
 * omits keep their defaults, 0 for numbers and empty for strings, so a missing field looks the
 * same as a real zero or an empty value.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

open class BaseResponse {
    @SerializedName(value = "status")
    var status: Int = 0

    @SerializedName(value = "message")
    var message: String = ""

    @SerializedName(value = "token")
    var token: String = ""

    @SerializedName(value = "total")
    var total: Long = 0

    @SerializedName(value = "redirect_base")
    var redirect_base : String = ""

    @SerializedName(value = "verification_status")
    var verificationStatus: String = ""

    @SerializedName(value = "reset_password_token")
    var resetPasswordToken: String = ""
    @SerializedName(value = "reward_point")
    var rewardPoint: Int = 0

    @SerializedName(value = "recent_address_id")
    var recentAddressId: Long = 0

    @SerializedName(value = "reward_expiry_date")
    var rewardExpiredAt: String = ""

    @SerializedName(value = "error_message")
    var errorMessage: String = ""
}
