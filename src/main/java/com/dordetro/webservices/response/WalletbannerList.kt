/*
 * Holds one wallet banner, with a numeric id plus its image, URL and info text as strings.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class WalletbannerList {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("wallet_banner_image")
    var wallet_banner_image: String = ""

    @SerializedName("wallet_banner_url")
    var wallet_banner_url: String = ""


    @SerializedName("wallet_banner_info")
    var wallet_banner_info: String = ""
}
