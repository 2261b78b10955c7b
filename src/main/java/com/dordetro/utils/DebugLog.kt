/*
 * Each message goes to logcat at debug level under the fixed tag "DebugLog".
 */
package com.dordetro.utils

import android.util.Log

/** Editor trace messages, written to logcat under one tag. */
object DebugLog {
    fun log(message: String) {
        Log.d("DebugLog", message)
    }
}
