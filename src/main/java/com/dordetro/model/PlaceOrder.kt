/*
 * Holds data for a placed order: order and transaction identifiers, redirect details, tokens,
 * reward points and two JSON elements kept unparsed. Gson fills every field by the annotated
 * names. The Parcelable code carries only the nine string and int fields, in an order that differs
 * from the declarations.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class PlaceOrder : Parcelable {

    @SerializedName("order_id")
    var orderID = ""

    @SerializedName("payment_method")
    var paymentMethod = ""

    /**
     * Kept as a raw JsonElement so any JSON shape can be stored; it is not parcelled, so an
     * instance rebuilt from a parcel has it null.
     */
    @SerializedName("payload")
    var payload: JsonElement? = null

    @SerializedName("redirect")
    var redirect = 0

    @SerializedName("redirect_url")
    var redirectUrl = ""

    @SerializedName("session_token")
    var sessionToken = ""

    @SerializedName("txn_id")
    var transactionID = ""

    @SerializedName("txn_uuid")
    var transactionUUID = ""

    @SerializedName("reward_point")
    var rewardPoint = 0

    @SerializedName("clientAuthToken")
    var clientAuthToken = ""

    /**
     * Also not parcelled, so it is null after unparceling.
     */
    @SerializedName("request_data")
    var requestData: JsonElement? = null

    constructor()

    /**
     * Reads in the exact sequence of writeToParcel, with redirect and clientAuthToken before
     * redirectUrl; reordering either side shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        orderID = parcel.readString() ?: ""
        paymentMethod = parcel.readString() ?: ""
        redirect = parcel.readInt()
        clientAuthToken = parcel.readString() ?: ""
        redirectUrl = parcel.readString() ?: ""
        rewardPoint = parcel.readInt()
        transactionID = parcel.readString() ?: ""
        transactionUUID = parcel.readString() ?: ""
        sessionToken = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderID)
        parcel.writeString(paymentMethod)
        parcel.writeInt(redirect)
        parcel.writeString(clientAuthToken)
        parcel.writeString(redirectUrl)
        parcel.writeInt(rewardPoint)
        parcel.writeString(transactionID)
        parcel.writeString(transactionUUID)
        parcel.writeString(sessionToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlaceOrder> {
        override fun createFromParcel(parcel: Parcel): PlaceOrder {
            return PlaceOrder(parcel)
        }

        override fun newArray(size: Int): Array<PlaceOrder?> {
            return arrayOfNulls(size)
        }
    }
}
