/*
 * Handles a failed background-image request by giving the fragment's activity to
 * ProgressDialogManager's dismissSafely; the Throwable itself is ignored.
 */
package com.dordetro.main.products

import com.dordetro.utils.ProgressDialogManager

// Observer for background image error
class BackgroundImageError(private val fragment: ThemedFramedPrintsFragment) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        ProgressDialogManager.instance.dismissSafely(fragment.mActivity)
    }
}
