/*
 * Singleton callback taking a Throwable and ignoring it, so nothing is reported or rethrown.
 */
package com.dordetro.main.products

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object GetSelectedImagesWidthAndHeight5 : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        // do nothing
    }
}
