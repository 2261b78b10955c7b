/*
 * Gson model for one message, holding its id, text and active state as plain strings.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class MessageListItem {

    @SerializedName("id")
    var id: String = ""

    @SerializedName("message")
    var message: String = ""

    @SerializedName("is_active")
    var is_active: String = ""

}
