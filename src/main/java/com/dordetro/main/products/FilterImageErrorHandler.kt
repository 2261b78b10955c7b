/*
 * Failure callback for the filter request: it only closes the progress dialog and drops the
 * throwable.
 */
package com.dordetro.main.products

import com.dordetro.utils.ProgressDialogManager

class FilterImageErrorHandler(
    private val fragment: PrintsEditPageFragment
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        ProgressDialogManager.instance.dismissSafely(fragment.mActivity)
    }
}
