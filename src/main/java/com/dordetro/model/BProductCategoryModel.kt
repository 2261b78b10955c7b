package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Parcelable Gson model with the same four JSON keys as BCategoryModelNewProduct: title, category
 * name, icon URL and payment method.
 */
class BProductCategoryModel() : Parcelable{

    @SerializedName("title")
    var title = ""

    @SerializedName("category_name")
    var category_name = ""

    @SerializedName("icon_url")
    var iconUrl = ""

    @SerializedName("payment_method")
    var paymentMethod = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(category_name)
            writeString(iconUrl)
            writeString(paymentMethod)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the strings in the order writeToParcel wrote them, with null mapped to "". Because all
     * four have the same type, a mismatch in order raises no error and only swaps values.
     */
    constructor(parcel: Parcel) : this() {
        with(parcel) {
            title = readString() ?: ""
            category_name = readString() ?: ""
            iconUrl = readString() ?: ""
            paymentMethod = readString() ?: ""
        }
    }

    companion object CREATOR : Parcelable.Creator<BProductCategoryModel> {
        override fun createFromParcel(parcel: Parcel): BProductCategoryModel {
            return BProductCategoryModel(parcel)
        }

        override fun newArray(size: Int): Array<BProductCategoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
