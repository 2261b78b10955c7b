/*
 * Zero-argument function object that the fragment's addToCartOnManifestError getter returns, bound
 * to one SinglePrintCalendarsFragment.
 */
package com.dordetro.main.products

/**
 * Error-path action that still calls the add-to-cart request.
 */
internal class SinglePrintCalendarsErrorManifestAddToCartAction(private val fragment: SinglePrintCalendarsFragment) : () -> Unit {
    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
