/*
 * Error callback that takes a nullable Throwable and does nothing with it.
 */
package com.dordetro.main.products

internal object UploadedImagesErrorNoOp : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        // no-op
    }
}
