/*
 * Paints a solid fill and one centred line of text across the drawable's bounds. The Builder
 * collects the font and text colour, and buildRect passes them, with the text and fill colour, to
 * the private constructor, which sets up both paints once. draw sizes the text from the current
 * bounds each time, so it follows size changes.
 */
package com.dordetro.utils

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * A filled rectangle with a line of text centred on it, used as the placeholder of an empty photo
 * slot (its number). Built as builder().beginConfig().useFont(…).textColor(…).endConfig()
 * .buildRect(text, color).
 */
class TextBanner private constructor(private val text: String, color: Int, font: Typeface?, textColor: Int) : Drawable() {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = textColor
        typeface = font
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val r = bounds
        canvas.drawRect(r, fillPaint)
        // The text is half the shorter side high, centred on both axes.
        textPaint.textSize = minOf(r.width(), r.height()) / 2f
        // The baseline is the centre moved down by half of ascent plus descent. With bounds 60
        // high from 0, size 30, ascent -28 and descent 7, it is 30 + 10.5 = 40.5.
        val baseline = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, r.exactCenterX(), baseline, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        // Applies to both paints, overriding the alpha of the fill and text colours.
        fillPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    class Builder {
        private var font: Typeface? = null
        /**
         * Without textColor the text is white; without useFont the paint keeps its default
         * typeface.
         */
        private var textColor = android.graphics.Color.WHITE
        /**
         * beginConfig and endConfig return the same builder and change nothing.
         */
        fun beginConfig() = this
        fun useFont(font: Typeface?) = apply { this.font = font }
        fun textColor(color: Int) = apply { textColor = color }
        fun endConfig() = this
        fun buildRect(text: String, color: Int) = TextBanner(text, color, font, textColor)
    }

    companion object {
        fun builder() = Builder()
    }
}

/** The same drawable under the name the older helpers use. */
typealias TextDrawable = TextBanner
