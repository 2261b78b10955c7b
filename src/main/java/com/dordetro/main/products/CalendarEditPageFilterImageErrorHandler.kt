/*
 * Error callback for CalendarEditPageFragment's filter request; the thrown error is ignored apart
 * from closing the dialog on the fragment's activity.
 */
package com.dordetro.main.products

import com.dordetro.utils.ProgressDialogManager

/**
 * Any failure only dismisses the progress dialog. Photo and page state stay unchanged.
 */
internal class CalendarEditPageFilterImageErrorHandler(
    private val fragment: CalendarEditPageFragment
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ProgressDialogManager.instance.dismissSafely(fragment.mActivity)
    }
}
