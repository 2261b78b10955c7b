/*
 * Carries the data for placing an order. Gson serializes each property under its @SerializedName
 * key, and the same object can be passed between Android components as a Parcelable. A Parcel
 * holds no field names, so the Parcel constructor must read values in exactly the order and types
 * that writeToParcel writes them. Nullable properties are turned into defaults on the way through
 * a parcel, so null does not survive a round trip.
 */
package com.dordetro.webservices.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PlaceOrderRequest() : BaseRequest(), Parcelable {

    /**
     * Most amounts and card values are kept and sent as JSON strings, but donationAmount and
     * platFormFee are doubles and go out as JSON numbers.
     */
    @SerializedName("payment_method")
    var paymentMethod = ""

    @SerializedName("shipping_amount")
    var shippingAmount = ""

    /**
     * Nullable, like shippingType, orderId and skip. writeString accepts null, but the Parcel
     * constructor turns a null read into "", so null becomes an empty string after parceling.
     */
    @SerializedName("coupon_code")
    var couponCode: String? = ""

    @SerializedName("shipping_type")
    var shippingType: String? = ""

    @SerializedName("coupon_discount")
    var couponDiscount = ""

    @SerializedName("payment_method_type")
    var paymentMethodType = ""

    @SerializedName("order_id")
    var orderId: String? = ""

    @SerializedName("total_amount")
    var totalAmount = ""

    @SerializedName("tax")
    var tax = ""

    @SerializedName("subtotal")
    var subtotal = ""

    @SerializedName("order_type")
    var order_type = ""

    @SerializedName("discount")
    var discount = ""

    @SerializedName("card_security_code")
    var cardSecurityCode = ""

    @SerializedName("card_token")
    var cardToken = ""

    @SerializedName("upi_vpa")
    var upiVpa = ""

    @SerializedName("card_exp_year")
    var cardExpYear = ""

    @SerializedName("card_number")
    var cardNumber = ""

    @SerializedName("card_exp_month")
    var cardExpMonth = ""

    @SerializedName("name_on_card")
    var nameOnCard = ""

    @SerializedName("total_card_discount")
    var total_card_discount = ""

    @SerializedName("new_total_amount")
    var new_total_amount = ""

    @SerializedName("save_to_locker")
    var saveToLocker = ""

    @SerializedName("cod_charge")
    var codCharge = ""

    @SerializedName("skip")
    var skip: String? = ""

    /**
     * Nullable, but writeToParcel stores null as 0, so a null reward point reads back as 0 from a
     * parcel.
     */
    @SerializedName("reward_point")
    var rewardPoint: Int? = 0


    /**
     * As with rewardPoint, a null address id is parceled as 0L and comes back as 0L, not null.
     */
    @SerializedName("address_id")
    var addressId: Long? = 0L

    @SerializedName("payment_id")
    var paymentId = 0L

    @SerializedName("donation_id")
    var donationId = 0L

    @SerializedName("donation_amount")
    var donationAmount: Double = 0.0

    /**
     * Only the annotation sets the JSON key, so renaming platFormFee does not change the
     * platform_fee key that is sent.
     */
    @SerializedName("platform_fee")
    var platFormFee: Double = 0.0


    /**
     * Each read must match the write at the same position in writeToParcel. For example, the fifth
     * value is read with readInt into rewardPoint because the fifth write is writeInt. A new field
     * needs its read and its write added at the same position in both methods.
     */
    constructor(parcel: Parcel) : this() {
        paymentMethod = parcel.readString() ?: ""
        shippingAmount = parcel.readString() ?: ""
        couponCode = parcel.readString() ?: ""
        shippingType = parcel.readString() ?: ""
        rewardPoint = parcel.readInt()
        couponDiscount = parcel.readString() ?: ""
        paymentMethodType = parcel.readString() ?: ""
        addressId = parcel.readLong()
        orderId = parcel.readString() ?: ""
        paymentId = parcel.readLong()
        totalAmount = parcel.readString() ?: ""
        tax = parcel.readString() ?: ""
        subtotal = parcel.readString() ?: ""
        order_type = parcel.readString() ?: ""
        discount = parcel.readString() ?: ""
        cardSecurityCode = parcel.readString() ?: ""
        cardToken = parcel.readString() ?: ""
        upiVpa = parcel.readString() ?: ""
        cardExpYear = parcel.readString() ?: ""
        cardNumber = parcel.readString() ?: ""
        cardExpMonth = parcel.readString() ?: ""
        nameOnCard = parcel.readString() ?: ""
        saveToLocker = parcel.readString() ?: ""
        codCharge = parcel.readString() ?: ""
        skip = parcel.readString() ?: ""
        donationId = parcel.readLong()
        donationAmount = parcel.readDouble()
        platFormFee = parcel.readDouble()
    }

    /**
     * Writes in a fixed order that differs from declaration order. flags goes unused because no
     * nested Parcelable is written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentMethod)
        parcel.writeString(shippingAmount)
        parcel.writeString(couponCode)
        parcel.writeString(shippingType)
        parcel.writeInt(rewardPoint ?: 0)
        parcel.writeString(couponDiscount)
        parcel.writeString(paymentMethodType)
        parcel.writeLong(addressId ?: 0L)
        parcel.writeString(orderId)
        parcel.writeLong(paymentId)
        parcel.writeString(totalAmount)
        parcel.writeString(tax)
        parcel.writeString(subtotal)
        parcel.writeString(order_type)
        parcel.writeString(discount)
        parcel.writeString(cardSecurityCode)
        parcel.writeString(cardToken)
        parcel.writeString(upiVpa)
        parcel.writeString(cardExpYear)
        parcel.writeString(cardNumber)
        parcel.writeString(cardExpMonth)
        parcel.writeString(nameOnCard)
        parcel.writeString(saveToLocker)
        parcel.writeString(codCharge)
        parcel.writeString(skip)
        parcel.writeLong(donationId)
        parcel.writeDouble(donationAmount)
        parcel.writeDouble(platFormFee)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, and naming the
     * companion object CREATOR supplies that field.
     */
    companion object CREATOR : Parcelable.Creator<PlaceOrderRequest> {
        override fun createFromParcel(parcel: Parcel): PlaceOrderRequest {
            return PlaceOrderRequest(parcel)
        }

        /**
         * Every slot starts as null for the framework to fill.
         */
        override fun newArray(size: Int): Array<PlaceOrderRequest?> {
            return arrayOfNulls(size)
        }
    }
}
