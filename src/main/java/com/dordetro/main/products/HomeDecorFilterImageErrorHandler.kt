/*
 * Failure callback for the home décor photo filter request; the selected photo and any stored URL
 * keep their previous values.
 */
package com.dordetro.main.products

import com.dordetro.utils.ProgressDialogManager

/**
 * Handles filter image API error
 */
internal class HomeDecorFilterImageErrorHandler(
    private val fragment: HomeDecorFragment
) : (Throwable) -> Unit {
    
    override fun invoke(error: Throwable) {
        // The throwable is discarded. Only the progress dialog is closed.
        ProgressDialogManager.dismissSafely(fragment.mActivity)
    }
}
