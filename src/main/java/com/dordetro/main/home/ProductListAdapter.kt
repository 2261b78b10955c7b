/*
 * Shows a horizontal strip of category names with one entry highlighted, and scrolls the
 * RecyclerView passed in so the tapped entry is centred. selectedPosition decides which of two
 * layouts each cell shows. A tap updates it, reports the index through clickListener and rebinds
 * every cell.
 */
package com.dordetro.main.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.model.ProductList
import com.dordetro.zoominphotoprints.databinding.CategoryProductItemBinding

class ProductListAdapter(
    val context: Context,
    val items: ArrayList<ProductList>,
    val recyclerView: RecyclerView,
    val clickListener: (position: Int) -> Unit
) :
    RecyclerView.Adapter<ProductListAdapter.ProductHolder>() {
    /**
     * Starts at 0, so the first entry is highlighted before any tap.
     */
    var selectedPosition = 0
    override fun getItemCount(): Int = items.size

    inner class ProductHolder(val binding: CategoryProductItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    private fun bindProduct(holder: ProductHolder, position: Int) {
        holder.binding.apply {
            // Both the selected and the unselected layout carry the name, so whichever one is
            // visible shows it.
            txtHomeCategoryName.text = items[position].name
            txtHomeCategoryName1.text = items[position].name
            if (selectedPosition == position) {
                txtSelectedLayout.visibility = View.VISIBLE
                txtUnSelectedLayout.visibility = View.GONE
            } else {
                txtSelectedLayout.visibility = View.GONE
                txtUnSelectedLayout.visibility = View.VISIBLE
            }

            // position is captured at bind time. The notifyDataSetChanged after each tap rebinds
            // the cells and refreshes it.
            root.setOnClickListener { itemView ->
                selectedPosition = position
                clickListener(position)
                notifyDataSetChanged()

                // Horizontally scroll the RecyclerView so the clicked item is centered
                val itemWidth = itemView.width
                val rvWidth = recyclerView.width
                val offsetToCenter = (rvWidth / 2) - (itemWidth / 2)
                // With a 1000 px list, a 200 px item and the item's left edge at 700,
                // offsetToCenter is 400 and the scroll is 300. This puts the item's left edge at
                // 400 and its centre at 500. A negative result scrolls back the other way.
                val targetScrollX = itemView.left - offsetToCenter

                recyclerView.smoothScrollBy(targetScrollX, 0)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductHolder {
        val binding = CategoryProductItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ProductHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        bindProduct(holder, position)
    }
}
