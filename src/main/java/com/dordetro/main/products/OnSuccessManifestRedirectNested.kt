/*
 * Shows UpgradeFragment if manifestDetails carries a non-empty upgradeTo, else DisplayFragment
 * holding a single-item list of the cart item; both use the RightInZoomOut animation.
 */
package com.dordetro.main.products

import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.showFragment

class OnSuccessManifestRedirectNested(private val fragment: ThemedFramedPrintsFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.manifestDetails?.upgradeTo != null && !fragment.manifestDetails?.upgradeTo?.isEmpty()!!) {
            fragment.mActivity.showFragment(UpgradeFragment.newInstance(fragment.manifestDetails!!, fragment.getCartItem()), true, animationType = AnimationType.RightInZoomOut)
        } else {
            // If manifestDetails is null the first test fails and this !! throws.
            fragment.mActivity.showFragment(DisplayFragment.newInstance(fragment.manifestDetails!!, arrayListOf(fragment.getCartItem())), true, animationType = AnimationType.RightInZoomOut)
        }
    }
}
