/*
 * Singleton no-argument callback that does nothing when invoked or performed.
 */
package com.dordetro.main.products

internal object SuccessManifestFinalNoOp : () -> Unit {
    fun perform() {
        // no-op
    }

    override fun invoke() {
        perform()
    }
}
