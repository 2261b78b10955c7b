/*
 * Zero-argument callback holding a fragment; invoking it calls that fragment's add-to-cart API
 * method.
 */
package com.dordetro.main.products

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class DoRedirectOnSuccessManifest6_2(
    private val fragment: ThemedFramedPrintsFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
