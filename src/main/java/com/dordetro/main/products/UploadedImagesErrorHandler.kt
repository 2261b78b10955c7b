/*
 * Function object taking a Throwable; invoke does nothing, so errors passed here are discarded.
 */
package com.dordetro.main.products

internal object UploadedImagesErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
    }
}
