package com.dordetro.main.products

/**
 * Success is ignored, so no screen change follows.
 */
object OnSuccessManifestNoOpNested : () -> Unit {
    override fun invoke() {
        // No action needed
    }
}
