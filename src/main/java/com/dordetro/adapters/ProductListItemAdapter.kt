/*
 * Shows a list of ProductList names in which only the row at selectedPosition shows its indicator
 * view. Tapping a row stores that row's position, passes the item to the ItemClickListener and
 * refreshes every row so the indicator moves to it. Each ViewHolder finds its own item through its
 * adapter position and puts the name into its text view. Selection starts at 0, so the first row
 * is marked before any tap.
 */
package com.dordetro.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.R
import com.dordetro.model.ProductList

class ProductListItemAdapter(
    context: Context,
    lproductList: ArrayList<ProductList>,
    listener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set once in init and read by getItemCount, the click handler and each ViewHolder's lookup,
     * so every !! on it relies on it staying non-null.
     */
    var eproduct: ArrayList<ProductList>? = null
    var context: Context? = null
    var listener: ItemClickListener? = null
    /**
     * Index of the marked row; the click handler changes it and onBindViewHolder reads it.
     */
    var selectedPosition: Int = 0

    interface ItemClickListener {
        fun onItemClick(dataModel: ProductList)
    }

    init {
        this.context = context
        this.eproduct = lproductList
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return eproduct!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        viewHolder.configureItems()

        // One row shows the indicator; every other row is set to GONE, which also clears the
        // indicator on a recycled view that had it before.
        if(selectedPosition == position) {
            viewHolder.view!!.visibility = View.VISIBLE
        } else {
            viewHolder.view!!.visibility = View.GONE
        }

        // The position is captured at bind time; after the new selection is stored and reported,
        // notifyDataSetChanged rebinds all rows so the old row hides its indicator.
        viewHolder.ll_product_click!!.setOnClickListener {
            selectedPosition = position
            listener!!.onItemClick(eproduct!![position])
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_horizontal_product__tabitem, parent, false)
        return ViewHolder(v)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        private var productName: TextView? = null
        var ll_product_click: LinearLayout? = null
        var view: View? = null

        init {
            ll_product_click = itemView.findViewById(R.id.ll_product_click)
            productName = itemView.findViewById(R.id.txt_product)
            view = itemView.findViewById(R.id.view)
        }

        private fun bindProduct(item: ProductList) {
            productName?.text = item.name
        }

        /**
         * A negative adapter position, such as when the holder is not bound to any row, gives
         * null, and configureItems then binds nothing.
         */
        private fun getCurrentProduct(): ProductList? {
            val position: Int
            return if (adapterPosition < 0 || adapterPosition > eproduct!!.size) {
                null
            } else {
                position = adapterPosition
                eproduct!![position]
            }
        }

        fun configureItems() {
            getCurrentProduct()?.let { bindProduct(it) }
        }

        override fun onClick(v: View?) {
            getCurrentProduct()
            when (v?.id) {
            }
        }
    }
}
