/*
 * BaseResponse with a data array deserialized into CreationsItem objects. The list starts empty,
 * so it is not null before parsing.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.database.CreationsItem
import java.util.ArrayList

class CreationItemListResponse: BaseResponse() {

    @SerializedName(value = "data")
    var data: ArrayList<CreationsItem> = ArrayList()
}
