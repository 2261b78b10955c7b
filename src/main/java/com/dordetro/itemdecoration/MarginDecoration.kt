package com.dordetro.itemdecoration

/**
 * Margins (dp) around the rows of a vertical list: the photo picker's divider decoration, which
 * takes the same arguments (activity, spacing, top, left, right, includeTopSpacing).
 */
typealias MarginDecoration = com.dordetro.photopicker.VerticalDividerDecoration
