/*
 * One reward point transaction parsed from JSON: ids as Long, points as Double, and type, message,
 * hash pair and dates as raw strings.
 */
package com.dordetro.model

import com.google.gson.annotations.SerializedName

class RewardHistory {

    @SerializedName("id")
    var id:Long = 0L

    @SerializedName("order_id")
    var orderId:Long = 0L

    @SerializedName("reward_point")
    var rewardPoint = 0.0

    @SerializedName("transaction_type")
    var transactionType:String=""

    @SerializedName("message")
    var message:String=""

    @SerializedName("hash_key")
    var hashKey:String=""

    @SerializedName("hash_value")
    var hashValue:String=""

    /**
     * Both date fields stay as the strings received, and nothing here parses them.
     */
    @SerializedName("date")
    var date:String=""

    @SerializedName("created_at")
    var createdAt:String=""
}
