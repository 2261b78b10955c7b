/*
 * Computes horizontal offsets for each list item from its adapter position and the total item
 * count.
 */
package com.dordetro.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing (px) between the items of a horizontal list. With includeEdge the first item gets
 * edgeSpacing before it and the last one edgeSpacing after it.
 */
open class EdgeSpacingDecoration(
    private val spacing: Int,
    private val includeEdge: Boolean = true,
    private val edgeSpacing: Int = spacing
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, leaves outRect as it was
        // given.
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        // Example: spacing 8, edgeSpacing 16, five items. Item 0 gets left 16, items 1 to 4 get
        // left 8, and item 4 also gets right 16. With includeEdge false, the first left and last
        // right are 0.
        outRect.left = if (position == 0) (if (includeEdge) edgeSpacing else 0) else spacing
        outRect.right = if (position == last && includeEdge) edgeSpacing else 0
    }
}
