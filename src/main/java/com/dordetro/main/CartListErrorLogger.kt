/*
 * A (Throwable) -> Unit callback that logs the error's toString under the tag Error.
 */
package com.dordetro.main

import android.util.Log

internal object CartListErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.e("Error", "$error")
    }
}
