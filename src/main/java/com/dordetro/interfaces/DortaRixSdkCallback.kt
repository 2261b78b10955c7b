/*
 * Listener contract through which a processing result arrives as a plain string.
 */
package com.dordetro.interfaces

interface DortaRixSdkCallback {
    fun onProcessResult(data: String)
}
