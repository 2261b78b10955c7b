/*
 * Once layout has run, records where the sdvBg view sits and its size as the fragment's base
 * frame, scales the card height to keep the suggested aspect ratio, then asks the fragment to draw
 * the preview for this holder's page.
 */
package com.dordetro.main.products

import android.view.ViewTreeObserver
import com.dordetro.model.CordsData
import com.dordetro.zoominphotoprints.databinding.RowPrintsBinding

class CalendarCardLayoutListener(
    private val binding: RowPrintsBinding,
    private val fragment: CalendarEditPageFragment,
    private val holder: CalendarEditPageFragment.CalendarPagesAdapter.PageViewHolder
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregistering first makes the work run once, even though changing the fragment's layout
        // can trigger further layout passes.
        binding.sdvBg.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val cord = CordsData()
        cord.x = binding.sdvBg.x.toDouble()
        cord.y = binding.sdvBg.y.toDouble()
        cord.width = binding.sdvBg.width.toDouble()
        cord.height = binding.sdvBg.height.toDouble()
        fragment.cordsDataBaseFrame = cord

        fragment.actualCardWidth = fragment.cordsDataBaseFrame!!.width
        // Example: suggested 300x400 and an actual width of 600 give an actual height of
        // (400/300)*600 = 800.
        fragment.actualCardHeight =
            (fragment.suggestedCardHeight / fragment.suggestedCardWidth) * fragment.actualCardWidth

        fragment.setCalenderPreview(holder.binding, holder.adapterPosition)
    }
}
