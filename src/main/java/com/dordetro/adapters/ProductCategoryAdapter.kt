/*
 * Lists product categories vertically. Each row holds a title, a description, an optional banner
 * and a two-column grid of that category's products. Binding builds a new ProductListAdapter for
 * the nested grid on every call. The title and the view-more link both lead to the full category.
 * Web categories with a redirect URL open in a custom tab, and the rest open ViewMoreFragment on
 * the back stack.
 */
package com.dordetro.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.main.home.ViewMoreFragment
import com.dordetro.model.ProductList
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.databinding.RecyclerItemProductBinding
import java.util.ArrayList

class ProductCategoryAdapter(mActivity: AppCompatActivity, imageModelArrayList: ArrayList<ProductList>) :
    RecyclerView.Adapter<ProductCategoryAdapter.CategoryViewHolder>() {

    /**
     * Holds the position bound last, which need not be a row on screen.
     */
    private var currentPosition = 0
    private var activity: AppCompatActivity = mActivity
    private val categories: ArrayList<ProductList> = imageModelArrayList

    inner class CategoryViewHolder(val binding: RecyclerItemProductBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return categories.size
    }

    fun bindCategory(holder: CategoryViewHolder, position: Int) {
        currentPosition = position
        val imageData = categories[position]

        holder.binding.primaryText.text = imageData.name
        holder.binding.priceInstructionText.text = imageData.description_below_image

        // TextUtils.isEmpty is true for null as well as for an empty string, and in both cases the
        // banner card is hidden.
        if(!TextUtils.isEmpty(imageData.category_mobile_banner_url)){
            holder.binding.categoryBannerCard.visibility = View.VISIBLE

            FrescoImageUtils.loadScaledHeightImage(holder.binding.categoryBannerImage, imageData.category_mobile_banner_url,
                AppUtils.getScreenWidth(activity), holder.binding.categoryBannerImage.aspectRatio)
        }else{
            holder.binding.categoryBannerCard.visibility = View.GONE
        }


        // View more appears only when the category has more products than were sent with it. A
        // total of 12 with 6 loaded shows it; 6 with 6 hides it.
        if (imageData.total > imageData.product.size) {
            holder.binding.viewMoreText.visibility = View.VISIBLE
        } else {
            holder.binding.viewMoreText.visibility = View.GONE
        }

        val colorId = ContextCompat.getColor(activity, ColorResources.white)
        holder.itemView.setBackgroundColor(colorId)

        // A new grid layout manager and adapter are made on each bind, so a recycled row always
        // shows exactly this category's product list.
        holder.binding.itemsList.layoutManager = GridLayoutManager(activity, 2)
        holder.binding.itemsList.adapter = ProductListAdapter(activity, 2, imageData.product)

        holder.binding.viewMoreText.setOnClickListener {
            // Both conditions must hold. A web category without a redirect URL falls through to
            // ViewMoreFragment like any other category.
            if(imageData.isWebCategory == 1 && imageData.redirectUrl.isNotEmpty()){
                AppUtils.openInCustomTab(activity, imageData.redirectUrl)
                return@setOnClickListener
            }
            activity.showFragmentWithOptions(
                ViewMoreFragment.newInstance(imageData),
                addToStack = true,
                animationType = AnimationType.RightInZoomOut
            )
        }
        // The title repeats the view-more handler's logic, so a change to one handler needs the
        // same change in the other.
        holder.binding.primaryText.setOnClickListener {

            if(imageData.isWebCategory == 1 && imageData.redirectUrl.isNotEmpty()){
                AppUtils.openInCustomTab(activity, imageData.redirectUrl)
                return@setOnClickListener
            }

            activity.showFragmentWithOptions(
                ViewMoreFragment.newInstance(imageData),
                addToStack = true,
                animationType = AnimationType.RightInZoomOut
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding =
            RecyclerItemProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        bindCategory(holder, position)
    }
}
