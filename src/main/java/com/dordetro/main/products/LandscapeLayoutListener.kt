/*
 * After the row's background view is laid out, this stores its measured bounds on the fragment as
 * the landscape frame. It then derives a portrait frame and a card size from the fragment's
 * suggested landscape dimensions and marks the image as landscape. Only after that does it ask the
 * fragment to build the preview for this position.
 */
package com.dordetro.main.products

import android.view.ViewTreeObserver
import com.dordetro.model.CordsData
import com.dordetro.zoominphotoprints.databinding.RowGridImageBinding

class LandscapeLayoutListener(
    private val binding: RowGridImageBinding,
    private val fragment: PrintsFragment,
    private val position: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {

        // Detach first so that the measuring and preview setup run once, not on every later layout
        // pass.
        binding.sdvBackground.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.cordsDataBaseFrameLandscape =
            CordsData().apply {
                x = binding.sdvBackground.x.toDouble()
                y = binding.sdvBackground.y.toDouble()
                width = binding.sdvBackground.width.toDouble()
                height = binding.sdvBackground.height.toDouble()
            }
        fragment.cordsDataBaseFramePortrait =
            CordsData().apply {
                x = binding.sdvBackground.x.toDouble()
                y = binding.sdvBackground.y.toDouble()
                width = binding.sdvBackground.width.toDouble()
                // Portrait height is the view width times suggested width over suggested height,
                // truncated to a whole number.
                height = ((fragment.suggestedLandScapeCardWidth / fragment.suggestedLandScapeCardHeight * binding.sdvBackground.width).toInt()).toDouble()
            }
        fragment.actualCardWidth = fragment.cordsDataBaseFrameLandscape!!.width.toInt()
        // Card height keeps the suggested landscape proportions: height over width, times the
        // measured width.
        fragment.actualCardHeight = (fragment.suggestedLandScapeCardHeight / fragment.suggestedLandScapeCardWidth * fragment.actualCardWidth).toInt()
        fragment.isPortraitImage = false
        fragment.setPreviewPage(binding, position)
    }

}
