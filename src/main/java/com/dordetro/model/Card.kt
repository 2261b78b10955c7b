/*
 * Card data for a payment card, filled by Gson from the JSON keys named in each @SerializedName
 * and carried between Android components as a Parcelable. The Parcel constructor must read fields
 * in exactly the order writeToParcel writes them, since a Parcel holds only values with no names.
 * Every string field defaults to an empty string, and a null read from the parcel is turned back
 * into one, so callers never see null text here.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Card() : Parcelable{

    @SerializedName("card_token")
    var cardToken= ""

    @SerializedName("card_reference")
    var cardReference= ""

    @SerializedName("card_number")
    var cardNumber= ""

    @SerializedName("card_isin")
    var cardIsin= ""

    @SerializedName("card_exp_year")
    var cardExpYear= ""

    @SerializedName("card_exp_month")
    var cardExpMonth= ""

    @SerializedName("card_type")
    var cardType= ""

    @SerializedName("card_issuer")
    var cardIssuer= ""

    @SerializedName("card_brand")
    var cardBrand= ""

    @SerializedName("nickname")
    var nickname= ""

    @SerializedName("name_on_card")
    var nameOnCard= ""

    @SerializedName("card_fingerprint")
    var cardFingerprint= ""

    @SerializedName("card_security_code")
    var cardSecurityCode= ""

    @SerializedName("expired")
    var expired = false


    /**
     * Reads in write order: eleven strings, then the expired byte, then the fingerprint and
     * security code. Moving any read breaks every field after it.
     */
    constructor(parcel: Parcel) : this() {
        cardToken = parcel.readString() ?: ""
        cardReference = parcel.readString() ?: ""
        cardNumber = parcel.readString() ?: ""
        cardIsin = parcel.readString() ?: ""
        cardExpYear = parcel.readString() ?: ""
        cardExpMonth = parcel.readString() ?: ""
        cardType = parcel.readString() ?: ""
        cardIssuer = parcel.readString() ?: ""
        cardBrand = parcel.readString() ?: ""
        nickname = parcel.readString() ?: ""
        nameOnCard = parcel.readString() ?: ""
        // A boolean goes through the parcel as one byte: 1 for true, 0 for false, so any non-zero
        // byte reads back as true.
        expired = parcel.readByte() != 0.toByte()
        cardFingerprint = parcel.readString() ?: ""
        cardSecurityCode = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardToken)
        parcel.writeString(cardReference)
        parcel.writeString(cardNumber)
        parcel.writeString(cardIsin)
        parcel.writeString(cardExpYear)
        parcel.writeString(cardExpMonth)
        parcel.writeString(cardType)
        parcel.writeString(cardIssuer)
        parcel.writeString(cardBrand)
        parcel.writeString(nickname)
        parcel.writeString(nameOnCard)
        // Written between nameOnCard and cardFingerprint to match the read position in the Parcel
        // constructor.
        parcel.writeByte(if (expired) 1 else 0)
        parcel.writeString(cardFingerprint)
        parcel.writeString(cardSecurityCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR to rebuild Card instances and arrays from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Card> {
        override fun createFromParcel(parcel: Parcel): Card {
            return Card(parcel)
        }

        override fun newArray(size: Int): Array<Card?> {
            return arrayOfNulls(size)
        }
    }
}
