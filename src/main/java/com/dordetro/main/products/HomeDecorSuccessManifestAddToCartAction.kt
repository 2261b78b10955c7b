/*
 * Callback the home décor editor runs after a manifest that names no upgrade or display screen; it
 * adds the design to the cart.
 */
package com.dordetro.main.products

/**
 * Action for success manifest that calls callAddToCartAPI
 */
internal class HomeDecorSuccessManifestAddToCartAction(
    private val fragment: HomeDecorFragment
) : () -> Unit {
    
    override fun invoke() {
        // Wrapping the call lets it be passed around as a callback.
        fragment.callAddToCartAPI()
    }
}
