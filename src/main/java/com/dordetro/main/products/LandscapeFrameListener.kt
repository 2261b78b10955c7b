/*
 * Waits for the first layout of the row's background view and records its bounds as the landscape
 * frame, plus a copy with width and height swapped as the portrait frame. It then sizes the card
 * from those bounds and hands the row and position to the fragment's preview setup.
 */
package com.dordetro.main.products

import android.view.ViewTreeObserver
import com.dordetro.model.CordsData
import com.dordetro.zoominphotoprints.databinding.RowPrintsBinding

class LandscapeFrameListener(
    private val binding: RowPrintsBinding,
    private val fragment: PrintsEditPageFragment,
    private val position: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregistering first makes this run only once, because global layout fires on every
        // layout pass and would repeat the preview setup each time.
        binding.sdvBg.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val landscapeCords = CordsData().apply {
            x = binding.sdvBg.x.toDouble()
            y = binding.sdvBg.y.toDouble()
            width = binding.sdvBg.width.toDouble()
            height = binding.sdvBg.height.toDouble()
        }
        fragment.cordsDataBaseFrameLandscape = landscapeCords

        // Same origin with the sides swapped, so a 600x400 frame yields a portrait frame 400 wide
        // and 600 high.
        val portraitCords = CordsData().apply {
            x = binding.sdvBg.x.toDouble()
            y = binding.sdvBg.y.toDouble()
            width = binding.sdvBg.height.toDouble()
            height = binding.sdvBg.width.toDouble()
        }
        fragment.cordsDataBaseFramePortrait = portraitCords

        fragment.actualCardWidth = fragment.cordsDataBaseFrameLandscape!!.width.toInt()
        // The height follows the suggested landscape aspect ratio, scaled to the measured frame
        // width.
        fragment.actualCardHeight =
            (fragment.suggestedLandScapeCardHeight / fragment.suggestedLandScapeCardWidth * fragment.actualCardWidth).toInt()
        fragment.isPortraitImage = false
        fragment.setPreviewPage(binding, position)
    }
}
