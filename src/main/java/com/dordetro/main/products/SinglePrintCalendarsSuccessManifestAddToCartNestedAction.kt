/*
 * Function object holding one SinglePrintCalendarsFragment; invoking it calls that fragment's
 * callAddToCartAPI, just like the non-nested success action.
 */
package com.dordetro.main.products

/**
 * Nested success-path action that calls the add-to-cart request on the fragment.
 */
internal class SinglePrintCalendarsSuccessManifestAddToCartNestedAction(private val fragment: SinglePrintCalendarsFragment) : () -> Unit {
    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
