/*
 * Wraps a list of CreationsItem for a Gson request body and lets it travel between Android
 * components as a Parcelable. Writing and reading handle only the products list, so the two must
 * stay in step.
 */
package com.dordetro.webservices.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dordetro.database.CreationsItem

open class CreationRequest() : BaseRequest(), Parcelable {

    @SerializedName("products")
    var products: ArrayList<CreationsItem> = arrayListOf()

    constructor(parcel: Parcel) : this() {
        // Fills the existing empty list in place, using the item class loader to rebuild each
        // element.
        parcel.readList(products, CreationsItem::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(products)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreationRequest> {
        override fun createFromParcel(parcel: Parcel): CreationRequest {
            return CreationRequest(parcel)
        }

        override fun newArray(size: Int): Array<CreationRequest?> {
            return arrayOfNulls(size)
        }
    }


}
