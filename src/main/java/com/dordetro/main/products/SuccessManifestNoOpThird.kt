/*
 * Empty action object with no state, for callers that require a callback.
 */
package com.dordetro.main.products

internal object SuccessManifestNoOpThird : () -> Unit {
    override fun invoke() {}
}
