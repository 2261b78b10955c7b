/*
 * Configuration holds settings parsed by Gson, such as cash-on-delivery details, the platform fee,
 * reward points, the shipping tax rate and two shipping method lists. It is not Parcelable. Gson
 * uses the no-arg constructor, so keys missing from the JSON keep the defaults set here.
 */
package com.dordetro.model

import com.google.gson.annotations.SerializedName

class Configuration {

    @SerializedName("cod")
    var cod: Cod? = null

    @SerializedName("platform_fee")
    var platformFee = 0.0

    @SerializedName("reward_point")
    var rewardPoint = 0

    @SerializedName("reward_point_value")
    var rewardPointValue = 0.0



    @SerializedName("shipping_tax_rate")
    var shippingTaxRate = 0.0

    @SerializedName("shipping_method")
    var shippingMethod: ArrayList<ShippingMethod> = ArrayList()

    @SerializedName("user_dortarix_id")
    var user_dortarix_id = ""

    @SerializedName("all_shipping_method")
    var allShippingMethod: ArrayList<ShippingMethod> = ArrayList()



}
