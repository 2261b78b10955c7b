/*
 * Holds one theme's data as parsed from JSON by Gson, where each @SerializedName key maps to a
 * field. It can also be passed through an Android Parcel and copied. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so both must change together. The
 * companion object is the Parcelable CREATOR, which also holds the helpers for the questions map
 * and the JSON-based clone.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class Theme() : Parcelable {

    @SerializedName("themeid")
    var themeid: String = ""

    @SerializedName("themeLabel")
    var themeLabel: String = ""

    @SerializedName("themeType")
    var themeType: String = ""

    @SerializedName("categoryid")
    var categoryid: String = ""

    @SerializedName("orientation")
    var orientation: String = ""

    @SerializedName("cover")
    var cover: ArrayList<Cover> = ArrayList()

    @SerializedName("layouts")
    var layouts: ArrayList<ProductDetailsPages> = ArrayList()

    @SerializedName("backgrounds")
    var backgrounds: ArrayList<String> = ArrayList()

    /**
     * Nullable in memory, but after a Parcel round trip it is never null: a null map is written as
     * size 0 and read back as an empty map.
     */
    @SerializedName("questions")
    var questions: Map<String, String>? = null

    @SerializedName("pages")
    var pages: ArrayList<ProductDetailsPages> = ArrayList()

    @SerializedName("color")
    var color: String = ""

    @SerializedName("layoutType")
    var layoutType: String = ""

    /**
     * Unlike backgrounds, this stays null when the parcel holds no images, because the constructor
     * only assigns a non-empty list.
     */
    @SerializedName("themeimages")
    var themeimages: ArrayList<String>? = null

    @SerializedName("isSelected")
    var isSelected: Boolean = false

    @SerializedName("minimumNumberOfPhotos")
    var minimumNumberOfPhotos : Int? = null

    @SerializedName("maximumNumberOfPhotos")
    var maximumNumberOfPhotos : Int? = null

    @SerializedName("quantity")
    var quantity:Int=0

    /**
     * Each read must match the type and position of the corresponding write in writeToParcel, or
     * later fields are read from the wrong bytes. The list fields cover, layouts and pages are
     * filled in place, and they start empty from the primary constructor.
     */
    constructor(parcel: Parcel) : this() {
        themeid = parcel.readString() ?: ""
        themeLabel = parcel.readString() ?: ""
        themeType = parcel.readString() ?: ""
        categoryid = parcel.readString() ?: ""
        orientation = parcel.readString() ?: ""
        val themesImages= arrayListOf<String>()
        parcel.readList(themesImages, String::class.java.classLoader)
        // Example: if an empty list was written, nothing is read into themesImages, so themeimages
        // keeps its null default rather than becoming an empty list.
        if (themesImages.isNotEmpty()) {
            themeimages = themesImages
        }
        val backgroundImages = arrayListOf<String>()
        parcel.readList(backgroundImages, String::class.java.classLoader)
        if (backgroundImages.isNotEmpty()) {
            backgrounds = backgroundImages
        }
        questions= readMapFromParcel(parcel)
        parcel.readList(cover, Cover::class.java.classLoader)
        parcel.readList(layouts, ProductDetailsPages::class.java.classLoader)
        // Any non-zero byte counts as true, matching the 1/0 written by writeToParcel.
        isSelected = parcel.readByte() != 0.toByte()
        // readValue paired with writeValue keeps null, so an unset photo limit stays null instead
        // of becoming 0.
        minimumNumberOfPhotos = parcel.readValue(Int::class.java.classLoader) as Int?
        maximumNumberOfPhotos = parcel.readValue(Int::class.java.classLoader) as Int?
        parcel.readList(pages, ProductDetailsPages::class.java.classLoader)
        color = parcel.readString() ?: ""
        layoutType = parcel.readString() ?: ""
        quantity=parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(themeid)
        parcel.writeString(themeLabel)
        parcel.writeString(themeType)
        parcel.writeString(categoryid)
        parcel.writeString(orientation)
        parcel.writeList(themeimages)
        parcel.writeList(backgrounds)
        writeMapToParcel(questions, parcel)
        parcel.writeList(cover)
        parcel.writeList(layouts)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeValue(minimumNumberOfPhotos)
        parcel.writeValue(maximumNumberOfPhotos)
        parcel.writeList(pages)
        parcel.writeString(color)
        parcel.writeString(layoutType)
        parcel.writeInt(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Theme> {

        // Function to read a Map<String, String> from a Parcel
        private fun readMapFromParcel(parcel: Parcel): Map<String, String> {
            // The count comes first, followed by that many key/value string pairs. A count of 0
            // yields an empty map.
            val size = parcel.readInt()
            val map = mutableMapOf<String, String>()
            for (i in 0 until size) {
                // A null key or value becomes an empty string. Duplicate keys keep only the last
                // value read.
                val key = parcel.readString() ?: ""
                val value = parcel.readString() ?: ""
                map[key] = value
            }
            return map
        }

        // Function to write a Map<String, String> to a Parcel
        private fun writeMapToParcel(map: Map<String, String>?, parcel: Parcel) {
            // A null map is written with a count of 0, so it cannot be told apart from an empty
            // map when read back.
            parcel.writeInt(map?.size ?: 0)
            map?.forEach { (key, value) ->
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }

        override fun createFromParcel(parcel: Parcel): Theme {
            return Theme(parcel)
        }

        override fun newArray(size: Int): Array<Theme?> {
            return arrayOfNulls(size)
        }

        // Deep copy through a JSON round trip
        fun clone(theme: Theme): Theme {
            val parcelTheme=Gson().toJson(theme,Theme::class.java)
            return   Gson().fromJson(parcelTheme,Theme::class.java)

        }
    }

}
