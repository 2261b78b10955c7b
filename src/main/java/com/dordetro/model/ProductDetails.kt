/*
 * Holds one product's data, filled by Gson from the JSON keys named in @SerializedName, and lets
 * it pass between Android components as a Parcelable. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must change together. The nested lists
 * hold ProductDetailsPages, Category, Theme and other item types, each read back with its own
 * class loader. The companion serves as the CREATOR and also offers a Gson round-trip clone.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class ProductDetails() : Parcelable {

    /**
     * Delegating to this() runs every property initializer first, so each list already exists and
     * is empty when readList appends into it, even though the properties are declared below this
     * constructor.
     */
    constructor(parcel: Parcel) : this() {
        productId = parcel.readLong()
        productName = parcel.readString() ?: ""
        designerThemePrice = parcel.readDouble()
        productPrice = parcel.readDouble()
        parcel.readList(pages, ProductDetailsPages::class.java.classLoader)
        // A null template written by writeParcelable reads back as null, so the let leaves the
        // default null in place.
        parcel.readParcelable<ProductDetailsTemplate>(ProductDetailsTemplate::class.java.classLoader)?.let {
            template = it
        }
        parcel.readList(category, Category::class.java.classLoader)
        parcel.readList(background_category, Category::class.java.classLoader)
        parcel.readList(theme, Theme::class.java.classLoader)
        parcel.readList(colors, Colors::class.java.classLoader)
        parcel.readList(layouts, ProductDetailsPages::class.java.classLoader)
        orientationType = parcel.readString() ?: ""
        parcel.readList(insidePage, InsidePage::class.java.classLoader)
        updatedDate = parcel.readString() ?: ""
        parcel.readList(dedicationmessage, DedicationMessage::class.java.classLoader)
    }

    /**
     * Each write here must match a read in the parcel constructor at the same position; inserting
     * or reordering one field shifts every later read and corrupts the rebuilt object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(productId)
        parcel.writeString(productName)
        parcel.writeDouble(designerThemePrice)
        parcel.writeDouble(productPrice)
        parcel.writeList(pages)
        parcel.writeParcelable(template, flags)
        parcel.writeList(category)
        parcel.writeList(background_category)
        parcel.writeList(theme)
        parcel.writeList(colors)
        parcel.writeList(layouts)
        parcel.writeString(orientationType)
        parcel.writeList(insidePage)
        parcel.writeString(updatedDate)
        parcel.writeList(dedicationmessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductDetails> {
        override fun createFromParcel(parcel: Parcel): ProductDetails {
            return ProductDetails(parcel)
        }

        override fun newArray(size: Int): Array<ProductDetails?> {
            return arrayOfNulls(size)
        }
        /**
         * Serializes to JSON and parses it back, giving a deep copy whose nested lists are new
         * objects, so edits to the copy leave the source untouched; only what Gson writes is
         * carried over.
         */
        fun clone(productDetails: ProductDetails): ProductDetails {
            val hold = Gson().toJson(productDetails, ProductDetails::class.java)
            return Gson().fromJson(hold,ProductDetails::class.java)
        }
    }


    @SerializedName("productId")
    var productId : Long = 0L

    @SerializedName("productName")
    var productName : String = ""

    @SerializedName("designerThemePrice")
    var designerThemePrice : Double = 0.0

    @SerializedName("productPrice")
    var productPrice : Double = 0.0

    @SerializedName("pages")
    var pages = arrayListOf<ProductDetailsPages>()


    @SerializedName("insidepage")
    var insidePage = arrayListOf<InsidePage>()

    @SerializedName("dedicationmessage")
    var dedicationmessage = arrayListOf<DedicationMessage>()

    @SerializedName("template")
    var template : ProductDetailsTemplate? = null

    @SerializedName("category")
    var category = arrayListOf<Category>()

    @SerializedName("background_category")
    var background_category = arrayListOf<Category>()

    @SerializedName("theme")
    var theme = arrayListOf<Theme>()

    @SerializedName("colors")
    var colors = arrayListOf<Colors>()

    @SerializedName("layouts")
    var layouts = arrayListOf<ProductDetailsPages>()

    @SerializedName("orientationType")
    var orientationType: String = ""

    @SerializedName("updated_date")
    var updatedDate: String = ""


}
