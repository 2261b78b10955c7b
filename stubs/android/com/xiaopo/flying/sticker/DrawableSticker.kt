// Stand-in for the sticker library's DrawableSticker (com.xiaopo.flying.sticker), which Maven Central
// does not serve: a Sticker showing a Drawable.
package com.xiaopo.flying.sticker

import android.graphics.Canvas
import android.graphics.drawable.Drawable

class DrawableSticker(private val drawable: Drawable, stickerID: String) : Sticker(stickerID) {
    override val intrinsicWidth: Int
        get() = drawable.intrinsicWidth.coerceAtLeast(1)

    override val intrinsicHeight: Int
        get() = drawable.intrinsicHeight.coerceAtLeast(1)

    override fun drawContent(canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int) {
        drawable.setBounds(left, top, right, bottom)
        drawable.draw(canvas)
    }
}
