/*
 * Failure callback for the gift photo filter request; the throwable it receives is not logged,
 * shown or passed on.
 */
package com.dordetro.main.products

import com.dordetro.utils.ProgressDialogManager

internal class GiftsFilterImageErrorHandler(
    private val fragment: GiftsFragment,
) : (Throwable) -> Unit {
    /**
     * Only closes the progress dialog. The selected photo and stored URL keep their previous
     * values.
     */
    override fun invoke(throwable: Throwable) {
        ProgressDialogManager.dismissSafely(fragment.mActivity)
    }
}
