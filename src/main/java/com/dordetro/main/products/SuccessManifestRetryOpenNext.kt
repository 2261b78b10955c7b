/*
 * Runs the same choice of next screen from manifestDetails, showing the upgrade or display
 * fragment with RightInZoomOut and true as the second argument.
 */
package com.dordetro.main.products

import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.showFragment

/** Opens the upgrade screen when upgrades are offered, otherwise the display screen. */
internal class SuccessManifestRetryOpenNext(
    private val fragment: GiftsFragment,
) : () -> Unit {
    override fun invoke() {
        // The upgrade screen is shown only when upgradeTo is present and has at least one entry,
        // and either branch throws if manifestDetails is null.
        if (fragment.manifestDetails?.upgradeTo != null && !fragment.manifestDetails?.upgradeTo!!.isEmpty()) {
            fragment.mActivity.showFragment(
                UpgradeFragment.newInstance(fragment.manifestDetails!!, fragment.cartItem),
                true,
                animationType = AnimationType.RightInZoomOut
            )
        } else {
            // cartItem is passed to the display screen as a one-element list.
            fragment.mActivity.showFragment(
                DisplayFragment.newInstance(
                    fragment.manifestDetails!!,
                    arrayListOf(fragment.cartItem)
                ),
                true,
                animationType = AnimationType.RightInZoomOut
            )
        }
    }
}
