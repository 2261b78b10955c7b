package com.dordetro.main.cart

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.n
import com.dordetro.database.CartItem
import com.dordetro.interfaces.AddressListener
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.OrderSummary
import com.dordetro.model.ShippingMethod
import com.dordetro.utils.StringUtils
import com.dordetro.utils.logApplyReward
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.ShippingAddressBinding
import kotlin.math.ceil

class ShippingAddressFragment :
    BaseMainFragment(),
    View.OnClickListener, AddressListener, CouponListener, CouponRemovedListener,
    SkipVerificationListener, n {

    lateinit var binding: ShippingAddressBinding

    private var shippingMethodsList: ArrayList<ShippingMethod> = arrayListOf()
    private var selectedShippingMethod: ShippingMethod? = null

    /**
     * A null value means no coupon is applied, and the order summary hides the coupon rows.
     */
    private var couponDetails: OrderSummary? = null
    /**
     * A null value means no reward is applied. It is also cleared when nothing is left to pay
     * after the coupon.
     */
    private var rewardDetails: OrderSummary? = null

    var subTotal: Double = 0.0
    private var totalDiscount: Double = 0.0
    private var totalRewardsDiscount: Double = 0.0
    private var shippingCharge: Double = 0.0
    private var shippingTax: Double = 0.0
    private var total: Double = 0.0
    private var totalTax: Double = 0.0 // Apply discount on tax calculation
    private var donation = 0.0
    private var platformFee = 0.0
    private var shippingTaxCharge = 0.0
    /**
     * This holds the subtotal after the coupon, and later after the coupon and rewards. Shipping
     * thresholds are checked against it.
     */
    private var amountValidForCouponsAndRewards = 0.0

    var cartList = arrayListOf<CartItem>()

    /**
     * Recalculates coupon and reward discounts, shipping, tax, donation and platform fee
     * and shows them in the order summary.
     */
    @SuppressLint("SetTextI18n")
    private fun updateOrderSummary(fromShippingCoupon: Boolean) {
        // All totals and per-item discount fields are reset first, so every call recomputes from
        // scratch and repeated calls never stack discounts.
        totalDiscount = 0.0
        totalRewardsDiscount = 0.0
        shippingCharge = 0.0
        shippingTax = 0.0
        totalTax = 0.0


        cartList.forEach {
            it.discountEligible = false
            it.productDiscountPrice = 0.0
            it.productDiscountedPrice = 0.0
        }

        couponDetails?.let { coupon ->

            if (coupon.type == "promo") {
                when (coupon.couponValueType) {
                    "percentage" -> {
                        // Items are taken from the highest final price down, so when
                        // maxDiscountValue caps the coupon, the most expensive items use up the
                        // cap. Once the cap is reached, later items get a zero discount but are
                        // still marked discountEligible.
                        cartList.sortedByDescending { it.getFinalPriceWithAddon() }.forEach { cartItem ->
                            val price = cartItem.getFinalPriceWithAddon()

                            // For example, a 200 item with a 10% coupon gets 20 off. If
                            // maxDiscountValue is 50 and 40 is already used, that 20 is cut to 10.
                            var discountAmount = price * coupon.discountValue / 100

                            // This only takes effect when discountValue is above 100, and it keeps
                            // an item's price from going negative.
                            if (discountAmount > price) {
                                discountAmount = price
                            }

                            if (coupon.maxDiscountValue > 0 && totalDiscount + discountAmount > coupon.maxDiscountValue) {
                                discountAmount = coupon.maxDiscountValue - totalDiscount
                            }

                            cartItem.productDiscountedPrice = price - discountAmount
                            cartItem.productDiscountPrice = discountAmount
                            cartItem.discountEligible = true

                            totalDiscount += discountAmount
                        }
                    }

                    "amount" -> {
                        // A fixed-amount coupon is used up across items from the highest price
                        // down. For example, 150 off on items of 100 and 80 gives 100 and then 50,
                        // and the last item gets nothing.
                        var amountLeftForDiscount = coupon.discountValue
                        cartList.sortedByDescending { it.getFinalPriceWithAddon() }.forEach { cartItem ->
                            val productPrice = cartItem.getFinalPriceWithAddon()

                            val discountAmount = if (amountLeftForDiscount > productPrice) {
                                productPrice
                            } else {
                                amountLeftForDiscount
                            }

                            cartItem.productDiscountedPrice = productPrice - discountAmount
                            cartItem.productDiscountPrice = discountAmount
                            cartItem.discountEligible = true

                            totalDiscount += discountAmount
                            amountLeftForDiscount -= discountAmount

                        }
                    }

                    "reward" -> {

                    }
                }
            } else {
                when (coupon.couponValueType) {
                    "percentage" -> {

                        // Product coupons only discount cart items whose productId appears in
                        // coupon.product. Other items keep a zero discount and stay not eligible.
                        cartList.sortedByDescending { it.getFinalPriceWithAddon() }.forEach { cartItem ->

                            val couponCartItem = coupon.product.firstOrNull {
                                it.id == cartItem.productId
                            }
                            if (couponCartItem != null) {


                                for (couponProduct in coupon.product)
                                    if (cartItem.productId == couponProduct.id) {
                                        val price = cartItem.getFinalPriceWithAddon()

                                        var discountAmount = price * coupon.discountValue / 100

                                        if (discountAmount > price) {
                                            discountAmount = price
                                        }

                                        if (coupon.maxDiscountValue > 0 && totalDiscount + discountAmount > coupon.maxDiscountValue) {
                                            discountAmount = coupon.maxDiscountValue - totalDiscount
                                        }

                                        cartItem.productDiscountedPrice = price - discountAmount
                                        cartItem.productDiscountPrice = discountAmount
                                        cartItem.discountEligible = true

                                        totalDiscount += discountAmount
                                    }


                            }


                        }
                    }

                    "amount" -> {
                        var amountLeftForDiscount = coupon.discountValue
                        coupon.product.forEach { couponProduct ->
                            cartList.filter { it.productId == couponProduct.id }.size
                        }

                        cartList.sortedByDescending { it.getFinalPriceWithAddon() }.forEach { cartItem ->

                            val couponCartItem = coupon.product.firstOrNull {
                                it.id == cartItem.productId
                            }


                            if (couponCartItem != null) {

                                for (couponProduct in coupon.product)

                                    if (cartItem.productId == couponProduct.id) {

                                        val price = cartItem.getFinalPriceWithAddon()

                                        val discountAmount =
                                            if (amountLeftForDiscount > price) price else amountLeftForDiscount

                                        cartItem.productDiscountedPrice = price - discountAmount
                                        cartItem.productDiscountPrice = discountAmount
                                        cartItem.discountEligible = true

                                        totalDiscount += discountAmount
                                        amountLeftForDiscount -= discountAmount
                                    }

                            }


                        }
                    }

                    "reward" -> {

                    }
                }
            }

            // The combined coupon discount never goes above subTotal, so the amount after the
            // coupon is never negative.
            if (totalDiscount > subTotal) {
                totalDiscount = subTotal
            }

            (binding.layoutCouponDiscount.tvCouponTitle).text = "${coupon.code} Applied!"
            binding.layoutCouponDiscount.root.visibility = View.VISIBLE
        }

        // Rewards can only cover what is left after the coupon.
        amountValidForCouponsAndRewards = subTotal - totalDiscount

        rewardDetails?.let { reward ->

            if (amountValidForCouponsAndRewards > 0) {

                // ceil rounds the point count up so the points cover the whole remainder. For
                // example, 105 left at a point value of 10 needs 11 points (110), and priceLeft is
                // then capped back to 105. A user with only 5 points covers 50.
                val maxApplicablePoints =
                    ceil(amountValidForCouponsAndRewards / mActivity.getUser()!!.rewardPointValue).toInt()
                val userRewardPoints = mActivity.getUser()!!.rewardPoint
                var applicableRewardPoints = maxApplicablePoints

                if (userRewardPoints < applicableRewardPoints) {
                    applicableRewardPoints = mActivity.getUser()!!.rewardPoint
                }

                var priceLeft = applicableRewardPoints * mActivity.getUser()!!.rewardPointValue
                if (priceLeft > amountValidForCouponsAndRewards) {
                    priceLeft = amountValidForCouponsAndRewards
                }
                val appliedRewardAmount = priceLeft

                // Items are sorted by what is left after the coupon, so the reward never discounts
                // any item below zero.
                cartList.sortedByDescending { it.getFinalPriceWithAddon() - it.productDiscountPrice }.forEach { cartItem ->
                    val availableAmountForDiscount =
                        cartItem.getFinalPriceWithAddon() - cartItem.productDiscountPrice
                    val discountAmount =
                        if (priceLeft > availableAmountForDiscount) availableAmountForDiscount else priceLeft

                    // This uses productDiscountPrice before it is increased below. Swapping the
                    // two lines would subtract the reward twice.
                    cartItem.productDiscountedPrice = cartItem.getFinalPriceWithAddon() - cartItem.productDiscountPrice - discountAmount
                    cartItem.discountEligible = true

                    totalRewardsDiscount += discountAmount
                    // From here on, productDiscountPrice holds the coupon plus the reward for the
                    // item, and the tax calculation relies on that.
                    cartItem.productDiscountPrice += discountAmount
                    priceLeft -= discountAmount
                }

                reward.appliedRewardPoints = applicableRewardPoints

                // The stored value can be less than points times point value, because priceLeft
                // was capped to the amount left.
                reward.appliedRewardPointsValue = appliedRewardAmount

                logApplyReward(reward.appliedRewardPoints, mActivity.getAnalytics())

                binding.tvReward.text = resources.getString(
                    StringResources.use_reward, reward.appliedRewardPoints.toString()
                )
                binding.tvPoints.text =
                    (mActivity.getUser()!!.rewardPoint - reward.appliedRewardPoints).toString()
                binding.btnUsePoints.visibility = View.GONE
                binding.btnRemovePoints.visibility = View.VISIBLE
                binding.tvReward.visibility = View.VISIBLE
            } else {
                // When the coupon already covers the whole subtotal, the reward is dropped rather
                // than kept at zero, so the user has to apply it again.
                rewardDetails = null
                binding.tvPoints.text = mActivity.getUser()?.rewardPoint.toString()
                binding.btnRemovePoints.visibility = View.GONE
                binding.tvReward.visibility = View.GONE
                binding.btnUsePoints.visibility = View.VISIBLE
            }
        } ?: run {
            rewardDetails = null
            binding.tvPoints.text = mActivity.getUser()?.rewardPoint.toString()
            binding.btnRemovePoints.visibility = View.GONE
            binding.tvReward.visibility = View.GONE
            binding.btnUsePoints.visibility = View.VISIBLE
        }

        cartList.forEach {
            // Tax is charged per item on the price after coupon and reward. For example, a 100
            // item with 20 off at an 18% rate adds 14.4.
            totalTax += (it.getFinalPriceWithAddon() - it.productDiscountPrice) * it.taxRate / 100
        }
        // This is recomputed after rewards because the shipping thresholds below compare against
        // the final discounted amount.
        amountValidForCouponsAndRewards = subTotal - totalDiscount - totalRewardsDiscount

        // This picks the method with the highest threshold that the discounted amount still meets.
        // A higher tier is always taken when it becomes reachable. Moving down to a lower tier
        // only happens when the current selection would charge shipping. If no method qualifies,
        // the selection stays as it is.
        if (fromShippingCoupon) {

            selectedShippingMethod?.let { selectedMethod ->


                val availableShipMethod = shippingMethodsList.filter {
                    it.threshold <= amountValidForCouponsAndRewards
                }.maxByOrNull { it.threshold }

                availableShipMethod?.let { currentSelectingMethod ->

                    if (selectedMethod.threshold > currentSelectingMethod.threshold) {
                        if (getShippingCharge(selectedMethod) > 0) {
                            selectedShippingMethod = currentSelectingMethod
                            setShippingMethodSelection()
                        }

                    } else if (selectedMethod.threshold < currentSelectingMethod.threshold) {
                        selectedShippingMethod = currentSelectingMethod
                        setShippingMethodSelection()
                    }
                }
            }
        }

        // This runs after the possible reselection, so the charge matches the method now selected.
        shippingCharge = getShippingCharge(selectedShippingMethod)

        if (couponDetails == null) {
            binding.layoutCouponDiscount.root.visibility = View.GONE
            binding.llApplyPromo.visibility = View.VISIBLE
        } else {
            binding.llApplyPromo.visibility = View.GONE
            binding.layoutCouponDiscount.root.visibility = View.VISIBLE
        }

        // These checks compare for exact zero. Any non-zero discount, even a tiny one, shows its
        // row.
        if (totalDiscount == 0.0) {
            binding.viewOrderSummary.llCouponDiscount.visibility = View.GONE
        } else {
            binding.viewOrderSummary.llCouponDiscount.visibility = View.VISIBLE
            binding.viewOrderSummary.tvCouponDiscount.text =
                StringUtils.formatPrice(totalDiscount.toString(), true)
        }

        if (totalRewardsDiscount == 0.0) {
            binding.viewOrderSummary.llRewardDiscount.visibility = View.GONE
        } else {
            binding.viewOrderSummary.llRewardDiscount.visibility = View.VISIBLE
            binding.viewOrderSummary.tvRewardDiscount.text =
                StringUtils.formatPrice(totalRewardsDiscount.toString(), true)
        }

        if (totalDiscount + totalRewardsDiscount == 0.0) {
            binding.viewOrderSummary.llAmountAfterDiscount.visibility = View.GONE
        } else {
            binding.viewOrderSummary.llAmountAfterDiscount.visibility = View.VISIBLE
            binding.viewOrderSummary.tvAmountAfterDiscount.text =
                StringUtils.formatAmount(amountValidForCouponsAndRewards.toString())
        }

        if (shippingMethodsList.isNotEmpty()) {
            binding.viewOrderSummary.llShipping.visibility = View.VISIBLE
            if (shippingCharge == 0.0) {
                binding.viewOrderSummary.tvShippingCharge.text =
                    resources.getString(StringResources.free)
                binding.viewOrderSummary.tvShippingCharge.setTextColor(
                    ContextCompat.getColor(mActivity, ColorResources.orange)
                )
            } else {
                binding.viewOrderSummary.tvShippingCharge.text =
                    StringUtils.formatAmount(shippingCharge.toString())
                binding.viewOrderSummary.tvShippingCharge.setTextColor(binding.viewOrderSummary.tvShippingLabel.textColors.defaultColor)
            }

        } else {
            binding.viewOrderSummary.llShipping.visibility = View.GONE
        }

        // shippingTaxCharge is a percentage. For example, a shipping charge of 50 at 18 adds 9 to
        // the tax.
        if (shippingMethodsList.isNotEmpty() && shippingCharge > 0) {
            shippingTax = shippingCharge * shippingTaxCharge / 100
        }
        // Shipping tax must be in totalTax before the coupon message is built, because the
        // cashback text includes totalTax.
        totalTax += shippingTax

        couponDetails?.let {
            binding.layoutCouponDiscount.tvCouponMessage.text =
                if (StringUtils.isNotBlank(it.message)) {
                    it.message
                } else {
                    if (it.couponValueType == "reward") {
                        // For reward coupons, discountValue is in points and is converted with the
                        // user's point value. It falls back to 1.0 when there is no user.
                        var rewardDiscount = it.discountValue * (mActivity.getUser()?.rewardPointValue ?: 1.0)
                        if (it.isShippingAsCashback == "yes") {
                            rewardDiscount += shippingCharge
                        }

                        if (it.isTaxesAsCashback == "yes") {
                            rewardDiscount += totalTax
                        }

                        mActivity.resources.getString(
                            StringResources.reward_discount_message,
                            StringUtils.formatAmount(ceil(rewardDiscount).toString())

                        )
                    } else {
                        var savings = 0.0
                        if (it.isShippingAsCashback == "yes") {
                            savings += shippingCharge
                        }
                        if (it.isTaxesAsCashback == "yes") {
                            savings += totalTax
                        }
                        if (savings > 0) {
                            mActivity.resources.getString(
                                StringResources.coupon_discount_msg_with_cashback,
                                StringUtils.formatAmount(totalDiscount.toString()),
                                StringUtils.formatAmount(ceil(savings).toInt().toString())
                            )
                        } else if (!it.free_standard_shipping.equals(
                                "yes",
                                true
                            ) && !it.free_express_shipping.equals(
                                "yes",
                                true
                            ) && !it.free_economy_shipping.equals("yes", true)
                        ) {
                            mActivity.resources.getString(
                                StringResources.coupon_discount_message,
                                StringUtils.formatAmount(
                                    totalDiscount.toString()
                                )
                            )
                        } else {
                            mActivity.resources.getString(
                                StringResources.coupon_discount_message_with_free_ship,
                                StringUtils.formatAmount(
                                    totalDiscount.toString()
                                )
                            )
                        }
                    }
                }
        }

        if (totalTax == 0.0) {
            binding.viewOrderSummary.llTax.visibility = View.GONE
        } else {
            binding.viewOrderSummary.llTax.visibility = View.VISIBLE
            binding.viewOrderSummary.tvTax.text =
                StringUtils.formatAmount(totalTax.toString())
        }

        if (donation > 0.0) {
            binding.viewOrderSummary.llDonation.visibility = View.VISIBLE
            binding.viewOrderSummary.tvDonation.text =
                StringUtils.formatAmount(donation.toString())
        } else {
            binding.viewOrderSummary.llDonation.visibility = View.GONE
        }

        // The donation and platform fee are left out of total and are added only for the displayed
        // grand total.
        total = subTotal - totalDiscount + shippingCharge + totalTax - totalRewardsDiscount
        platformFee = mActivity.getUser()?.platFormFee ?: 0.0

        // if total less than 1 disable platform fee
        if (platformFee > 0.0 && (total + donation) >= 1.0) {
            binding.viewOrderSummary.llPlatformFee.visibility = View.VISIBLE
            binding.viewOrderSummary.tvPlatformFee.text =
                StringUtils.formatAmount(platformFee.toString())
        } else {
            platformFee = 0.0
            binding.viewOrderSummary.llPlatformFee.visibility = View.GONE
        }

        binding.viewOrderSummary.tvTotal.text =
            StringUtils.formatAmount((total + donation + platformFee).toString())

        // The offer view is refreshed only when a method is selected and methods are loaded.
        selectedShippingMethod?.let {
            if (shippingMethodsList.isNotEmpty()) {
                updateShippingOfferView()
            }
        }

        binding.viewOrderSummary.llSummaryContainer.requestLayout()
    }

}
