/*
 * Invocation delegates straight to redirectToEditPage on the wrapped fragment.
 */
package com.dordetro.main.products

internal class EditPageOnSuccessAltAction(private val fragment: PrintsFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.redirectToEditPage()
    }
}
