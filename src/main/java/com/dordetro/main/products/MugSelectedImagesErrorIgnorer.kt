/*
 * Error handler that swallows any Throwable without logging or rethrowing it.
 */
package com.dordetro.main.products

object MugSelectedImagesErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
    }
}
