/*
 * Here "data" is one ThemeFinderFilterList object, which starts empty until Gson replaces it.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.model.ThemeFinderFilterList

class ThemeFinderFilterAPIResponse : BaseResponse() {


    @SerializedName("data")
    var data: ThemeFinderFilterList = ThemeFinderFilterList()

}
