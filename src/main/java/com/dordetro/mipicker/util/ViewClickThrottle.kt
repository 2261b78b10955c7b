package com.dordetro.mipicker.util

import android.view.View

// Disables the view for a short moment so repeated taps are ignored.
fun debounceClick(view: View) {
    // Returns early while already unclickable, so repeated taps never queue extra restores.
    if (!view.isClickable) return

    view.isClickable = false

    view.postDelayed(
        { restoreClickable(view) },
        900
    )
}

private fun restoreClickable(view: View) {
    view.isClickable = true
}
