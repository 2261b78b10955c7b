// Stand-in for the payment SDK's bridge base class (in.dortarix.hyper.bridge), which Maven Central
// does not serve. A bridge exposes @JavascriptInterface methods under interfaceName.
package `in`.dortarix.hyper.bridge

import android.content.Intent
import `in`.dortarix.hyper.core.BridgeComponents

abstract class HyperBridge(protected val bridgeComponents: BridgeComponents) {

    open val interfaceName: String
        get() = javaClass.simpleName

    open fun terminate() {}

    /** Returns true when the request code was this bridge's. */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}
