/*
 * Holds an inside page option with its code, thumbnail image list and selection flag, mapped by
 * Gson and carried as a Parcelable between Android components.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class InsidePage() : Parcelable {
    @SerializedName("id")
    var id: String = ""
    @SerializedName("code")
    var code: String = ""
    @SerializedName("thumbimages")
    var thumbImages: ArrayList<String> = ArrayList()
    @SerializedName("isSelected")
    var isSelected: Boolean = false

    /**
     * The order is id, then code, then the selection byte, then the thumbnails. The parcel constructor must
     * read them in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(code)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeList(thumbImages)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * readList appends to thumbImages, which is empty on a fresh object, so the list ends up equal
     * to the one that was written.
     */
    constructor(parcel: Parcel) : this() {
        // A null string in the parcel becomes an empty string here.
        id = parcel.readString() ?: ""
        code = parcel.readString() ?: ""
        isSelected = parcel.readByte() != 0.toByte()
        parcel.readList(thumbImages, String::class.java.classLoader)
    }

    /**
     * The companion is named CREATOR so Android can find it when rebuilding an InsidePage.
     */
    companion object CREATOR : Parcelable.Creator<InsidePage> {
        override fun createFromParcel(parcel: Parcel): InsidePage {
            return InsidePage(parcel)
        }

        override fun newArray(size: Int): Array<InsidePage?> {
            return arrayOfNulls(size)
        }
    }
}
