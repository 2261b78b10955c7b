/*
 * Keeps at most one ProgressDialog for the whole app in a field shared by every caller.
 * showProgress reuses the dialog its activity owns and replaces one owned by another activity.
 * updateMessage only changes an existing dialog, so it must follow showProgress. dismissSafely
 * checks the activity first, while dismiss always hides and drops the dialog.
 */
package com.dordetro.utils

import android.app.Activity
import android.app.ProgressDialog

import com.dordetro.zoominphotoprints.StringResources

object ProgressDialogManager {

    private var progressDialog: ProgressDialog? = null

    /**
     * Does nothing while the given activity is finishing or destroyed, which leaves the reference
     * in place. It checks that activity, not the dialog's owner.
     */
    fun dismissSafely(mainActivity: Activity) {
        if (!mainActivity.isFinishing && !mainActivity.isDestroyed) {
            progressDialog?.let {
                if (it.isShowing) {
                    progressDialog?.dismiss()
                }
                progressDialog = null
            }
        }
    }

    fun isShowing(): Boolean {
        return if( progressDialog != null) {
            progressDialog?.isShowing ?: false
        } else false
    }

    fun dismiss() {
        progressDialog?.let {
            if (it.isShowing) {
                progressDialog?.dismiss()
            }
            progressDialog = null
        }
    }

    /**
     * Failures while setting the message are ignored, so the dialog keeps its old text.
     */
    fun updateMessage(mainActivity: Activity, msg: String) {
        try {
            if (!mainActivity.isFinishing && !mainActivity.isDestroyed) {
                progressDialog?.let {
                    it.setMessage(msg)
                }
            }
        } catch (e: Exception) {
            //ignore
        }
    }

    fun showProgress(
        mainActivity: Activity, msg: String = mainActivity.resources.getString(StringResources.please_wait)
    ) {
        if (!mainActivity.isFinishing && !mainActivity.isDestroyed) {
            // An existing dialog of the same activity is reused and msg is applied only when the
            // dialog is created. It cannot be cancelled by the user, so code must dismiss it.
            if (progressDialog?.ownerActivity !== mainActivity) {
                // A dialog owned by another activity goes through that owner's checks, and the
                // reference is dropped even when that owner is finishing.
                progressDialog?.ownerActivity?.let { dismissSafely(it) }
                progressDialog = null
            }
            if (progressDialog == null) {
                progressDialog = ProgressDialog(mainActivity).also {
                    it.setOwnerActivity(mainActivity)
                    it.setMessage(msg)
                    it.setCancelable(false)
                }
            }
            progressDialog?.show()
        }
    }

    /* The names screens call these by. */
    val instance: ProgressDialogManager get() = this
    fun dismissProgress(mainActivity: Activity) = dismissSafely(mainActivity)
    fun dismissProgress() = dismiss()
    fun hideProgress() = dismiss()
    fun showDefaultProgress(mainActivity: Activity) = showProgress(mainActivity)
    fun show(mainActivity: Activity) = showProgress(mainActivity)
}
