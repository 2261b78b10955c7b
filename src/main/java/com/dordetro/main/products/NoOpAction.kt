/*
 * A shared do-nothing callback for slots that require an action.
 */
package com.dordetro.main.products

/**
 * Empty action.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {}
}
