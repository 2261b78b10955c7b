// Stand-in for EasyDialog (com.michael.easydialog), which Maven Central does not serve. A small
// bubble dialog with a pointer, shown next to an anchor view, fading in and out.
package com.michael.easydialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

class EasyDialog(context: Context, theme: Int) {

    private val dialog = Dialog(context, theme)
    private val density = context.resources.displayMetrics.density
    private val pointer = PointerView(context)
    private val content = FrameLayout(context)
    private val root = LinearLayout(context)
    private var anchor: View? = null
    private var gravity = GRAVITY_BOTTOM
    private var backgroundColor = Color.WHITE
    private var marginLeft = 0
    private var marginRight = 0
    private var matchParent = true
    private var showAnimation: ObjectAnimator? = null
    private var dismissAnimation: ObjectAnimator? = null

    init {
        root.orientation = LinearLayout.VERTICAL
        dialog.setCanceledOnTouchOutside(true)
    }

    fun setLayout(layout: View): EasyDialog {
        content.removeAllViews()
        content.addView(layout)
        return this
    }

    fun setBackgroundColor(color: Int): EasyDialog {
        backgroundColor = color
        return this
    }

    fun setLocationByAttachedView(view: View): EasyDialog {
        anchor = view
        return this
    }

    fun setGravity(gravity: Int): EasyDialog {
        this.gravity = gravity
        return this
    }

    fun setAnimationAlphaShow(duration: Int, vararg values: Float): EasyDialog {
        showAnimation = ObjectAnimator.ofFloat(root, View.ALPHA, *values).setDuration(duration.toLong())
        return this
    }

    fun setAnimationAlphaDismiss(duration: Int, vararg values: Float): EasyDialog {
        dismissAnimation = ObjectAnimator.ofFloat(root, View.ALPHA, *values).setDuration(duration.toLong())
        return this
    }

    fun setTouchOutsideDismiss(dismiss: Boolean): EasyDialog {
        dialog.setCanceledOnTouchOutside(dismiss)
        return this
    }

    /** True stretches the bubble across the screen less the side margins; false wraps its content. */
    fun setMatchParent(matchParent: Boolean): EasyDialog {
        this.matchParent = matchParent
        return this
    }

    /** Side margins in dp. */
    fun setMarginLeftAndRight(left: Int, right: Int): EasyDialog {
        marginLeft = (left * density).toInt()
        marginRight = (right * density).toInt()
        return this
    }

    fun show(): EasyDialog {
        val bubble = GradientDrawable()
        bubble.setColor(backgroundColor)
        bubble.cornerRadius = 6 * density
        content.background = bubble
        pointer.color = backgroundColor
        pointer.pointsUp = gravity == GRAVITY_BOTTOM
        root.removeAllViews()
        val pointerSize = (12 * density).toInt()
        val pointerParams = LinearLayout.LayoutParams(pointerSize * 2, pointerSize)
        val width = if (matchParent) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        if (pointer.pointsUp) root.addView(pointer, pointerParams)
        root.addView(content, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        if (!pointer.pointsUp) root.addView(pointer, pointerParams)

        dialog.setContentView(root)
        dialog.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val params = window.attributes
            params.gravity = Gravity.TOP or Gravity.START
            params.width = if (matchParent) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT
            params.x = marginLeft
            anchor?.let { view ->
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val anchorCenter = location[0] + view.width / 2
                pointerParams.leftMargin = (anchorCenter - marginLeft - pointerSize).coerceAtLeast(0)
                params.y = if (gravity == GRAVITY_BOTTOM) location[1] + view.height else location[1] - view.height
            }
            window.attributes = params
            window.decorView.setPadding(0, 0, marginRight, 0)
        }
        dialog.show()
        showAnimation?.start()
        return this
    }

    fun dismiss() {
        val animation = dismissAnimation
        if (animation == null || !dialog.isShowing) {
            dialog.dismiss()
            return
        }
        animation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(a: Animator) {
                dialog.dismiss()
            }
        })
        animation.start()
    }

    /** The small triangle that points at the anchor. */
    private class PointerView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val path = Path()
        var color = Color.WHITE
        var pointsUp = true

        override fun onDraw(canvas: Canvas) {
            paint.color = color
            path.reset()
            if (pointsUp) {
                path.moveTo(width / 2f, 0f)
                path.lineTo(width.toFloat(), height.toFloat())
                path.lineTo(0f, height.toFloat())
            } else {
                path.moveTo(0f, 0f)
                path.lineTo(width.toFloat(), 0f)
                path.lineTo(width / 2f, height.toFloat())
            }
            path.close()
            canvas.drawPath(path, paint)
        }
    }

    companion object {
        /**
         * Only bottom is defined here, so any other gravity puts the pointer under the bubble and
         * the bubble above the anchor; EasyDialog also defines GRAVITY_TOP, GRAVITY_LEFT and
         * GRAVITY_RIGHT and can place the bubble beside the anchor.
         */
        const val GRAVITY_BOTTOM = 1
    }
}
