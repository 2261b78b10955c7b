/*
 * Holds one theme record that Gson fills from JSON using the @SerializedName keys, and carries it
 * between Android components as a Parcelable. Parcel data has no field names, so the parcel
 * constructor and writeToParcel must visit the fields in exactly the same order and with matching
 * types. CREATOR sends createFromParcel to that constructor. Numbers, strings and flags are
 * written first, then the manifest JSON as text, and the three lists come last.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName

/**
 * The no-argument primary constructor leaves every field at its default value, which is the
 * starting state for both Gson and the parcel constructor.
 */
class ThemeFinderDataListNew() : Parcelable {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("theme_category_id")
    var theme_category_id: Int = 0

    @SerializedName("artist_id")
    var artist_id: Int = 0

    @SerializedName("theme_name")
    var theme_name: String = ""

    @SerializedName("theme_home_title")
    var theme_home_title: String = ""

    @SerializedName("group")
    var group: String = ""

    @SerializedName("theme_slug")
    var theme_slug: String = ""

    @SerializedName("theme_description")
    var theme_description: String = ""

    /**
     * Flags like this one arrive as strings, so they are parcelled with writeString, while
     * is_photo_design and is_popular are real Booleans and travel as a single byte.
     */
    @SerializedName("is_best_seller_theme")
    var is_best_seller_theme: String = ""

    @SerializedName("is_new_theme")
    var is_new_theme: String = ""

    @SerializedName("display_on_homepage")
    var display_on_homepage: String = ""

    @SerializedName("status_id")
    var status_id: String = ""

    @SerializedName("product_names")
    var product_names: String = ""

    @SerializedName("mobile_home_image")
    var mobile_home_image: String = ""

    @SerializedName("mobile_s3_video")
    var mobile_s3_video: String = ""

    @SerializedName("occasion_ids")
    var occasion_ids: ArrayList<Int> = arrayListOf()

    @SerializedName("recipient_ids")
    var recipient_ids: ArrayList<Int> = arrayListOf()

    @SerializedName("mobile_details_images")
    var mobile_details_images: ArrayList<String> = arrayListOf()

    @SerializedName("theme_price")
    var theme_price: Double = 0.0

    @SerializedName("theme_offer_price")
    var theme_offer_price: Double = 0.0

    @SerializedName("price")
    var price: Double = 0.0

    @SerializedName("offer_price")
    var offer_price: Double = 0.0

    @SerializedName("is_photo_design")
    var is_photo_design: Boolean = false

    @SerializedName("is_popular")
    var is_popular: Boolean = false

    @SerializedName("product_id")
    var product_id: Int = 0

    @SerializedName("theme_position")
    var theme_position: Int = 0

    @SerializedName("product_min_price")
    var product_min_price: Double = 0.0

    /**
     * Holds a parsed JSON tree of any shape and stays null when the key is missing from the JSON.
     */
    @SerializedName("manifest_json")
    var manifest_json_string: JsonElement? = null

    /**
     * Reads fields in the same sequence that writeToParcel wrote them, so moving or retyping one
     * read shifts every value after it. A null string comes back as an empty string, which means
     * no String field is null after unparcelling.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        theme_category_id = parcel.readInt()
        artist_id = parcel.readInt()
        theme_name = parcel.readString() ?: ""
        theme_home_title = parcel.readString() ?: ""
        group = parcel.readString() ?: ""
        theme_price = parcel.readDouble()
        theme_offer_price = parcel.readDouble()
        price = parcel.readDouble()
        offer_price = parcel.readDouble()
        theme_slug = parcel.readString() ?: ""
        theme_description = parcel.readString() ?: ""
        is_best_seller_theme = parcel.readString() ?: ""
        is_new_theme = parcel.readString() ?: ""
        // Any nonzero byte reads as true, which matches the 1 or 0 written by writeToParcel.
        is_photo_design = parcel.readByte() != (0).toByte()
        is_popular = parcel.readByte() != (0).toByte()
        display_on_homepage = parcel.readString() ?: ""
        product_id = parcel.readInt()
        theme_position = parcel.readInt()
        product_min_price = parcel.readDouble()
        status_id = parcel.readString() ?: ""
        product_names = parcel.readString() ?: ""
        mobile_home_image = parcel.readString() ?: ""
        mobile_s3_video = parcel.readString() ?: ""
        // The manifest travels as JSON text and is parsed back into a tree. A null text leaves the
        // field null, and a JsonNull that was written as "null" parses back to JsonNull.
        manifest_json_string = parcel.readString()?.let { JsonParser.parseString(it) }

        // readList appends to the list it is given, and these are the empty lists from the primary
        // constructor, so each ends up holding only the parcelled items.
        parcel.readList(occasion_ids, Int::class.java.classLoader)
        parcel.readList(recipient_ids, Int::class.java.classLoader)
        parcel.readList(mobile_details_images, Int::class.java.classLoader)
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(theme_category_id)
        parcel.writeInt(artist_id)
        parcel.writeString(theme_name)
        parcel.writeString(theme_home_title)
        parcel.writeString(group)
        parcel.writeDouble(theme_price)
        parcel.writeDouble(theme_offer_price)
        parcel.writeDouble(price)
        parcel.writeDouble(offer_price)
        parcel.writeString(theme_slug)
        parcel.writeString(theme_description)
        parcel.writeString(is_best_seller_theme)
        parcel.writeString(is_new_theme)
        parcel.writeByte(if (is_photo_design) 1 else 0)
        parcel.writeByte(if (is_popular) 1 else 0)
        parcel.writeString(display_on_homepage)
        parcel.writeInt(product_id)
        parcel.writeInt(theme_position)
        parcel.writeDouble(product_min_price)
        parcel.writeString(status_id)
        parcel.writeString(product_names)
        parcel.writeString(mobile_home_image)
        parcel.writeString(mobile_s3_video)
        // toString produces the JSON text of the tree, and a null manifest is written as a null
        // string so the reader can restore null.
        parcel.writeString(manifest_json_string?.toString())

        // The lists are written after every fixed-size and string value, in the order occasion,
        // recipient, then details images, which is the order the constructor reads them.
        parcel.writeList(occasion_ids)
        parcel.writeList(recipient_ids)
        parcel.writeList(mobile_details_images)
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion is named CREATOR, Android can find it as the factory when rebuilding
     * this class from a parcel. newArray only allocates null slots.
     */
    companion object CREATOR : Parcelable.Creator<ThemeFinderDataListNew> {
        override fun createFromParcel(parcel: Parcel): ThemeFinderDataListNew {
            return ThemeFinderDataListNew(parcel)
        }

        override fun newArray(size: Int): Array<ThemeFinderDataListNew?> {
            return arrayOfNulls(size)
        }
    }
}
