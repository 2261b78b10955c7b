/*
 * Keeps one shared toast, cancelling the current one before showing each new message.
 */
package com.dordetro.utils

import android.widget.Toast
import com.dordetro.ZoomIn

private var toast: Toast? = null

fun showToast(message: String?) {
    toast?.cancel()
    toast = Toast.makeText(ZoomIn.appContext, message, Toast.LENGTH_SHORT)
    toast?.show()
}
