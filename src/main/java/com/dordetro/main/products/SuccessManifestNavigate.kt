/*
 * Navigation callback that opens the next screen from the fragment's manifest details.
 * UpgradeFragment is shown when upgradeTo is non-empty; otherwise DisplayFragment gets the cart
 * item wrapped in a one-element list. Both screens use the RightInZoomOut animation.
 */
package com.dordetro.main.products

import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.showFragmentWithOptions

internal class SuccessManifestNavigate(
    private val fragment: BagtagFragment,
) : () -> Unit {
    override fun invoke() {
        perform()
    }

    fun perform() {
        // manifestDetails must be non-null when perform runs, or the !! throws
        // NullPointerException.
        if (fragment.manifestDetails!!.upgradeTo != null && !fragment.manifestDetails!!.upgradeTo.isEmpty()) {
            fragment.mActivity.showFragmentWithOptions(
                UpgradeFragment.newInstance(
                    fragment.manifestDetails!!, fragment.cartItem,
                ),
                animationType = AnimationType.RightInZoomOut,
            )
        } else {
            fragment.mActivity.showFragmentWithOptions(
                DisplayFragment.newInstance(
                    fragment.manifestDetails!!, arrayListOf(fragment.cartItem),
                ),
                animationType = AnimationType.RightInZoomOut,
            )
        }
    }
}
