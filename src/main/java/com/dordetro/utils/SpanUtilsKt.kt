/*
 * Builds spannable text from a prefix, a value and an optional postfix joined by spaces, then
 * styles the part after the prefix with color, font and relative size.
 */
package com.dordetro.utils

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

fun TextView.setStyledText(
    prefix: String,
    text: String,
    postfix: String = "",
    color: Int = 0,
    relativeSize: Float = 1.0F,
    fontRes: Int = 0,
) {
    val builder = SpannableStringBuilder()
    if (StringUtils.isNotBlank(postfix)) {
        builder.append(prefix).append(" ").append(text).append(" ").append(postfix)
    } else {
        builder.append(prefix).append(" ").append(text)
    }
    // A color of 0 means no color span.
    if (color != 0) {
        // The span runs from prefix.length to the start of postfix, so it includes the separating
        // space: "Price" and "100" give "Price 100" with the span covering " 100".
        builder.setSpan(ForegroundColorSpan(color), prefix.length, builder.length - postfix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    if (fontRes != 0) {
        val typeFace = ResourcesCompat.getFont(context, fontRes)!!
        builder.setSpan(CustomTypefaceSpan("", typeFace), prefix.length, builder.length - postfix.length, 0)
    }
    // Always applied; the default 1.0 leaves the size unchanged.
    builder.setSpan(RelativeSizeSpan(relativeSize), prefix.length, builder.length - postfix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    setText(builder, TextView.BufferType.SPANNABLE)
}
