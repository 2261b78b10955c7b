/*
 * Renders each ProductList section as one card, showing its name, a description line, an optional
 * banner image sized to the screen width, and a nested two-column GridAdapter of the section's
 * products. A "view more" label appears only when the section reports more products than it
 * currently holds. Tapping that label or the title opens the section's redirect URL in a custom
 * web view for web categories, and otherwise adds a ViewMoreFragment for the section. The
 * constructor's list is the backing store, and updateourBloglist refills that same list in place.
 */
package com.dordetro.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.R
import com.dordetro.main.home.ViewMoreFragment
import com.dordetro.model.ProductList
import com.dordetro.utils.AnimationType
import com.dordetro.utils.addFragment
import com.dordetro.utils.getScreenWidth
import com.dordetro.utils.loadFrescoImageAccordingToWidthAndRatio
import com.dordetro.utils.showCustomWeb
import kotlinx.android.synthetic.main.recycler_item_a_product.view.*

class   NewProductListItemDataListRecylerAdapter(var mActivity: AppCompatActivity, val imageModelArrayList: ArrayList<ProductList>)   :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Overwritten on every bind, so it holds the position of the row bound most recently, which
    // follows scrolling rather than any user selection.
    var myCurrentPosition = 0

    override fun getItemCount(): Int {
        return imageModelArrayList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        myCurrentPosition = position
        val list = imageModelArrayList.get(position)
        holder.itemView.tv.text = list.name
        holder.itemView.tvDesignerThemePriceInstruction.text = list.description_below_image

        // The else branch matters because rows are recycled: without hiding the card, a section
        // with no banner URL would keep the previous section's banner.
        if (!TextUtils.isEmpty(list.category_mobile_banner_url)) {
            holder.itemView.img_cat_banner_card.visibility = View.VISIBLE
            val widthInPx = mActivity.getScreenWidth()
            // The ratio comes from the drawee view as the layout configured it, so the helper
            // receives the full screen width plus that ratio to size the image.
            val aspectRatio = holder.itemView.img_cat_banner.aspectRatio

            holder.itemView.img_cat_banner.loadFrescoImageAccordingToWidthAndRatio(
                list.category_mobile_banner_url,
                widthInPx, aspectRatio
            )
        } else {
            holder.itemView.img_cat_banner_card.visibility = View.GONE
        }

        // For example, total 10 with 4 products loaded shows the label, while total 4 with 4
        // loaded hides it.
        if (list.total > list.product.size) {
            holder.itemView.tv_rtViewMore.visibility = View.VISIBLE
        } else {
            holder.itemView.tv_rtViewMore.visibility = View.GONE
        }
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white))

        // A fresh layout manager and GridAdapter are built on every bind, so a recycled row never
        // shows another section's products.
        holder.itemView.tvrvItems.layoutManager =
            GridLayoutManager(mActivity, 2)
        holder.itemView.tvrvItems.adapter =
            GridAdapter(mActivity, 2, list.product)

        holder.itemView.tv_rtViewMore.setOnClickListener {

            // A web category flag of 1 alone is not enough; with an empty redirectUrl the click
            // falls back to ViewMoreFragment.
            if(list.isWebCategory == 1 && list.redirectUrl.length>0){
                mActivity.showCustomWeb(list.redirectUrl)
            }else{
                mActivity.addFragment(
                    ViewMoreFragment.getInstance(
                        list
                    ), true, false, AnimationType.RightInZoomOut
                )
            }
        }

        // Uses the same routing as the "view more" label, so both entry points always lead to the
        // same destination.
        holder.itemView.tv.setOnClickListener{
            if(list.isWebCategory == 1 && list.redirectUrl.length>0){
                mActivity.showCustomWeb(list.redirectUrl)
            }else{
                mActivity.addFragment(
                    ViewMoreFragment.getInstance(
                        list
                    ), true, false, AnimationType.RightInZoomOut
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_item_a_product, parent, false)
        return ViewHolder(mView)
    }

    // Clears and refills the list object given to the constructor instead of swapping references,
    // so every holder of that list sees the new contents; notifyDataSetChanged then rebinds all
    // rows.
    fun updateourBloglist(updatedourBloglist: ArrayList<ProductList>) {
        imageModelArrayList.clear()
        imageModelArrayList.addAll(updatedourBloglist)
        notifyDataSetChanged()
    }

    interface ItemClickListener {
        fun onImageClick(imageData: String?)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
