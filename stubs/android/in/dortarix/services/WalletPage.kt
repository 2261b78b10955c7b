// Stand-in for the payment SDK's payment page (a web page of the SDK, which Maven Central does not
// serve), as far as a wallet payment goes through the app's plug-ins: it loads the app's bridge for
// the wallet by its class name with the SDK's BridgeComponents and calls the bridge's
// @JavascriptInterface members in the page's order, each callback answered on the main thread. There
// is no wallet app or payment service here, so the page ends without a payment. The callbacks and the
// bridges' tracker events are logged under the tag "HyperServices".
package `in`.dortarix.services

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import `in`.dortarix.hyper.bridge.HyperBridge
import `in`.dortarix.hyper.core.BridgeComponents
import `in`.dortarix.hyper.core.CallbackInvoker
import `in`.dortarix.hyper.core.FragmentHooks
import `in`.dortarix.hyper.core.TrackerInterface
import java.lang.reflect.InvocationTargetException
import org.json.JSONObject

internal class WalletPage(
    private val activity: FragmentActivity,
    bridgeClass: String,
    private val sellerId: String,
    private val order: JSONObject,
    private val done: () -> Unit
) {
    private val handler = Handler(Looper.getMainLooper())
    private var ended = false

    private val components = BridgeComponents(activity.applicationContext, activity,
        object : CallbackInvoker {
            override fun invokeCallbackInDUIWebview(callback: String?, data: String?) {
                Log.i(TAG, "$callback($data)")
                handler.post { onCallback(callback.orEmpty(), data.orEmpty()) }
            }
        },
        object : TrackerInterface {
            override fun trackAndLogException(tag: String, category: String, subcategory: String, label: String, message: String, e: Exception) {
                Log.w(TAG, "$tag $label: $message", e)
            }

            override fun trackLifecycle(product: String, level: String, category: String, label: String, value: Any) {
                Log.i(TAG, "$product $label: $value")
            }
        },
        object : FragmentHooks {
            override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
                // As the platform answers an intent that no installed app handles.
                if (intent.resolveActivity(activity.packageManager) == null) throw ActivityNotFoundException("No Activity found to handle $intent")
                activity.startActivityForResult(intent, requestCode, options)
            }
        })

    private val bridge = Class.forName(bridgeClass).getConstructor(BridgeComponents::class.java).newInstance(components) as HyperBridge

    fun open() {
        if (bridge.interfaceName == "APayBridge") {
            call("amazonPayInit")
            call("checkAmazonSdk", "onAmazonSdk")
        } else {
            call("gpay_isReadyToPay", JSONObject().put("apiVersion", 2).put("allowedPaymentMethods", "UPI").toString(), "onGPayReady", "onEnd")
        }
    }

    /** The page's next step on each callback; a charge's or payment's answer ends it. */
    private fun onCallback(name: String, data: String) {
        when (name) {
            "onAmazonSdk" -> if (data == "true") call("getAmazonpayPaymentMetadata", sellerId, "onAmazonMetadata") else end()
            "onAmazonMetadata" -> call("amazonPayProcessCharge", CHARGE_URL + order.optString("orderId"), sellerId, "onEnd")
            "onGPayReady" -> if (JSONObject(data).optBoolean("inAppSdk") || JSONObject(data).optBoolean("upiIntent")) {
                call("gpay_startInAppPayment", JSONObject().put("orderId", order.optString("orderId")).put("amount", order.optString("amount")).toString(), "onEnd")
            } else end()
            else -> end()
        }
    }

    private fun end() {
        if (!ended) done()
        ended = true
    }

    /** Calls the bridge's member as a page script does: only one marked @JavascriptInterface. */
    private fun call(name: String, vararg args: String) {
        val member = bridge.javaClass.methods.first {
            it.name == name && it.parameterCount == args.size && it.isAnnotationPresent(JavascriptInterface::class.java)
        }
        try {
            member.invoke(bridge, *args)
        } catch (e: InvocationTargetException) {
            throw e.cause ?: e
        }
    }

    companion object {
        const val TAG = "HyperServices"
        private const val CHARGE_URL = "https://amazonpay.example/charge/"

        /** The app's bridge class for each wallet that the page pays through a plug-in. */
        val BRIDGES = mapOf("AMAZONPAY" to "in.dortarix.hyperapay.APayBridge", "GOOGLEPAY" to "in.dortarix.hypergpay.GPayBridge")
    }
}
