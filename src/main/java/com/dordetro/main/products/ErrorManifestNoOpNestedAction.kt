package com.dordetro.main.products

/**
 * No-op nested action for error manifest
 */
internal object ErrorManifestNoOpNestedAction : () -> Unit {
    /**
     * Holds no state, so one shared object serves every caller.
     */
    override fun invoke() {}
}
