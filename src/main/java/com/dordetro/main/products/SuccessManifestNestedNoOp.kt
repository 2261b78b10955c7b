/*
 * Singleton zero-argument callback whose invocation does nothing and returns Unit.
 */
package com.dordetro.main.products

object SuccessManifestNestedNoOp : () -> Unit {
    override fun invoke() = Unit
}
