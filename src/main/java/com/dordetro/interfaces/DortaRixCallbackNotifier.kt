/*
 * Registered callbacks receive each string passed to notifyProcessResult unchanged, in
 * registration order, and stay referenced until removeCallback is called.
 */
package com.dordetro.interfaces

/**
 * This object fans out DortaRix process results to registered callbacks. The list is created on
 * first use.
 */
object DortaRixCallbackNotifier {

    private var listeners: ArrayList<ProcessResultListener>? = null

    private fun ensureListenersInitialized() {
        if (listeners == null) {
            listeners = ArrayList()
        }
    }

    fun addCallback(dortaRixCallback: ProcessResultListener) {
        ensureListenersInitialized()
        // Duplicate registrations are ignored because contains compares with equals, so each
        // callback runs at most once per notification.
        if (listeners?.contains(dortaRixCallback) == false) {
            listeners?.add(dortaRixCallback)
        }
    }

    fun notifyProcessResult(dataResp: String) {
        ensureListenersInitialized()
        listeners?.forEach { listener ->
            listener.onProcessResult(dataResp)
        }
    }

    fun removeCallback(dortaRixCallback: ProcessResultListener) {
        ensureListenersInitialized()
        // Removing a callback that was never added does nothing.
        if (listeners?.contains(dortaRixCallback) == true) {
            listeners?.remove(dortaRixCallback)
        }
    }
}
