// Stand-in for the payment SDK's bridge plumbing (in.dortarix.hyper.core), which Maven Central does
// not serve: what a bridge such as APayBridge or GPayBridge is given to reach its host.
package `in`.dortarix.hyper.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/** Hands a result string to a callback named by the web side. */
interface CallbackInvoker {
    fun invokeCallbackInDUIWebview(callback: String?, data: String?)
}

interface TrackerInterface {
    fun trackAndLogException(tag: String, category: String, subcategory: String, label: String, message: String, e: Exception)
    fun trackLifecycle(product: String, level: String, category: String, label: String, value: Any)
}

/** Starts activities on behalf of a bridge; the result comes back to the bridge's onActivityResult. */
interface FragmentHooks {
    fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?)
}

class BridgeComponents(
    val context: Context,
    val activity: Activity?,
    val callbackInvoker: CallbackInvoker,
    val trackerInterface: TrackerInterface,
    val fragmentHooks: FragmentHooks
)
