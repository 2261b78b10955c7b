/*
 * Builds one section per ProductList category, showing its name and up to four of its products in
 * a two-column grid. Each bind creates a new product list, layout manager and GridAdapter for that
 * row's nested list. "View more" opens NewProductListFragment. The explore label opens the
 * category's web page when isWebCategory is 1 and redirectUrl is not empty, and otherwise opens
 * ViewMoreFragment for that category. updateourBloglist swaps the contents in place and redraws.
 */
package com.dordetro.main.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.R
import com.dordetro.adapters.GridAdapter
import com.dordetro.model.Product
import com.dordetro.model.ProductList
import com.dordetro.utils.AnimationType
import com.dordetro.utils.addFragment
import com.dordetro.utils.showCustomWeb

class HomeSearchCategoryWiseProductListAdapter(var mActivity: AppCompatActivity, val imageModelArrayList: ArrayList<ProductList>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the position most recently bound, not a visible or selected one, because every bind
     * overwrites it.
     */
    var myCurrentPosition = 0
    var productListData = ArrayList<Product>()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return imageModelArrayList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        myCurrentPosition = position
        val page = imageModelArrayList[position]
        // A new list is assigned on each bind, so the list given to an earlier row's GridAdapter
        // is not the one filled for this row.
        productListData = ArrayList()
        // Only the first four products are kept: 6 products show items 0 to 3, while 3 products
        // show all three and an empty product list leaves the grid blank.
        if (page.product.size >= 4) {
            for (i in 0..3) {
                productListData.add(page.product[i])
            }
        }else{
            productListData.addAll(page.product)
        }

        // The nested grid gets a new layout manager and adapter every time the row is bound,
        // including when a recycled row scrolls back in.
        holder.itemView.findViewById<RecyclerView>(R.id.tvrvItems).layoutManager =
            GridLayoutManager(mActivity, 2)
        holder.itemView.findViewById<RecyclerView>(R.id.tvrvItems).adapter =
            GridAdapter(mActivity, 2, productListData)
        holder.itemView.findViewById<TextView>(R.id.tv_rtViewMore).setOnClickListener {

            // This opens the same fragment whatever the row's category is.
            mActivity.addFragment(NewProductListFragment.newInstance(), true, false, AnimationType.RightInZoomOut)

        }
        holder.itemView.findViewById<TextView>(R.id.homeSelectedCategoryExplore).text="EXPLORE ALL ${page.name}"
        holder.itemView.findViewById<TextView>(R.id.homeSelectedCategoryExplore).setOnClickListener {
            // Both conditions must hold for the web page; a web category with an empty redirectUrl
            // falls back to the in-app category screen.
            if(page.isWebCategory == 1&& page.redirectUrl.isNotEmpty()){
                mActivity.showCustomWeb(page.redirectUrl)
            }else{
                mActivity.addFragment(ViewMoreFragment.getInstance(page), true, false, AnimationType.RightInZoomOut)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_item_a_product_home, parent, false)
        )
    }

    interface ItemClickListener {
        fun onImageClick(imageData: String?)
    }

    /**
     * The constructor's ArrayList is cleared and refilled in place, so any other holder of that
     * same list sees the new contents; afterwards every row is rebound.
     */
    fun updateourBloglist(updatedourBloglist: ArrayList<ProductList>) {
        imageModelArrayList.clear()
        imageModelArrayList.addAll(updatedourBloglist)
        notifyDataSetChanged()
    }
}
