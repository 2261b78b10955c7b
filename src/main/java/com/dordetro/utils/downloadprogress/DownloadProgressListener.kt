package com.dordetro.utils.downloadprogress

/**
 * Listener to track download progress.
 */
interface DownloadProgressListener {

  /**
   * Is called when new progress is available.
   */
  fun update(bytesRead: Long, contentLength: Long, done: Boolean)
}
