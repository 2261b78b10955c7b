/*
 * Completion callback for the Google revoke task that writes nothing back and only logs on
 * failure.
 */
package com.dordetro.main.profile

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Last step of the Google sign-out made while the user logs out of the app; a failure is only
 * logged, since the local user data is cleared anyway.
 */
class SignOutCompleteListener : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (!task.isSuccessful) {
            // The fixed text is used when the exception or its message is null.
            Log.e("SignOutComplete", task.exception?.message ?: "Google revoke failed")
        }
    }
}
