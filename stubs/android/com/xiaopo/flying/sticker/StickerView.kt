// Stand-in for the sticker library's StickerView (com.xiaopo.flying.sticker), which Maven Central does
// not serve. A FrameLayout that draws its stickers above its children: touching a sticker selects it
// (outlined), one finger drags it, two fingers scale and rotate it, a double tap is reported.
package com.xiaopo.flying.sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Only an outline marks the selected sticker. The library's StickerView can also show delete, zoom
 * and flip icons around it. Without them, a sticker here is deleted only through
 * removeCurrentSticker.
 */
class StickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnStickerOperationListener {
        fun onStickerAdded(sticker: Sticker)
        fun onStickerClicked(sticker: Sticker)
        fun onStickerDeleted(sticker: Sticker)
        fun onStickerDragFinished(sticker: Sticker)
        fun onStickerTouchedDown(sticker: Sticker)
        fun onStickerZoomFinished(sticker: Sticker)
        /**
         * This stub never calls this, because it has no flip action. The library calls it when a
         * sticker is flipped.
         */
        fun onStickerFlipped(sticker: Sticker)
        fun onStickerDoubleTapped(sticker: Sticker)
        fun onStickerBringToFront(sticker: Sticker)
    }

    private val stickerList = ArrayList<Sticker>()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: OnStickerOperationListener? = null
    private var lastX = 0f
    private var lastY = 0f
    private var lastDistance = 0f
    private var lastAngle = 0f
    private var moved = false
    private var zoomed = false

    /** The sticker touched last; null when none is selected. */
    var currentSticker: Sticker? = null
        private set

    val stickers: List<Sticker>
        get() = stickerList

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            currentSticker?.let { listener?.onStickerDoubleTapped(it) }
            return currentSticker != null
        }
    })

    init {
        setWillNotDraw(false)
        borderPaint.style = Paint.Style.STROKE
        borderPaint.color = Color.WHITE
        borderPaint.strokeWidth = resources.displayMetrics.density * 1.5f
    }

    fun setOnStickerOperationListener(listener: OnStickerOperationListener?) {
        this.listener = listener
    }

    /** Adds the sticker at its natural size (at most half the view), centred, and selects it. */
    fun addSticker(sticker: Sticker) {
        val scale = if (width > 0 && height > 0) {
            minOf(1f, width / 2f / sticker.intrinsicWidth, height / 2f / sticker.intrinsicHeight)
        } else 1f
        sticker.width = sticker.intrinsicWidth * scale
        sticker.height = sticker.intrinsicHeight * scale
        sticker.left = (width - sticker.width) / 2f
        sticker.top = (height - sticker.height) / 2f
        sticker.angle = 0f
        stickerList.add(sticker)
        currentSticker = sticker
        invalidate()
        listener?.onStickerAdded(sticker)
    }

    /** Puts the sticker at left, top with the given size and rotation, all in this view's pixels. */
    fun placeSticker(sticker: Sticker, left: Float, top: Float, width: Double, height: Double, degrees: Float) {
        sticker.left = left
        sticker.top = top
        sticker.width = width.toFloat()
        sticker.height = height.toFloat()
        sticker.angle = degrees
        invalidate()
    }

    fun bringCurrentStickerToFront() {
        val sticker = currentSticker ?: return
        stickerList.remove(sticker)
        stickerList.add(sticker)
        invalidate()
        listener?.onStickerBringToFront(sticker)
    }

    fun removeCurrentSticker(): Boolean {
        val sticker = currentSticker ?: return false
        stickerList.remove(sticker)
        currentSticker = null
        invalidate()
        listener?.onStickerDeleted(sticker)
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        for (sticker in stickerList) {
            sticker.draw(canvas)
        }
        currentSticker?.let { sticker ->
            canvas.save()
            canvas.rotate(sticker.angle, sticker.centerX(), sticker.centerY())
            canvas.drawRect(sticker.left, sticker.top, sticker.left + sticker.width, sticker.top + sticker.height, borderPaint)
            canvas.restore()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        ev.actionMasked == MotionEvent.ACTION_DOWN && findSticker(ev.x, ev.y) != null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestures.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                currentSticker = findSticker(event.x, event.y)
                val sticker = currentSticker
                invalidate()
                if (sticker == null) return false
                lastX = event.x
                lastY = event.y
                moved = false
                zoomed = false
                listener?.onStickerTouchedDown(sticker)
            }
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                lastDistance = distance(event)
                lastAngle = angle(event)
            }
            MotionEvent.ACTION_MOVE -> {
                val sticker = currentSticker ?: return false
                if (event.pointerCount >= 2) {
                    val newDistance = distance(event)
                    val newAngle = angle(event)
                    if (lastDistance > 0f) {
                        val factor = newDistance / lastDistance
                        val cx = sticker.centerX()
                        val cy = sticker.centerY()
                        sticker.width *= factor
                        sticker.height *= factor
                        sticker.left = cx - sticker.width / 2
                        sticker.top = cy - sticker.height / 2
                        sticker.angle += newAngle - lastAngle
                        zoomed = true
                    }
                    lastDistance = newDistance
                    lastAngle = newAngle
                } else {
                    sticker.left += event.x - lastX
                    sticker.top += event.y - lastY
                    if (event.x != lastX || event.y != lastY) moved = true
                    lastX = event.x
                    lastY = event.y
                }
                invalidate()
            }
            MotionEvent.ACTION_POINTER_UP -> {
                lastDistance = 0f
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
            MotionEvent.ACTION_UP -> {
                val sticker = currentSticker ?: return false
                when {
                    zoomed -> listener?.onStickerZoomFinished(sticker)
                    moved -> listener?.onStickerDragFinished(sticker)
                    else -> listener?.onStickerClicked(sticker)
                }
            }
        }
        return true
    }

    private fun findSticker(x: Float, y: Float): Sticker? = stickerList.lastOrNull { it.contains(x, y) }

    private fun distance(event: MotionEvent): Float =
        Math.hypot((event.getX(0) - event.getX(1)).toDouble(), (event.getY(0) - event.getY(1)).toDouble()).toFloat()

    private fun angle(event: MotionEvent): Float =
        Math.toDegrees(Math.atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())).toFloat()
}
