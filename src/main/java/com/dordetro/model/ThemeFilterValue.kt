/*
 * Holds one theme filter option, such as a name, image and selection flag, parsed from JSON. It
 * can be passed through an Android Parcel, where the constructor reads fields in the same order
 * writeToParcel writes them.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ThemeFilterValue():Parcelable {

    @SerializedName("name")
    var name: String = ""

    @SerializedName("image")
    var image: String = ""

    @SerializedName("description")
    var description: String = ""

    /**
     * This is not written to the Parcel, so an instance rebuilt from a parcel always has it reset
     * to true.
     */
    var visibleItem:Boolean=true

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("isSelected")
    var isSelected: Boolean = false

    constructor(parcel: Parcel) : this() {
        // The id is read first because writeToParcel writes it first. Moving either side breaks
        // every later field.
        id = parcel.readLong()
        name = parcel.readString() ?: ""
        image = parcel.readString() ?: ""
        // Any non-zero byte reads as true, matching the 1/0 written below.
        isSelected = parcel.readByte() != 0.toByte()
        description = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThemeFilterValue> {
        override fun createFromParcel(parcel: Parcel): ThemeFilterValue {
            return ThemeFilterValue(parcel)
        }

        override fun newArray(size: Int): Array<ThemeFilterValue?> {
            return arrayOfNulls(size)
        }
    }

}
