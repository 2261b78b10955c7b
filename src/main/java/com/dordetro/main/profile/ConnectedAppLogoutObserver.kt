/*
 * An RxJava observer for the connected-apps screen. When the auth response has been read, it
 * closes the progress dialog, disconnects one provider through disconnectCloudAccount, then
 * redraws the social rows. The disconnect helper is shared with LogoutObserver, which passes
 * ProfileFragment's logout callbacks instead.
 */
package com.dordetro.main.profile

import android.content.Context
import com.dordetro.photopicker.internal.CloudAuthHelper
import com.dordetro.photopicker.internal.CloudAuthResponse
import com.dordetro.photopicker.internal.Util
import com.dordetro.utils.ProgressDialogManager
import com.facebook.AccessToken
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Disconnects the connected-apps screen from one cloud account once its stored auth response is
 * read.
 */
class ConnectedAppLogoutObserver(
    private val providerName: String,
    private val fragment: ConnectedAppFragment
) : SingleObserver<CloudAuthResponse> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(response: CloudAuthResponse) {
        ProgressDialogManager.dismissSafely(fragment.mActivity)
        disconnectCloudAccount(providerName, response, fragment.mActivity,
            fragment::logoutGoogleSignIn, fragment::logoutFacebook)
        // Skipped when fragment.view is null.
        fragment.view?.let { fragment.updateSocialView(it) }
    }

    override fun onError(e: Throwable) {
        // A failed read only closes the dialog, and no account is disconnected.
        ProgressDialogManager.dismissSafely(fragment.mActivity)
    }
}

/**
 * Google signs out through its client, Facebook revokes the permissions of the current token's
 * user, and Instagram forgets its stored token.
 */
internal fun disconnectCloudAccount(
    providerName: String,
    response: CloudAuthResponse,
    context: Context,
    logoutGoogle: () -> Unit,
    logoutFacebook: (Long) -> Unit
) {
    // Provider names match ignoring case: "picasa" selects the Google logout, and unknown names do
    // nothing.
    when {
        providerName.equals("picasa", ignoreCase = true) -> logoutGoogle()
        // Nothing happens when there is no current Facebook token or when its userId isn't
        // numeric.
        providerName.equals("facebook", ignoreCase = true) ->
            AccessToken.getCurrentAccessToken()?.userId?.toLongOrNull()?.let(logoutFacebook)
        // Instagram is cleared only when the stored response still holds a token: the token saved
        // through Util is overwritten, and the cached "instagram" entry is removed.
        providerName.equals("instagram", ignoreCase = true) && !response.accessToken.isNullOrEmpty() -> {
            Util.saveInsatLongAccessToken(context, "")
            CloudAuthHelper.getInstance(context).cache.remove("instagram")
        }
    }
}
