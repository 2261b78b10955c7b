/*
 * Opens the next screen after a manifest is loaded on a CalendarsFragment. It shows an
 * UpgradeFragment when the manifest lists an upgrade target, and otherwise a DisplayFragment
 * holding a list with the single cart item.
 */
package com.dordetro.main.products

import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.showFragmentWithFlags

class NavigateAfterManifest(private val fragment: CalendarsFragment) : () -> Unit {

    override fun invoke() {
        // The upgrade screen is chosen only for a non-null, non-empty upgradeTo. Both branches
        // need manifestDetails to be set, because it is dereferenced with !!.
        if (fragment.manifestDetails?.upgradeTo != null
            && !fragment.manifestDetails?.upgradeTo.isNullOrEmpty()
        )
            fragment.mActivity.showFragmentWithFlags(
                UpgradeFragment.newInstance(
                    fragment.manifestDetails!!,
                    fragment.cartItem
                ), true, false, AnimationType.RightInZoomOut
            )
        else
            fragment.mActivity.showFragmentWithFlags(
                DisplayFragment.newInstance(
                    fragment.manifestDetails!!, arrayListOf(fragment.cartItem)
                ), true, false, AnimationType.RightInZoomOut
            )
    }
}
