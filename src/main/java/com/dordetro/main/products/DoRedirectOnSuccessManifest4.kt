/*
 * Zero-argument callback that, when run, makes the held fragment call its add-to-cart API.
 */
package com.dordetro.main.products

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class DoRedirectOnSuccessManifest4(
    private val fragment: ThemedFramedPrintsFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.callAddToCartAPI()
    }
}
