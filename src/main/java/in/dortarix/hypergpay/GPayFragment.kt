/*
 * A Fragment whose context and activity launches are redirected to bridgeComponents instead of a
 * host, so code holding this fragment can launch intents through fragmentHooks.
 */
package `in`.dortarix.hypergpay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import `in`.dortarix.hyper.core.BridgeComponents

class GPayFragment(private val bridgeComponents: BridgeComponents) : Fragment() {

    override fun getContext(): Context? {
        return bridgeComponents.context;
    }

    /**
     * Plain starts use request code -1, which on Android asks for no result.
     */
    override fun startActivity(intent: Intent) {
        bridgeComponents.fragmentHooks.startActivityForResult(intent,  -1, null)
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        bridgeComponents.fragmentHooks.startActivityForResult(intent, -1, options)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        bridgeComponents.fragmentHooks.startActivityForResult(intent, requestCode, null)
    }
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        bridgeComponents.fragmentHooks.startActivityForResult(intent, requestCode, options)
    }
}
