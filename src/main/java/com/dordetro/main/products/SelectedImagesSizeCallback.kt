/*
 * Shared handler for selected photos; each invocation delegates to onSelectedPhotos, whose body is
 * empty.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos

internal object SelectedImagesSizeCallback : (SelectedPhotos) -> Unit {

    override fun invoke(photos: SelectedPhotos) {
        onSelectedPhotos(photos)
    }

    fun onSelectedPhotos(photos: SelectedPhotos) {
        // Intentionally empty.
    }
}
