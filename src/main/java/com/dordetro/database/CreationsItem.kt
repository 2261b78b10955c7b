/*
 * Holds a saved creation. Gson maps it from JSON, and Android passes it between components as a
 * Parcelable. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them, or every later value shifts. CREATOR rebuilds items from a parcel, and copy clones an item
 * through a JSON round trip.
 */
package com.dordetro.database

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.dordetro.model.OrderJson
import com.dordetro.webservices.request.BaseRequest

class CreationsItem : BaseRequest, Parcelable {

    @SerializedName("local_id")
    var localId: Long = 0

    /**
     * Here the JSON key id fills creationId. CartItem maps id to its own id and reads creationId
     * from creation_id, so the same JSON does not fill both classes alike.
     */
    @SerializedName("id")
    var creationId: Long = 0

    @SerializedName("name")
    var creationName: String = ""

    @SerializedName("product_id")
    var productId: Long = 0

    @SerializedName("cart_id")
    var cartId: Long = 0

    @SerializedName("quantity")
    var quantity: Int = 0

    @SerializedName("product_price")
    var productPrice: Double = 0.0

    @SerializedName("cover_image")
    var coverImage: String = ""

    @SerializedName("product_name")
    var productName: String = ""

    @SerializedName("slug")
    var slug: String = ""

    @SerializedName("order_json")
    var orderJson: OrderJson? = null

    /**
     * Stored, parceled and copied separately from orderJson, so setting one leaves the other as it
     * was.
     */
    @SerializedName("order_json_string")
    var orderJsonString = ""


    @SerializedName("updated_at")
    var updatedAt: String = ""

    @SerializedName("last_saved_at")
    var lastSavedAt: Long = 0

    /**
     * Both instruction counters start at 0 when the JSON omits them. They travel as ints at the
     * end of the parcel, after lastSavedAt.
     */
    @SerializedName("editor_instruction_show_count")
    var editorInstructionShowCount: Int = 0


    @SerializedName("edit_page_instruction_show_count")
    var editPageInstructionShowCount: Int = 0

    constructor() {
    }

    /**
     * Reads in the same sequence writeToParcel writes: localId, creationId, a string, then
     * productId and cartId. Any null string read back here becomes an empty string.
     */
    constructor(parcel: Parcel) : this() {
        localId = parcel.readLong()
        creationId = parcel.readLong()
        creationName = parcel.readString() ?: ""
        productId = parcel.readLong()
        cartId = parcel.readLong()
        quantity = parcel.readInt()
        productPrice = parcel.readDouble()
        coverImage = parcel.readString() ?: ""
        productName = parcel.readString() ?: ""
        slug = parcel.readString() ?: ""
        // The nested OrderJson needs its class loader so the platform can locate its CREATOR while
        // unparceling.
        orderJson = parcel.readParcelable(OrderJson::class.java.classLoader) ?: orderJson
        orderJsonString = parcel.readString() ?: ""
        updatedAt = parcel.readString() ?: ""
        lastSavedAt = parcel.readLong()
        editorInstructionShowCount = parcel.readInt()
        editPageInstructionShowCount = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(localId)
        parcel.writeLong(creationId)
        parcel.writeString(creationName)
        parcel.writeLong(productId)
        parcel.writeLong(cartId)
        parcel.writeInt(quantity)
        parcel.writeDouble(productPrice)
        parcel.writeString(coverImage)
        parcel.writeString(productName)
        parcel.writeString(slug)
        parcel.writeParcelable(orderJson, flags)
        parcel.writeString(orderJsonString)
        parcel.writeString(updatedAt)
        parcel.writeLong(lastSavedAt)
        parcel.writeInt(editorInstructionShowCount)
        parcel.writeInt(editPageInstructionShowCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreationsItem> {
        override fun createFromParcel(parcel: Parcel): CreationsItem {
            return CreationsItem(parcel)
        }

        override fun newArray(size: Int): Array<CreationsItem?> {
            return arrayOfNulls(size)
        }

        /**
         * Clones a creation by a Gson round trip
         */
        fun copy(creationsItem: CreationsItem): CreationsItem {
            // Gson serializes each non-transient field, nested orderJson included, and parsing
            // builds new objects, so the clone shares no mutable state with the source. A new Gson
            // is created on each call.
            val dtoJson = Gson().toJson(creationsItem, CreationsItem::class.java)
            return Gson().fromJson(dtoJson, CreationsItem::class.java)
        }
    }
}
