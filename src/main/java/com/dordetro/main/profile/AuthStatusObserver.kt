/*
 * An RxJava Single observer that reads a stored cloud auth response and toggles one logout control
 * in a given view. Subscription and errors are ignored, so a failed read leaves the view as it
 * was.
 */
package com.dordetro.main.profile

import android.view.View
import com.dordetro.photopicker.internal.CloudAuthResponse
import com.dordetro.zoominphotoprints.ViewIds
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Shows the logout control of a cloud account (facebook or instagram) in the given profile view
 * only while the stored auth response holds an access token.
 */
class AuthStatusObserver(private val view: View) : SingleObserver<CloudAuthResponse> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(response: CloudAuthResponse) {
        // Sources compare ignoring case, and any other source returns without touching the view.
        val logoutId = when {
            response.source.equals("facebook", ignoreCase = true) -> ViewIds.tvFacebookLogout
            response.source.equals("instagram", ignoreCase = true) -> ViewIds.tvInstagramLogout
            else -> return
        }
        view.findViewById<View>(logoutId)?.visibility =
            if (response.accessToken.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onError(e: Throwable) {}
}
