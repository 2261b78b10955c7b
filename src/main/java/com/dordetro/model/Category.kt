/*
 * Category holds a product category's id, name, image URLs and selection flag, read from JSON
 * through Gson and passed between components as a Parcelable. The write and read order is id,
 * name, image list, flag. clone gives an independent copy by serializing to JSON and parsing it
 * back.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class Category() : Parcelable {

    @SerializedName("categoryid")
    var categoryid = ""

    @SerializedName("categoryname")
    var categoryname= ""

    @SerializedName("categoryimages")
    var categoryimages: ArrayList<String>? = null

    @SerializedName("isSelected")
    var isSelected = false

    constructor(parcel: Parcel) : this() {
        categoryid = parcel.readString() ?: ""
        categoryname= parcel.readString() ?: ""
        // A fresh list is filled and kept only when it has items, so both a null and an empty
        // written list leave categoryimages null.
        val categoryImages = ArrayList<String>()
        parcel.readList(categoryImages, String::class.java.getClassLoader())
        if (!categoryImages.isEmpty()) {
            categoryimages = categoryImages
        }
        isSelected = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryid)
        parcel.writeString(categoryname)
        parcel.writeList(categoryimages)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android can find it, and it also carries clone, called as
     * Category.clone.
     */
    companion object CREATOR : Parcelable.Creator<Category> {

        // Deep copy through a JSON round trip
        fun clone(category: Category): Category {
            // The copy shares no list with the source, so changing its categoryimages or
            // isSelected leaves the original unchanged.
            val gson = Gson()
            val json = gson.toJson(category)
            return gson.fromJson(json, Category::class.java)
        }

        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
