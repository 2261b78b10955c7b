/*
 * Function object returned by addToCartAfterManifest; each invocation forwards to the bound
 * fragment's callAddToCartAPI.
 */
package com.dordetro.main.products

/**
 * Success-path action that continues to the add-to-cart request.
 */
internal class SinglePrintCalendarsSuccessManifestAddToCartAction(private val fragment: SinglePrintCalendarsFragment) : () -> Unit {
    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
