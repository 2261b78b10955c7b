/*
 * Holds one placed sticker: its id, its type, a list of frame numbers and a rotation, read from
 * the JSON key "degree". It is passed as a Parcelable with fields in declaration order.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class StickerData() : Parcelable {

    @SerializedName("id")
    var id: String = ""

    @SerializedName("type")
    var type: String = "photo"

    @SerializedName("frame")
    var frame: ArrayList<Double> = arrayListOf()

    @SerializedName("degree")
    var degrees: Float = 0f


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        // Each Double in frame is boxed and written by writeList, then read back into the empty
        // default list at construction.
        parcel.writeList(frame as ArrayList<*>)
        parcel.writeFloat(degrees)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        // A null type falls back to "" here, not to the declared default "photo".
        type = parcel.readString() ?: ""
        parcel.readList(frame, Double::class.java.classLoader)
        degrees = parcel.readFloat()
    }

    companion object CREATOR : Parcelable.Creator<StickerData> {
        override fun createFromParcel(parcel: Parcel): StickerData {
            return StickerData(parcel)
        }

        override fun newArray(size: Int): Array<StickerData?> {
            return arrayOfNulls(size)
        }

        /**
         * Makes a copy by converting the sticker to JSON and back, so the copy gets its own frame
         * list. Only fields that Gson serializes are carried over.
         */
        fun clone(stickerData: StickerData): StickerData {
            val json = Gson().toJson(stickerData, StickerData::class.java)
            return Gson().fromJson<StickerData>(json, StickerData::class.java)
        }
    }
}
