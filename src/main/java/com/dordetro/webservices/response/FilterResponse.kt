/*
 * Gson model holding two image URL strings, each left empty when its key is absent.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

open class FilterResponse {

    @SerializedName("Filtered_image_url")
    var filteredImageUrl: String = ""

    @SerializedName("bg_removed_url")
    var bgRemovedUrl: String = ""

}
