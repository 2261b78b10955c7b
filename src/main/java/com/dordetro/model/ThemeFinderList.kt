/*
 * Holds one theme filter group, which Gson fills from JSON through the serialized names and which
 * Android components pass to each other as a Parcelable. The parcel constructor must read the
 * fields in the same order that writeToParcel writes them.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ThemeFinderList()  : Parcelable  {

    @SerializedName("filter_by")
    var filter_by: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("filter_values")
    var filter_values: ArrayList<ThemeFilterValue> = arrayListOf()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filter_by)
        parcel.writeString(title)
        parcel.writeList(filter_values)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads in write order: first the two strings, each falling back to empty when null, then
     * appends the parcelled items into the still-empty filter_values list.
     */
    constructor(parcel: Parcel) : this() {
        filter_by = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
        parcel.readList(filter_values, Product::class.java.classLoader)
    }

    companion object CREATOR : Parcelable.Creator<ThemeFinderList> {
        override fun createFromParcel(parcel: Parcel): ThemeFinderList {
            return ThemeFinderList(parcel)
        }

        override fun newArray(size: Int): Array<ThemeFinderList?> {
            return arrayOfNulls(size)
        }
    }
}
