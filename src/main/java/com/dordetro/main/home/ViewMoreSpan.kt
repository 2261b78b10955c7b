/*
 * A clickable link that restores a TextView's full text and trims it again, drawing the link in a
 * fixed colour.
 */
package com.dordetro.main.home

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class ViewMoreSpan(private val expanded: Boolean, val textView: TextView, val fragment: ThemeDetailsFragment) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#E46D4E")
    }

    override fun onClick(widget: View) {
        // Setting the same layout params again requests a new layout pass before the text is
        // replaced.
        textView.layoutParams = textView.layoutParams
        // The full text is read back from the view's tag. makeTextViewResizable then gets -3 and
        // "...View Less" when expanded is true, and 3 and "...View More" otherwise.
        textView.setText(
            textView.tag.toString(),
            TextView.BufferType.SPANNABLE
        )
        textView.invalidate()
        if (expanded) fragment.makeTextViewResizable(
            textView,
            -3,
            "...View Less",
            false
        ) else fragment.makeTextViewResizable(
            textView,
            3,
            "...View More",
            true
        )
    }
}
