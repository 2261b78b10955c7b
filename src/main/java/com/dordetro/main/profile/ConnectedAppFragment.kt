/*
 * Shows a connected-accounts screen with login and logout rows for Facebook, Instagram and Google,
 * and lets the user disconnect one of them. onViewCreated routes every row to onClick and calls
 * updateSocialView, which asks CloudAuthHelper about Facebook and Instagram and reads the last
 * Google sign-in to set the Google label and logout visibility. A Facebook or Instagram logout tap
 * first checks for a stored access token in checkConnectedAppLoggedin, then opens
 * showLogoutConfirmationDialog, whose positive button calls logoutFromConnectedApps. A Google
 * logout tap goes straight to the dialog under the key "picasa", and its positive button calls
 * logoutGoogleSignIn. The cloudAuthHelper field is fetched again from CloudAuthHelper.getInstance
 * before each use, and the fragment is registered with SignInStatusNotifier from onViewCreated
 * until onDestroyView.
 */
package com.dordetro.main.profile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Spanned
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

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.dordetro.ZoomIn
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.lrf.CMSFragment
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.MainFragment
import com.dordetro.main.cart.OrderDetailsFragment
import com.dordetro.photopicker.internal.CloudAuthHelper
import com.dordetro.photopicker.internal.CloudAuthResponse
import com.dordetro.photopicker.internal.Util
import com.dordetro.utils.AnimationType
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showToast
import com.dordetro.utils.REQUEST_SIGNIN
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.LRFRequest
import com.dordetro.zoominphotoprints.DimensionResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.ConnectedAppBinding

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * One onClick handles the header back arrow and all six account rows. The class also registers
 * itself as a sign-in status listener.
 */
class ConnectedAppFragment : BaseMainFragment(), View.OnClickListener, SignInStatusListener  {

    /**
     * Assigned in onCreateView. It is read later from click handlers and from the Graph callback
     * in logoutFacebook, so those must run only while a view exists.
     */
    lateinit var binding: ConnectedAppBinding
    companion object {

        /**
         * Attaches an empty Bundle, so arguments is non-null on a fresh instance.
         */
        fun newInstance(): ConnectedAppFragment {

            val fragment = ConnectedAppFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }


    }
    private fun getBundle() {
        val b = arguments
        if (b != null) {
            b.containsKey("")
        }
    }


    /**
     * The back arrow goes to this fragment's onClick, whose when block has no branch for it, so
     * only super.onClick acts on that tap.
     */
    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.connected_account)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = ConnectedAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * setHeader and the listener wiring rely on binding from onCreateView. updateSocialView is
     * passed the same root view, so it can find the Google rows by id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundle()
        setHeader()
        // Pairs with removeListener in onDestroyView, so each created view has one registration.
        SignInStatusNotifier.addListener(this)
        binding.tvFacebookLogout.setOnClickListener(this)
        binding.tvGoogleLogout.setOnClickListener(this)
        binding.tvInstagramLogout.setOnClickListener(this)
        binding.tvFacebookLogin.setOnClickListener(this)
        binding.tvGoogleLogin.setOnClickListener(this)
        binding.tvInstagramLogin.setOnClickListener(this)
        updateSocialView(view)
    }

    /**
     * Login rows only show a message. Logout rows start the disconnect flow for their provider.
     */
    override fun onClick(v: View?) {
        super.onClick(v)

        val id = v?.id
        when (id) {
            // A GONE logout row means the account is not connected, so the login row shows a toast
            // built from a message string, a space and the provider name. When the logout row is
            // visible, tapping the login row does nothing here.
            ViewIds.tvInsatgramLogin -> {
                if (binding.tvInstagramLogout.visibility == View.GONE) {
                    Toast.makeText(
                        context,
                        "${context?.getString(StringResources.social_logout_text)} ${
                            context?.getString(
                                StringResources.instagram
                            )
                        }", Toast.LENGTH_SHORT).show()
                }
            }
            ViewIds.tvFacebookLogin -> {

                if (binding.tvFacebookLogout.visibility == View.GONE) {
                    Toast.makeText(
                        context,
                        "${context?.getString(StringResources.social_logout_text)} ${
                            context?.getString(
                                StringResources.facebook
                            )
                        }", Toast.LENGTH_SHORT
                    ).show()
                }

            }
            ViewIds.tvGoogleLogin -> {

                // Google uses google_social_logout_text in place of the generic social_logout_text
                // used for the other two providers.
                if (binding.tvGoogleLogout.visibility == View.GONE) {
                    Toast.makeText(
                        context,
                        "${context?.getString(StringResources.google_social_logout_text)} ${
                            context?.getString(
                                StringResources.google
                            )
                        }",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Instagram and Facebook do not open the dialog directly. The token check decides
            // whether there is anything to disconnect.
            ViewIds.tvInstagramLogout -> {
                checkConnectedAppLoggedin("instagram")
            }

            // For Google, whether the user is connected comes from
            // GoogleSignIn.getLastSignedInAccount, not from a CloudAuthHelper token.
            // cloudAuthHelper only has to be non-null. "picasa" is the key the dialog maps to the
            // Google texts.
            ViewIds.tvGoogleLogout -> {
                try {
                    cloudAuthHelper = CloudAuthHelper.getInstance(FacebookSdk.getApplicationContext())
                    if (cloudAuthHelper != null) {
                        if (GoogleSignIn.getLastSignedInAccount(requireContext()) != null) {
                            showLogoutConfirmationDialog("picasa")
                        } else {
                            Toast.makeText(
                                context,
                                "${context?.getString(StringResources.google_social_logout_text)} ${
                                    context?.getString(
                                        StringResources.google
                                    )
                                }",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    }
                } catch (e: Exception) {
                }
            }

            ViewIds.tvFacebookLogout -> {
                try {
                    checkConnectedAppLoggedin("facebook")
                } catch (e: Exception) {
                }
            }
        }


    }
    /**
     * Set from CloudAuthHelper.getInstance before each use rather than cached once, so every path
     * checks the current instance for null.
     */
    private var cloudAuthHelper: CloudAuthHelper? = null

    private fun logOut(){
        ApiUtil.callAddRemoveTokenAPI("remove")
        Handler().postDelayed({
            ZoomIn.getAppDB().cartDao()
                .deleteAll()
            ZoomIn.getAppDB().userDao().deleteAll()
            ZoomIn.getAppDB().creationsDao().insertAll(
                ZoomIn.getAppDB().creationsDao().getAll()
                    .filter { i: CreationsItem -> i.creationId != 0L }
                    .map { i: CreationsItem -> i.localId }
            )
            SignInStatusNotifier.notifySignInStatusChanged()
            (parentFragment as MainFragment).switchTab(0)
        }, 200)
    }


    /**
     * The dialog text and buttons are chosen by a case-insensitive prefix match on value. For
     * example, "picasa" gives google_alert_messsage, a space, the Google name and "?", with a
     * disconnect button; "facebook" gives alert_messsage plus the Facebook name, with a logout
     * button. Any other value leaves the message empty and still uses the logout button.
     */
    private fun showLogoutConfirmationDialog(value: String) {
        try {

            var alertMessage = ""
            // The dialog is created first, and buttons are attached to the created instance before
            // show, so each button lambda can dismiss it.
            val alertDialog = AlertDialog.Builder(mActivity, Style2.NewDialog).create()
            if (value.startsWith("picasa", true)) {
                alertMessage =
                    "${mActivity.resources.getString(StringResources.google_alert_messsage)} ${
                        mActivity.resources.getString(
                            StringResources.google
                        )
                    }?"
            } else if (value.startsWith("instagram", true)) {
                alertMessage =
                    "${mActivity.resources.getString(StringResources.alert_messsage)} ${
                        mActivity.resources.getString(
                            StringResources.instagram
                        )
                    }?"
            } else if (value.startsWith("facebook", true)) {
                alertMessage =
                    "${mActivity.resources.getString(StringResources.alert_messsage)} ${
                        mActivity.resources.getString(
                            StringResources.facebook
                        )
                    }?"
            }
            alertDialog.setMessage(alertMessage)
            // Only the Google path checks signInClient before signing out. The other providers go
            // to logoutFromConnectedApps with the same value, which looks up the account again.
            if (value.startsWith("picasa", true)) {

                alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    mActivity.resources.getString(StringResources.disconnect_text)
                ) { dialog: DialogInterface?, which: Int ->
                    alertDialog.dismiss()
                    // The progress indicator goes up before the Google sign-out tasks start. The
                    // else branch takes it down again before showing its toast.
                    ProgressDialogManager.showProgress(mActivity)
                    cloudAuthHelper = CloudAuthHelper.getInstance(FacebookSdk.getApplicationContext())
                    if (cloudAuthHelper != null) {
                        if (cloudAuthHelper!!.signInClient != null) {
                            logoutGoogleSignIn()
                        } else {
                            ProgressDialogManager.dismissSafely(mActivity)
                            Toast.makeText(
                                context,
                                "${context?.getString(StringResources.social_logout_text)} ${
                                    context?.getString(
                                        StringResources.google
                                    )
                                }",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    }
                }
            } else {
                alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    mActivity.resources.getString(StringResources.logout)
                ) { dialog: DialogInterface?, which: Int ->
                    alertDialog.dismiss()
                    // The dialog is dismissed before the progress indicator is shown, so the two
                    // are never on screen together.
                    ProgressDialogManager.showProgress(mActivity)
                    logoutFromConnectedApps(value)
                }
            }
            // Cancel only closes the dialog. No sign-out work has started at this point.
            alertDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                mActivity.resources.getString(StringResources.cancel)
            ) { dialog: DialogInterface?, which: Int -> alertDialog.dismiss() }
            alertDialog.show()
        } catch (e: Exception) {
            // Errors while building or showing the dialog are only logged. A null message is
            // skipped because Log.e is given a non-null string through !!.
            if (e.message != null) {
                Log.e("LogoutDialog", e.message!!)
            }
        }
    }


    /**
     * Passes the raw key, such as "facebook", to getAuthResponse, whereas the two methods below
     * pass cloudAccount.providerName. The request runs on the io scheduler and its result is
     * delivered on the main thread to an AuthStatusObserver built with the view. Nothing is
     * subscribed if the helper, the account or its provider name is null.
     */
    private fun checkAuth(value: String, view: View) {

        val cloudAccount = Util.getCloudAccount(value)
        cloudAuthHelper = CloudAuthHelper.getInstance(FacebookSdk.getApplicationContext())
        if (cloudAuthHelper != null && cloudAccount != null && cloudAccount.providerName != null) {
            cloudAuthHelper!!.getAuthResponse(value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AuthStatusObserver(view))
        }
    }

    /**
     * Shows progress, then asks for the stored auth response of the account's provider off the
     * main thread. The progress is dismissed in both onSuccess and onError. A non-null access
     * token means the account is connected and leads to the confirmation dialog. Otherwise a toast
     * explains there is nothing to disconnect.
     */
    private fun checkConnectedAppLoggedin(value: String) {
        try {
            ProgressDialogManager.showProgress(mActivity)
            val cloudAccount = Util.getCloudAccount(value)
            cloudAuthHelper = CloudAuthHelper.getInstance(FacebookSdk.getApplicationContext())
            if (cloudAuthHelper != null && cloudAccount != null && cloudAccount.providerName != null) {
                cloudAuthHelper!!.getAuthResponse(cloudAccount.providerName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<CloudAuthResponse> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onSuccess(cloudAuthResponse: CloudAuthResponse) {
                            try {
                                ProgressDialogManager.dismissSafely(mActivity)
                                // A non-null access token is the only test for being connected.
                                // Its value is not inspected.
                                if (cloudAuthResponse.accessToken != null) {
                                    showLogoutConfirmationDialog(value)
                                } else {
                                    // Uses the same case-insensitive prefix matching as the
                                    // dialog, so the toast names the provider that was tapped.
                                    if (value.startsWith("instagram", true)) {
                                        Toast.makeText(
                                            context, "${
                                                context?.getString(
                                                    StringResources.social_logout_text
                                                )
                                            } ${
                                                context?.getString(
                                                    StringResources.instagram
                                                )
                                            }", Toast.LENGTH_SHORT
                                        ).show()
                                    } else if (value.startsWith("facebook", true)) {
                                        Toast.makeText(
                                            context,
                                            "${
                                                context?.getString(
                                                    StringResources.social_logout_text
                                                )
                                            } ${
                                                context?.getString(
                                                    StringResources.facebook
                                                )
                                            }", Toast.LENGTH_SHORT
                                        ).show()
                                    } else if (value.startsWith("picasa", true)) {
                                        Toast.makeText(
                                            context, "${
                                                context?.getString(
                                                    StringResources.google_social_logout_text
                                                )
                                            } ${
                                                context?.getString(
                                                    StringResources.google
                                                )
                                            }", Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                if (e.message != null) {
                                    Log.e("logoutFromConnectedApps", e.message!!)
                                }
                            }
                        }

                        // On failure the progress indicator is cleared and nothing else happens,
                        // so the user gets no message.
                        override fun onError(e: Throwable) {
                            ProgressDialogManager.dismissSafely(mActivity)
                        }
                    })
            }
        } catch (e: Exception) {
            if (e.message != null) {
                Log.e("checkConnectedApp", e.message!!)
            }
        }
    }

    /**
     * Repeats the account lookup done by checkConnectedAppLoggedin. The response goes to a
     * ConnectedAppLogoutObserver that receives both the key and this fragment.
     */
    private fun logoutFromConnectedApps(value: String) {
        try {
            ProgressDialogManager.showProgress(mActivity)
            val cloudAccount = Util.getCloudAccount(value)
            cloudAuthHelper = CloudAuthHelper.getInstance(FacebookSdk.getApplicationContext())
            if (cloudAuthHelper != null && cloudAccount != null && cloudAccount.providerName != null) {
                cloudAuthHelper!!.getAuthResponse(cloudAccount.providerName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ConnectedAppLogoutObserver(value, this))
            }
        } catch (e: Exception) {
        }
    }

    private fun showTrackOrderDialog() {
        val alertDialog = AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        val dialogView =
            LayoutInflater.from(mActivity).inflate(Layout.dialog_track_order, null, false)
        val etOrderNumber = dialogView.findViewById<EditText>(ViewIds.etOrderNumber)
        val btnCheckStatus = dialogView.findViewById<Button>(ViewIds.btnCheckStatus)
        alertDialog.setView(dialogView)
        btnCheckStatus.setOnClickListener { v: View? ->
            if (StringUtils.isNotBlank(etOrderNumber.text.toString())) {
                showFragmentWithOptions(
                    mActivity,
                    OrderDetailsFragment.newInstance(etOrderNumber.text.toString()),
                    true,
                    false,
                    AnimationType.RightInZoomOut
                )
            }
            alertDialog.dismiss()
        }
        alertDialog.show()
    }


    /**
     * Setting disposable to null makes the null check in the callChangeNotificationStatusAPI
     * callback fail, so a response that arrives late does not update the user.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable = null
        SignInStatusNotifier.removeListener(this)
    }

    /**
     * Removing the listener here matches the addListener in onViewCreated, so a recreated view
     * registers again without an older registration left in place.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable = null
        SignInStatusNotifier.removeListener(this)
    }


    override fun onSignInStatusChanged() {
    }

    /**
     * Facebook and Instagram are checked asynchronously, one checkAuth call for each key, while
     * the Google row is updated synchronously from the cached sign-in. Any exception is logged,
     * and the Google row may then be left unchanged.
     */
    fun updateSocialView(view: View) {
        try {
            val listUid = ArrayList<String>()
            listUid.add("facebook")
            listUid.add("instagram")
            for (uid in listUid) {
                checkAuth(uid, view)
            }
            // getLastSignedInAccount is called again inside the branch, and !! relies on it still
            // returning the non-null account found by this check.
            if (GoogleSignIn.getLastSignedInAccount(requireContext()) != null) {
                val tvGoogle = view.findViewById<TextView>(ViewIds.tvGoogleLogin)
                val textString = getString(StringResources.google)
                // The email is wrapped as space, "(", email, ")", space, so after concatenation
                // the label reads provider name, one space, then that parenthesised block.
                val emailId =
                    " (${GoogleSignIn.getLastSignedInAccount(requireContext())!!.email}) "
                val htmlTextSize =
                    resources.getDimensionPixelSize(DimensionResources.text_size_default)
                val htmlEmailSize =
                    resources.getDimensionPixelSize(DimensionResources.text_size_s)

                // Each span covers its whole string from 0 to its length, so the provider name
                // uses the default text size and the email the smaller size.
                val textSpannable = SpannableString(textString)
                textSpannable.setSpan(
                    AbsoluteSizeSpan(htmlTextSize),
                    0,
                    textString.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )

                val emailSpannable = SpannableString(emailId)
                emailSpannable.setSpan(
                    AbsoluteSizeSpan(htmlEmailSize),
                    0,
                    emailId.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                // TextUtils.concat keeps the spans of each part. The plain " " between them has no
                // size span of its own.
                val result = TextUtils.concat(textSpannable, " ", emailSpannable)
                tvGoogle.text = result
                view.findViewById<TextView>(ViewIds.tvGoogleLogout).visibility = View.VISIBLE
            } else {
                view.findViewById<TextView>(ViewIds.tvGoogleLogin).text =
                    getString(StringResources.google)
                view.findViewById<TextView>(ViewIds.tvGoogleLogout).visibility = View.GONE
            }
        } catch (e: Exception) {
            if (e.message != null) {
                Log.e("updateSocialView", e.message!!)
            }
        }
    }


    /**
     * Holds the notification-status subscription. It is cleared on view and fragment destruction,
     * and the response callback reads it to decide whether to apply the result.
     */
    private var disposable: Disposable? = null
    private fun navigateToCMSFragment(cmsId: Long) {
        val fragment = CMSFragment.newInstance(cmsId)
        showFragmentWithOptions(
            mActivity,
            fragment,
            true,
            false,
            AnimationType.RightInZoomOut
        )
    }

    /**
     * Sends both flags as "1" or "0". For example, true and false become newsNotification "1" and
     * mobileAlertNotification "0". Without a network connection it shows a toast and sends
     * nothing.
     */
    fun callChangeNotificationStatusAPI(newsNotification: Boolean,mobileAlert: Boolean){
        if (!NetworkUtil.isNetworkConnected()) {
            showToast("No internet connection.")
            return
        }
        val request = LRFRequest()
        request.newsNotification = if (newsNotification) "1" else "0"
        request.mobileAlertNotification = if (mobileAlert )"1" else "0"
        disposable = WebApiClient.webApi()
            .changeNotificationStatusAPI(request)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                if (disposable != null) {
                    // The HTTP response must succeed and have a body. Status 0 with non-null data
                    // is then treated as success.
                    if (response.isSuccessful && response.body() != null) {
                        val resp = response.body()
                        if (resp!!.status == 0 && resp.data != null) {

                            // Only the two notification fields are copied into the activity's user
                            // before it is written back with userDao().update, so the stored user
                            // matches what the server returned.
                            val user = mActivity.user
                            if (user != null) {
                                user.newsNotification  = resp.data!!.newsNotification
                                user.mobileAlertNotification = resp.data!!.mobileAlertNotification
                                ZoomIn.getAppDB().userDao().update(user)
                            }
                        }
                    }
                }
            }) { mError: Throwable? -> disposable }
    }



    /**
     * Signs out of the Google client and then revokes access. Revocation runs in the completion
     * listener, so it starts whether or not sign-out succeeded, and its own completion goes to
     * GoogleLogoutListener.
     */
    fun logoutGoogleSignIn() {
        try {
            cloudAuthHelper = CloudAuthHelper.getInstance(FacebookSdk.getApplicationContext())
            if (cloudAuthHelper != null) {
                if (cloudAuthHelper!!.signInClient != null) {
                    val task = cloudAuthHelper!!.signInClient.signOut()
                    // Using the activity-scoped overload of addOnCompleteListener ties the
                    // listener to mActivity, so Play Services removes it when that activity stops.
                    task.addOnCompleteListener(
                        mActivity
                    ) {
                        val signoutTask =
                            cloudAuthHelper!!.signInClient.revokeAccess()
                        signoutTask.addOnCompleteListener(
                            mActivity,
                            GoogleLogoutListener(this)
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            if (ex.message != null) {
                Log.e("logOutGoogle", ex.message!!)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the REQUEST_SIGNIN request notifies sign-in listeners.
        // Other request codes and cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_SIGNIN -> {
                    SignInStatusNotifier.notifySignInStatusChanged()
                }
            }
        }
    }


    /**
     * Deletes the app's permissions for the Facebook user id l through the Graph API. For example,
     * l = 42 gives the path "/42/permissions" with the DELETE method. The request uses the current
     * access token, and l becomes part of the path.
     */
    fun logoutFacebook(l: Long) {
        try {
            val graphRequest = GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + l + "/permissions",
                null,
                HttpMethod.DELETE,
                { response ->
                    try {
                        // The logout row is hidden and the local token expired only when the Graph
                        // call reports no error. The progress indicator is dismissed whatever the
                        // result.
                        if (response.error == null) {
                            binding.tvFacebookLogout.visibility = View.GONE
                            AccessToken.expireCurrentAccessToken()
                        }
                        ProgressDialogManager.dismissSafely(mActivity)
                    } catch (e: Exception) {
                        if (e.message != null) {
                            Log.e("logoutFacebook", e.message!!)
                        }
                    }
                }
            )
            // executeAsync returns at once. All UI changes happen in the callback above.
            graphRequest.executeAsync()
        } catch (e: Exception) {
            if (e.message != null) {
                Log.e("logoutFacebook", e.message!!)
            }
        }
    }
}
