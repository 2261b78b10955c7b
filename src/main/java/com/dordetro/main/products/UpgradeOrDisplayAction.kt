/*
 * Routes the prints fragment to its next screen by the manifest's upgradeTo value. A null or empty
 * value opens the display screen with a one-element list holding the current cart item. Any other
 * value opens the upgrade screen with that single cart item, and both screens use the same
 * animation.
 */
package com.dordetro.main.products

import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.showFragment

internal class UpgradeOrDisplayAction(private val fragment: PrintsFragment) : Function0<Unit> {
    override fun invoke() {
        // Offer the upgrade page when the manifest suggests upgrades, otherwise show the display page.
        if (fragment.manifestDetails?.upgradeTo == null || fragment.manifestDetails?.upgradeTo!!
                .isEmpty()
        ) {
            // The manifest is force-unwrapped in both branches, and a null manifest falls into
            // this branch, so the manifest must be loaded before this runs.
            fragment.mActivity.showFragment(
                DisplayFragment.newInstance(
                    fragment.manifestDetails!!,
                    arrayListOf(fragment.getCartItem())
                ), true, animationType = AnimationType.RightInZoomOut
            )
        } else {
            fragment.mActivity.showFragment(
                UpgradeFragment.newInstance(
                    fragment.manifestDetails!!,
                    fragment.getCartItem()
                ), true, animationType = AnimationType.RightInZoomOut
            )
        }
    }
}
