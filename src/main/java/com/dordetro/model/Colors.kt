/*
 * One colour variant: an id and code, left and right handle, cylinder and mask values, a flow
 * value, thumbnail and preview image lists and a selection flag. Gson fills it from JSON, and as a
 * Parcelable it writes nine strings, the flag byte, then the two lists. The Parcel constructor
 * reads in that same order.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Colors() : Parcelable{

    @SerializedName("id")
    var id = ""

    @SerializedName("code")
    var code = ""

    @SerializedName("handle_left")
    var handle_left = ""

    @SerializedName("handle_right")
    var handle_right = ""

    @SerializedName("cylinder_left")
    var cylinder_left = ""

    @SerializedName("cylinder_right")
    var cylinder_right = ""

    @SerializedName("mask_left")
    var mask_left = ""

    @SerializedName("mask_right")
    var mask_right = ""

    @SerializedName("flow")
    var flow = ""

    /**
     * Starts as an empty list, so reading from a Parcel can add to it directly.
     */
    @SerializedName("thumbimages")
    var thumbImages = ArrayList<String>()

    @SerializedName("previewimages")
    var previewImages = ArrayList<String>()

    @SerializedName("isSelected")
    var isSelected = false

    /**
     * Nine strings, then isSelected, then thumbnails and previews. The flag comes before the lists
     * here even though it is declared after them.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        code = parcel.readString() ?: ""
        handle_left = parcel.readString() ?: ""
        handle_right = parcel.readString() ?: ""
        cylinder_left = parcel.readString() ?: ""
        cylinder_right = parcel.readString() ?: ""
        mask_left = parcel.readString() ?: ""
        mask_right = parcel.readString() ?: ""
        flow = parcel.readString() ?: ""
        // Read at this point because writeToParcel writes the flag before both image lists.
        isSelected = parcel.readByte() != 0.toByte()
        // readList appends to the list that is already there, so the result holds just the
        // parceled URLs.
        parcel.readList(thumbImages, String::class.java.classLoader)
        parcel.readList(previewImages, String::class.java.classLoader)
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(code)
        parcel.writeString(handle_left)
        parcel.writeString(handle_right)
        parcel.writeString(cylinder_left)
        parcel.writeString(cylinder_right)
        parcel.writeString(mask_left)
        parcel.writeString(mask_right)
        parcel.writeString(flow)
        parcel.writeByte(if (isSelected) 1 else 0)
        // Thumbnails must stay ahead of previews on both sides, or the two lists would swap when
        // read back.
        parcel.writeList(thumbImages)
        parcel.writeList(previewImages)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Colors> {
        override fun createFromParcel(parcel: Parcel): Colors {
            return Colors(parcel)
        }

        override fun newArray(size: Int): Array<Colors?> {
            return arrayOfNulls(size)
        }
    }
}
