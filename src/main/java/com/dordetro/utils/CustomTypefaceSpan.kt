/*
 * Span that applies a supplied Typeface object when text is drawn and measured, rather than the
 * family name given to TypefaceSpan, so that measured widths match the drawn text.
 */
package com.dordetro.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String, newType: Typeface) : TypefaceSpan(family) {
    private val typeface: Typeface

    init {
        typeface = newType
    }

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }

    private fun applyTypeface(paint: Paint, tf: Typeface) {
        val old = paint.typeface
        // When the paint has no typeface, the old style is 0 and nothing is faked.
        val oldStyle = old?.style ?: 0
        // Styles the old typeface had that the new one lacks are faked
        val fakeStyle = oldStyle and tf.style.inv()
        // For example, old BOLD_ITALIC (3) and new ITALIC (2) give 3 and not 2 = 1, so only bold
        // is faked.
        if (fakeStyle and Typeface.BOLD != 0)
            paint.isFakeBoldText = true

        if (fakeStyle and Typeface.ITALIC != 0)
            paint.textSkewX = -0.25f

        paint.typeface = tf
    }
}
