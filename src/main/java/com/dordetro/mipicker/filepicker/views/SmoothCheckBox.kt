package com.dordetro.mipicker.filepicker.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.core.content.ContextCompat
import com.dordetro.mipicker.MipColorRes
import com.dordetro.mipicker.MipStyleableRes

/**
 * A round check box: a filled circle with a tick when checked, an outlined circle otherwise.
 * Colours come from the MipSmoothCheckBox attributes.
 */
class SmoothCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Checkable {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(checkBox: SmoothCheckBox, isChecked: Boolean)
    }

    private var checked = false
    private var listener: OnCheckedChangeListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tickPath = Path()
    private val checkedColor: Int
    private val uncheckedColor: Int
    private val strokeColor: Int
    private val tickColor: Int
    private val strokeWidth: Float

    init {
        val a = context.obtainStyledAttributes(attrs, MipStyleableRes.MipSmoothCheckBox)
        checkedColor = a.getColor(MipStyleableRes.MipSmoothCheckBox_mip__color_checked,
            ContextCompat.getColor(context, MipColorRes.mip__checkbox_color))
        uncheckedColor = a.getColor(MipStyleableRes.MipSmoothCheckBox_mip__color_unchecked, Color.TRANSPARENT)
        strokeColor = a.getColor(MipStyleableRes.MipSmoothCheckBox_mip__color_unchecked_stroke,
            ContextCompat.getColor(context, MipColorRes.mip__checkbox_unchecked_color))
        tickColor = a.getColor(MipStyleableRes.MipSmoothCheckBox_mip__color_tick, Color.WHITE)
        strokeWidth = a.getDimension(MipStyleableRes.MipSmoothCheckBox_mip__stroke_width,
            2 * resources.displayMetrics.density)
        a.recycle()
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        if (this.checked == checked) return
        this.checked = checked
        invalidate()
        listener?.onCheckedChanged(this, checked)
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun onDraw(canvas: Canvas) {
        val radius = (minOf(width, height) - strokeWidth) / 2f
        val cx = width / 2f
        val cy = height / 2f
        paint.style = Paint.Style.FILL
        paint.color = if (checked) checkedColor else uncheckedColor
        canvas.drawCircle(cx, cy, radius, paint)
        if (checked) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.color = tickColor
            tickPath.reset()
            tickPath.moveTo(cx - radius * 0.45f, cy)
            tickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f)
            tickPath.lineTo(cx + radius * 0.45f, cy - radius * 0.3f)
            canvas.drawPath(tickPath, paint)
        } else {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.color = strokeColor
            canvas.drawCircle(cx, cy, radius, paint)
        }
    }
}
