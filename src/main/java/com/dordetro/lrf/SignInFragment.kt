/*
 * Runs the sign-in screen of the login flow, with two routes: email-or-mobile plus password, and a
 * Google account. Button taps arrive in onClick. Password sign-in goes through checkValidations
 * and then callSignInAPI. Google sign-in starts the account picker, and its result goes through
 * onActivityResult and handleSignInResult into callGoogleSignUpAPI. Both network calls share one
 * disposable field and use the same response handling. On success they replace the stored user,
 * register the device token and finish the host activity with RESULT_OK. A verification status of
 * "3" opens VerificationFragment instead. Clearing the disposable in the destroy callbacks makes
 * late responses do nothing.
 */
package com.dordetro.lrf

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dordetro.ZoomIn
import com.dordetro.photopicker.internal.CloudAuthHelper
import com.dordetro.utils.AnimationType
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.hideKeyboard
import com.dordetro.utils.StringUtils
import com.dordetro.utils.isNumeric
import com.dordetro.utils.isTenDigits
import com.dordetro.utils.isValidEmail
import com.dordetro.utils.logLogin
import com.dordetro.utils.showAlertMessage
import com.dordetro.utils.showCrouton
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showToast
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.LRFRequest
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.SignInBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SignInFragment : BaseLRFFragment(), View.OnClickListener {

    companion object {
        /**
         * The arguments Bundle is always empty; getBundle reads it, but no keys are ever written
         * here.
         */
        fun newInstance(): SignInFragment {
            val fragment = SignInFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: SignInBinding
    private var disposable: Disposable? = null
    /**
     * Filled only by checkValidations with the trimmed field text. The password route then sends
     * it as the identifier and later passes it to the verification screen. Other classes can read
     * it but cannot set it.
     */
    var emailOrMobile = ""
        private set
    private var password = ""

    /**
     * onActivityResult compares against this code to pick out the Google picker's result from
     * other activity results.
     */
    private val googleSignInRequestCode = 1011

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires. On
     * RESULT_OK it hands the returned intent to handleSignInResult, the same handling
     * onActivityResult uses.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            handleSignInResult(task!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SignInBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * getResult(ApiException) throws if the Google task failed. The catch only logs the error, so
     * a failed pick never reaches the network call and no progress dialog is shown.
     */
    private fun handleSignInResult(task : Task<GoogleSignInAccount>) {
        try {
            val account = task.getResult(ApiException::class.java)
            val strNm = account.givenName
            val strLName = account.familyName
            val strImg = account.toString()
            Log.e("google signInResult>>  ", "signInResult:" + account)

            callGoogleSignUpAPI(account)

        } catch (e: Exception) {
            Log.e(ContentValues.TAG, "signInResult:failed code=" + e)
        }
    }

    private fun callGoogleSignUpAPI(account: GoogleSignInAccount?) {
        // The offline check comes before showProgress, so an early return never leaves a dialog
        // open.
        if (!NetworkUtil.isNetworkAvailable) {
            showToast("No internet connection.")
            return
        }

        ProgressDialogManager.showProgress(lrfActivity)

        val fname = account?.givenName.orEmpty()
        val lname = account?.familyName.orEmpty()
        val email = account?.email.orEmpty()
        // The names are joined with no separator, so "Jane" and "Doe" become "JaneDoe". A missing
        // part becomes "" through orEmpty.
        val name = fname + lname

        val lrfRequest = LRFRequest().apply {
            this.name = name
            this.email = email
            token = account?.id.toString()
            login_type = "google"
            // The device token is read from the "DEVICE_TOKEN" preference and goes to the server
            // with the Google account id as the token.
            deviceToken = PreferanceUtil.getString2("DEVICE_TOKEN")
        }

        // The call runs on the IO scheduler and results are delivered on the main thread, because
        // both callbacks touch dialogs, the database and fragment navigation.
        disposable = WebApiClient.webApi().googleSignUpAPI(lrfRequest).subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
            { response ->
                // Results arriving after the view or fragment was destroyed are ignored
                if (disposable == null) {
                    return@subscribe
                }
                // The dialog is dismissed before any branching, so every successful HTTP response
                // closes it, whatever the outcome.
                ProgressDialogManager.dismissProgress(lrfActivity)
                // An HTTP error or an empty body is only logged, with no message to the user.
                // status 0 together with verificationStatus "0" and non-null data is the only path
                // that signs the user in.
                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()!!
                    if (result.status == 0) {
                        if (result.verificationStatus == "0") {
                            if (result.getData() != null) {
                                val userData = result.getData()
                                userData!!.token = result.token
                                // Deleting all rows before the insert leaves the table holding
                                // only the user who just signed in.
                                ZoomIn.appDB.userDao().deleteAll()
                                ZoomIn.appDB.userDao().insert(userData)

                                FirebaseCrashlytics.getInstance()
                                    .setUserId(userData.id.toString())

                                // Registers this device's token with the server now that a user is
                                // stored.
                                ApiUtil.callAddRemoveTokenAPI("add")

                               logLogin(userData.name, userData.email, userData.id, userData.contactNumber)

                                val returnIntent = Intent()
                                // RESULT_OK tells the activity that launched the login flow that
                                // sign-in completed.
                                lrfActivity.setResult(Activity.RESULT_OK, returnIntent)
                                lrfActivity.finish()

                            } else {
                                lrfActivity.showAlertMessage(result.message)
                            }
                        } else if (result.verificationStatus == "3") {
                            // Status "3" means the account still needs verifying. The Google email
                            // and this class's canonical name go to VerificationFragment, and the
                            // screen is put on the back stack so Back returns here.
                            this@SignInFragment.lrfActivity.showFragmentWithOptions(fragment = VerificationFragment.newInstance(email, SignInFragment::class.java.canonicalName!!), addToStack = true, animationType = AnimationType.RightInZoomOut)
                        } else {
                            lrfActivity.showAlertMessage(result.message)
                        }
                    } else {
                        lrfActivity.showAlertMessage(result.message)
                    }
                } else Log.e("Error", response.toString())
            },
            { error ->
                if (disposable == null) {
                    return@subscribe
                }
                Log.e("Error", error.toString())
                ProgressDialogManager.dismissProgress(lrfActivity)
            })
    }

    /**
     * Mirrors callGoogleSignUpAPI but sends the credentials captured by checkValidations. It must
     * only run after checkValidations returns true, since that call is what fills emailOrMobile
     * and password.
     */
    private fun callSignInAPI() {
        if (!NetworkUtil.isNetworkAvailable) {
            showToast("No internet connection.")
            return
        }

        ProgressDialogManager.showProgress(lrfActivity)

        val request = LRFRequest().apply {
            this.emailMobile = emailOrMobile
            this.password = this@SignInFragment.password
        }

        disposable = WebApiClient.webApi().signInAPI(request).subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
            { response ->
                if (disposable == null) {
                    return@subscribe
                }
                ProgressDialogManager.dismissProgress(lrfActivity)
                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()!!
                    if (result.status == 0) {
                        if (result.verificationStatus == "0") {
                            if (result.getData() != null) {
                                val userData = result.getData()
                                userData!!.token=result.token
                                // Unlike the Google route, this route also copies redirect_base
                                // onto the stored user.
                                userData!!.redirectBase=result.redirect_base
                                ZoomIn.appDB.userDao().deleteAll()
                                ZoomIn.appDB.userDao().insert(userData)

                                FirebaseCrashlytics.getInstance()
                                    .setUserId(userData.id.toString())

                                ApiUtil.callAddRemoveTokenAPI("add")

                                logLogin(userData.name, userData.email, userData.id, userData.contactNumber)

                                val returnIntent = Intent()
                                lrfActivity.setResult(Activity.RESULT_OK, returnIntent)
                                lrfActivity.finish()

                            } else {
                                lrfActivity.showAlertMessage(result.message)
                            }
                        } else if (result.verificationStatus == "3") {
                            // Passes the identifier exactly as typed, so this may be a phone
                            // number rather than an email.
                            this@SignInFragment.lrfActivity.showFragmentWithOptions(fragment = VerificationFragment.newInstance(this@SignInFragment.emailOrMobile, SignInFragment::class.java.canonicalName!!), addToStack = true, animationType = AnimationType.RightInZoomOut)
                        } else {
                            lrfActivity.showAlertMessage(result.message)
                        }
                    } else {
                        lrfActivity.showAlertMessage(result.message)
                    }
                } else Log.e("Error", response.toString())
            },
            { error ->
                if (disposable == null) {
                    return@subscribe
                }
                ProgressDialogManager.dismissProgress(lrfActivity)
                Log.e("Error", error.toString())
            })
    }

    /**
     * The checks run in order and the first one that fails shows its crouton and returns false. It
     * also hides the keyboard and caches both fields as a side effect.
     */
    private fun checkValidations(): Boolean {
        hideKeyboard(lrfActivity)

        emailOrMobile = binding.etEmailOrMobile.text.toString().trim()
        // The password is not trimmed, so leading or trailing spaces are sent as typed.
        password = binding.etPassword.text.toString()

        if (!StringUtils.isNotBlank(emailOrMobile)) {
            lrfActivity.showCrouton(resources.getString(R.string.email_or_mobile_req))
            return false
        } else if (emailOrMobile.isNumeric() && !StringUtils.isTenDigits(emailOrMobile)) {
            lrfActivity.showCrouton(resources.getString(R.string.valid_email_or_mobile_req))
            return false
        } else if (!emailOrMobile.isNumeric() && !StringUtils.isValidEmail(emailOrMobile)) {
            lrfActivity.showCrouton(resources.getString(R.string.valid_email_or_mobile_req))
            return false
        } else if (!StringUtils.isNotBlank(password)) {
            lrfActivity.showCrouton(resources.getString(R.string.password_req))
            return false
        }

        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundle()

        binding.run {
            // The fragment itself is the listener for all four views, and onClick tells them apart
            // by view id.
            googleLoginBtn.setOnClickListener(this@SignInFragment)
            tvForgotPassword.setOnClickListener(this@SignInFragment)
            tvSignUp.setOnClickListener(this@SignInFragment)
            btnSignIn.setOnClickListener(this@SignInFragment)
        }
    }

    private fun getBundle() {
        arguments?.run {
            if (containsKey("")) {
            }
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        val id = view?.id

        when (id) {
            R.id.google_login_btn -> try {
                // Problems getting the sign-in client are only logged, so the tap then does
                // nothing visible.
                val signInIntent = CloudAuthHelper.getInstance(context).signInClient.signInIntent
                // Uses the request code rather than activityResultLauncher, so the result comes
                // back through onActivityResult.
                startActivityForResult(signInIntent, googleSignInRequestCode);
            } catch (e: Exception) {
                Log.e("ContentValues", e.toString())
            }

            R.id.tvForgotPassword -> lrfActivity.showFragmentWithOptions(fragment = ForgotPasswordFragment.newInstance(), addToStack = true, animationType = AnimationType.RightInZoomOut)

            R.id.tvSignUp -> lrfActivity.showFragmentWithOptions(fragment = SignUpFragment.newInstance(), addToStack = true, animationType = AnimationType.RightInZoomOut)

            R.id.btnSignIn -> {
                if (checkValidations()) {
                    callSignInAPI()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.e("resultcode googlelogin>> ", "" + resultCode)
        // Both the result code and the request code must match. A cancelled picker or any other
        // request is ignored apart from the log line.
        if (resultCode == Activity.RESULT_OK && requestCode == googleSignInRequestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task!!)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The response callbacks check this field first, so once it is null a late response skips
        // dismissing the dialog and skips navigation.
        disposable = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing it again covers a destroy that happens without onDestroyView having cleared it
        // for the current request.
        disposable = null
    }
}
