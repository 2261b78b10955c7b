/*
 * Gson body for a bulk order enquiry: product id and name, quantity as text, and the requester's
 * name, contact number, email and comment.
 */
package com.dordetro.webservices.request

import com.google.gson.annotations.SerializedName

@Suppress("unused")
class BulkOrderRequest {

    @SerializedName("product_id")
    var productId: Long = 0L

    @SerializedName("quantity")
    var quantity: String = ""

    @SerializedName("contact_number")
    var contactNumber: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("comment")
    var comment: String = ""

    @SerializedName("product_name")
    var productName = ""
}
