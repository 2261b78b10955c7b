package com.dordetro.main.cart

import android.view.View

/** View references for one expandable section. */
data class ExpandableSection(
    val expandedView: View,
    val imgOpened: View,
    val imgClosed: View
)
