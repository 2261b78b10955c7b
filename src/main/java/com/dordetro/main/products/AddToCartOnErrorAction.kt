/*
 * Callback that repeats the prints fragment's add-to-cart call when invoked.
 */
package com.dordetro.main.products

internal class AddToCartOnErrorAction(private val fragment: PrintsFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
