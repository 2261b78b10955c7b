/*
 * ViewPager whose touch handling depends on the private swipePagingEnabled flag: while it is
 * false, both intercept and touch handlers return false, so swipes neither take touches from child
 * views nor turn pages, and pages change only through code.
 */
package com.dordetro.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    private var swipePagingEnabled = false


    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return when (swipePagingEnabled) {
            true -> {
                try {
                    // Exceptions thrown by the superclass while intercepting are printed and
                    // counted as not intercepting.
                    super.onInterceptTouchEvent(event)
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
            else -> false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (swipePagingEnabled) {
            true -> super.onTouchEvent(event)
            else -> false
        }
    }

    // Has no effect; swipe paging stays disabled.
    fun setSwipePagingEnabled(swipePagingEnabled: Boolean) {
    }
}
