/*
 * Holds a product record that Gson fills from JSON, with nested variant, bulk order and color
 * objects plus string lists and a string map, and moves it between Android components as a Parcel.
 * writeToParcel and the Parcel constructor handle the same fields in one fixed order, with summary
 * last. Each read must line up with its write, so adding or moving a field means changing both in
 * step. Reading starts from the defaults set by the no-arg constructor: lists are filled by
 * appending, and null nested objects leave the default instances in place.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Objects

class ManifestDetails() : Parcelable {

    /**
     * A slug and summary string pair stored in productSummary. Both are parcelled in field order,
     * and a null read becomes an empty string.
     */
    class SlugSummary(var slug: String = "", var summary: String = "") : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(slug)
            parcel.writeString(summary)
        }

        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "", parcel.readString() ?: ""
        )

        companion object CREATOR : Parcelable.Creator<SlugSummary> {
            override fun createFromParcel(parcel: Parcel): SlugSummary {
                return SlugSummary(parcel)
            }

            override fun newArray(size: Int): Array<SlugSummary?> {
                return arrayOfNulls(size)
            }
        }

    }

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("specification")
    var specification: String = ""

    @SerializedName("capitalized_name")
    var capitalizedName: String = ""

    @SerializedName("type_id")
    var typeId: String = ""

    @SerializedName("enabled")
    var enabled: Boolean = false

    @SerializedName("updated_at")
    var updatedAt: String = ""

    @SerializedName("category")
    var category: String = ""

    @SerializedName("group")
    var group: String = ""

    @SerializedName("media_mobile_video")
    var media_mobile_video: String = ""

    @SerializedName("related_variants")
    var related_variants: NewRelatedVariants = NewRelatedVariants()

    @SerializedName("display")
    var display: ArrayList<String> = ArrayList()

    @SerializedName("you_may_also_like")
    var youMayAlsoLike: ArrayList<String> = ArrayList()

    @SerializedName("media_mobile_images")
    var media_mobile_images: ArrayList<String> = ArrayList()

    @SerializedName("bulk_order")
    var bulkOrderData = BulkOrder()

    @SerializedName("upgrade_to")
    var upgradeTo: ArrayList<String> = ArrayList()

    @SerializedName("color")
    var color: ColorModel = ColorModel()

    @SerializedName("productSummary")
    var productSummary = arrayListOf<SlugSummary>()

    @SerializedName("summary")
    var summary = hashMapOf<String, String>()

    @SerializedName("print")
    var print = arrayListOf<String>()

    @SerializedName("digital")
    var digital = arrayListOf<String>()

    @SerializedName("product_slug")
    var product_slug: String = ""

    @SerializedName("media_mobile_homepage_image")
    var media_mobile_homepage_image: String = ""


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the layout that the Parcel constructor reads back. For example,
     * related_variants comes right after media_mobile_video, so the reader calls readParcelable at
     * that same point.
     */
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(specification)
        parcel.writeString(capitalizedName)
        parcel.writeString(typeId)
        parcel.writeByte(if (enabled) 1 else 0)
        parcel.writeString(updatedAt)
        parcel.writeString(category)
        parcel.writeString(group)
        parcel.writeString(media_mobile_video)
        // writeParcelable records the class name before the object's own fields, which is why the
        // reader passes a class loader to recreate it.
        parcel.writeParcelable(related_variants, p1)
        parcel.writeList(display)
        parcel.writeList(youMayAlsoLike)
        parcel.writeList(media_mobile_images)
        parcel.writeParcelable(bulkOrderData, p1)
        parcel.writeList(upgradeTo)
        parcel.writeParcelable(color, p1)
        parcel.writeList(productSummary)
        parcel.writeList(print)
        parcel.writeList(digital)
        parcel.writeString(product_slug)
        parcel.writeString(media_mobile_homepage_image)
        // summary is written after the two trailing strings, so it has to be read last.
        parcel.writeMap(summary)
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString() ?: ""
        description = parcel.readString() ?: ""
        specification = parcel.readString() ?: ""
        capitalizedName = parcel.readString() ?: ""
        typeId = parcel.readString() ?: ""
        enabled = parcel.readByte() != 0.toByte()
        updatedAt = parcel.readString() ?: ""
        category = parcel.readString() ?: ""
        group = parcel.readString() ?: ""
        media_mobile_video = parcel.readString() ?: ""

        // A null here leaves the empty NewRelatedVariants from the field initializer in place, so
        // related_variants is never null after unparcelling.
        val nvs = parcel.readParcelable<NewRelatedVariants>(NewRelatedVariants::class.java.classLoader)
        if (nvs != null) {
            related_variants = nvs
        }

        // readList appends to the existing list. The list is empty at this point because this()
        // ran the field initializers first.
        parcel.readList(display, String::class.java.classLoader)
        parcel.readList(youMayAlsoLike, String::class.java.classLoader)
        parcel.readList(media_mobile_images, String::class.java.classLoader)
        val bulkOrder = parcel.readParcelable<BulkOrder>(BulkOrder::class.java.classLoader)
        if (bulkOrder != null) {
            bulkOrderData = bulkOrder
        }
        parcel.readList(upgradeTo, String::class.java.classLoader)

        val color = parcel.readParcelable<ColorModel>(ColorModel::class.java.classLoader)
        if (color != null) {
            this.color = color
        }

        // Each element was written through writeList as a Parcelable, so SlugSummary's class
        // loader is needed to find its CREATOR.
        parcel.readList(productSummary, SlugSummary::class.java.classLoader)
        parcel.readList(print, String::class.java.classLoader)
        parcel.readList(digital, String::class.java.classLoader)

        product_slug = parcel.readString() ?: ""
        media_mobile_homepage_image = parcel.readString() ?: ""

        // A null map keeps the empty default from the initializer; otherwise the map that was read
        // replaces it.
        val summary = parcel.readHashMap(String::class.java.classLoader) as HashMap<String, String>?
        if (Objects.nonNull(summary) && summary != null) {
            this.summary = summary
        }

    }

    /**
     * Parcel consumers use this CREATOR to rebuild objects. newArray returns an all-null array of
     * the requested size.
     */
    companion object CREATOR : Parcelable.Creator<ManifestDetails> {
        override fun createFromParcel(parcel: Parcel): ManifestDetails {
            return ManifestDetails(parcel)
        }

        override fun newArray(size: Int): Array<ManifestDetails?> {
            return arrayOfNulls(size)
        }
    }

}
