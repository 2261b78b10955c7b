/*
 * Callback with no arguments, fired when a coupon is removed.
 */
package com.dordetro.interfaces

interface CouponRemoved {

    fun onCouponRemoved()
}
