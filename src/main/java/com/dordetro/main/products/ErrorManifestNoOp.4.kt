package com.dordetro.main.products

/**
 * Shared stateless instance for an error path that takes no action.
 */
internal object ErrorManifestNoOp : () -> Unit {
    override fun invoke() {}
}
