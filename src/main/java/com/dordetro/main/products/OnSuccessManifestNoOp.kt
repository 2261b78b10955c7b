package com.dordetro.main.products

/**
 * A manifest success causes no navigation, so the current screen stays.
 */
object OnSuccessManifestNoOp : () -> Unit {
    override fun invoke() {
        // No action needed
    }
}
