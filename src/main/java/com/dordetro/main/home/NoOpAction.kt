/*
 * A function that takes no arguments and does nothing when invoked.
 */
package com.dordetro.main.home

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
