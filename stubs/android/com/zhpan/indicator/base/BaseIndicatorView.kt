// Stand-in for zhpan's BaseIndicatorView (com.zhpan.indicator.base), which Maven Central does not
// serve. Holds the indicator's settings and follows a ViewPager or ViewPager2: the page count from
// its adapter (kept current as the adapter changes) and the selected page with its scroll offset.
package com.zhpan.indicator.base

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

open class BaseIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    @JvmField protected var normalColor = Color.LTGRAY
    @JvmField protected var checkedColor = Color.DKGRAY
    @JvmField protected var sliderWidth = 8 * resources.displayMetrics.density
    @JvmField protected var sliderHeight = sliderWidth / 2
    @JvmField protected var sliderGap = sliderWidth
    @JvmField protected var indicatorStyle = STYLE_CIRCLE
    @JvmField protected var slideMode = MODE_NORMAL
    @JvmField protected var pageSize = 0
    @JvmField protected var currentPosition = 0
    @JvmField protected var slideProgress = 0f

    fun setSliderColor(normalColor: Int, checkedColor: Int): BaseIndicatorView {
        this.normalColor = normalColor
        this.checkedColor = checkedColor
        invalidate()
        return this
    }

    fun setSliderWidth(sliderWidth: Float): BaseIndicatorView {
        this.sliderWidth = sliderWidth
        requestLayout()
        return this
    }

    fun setSliderHeight(sliderHeight: Float): BaseIndicatorView {
        this.sliderHeight = sliderHeight
        requestLayout()
        return this
    }

    fun setSliderGap(sliderGap: Float): BaseIndicatorView {
        this.sliderGap = sliderGap
        requestLayout()
        return this
    }

    /** STYLE_CIRCLE, STYLE_DASH or STYLE_ROUND_RECT. */
    fun setIndicatorStyle(indicatorStyle: Int): BaseIndicatorView {
        this.indicatorStyle = indicatorStyle
        requestLayout()
        return this
    }

    /** MODE_NORMAL jumps from page to page; MODE_SMOOTH slides with the scroll. */
    fun setSlideMode(slideMode: Int): BaseIndicatorView {
        this.slideMode = slideMode
        invalidate()
        return this
    }

    fun setupWithViewPager(viewPager: ViewPager2) {
        val adapter = viewPager.adapter
        pageSize = adapter?.itemCount ?: 0
        currentPosition = viewPager.currentItem
        adapter?.let { a ->
            a.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() = updatePageSize(a.itemCount)
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updatePageSize(a.itemCount)
                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updatePageSize(a.itemCount)
            })
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                onPageScroll(position, positionOffset)

            override fun onPageSelected(position: Int) = onPageSelect(position)
        })
        requestLayout()
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        val adapter = viewPager.adapter
        pageSize = adapter?.count ?: 0
        currentPosition = viewPager.currentItem
        adapter?.let { a ->
            a.registerDataSetObserver(object : DataSetObserver() {
                override fun onChanged() = updatePageSize(a.count)
            })
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                onPageScroll(position, positionOffset)

            override fun onPageSelected(position: Int) = onPageSelect(position)
        })
        requestLayout()
    }

    private fun updatePageSize(size: Int) {
        pageSize = size
        if (currentPosition >= size) currentPosition = (size - 1).coerceAtLeast(0)
        requestLayout()
        invalidate()
    }

    private fun onPageScroll(position: Int, positionOffset: Float) {
        // Any mode other than MODE_SMOOTH acts as MODE_NORMAL in this stub. The library's worm,
        // scale and colour slide modes have no effect here.
        if (slideMode == MODE_SMOOTH && pageSize > 1) {
            currentPosition = position
            slideProgress = positionOffset
            invalidate()
        }
    }

    private fun onPageSelect(position: Int) {
        currentPosition = position
        slideProgress = 0f
        invalidate()
    }

    companion object {
        const val STYLE_CIRCLE = 0
        const val STYLE_DASH = 2
        const val STYLE_ROUND_RECT = 4
        const val MODE_NORMAL = 0
        const val MODE_SMOOTH = 2
    }
}
