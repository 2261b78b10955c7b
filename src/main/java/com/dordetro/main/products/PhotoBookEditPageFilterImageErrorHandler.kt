/*
 * Failure callback for the photo book page filter request; the selected photo and any stored URL
 * keep their previous values.
 */
package com.dordetro.main.products

import com.dordetro.utils.ProgressDialogManager

class PhotoBookEditPageFilterImageErrorHandler(
    private val fragment: PhotoBookEditPageFragment
) : (Throwable) -> Unit {
    /**
     * Only closes the progress dialog; the error itself is not shown or rethrown.
     */
    override fun invoke(throwable: Throwable) {
        ProgressDialogManager.instance.dismissSafely(fragment.mActivity)
    }
}
