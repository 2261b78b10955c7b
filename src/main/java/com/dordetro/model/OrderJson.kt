/*
 * Holds a personalized order design made of pages, theme and color ids, client info, an optional
 * template and dedication pages. Gson fills it from JSON by the annotated keys, and it also
 * travels through Android Parcels. The Parcel constructor and writeToParcel have to handle the
 * fields in exactly the same sequence, so any new field must go in the same place in both. The
 * companion also offers a clone that copies the object through a JSON round trip.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class OrderJson() : Parcelable {

    @SerializedName("pages")
    var pages = ArrayList<OrderJsonPages>();
    @SerializedName("category")
    var category = ""
    @SerializedName("id")
    var id = ""
    @SerializedName("themeid")
    var themeid = ""
    @SerializedName("themeType")
    var themeType = ""
    @SerializedName("type")
    var type = ""
    @SerializedName("device_title")
    var device_title = ""
    @SerializedName("fetchTheme")
    var fetchTheme = ""
    @SerializedName("colorid")
    var colorid = ""
    @SerializedName("orientation")
    var orientation = ""
    @SerializedName("version")
    var version = ""
    @SerializedName("client")
    var client: ClientInfo = ClientInfo()
    @SerializedName("dedicationmessage")
    var dedicationmessage = ArrayList<OrderJsonPages>()
    @SerializedName("personalizedText")
    var personalizedText = ""
    @SerializedName("designer_theme_price")
    var designerThemePrice: Double = 0.0
    @SerializedName("template")
    var template: ProductDetailsTemplate? = null
    @SerializedName("isPersonalized")
    var isPersonalized = false

    /**
     * Reads fields in the order writeToParcel wrote them, which puts designerThemePrice between
     * fetchTheme and colorid. A null string read back becomes "".
     */
    constructor(parcel: Parcel) : this() {
        // readList appends into the list the primary constructor has just created empty.
        parcel.readList(pages, OrderJsonPages::class.java.classLoader)
        category = parcel.readString() ?: ""
        id = parcel.readString() ?: ""
        themeid = parcel.readString() ?: ""
        themeType = parcel.readString() ?: ""
        type = parcel.readString() ?: ""
        device_title = parcel.readString() ?: ""
        fetchTheme = parcel.readString() ?: ""
        designerThemePrice = parcel.readDouble()
        colorid = parcel.readString() ?: ""
        orientation = parcel.readString() ?: ""
        // The template can be null here, because writeToParcel may have written a null template.
        template = parcel.readParcelable(ProductDetailsTemplate::class.java.classLoader)
        version = parcel.readString() ?: ""
        // A null client is replaced by a fresh ClientInfo, which keeps the field non-null.
        client = parcel.readParcelable(ClientInfo::class.java.classLoader) ?: ClientInfo()
        parcel.readList(dedicationmessage, OrderJsonPages::class.java.classLoader)
        // Any nonzero byte counts as true, and writeToParcel writes 1 or 0.
        isPersonalized = parcel.readByte() != 0.toByte()
        personalizedText = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(pages)
        parcel.writeString(category)
        parcel.writeString(id)
        parcel.writeString(themeid)
        parcel.writeString(themeType)
        parcel.writeString(type)
        parcel.writeString(device_title)
        parcel.writeString(fetchTheme)
        parcel.writeDouble(designerThemePrice)
        parcel.writeString(colorid)
        parcel.writeString(orientation)
        // writeParcelable records a null marker when the template is null, and readParcelable
        // returns null for that marker.
        parcel.writeParcelable(template, flags)
        parcel.writeString(version)
        parcel.writeParcelable(client, flags)
        parcel.writeList(dedicationmessage)
        parcel.writeByte(if (isPersonalized) 1 else 0)
        parcel.writeString(personalizedText)
    }

    /**
     * Returning 0 declares that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<OrderJson> {
        // Deep copy through a JSON round trip
        fun clone(orderJson: OrderJson): OrderJson {
            // Only fields Gson serializes are copied, under their annotated keys, and every nested
            // object is rebuilt from the string, so the copy shares no objects with the source.
            val jsonString = Gson().toJson(orderJson, OrderJson::class.java)
            return Gson().fromJson(jsonString, OrderJson::class.java)
        }

        override fun createFromParcel(parcel: Parcel): OrderJson {
            return OrderJson(parcel)
        }

        override fun newArray(size: Int): Array<OrderJson?> {
            // Returns an array of the requested size filled with nulls.
            return arrayOfNulls(size)
        }
    }
}
