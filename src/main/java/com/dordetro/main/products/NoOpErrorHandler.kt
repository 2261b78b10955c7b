package com.dordetro.main.products

/**
 * Ignores the error.
 */
object NoOpErrorHandler : (Throwable) -> Unit {
    /**
     * The throwable is dropped: not logged, not rethrown, no state changed.
     */
    override fun invoke(e: Throwable) {}
}
