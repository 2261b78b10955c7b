/*
 * Invoking it simply calls callAddToCartAPI on the held fragment, nothing more.
 */
package com.dordetro.main.products

class OnErrorManifestAddToCartNested(private val fragment: ThemedFramedPrintsFragment) : () -> Unit {
    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
