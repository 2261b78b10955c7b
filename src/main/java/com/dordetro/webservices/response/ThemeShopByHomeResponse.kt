/*
 * Wraps a home-screen theme reply, turning the "data" array into ShopByThemeList entries.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.model.ShopByThemeList

class ThemeShopByHomeResponse : BaseResponse() {

    @SerializedName("data")
    var data: ArrayList<ShopByThemeList> = arrayListOf()


}
