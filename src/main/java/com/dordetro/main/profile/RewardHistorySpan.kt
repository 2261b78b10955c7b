/*
 * Makes the order reference inside a reward history message tappable and draws it orange without
 * an underline. A tap opens the order details screen only when hashValue begins with "#ZO",
 * passing the value with every '#' removed, so "#ZO12" becomes "ZO12"; empty or other values do
 * nothing.
 */
package com.dordetro.main.profile

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.dordetro.main.cart.OrderDetailsFragment
import com.dordetro.model.RewardHistory
import com.dordetro.utils.AnimationType
import com.dordetro.utils.addFragment
import com.dordetro.zoominphotoprints.ColorResources

class RewardHistorySpan(
    private val fragment: RewardHistoryFragment,
    private val history: RewardHistory
) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (history.hashValue.isNullOrEmpty().not()) {
            if (history.hashValue.startsWith("#ZO")) {
                fragment.mActivity.addFragment(
                    OrderDetailsFragment.newInstance(history.hashValue.replace("#", "")),
                    true,
                    animationType = AnimationType.RightInZoomOut
                )
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(fragment.mActivity, ColorResources.orange)
        ds.isUnderlineText = false
    }
}
