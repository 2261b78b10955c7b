/*
 * Holds one placeholder on an order page: its frame numbers, photo or text content, display mode,
 * rotation and zoom. Gson maps it to and from JSON keys, and it is a Parcelable so it can pass
 * between Android components. The Parcel constructor reads exactly the sequence that writeToParcel
 * writes, and that sequence differs from the order the fields are declared in.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OrderJsonPlaceHolder() : Parcelable {
    @SerializedName("id")
    var id: String = ""
    @SerializedName("frame")
    var frame: ArrayList<Int> = arrayListOf()
    @SerializedName("photourl")
    var photourl: String = ""
    @SerializedName("type")
    var type: String = ""
    @SerializedName("text")
    var text: String = ""
    @SerializedName("inputType")
    var inputType: String = ""
    @SerializedName("contentMode")
    var contentMode: String = "aspectFit"

    /**
     * The JSON key is spelled imageProvidor, so renaming the annotation would stop Gson from
     * filling this field from existing data.
     */
    @SerializedName("imageProvidor")
    var imageProvider: String = ""

    @SerializedName("originalImageUrl")
    var originalImageUrl: String = ""

    @SerializedName("degree")
    var degree: Int = 0

    @SerializedName("zoomScale")
    var zoomScale: Double = 0.0

    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        // The frame values are read into the list the primary constructor has already created.
        // degree and zoomScale come next because writeToParcel puts them right after the frame
        // list, so moving either call on one side only shifts every later read.
        parcel.readList(frame, Int::class.java.classLoader)
        degree = parcel.readInt()
        zoomScale = parcel.readDouble()
        photourl = parcel.readString() ?: ""
        type = parcel.readString() ?: ""
        text = parcel.readString() ?: ""
        inputType = parcel.readString() ?: ""
        contentMode = parcel.readString() ?: ""
        imageProvider = parcel.readString() ?: ""
        originalImageUrl = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeList(frame)
        parcel.writeInt(degree)
        parcel.writeDouble(zoomScale)
        parcel.writeString(photourl)
        parcel.writeString(type)
        parcel.writeString(text)
        parcel.writeString(inputType)
        parcel.writeString(contentMode)
        parcel.writeString(imageProvider)
        parcel.writeString(originalImageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderJsonPlaceHolder> {
        override fun createFromParcel(parcel: Parcel): OrderJsonPlaceHolder {
            return OrderJsonPlaceHolder(parcel)
        }

        override fun newArray(size: Int): Array<OrderJsonPlaceHolder?> {
            return arrayOfNulls(size)
        }
    }
}
