/*
 * Holds one theme record that Gson fills from the JSON keys named in the @SerializedName
 * annotations, and carries it between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR.createFromParcel,
 * reads them back in exactly that order. Because Parcel has no field names, adding, removing or
 * reordering a field means changing both sequences the same way. On reading, null strings become
 * empty strings, and manifest_json is set only when a non-null value comes back.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The empty primary constructor gives every field its default. The Parcel constructor delegates to
 * it before overwriting any field, so each list already exists when it is read into.
 */
class ThemeFinderDataList() : Parcelable {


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
     * This flag and is_new_theme are strings, and they travel through the Parcel as strings.
     * is_photo_design and is_popular are booleans and travel as single bytes.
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

    @SerializedName("coupon_applied")
    var coupon_applied: String = ""

    @SerializedName("coupon_description")
    var coupon_description: String = ""

    /**
     * These lists start empty and are never null. readList in the Parcel constructor appends into
     * them, so it relies on them existing and being empty.
     */
    @SerializedName("occasion_ids")
    var occasion_ids: ArrayList<Int> = ArrayList<Int>()

    @SerializedName("recipient_ids")
    var recipient_ids: ArrayList<Int> = ArrayList<Int>()

    @SerializedName("mobile_details_images")
    var mobile_details_images: ArrayList<String> = ArrayList<String>()

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("theme_category_id")
    var theme_category_id: Int = 0

    @SerializedName("artist_id")
    var artist_id: Int = 0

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
     * This is the only nullable field. A null here is written as a null Parcelable, and on reading
     * the field is left at its null default.
     */
    @SerializedName("manifest_json")
    var manifest_json: NewRelatedVariants? = null


    /**
     * The write order here must match the read order in the Parcel constructor step for step. For
     * example, swapping group and theme_price on one side only would make the reader take a double
     * from string data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.id)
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
        // A boolean is stored as a byte, 1 for true and 0 for false. The reader turns any non-zero
        // byte back into true.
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
        parcel.writeString(coupon_applied)
        parcel.writeString(coupon_description)
        // writeList records the list's length and each element with its type, so readList can
        // rebuild the elements without knowing the list type up front.
        parcel.writeList(occasion_ids)
        parcel.writeList(recipient_ids)
        parcel.writeList(mobile_details_images)
        // writeParcelable writes the class name before the object's own data. That is why reading
        // it needs a class loader that can find NewRelatedVariants.
        parcel.writeParcelable(manifest_json, flags)

    }

    /**
     * Returning 0 states that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable creator through a static field named CREATOR. Naming the
     * companion object CREATOR provides that field.
     */
    companion object CREATOR : Parcelable.Creator<ThemeFinderDataList> {
        override fun createFromParcel(parcel: Parcel): ThemeFinderDataList {
            return ThemeFinderDataList(parcel)
        }

        /**
         * Returns an array of the requested size with every slot set to null. The framework fills
         * the slots itself.
         */
        override fun newArray(size: Int): Array<ThemeFinderDataList?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        this.id = parcel.readLong()
        this.theme_category_id = parcel.readInt()
        this.artist_id = parcel.readInt()
        // readString can return null, so the elvis operator falls back to "" to keep the field
        // non-null.
        this.theme_name = parcel.readString() ?: ""
        this.theme_home_title = parcel.readString() ?: ""

        this.group = parcel.readString() ?: ""
        this.theme_price = parcel.readDouble()
        this.theme_offer_price = parcel.readDouble()
        this.price = parcel.readDouble()
        this.offer_price = parcel.readDouble()

        this.theme_slug = parcel.readString() ?: ""
        this.theme_description = parcel.readString() ?: ""
        this.is_best_seller_theme = parcel.readString() ?: ""
        this.is_new_theme = parcel.readString() ?: ""
        this.is_photo_design = parcel.readByte() != 0.toByte()
        this.is_popular = parcel.readByte() != 0.toByte()

        this.display_on_homepage = parcel.readString() ?: ""

        this.product_id = parcel.readInt()
        this.theme_position = parcel.readInt()

        this.product_min_price = parcel.readDouble()
        this.status_id = parcel.readString() ?: ""

        this.product_names = parcel.readString() ?: ""
        this.mobile_home_image = parcel.readString() ?: ""
        this.mobile_s3_video = parcel.readString() ?: ""
        this.coupon_applied = parcel.readString() ?: ""
        this.coupon_description = parcel.readString() ?: ""

        parcel.readList(this.occasion_ids, Int::class.java.classLoader)
        parcel.readList(this.recipient_ids, Int::class.java.classLoader)
        parcel.readList(this.mobile_details_images, Int::class.java.classLoader)

        // The value is assigned only when readParcelable returns non-null. A null read leaves
        // manifest_json at its null default.
        parcel.readParcelable<NewRelatedVariants>(NewRelatedVariants::class.java.classLoader)
            ?.let {
                manifest_json = it
            }


    }
}
