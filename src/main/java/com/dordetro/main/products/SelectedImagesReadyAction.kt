package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos

/**
 * Action for when selected images are ready
 */
internal object SelectedImagesReadyAction : (SelectedPhotos) -> Unit {
    /**
     * The photo is received but neither read nor changed.
     */
    override fun invoke(photos: SelectedPhotos) {
    }
}
