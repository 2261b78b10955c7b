/*
 * Pairs a filter key with integer ids for Gson and passes them between components as a Parcelable,
 * reading the string and then the int array in the order they are written.
 */
package com.dordetro.webservices.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FilterItem() : Parcelable {
    @SerializedName("filter_by")
    var filterBy: String = ""
    @SerializedName("filter_ids")
    var filterIds: ArrayList<Int> = arrayListOf()

    constructor(parcel: Parcel) : this() {
        // A null string from the parcel becomes empty, so filterBy stays non-null.
        filterBy = parcel.readString() ?: ""
        // A null array yields an empty list; otherwise the ints are boxed into a new ArrayList.
        filterIds = parcel.createIntArray()?.toCollection(ArrayList()) ?: arrayListOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filterBy)
        // written as an int array so that createIntArray() reads it back
        parcel.writeIntArray(filterIds.toIntArray())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterItem> {
        override fun createFromParcel(parcel: Parcel): FilterItem {
            return FilterItem(parcel)
        }

        override fun newArray(size: Int): Array<FilterItem?> {
            return arrayOfNulls(size)
        }
    }


}
