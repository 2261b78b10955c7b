/*
 * Holds one embedded social post. Its image and large_image objects are nullable, while likes,
 * created_on and link are kept as strings.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class SocialEmbedPromo {
    /**
     * This stays null when the reply has no "image" object, so callers must check it before use.
     */
    @SerializedName("image")
    var imagesocial: ImageSocial? = null

    @SerializedName("large_image")
    var large_image: LargeImage? = null

    @SerializedName("likes")
    var likes: String = ""

    @SerializedName("created_on")
    var created_on: String = ""

    @SerializedName("link")
    var link: String = ""
}
