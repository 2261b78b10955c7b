/*
 * Describes one payment gateway and the payment methods listed under it. Gson fills it from the
 * JSON names in the annotations, and it is parcelable for passing between Android components. The
 * parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PaymentGateway : Parcelable {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("name")
    var name = ""

    @SerializedName("payment_method_type")
    var paymentMethodType = ""

    @SerializedName("outage_message")
    var outageMessage = ""

    @SerializedName("payment_list")
    var paymentList = ArrayList<PaymentMethod>()

    /**
     * Not written to the parcel, so a gateway rebuilt from a parcel always starts unselected.
     */
    var isSelected = false

    constructor()

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString() ?: ""
        paymentMethodType = parcel.readString() ?: ""
        outageMessage = parcel.readString() ?: ""
        // Appends the parcelled PaymentMethod entries into the empty list created by the field
        // initializer.
        parcel.readList(paymentList, PaymentMethod::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(paymentMethodType)
        parcel.writeString(outageMessage)
        parcel.writeList(paymentList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentGateway> {
        override fun createFromParcel(parcel: Parcel): PaymentGateway {
            return PaymentGateway(parcel)
        }

        override fun newArray(size: Int): Array<PaymentGateway?> {
            return arrayOfNulls(size)
        }
    }
}
