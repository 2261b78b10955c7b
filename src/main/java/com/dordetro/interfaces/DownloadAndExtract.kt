/*
 * Listener for download-and-extract results: success, an error with a message and code, or
 * progress updates.
 */
package com.dordetro.interfaces

interface DownloadAndExtract {
    fun onSuccessfullyDownloadAndExtract(isFromProductDetails: Boolean)
    fun onErrorWhileDownloadAndExtract(message: String, isFromProductDetails: Boolean, errorCode: Int)
    fun onDownloadProgressUpdate(progress: Int)
}
