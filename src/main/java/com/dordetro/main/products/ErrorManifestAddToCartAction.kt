/*
 * Zero-argument callback that asks the held fragment to call its add-to-cart API.
 */
package com.dordetro.main.products

class ErrorManifestAddToCartAction(
    private val fragment: FramedPrintsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
