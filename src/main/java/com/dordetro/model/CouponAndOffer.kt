/*
 * Describes one coupon or offer as Gson reads it from JSON; any field missing from the JSON keeps
 * its empty or zero default.
 */
package com.dordetro.model

import com.google.gson.annotations.SerializedName

class CouponAndOffer {
    @SerializedName("icon")
    var icon: String = ""
    @SerializedName("code")
    var code: String = ""
    @SerializedName("title")
    var title: String = ""
    @SerializedName("short_description")
    var shortDescription: String = ""
    @SerializedName("description")
    var description: String = ""
    @SerializedName("coupon_image_url")
    var coupon_image_url: String = ""
    @SerializedName("id")
    var id: Long = 0
    @SerializedName("coupon_promo_id")
    var couponPromoId: Long = 0
    /**
     * This field has no key annotation, so Gson matches it by its field name, and it starts false.
     */
    var isExpanded: Boolean = false
}
