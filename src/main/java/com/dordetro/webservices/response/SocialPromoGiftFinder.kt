/*
 * Mirrors SocialPromo field for field as a separate type. It reads the same four JSON keys, and
 * its flag also defaults to true.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class SocialPromoGiftFinder {

    @SerializedName("socialpromo_image")
    var socialpromo_image: String = ""

    @SerializedName("socialpromo_url")
    var socialpromo_url: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("socialPromo_flag")
    var socialPromo_flag: Boolean = true
}
