package `in`.dortarix.hypergpay

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import `in`.dortarix.hyper.core.BridgeComponents
import org.json.JSONObject

/**
 * Google Pay checks and launches for GPayBridge. Without Google Pay's in-app SDK on the class path,
 * payment goes by UPI intent to the Google Pay app, started through GPayFragment so the result
 * reaches the bridge's host.
 */
object GPayUtils {
    const val GPAY_PACKAGE = "com.google.android.apps.nbu.paisa.user"
    const val GPAY_REQUEST_CODE = 113
    const val MSG_READY = 2

    /**
     * Replies once on the main thread with a message (what = 2) whose data holds either error and
     * error_msg, or in_app_sdk, upi_intent and in_app_supported.
     */
    @JvmStatic
    fun isReady(bridgeComponents: BridgeComponents, isReadyToPayJsonRequest: String, callback: Handler.Callback) {
        val data = Bundle()
        try {
            // Parsing only decides between the branches: a request that is not JSON throws and
            // takes the error branch.
            JSONObject(isReadyToPayJsonRequest)
            val upiIntent = Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")).setPackage(GPAY_PACKAGE)
            val canPay = upiIntent.resolveActivity(bridgeComponents.context.packageManager) != null
            data.putBoolean("error", false)
            data.putBoolean("in_app_sdk", false)
            data.putBoolean("upi_intent", canPay)
            data.putBoolean("in_app_supported", false)
        } catch (e: Exception) {
            data.putBoolean("error", true)
            data.putString("error_msg", e.toString())
        }
        // Posting through a main-looper Handler makes the callback run on the main thread after
        // isReady returns, whichever thread called it.
        val handler = Handler(Looper.getMainLooper(), callback)
        val message = handler.obtainMessage(MSG_READY)
        message.data = data
        handler.sendMessage(message)
    }

    /** Hands the payment request (JSON) to the Google Pay app; a request that is not JSON throws. */
    @JvmStatic
    fun pay(bridgeComponents: BridgeComponents, paymentRequest: String?) {
        // A null request is sent as an empty JSON object.
        val request = JSONObject(paymentRequest ?: "{}")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"))
            .setPackage(GPAY_PACKAGE)
            .putExtra("paymentRequest", request.toString())
        GPayFragment(bridgeComponents).startActivityForResult(intent, GPAY_REQUEST_CODE)
    }
}
