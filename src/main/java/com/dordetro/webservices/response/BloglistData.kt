/*
 * Gson model of one blog entry, with content, an image, a title and a link to more. The is_active
 * flag arrives as a string, not a boolean, so any check on it has to compare text.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class BloglistData {
    @SerializedName(value = "content")
    var content: String = ""

    @SerializedName(value = "image_url")
    var image_url: String = ""

    @SerializedName(value = "is_active")
    var is_active: String = ""

    @SerializedName(value = "title")
    var title: String = ""

    @SerializedName(value = "view_more_url")
    var view_more_url: String = ""
}
