/*
 * Holds theme search settings that Gson sends under the annotated JSON keys and that Android can
 * pass between components as a Parcelable. The parcel constructor must read the fields in the same
 * order that writeToParcel writes them: sortBy, coupon, page, page_size, then the filter list.
 */
package com.dordetro.webservices.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class ThemeFinderRequest() : Parcelable {

    @SerializedName(value = "sort_by")
    var sortBy: String = ""
    @SerializedName(value = "coupon")
    var coupon: String = ""
    @SerializedName(value = "page")
    var page: Int = 0
    @SerializedName(value = "page_size")
    var page_size: Int = 0
    @SerializedName(value = "filter")
    var filter: ArrayList<FilterItem>? = null
    /**
     * Null strings read from the parcel fall back to empty, so the non-null properties keep their
     * defaults.
     */
    constructor(parcel: Parcel) : this() {
        sortBy = parcel.readString() ?: ""
        coupon = parcel.readString() ?: ""
        page = parcel.readInt()
        page_size = parcel.readInt()
        filter = parcel.createTypedArrayList(FilterItem.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sortBy)
        parcel.writeString(coupon)
        parcel.writeInt(page)
        parcel.writeInt(page_size)
        // A null filter is written as a null-list marker, and createTypedArrayList returns null
        // for it when reading.
        parcel.writeTypedList(filter)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThemeFinderRequest> {
        override fun createFromParcel(parcel: Parcel): ThemeFinderRequest {
            return ThemeFinderRequest(parcel)
        }

        override fun newArray(size: Int): Array<ThemeFinderRequest?> {
            return arrayOfNulls(size)
        }
    }
}
