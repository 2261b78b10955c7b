/*
 * Binds products to cells in a drawer grid, showing a name and a "new" badge and navigating on
 * tap. For each position, onBindViewHolder parses the product's creation time to decide the badge.
 * It then applies the same title precedence as GridProductAdapter. Finally it installs a click
 * listener that closes the drawer before opening a web page, a ViewMore list or product details by
 * replacing the current fragment.
 */
package com.dordetro.adapters

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.dordetro.R
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ViewMoreFragment
import com.dordetro.model.Product
import com.dordetro.utils.AnimationType
import com.dordetro.utils.replaceFragment
import com.dordetro.utils.showCustomWeb
import com.dordetro.utils.isRequiredField

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * adapter which get list of product and bind data to product cell .It also handles product click
 */
class HomeItemGridAdapter(val mActivity: AppCompatActivity,
                          val productDetailsList: List<Product>? = null,
                          val isFromProductDetails: Boolean = false,
                          val isFromViewMore: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_home_navgrid_item,parent,false))
    }

    override fun getItemCount(): Int {
        // A null list throws here when the RecyclerView requests the count.
        return productDetailsList!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (productDetailsList != null) {

            val product = productDetailsList[position]

            try {
                // The pattern expects a timestamp with a numeric zone offset such as +0530. Any
                // other shape throws, the empty catch swallows it, and tvNew's visibility is left
                // unchanged.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
                val date = sdf.parse(product.product_created_at)
                val currentTime = Date()
                val mils = currentTime.time - date.time
                // toDays truncates: a product 47 hours old gives 1 day and shows the badge, while
                // 49 hours gives 2 and hides it. A creation time in the future gives a negative
                // count and also shows the badge.
                val days = TimeUnit.MILLISECONDS.toDays(mils)
                if ((days) <= 1) {
                    holder.itemView.findViewById<TextView>(R.id.tvNew).setVisibility(View.VISIBLE)
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tvNew).setVisibility(View.GONE)
                }
            } catch (e: Exception) {

            }
            holder.itemView.findViewById<TextView>(R.id.tvName).setText(if (!isFromProductDetails && product.subCategorySlug.isRequiredField() && product.subCategoryName.isRequiredField())
                product.subCategoryName else if (product.homeTitle.isRequiredField()) product.homeTitle else product.name)

            holder.itemView.setOnClickListener{
                // Looks up drawer_layout in the activity and closes its left drawer before any
                // navigation happens.
                mActivity.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.LEFT)
                if (product.isWebProduct == 1 && product.redirectUrl.length > 0) {
                    mActivity.showCustomWeb(product.redirectUrl)
                } else {
                    if (!isFromProductDetails && product.subCategorySlug.isRequiredField()) {
                        // Unlike GridProductAdapter, navigation here replaces the current fragment
                        // instead of adding one.
                        mActivity.replaceFragment(ViewMoreFragment.newInstance(categorySlug = product.subCategorySlug), false,animationType = AnimationType.RightInZoomOut)
                    } else {
                        mActivity.replaceFragment(ProductDetailsFragment.newInstance(productSlug = product.slug), false,animationType = AnimationType.RightInZoomOut)
                    }
                }
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
