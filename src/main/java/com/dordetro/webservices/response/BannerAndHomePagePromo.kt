/*
 * Groups a banner list with a homepage promo, a launch coupon and one campaign banner. The list
 * starts empty, but the three single objects stay null when their camelCase keys are missing, so
 * readers must null-check them.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.model.Banner
import java.util.ArrayList

class BannerAndHomePagePromo {
    @SerializedName(value = "bannerList")
    var bannerList: ArrayList<Banner> = ArrayList()
    @SerializedName(value = "homepagePromo")
    var homepagePromo: HomepagePromo? = null
    @SerializedName(value = "launchCoupon")
    var launchCoupon: LaunchCoupon? = null
    @SerializedName(value = "campaignbanner")
    var campaignbannerList: CampaignBannerList? = null
}
