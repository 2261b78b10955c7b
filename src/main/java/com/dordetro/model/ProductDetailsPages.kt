/*
 * Describes one page of a product, with its layout, colors, placeholders, stickers and theme
 * links, read from JSON through Gson and passed between components as a Parcelable. ProductDetails
 * carries lists of these pages and writes them with writeList, which reaches writeToParcel here,
 * and reads them back through CREATOR. Field order in writeToParcel and the parcel constructor
 * must match one for one. The companion also offers a Gson round-trip clone for independent
 * copies.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class ProductDetailsPages() : Parcelable {
    @SerializedName("id")
    var id : String = ""

    @SerializedName("type")
    var type : String = ""

    @SerializedName("pageId")
    var pageId : Int = 0

    @SerializedName("repeat")
    var repeat : Int = 0

    @SerializedName("orientation")
    var orientation : String = ""

    @SerializedName("layout")
    var layout : String = ""

    @SerializedName("color")
    var color : String = ""

    @SerializedName("view")
    var view : String = ""

    @SerializedName("backgroundId")
    var backgroundId : String = ""

    @SerializedName("displayTruncatingOffset")
    var displayTruncatingOffset = arrayListOf<Double>()

    @SerializedName("placeholders")
    var placeholders = arrayListOf<ProductDetailsPlaceHolder>()

    @SerializedName("isSelected")
    var isSelected : Boolean = false

    @SerializedName("month")
    var month : String= ""

    @SerializedName("insidepageStyle")
    var insidePageStyle : String = ""

    @SerializedName("layoutType")
    var layoutType : String = ""

    @SerializedName("varient")
    var variant = arrayListOf<String>()

    @SerializedName("stickers")
    var stickers = arrayListOf<StickerData>()


    @SerializedName("categoryid")
    var categoryid : String = ""

    @SerializedName("themeid")
    var themeid : ArrayList<String> = arrayListOf()

var visibleItem: Boolean = true

    /**
     * Strings that read back as null become empty strings, so these String properties never hold
     * null after unparceling.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        type = parcel.readString() ?: ""
        pageId = parcel.readInt()
        repeat = parcel.readInt()
        orientation = parcel.readString() ?: ""
        layout = parcel.readString() ?: ""
        color = parcel.readString() ?: ""
        view = parcel.readString() ?: ""
        backgroundId = parcel.readString() ?: ""
        // readList appends to the list already created by the property initializer, and the values
        // come back boxed, as writeList wrote them.
        parcel.readList(displayTruncatingOffset, Double::class.java.classLoader)
        parcel.readList(placeholders, ProductDetailsPlaceHolder::class.java.classLoader)
        // Booleans travel as one byte: 1 for true and 0 for false, and any nonzero byte reads as
        // true.
        isSelected = parcel.readByte() != 0.toByte()
        month = parcel.readString() ?: ""
        insidePageStyle = parcel.readString() ?: ""
        layoutType = parcel.readString() ?: ""
        parcel.readList(variant, String::class.java.classLoader)
        parcel.readList(stickers, StickerData::class.java.classLoader)
        categoryid = parcel.readString() ?: ""
        parcel.readList(themeid, String::class.java.classLoader)
        visibleItem = parcel.readByte() != 0.toByte()
    }

    /**
     * Order here is the contract with the parcel constructor: for example, swapping the month and
     * insidePageStyle writes would make each read land in the other field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeInt(pageId)
        parcel.writeInt(repeat)
        parcel.writeString(orientation)
        parcel.writeString(layout)
        parcel.writeString(color)
        parcel.writeString(view)
        parcel.writeString(backgroundId)
        parcel.writeList(displayTruncatingOffset)
        parcel.writeList(placeholders)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeString(month)
        parcel.writeString(insidePageStyle)
        parcel.writeString(layoutType)
        parcel.writeList(variant)
        parcel.writeList(stickers)
        parcel.writeString(categoryid)
        parcel.writeList(themeid)
        parcel.writeByte(if (visibleItem) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductDetailsPages> {
        override fun createFromParcel(parcel: Parcel): ProductDetailsPages {
            return ProductDetailsPages(parcel)
        }

        override fun newArray(size: Int): Array<ProductDetailsPages?> {
            return arrayOfNulls(size)
        }

        /**
         * A JSON round trip builds a fresh page with its own placeholder, sticker and theme id
         * lists, so changing the copy leaves the original unchanged.
         */
        fun clone(productDetailsPages: ProductDetailsPages): ProductDetailsPages {
            val hold = Gson().toJson(productDetailsPages, ProductDetailsPages::class.java)
            return Gson().fromJson(hold,ProductDetailsPages::class.java)
        }
    }


}
