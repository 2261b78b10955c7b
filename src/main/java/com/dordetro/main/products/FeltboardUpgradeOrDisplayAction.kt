/*
 * Navigation step for feltboard prints once the manifest is loaded: it picks the upgrade or the
 * display screen and pushes the chosen one.
 */
package com.dordetro.main.products

import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.showFragmentWithOptions

/**
 * Opens the upgrade screen when the manifest offers upgrades, otherwise the display screen.
 */
class FeltboardUpgradeOrDisplayAction(
    private val fragment: FeltboardPrintsFragment
) : () -> Unit {
    override fun invoke() {
        // Upgrade screen only when upgradeTo is non-null and non-empty; both branches require
        // manifestDetails non-null.
        if (fragment.manifestDetails?.upgradeTo != null && !fragment.manifestDetails!!.upgradeTo!!.isEmpty()) {
            // Both branches pass the same options: true, false and RightInZoomOut. The upgrade
            // screen gets the manifest details plus the single cart item, not a list.
            showFragmentWithOptions(
                fragment.mActivity,
                UpgradeFragment.newInstance(fragment.manifestDetails!!, fragment.cartItem),
                true,
                false,
                AnimationType.RightInZoomOut
            )
        } else {
            // The display screen receives a one-item list holding the current cart item.
            showFragmentWithOptions(
                fragment.mActivity,
                DisplayFragment.newInstance(fragment.manifestDetails!!, arrayListOf(fragment.cartItem)),
                true,
                false,
                AnimationType.RightInZoomOut
            )
        }
    }
}
