/*
 * Callback that, when invoked, sends the given CalendarsFragment to its edit page.
 */
package com.dordetro.main.products

class RedirectAfterManifestFallback(private val fragment: CalendarsFragment) : () -> Unit {

    override fun invoke() {
        fragment.redirectToEditPage()
    }
}
