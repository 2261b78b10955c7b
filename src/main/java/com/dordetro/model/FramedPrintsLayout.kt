/*
 * Holds one framed prints layout choice with its orientation, layout value and selection flag,
 * mapped by Gson and carried as a Parcelable.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class FramedPrintsLayout() : Parcelable {
    @SerializedName("id")
    var id: String = ""
    @SerializedName("orientation")
    var orientation: String = ""
    @SerializedName("layout")
    var layout: String = ""
    @SerializedName("isSelected")
    var isSelected: Boolean = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(orientation)
        parcel.writeString(layout)
        // The selection flag travels as one byte, 1 for true and 0 for false, and the reader
        // treats any nonzero byte as true.
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; null strings turn into empty
     * strings.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        orientation = parcel.readString() ?: ""
        layout = parcel.readString() ?: ""
        isSelected = parcel.readByte() != 0.toByte()
    }

    companion object CREATOR : Parcelable.Creator<FramedPrintsLayout> {
        override fun createFromParcel(parcel: Parcel): FramedPrintsLayout {
            return FramedPrintsLayout(parcel)
        }

        override fun newArray(size: Int): Array<FramedPrintsLayout?> {
            return arrayOfNulls(size)
        }
    }
}
