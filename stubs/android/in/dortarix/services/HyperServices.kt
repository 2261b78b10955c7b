// Stand-in for the payment SDK's entry point (in.dortarix.services.HyperServices), which Maven
// Central does not serve. There is no payment service here: every process request is answered
// unpaid (status false), so the app's own process_result handling, its payment-status check with
// the server and its failed-payment path run. Only a test's own call may set another answer
// (processStatus). A wallet payment through Amazon Pay or Google Pay is what the SDK's payment page
// does through the app's plug-ins: the page's part of that (WalletPage) creates the app's bridge and
// calls its @JavascriptInterface members in the page's order; the payment still ends unpaid.
package `in`.dortarix.services

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallbackAdapter
import org.json.JSONArray
import org.json.JSONObject

class HyperServices(private val activity: FragmentActivity) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var callback: HyperPaymentsCallbackAdapter? = null
    private var merchantId = ""

    /** Starts a session; the callback then receives every event of it, beginning with initiate_result. */
    fun initiate(payload: JSONObject, callback: HyperPaymentsCallbackAdapter) {
        this.callback = callback
        merchantId = payload.optJSONObject("payload")?.optString("merchantId").orEmpty()
        send("initiate_result", payload, "initiate", true)
    }

    /** Answers the request with a process_result event. Before initiate or after terminate it is dropped. */
    fun process(request: JSONObject) {
        if (callback == null) return
        val payload = request.optJSONObject("payload") ?: JSONObject()
        val action = payload.optString("action")
        val bridge = WalletPage.BRIDGES[payload.optString("paymentMethod")]
        if (payload.optString("paymentMethodType") == "WALLET" && bridge != null) {
            mainHandler.post {
                WalletPage(activity, bridge, merchantId, payload) { send("process_result", request, action, processStatus) }.open()
            }
        } else {
            send("process_result", request, action, processStatus)
        }
    }

    fun terminate() {
        callback = null
        mainHandler.removeCallbacksAndMessages(null)
    }

    /** The stand-in shows no screen of its own, so it never consumes a back press. */
    fun onBackPressed(): Boolean = false

    private fun send(event: String, request: JSONObject, action: String, status: Boolean) {
        val inner = JSONObject()
        inner.put("action", action)
        inner.put("status", status)
        inner.put("message", if (status) "done" else "unpaid")
        inner.put("apps", JSONArray())
        inner.put("wallets", JSONArray())
        val outer = JSONObject()
        outer.put("requestId", request.optString("requestId"))
        outer.put("service", request.optString("service"))
        outer.put("error", !status)
        outer.put("errorCode", if (status) "" else "JP_002")
        outer.put("errorMessage", if (status) "" else "payment not completed")
        outer.put("payload", inner)
        val data = JSONObject()
        data.put("event", event)
        data.put("payload", outer)
        // Replies come later on the main thread, as a real SDK's do.
        mainHandler.post { callback?.onEvent(data, null) }
    }

    companion object {
        /** Answer given to every process request; false (unpaid) unless a test sets it. */
        @JvmStatic
        var processStatus = false

        /** A real SDK downloads its assets here; the stand-in has none to fetch. */
        @JvmStatic
        fun preFetch(context: Context, payload: JSONObject) {
        }
    }
}
