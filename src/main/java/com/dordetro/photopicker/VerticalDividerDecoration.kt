/*
 * Adds spacing around the items of a RecyclerView list. The init block converts all four dp values
 * to pixels once, and getItemOffsets applies them to each item, giving the first item its own top
 * offset.
 */
package com.dordetro.photopicker

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

class VerticalDividerDecoration(
    var mActivity: AppCompatActivity,
    var spacing: Float = 16f,
    var topSpacing: Float = -10f,
    var leftSpacing: Float = 16f,
    var rightSpacing: Float = 2f,
    var includeTopSpacing: Boolean = true,
) : RecyclerView.ItemDecoration() {
    init {
        spacing = mActivity.convertDpToPixel(spacing)
        topSpacing = mActivity.convertDpToPixel(topSpacing)
        leftSpacing = mActivity.convertDpToPixel(leftSpacing)
        rightSpacing = mActivity.convertDpToPixel(rightSpacing)
    }

    /**
     * Scales dp by screen density relative to the 160 dpi baseline, so 16 dp at 480 dpi gives 48
     * px.
     */
    fun Context.convertDpToPixel(dp: Float): Float {
        resources.displayMetrics.apply {
            return dp * (densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            // The first item gets spacing when includeTopSpacing is set and zero otherwise, since
            // topSpacing minus itself is always 0.
            outRect.top = if (includeTopSpacing) spacing.toInt() else topSpacing.toInt() - topSpacing.toInt()
        } else {
            outRect.top = topSpacing.toInt()
        }
        outRect.left = leftSpacing.toInt()
        outRect.right = rightSpacing.toInt()
    }
}
