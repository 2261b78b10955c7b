/*
 * Shows an edit-profile screen prefilled from the activity's stored user and handles two actions:
 * saving the name and mobile number, and deleting the account. Save reads and checks the fields,
 * sends them to the edit-profile endpoint, stores the returned user locally with the old session
 * token, and then either opens verification or shows the server message. Delete asks for
 * confirmation, calls the deletion endpoint, and on success logs out: it removes the push token,
 * clears local tables, signs out of Google, notifies sign-in listeners and goes back. Both
 * requests share the disposable field, which teardown sets to null so that late callbacks skip
 * their work.
 */
package com.dordetro.main.profile

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.facebook.FacebookSdk
import com.dordetro.ZoomIn
import com.dordetro.database.CreationsItemDao
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.lrf.VerificationFragment
import com.dordetro.main.BaseMainFragment
import com.dordetro.photopicker.internal.CloudAuthHelper
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.showAlertMessageDialog
import com.dordetro.utils.showCrouton
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showErrorDialog
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showToast
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.LRFRequest
import com.dordetro.webservices.response.BaseResponse
import com.dordetro.webservices.response.LRFResponse
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.EditProfileBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

/**
 * This will have editable profile data along with delete account button
 */
class EditProfileFragment : BaseMainFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    private lateinit var binding: EditProfileBinding
    /**
     * Holds the latest request subscription. onDestroyView and onDestroy set it to null, and each
     * callback returns early when it is null, so a result that arrives after teardown does no UI
     * work.
     */
    private var disposable: Disposable? = null
    /**
     * Set from the edit texts by checkValidations and read by callEditProfileAPI, so validation
     * must run before the request is built.
     */
    var name: String = ""
    var mobile = ""
    private var cloudAuthHelper: CloudAuthHelper? = null


    companion object {
        /**
         * Attaches an empty arguments bundle, so arguments is non-null for getBundle.
         */
        fun newInstance(): EditProfileFragment {
            val fragment = EditProfileFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundle()
        setHeader()
        binding.btnSave.setOnClickListener(this)
        binding.txtDeleteAccount.setOnClickListener(this)
    }

    /**
     * method to get bundle data
     */
    private fun getBundle() {
        arguments?.let {
            if (it.containsKey("")) {

            }
        }
    }


    override fun onDestroyView() {
        disposable = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposable = null
        super.onDestroy()
    }

    /**
     * ivBack, set up in setHeader, has no branch in this when, so only super.onClick sees its
     * clicks.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ViewIds.btnSave -> {
                if (checkValidations()) {
                    callEditProfileAPI()
                }
            }

            ViewIds.txtDeleteAccount -> {
                // Only the positive-button lambda starts the deletion, so cancelling the dialog
                // sends nothing.
                showDialogWithPositiveButton(
                    mActivity, resources.getString(StringResources.account_delete_message), resources.getString(
                        StringResources.alert
                    ), resources.getString(
                        StringResources.confirm
                    ), true, true
                ) { callDeleteUserProfileAPI() }
            }
        }
    }

    /**
     * API call for deleting the user account. Logs out on success.
     */
    private fun callDeleteUserProfileAPI() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }

        // The request runs on the io scheduler and its result arrives on the main thread. Only a
        // successful response with a body and status 0 leads to the toast and logOut; any other
        // response or error leaves the screen as it is.
        disposable = WebApiClient.webApi().callUserAccountDeletionAPI().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<BaseResponse> ->
                    if (disposable == null) return@subscribe
                    if (response.isSuccessful && response.body() != null) {
                        val responseData = response.body()!!
                        if (responseData.status == 0) {
                            Toast.makeText(mActivity, "User Data Deleted", Toast.LENGTH_SHORT).show()
                            logOut()
                        }
                    }
                }) { e -> if (disposable == null) return@subscribe }
    }
    /**
     * API call for updating the profile
     * User info is directly stored in db
     */
    private fun callEditProfileAPI() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        // Every exit path of both callbacks below dismisses this progress dialog, including the
        // early returns taken after teardown.
        ProgressDialogManager.showProgress(mActivity)
        val request = LRFRequest()
        request.name = name
        request.contactNumber = mobile

        disposable = WebApiClient.webApi().editProfileAPI(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<LRFResponse> ->
                    if (disposable == null) {
                        ProgressDialogManager.dismissSafely(mActivity)
                        return@subscribe
                    }
                    // A successful response with status 0 and data updates the user. Status 0
                    // without data, or a non-zero status, shows the response message as an error.
                    // A failed response or a missing body is handled by ErrorUtil.
                    if (response.isSuccessful && response.body() != null) {
                        val responseData = response.body()!!
                        if (responseData.status == 0) {
                            if (responseData.data != null) {
                                val user = responseData.data
                                // Before insert, the returned user keeps the stored user's
                                // session token, so the stored row carries it.
                                user!!.token = mActivity.user?.token.orEmpty()
                                // The row is written before loadUserData runs, so the reload can
                                // read the updated user.
                                ZoomIn.getAppDB().userDao().insert(user)
                                mActivity.loadUserData()

                                // A verificationStatus of "3" opens VerificationFragment with the
                                // number just entered and this class's canonical name. Any other
                                // value shows the response message instead.
                                if (responseData.verificationStatus == "3") {
                                    showFragmentWithOptions(
                                        mActivity, VerificationFragment.newInstance(
                                            mobile,
                                            EditProfileFragment::class.java.canonicalName!!
                                        ), true, false, AnimationType.RightInZoomOut
                                    )
                                } else {
                                    showAlertMessageDialog(mActivity, mActivity, responseData.message)
                                }
                            } else {
                                showErrorDialog(mActivity, responseData.message)
                            }
                        } else {
                            showErrorDialog(mActivity, responseData.message)
                        }
                    } else {
                        ErrorUtil.showError(response, mActivity)
                    }
                    ProgressDialogManager.dismissSafely(mActivity)
                }) { e ->
                    if (disposable == null) {
                        ProgressDialogManager.dismissSafely(mActivity)
                        return@subscribe
                    }

                    // Network or parsing failures reach this block, not the response branches
                    // above.
                    ErrorUtil.setExceptionMessage(e)
                    ProgressDialogManager.dismissSafely(mActivity)
                }
    }



    /**
     * Only the mobile number is checked. A blank number passes, so a name-only save is allowed,
     * and a non-blank number must pass isTenDigits or a crouton is shown and the save stops. The
     * name is never checked.
     */
    private fun checkValidations(): Boolean {
        AppUtils.hideKeyboard(mActivity)
        name = binding.etName.text.toString()
        mobile = binding.etMobile.text.toString()

        if (StringUtils.isNotBlank(mobile) && !StringUtils.isTenDigits(mobile)) {
            showCrouton(mActivity, resources.getString(StringResources.valid_mobile_req))
            return false
        }

        return true
    }

    /**
     * This method is responsible for setting the header values as per your requirement
     */
    private fun setHeader() {
        // The back arrow is shown and routed to this fragment's onClick.
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.t_profile)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EditProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The fields are filled only when a stored user exists. Email is displayed but never copied
     * into the request.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val user = mActivity.user
        if (user != null) {
            binding.etName.setText(user.name)
            binding.etEmail.setText(user.email)
            binding.etMobile.setText(user.contactNumber)
        }
    }


    /**
     * Removes the push token, then clears the local user data, signs out and goes back.
     */
    private fun logOut() {
        // Token removal starts first. The local cleanup is posted 200 ms later on a Handler tied
        // to the current thread's looper, which is the main thread because the deletion callback
        // observes on it.
        ApiUtil.callAddRemoveTokenAPI("remove")
        Handler().postDelayed({
            ZoomIn.getAppDB().cartDao().clear()
            ZoomIn.getAppDB().userDao().clear()
            logoutGoogleSignIn()
            val creationDao: CreationsItemDao = ZoomIn.getAppDB().creationsItemDao()

            // Collects the localId of each creation with a non-zero creationId and passes the list
            // to insertAll. For example, creations with creationIds 0, 12 and 0 give a list with
            // one id.
            val localIdsToReset = creationDao.all
                    .filter { it.creationId != 0L }
                    .map { it.localId }
                    .toList()

            creationDao.insertAll(localIdsToReset)
            // Listeners are notified after the tables are cleared, and only then does the screen
            // go back.
            SignInStatusNotifier.notifySignInStatusChanged()
            mActivity.onBackPressed()
        }, 200)
    }


    private fun logoutGoogleSignIn() {
        try {
            // The helper is fetched with the application context from FacebookSdk. If the helper
            // or its signInClient is null, sign-out is skipped.
            cloudAuthHelper = CloudAuthHelper.getInstance(FacebookSdk.getApplicationContext())
            if (cloudAuthHelper == null || cloudAuthHelper!!.signInClient == null) return
            val signOutTask = cloudAuthHelper!!.signInClient.signOut()
            // Access is revoked only after sign-out completes. Both listeners are bound to
            // mActivity, so they are tied to that activity's lifecycle.
            signOutTask.addOnCompleteListener(mActivity) {
                // after signing out, revoke the access as well
                val revokeTask = cloudAuthHelper!!.signInClient.revokeAccess()
                revokeTask.addOnCompleteListener(mActivity) { }
            }
        } catch (e: Exception) {
            // Exceptions are logged only when they carry a message, so an exception with a null
            // message leaves no log line.
            e.message?.let {
                Log.e("logOutGoogle", it)
            }
        }
    }
}
