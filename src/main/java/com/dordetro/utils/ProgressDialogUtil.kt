/*
 * Holds one app-wide ProgressDialog bound to a single owner activity. showProgressDialog builds it
 * on first use or for a different activity, hiding the previous owner's dialog first.
 * setProgressMsg changes its text, and hideProgressDialog or resetProgressDialog dismiss it and
 * drop the reference.
 */
package com.dordetro.utils

import android.app.Activity
import android.app.ProgressDialog
import com.dordetro.R

object ProgressDialogUtil {
    private var progressDialog: ProgressDialog? = null

    fun setProgressMsg(
        mainActivity: Activity,
        msg: String = mainActivity.resources.getString(R.string.please_wait)
    ) {
        try {
            // Failures while setting the message are swallowed.
            if (!mainActivity.isFinishing && !mainActivity.isDestroyed) {
                progressDialog?.setMessage(msg)
            }
        } catch (e: Exception) {

        }
    }

    fun showProgressDialog(
        mainActivity: Activity,
        msg: String = mainActivity.resources.getString(R.string.please_wait)
    ) {
        if (mainActivity.isFinishing || mainActivity.isDestroyed)
            return

        // An existing dialog is reused for the same activity, so msg applies only on creation;
        // setProgressMsg changes it later.
        if (progressDialog == null || progressDialog?.ownerActivity !== mainActivity) {
            progressDialog?.ownerActivity?.let { hideProgressDialog(it) }
            progressDialog = ProgressDialog(mainActivity)
            progressDialog?.setOwnerActivity(mainActivity)
            progressDialog?.setMessage(msg)
            progressDialog?.setCancelable(false)
        }

        progressDialog!!.show()
    }

    fun hideProgressDialog(mainActivity: Activity) {
        // Any activity may hide the dialog, not just its owner; while that activity is finishing
        // or destroyed nothing happens and the reference stays.
        if (mainActivity.isFinishing || mainActivity.isDestroyed)
            return

        progressDialog?.let { dialog ->
            if (dialog.isShowing)
                dialog.dismiss()

            progressDialog = null
        }
    }

    fun isShowing(): Boolean = progressDialog?.isShowing ?: false

    /**
     * Unlike hideProgressDialog, dismisses regardless of any activity's state.
     */
    fun resetProgressDialog() {
        progressDialog?.let { dialog ->
            if (dialog.isShowing)
                dialog.dismiss()

            progressDialog = null
        }
    }
}
