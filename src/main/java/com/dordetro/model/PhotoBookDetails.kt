/*
 * Holds a theme id and a list of pages, parcelable for passing between Android components and
 * cloneable through a Gson JSON round trip. The parcel constructor reads themeId and then pages,
 * matching the write order.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class PhotoBookDetails : Parcelable {

    /**
     * Has no annotation, so Gson uses the field name themeId as the JSON key.
     */
    var themeId = ""

    @SerializedName("pages")
    var pages = ArrayList<ProductDetailsPages>()


    constructor()

    constructor(parcel: Parcel) : this() {
        themeId = parcel.readString() ?: ""
        parcel.readList(pages, ProductDetailsPages::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(themeId)
        parcel.writeList(pages)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotoBookDetails> {
        override fun createFromParcel(parcel: Parcel): PhotoBookDetails {
            return PhotoBookDetails(parcel)
        }

        override fun newArray(size: Int): Array<PhotoBookDetails?> {
            return arrayOfNulls(size)
        }

        /**
         * The copy gets a new pages list and new page objects, so editing it leaves the source
         * unchanged.
         */
        fun clone(photoBookDetails: PhotoBookDetails) : PhotoBookDetails {
            val json = Gson().toJson(photoBookDetails, PhotoBookDetails::class.java)
            return Gson().fromJson(json, PhotoBookDetails::class.java)
        }
    }
}
