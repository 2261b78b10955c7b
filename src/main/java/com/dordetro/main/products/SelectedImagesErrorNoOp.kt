/*
 * Error callback that accepts a nullable Throwable and ignores it entirely.
 */
package com.dordetro.main.products

internal object SelectedImagesErrorNoOp : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        // no-op
    }
}
