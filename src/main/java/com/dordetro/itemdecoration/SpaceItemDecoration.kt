/*
 * Gives every item the same right and bottom offset and no left or top offset, so items at the end
 * of a row or column get the trailing space too.
 */
package com.dordetro.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space (px) after each item: horizontalSpacing to its right and verticalSpacing below it. */
class SpaceItemDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = horizontalSpacing
        outRect.bottom = verticalSpacing
    }
}
