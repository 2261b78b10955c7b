/*
 * Holds one theme filter group for the shop: a filter key, a title, its values, a selection flag
 * and a display order. It is filled by Gson or rebuilt from a Parcel. In the parcel the values
 * list goes last, after display_order, even though it is declared earlier, so the read and write
 * sides must keep that order.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class ShopByThemeList() : Parcelable {
    @SerializedName("filter_by")
    open var filter_by: String = ""

    @SerializedName("title")
    open var title: String = ""

    @SerializedName("filter_values")
    open var filter_values: ArrayList<ThemeFilterValue> = ArrayList()
        get() {
            return field?.let { field } ?: ArrayList<ThemeFilterValue>()
        }

    @SerializedName("isSelected")
    open var isSelected = false

    @SerializedName("display_order")
    open var display_order: Int = 0

    constructor(parcel: Parcel) : this() {
        filter_by = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
        isSelected = parcel.readByte() != 0.toByte()
        display_order = parcel.readInt()
        // readList adds the parcelled elements to the list it is given, here the empty default
        // list. The ThemeFilterValue class loader is used to recreate the elements.
        parcel.readList(filter_values, ThemeFilterValue::class.java.classLoader)

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filter_by)
        parcel.writeString(title)
        parcel.writeByte((if (isSelected) 1 else 0).toByte())
        parcel.writeInt(display_order)
        // writeList writes each element through Parcel.writeValue, so every element must be a type
        // that Parcel can write.
        parcel.writeList(filter_values as ArrayList<*>)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopByThemeList> {
        override fun createFromParcel(parcel: Parcel): ShopByThemeList {
            return ShopByThemeList(parcel)
        }

        override fun newArray(size: Int): Array<ShopByThemeList?> {
            return arrayOfNulls(size)
        }
    }
}
