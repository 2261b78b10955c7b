/*
 * Navigation action that clears the activity's back stack and then, after 200 ms, opens a new
 * creations screen.
 */
package com.dordetro.main.products

import android.os.Handler
import com.dordetro.main.creations.CreationsFragment
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.openFragment

internal class OpenCreationsAction(private val fragment: SinglePrintCalendarsFragment) : () -> Unit {
    override fun invoke() {
        clearBackStack(fragment.mActivity)
        // The no-argument Handler binds to the calling thread's Looper, so invoke must run on a
        // thread that has one, such as the main thread.
        Handler().postDelayed({ openCreations(fragment) }, 200)
    }

    companion object {
        private fun openCreations(fragment: SinglePrintCalendarsFragment) {
            fragment.mActivity.openFragment(CreationsFragment.Companion.newInstance())
        }
    }
}
