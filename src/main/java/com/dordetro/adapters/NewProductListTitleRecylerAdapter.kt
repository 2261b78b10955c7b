/*
 * Shows a horizontal strip of category titles with exactly one highlighted entry, tracked by
 * rowIndex. Each bind writes the name into two text views and shows either the selected card or
 * the unselected layout. A tap notifies OnTitleClickListener with the position, the title given at
 * construction and the whole list. It then moves the highlight, scrolls the supplied RecyclerView
 * to centre the tapped item and rebinds every row. Construction needs a non-null strName, and the
 * scroll uses the passed RecyclerView's width.
 */
package com.dordetro.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dordetro.R
import com.dordetro.model.ProductList

class NewProductListTitleRecylerAdapter(
    var mActivity: AppCompatActivity, imageModelArrayList: ArrayList<ProductList>,
    strName: String?, recyclerViewH: RecyclerView, linearLayoutManager: LinearLayoutManager,
    onTitleClickListener: OnTitleClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at 0, so the first title is highlighted before any tap.
     */
    var rowIndex=0
    var ftitlename: String = ""
    private var productList: ArrayList<ProductList>? = null
    private var inflater: LayoutInflater? = null
    var recyclerViewH: RecyclerView? = null
    var linearLayoutManagerH: LinearLayoutManager? = null
    private var onTitleClickListener: OnTitleClickListener? = null
    var view: View? = null

    init {
        inflater = LayoutInflater.from(mActivity)
        this.recyclerViewH = recyclerViewH
        this.linearLayoutManagerH = linearLayoutManager
        // Throws NullPointerException if strName is null, so callers must always supply a title.
        this.ftitlename = strName!!
        this.onTitleClickListener = onTitleClickListener
        this.productList = imageModelArrayList
    }

    override fun getItemCount(): Int {
        return productList!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        holder.itemView.findViewById<TextView>(R.id.txtHomeCategoryName).text = productList!!.get(position).name
        holder.itemView.findViewById<TextView>(R.id.txtHomeCategoryName1).text = productList!!.get(position).name

        // Both layouts get their visibility set on every bind because recycled rows would
        // otherwise keep the last row's selection state.
        if (rowIndex === position) {
            holder.itemView.findViewById<CardView>(R.id.txtSelectedLayout).visibility=View.VISIBLE
            holder.itemView.findViewById<RelativeLayout>(R.id.txtUnSelectedLayout).visibility=View.GONE
        } else {
            holder.itemView.findViewById<CardView>(R.id.txtSelectedLayout).visibility=View.GONE
            holder.itemView.findViewById<RelativeLayout>(R.id.txtUnSelectedLayout).visibility=View.VISIBLE
        }

        holder.itemView.setOnClickListener {
            onTitleClickListener!!.onTitleClick(
                position,
                ftitlename,
                productList!!
            )
            rowIndex = position

            val width: Int = it.width

            //(1) the scroll position required for the view to be starting at the left most end of recyclerView
            //(2) the scroll position  required for the view to be ending at the right most end of recyclerView
            //with (1) and (2), we could center the view in recyclerView
            val scrollStart = it.left - (recyclerViewH!!.width / 2 - width / 2)
            // Example: in a 1000 px wide RecyclerView, a 200 px item at left 700 gives 700 - (500
            // - 100) = 300, and scrolling right by 300 puts its left edge at 400 and its centre at
            // 500.
            recyclerViewH!!.smoothScrollBy(scrollStart, 0)

            // A full rebind is needed so the previously highlighted row switches back to its
            // unselected layout.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The field keeps only the most recently inflated row.
        view = LayoutInflater.from(parent.context).inflate(R.layout.layout_category_product_item, parent, false)

        return ViewHolder(view!!)
    }

    interface OnTitleClickListener {
        fun onTitleClick(position: Int, title: String?, imageModelArrayList: ArrayList<ProductList>)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
