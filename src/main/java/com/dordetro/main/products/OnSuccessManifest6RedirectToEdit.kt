/*
 * Zero-argument callback that sends the given fragment to its edit page.
 */
package com.dordetro.main.products

class OnSuccessManifest6RedirectToEdit(
    private val fragment: PhotoBookFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.redirectToEditPage()
    }
}
