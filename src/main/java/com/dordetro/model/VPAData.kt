/*
 * Holds a record made up of customer_name, status and vpa strings plus nested mandate details,
 * filled by Gson from JSON and passed between components as a Parcelable. writeToParcel and the
 * parcel constructor handle the three strings in the same order.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VPAData():Parcelable {

    @SerializedName("customer_name")
    var customer_name: String = ""

    @SerializedName("status")
    var status: String = ""

    @SerializedName("vpa")
    var vpa: String = ""

    @SerializedName("mandate_details")
    var mandateDetails: MandateDetails? = null

    /**
     * Only the three strings are read here, and mandateDetails is not part of the parcel, so an
     * unparcelled object always has mandateDetails set to null.
     */
    constructor(parcel: Parcel) : this() {
        customer_name = parcel.readString() ?: ""
        status = parcel.readString() ?: ""
        vpa = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customer_name)
        parcel.writeString(status)
        parcel.writeString(vpa)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VPAData> {
        override fun createFromParcel(parcel: Parcel): VPAData {
            return VPAData(parcel)
        }

        override fun newArray(size: Int): Array<VPAData?> {
            return arrayOfNulls(size)
        }
    }
}
