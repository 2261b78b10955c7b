/*
 * Holds no base fields, only the JSON "walletbannerList" array as WalletbannerList items.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class WalletBannerA {

    @SerializedName("walletbannerList")
    var walletbannerList: ArrayList<WalletbannerList> = arrayListOf()

}
