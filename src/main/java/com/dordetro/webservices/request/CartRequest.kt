/*
 * Request body that lists cart products as CartItem entries, and that can also be sent through a
 * Parcel.
 */
package com.dordetro.webservices.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dordetro.database.CartItem

open class CartRequest() : BaseRequest(), Parcelable {

    @SerializedName("products")
    var products = ArrayList<CartItem>()

    constructor(parcel: Parcel) : this() {
        // readList appends to products, which is still empty here, and uses CartItem's class
        // loader to rebuild each item written by writeList.
        parcel.readList(products as List<CartItem>, CartItem::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the product list is written, so userAgent and countryId come back from a Parcel as
        // their defaults.
        parcel.writeList(products)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartRequest> {
        override fun createFromParcel(parcel: Parcel): CartRequest {
            return CartRequest(parcel)
        }

        override fun newArray(size: Int): Array<CartRequest?> {
            return arrayOfNulls(size)
        }
    }

}
