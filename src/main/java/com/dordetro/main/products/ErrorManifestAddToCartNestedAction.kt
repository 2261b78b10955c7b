/*
 * Callback that runs the fragment's add-to-cart API call again each time it is invoked.
 */
package com.dordetro.main.products

internal class ErrorManifestAddToCartNestedAction(private val fragment: SinglePrintCalendarsFragment) : () -> Unit {
    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
