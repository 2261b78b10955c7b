package com.dordetro.itemdecoration

/** Spacing (px) between the items of a horizontal list, edges included when includeEdge is set. */
typealias HorizontalDividerDecoration = EdgeSpacingDecoration
