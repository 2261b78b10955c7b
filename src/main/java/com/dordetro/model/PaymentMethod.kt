/*
 * Models a single payment option with its display details, selection flags, and optional card and
 * bank objects. Gson maps it to JSON through the annotation names. writeToParcel and the parcel
 * constructor carry it between Android components, and clone builds an independent copy. Parcel
 * reads must follow the write order field for field, since a Parcel stores no field names.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class PaymentMethod : Parcelable {

    @SerializedName("id")
    var id: Long = 0

    /**
     * The JSON key type is stored in the field called name.
     */
    @SerializedName("type")
    var name = ""

    @SerializedName("status")
    var status = ""

    @SerializedName("payment_group")
    var paymentGroup = 0

    @SerializedName("description")
    var description = ""

    @SerializedName("icon")
    var icon = ""

    /**
     * Kept as a string with default "0"; if the parcel yields a null string, it becomes "" rather
     * than "0".
     */
    @SerializedName("cod")
    var cod = "0"

    @SerializedName("is_default")
    var isDefault = 0

    @SerializedName("payment_method")
    var paymentMethod = ""

    @SerializedName("isSelected")
    var isSelected = false

    @SerializedName("isEligible")
    var isEligible = false

    @SerializedName("card")
    var card: Card? = null

    @SerializedName("bank")
    var bank: Bank? = null

    @SerializedName("payment_method_type")
    var paymentMethodType = ""

    @SerializedName("upi_vpa")
    var upiVpa = ""

    @SerializedName("message")
    var message = ""

    @SerializedName("outage_message")
    var outageMessage = ""

    constructor()

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString() ?: ""
        status = parcel.readString() ?: ""
        paymentGroup = parcel.readInt()
        description = parcel.readString() ?: ""
        icon = parcel.readString() ?: ""
        cod = parcel.readString() ?: ""
        isDefault = parcel.readInt()
        paymentMethod = parcel.readString() ?: ""
        // Booleans travel as single bytes: writeToParcel stores 1 or 0, and any non-zero byte
        // reads back as true.
        isSelected = parcel.readByte().toInt() != 0
        isEligible = parcel.readByte().toInt() != 0

        try {
            // A null card is written as a null marker, so readParcelable returns null and card
            // keeps its default null.
            val tempCard: Card? = parcel.readParcelable(Card::class.java.classLoader)
            if (tempCard != null) {
                card = tempCard
            }
        } catch (e: Exception) {
            try {
                parcel.readList(card as List<*>, Card::class.java.classLoader)
            } catch (e: Exception) {
            }
        }

        try {
            // Same pattern as card: a null result leaves bank null.
            val tempBank: Bank? = parcel.readParcelable(Bank::class.java.classLoader)
            if (tempBank != null) {
                bank = tempBank
            }
        } catch (e: Exception) {
            try {
                parcel.readList(bank as List<*>, Bank::class.java.classLoader)
            } catch (e: Exception) {
            }
        }
        // These four strings come after card and bank because writeToParcel writes them in that
        // position.
        paymentMethodType = parcel.readString() ?: ""
        upiVpa = parcel.readString() ?: ""
        message = parcel.readString() ?: ""
        outageMessage = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(status)
        parcel.writeInt(paymentGroup)
        parcel.writeString(description)
        parcel.writeString(icon)
        parcel.writeString(cod)
        parcel.writeInt(isDefault)
        parcel.writeString(paymentMethod)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeByte(if (isEligible) 1 else 0)
        parcel.writeParcelable(card, flags)
        parcel.writeParcelable(bank, flags)
        parcel.writeString(paymentMethodType)
        parcel.writeString(upiVpa)
        parcel.writeString(message)
        parcel.writeString(outageMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(parcel: Parcel): PaymentMethod {
            return PaymentMethod(parcel)
        }

        override fun newArray(size: Int): Array<PaymentMethod?> {
            return arrayOfNulls(size)
        }

        /**
         * Copies through a Gson JSON round trip, so the result, including its card and bank,
         * shares no objects with the source for serialized fields; each step builds its own Gson
         * instance.
         */
        fun clone(paymentMethod: PaymentMethod) : PaymentMethod {
            val json = Gson().toJson(paymentMethod, PaymentMethod::class.java)
            return Gson().fromJson(json, PaymentMethod::class.java)
        }
    }
}
