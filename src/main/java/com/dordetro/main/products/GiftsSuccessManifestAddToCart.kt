/*
 * Callback the gifts editor runs when the manifest names no upgrade or display screen; it adds the
 * design to the cart.
 */
package com.dordetro.main.products

internal class GiftsSuccessManifestAddToCart(
    private val fragment: GiftsFragment,
) : () -> Unit {
    /**
     * Calls the add-to-cart request, the same action as both error-path add-to-cart variants.
     */
    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
