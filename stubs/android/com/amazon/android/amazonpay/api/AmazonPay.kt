// Stand-in for Amazon Pay's SDK entry point (com.amazon.android.amazonpay.api.AmazonPay), a vendor
// AAR that Maven Central does not serve. There is no Amazon Pay app here: the intents it builds
// name the vendor's action and carry the request, so no charge is ever made (payments stay unpaid).
package com.amazon.android.amazonpay.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayAuthorizationRequest
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayTransactionMetadataRequest
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayTransactionRequest
import org.json.JSONObject

object AmazonPay {
    /** Version of this stand-in; reading it is how a caller sees that the SDK is on the class path. */
    const val VERSION = "standin-1"

    const val ACTION_AUTHORIZE = "com.amazon.android.amazonpay.AUTHORIZE"
    const val ACTION_CHARGE = "com.amazon.android.amazonpay.CHARGE"

    private var initialized = false

    @JvmStatic
    fun initialize(options: Bundle?, context: Context) {
        initialized = true
    }

    @JvmStatic
    fun getAuthorizationIntent(request: AmazonPayAuthorizationRequest, activity: Activity): Intent =
        Intent(ACTION_AUTHORIZE)
            .putExtra("merchantId", request.merchantId)
            .putExtra("codeChallenge", request.codeChallenge)

    /** Returns the charge screen's "Intent" and its launch "Options". */
    @JvmStatic
    fun getChargeIntent(request: AmazonPayTransactionRequest, activity: Activity): Map<String, Any?> {
        val intent = Intent(ACTION_CHARGE)
            .putExtra("processChargeUrl", request.processChargeUrl)
            .putExtra("params", JSONObject(request.params).toString())
        return mapOf("Intent" to intent, "Options" to null)
    }

    /** Metadata the merchant server needs before a charge: the request's parameters and the SDK state. */
    @JvmStatic
    fun getPaymentMetadata(request: AmazonPayTransactionMetadataRequest, activity: Activity): String {
        val metadata = JSONObject(request.params)
        metadata.put("sdkVersion", VERSION)
        metadata.put("initialized", initialized)
        return metadata.toString()
    }
}
