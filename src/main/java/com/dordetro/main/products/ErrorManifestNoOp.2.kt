package com.dordetro.main.products

/**
 * Empty action: invoking it has no effect.
 */
object ErrorManifestNoOp : () -> Unit {
    override fun invoke() = Unit
}
