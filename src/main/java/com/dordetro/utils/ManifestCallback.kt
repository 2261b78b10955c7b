/*
 * Implementers must handle success; errors are ignored unless onErrorManifest is overridden, since
 * its default does nothing.
 */
package com.dordetro.utils

import com.dordetro.model.ManifestDetails

/** The result of a product manifest request: its details, or an error (details then null). */
interface ManifestCallback {
    fun onSuccessManifest(details: ManifestDetails?)
    fun onErrorManifest(details: ManifestDetails?) {}
}
