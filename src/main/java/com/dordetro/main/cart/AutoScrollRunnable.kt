package com.dordetro.main.cart

import android.os.Handler

import androidx.viewpager2.widget.ViewPager2

class AutoScrollRunnable(
    private val pager: ViewPager2,
    private val count: Int,
    private val fragment: CartFragment,
) : Runnable {
    override fun run() {
        // Wraps around, e.g. count 3 and current item 2 gives 0. count must be above zero.
        val next = (pager.currentItem + 1) % count
        // Smooth scroll (set to false if you want jump)
        pager.setCurrentItem(next, true)
        // Reposts itself every 3000 ms, but only while autoScrollHandler is non-null.
        fragment.autoScrollHandler?.postDelayed(this, 3000)
    }
}
