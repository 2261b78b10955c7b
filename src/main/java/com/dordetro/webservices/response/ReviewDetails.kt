/*
 * Gson model for one product review, holding a numeric id, product id and rating, plus timestamps,
 * reviewer name, sub-order id, group name and comment as strings.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class ReviewDetails {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("product_id")
    var product_id: Int = 0

    @SerializedName("rating")
    var rating: Int = 0

    /**
     * Timestamps stay raw strings, with no date parsing here.
     */
    @SerializedName("created_at")
    var created_at: String = ""

    @SerializedName("updated_at")
    var updated_at: String = ""

    @SerializedName("user_name")
    var user_name: String = ""

    @SerializedName("sub_order_id")
    var sub_order_id: String = ""

    @SerializedName("group_name")
    var group_name: String = ""

    @SerializedName("comment")
    var comment: String = ""
}
