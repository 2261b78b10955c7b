/*
 * After a creation is saved, this clears the activity's back stack and then, 200 ms later,
 * replaces the current fragment with a new creations screen.
 */
package com.dordetro.main.products

import android.os.Handler
import com.dordetro.main.creations.CreationsFragment
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.replaceFragment

internal class SaveCreationCompleteAction(
    private val fragment: GiftsFragment,
) : () -> Unit {
    override fun invoke() {
        clearBackStack(fragment.mActivity)
        // Handler() binds to the calling thread's Looper, so invoke must run on a thread that has
        // one, such as the main thread.
        Handler().postDelayed({
            openCreationsScreen(fragment)
        }, 200)
    }

    companion object {
        private fun openCreationsScreen(fragment: GiftsFragment) {
            fragment.mActivity.replaceFragment(CreationsFragment.newInstance())
        }
    }
}
