/*
 * Gson model for an image source with width and height, kept as strings, not numbers.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class ImageSocial {

    @SerializedName("source")
    var source: String = ""

    @SerializedName("width")
    var width: String = ""

    @SerializedName("height")
    var height: String = ""
}
