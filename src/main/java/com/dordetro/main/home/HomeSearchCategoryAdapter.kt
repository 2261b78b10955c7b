/*
 * Shows product categories as tabs, with exactly one tab in the selected style whenever the list
 * is not empty. Tapping a tab records its position, reports it through clickListener, rebinds
 * every row so the highlight moves, and scrolls the supplied recyclerView sideways to centre the
 * tapped tab. Centring only works if recyclerView is the list that hosts this adapter.
 */
package com.dordetro.main.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.R
import com.dordetro.model.ProductList

class HomeSearchCategoryAdapter(
    var context: Context,
    var items:ArrayList<ProductList>,
    var recyclerView: RecyclerView,
    private val clickListener: (Int) -> Unit
): RecyclerView.Adapter<HomeSearchCategoryAdapter.ViewHolder>() {

    /**
     * Starting at 0 means the first category is highlighted before any tap.
     */
    private var selectedPosition: Int = 0
    inner class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        // Both labels get the name because only one of the two layouts below is visible at a time.
        holder.itemView.findViewById<TextView>(R.id.txtHomeCategoryName).text = items[position].name
        holder.itemView.findViewById<TextView>(R.id.txtHomeCategoryName1).text = items[position].name

        // Each branch sets both visibilities, since a recycled view may still hold the other state
        // from a previous row.
        if (selectedPosition == position) {
            // Selected item
            holder.itemView.findViewById<CardView>(R.id.txtSelectedLayout).visibility = View.VISIBLE
            holder.itemView.findViewById<RelativeLayout>(R.id.txtUnSelectedLayout).visibility = View.GONE
        } else {
            // Unselected item
            holder.itemView.findViewById<CardView>(R.id.txtSelectedLayout).visibility = View.GONE
            holder.itemView.findViewById<RelativeLayout>(R.id.txtUnSelectedLayout).visibility = View.VISIBLE
        }

        // Handle item click
        holder.itemView.setOnClickListener {
            // The position captured at bind time stays valid because notifyDataSetChanged rebinds
            // every row and replaces the listener.
            selectedPosition = position

            clickListener(position)

            notifyDataSetChanged() // Notify the adapter of the change

            val itemWidth = it.width
            val recyclerViewWidth = recyclerView.width
            // The offset moves the tab's centre to the list's centre: with left 500, width 200 and
            // list width 1000, it is 500 - 500 + 100 = 100 px to the right, bringing the centre
            // from 600 to 500.
            val scrollToPosition = it.left - (recyclerViewWidth / 2) + (itemWidth / 2)
            recyclerView.smoothScrollBy(scrollToPosition, 0)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_category_product_item, parent, false))
    }

}
