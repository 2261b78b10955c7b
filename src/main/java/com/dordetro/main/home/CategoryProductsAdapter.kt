/*
 * Binds each product category to one home-screen row that shows up to four of its products in a
 * two-column grid, along with two navigation actions. The owner supplies the category list, and
 * replaceItems swaps its contents in place. Each bind rebuilds the preview list and a new inner
 * grid adapter, so a row's content depends only on the category at its position. Taps either open
 * a fragment through showFragmentWithOptions or, for web categories, open the category URL in a
 * custom tab.
 */
package com.dordetro.main.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.adapters.ProductListAdapter
import com.dordetro.model.Product
import com.dordetro.model.ProductList
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.zoominphotoprints.databinding.RecyclerItemAProductHomeBinding

class CategoryProductsAdapter(val activity: AppCompatActivity, val categories: ArrayList<ProductList>) :
    RecyclerView.Adapter<CategoryProductsAdapter.CategoryHolder>() {
    /**
     * Overwritten with every bound position, so it holds whichever row was bound last rather than
     * a user choice.
     */
    var selectedPosition = 0
    private var previewProducts: ArrayList<Product> = ArrayList()

    inner class CategoryHolder(val binding: RecyclerItemAProductHomeBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = categories.size
    private fun bindCategory(holder: CategoryHolder, position: Int) {
        val data = categories[position]
        selectedPosition = position
        holder.binding.apply {
            // Show at most the first four products of the category
            previewProducts = ArrayList<Product>()
            // With six products, indices 0 to 3 are copied. With three, all three are copied. With
            // none, the grid stays empty.
            if (data.product.size >= 4) {
                for (i in 0 until 4) {
                    previewProducts.add(data.product[i])
                }
            } else {
                previewProducts.addAll(data.product)
            }
            // The explicit import resolves this to com.dordetro.adapters.ProductListAdapter, not the
            // same-named class in this package. A new grid of two columns is built on each bind.
            tvrvItems.layoutManager = GridLayoutManager(activity, 2)
            tvrvItems.adapter = ProductListAdapter(activity, 2, previewProducts)
            // Opens the same fragment from every row, and the category is not passed to it.
            tvRtViewMore.setOnClickListener {
                activity.showFragmentWithOptions(
                    NewProductListFragment.newInstance(),
                    true,
                    false,
                    AnimationType.RightInZoomOut
                )
            }

            homeSelectedCategoryExplore.text = "EXPLORE ALL ${data.name}"

            homeSelectedCategoryExplore.setOnClickListener {
                // A category opens in the browser only when isWebCategory is exactly 1 and
                // redirectUrl is non-empty. Otherwise, including a web category with an empty URL,
                // this category's ViewMoreFragment is shown.
                if (data.isWebCategory == 1 && data.redirectUrl.length > 0) {
                    AppUtils.openInCustomTab(activity, data.redirectUrl)
                } else {
                    activity.showFragmentWithOptions(
                        ViewMoreFragment.newInstance(data),
                        true,
                        false,
                        AnimationType.RightInZoomOut
                    )
                }

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        return CategoryHolder(
            RecyclerItemAProductHomeBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * Clears categories and then refills it from updatedList, so passing the very same list object
     * would leave it empty. notifyDataSetChanged then rebinds every row.
     */
    fun replaceItems(updatedList: ArrayList<ProductList>) {
        categories.clear()
        categories.addAll(updatedList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        bindCategory(holder, position)
    }

}
