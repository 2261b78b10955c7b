/*
 * Holds referral texts, a share message and a list of banner strings from JSON; every field
 * defaults to empty, so missing keys leave blanks rather than nulls.
 */
package com.dordetro.model

import com.google.gson.annotations.SerializedName

class ReferralBanner {

    @SerializedName("refer_code_message")
    var referCodeMessage:String=""
    /**
     * The JSON key ending in _II maps to the property ending in _2, and _I maps to _1.
     */
    @SerializedName("refer_code_message_II")
    var mobile_refer_code_message_2:String=""

    @SerializedName("refer_code_message_I")
    var mobile_refer_code_message_1:String=""
    @SerializedName("refer_code_title")
    var referCodeTitle:String=""
    @SerializedName("share_message")
    var shareMessage:String=""
    @SerializedName("banner")
    var banner:ArrayList<String> = ArrayList()
}
