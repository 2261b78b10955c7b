/*
 * Zero-argument callback that adds the gifts editor's current design to the cart whenever it is
 * invoked.
 */
package com.dordetro.main.products

internal class GiftsErrorManifestRetryAddToCart(
    private val fragment: GiftsFragment,
) : () -> Unit {
    /**
     * Calls the add-to-cart request, the same action as ErrorManifestAddToCart.
     */
    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
