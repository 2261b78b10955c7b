/*
 * Runs the screen that sets a new password using a reset token passed in through the fragment
 * arguments. newInstance stores the token, and getBundle reads it back in onViewCreated before any
 * listener can fire. On submit, checkValidations requires two matching, non-blank password fields.
 * The token and the new password are then sent with resetPasswordAPI, and the server's message is
 * shown in an info dialog or an error dialog. As on the forgot-password screen, disposable is
 * cleared on teardown so that late results are ignored.
 */
package com.dordetro.lrf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.dordetro.BridgeBaseFragment
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.hideKeyboard
import com.dordetro.utils.isNotBlank
import com.dordetro.utils.showCrouton
import com.dordetro.utils.showErrorDialog
import com.dordetro.utils.showInfoDialog
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.LRFRequest
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.ResetPasswordBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ResetPasswordUsingEmailFragment : BridgeBaseFragment(), View.OnClickListener {
    lateinit var mActivity: AppCompatActivity
    private lateinit var binding: ResetPasswordBinding
    /**
     * newPassword and confirmPassword are filled by checkValidations; only newPassword goes into
     * the request.
     */
    private var newPassword: String = ""
    private var confirmPassword: String = ""
    /**
     * Stays empty unless the arguments contain the "resetPasswordToken" key.
     */
    private var resetPasswordToken: String = ""
    /**
     * Set to null in onDestroyView and onDestroy; the subscribe callbacks act only while it is
     * non-null.
     */
    private var disposable: Disposable? = null

    companion object {
        fun newInstance(
          resetPasswordToken: String,
        ): ResetPasswordUsingEmailFragment {
            val fragment = ResetPasswordUsingEmailFragment()
            val args = Bundle()
            // Stored under the same key that getBundle reads.
            args.putString("resetPasswordToken", resetPasswordToken)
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
     * The checks run in order and stop at the first failure. For example, "abc" and "abd" pass
     * both blank checks but hit reset_passwords_mismatch. The comparison is exact, so a trailing
     * space alone makes the two fields differ.
     */
    private fun checkValidations(): Boolean {
        hideKeyboard(mActivity)
        newPassword = binding.etNewPassword.text.toString()
        confirmPassword = binding.etConfirmPassword.text.toString()

        if (!newPassword.isNotBlank()) {
            showCrouton(mActivity, resources.getString(StringResources.new_password_req))
            return false
        }

        if (!confirmPassword.isNotBlank()) {
            showCrouton(mActivity, resources.getString(StringResources.confirm_password_req))
            return false
        }

        if (newPassword != confirmPassword) {
            showCrouton(mActivity, resources.getString(StringResources.reset_passwords_mismatch))
            return false
        }
        return true
    }

    private fun getBundle() {
        if (arguments != null) {
            if (requireArguments().containsKey("resetPasswordToken")) {
                // If the key is present with a null value, the !! throws.
                resetPasswordToken = requireArguments().getString("resetPasswordToken")!!
            }
        }

    }

    override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View? {
        binding = ResetPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundle()
        setHeader()
        binding.btnSubmit.setOnClickListener(this)
        binding.tvResendOTP.setOnClickListener(this)
    }

    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        // The header's back arrow uses this fragment as its listener and goes through the ivBack
        // branch in onClick.
        binding.header.tvTitle.text = resources.getString(StringResources.reset_password)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mActivity = activity as AppCompatActivity

        // binding is safe to use here because onCreateView has already inflated it.
        binding.tvInstruction.text =
          mActivity.resources.getString(StringResources.reset_password_email_instruction)
    }

    private fun callResetPasswordAPI() {
        // When offline, the toast is shown and no progress dialog is opened.
        if (!NetworkUtil.isInternetConnected()) {
            showToast("No internet connection.")
            return
        }

        ProgressDialogManager.instance.showProgress(mActivity)
        val lrfRequest = LRFRequest()
        // The token from the arguments identifies the reset; confirmPassword is used only for the
        // match check.
        lrfRequest.resetPasswordToken = resetPasswordToken
        lrfRequest.password = newPassword
        disposable =
          WebApiClient.webApi().resetPasswordAPI(lrfRequest)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                // Skip the result once the view has been torn down
                disposable?.let {
                    if (response.isSuccessful && response.body() != null) {
                        val loginResponse = response.body()!!
                        // Status 0 means success and shows the message as info; any other status
                        // shows it as an error, and this screen stays open in both cases.
                        if (loginResponse.status == 0) {
                            mActivity.showInfoDialog(mActivity, loginResponse.message)
                        } else {
                            mActivity.showErrorDialog(loginResponse.message)
                        }
                    } else {
                        ErrorUtil.showError(response, mActivity)
                    }
                    // The progress dialog is dismissed after either dialog or after
                    // ErrorUtil.showError has handled an unsuccessful HTTP response.
                    ProgressDialogManager.instance.dismissSafely(mActivity)
                }
            }, { throwable ->
                disposable?.let {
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
                if (checkValidations()) {
                    callResetPasswordAPI()
                }
            }
        }
    }
}
