/*
 * An RxJava observer for the profile screen that takes the same steps as
 * ConnectedAppLogoutObserver. It closes the progress dialog, calls disconnectCloudAccount with
 * this fragment's Google and Facebook logouts, then redraws the social rows.
 */
package com.dordetro.main.profile

import com.dordetro.photopicker.internal.CloudAuthResponse
import com.dordetro.utils.ProgressDialogManager
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Disconnects the profile screen from one cloud account once its stored auth response is read.
 */
class LogoutObserver(
    private val providerName: String,
    private val fragment: ProfileFragment
) : SingleObserver<CloudAuthResponse> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(response: CloudAuthResponse) {
        ProgressDialogManager.dismissSafely(fragment.mActivity)
        disconnectCloudAccount(providerName, response, fragment.mActivity,
            fragment::logoutGoogleSignIn, fragment::logoutFacebook)
        fragment.view?.let { fragment.updateSocialView(it) }
    }

    /**
     * On a failed read only the dialog closes, and the account stays connected.
     */
    override fun onError(e: Throwable) {
        ProgressDialogManager.dismissSafely(fragment.mActivity)
    }
}
