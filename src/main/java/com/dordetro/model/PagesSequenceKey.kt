/*
 * Holds a pair of string keys that Gson fills from JSON and that Android can pass between
 * components as a Parcelable, with the parcel constructor reading in the same order writeToParcel
 * writes.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PagesSequenceKey : Parcelable {

    @SerializedName("initialKey")
    var initialKey = ""

    @SerializedName("endKey")
    var endKey = ""

    constructor()

    constructor(parcel: Parcel) : this() {
        // A null string read from the parcel becomes an empty string, so both keys are never null.
        initialKey = parcel.readString() ?: ""
        endKey = parcel.readString() ?: ""

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(initialKey)
        parcel.writeString(endKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PagesSequenceKey> {
        override fun createFromParcel(parcel: Parcel): PagesSequenceKey {
            return PagesSequenceKey(parcel)
        }

        override fun newArray(size: Int): Array<PagesSequenceKey?> {
            return arrayOfNulls(size)
        }
    }
}
