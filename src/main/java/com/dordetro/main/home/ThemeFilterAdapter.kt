/*
 * Shows theme filter values as grid cells with name, HTML description and an optional image, and
 * opens a theme search when one is tapped. A tap builds a ThemeFinderRequest holding one
 * FilterItem, whose filterBy is the adapter's filterByTheme string and whose filterIds holds just
 * the tapped value's id, then shows ThemeFinderFragment with that request on mActivity.
 * widthDivisor sets the width used to size each image from the screen width.
 */
package com.dordetro.main.home

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.model.ThemeFilterValue
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.webservices.request.FilterItem
import com.dordetro.webservices.request.ThemeFinderRequest
import com.dordetro.zoominphotoprints.databinding.RowGridItemBinding

/**
 * themeFilterValues may be typed nullable, but getItemCount and buildFilterRequest use !!, so a
 * null list throws once the adapter is used.
 */
class ThemeFilterAdapter(
    private val mActivity: AppCompatActivity,
    private val widthDivisor: Int,
    private val themeFilterValues: List<ThemeFilterValue>?,
    private val filterByTheme: String
) : RecyclerView.Adapter<ThemeFilterAdapter.ThemeFilterViewHolder>() {
    inner class ThemeFilterViewHolder(
        val binding: RowGridItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    private fun onItemClick(adapter: ThemeFilterAdapter, position: Int, view: View?) {
        val themeFinderRequest = adapter.buildFilterRequest(position)
        showFragmentWithOptions(
            adapter.mActivity,
            ThemeFinderFragment.newInstance(
                true,
                themeFinderRequest
            ),
            true,
            false,
            AnimationType.RightInZoomOut
        )
    }

    private fun buildFilterRequest(position: Int): ThemeFinderRequest {

        val themeFinderRequest = ThemeFinderRequest()
        // Sort is left as an empty string; only the filter narrows the search.
        themeFinderRequest.sortBy = ""
        val filterItemList = ArrayList<FilterItem>()
        val filterItem = FilterItem()
        filterItem.filterBy = filterByTheme
        // The id is appended to the list FilterItem already holds, so that list must exist on a
        // new FilterItem.
        val filterIds: ArrayList<Int> = filterItem.filterIds
        filterIds.add(themeFilterValues!![position].id.toInt())
        filterItemList.add(filterItem)
        themeFinderRequest.filter = filterItemList

        return themeFinderRequest
    }

    override fun getItemCount(): Int {
        // Throws NullPointerException when themeFilterValues is null.
        return themeFilterValues!!.size
    }

    private fun bindThemeFilter(holder: ThemeFilterViewHolder, position: Int) {
        val item = themeFilterValues?.get(position)
        item?.apply {
            // Description text is capped at two lines.
            holder.binding.tvFrom.maxLines = 2
            holder.binding.tvName.text = name
            // On API 24 and above the compact HTML mode is used; older versions use the
            // single-argument fromHtml.
            holder.binding.tvFrom.text =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                    this.description,
                    Html.FROM_HTML_MODE_COMPACT
                ) else Html.fromHtml(this.description)

            // Images load only for a non-null, non-empty URL; with no image the loader is not
            // called for this cell.
            if (item.image != null && item.image.isNotEmpty()) {
                // The target width is screen width divided by widthDivisor, e.g. 1080 / 2 = 540
                // pixels; integer division drops any remainder.
                FrescoImageUtils.loadScaledHeightImage(
                    holder.binding.sdvItem,
                    image,
                    AppUtils.getScreenWidth(mActivity) / widthDivisor,
                    1.0f
                )
            }
            // The position captured at bind time is used by the click to pick the filter id.
            holder.binding.root.setOnClickListener { onItemClick(this@ThemeFilterAdapter, position, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeFilterViewHolder {
        val binding =
            RowGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ThemeFilterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ThemeFilterViewHolder, position: Int) {
        bindThemeFilter(holder, position)
    }

}
