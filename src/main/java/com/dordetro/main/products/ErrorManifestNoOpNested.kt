/*
 * Stateless callback that does nothing, for callers that require an action.
 */
package com.dordetro.main.products

internal object ErrorManifestNoOpNested : () -> Unit {
    override fun invoke() {}
}
