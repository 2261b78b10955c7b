/*
 * Address record that Gson maps to and from snake_case JSON keys and that Android can pass between
 * components as a Parcelable. writeToParcel writes the two Long ids and then every string field in
 * a fixed order, and the Parcel constructor reads them back in exactly that order. The CREATOR
 * companion is what the framework calls to rebuild an instance or allocate an array. A fresh
 * instance has no null fields: strings start empty, and defaultAddress and deliverAddress start as
 * "0".
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordetro.webservices.request.BaseRequest

class Address : BaseRequest, Parcelable {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("user_id")
    var userId: Long = 0

    @SerializedName("email")
    var email = ""

    @SerializedName("first_name")
    var firstName = ""

    @SerializedName("last_name")
    var lastName = ""

    @SerializedName("address_1")
    var address1 = ""

    @SerializedName("address_2")
    var address2 = ""

    @SerializedName("address_3")
    var address3 = ""

    @SerializedName("city")
    var city = ""

    @SerializedName("state")
    var state = ""

    @SerializedName("default_address")
    var defaultAddress = "0"

    @SerializedName("deliver_address")
    var deliverAddress = "0"

    @SerializedName("postal_code")
    var postalCode = ""


    @SerializedName("country_code")
    var countryCode = ""

    @SerializedName("contact_number")
    var contactNumber = ""

    @SerializedName("address_type")
    var addressType = ""

    constructor() : super()

    /**
     * The write order here is the wire format; a field added, removed or moved must change the
     * Parcel constructor at the same position, or every later read picks up the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeLong(userId)
            writeString(email)
            writeString(firstName)
            writeString(lastName)
            writeString(address1)
            writeString(address2)
            writeString(address3)
            writeString(city)
            writeString(state)
            writeString(defaultAddress)
            writeString(deliverAddress)

            writeString(postalCode)
            writeString(countryCode)
            writeString(contactNumber)
            writeString(addressType)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Mirrors writeToParcel step for step. A null string maps to "", so a null defaultAddress or
     * deliverAddress comes back as "" rather than their "0" default.
     */
    constructor(parcel: Parcel) : this() {
        with(parcel) {
            id = readLong()
            userId = readLong()
            email = readString() ?: ""
            firstName = readString() ?: ""
            lastName = readString() ?: ""
            address1 = readString() ?: ""
            address2 = readString() ?: ""
            address3 = readString() ?: ""
            city = readString() ?: ""
            state = readString() ?: ""
            defaultAddress = readString() ?: ""
            deliverAddress = readString() ?: ""
            postalCode = readString() ?: ""

            countryCode = readString() ?: ""
            contactNumber = readString() ?: ""
            addressType = readString() ?: ""
        }
    }

    /**
     * Parcelable requires a static CREATOR; newArray returns an all-null array for the framework
     * to fill.
     */
    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            return Address(parcel)
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }

}
