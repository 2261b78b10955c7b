/*
 * Callback fired when the user chooses to skip verification.
 */
package com.dordetro.interfaces

interface SkipVerification {
    fun onSkipVerification()
}
