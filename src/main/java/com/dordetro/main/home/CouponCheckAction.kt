/*
 * Callback that acts on a coupon response, prompting for another coupon only when the message
 * holds "Enter code".
 */
package com.dordetro.main.home

import com.dordetro.webservices.response.ThemeFinderListResponse

class CouponCheckAction(
    private val response: ThemeFinderListResponse,
    private val fragment: ProductThemeBasedDetailFragment,
) : () -> Unit {
    override fun invoke() {
        // The second argument makes the match ignore letter case, so "enter CODE" also triggers
        // the prompt.
        if (response.message.contains("Enter code", true)) {
            fragment.showProductThemeToApplyAnotherCoupon(response.message)
        }
    }
}
