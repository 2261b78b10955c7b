/*
 * Shared error handler that accepts any Throwable and silently discards it.
 */
package com.dordetro.main.products

internal object SelectedImagesErrorCallback : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        // Errors are ignored.
    }
}
