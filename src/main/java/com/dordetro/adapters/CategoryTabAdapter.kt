/*
 * Shows a horizontal strip of category titles, with one row drawn as selected and the rest as
 * unselected. selectedIndex is the only state that changes. A tap reports the tapped title to the
 * OnTitleClickListener, moves the selection, scrolls that title to the middle of the RecyclerView
 * and redraws every row. setSelectedIndex changes the selection from outside.
 */
package com.dordetro.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.model.ProductList
import com.dordetro.zoominphotoprints.databinding.CategoryProductItemBinding
import java.util.ArrayList

/**
 * title must be non-null, since init unwraps it with !!. The same title and item list are passed
 * back to the listener on every tap.
 */
class CategoryTabAdapter(
    mActivity: AppCompatActivity,
    imageModelArrayList: ArrayList<ProductList>,
    title: String?,
    recyclerViewH: RecyclerView,
    linearLayoutManager: LinearLayoutManager,
    onTitleClickListener: OnTitleClickListener
) : RecyclerView.Adapter<CategoryTabAdapter.TabViewHolder>() {
    private var inflater: LayoutInflater
    private var activity: AppCompatActivity
    private var title = ""
    /**
     * Index of the highlighted row; it starts at the first item.
     */
    private var selectedIndex = 0
    private var layoutManager: LinearLayoutManager
    private var recyclerView: RecyclerView
    private var items: ArrayList<ProductList>
    private var listener: OnTitleClickListener

    interface OnTitleClickListener {
        fun onTitleClick(
            index: Int,
            title: String?,
            productLists: ArrayList<ProductList>?
        )
    }

    init {
        activity = mActivity
        inflater = LayoutInflater.from(mActivity)
        this.title = title!!
        layoutManager = linearLayoutManager
        recyclerView = recyclerViewH
        items = imageModelArrayList
        listener = onTitleClickListener
    }

    inner class TabViewHolder(val binding: CategoryProductItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items.size
    }

    fun bindTab(holder: TabViewHolder, position: Int) {
        // Both text views get the name so it reads the same in the selected and the unselected
        // layout, which are toggled below.
        holder.binding.txtHomeCategoryName.text = items[position].name
        holder.binding.txtHomeCategoryName1.text = items[position].name

        if (selectedIndex == position) {
            holder.binding.txtSelectedLayout.visibility = View.VISIBLE
            holder.binding.txtUnSelectedLayout.visibility = View.GONE
        } else {
            holder.binding.txtSelectedLayout.visibility = View.GONE
            holder.binding.txtUnSelectedLayout.visibility = View.VISIBLE
        }

        holder.binding.root.setOnClickListener { v: View ->

            listener.onTitleClick(position, title, items)
            selectedIndex = position
            val titleWidth = v.width
            val screen = recyclerView.width
            val titleLeft = v.left
            // Scrolls the tapped title to the centre of the list
            val newScroll = titleLeft - screen / 2 + titleWidth / 2
            // For example, a title 200 px wide with its left edge at 700 in a 1000 px list gives
            // 700 - 500 + 100 = 300, a scroll of 300 px right. A title left of centre gives a
            // negative value and scrolls left.
            recyclerView.smoothScrollBy(newScroll, 0)
            // The whole list is redrawn, so the previously selected row loses its highlight as
            // this row gains it.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val binding =
            CategoryProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TabViewHolder(binding)
    }

    /**
     * Only stores the index. The caller must trigger a rebind, for example with
     * notifyDataSetChanged, before rows already on screen change.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        bindTab(holder, position)
    }
}
