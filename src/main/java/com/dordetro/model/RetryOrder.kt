/*
 * Holds an order's id, status, cart items, shipping method, coupon summary, address, payment
 * method, reward flag and donation; Gson fills it from JSON, and it passes between components as a
 * Parcelable. writeToParcel and the Parcel constructor process the fields in the same sequence,
 * with the five object fields going through writeParcelable. On reading, each object field sits in
 * try blocks, so one whose read throws stays null while reading carries on with the next field.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dordetro.database.CartItem

class RetryOrder() : Parcelable {


    @SerializedName("order_id")
    var orderId:String=""

    @SerializedName("order_status")
    var orderStatus:String =""

    /**
     * Cart items from the database package, written with writeList and read back by appending into
     * this list.
     */
    @SerializedName("product")
    var product:ArrayList<CartItem> = ArrayList()

    /**
     * This and the other object fields default to null, and they stay null when the JSON key is
     * missing or the parcel holds a null marker.
     */
    @SerializedName("shipping_method")
    var shippingMethod: ShippingMethod? = null

    @SerializedName("coupon")
    var coupon:OrderSummary? = null

    @SerializedName("shipping_address")
    var shippingAddress: Address? = null

    @SerializedName("payment_gateway")
    var paymentGateway: PaymentMethod? = null

    @SerializedName("is_reward_used")
    var isRewardUsed:Boolean=false

    @SerializedName("donation")
    var donation:DonationCampaign? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(orderStatus)
        try {
            parcel.writeList(product)
        }catch (e:Exception)
        {}

        parcel.writeParcelable(shippingMethod,flags)
        parcel.writeParcelable(coupon,flags)
        parcel.writeParcelable(shippingAddress,flags)
        parcel.writeParcelable(paymentGateway,flags)
        // The Boolean is stored as one byte, 1 or 0, and the constructor treats any nonzero byte
        // as true.
        parcel.writeByte(if (isRewardUsed) 1 else 0)
        parcel.writeParcelable(donation,flags)


    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RetryOrder> {
        override fun createFromParcel(parcel: Parcel): RetryOrder {
            return RetryOrder(parcel)
        }

        override fun newArray(size: Int): Array<RetryOrder?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Runs after this(), so product is already an empty list and the object fields are null; the
     * reads must follow the write order exactly.
     */
    constructor(parcel: Parcel) : this() {
        orderId= parcel.readString() ?: ""
        orderStatus = parcel.readString() ?: ""
        try {
            parcel.readList(product, CartItem::class.java.classLoader)
        }catch (e:Exception)
        {}
        try {
            // readParcelable returns null for a null marker, and let then leaves shippingMethod at
            // null.
            parcel.readParcelable<ShippingMethod>(ShippingMethod::class.java.classLoader)?.let {
                shippingMethod=it
            }
        }catch (e:Exception)
        {
            try {
                parcel.readList(shippingMethod as List<*>, ShippingMethod::class.java.classLoader) }
            catch (e:Exception) {}
        }
        try {
            parcel.readParcelable<OrderSummary>(OrderSummary::class.java.classLoader)?.let {
                coupon=it
            }
        }catch (e:Exception)
        {
            try {
                parcel.readList(coupon as List<*>, OrderSummary::class.java.classLoader) }
            catch (e:Exception) {}
        }
        try {
            parcel.readParcelable<Address>(Address::class.java.classLoader)?.let {
                shippingAddress=it
            }
        }catch (e:Exception)
        {
            try {
                parcel.readList(shippingAddress as List<*>, Address::class.java.classLoader) }
            catch (e:Exception) {}
        }
        try {
            parcel.readParcelable<PaymentMethod>(PaymentMethod::class.java.classLoader)?.let {
                paymentGateway=it
            }
        }catch (e:Exception)
        {
            try {
                parcel.readList(paymentGateway as List<*>, PaymentMethod::class.java.classLoader) }
            catch (e:Exception) {}
        }
        isRewardUsed = parcel.readByte() != 0.toByte()
        try {
            parcel.readParcelable<DonationCampaign>(DonationCampaign::class.java.classLoader)?.let {
                donation=it
            }
        }catch (e:Exception)
        {
            try {
                parcel.readList(donation as List<*>, DonationCampaign::class.java.classLoader) }
            catch (e:Exception) {}
        }

    }
}
