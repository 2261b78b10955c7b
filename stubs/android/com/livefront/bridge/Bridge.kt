// Stand-in for livefront Bridge (com.livefront.bridge), which Maven Central does not serve. It keeps
// each target's saved state in memory and puts only a key into the system Bundle, so large state
// does not travel through the Bundle. State lives as long as the process.
package com.livefront.bridge

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import java.util.UUID
import java.util.WeakHashMap

object Bridge {
    private const val KEY = "com.livefront.bridge.key"

    private var handler: SavedStateHandler? = null
    private val keys = WeakHashMap<Any, String>()
    private val states = HashMap<String, Bundle>()

    @JvmStatic
    fun initialize(context: Context, savedStateHandler: SavedStateHandler) {
        handler = savedStateHandler
    }

    @JvmStatic
    fun saveInstanceState(target: Any, state: Bundle) {
        val key = keys.getOrPut(target) { UUID.randomUUID().toString() }
        val saved = Bundle()
        handler?.saveInstanceState(target, saved)
        states[key] = saved
        state.putString(KEY, key)
    }

    /**
     * After process death the Bundle's key finds no entry here, so the handler gets null;
     * livefront Bridge also keeps state on disk and restores it then.
     */
    @JvmStatic
    fun restoreInstanceState(target: Any, state: Bundle?) {
        val key = state?.getString(KEY) ?: return
        keys[target] = key
        handler?.restoreInstanceState(target, states[key])
    }

    /** Drops the target's state unless it is only being recreated (a configuration change). */
    @JvmStatic
    fun clear(target: Any) {
        val recreating = when (target) {
            is Activity -> target.isChangingConfigurations
            is Fragment -> target.activity?.isChangingConfigurations == true
            else -> false
        }
        if (recreating) return
        keys.remove(target)?.let { states.remove(it) }
    }
}
