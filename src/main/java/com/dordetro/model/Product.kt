/*
 * Holds one catalogue product that Gson fills from the JSON keys named by each @SerializedName and
 * that Android can pass between components as a Parcelable. The no-argument constructor gives
 * every field a default. The Parcel constructor calls it first and then overwrites each field in
 * turn, while writeToParcel emits the same fields in the same order. CREATOR rebuilds instances
 * through that Parcel constructor. The parcel stores no field names or markers, so the read and
 * write sequences must stay in step.
 */
package com.dordetro.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dordetro.webservices.request.BaseRequest

/**
 * The empty primary constructor gives Gson a no-argument constructor, so any field missing from
 * the JSON keeps the default set below.
 */
class Product() : BaseRequest(), Parcelable {

    @SerializedName("id")
    var id: Long = 0
    @SerializedName("name")
    var name: String = ""
    @SerializedName("slug")
    var slug: String = ""
    @SerializedName("category_id")
    var categoryId: Long = 0
    @SerializedName("category")
    var category: String = ""
    @SerializedName("price")
    var price: Double = 0.0
    @SerializedName("offer_price")
    var offer_price: Double = 0.0
    @SerializedName("coupon_code")
    var coupon_code: String = ""
    @SerializedName("coupon_discription")
    var coupon_discription: String = ""
    @SerializedName("designer_theme_price")
    var designerThemePrice: Double = 0.0
    @SerializedName("other_price")
    var otherPrice: Double = 0.0
    @SerializedName("visible")
    var visible: String = ""
    @SerializedName("enable")
    var enable: String = ""
    @SerializedName("product_created_at")
    var product_created_at: String = ""
    /**
     * Starts as an empty list so that the Parcel constructor can append into it with readList.
     */
    @SerializedName("product_image_urls")
    var productImageUrls: ArrayList<String> = ArrayList()
    @SerializedName("idea_inspiration")
    var idea_inspiration: ArrayList<String> = ArrayList()
    @SerializedName("template_url")
    var templateUrl: String = ""
    @SerializedName("template_file_url")
    var templateFileUrl: String = ""
    @SerializedName("version")
    var version: String = ""
    @SerializedName("updated_date")
    var updatedDate: String = ""
    @SerializedName("display_on_home")
    var displayOnHome: String = ""
    @SerializedName("best_seller_product")
    var bestSellerProduct: String = ""
    @SerializedName("best_seller_image")
    var best_seller_image: String = ""
    @SerializedName("isAddedOrUpgraded")
    var isAddedOrUpgraded: Boolean = false
    @SerializedName("category_slug")
    var categorySlug: String = ""
    @SerializedName("home_title")
    var homeTitle: String = ""
    @SerializedName("isSelected")
    var isSelected: Boolean = false
    @SerializedName("size")
    var size: String = ""
    @SerializedName("out_of_stock")
    var outOfStock: Int = 0

    @SerializedName("out_of_stock_message")
    var outOfStockMessage: String = ""

    @SerializedName("sub_category")
    var subCategory: Int = 0
    @SerializedName("sub_category_slug")
    var subCategorySlug: String = ""
    @SerializedName("sub_category_name")
    var subCategoryName: String = ""
    @SerializedName("quantity")
    var quantity: Int = 0
    /**
     * Unlike the other lists, theme defaults to null, and the Parcel constructor sets it only when
     * at least one entry was read.
     */
    @SerializedName("theme")
    var theme: ArrayList<Theme>? = null
    @SerializedName("color_id")
    var colorId: String = ""
    @SerializedName("sticker_product_price")
    var stickerProductPrice: Double = 0.0
    @SerializedName("background_product_price")
    var backgroundProductPrice: Double = 0.0
    @SerializedName("total_reviews")
    var total_reviews: Int = 0
    @SerializedName("average_rating")
    var average_rating: Double = 0.0
    @SerializedName("total_unit_sold")
    var total_unit_sold: Int = 0
    @SerializedName("redirect_url")
    var redirectUrl: String = ""
    @SerializedName("media_mobile_homepage_image")
    var media_mobile_homepage_image: String = ""
    @SerializedName("media_web_homepage_image")
    var media_web_homepage_image: String = ""
    @SerializedName("web_product")
    var isWebProduct: Int = 0
    @SerializedName("personalized_price")
    var personalized_price: Double = 0.0
    /** A product of several pages (cover, inner card, back cover), each with its own frame. */
    @SerializedName("is_multi_page")
    var isMultiPage: Boolean = false


    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, dropping or moving a
     * read on one side only shifts every later value, for example a Long read where a String was
     * written. A string that comes back null becomes an empty string.
     */
    @SuppressLint("ParcelClassLoader")
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString() ?: ""
        slug = parcel.readString() ?: ""
        categoryId = parcel.readLong()
        category = parcel.readString() ?: ""
        // Prices travel as raw doubles, so a value such as 199.5 comes back unchanged.
        price = parcel.readDouble()
        offer_price = parcel.readDouble()
        coupon_code = parcel.readString() ?: ""
        coupon_discription = parcel.readString() ?: ""
        designerThemePrice = parcel.readDouble()
        otherPrice = parcel.readDouble()
        visible = parcel.readString() ?: ""
        enable = parcel.readString() ?: ""
        product_created_at = parcel.readString() ?: ""
        // readList appends, so these two reads rely on both lists still being empty right after
        // this().
        parcel.readList(productImageUrls, String::class.java.classLoader)
        parcel.readList(idea_inspiration, String::class.java.classLoader)
        templateUrl = parcel.readString() ?: ""
        templateFileUrl = parcel.readString() ?: ""
        version = parcel.readString() ?: ""
        updatedDate = parcel.readString() ?: ""
        displayOnHome = parcel.readString() ?: ""
        bestSellerProduct = parcel.readString() ?: ""
        best_seller_image = parcel.readString() ?: ""
        // Booleans travel as one byte: true is written as 1, and any nonzero byte reads back as
        // true.
        isAddedOrUpgraded = parcel.readByte() != 0.toByte()
        categorySlug = parcel.readString() ?: ""
        homeTitle = parcel.readString() ?: ""
        isSelected = parcel.readByte() != 0.toByte()
        size = parcel.readString() ?: ""
        // outOfStock and isWebProduct travel as full ints, not bytes, so they are not limited to 0
        // and 1.
        outOfStock = parcel.readInt()

        outOfStockMessage = parcel.readString() ?: ""

        subCategory = parcel.readInt()
        subCategorySlug = parcel.readString() ?: ""
        subCategoryName = parcel.readString() ?: ""
        quantity = parcel.readInt()
        // Reads into a scratch list. If no entries come back, theme stays null, so a product
        // written with either a null or an empty theme list arrives with theme null.
        val array = ArrayList<Theme>()
        parcel.readList(array, Theme::class.java.classLoader)
        if (array.isNullOrEmpty().not()) {
            theme = array
        }
        colorId = parcel.readString() ?: ""
        stickerProductPrice = parcel.readDouble()
        backgroundProductPrice = parcel.readDouble()
        total_reviews = parcel.readInt()
        average_rating = parcel.readDouble()
        total_unit_sold = parcel.readInt()
        redirectUrl = parcel.readString() ?: ""
        media_mobile_homepage_image = parcel.readString() ?: ""
        media_web_homepage_image = parcel.readString() ?: ""
        isWebProduct = parcel.readInt()
        personalized_price = parcel.readDouble()
        isMultiPage = parcel.readByte() != 0.toByte()
    }

    /**
     * Each write must match the read at the same position in the Parcel constructor. The flags
     * argument is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(slug)
        parcel.writeLong(categoryId)
        parcel.writeString(category)
        parcel.writeDouble(price)
        parcel.writeDouble(offer_price)
        parcel.writeString(coupon_code)
        parcel.writeString(coupon_discription)
        parcel.writeDouble(designerThemePrice)
        parcel.writeDouble(otherPrice)
        parcel.writeString(visible)
        parcel.writeString(enable)
        parcel.writeString(product_created_at)
        parcel.writeList(productImageUrls)
        parcel.writeList(idea_inspiration)
        parcel.writeString(templateUrl)
        parcel.writeString(templateFileUrl)
        parcel.writeString(version)
        parcel.writeString(updatedDate)
        parcel.writeString(displayOnHome)
        parcel.writeString(bestSellerProduct)
        parcel.writeString(best_seller_image)
        parcel.writeByte(if (isAddedOrUpgraded) 1 else 0)
        parcel.writeString(categorySlug)
        parcel.writeString(homeTitle)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeString(size)
        parcel.writeInt(outOfStock)

        parcel.writeString(outOfStockMessage)

        parcel.writeInt(subCategory)
        parcel.writeString(subCategorySlug)
        parcel.writeString(subCategoryName)
        parcel.writeInt(quantity)
        // writeList also accepts a null theme, and the reader then finds no entries and leaves
        // theme null.
        parcel.writeList(theme)
        parcel.writeString(colorId)
        parcel.writeDouble(stickerProductPrice)
        parcel.writeDouble(backgroundProductPrice)
        parcel.writeInt(total_reviews)
        parcel.writeDouble(average_rating)
        parcel.writeInt(total_unit_sold)
        parcel.writeString(redirectUrl)
        parcel.writeString(media_mobile_homepage_image)
        parcel.writeString(media_web_homepage_image)
        parcel.writeInt(isWebProduct)
        parcel.writeDouble(personalized_price)
        // isMultiPage is written last, matching the last read. A new field added at the end of
        // both sequences leaves every earlier position unchanged.
        parcel.writeByte((if (isMultiPage) 1 else 0).toByte())
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that the companion compiles to the static CREATOR field Android looks up
     * when unparcelling a Product.
     */
    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(parcel)
        }

        /**
         * Returns an array of nulls for the caller to fill.
         */
        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }
}
