/*
 * Here "data" is a single ThemeShopByDesignList object that carries both theme lists.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class ThemeShopByDesignResponse : BaseResponse() {

    @SerializedName("data")
    var data: ThemeShopByDesignList = ThemeShopByDesignList()

}
