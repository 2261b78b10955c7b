/*
 * Gson model for one subcategory, holding its title and the entries read from the "items" array.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class GiftSubCategories {

    @SerializedName("sub_category")
    var giftSubTitle: String = ""

    @SerializedName("items")
    var giftCategoryItems = ArrayList<Json_dataResponsePromo2>()
}
