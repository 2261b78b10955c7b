/*
 * Process-wide registry of CreationStatus listeners. addCallBack registers each listener only
 * once, executeCallBacks notifies them in registration order, and removeCallBack unregisters them.
 * The list is created lazily, so every method works before the first registration.
 */
package com.dordetro.interfaces

object CreationStatusManager {

    var creationStatusList: ArrayList<CreationStatus>? = null

    private fun ensureList() {
        if (creationStatusList == null) {
            creationStatusList = ArrayList()
        }
    }

    fun addCallBack(creationStatus: CreationStatus) {
        ensureList()
        if (!creationStatusList!!.contains(creationStatus)) {
            creationStatusList!!.add(creationStatus)
        }
    }

    fun executeCallBacks() {
        ensureList()
        for (creationStatus in creationStatusList!!) {
            creationStatus.onCreationAddedEdited()
        }
    }

    fun removeCallBack(creationStatus: CreationStatus) {
        ensureList()
        if (creationStatusList!!.contains(creationStatus)) {
            creationStatusList!!.remove(creationStatus)
        }
    }
}
