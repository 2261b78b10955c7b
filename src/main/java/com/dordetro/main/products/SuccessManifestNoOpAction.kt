package com.dordetro.main.products

/**
 * No-op action for success manifest
 */
internal object SuccessManifestNoOpAction : () -> Unit {
    /**
     * Holds no state, so one shared object serves every caller.
     */
    override fun invoke() {}
}
