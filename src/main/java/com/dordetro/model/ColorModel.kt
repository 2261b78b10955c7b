/*
 * A titled group of Colors variants, read from JSON and passed as a Parcelable. The title is
 * written first, then the variant list, with each Colors item parceled through its own
 * writeToParcel.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ColorModel() : Parcelable{

    @SerializedName("header_title")
    var header_title = ""

    @SerializedName("variants")
    var variants : ArrayList<Colors> = ArrayList()

    constructor(parcel: Parcel) : this() {
        header_title = parcel.readString() ?: ""
        // Adds into the list made at construction; the Colors class loader lets the parcel rebuild
        // each item from its stored class name.
        parcel.readList(variants, Colors::class.java.classLoader)
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header_title)
        parcel.writeList(variants)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ColorModel> {
        override fun createFromParcel(parcel: Parcel): ColorModel {
            return ColorModel(parcel)
        }

        override fun newArray(size: Int): Array<ColorModel?> {
            return arrayOfNulls(size)
        }
    }
}
