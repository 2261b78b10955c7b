/*
 * Carries an order's totals, coupon, reward, shipping and payment data, its cart items and its
 * option lists as one object. Gson maps it by mostly snake_case keys, and Android can pass it as a
 * Parcelable. It extends BaseRequest, so it can be used wherever that type is taken. The Parcel
 * constructor rebuilds the object by reading strings, doubles, longs, ints and lists in the exact
 * sequence writeToParcel writes them. A single reordered, added or dropped call on either side
 * misaligns every later field.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dordetro.database.CartItem
import com.dordetro.webservices.request.BaseRequest

class OrderSummary() : BaseRequest(), Parcelable {

    /**
     * Each readString result falls back to an empty string on null, and that includes the nullable
     * orderId. The list reads append into the empty lists created by the property initializers,
     * which run before this body.
     */
    constructor(parcel: Parcel) : this() {
        orderId = parcel.readString() ?: ""
        parcel.readList(cartItemList, CartItem::class.java.classLoader)
        orderAmount = parcel.readDouble()
        subtotal = parcel.readDouble()
        discount = parcel.readDouble()
        shippingAmount = parcel.readDouble()
        shippingTaxCharge = parcel.readDouble()
        // addressId and paymentId are Long, so they must be read with readLong to match writeLong.
        // Reading them as Int would take the wrong number of bytes and shift every later value.
        addressId = parcel.readLong()
        paymentId = parcel.readLong()
        tax = parcel.readDouble()
        totalAmount = parcel.readDouble()
        code = parcel.readString() ?: ""
        couponCode = parcel.readString() ?: ""
        couponDiscount = parcel.readDouble()
        rewardPoint = parcel.readInt()
        rewardDiscount = parcel.readDouble()
        shippingType = parcel.readString() ?: ""
        discountValue = parcel.readDouble()
        minOrderValue = parcel.readDouble()
        couponValueType = parcel.readString() ?: ""
        // The three lists are read back in this order: shipping method, product, payment method.
        // Each read uses its element class's loader to rebuild the items.
        parcel.readList(shippingMethod, ShippingMethod::class.java.classLoader)
        parcel.readList(product, Product::class.java.classLoader)
        parcel.readList(paymentMethod, PaymentMethod::class.java.classLoader)
        appliedRewardPoints = parcel.readInt()
        appliedRewardPointsValue = parcel.readDouble()
        type = parcel.readString() ?: ""
        message = parcel.readString() ?: ""
        skip = parcel.readString() ?: ""
        isDefaultPayment = parcel.readString() ?: ""
        isRewardsApplicable = parcel.readString() ?: ""
        isShippingAsCashback = parcel.readString() ?: ""
        isTaxesAsCashback = parcel.readString() ?: ""
        maxDiscountValue = parcel.readDouble()
    }

    /**
     * flags is not used. The three free_*_shipping strings are never written, so a copy rebuilt
     * from a Parcel holds them as empty strings whatever the sender had. Nothing declared in
     * BaseRequest is written here either.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeList(cartItemList)
        parcel.writeDouble(orderAmount)
        parcel.writeDouble(subtotal)
        parcel.writeDouble(discount)
        parcel.writeDouble(shippingAmount)
        parcel.writeDouble(shippingTaxCharge)
        parcel.writeLong(addressId)
        parcel.writeLong(paymentId)
        parcel.writeDouble(tax)
        parcel.writeDouble(totalAmount)
        parcel.writeString(code)
        parcel.writeString(couponCode)
        parcel.writeDouble(couponDiscount)
        parcel.writeInt(rewardPoint)
        parcel.writeDouble(rewardDiscount)
        parcel.writeString(shippingType)
        parcel.writeDouble(discountValue)
        parcel.writeDouble(minOrderValue)
        parcel.writeString(couponValueType)
        parcel.writeList(shippingMethod)
        parcel.writeList(product)
        parcel.writeList(paymentMethod)
        parcel.writeInt(appliedRewardPoints)
        parcel.writeDouble(appliedRewardPointsValue)
        parcel.writeString(type)
        parcel.writeString(message)
        parcel.writeString(skip)
        parcel.writeString(isDefaultPayment)
        parcel.writeString(isRewardsApplicable)
        parcel.writeString(isShippingAsCashback)
        parcel.writeString(isTaxesAsCashback)
        parcel.writeDouble(maxDiscountValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Declared nullable. A null written to the Parcel comes back as an empty string, so after a
     * round trip null cannot be relied on to mean absent.
     */
    @SerializedName("order_id")
    var orderId: String? = ""

    @SerializedName("cartItemList")
    var cartItemList: ArrayList<CartItem> = arrayListOf()
    @SerializedName("code")
    var code: String = ""

    @SerializedName("coupon_code")
    var couponCode: String = ""

    @SerializedName("shipping_type")
    var shippingType: String = ""

    @SerializedName("coupon_value_type")
    var couponValueType: String = ""

    @SerializedName("shipping_method")
    var shippingMethod: ArrayList<ShippingMethod> = arrayListOf()

    @SerializedName("product")
    var product: ArrayList<Product> = arrayListOf()

    @SerializedName("payment_method")
    var paymentMethod: ArrayList<PaymentMethod> = arrayListOf()

    @SerializedName("type")
    var type: String = ""

    @SerializedName("message")
    var message: String = ""

    @SerializedName("skip")
    var skip: String = ""

    @SerializedName("free_standard_shipping")
    var free_standard_shipping: String = ""

    @SerializedName("free_express_shipping")
    var free_express_shipping: String = ""

    @SerializedName("free_economy_shipping")
    var free_economy_shipping: String = ""

    /**
     * These flags default to text values such as "0" or "no" rather than booleans, so any check
     * against them has to compare strings.
     */
    @SerializedName("is_default_payment")
    var isDefaultPayment: String = "0"

    @SerializedName("is_reward_enable")
    var isRewardsApplicable: String = "no"

    @SerializedName("shipping_as_cashback")
    var isShippingAsCashback: String = "no"

    @SerializedName("taxes_as_cashback")
    var isTaxesAsCashback: String = "no"

    @SerializedName("order_amount")
    var orderAmount: Double = 0.0

    @SerializedName("subtotal")
    var subtotal: Double = 0.0

    @SerializedName("discount")
    var discount: Double = 0.0

    @SerializedName("shipping_amount")
    var shippingAmount: Double = 0.0

    @SerializedName("shippingTaxCharge")
    var shippingTaxCharge: Double = 0.0

    /**
     * Both ids default to zero when no value has been set.
     */
    @SerializedName("address_id")
    var addressId: Long = 0

    @SerializedName("payment_id")
    var paymentId: Long = 0

    @SerializedName("tax")
    var tax: Double = 0.0

    @SerializedName("total_amount")
    var totalAmount: Double = 0.0

    @SerializedName("coupon_discount")
    var couponDiscount: Double = 0.0

    @SerializedName("reward_point")
    var rewardPoint: Int = 0

    @SerializedName("reward_discount")
    var rewardDiscount: Double = 0.0

    @SerializedName("discount_value")
    var discountValue: Double = 0.0

    @SerializedName("min_order_value")
    var minOrderValue: Double = 0.0

    @SerializedName("applied_reward_points")
    var appliedRewardPoints: Int = 0

    @SerializedName("applied_reward_points_value")
    var appliedRewardPointsValue: Double = 0.0

    @SerializedName("max_discount_value")
    var maxDiscountValue: Double = 0.0

    /**
     * Named CREATOR so that Kotlin exposes it as the static CREATOR field the Android Parcelable
     * contract looks up. newArray returns an array of nulls for the platform to fill.
     */
    companion object CREATOR : Parcelable.Creator<OrderSummary> {
        override fun createFromParcel(parcel: Parcel): OrderSummary {
            return OrderSummary(parcel)
        }

        override fun newArray(size: Int): Array<OrderSummary?> {
            return arrayOfNulls(size)
        }
    }
}
