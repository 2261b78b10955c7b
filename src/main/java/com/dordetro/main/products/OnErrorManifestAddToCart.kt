/*
 * Calls the fragment's callAddToCartAPI each time it is invoked, with no checks.
 */
package com.dordetro.main.products

class OnErrorManifestAddToCart(private val fragment: ThemedFramedPrintsFragment) : () -> Unit {
    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
