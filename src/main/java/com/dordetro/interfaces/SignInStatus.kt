/*
 * Notification without data that the sign-in state has changed.
 */
package com.dordetro.interfaces

interface SignInStatus {
    fun onSignInStatusChanged()
}
