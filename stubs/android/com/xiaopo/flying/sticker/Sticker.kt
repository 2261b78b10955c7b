// Stand-in for the sticker library's Sticker (com.xiaopo.flying.sticker), which Maven Central does
// not serve. A sticker is a picture placed on a StickerView by its left-top corner, size and rotation
// (degrees, around its centre), all in the view's pixels.
package com.xiaopo.flying.sticker

import android.graphics.Canvas
import android.graphics.PointF

abstract class Sticker(val stickerID: String) {
    internal var left = 0f
    internal var top = 0f
    internal var width = 0f
    internal var height = 0f
    internal var angle = 0f

    /** Natural size of the picture, used when the sticker is first added. */
    abstract val intrinsicWidth: Int
    abstract val intrinsicHeight: Int

    /** Draws the picture into the box left, top, width, height (rotation is already applied). */
    protected abstract fun drawContent(canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int)

    fun getLeftTop(): PointF = PointF(left, top)

    fun getCurrentWidth(): Float = width

    fun getCurrentHeight(): Float = height

    fun getCurrentAngle(): Float = angle

    internal fun centerX() = left + width / 2

    internal fun centerY() = top + height / 2

    internal fun draw(canvas: Canvas) {
        canvas.save()
        canvas.rotate(angle, centerX(), centerY())
        drawContent(canvas, left.toInt(), top.toInt(), (left + width).toInt(), (top + height).toInt())
        canvas.restore()
    }

    /** True when the point (view pixels) lies on the sticker, taking its rotation into account. */
    internal fun contains(x: Float, y: Float): Boolean {
        val radians = Math.toRadians(-angle.toDouble())
        val dx = x - centerX()
        val dy = y - centerY()
        val localX = dx * Math.cos(radians) - dy * Math.sin(radians)
        val localY = dx * Math.sin(radians) + dy * Math.cos(radians)
        return Math.abs(localX) <= width / 2 && Math.abs(localY) <= height / 2
    }
}
