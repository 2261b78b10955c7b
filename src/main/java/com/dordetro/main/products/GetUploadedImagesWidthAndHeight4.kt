/*
 * Singleton callback that accepts a SelectedPhotos value and drops it; invoking it changes nothing
 * and returns Unit.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object GetUploadedImagesWidthAndHeight4 : Lambda<Unit>(1),
    Function1<SelectedPhotos, Unit> {
    override fun invoke(p1: SelectedPhotos) {
        // do nothing
    }
}
