/*
 * Zero-argument callback that triggers the fragment's add-to-cart API call when invoked.
 */
package com.dordetro.main.products

class OnErrorManifest3AddToCart(
    private val fragment: PhotoBookFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
