/*
 * Singleton photo callback that accepts a SelectedPhotos and does nothing with it.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos

object SelectedPhotosAcceptor : (SelectedPhotos) -> Unit {
    override fun invoke(photo: SelectedPhotos) = Unit
}
