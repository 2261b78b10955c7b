/*
 * Opens UpgradeFragment when the fragment's manifest details list a non-empty upgradeTo, otherwise
 * DisplayFragment with the cart item wrapped in a one-element list, both with a right-in zoom-out
 * animation.
 */
package com.dordetro.main.products

import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.showFragment

class NotebooksUpgradeOrDisplayNavigation(private val fragment: NotebooksFragment) : () -> Unit {

    override fun invoke() {
        // A null manifestDetails fails this test and reaches the else branch, where
        // manifestDetails!! throws.
        if (fragment.manifestDetails?.upgradeTo != null &&
            fragment.manifestDetails?.upgradeTo!!.isNotEmpty()) {
            fragment.mActivity.showFragment(UpgradeFragment.newInstance(fragment.manifestDetails!!,
                    fragment.getCartItem()), true, animationType = AnimationType.RightInZoomOut)
        } else {
            fragment.mActivity.showFragment(DisplayFragment.newInstance(fragment.manifestDetails!!,
                    arrayListOf(fragment.getCartItem())),
                    true, animationType = AnimationType.RightInZoomOut)
        }
    }
}
