/*
 * Describes a single campaign banner rather than a collection. It holds a status string, a country
 * id, and separate image and URL fields for web and app. BannerAndHomePagePromo refers to it as
 * one optional object.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class CampaignBannerList {

    @SerializedName(value = "status")
    var status: String = ""

    @SerializedName(value = "country_id")
    var country_id: Long = 0

    @SerializedName(value = "id")
    var id: Long = 0

    @SerializedName(value = "campaign_banner_image")
    var campaign_banner_image: String = ""

    @SerializedName(value = "campaign_banner_image_app")
    var campaign_banner_image_app: String = ""
    @SerializedName(value = "campaign_banner_web_url")
    var campaign_banner_web_url: String = ""
    @SerializedName(value = "campaign_banner_app_url")
    var campaign_banner_app_url: String = ""
}
