/*
 * Holds one cart or order line. Gson fills it from the JSON keys named in its SerializedName
 * annotations, and Android passes it between components as a Parcelable. The parcel constructor
 * must read fields in exactly the order writeToParcel writes them. If a field is added, removed or
 * moved in only one of the two, every later value is read from the wrong bytes. CREATOR rebuilds
 * items from a parcel, and copy clones an item by writing it to JSON and reading it back.
 */
package com.dordetro.database

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.dordetro.model.OrderJson
import com.dordetro.webservices.request.BaseRequest

/**
 * This class is the model for cart item
 */
class CartItem : BaseRequest, Parcelable {

    /**
     * Read from the JSON key id, while creationId comes from creation_id. CreationsItem maps the
     * same id key to creationId instead.
     */
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("product_id")
    var productId: Long = 0

    @SerializedName("local_id")
    var localId: Long = 0

    @SerializedName("creation_id")
    var creationId: Long = 0

    @SerializedName("name")
    var creationName: String = ""

    @SerializedName("quantity")
    var quantity: Int = 0

    @SerializedName("product_price")
    var productPrice: Double = 0.0

    /**
     * Comes from the key total_product_price, and getFinalPriceWithAddon returns this field
     * unchanged, so both always give the same number.
     */
    @SerializedName("total_product_price")
    var productFinalPrice: Double = 0.0

    @SerializedName("tax_rate")
    var taxRate: Double = 0.0

    @SerializedName("cover_image")
    var coverImage: String = ""

    @SerializedName("product_name")
    var productName: String = ""

    @SerializedName("slug")
    var slug: String = ""

    @SerializedName("product_other_price")
    var productOtherPrice: Double = 0.0

    @SerializedName("version")
    var version: String = ""

    @SerializedName("isProgress")
    var isProgress: Boolean = false


    @SerializedName("order_json")
    var orderJson: OrderJson? = null


    @SerializedName("sub_order_status")
    var subOrderStatus: String = ""

    @SerializedName("tracking_number")
    var trackingNumber: String = ""

    @SerializedName("tracking_url")
    var trackingUrl: String = ""

    @SerializedName("productDiscountedPrice")
    var productDiscountedPrice: Double = 0.0

    @SerializedName("productDiscountPrice")
    var productDiscountPrice: Double = 0.0

    @SerializedName("color")
    var color: String = ""

    /**
     * Nullable, so the parcel code uses writeValue and readValue, which keep a missing limit apart
     * from a real count such as 0.
     */
    @SerializedName("max_quantity")
    var maxQuantity: Int? = null

    /**
     * Gson builds items through the no-argument constructor, so a response without is_editable
     * leaves this flag at 1.
     */
    @SerializedName("is_editable")
    var isEditable = 1

    @SerializedName("shipping_charges_applicable")
    var shippingChargesApplicable: String = ""

    @SerializedName("themeid")
    var themeid: String = ""

    @SerializedName("theme_slug")
    var theme_slug: String? = null

    @SerializedName("type")
    var type: String = ""

    /**
     * As with isEditable, a response without an is_cod key leaves this at 1.
     */
    @SerializedName("is_cod")
    var isCod = 1

    @SerializedName("device_title")
    var deviceTitle = ""

    /**
     * This is the backing field for isDiscountEligible below. That getter stores nothing itself,
     * so Gson and the parcel only ever see this field.
     */
    @SerializedName("isDiscountEligible")
    var discountEligible = false

    // The names the cart and order screens also read these values by.
    val isDiscountEligible: Boolean
        get() = discountEligible

    /**
     * A computed alias with no field of its own, so changing trackingNumber changes what this
     * returns, and Gson never serializes it.
     */
    val trackingId: String
        get() = trackingNumber

    /**
     * The line's final price as the server computed it, add-ons included.
     */
    fun getFinalPriceWithAddon(): Double = productFinalPrice

    @SerializedName("video_url")
    var videoURL: String = ""

    @SerializedName("sub_order_id")
    var subOrderId: String = ""

    @SerializedName("home_title")
    var homeTitle: String = ""

    @SerializedName("personalized_text")
    var personalizedText: String = ""

    @SerializedName("coupon")
    var coupon: String = ""

    @SerializedName("coupon_code")
    var coupon_code: String = ""

    constructor() {
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        productId = parcel.readLong()
        localId = parcel.readLong()
        creationId = parcel.readLong()
        creationName = parcel.readString() ?: ""
        quantity = parcel.readInt()
        productPrice = parcel.readDouble()
        productFinalPrice = parcel.readDouble()
        taxRate = parcel.readDouble()
        coverImage = parcel.readString() ?: ""
        productName = parcel.readString() ?: ""
        slug = parcel.readString() ?: ""
        productOtherPrice = parcel.readDouble()
        version = parcel.readString() ?: ""
        // Booleans travel as one byte, written as 1 for true and 0 for false, and any non-zero
        // byte reads back as true.
        isProgress = parcel.readByte() != 0.toByte()
        // OrderJson is parceled as a nested object, and its class loader is passed so the platform
        // can find its CREATOR.
        orderJson = parcel.readParcelable(OrderJson::class.java.classLoader) ?: orderJson
        subOrderStatus = parcel.readString() ?: ""
        trackingNumber = parcel.readString() ?: ""
        trackingUrl = parcel.readString() ?: ""
        productDiscountedPrice = parcel.readDouble()
        productDiscountPrice = parcel.readDouble()
        color = parcel.readString() ?: ""
        // readValue returns the boxed Int or null, matching the writeValue call in writeToParcel,
        // so a null limit survives the round trip.
        maxQuantity = parcel.readValue(Int::class.java.classLoader) as Int?
        isEditable = parcel.readInt()
        shippingChargesApplicable = parcel.readString() ?: ""
        themeid = parcel.readString() ?: ""
        theme_slug = parcel.readString() ?: ""
        type = parcel.readString() ?: ""
        isCod = parcel.readInt()

        deviceTitle = parcel.readString() ?: ""
        discountEligible = parcel.readByte() != 0.toByte()
        videoURL = parcel.readString() ?: ""
        subOrderId = parcel.readString() ?: ""
        homeTitle = parcel.readString() ?: ""
        personalizedText = parcel.readString() ?: ""
        coupon = parcel.readString() ?: ""
        coupon_code = parcel.readString() ?: ""

    }

    /**
     * Writes every field in the same sequence the parcel constructor reads them. For example, id,
     * productId, localId and creationId go first as four longs, so swapping any two writes here
     * would swap those values after unparceling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(productId)
        parcel.writeLong(localId)
        parcel.writeLong(creationId)
        parcel.writeString(creationName)
        parcel.writeInt(quantity)
        parcel.writeDouble(productPrice)
        parcel.writeDouble(productFinalPrice)
        parcel.writeDouble(taxRate)
        parcel.writeString(coverImage)
        parcel.writeString(productName)
        parcel.writeString(slug)
        parcel.writeDouble(productOtherPrice)
        parcel.writeString(version)
        parcel.writeByte(if (isProgress) 1 else 0)
        parcel.writeParcelable(orderJson, flags)
        parcel.writeString(subOrderStatus)
        parcel.writeString(trackingNumber)
        parcel.writeString(trackingUrl)
        parcel.writeDouble(productDiscountedPrice)
        parcel.writeDouble(productDiscountPrice)
        parcel.writeString(color)
        parcel.writeValue(maxQuantity)
        parcel.writeInt(isEditable)
        parcel.writeString(shippingChargesApplicable)
        parcel.writeString(themeid)
        parcel.writeString(theme_slug)
        parcel.writeString(type)
        parcel.writeInt(isCod)

        parcel.writeString(deviceTitle)
        parcel.writeByte(if (discountEligible) 1 else 0)
        parcel.writeString(videoURL)
        parcel.writeString(subOrderId)
        parcel.writeString(homeTitle)
        parcel.writeString(personalizedText)
        parcel.writeString(coupon)
        parcel.writeString(coupon_code)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the static field named CREATOR, which this named companion
     * object provides.
     */
    companion object CREATOR : Parcelable.Creator<CartItem> {
        override fun createFromParcel(parcel: Parcel): CartItem {
            return CartItem(parcel)
        }

        /**
         * Slots start as null, and the caller fills them when it unparcels an array.
         */
        override fun newArray(size: Int): Array<CartItem?> {
            return arrayOfNulls(size)
        }

        /**
         * Clones a cart item by a Gson round trip
         */
        fun copyOf(cartItem: CartItem): CartItem = copy(cartItem)

        /**
         * Gson writes every non-transient field, the nested orderJson included, and parsing builds
         * new objects, so the clone shares no mutable state with the source. Computed getters such
         * as trackingId are not fields and simply reflect the copied values. A new Gson instance
         * is built for each call.
         */
        fun copy(cartItem: CartItem): CartItem {
            val dtoJson = Gson().toJson(cartItem, CartItem::class.java)
            return Gson().fromJson(dtoJson, CartItem::class.java)
        }
    }
}
