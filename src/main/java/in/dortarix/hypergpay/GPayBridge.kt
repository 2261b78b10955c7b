/*
 * Exposes GPay readiness checks and in-app payment start to webview JavaScript through GPayUtils.
 * Results go back as strings to the JS callback names passed in: readiness as a JSON object,
 * errors as exception text.
 */
package `in`.dortarix.hypergpay

import android.webkit.JavascriptInterface
import `in`.dortarix.hyper.bridge.HyperBridge
import `in`.dortarix.hyper.core.BridgeComponents
import org.json.JSONObject

class GPayBridge(bridgeComponents: BridgeComponents) :
    HyperBridge(bridgeComponents) {

    @JavascriptInterface
    fun gpay_isReadyToPay(isReadyToPayJsonRequest: String?, successCallback: String?, errorCallback: String?) {
        try {
            val params = isReadyToPayJsonRequest ?: "{}"
            val result = JSONObject()
            // The handler may run after this method returns, so it has its own catch; the outer
            // catch only sees exceptions thrown while isReady is called. A null request is sent as
            // "{}".
            GPayUtils.isReady(bridgeComponents, params) { message ->
                if (message.what == 2) {
                    try {
                        val bundle = message.data
                        // Bundle.getBoolean gives false for a missing key, so absent flags read as
                        // false.
                        if (bundle.getBoolean("error")) {
                            result.put("inAppSdk", false)
                            result.put("upiIntent", false)
                            result.put("error_msg", bundle.getString("error_msg"))
                            bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(errorCallback, result.toString())
                        } else {
                            result.put("inAppSdk", bundle.getBoolean("in_app_sdk"))
                            result.put("upiIntent", bundle.getBoolean("upi_intent"))
                            result.put("inAppSupported", bundle.getBoolean("in_app_supported"))
                            bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(successCallback, result.toString())
                        }
                    } catch (e: Exception) {
                        bridgeComponents.trackerInterface.trackAndLogException(interfaceName, "api_call", "external_sdk", "gpay_utils", "Error while checking GPay isReadyToPay", e)
                        bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(errorCallback, e.toString())
                    }
                }
                // The handler returns false for every message, whether or not it acted on it.
                false
            }
        } catch (e: Exception) {
            bridgeComponents.trackerInterface.trackAndLogException(interfaceName, "api_call", "external_sdk", "gpay_utils", "Error while checking GPay isReadyToPay", e)
            bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(errorCallback, e.toString())
        }
    }

    @JavascriptInterface
    fun gpay_startInAppPayment(paymentRequest: String?, paymentCallback: String?) {
        try {
            // paymentCallback is used only when this call throws; no success result is delivered
            // from this method. A null request is passed through as is.
            GPayUtils.pay(bridgeComponents, paymentRequest)
        } catch (e: Exception) {
            bridgeComponents.trackerInterface.trackAndLogException(interfaceName, "api_call","external_sdk", "gpay_utils", "Error while making GPay payment", e)
            bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(paymentCallback, e.toString())
        }

    }
}
