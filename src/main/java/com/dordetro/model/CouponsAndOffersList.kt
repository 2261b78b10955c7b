/*
 * Groups three Gson-mapped lists of coupon and offer entries. Each list starts empty, so a missing
 * JSON key leaves an empty list rather than null.
 */
package com.dordetro.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class CouponsAndOffersList {
    @SerializedName("coupon_offers")
    var couponOffers: ArrayList<CouponAndOffer> = ArrayList()
    @SerializedName("saved_coupons")
    var savedCouponList: ArrayList<CouponAndOffer> = ArrayList()
    @SerializedName("payment_offers")
    var paymentOffers: ArrayList<CouponAndOffer> = ArrayList()
}
