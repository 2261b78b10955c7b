/*
 * Handles a failed filter-image request only by giving the fragment's activity to
 * ProgressDialogManager's dismissSafely.
 */
package com.dordetro.main.products

import com.dordetro.utils.ProgressDialogManager

// Observer for filter image error
class FilterImageError(private val fragment: ThemedFramedPrintsFragment) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        ProgressDialogManager.instance.dismissSafely(fragment.mActivity)
    }
}
