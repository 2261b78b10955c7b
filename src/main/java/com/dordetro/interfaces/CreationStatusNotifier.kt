/*
 * Keeps a process-wide list of CreationAddedListener objects and calls onCreationAddedEdited on
 * each, in registration order, when notifyCreationAddedEdited runs. The list holds listeners
 * strongly, so each stays registered until removeListener is called.
 */
package com.dordetro.interfaces

object CreationStatusNotifier {

    private var listeners: ArrayList<CreationAddedListener>? = null

    private fun ensureListenersInitialized() {
        if (listeners == null) {
            listeners = ArrayList()
        }
    }

    fun addListener(creationStatus: CreationAddedListener) {
        ensureListenersInitialized()
        // contains compares with equals, so registering the same listener twice has no effect.
        if (listeners?.contains(creationStatus) == false) {
            listeners?.add(creationStatus)
        }
    }

    fun notifyCreationAddedEdited() {
        ensureListenersInitialized()
        listeners?.forEach { listener ->
            listener.onCreationAddedEdited()
        }
    }

    fun removeListener(creationStatus: CreationAddedListener) {
        ensureListenersInitialized()
        if (listeners?.contains(creationStatus) == true) {
            listeners?.remove(creationStatus)
        }
    }
}
