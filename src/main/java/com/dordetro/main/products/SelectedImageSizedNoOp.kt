/*
 * Consumer of a sized photo that discards the value it receives.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos

internal object SelectedImageSizedNoOp : (SelectedPhotos) -> Unit {
    override fun invoke(it: SelectedPhotos) {}
}
