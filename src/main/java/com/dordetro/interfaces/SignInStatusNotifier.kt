/*
 * Signals a sign-in status change to every registered SignInStatusListener in registration order,
 * without passing the new status.
 */
package com.dordetro.interfaces

object SignInStatusNotifier {

    private var listeners: ArrayList<SignInStatusListener>? = null

    private fun ensureListenersInitialized() {
        if (listeners == null) {
            listeners = ArrayList()
        }
    }

    fun addListener(signInStatus: SignInStatusListener) {
        ensureListenersInitialized()
        // A listener already in the list, by equals, is not added again, so it receives one call
        // per notification.
        if (listeners?.contains(signInStatus) == false) {
            listeners?.add(signInStatus)
        }
    }

    fun notifySignInStatusChanged() {
        ensureListenersInitialized()
        listeners?.forEach { listener ->
            listener.onSignInStatusChanged()
        }
    }

    fun removeListener(signInStatus: SignInStatusListener) {
        ensureListenersInitialized()
        if (listeners?.contains(signInStatus) == true) {
            listeners?.remove(signInStatus)
        }
    }
}
