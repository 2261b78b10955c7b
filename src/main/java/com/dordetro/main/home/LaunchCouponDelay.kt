/*
 * Waits two seconds, then shows the launch coupon popup only if the coupon exists and the fragment
 * can still display it.
 */
package com.dordetro.main.home

import androidx.lifecycle.Lifecycle
import com.dordetro.webservices.response.BannerAndHomePagePromo
import kotlinx.coroutines.delay

suspend fun showLaunchCouponAfterDelay(fragment: HomeFragment, promo: BannerAndHomePagePromo) {
    delay(2000L)
    // These checks run after the delay, because the fragment may have been hidden or removed, or
    // its activity paused, during the wait.
    if (fragment.isAdded && !fragment.isHidden && promo.launchCoupon != null && fragment.mActivity.lifecycle.currentState.isAtLeast(
            Lifecycle.State.RESUMED
        )
    ) {
        LaunchOfferPopUpDialog(
            promo.launchCoupon!!
        ).show(fragment.mActivity.supportFragmentManager, "LaunchOfferPopUpDialog")
    }
}
