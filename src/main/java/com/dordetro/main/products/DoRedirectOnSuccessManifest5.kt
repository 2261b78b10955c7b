/*
 * Zero-argument callback singleton that does nothing when invoked and returns Unit.
 */
package com.dordetro.main.products

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object DoRedirectOnSuccessManifest5 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // do nothing
    }
}
