// Stand-in for the payment SDK's event callback (in.dortarix.hypersdk.ui), which Maven Central does
// not serve. HyperServices hands every event ({"event": ..., "payload": ...}) to onEvent.
package `in`.dortarix.hypersdk.ui

import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import org.json.JSONObject

abstract class HyperPaymentsCallbackAdapter {
    abstract fun onEvent(data: JSONObject, handler: DortarixResponseHandler?)
}
