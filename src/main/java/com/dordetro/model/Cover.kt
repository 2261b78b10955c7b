/*
 * Holds a cover's id, photo count, offsets, background color and placeholders, filled by Gson from
 * JSON and passed between Android components as a Parcelable. The parcel constructor must read the
 * fields in the same order that writeToParcel writes them.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Cover() : Parcelable {
    @SerializedName("id")
    var id: String = ""
    @SerializedName("numberOfPhotos")
    var numberOfPhotos: Int = 0
    @SerializedName("displayTruncatingOffset")
    var displayTruncatingOffset: ArrayList<Double> = ArrayList()
    @SerializedName("backgroundColor")
    var backgroundColor: String = ""
    @SerializedName("placeholders")
    var placeholders: ArrayList<ProductDetailsPlaceHolder> = ArrayList()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(numberOfPhotos)
        parcel.writeList(displayTruncatingOffset)
        parcel.writeString(backgroundColor)
        parcel.writeList(placeholders)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        // A null string in the parcel comes back as an empty string.
        id = parcel.readString() ?: ""
        numberOfPhotos = parcel.readInt()
        // readList appends to the list, which is empty on a fresh object, so it ends up matching
        // what writeList stored.
        parcel.readList(displayTruncatingOffset, Double::class.java.classLoader)
        backgroundColor = parcel.readString() ?: ""
        parcel.readList(placeholders, ProductDetailsPlaceHolder::class.java.classLoader)
    }

    /**
     * The companion is named CREATOR so Android can find it when rebuilding a Cover from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Cover> {
        override fun createFromParcel(parcel: Parcel): Cover {
            return Cover(parcel)
        }

        override fun newArray(size: Int): Array<Cover?> {
            return arrayOfNulls(size)
        }
    }
}
