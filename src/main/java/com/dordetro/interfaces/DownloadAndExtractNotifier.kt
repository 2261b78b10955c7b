/*
 * Broadcasts the outcome of a download-and-extract job to every registered DownloadListener in
 * registration order; listeners are kept in a list created on first use, added at most once and
 * held until removeListener is called.
 */
package com.dordetro.interfaces

object DownloadAndExtractNotifier {

    private var listeners: ArrayList<DownloadListener>? = null

    private fun ensureListenersInitialized() {
        if (listeners == null) {
            listeners = ArrayList()
        }
    }

    fun addListener(downloadAndExtract: DownloadListener) {
        ensureListenersInitialized()
        if (listeners?.contains(downloadAndExtract) == false) {
            listeners?.add(downloadAndExtract)
        }
    }

    fun notifyErrorWhileDownloadAndExtract(notifyNetwork: Boolean) {
        ensureListenersInitialized()
        // The error callback always receives an empty string and 0 as its first and third
        // arguments; only notifyNetwork comes from the caller.
        listeners?.forEach { listener ->
            listener.onErrorWhileDownloadAndExtract("", notifyNetwork, 0)
        }
    }

    fun notifySuccessfullyDownloadAndExtract(filesDownloaded: Boolean) {
        ensureListenersInitialized()
        listeners?.forEach { listener ->
            listener.onSuccessfullyDownloadAndExtract(filesDownloaded)
        }
    }

    fun removeListener(downloadAndExtract: DownloadListener) {
        ensureListenersInitialized()
        if (listeners?.contains(downloadAndExtract) == true) {
            listeners?.remove(downloadAndExtract)
        }
    }
}
