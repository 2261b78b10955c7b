/*
 * A one-shot layout listener. Once the card background has been laid out, it records that view's
 * position and size as the fragment's base frame. It sets the actual card width from that frame
 * and scales the height to keep the suggested aspect ratio, then starts framing for the holder.
 */
package com.dordetro.main.products

import android.view.ViewTreeObserver
import com.dordetro.model.CordsData

/**
 * Stores the laid-out card frame and derives the actual card size from it before starting the framing.
 */
class CardSizeLayoutListener(
    private val holder: com.dordetro.main.products.FeltboardPrintsFragment.ImageAdapter.ImageViewHolder,
    private val fragment: FeltboardPrintsFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Global layout fires on every layout pass, so the listener is removed first to keep
        // framing from restarting on each pass.
        holder.binding.sdvBackground.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val cardCords = CordsData().apply {
            x = holder.binding.sdvBackground.x.toDouble()
            y = holder.binding.sdvBackground.y.toDouble()
            width = holder.binding.sdvBackground.width.toDouble()
            height = holder.binding.sdvBackground.height.toDouble()
        }
        fragment.cordsDataBaseFrame = cardCords
        fragment.actualCardWidth = fragment.cordsDataBaseFrame!!.width
        // Height is (suggested height / suggested width) times actual width, so a suggested 100 by
        // 200 card laid out 300 wide becomes 600 high.
        fragment.actualCardHeight = fragment.suggestedCardHeight / fragment.suggestedCardWidth *
                fragment.actualCardWidth
        fragment.initiateFraming(holder, holder.adapterPosition)
    }
}
