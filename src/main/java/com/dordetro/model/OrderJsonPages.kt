/*
 * Describes one page of an order as Gson maps it from JSON keys, with its placeholders and
 * stickers as nested lists, and lets it pass between Android components as a Parcelable. A Parcel
 * stores no field names, so writeToParcel and the Parcel constructor must handle the fields in the
 * same order. CREATOR gives the platform a way to call that constructor.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OrderJsonPages() : Parcelable {

    @SerializedName("id")
    var id: String = ""
    @SerializedName("month")
    var month: String = ""
    @SerializedName("backgroundId")
    var backgroundId: String = ""
    @SerializedName("placeholders")
    var placeholders: ArrayList<OrderJsonPlaceHolder> = arrayListOf()
    @SerializedName("insidepageStyle")
    var insidePageStyle: String = ""

    @SerializedName("label")
    var label: String = ""

    @SerializedName("stickers")
    var stickers: ArrayList<StickerData> = arrayListOf()

    /**
     * Reads the fields back in write order and turns a null string into an empty one. readList
     * appends into the empty lists that the primary constructor has already created.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        month = parcel.readString() ?: ""
        backgroundId = parcel.readString() ?: ""
        parcel.readList(placeholders, OrderJsonPlaceHolder::class.java.classLoader)
        insidePageStyle = parcel.readString() ?: ""
        label = parcel.readString() ?: ""
        parcel.readList(stickers, StickerData::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(month)
        parcel.writeString(backgroundId)
        parcel.writeList(placeholders)
        parcel.writeString(insidePageStyle)
        parcel.writeString(label)
        parcel.writeList(stickers)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderJsonPages> {
        override fun createFromParcel(parcel: Parcel): OrderJsonPages {
            return OrderJsonPages(parcel)
        }

        override fun newArray(size: Int): Array<OrderJsonPages?> {
            return arrayOfNulls(size)
        }
    }
}
