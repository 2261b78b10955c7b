package com.dordetro.lrf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.dordetro.BridgeBaseFragment
import com.dordetro.ZoomIn
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.hideKeyboard
import com.dordetro.utils.popBackStackTo
import com.dordetro.utils.showCrouton
import com.dordetro.utils.showDialogWithCallback
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.LRFRequest
import com.dordetro.webservices.response.BaseResponse
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.ResetPasswordBinding
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Resets a password with an OTP: the mobile number and reset token arrive as arguments, the user
 * types the OTP and new password twice, and the screen calls the resend-OTP or reset-password
 * endpoint. Both requests share one disposable reference, which is cleared when the view or
 * fragment is destroyed so that late callbacks do nothing.
 */
class ResetPasswordUsingOTPFragment : BridgeBaseFragment(), View.OnClickListener {

    private lateinit var binding: ResetPasswordBinding

    /**
     * Filled by checkValidations from the input fields and then read by callResetPasswordAPI, so
     * validation must run before each reset request.
     */
    private var otp = ""
    private var password = ""
    private var confirmPassword = ""
    /**
     * Filled by getBundle; if an argument key is absent, the value stays an empty string and is
     * sent as is.
     */
    private var mobile = ""
    private var resetPasswordToken = ""
    /**
     * Assigned in onActivityCreated; click handlers and API callbacks use it, so they must not run
     * before that.
     */
    lateinit var mActivity: AppCompatActivity

    /**
     * Holds whichever request started last; a second tap replaces the reference. Callbacks compare
     * it with null to detect that onDestroyView or onDestroy has run.
     */
    private var disposable: Disposable? = null

    /*Call Api for resend otp.*/
    private fun callResendOtpAPI() {
        // Without a connection, only a toast is shown and no progress dialog or request is
        // started.
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
        val lrfRequest = LRFRequest()
        // Only the mobile number is sent here, so it relies on getBundle having run in
        // onViewCreated.
        lrfRequest.contactNumber = mobile
        disposable = WebApiClient.webApi().resendOtpAPI(lrfRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (disposable == null) {
                        return@subscribe
                    }
                    val apiResponse: BaseResponse? = response.body()
                    if (response.isSuccessful && apiResponse != null) {
                        mActivity.showMessageDialog(apiResponse.message)
                    } else {
                        ErrorUtil.showError(response, mActivity)
                    }
                    // Dismissal follows both the success and the error branch, so the dialog from
                    // showProgress closes on any HTTP response.
                    ProgressDialogManager.dismissSafely(mActivity)
                }) { throwable ->
                    if (disposable == null) {
                        return@subscribe
                    }
                    ProgressDialogManager.dismissSafely(mActivity)
                    // On a network or parsing failure the dialog is closed before the exception
                    // message is handled.
                    ErrorUtil.setExceptionMessage(throwable)
                }

    }

    /*Call Api for reset password.*/
    private fun callResetPasswordAPI() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
        val lrfRequest = LRFRequest()
        // The reset request carries the token from the arguments plus the OTP and password
        // captured by the last successful validation; mobile is not sent.
        lrfRequest.resetPasswordToken = resetPasswordToken
        lrfRequest.otp = otp
        lrfRequest.password = password
        disposable = WebApiClient.webApi().resetPasswordAPI(lrfRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (disposable == null) {
                        return@subscribe
                    }
                    val apiResponse: BaseResponse? = response.body()
                    if (response.isSuccessful && apiResponse != null) {
                        // Within a successful HTTP response, status 0 means the reset was
                        // accepted; any other status shows the server message and the screen stays
                        // open.
                        if (apiResponse.status == 0) {
                            // The lambda opens the local database, reads the session data, and
                            // then calls popBackStackTo with null.
                            mActivity.showDialogWithCallback(apiResponse.message) {
                                val dbHelper = ZoomIn.initDatabase()
                                val session = dbHelper.userDao()
                                if (session.data == null) {
                                    popBackStackTo(mActivity, null)
                                } else {
                                    popBackStackTo(mActivity, null)
                                }
                            }
                        } else {
                            mActivity.showMessageDialog(apiResponse.message)
                        }
                    } else {
                        ErrorUtil.showError(response, mActivity)
                    }
                    ProgressDialogManager.dismissSafely(mActivity)
                }) { throwable ->
                    if (disposable == null) {
                        return@subscribe
                    }
                    ProgressDialogManager.dismissSafely(mActivity)
                    ErrorUtil.setExceptionMessage(throwable)
                }

    }

    /*Checking the validations.*/
    private fun checkValidations(): Boolean {

        // Field values are read into otp, password and confirmPassword here, which the reset
        // request then reuses.
        hideKeyboard(mActivity)
        otp = binding.etOTP.text.toString()
        password = binding.etNewPassword.text.toString()
        confirmPassword = binding.etConfirmPassword.text.toString()

        // Checks run in order and stop at the first failure, so at most one crouton appears per
        // tap. For example, with every field empty only the OTP message shows.
        if (!StringUtils.isNotBlank(otp)) {
            showCrouton(mActivity, getString(StringResources.otp_req))
            return false
        }
        if (!StringUtils.isNotBlank(password)) {
            showCrouton(mActivity, getString(StringResources.new_password_req))
            return false
        }
        if (!StringUtils.isNotBlank(confirmPassword)) {
            showCrouton(mActivity, getString(StringResources.confirm_password_req))
            return false
        }
        // The comparison is exact, so "abc1" and "abc2" fail, and so does a value that differs
        // only by a trailing space.
        if (password != confirmPassword) {
            showCrouton(mActivity, getString(StringResources.reset_passwords_mismatch))
            return false
        }
        return true
    }

    /*Get mobile number and reset password token from bundle.*/
    private fun getBundle() {
        // The keys must match the ones written by newInstance. If a key is present but holds null,
        // the !! throws.
        arguments?.let { arguments ->
            if (arguments.containsKey("mobile")) {
                mobile = arguments.getString("mobile")!!
            }
            if (arguments.containsKey("resetPasswordToken")) {
                resetPasswordToken = arguments.getString("resetPasswordToken")!!
            }
        }
    }

    /*Set header*/
    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        // The back icon shares this fragment's onClick, which routes ViewIds.ivBack to
        // onBackPressed.
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = getString(StringResources.reset_password)
    }

    override fun onViewCreated(
      view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are read before the listeners are wired, so mobile and token are set before
        // any click can start a request.
        getBundle()
        setHeader()

        binding.btnSubmit.setOnClickListener(this)
        binding.tvResendOTP.setOnClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The activity reference and the OTP-specific instruction and views are set here, after
        // onViewCreated has attached the listeners.
        mActivity = activity as AppCompatActivity
        binding.tvInstruction.text = mActivity.getString(StringResources.reset_password_otp_instruction)
        binding.etOTP.visibility = View.VISIBLE
        binding.tvResendOTP.visibility = View.VISIBLE
    }

    /**
     * Click Listener.
     *
     * @param view it is used for getting the id of the clicked item.
     */
    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (view?.id) {
            ViewIds.ivBack -> mActivity.onBackPressed()

            // The reset request is sent only when all four validation checks pass.
            ViewIds.btnSubmit -> if (checkValidations()) {
                callResetPasswordAPI()
            }

            ViewIds.tvResendOTP -> {
                callResendOtpAPI()
            }
        }
    }

    override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding is created here, before onViewCreated and onActivityCreated, which both
        // access it.
        binding = ResetPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }



    override fun onDestroy() {
        super.onDestroy()
        // This clears only the reference; the in-flight request still runs, and its callbacks
        // return early on the null check.
        disposable = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable = null
    }


    companion object {

        /**
         * Creates a new instance of <code>ResetPasswordUsingOTPFragment</code>
         * @return instance of <code>ResetPasswordUsingOTPFragment</code>
         */
        fun newInstance(mobile: String, resetPasswordToken: String) = ResetPasswordUsingOTPFragment().apply {
            arguments = Bundle().apply {
                putString("mobile", mobile)
                putString("resetPasswordToken", resetPasswordToken)
            }
        }
    }
}
