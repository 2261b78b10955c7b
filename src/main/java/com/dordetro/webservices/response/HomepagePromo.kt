/*
 * Gson model for one homepage promo, holding a numeric id, a title and the URL read from the
 * mobile-specific key.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class HomepagePromo {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("homepage_promo_title")
    var homepagePromoTitle: String = ""

    @SerializedName("mobile_homepage_promo_url")
    var homepagePromoUrl: String = ""

}
