/*
 * Lets webview JavaScript check for, initialize and use the AmazonPay SDK, always answering
 * through named JS callbacks with strings. Charge and link calls launch SDK intents through
 * fragmentHooks. A charge result returns through onActivityResult under request code 112 and goes
 * to the callback that amazonPayProcessCharge stored. Link status arrives from JavaScript through
 * duiAmazonLinkStatus and goes to the callback that linkAmazonPay stored.
 */
package `in`.dortarix.hyperapay

import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import com.amazon.android.amazonpay.api.AmazonPay
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayAuthorizationRequest
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayTransactionMetadataRequest
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayTransactionRequest
import `in`.dortarix.hyper.bridge.HyperBridge
import `in`.dortarix.hyper.core.BridgeComponents
import `in`.dortarix.hyper.core.ExecutorManager
import java.io.IOException
import org.json.JSONObject

class APayBridge(bridgeComponents: BridgeComponents) :
    HyperBridge(bridgeComponents) {

    /**
     * Saved by amazonPayProcessCharge and read later in onActivityResult; each new charge call
     * replaces it, so only the latest caller receives the result.
     */
    private var amazonPayProcessCallback: String? = ""
    /**
     * Saved by linkAmazonPay and used by duiAmazonLinkStatus and the link error path; empty until
     * a link call is made.
     */
    private var amazonLinkCallback: String? = ""
    /**
     * Also selects the branch in onActivityResult, so both uses must stay equal.
     */
    private var amazonProcessChargeCode = 112

    /**
     * list("") returns only the asset root's entry names, so the file must sit there, not in a
     * subfolder; a null listing or an IOException gives false.
     */
    @JavascriptInterface
    fun checkAmazonApiKey(): Boolean {
        return try {
            val assetManager = bridgeComponents.context.resources.assets
            assetManager.list("")?.toSet()?.contains("api_key.txt") ?: false
        } catch (e: IOException) {
            bridgeComponents.trackerInterface.trackAndLogException(interfaceName, "api_call", "external_sdk", "amazon_utils", "Check Api Key Exception", e)
            false
        }
    }

    @JavascriptInterface
    fun checkAmazonSdk(): Boolean {
        // The field below is read only after the key file check passes. Any Exception or Error from
        // reading it gives false.
        return if (checkAmazonApiKey()) {
            try {
                val x = AmazonPay.VERSION
                true
            } catch (e: Throwable) {
                false
            }
        } else { false }
    }

    /**
     * Sends the Boolean to the callback as the text "true" or "false".
     */
    @JavascriptInterface
    fun checkAmazonSdk(callback: String?) {
        bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(callback, checkAmazonSdk().toString())
    }

    /**
     * Relays the status unchanged to the callback stored by the last linkAmazonPay call.
     */
    @JavascriptInterface
    fun duiAmazonLinkStatus(status: String?) {
        bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(amazonLinkCallback, status)
    }

    @JavascriptInterface
    fun amazonPayInit() {
        // Returns before initialization finishes and no callback signals completion; failures are
        // only logged.
        ExecutorManager.runOnBackgroundThread {
            try {
                AmazonPay.initialize(null, bridgeComponents.context)
            } catch (e: Exception) {
                bridgeComponents.trackerInterface.trackAndLogException(interfaceName, "action", "system", "amazon_utils", "amazonPayInit exception", e)
            }
        }
    }

    @JavascriptInterface
    fun amazonPayProcessCharge(url: String?, sellerId: String?, amazonPayProcessCallback: String?) {
        val merchantId = sellerId ?: ""
        try {
            // Stored first so onActivityResult can reach this callback once the charge activity
            // returns.
            this.amazonPayProcessCallback = amazonPayProcessCallback
            val activity = bridgeComponents.activity ?: run {
                // With no activity the caller gets "{}" at once and no tracking event is sent.
                bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(amazonPayProcessCallback, "{}")
                return
            }
            val trackerMap = JSONObject()
            trackerMap.put("method", "amazonPayProcessCharge")
            trackerMap.put("url", url)
            trackerMap.put("seller_id", merchantId)
            bridgeComponents.trackerInterface.trackLifecycle("hypersdk", "info", "third_party_sdk", "amazon_utils", trackerMap.toString())
            // A null url throws, so no charge starts and the failure object is sent
            url?.let { processChargeUrl ->
                val otpts = hashMapOf<String, Any>()
                otpts["MERCHANT_ID"] = merchantId
                // A missing or wrongly typed "Intent" entry in the returned map fails the cast
                // below and lands in the catch.
                val processChargeParams = AmazonPay.getChargeIntent(AmazonPayTransactionRequest(processChargeUrl, otpts), activity)
                bridgeComponents.fragmentHooks.startActivityForResult(
                    processChargeParams["Intent"] as Intent,
                    amazonProcessChargeCode,
                    processChargeParams["Options"] as Bundle?
                )
            } ?: throw Exception("Url provided is null")
        } catch (e: Exception) {
            bridgeComponents.trackerInterface.trackAndLogException(interfaceName, "api_call", "external_sdk", "amazon_utils", "Process Charge Exception", e)
            // Safely construct failure object on exception
            try {
                // All five keys are empty strings and differ from the keys onActivityResult sends,
                // so JS sees a different key set for failure than for a result.
                val failureData = JSONObject()
                failureData.put("signature", "")
                failureData.put("status", "")
                failureData.put("transactionId", "")
                failureData.put("verificationOperationName", "")
                failureData.put("verificationParameters", "")
                bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(amazonPayProcessCallback, failureData.toString())
            } catch (je: Exception) {
                bridgeComponents.trackerInterface.trackAndLogException(interfaceName, "api_call", "external_sdk", "amazon_utils", "JSON Exception", je)
            }
        }
    }

    @JavascriptInterface
    fun linkAmazonPay(sellerId: String?, amazonLinkCallback: String?, callback: String?) {
        this.amazonLinkCallback = amazonLinkCallback
        val merchantId = sellerId ?: ""
        // Made before anything can fail; the SDK gets the challenge derived from it, and the
        // caller gets the verifier itself so both sides hold the matching pair.
        val code = APayUtils.getCodeVerifier()
        val activity = bridgeComponents.activity ?: run {
            // amazonLinkCallback is already stored here but not invoked.
            bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(callback, "Activity Context is null")
            return
        }
        try {
            val trackerMap = JSONObject()
            trackerMap.put("method", "linkAmazonPay")
            trackerMap.put("seller_id", merchantId)
            bridgeComponents.trackerInterface.trackLifecycle("hypersdk", "info", "third_party_sdk", "amazon_utils", trackerMap.toString())
            val linkPayLoad = AmazonPayAuthorizationRequest(merchantId, APayUtils.generateCodeChallenge(code))
            val linkIntent: Intent = AmazonPay.getAuthorizationIntent(linkPayLoad, activity)
            bridgeComponents.fragmentHooks.startActivityForResult(linkIntent, 111, null)
            // Sent only after launch succeeds; any earlier exception sends e.toString() to
            // amazonLinkCallback instead and callback gets nothing.
            bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(callback, code)
        } catch (e: Exception) {
            bridgeComponents.trackerInterface.trackAndLogException(interfaceName, "api_call", "external_sdk", "amazon_utils", "Error linking amazon pay", e)
            bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(
                amazonLinkCallback, e.toString())
        }
    }

    @JavascriptInterface
    fun getAmazonpayPaymentMetadata(sellerId: String?, callback: String?) {
        // The metadata string reaches callback asynchronously; with no activity the callback
        // receives an empty string.
        ExecutorManager.runOnBackgroundThread{
            val merchantId = sellerId ?: ""
            bridgeComponents.activity?.let {
                val otpts = hashMapOf<String, Any>()
                otpts["MERCHANT_ID"] = merchantId
                val metaDataraw = AmazonPay.getPaymentMetadata(AmazonPayTransactionMetadataRequest(otpts), it)
                bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(callback, metaDataraw)
            } ?: bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(callback, "")
        }
    }

    override fun terminate() {}

    /**
     * Only code 112 is consumed; others, including the 111 used by linkAmazonPay, return false.
     * JSONObject.put drops a key whose value is null, so a null data Intent yields "{}".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return when(requestCode){
            amazonProcessChargeCode -> {
                val result = JSONObject()
                result.put("signature", data?.getStringExtra( "signature"))
                result.put("status", data?.getStringExtra("status"))
                result.put("transactionId", data?.getStringExtra("transactionId"))
                result.put("description", data?.getStringExtra("description"))
                result.put("orderCurrency", data?.getStringExtra("orderTotalAmount"))
                bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(amazonPayProcessCallback, result.toString())
                true
            }
            else -> false
        }
    }
}
