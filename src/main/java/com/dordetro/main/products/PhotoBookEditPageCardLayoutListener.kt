/*
 * Layout listener for one photo book page row. After layout, it records the page background's
 * position and size as the fragment's base frame. It sets the card width to the measured width and
 * the height from the suggested ratio, then draws the preview for the row.
 */
package com.dordetro.main.products

import android.view.ViewTreeObserver
import com.dordetro.model.CordsData
import com.dordetro.zoominphotoprints.databinding.RowPrintsBinding

class PhotoBookEditPageCardLayoutListener(
    private val binding: RowPrintsBinding,
    private val fragment: PhotoBookEditPageFragment,
    private val holder: PhotoBookEditPageFragment.PhotoBookAdapter.PageViewHolder
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first, so this runs for one layout pass per registration rather than on every
        // pass.
        binding.sdvBg.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.cordsDataBaseFrame = CordsData().apply {
            x = binding.sdvBg.x.toDouble()
            y = binding.sdvBg.y.toDouble()
            width = binding.sdvBg.width.toDouble()
            height = binding.sdvBg.height.toDouble()
        }
        fragment.actualCardWidth = fragment.cordsDataBaseFrame!!.width
        // Keeps the suggested aspect ratio: suggested 300x600 with actual width 500 gives height
        // 1000.
        fragment.actualCardHeight =
            fragment.suggestedCardHeight / fragment.suggestedCardWidth * fragment.actualCardWidth
        // adapterPosition is read at layout time rather than when the listener was made, so it
        // follows later moves of the row; it is -1 when the row has no position.
        fragment.setPhotoBookPreview(holder.binding, holder.adapterPosition)
    }
}
