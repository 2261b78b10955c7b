// Stand-in for zhpan's IndicatorView (com.zhpan.indicator), which Maven Central does not serve. Draws
// one slider per page (circles, dashes or rounded bars) in the normal colour and the selected page's
// slider in the checked colour; hidden when there is only one page.
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.zhpan.indicator.base.BaseIndicatorView

class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIndicatorView(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    private fun sliderBoxHeight(): Float = if (indicatorStyle == STYLE_CIRCLE) sliderWidth else sliderHeight

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = pageSize.coerceAtLeast(1)
        val width = count * sliderWidth + (count - 1) * sliderGap + paddingLeft + paddingRight
        val height = sliderBoxHeight() + paddingTop + paddingBottom
        setMeasuredDimension(
            resolveSize(width.toInt(), widthMeasureSpec),
            resolveSize(height.toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        if (pageSize <= 1) return
        val contentWidth = pageSize * sliderWidth + (pageSize - 1) * sliderGap
        val left = paddingLeft + (width - paddingLeft - paddingRight - contentWidth) / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - sliderBoxHeight()) / 2f
        paint.color = normalColor
        for (i in 0 until pageSize) {
            drawSlider(canvas, left + i * (sliderWidth + sliderGap), top)
        }
        paint.color = checkedColor
        val checked = (currentPosition % pageSize) + slideProgress
        drawSlider(canvas, left + checked * (sliderWidth + sliderGap), top)
    }

    private fun drawSlider(canvas: Canvas, x: Float, y: Float) {
        rect.set(x, y, x + sliderWidth, y + sliderBoxHeight())
        when (indicatorStyle) {
            STYLE_CIRCLE -> canvas.drawCircle(rect.centerX(), rect.centerY(), sliderWidth / 2, paint)
            STYLE_ROUND_RECT -> canvas.drawRoundRect(rect, sliderHeight / 2, sliderHeight / 2, paint)
            else -> canvas.drawRect(rect, paint)
        }
    }
}
