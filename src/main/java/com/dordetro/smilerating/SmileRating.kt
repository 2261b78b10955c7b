/*
 * Draws a row of five circular faces with labels and turns the x position of a tap into a rating
 * from 1 to 5. onMeasure sets the height from the width, and onDraw lays out five equal cells,
 * highlighting the one whose number matches rating. onTouchEvent sets rating when the finger
 * lifts, redraws the view and fires the click listener.
 */
package com.dordetro.smilerating

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The app-rating control: five faces in a row, from terrible to great, each with its label. A tap
 * selects a face; rating is 1 to 5 for the selected face and 0 before any is chosen.
 */
class SmileRating @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val labels = arrayOf("Terrible", "Bad", "Okay", "Good", "Great")
    private val facePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    /** 1 (terrible) to 5 (great); 0 while nothing is selected. */
    var rating = 0
        private set

    fun setTypeface(typeface: Typeface?) {
        textPaint.typeface = typeface
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At width 1000 the wanted height is 200 plus 100, that is 300; resolveSize keeps it
        // unless the parent's height spec is exact or smaller.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Each face takes a fifth of the width; the label goes below it.
        setMeasuredDimension(width, resolveSize(width / 5 + width / 10, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // At width 1000 the cell is 200, the radius 70 and cy 90, with face centres at 100, 300
        // and so on. A text size of about 33.3 puts each label baseline at 90 + 70 + 40 = 200,
        // inside the measured 300.
        val cell = width / 5f
        val radius = cell * 0.35f
        textPaint.textSize = cell / 6
        for (i in labels.indices) {
            val cx = cell * i + cell / 2
            val cy = radius + cell * 0.1f
            // Only the face whose index plus one equals rating is highlighted; at rating 0 none
            // is.
            facePaint.color = if (i + 1 == rating) Color.rgb(255, 193, 7) else Color.LTGRAY
            canvas.drawCircle(cx, cy, radius, facePaint)
            textPaint.color = if (i + 1 == rating) Color.BLACK else Color.GRAY
            canvas.drawText(labels[i], cx, cy + radius + textPaint.textSize * 1.2f, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && width > 0) {
            // x is divided by the cell width, truncated, clamped to 0..4 and raised by one. At
            // width 1000, x 450 gives 2.25, so cell 2 and rating 3 ("Okay"). A release outside the
            // view lands on the nearest end face, and once set the rating never returns to 0.
            rating = (event.x / (width / 5f)).toInt().coerceIn(0, 4) + 1
            invalidate()
            performClick()
        }
        // Returning true for every event claims the gesture at ACTION_DOWN; without that,
        // ACTION_UP would not arrive.
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
