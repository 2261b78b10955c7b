/*
 * Parcelable Gson model holding two strings under the JSON keys bulk_copy and bulk_link.
 * writeToParcel and the Parcel constructor handle them in the same order.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class BulkOrder() : Parcelable {

    @SerializedName("bulk_copy")
    var bulk_copy = ""

    @SerializedName("bulk_link")
    var bulk_link = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(bulk_copy)
            writeString(bulk_link)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads bulk_copy then bulk_link, matching the write order; a null read becomes "".
     */
    constructor(parcel: Parcel) : this() {
        with(parcel) {
            bulk_copy = readString() ?: ""
            bulk_link = readString() ?: ""
        }
    }

    companion object CREATOR : Parcelable.Creator<BulkOrder> {
        override fun createFromParcel(parcel: Parcel): BulkOrder {
            return BulkOrder(parcel)
        }

        override fun newArray(size: Int): Array<BulkOrder?> {
            return arrayOfNulls(size)
        }
    }
}
