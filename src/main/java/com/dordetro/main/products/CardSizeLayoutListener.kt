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
        // Unregisters itself first so this runs once; later layout passes would otherwise restart
        // framing.
        holder.binding.cardView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val cardCords = CordsData().apply {
            x = holder.binding.cardView.x
            y = holder.binding.cardView.y
            width = holder.binding.cardView.width
            height = holder.binding.cardView.height
        }
        fragment.cordsDataBaseFrame = cardCords
        fragment.actualCardWidth = fragment.cordsDataBaseFrame!!.width
        // Height keeps the suggested card's aspect ratio, scaled to the measured card width.
        fragment.actualCardHeight = fragment.suggestedCardHeight / fragment.suggestedCardWidth *
                fragment.actualCardWidth
        fragment.initiateFraming(holder, holder.adapterPosition)
    }
}
