/*
 * Holds one type choice that Gson fills from the type, slug and isSelected JSON keys. It is
 * written to and rebuilt from a Parcel in one fixed order: type, slug, then the selection byte.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RelatedTypeModel() : Parcelable {

    @SerializedName("type")
    var type = ""

    @SerializedName("slug")
    var slug = ""

    @SerializedName("isSelected")
    var isSelected = false

    /**
     * Missing strings fall back to "" so the fields stay non-null, and the flag is true for any
     * nonzero byte.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readString() ?: ""
        slug = parcel.readString() ?: ""
        isSelected = parcel.readByte() != 0.toByte()

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(slug)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RelatedTypeModel> {
        override fun createFromParcel(parcel: Parcel): RelatedTypeModel {
            return RelatedTypeModel(parcel)
        }

        override fun newArray(size: Int): Array<RelatedTypeModel?> {
            return arrayOfNulls(size)
        }
    }
}
