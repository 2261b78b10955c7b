package com.dordetro.main.products

/**
 * Empty action: invoking it has no effect.
 */
object SuccessManifestNoOp : () -> Unit {
    override fun invoke() = Unit
}
