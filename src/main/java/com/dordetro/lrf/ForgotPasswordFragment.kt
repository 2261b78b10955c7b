/*
 * Runs the forgot-password screen: the user enters an email address or a mobile number, it is
 * checked locally, and a forgot-password request is sent. The layout is inflated in onCreateView,
 * the submit listener is set in onViewCreated, and mActivity is assigned in onActivityCreated;
 * validation, the request and the response handling all use mActivity. The entered value is kept
 * in emailOrMobile between validation, the request and the response. The response picks the next
 * step: a numeric entry opens the OTP reset screen, and any other entry ends on a dialog.
 */
package com.dordetro.lrf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.dordetro.BridgeBaseFragment
import com.dordetro.ZoomIn
import com.dordetro.utils.AnimationType
import com.dordetro.utils.StringUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.hideKeyboard
import com.dordetro.utils.isNotBlank
import com.dordetro.utils.isNumeric
import com.dordetro.utils.isTenDigits
import com.dordetro.utils.isValidEmail
import com.dordetro.utils.openFragment
import com.dordetro.utils.popBackStackTo
import com.dordetro.utils.showActionDialog
import com.dordetro.utils.showCrouton
import com.dordetro.utils.showErrorDialog
import com.dordetro.utils.showInfoDialog
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.LRFRequest
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FragmentForgotPasswordBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ForgotPasswordFragment : BridgeBaseFragment(), View.OnClickListener {
    lateinit var mActivity: AppCompatActivity
    private lateinit var binding: FragmentForgotPasswordBinding
    /**
     * Holds the last value read by checkValidations; callForgotPasswordAPI sends it, and the
     * response handler tests it again with isNumeric to choose the next screen.
     */
    var emailOrMobile = ""
        private set
    /**
     * Set when the request is subscribed and set to null in onDestroyView and onDestroy; both
     * subscribe callbacks check it, so results that arrive after teardown are ignored.
     */
    private var disposable: Disposable? = null

    companion object {
        /**
         * The argument bundle is created empty; no values are passed into this screen.
         */
        fun newInstance(): ForgotPasswordFragment {
            val fragment = ForgotPasswordFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable = null
    }

    /**
     * Shows a crouton and returns false at the first rule that fails. A blank entry gets
     * email_or_mobile_req. A numeric entry that fails isTenDigits, or a non-numeric entry that
     * fails StringUtils.isValidEmail, gets valid_email_or_mobile_req.
     */
    private fun checkValidations(): Boolean {
        hideKeyboard(mActivity)
        emailOrMobile = binding.etEmailOrMobile.text.toString()

        if (emailOrMobile.isNotBlank()) {
            if (emailOrMobile.isNumeric()) {
                if (!emailOrMobile.isTenDigits()) {
                    showCrouton(
                        mActivity,
                        resources.getString(StringResources.valid_email_or_mobile_req)
                    )
                    return false
                }
            } else {
                if (!StringUtils.isValidEmail(emailOrMobile)) {
                    showCrouton(
                        mActivity,
                        resources.getString(StringResources.valid_email_or_mobile_req)
                    )
                    return false
                }
            }
        } else {
            showCrouton(mActivity, resources.getString(StringResources.email_or_mobile_req))
            return false
        }
        return true
    }

    private fun getBundle() {
        if (arguments != null) {
            if (arguments?.containsKey("") == true) {

            }
        }
    }

    override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View? {
        binding = FragmentForgotPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundle()
        binding.btnSubmit.setOnClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the host is not an AppCompatActivity; mActivity must be assigned
        // before any click, validation or response uses it.
        mActivity = activity as AppCompatActivity
    }

    private fun callForgotPasswordAPI() {
        // Returns before the progress dialog is shown, so when offline there is nothing to
        // dismiss.
        if (!NetworkUtil.isInternetConnected()) {
            showToast("No internet connection.")
            return
        }

        ProgressDialogManager.instance.showProgress(mActivity)
        val lrfRequest = LRFRequest()
        lrfRequest.emailMobile = emailOrMobile
        // The call runs on the io scheduler and its results are delivered on the main thread, so
        // the dialogs and fragment transactions below run on the UI thread.
        disposable =
          WebApiClient.webApi().forgotPasswordAPI(lrfRequest)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                // Skip the result once the view has been torn down
                disposable?.let {
                    if (response.isSuccessful && response.body() != null) {
                        val forgotPasswordResponse = response.body()!!
                        // Status 0 counts as success; any other status shows the server message in
                        // an error dialog.
                        if (forgotPasswordResponse.status == 0) {
                            if (emailOrMobile.isNumeric()) {
                                // A numeric entry goes to the OTP reset screen, which receives the
                                // entered value and the resetPasswordToken from the response.
                                mActivity.openFragment(
                                  ResetPasswordUsingOTPFragment.newInstance(
                                    emailOrMobile, forgotPasswordResponse.resetPasswordToken
                                  ),
                                  true,
                                  animationType = AnimationType.RightInZoomOut
                                )
                            } else {
                                // If a user record exists in the local database, the dialog's OK
                                // button pops the back stack through popBackStackTo with null; if
                                // there is none, only an info dialog appears and this screen stays
                                // open.
                                val user = ZoomIn.initDatabase().userDao().data
                                if (user != null) {
                                    mActivity.showActionDialog(
                                      forgotPasswordResponse.message,
                                      onOkListener = {
                                          popBackStackTo(mActivity, null)
                                      })
                                } else {
                                    mActivity.showInfoDialog(
                                      mActivity,
                                      forgotPasswordResponse.message
                                    )
                                }

                            }
                        } else {
                            mActivity.showErrorDialog(forgotPasswordResponse.message)
                        }
                    } else {
                        ErrorUtil.showError(response, mActivity)
                    }
                    // Runs after every branch above, so the progress dialog is also dismissed
                    // after the OTP screen has been opened.
                    ProgressDialogManager.instance.dismissSafely(mActivity)
                }
            }, { throwable ->
                disposable?.let {
                    // Transport or parsing failures end here instead of in the response branch;
                    // the progress dialog is dismissed before the error is reported.
                    ProgressDialogManager.instance.dismissSafely(mActivity)
                    ErrorUtil.setExceptionMessage(throwable)
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.ivBack -> {
                mActivity.onBackPressed()
            }

            ViewIds.btnSubmit -> {
                // The request is sent only when validation passes; emailOrMobile is refreshed each
                // time validation runs.
                if (checkValidations()) {
                    callForgotPasswordAPI()
                }
            }
        }
    }
}
