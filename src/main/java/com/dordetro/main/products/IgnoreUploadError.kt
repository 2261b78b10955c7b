/*
 * Error handler that takes an optional Throwable and discards it without any action.
 */
package com.dordetro.main.products

object IgnoreUploadError : (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        /*NO-OP*/
    }
}
