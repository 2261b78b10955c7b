package com.dordetro.main.home

import android.text.method.LinkMovementMethod
import android.view.ViewTreeObserver
import android.widget.TextView

class ReadMoreLayoutListener(
    val textView: TextView,
    val maxLines: Int,
    val suffix: String,
    val fragment: ThemeDetailsFragment,
    val expanded: Boolean
) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first, because the text changes below cause more layout passes that would call
        // this listener again.
        textView.viewTreeObserver.removeGlobalOnLayoutListener(this)
        var lastAt = 0
        if (maxLines == 0) {
            // maxLines 0 cuts inside the first line, ending suffix.length - 1 chars before its
            // end. E.g. end 40 with a 12-char suffix keeps chars 0 to 28.
            lastAt = (textView.layout.getLineEnd(0)
                    - suffix.length + 1)
            textView.text = (
                    textView.text.subSequence(
                        0,
                        lastAt
                    ).toString()
                            + " "
                            + suffix)
            // Needed so the clickable suffix span gets taps.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.setText(
                fragment.addClickablePartTextViewResizable(
                    textView.text.toString(), textView, maxLines,
                    suffix, expanded
                ), TextView.BufferType.SPANNABLE
            )
        } else if (maxLines > 0
            && textView.lineCount >= maxLines
        ) {

            // Same cut at the end of line maxLines - 1 (zero-based), used only when the text fills
            // at least that many lines.
            lastAt = (textView.layout.getLineEnd(
                maxLines - 1
            )
                    - suffix.length + 1)
            textView.text = (
                    textView.text.subSequence(
                        0,
                        lastAt
                    ).toString()
                            + " "
                            + suffix)
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.setText(
                fragment.addClickablePartTextViewResizable(
                    textView.text.toString(), textView, maxLines,
                    suffix, expanded
                ), TextView.BufferType.SPANNABLE
            )
        } else {
            // Short text or negative maxLines: all text is kept, the suffix goes after it, and
            // lastAt is passed on in place of maxLines.
            lastAt = textView.layout.getLineEnd(
                textView.layout.lineCount - 1
            )
            textView.text = (
                    textView.text.subSequence(
                        0,
                        lastAt
                    ).toString()
                            + " "
                            + suffix)
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.setText(
                fragment.addClickablePartTextViewResizable(
                    textView.text.toString(), textView, lastAt,
                    suffix, expanded
                ), TextView.BufferType.SPANNABLE
            )
        }
    }
}
