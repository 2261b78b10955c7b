/*
 * Response whose "data" array is parsed into gift categories, beside fields inherited from
 * BaseResponse.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class GiftFinderListResponse : BaseResponse() {

    @SerializedName("data")
    var giftCategories = ArrayList<GiftCategories>()
}
