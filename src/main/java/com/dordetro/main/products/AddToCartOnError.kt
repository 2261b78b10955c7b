/*
 * Callback that, when invoked, runs callAddToCartAPI on the CalendarsFragment it was built with.
 */
package com.dordetro.main.products

class AddToCartOnError(private val fragment: CalendarsFragment) : () -> Unit {

    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
