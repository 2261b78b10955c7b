/*
 * Response whose "data" array holds BulkListItem entries, on top of the fields in BaseResponse.
 */
package com.dordetro.webservices.request

import com.google.gson.annotations.SerializedName
import com.dordetro.webservices.response.BaseResponse

class BulkListResponse : BaseResponse() {

    @SerializedName("data")
    var data = ArrayList<BulkListItem>()
}
