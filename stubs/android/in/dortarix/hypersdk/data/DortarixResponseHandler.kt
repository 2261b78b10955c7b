// Stand-in for the payment SDK's response handler (in.dortarix.hypersdk.data), which Maven Central
// does not serve. The app only receives it in onEvent and passes it on; the stand-in never sends one.
package `in`.dortarix.hypersdk.data

import org.json.JSONObject

interface DortarixResponseHandler {
    fun onResponse(response: JSONObject)
}
