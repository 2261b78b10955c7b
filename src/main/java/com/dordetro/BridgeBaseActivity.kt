/*
 * Hooks Bridge into the activity lifecycle, so subclasses get their saved fields back without
 * writing their own save and restore code.
 */
package com.dordetro

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.livefront.bridge.Bridge

/**
 * Base class of the app's activities: Bridge restores the saved fields in onCreate, saves them
 * with the instance state and drops them once the activity is destroyed.
 */
open class BridgeBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so a subclass that calls super first has its fields
        // restored before its own setup starts.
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
