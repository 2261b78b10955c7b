package com.dordetro.main.products

/**
 * Shared no-op for a success path that needs no follow-up action.
 */
internal object SuccessManifestNoOp : () -> Unit {
    override fun invoke() {}
}
