/*
 * Calendar data made of a theme id and a list of ProductDetailsPages pages. It crosses Android
 * component boundaries as a Parcelable, and clone in the companion copies it via Gson.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class CalenderDetails() : Parcelable {
    /**
     * With no SerializedName, Gson uses the field name itself as the JSON key.
     */
    var themeId: String = ""

    @SerializedName("pages")
    var pages = ArrayList<ProductDetailsPages>()


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(themeId)
            writeList(pages)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        themeId = parcel.readString() ?: ""
        // readList appends into the existing list, which is still empty after this(). The class
        // loader lets the framework rebuild each ProductDetailsPages element.
        parcel.readList(pages, ProductDetailsPages::class.java.classLoader)
    }

    companion object CREATOR : Parcelable.Creator<CalenderDetails> {
        // Deep copy through a JSON round trip.
        fun clone(
            calenderDetails: CalenderDetails
        ): CalenderDetails {
            // The copy holds only what Gson writes and reads back, so it shares no list or page
            // objects with the source.
            val json = Gson().toJson(calenderDetails, CalenderDetails::class.java)
            return Gson().fromJson(json, CalenderDetails::class.java)
        }

        override fun createFromParcel(parcel: Parcel): CalenderDetails {
            return CalenderDetails(parcel)
        }

        override fun newArray(size: Int): Array<CalenderDetails?> {
            return arrayOfNulls(size)
        }
    }
}
