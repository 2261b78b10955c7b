/*
 * Checks the active network through the context that ZoomIn holds, so callers need no context;
 * every other name repeats isConnected.
 */
package com.dordetro.utils

import android.content.Context
import android.net.ConnectivityManager
import com.dordetro.ZoomIn

/**
 * Whether the device has a connected network. Screens check it before each API
 * call; the other names are the same check.
 */
object NetworkUtil {
    val instance: NetworkUtil get() = this

    /**
     * Renamed on the JVM because the getter of the isConnected property would have the same
     * isConnected() signature.
     */
    @Suppress("DEPRECATION")
    @JvmName("isConnectedFn")
    fun isConnected(): Boolean {
        val manager = ZoomIn.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the safe call gives null, and the result is false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    val isConnected: Boolean get() = isConnected()
    val isNetworkAvailable: Boolean get() = isConnected()
    @JvmName("isNetworkAvailableFn") fun isNetworkAvailable() = isConnected()
    fun isNetworkConnected() = isConnected()
    fun isNetAvailable() = isConnected()
    fun isInternetConnected() = isConnected()
}
