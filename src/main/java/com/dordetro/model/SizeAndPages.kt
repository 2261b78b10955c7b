/*
 * Describes one size choice with its orientation, portrait, landscape and pages strings, its Type
 * and Finishing lists, a slug and a selection flag, filled by Gson and passed through a Parcel.
 * The Parcel holds the five strings, then the two lists, the slug and the flag. Reading must
 * follow that order exactly, or later fields read the wrong bytes.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class SizeAndPages() : Parcelable {

    @SerializedName("size")
    var size = ""

    @SerializedName("orientation")
    var orientation = ""

    @SerializedName("portrait")
    var portrait = ""

    @SerializedName("landscape")
    var landscape = ""

    @SerializedName("pages")
    var pages = ""

    @SerializedName("type")
    var type = arrayListOf<Type>()

    @SerializedName("finish")
    var finish: ArrayList<Finishing> = arrayListOf()

    @SerializedName("slug")
    var slug = ""

    @SerializedName("isSelected")
    var isSelected = false

    /**
     * Each string falls back to "" when the Parcel held null, and readList appends to the empty
     * starting lists.
     */
    constructor(parcel: Parcel) : this() {
        size = parcel.readString() ?: ""
        orientation = parcel.readString() ?: ""
        portrait = parcel.readString() ?: ""
        landscape = parcel.readString() ?: ""
        pages = parcel.readString() ?: ""
        parcel.readList(type, Type::class.java.classLoader)
        parcel.readList(finish, Finishing::class.java.classLoader)
        slug = parcel.readString() ?: ""
        isSelected = parcel.readByte() != 0.toByte()

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(size)
        parcel.writeString(orientation)
        parcel.writeString(portrait)
        parcel.writeString(landscape)
        parcel.writeString(pages)
        // writeList writes each element with writeValue, so Type and Finishing items must be kinds
        // of value that Parcel can write.
        parcel.writeList(type)
        parcel.writeList(finish)
        parcel.writeString(slug)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SizeAndPages> {
        override fun createFromParcel(parcel: Parcel): SizeAndPages {
            return SizeAndPages(parcel)
        }

        override fun newArray(size: Int): Array<SizeAndPages?> {
            return arrayOfNulls(size)
        }
    }
}
