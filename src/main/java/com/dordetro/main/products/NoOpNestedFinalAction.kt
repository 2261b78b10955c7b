/*
 * A shared do-nothing callback for slots that require an action.
 */
package com.dordetro.main.products

/**
 * Empty action.
 */
object NoOpNestedFinalAction : () -> Unit {
    override fun invoke() {}
}
