/*
 * Wraps a theme finder reply, turning the "data" array into ThemeFinderDataList entries.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.model.ThemeFinderDataList

class ThemeFinderListResponse : BaseResponse() {

    @SerializedName("data")
    var data: ArrayList<ThemeFinderDataList> = arrayListOf()

}
