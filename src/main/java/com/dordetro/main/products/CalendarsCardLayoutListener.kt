/*
 * Global-layout callback for one calendar card. It waits until the card background is measured,
 * then records its position and size on CalendarsFragment. It derives the card height from the
 * suggested proportions and hands the holder back to initiateFraming.
 */
package com.dordetro.main.products

import android.view.ViewTreeObserver
import com.dordetro.model.CordsData
import com.dordetro.zoominphotoprints.databinding.RowGridImageBinding

/**
 * Measures the card background once it is laid out, stores its frame and card size on the
 * fragment, then starts framing.
 */
class CalendarsCardLayoutListener(
    private val binding: RowGridImageBinding,
    private val fragment: CalendarsFragment,
    private val holder: CalendarsFragment.ImageAdapter.ViewHolder
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The listener is removed first, so later layout passes never run this again.
     */
    override fun onGlobalLayout() {
        // ensure, we only call it once
        binding.sdvBackground.viewTreeObserver.removeOnGlobalLayoutListener(this)

        //store the measured frame of the background view
        fragment.cordsDataBaseFrame = CordsData().apply {
            x = binding.sdvBackground.x.toDouble()
            y = binding.sdvBackground.y.toDouble()
            width = binding.sdvBackground.width.toDouble()
            height = binding.sdvBackground.height.toDouble()
        }
        // Example: suggested 100 wide by 200 high with a measured width of 600 gives an actual
        // height of 1200.
        fragment.actualCardWidth = fragment.cordsDataBaseFrame!!.width
        // keep the suggested aspect ratio at the measured width
        fragment.actualCardHeight =
            (fragment.suggestedCardHeight / fragment.suggestedCardWidth) * fragment.actualCardWidth

        //initiate Initial Framing
        fragment.initiateFraming(holder.binding, holder.adapterPosition)
    }
}
