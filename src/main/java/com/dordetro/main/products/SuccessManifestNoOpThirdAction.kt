package com.dordetro.main.products

/**
 * No-op action for success manifest (third)
 */
internal object SuccessManifestNoOpThirdAction : () -> Unit {
    /**
     * Holds no state, so one shared object serves every caller.
     */
    override fun invoke() {}
}
