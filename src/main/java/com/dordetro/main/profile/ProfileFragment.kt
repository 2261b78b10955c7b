/*
 * Builds the account screen: rows that open other screens, profile links opened in a browser
 * chooser, sign-in and sign-out, two notification switches kept in step with the server, sign-out
 * from connected apps, rating and order-tracking dialogs, and an update banner. onCreateView
 * inflates the binding and starts the connected-app checks. onViewCreated registers for sign-in
 * changes, sends every clickable view to the single onClick, and sets the login-dependent views.
 * onActivityCreated then fills the version label, attaches the switch listeners, and shows the
 * rating dialog and update banner when asked. Connected-app sign-out asks CloudAuthHelper for an
 * auth response off the main thread, handles it on the main thread, and shows a progress dialog
 * that the result callbacks dismiss.
 */
package com.dordetro.main.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.dordetro.ZoomIn
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.lrf.CMSFragment
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.MainFragment
import com.dordetro.main.cart.OrderDetailsFragment
import com.dordetro.main.creations.ProfileCreationsFragment
import com.dordetro.main.home.PromoFirstPageFragment
import com.dordetro.photopicker.internal.CloudAuthHelper
import com.dordetro.photopicker.internal.CloudAuthResponse
import com.dordetro.photopicker.internal.Util
import com.dordetro.smilerating.SmileRating
import com.dordetro.utils.AnimationType
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.debounceClick
import com.dordetro.utils.openInBrowserChooser
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showToast
import com.dordetro.utils.REQUEST_SIGNIN
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.LRFRequest
import com.dordetro.webservices.response.LRFResponse
import com.dordetro.zoominphotoprints.DimensionResources
import com.dordetro.zoominphotoprints.FontResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FragmentProfileBinding

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Handles all of its own clicks in onClick and reacts to sign-in changes as a
 * SignInStatusListener. It is registered with SignInStatusNotifier in onViewCreated and removed in
 * onDestroyView and onDestroy, so it only listens while a view exists.
 */
class ProfileFragment : BaseMainFragment(), View.OnClickListener, SignInStatusListener {
    /**
     * Holds the notification-status subscription. Both of its lambdas only act inside
     * disposable?.run, so once onDestroyView or onDestroy sets it to null, a late response changes
     * nothing. The result comes back through the main-thread scheduler, so the assignment is made
     * before the lambdas run.
     */
    private var disposable: Disposable? = null
    private var gso: GoogleSignInOptions? = null
    /**
     * Set in onCreateView. Any method that reads binding must run after that, which is true of
     * every lifecycle method and callback here.
     */
    internal lateinit var binding: FragmentProfileBinding
    /**
     * Fetched again from CloudAuthHelper.getInstance with the Facebook SDK application context
     * before each use. The field keeps the latest one, and the Google sign-out listeners read it
     * later.
     */
    private var cloudAuthHelper: CloudAuthHelper? = null
    /**
     * Read from the arguments in getBundle during onViewCreated and checked in onActivityCreated,
     * which comes later. A fragment made with newInstance(true) therefore opens the rating dialog
     * when it starts.
     */
    var showRating = false

    /**
     * Leaves showRating at its current value (false by default) when there are no arguments or the
     * "showRating" key is missing.
     */
    private fun getBundle() {
        if (arguments != null && requireArguments().containsKey("showRating")) {
            showRating = requireArguments().getBoolean("showRating")
        }
    }

    /**
     * Asks ApiUtil to remove the token first, then does the local sign-out 200 ms later on the
     * calling thread's Looper. That thread is the main thread, because this only runs from the
     * logout dialog's button.
     */
    private fun logOut() {
        ApiUtil.callAddRemoveTokenAPI("remove")
        Handler().postDelayed({
            // Deletes the stored user rows before anything is notified, so listeners see the
            // signed-out state.
            ZoomIn.appDB.userDao().deleteAll()
            logoutGoogleSignIn()
            val creationsDao = ZoomIn.appDB.creationsDao()
            val existingCreations: List<CreationsItem> = ZoomIn.appDB.creationsDao().getAll()
            // Keeps only the creations that have a nonzero creationId. For example, creationIds 0,
            // 57 and 0 with localIds 1, 2 and 3 leave only localId 2, and that list of ids is
            // passed to the DAO's insertAll.
            val creationToKeep: List<CreationsItem> =
                existingCreations.filterNot { it.creationId == 0L }
            val creationLocalIdsToKeep: List<Long> = creationToKeep.map { it.localId }
            creationsDao.insertAll(creationLocalIdsToKeep)
            // Tells the listeners about the change, including this fragment, which updates its
            // views, and then switches the parent to tab 0. The cast needs this fragment to be
            // hosted by a MainFragment; any other parent throws ClassCastException.
            SignInStatusNotifier.notifySignInStatusChanged()
            (parentFragment as MainFragment).switchTab(0)
        }, 200)
    }

    /**
     * Turns the provider name into a provider object and requests its auth response by provider id
     * on the io scheduler. The result goes to LogoutObserver, which gets the original name and
     * this fragment. Nothing is subscribed unless the helper, the provider and its id are all
     * non-null.
     */
    private fun logoutFromConnectedApps(providerName: String) {
        try {
            ProgressDialogManager.showProgress(mActivity)
            val providerName1 = Util.provideProviderName(providerName)
            cloudAuthHelper = CloudAuthHelper.getInstance(FacebookSdk.getApplicationContext())
            if (cloudAuthHelper != null && providerName1 != null && providerName1.getProviderId() != null) {
                cloudAuthHelper!!.getAuthResponse(providerName1.getProviderId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LogoutObserver(providerName, this@ProfileFragment))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sends an asynchronous Graph API DELETE to the user's permissions edge with the current
     * access token; for example, id 42 gives the path "/42/permissions". The callback runs when
     * the call completes and changes the UI.
     */
    fun logoutFacebook(faceBookUserId: Long) {
        try {
            val graphRequest = GraphRequest(
                AccessToken.getCurrentAccessToken(), "/" + faceBookUserId + "/permissions",
                null,
                HttpMethod.DELETE,
                {
                try {
                    // Only an error-free response hides the Facebook logout row and expires the
                    // token. After an error the row stays visible and the token is kept.
                    if (it.error == null) {
                        binding.tvFacebookLogout.visibility = View.GONE
                        AccessToken.expireCurrentAccessToken()
                    }
                    // Dismisses the progress dialog whether or not the request failed, which ends
                    // the progress shown before the logout started.
                    ProgressDialogManager.dismissSafely(mActivity)
                } catch (e: Exception) {
                    e.message?.let { it1 -> Log.e("logoutFacebook", it1) }
                }
            })
            graphRequest.executeAsync()
        } catch (e: Exception) {
            e.message?.let { Log.e("logoutFacebook", it) }
        }
    }

    /**
     * Requests the auth response using providerName exactly as given and hands it, with the root
     * view, to AuthStatusObserver. updateSocialView calls this once each for "facebook" and
     * "instagram" while the view is being created. Unlike the logout paths, it shows no progress
     * dialog.
     */
    private fun checkAuth(providerName: String, view: View) {
        val providerName1 = Util.provideProviderName(providerName)
        cloudAuthHelper = CloudAuthHelper.getInstance(FacebookSdk.getApplicationContext())
        if (cloudAuthHelper != null && providerName1 != null && providerName1.getProviderId() != null) {
            cloudAuthHelper!!.getAuthResponse(providerName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(AuthStatusObserver(view))
        }
    }

    /**
     * Shows progress, then asks CloudAuthHelper whether the provider named by stype still has an
     * access token. With a token, the user is asked to confirm the logout. Without one, a short
     * toast says the provider is not connected.
     */
    private fun checkConnectedAppLoggedin(stype: String) {
        try {
            ProgressDialogManager.showProgress(mActivity)
            val providerName = Util.provideProviderName(stype)
            cloudAuthHelper = CloudAuthHelper.getInstance(FacebookSdk.getApplicationContext())
            if (cloudAuthHelper != null && providerName != null && providerName.getProviderId() != null) {
                cloudAuthHelper!!.getAuthResponse(providerName.getProviderId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<CloudAuthResponse> {
                        override fun onSubscribe(d: Disposable) {}
                        // Dismisses progress first, so the confirmation dialog or toast appears
                        // without the progress overlay.
                        override fun onSuccess(cloudAuthResponse: CloudAuthResponse) {
                            try {
                                ProgressDialogManager.dismissSafely(mActivity)
                                // A non-null accessToken is the only thing that counts as
                                // "connected". The stype comparisons below ignore case, so
                                // "Instagram" and "instagram" go the same way.
                                if (cloudAuthResponse.accessToken != null) {
                                    showLogoutConfirmationDialog(stype)
                                } else if (stype.equals("instagram", ignoreCase = true)) {
                                    val str =
                                        context?.getString(StringResources.social_logout_text) + " " + context?.getString(
                                            StringResources.instagram
                                        )
                                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show()
                                } else if (stype.equals("facebook", ignoreCase = true)) {
                                    val str =
                                        context?.getString(StringResources.social_logout_text) + " " + context?.getString(
                                            StringResources.facebook
                                        )
                                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show()
                                } else if (stype.equals("picasa", ignoreCase = true)) {
                                    val str =
                                        context?.getString(StringResources.google_social_logout_text) + " " + context?.getString(
                                            StringResources.google
                                        )
                                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show()
                                }
                            } catch (e: Exception) {
                                if (e.message != null) Log.e(
                                    "logoutFromConnectedApps",
                                    e.message!!
                                )
                            }
                        }

                        // Dismisses progress and, only when the error has a message, logs it and
                        // shows it as a toast.
                        override fun onError(e: Throwable) {
                            ProgressDialogManager.dismissSafely(mActivity)
                            e.message?.let {
                                Log.e("checkConnectedApp", it)
                                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
            }
        } catch (e: Exception) {
            e.message?.let { Log.e("checkConnectedApp", it) }
        }
    }

    /**
     * Builds a confirm dialog whose message depends on the provider string and is ended with "?".
     * A provider other than the three known names gets an empty message but still gets the logout
     * and cancel buttons.
     */
    private fun showLogoutConfirmationDialog(providerName: String) {
        try {
            var message = ""
            val builder =
                AlertDialog.Builder(mActivity, Style2.NewDialog).create()
            if (providerName.equals("picasa", ignoreCase = true)) {
                message = mActivity.resources.getString(StringResources.google_alert_messsage) +
                        " " + mActivity.resources.getString(StringResources.google) + "?"
            } else if (providerName.equals("instagram", ignoreCase = true)) {
                message = mActivity.resources.getString(StringResources.alert_messsage) + " " +
                        mActivity.resources.getString(StringResources.instagram) + "?"
            } else if (providerName.equals("facebook", ignoreCase = true)) {
                message = mActivity.resources.getString(StringResources.alert_messsage) + " " +
                        mActivity.resources.getString(StringResources.facebook) + "?"
            }
            builder.setMessage(message)
            // Google ("picasa") gets a disconnect button that signs out through Google Sign-In.
            // Every other provider gets a logout button that goes through logoutFromConnectedApps.
            if (providerName.equals("picasa", ignoreCase = true))
                builder.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    mActivity.resources.getString(StringResources.disconnect_text)
                ) { dialog, which ->

                    builder.dismiss()
                    // When the helper has no signInClient, the progress is dismissed again and a
                    // "not connected" toast is shown instead. When the helper is null, nothing
                    // further happens.
                    ProgressDialogManager.showProgress(mActivity)
                    cloudAuthHelper = CloudAuthHelper.getInstance(FacebookSdk.getApplicationContext())
                    if (cloudAuthHelper != null) {
                        if (cloudAuthHelper!!.signInClient != null) {
                            // Google sign-out does not dismiss the progress dialog here; that is
                            // left to the completion listener chain in logoutGoogleSignIn.
                            logoutGoogleSignIn()
                        } else {
                            ProgressDialogManager.dismissSafely(mActivity)
                            var str =
                                context?.getString(StringResources.social_logout_text) + " " + context?.getString(
                                    StringResources.google
                                )
                            Toast.makeText(context, str, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            else
                builder.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    mActivity.resources.getString(StringResources.logout)
                ) { dialog, which ->

                    builder.dismiss()
                    ProgressDialogManager.showProgress(mActivity)
                    // The provider's auth response is fetched again before logging out, so the
                    // logout works on the current token.
                    logoutFromConnectedApps(providerName)
                }
            // Cancel only closes the dialog; no progress is shown and nothing is called.
            builder.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                mActivity.resources.getString(StringResources.cancel)
            ) { dialog, which -> builder.dismiss() }
            builder.show()
        } catch (e: Exception) {
            e.message?.let { Log.e("LogoutDialog", it) }
        }
    }

    /**
     * Chains Google sign-out and then revokeAccess. Revoking starts only after signOut completes,
     * whether or not it succeeded, and SignOutCompleteListener handles the end of the revoke. Both
     * listeners are bound to mActivity, so the Tasks API drops them if the activity stops first.
     * Called from logOut and from the Google disconnect dialog.
     */
    fun logoutGoogleSignIn() {
        try {
            cloudAuthHelper = CloudAuthHelper.getInstance(FacebookSdk.getApplicationContext())
            if (cloudAuthHelper != null && cloudAuthHelper!!.signInClient != null) {
                cloudAuthHelper!!.signInClient.signOut()
                    .addOnCompleteListener(mActivity) { task ->
                        cloudAuthHelper!!.signInClient.revokeAccess()
                            .addOnCompleteListener(mActivity, SignOutCompleteListener())
                    }
            }
        } catch (e: Exception) {
            e.message?.let { Log.e("logOutGoogle", it) }
        }
    }

    /**
     * Opens the CMS content page for the given id, using the same navigation options and animation
     * as the other profile rows.
     */
    private fun navigateToCMSFragment(cmsID: Long) {
        showFragmentWithOptions(
            mActivity,
            CMSFragment.newInstance(cmsID),
            true,
            false,
            AnimationType.RightInZoomOut,
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The version label is the version format resource filled with a fixed version name,
        // followed by a fixed suffix in parentheses.
        binding.tvVersion.setText(
            mActivity.resources.getString(
                StringResources.version,
                "49.0"
            ) + " (336) "
        )
        // Both switches send both current states, so toggling either one updates the two settings
        // together. Only a state that differs from the stored user's (the user's own toggle) sends;
        // showing the stored or the server's values sends nothing.
        binding.scNewsInformation.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked != (mActivity.user?.newsNotification == 1)) callChangeNotificationStatusAPI(
                binding.scNewsInformation.isChecked,
                binding.scMobileAlerts.isChecked
            )
        }
        // The same check as the news switch, but against mobileAlertNotification. Example: the
        // stored value is 1 and the user turns the switch off; false differs from true, so both
        // current switch states are sent.
        binding.scMobileAlerts.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked != (mActivity.user?.mobileAlertNotification == 1)) callChangeNotificationStatusAPI(
                binding.scNewsInformation.isChecked,
                binding.scMobileAlerts.isChecked
            )
        }
        // The dialog is only opened here, after the view exists, because showRating was set from
        // the arguments in onViewCreated.
        if (showRating) {
            showRatingDialog()
        }
        // The banner's version and message come from the update preferences. Without the
        // pref_should_show_update flag, the banner stays hidden.
        if (PreferanceUtil.getBoolean("pref_should_show_update")) {
            binding.llUpdate.setVisibility(View.VISIBLE)
            binding.tvVersionName.setText(
                PreferanceUtil.getString("pref_update_version")
            )
            binding.tvMessage.setText(
                PreferanceUtil.getString("pref_update_message")
            )
        } else {
            binding.llUpdate.setVisibility(View.GONE)
        }
        ProductCatalog.active = true
    }

    /**
     * Sends both switch states in one request. An offline device gets a toast and sends nothing.
     * Only a successful HTTP response with a body, status 0 and non-null data updates the stored
     * user, the switches and the database. Failures are silently ignored, so the switches keep the
     * user's toggled state.
     */
    fun callChangeNotificationStatusAPI(newsNotification: Boolean, isEmailNotification: Boolean) {
        if (!NetworkUtil.instance.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }
        val request = LRFRequest()
        // Booleans are sent as "1" and "0". For example, news on and alerts off sends
        // newsNotification "1" and mobileAlertNotification "0".
        request.newsNotification = if (newsNotification) "1" else "0"
        request.mobileAlertNotification = if (isEmailNotification) "1" else "0"
        disposable = WebApiClient.webApi().changeNotificationStatusAPI(request)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                disposable?.run {
                    if (it.isSuccessful) {
                        if (it.body() != null) {
                            val response = it.body() as LRFResponse
                            // The server's data, not the values that were sent, becomes the truth.
                            // The in-memory user is updated first, so the setChecked calls below
                            // match it.
                            if (response.status == 0 && response.data != null) {
                                val user = mActivity.user
                                if (user != null) {
                                    user.newsNotification = response.data!!.newsNotification
                                    user.mobileAlertNotification =
                                        response.data!!.mobileAlertNotification
                                    // The stored user already holds these values, so the listeners
                                    // send no request for them.
                                    binding.scNewsInformation.setChecked(response.data!!.newsNotification == 1)
                                    binding.scMobileAlerts.setChecked(response.data!!.mobileAlertNotification == 1)
                                    // Saves the updated user so the new notification values are
                                    // still there when the user is loaded from the database again.
                                    ZoomIn.appDB.userDao().updateUser(user)
                                }
                            }
                        }
                    }
                }
            }, { error ->
                disposable?.run {

                }
            })
    }

    /**
     * Opens the sign-in activity only when no user is loaded. onActivityResult handles the result
     * through REQUEST_SIGNIN.
     */
    fun checkIfAlreadyLoggedIn() {
        if (mActivity.user == null) {
            startActivityForResult(
                Intent(mActivity, LRFActivity::class.java),
                REQUEST_SIGNIN
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful sign-in result notifies the listeners. A cancelled or failed sign-in
        // leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_SIGNIN -> {
                    SignInStatusNotifier.notifySignInStatusChanged()
                }
            }
        }
    }

    /**
     * Dispatches every click by view id. Navigation rows push a fragment with the same options and
     * animation. Link rows and icons open a page through openInBrowserChooser. Connected-app rows
     * check status first. An id with no case here does nothing. super.onClick runs before any of
     * this.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            ViewIds.tvPromo -> {
                showFragmentWithOptions(
                    mActivity,
                    PromoFirstPageFragment.newInstance("Profile", true),
                    true,
                    false,
                    AnimationType.RightInZoomOut
                )
            }
            ViewIds.tvCreationProfile -> {
                showFragmentWithOptions(
                    mActivity,
                    ProfileCreationsFragment.newInstance(),
                    true,
                    false,
                    AnimationType.RightInZoomOut
                )
            }
            ViewIds.tvEditProfile -> {
                showFragmentWithOptions(
                    mActivity,
                    EditProfileFragment.newInstance(),
                    true,
                    false,
                    AnimationType.RightInZoomOut
                )
            }
            ViewIds.tvSavedCoupon -> {
                showFragmentWithOptions(
                    mActivity,
                    SavedCouponFragment.newInstance(),
                    true,
                    false,
                    AnimationType.RightInZoomOut
                )
            }
            ViewIds.tvChangePassword -> {
                showFragmentWithOptions(
                    mActivity,
                    ChangePasswordFragment.create(),
                    true,
                    false,
                    AnimationType.RightInZoomOut,
                )
            }
            ViewIds.tvAddressBook -> {
                showFragmentWithOptions(
                    mActivity,
                    AddressBookFragment.newInstance(),
                    true,
                    false,
                    AnimationType.RightInZoomOut
                )
            }
            ViewIds.tvAboutUs -> {
                showFragmentWithOptions(
                    mActivity,
                    AboutUsFragment.newInstance(),
                    true,
                    false,
                    AnimationType.RightInZoomOut
                )
            }
            ViewIds.tvConnectedApp -> {
                showFragmentWithOptions(
                    mActivity,
                    ConnectedAppFragment.newInstance(),
                    true,
                    false,
                    AnimationType.RightInZoomOut,
                )
            }
            ViewIds.tvOrderHistory -> {
                showFragmentWithOptions(
                    mActivity,
                    NewOrderHistoryFragment.newInstance(),
                    true,
                    false,
                    AnimationType.RightInZoomOut
                )
            }
            ViewIds.tvRewardHistory -> {
                showFragmentWithOptions(
                    mActivity,
                    RewardHistoryFragment.newInstance(),
                    true,
                    false,
                    AnimationType.RightInZoomOut
                )
            }
            // Help, terms and privacy all show CMSFragment, each with its own CMSFragment id.
            ViewIds.tvHelp -> {
                navigateToCMSFragment(CMSFragment.helpId)
            }
            ViewIds.tvTermsOfService -> {
                navigateToCMSFragment(CMSFragment.termsId)
            }
            ViewIds.tvPrivacyPolicy -> {
                navigateToCMSFragment(CMSFragment.privacyId)
            }
            // Each profile link below is opened through the activity's browser chooser helper, so
            // the user picks the app that opens it.
            ViewIds.tvInstagram -> {
                mActivity.openInBrowserChooser("https://www.instagram.com/printstudiostories/")
            }
            ViewIds.tvFacebook -> {
                mActivity.openInBrowserChooser("https://www.facebook.com/printstudio")
            }
            ViewIds.tvTwitter -> {
                mActivity.openInBrowserChooser("https://twitter.com/printstudio")
            }
            ViewIds.tvPinterest -> {
                mActivity.openInBrowserChooser(
                    "https://in.pinterest.com/printstudio/?eq=printstudio&etslf=5049"
                )
            }
            ViewIds.tvYouTube -> {
                mActivity.openInBrowserChooser(
                    "https://www.youtube.com/channel/YOUR_CHANNEL_ID?view_as=subscriber"
                )
            }

            ViewIds.tvBlog -> {
                mActivity.openInBrowserChooser("www.printstudio.example/blog/")
            }
            // social media
            ViewIds.iv_twitter -> {
                mActivity.openInBrowserChooser("https://twitter.com/printstudio")
            }
            ViewIds.iv_linkedin -> {
                mActivity.openInBrowserChooser("https://www.instagram.com/printstudiostories/")
            }
            ViewIds.iv_facebook -> {
                mActivity.openInBrowserChooser("https://www.facebook.com/printstudio")
            }
            ViewIds.iv_youtube -> {
                mActivity.openInBrowserChooser(
                    "https://www.youtube.com/channel/YOUR_CHANNEL_ID?view_as=subscriber"
                )
            }
            ViewIds.iv_koo -> {
                mActivity.openInBrowserChooser(
                    "https://www.kooapp.com/profile/printstudiostories"
                )
            }
            ViewIds.iv_pintrest -> {
                mActivity.openInBrowserChooser("https://in.pinterest.com/printstudio")
            }
            ViewIds.tvReferAFriend -> {
                showFragmentWithOptions(
                    mActivity,
                    ReferFriendsFragment.newInstance(),
                    true,
                    false,
                    AnimationType.RightInZoomOut
                )
            }
            ViewIds.tvBulkOrder -> {
                showFragmentWithOptions(
                    mActivity,
                    BulkOrderFragment.newInstance(),
                    true,
                    false,
                    AnimationType.RightInZoomOut,
                )
            }
            // Both dialog rows pass their view to debounceClick before the dialog opens.
            ViewIds.tvRateNow -> {
                debounceClick(binding.tvRateNow)
                showRatingDialog()
            }
            ViewIds.tvTrackOrder -> {
                debounceClick(binding.tvTrackOrder)
                showTrackOrderDialog()
            }
            ViewIds.tvLogin -> {
                debounceClick(binding.tvLogin)
                startActivityForResult(
                    Intent(mActivity, LRFActivity::class.java),
                    REQUEST_SIGNIN
                )
            }
            // logOut only runs from the dialog's positive-button lambda, so cancelling the
            // confirmation keeps the session.
            ViewIds.tvLogout -> {
                mActivity.showDialogWithPositiveButton(
                    getString(StringResources.logout_confirmation),
                    null,
                    getString(StringResources.logout),
                    true,
                    true
                ) {
                    logOut()
                }
            }
            // These connect rows only show a "not connected" toast while the matching logout row
            // is hidden. While it is visible, a tap here does nothing.
            ViewIds.tvFacebookLogin -> {
                if (binding.tvFacebookLogout.visibility == View.GONE) {
                    val str =
                        context?.getString(StringResources.social_logout_text) + " " + context?.getString(
                            StringResources.facebook
                        )
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show()
                }
            }
            ViewIds.tvInsatgramLogin -> {
                if (binding.tvInstagramLogout.visibility == View.GONE) {
                    val str =
                        context?.getString(StringResources.social_logout_text) + " " + context?.getString(
                            StringResources.instagram
                        )
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show()
                }
            }
            ViewIds.tvGoogleLogin -> {
                if (binding.tvGoogleLogout.visibility == View.GONE) {
                    val str =
                        context?.getString(StringResources.google_social_logout_text) + " " + context?.getString(
                            StringResources.google
                        )
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show()
                }
            }
            // Instagram logout first checks for a token through checkConnectedAppLoggedin, which
            // then shows either the confirmation dialog or a toast.
            ViewIds.tvInstagramLogout -> {
                try {
                    checkConnectedAppLoggedin("instagram")
                } catch (e: java.lang.Exception) {
                }
            }
            // For Google, connection is judged by GoogleSignIn.getLastSignedInAccount rather than
            // a CloudAuthHelper token, and a signed-in account leads to the "picasa" confirmation
            // dialog.
            ViewIds.tvGoogleLogout -> {
                try {
                    cloudAuthHelper = CloudAuthHelper.getInstance(FacebookSdk.getApplicationContext())
                    if (cloudAuthHelper != null) {
                        if (GoogleSignIn.getLastSignedInAccount(requireContext()) != null) {
                            showLogoutConfirmationDialog("picasa")
                        } else {
                            val str =
                                context?.getString(StringResources.google_social_logout_text) + " " + context?.getString(
                                    StringResources.google
                                )
                            Toast.makeText(context, str, Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
            }
            // Facebook follows the same token check as Instagram, under the "facebook" provider
            // string.
            ViewIds.tvFacebookLogout -> {
                try {
                    checkConnectedAppLoggedin("facebook")
                } catch (e: java.lang.Exception) {
                }
            }
            // Opens the app's store listing with an ACTION_VIEW intent so the user can install the
            // version shown in the update banner.
            ViewIds.btnUpdate -> {
                val i = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE")
                )
                startActivity(i)
            }
        }
    }

    /**
     * Also clears the subscription reference and unregisters, so the cleanup still happens if
     * onDestroyView was skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable = null
        SignInStatusNotifier.removeListener(this@ProfileFragment)
    }

    /**
     * Runs whenever the view is torn down, even while the fragment itself survives, for example on
     * the back stack. The listener is added again in onViewCreated when the view is rebuilt.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable = null
        SignInStatusNotifier.removeListener(this@ProfileFragment)
    }

    /**
     * Called on each sign-in change while registered, and only refreshes the login-dependent views
     * from mActivity.user.
     */
    override fun onSignInStatusChanged() {
        updateViewAccordingToLoginStatus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding has to be assigned before updateSocialView and every later lifecycle step reads
        // it.
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        // Starts the connected-app checks on the freshly inflated root, before it is attached.
        updateSocialView(binding.root)
        return binding.root
    }

    /**
     * Starts the asynchronous auth checks for "facebook" and "instagram", then sets the Google row
     * synchronously. With a signed-in account, the row shows the Google label at the default text
     * size followed by the email at a smaller size, and its logout row is visible. Otherwise the
     * label is plain and the logout row is hidden. Any exception is only logged.
     */
    fun updateSocialView(view: View) {
        var socialTextView: View
        try {
            val listSocial: MutableList<String> =
                ArrayList()
            listSocial.add("facebook")
            listSocial.add("instagram")
            for (social: String? in listSocial) {
                checkAuth(social!!, view)
            }
            if (GoogleSignIn.getLastSignedInAccount(requireContext()) != null) {
                socialTextView = view.findViewById<View>(ViewIds.tvGoogleLogin)
                val conncetdtext = getString(StringResources.google)
                // The email is wrapped in spaces and parentheses. Example: label "G" and email
                // "u@x" give "G", " ", " (u@x) ", so the combined text is "G  (u@x) ".
                val accountName =
                    " (" + GoogleSignIn.getLastSignedInAccount(requireContext())!!.email + ") "
                val dimensionPixelSize =
                    resources.getDimensionPixelSize(DimensionResources.text_size_default)
                val dimensionPixelSize2 =
                    resources
                        .getDimensionPixelSize(DimensionResources.text_size_s)
                val spannableString1 = SpannableString(conncetdtext)
                // Each span covers its whole string, so each part keeps a single absolute size.
                spannableString1.setSpan(
                    AbsoluteSizeSpan(dimensionPixelSize),
                    0,
                    conncetdtext.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                val spannableString2 = SpannableString(accountName)
                spannableString2.setSpan(
                    AbsoluteSizeSpan(dimensionPixelSize2),
                    0,
                    accountName.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                // TextUtils.concat keeps both strings' spans in the combined text, which plain
                // string concatenation would drop.
                val marketText = TextUtils.concat(spannableString1, " ", spannableString2)
                (socialTextView as TextView).setText(marketText)
                socialTextView =
                    view.findViewById<View>(ViewIds.tvGoogleLogout)
                socialTextView.setVisibility(View.VISIBLE)
            } else {
                socialTextView = view.findViewById<View>(ViewIds.tvGoogleLogin)
                (socialTextView as TextView).text = getString(StringResources.google)
                socialTextView = view.findViewById<View>(ViewIds.tvGoogleLogout)
                socialTextView.setVisibility(View.GONE)
            }
        } catch (e: java.lang.Exception) {
            if (e.message != null) Log.e("updateSocialView", e.message!!)
        }
    }

    /**
     * Signed out, only the login row shows. Signed in, the after-login block and logout show, and
     * the switches take their values from the stored user. The track-order row is hidden in both
     * cases.
     */
    fun updateViewAccordingToLoginStatus() {
        val user = mActivity.user
        if (user == null) {
            binding.llAfterLoginView.setVisibility(View.GONE)
            binding.tvLogout.setVisibility(View.GONE)
            binding.tvTrackOrder.setVisibility(View.GONE)
            binding.tvLogin.setVisibility(View.VISIBLE)
        } else {
            binding.tvTrackOrder.setVisibility(View.GONE)
            binding.tvLogin.setVisibility(View.GONE)
            binding.llAfterLoginView.setVisibility(View.VISIBLE)
            binding.tvLogout.setVisibility(View.VISIBLE)
            // These show the stored user's values, which the switch listeners do not send.
            binding.scNewsInformation.setChecked(mActivity.user!!.newsNotification == 1)
            binding.scMobileAlerts.setChecked(mActivity.user!!.mobileAlertNotification == 1)
        }
    }

    /**
     * Shows the smiley rating dialog in the app font. Submitting a rating above 3 (for example 4)
     * calls callAppRatingAPI, but only for a signed-in user. A rating of 3 or below opens the help
     * page instead. The dialog closes either way.
     */
    private fun showRatingDialog() {
        val builder =
            AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        val viewInflated: View =
            LayoutInflater.from(mActivity).inflate(Layout.dialog_rating, null, false)
        val ratingBr: SmileRating =
            viewInflated.findViewById<SmileRating>(ViewIds.ratingBar)
        ratingBr.setTypeface(
            ResourcesCompat.getFont(
                mActivity,
                FontResources.notosans
            )
        )

        builder.setView(viewInflated)
        builder.setButton(
            AlertDialog.BUTTON_POSITIVE,
            mActivity.resources.getString(StringResources.submit)
        ) { dialog, which ->
            if (ratingBr.rating > 3) {
                if (mActivity.user != null) {
                    ApiUtil.callAppRatingAPI(mActivity, ratingBr.rating)
                }
            } else {
                navigateToCMSFragment(CMSFragment.helpId)
            }
            builder.dismiss()
        }
        builder.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            mActivity.resources.getString(StringResources.cancel)
        ) { dialog, which -> builder.dismiss() }
        builder.show()
    }

    /**
     * Only a non-blank order number opens OrderDetailsFragment with that text. For example, "   "
     * just closes the dialog. The dialog is dismissed after every tap on the button.
     */
    private fun showTrackOrderDialog() {
        val builder =
            AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        val viewInflated: View =
            LayoutInflater.from(mActivity).inflate(Layout.dialog_track_order, null, false)
        val etOrderNumber: EditText =
            viewInflated.findViewById<EditText>(ViewIds.etOrderNumber)
        val btnCheckstatus: Button =
            viewInflated.findViewById<Button>(ViewIds.btnCheckStatus)
        builder.setView(viewInflated)
        btnCheckstatus.setOnClickListener {
            if (StringUtils.isNotBlank(etOrderNumber.text.toString())) {
                showFragmentWithOptions(
                    mActivity,
                    OrderDetailsFragment.newInstance(etOrderNumber.text.toString()),
                    true,
                    false,
                    AnimationType.RightInZoomOut
                )
            }
            builder.dismiss()
        }
        builder.show()
    }

    /**
     * The order matters: the listener is registered before the views are updated, and getBundle
     * sets showRating before onActivityCreated reads it. The last step makes the views match the
     * current user.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SignInStatusNotifier.addListener(this@ProfileFragment)
        mActivity.binding.appBarLayout.root.setVisibility(View.VISIBLE)
        getBundle()
        // Every clickable view is routed to this fragment's onClick, where its id picks the
        // action.
        binding.ivTwitter.setOnClickListener(this)
        binding.ivLinkedin.setOnClickListener(this)
        binding.ivFacebook.setOnClickListener(this)
        binding.tvPromo.setOnClickListener(this)
        binding.tvSavedCoupon.setOnClickListener(this)
        binding.tvEditProfile.setOnClickListener(this)
        binding.tvCreationProfile.setOnClickListener(this)
        binding.tvChangePassword.setOnClickListener(this)
        binding.tvAddressBook.setOnClickListener(this)
        binding.tvAboutUs.setOnClickListener(this)
        binding.tvConnectedApp.setOnClickListener(this)
        binding.tvOrderHistory.setOnClickListener(this)
        binding.tvRewardHistory.setOnClickListener(this)
        binding.tvHelp.setOnClickListener(this)
        binding.tvTermsOfService.setOnClickListener(this)
        binding.tvPrivacyPolicy.setOnClickListener(this)
        binding.tvRateNow.setOnClickListener(this)
        binding.tvInstagram.setOnClickListener(this)
        binding.tvFacebook.setOnClickListener(this)
        binding.tvTwitter.setOnClickListener(this)
        binding.tvPinterest.setOnClickListener(this)
        binding.tvYouTube.setOnClickListener(this)
        binding.tvBlog.setOnClickListener(this)
        binding.tvReferAFriend.setOnClickListener(this)
        binding.tvBulkOrder.setOnClickListener(this)
        binding.tvTrackOrder.setOnClickListener(this)
        binding.tvLogin.setOnClickListener(this)
        binding.tvLogout.setOnClickListener(this)
        binding.tvFacebookLogout.setOnClickListener(this)
        binding.tvGoogleLogout.setOnClickListener(this)
        binding.tvInstagramLogout.setOnClickListener(this)
        binding.tvFacebookLogin.setOnClickListener(this)
        binding.tvInstagramLogin.setOnClickListener(this)
        binding.tvGoogleLogin.setOnClickListener(this)
        binding.ivYoutube.setOnClickListener(this)
        binding.ivKoo.setOnClickListener(this)
        binding.ivPinterest.setOnClickListener(this)
        binding.btnUpdate.setOnClickListener(this)
        updateViewAccordingToLoginStatus()
    }

    /**
     * When the fragment becomes visible while already resumed, onResume is called again so that
     * its resume-time work reruns for the newly visible page.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            onResume()
        }
    }

    companion object {
        /**
         * Stores showRating under "showRating", the same key that getBundle reads.
         */
        fun newInstance(showRating: Boolean): ProfileFragment {
            val fragment = ProfileFragment()
            val args = Bundle()
            args.putBoolean("showRating", showRating)
            fragment.arguments = args
            return fragment
        }
    }
}
