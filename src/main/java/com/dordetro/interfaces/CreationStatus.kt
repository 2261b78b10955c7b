/*
 * Listener with no arguments, notified through CreationStatusManager when a creation is added or
 * edited.
 */
package com.dordetro.interfaces

interface CreationStatus {
    fun onCreationAddedEdited()
}
