/*
 * Manifest-error callback for feltboard prints that still adds the item to the cart through the
 * fragment's API call.
 */
package com.dordetro.main.products

/**
 * Calls the add-to-cart API.
 */
class FeltboardAddToCartOnErrorAction(
    private val fragment: FeltboardPrintsFragment
) : () -> Unit {
    override fun invoke() {
        // Each call sends a new add-to-cart request; nothing here prevents repeats.
        fragment.callAddToCartAPI()
    }
}
