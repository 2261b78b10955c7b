/*
 * Gson model with the same keys as GiftCategoryItems, but its social promo and block list use
 * SocialPromo and BLocklistPromo instead of the gift-finder types. Strings start empty and the
 * list starts as an empty ArrayList, so missing keys keep these defaults.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class PromoListResponsePromo {

    @SerializedName("occasions_flag")
    var occasions_flag: Boolean = false

    /**
     * The only nullable field, and it stays null when the response has no "socialPromo" key.
     */
    @SerializedName("socialPromo")
    var socialPromo: SocialPromo? = null

    @SerializedName("banner_image")
    var bannerImage: String = ""

    @SerializedName("banner_url")
    var bannerUrl: String = ""

    @SerializedName("country_id")
    var country_id: String = ""

    @SerializedName("intro_text")
    var intro_text: String = ""

    @SerializedName("landing_url")
    var landing_url: String = ""

    @SerializedName("landing_title")
    var landing_title: String = ""

    @SerializedName("gifts_for")
    var gifts_for: String = ""

    /**
     * Starts as true, as does terms_conditions_flag, so a response that omits these keys reads as
     * true.
     */
    @SerializedName("intro_text_flag")
    var intro_text_flag: Boolean = true

    @SerializedName("terms_conditions")
    var terms_conditions: String = ""

    @SerializedName("terms_conditions_flag")
    var terms_conditions_flag: Boolean = true

    @SerializedName("occasions_title")
    var occasions_title: String = ""

    @SerializedName("blockList")
    var blockList = ArrayList<BLocklistPromo>()

    @SerializedName("occasions_app_url")
    var occasions_app_url: String = ""

    @SerializedName("occasions_url")
    var occasions_url: String = ""
}
