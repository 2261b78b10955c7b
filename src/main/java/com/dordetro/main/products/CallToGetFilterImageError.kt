/*
 * Error callback for the filter request: it only closes the progress dialog and leaves all photo
 * state untouched.
 */
package com.dordetro.main.products

import com.dordetro.utils.ProgressDialogManager

internal class CallToGetFilterImageError(private val fragment: SinglePrintCalendarsFragment) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        ProgressDialogManager.dismissSafely(fragment.mActivity)
    }
}
