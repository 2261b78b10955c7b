/*
 * Callback the home décor editor runs when the manifest can't be read, sending the current design
 * straight to the cart.
 */
package com.dordetro.main.products

/**
 * Action for error manifest that calls callAddToCartAPI
 */
internal class HomeDecorErrorManifestAddToCartAction(
    private val fragment: HomeDecorFragment
) : () -> Unit {
    
    override fun invoke() {
        // Wrapping the call lets it be passed around as a callback.
        fragment.callAddToCartAPI()
    }
}
