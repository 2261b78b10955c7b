/*
 * Callback for a manifest result; implementing the error handler is optional.
 */
package com.dordetro.utils

import com.dordetro.model.ManifestDetails

interface MyCallback {
    fun onSuccessManifest(manifestData : ManifestDetails?)
    fun onErrorManifest(error : ManifestDetails?) {}
}
