/*
 * Holds one shipping option, filled by Gson from the JSON keys named in the annotations and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must use
 * the same field order, which differs from the declaration order: id, name, the three rates,
 * recommendedMethod, the two day counts, isSelected, status, then message. Booleans are stored as
 * a byte of 1 or 0, and any nonzero byte reads back as true. A null string read from the parcel
 * becomes "".
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ShippingMethod : Parcelable {

    @SerializedName("id")
    var id: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("status")
    var status = true

    @SerializedName("message")
    var message = ""

    @SerializedName("normal_rate")
    var normalRate: Double = 0.0

    @SerializedName("increase_rate")
    var increaseRate: Double = 0.0

    @SerializedName("threshold")
    var threshold: Double = 0.0

    @SerializedName("recommended_method")
    var recommendedMethod = false

    @SerializedName("min_estimate_days")
    var minEstimateDays: Int = 0

    @SerializedName("estimate_days")
    var estimateDays: Int = 0

    @SerializedName("is_selected")
    var isSelected = false

    /**
     * Lets Gson and the Parcel constructor start from an instance with every field at its default
     * value.
     */
    constructor()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeDouble(normalRate)
        parcel.writeDouble(increaseRate)
        parcel.writeDouble(threshold)
        parcel.writeByte((if (recommendedMethod) 1 else 0).toByte())
        parcel.writeInt(minEstimateDays)
        parcel.writeInt(estimateDays)
        parcel.writeByte((if (isSelected) 1 else 0).toByte())
        // status is written after isSelected rather than in declaration order, so the constructor
        // must read it at the same point.
        parcel.writeByte((if (status) 1 else 0).toByte())
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, which is why the companion
     * object has that name.
     */
    companion object CREATOR : Parcelable.Creator<ShippingMethod> {
        override fun createFromParcel(parcel: Parcel): ShippingMethod {
            return ShippingMethod(parcel)
        }

        override fun newArray(size: Int): Array<ShippingMethod?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each read must match the write in writeToParcel in both order and type, or every later field
     * is read from the wrong bytes.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        normalRate = parcel.readDouble()
        increaseRate = parcel.readDouble()
        threshold = parcel.readDouble()
        recommendedMethod = parcel.readByte() != 0.toByte()
        minEstimateDays = parcel.readInt()
        estimateDays = parcel.readInt()
        isSelected = parcel.readByte() != 0.toByte()
        status = parcel.readByte() != 0.toByte()
        message = parcel.readString() ?: ""
    }

}
