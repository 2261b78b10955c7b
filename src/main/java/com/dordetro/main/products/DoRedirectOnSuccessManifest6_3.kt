/*
 * Shared zero-argument callback instance; invoking it has no effect beyond returning Unit.
 */
package com.dordetro.main.products

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object DoRedirectOnSuccessManifest6_3 : Lambda<Unit>(0), Function0<Unit>
        {
    override fun invoke() {
        // do nothing
    }
}
