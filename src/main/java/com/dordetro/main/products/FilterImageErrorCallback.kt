/*
 * Error handler for the image filter request: it only dismisses the fragment's progress dialog and
 * drops the throwable.
 */
package com.dordetro.main.products

import com.dordetro.utils.ProgressDialogManager

class FilterImageErrorCallback(
    private val fragment: FramedPrintsFragment
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        ProgressDialogManager.instance.dismissSafely(fragment.mActivity)
    }
}
