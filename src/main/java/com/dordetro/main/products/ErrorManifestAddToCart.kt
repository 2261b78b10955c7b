/*
 * Callback whose invocation makes the held BagtagFragment run callAddToCartAPI.
 */
package com.dordetro.main.products

internal class ErrorManifestAddToCart(
    private val fragment: BagtagFragment,
) : () -> Unit {
    override fun invoke() {
        perform()
    }

    fun perform() {
        fragment.callAddToCartAPI()
    }
}
