package com.dordetro.main.products

/**
 * Nested action for success manifest that calls callAddToCartAPI
 */
internal class SuccessManifestAddToCartNestedAction(
    private val fragment: HomeDecorFragment
) : () -> Unit {
    
    override fun invoke() {
        // Wrapping the call lets it be passed around as a callback.
        fragment.callAddToCartAPI()
    }
}
