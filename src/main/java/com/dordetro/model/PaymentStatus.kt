/*
 * Gson model holding an order's status, id and reward points under the annotated JSON names.
 */
package com.dordetro.model

import com.google.gson.annotations.SerializedName

class PaymentStatus {

    @SerializedName("order_status")
    var orderStatus = ""

    @SerializedName("order_id")
    var orderId = ""

    @SerializedName("reward_point")
    var rewardPoint = 0
}
