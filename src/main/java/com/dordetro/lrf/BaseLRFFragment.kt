/*
 * Gives the sign-in and sign-up screens their host activity and one shared back handler: a click
 * passed to this listener from the ivBack view goes back through LRFActivity.
 */
package com.dordetro.lrf

import android.os.Bundle
import android.view.View
import com.dordetro.BridgeBaseFragment
import com.dordetro.zoominphotoprints.ViewIds

/**
 * Base of the sign-in and sign-up screens. lrfActivity is the hosting LRFActivity; it is set in
 * onCreate, so it can be used from then on.
 */
open class BaseLRFFragment : BridgeBaseFragment(), View.OnClickListener {
    lateinit var lrfActivity: LRFActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws unless this fragment is hosted by LRFActivity.
        lrfActivity = activity as LRFActivity
    }

    /**
     * Only the ViewIds.ivBack view is handled; a null view gives a null id and nothing happens.
     */
    override fun onClick(p0: View?) {
        // Subclasses that override onClick keep this back handling only by calling super.
        if (p0?.id == ViewIds.ivBack) {
            lrfActivity.onBackPressed()
        }
    }
}
