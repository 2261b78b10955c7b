/*
 * Wraps a saved-coupon reply whose JSON "data" array becomes a list of SavedCouponList.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class SavedCouponResponse : BaseResponse() {

    @SerializedName("data")
    var data: ArrayList<SavedCouponList> = arrayListOf()

}
