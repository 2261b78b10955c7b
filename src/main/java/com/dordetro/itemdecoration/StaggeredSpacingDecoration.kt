package com.dordetro.itemdecoration

/** Spacing (px) between the cells of a staggered grid of spanCount columns. */
class StaggeredSpacingDecoration(spacing: Int, spanCount: Int) : GridSpacingDecoration(spacing, spanCount, true)
