/*
 * Base fragment for screens hosted by MainActivity. It stores the host in onCreate and sends
 * clicks on the ViewIds.ivBack view to the activity's back handling.
 */
package com.dordetro.main

import android.os.Bundle
import android.view.View
import com.dordetro.BridgeBaseFragment
import com.dordetro.zoominphotoprints.ViewIds

open class BaseMainFragment : BridgeBaseFragment(), View.OnClickListener {
    /**
     * JvmName renames the generated getter so that it does not clash with the getMActivity
     * function declared below.
     */
    @get:JvmName("mActivity")
    lateinit var mActivity: MainActivity

    /** The same MainActivity, for the callers that ask for it as getMActivity(). */
    fun getMActivity(): MainActivity = mActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host activity is not a MainActivity.
        mActivity = activity as MainActivity
    }

    override fun onClick(p0: View?) {
        // A null view gives a null id, which matches no view id, so the click is ignored.
        val id = p0?.id
        if (id == ViewIds.ivBack) {
            mActivity.onBackPressed()
        }
    }
}
