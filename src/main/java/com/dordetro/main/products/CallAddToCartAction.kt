package com.dordetro.main.products

/**
 * Simple action wrapper to call callAddToCartAPI
 */
internal class CallAddToCartAction(
    private val fragment: HomeDecorFragment
) : () -> Unit {
    
    override fun invoke() {
        // Wrapping the call lets it be passed around as a callback.
        fragment.callAddToCartAPI()
    }
}
