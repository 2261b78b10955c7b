/*
 * Callback that receives the updated order summary after a coupon is applied; both flags default
 * to false.
 */
package com.dordetro.interfaces

import com.dordetro.model.OrderSummary

interface CouponApplied {

    fun onCouponApplied(data: OrderSummary,
                        removeRewardDetails: Boolean = false, setRequiredNames: Boolean = false)
}
