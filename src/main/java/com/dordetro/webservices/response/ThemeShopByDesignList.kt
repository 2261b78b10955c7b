/*
 * Pairs two lists of ThemeFinderDataList, one for "product_for_theme" and one for
 * "theme_for_product". Gson fills it, and it can also travel as a Parcelable. The lists are
 * written and read back in the same fixed order.
 */
package com.dordetro.webservices.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dordetro.model.ThemeFinderDataList

class ThemeShopByDesignList() : Parcelable {

    @SerializedName("product_for_theme")
    var product_for_theme: ArrayList<ThemeFinderDataList> = arrayListOf()

    @SerializedName("theme_for_product")
    var theme_for_product: ArrayList<ThemeFinderDataList> = arrayListOf()

    /**
     * Delegating to this() first creates both empty lists, and readList then appends into them.
     * The reads must match the write order, or the two lists come back swapped.
     */
    constructor(parcel: Parcel) : this() {
        parcel.readList(product_for_theme, ThemeFinderDataList::class.java.classLoader)
        parcel.readList(theme_for_product, ThemeFinderDataList::class.java.classLoader)
    }

    /**
     * The element type's class loader is used on the read side, so both lists are written in a
     * fixed order here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(product_for_theme)
        parcel.writeList(theme_for_product)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThemeShopByDesignList> {
        override fun createFromParcel(parcel: Parcel): ThemeShopByDesignList {
            return ThemeShopByDesignList(parcel)
        }

        override fun newArray(size: Int): Array<ThemeShopByDesignList?> {
            return arrayOfNulls(size)
        }
    }


}
