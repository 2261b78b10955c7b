/*
 * Shows a horizontal strip of theme titles in upper case, with one title highlighted, and scrolls
 * the given RecyclerView so the tapped title is centred. It reuses the category item layout and
 * toggles its selected and unselected halves from selectedPosition. A tap updates the position,
 * informs clickListener and rebinds all cells.
 */
package com.dordetro.main.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.model.ShopByThemeList
import com.dordetro.zoominphotoprints.databinding.CategoryProductItemBinding

class ShopByThemeAdapter(
    val context: Context,
    val items: ArrayList<ShopByThemeList>,
    val recyclerView: RecyclerView,
    val clickListener: (position: Int) -> Unit
) :
    RecyclerView.Adapter<ShopByThemeAdapter.ThemeHolder>() {
    /**
     * Starts at 0, so the first theme is highlighted before any tap.
     */
    var selectedPosition = 0
    override fun getItemCount(): Int = items.size

    inner class ThemeHolder(val binding: CategoryProductItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    private fun bindTheme(holder: ThemeHolder, position: Int) {
        holder.binding.apply {
            // isAllCaps changes only how the text is displayed. The titles in items stay as given.
            txtHomeCategoryName.isAllCaps = true
            txtHomeCategoryName1.isAllCaps = true
            txtHomeCategoryName.text = items[position].title
            txtHomeCategoryName1.text = items[position].title
            if (selectedPosition == position) {
                txtSelectedLayout.visibility = View.VISIBLE
                txtUnSelectedLayout.visibility = View.GONE
            } else {
                txtSelectedLayout.visibility = View.GONE
                txtUnSelectedLayout.visibility = View.VISIBLE
            }

            // The tapped position is taken from bind time, and rebinding on every tap keeps it
            // current.
            root.setOnClickListener { itemView ->
                selectedPosition = position
                clickListener(position)
                notifyDataSetChanged()

                // Horizontally scroll the RecyclerView so the clicked item is centered
                val itemWidth = itemView.width
                val rvWidth = recyclerView.width
                val offsetToCenter = (rvWidth / 2) - (itemWidth / 2)
                // For a 1080 px list and a 300 px item whose left edge is at 90, offsetToCenter is
                // 390 and the scroll is -300. This moves the content right until the item's left
                // edge sits at 390.
                val targetScrollX = itemView.left - offsetToCenter

                recyclerView.smoothScrollBy(targetScrollX, 0)
            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ThemeHolder {
        val binding = CategoryProductItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ThemeHolder(binding)
    }

    override fun onBindViewHolder(holder: ThemeHolder, position: Int) {
        bindTheme(holder, position)
    }
}
