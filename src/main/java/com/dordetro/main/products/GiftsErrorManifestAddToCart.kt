/*
 * Callback the gifts editor runs when the product manifest can't be read; it sends the current
 * design to the cart.
 */
package com.dordetro.main.products

internal class GiftsErrorManifestAddToCart(
    private val fragment: GiftsFragment,
) : () -> Unit {
    /**
     * Calls the add-to-cart request, the same action as ErrorManifestRetryAddToCart.
     */
    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
