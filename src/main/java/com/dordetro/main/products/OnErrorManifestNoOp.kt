package com.dordetro.main.products

/**
 * Manifest errors are ignored, and no further call is made.
 */
object OnErrorManifestNoOp : () -> Unit {
    override fun invoke() {
        // No action needed
    }
}
