/*
 * Each row of the outer list is a three-column grid built in code. Binding a row gives that grid a
 * ThemeFilterAdapter with the group's values and its filter key. updateItems swaps the whole group
 * list and rebinds every row.
 */
package com.dordetro.main.home

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.model.ShopByThemeList

/**
 * The lower half of "shop by theme": for each theme group it holds (the group picked in
 * ShopByThemeAdapter) a grid of the group's values. A tapped value opens ThemeFinderFragment
 * filtered by it (ThemeFilterAdapter).
 */
class ShopByThemeAdapter2(
    private val activity: AppCompatActivity,
    private var groups: ArrayList<ShopByThemeList>
) : RecyclerView.Adapter<ShopByThemeAdapter2.GroupHolder>() {

    /**
     * The holder's view is the grid itself, with no inflated layout around it.
     */
    class GroupHolder(val valuesList: RecyclerView) : RecyclerView.ViewHolder(valuesList)

    /**
     * Shows these groups instead of the current ones.
     */
    fun updateItems(newGroups: ArrayList<ShopByThemeList>) {
        groups = newGroups
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder {
        val valuesList = RecyclerView(parent.context)
        valuesList.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        valuesList.layoutManager = GridLayoutManager(parent.context, COLUMNS)
        // Nested scrolling is off so that the grid scrolls with the outer list instead of on its
        // own.
        valuesList.isNestedScrollingEnabled = false
        return GroupHolder(valuesList)
    }

    override fun onBindViewHolder(holder: GroupHolder, position: Int) {
        val group = groups[position]
        // A new adapter is made on every bind, so a recycled grid never shows the previous group's
        // values.
        holder.valuesList.adapter = ThemeFilterAdapter(activity, COLUMNS, group.filter_values, group.filter_by)
    }

    companion object {
        private const val COLUMNS = 3
    }
}
