// Stand-in for livefront Bridge's SavedStateHandler (com.livefront.bridge), which Maven Central does
// not serve. Bridge calls it to write a target's state into a Bundle and to read it back.
package com.livefront.bridge

import android.os.Bundle

interface SavedStateHandler {
    fun saveInstanceState(target: Any, state: Bundle)
    fun restoreInstanceState(target: Any, state: Bundle?)
}
