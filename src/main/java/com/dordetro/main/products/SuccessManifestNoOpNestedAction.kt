package com.dordetro.main.products

/**
 * No-op nested action for success manifest
 */
internal object SuccessManifestNoOpNestedAction : () -> Unit {
    /**
     * Holds no state, so one shared object serves every caller.
     */
    override fun invoke() {}
}
