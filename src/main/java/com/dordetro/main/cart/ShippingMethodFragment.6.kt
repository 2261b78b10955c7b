package com.dordetro.main.cart

import android.view.View
import androidx.core.content.ContextCompat
import com.dordetro.database.CartItem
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
import com.dordetro.zoominphotoprints.databinding.ShippingMethodBinding
import kotlin.math.ceil

class ShippingMethodFragment : BaseMainFragment(), View.OnClickListener, CouponListener,
    CouponRemovedListener, SkipVerificationListener {

    private lateinit var binding: ShippingMethodBinding
    private var shippingMethodsList = arrayListOf<ShippingMethod>()
    private var cartList = arrayListOf<CartItem>()
    private var selectedShippingMethod: ShippingMethod? = null
    private var couponDetails: OrderSummary? = null
    private var rewardDetails: OrderSummary? = null

    private var subTotal = 0.0
    private var shippingCharge = 0.0
    private var shippingTax = 0.0
    private var shippingTaxCharge = 0.0
    private var totalTax = 0.0
    private var donation = 0.0
    private var platformFee = 0.0
    private var totalDiscount = 0.0
    private var totalRewardsDiscount = 0.0
    private var total = 0.0
    private var amountValidForCouponsAndRewards = 0.0

    // Applies coupon and reward discounts to each cart item, works out shipping,
    // tax, donation and platform fee, and refreshes the summary views.
    private fun updateOrderSummary(isShippingValidate: Boolean) {
        // Every total is rebuilt from zero on each call, so repeated calls never stack discounts.
        totalDiscount = 0.0
        totalRewardsDiscount = 0.0
        shippingCharge = 0.0
        var freeShip = false
        shippingTax = 0.0
        totalTax = 0.0

        // Clearing the per-item discounts first stops a coupon or reward that was removed from
        // leaving its old prices behind.
        for (c in cartList) {
            c.discountEligible = false
            c.productDiscountPrice = 0.0
            c.productDiscountedPrice = 0.0
        }
        var amtSum = 0.0
        if (couponDetails != null) {
            if (couponDetails!!.type == "promo") {
                when (couponDetails!!.couponValueType) {
                    "percentage" -> {
                        // Items are walked from the highest price down, so when maxDiscountValue
                        // caps the coupon, the costliest items take the discount first. For
                        // example, 10% with a cap of 15 on items of 100 and 80 gives 10, then 5
                        // instead of 8.
                        for (c in cartList.sortedByDescending { it.productFinalPrice }) {

                            var disc = c.productFinalPrice * couponDetails!!.discountValue / 100
                            if (disc > c.productFinalPrice) disc = c.productFinalPrice
                            // A maxDiscountValue of 0 or less means the coupon has no cap. Once
                            // the cap is reached, each later item gets a discount of 0 but is
                            // still marked eligible.
                            if (couponDetails!!.maxDiscountValue > 0 && totalDiscount + disc > couponDetails!!.maxDiscountValue)
                                disc = couponDetails!!.maxDiscountValue - totalDiscount
                            c.productDiscountedPrice = c.productFinalPrice - disc
                            c.productDiscountPrice = disc
                            c.discountEligible = true
                            totalDiscount += disc
                        }
                    }

                    "amount" -> {
                        // cd is the part of the fixed amount still unused. For example, 150 off
                        // items of 100 and 80 takes 100 from the first, 50 from the second, and
                        // leaves cd at 0.
                        var cd = couponDetails!!.discountValue
                        for (c in cartList.sortedByDescending { it.productFinalPrice }) {
                            val dd = if (cd > c.productFinalPrice) c.productFinalPrice else cd
                            c.productDiscountedPrice = c.productFinalPrice - dd
                            c.productDiscountPrice = dd
                            c.discountEligible = true
                            totalDiscount += dd
                            cd -= dd
                        }
                    }

                    "reward" -> {

                    }
                }
            } else {
                when (couponDetails!!.couponValueType) {
                    "percentage" -> {
                        for (c in cartList.sortedByDescending { it.productFinalPrice }) {
                            // Only cart items whose productId appears in the coupon's product list
                            // receive this coupon.
                            if (couponDetails!!.product.any { it.id == c.productId }) {
                                for (cp in couponDetails!!.product) {
                                    if (c.productId == cp.id) {
                                        var disc = c.productFinalPrice * couponDetails!!.discountValue / 100
                                        if (disc > c.productFinalPrice) disc = c.productFinalPrice
                                        if (couponDetails!!.maxDiscountValue > 0 && totalDiscount + disc > couponDetails!!.maxDiscountValue)
                                            disc = couponDetails!!.maxDiscountValue - totalDiscount
                                        c.productDiscountedPrice = c.productFinalPrice - disc
                                        c.productDiscountPrice = disc
                                        c.discountEligible = true
                                        totalDiscount += disc
                                    }
                                }
                            }

                        }
                    }

                    "amount" -> {
                        var cd = couponDetails!!.discountValue
                        for (cp in couponDetails!!.product) {
                            val sortList = arrayListOf<CartItem>()
                            for (c in cartList) {
                                if (c.productId == cp.id) sortList.add(c)
                            }
                            sortList.size
                        }

                        for (c in cartList.sortedByDescending { it.productFinalPrice }) {

                            if (couponDetails!!.product.any { it.id == c.productId }) {
                                for (cp in couponDetails!!.product) {
                                    if (c.productId == cp.id) {
                                        val dd = if (cd > c.productFinalPrice) c.productFinalPrice
                                        else cd
                                        c.productDiscountedPrice = c.productFinalPrice - dd
                                        c.productDiscountPrice = dd
                                        c.discountEligible = true
                                        totalDiscount += dd
                                        cd -= dd
                                    }
                                }
                            }
                        }
                    }
                }

            }
            // Clamp so that the amount left to pay after the coupon is never negative.
            if (totalDiscount > subTotal) totalDiscount = subTotal
            binding.v.b.text = couponDetails!!.code + " Applied!"
            binding.v.root.visibility = View.VISIBLE
            binding.u.visibility = View.GONE
            binding.t.visibility = View.VISIBLE
        }
        amtSum = subTotal - totalDiscount
        amountValidForCouponsAndRewards = amtSum

        val rewards = rewardDetails
        if (rewards != null && amtSum > 0) {
            // rp is the number of points needed to cover what remains after the coupon, rounded
            // up. For example, 245 at a point value of 2 needs 123 points.
            val rp =
                ceil(amtSum / getMActivity().t1()!!.rewardPointValue).toInt()

            // The points used never exceed the user's balance.
            var usefulPoints =
                if (getMActivity().t1()!!.rewardPoint < rp) getMActivity().t1()!!.rewardPoint
                else rp

            var reward = usefulPoints * getMActivity().t1()!!.rewardPointValue
            // Rounding up can overshoot, since 123 points at 2 is worth 246. The value is clamped
            // back to 245, but the applied point count stays at 123.
            if (reward > amountValidForCouponsAndRewards) reward =
                amountValidForCouponsAndRewards
            var rewardAmount = reward

            // Rewards are spread over what each item still costs after its coupon discount,
            // priciest first. Afterwards productDiscountPrice holds the coupon and reward
            // discounts together.
            for (c in cartList.sortedByDescending { it.productFinalPrice }) {
                val dd =
                    if (rewardAmount > (c.productFinalPrice - c.productDiscountPrice))
                        (c.productFinalPrice - c.productDiscountPrice)
                    else
                        rewardAmount
                c.productDiscountedPrice =
                    c.productFinalPrice - c.productDiscountPrice - dd
                c.discountEligible = true
                totalRewardsDiscount += dd
                c.productDiscountPrice += dd
                rewardAmount -= dd
            }
            rewardDetails!!.appliedRewardPoints = usefulPoints
            rewardDetails!!.appliedRewardPointsValue = reward
            logApplyReward(rewardDetails!!.appliedRewardPoints, getMActivity().u1())
            binding.T.text = resources.getString(
                StringResources.use_reward,
                rewardDetails!!.appliedRewardPoints.toString()
            )
            binding.S.text =
                (getMActivity().t1()!!.rewardPoint - rewardDetails!!.appliedRewardPoints).toString()
            binding.e.visibility = View.GONE
            binding.d.visibility = View.VISIBLE
            binding.T.visibility = View.VISIBLE
        } else {
            // When there is nothing left to pay after the coupon, any reward is dropped here and
            // has to be applied again later.
            rewardDetails = null
            binding.S.text = getMActivity().t1()?.rewardPoint.toString()
            binding.d.visibility = View.GONE
            binding.T.visibility = View.GONE
            binding.e.visibility = View.VISIBLE
        }
        for (c in cartList) {
            // Tax is taken per item on the price after both discounts. For example, a price of 100
            // with 30 off at 18% gives 12.6.
            totalTax += ((c.productFinalPrice - c.productDiscountPrice) * c.taxRate / 100)
        }

        // From here, amountValidForCouponsAndRewards is the amount after the coupon and rewards.
        // Shipping thresholds are checked against this figure.
        amtSum = subTotal - totalDiscount - totalRewardsDiscount

        amountValidForCouponsAndRewards = amtSum
        if (isShippingValidate && selectedShippingMethod != null) {
            // The best fit is the method with the highest threshold that the discounted amount
            // still reaches. If no method qualifies, the current selection is kept.
            val updatedSelectedShippingMethod = shippingMethodsList.filter {
                it.threshold <= amountValidForCouponsAndRewards
            }.maxByOrNull { it.threshold }
            updatedSelectedShippingMethod?.let {
                // Switch when the current method no longer qualifies and charges for shipping, or
                // when a higher threshold method now qualifies.
                if ((selectedShippingMethod!!.threshold > it.threshold && getShippingCharge(
                        selectedShippingMethod!!
                    ) > 0.0) || selectedShippingMethod!!.threshold < it.threshold
                ) {
                    selectedShippingMethod = updatedSelectedShippingMethod
                    setShippingMethodSelection()
                }
            }
        }
        // The shipping charge is read only after any re-selection, so it matches the method that
        // ends up chosen.
        shippingCharge = getShippingCharge(selectedShippingMethod)
        if (couponDetails == null) {
            binding.v.root.visibility = View.GONE
            binding.u.visibility = View.VISIBLE
            binding.t.visibility = View.GONE
        } else {
            binding.v.root.visibility = View.VISIBLE
            binding.u.visibility = View.GONE
            binding.t.visibility = View.VISIBLE
        }

        if (totalDiscount == 0.0) {
            binding.w.f.visibility = View.GONE
        } else {
            binding.w.f.visibility = View.VISIBLE
            binding.w.u.text = StringUtils.formatPrice(totalDiscount.toString(), true)
        }
        if (totalRewardsDiscount == 0.0) {
            binding.w.i.visibility = View.GONE
        } else {
            binding.w.i.visibility = View.VISIBLE
            binding.w.A.text = StringUtils.formatPrice(totalRewardsDiscount.toString(), true)
        }
        if (totalDiscount + totalRewardsDiscount == 0.0) {
            binding.w.d.visibility = View.GONE
        } else {
            binding.w.d.visibility = View.VISIBLE
            binding.w.q.text = StringUtils.formatNumber(amtSum.toString())
        }
        if (shippingMethodsList.isNotEmpty()) {
            binding.w.j.visibility = View.VISIBLE
            if (shippingCharge == 0.0) {
                binding.w.C.text = resources.getString(StringResources.free)
                binding.w.C.setTextColor(ContextCompat.getColor(getMActivity(), ColorResources.orange))
            } else {
                binding.w.C.text = StringUtils.formatNumber(shippingCharge.toString())
                binding.w.C.setTextColor(binding.w.D.textColors.defaultColor)
            }
        } else {
            binding.w.j.visibility = View.GONE
        }
        // Shipping tax applies only when shipping is actually charged. shippingTaxCharge is a
        // percentage of the shipping charge.
        if (shippingMethodsList.isNotEmpty() && shippingCharge > 0.0) {
            shippingTax = shippingCharge * shippingTaxCharge / 100
        }
        totalTax += shippingTax

        if (couponDetails != null) {
            // A message from the coupon itself takes precedence over any generated text.
            binding.v.c.text = if (StringUtils.isNotBlank(couponDetails!!.message)) {
                couponDetails!!.message
            } else {
                when {
                    couponDetails!!.couponValueType == "reward" -> {
                        // For a reward coupon, discountValue is counted in points and converted at
                        // the user's point value, or at 1.0 when there is no user. Shipping and
                        // taxes are added when they are paid back as cashback.
                        var rc = couponDetails!!.discountValue * (getMActivity().t1()?.rewardPointValue ?: 1.0)
                        if ("yes" == couponDetails!!.isShippingAsCashback)
                            rc += shippingCharge
                        if ("yes" == couponDetails!!.isTaxesAsCashback) rc += totalTax
                        getMActivity().resources.getString(
                            StringResources.reward_discount_message,
                            StringUtils.formatNumber(ceil(rc).toString())
                        )
                    }

                    else -> {
                        // freeShip only selects the message text. It does not change
                        // shippingCharge.
                        freeShip =
                            "yes".equals(couponDetails!!.free_standard_shipping, true) ||
                                    "yes".equals(
                                        couponDetails!!.free_express_shipping,
                                        true
                                    ) ||
                                    "yes".equals(
                                        couponDetails!!.free_economy_shipping,
                                        true
                                    )
                        if ("yes" == couponDetails!!.isShippingAsCashback || "yes" == couponDetails!!.isTaxesAsCashback) {
                            var rc = 0.0
                            if ("yes" == couponDetails!!.isShippingAsCashback) {
                                rc += shippingCharge

                            }
                            if ("yes" == couponDetails!!.isTaxesAsCashback) {
                                rc += totalTax

                            }
                            // The cashback wording is used only when something is actually paid
                            // back. Otherwise the plain or free shipping message is shown.
                            if (rc > 0)
                                getMActivity().resources.getString(
                                    StringResources.coupon_discount_msg_with_cashback,
                                    StringUtils.formatNumber(totalDiscount.toString()),
                                    StringUtils.formatNumber(ceil(rc).toInt().toString())
                                )
                            else {
                                if (freeShip)
                                    getMActivity().resources.getString(
                                        StringResources.coupon_discount_message_with_free_ship,
                                        StringUtils.formatNumber(
                                            totalDiscount.toString()
                                        )
                                    )
                                else
                                    getMActivity().resources.getString(
                                        StringResources.coupon_discount_message,
                                        StringUtils.formatNumber(totalDiscount.toString())
                                    )
                            }
                        } else {

                            if (freeShip)
                                getMActivity().resources.getString(
                                    StringResources.coupon_discount_message_with_free_ship,
                                    StringUtils.formatNumber(totalDiscount.toString())
                                )
                            else
                                getMActivity().resources.getString(
                                    StringResources.coupon_discount_message,
                                    StringUtils.formatNumber(totalDiscount.toString())
                                )
                        }
                    }
                }
            }
        }
        if (totalTax == 0.0) {
            binding.w.l.visibility = View.GONE
        } else {
            binding.w.l.visibility = View.VISIBLE
            binding.w.G.text = StringUtils.formatNumber(totalTax.toString())
        }
        if (donation > 0) {
            binding.w.g.visibility = View.VISIBLE
            binding.w.J.text = StringUtils.formatNumber(donation.toString())
        } else {
            binding.w.g.visibility = View.GONE
        }
        // Donation and the platform fee are kept out of total and are added only for the displayed
        // amount.
        total = subTotal - totalDiscount + (shippingCharge) + totalTax - totalRewardsDiscount
        platformFee = getMActivity().t1()?.platFormFee ?: 0.0
        // The platform fee applies only when it is positive and the amount payable with donation
        // is at least 1. Otherwise it is zeroed so it is left out of the displayed total.
        if (platformFee > 0 && total + donation >= 1) {
            binding.w.h.visibility = View.VISIBLE
            binding.w.y.text = StringUtils.formatNumber(platformFee.toString())
        } else {
            platformFee = 0.0
            binding.w.h.visibility = View.GONE
        }
        binding.w.I.text =
            StringUtils.formatNumber((total + donation + platformFee).toString())

        if (selectedShippingMethod != null) {
            if (shippingMethodsList.isNotEmpty()) {
                updateShippingOfferView()
            }
        }
        binding.w.c.requestLayout()
    }
}
