/*
 * Shows product tabs in which exactly one row, tracked by selectedPosition, shows an indicator
 * view. Tapping a row's container stores its position and reports the product to the listener. It
 * then calls notifyDataSetChanged so every row rebinds and the indicator moves to the tapped row.
 * The first row is selected until a tap happens.
 */
package com.dordetro.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.model.ProductList
import com.dordetro.zoominphotoprints.databinding.ProductTabItemBinding

class SelectableProductAdapter(private val context: Context, private val products:ArrayList<ProductList>, private val listener: OnItemClickListener) :  RecyclerView.Adapter<SelectableProductAdapter.ProductViewHolder>() {

    /**
     * Index of the highlighted row; it is stored by position, so it does not follow an item if the
     * list is reordered.
     */
    private var selectedPosition: Int = 0
    interface OnItemClickListener {
        fun onItemClick(item: ProductList)
    }

    inner class ProductViewHolder(val binding: ProductTabItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        val container: LinearLayout = binding.llProductClick
        val indicator: View = binding.view
        private var nameView: TextView? = binding.txtProduct

        override fun onClick(v: View?) {
            getCurrentProduct()
            v?.id
        }

        /**
         * Fills the name from the product at the holder's current adapter position.
         */
        fun bind() {
            getCurrentProduct()?.let {
                setName(it)
            }
        }

        private fun setName(mProduct: ProductList) {
            // Leaves the row's text unchanged when there is no name view.
            nameView ?: return
            nameView?.text = mProduct.name
        }

        private fun getCurrentProduct(): ProductList? {
            return if (adapterPosition >= 0 && adapterPosition <= products.size) {
                products[adapterPosition]
            } else null
        }
    }

    override fun getItemCount(): Int {
        return products.size
    }

    fun getProducts(): ArrayList<ProductList> {
        return products
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding: ProductTabItemBinding =
            ProductTabItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind()
        // Visibility is set in both cases so recycled rows do not keep a stale indicator.
        if (selectedPosition == position) {
            holder.indicator.visibility = View.VISIBLE
        } else
        {
            holder.indicator.visibility = View.GONE
        }

        holder.container.setOnClickListener {
            // The position captured when the row was bound is what gets stored and reported.
            selectedPosition = position
            listener.onItemClick(products[position])
            notifyDataSetChanged()
        }
    }
}
