/*
 * Trims a TextView to a given number of laid-out lines and appends a suffix once layout is known.
 * Running as a global layout listener means line ends are measured before cutting. The fragment
 * then turns the suffix into a clickable span. A lineNumber of 0 keeps one line, a positive number
 * keeps that many lines if the text has them, and any other case keeps the whole text.
 */
package com.dordetro.main.home

import android.text.method.LinkMovementMethod
import android.view.ViewTreeObserver
import android.widget.TextView

class ReadMoreLayoutListener(
    private val textView: TextView,
    private val lineNumber: Int,
    private val suffix: String,
    private val fragment: ProductThemeBasedDetailFragment,
    private val viewMore: Boolean,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val obs = textView.viewTreeObserver
        // Removed first so the listener runs once, because the setText calls below cause another
        // layout pass that would call it again.
        obs.removeGlobalOnLayoutListener(this)
        if (lineNumber == 0) {

            try {
                val lineEndIndex = textView.layout.getLineEnd(0)
                val text: CharSequence =
                    java.lang.String.valueOf(
                        textView.text.subSequence(
                            0,
                            lineEndIndex - suffix.length + 1
                        )
                    ) + " " + suffix
                textView.text = text
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.setText(
                    fragment.addClickablePartTextViewResizable(
                        textView.text.toString(),
                        textView,
                        lineNumber,
                        suffix,
                        viewMore
                    ), TextView.BufferType.SPANNABLE
                )
            } catch (e: Exception) {
                // A failure, such as no layout yet or a negative cut index when the suffix is
                // longer than the kept text, is logged and the rest of the branch is skipped.
                e.printStackTrace()
            }
        } else if (lineNumber > 0 && textView.lineCount >= lineNumber) {

            try {
                val lineEndIndex = textView.layout.getLineEnd(lineNumber - 1)
                val text: CharSequence =
                    java.lang.String.valueOf(
                        textView.text.subSequence(
                            0,
                            lineEndIndex - suffix.length + 1
                        )
                    ) + " " + suffix
                textView.text = text
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.setText(
                    fragment.addClickablePartTextViewResizable(
                        textView.text.toString(),
                        textView, lineNumber, suffix, viewMore
                    ), TextView.BufferType.SPANNABLE
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Reached for a negative lineNumber, such as the -3 used on expand, or for text with
            // fewer lines than asked; the full text is kept and the suffix is added.
            try {
                val lineEndIndex = textView.layout.getLineEnd(textView.layout.lineCount - 1)
                val text: CharSequence =
                    java.lang.String.valueOf(textView.text.subSequence(0, lineEndIndex)) + " " + suffix
                textView.text = text
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.setText(
                    fragment.addClickablePartTextViewResizable(
                        textView.text.toString(),
                        textView, lineEndIndex, suffix, viewMore
                    ), TextView.BufferType.SPANNABLE
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
