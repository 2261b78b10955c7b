package com.dordetro.main.products

internal object ErrorManifestNoOp : () -> Unit {
    /**
     * Does nothing and holds no state, so one shared instance serves every caller.
     */
    override fun invoke() {
    }
}
