/*
 * Google Tasks completion callback bound to one ConnectedAppFragment. It runs whether or not the
 * revoke succeeded, redraws the rows only while the fragment has a view, and then notifies the
 * listeners.
 */
package com.dordetro.main.profile

import com.dordetro.interfaces.SignInStatusNotifier
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Runs when Google access is revoked from the connected-apps screen: its social rows are redrawn
 * and the sign-in listeners are told.
 */
class GoogleLogoutListener(private val fragment: ConnectedAppFragment) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        fragment.view?.let { fragment.updateSocialView(it) }
        SignInStatusNotifier.notifySignInStatusChanged()
    }
}
