/*
 * Singleton error callback that accepts any throwable and does nothing with it.
 */
package com.dordetro.main.products

object ThrowableIgnorer : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = Unit
}
