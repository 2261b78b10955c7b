/*
 * Describes a related variant entry that Gson fills from JSON and that nests further entries of
 * the same type in variants, so parcelling recurses through writeList and readList. Fields are
 * written and read in one fixed order, which differs from their declaration order.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NewRelatedVariants() : Parcelable {

    @SerializedName("header_title")
    var header_title: String = ""


    @SerializedName("variants")
    var variants: ArrayList<NewRelatedVariants> = ArrayList()

    @SerializedName("title")
    var title: String = ""

    @SerializedName("image")
    var image: String = ""

    @SerializedName("info")
    var info: String = ""

    @SerializedName("slug")
    var slug: String = ""

    /**
     * Has no SerializedName, so Gson matches the field name itself. It is not written to the
     * Parcel, so an unparcelled copy always has true.
     */
    var visibleItem: Boolean = true

    @SerializedName("isSelected")
    var isSelected: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(header_title)

        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(info)
        parcel.writeString(slug)
        // Each nested entry is written with its class name and its own writeToParcel, so deep
        // nesting gives a deep recursive write.
        parcel.writeList(variants)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    constructor(parcel: Parcel) : this() {

        header_title = parcel.readString() ?: ""

        title = parcel.readString() ?: ""
        image = parcel.readString() ?: ""
        info = parcel.readString() ?: ""
        slug = parcel.readString() ?: ""

        parcel.readList(variants, NewRelatedVariants::class.java.classLoader)
        isSelected = parcel.readByte() != 0.toByte()
    }

    companion object CREATOR : Parcelable.Creator<NewRelatedVariants> {
        override fun createFromParcel(parcel: Parcel): NewRelatedVariants {
            return NewRelatedVariants(parcel)
        }

        override fun newArray(size: Int): Array<NewRelatedVariants?> {
            return arrayOfNulls(size)
        }
    }

}
