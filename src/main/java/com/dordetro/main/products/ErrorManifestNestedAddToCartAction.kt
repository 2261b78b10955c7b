/*
 * Zero-argument callback that triggers the held fragment's add-to-cart API call when invoked.
 */
package com.dordetro.main.products

class ErrorManifestNestedAddToCartAction(
    private val fragment: FramedPrintsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
