/*
 * Holds one flag, read from the JSON key is_handle_supported, and moves it between Android
 * components as a Parcel by writing it as a single byte.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MandateDetails() : Parcelable {

    @SerializedName("is_handle_supported")
    var is_handle_supported: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeByte(if (is_handle_supported) 1 else 0)

    }

    constructor(parcel: Parcel) : this() {
        // Any nonzero byte reads back as true, which matches the 1 or 0 written by writeToParcel.
        is_handle_supported = parcel.readByte() != 0.toByte()

    }

    companion object CREATOR : Parcelable.Creator<MandateDetails> {
        override fun createFromParcel(parcel: Parcel): MandateDetails {
            return MandateDetails(parcel)
        }

        override fun newArray(size: Int): Array<MandateDetails?> {
            return arrayOfNulls(size)
        }
    }


}
