/*
 * Hooks Bridge into the fragment lifecycle exactly as BridgeBaseActivity does for activities, so
 * subclasses need no save or restore code.
 */
package com.dordetro

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.livefront.bridge.Bridge

/**
 * Fragment counterpart of BridgeBaseActivity: Bridge state is restored in onCreate, saved with the
 * instance state and cleared in onDestroy.
 */
open class BridgeBaseFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A subclass must read its restored fields only after calling super.onCreate.
        Bridge.restoreInstanceState(this, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Bridge.saveInstanceState(this, outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        Bridge.clear(this)
    }
}
