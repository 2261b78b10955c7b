/*
 * Cash-on-delivery charge, tax and amount as doubles, read from JSON by Gson and passed as a
 * Parcelable. All three are zero until set, and parceling writes and reads them in the order
 * charge, tax, amount.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Cod() : Parcelable {

    @SerializedName("cod_charge")
    var codCharge = 0.0

    @SerializedName("cod_tax")
    var codTax = 0.0

    @SerializedName("amount")
    var amount = 0.0
    /**
     * Each readDouble takes the next eight bytes, so this order must match writeToParcel exactly.
     */
    constructor(parcel: Parcel) : this() {
        codCharge = parcel.readDouble()
        codTax = parcel.readDouble()
        amount = parcel.readDouble()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(codCharge)
        parcel.writeDouble(codTax)
        parcel.writeDouble(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Cod> {
        override fun createFromParcel(parcel: Parcel): Cod {
            return Cod(parcel)
        }

        override fun newArray(size: Int): Array<Cod?> {
            return arrayOfNulls(size)
        }
    }
}
