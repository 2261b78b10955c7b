/*
 * Holds one social promo entry with its image, URL, title and display flag, all read from
 * same-named JSON keys.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class SocialPromo {

    @SerializedName("socialpromo_image")
    var socialpromo_image: String = ""


    @SerializedName("socialpromo_url")
    var socialpromo_url: String = ""

    @SerializedName("title")
    var title: String = ""

    /**
     * Starts as true, so a reply that omits this key leaves the flag set.
     */
    @SerializedName("socialPromo_flag")
    var socialPromo_flag: Boolean = true


}
