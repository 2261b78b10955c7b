/*
 * Callback that ignores its invocation, for callers that need some action.
 */
package com.dordetro.main.products

internal object SuccessManifestNoOpSecond : () -> Unit {
    override fun invoke() {}
}
