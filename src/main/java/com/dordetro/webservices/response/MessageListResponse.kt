/*
 * Response that parses the "data" array into message items, beside fields inherited from
 * BaseResponse.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class MessageListResponse : BaseResponse() {

    @SerializedName("data")
    var data = ArrayList<MessageListItem>()
}
