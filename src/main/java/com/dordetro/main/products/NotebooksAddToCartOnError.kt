/*
 * On error, calls the fragment's callAddToCartAPI again, the same call the success callback makes.
 */
package com.dordetro.main.products

class NotebooksAddToCartOnError(private val fragment: NotebooksFragment) : () -> Unit {
    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
