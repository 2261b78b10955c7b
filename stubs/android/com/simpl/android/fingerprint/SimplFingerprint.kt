// Stand-in for Simpl's fingerprint SDK (com.simpl.android.fingerprint), which Maven Central does not
// serve. The fingerprint is a JSON object of device facts and a SHA-256 of the user's phone and
// e-mail, handed to the listener at once.
package com.simpl.android.fingerprint

import android.content.Context
import android.os.Build
import org.json.JSONObject
import java.security.MessageDigest

class SimplFingerprint private constructor(
    private val context: Context,
    private val phoneNumber: String,
    private val email: String
) {
    fun interface SimplFingerprintListener {
        fun fingerprintData(data: String?)
    }

    fun generateFingerprint(listener: SimplFingerprintListener) {
        val data = JSONObject()
        data.put("manufacturer", Build.MANUFACTURER)
        data.put("model", Build.MODEL)
        data.put("sdk", Build.VERSION.SDK_INT)
        data.put("package", context.packageName)
        data.put("user", sha256("$phoneNumber|$email"))
        listener.fingerprintData(data.toString())
    }

    private fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        private var instance: SimplFingerprint? = null

        @JvmStatic
        fun init(context: Context, phoneNumber: String, email: String) {
            instance = SimplFingerprint(context.applicationContext, phoneNumber, email)
        }

        /** Throws if init was not called first. */
        @JvmStatic
        fun getInstance(): SimplFingerprint = instance ?: throw IllegalStateException("SimplFingerprint.init was not called")
    }
}
