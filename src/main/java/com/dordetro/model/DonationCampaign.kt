/*
 * Holds a donation campaign's title, image, id, description and amount, mapped from JSON by Gson
 * and carried as a Parcelable.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class DonationCampaign() : Parcelable {
    @SerializedName("title")
    var title: String = ""
    @SerializedName("image")
    var image: String = ""
    @SerializedName("id")
    var id: Long = 0
    @SerializedName("description")
    var description: String = ""
    @SerializedName("donation_amount")
    var donationAmount: Double = 0.0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parcel order is id, title, image, description and then amount, which differs from
        // the declaration order. The parcel constructor must read in exactly this order, or the
        // values shift into the wrong fields.
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(description)
        parcel.writeDouble(donationAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        // A null string in the parcel comes back as an empty string.
        title = parcel.readString() ?: ""
        image = parcel.readString() ?: ""
        description = parcel.readString() ?: ""
        donationAmount = parcel.readDouble()
    }

    companion object CREATOR : Parcelable.Creator<DonationCampaign> {
        override fun createFromParcel(parcel: Parcel): DonationCampaign {
            return DonationCampaign(parcel)
        }

        override fun newArray(size: Int): Array<DonationCampaign?> {
            return arrayOfNulls(size)
        }
    }
}
