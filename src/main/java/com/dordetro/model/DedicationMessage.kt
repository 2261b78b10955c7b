/*
 * Holds one dedication message option with its label, placeholders and selection flag, mapped by
 * Gson and carried as a Parcelable. The parcel constructor reads the fields in writeToParcel's
 * order, and the companion also has a clone helper.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class DedicationMessage() : Parcelable {
    @SerializedName("id")
    var id: String = ""
    @SerializedName("label")
    var label: String = ""
    @SerializedName("placeholders")
    var placeholders: ArrayList<ProductDetailsPlaceHolder> = ArrayList()
    @SerializedName("isSelected")
    var isSelected: Boolean = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        parcel.writeList(placeholders)
        // The flag is stored as one byte, and any nonzero byte reads back as true.
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        label = parcel.readString() ?: ""
        parcel.readList(placeholders, ProductDetailsPlaceHolder::class.java.classLoader)
        isSelected = parcel.readByte() != 0.toByte()
    }

    companion object CREATOR : Parcelable.Creator<DedicationMessage> {
        /**
         * Copies the message by writing it to JSON and reading it back. The result gets its own
         * placeholders list and objects, so later edits to the copy leave the source unchanged.
         */
        fun clone(dedicationMessage: DedicationMessage): DedicationMessage {
            return Gson().fromJson(
                Gson().toJson(dedicationMessage, DedicationMessage::class.java),
                DedicationMessage::class.java
            )
        }

        override fun createFromParcel(parcel: Parcel): DedicationMessage {
            return DedicationMessage(parcel)
        }

        override fun newArray(size: Int): Array<DedicationMessage?> {
            return arrayOfNulls(size)
        }
    }
}
