/*
 * Converts a dp amount to pixels once and applies it as the top offset of position 0.
 */
package com.dordetro.itemdecoration

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves space (16 dp by default) above the first item of a list, below its header. */
class HeaderSpacingDecoration(context: Context, spacingDp: Float = 16f) : RecyclerView.ItemDecoration() {

    /**
     * applyDimension gives pixels as a float and toInt truncates it, so 16 dp at density 2.625
     * becomes 42 px.
     */
    private val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.resources.displayMetrics).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = spacing
    }
}
