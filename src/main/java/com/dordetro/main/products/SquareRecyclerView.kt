package com.dordetro.main.products

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class SquareRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    // Uses the width spec for both dimensions to keep the view square
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Any layout_height is ignored; an EXACTLY 300px width measures as 300 by 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
