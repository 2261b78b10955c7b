package com.dordetro.itemdecoration

import android.content.Context

/** Spacing of a horizontal card carousel (reviews, best sellers): 8dp between cards, 16dp at both ends. */
class ReviewItemDecoration(context: Context) : EdgeSpacingDecoration(
    (8 * context.resources.displayMetrics.density).toInt(),
    true,
    (16 * context.resources.displayMetrics.density).toInt()
)
