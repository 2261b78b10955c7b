/*
 * Holds a reward point amount, a Double inferred from 0.0, with its message and coupon type,
 * filled from JSON.
 */
package com.dordetro.model

import com.google.gson.annotations.SerializedName

class Reward {

    @SerializedName("reward_point")
    var rewardPoint = 0.0

    @SerializedName("message")
    var message:String=""

    @SerializedName("coupon_type")
    var couponType:String=""
}
