/*
 * Holds one order's confirmation details as Gson decodes them from JSON, with each key set by its
 * annotation and not by the Kotlin name. Gson builds the object with the no-argument constructor,
 * so a key absent from the JSON keeps the default given here. An explicit JSON null is still
 * written into the field, even into non-null Kotlin types. Amounts are mostly Doubles and flags
 * are a mix of Int and String, so callers must compare each one in its own type.
 */
package com.dordetro.model

import com.google.gson.annotations.SerializedName
import com.dordetro.database.CartItem

class OrderConfirmation {

    @SerializedName("id")
    var id: Long = 0
    @SerializedName("order_unique_id")
    var orderUniqueId = ""
    @SerializedName("platform_fee")
    var platFormFee = 0.0
    @SerializedName("user_id")
    var userId: Long = 0
    @SerializedName("sub_total_price")
    var subTotalPrice: Double = 0.0
    @SerializedName("total_tax_charge")
    var totalTaxCharge: Double = 0.0
    @SerializedName("shipping_charge")
    var shippingCharge: Double = 0.0
    @SerializedName("shipping_tax_charge")
    var shippingTaxCharge: Double = 0.0
    @SerializedName("total_price")
    var totalPrice: Double = 0.0
    @SerializedName("coupon_code")
    var couponCode = ""
    @SerializedName("coupon_value")
    var couponValue: Double = 0.0
    /**
     * This discount is a String, unlike the Double amounts around it, so it has to be parsed
     * before any arithmetic.
     */
    @SerializedName("total_card_discount")
    var total_card_discount = ""
    @SerializedName("coupon_discount")
    var couponDiscount: Double = 0.0
    @SerializedName("coupon_type")
    var couponType = ""
    @SerializedName("order_status")
    var orderStatus = ""
    /**
     * This is an Int flag, so callers compare it to a number and not to a Boolean.
     */
    @SerializedName("is_allow_reorder")
    var isAllowReorder: Int = 0
    @SerializedName("products")
    var products = ArrayList<CartItem>()
    @SerializedName("date")
    var date = ""
    @SerializedName("delivery_exp_time")
    var deliveryExpTime = ""
    @SerializedName("user_shipping_address")
    var userShippingAddress: Address? = null
    @SerializedName("shipping_method")
    var shippingMethod = ""
    @SerializedName("reward_point_value")
    var rewardPointValue: Double = 0.0
    @SerializedName("reward_point_used")
    var rewardPointUsed: Double = 0.0
    @SerializedName("cod")
    var cod: Cod? = null
    @SerializedName("payment")
    var payment: PaymentMethod? = null
    @SerializedName("reward")
    var reward: Reward? = null
    @SerializedName("donation")
    var donation: DonationCampaign? = null
    @SerializedName("coupon")
    var coupon: Coupon? = null
    @SerializedName("is_allow_edit_address")
    var isAllowEditAddress: String = "0"

}
