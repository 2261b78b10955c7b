/*
 * Runs a one-time-password check for a mobile number. It reads the number and a caller tag from
 * its arguments and starts a 60-second countdown that hides the resend link. The user can then
 * verify, resend, skip, or change the number. Each network action checks connectivity, shows a
 * progress dialog, runs the web call on an IO scheduler and handles the reply on the main thread.
 * The caller tag is compared with the canonical class names of the sign-in, payment and shipping
 * screens; it decides whether a verified user replaces or updates the stored user, and where
 * navigation goes next. The skip and verified listeners live in the companion, so they are shared
 * by every instance and set only through newInstance.
 */
package com.dordetro.lrf

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dordetro.BridgeBaseFragment
import com.dordetro.ZoomIn
import com.dordetro.interfaces.MobileVerifiedListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.main.MainActivity
import com.dordetro.main.cart.PaymentMethodFragment
import com.dordetro.main.cart.ShippingMethodFragment
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.hideKeyboard
import com.dordetro.utils.isTenDigits
import com.dordetro.utils.isValidString
import com.dordetro.utils.logLogin
import com.dordetro.utils.popBackStackTo
import com.dordetro.utils.showCrouton
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.showToast
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.LRFRequest
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.VerificationBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class VerificationFragment : BridgeBaseFragment(), View.OnClickListener {

    /**
     * Seconds left on the running countdown, written on every tick and used to seed the progress
     * bar when startCountdown runs again; a tick at 42,300 ms stores 42.
     */
    var progress: Int = 0
    /**
     * Holds the latest subscription from verify, resend or edit-profile; every result handler
     * returns early when this is null, which onDestroyView and onDestroy set, so replies arriving
     * after the view is gone are ignored.
     */
    private var disposable: Disposable? = null
    private lateinit var binding: VerificationBinding
    /**
     * Number the code was sent to; it comes from the arguments, is replaced only after a
     * successful number edit, and is sent as contactNumber in every request.
     */
    var mobile = ""
    /**
     * Filled by checkValidations from the input field just before verifyOtp reads it.
     */
    private var otp = ""
    /**
     * Assigned in onActivityCreated; the click handlers and dialogs read it, so they rely on that
     * callback having run first.
     */
    lateinit var mActivity: AppCompatActivity
    /**
     * Canonical class name of the screen that opened this one, or empty; it picks how the user is
     * stored and where to go after verification.
     */
    var isFrom = ""
        private set
    private var countDownTimer: CountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = VerificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments are read here, before onActivityCreated uses mobile and isFrom to set up
        // the number row.
        getBundle()
        setHeader()
        // The timer starts at once, so the resend link stays hidden for the first 60 seconds.
        startCountdown()
        binding.btnSkip.setOnClickListener(this)
        binding.btnVerify.setOnClickListener(this)
        binding.tvResendOTP.setOnClickListener(this)
    }

    /**
     * Missing keys or null values leave the empty-string defaults in place.
     */
    private fun getBundle() {
        arguments?.apply {
            if (containsKey("mobile"))
                mobile = getString("mobile") ?: ""
            if (containsKey("isFrom"))
                isFrom = getString("isFrom") ?: ""
        }
    }

    private fun setHeader() {
        binding.header.ivBack.apply {
            visibility = View.VISIBLE
            setOnClickListener(this@VerificationFragment)
        }
        binding.header.tvTitle.text = resources.getString(R.string.verification)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mActivity = activity as AppCompatActivity
        // When opened from sign-in, the number row gets no edit icon and no click listener, so the
        // edit dialog and its profile call cannot be reached from there.
        val isFromSignIn = isFrom == SignInFragment::class.java.canonicalName
        if (isFromSignIn)
            binding.tvUpdateMobile.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        else {
            binding.tvUpdateMobile.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.edit_address,
                0
            )
            binding.tvUpdateMobile.setOnClickListener(this)
        }

        binding.tvUpdateMobile.text = mobile
    }

    override fun onClick(v: View?) {
        // Clicks are dispatched by view id; an id without a case does nothing.
        when (v?.id) {

            R.id.ivBack -> {
                mActivity.onBackPressed()
            }

            R.id.tvUpdateMobile -> {
                showEditMobileDialog()
            }

            R.id.btnVerify -> {
                if (checkValidations())
                    verifyOtp()
            }

            R.id.btnSkip -> {
                // Skipping notifies the shared listener, if any, before leaving the screen.
                skipListener?.onSkipVerification()
                mActivity.onBackPressed()
            }

            R.id.tvResendOTP -> {
                resendOtp()
            }
        }
    }

    /**
     * verify otp API
     */
    private fun verifyOtp() {
        // When offline, it returns before the progress dialog is shown, so there is nothing to
        // dismiss.
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
        val request = LRFRequest().apply {
            contactNumber = mobile
            this.otp = this@VerificationFragment.otp
        }
        disposable = WebApiClient.webApi().otpVerificationAPI(request)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                if (disposable == null)
                    return@subscribe
                //if result is success
                if (response.isSuccessful && response.body() != null) {
                    val res = response.body()

                    // Status 0 means the request was accepted. verificationStatus "0" with user
                    // data completes verification; "1" shows the message and clears the back
                    // stack; any other value only shows the message.
                    if (res?.status == 0) {
                        when (res.verificationStatus) {
                            "0" -> {
                                if (res.data != null) {
                                    // The token arrives on the response rather than inside data,
                                    // so it is copied onto the user before saving.
                                    val user = res.data!!
                                    user.token = res.token
                                    when (isFrom) {
                                        // From sign-in, the verified user becomes the only stored
                                        // user: the table is cleared and the user inserted, the
                                        // Crashlytics user id is set, the push token is registered
                                        // with "add", and the login is logged.
                                        SignInFragment::class.java.canonicalName -> {
                                            ZoomIn.appDB.userDao.clearUser()
                                            ZoomIn.appDB.userDao.insertUser(user)
                                            FirebaseCrashlytics.getInstance()
                                                .setUserId(user.id.toString())
                                            ApiUtil.callAddRemoveTokenAPI("add")
                                            logLogin(
                                                user.name,
                                                user.email,
                                                user.id,
                                                user.contactNumber
                                            )
                                        }

                                        else -> {
                                            // Other callers update the existing record and ask the
                                            // host to reload it; this cast requires the host to be
                                            // MainActivity.
                                            ZoomIn.appDB.userDao.updateUser(user)
                                            (mActivity as MainActivity).loadUserData()
                                        }
                                    }

                                    // Navigation waits for the positive button. Payment calls the
                                    // verified listener and goes back; shipping goes back; sign-in
                                    // returns RESULT_OK and finishes the activity; any other
                                    // caller pops the back stack.
                                    mActivity.showDialogWithPositiveButton(
                                        res.message,
                                        function = {
                                            when (isFrom) {
                                                PaymentMethodFragment::class.java.canonicalName -> {
                                                    verificationListener?.onMobileVerified()
                                                    mActivity.onBackPressed()
                                                }

                                                ShippingMethodFragment::class.java.canonicalName -> {
                                                    mActivity.onBackPressed()
                                                }

                                                SignInFragment::class.java.canonicalName -> {
                                                    val intent = Intent()
                                                    mActivity.setResult(Activity.RESULT_OK, intent)
                                                    mActivity.finish()
                                                }

                                                else -> {
                                                    mActivity.popBackStackTo(null)
                                                }
                                            }
                                        }
                                    )
                                } else
                                    mActivity.showMessageDialog(res.message)
                            }

                            "1" -> {
                                mActivity.showDialogWithPositiveButton(
                                    res.message,
                                    function = {
                                        mActivity.popBackStackTo(null)
                                    }
                                )
                            }

                            else -> {
                                mActivity.showMessageDialog(res.message)
                            }
                        }
                    } else {
                        // A non-zero status shows the server message, or an empty one when the
                        // message is missing.
                        mActivity.showMessageDialog(res?.message.orEmpty())
                    }
                } else {
                    // HTTP failures and empty bodies are handed to ErrorUtil for display.
                    ErrorUtil.showError(response, mActivity)
                }
                // dismiss progress dialog
                ProgressDialogManager.dismissProgress(mActivity)
            }) { throwable ->
                if (disposable == null)
                    return@subscribe
                ProgressDialogManager.dismissProgress(mActivity)
                //Sets the exception message
                ErrorUtil.setExceptionMessage(throwable)
            }
    }

    /**
     * resend otp APi
     */
    private fun resendOtp() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
        // Only the number is sent; no code is included when asking for a resend.
        val request = LRFRequest().apply {
            contactNumber = mobile
        }
        disposable = WebApiClient.webApi().resendOtpAPI(request)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                if (disposable == null)
                    return@subscribe
                //if result is success
                if (response.isSuccessful && response.body() != null) {
                    val res = response.body()
                    // The body was checked non-null just above, so the assertion holds here.
                    when (res!!.status) {

                        //status 0 means success
                        0 -> {
                            mActivity.showMessageDialog(res.message)
                            // show timer layout and hide the resend otp text

                            binding.llTimer?.visibility = View.VISIBLE
                            binding.tvResendOTP?.visibility = View.INVISIBLE
                            startCountdown()

                        }

                        //show error to user
                        else -> {
                            // On a failed resend the timer is not restarted, so the resend link
                            // stays visible for another try.
                            mActivity.showMessageDialog(res.message)
                        }
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                }
                // dismiss progress dialog
                ProgressDialogManager.dismissProgress(mActivity)
            }) { throwable ->
                if (disposable == null)
                    return@subscribe
                ProgressDialogManager.dismissProgress(mActivity)
                //Sets the exception message
                ErrorUtil.setExceptionMessage(throwable)
            }
    }

    /**
     * Update mobile number dialog
     */
    private fun showEditMobileDialog() {
        // The dialog is prefilled with the current number when one is set.
        val builder = AlertDialog.Builder(mActivity, R.style.NewDialog)
        val dialogView =
            LayoutInflater.from(mActivity).inflate(R.layout.dialog_update_mobile, null, false)
        val etMobile = dialogView.findViewById<EditText>(R.id.etMobile)
        builder.setView(dialogView)
        if (mobile.isValidString()) {
            etMobile.setText(mobile)
        }

        builder.setPositiveButton(mActivity.resources.getString(R.string.update)) { dialog, _ ->
            val mobileStr = etMobile.text.toString()

            // A valid, ten-digit entry that differs from the current number triggers the profile
            // call; an unchanged number makes no call; an invalid one shows a crouton. The dialog
            // is dismissed in every case.
            if (mobileStr.isValidString() && mobileStr.isTenDigits()) {
                if (mobile != mobileStr)
                    callEditProfileAPI(mobileStr)
            } else {
                mActivity.showCrouton(resources.getString(R.string.valid_mobile_req))
            }
            dialog.dismiss()
        }
        builder.setNegativeButton(mActivity.resources.getString(R.string.cancel)) { dialog, _ ->
            dialog.cancel()
        }
        builder.show()
    }


    /**
     * This method set timer
     */
    private fun startCountdown() {
        // The bar is set from the last stored progress before the new timer's first tick
        // overwrites it.
        binding.pbTimer.progress = progress
        //show timer layout
        binding.llTimer?.visibility = View.VISIBLE
        binding.tvResendOTP?.visibility = View.INVISIBLE
        //cancel already running timer if any
        countDownTimer?.cancel()
        countDownTimer = null
        // The timer runs 60,000 ms in total and ticks every 1,000 ms.
        countDownTimer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
            override fun onTick(p0: Long) {

                //Sets timer
                val time = String.format(
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(p0) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(p0)
                    ),
                    TimeUnit.MILLISECONDS.toSeconds(p0) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(p0)
                    )
                )

                // Integer division drops the fraction, so 59,500 ms gives 59.
                progress = ((p0 / 1000).toInt())
                binding.tvTimer?.text = time
                binding.pbTimer?.progress = progress
            }

            // When time runs out, the timer row is hidden and the resend link shown, so resending
            // is only clickable after a full countdown.
            override fun onFinish() {
                // hide the timer layout and show the textview
                binding.llTimer?.visibility = View.INVISIBLE
                binding.tvResendOTP?.visibility = View.VISIBLE

            }
        }.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //cancel the timer
        countDownTimer?.cancel()
        countDownTimer = null
        disposable = null
    }

    /**
     * This method update the profile api
     */
    private fun callEditProfileAPI(mobile: String) {
        // The parameter shadows the mobile field; this.mobile below refers to the field.
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }

        ProgressDialogManager.showProgress(mActivity)
        val request = LRFRequest().apply {
            // The name is taken from the host's current user and must be non-null, and the host
            // must be MainActivity.
            name = (mActivity as MainActivity).user?.name!!
            contactNumber = mobile
        }
        disposable = WebApiClient.webApi().editProfileAPI(request)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                if (disposable == null)
                    return@subscribe
                //if result is success
                if (response.isSuccessful && response.body() != null) {
                    val profileResponse = response.body()
                    when (profileResponse!!.status) {

                        //status 0 means success
                        0 -> {
                            if (profileResponse.data != null) {
                                val user = profileResponse.data
                                // The token is carried over from the host's current user, or set
                                // empty if there is none, before the record is updated.
                                user?.token = (mActivity as MainActivity).user?.token.orEmpty()
                                ZoomIn.appDB.userDao.updateUser(user!!)
                                (mActivity as MainActivity).loadUserData()
                                // The field changes only after the server accepts the edit, so
                                // later verify and resend requests use the new number.
                                this.mobile = mobile
                                binding.tvUpdateMobile.text = this.mobile
                                //restart the resend otp timer
                                startCountdown()
                            } else
                                mActivity.showMessageDialog(profileResponse.message)
                        }

                        else -> {

                            mActivity.showMessageDialog(profileResponse.message)
                        }
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                }
                ProgressDialogManager.dismissProgress(mActivity)
            }) { throwable ->
                if (disposable == null)
                    return@subscribe
                //Sets the exception message
                ErrorUtil.setExceptionMessage(throwable)
                ProgressDialogManager.dismissProgress(mActivity)
            }
    }

    /**
     * This method checks the validations on OTP
     */
    private fun checkValidations(): Boolean {
        mActivity.hideKeyboard()

        // The entered text is stored in the otp field, which verifyOtp sends; invalid input shows
        // a crouton and blocks the call.
        otp = binding.etOTP.text.toString()
        if (!otp.isValidString()) {
            mActivity.showCrouton(resources.getString(R.string.otp_req))
            return false
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing it here as well keeps late replies ignored after the fragment itself is
        // destroyed.
        disposable = null
    }

    companion object {
        fun newInstance(
            mobile: String,
            isFrom: String = "",
            skipListener: SkipVerificationListener? = null,
            verificationListener: MobileVerifiedListener? = null
        ): VerificationFragment {
            // mobile and isFrom travel in the arguments. The listeners are stored in the companion
            // instead, so each call overwrites the previous ones, with null when they are omitted.
            val bundle = Bundle()
            bundle.putString("mobile", mobile)
            bundle.putString("isFrom", isFrom)
            this.skipListener = skipListener
            this.verificationListener = verificationListener
            val frag = VerificationFragment()
            frag.arguments = bundle
            return frag
        }

        /**
         * These are shared by every instance; onClick and the success dialog read them only
         * through safe calls.
         */
        var skipListener: SkipVerificationListener? = null
        var verificationListener: MobileVerifiedListener? = null
    }
}
