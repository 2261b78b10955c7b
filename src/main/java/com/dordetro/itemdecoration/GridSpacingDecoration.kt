/*
 * Derives each cell's four offsets from its column index and whether it sits in the first row.
 */
package com.dordetro.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Even spacing (px) between the cells of a grid of spanCount columns, outer edges included. In a
 * masonry (staggered) grid the column comes from the item's span, not its position.
 */
open class GridSpacingDecoration(
    private val spacing: Int,
    private val spanCount: Int,
    private val isMasonry: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val params = view.layoutParams
        // In a staggered grid, spanIndex gives the real column; position % spanCount matches it
        // only in an even grid.
        val column = if (isMasonry && params is StaggeredGridLayoutManager.LayoutParams) params.spanIndex else position % spanCount
        // Each cell takes its share of the spacing, so every gap and both edges come out equal.
        outRect.left = spacing - column * spacing / spanCount
        // Example: spacing 10 and three columns give left/right of 10/3, 7/6 and 4/10. Each inner
        // gap then sums to 10 despite integer division, and both outer edges are 10.
        outRect.right = (column + 1) * spacing / spanCount
        // Only the first spanCount positions get top spacing. Every cell gets bottom spacing,
        // which also spaces the rows.
        if (position < spanCount) outRect.top = spacing
        outRect.bottom = spacing
    }
}
