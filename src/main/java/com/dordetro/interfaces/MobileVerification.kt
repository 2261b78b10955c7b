/*
 * Callback fired once mobile verification completes; it carries no data.
 */
package com.dordetro.interfaces

interface MobileVerification {
    fun onMobileVerified()
}
