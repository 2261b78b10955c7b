/*
 * No-argument function object that forwards each invocation to the fragment's callAddToCartAPI.
 */
package com.dordetro.main.products

internal class AddToCartCallback(private val fragment: GiftsFragment) : () -> Unit {
    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
