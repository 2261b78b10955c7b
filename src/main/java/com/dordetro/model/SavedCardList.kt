/*
 * Holds a customer's saved cards and merchant id from JSON, and cards defaults to an empty list.
 */
package com.dordetro.model

import com.google.gson.annotations.SerializedName

class SavedCardList {
    @SerializedName("customer_id")
    var customerId:String = ""

    /**
     * Unlike the other keys here, this JSON key is camelCase.
     */
    @SerializedName("merchantId")
    var merchantId:String = ""

    @SerializedName("cards")
    var cards:ArrayList<Card> = ArrayList()
}
