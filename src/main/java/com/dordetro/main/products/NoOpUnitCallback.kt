/*
 * Shared no-argument function object whose invocation does nothing at all.
 */
package com.dordetro.main.products

internal object NoOpUnitCallback : () -> Unit {
    override fun invoke() {
        // Intentionally empty.
    }
}
