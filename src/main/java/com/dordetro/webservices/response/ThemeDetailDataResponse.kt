/*
 * Here "data" is one object, not an array; it starts as an empty ThemeFinderDataListNew.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.model.ThemeFinderDataListNew

class ThemeDetailDataResponse : BaseResponse() {

    @SerializedName("data")
    var data: ThemeFinderDataListNew = ThemeFinderDataListNew()
}
