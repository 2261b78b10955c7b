/*
 * Holds one selectable type made up of a label, a slug and a selection flag, mapped by Gson from
 * JSON and carried between components as a Parcelable. The two strings are written first and the
 * flag last as a single byte, and the parcel constructor reads them back in that same order.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Type() : Parcelable {

    @SerializedName("type")
    var type: String = ""

    @SerializedName("slug")
    var slug: String = ""

    @SerializedName("isSelected")
    var isSelected: Boolean = false

    constructor(parcel: Parcel) : this() {
        type = parcel.readString() ?: ""
        slug = parcel.readString() ?: ""
        // A nonzero byte means selected, which matches the 1 or 0 written in writeToParcel.
        isSelected = parcel.readByte() != (0).toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(slug)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Type> {
        override fun createFromParcel(parcel: Parcel): Type {
            return Type(parcel)
        }

        override fun newArray(size: Int): Array<Type?> {
            return arrayOfNulls(size)
        }
    }
}
