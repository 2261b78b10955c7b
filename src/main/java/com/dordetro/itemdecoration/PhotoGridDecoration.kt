package com.dordetro.itemdecoration

import android.content.Context
import android.util.TypedValue

/** 8 dp spacing between the photos of a grid of spanCount columns. */
class PhotoGridDecoration(context: Context, spanCount: Int) : GridSpacingDecoration(
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt(), spanCount
)
