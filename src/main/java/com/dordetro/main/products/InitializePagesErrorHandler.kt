/*
 * A (Throwable) -> Unit function object that discards every error passed to it.
 */
package com.dordetro.main.products

internal object InitializePagesErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Errors are ignored.
    }
}
