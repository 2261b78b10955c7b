/*
 * Shows short toasts from an activity, cancelling the previous toast kept in shared top-level
 * state before making and showing a new one; toast reads and replaces that same reference.
 */
package com.dordetro.mipicker.util

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

const val TOAST_TYPE_NORMAL = 0
const val TOAST_TYPE_SUCCESS = 1
const val TOAST_TYPE_ERROR = 2


private var currentToast: Toast? = null

var toast: Toast?
    get() {
        return currentToast
    }
    set(value) {
        currentToast = value
    }

fun AppCompatActivity.showToast(message: String, type: Int = TOAST_TYPE_NORMAL) {
    // Cancelling first stops the older toast from lingering before the new one.
    if (currentToast != null) currentToast?.cancel()
    currentToast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
    currentToast?.show()
}
