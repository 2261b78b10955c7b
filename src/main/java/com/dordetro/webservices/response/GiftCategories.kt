/*
 * Gson model for one top-level group, holding a title string and its nested subcategory list.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class GiftCategories {

    @SerializedName("gifts_for")
    var giftMainTitle: String = ""

    @SerializedName("sub_categories")
    var giftSubCategories = ArrayList<GiftSubCategories>()
}
