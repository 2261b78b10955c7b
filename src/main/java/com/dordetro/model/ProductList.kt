/*
 * Holds one category listing, with its products, customer stories and display texts. Gson fills it
 * through the SerializedName keys, and it passes between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the fields in one fixed order that differs from
 * the declaration order, so the two must change together. Missing JSON keys and null strings read
 * from a parcel both end up as empty strings, and customer stories cross a parcel as their URLs
 * only.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so the no-arg constructor, which Gson can use and the Parcel
 * constructor calls first, yields empty strings, zeros and empty lists.
 */
class ProductList() : Parcelable {

    @SerializedName("name")
    var name:String = ""

    @SerializedName("category_mobile_banner_url")
    var category_mobile_banner_url:String = ""

    @SerializedName("category_mobile_image_url")
    var category_mobile_image_url:String = ""

    @SerializedName("product")
    var product:ArrayList<Product> = ArrayList()

    @SerializedName("customer_story")
    var customer_story:ArrayList<CustomerStory> = ArrayList()

    @SerializedName("id")
    var id:Long = 0

    @SerializedName("total")
    var total:Int = 0

    @SerializedName("redirect_url")
    var redirectUrl:String = ""

    @SerializedName("description")
    var description:String = ""

    /**
     * Kept as an Int flag from the JSON and parceled with writeInt, not as a Boolean.
     */
    @SerializedName("web_category")
    var isWebCategory:Int = 0

    @SerializedName("category_banner_url")
    var category_banner_url:String = ""

    @SerializedName("category_thump_icon_url")
    var category_thump_icon_url:String=""

    @SerializedName("category_image_url")
    var category_image_url:String=""

    @SerializedName("category_title")
    var category_title:String=""

    @SerializedName("old_product_image_url")
    var old_product_image_url:String=""


    @SerializedName("category_slug")
    var category_slug:String=""

    @SerializedName("title_for_description")
    var title_for_description:String=""

    @SerializedName("title_for_about_category")
    var title_for_about_category:String=""

    @SerializedName("title_for_how_to_create_them")
    var title_for_how_to_create_them:String=""

    @SerializedName("title_for_details_of_veriety")
    var title_for_details_of_veriety:String=""

    @SerializedName("title_for_best_suited_for")
    var title_for_best_suited_for:String=""

    @SerializedName("start_at_price")
    var start_at_price:String=""

    @SerializedName("title_below_image")
    var title_below_image:String=""

    @SerializedName("description_below_image")
    var description_below_image:String=""

    /**
     * This order is the parcel layout: id, name, total, product, then the strings, with the two
     * mobile URLs and the story URLs last. The Parcel constructor reads the same sequence, so a
     * moved or added write shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeInt(total)
        // writeList stores each element with its type, so the constructor's readList can rebuild
        // it through Product's class loader.
        parcel.writeList(product)
        parcel.writeString(redirectUrl)
        parcel.writeString(description)
        parcel.writeInt(isWebCategory)
        parcel.writeString(category_banner_url)
        parcel.writeString(category_thump_icon_url)
        parcel.writeString(category_image_url)
        parcel.writeString(category_title)
        parcel.writeString(old_product_image_url)
        parcel.writeString(category_slug)
        parcel.writeString(title_for_description)
        parcel.writeString(title_for_about_category)
        parcel.writeString(title_for_how_to_create_them)
        parcel.writeString(title_for_details_of_veriety)
        parcel.writeString(title_for_best_suited_for)
        parcel.writeString(start_at_price)
        parcel.writeString(title_below_image)
        parcel.writeString(description_below_image)
        parcel.writeString(category_mobile_banner_url)
        parcel.writeString(category_mobile_image_url)
        // CustomerStory has no CREATOR of its own, so readList would rebuild each one as a plain
        // BaseRequest. Each story travels as its URL instead.
        parcel.writeStringList(customer_story.map { it.mobile_customer_story_url })



    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

        /**
         * Android uses this CREATOR to rebuild instances, and createFromParcel hands the parcel to
         * the secondary constructor.
         */
        companion object CREATOR : Parcelable.Creator<ProductList> {
        override fun createFromParcel(parcel: Parcel): ProductList {
            return ProductList(parcel)
        }

        override fun newArray(size: Int): Array<ProductList?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Calls this() first so the lists exist and every field has its default before the reads
     * start. Each ?: "" turns a null string into an empty one, so the fields stay non-null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString() ?:""
        total = parcel.readInt()
        // readList appends into the empty list made by this() rather than replacing it.
        parcel.readList(product, Product::class.java.classLoader)
        redirectUrl = parcel.readString() ?:""
        description = parcel.readString() ?:""
        isWebCategory = parcel.readInt()
        category_banner_url = parcel.readString() ?:""
        category_thump_icon_url = parcel.readString() ?:""
        category_image_url = parcel.readString() ?:""
        category_title = parcel.readString() ?:""
        old_product_image_url = parcel.readString() ?:""
        category_slug = parcel.readString() ?:""
        title_for_description = parcel.readString() ?:""
        title_for_about_category = parcel.readString() ?:""
        title_for_how_to_create_them = parcel.readString() ?:""
        title_for_details_of_veriety = parcel.readString() ?:""
        title_for_best_suited_for = parcel.readString() ?:""
        start_at_price = parcel.readString() ?:""
        title_below_image = parcel.readString() ?:""
        description_below_image = parcel.readString() ?:""
        category_mobile_banner_url = parcel.readString() ?:""
        category_mobile_image_url = parcel.readString() ?:""
        // Rebuilds one CustomerStory per URL with only mobile_customer_story_url set; for example,
        // two written URLs give two stories whose other fields keep their defaults. If the string
        // list reads back null, customer_story stays empty.
        parcel.createStringArrayList()?.mapTo(customer_story) { CustomerStory().apply { mobile_customer_story_url = it } }


    }
}
