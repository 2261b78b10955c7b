/*
 * Bank entry that Gson fills from JSON and Android can pass as a Parcelable, with a numeric id
 * plus name, short name, icon URL and payment method strings.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Bank() : Parcelable {

    @SerializedName("bank")
    var bank = ""

    @SerializedName("short_name")
    var shortName = ""

    @SerializedName("icon_url")
    var iconUrl = ""

    @SerializedName("payment_method")
    var paymentMethod = ""

    @SerializedName("id")
    var id = 0L


    /**
     * id is written first even though it is declared last; the Parcel constructor reads it first
     * too, and both sides must keep matching orders.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeString(bank)
            writeString(shortName)
            writeString(iconUrl)
            writeString(paymentMethod)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null string maps to "" so fields stay non-null; the order follows writeToParcel, not the
     * declaration order.
     */
    constructor(parcel: Parcel) : this() {
        with(parcel) {
            id = readLong()
            bank = readString() ?: ""
            shortName = readString() ?: ""
            iconUrl = readString() ?: ""
            paymentMethod = readString() ?: ""
        }
    }

    companion object CREATOR : Parcelable.Creator<Bank> {
        override fun createFromParcel(parcel: Parcel): Bank {
            return Bank(parcel)
        }

        override fun newArray(size: Int): Array<Bank?> {
            return arrayOfNulls(size)
        }
    }
}
