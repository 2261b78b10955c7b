/*
 * Holds one finish choice that Gson fills from the finish, slug and isSelected JSON keys, and that
 * can be passed through a Parcel. The Parcel constructor must read fields in the same order that
 * writeToParcel writes them.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Finishing() : Parcelable {
    @SerializedName("finish")
    var finish = ""

    @SerializedName("slug")
    var slug = ""

    @SerializedName("isSelected")
    var isSelected = false

    /**
     * A null string from the Parcel becomes "", and any nonzero byte reads as selected.
     */
    constructor(parcel: Parcel) : this() {
        finish = parcel.readString() ?: ""
        slug = parcel.readString() ?: ""
        isSelected = parcel.readByte() != 0.toByte()

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(finish)
            parcel.writeString(slug)
            parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Finishing> {
        override fun createFromParcel(parcel: Parcel): Finishing {
            return Finishing(parcel)
        }

        override fun newArray(size: Int): Array<Finishing?> {
            return arrayOfNulls(size)
        }
    }

}
