/*
 * Opens the upgrade screen if manifestDetails has a non-empty upgradeTo, or else the display
 * screen for the single cart item, both with the same animation.
 */
package com.dordetro.main.products

import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.showFragment

internal class SuccessManifestNavigateNestedAction(private val fragment: SinglePrintCalendarsFragment) : () -> Unit {
    override fun invoke() {
        // A null upgradeTo or an empty one chooses the display branch, which still requires a
        // non-null manifestDetails.
        if (fragment.manifestDetails?.upgradeTo != null && !fragment.manifestDetails?.upgradeTo!!.isEmpty()) {
            fragment.mActivity.showFragment(UpgradeFragment.newInstance(fragment.manifestDetails!!, fragment.cartItem), true, animationType = AnimationType.RightInZoomOut)
        } else
            fragment.mActivity.showFragment(DisplayFragment.newInstance(fragment.manifestDetails!!, arrayListOf(fragment.cartItem)), true, animationType = AnimationType.RightInZoomOut)
    }
}
