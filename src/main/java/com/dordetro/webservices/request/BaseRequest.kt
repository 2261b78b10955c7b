/*
 * Shared request fields, userAgent "mobile" and countryId 1, which also travel through a Parcel.
 * Subclasses extend this class and override writeToParcel.
 */
package com.dordetro.webservices.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class BaseRequest constructor() : Parcelable {

    @SerializedName("user_agent")
    var userAgent: String = "mobile"

    @SerializedName("country_id")
    var countryId: Int = 1


    constructor(parcel: Parcel) : this() {
        // Reads must follow writeToParcel's order, countryId then userAgent; a null string becomes
        // "".
        countryId = parcel.readInt()
        userAgent = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(countryId)
        parcel.writeString(userAgent)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseRequest> = object : Parcelable.Creator<BaseRequest> {
            override fun createFromParcel(parcel: Parcel): BaseRequest {
                return BaseRequest(parcel)
            }

            override fun newArray(size: Int): Array<BaseRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
