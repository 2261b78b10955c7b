/*
 * Represents one saved coupon that Gson fills from JSON and that can also be passed as a
 * Parcelable. writeToParcel writes five values in a fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR rebuilds instances through that constructor.
 */
package com.dordetro.webservices.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SavedCouponList() : Parcelable {

    @SerializedName("code")
    var code: String = ""

    @SerializedName("coupon_description")
    var coupon_description: String = ""

    @SerializedName("is_redeemed")
    var is_redeemed: Boolean = false


    @SerializedName("is_expired")
    var is_expired: Boolean = false

    @SerializedName("expires_in")
    var expires_in: Int = 0

    /**
     * Reads must keep the write order exactly. Swapping two lines would put each value into the
     * wrong field or read the wrong type. A null string becomes "" so the non-null fields hold.
     */
    constructor(parcel: Parcel) : this() {
        code = parcel.readString() ?: ""
        coupon_description = parcel.readString() ?: ""
        is_redeemed = parcel.readByte() != 0.toByte()
        is_expired = parcel.readByte() != 0.toByte()
        expires_in = parcel.readInt()
    }

    /**
     * Booleans go out as one byte each. For example, is_redeemed true writes 1, and reading it
     * back gives 1 != 0, which is true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(coupon_description)
        parcel.writeByte(if (is_redeemed) 1 else 0)
        parcel.writeByte(if (is_expired) 1 else 0)
        parcel.writeInt(expires_in)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory through this companion named CREATOR. newArray returns
     * an array of null slots of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<SavedCouponList> {
        override fun createFromParcel(parcel: Parcel): SavedCouponList {
            return SavedCouponList(parcel)
        }

        override fun newArray(size: Int): Array<SavedCouponList?> {
            return arrayOfNulls(size)
        }
    }

}
