/*
 * Adds an upgrade or display fragment on top, animated with RightInZoomOut, built from the
 * fragment's manifestDetails and cartItem.
 */
package com.dordetro.main.products

import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.addFragment

/**
 * Navigates based on upgradeTo availability (nested)
 */
internal class SuccessManifestNavigationNestedAction(
    private val fragment: HomeDecorFragment
) : () -> Unit {
    
    override fun invoke() {
        // A null or empty upgradeTo selects DisplayFragment, which receives the cart item as a
        // one-element list. manifestDetails needs to be non-null whichever branch runs.
        if (fragment.manifestDetails?.upgradeTo != null && fragment.manifestDetails?.upgradeTo!!.isNotEmpty())
            fragment.mActivity.addFragment(
                UpgradeFragment.newInstance(
                    fragment.manifestDetails!!,
                    fragment.cartItem
                ), true, animationType = AnimationType.RightInZoomOut
            )
        else
            fragment.mActivity.addFragment(
                DisplayFragment.newInstance(
                    fragment.manifestDetails!!,
                    arrayListOf(fragment.cartItem)
                ), true, animationType = AnimationType.RightInZoomOut
            )
    }
}
