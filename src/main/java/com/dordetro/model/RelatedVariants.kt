/*
 * Groups a variant's size, type, id and selection flag with its SizeAndPages and Finishing lists,
 * as filled by Gson and passed through a Parcel. The Parcel order (type, size, pages, id,
 * isSelected, finish) differs from the declaration order, so the constructor and writeToParcel
 * must change together.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class RelatedVariants() : Parcelable {
    /**
     * Declared as Any?, so Gson keeps whatever JSON value appears here, but writeValue later
     * accepts only kinds of value that Parcel can write.
     */
    @SerializedName("size")
    var size: Any? = null

    @SerializedName("type")
    var type = ""

    @SerializedName("pages")
    var numberOfPages: ArrayList<SizeAndPages> = arrayListOf()

    @SerializedName("finish")
    var relatedfinish: ArrayList<Finishing> = arrayListOf()

    @SerializedName("id")
    var rvid = 0

    @SerializedName("isSelected")
    var isSelected = false

    constructor(parcel: Parcel) : this() {
        type = parcel.readString() ?: ""
        size = parcel.readValue(Any::class.java.classLoader)
        // readList appends into the empty list, so it ends with exactly the elements that were
        // written, each read with the class loader given.
        parcel.readList(numberOfPages, SizeAndPages::class.java.classLoader)
        rvid = parcel.readInt()
        isSelected = parcel.readByte() != 0.toByte()
        parcel.readList(relatedfinish, Finishing::class.java.classLoader)

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeValue(size)
        parcel.writeList(numberOfPages)
        parcel.writeInt(rvid)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeList(relatedfinish)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RelatedVariants> {
        override fun createFromParcel(parcel: Parcel): RelatedVariants {
            return RelatedVariants(parcel)
        }

        override fun newArray(size: Int): Array<RelatedVariants?> {
            return arrayOfNulls(size)
        }
    }

}
