/*
 * Response carrying OrderHistory records under "data", plus a classic-order value kept as an Int
 * that stays 0 when absent.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.model.OrderHistory
import java.util.ArrayList

class OrderHistoryListResponse : BaseResponse() {
    @SerializedName("classic_order_exists")
    var classicOrderExists: Int = 0

    @SerializedName("data")
    var data = ArrayList<OrderHistory>()
}
