/*
 * Stateless callback whose invoke does nothing, for callers that require an action.
 */
package com.dordetro.main.products

internal object SuccessManifestNoOpNested : () -> Unit {
    override fun invoke() {}
}
