/*
 * Carries an order's total, card number, card discount and new total as strings, both as Gson JSON
 * and through a Parcel.
 */
package com.dordetro.webservices.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CardDiscountOrderRequest() : BaseRequest(), Parcelable {

    @SerializedName("total_amount")
    var totalAmount: String = ""

    @SerializedName("total_card_discount")
    var total_card_discount: String = ""

    @SerializedName("new_total_amount")
    var new_total_amount: String = ""

    @SerializedName("card_number")
    var cardNumber: String = ""

    constructor(parcel: Parcel) : this() {
        // Reads follow writeToParcel's order: totalAmount, cardNumber, total_card_discount,
        // new_total_amount. Any null string becomes "".
        totalAmount = parcel.readString() ?: ""
        cardNumber = parcel.readString() ?: ""
        total_card_discount = parcel.readString()?: ""
        new_total_amount = parcel.readString()?: ""
    }

    /**
     * Only the four fields declared here are written, so userAgent and countryId come back from a
     * Parcel as their constructor defaults.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(totalAmount)
        parcel.writeString(cardNumber)
        parcel.writeString(total_card_discount)
        parcel.writeString(new_total_amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<CardDiscountOrderRequest> {
        override fun createFromParcel(parcel: Parcel): CardDiscountOrderRequest {
            return CardDiscountOrderRequest(parcel)
        }

        override fun newArray(size: Int): Array<CardDiscountOrderRequest?> {
            return arrayOfNulls(size)
        }
    }
}
