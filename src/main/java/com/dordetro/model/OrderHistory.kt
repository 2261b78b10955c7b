/*
 * Holds one row of a user's order history as Gson decodes it from JSON, with keys set by the
 * annotations. Fields take the defaults given here when their keys are absent, and both addresses
 * stay null unless the JSON supplies them.
 */
package com.dordetro.model

import com.google.gson.annotations.SerializedName

class OrderHistory {

    @SerializedName("id")
    var id: String = ""

    @SerializedName("order_id")
    var orderId: Long = 0

    @SerializedName("is_allow_reorder")
    var isAllowReorder: Int = 0

    @SerializedName("sub_order_count")
    var subOrderCount: Int = 0

    @SerializedName("order_unique_id")
    var orderUniqueId: String = ""

    @SerializedName("amount")
    var amount: Double = 0.0

    @SerializedName("user_id")
    var userId: Long = 0

    @SerializedName("order_status")
    var orderStatus: String = ""

    @SerializedName("date")
    var date: String = ""

    @SerializedName("user_shipping_address")
    var userShippingAddress: Address? = null

    @SerializedName("is_digital_book")
    var isDigitalBook: Int = 0

    @SerializedName("tracking_url")
    var trackingUrl: String = ""

    @SerializedName("user_billing_address")
    var userBillingAddress: Address? = null

    @SerializedName("is_show_track")
    var isShowTrack: Boolean = false

    @SerializedName("order_total_amount")
    var orderTotalAmount: Double = 0.0

    @SerializedName("video_url")
    var videoURL: String = ""

    @SerializedName("sub_order_id")
    var subOrderId = ""

    @SerializedName("slug")
    var productSlug: String = ""

    @SerializedName("order_date")
    var orderDate: String = ""

    @SerializedName("order_code")
    var orderCode: String = ""

    @SerializedName("payment_gateway")
    var paymentGateway: String = ""


}
