/*
 * Shows a change-password form whose submit button validates three text fields and then sends the
 * old and new password to the change-password endpoint. The request runs on an IO thread and its
 * reply is handled on the main thread. The validated strings are stored in properties that the API
 * call reads, so validation must run before the call. A reply that flags the old password as wrong
 * reveals a reset link, which opens the forgot-password screen. Clearing the subscription handle
 * when the view or fragment is destroyed makes late replies return before they touch any view.
 */
package com.dordetro.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordetro.lrf.ForgotPasswordFragment
import com.dordetro.main.BaseMainFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.openFragment
import com.dordetro.utils.showAlert
import com.dordetro.utils.showCrouton
import com.dordetro.utils.showServerAlert
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.LRFRequest
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FragmentChangePasswordBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ChangePasswordFragment : BaseMainFragment(), View.OnClickListener
{
    // Set in onCreateView; both validation and the response handler read views through it.
    private lateinit var binding: FragmentChangePasswordBinding
    // Holds the in-flight request and doubles as a liveness flag: both callbacks return early once
    // onDestroyView or onDestroy has set it to null.
    private var disposable: Disposable? = null
    // Filled by checkValidations from the edit texts; oldPassword and newPassword are copied into
    // the request, while confirmPassword is used only in the match check.
    var oldPassword: String = ""
    var newPassword: String = ""
    var confirmPassword: String = ""

    private fun callChangePasswordAPI()
    {
        // Without a connection nothing is sent and no progress dialog appears.
        if(!NetworkUtil.isNetworkAvailable())
        {
            showToast("No internet connection.")
        }
        else
        {
            // Shown before subscribing; both the success and error callbacks dismiss it unless
            // they return early.
            ProgressDialogManager.showProgress(mActivity)
            val request = LRFRequest()
            request.oldPassword = oldPassword
            request.newPassword = newPassword
            // subscribeOn runs the call on the IO scheduler and observeOn delivers the result on
            // the main thread, where view changes are allowed.
            disposable = WebApiClient.webApi().changePasswordAPI(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (disposable == null)
                            return@subscribe
                        // An HTTP success with a body goes on to the status check; anything else
                        // is handed to ErrorUtil.
                        if (response.isSuccessful && response.body() != null)
                        {
                            val response = response.body()!!
                            // With status 0, an oldPasswordWrong value of 1 shows the reset link
                            // and a plain alert, while any other value or missing data hides the
                            // link and uses showServerAlert; any other status shows the message in
                            // a plain alert.
                            if(response.status == 0)
                            {
                                if(response.data != null && response.data?.oldPasswordWrong == 1)
                                {
                                    //Show 'reset password' on UI when we get this response
                                    binding.tvResetPassword.visibility = View.VISIBLE
                                    mActivity.showAlert(response.message)
                                }
                                else
                                {
                                    binding.tvResetPassword.visibility = View.GONE
                                    mActivity.showServerAlert(mActivity, response.message)
                                }
                            }
                            else
                            {
                                mActivity.showAlert(response.message)
                            }
                        }
                        else
                        {
                            ErrorUtil.showError(response, mActivity)
                        }
                        ProgressDialogManager.dismissSafely(mActivity)
                    },
                    { throwable ->
                        if (disposable == null)
                            return@subscribe
                        ProgressDialogManager.dismissSafely(mActivity)
                        ErrorUtil.setExceptionMessage(throwable)
                    })
        }
    }

    // Checks run in order (old, new and confirm not blank, then new equal to confirm), and only
    // the first failure is shown as a crouton before false is returned; e.g. old "abc", new
    // "xyz1", confirm "xyz2" passes the blank checks and fails on the mismatch.
    private fun checkValidations(): Boolean
    {
        AppUtils.hideKeyboard(mActivity)
        oldPassword = binding.etOldPassword.text.toString()
        newPassword = binding.etNewPassword.text.toString()
        confirmPassword = binding.etConfirmPassword.text.toString()

        if(StringUtils.isNotBlank(oldPassword).not())
        {
            showCrouton(mActivity, resources.getString(StringResources.old_password_req))
        }
        else if(StringUtils.isNotBlank(newPassword).not())
        {
            showCrouton(mActivity, resources.getString(StringResources.new_password_req))
        }
        else if(StringUtils.isNotBlank(confirmPassword).not())
        {
            showCrouton(mActivity, resources.getString(StringResources.confirm_password_req))
        }
        else if(newPassword != confirmPassword)
        {
            showCrouton(mActivity, resources.getString(StringResources.reset_passwords_mismatch))
        }
        else
        {
            return true
        }

        return false
    }

    private fun getBundle()
    {
        if(arguments?.containsKey("") == true)
        {
        }
    }

    // The back arrow's clicks come to onClick, where the when block has no branch for it, so only
    // super.onClick sees them.
    private fun setHeader()
    {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.change_password)
    }

    override fun onClick(view: View?)
    {
        super.onClick(view)

        when(view?.id)
        {
            // The API is called only when every validation passes.
            ViewIds.btnSubmit ->
            {
                if(checkValidations())
                {
                    callChangePasswordAPI()
                }
            }
            ViewIds.tvResetPassword ->
            {
                mActivity.openFragment(ForgotPasswordFragment.newInstance(), true, false, AnimationType.RightInZoomOut)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        getBundle()
        setHeader()
        binding.btnSubmit.setOnClickListener(this)
        binding.tvResetPassword.setOnClickListener(this)
    }

    // Nulling the handle makes any later reply return before it reaches binding or the progress
    // dialog.
    override fun onDestroyView()
    {
        disposable = null
        super.onDestroyView()
    }

    override fun onDestroy()
    {
        disposable = null
        super.onDestroy()
    }

    companion object ChangePasswordFragmentFactory
    {
        // Arguments are set to an empty Bundle.
        fun create(): ChangePasswordFragment
        {
            val fragment = ChangePasswordFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
