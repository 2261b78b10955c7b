/*
 * When invoked, picks the next screen from the fragment's manifestDetails and opens it through
 * mActivity with the right-in zoom-out animation, passing along the fragment's cartItem. The
 * checks run in a fixed order: upgrade first, then display, then the digital add-on screen as the
 * catch-all.
 */
package com.dordetro.main.products

import com.dordetro.main.home.DigitalAddOnFragment
import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.openFragment

class OnSuccessManifest3Navigation(
    private val fragment: PhotoBookFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.apply {
            // Upgrade screen wins whenever upgradeTo is non-null and non-empty; unlike the other
            // two branches, it receives the cart item itself rather than a list.
            if (manifestDetails?.upgradeTo != null && !manifestDetails?.upgradeTo!!.isEmpty()) {
                mActivity.openFragment(UpgradeFragment.newInstance(manifestDetails!!, cartItem), true, animationType = AnimationType.RightInZoomOut)
            } else if (manifestDetails?.display != null && !manifestDetails?.display.isNullOrEmpty()) {
                mActivity.openFragment(DisplayFragment.newInstance(manifestDetails!!, arrayListOf(cartItem)), true, animationType = AnimationType.RightInZoomOut)
            } else {
                mActivity.openFragment(
                    DigitalAddOnFragment.newInstance(
                        manifestDetails!!,
                        arrayListOf(cartItem)
                    ), true ,animationType = AnimationType.RightInZoomOut
                )
            }
        }
    }
}
