/*
 * Holds a user profile that Gson fills from JSON keys and that can be passed through a Parcel.
 * writeToParcel and the Parcel constructor have to visit the fields in the same order and with the
 * same types, because a Parcel carries no field names. Fields that are missing from the JSON keep
 * their initializer values.
 */
package com.dordetro.database

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The empty primary constructor lets Gson build an instance, and it also sets the initializer
 * defaults before the Parcel constructor overwrites them.
 */
class User() : Parcelable {

    @SerializedName(value = "name")
    var name = ""

    @SerializedName("email")
    var email = ""

    @SerializedName("contact_number")
    var contactNumber = ""

    @SerializedName("token")
    var token = ""

    @SerializedName("redirect_base")
    var redirectBase = ""

    @SerializedName(value = "reset_password_token")
    var resetPasswordToken = ""

    /**
     * If the JSON has no platform_fee, the field keeps 5.0, because Gson does not overwrite fields
     * whose keys are absent.
     */
    @SerializedName("platform_fee")
    var platFormFee:Double = 5.0

    /**
     * Both notification settings start at 1 unless the JSON supplies a value.
     */
    @SerializedName("news_notification")
    var newsNotification = 1

    @SerializedName("mobile_alert_notification")
    var mobileAlertNotification = 1

    @SerializedName("refer_code")
    var referCode = ""

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("reward_point")
    var rewardPoint: Int = 0

    @SerializedName("reward_point_value")
    var rewardPointValue: Double = 0.0

    @SerializedName("cart_count")
    var cartCount: Int = 0

    @SerializedName("notification_count")
    var notificationCount: Int = 0

    @SerializedName("is_old_password_wrong")
    var oldPasswordWrong: Int = 0

    @SerializedName("promo_applicable")
    var promoApplicable: Int = 0

    /**
     * Naming the companion CREATOR produces the static CREATOR field that Android looks up when it
     * rebuilds a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        /**
         * Returns an array of the requested size, filled with nulls, as the Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * The write order is: long id, six strings, an int, two doubles, four ints, a string, and two
     * ints. The reader must follow exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeString(name)
            writeString(email)
            writeString(contactNumber)
            writeString(token)
            writeString(redirectBase)
            writeString(resetPasswordToken)
            writeInt(rewardPoint)
            // Both rewardPointValue and platFormFee are doubles, so swapping their order here or
            // in the reader would silently exchange their values instead of failing.
            writeDouble(rewardPointValue)
            writeDouble(platFormFee)
            writeInt(cartCount)
            writeInt(notificationCount)
            writeInt(newsNotification)
            writeInt(mobileAlertNotification)
            writeString(referCode)
            writeInt(oldPasswordWrong)
            writeInt(promoApplicable)
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        // orEmpty maps a null string read from the parcel to "", which keeps the fields non-null.
        name = parcel.readString().orEmpty()
        email = parcel.readString().orEmpty()
        contactNumber = parcel.readString().orEmpty()
        token = parcel.readString().orEmpty()
        redirectBase = parcel.readString().orEmpty()
        resetPasswordToken = parcel.readString().orEmpty()
        rewardPoint = parcel.readInt()
        rewardPointValue = parcel.readDouble()
        platFormFee = parcel.readDouble()
        cartCount = parcel.readInt()
        notificationCount = parcel.readInt()
        newsNotification = parcel.readInt()
        mobileAlertNotification = parcel.readInt()
        referCode = parcel.readString().orEmpty()
        oldPasswordWrong = parcel.readInt()
        promoApplicable = parcel.readInt()
    }

}
