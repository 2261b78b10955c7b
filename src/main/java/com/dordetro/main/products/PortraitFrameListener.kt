/*
 * Waits for the first layout of the row's background view and records its bounds as the portrait
 * frame, plus a copy with width and height swapped as the landscape frame. It then sizes the card
 * from those bounds and hands the row and position to the fragment's preview setup.
 */
package com.dordetro.main.products

import android.view.ViewTreeObserver
import com.dordetro.model.CordsData
import com.dordetro.zoominphotoprints.databinding.RowPrintsBinding

class PortraitFrameListener(
    private val binding: RowPrintsBinding,
    private val fragment: PrintsEditPageFragment,
    private val position: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregistering first makes this run only once, because global layout fires on every
        // layout pass and would repeat the preview setup each time.
        binding.sdvBg.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val portraitCords = CordsData().apply {
            x = binding.sdvBg.x.toDouble()
            y = binding.sdvBg.y.toDouble()
            width = binding.sdvBg.width.toDouble()
            height = binding.sdvBg.height.toDouble()
        }
        fragment.cordsDataBaseFramePortrait = portraitCords

        // Same origin with the sides swapped, so a 400x600 frame yields a landscape frame 600 wide
        // and 400 high.
        val landscapeCords = CordsData().apply {
            x = binding.sdvBg.x.toDouble()
            y = binding.sdvBg.y.toDouble()
            width = binding.sdvBg.height.toDouble()
            height = binding.sdvBg.width.toDouble()
        }
        fragment.cordsDataBaseFrameLandscape = landscapeCords

        fragment.actualCardHeight = fragment.cordsDataBaseFramePortrait!!.height.toInt()
        // The width follows the suggested portrait aspect ratio, scaled to the measured frame
        // height.
        fragment.actualCardWidth =
            (fragment.suggestedPortraitCardWidth / fragment.suggestedPortraitCardHeight * fragment.actualCardHeight).toInt()
        fragment.isPortraitImage = true
        fragment.setPreviewPage(binding, position)
    }
}
