package com.dordetro.main.products

/**
 * No-op action for error manifest
 */
internal object ErrorManifestNoOpAction : () -> Unit {
    /**
     * Holds no state, so one shared object serves every caller.
     */
    override fun invoke() {}
}
