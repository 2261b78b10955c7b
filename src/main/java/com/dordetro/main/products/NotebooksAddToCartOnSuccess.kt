/*
 * On success, calls the fragment's callAddToCartAPI, the same call the error callback makes.
 */
package com.dordetro.main.products

class NotebooksAddToCartOnSuccess(private val fragment: NotebooksFragment) : () -> Unit {
    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
