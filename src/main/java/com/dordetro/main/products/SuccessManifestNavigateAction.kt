/*
 * Navigation action that opens the upgrade screen when the manifest has a non-empty upgradeTo, and
 * otherwise the display screen with the cart item wrapped in a one-element list.
 */
package com.dordetro.main.products

import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.showFragment

internal class SuccessManifestNavigateAction(private val fragment: SinglePrintCalendarsFragment) : () -> Unit {
    override fun invoke() {
        // If manifestDetails is null, the condition is false and the !! in the else branch throws,
        // so it must be set first.
        if (fragment.manifestDetails?.upgradeTo != null && !fragment.manifestDetails?.upgradeTo!!.isEmpty()) {
            fragment.mActivity.showFragment(UpgradeFragment.newInstance(fragment.manifestDetails!!, fragment.cartItem), true, animationType = AnimationType.RightInZoomOut)
        } else
            fragment.mActivity.showFragment(DisplayFragment.newInstance(fragment.manifestDetails!!, arrayListOf(fragment.cartItem)), true, animationType = AnimationType.RightInZoomOut)
    }
}
