/*
 * Drives the sign-up screen, which offers two routes to an account: a form posted to the sign-up
 * endpoint, or Google sign-in, whose account is posted to the Google sign-up endpoint. Once the
 * activity exists it loads the country list into a spinner, and the spinner's listener writes the
 * chosen country id back through setCountryId. checkValidations copies the form input into the
 * private fields, and it must pass before callSignUpAPI reads them. All network calls run on the
 * io scheduler, deliver on the main thread and share one disposable field, which the lifecycle
 * methods clear so that late results are dropped.
 */
package com.dordetro.lrf

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.klinker.android.link_builder.Link
import com.klinker.android.link_builder.applyLinks
import com.dordetro.ZoomIn
import com.dordetro.adapters.CountryCodeListAdapter
import com.dordetro.photopicker.internal.CloudAuthHelper
import com.dordetro.utils.AnimationType
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.AppUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.StringUtils
import com.dordetro.utils.logLogin
import com.dordetro.utils.showAlertDialog
import com.dordetro.utils.showCrouton
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showSuccessDialog
import com.dordetro.utils.showToast
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.LRFRequest
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.FontResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.SignUpBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

/**
 * A simple [Fragment] subclass.
 *
 */
class SignUpFragment : BaseLRFFragment(), View.OnClickListener {

    companion object {

        /**
         * Builds the fragment with an empty argument bundle, so arguments is non-null when
         * getBundle reads it.
         */
        fun newInstance(): SignUpFragment {
            val fragment = SignUpFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Request code passed to startActivityForResult for the Google sign-in intent;
     * onActivityResult only handles results that carry this value.
     */
    private val signInRequestCode = 1012
    /**
     * Holds the subscription from whichever API call ran last. Each callback returns early when
     * this is null, which is how results arriving after onDestroyView or onDestroy are ignored.
     */
    private var disposable: Disposable? = null
    private lateinit var binding: SignUpBinding //data binding

    /**
     * checkValidations fills these from the form just before callSignUpAPI builds its request.
     * countryId comes from setCountryId instead and stays 0 until a country is selected.
     */
    private var name = ""
    private var email = ""
    private var contactNumber = ""
    private var password = ""
    private var countryId: Long = 0

    /**
     * Posts the Google account to the Google sign-up endpoint behind a progress dialog. On full
     * success it stores the returned user and finishes the activity with RESULT_OK.
     */
    private fun callGoogleSignUpAPI(acct: GoogleSignInAccount) {

        if (!NetworkUtil.isNetworkAvailable())
            showToast("No internet connection.")
        else {

            // The let block returns the subscription, so disposable ends up holding the request's
            // Disposable, not anything from the progress dialog.
            disposable = ProgressDialogManager.showProgress(lrfActivity).let {

                // Missing names or a missing email become empty strings. The name joins the given
                // and family names directly, so Ann and Lee give AnnLee.
                val firstname = acct.givenName ?: ""
                val lastname = acct.familyName ?: ""
                val email = acct.email ?: ""

                val request = LRFRequest().apply {
                    this.name = firstname + lastname
                    this.email = email
                    this.token = acct.id.toString()
                    login_type = "google"
                    this.deviceToken = PreferanceUtil.getPreference("DEVICE_TOKEN")
                }

                WebApiClient.webApi().googleSignUpAPI(request).subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                    // A null disposable means the view or the fragment was destroyed, so neither
                    // the dialog nor lrfActivity is touched.
                    if (disposable == null)
                        return@subscribe

                    ProgressDialogManager.dismissSafely(lrfActivity)

                    if (it.isSuccessful && it.body() != null) {

                        // The user is signed in only when status is 0, verificationStatus is "0"
                        // and data is non-null; every other combination shows an alert instead.
                        it.body()?.let { response ->
                            if (response.status == 0) {

                                if (response.verificationStatus == "0") {

                                    if (response.data != null) {

                                        // The session token arrives beside data, so it is copied
                                        // into the user object before that object is saved.
                                        response.data!!.token = response.token

                                        // Deleting first keeps a single stored user, so this
                                        // account replaces any previous one.
                                        ZoomIn.db.userDao().deleteUser()
                                        ZoomIn.db.userDao().insertUser(response.data!!)
                                        FirebaseCrashlytics.getInstance().setUserId(response.data!!.id.toString())

                                        ApiUtil.callAddRemoveTokenAPI("add")

                                        logLogin(name = response.data!!.name, email = response.data!!.email, userId = response.data!!.id, contactNumber = response.data!!.contactNumber)

                                        val intent = Intent()

                                        lrfActivity.apply {

                                            // The activity returns RESULT_OK with an empty intent
                                            // to whatever started it, then closes.
                                            setResult(Activity.RESULT_OK, intent)

                                            finish()
                                        }
                                    } else
                                        lrfActivity.showAlertDialog(response.message)
                                } else if (response.verificationStatus == "3") {

                                    lrfActivity.showAlertDialog("3")
                                } else
                                    lrfActivity.showAlertDialog(response.message)
                            } else
                                lrfActivity.showAlertDialog(response.message)

                        }
                    } else
                        ErrorUtil.showError(it, lrfActivity)

                }, {

                    if (disposable == null)
                        return@subscribe

                    ProgressDialogManager.dismissSafely(lrfActivity)

                    // Errors raised by the call itself go to ErrorUtil.setExceptionMessage, while
                    // unsuccessful HTTP responses go through ErrorUtil.showError above.
                    ErrorUtil.setExceptionMessage(it)

                })
            }
        }
    }

    /**
     * Posts the validated form fields together with countryId and the stored device token. A
     * status of 0 shows a success dialog with the server message, any other status shows an alert,
     * and no local user is saved on either path.
     */
    private fun callSignUpAPI() {

        if (!NetworkUtil.isNetworkAvailable())
            showToast("No internet connection.")
        else {

            disposable = ProgressDialogManager.showProgress(lrfActivity).let {

                val request = LRFRequest().apply {


                    this.name = this@SignUpFragment.name
                    this.email = this@SignUpFragment.email
                    this.contactNumber = this@SignUpFragment.contactNumber
                    this.password = this@SignUpFragment.password
                    this.country_id = countryId
                    this.deviceToken = PreferanceUtil.getPreference("DEVICE_TOKEN")
                }

                WebApiClient.webApi().signUpAPI(request).subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({

                    if (disposable == null)
                        return@subscribe

                    if (it.isSuccessful && it.body() != null) {

                        it.body()?.let { response ->

                            if (response.status == 0) {

                                lrfActivity.showSuccessDialog(lrfActivity, response.message)
                            } else
                                lrfActivity.showAlertDialog(response.message)
                        }

                    } else
                        ErrorUtil.showError(it, lrfActivity)

                    // Unlike in the Google flow, the dialog is dismissed only after the response
                    // has been handled.
                    ProgressDialogManager.dismissSafely(lrfActivity)

                }, {
                    if (disposable == null)
                        return@subscribe

                    ProgressDialogManager.dismissSafely(lrfActivity)

                    ErrorUtil.setExceptionMessage(it)
                })
            }
        }
    }

    /**
     * Builds both the spinner adapter and the selection listener from the same non-empty response,
     * so spinner positions match list indexes. Failures and empty lists leave the spinner
     * untouched.
     */
    private fun callCountryCodeListAPI() {

        if (!NetworkUtil.isNetworkAvailable())
            showToast("No internet connection.")
        else {

            // The map is passed as the request's parameters; the let returns the subscription,
            // which becomes the shared disposable.
            disposable = HashMap<String, String>().let {

                it["country_id"] = "1"

                WebApiClient.webApi().countryCodeListAPI(it).subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({

                    if (disposable == null)
                        return@subscribe

                    if (it.isSuccessful && it.body() != null) {

                        it.body()?.let { response ->

                            if (response.status == 0) {

                                if (response.data != null && !response.data.isEmpty()) {

                                    binding.countryCodeSpinner.prompt = "Select country"

                                    val m = CountryCodeListAdapter(lrfActivity, response.data)
                                    binding.countryCodeSpinner.adapter = m

                                    binding.countryCodeSpinner.onItemSelectedListener = CountryCodeSelectionListener(this@SignUpFragment, response)

                                }
                            }
                        }
                    }

                }, {
                    if (disposable == null)
                        return@subscribe

                })
            }
        }
    }

    /**
     * getResult throws ApiException when sign-in failed, and the catch only logs it, so
     * callGoogleSignUpAPI runs only for an account that was actually retrieved.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {

            val account = completedTask.getResult(ApiException::class.java)


            account!!.givenName
            account.familyName
            account.toString()

            Log.e("google signInResult>>  ", "signInResult:" + account.toString())

            callGoogleSignUpAPI(account)
        } catch (e: Exception) {

            // The ApiException status code indicates the detailed failure reason.
            Log.e("ContentValues", "signInResult:failed code=" + e.toString())
        }

    }

    /**
     * Pushes SignInFragment with the same right-in zoom-out animation that the CMS pages use.
     */
    private fun openSignIn() {

        lrfActivity.showFragmentWithOptions(
                SignInFragment.newInstance(),
                true,
                animationType = AnimationType.RightInZoomOut
        )
    }

    /**
     * Turns the terms, privacy policy and login phrases inside the checkbox text into red,
     * underlined, bold links. Each Link matches its string resource within that text, so the label
     * must keep containing those strings.
     */
    private fun setupTermsAndPolicyText() {

        val lato_bold = ResourcesCompat.getFont(lrfActivity, FontResources.lato_bold)!!


        // Click and long click run the same action, so either gesture opens the terms page.
        val tc = Link(resources.getString(StringResources.term_condition))
                .setTextColor(ContextCompat.getColor(lrfActivity, ColorResources.red))
                .setUnderlined(true)
                .setTypeface(lato_bold)
                .setOnClickListener(object : Link.OnClickListener {
                    override fun onClick(clickedText: String) {

                        navigateToCMSFragment(CMSFragment.termsId)
                    }
                })
                .setOnLongClickListener(object : Link.OnLongClickListener {
                    override fun onLongClick(clickedText: String) {
                        navigateToCMSFragment(CMSFragment.termsId)
                    }

                })

        val pp = Link(resources.getString(StringResources.privacy_policy))
                .setTextColor(ContextCompat.getColor(lrfActivity, ColorResources.red))
                .setUnderlined(true)
                .setTypeface(lato_bold)
                .setOnClickListener(object : Link.OnClickListener {
                    override fun onClick(clickedText: String) {

                        navigateToCMSFragment(CMSFragment.privacyId)
                    }
                })
                .setOnLongClickListener(object : Link.OnLongClickListener {
                    override fun onLongClick(clickedText: String) {

                        navigateToCMSFragment(CMSFragment.privacyId)
                    }

                })

        val lh = Link(resources.getString(StringResources.login_here))
                .setTextColor(ContextCompat.getColor(lrfActivity, ColorResources.red))
                .setUnderlined(true)
                .setTypeface(lato_bold)
                .setOnClickListener(object : Link.OnClickListener {
                    override fun onClick(clickedText: String) {

                        openSignIn()
                    }
                })
                .setOnLongClickListener(object : Link.OnLongClickListener {
                    override fun onLongClick(clickedText: String) {

                        openSignIn()
                    }

                })


        // applyLinks styles and wires all three links on the checkbox text in one call.
        binding.cbTermsAndPolicy.applyLinks(tc, pp, lh)

    }

    /**
     * Hides the keyboard, copies the four fields from the form, then checks them in a fixed order
     * and shows a crouton for the first failure only. For example, when both the email and the
     * password are empty, only the email-required message appears.
     */
    private fun checkValidations(): Boolean {

        AppUtils.hideKeyboard(lrfActivity)
        name = binding.etName.text.toString()
        email = binding.etEmail.text.toString()
        contactNumber = binding.etMobile.text.toString()
        password = binding.etPassword.text.toString()


        when {

            !StringUtils.isNotBlank(email) -> {
                lrfActivity.showCrouton(resources.getString(StringResources.email_req))
                return false
            }

            !StringUtils.isValidEmail(email) -> {
                lrfActivity.showCrouton(resources.getString(StringResources.valid_email_req))
                return false
            }

            // A blank number skips this case, so the mobile field is optional but must be ten
            // digits when filled.
            StringUtils.isNotBlank(contactNumber) && !StringUtils.isTenDigits(contactNumber) -> {
                lrfActivity.showCrouton(resources.getString(StringResources.valid_mobile_req))
                return false
            }

            !StringUtils.isNotBlank(password) -> {
                lrfActivity.showCrouton(resources.getString(StringResources.password_req))
                return false
            }
        }

        return true
    }

    private fun getBundle() {
        arguments?.apply {
            if (containsKey("")) {


            }
        }
    }

    /**
     * Opens CMSFragment for the given page id, either termsId or privacyId.
     */
    private fun navigateToCMSFragment(id: Long) {

        lrfActivity.showFragmentWithOptions(
                CMSFragment.newInstance(id),
                true,
                animationType = AnimationType.RightInZoomOut
        )
    }

    /**
     * CountryCodeSelectionListener calls this whenever the spinner selection changes.
     */
    fun setCountryId(id: Long) {

        this.countryId = id
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This runs after onViewCreated, so binding is already inflated when the response fills
        // the spinner.
        callCountryCodeListAPI()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK result that carries signInRequestCode reaches handleSignInResult; any
        // other result is logged and dropped.
        Log.e("resultcode googlelogin>> ", "" + resultCode)
        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == signInRequestCode) {
                // The Task returned from this call is always completed, no need to attach
                // a listener.
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)

                handleSignInResult(task)
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ViewIds.google_signup_btn -> {
                try {
                    // The sign-in client comes from CloudAuthHelper, and its result returns to
                    // onActivityResult under signInRequestCode. A failure while building the
                    // intent is only logged.
                    val signInIntent: Intent = CloudAuthHelper.getInstance(this.context).getSignInClient().signInIntent
                    this.startActivityForResult(signInIntent, signInRequestCode);


                } catch (err: Exception) {
                    Log.e("ContentValues", err.toString())
                }
            }

            ViewIds.btnSignUp -> {

                // The form is sent only when every check in checkValidations passes.
                if (checkValidations()) {

                    callSignUpAPI()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // binding must be set here, because onViewCreated and the API callbacks read it.
        binding = SignUpBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the field again for the case where the fragment itself goes away.
        disposable = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field at view teardown makes pending callbacks return early instead of
        // touching a destroyed view.
        disposable = null
    }

    /**
     * Reads the arguments, builds the linked terms text, and registers this fragment as the click
     * handler for both buttons; onClick then dispatches by view id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBundle()

        setupTermsAndPolicyText()

        binding.googleSignupBtn.setOnClickListener(this)
        binding.btnSignUp.setOnClickListener(this)

    }


}
