package com.dordetro.main.products

/**
 * The manifest error is dropped, and nothing follows.
 */
object OnErrorManifestNoOpNested : () -> Unit {
    override fun invoke() {
        // No action needed
    }
}
