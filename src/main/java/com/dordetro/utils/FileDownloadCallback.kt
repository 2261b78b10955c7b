/*
 * A listener that overrides only onFileReady receives calls to onFileDownloaded and onFileReady,
 * but not direct calls to onFileAvailable; overriding none ignores every call.
 */
package com.dordetro.utils

import java.io.File

/**
 * Told when a downloaded (or already cached) file is ready; file is null when it could not be had.
 * The downloader calls onFileDownloaded; a listener overrides whichever of the three names it uses,
 * since each default hands on to the next.
 */
interface FileDownloadCallback {
    fun onFileDownloaded(file: File?) = onFileReady(file)
    fun onFileReady(file: File?) = onFileAvailable(file)
    fun onFileAvailable(file: File?) {}
}
