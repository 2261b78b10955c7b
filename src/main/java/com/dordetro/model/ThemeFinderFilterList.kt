/*
 * Groups the filter options and sort choices for the theme finder, which Gson fills from the
 * "filter" and "sort_by" keys, and passes them between components as a Parcelable. Both lists are
 * written and read in the same order, filter first and sortBy second. Each element is read through
 * the class loader of its own type.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ThemeFinderFilterList() : Parcelable {
    @SerializedName("filter")
    var filter: List<ShopByThemeList> = listOf()

    @SerializedName("sort_by")
    var sortBy: List<ThemeFinderShopByItem> = listOf()

    constructor(parcel: Parcel) : this() {
        // The default lists are read-only, so read into fresh mutable ones
        filter = ArrayList<ShopByThemeList>().also { parcel.readList(it, ShopByThemeList::class.java.classLoader) }
        // The class loader lets Parcel locate each element's CREATOR while it rebuilds the list.
        sortBy = ArrayList<ThemeFinderShopByItem>().also { parcel.readList(it, ThemeFinderShopByItem::class.java.classLoader) }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(filter)
        parcel.writeList(sortBy)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThemeFinderFilterList> {
        override fun createFromParcel(parcel: Parcel): ThemeFinderFilterList {
            return ThemeFinderFilterList(parcel)
        }

        override fun newArray(size: Int): Array<ThemeFinderFilterList?> {
            return arrayOfNulls(size)
        }
    }
}
