/*
 * Clickable span for the view-more or view-less suffix of a trimmed TextView. A click restores the
 * text kept in the view's tag and asks the fragment to trim it again, swapping the suffix and the
 * flag, so each click toggles between the two states.
 */
package com.dordetro.main.home

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class ViewMoreLessSpan(
    private val viewLess: Boolean,
    private val textView: TextView,
    private val fragment: ProductThemeBasedDetailFragment,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (viewLess) {
            //Expand
            textView.layoutParams = textView.layoutParams
            textView.setText(textView.tag.toString(), TextView.BufferType.SPANNABLE)
            textView.invalidate()
            // -3 falls into the listener's whole-text branch, so the full text shows with the View
            // Less suffix.
            fragment.makeTextViewResizable(textView, -3, "...View Less", false)
        } else {
            //Collapse
            textView.layoutParams = textView.layoutParams
            textView.setText(textView.tag.toString(), TextView.BufferType.SPANNABLE)
            textView.invalidate()
            fragment.makeTextViewResizable(textView, +3, "...View More", true)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Paints the suffix link in a fixed hex colour on top of the default link style.
        ds.color = Color.parseColor("#E46D4E") //set text color
    }
}
