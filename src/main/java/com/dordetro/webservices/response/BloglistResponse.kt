/*
 * BaseResponse whose data array is deserialized into BloglistData entries.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class BloglistResponse : BaseResponse() {
    @SerializedName(value = "data")
    var data: ArrayList<BloglistData> = ArrayList()
}
