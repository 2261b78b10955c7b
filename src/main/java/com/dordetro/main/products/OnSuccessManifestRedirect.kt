/*
 * Opens UpgradeFragment when the fragment's manifestDetails has a non-empty upgradeTo, and
 * otherwise opens DisplayFragment with the cart item in a one-element list; both use the
 * RightInZoomOut animation.
 */
package com.dordetro.main.products

import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.showFragment

class OnSuccessManifestRedirect(private val fragment: ThemedFramedPrintsFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.manifestDetails?.upgradeTo != null && !fragment.manifestDetails?.upgradeTo?.isEmpty()!!) {
            fragment.mActivity.showFragment(UpgradeFragment.newInstance(fragment.manifestDetails!!, fragment.getCartItem()), true, animationType = AnimationType.RightInZoomOut)
        } else {
            // A null manifestDetails reaches this branch and throws at the !!.
            fragment.mActivity.showFragment(DisplayFragment.newInstance(fragment.manifestDetails!!, arrayListOf(fragment.getCartItem())), true, animationType = AnimationType.RightInZoomOut)
        }
    }
}
