/*
 * Moves from the fragment to the next manifest screen, pushed onto the back stack with the same
 * animation. It opens an upgrade screen with the manifest and cart item when the manifest lists
 * upgrade targets, and otherwise a display screen with the cart item in a one-element list.
 */
package com.dordetro.main.products

import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.showFragment

class SuccessManifestNestedNavigation(
    private val fragment: FramedPrintsFragment
) : () -> Unit {
    override fun invoke() {
        // A null or empty upgradeTo selects the display branch, which still needs manifestDetails
        // itself non-null because of the !!.
        if (fragment.manifestDetails?.upgradeTo != null && fragment.manifestDetails?.upgradeTo!!.isNotEmpty()) {
            fragment.mActivity.showFragment(
                UpgradeFragment.newInstance(
                    fragment.manifestDetails!!,
                    fragment.getCartItem()
                ),
                addToStack = true,
                animationType = AnimationType.RightInZoomOut
            )
        } else {
            fragment.mActivity.showFragment(
                DisplayFragment.newInstance(
                    fragment.manifestDetails!!,
                    arrayListOf(fragment.getCartItem())
                ),
                addToStack = true,
                animationType = AnimationType.RightInZoomOut
            )
        }
    }
}
