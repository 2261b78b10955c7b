/*
 * Gson-only banner model with an id, image, link URL and info text; it is not Parcelable.
 */
package com.dordetro.model

import com.google.gson.annotations.SerializedName

class Banner() {

    @SerializedName("id")
    var id = 0L

    @SerializedName("banner_image")
    var bannerImage = ""

    @SerializedName("banner_url")
    var bannerUrl = ""

    @SerializedName("banner_info")
    var bannerInfo = ""
}
