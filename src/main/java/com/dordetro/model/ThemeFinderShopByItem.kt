/*
 * Describes one sort option as a key and a display title, read from JSON by Gson and passed
 * between components as a Parcelable. The parcel constructor reads key before title, mirroring
 * writeToParcel, and CREATOR hands the parcel to that constructor.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dordetro.webservices.request.BaseRequest

/**
 * Only key and title are parcelled; the fields inherited from BaseRequest are not.
 */
class ThemeFinderShopByItem() : BaseRequest(),
    Parcelable {
    @SerializedName("key")
    var key: String = ""

    @SerializedName("title")
    var title: String = ""

    constructor(parcel: Parcel) : this() {
        // A null string from the parcel becomes an empty string, so key and title are never null
        // after unparcelling.
        key = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<ThemeFinderShopByItem> {
        override fun createFromParcel(parcel: Parcel): ThemeFinderShopByItem {
            return ThemeFinderShopByItem(parcel)
        }

        override fun newArray(size: Int): Array<ThemeFinderShopByItem?> {
            return arrayOfNulls(size)
        }
    }
}
