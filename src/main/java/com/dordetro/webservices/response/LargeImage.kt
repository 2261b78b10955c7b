/*
 * Same shape as ImageSocial: a source plus width and height, all parsed as strings.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class LargeImage {

    @SerializedName("source")
    var source: String = ""

    @SerializedName("width")
    var width: String = ""

    @SerializedName("height")
    var height: String = ""

}
